/*
 * Shows the failed transfer tasks and lets a tap on one send it back into the transfer queue. On
 * construction it loads the failed tasks from the shared transfer handler, binds an adapter to the
 * deduplicated list, and refreshes the title count and the list or empty view. It then attaches
 * the click listener. A tap re-marks the task, queues it for copying, removes it from the failed
 * set and starts copying, while a flag and a one-second timer thread ignore further taps in that
 * window.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.adapter.TransferFinishedAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;

public class TransferFailedContentView extends TransferContentBasicView {

    private TransferFinishedAdapter mTransferFailedAdapter;
    private Context mContext;
    private TextView transferFailedTitleTv;

    public TransferFailedContentView(Context context,TextView transferFailedTitleTv) {
        super(context);
        LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"__TransferFailedContentView(structure method)__");
        // Context and title must be set before initObj, because it ends in notifyDataSetChanged,
        // which writes the title text through mContext.
        this.mContext = context;
        this.transferFailedTitleTv = transferFailedTitleTv;
        initObj();
        bandingClickListener();
    }

    /**
     * 构造方法后，初始化
     */
    private void initObj() {
        // The adapter receives currentTasks itself, so later in-place refills of that list through
        // getCurrentTasksFromDatabase appear after notifyDataSetChanged.
        LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"__initObj__");
        //初始化传输任务列表
        this.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().
                getM_ErrorTaskArray());
        //初始化adapter
        mTransferFailedAdapter = new TransferFinishedAdapter(getContext(),currentTasks,true);
        //添加adapter
        showListView.setAdapter(mTransferFailedAdapter);
        //是否展示列表
        notifyDataSetChanged();   // the list or the empty view, and the count in the title
    }

    /********************************************************分割线***************************************************************/

    private void bandingClickListener() {
        LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"__bandingClickListener__");
        //onclick event
        showListView.setOnItemClickListener(onItemClickListener);
    }

    //just update the listview
    public void notifyDataSetChanged() {
        // The title is the label plus the deduplicated task count, e.g. three failed tasks give
        // "…(3)"; currentTasks is only set by initObj, so this cannot run before it.
        transferFailedTitleTv.setText(Strings.getString(R.string.Transfer_Label_Transfer_Error,mContext)
                + "(" + currentTasks.size() + ")" );
        LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"__notifyDataSetChanged__");
        if (isExistTransferTaskRecord()) {
            // isListViewShow is true while showListView is GONE, so the list is made visible only
            // when it was hidden.
            if (isListViewShow()) {
                showListView();
            }
            mTransferFailedAdapter.notifyDataSetChanged();
        } else {
            showEmptyFolderView();
        }
    }

    /*********************************************************分隔线***************************************************************/

    //avoid click the same condition
    private boolean processFlag = true;

    /**
     * processFlag is true while taps are accepted; this clears it under the instance lock, and
     * TimeThread sets it back.
     */
    private synchronized void setProcessFlag() {
        processFlag = false;
    }

    //error list view onitemclick listener
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Only the first tap is handled; later taps are ignored until TimeThread resets
                // the flag about a second later.
                if (processFlag) {
                    setProcessFlag();
                    LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"失败列表Item点击事件处理__续传失败任务     __onItemClickListener__");
                    /*** 1、获得此记录 ***/
                    //description:点击改任务，没有弹出框，要开始传输
                    final CopyTaskInfoBean taskInfo =(CopyTaskInfoBean)parent.getItemAtPosition(position);

                    /*** 3、添加到下载轨迹中 ***/
                    addErrorTaskToCopyingTask(taskInfo);

                    /*** 4、防止间隔间隔处理 ***/
                    TimeThread timeThread = new TimeThread();
                    // The wait runs on its own thread, so the UI thread is not held during the
                    // one-second window.
                    timeThread.start();
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
    };

    //handle the error task
    private void addErrorTaskToCopyingTask(CopyTaskInfoBean copyTask) {
        LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"__addErrorTaskToCopyingTask__");
        // Locks this view, the same monitor setProcessFlag uses, so two resubmissions from this
        // view never interleave.
        synchronized (this) {
            // Non-folder tasks get operate type 2 and folder tasks get 1; both get replace type 0
            // and then status 1 before resubmission.
            if(!copyTask.isFolder())
            {
                LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"The copy task is folder  __addErrorTaskToCopyingTask__");
                copyTask.setOperateType(2);
                copyTask.setReplaceType(0);
            } else {
                LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"The copy task is file  __addErrorTaskToCopyingTask__");
                copyTask.setOperateType(1);
                copyTask.setReplaceType(0);
            }
            copyTask.setStatus(1);

            ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
            taskArray.add(copyTask);

            // The task is queued for copying first, then taken out of the failed set, then copying
            // is started, all through the same shared handler.
            TransferFileHandleInStance.getInstance().getTransferFileParserHandle().addCopyTaskFileArray(taskArray);
            TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteErrorTransferTask(copyTask);
            TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();

            taskArray.clear();
        }
    }

    private class TimeThread extends Thread
    {
        @Override
        public void run() {
            try {
                // processFlag is reset only after the one-second sleep; an interrupt skips the
                // reset and is just logged.
                sleep(1000);
                processFlag = true;
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
    }
}
