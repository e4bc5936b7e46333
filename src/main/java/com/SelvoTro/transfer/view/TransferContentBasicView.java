/*
 * Stacks a transfer task list over an empty-folder message, shows one of them, and keeps the task
 * lists that the list adapters read. The constructor inflates both children, then looks up the
 * list and the empty label, then sets the label text, and each step needs the one before it.
 * Subclasses load tasks with getCurrentTasksFromDatabase, hand one of the two lists to an adapter,
 * and call the show methods to switch between the list and the empty view. The two task lists are
 * created once and then only cleared and refilled, so an adapter holding one of them keeps seeing
 * current data.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.LinkedList;
import java.util.List;

public class TransferContentBasicView extends RelativeLayout {

    private View showContentView = null; // content，传输记录
    private View showEmptyView = null; // empty view
    /**
     * Found by id in bindListViewViewChildView and held apart from showContentView; isListViewShow
     * reads the visibility of this one.
     */
    protected ListView showListView; // listview

    private TextView emptyTv; // folder empty view
    /**
     * Both stay null until the first getCurrentTasksFromDatabase call; currentTransferingTasks
     * holds every task given, in order, and currentTasks holds the same tasks with duplicates (by
     * equals) removed.
     */
    protected LinkedList<CopyTaskInfoBean> currentTasks, currentTransferingTasks;

    public TransferContentBasicView(Context context) {
        super(context);

        // Order matters: bindView searches the children that initLayout adds, and setViewValue
        // writes into the label that bindView finds.
        initLayout();
        bindView();
        setViewValue();
    }

    private void initLayout() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__initLayout__");
        LayoutParams parentParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);// 上级容器
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 1.content view
        showContentView = (ListView) inflater.inflate(R.layout.transfer_listview, null);
        // Both children fill the whole layout and overlap, so only their visibility decides which
        // one is seen.
        addView(showContentView, parentParams);
        showContentView.setVisibility(View.GONE); // 默认隐藏列表
        // 2.empty view
        showEmptyView = inflater.inflate(R.layout.emptyfolder_view, null);
        // The empty view is left visible, so a fresh view shows the empty message until a show
        // method is called.
        addView(showEmptyView, parentParams);
    }

    private void bindView() {
        bindListViewViewChildView();
        bindEmptyFolderViewChildView();
    }

    /****************************ListView_Start****************************************/

    private void bindListViewViewChildView() {
        // The id lookup runs from this layout down through its children, so it works only after
        // initLayout has added the inflated list layout.
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Init listview view  __bindListViewViewChildView__");
        // 添加content
        showListView = (ListView) findViewById(R.id.explore_list);
    }

    /****************************Empty_Start****************************************/

    private void bindEmptyFolderViewChildView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Init empty view  __bindEmptyFolderViewChildView__");
        // 空文件夹布局
        emptyTv = (TextView) showEmptyView.findViewById(R.id.folderEmptyll_tv);
    }

    /****************************End****************************************/

    private void setViewValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Set empty view content  __setViewValue__");
        // 空文件夹布局
        emptyTv.setText(Strings.getString(R.string.Explorer_Label_Transfer_Files_List_Empty,
                getContext()));
    }

    /**
     * 获取当前任务列表数据
     */
    public void getCurrentTasksFromDatabase(List<CopyTaskInfoBean> currentTasks) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Init cur task list info  __getCurrentTasksFromDatabase__");
        // The lists are created on the first call only; later calls reuse the same objects, so
        // adapters built on them stay attached to live data.
        if (this.currentTasks == null) {
            this.currentTransferingTasks = new LinkedList<CopyTaskInfoBean>();
            this.currentTasks = new LinkedList<CopyTaskInfoBean>();
        }
        synchronized (this.currentTasks) {
            this.currentTasks.clear();
            this.currentTransferingTasks.clear();
        }

        // A null argument throws NullPointerException here, after both lists have already been
        // cleared.
        synchronized (currentTasks) {
            // Example: input [A, B, A] yields currentTransferingTasks [A, B, A] and currentTasks
            // [A, B]; contains is a linear scan, so the copy is quadratic in the input size.
            for (CopyTaskInfoBean taskInfoBean : currentTasks) {
                this.currentTransferingTasks.addLast(taskInfoBean);

                if (!this.currentTasks.contains(taskInfoBean)) {
                    this.currentTasks.addLast(taskInfoBean);
                }
            }
        }
    }

    /**
     * Returns the position of the first task in currentTasks with a matching task ID, or -1 if the
     * list is unset or nothing matches; e.g. IDs [7, 9] and taskiId 9 give 1.
     */
    public int getTaskListItemIdx(int taskiId) {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "Get taskListItem by taskid; taskid = " + taskiId + "  __getTaskListItemIdx__");
        int idx = -1;
        if (currentTasks == null) {
            return idx;
        }

        for (int index = 0; index < currentTasks.size(); ++index) {
            if (taskiId == currentTasks.get(index).getTaskID()) {
                idx = index;
                break;
            }
        }
        return idx;
    }

    /**
     * 判断是否存在传输文件记录
     */
    protected boolean isExistTransferTaskRecord() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__isExistTransferTaskRecord__");
        // 1.现传输列表中是否存在传输记录
        boolean resultInf = false;
        // True only when tasks have been loaded and at least one is present.
        if (currentTasks != null && currentTasks.size() > 0) {
            resultInf = true;
        }

        return resultInf;
    }

    /**
     * 判断是展示listView还是emptyView
     */
    protected void showListOrEmptyView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__showListOrEmptyView__");
        boolean isExistTransferRecorde = isExistTransferTaskRecord();
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "IsExistTransferRecorde judge result = " + isExistTransferRecorde + "  __showListOrEmptyView__");
        if (isExistTransferRecorde) {
            showListView();
        } else {
            showEmptyFolderView();
        }
    }

    /**
     * 显示List
     */
    protected void showListView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__showListView__");
        // Toggles showContentView, the inflated list layout, and not the view held in
        // showListView.
        showContentView.setVisibility(View.VISIBLE);
        showEmptyView.setVisibility(View.GONE);
    }

    /**
     * 显示Empty
     */
    protected void showEmptyFolderView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__showEmptyFolderView__");
        showContentView.setVisibility(View.GONE);
        showEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * return true ==> 列表隐藏
     */
    protected boolean isListViewShow() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__isListViewShow__");
        // Reads showListView, so the result is true while that view is GONE, as the javadoc
        // states.
        return showListView.getVisibility() == View.GONE;
    }

    /**
     * 获取List
     */
    public ListView getListView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "__getListView__");
        return showListView;
    }
}
