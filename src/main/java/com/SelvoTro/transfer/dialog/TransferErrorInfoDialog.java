/*
 * Dialog that explains why one transfer task failed, showing the file name, an error message, a
 * type icon and an OK button that dismisses it. onCreate inflates the layout, finds the views,
 * fills them from the task and then wires the button, in that order because filling needs the
 * views. For a task with error details, the message comes from the detail code, and for a folder
 * the file line names the failing entry. getErrorInfo turns each code into a localized string.
 */
package com.SelvoTro.transfer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;

public class TransferErrorInfoDialog extends Dialog implements View.OnClickListener{

	private Context mContext;
	private CopyTaskInfoBean mCopyTaskInfoBean;
	private TextView mErrorTitle, mDismiss, mErrorFileName, mErrorInfo;
	private ImageView mErrorIcon;
	public TransferErrorInfoDialog(Context context, int theme, CopyTaskInfoBean copyTaskInfoBean) {
		super(context, theme);
		mContext = context;
		mCopyTaskInfoBean = copyTaskInfoBean;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_transfer_error);
		initView();
		initData();
		initListener();
	}
	private void initView(){
		mErrorTitle = (TextView)findViewById(R.id.transfer_error_btn_title);
		mErrorFileName = (TextView)findViewById(R.id.transfer_error_task_filename);
		mErrorInfo = (TextView)findViewById(R.id.transfer_error_info);
		mDismiss = (TextView)findViewById(R.id.transfer_error_btn);
		mErrorIcon = (ImageView) findViewById(R.id.transfer_error_icon);
	}
	private void initData(){
		mDismiss.setText(Strings.getString(R.string.App_Button_OK, mContext));

		String strFileName = UtilTools.getUTF8CodeInfoFromURL(mCopyTaskInfoBean.getFileName());
		mErrorTitle.setText(strFileName);
		mErrorFileName.setText(strFileName);

		// For a folder, the second line names the failing inner file, while the title keeps the
		// folder's own name.
		if (mCopyTaskInfoBean.isFolder() && mCopyTaskInfoBean.getErrorInfo() != null) {//Folder
			strFileName = UtilTools.getUTF8CodeInfoFromURL(mCopyTaskInfoBean.getErrorInfo().getFileName());
			mErrorFileName.setText(strFileName);
		} 
		// The task's own code is shown first and is replaced by the detail code whenever error
		// details exist, whether the task is a folder or not.
		String strErrorText = getErrorInfo(mCopyTaskInfoBean.getErrorCode());
		mErrorInfo.setText(strErrorText);
		if(mCopyTaskInfoBean.getErrorInfo() != null){
			strErrorText = getErrorInfo(mCopyTaskInfoBean.getErrorInfo().getErrrorCode());
			mErrorInfo.setText(strErrorText);
		}

		// Folders keep the folder thumbnail. Files get an icon from the type of strFileName, which
		// is the task's own name, since the inner-file override above applies only to folders.
		int icovalue = R.drawable.ic_explorerview_folderthumb;
		if (!mCopyTaskInfoBean.isFolder()) {
			icovalue = AdapterType.getPicID(AdapterType
					.getFileTypeMarked(UtilTools.getFileTypeWithNoNod(strFileName)));
		}
		mErrorIcon.setImageResource(icovalue);
	}
	/**
	 * Maps codes to text: -1 and 0 mean cancelled, -2, 60 and 61 mean not enough space, -3 is a
	 * source delete error, and 40 and 41 are a photo write failure. Any other code shows the
	 * generic error label followed by the number, e.g. 7 gives the label, three spaces, then 7.
	 */
	private String getErrorInfo(int errorCode){
		String strErrorText = Strings.getString(R.string.Transfer_Label_Transfer_Error, mContext);
		switch (errorCode) {
		case -1:
			strErrorText = Strings.getString(R.string.TransferFailed_Contain_Message_Cancel, mContext);
			break;
		case -2:
			strErrorText = Strings.getString(R.string.TransferFailed_Contain_Message_NotEnough, mContext);
			break;
		case -3:
			strErrorText = Strings.getString(R.string.Transfer_Label_Delete_Srcfile_Error, mContext);
			break;
		case 0:
			strErrorText = Strings.getString(R.string.TransferFailed_Contain_Message_Cancel, mContext);
			break;
		case 40:
		case 41:
			strErrorText = Strings.getString(R.string.TransferFailed_Contain_Message_WritePhotoFailed, mContext);//Write_Photo_Failed
			break;
		case 60:
		case 61:
			strErrorText = Strings.getString(R.string.TransferFailed_Contain_Message_NotEnough, mContext);
			break;
		default:
			strErrorText = Strings.getString(R.string.Transfer_Label_Transfer_Error, mContext) +"   "+errorCode;

			break;
		}
		return strErrorText;
	}
	private void initListener(){
		mDismiss.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transfer_error_btn:
			dismiss();
			break;

		default:
			break;
		}
	}
	
}
