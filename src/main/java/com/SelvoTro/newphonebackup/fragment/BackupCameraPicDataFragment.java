/*
 * Lets the user back up the files that DataSourceManager returns for the 相册 category key, shown in
 * a grid grouped by day. initData groups the list off the calling thread and posts the map to
 * handler, which builds the adapter and closes the spinner. getSelectData and selectAll derive
 * cameraPicSelectData, the Backup(n) count and the select-all label from the FileNode flags.
 * startAdd2CameraList opens a PicCameraDiaolog on that selection and logs 相册 as the event value.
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
 * 类功能：备份相册文件
 */

public class BackupCameraPicDataFragment extends BaseClassifyFragment {

    private List<FileNode> cameraPicBackupData;
    private List<FileNode> cameraPicSelectData = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initData() {
        // Fetched again on every initData call, so files added or backed up since the last call
        // are picked up.
        cameraPicBackupData = DataSourceManager.getInstance().getClassifyData("相册");
        // An empty category returns before the spinner and the worker thread, so no adapter is
        // created for it.
        if (cameraPicBackupData.size() == 0) {
            return;
        }
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        new Thread() {
            @Override
            public void run() {
                // Grouping by day runs here, off the handler's thread; only the finished map
                // crosses over, in msg.obj.
                LinkedHashMap<String, LinkedList<SortFile>> sortChildFileMap = SortFileUtil.selectDay(cameraPicBackupData);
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
                // Closes the spinner opened in initData, then builds the adapter from the grouped
                // map and attaches it to the grid.
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                LinkedHashMap<String, LinkedList<SortFile>> sortChildFileMap = (LinkedHashMap<String, LinkedList<SortFile>>) msg.obj;
                backupClassifyAdapter = new BackupClassifyAdapter(mContext, SortFileUtil.sortAbleFileArray, mGirdView, mHandler, sortChildFileMap);
                mGirdView.setAdapter(backupClassifyAdapter);
            }
        }
    };

    @Override
    public void getSelectData() {
        // Cleared and refilled from the flags on each call. Example: 6 photos with 2 flagged give
        // Backup(2), the label Select All and an enabled button; 0 flagged disables the button.
        cameraPicSelectData.clear();
        for (FileNode fileNode : cameraPicBackupData) {
            if (fileNode.isFileIsSelected()) {
                cameraPicSelectData.add(fileNode);
            }
        }
        mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + cameraPicSelectData.size() + ")");
        if (cameraPicBackupData.size() == cameraPicSelectData.size()) {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
        } else {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
        }
        if (cameraPicSelectData.size() == 0) {
            mStartBackup.setEnabled(false);
        } else {
            mStartBackup.setEnabled(true);
        }
    }

    private PicCameraDiaolog mPicCameraDiaolog;

    @Override
    public void startAdd2CameraList() {
        // Works only on the list last built by getSelectData or selectAll; an empty selection
        // opens no dialog.
        if (cameraPicSelectData.size() == 0) {
            return;
        }
        //开始相当操作
        mPicCameraDiaolog = new PicCameraDiaolog(mContext, R.style.wdDialog, cameraPicSelectData, mHandler, picCameras, true);
        // Touches outside the dialog do not close it, so it ends only through its own controls.
        mPicCameraDiaolog.setCanceledOnTouchOutside(false);
        mPicCameraDiaolog.show();
        // 事件统计
        Map<String, String> mEventMap = new HashMap<>();
        mEventMap.put("备份相册类型", "相册");
        UMengEventUtil.onBackupModulEvent(getContext(), mEventMap);
    }

    @Override
    public void selectAll() {
        if (cameraPicBackupData.size() == 0) {
            return;
        }
        CharSequence mString = mSelectAll.getText();
        String mString1 = Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext);
        // Comparing the label text with the Unselect All string tells whether everything is
        // currently selected; true means this call deselects all, false means it selects all.
        boolean mIsSelectAll = mString.equals(mString1);
        cameraPicSelectData.clear();
        if (mIsSelectAll) {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(0)");
            mStartBackup.setEnabled(false);
        } else {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(" + cameraPicBackupData.size() + ")");
            cameraPicSelectData.addAll(cameraPicBackupData);
            mStartBackup.setEnabled(true);
        }
        for (FileNode fileNode : cameraPicBackupData) {
            // Each node gets the flipped state, so a later getSelectData rebuilds the same
            // selection this call made.
            fileNode.setFileIsSelected(!mIsSelectAll);
        }
        backupClassifyAdapter.notifyDataSetChanged();
    }

}
