/*
 * Renames an album folder on the device over WebDAV in two steps. renameCameraList checks the
 * typed name and builds the target path, then sends a depth-0 PROPFIND for it. A successful
 * PROPFIND means the name is taken. A PROPFIND error sends a MOVE from the old path to the new
 * one. A successful MOVE updates fileNode, rewrites the paths of every node in fileNodes under the
 * new folder, and sends message 0 with postion to the caller. The local handler then shows a toast
 * and, on success or failure, dismisses. Every message to it hides the progress overlay.
 */
package com.SelvoTro.newphonebackup.dialog;

import com.wd.jniwlanconst.CommandSendID;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.List;

/**
 * 重命名文件夹对话框
 */
public class RenameCameraListDialog extends Dialog implements View.OnClickListener, TextWatcher,IRecallHandle {

    private Context mContext;
    private BaseButtonDialog mBtnOkOrCancel;
    private TextView mCreatTitle;
    private EditText mEditCameraName;

    /**
     * The folder being renamed; it is updated in place after a successful MOVE.
     */
    private FileNode fileNode;
    /**
     * The folder's child nodes, whose paths are rebuilt under the new folder name.
     */
    private List<FileNode> fileNodes;

    private Handler mHandler;
    /**
     * Returned to the caller as message.obj so that it can refresh that row.
     */
    private int postion;
    /**
     * Set when OK is pressed and read again by the MOVE success callback.
     */
    private String cameraName;// 输入的文件名

    /**
     * The device address is read in the constructor and used to build the children's HTTP URLs.
     */
    protected String mDeviceIp;
    protected int mDevicePort;

    /**
     * The encoded target path, built in renameCameraList and used by both sendRenameFile and the
     * MOVE callback.
     */
    private String newFilePath;//文件的新路径

    /**
     * Message codes for the local handler: name already exists, rename succeeded, rename failed.
     */
    public static final int CAMERA_LIST_EXIST = 0;
    public static final int RENAME_CAMERA_LIST_SUCC = 1;
    public static final int RENAME_CAMERA_LIST_ERR = 2;

    private TextView mDesc;



