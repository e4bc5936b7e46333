/*
 * Shows the tasks currently being copied and keeps the tab title count in step with them. On
 * construction it loads the copying tasks from the shared transfer handler into both base lists,
 * binds the adapter to the full list, then refreshes the title and the list or empty view. The
 * adapter is exposed so callers can reach its rows.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.adapter.TransferingAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

public class TransferingContentView extends TransferContentBasicView {

    private TransferingAdapter transferingAdapter;
    private Context mContext;
    private TextView transferingTitleTv;

    public TransferingContentView(Context context,TextView transferingTitleTv) {
        super(context);
        LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"__TransferingContentView(structure method)__");
        // Set before initObj, whose final notifyDataSetChanged writes the title through them.
        this.mContext = context;
        this.transferingTitleTv = transferingTitleTv;
        initObj();
    }

    /**
     * 构造方法后，初始化
     */
    private void initObj() {
        // The adapter gets currentTransferingTasks, which keeps duplicates, while the title count
        // and the empty check read the deduplicated currentTasks; e.g. copying tasks [A, A] give
        // two rows and a title ending "(1)".
        LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"__initObj__");
        //初始化传输任务列表
        this.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().
                getM_CoppingTaskArray());
        //初始化adapter
        transferingAdapter = new TransferingAdapter(getContext(),currentTransferingTasks);
        //添加adapter
        showListView.setAdapter(transferingAdapter);
        //是否展示列表
        notifyDataSetChanged();   // the list or the empty view, and the count in the title
    }

    /***************************************分隔线*****************************************************************************/

    //just update the listview
    public void notifyDataSetChanged() {
        // Label plus count, e.g. five distinct tasks give "…(5)".
        transferingTitleTv.setText(Strings.getString(R.string.Transfer_Label_Transfering,mContext)
                + "(" + currentTasks.size() + ")" );
        LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"__notifyDataSetChanged__");
        if (isExistTransferTaskRecord()) {
            // True while showListView is GONE, so the list is made visible only when it was
            // hidden.
            if (isListViewShow()) {
                showListView();
            }

            transferingAdapter.notifyDataSetChanged();
        } else {
            showEmptyFolderView();
        }
    }

    public TransferingAdapter getTransferCopyingAdapter()
    {
        LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"__getTransferCopyingAdapter__");
        return transferingAdapter;
    }
}
