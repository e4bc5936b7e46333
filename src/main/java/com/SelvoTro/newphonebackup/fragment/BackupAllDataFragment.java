/*
 * Lists every not-yet-backed-up file, grouped by day, and lets the user pick files to back up.
 * initData fetches the list, groups it on a worker thread and passes the map to a Handler, which
 * hides the progress spinner and builds the grid adapter on the Handler's thread. getSelectData
 * and selectAll keep noBackupSelectData, the Backup(n) button and the select-all label in step
 * with each FileNode's selected flag. startAdd2CameraList then hands the selection to a
 * PicCameraDiaolog and logs an analytics event.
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
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 类功能：所有文件
 */

public class BackupAllDataFragment extends BaseClassifyFragment {

    /**
     * Replaced on each initData call; the selected flags live on these FileNode objects, and the
     * selection list is derived from them.
     */
    private List<FileNode> noBackupData;

    private List<FileNode> noBackupSelectData = new ArrayList<>();//未备份选择数据

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setUserVisibleHint()");
    }

    @Override
    public void initData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initData()");
        //考虑到数据变化，每次都去获取一次数据
        noBackupData = DataSourceManager.getInstance().getNoBackupData();
        // With no files, no spinner is shown and no adapter is built, so the grid keeps whatever
        // adapter it already had.
        if (noBackupData.size() == 0) {
            return;
        }
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        new Thread() {
            @Override
            public void run() {
                //将数据根据时间进行分类
                LinkedHashMap<String, LinkedList<SortFile>> sortChildFileMap = SortFileUtil.selectDay(noBackupData);
                // The map is sent back through handler so that the adapter and grid are set up on
                // the thread that created the Handler, not on this worker thread.
                Message msg = Message.obtain();
                msg.obj = sortChildFileMap;
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * dispatchMessage is overridden, so each message lands here directly, and only what == 0 is
     * acted on.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "handler dispatchMessage() msgWhat = " + msg.what);
            if (msg.what == 0) {
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                LinkedHashMap<String, LinkedList<SortFile>> sortChildFileMap = (LinkedHashMap<String, LinkedList<SortFile>>) msg.obj;
                backupClassifyAdapter = new BackupClassifyAdapter(mContext, SortFileUtil.sortAbleFileArray, mGirdView, mHandler, sortChildFileMap);
                mGirdView.setAdapter(backupClassifyAdapter);
            }
        }
    };

    @Override
    public void getSelectData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getSelectData()");
        // Rebuilt from each node's flag rather than updated step by step. Example: with 5 files
        // and 3 flagged, the button reads Backup(3), the label reads Select All and the button is
        // enabled; with 5 of 5 flagged, the label switches to Unselect All.
        noBackupSelectData.clear();
        for (FileNode fileNode : noBackupData) {
            if (fileNode.isFileIsSelected()) {
                noBackupSelectData.add(fileNode);
            }
        }
        mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + noBackupSelectData.size() + ")");
        if (noBackupData.size() == noBackupSelectData.size()) {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
        } else {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
        }
        if (noBackupSelectData.size() == 0) {
            mStartBackup.setEnabled(false);
        } else {
            mStartBackup.setEnabled(true);
        }
    }
    private PicCameraDiaolog mPicCameraDiaolog;

    @Override
    public void startAdd2CameraList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startAdd2CameraList()");
        // Relies on getSelectData or selectAll having filled the list; with nothing selected, no
        // dialog opens and no event is logged.
        if (noBackupSelectData.size() == 0) {
            return;
        }
        //开始相当操作
        mPicCameraDiaolog = new PicCameraDiaolog(mContext, R.style.wdDialog, noBackupSelectData, mHandler, picCameras, true);
        mPicCameraDiaolog.setCanceledOnTouchOutside(false);
        mPicCameraDiaolog.show();
        // 事件统计
        Map<String, String> mEventMap = new HashMap<>();
        mEventMap.put("备份相册类型", "所有");
        UMengEventUtil.onBackupModulEvent(getContext(), mEventMap);
    }
    @Override
    public void selectAll() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "selectAll()");
        if (noBackupData.size() == 0) {
            return;
        }
        // The current label sets the direction: if it reads Unselect All, everything is
        // deselected; otherwise everything is selected. Example: 4 files under Select All become 4
        // selected, the button reads Backup(4) and the label flips to Unselect All.
        CharSequence mString = mSelectAll.getText();
        String mString1 = Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext);
        boolean mIsSelectAll = mString.equals(mString1);
        noBackupSelectData.clear();
        if (mIsSelectAll) {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(0)");
            mStartBackup.setEnabled(false);
        } else {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + noBackupData.size() + ")");
            noBackupSelectData.addAll(noBackupData);
            mStartBackup.setEnabled(true);
        }
        // Sets every node's flag to the new state, so the flags agree with noBackupSelectData
        // before the grid is refreshed.
        for (FileNode fileNode : noBackupData) {
            fileNode.setFileIsSelected(!mIsSelectAll);
        }
        backupClassifyAdapter.notifyDataSetChanged();
    }

}
