/*
 * Completed-transfers page: loads the parser handle's finished-task array into the inherited
 * currentTasks and binds it to the inherited showListView through a TransferFinishedAdapter. Each
 * notifyDataSetChanged writes the record count into the title TextView supplied by the caller,
 * then shows either the list or the empty view. TransferBasicView refreshes this page by calling
 * getCurrentTasksFromDatabase and then notifyDataSetChanged.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.adapter.TransferFinishedAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * 传输完成页面
 */
public class TransferCompletedContentView extends TransferContentBasicView{
    private Context mContext;

    private TransferFinishedAdapter mTransferFinishedAdapter;

    private TextView transferCompletedTitleTv;

    public TransferCompletedContentView(Context context, TextView titleTV) {
        super(context);
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__TransferCompletedContentView(structure method)__");

        mContext = context;
        transferCompletedTitleTv = titleTV;
        initObj();
    }

    private void initObj() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__initObj__");

        // currentTasks must be filled before the adapter is built, because the adapter is handed
        // that list.
        getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray());
        mTransferFinishedAdapter = new TransferFinishedAdapter(getContext(), currentTasks, false);
        showListView.setAdapter(mTransferFinishedAdapter);

        notifyDataSetChanged();   // the list or the empty view, and the count in the title
    }

    public void notifyDataSetChanged() {
        // The title is the label followed by the count in parentheses. For example, with 3 records
        // the text is the label plus "(3)".
        String title = Strings.getString(R.string.Transfer_Label_Transfer_Complete, mContext) + "("+ currentTasks.size()+")";
        transferCompletedTitleTv.setText(title);

        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__notifyDataSetChanged__");
        if(isExistTransferTaskRecord()) {
            if(isListViewShow())
                showListView();
            mTransferFinishedAdapter.notifyDataSetChanged();
        }
        else
            showEmptyFolderView();
    }
}
