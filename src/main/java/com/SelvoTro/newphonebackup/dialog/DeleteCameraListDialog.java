/*
 * Confirms and performs the deletion of one photo folder on the device over WebDAV, then tells the
 * caller which folder and list position were removed. OK closes the dialog, shows the progress
 * indicator and sends the delete. The three callbacks turn the result into a success or error code
 * on the inner handler, which shows a toast and hides the progress indicator. On success only, the
 * handler also forwards the folder node and its position to the caller's handler.
 */
package com.SelvoTro.newphonebackup.dialog;

import com.wd.jniwlanconst.CommandSendID;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class DeleteCameraListDialog extends Dialog implements
		android.view.View.OnClickListener, IRecallHandle {

	public static final int DELETE_CAMERA_LIST_SUCC = 1;
	public static final int DELETE_CAMERA_LIST_ERR = 2;
	private Context mContext;
	private FileNode fileNode;
	private BaseButtonDialog mBtnOkOrCancel;
	private TextView mCreatTitle;
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	private LinearLayout inputEdtLayout;
	private Handler mHandler;
	/**
	 * Position of the folder in the caller's list, returned unchanged as arg1 on success.
	 */
	private int postion;

	public DeleteCameraListDialog(Context context) {
		super(context);

	}

	public DeleteCameraListDialog(Context context, int theme,FileNode fileNode,Handler mHandler,int postion) {
		super(context, theme);
		this.mContext = context;
		this.fileNode=fileNode;
		this.mHandler=mHandler;
		this.postion=postion;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creat_music_group);
		getWindow();
		initView();

		initListener();
	}

	private void initView() {

		mCreatTitle = (TextView) findViewById(R.id.creat_music_dialog_title);
		// The shared layout's input row is hidden because deletion needs only a yes or no.
		inputEdtLayout = (LinearLayout) findViewById(R.id.ll_input_crete_content);
		mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.creat_group_button);
		inputEdtLayout.setVisibility(View.GONE);
		// Every occurrence of the literal text "name" in the localised title is replaced by the
		// folder's name. For example, a folder "Trip" turns "Delete name?" into "Delete Trip?".
		mCreatTitle.setText(Strings.getString(
				R.string.PhotoBackup_Delete_Camera_List, mContext)
				.replace("name", fileNode.getFileName()));

	}

	private void initListener() {

		mBtnOkOrCancel.setBtnOnClickListener(this);

	}

	private void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {

			dismiss();

		} else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
			deleteCameraList();
		}
	}

	private void deleteCameraList() {
		// The dialog closes before the request goes out, so the result appears as a toast over the
		// screen underneath.
		this.dismiss();
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		// Decoding and then re-encoding leaves the stored path URL-encoded whether the node held
		// it encoded or raw.
		String path = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFilePath());
		String  paths = UtilTools.getURLCodeInfoFromUTF8(path);
		wifiDJniDaoImpl.deleteFile(paths, this);
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {

		int taskTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskTypeId) {

		case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
			handler.sendEmptyMessage(DELETE_CAMERA_LIST_SUCC);
			break;

		}

	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int taskTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskTypeId) {

		// Error and exception callbacks post the same failure code.
		case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
			handler.sendEmptyMessage(DELETE_CAMERA_LIST_ERR);
			break;

		}
	}

	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		int taskTypeId = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskTypeId) {

		case CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE:
			handler.sendEmptyMessage(DELETE_CAMERA_LIST_ERR);
			break;

		}
	}
	
	/**
	 * Callbacks post codes here, so the toasts and the progress change run on the thread that
	 * created this handler.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {

			case DELETE_CAMERA_LIST_SUCC:
				UtilTools.showToast(
						mContext,
						Strings.getString(
								R.string.Explorer_MSG_Delete_Successfully, mContext));
				sendSuccMes();
				break;

			case DELETE_CAMERA_LIST_ERR:
				UtilTools.showToast(mContext, Strings.getString(
						R.string.Explorer_MSG_Delete_Fail, mContext));
				break;

			}
			// This sits after the switch so that the progress indicator is hidden on success and
			// on failure alike.
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(
					false);
		};
	};
	
	private void sendSuccMes(){
		// what reuses DELETE_CAMERA_LIST_SUCC (1), obj carries the removed node and arg1 carries
		// its list position.
		Message msg=Message.obtain();
		msg.what=DELETE_CAMERA_LIST_SUCC;
		msg.obj=fileNode;
		msg.arg1=postion;
		mHandler.sendMessage(msg);
	}
}
