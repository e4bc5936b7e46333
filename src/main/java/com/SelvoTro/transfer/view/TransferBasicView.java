/*
 * Hosts the three transfer sub-views (in progress, completed, failed) and keeps them in step with
 * the task lists held by the shared TransferFileParserHandle singleton. A receiver registered in
 * the constructor turns three broadcast actions into mHandler messages. The intent's integer
 * extras pick the message id, and the handler then either reloads a sub-view's list from the
 * parser handle and refreshes it, or shows a dialog. currShowViewId records the visible sub-view
 * and decides which list a delete refreshes and which type deleteAllTransferTask passes on. The
 * sub-view fields are not assigned in this class, so most handler methods return early while they
 * are null.
 */
package com.SelvoTro.transfer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.dialog.TransferOkCancelDialog;
import com.SelvoTro.transfer.dialog.TransferOnlyOKDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

import java.util.ArrayList;
import valsadex.BasicHandleRelated.application.WDApplication;

public class TransferBasicView extends RelativeLayout {
    /**
     * Values 10, 11 and 12 are the only ones changeTransferShowView and the deletes act on. They
     * are stored in currShowViewId.
     */
    public static final int SHOW_TRANSFERING_VIEW_ID = 10;				//显示传输视图
    public static final int SHOW_TRANSFER_COMPLETED_VIEW_ID = 11;		//显示传输完成记录视图
    public static final int SHOW_TRANSFER_FAILED_VIEW_ID = 12;			//显示传输失败视图

    /**
     * Private what codes for mHandler. listIDCopying, listIDFailed and listIDSuccess map command
     * broadcasts onto them.
     */
    private final int HANDLE_MESSEAGE_ID_TRANSFERING_DELETE = 0x6f;			//传输信息：删除单个记录子项
    private final int HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE = 0x70;			//传输信息：暂停子项
    private final int HANDLE_MESSEAGE_ID_TRANSFERING_START = 0x71;			//传输信息：启动子项
    private final int HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL = 0x72;		//传输信息：删除全部记录
    private final int HANDLE_MESSEAGE_ID_FAILED_DELETE = 0x79;				//失败信息：删除单个记录子项
    private final int HANDLE_MESSEAGE_ID_FAILED_DEL_ALL = 0x7a;				//失败信息：删除全部有错误记录
    private final int HANDLE_MESSEAGE_ID_COMPLETED_DELETE = 0x83;			//传输完成：删除单个记录子项
    private final int HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL = 0x84;			//传输完成：删除全部记录

    /**
     * Produced only by transferHandlerStautsNotify, from param2 values 1 to 4.
     */
    private final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN = 0x1f;				//状态信息：启动进度子项
    private final int HANDLE_MESSEAGE_STATUS_TASK_SPEED = 0x20;				//状态信息：刷新进度子项
    private final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS = 0x21;			//状态信息：完成成功子项
    private final int HANDLE_MESSEAGE_STATUS_FINISH_FAILED = 0x22;			//状态信息：完成失败子项

