/*
 * Asks the user to confirm cancelling a backup, reusing the music-group layout with its text field
 * hidden so that only a title and an OK/Cancel bar show. Cancel only closes the dialog. OK shows
 * the central progress indicator, asks the shared transfer manager to cancel the upload task, and
 * then closes.
 */
package com.SelvoTro.newphonebackup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class CancelBackupDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context mContext;
	private BaseButtonDialog mBtnOkOrCancel;
	private TextView mCreatTitle;
	private EditText mEditGroupName;

	public CancelBackupDialog(Context context) {
		super(context);

	}

	/**
	 * Only this constructor stores the context, which initView needs to look up the localised
	 * title.
	 */
	public CancelBackupDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;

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

		mEditGroupName = (EditText) findViewById(R.id.creat_music_dialog_edit);
		mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.creat_group_button);

		// The layout's edit field is hidden because confirming needs no input.
		mEditGroupName.setVisibility(View.GONE);
		mCreatTitle.setText(Strings.getString(
				R.string.Backup_Label_Cancel_Backup, mContext));

	}

	private void initListener() {

		mBtnOkOrCancel.setBtnOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {

			dismiss();

		} else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
			// The progress indicator is turned on before the cancel call, and this dialog does not
			// turn it off.
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
			BackupTransferManager.getInstance().cancelUploadTask();
			dismiss();

		}
	}
}