    /**
     * Callback results are posted here so that the toasts and dismiss run on this handler's
     * thread. Every message, known or not, also hides the center progress dialog.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what){
                case CAMERA_LIST_EXIST:
                    showToast(Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist,mContext));
                    break;
                case RENAME_CAMERA_LIST_SUCC:
                    showToast(Strings.getString(R.string.Explorer_MSG_Rename_Folder_Success,mContext));
                    dismiss();
                    break;
                case RENAME_CAMERA_LIST_ERR:
                    showToast(Strings.getString(R.string.Explorer_MSG_Rename_Folder_fail,mContext));
                    dismiss();
                    break;

                default:
                    break;
            }
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        }
    };

    public RenameCameraListDialog(Context context) {
        super(context);
    }

    public RenameCameraListDialog(Context context, int theme, FileNode fileNode, Handler mHandler, int postion, List<FileNode> fileNodes) {
        super(context, theme);
        this.mContext = context;
        this.fileNode = fileNode;
        this.mHandler = mHandler;
        this.postion = postion;
        this.fileNodes = fileNodes;
        mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rename_camera_list);
        initView();
        initListener();
    }

    private void initView() {
        mCreatTitle = (TextView) findViewById(R.id.creat_music_dialog_title);
        mEditCameraName= (EditText) findViewById(R.id.creat_music_dialog_edit);
        mDesc = (TextView) findViewById(R.id.renamefile_label_limit_length);
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.creat_group_button);
        mCreatTitle.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Rename,mContext));
        // The current name is filled in and fully selected, so typing replaces it.
        mEditCameraName.setText(fileNode.getFileName());
        mEditCameraName.setSelection(0, fileNode.getFileName().length());
        // OK starts disabled and is turned on only by onTextChanged.
        mBtnOkOrCancel.setBtnOkValid(false);
        // The hint lists the characters that renameCameraList rejects.
        String desc = Strings.getString(R.string.Explorer_Label_limit_length,mContext)+" \\ / : * ? \"< > |";
        mDesc.setText(desc);
        UtilTools.showKeyboard(mEditCameraName);
    }



    private void initListener() {
        mEditCameraName.addTextChangedListener(this);
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    private void renameCameraList() {
        cameraName = mEditCameraName.getText().toString();
        // A name starting with a dot is rejected, and the progress overlay that onClick showed is
        // hidden again.
        if(cameraName.startsWith(".")){
            showToast(Strings.getString(R.string.Explorer_MSG_FileName_Format_Error,mContext));
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
            return;
        }
        // Any of the characters \ / : * " < > | ? rejects the name; for example, "a/b" shows the
        // limit message.
        if(cameraName.contains("\\")||cameraName.contains("/")||cameraName.contains(":")
                ||cameraName.contains("*")||cameraName.contains("\"")||cameraName.contains("<")
                ||cameraName.contains(">")||cameraName.contains("|")||cameraName.contains("?")){
            showToast(Strings.getString(R.string.Explorer_Label_limit_length, mContext) + " \\ / : * ? \"< > |");
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
            return;
        }

            String filePath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFilePath());
            // Keeps the decoded path up to the last occurrence of the old name and appends the new
            // one. For example, ".../Photos/Trip" with the name "Trip" renamed to "Beach" gives
            // ".../Photos/Beach".
            newFilePath = filePath.substring(0, filePath.lastIndexOf(fileNode.getFileName())) + cameraName;
            // The path is decoded and then URL-encoded again, the same way as the old path in
            // sendRenameFile.
            newFilePath = UtilTools.getUTF8CodeInfoFromURL(newFilePath);
            newFilePath = UtilTools.getURLCodeInfoFromUTF8(newFilePath);
            // 先查询新路径是否已存在，查询失败时再执行重命名
            sendPropFileCommand(newFilePath);


    }



    private void sendPropFileCommand( String path) {
        // PROPFIND is sent to the new path; depth 0 asks about that resource alone, not what it
        // contains.
        PropFindFile fileList = new PropFindFile(path,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        fileList.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST,11,fileList);
    }

    /**
     * 给文件夹重命名
     */
    private void sendRenameFile() {
        // The old path is normalised with the same decode-then-encode steps as the new path.
        String oldPath =  UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFilePath()));
        MoveFile moveFile = new MoveFile(oldPath,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // The save path is the MOVE destination, i.e. the renamed folder.
        moveFile.setSavePath(newFilePath);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE,0, moveFile);
    }
    private void showToast(String strings) {
        UtilTools.showToast(mContext, strings);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==mBtnOkOrCancel.getBaseDialogCancelbtn()){
            dismiss();
        }else if(v.getId()==mBtnOkOrCancel.getBaseDialogOKbtn()){
            // The overlay is shown before validation; every early return in renameCameraList, and
            // every local handler message, hides it again.
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            renameCameraList();

        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // OK is enabled only when the text differs from the current name, is at most 200
        // characters, and is not blank. "Trip" left unchanged or "   " both keep OK disabled.
        boolean isOkValid = !s.toString().equals(fileNode.getFileName())
                && s.length() <= 200 && !s.toString().trim().equals("");
        mBtnOkOrCancel.setBtnOkValid(isOkValid);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        switch (taskSend.getTaskSendInfo().getTaskTypeID()){
            // PROPFIND succeeding means something already exists at the new path, so the rename
            // stops and the dialog stays open.
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                handler.sendEmptyMessage(CAMERA_LIST_EXIST);
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE:
                fileNode.setFileName(cameraName);

                String oldPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
                // The device path keeps the old parent, up to and including the last slash, and
                // adds the new name: "/Photos/Trip" becomes "/Photos/Beach".
                String dirDevicePath = oldPath.substring(0,oldPath.lastIndexOf("/")+1)+cameraName;
                fileNode.setFileDevPath(dirDevicePath);
                String fileHttpPath = UtilTools.getUTF8CodeInfoFromURL(newFilePath);
                fileNode.setFilePath(fileHttpPath);

                for (FileNode cameraNode : fileNodes) {
                    String fileName = cameraNode.getFileName();
                    String fileDevPath = dirDevicePath+"/"+fileName;
                    String filePath = "http://"+mDeviceIp+":"+mDevicePort+dirDevicePath+"/"+fileName;
                    cameraNode.setFilePath(filePath);
                    cameraNode.setFileDevPath(fileDevPath);
                }
                // The caller receives what 0 with the list position in obj before the success
                // toast is queued.
                Message message = Message.obtain();
                message.what = 0;
                message.obj = postion;
                mHandler.sendMessage(message);
                handler.sendEmptyMessage(RENAME_CAMERA_LIST_SUCC);
                break;
        }
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
        // An exception on either command is reported as a failed rename, and the dialog is
        // dismissed.
        switch (taskSend.getTaskSendInfo().getTaskTypeID()){
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
            case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE:
                handler.sendEmptyMessage(RENAME_CAMERA_LIST_ERR);
                break;
        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        switch (taskSend.getTaskSendInfo().getTaskTypeID()){
            // Any PROPFIND error is taken to mean the new path is free, so the MOVE is sent.
            case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
                sendRenameFile();
                break;
            case CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE:
                handler.sendEmptyMessage(RENAME_CAMERA_LIST_ERR);
                break;

        }
    }
}