    /**
     * 0 means none of the three sub-views has been chosen yet. With 0, deleteAllTransferTask
     * passes type 0 and the delete paths refresh no particular view.
     */
    protected int currShowViewId = 0;	//当前显示的传输子Layout
    protected TransferingContentView transferingView;	//传输View
    protected TransferCompletedContentView transferCompletedView;		//传输完成View
    protected TransferFailedContentView transferFailedView;					//传输失败View
    private TransferReceiver transferReceiver;		//接收广播内容
    private TransferOkCancelDialog okCancelDialog;		//YES,NO对话框
    private TransferOnlyOKDialog onlyOKDialog;			//YES对话框
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds this
     * view. Every broadcast is funnelled through this handler before any sub-view is touched. A
     * what of 0, which the mapping methods return for unknown codes, reaches default and is
     * dropped.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what)
            {

                // These what values are the judge types passed through unchanged by
                // getTransferMsgWhat. Each one opens a dialog instead of refreshing a list.
                case TransferFileParserHandle.JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT:		//无写入权限
                    judgeTypeDestCopyFileNoPemit();
                    break;
                case TransferFileParserHandle.JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH:		//容量不足
                // A capacity shortage and a failure to read the capacity show the same
                // non-cancelable dialog.
                case TransferFileParserHandle.JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR:
                    judgeTypeDestCapaCityNotEnough();
                    break;
                case TransferFileParserHandle.JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR:		//权限拒绝
                    judgeTypeDestCopyFileGetPermitError();
                    break;
                case TransferFileParserHandle.JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR:		//目标文件已存在
                    judgeTypeDestCopyFileGetExistError();
                    break;
                //传输视图消息内容
                case HANDLE_MESSEAGE_ID_TRANSFERING_DELETE:
                    deletePausingOrWaitingTask();
                    break;
                case HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE:
                // Pause and start both only redraw the row. arg1 carries the task index taken from
                // the broadcast's first parameter.
                case HANDLE_MESSEAGE_ID_TRANSFERING_START:
                    pauseWaitingCopyTaskCommand(msg.arg1);
                    break;
                case HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL:
                    deleteCoppingAllTransferTask();
                    break;
                //传输失败视图消息内容
                case HANDLE_MESSEAGE_ID_FAILED_DELETE:
                    deleteErrorTransferTask();
                    break;
                case HANDLE_MESSEAGE_ID_FAILED_DEL_ALL:
                    deleteErrorAllTransferTask();
                    break;
                //传输完成视图消息内容
                case HANDLE_MESSEAGE_ID_COMPLETED_DELETE:
                    deleteCompleteTransferTask();
                    break;
                case HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL:
                    deleteCompleteAllTransferTask();
                    break;
                //主界面传输任务执行状态
                case HANDLE_MESSEAGE_STATUS_TASK_BEGIN:		//启动进度子项
                    handleMessageuStatusTaskBegin();
                    break;
                case HANDLE_MESSEAGE_STATUS_TASK_SPEED:		//刷新进度子项
                    handleMessageStatusRefreshTaskSpeed(msg.arg1);
                    break;
                case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:	//完成成功子项
                    handleMessageStatusFinishTaskSuccess();
                    break;
                case HANDLE_MESSEAGE_STATUS_FINISH_FAILED:		//完成失败子项
                    handleMessageStatusFinishTaskFauil();
                    break;

                default:
                    break;
            }

        };
    };

    /**
     * Registers the receiver on the given context, and that same context must later be passed to
     * unRegisterBoadcastReceiverHandle. The dialogs are built afterwards with empty titles.
     */
    public TransferBasicView(Context context) {
        super(context);
        registerBoadcastReceiverHandle(context);
        initDialog();
    }

    private void initDialog()
    {
        // Only this dialog is given mHandler. Its title is supplied later, on each dialogShow
        // call.
        onlyOKDialog = new TransferOnlyOKDialog(getContext(), "", mHandler);
        okCancelDialog = new TransferOkCancelDialog(getContext(), "");
    }

    /**
     * 修改传输当前显示视图
     * @param showViewId	要显示的View
     */
    public void changeTransferShowView(int showViewId)
    {
        // Any id is stored, but only 10, 11 or 12 trigger a refresh of the matching sub-view.
        currShowViewId = showViewId;
        if(showViewId == SHOW_TRANSFERING_VIEW_ID) {
            transferingView.notifyDataSetChanged();
        }
        else if(showViewId == SHOW_TRANSFER_COMPLETED_VIEW_ID) {
            transferCompletedView.notifyDataSetChanged();
        }
        else if(showViewId == SHOW_TRANSFER_FAILED_VIEW_ID) {
            transferFailedView.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前显示的视图ID
     * @return	视图ID
     */
    public int getCurrShowViewId()
    {
        return currShowViewId;
    }

    /**
     * 删除当前显示视图的所有传输记录
     */
    public void deleteAllTransferTask() {
        // Maps the visible view to the parser's delete type: completed gives 3, in progress 1 and
        // failed 2. Any other id gives 0. For example, with currShowViewId 12 the call becomes
        // deleteAllTransferTask(2).
        int type = 0;
        if(currShowViewId == SHOW_TRANSFER_COMPLETED_VIEW_ID)
            type = 3;
        else if(currShowViewId == SHOW_TRANSFERING_VIEW_ID)
            type = 1;
        else if(currShowViewId == SHOW_TRANSFER_FAILED_VIEW_ID)
            type = 2;

        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteAllTransferTask(type);
    }
    /**
     * 传输视图：删除单个记录
     * @hide
     */
    protected void deletePausingOrWaitingTask()
    {
        // Both the failed and the in-progress lists are reloaded below, so both views must exist.
        if(transferFailedView == null || transferingView == null) return;
        ArrayList<CopyTaskInfoBean> arrayListError = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray();
        transferFailedView.getCurrentTasksFromDatabase(arrayListError);
        ArrayList<CopyTaskInfoBean> arrayListCopying = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        transferingView.getCurrentTasksFromDatabase(arrayListCopying);

        // The empty branch is deliberate: a delete from the in-progress list does not change the
        // completed list, so the completed view is left as is.
        if(currShowViewId == SHOW_TRANSFER_COMPLETED_VIEW_ID)		//当前显示传输完毕记录，不刷新
        {}
        else if(currShowViewId == SHOW_TRANSFERING_VIEW_ID)			//当前显示传输记录，刷新传输视图
            transferingView.notifyDataSetChanged();
        else if(currShowViewId == SHOW_TRANSFER_FAILED_VIEW_ID)		//当前显示失败记录，刷新失败视图
            transferFailedView.notifyDataSetChanged();


        // Reads the in-progress array again. When it is empty, the display moves to the failed
        // view, which changeTransferShowView also refreshes. Otherwise the failed view is
        // refreshed in place, so it is refreshed in both cases.
        if(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size()==0)
        {//没有更多的任务
            changeTransferShowView(SHOW_TRANSFER_FAILED_VIEW_ID);
        }
        else
            transferFailedView.notifyDataSetChanged();

    }

    /**
     * 传输视图：暂停单个复制记录
     * @param idx	记录的Index
     * @hide
     */
    protected void pauseWaitingCopyTaskCommand(int idx)
    {
        // Converts the broadcast index into a list position. -1 means no such task, and a null row
        // view means that row is not on screen, so only visible rows are redrawn. Unlike the
        // progress path, the task list is not reloaded first.
        int realItemIndex = 0;

        if(transferingView == null) return;

        realItemIndex = transferingView.getTaskListItemIdx(idx);
        if(realItemIndex == -1) return;

        View showView = ListHeightUtils.getShowViewFromPosition(transferingView.getListView(), realItemIndex);
        if(showView == null) return;

        // Mode 3 is the redraw used for pause and start; the progress path uses mode 2.
        transferingView.getTransferCopyingAdapter().updateItemView(showView, realItemIndex, 3);
    }

    /**
     * 传输视图：删除所有传输记录
     */
    protected void deleteCoppingAllTransferTask()
    {
        //刷新当前传输任务,刷新当前任务失败任务
        if(transferingView==null)
            return;

        ArrayList<CopyTaskInfoBean> arrayListCopying = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        transferingView.getCurrentTasksFromDatabase(arrayListCopying);
        transferingView.notifyDataSetChanged();
        // Refreshes the failed list and the in-progress list a second time, then switches the
        // display to the failed view.
        deleteErrorTransferTask();
        changeTransferShowView(SHOW_TRANSFER_FAILED_VIEW_ID);
    }
    /**
     * 失败视图：删除单个错误记录
     */
    public void deleteErrorTransferTask()
    {
        if(transferFailedView == null)
            return;
        // Both the failed and the in-progress lists are reloaded, because a deleted error record
        // can affect what the in-progress view shows.
        ArrayList<CopyTaskInfoBean> arrayListError = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray();
        transferFailedView.getCurrentTasksFromDatabase(arrayListError);
        transferFailedView.notifyDataSetChanged();

        //刷新当前进展传输任务
        ArrayList<CopyTaskInfoBean> arrayListCopying = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        transferingView.getCurrentTasksFromDatabase(arrayListCopying);
        transferingView.notifyDataSetChanged();
    }
    /**
     * 失败视图：删除所有错误记录
     */
    public void deleteErrorAllTransferTask()
    {
        if(transferFailedView == null)
            return;
        // Only the failed list is reloaded. The in-progress view is left untouched, unlike the
        // single-record delete.
        ArrayList<CopyTaskInfoBean> arrayListError = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray();
        transferFailedView.getCurrentTasksFromDatabase(arrayListError);
        transferFailedView.notifyDataSetChanged();
    }

    /**
     * 完成视图：删除单个有效传输记录
     */
    public void deleteCompleteTransferTask()
    {
        if(transferCompletedView==null)
            return;
        // The single-record and delete-all paths for completed records do the same work: reload
        // the finished array and refresh.
        ArrayList<CopyTaskInfoBean> arrayListComplete = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray();
        transferCompletedView.getCurrentTasksFromDatabase(arrayListComplete);
        transferCompletedView.notifyDataSetChanged();
    }
    /**
     * 完成视图：删除所有有效传输记录
     */
    public void deleteCompleteAllTransferTask()
    {
        if(transferCompletedView==null)
            return;
        ArrayList<CopyTaskInfoBean> arrayListComplete = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray();
        transferCompletedView.getCurrentTasksFromDatabase(arrayListComplete);
        transferCompletedView.notifyDataSetChanged();
    }

    /**
     * 传输视图：处理传输开始消息
     * @hide
     */
    protected void handleMessageuStatusTaskBegin()
    {
        if(transferingView==null)
            return;

        // Only redraws with the data already loaded. The list is reloaded by the progress and
        // finish paths, not here.
        transferingView.notifyDataSetChanged();
    }

    /**
     * 传输视图：刷新传输进度消息
     */
    protected void handleMessageStatusRefreshTaskSpeed(int idx)
    {
        int realItemIndex = 0;

        if(transferingView == null) return;

        //刷新当前传输任务
        ArrayList<CopyTaskInfoBean> arrayListCopying = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        // The list is reloaded before mapping idx, so the position is computed against current
        // data.
        transferingView.getCurrentTasksFromDatabase(arrayListCopying);

        realItemIndex = transferingView.getTaskListItemIdx(idx);
        if(realItemIndex == -1) return;

        View showView = ListHeightUtils.getShowViewFromPosition(transferingView.getListView(), realItemIndex);
        if(showView == null) return;

        // Mode 2 redraws the row's progress state. Rows that are off screen get their state when
        // they next scroll into view through the adapter.
        transferingView.getTransferCopyingAdapter().updateItemView(showView, realItemIndex, 2);
    }

    /**
     * 传输视图：处理完成成功消息
     */
    protected void handleMessageStatusFinishTaskSuccess()
    {
        if(transferingView==null||transferCompletedView==null)
            return;
        //完成任务任务
        ArrayList<CopyTaskInfoBean> arrayListFinish = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray();
        //进行中任务
        ArrayList<CopyTaskInfoBean> arrayListCopying = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        // Both lists are reloaded before either refresh, so the finished task appears in the
        // completed view and disappears from the in-progress view together.
        transferCompletedView.getCurrentTasksFromDatabase(arrayListFinish);
        transferingView.getCurrentTasksFromDatabase(arrayListCopying);
        transferCompletedView.notifyDataSetChanged();
        transferingView.notifyDataSetChanged();

        // Only when no task remains in progress does the display jump to a result view.
        if(arrayListCopying.isEmpty())//任务完成
            copyTaskAllFinishedHandler();

    }
    /**
     * 传输视图：处理传输失败消息
     * @hide
     */
    public void handleMessageStatusFinishTaskFauil()
    {
        if(transferFailedView==null||transferingView==null)
            return;
        //失败任务
        ArrayList<CopyTaskInfoBean> arrayListFailed = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray();
        //进行中任务
        ArrayList<CopyTaskInfoBean> arrayListCopying = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        transferFailedView.getCurrentTasksFromDatabase(arrayListFailed);
        transferingView.getCurrentTasksFromDatabase(arrayListCopying);
        transferFailedView.notifyDataSetChanged();
        transferingView.notifyDataSetChanged();
        // Same ending as the success path: when the last in-progress task has failed, the result
        // view is chosen by the static jump flag.
        if(arrayListCopying.isEmpty())//任务完成
        {
            copyTaskAllFinishedHandler();
        }
    }

    /**
     * 处理所有任务执行完以后的任务，并进行窗口切换
     * @hide
     */
    private void copyTaskAllFinishedHandler()
    {
        // Sets this static flag on every call, before the in-progress array is read again below.
        TransferFileParserHandle.isFinishAble = true;
        //当前进度任务（后台所有状态为传输中的）
        ArrayList<CopyTaskInfoBean> arrayListCopying = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
        // Re-reads the array from the parser handle instead of trusting the caller's copy.
        if(arrayListCopying.size()==0)
        {
            // A static flag in the parser handle chooses the result view. True means completed;
            // otherwise the failed view is shown.
            if(TransferFileParserHandle.TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS==true)
            {//后台视图跳转标志为true，跳转到成功视图，完成成功的与成功的文件。
                changeTransferShowView(SHOW_TRANSFER_COMPLETED_VIEW_ID);
            }
            else
            {//跳转到失败视图，完成失败的，失败的文件。
                changeTransferShowView(SHOW_TRANSFER_FAILED_VIEW_ID);
            }
        }
    }

    /**
     * 目标无写入权限，弹出提示框
     * @hide
     */
    private void judgeTypeDestCopyFileNoPemit()
    {
        // Uses the same message string as the permission-error case below.
        String title = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart, getContext());
        onlyOKDialog.dialogShow(title);
    }

    /**
     * 判断目标设备容量是否不足
     * @hide
     * void
     */
    private void judgeTypeDestCapaCityNotEnough()
    {
        String title = Strings.getString(R.string.Transfer_MSG_File_Operate_Storage_Local, getContext());
        // The shared onlyOKDialog is made non-cancelable here. This class does not reset it, so
        // later permission dialogs shown on it stay non-cancelable too.
        onlyOKDialog.setCancelable(false);
        onlyOKDialog.dialogShow(title);
    }

    /**
     * 判断目标设备权限拒绝
     * @hide
     * void
     */
    private void judgeTypeDestCopyFileGetPermitError()
    {
        String title = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart, getContext());
        onlyOKDialog.dialogShow(title);
    }

    /**
     * 判断目标文件，已经存在
     * @hide
     * void
     */
    private void judgeTypeDestCopyFileGetExistError()
    {
        String title = Strings.getString(R.string.Transfer_MSG_File_Operate_Exist_Alart, getContext());
        // Uses the OK/Cancel dialog, which was created without mHandler.
        okCancelDialog.dialogShow(title);
    }


    /**
     ********************************************************************************************************************
     *					广播消息处理相关函数定义
     ********************************************************************************************************************
     */
    /**
     * 注册广播接收者
     * @hide
     */
    private void registerBoadcastReceiverHandle(Context context)
    {
        // Only these three actions reach TransferReceiver.onReceive. Their names are matched again
        // there by equals.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CopyTaskHandleStatusNotification");
        intentFilter.addAction("CopyTaskCommandFinishNotification");
        intentFilter.addAction("CopyTaskCheckTaskNotification");
        // Both registerReceiver overloads used below deliver onReceive on the main thread: one has
        // no scheduler argument, and the other passes a null scheduler.
        transferReceiver = new TransferReceiver();
        // Since API 33 the flags overload is used; RECEIVER_NOT_EXPORTED limits this receiver to
        // broadcasts from this app. Below that this app's own signature permission does so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(transferReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(transferReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * 取消注册广播接收者
     * @param context	注册接收者对象
     */
    public void unRegisterBoadcastReceiverHandle(Context context)
    {
        // Call once, with the context used in the constructor. The field is not cleared
        // afterwards, and unregistering a receiver that is no longer registered throws
        // IllegalArgumentException.
        if(transferReceiver!=null)
            context.unregisterReceiver(transferReceiver);;
    }
    /**
     * 任务传输状态变化提示
     * @param intent	广播兑现
     * @hide
     */
    private void transferHandlerStautsNotify(Intent intent)
    {
        int msgId = 0;
        int param1 = 0;
        int param2 = 0;

        // Both extras default to 0 when absent. param2 values 1 to 4 select the status code. For
        // example, param2 2 with param1 5 becomes a SPEED message that refreshes row index 5. Any
        // other param2 leaves msgId 0.
        param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
        param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
        if(param2 == 1)
            msgId = HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
        else if(param2 == 2)
            msgId = HANDLE_MESSEAGE_STATUS_TASK_SPEED;
        else if(param2 == 3)
            msgId = HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;
        else if(param2 == 4)
            msgId = HANDLE_MESSEAGE_STATUS_FINISH_FAILED;
        // Sent even when msgId is 0. The handler then drops it in its default case.
        App.sendCommandHandlerMessage(mHandler, msgId, param1, param2, App.DEFAULT_Obj);
    }
    /**
     * 处理传输任务命令完成提示
     * @param intent	广播兑现
     * @hide
     */
    private void transferCommandFinishNotify(Intent intent)
    {
        int msgId = 0;
        int param1 = 0;
        int param2 = 0;
        int param3 = 0;

        // param2 picks the list the command targets: 1 in progress, 2 failed, 3 completed. param3
        // picks the command. For example, param2 2 with param3 4 maps to FAILED_DEL_ALL and calls
        // deleteErrorAllTransferTask.
        param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
        param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
        param3 = intent.getIntExtra("BroadcastDefaultParam3Key", 0);
        if(param2 == 1)	//进度命令
            msgId = listIDCopying(param3);
        else if(param2 == 2)	//失败命令
            msgId = listIDFailed(param3);
        else if(param2 == 3)	//完成命令
            msgId = listIDSuccess(param3);
        App.sendCommandHandlerMessage(mHandler, msgId, param1, param2, App.DEFAULT_Obj);
    }

    /**
     * 处理传输任务检测任务消息
     * @param intent	广播兑现
     * @hide
     */
    private void transferCheckTaskNotify(Intent intent)
    {
        int msgId = 0;
        int param1 = 0;
        int param2 = 0;

        param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
        param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
        // The judge type travels in param2 and becomes the message what unchanged whenever it is
        // recognised.
        msgId = getTransferMsgWhat(param2);
        App.sendCommandHandlerMessage(mHandler, msgId, param1, param2, App.DEFAULT_Obj);
    }
    /**
     * 处理检测任务类型与消息函数ID映射
     * @param judgeType
     * @return
     * int
     * @hide
     */
    private int getTransferMsgWhat(int judgeType)
    {
        // Defaults to 61, so a judgeType of 61 maps to itself and any unlisted value other than 61
        // falls through to 0, which the handler ignores.
        int msgWhat = TransferFileParserHandle.JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR;

        // Each recognised judge type is returned as itself, so the handler's case labels use the
        // parser handle's constants directly.
        if(judgeType == TransferFileParserHandle.JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT)
            msgWhat = judgeType;
        else if(judgeType == TransferFileParserHandle.JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST)
            msgWhat = judgeType;
        else if(judgeType == TransferFileParserHandle.JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH)
            msgWhat = judgeType;
        else if(judgeType == TransferFileParserHandle.JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR)
            msgWhat = judgeType;
        else if(judgeType == TransferFileParserHandle.JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR)
            msgWhat = judgeType;
        else if(judgeType != TransferFileParserHandle.JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR)	//未知类型
            msgWhat = 0;
        return msgWhat;
    }

    /**
     * 传输进行view的命令msccageID
     * @param param
     * @return
     * @hide
     */
    private int listIDCopying(int param)
    {
        // 1 is delete, 2 pause, 3 start and 4 delete all. Any other value gives 0, which the
        // handler ignores.
        int listID = 0;
        if( param == 2)
            listID = HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE;
        else if(param == 1)
            listID = HANDLE_MESSEAGE_ID_TRANSFERING_DELETE;
        else if(param == 3)
            listID = HANDLE_MESSEAGE_ID_TRANSFERING_START;
        else if(param == 4)
            listID = HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL;
        return listID;
    }
    /**
     * 传输失败view 的命令msccageID
     * @param param
     * @return
     * @hide
     */
    private int listIDFailed(int param)
    {
        int listID = 0;
        // The empty statement keeps 2 and 3 (pause and start) at 0, because those commands have no
        // meaning for failed records.
        if(param == 2 || param == 3);
        else if( param == 1)
            listID = HANDLE_MESSEAGE_ID_FAILED_DELETE;
        else if(param == 4)
            listID = HANDLE_MESSEAGE_ID_FAILED_DEL_ALL;
        return listID;
    }

    /**
     * 传输完成view的命令msccageID
     * @param param
     * @return
     * @hide
     */
    private int listIDSuccess(int param)
    {
        int listID = 0;
        // As for failed records, pause and start map to 0 and are dropped by the handler.
        if(param == 2 || param == 3);
        else if( param == 1)
            listID = HANDLE_MESSEAGE_ID_COMPLETED_DELETE;
        else if(param == 4)
            listID = HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL;
        return listID;
    }

    /**
     * 广播接收者
     * @hide
     */
    public class TransferReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action goes to its own parser. All three end by posting to mHandler, so no list
            // or dialog is touched directly inside onReceive.
            if(intent.getAction().equals("CopyTaskHandleStatusNotification"))
            {//任务状态改变广播
                transferHandlerStautsNotify(intent);
            }
            else if(intent.getAction().equals("CopyTaskCommandFinishNotification"))
            {//任务命令执行完成广播
                transferCommandFinishNotify(intent);
            }
            else if(intent.getAction().equals("CopyTaskCheckTaskNotification"))
            {
                transferCheckTaskNotify(intent);
            }
        }

    }

}
