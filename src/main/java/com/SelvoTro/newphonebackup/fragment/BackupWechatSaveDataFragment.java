/*
 * Displays the files that DataSourceManager assigns to the "微信" category, grouped by day, and
 * gathers the ones the user picks for backup. initData fetches the files and groups them by day in
 * a separate thread. The thread posts the groups to handler, which removes the progress circle and
 * attaches the grid adapter. wechatBackupSelectData tracks the FileNode selected flags and is what
 * startAdd2CameraList passes to PicCameraDiaolog.
 */
package com.SelvoTro.newphonebackup.fragment;

import android.os.Handler;
import android.os.Message;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newphonebackup.adapter.BackupClassifyAdapter;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.dialog.PicCameraDiaolog;
import com.SelvoTro.newphonebackup.utils.SortFileUtil;
import com.SelvoTro.sortFile.SortFile;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 备份 微信 保存文件
 */

public class BackupWechatSaveDataFragment extends BaseClassifyFragment {

    /**
     * Holds the full file list for this category. It is null until initData fills it, so initData
     * must come first.
     */
    private List<FileNode> wechatBackupData;
    /**
     * Holds the nodes whose flag is currently set. It is refilled as a whole on every change.
     */
    private List<FileNode> wechatBackupSelectData = new ArrayList<>();
    private PicCameraDiaolog mPicCameraDiaolog;


    public BackupWechatSaveDataFragment() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initData() {
        wechatBackupData = DataSourceManager.getInstance().getClassifyData("微信");
        // With no files, no adapter is ever created here, and selectAll guards against that case
        // with its own empty check.
        if (wechatBackupData.size() == 0) {
            return;
        }

        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);   // 显示圆圈，这里做分类
        // The grouping runs off the UI thread so the circle can spin meanwhile. The views are
        // touched only later, in handler.
        new Thread(){
            @Override
            public void run() {
                LinkedHashMap<String, LinkedList<SortFile>> groups = SortFileUtil.selectDay(wechatBackupData);
                Message message = Message.obtain();
                message.obj = groups;
                message.what = 0;
                // The message is posted after selectDay finishes, so the handler always gets a
                // complete map.
                handler.sendMessage(message);
            }
        }.start();
    }

    @Override
    public void getSelectData() {
        // Starting from an empty list avoids counting a node twice across calls.
        wechatBackupSelectData.clear();

        for (FileNode fileNode : wechatBackupData) {
            if (fileNode.isFileIsSelected()) {
                wechatBackupSelectData.add(fileNode);
            }
        }

        // For example, 1 flagged file out of 8 shows the backup label with "(1)".
        mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + wechatBackupSelectData.size() + ")");
        // The button reads unselect-all only when every file is flagged. selectAll later compares
        // against this text.
        if (wechatBackupData.size() == wechatBackupSelectData.size()){
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
        }else{
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
        }

        // Backup stays disabled until at least one file is chosen.
        if (wechatBackupSelectData.size() == 0){
            mStartBackup.setEnabled(false);
        }else{
            mStartBackup.setEnabled(true);
        }
    }

    @Override
    public void startAdd2CameraList() {
        if (wechatBackupSelectData.size() == 0){
            return;
        }

        mPicCameraDiaolog = new PicCameraDiaolog(mContext, R.style.wdDialog, wechatBackupSelectData, mHandler, picCameras, true);
        // The dialog cannot be dismissed by tapping outside it.
        mPicCameraDiaolog.setCanceledOnTouchOutside(false);
        mPicCameraDiaolog.show();

        Map<String, String> map = new HashMap<>();
        // The backup is tagged with this category in the UMengEventUtil event.
        map.put("备份相册类型", "微信");
        UMengEventUtil.onBackupModulEvent(getContext(), map);
    }

    @Override
    public void selectAll() {
        if (wechatBackupData.size() == 0){
            return;
        }

        // The button's own text is the toggle state. Unselect-all text clears all choices; any
        // other text selects all files.
        boolean isUnSelectAll = mSelectAll.getText().equals(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));

        wechatBackupSelectData.clear();
        if (isUnSelectAll){ // 取消全部选择
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + 0 + ")");
            mStartBackup.setEnabled(false);
        }else{  // 全选
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + wechatBackupData.size() + ")");
            wechatBackupSelectData.addAll(wechatBackupData);
            mStartBackup.setEnabled(true);
        }

        // The node flags are kept consistent with the list, since the adapter and getSelectData
        // read them.
        for (FileNode fileNode : wechatBackupData) {
            fileNode.setFileIsSelected(!isUnSelectAll);
        }
        backupClassifyAdapter.notifyDataSetChanged();
    }

    /**
     * This Handler binds to the thread that builds the fragment and receives the groups from the
     * worker thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0){
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                LinkedHashMap<String, LinkedList<SortFile>> groups = (LinkedHashMap<String, LinkedList<SortFile>>) msg.obj;
                // A fresh adapter is installed after every grouping, and selectAll refreshes it
                // through this field.
                backupClassifyAdapter = new BackupClassifyAdapter(mContext, SortFileUtil.sortAbleFileArray, mGirdView, mHandler, groups);
                mGirdView.setAdapter(backupClassifyAdapter);
            }
        }
    };
}
