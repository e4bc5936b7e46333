/*
 * Lets the user name a new photo folder on the device and, once the folder exists, starts backing
 * up or moving the selected photos into it. OK checks the name locally and then sends a WebDAV
 * PROPFIND for that path. Success means the folder already exists, while an error leads
 * creatCameraList to send MKCOL. Each network callback only posts a code to the inner handler,
 * which hides the progress indicator and then either shows a toast or registers the new folder,
 * opens the transfer screen and starts the transfer. cameraName and fileNode carry state between
 * these asynchronous steps, so they must be set before each request goes out.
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
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.newContactBackup.a_vcard.android.text.TextUtils;
import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatCameraListDialog extends Dialog implements android.view.View.OnClickListener,IRecallHandle,TextWatcher {

	private Context mContext;
	private BaseButtonDialog mBtnOkOrCancel;
	private TextView mCreatTitle;
	private EditText mEditCameraListName;
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * Parent folder on the device under which the new folder is created; the constructor
	 * normalises its encoding.
	 */
	public String deviceCameraListPath=InitPhoneBackupActivity.uploadDevicePhoneDir;
	private TextView mDesc;
	public static final String FINISH_TRANSFER_ACTIVITY="com.i4seasons.action.FINISH_TRANSFER_ACTIVITY";
	private Handler mHandler;
	private List<FileNode> noBackupSelectData;
	public static final int CREAT_CAMERA_LIST_SUCC = 0;
	public static final int CREAT_CAMERA_LIST_ERR = 1;
	public static final int CAMERA_LIST_EXIST = 2;
	/**
	 * True when backing up into the new folder and false when moving; it picks the analytics event
	 * and decides whether the caller's handler gets message 4.
	 */
	private boolean isUpload;
	public CreatCameraListDialog(Context context) {
		super(context);

	}

	/**
	 * noBackupSelectData is passed unchanged to the transfer manager once the folder exists, and
	 * mHandler is the caller's handler that receives the follow-up messages.
	 */
	public CreatCameraListDialog(Context context,int theme,Handler mHandler,List<FileNode> noBackupSelectData,boolean isUpload) {
		super(context,theme);
		this.mHandler=mHandler;
		this.mContext=context;
		this.noBackupSelectData=noBackupSelectData;
		this.isUpload=isUpload;
		
		// Decoding and then re-encoding leaves the path URL-encoded whether the shared value
		// arrived encoded or raw, which matches the encoded name appended to it later.
		deviceCameraListPath = UtilTools.getUTF8CodeInfoFromURL(deviceCameraListPath);
		deviceCameraListPath =UtilTools.getURLCodeInfoFromUTF8(deviceCameraListPath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rename_camera_list);
		 getWindow();
		initView();

		initListener();
	}

	private void initView() {

		mCreatTitle = (TextView) findViewById(R.id.creat_music_dialog_title);
		mEditCameraListName = (EditText) findViewById(R.id.creat_music_dialog_edit);
		mDesc=(TextView)findViewById(R.id.renamefile_label_limit_length);
		mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.creat_group_button);
        mCreatTitle.setText(Strings.getString(R.string.PhotoBackup_Creat_NewCameralFolder, mContext));
        // OK starts disabled, and only onTextChanged enables it once the field holds usable text.
        mBtnOkOrCancel.setBtnOkValid(false);
        // The hint lists the characters a name may not contain, which are the same ones onClick
        // rejects.
        String lengthStr = Strings.getString(
				R.string.Explorer_Label_limit_length,
				mContext) + " \\ / : * ? \"< > |";
		mDesc.setText(lengthStr);
        UtilTools.showKeyboard(mEditCameraListName);
         
	}

	private void initListener() {
		 mEditCameraListName.addTextChangedListener(this);
		 mBtnOkOrCancel.setBtnOnClickListener(this);

	}

	
	private void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
			
				dismiss();
			
		}else if (v.getId()==mBtnOkOrCancel.getBaseDialogOKbtn()) {
			// The checks run in order: empty, leading dot, then forbidden characters, and each
			// failure shows a toast and leaves the dialog open. For example, "a:b" passes the
			// first two checks and fails the third.
			String  cameraname=mEditCameraListName.getText().toString();
			if(TextUtils.isEmpty(cameraname)){
				Toast.makeText(mContext,Strings.getString(R.string.PhotoBackup_Creat_NewCameralFolder_not_empty,mContext),Toast.LENGTH_SHORT).show();
				return;
			}
			if(cameraname.startsWith(".")){
				showToast(Strings.getString(R.string.Explorer_MSG_FileName_Format_Error, mContext));
       		  return;
			}
			if (!cameraname.contains("\\")&&!cameraname.contains("/")&&!cameraname.contains(":")&&!cameraname.contains("*")&&!cameraname.contains("\"")&&!cameraname.contains("<")&&!cameraname.contains(">")&&!cameraname.contains("|")&&!cameraname.contains("?")) {
				// The name is kept in a field because creatCameraList needs it after the
				// asynchronous PROPFIND returns.
				cameraName=cameraname;
				propFindCameraExist(cameraname);
			} else {
					showToast(Strings.getString(
							R.string.Explorer_Label_limit_length,
							mContext) + " \\ / : * ? \"< > |");
			}

		}
	}
	private String cameraName;
	private FileNode fileNode;
	private void propFindCameraExist(String cameraname){
		// The progress indicator stays on until the handler receives one of the three result
		// codes.
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		String listPath=deviceCameraListPath+"/"+UtilTools.getURLCodeInfoFromUTF8(cameraname);
		PropFindFile propFindFile = new PropFindFile(listPath,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// Depth 0 asks only about the folder itself, not its contents, which is enough to tell
		// whether it exists.
		propFindFile.setDepth(0);
		// The answer comes back through recallHandleSuccess (the folder exists) or
		// recallHandleError (not found, so it gets created).
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST,11,propFindFile );
	}
	
	private void creatCameraList(){
		
		// The name is URL-encoded, as in propFindCameraExist, both in the path passed to MKCOL
		// and in the path the FileNode holds, so a later decode gives the name back.
		String  listPath=deviceCameraListPath+"/"+UtilTools.getURLCodeInfoFromUTF8(cameraName);
		// fileNode must be set before MKCOL is sent, because the handler's success branch
		// registers this node and transfers into it.
		fileNode=new FileNode();
		fileNode.setFileName(cameraName);
		fileNode.setFilePath(listPath);
		
		fileNode.setFileDevPath(listPath);
		String newFolderPathCode =listPath;
		
		wifiDJniDaoImpl.sendMkcolFolderCommand(newFolderPathCode, this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Enables OK for 1 to 200 characters that are not all whitespace. For example, "   " keeps
		// it disabled, and so does a 201-character name. onClick does not re-check the length, so
		// the limit holds only through the button state.
		if (s.length() <= 200 && !s.toString().trim().equals("")) {
			mBtnOkOrCancel.setBtnOkValid(true);
		} else {
			mBtnOkOrCancel.setBtnOkValid(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {// 成功
		// Callbacks only post codes to the handler, so the UI work runs on the thread that built
		// the handler rather than on the callback's thread.
		int taskTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskTypeId) {
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			handler.sendEmptyMessage(CREAT_CAMERA_LIST_SUCC);
			break;
            
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			// A successful PROPFIND means the name is already taken.
			handler.sendEmptyMessage(CAMERA_LIST_EXIST);
			break;
		}

	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {

		int taskTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskTypeId) {
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			handler.sendEmptyMessage(CREAT_CAMERA_LIST_ERR);;
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:// the folder was not found, so create it
			creatCameraList();
			break;
		
		}

	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		// An exception on either request is reported the same way as a failed MKCOL.
		switch (taskSend.getTaskSendInfo().getTaskTypeID()) {
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
		case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
			handler.sendEmptyMessage(CREAT_CAMERA_LIST_ERR);
			break;
		}
	}
	
	/**
	 * dispatchMessage is overridden, so every posted code is handled here directly.
	 */
	private Handler handler=new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case CREAT_CAMERA_LIST_SUCC:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(
						false);
		if(!isUpload){
			// Sent only when moving; what code 4 triggers is decided by the caller's handler.
			mHandler.sendEmptyMessage(4);		
		}
		// Registers the new folder in the shared folder-to-photos map with an empty list, before
		// the transfer screen opens and the transfer into it starts.
		Map<FileNode, List<FileNode>> cameraDirMap=DataSourceManager.getInstance().getCameraListDatas();
		List<FileNode> fileNodes=new ArrayList<FileNode>();
		cameraDirMap.put(fileNode, fileNodes);
		MainFrameHandleInstance.getInstance().showBackupPhoneTransferActivity(mContext);
		BackupTransferManager.getInstance().startBackupTransfer(noBackupSelectData, fileNode, mContext, isUpload);
		if(isUpload){//备份到新建相册
			Map<String, String> map=new HashMap<String, String>();
			map.put("backup_to_newFolder", "备份到新建相册");
			UMengEventUtil.onBackupModulEvent(getContext(),map);
		}else{//移动到新建相册
			Map<String, String> map=new HashMap<String, String>();
			map.put("move_to_newFolder", "移动到新建相册");
			UMengEventUtil.onBackupModulEvent(getContext(),map);
		}
		dismiss();
		// Message 1 reaches the caller in both the backup and the move case, after the dialog has
		// closed.
		mHandler.sendEmptyMessage(1);
		        break;
			case CREAT_CAMERA_LIST_ERR:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(
						false);
				// The dialog stays open on failure, with the typed name still in the field.
				Toast.makeText(mContext, Strings.getString(R.string.PhotoBackup_Creat_NewCameralFolder_err, mContext), Toast.LENGTH_SHORT).show();	
				
				break;
			case CAMERA_LIST_EXIST:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(
				false);
				// As with an error, the dialog stays open, so a different name can be entered.
				showToast(Strings.getString(
						R.string.DLNA_MSG_Add_File_is_Exist, mContext));
				  break;
			
			}
		};
	};
	
}
