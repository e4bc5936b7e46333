/*
 * Lets the user back up the files that DataSourceManager returns for the 视频 category key, grouped
 * by day in a grid. A worker thread builds the day map and posts it to handler, which closes the
 * progress spinner and installs a new BackupClassifyAdapter. Selection state is kept on each
 * FileNode, and getSelectData and selectAll recompute cameraVideoSelectData, the Backup(n) button
 * and the select-all label from it. startAdd2CameraList passes the selection to PicCameraDiaolog
 * and logs 视频 as the analytics value.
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
 * 类功能：备份视频文件
 */

public class BackupCameraVideoDataFragment extends BaseClassifyFragment {

    private List<FileNode> cameraVideoBackupData;
    private List<FileNode> cameraVideoSelectData = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化数据源，填充数据
     */
    @Override
    public void initData() {
        // Re-read on every call, so the grid reflects the current data source rather than an
        // earlier snapshot.
        cameraVideoBackupData = DataSourceManager.getInstance().getClassifyData("视频");
        // No videos means no spinner, no worker thread and no adapter, and selectAll also returns
        // early on this empty list.
        if (cameraVideoBackupData.size() == 0) {
            return;
        }
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        new Thread() {
            @Override
            public void run() {
                LinkedHashMap<String, LinkedList<SortFile>> sortChildFileMap = SortFileUtil.selectDay(cameraVideoBackupData);
                // what 0 is the only code handler acts on; the grouped map rides in obj to the
                // handler's thread.
                Message msg = Message.obtain();
                msg.obj = sortChildFileMap;
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                // The spinner is closed before the adapter is built, so it is dismissed as soon as
                // the grouped data arrives.
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                LinkedHashMap<String, LinkedList<SortFile>> sortChildFileMap = (LinkedHashMap<String, LinkedList<SortFile>>) msg.obj;
                backupClassifyAdapter = new BackupClassifyAdapter(mContext, SortFileUtil.sortAbleFileArray, mGirdView, mHandler, sortChildFileMap);
                mGirdView.setAdapter(backupClassifyAdapter);
            }
        }
    };

    @Override
    public void getSelectData() {
        // Rebuilt from scratch from each node's flag. Example: 3 videos with all 3 flagged give
        // Backup(3) and the label Unselect All; 1 of 3 flagged gives Backup(1) and the label
        // Select All.
        cameraVideoSelectData.clear();
        for (FileNode fileNode : cameraVideoBackupData) {
            if (fileNode.isFileIsSelected()) {
                cameraVideoSelectData.add(fileNode);
            }
        }
        mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + cameraVideoSelectData.size() + ")");
        if (cameraVideoSelectData.size() == cameraVideoBackupData.size()) {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
        } else {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
        }
        if (cameraVideoSelectData.size() == 0) {
            mStartBackup.setEnabled(false);
        } else {
            mStartBackup.setEnabled(true);
        }
    }

    private PicCameraDiaolog mPicCameraDiaolog;

    @Override
    public void startAdd2CameraList() {
        // An empty selection opens no dialog and logs no event.
        if (cameraVideoSelectData.size() == 0) {
            return;
        }
        //开始相当操作
        mPicCameraDiaolog = new PicCameraDiaolog(mContext, R.style.wdDialog, cameraVideoSelectData, mHandler, picCameras, true);
        // Outside touches are ignored, so the dialog stays open until it closes itself.
        mPicCameraDiaolog.setCanceledOnTouchOutside(false);
        mPicCameraDiaolog.show();
        // 事件统计
        Map<String, String> mEventMap = new HashMap<>();
        mEventMap.put("备份相册类型", "视频");
        UMengEventUtil.onBackupModulEvent(getContext(), mEventMap);
    }

    @Override
    public void selectAll() {
        if (cameraVideoBackupData.size() == 0) {
            return;
        }
        CharSequence mString = mSelectAll.getText();
        String mString1 = Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext);
        // If the label shows Unselect All, everything is selected now, so this call clears it all;
        // otherwise it selects every video.
        boolean mIsSelectAll = mString.equals(mString1);
        cameraVideoSelectData.clear();
        if (mIsSelectAll) {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(0)");
            mStartBackup.setEnabled(false);
        } else {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + cameraVideoBackupData.size() + ")");
            cameraVideoSelectData.addAll(cameraVideoBackupData);
            mStartBackup.setEnabled(true);
        }
        for (FileNode fileNode : cameraVideoBackupData) {
            // Writes the new state onto every node, so the adapter refresh and any later
            // getSelectData see the same selection.
            fileNode.setFileIsSelected(!mIsSelectAll);
        }
        backupClassifyAdapter.notifyDataSetChanged();
    }

}
