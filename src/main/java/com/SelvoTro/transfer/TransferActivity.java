/*
 * Screen that shows the transfer task lists (failed, in progress, completed) under a tab title
 * strip and lets the user clear the shown list or leave. One Handler is handed to the title view,
 * the frame view and the delete dialog, so their messages all come back through its
 * dispatchMessage, which forwards tab changes between title and frame. A receiver registered in
 * onResume reacts to UI and device-status broadcasts, and onDestroy releases the views, the
 * receiver and shared progress state.
 */
package com.SelvoTro.transfer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.transfer.dialog.DelTransferDialog;
import com.SelvoTro.transfer.view.TransferFrameView;
import com.SelvoTro.transfer.view.TransferViewPageTitle;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;
import valsadex.BasicHandleRelated.application.WDApplication;

public class TransferActivity extends Activity implements View.OnClickListener {
    /**
     * Delete-type codes handed to the delete dialog; the one chosen is kept in delTransferType.
     */
    public static final int DELETE_ALL_COMPLETE_RECORD_TYPE    = 1; // 传输完成类型
    public static final int DELETE_ALL_COPYONG_RECORD_TYPE     = 2; // 传输中类型
    public static final int DELETE_ALL_FAILED_RECORD_TYPE      = 3; // 传输失败类型
    public static final int HANDLER_DELETE_TRANSFER_TASK       = 1; // 删除传输任务
    private static final int PHONE_TRANSFER_TITLE_ID           = 101; // 传输栏目标题子ID

    /**
     * Message code that hides the shared center progress dialog; the broadcast receiver sends it
     * with a 500 ms delay.
     */
    public static final int HANDLER_DELAY_COLSE_PROGRESS = 4;
    private DelTransferDialog mDialog;
    private int delTransferType;

    private ColorImageView topToolbarBackBtn;
    private ColorImageView topToolbarDeleteBtn;
    private TextView topToolbarTitle;
    private TransferViewPageTitle transferTitleView;
    private TransferFrameView transferFrameView;

    private TransferUIChangeBroadCast uiChangeBroadCast;
    /**
     * Created with the activity on the main thread, so its messages run there and may touch views.
     * The case constants must stay distinct or the switch will not compile.
     */
    private Handler mHandler         = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_DELETE_TRANSFER_TASK:
                    if (transferFrameView != null) {
                        transferFrameView.deleteAllTransferTask();
                    }
                    break;
                case TransferViewPageTitle.CHANGE_TRANSFER_VIEWPAGE_SHOWVIEW_MSG: // 切换显示的传输视图
                    // arg1 is passed unchanged to the frame view as the view to show.
                    int tag = msg.arg1;
                    if (transferFrameView != null) {
                        transferFrameView.changeTransferShowView(tag);
                    }
                    break;

                case HANDLER_DELAY_COLSE_PROGRESS:
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    break;

                case TransferFrameView.CHANGE_TRANSFER_VIEWPAGE_TITLE_MSG: // 切换传输标题
                    // The arg1 value sent by the frame view is forwarded to the title view so the
                    // tab strip follows the page shown.
                    if (transferTitleView != null) {
                        transferTitleView.changeTransferViewPageTitle(msg.arg1);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // When the process must restart, the activity closes before any view is built, so
        // onDestroy later runs with null fields; the field cleanup there checks for null.
        if (MainFrameHandleInstance.getInstance().isNeedRestartProcess()) {
            finish();
            return;
        }

        // Window features must be requested before setContentView, and bindView and setViewOnclick
        // need the content view in place because they look up the toolbar by id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(showContextLayout());
        bindView();
        setViewOnclick();

        mDialog = new DelTransferDialog(this, mHandler);
    }

    private RelativeLayout showContextLayout() {
        // Builds the page in code: the tab title strip goes below the toolbar, and the frame view
        // fills the rest below the title.
        View v = getLayoutInflater().inflate(R.layout.activity_common_frame, null);
        v.setBackgroundColor(getResources().getColor(R.color.appwhite));
        RelativeLayout ll = (RelativeLayout) v.findViewById(R.id.common_frame_layout);
        LayoutParams transferTitleParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                AppSrceenInfo.getInstance().dip2px(50));
        transferTitleParam.addRule(RelativeLayout.BELOW, R.id.top_tool_layout);

        transferTitleView = new TransferViewPageTitle(this, mHandler);
        // The fixed id 101 lets the frame view's BELOW rule find the title, so it must be set
        // before layout.
        transferTitleView.setId(PHONE_TRANSFER_TITLE_ID);
        transferTitleView.setPadding(0, 1, 0, 0);
        ll.addView(transferTitleView, transferTitleParam);

        TextView tv1 = transferTitleView.getTransferFailedTitleTv();
        TextView tv2 = transferTitleView.getTransferingTitleTv();
        TextView tv3 = transferTitleView.getTransferCompletedTitleTv();

