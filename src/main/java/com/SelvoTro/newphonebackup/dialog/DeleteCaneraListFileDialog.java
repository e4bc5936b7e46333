/*
 * A confirmation dialog that deletes the queued photo nodes in deleteDyatas, with
 * TRANSFER_CURRENT_WAY choosing the transport. When it is 1, the nodes are deleted over WebDAV one
 * at a time: each delete callback drops the head of the queue and sends the next delete, and
 * message 3 goes to the caller's handler once the queue is empty. For any other value, a worker
 * thread deletes every node through UStorageDeviceCommandAPI and then sends message 3. Both paths
 * change the caller's deleteDyatas and FileNodes lists in place.
 */
package com.SelvoTro.newphonebackup.dialog;

import com.wd.jniwlanconst.CommandSendID;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.newphonebackup.activity.CameraListDetailActivity;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.coodisk.R;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 删除相册图片弹出框
 */
public class DeleteCaneraListFileDialog extends Dialog implements View.OnClickListener, IRecallHandle {

    /**
     * Copied from FunctionSwitch; the value 1 selects the one-by-one WebDAV path in onClick, and
     * any other value selects the storage path.
     */
    public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY;

    private Context mContext;
    private LinearLayout inputEdtLayout;
    private BaseButtonDialog mBtnOkOrCancel;
    private TextView mCreatTitle;
    private Handler mHandler;
    /**
     * Sends the WebDAV delete commands, with this dialog passed as the IRecallHandle that gets the
     * result.
     */
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
    /**
     * The caller's queue of nodes to delete; the WebDAV path takes nodes from its head until it is
     * empty.
     */
    private LinkedList<FileNode> deleteDyatas;
    /**
     * The caller's displayed list; nodes that are deleted without error are removed from it.
     */
    private ArrayList<FileNode> FileNodes;
    /**
     * The node whose WebDAV delete is in flight, read back by recallHandleSuccess.
     */
    private FileNode fileNode;

    public DeleteCaneraListFileDialog(Context context) {
        super(context);
    }

    public DeleteCaneraListFileDialog(Context context, int theme, Handler mHandler,
                                      LinkedList<FileNode> deleteDyatas, ArrayList<FileNode> FileNodes) {
        super(context, theme);
        this.mContext = context;
        this.mHandler = mHandler;
        this.deleteDyatas = deleteDyatas;
        this.FileNodes = FileNodes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creat_music_group);
        initView();
        initListener();
    }

    private void initView() {
        mCreatTitle = (TextView) findViewById(R.id.creat_music_dialog_title);
        inputEdtLayout = (LinearLayout) findViewById(R.id.ll_input_crete_content);
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.creat_group_button);
        // The shared layout's input row is hidden, because this dialog only asks for confirmation.
        inputEdtLayout.setVisibility(View.GONE);
        // A queue of exactly one node gets the single-file prompt; zero or two or more nodes get
        // the plural prompt.
        if (deleteDyatas.size() == 1) {
            mCreatTitle.setText(Strings.getString(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt, mContext));
        } else {
            mCreatTitle.setText(Strings.getString(R.string.Explorer_MSG_File_Operate_Delete_Files_Prompt, mContext));
        }


    }

    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            dismiss();
        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            // The dialog closes first; isClickAble is cleared and the progress overlay is shown,
            // and neither is reset in this class.
            dismiss();
            CameraListDetailActivity.isClickAble = false;
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            if (TRANSFER_CURRENT_WAY == 1) {
                deleteCameraListPic2WiFiDisk();
            } else {
                deleteCameraListPic2Storage();
            }
            // Records a backup-module analytics event for the delete action.
            Map<String, String> map = new HashMap<String, String>();
            map.put("删除选中相片", "删除选中相片");
            UMengEventUtil.onBackupModulEvent(getContext(), map);

        }
    }

    /**
     * 删除图片--缓存卡
     */
    private void deleteCameraListPic2Storage() {

        // The storage deletes run on a new thread; sendEmptyMessage hands the completion to
        // mHandler's thread.
        new Thread() {
            @Override
            public void run() {

                if (deleteDyatas.size() != 0) {
                    for (FileNode item : deleteDyatas) {
                        // The device path is converted with getUTF8CodeInfoFromURL before it is
                        // passed to deleteFile.
                        String filePath = UtilTools.getUTF8CodeInfoFromURL(item.getFileDevPath());
                        UStorageDeviceCommandAPI.getInstance().deleteFile(filePath, false);
                    }

                }
                // Every queued node is removed from FileNodes whatever deleteFile returned,
                // because that result is not read.
                FileNodes.removeAll(deleteDyatas);
                mHandler.sendEmptyMessage(3);
            }

        }.start();
    }

    /**
     * 删除图片—wifi，逐个删除，每次回调后继续删除下一个
     */
    private void deleteCameraListPic2WiFiDisk() {


        // Each call deletes only the head node, and the callbacks call this method again. For
        // three queued nodes this makes three deleteFile calls, and a fourth call finds the queue
        // empty and sends message 3.
        if (deleteDyatas.size() != 0) {
            // The head is kept in fileNode so that the success callback can remove that same node
            // from FileNodes.
            fileNode = deleteDyatas.getFirst();
            // The HTTP path is decoded and then URL-encoded again before it is sent.
            String fileDevPath = UtilTools.getURLCodeInfoFromUTF8(UtilTools
                    .getUTF8CodeInfoFromURL(fileNode.getFilePath()));
            wifiDJniDaoImpl.deleteFile(fileDevPath, this);
        } else {
            mHandler.sendEmptyMessage(3);
        }

    }

    /**
     * Only the WebDAV delete result is handled: the node leaves the queue, FileNodes and the
     * DataSourceManager temp list, and then the next delete is sent.
     */
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:

                deleteDyatas.removeFirst();
                FileNodes.remove(fileNode);

                //同时从临时列表中删除同名元素
                ArrayList<FileNode> fileNodes = DataSourceManager.getInstance().getFtempFleNodes();
                // Only the first temp node with the same file name is removed; the break ends the
                // loop right after the removal.
                for (FileNode item : fileNodes) {
                    if (fileNode.getFileName().equals(item.getFileName())) {
                        fileNodes.remove(item);
                        break;
                    }
                }

                deleteCameraListPic2WiFiDisk();

                break;
        }
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {


    }

    /**
     * An exception is handled the same way as an error.
     */
    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        recallHandleError(taskSend, taskReceive);
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // On a failed delete the head is dropped but kept in FileNodes, so that file stays in the
        // list, and the chain moves on to the next node.
        switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
            case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
                deleteDyatas.removeFirst();
                deleteCameraListPic2WiFiDisk();

                break;
        }
    }


}
