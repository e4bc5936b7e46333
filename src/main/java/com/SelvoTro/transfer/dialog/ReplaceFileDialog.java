/*
 * Activity shown when a copied file already exists at the destination, letting the user override,
 * override all, save a copy, skip or skip all. The task and a folder flag arrive in the launching
 * Intent. For a folder conflict, each button only reports a code to the static iCallBack: 1
 * override, 2 override all, 5 save copy, 3 skip, 4 skip all. Otherwise each button drives the
 * current transfer handle from the shared parser handle. Every choice runs on a new thread, and
 * the activity finishes right after the click.
 */
package com.SelvoTro.transfer.dialog;

import com.wd.jniwlanconst.CommandSendID;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.valsadex.coodisk.R;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class ReplaceFileDialog extends Activity implements View.OnClickListener,IRecallHandle{
	private String strFileName="";
	private String strFileSrc="";
	private String strFileDes="";
	private TransferFileParserHandle handle;
	private CopyTaskInfoBean copyTask;
	private boolean isFromFolder=false;
	/**
	 * Static, so it is shared by every instance and must be set through setCallBack before a
	 * folder conflict is shown; while it is null, folder choices are dropped.
	 */
	public static ICopyTaskTransferDelegate iCallBack;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.replacedialog);
		// Touches outside do not close the activity and onKeyDown swallows Back, so the user has
		// to pick one of the buttons.
		this.setFinishOnTouchOutside(false);
		getReplaceFileName();
		iniChildValue();
	}
	
	
	
	private void getReplaceFileName()
	{
		Intent rData = getIntent();
		// The launcher must put the task under "copytast"; without it copyTask is null and the
		// next calls throw.
		copyTask=(CopyTaskInfoBean) rData.getSerializableExtra("copytast");
		isFromFolder=rData.getBooleanExtra("isfromfolder", false);
		strFileSrc=copyTask.getFileFolder();
		// Only the last path segment is kept for display, e.g. "/share/photos" becomes "photos",
		// before it goes through UtilTools.getUTF8CodeInfoFromURL.
		if(strFileSrc.contains("/"))
			strFileSrc=strFileSrc.substring(strFileSrc.lastIndexOf("/")+1);
		strFileSrc=UtilTools.getUTF8CodeInfoFromURL(strFileSrc);
		strFileDes=copyTask.getSaveFolder();
		if(strFileDes.contains("/"))
			strFileDes=strFileDes.substring(strFileDes.lastIndexOf("/")+1);
		strFileDes=UtilTools.getUTF8CodeInfoFromURL(strFileDes);
		strFileName=copyTask.getFileName();
		strFileName=UtilTools.getUTF8CodeInfoFromURL(strFileName);
	}
	
	private void iniChildValue()
	{	
		TextView filetv=(TextView) findViewById(R.id.filename);
		TextView replacemessage=(TextView) findViewById(R.id.replace_msg);
		
		filetv.setText(Strings.getString(R.string.Transfer_Label_Transfer_isReplace_File, this)+strFileName);
		replacemessage.setText(Strings.getString(R.string.Transfer_Label_Transfer_is_from,this)+" "+ strFileSrc+" "+Strings.getString(R.string.Transfer_Label_Transfer_Stick_to,this)+ strFileDes+"?");
		Button btnoverride, btnoverride_all, btnskip, btnskip_all, btnSaveCopy;
		btnoverride = (Button) findViewById(R.id.btn_override);
		btnoverride_all = (Button) findViewById(R.id.btn_override_all);
		btnSaveCopy = (Button) findViewById(R.id.btn_save_copy);
		btnskip = (Button) findViewById(R.id.btn_skip);
		btnskip_all = (Button) findViewById(R.id.btn_skip_all);

		
		btnoverride.setOnClickListener(this);
		btnoverride_all.setOnClickListener(this);
		btnskip.setOnClickListener(this);
		btnskip_all.setOnClickListener(this);
		btnSaveCopy.setOnClickListener(this);

		btnoverride.setText(Strings.getString(R.string.Transfer_File_Operation_Override,this));
		btnoverride_all.setText(Strings.getString(R.string.Transfer_File_Operation_OverrideAll,this));
		btnskip.setText(Strings.getString(R.string.Transfer_File_Operation_Skip,this));
		btnskip_all.setText(Strings.getString(R.string.Transfer_File_Operation_SkipAll,this));
		// handlerIsNull checks both this handle and its current transfer handle before the
		// non-folder paths use them.
		handle=TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_override:
			// Each button's work runs on a new thread, so iCallBack and the transfer-handle
			// methods are called off the UI thread.
			new Thread() {
				public void run() {
					super.run();
					if(isFromFolder)
					{
						if(iCallBack!=null){
						iCallBack.finishChooiceReplaceResult(1);
						}
					}else
					{
						// When the save folder differs from the source folder, the existing
						// destination file is deleted first and the capacity check runs later from
						// the delete callbacks; in the same folder it goes straight to the
						// capacity check.
						if(copyTask==null || !copyTask.getSaveFolder().equals(copyTask.getFileFolder()))
						{ 
							sendDeleteSrc();		
							return;
						}
						if(!handlerIsNull())
						{
							handle.getCurTransferHandle().judgeDestCapacityIsEnough();
						}
					}	
				};
			}.start();
			break;
		case R.id.btn_override_all:
			new Thread() {
				public void run() {
					super.run();
					if(isFromFolder)
					{
						if(iCallBack!=null){
							iCallBack.finishChooiceReplaceResult(2);
						}
					}else
					{
						if(handlerIsNull())
						return;
						if(copyTask==null || !copyTask.getSaveFolder().equals(copyTask.getFileFolder()))
						{
							// checkBachReplace gets 3 here and 4 for skip all, then this follows
							// the same delete-then-check path as a single override.
							handle.getCurTransferHandle().checkBachReplace(3);
							sendDeleteSrc();
							return;	
						}
							handle.getCurTransferHandle().checkBachReplace(3);
						  handle.getCurTransferHandle().judgeDestCapacityIsEnough();
					}
				};
			}.start();
			break;
		case R.id.btn_save_copy:
			new Thread() {
				public void run() {
					super.run();
					if(isFromFolder)
					{
						if(iCallBack!=null){
							iCallBack.finishChooiceReplaceResult(5);
						}
					}else
					{
						if(handlerIsNull())
						return;
				// Save copy sets replace type 5 on the current file and restarts the copy check
				// instead of going to the capacity check.
				handle.getCurTransferHandle().saveCopyReplace(5);
						     
						handle.getmCurCoppingTaskFile().setReplaceType(5);
			        	handle.getCurTransferHandle().startCopyTaskCheck();
					}	
			     }
			}.start();
			break;
		case R.id.btn_skip:
			new Thread() {
				public void run() {
					super.run();
					if(isFromFolder)
					{
						if(iCallBack!=null){
							iCallBack.finishChooiceReplaceResult(3);
						}
					}else
					{
						if(handlerIsNull())
							return;
						 // Skip sets replace type 2 on the current file and restarts the copy
						 // check without deleting anything.
						 handle.getmCurCoppingTaskFile().setReplaceType(2);
						 handle.getCurTransferHandle().startCopyTaskCheck();
					}	
				};
			}.start();
			break;
		case R.id.btn_skip_all:
			new Thread() {
				public void run() {
					super.run();
					if(isFromFolder)
					{
						if(iCallBack!=null){
							iCallBack.finishChooiceReplaceResult(4);
						}
					}else
					{
						if(handlerIsNull())
							return;
						handle.getCurTransferHandle().checkBachReplace(4);
						handle.getCurTransferHandle().startCopyTaskCheck();
					}	
				};
			}.start();
			break;
		default:
			break;
		}
		// finish is called right after the thread starts, so that work and any pending delete
		// callback continue after the activity is gone.
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	private void sendDeleteSrc(){
		// The file to delete is the save folder plus "/" plus the save name. It is sent as a
		// WebDAV delete to the registered device's IP and port, with this activity receiving the
		// result.
		String srcurl=copyTask.getSaveFolder()+"/"+copyTask.getSaveName();
		DeleteFile file =new DeleteFile(srcurl,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP() ,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE, 1, file);
	}



	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive rec)  
	{
		// Success and error both go on to the capacity check, and exceptions are routed through
		// error, so a failed delete does not stop the override.
		if(handlerIsNull())
			return;
		handle.getCurTransferHandle().judgeDestCapacityIsEnough();
	}



	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive rec) {
		
	}



	@Override
	public void recallHandleError(TaskSend send, TaskReceive rec) {
		if(handlerIsNull())
			return;
		handle.getCurTransferHandle().judgeDestCapacityIsEnough();
	}



	@Override
	public void recallHandleException(TaskSend send, TaskReceive rec) {
		recallHandleError(send, rec);
	}



	public ICopyTaskTransferDelegate getCallBack() {
		return iCallBack;
	}



	public static void setCallBack(ICopyTaskTransferDelegate callBack) {
		ReplaceFileDialog.iCallBack = callBack;
	}
	
	private boolean handlerIsNull()
	{
		if(handle==null || handle.getCurTransferHandle()==null)
			return true;
		return false;
	}
	

}
