/*
 * Lists the files that DataSourceManager holds under the "其它" category as a grid grouped by day,
 * and lets the user choose which ones to back up. initData fetches the list and groups it on a
 * worker thread. The inner handler then hides the progress circle and installs a
 * BackupClassifyAdapter. Selection is kept in two places that must agree: each FileNode's selected
 * flag and otherBackupSelectData. getSelectData and selectAll rebuild that list, and
 * startAdd2CameraList hands it to PicCameraDiaolog.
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
 * 其它分类备份
 */

public class BackupOtherDataFragment extends BaseClassifyFragment {

    /**
     * Holds every file in this category. It stays null until initData runs, so the other methods
     * assume initData was called first.
     */
    private List<FileNode> otherBackupData;
    /**
     * Holds the nodes from otherBackupData whose flag is set. It is always rebuilt whole, never
     * edited one item at a time.
     */
    private List<FileNode> otherBackupSelectData = new ArrayList<>();
    private PicCameraDiaolog mPicCameraDiaolog;


    public BackupOtherDataFragment() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initData() {
        otherBackupData = DataSourceManager.getInstance().getClassifyData("其它");

        // When the list is empty, no thread starts and no adapter is built. That is why selectAll
        // also returns early on an empty list.
        if (otherBackupData.size() == 0) {
            return;
        }

        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);   // 显示圆圈，这里做分类
        // The day grouping runs off the UI thread. Its result reaches the grid only through
        // handler.
        new Thread(){
            @Override
            public void run() {
                // The LinkedHashMap keeps the day keys in the order selectDay inserted them, and
                // the grid shows days in that order.
                LinkedHashMap<String, LinkedList<SortFile>> groups = SortFileUtil.selectDay(otherBackupData);
                Message message = Message.obtain();
                message.obj = groups;
                message.what = 0;
                handler.sendMessage(message);
            }
        }.start();
    }

    @Override
    public void getSelectData() {
        // Clearing first makes the list a fresh snapshot of the flags, so repeated calls never add
        // a node twice.
        otherBackupSelectData.clear();

        for (FileNode fileNode : otherBackupData) {
            if (fileNode.isFileIsSelected()) {
                otherBackupSelectData.add(fileNode);
            }
        }

        // For example, with 5 files of which 3 are flagged, the button shows the backup label
        // followed by "(3)".
        mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + otherBackupSelectData.size() + ")");
        // With 5 of 5 flagged, the button offers unselect-all; with fewer, it offers select-all.
        // selectAll reads this text back to choose its mode.
        if (otherBackupData.size() == otherBackupSelectData.size()){
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
        }else{
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
        }

        if (otherBackupSelectData.size() == 0){
            mStartBackup.setEnabled(false);
        }else{
            mStartBackup.setEnabled(true);
        }
    }

    @Override
    public void startAdd2CameraList() {
        // The list can be empty here even though the button is disabled at zero, so this check
        // keeps the dialog from opening with nothing in it.
        if (otherBackupSelectData.size() == 0){
            return;
        }

        mPicCameraDiaolog = new PicCameraDiaolog(mContext, R.style.wdDialog, otherBackupSelectData, mHandler, picCameras, true);
        // Touching outside does not dismiss the dialog; it must be closed from its own controls.
        mPicCameraDiaolog.setCanceledOnTouchOutside(false);
        mPicCameraDiaolog.show();

        Map<String, String> map = new HashMap<>();
        map.put("备份相册类型", "其他");
        UMengEventUtil.onBackupModulEvent(getContext(), map);
    }

    @Override
    public void selectAll() {
        if (otherBackupData.size() == 0){
            return;
        }

        // The mode comes from the button's current text. If it reads unselect-all, this press
        // clears every choice; otherwise it selects every file.
        boolean isUnSelectAll = mSelectAll.getText().equals(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));

        otherBackupSelectData.clear();
        if (isUnSelectAll){ // 取消全部选择
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + 0 + ")");
            mStartBackup.setEnabled(false);
        }else{  // 全选
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + otherBackupData.size() + ")");
            otherBackupSelectData.addAll(otherBackupData);
            mStartBackup.setEnabled(true);
        }

        // The adapter and getSelectData read these per-node flags, so they are set to match the
        // list built above.
        for (FileNode fileNode : otherBackupData) {
            fileNode.setFileIsSelected(!isUnSelectAll);
        }
        backupClassifyAdapter.notifyDataSetChanged();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the fragment, so the
     * worker's message is handled there.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0){
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                LinkedHashMap<String, LinkedList<SortFile>> groups = (LinkedHashMap<String, LinkedList<SortFile>>) msg.obj;
                // Every completed grouping builds a new adapter. selectAll later calls
                // notifyDataSetChanged on this field.
                backupClassifyAdapter = new BackupClassifyAdapter(mContext, SortFileUtil.sortAbleFileArray, mGirdView, mHandler, groups);
                mGirdView.setAdapter(backupClassifyAdapter);
            }
        }
    };
}
