/*
 * Shared base for the backup classify tabs: it inflates a grid layout, borrows the start-backup
 * and select-all views from the hosting PhoneBackupDetailActivity, and sends clicks to abstract
 * hooks that subclasses implement. onViewCreated fixes the order: views, then an asynchronous
 * request for the device folder listing, then the subclass's initData, listeners and a first
 * getSelectData. The listing comes back through the IRecallHandle callbacks and fills picCameras,
 * which gets a create-new-folder entry after a success or an error result. mHandler is the message
 * channel: what 1 finishes the activity and what 0 re-reads the selection.
 */
package com.SelvoTro.newphonebackup.fragment;

import com.wd.jniwlanconst.CommandSendID;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.SelvoTro.newphonebackup.activity.PhoneBackupDetailActivity;
import com.SelvoTro.newphonebackup.adapter.BackupClassifyAdapter;
import com.SelvoTro.sortFile.SortFile;
import com.SelvoTro.stickygridheaders.PullToRefreshView;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseClassifyFragment extends Fragment implements View.OnClickListener, IRecallHandle, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * SET_ADAPTER_TO_SHOW and UPDATA_BACKUP_SELECT_DATA share the value 0, so any what-0 message
     * sent to mHandler is handled as a selection refresh.
     */
    public static final int SET_ADAPTER_TO_SHOW = 0;
    public static final int UPDATA_BACKUP_SELECT_DATA = 0;
    public static final int FINISH_ACTIVITY = 1;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

    //目标文件夹路径
    public String deviceCameraListPath = InitPhoneBackupActivity.uploadDevicePhoneDir;

    /**
     * Filled only by the callbacks below and cleared in initCameraList, so it is empty until the
     * folder request answers.
     */
    public LinkedList<FileNode> picCameras = new LinkedList<>();

    public PullToRefreshView mPullToRefreshView;

    public GridView mGirdView;

    //开始备份
    public TextView mStartBackup;

    //全选操作
    public TextView mSelectAll;

    public PhoneBackupDetailActivity mContext;

    public BackupClassifyAdapter backupClassifyAdapter;

    /**
     * Adapters and dialogs given this handler can post FINISH_ACTIVITY to close the screen or
     * UPDATA_BACKUP_SELECT_DATA to recount the selection.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "mHandler dispatchMessage() msgWhat = " + msg.what);
            switch (msg.what) {
                case FINISH_ACTIVITY:
                    mContext.finish();
                    break;
                case UPDATA_BACKUP_SELECT_DATA:
                    getSelectData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "onCreateView()");
        return inflater.inflate(R.layout.pic_list_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "onViewCreated()");
        // The cast requires the host to be PhoneBackupDetailActivity; any other activity throws
        // ClassCastException here.
        mContext = (PhoneBackupDetailActivity) getActivity();
        // initView runs before initData because the subclass handler sets the adapter on
        // mGirdView, and getSelectData runs last because it writes to the activity's buttons.
        initView(view);
        initCameraList();
        initData();
        initListener();
        getSelectData();
    }

    private void initView(View view) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initView()");
        mGirdView = (GridView) view.findViewById(R.id.list_header);
        // These views belong to the activity, so a later fragment's initListener on the same
        // activity replaces this fragment's click listener on them.
        mStartBackup = mContext.getmStartBackup();
        mSelectAll = mContext.getmSelectAll();
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.swip_reflash);
        // Four columns with 8 dp gaps, converted to pixels for this screen.
        mGirdView.setNumColumns(4);
        mGirdView.setVerticalSpacing(AppSrceenInfo.getInstance().dip2px(getActivity(), 8));
        mGirdView.setHorizontalSpacing(AppSrceenInfo.getInstance().dip2px(getActivity(), 8));
    }

    public void initListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initListener()");
        mStartBackup.setOnClickListener(this);
        mSelectAll.setOnClickListener(this);
        mGirdView.setOnItemClickListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    public abstract void initData();

    public abstract void getSelectData();

    private void initCameraList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "initCameraList()");
        // The path goes through both UtilTools conversions in turn before it is sent.
        deviceCameraListPath = UtilTools.getUTF8CodeInfoFromURL(deviceCameraListPath);
        deviceCameraListPath = UtilTools.getURLCodeInfoFromUTF8(deviceCameraListPath);
        // Cleared before the request so that a repeated call does not stack old entries.
        picCameras.clear();
        // The answer arrives at recallHandleSuccess or recallHandleError on this fragment.
        wifiDJniDaoImpl.sendGetChildFileList(deviceCameraListPath, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // These ids belong to the activity-owned buttons that initListener hooks up.
            case R.id.start_back_phone_data://开始备份
                startAdd2CameraList();
                break;
            case R.id.tv_topBar_multi_select://全选，取消全选
                selectAll();
                break;
            default:
                break;
        }
    }

    public abstract void startAdd2CameraList();

    /**
     * 相册列表Item的click事件
     **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter's sort list directly, and its node's flag is
        // toggled before the grid and counts are refreshed.
        SortFile sortFile = backupClassifyAdapter.getSortFileList().get(position);
        FileNode fileNode = sortFile.getFileNode();
        if (fileNode.isFileIsSelected()){
            fileNode.setFileIsSelected(false);
        } else{
            fileNode.setFileIsSelected(true);
        }
        backupClassifyAdapter.notifyDataSetChanged();
        getSelectData();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Footer pull loads nothing more; it only marks the refresh complete.
        if (mPullToRefreshView != null) {
            mPullToRefreshView.setComplete(true);
            mPullToRefreshView.onRefreshComplete();
        }
    }

    public abstract void selectAll();

    /**
     * Each listed folder becomes a FileNode with decoded name, time and path, followed by one
     * trailing create-new-folder entry.
     */
    private void setCameraList(List<ReceiveWebdavProfindFileInfo> navCameraList) {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "setCameraList() listSize = " + navCameraList.size());
        for (ReceiveWebdavProfindFileInfo receiveWebdavProfindFileInfo : navCameraList) {
            FileNode fileNode = new FileNode();
            String fileName = receiveWebdavProfindFileInfo.getFileName();
            fileName = UtilTools.getUTF8CodeInfoFromURL(fileName);
            String filePath = receiveWebdavProfindFileInfo.getFilePath();
            filePath = UtilTools.getUTF8CodeInfoFromURL(filePath);

            int rootPathIndex;
            // The device type picks the root marker: "/card0/" then "/card1/" for the three listed
            // types, otherwise "/data/"; for example "/dav/card0/DCIM/Camera" becomes
            // "/card0/DCIM/Camera".
            if(Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE ||
                    Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE ||
                    Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {

                rootPathIndex = filePath.indexOf("/card0/");
                if (rootPathIndex < 0) {
                    rootPathIndex = filePath.indexOf("/card1/");
                }
            }else{
                rootPathIndex = filePath.indexOf("/data/");
            }
            // Without a marker the whole decoded path is kept.
            if (rootPathIndex > -1){
                filePath = filePath.substring(rootPathIndex);
            }
            String modifiedTimer = receiveWebdavProfindFileInfo.getFileTime();
            modifiedTimer = UtilTools.getUTF8CodeInfoFromURL(modifiedTimer);

            // The decoded modified time is stored as the create time, and the trimmed path serves
            // as both path and device path.
            fileNode.setFileCreateTime(modifiedTimer);
            fileNode.setFileName(fileName);
            fileNode.setFilePath(filePath);
            fileNode.setFileDevPath(filePath);
            picCameras.addLast(fileNode);
        }
        // This entry has only a name, no path or time, and always ends the list.
        FileNode fileNode = new FileNode();
        fileNode.setFileName(Strings.getString(R.string.PhotoBackup_Creat_NewCameralFolder,mContext));
        picCameras.addLast(fileNode);
    }

    @Override
    public void recallHandleSuccess(TaskSend objSend, TaskReceive objReceive) {
        // Only the folder-list command is handled; other task types are logged and dropped.
        int successTypeID = objSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID) {
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST://相机列表
                List<ReceiveWebdavProfindFileInfo> navCameraList = ((ReceiveWebdavProfindFileList) objReceive.getReceiveData()).getListFolderInfo();
                setCameraList(navCameraList);
                break;
            default:
                break;
        }
    }

    /**
     * Progress and exception results are ignored, so after an exception picCameras gets no
     * create-new-folder entry.
     */
    @Override
    public void recallHandleProcess(TaskSend objSend, TaskReceive objReceive) {

    }

    @Override
    public void recallHandleException(TaskSend objSend, TaskReceive objReceive) {

    }

    @Override
    public void recallHandleError(TaskSend objSend, TaskReceive objReceive) {
        int errorTypeID = objSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "recallHandleError() errorTypeID = " + errorTypeID +
                " errorCode = " + objReceive.getErrorinfo().getErrCode());
        // On error the list, already cleared, still gets the create-new-folder entry, so the
        // dialog has something to show.
        FileNode fileNode = new FileNode();
        fileNode.setFileName(Strings.getString(R.string.PhotoBackup_Creat_NewCameralFolder,mContext));
        picCameras.addLast(fileNode);
    }
}
