/*
 * Loads one classify category's nodes from DataSourceManager, groups them by day on a worker
 * thread, and shows the result in the base class's grid through a BackupClassifyAdapter built back
 * on the handler's thread. Selection lives in each FileNode's selected flag, and getSelectData
 * rebuilds weiboBackupSelectData from those flags and refreshes the backup button count and the
 * select-all label. startAdd2CameraList reads that rebuilt list, so getSelectData must run after
 * any flag change. The base class calls initData before getSelectData in onViewCreated, so
 * weiboBackupData is set by then.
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

public class BackupWeiboSaveDataFragment extends BaseClassifyFragment {

    private PicCameraDiaolog mPicCameraDiaolog;

    private List<FileNode> weiboBackupData;

    private List<FileNode> weiboBackupSelectData = new ArrayList<>();

    /**
     * Bound to the Looper of the thread that constructs the fragment, so the adapter and grid are
     * touched there rather than on the worker thread from initData.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message message) {
            if (message.what == UPDATA_BACKUP_SELECT_DATA) {
                // Closes the progress dialog opened in initData once the grouped result arrives.
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                LinkedHashMap<String, LinkedList<SortFile>> result = (LinkedHashMap<String, LinkedList<SortFile>>) message.obj;
                // The adapter is created only here, so with an empty category
                // backupClassifyAdapter stays unset; selectAll returns early on empty data before
                // reaching notifyDataSetChanged.
                backupClassifyAdapter = new BackupClassifyAdapter(mContext, SortFileUtil.sortAbleFileArray, mGirdView, mHandler, result);

                mGirdView.setAdapter(backupClassifyAdapter);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initData() {
        weiboBackupData = DataSourceManager.getInstance().getClassifyData("\u5fae\u535a");
        // With no nodes there is no dialog, no thread and no adapter.
        if (weiboBackupData.size() == 0) {
            return;
        }
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        new Thread() {
            @Override
            public void run() {
                // Day grouping runs off the Handler's thread, and the map reaches the handler in
                // the Message's obj field.
                LinkedHashMap<String, LinkedList<SortFile>> result = SortFileUtil.selectDay(weiboBackupData);
                Message message = Message.obtain();
                message.obj = result;
                message.what = UPDATA_BACKUP_SELECT_DATA;
                handler.sendMessage(message);
            }
        }
        .start();
    }

    @Override
    public void getSelectData() {
        // Cleared first so each call rebuilds the list without duplicates.
        weiboBackupSelectData.clear();
        for (FileNode fileNode: weiboBackupData){
            if (fileNode.isFileIsSelected()) {
                weiboBackupSelectData.add(fileNode);
            }
        }
        mStartBackup.setText(Strings.getString(R.string.Backup_Label,mContext)+ "(" + weiboBackupSelectData.size() + ")");
        // Equal sizes mean every node is selected, e.g. 5 of 5 gives "(5)" and the unselect-all
        // label; with no data, 0 equals 0 and the unselect-all label shows too.
        if (weiboBackupData.size() == weiboBackupSelectData.size()) {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All,mContext));
        } else {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All,mContext));
        }
        if (weiboBackupSelectData.size() == 0) {
            mStartBackup.setEnabled(false);
        } else {
            mStartBackup.setEnabled(true);
        }
    }


    @Override
    public void startAdd2CameraList() {
        if (weiboBackupSelectData.size() == 0) {
            return;
        }
        // The dialog gets the current selection, the base mHandler and the device folder list
        // picCameras that the base class fills asynchronously.
        mPicCameraDiaolog = new PicCameraDiaolog(mContext, R.style.wdDialog, weiboBackupSelectData, mHandler, picCameras, true);
        mPicCameraDiaolog.setCanceledOnTouchOutside(false); //点击外边不消失
        mPicCameraDiaolog.show();
        Map<String,String> map = new HashMap<>();
        map.put("备份相册类型","微博");
        UMengEventUtil.onBackupModulEvent(getContext(),map);
    }

    @Override
    public void selectAll() {
        if (weiboBackupData.size() == 0) {
            return;
        }
        // The current label text decides the direction: if it reads unselect-all, everything is
        // cleared, otherwise everything is selected.
        boolean isSelectAll = mSelectAll.getText().equals(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, mContext));
        weiboBackupSelectData.clear();
        if (isSelectAll) {
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All,mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label, mContext) + "(0)");
            mStartBackup.setEnabled(false);
        } else{
            mSelectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All,mContext));
            mStartBackup.setText(Strings.getString(R.string.Backup_Label,mContext)+ "(" + weiboBackupData.size() + ")");
            weiboBackupSelectData.addAll(weiboBackupData);
            mStartBackup.setEnabled(true);
        }

        for (FileNode fileNode: weiboBackupData){
            // Flags are set on every node so that a later getSelectData rebuild matches the list
            // filled above.
            fileNode.setFileIsSelected(isSelectAll ? false : true);
        }
        backupClassifyAdapter.notifyDataSetChanged();
    }
}