        LayoutParams transferFrameViewParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        transferFrameViewParam.addRule(RelativeLayout.BELOW, PHONE_TRANSFER_TITLE_ID);
        // The title text views go in as transferring, completed, failed, which differs from the
        // order they were fetched.
        transferFrameView = new TransferFrameView(this, mHandler, tv2, tv3, tv1);
        ll.addView(transferFrameView, transferFrameViewParam);
        return ll;
    }

    private void bindView() {
        topToolbarBackBtn = (ColorImageView) findViewById(R.id.top_tool_back_bt);
        topToolbarDeleteBtn = (ColorImageView) findViewById(R.id.top_tool_delete_bt);
        topToolbarTitle = (TextView) findViewById(R.id.top_tool_title_textview);
        topToolbarTitle.setTextSize(20);

        topToolbarTitle.setText(Strings.getString(R.string.Transfer_Label_Transfer, this));
    }

    private void setViewOnclick() {
        topToolbarBackBtn.setOnClickListener(this);
        topToolbarDeleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_tool_back_bt:
                exitActivity();
                break;

            case R.id.top_tool_delete_bt:
                deleteTransferTypeAllRecord();
                break;

            default:
                break;
        }
    }

    /**
     * 删除当前显示的传输列表下的全部记录
     */
    private void deleteTransferTypeAllRecord() {
        // The shown page id picks both the delete type and the task list to check; for example
        // page 10 with three copying tasks sets type 2 and opens the dialog with it. An empty list
        // or an unknown id leaves the flag false, so no dialog is shown.
        boolean isShowDeleteDialog = false;
        TransferFileParserHandle mHandle = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        int currentTransferViewId = transferFrameView.getCurrShowViewId();

        switch (currentTransferViewId) {
            case 12: // 传输失败视图
                delTransferType = DELETE_ALL_FAILED_RECORD_TYPE;
                isShowDeleteDialog = mHandle.getM_ErrorTaskArray().size() > 0 ? true : false;
                break;
            case 10: // 传输中视图
                delTransferType = DELETE_ALL_COPYONG_RECORD_TYPE;
                isShowDeleteDialog = mHandle.getM_CoppingTaskArray().size() > 0 ? true : false;
                break;
            case 11: // 传输完成视图
                delTransferType = DELETE_ALL_COMPLETE_RECORD_TYPE;
                isShowDeleteDialog = mHandle.getM_FinishTaskArray().size() > 0 ? true : false;
                break;
            default:
                break;
        }

        if (isShowDeleteDialog) {
            mDialog.dialogShow(delTransferType);
        }
    }

    @Override
    protected void onDestroy() {
        // Views are released first; the receiver exists only if onResume ran, hence the null
        // check.
        clearObjectMemory();
        if (uiChangeBroadCast != null) {
            this.unregisterReceiver(uiChangeBroadCast);
        }
        // Clears shared state in the main-frame singleton and the copy handler's static flag, so
        // the next screen starts from an empty progress window and a false delete flag.
        MainFrameHandleInstance.getInstance().setmCenterProgressWin(null);
        CopyTaskTransferHandle.isDeleteFile = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs on every resume so the shared main-frame singleton points at this activity and
        // holds a progress dialog built from it, which the user cannot cancel.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        MainFrameHandleInstance.getInstance().getmCenterProgressWin().setCancelable(false);

        //注册视图更新广播
        if (uiChangeBroadCast == null) {
            // The field guard registers the receiver once per activity instance however often it
            // resumes; it stays registered until onDestroy.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("uichangebroadcast");
            intentFilter.addAction("DeviceStatusChangeNotifyReflash");
            uiChangeBroadCast = new TransferUIChangeBroadCast();
            // On API 33 and above the receiver is not exported, and below that it takes this
            // app's own signature permission, so only this app's broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(uiChangeBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(uiChangeBroadCast, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
            }
        }

        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the system's default finish never runs; exitActivity decides
        // whether leaving is allowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitActivity() {
        // Leaving is allowed only when the parser's static isFinishAble flag is set; then
        // completed and failed records are dropped, a refresh broadcast goes out and the caller
        // gets RESULT_OK. Otherwise the user sees a warning toast and stays.
        if (TransferFileParserHandle.isFinishAble) {
            TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteFinishAllTransferTask();
            TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteErrorAllTransferTask();
            NotifyCode.sendBoradcastNotify("TransferRefreshNotify");
            setResult(Activity.RESULT_OK);
            this.finish();
        } else {
            Toast.makeText(this.getApplicationContext(),
                    Strings.getString(R.string.IStorage_Transfer_Back_Warning, this), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 清除对象的内存信息
     */
    private void clearObjectMemory() {
        if (transferTitleView != null) {
            transferTitleView.clearObjectMemory();
            transferTitleView = null;
        }

        if (transferFrameView != null) {
            // The frame view is asked to unregister its receivers against this activity before its
            // memory is cleared and the reference dropped.
            transferFrameView.unRegisterBoadcastReceiverHandle(this);
            transferFrameView.clearObjectMemory();
            transferFrameView = null;
        }
        if (mDialog != null) {
            mDialog = null;
        }
    }

    /**
     * Handles the two actions added in onResume; extras missing from an intent read as 0.
     */
    private class TransferUIChangeBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "收到广播---fdf : ");
            if (intent.getAction().equals("uichangebroadcast")) {
                int operationCode = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
                // Operation code 1 flashes the progress dialog: shown now, hidden by
                // HANDLER_DELAY_COLSE_PROGRESS 500 ms later; other codes are ignored.
                if (operationCode == 1) {
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    mHandler.sendEmptyMessageDelayed(HANDLER_DELAY_COLSE_PROGRESS, 500);
                }

            } else if (intent.getAction().equals("DeviceStatusChangeNotifyReflash")) {
                LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "收到广播--- : ");
                int deviceStatus = intent.getIntExtra("DeviceStatus", 0);
                // Any status but 1, including a missing extra read as 0, leads to the finish
                // check; status 1 does nothing.
                if (deviceStatus != 1) {
                    if (UtilTools.isNeedFinishDev()) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "退出--- : ");
                        // 设备断开时丢弃正在传输的任务并退出
                        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteCoppingAllTask();
                        finish();
                    }
                }
            }

        }

    }

}
