/*
 * Confirmation dialog that formats a list of storage items one after another and reports each step
 * to the caller's Handler. Cancel dismisses the dialog and sends what=6. OK dismisses it and
 * starts a background thread that, for each item, sends what=4 with the item, runs formDiskInfo,
 * waits one second and sends what=5 with the return code in obj and the item in arg1, then sends
 * what=3 after the loop.
 */
package com.SelvoTro.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.coodisk.R;

import java.util.List;

public class FormatUStorageDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private Handler handler;
	
	private TextView mTitleTv;
	private TextView mDesTv;
	private BaseButtonDialog mBtns;
	private List<Integer> mStorageFormatSelect;
	public FormatUStorageDialog(Context context) {
		super(context);
	}
	/**
	 * Only this constructor sets the handler and the item list; onClick and the format thread need
	 * both, so the one-argument constructor leaves them null.
	 */
	public FormatUStorageDialog(Context context,int theme,Handler handler,List<Integer> formatUStorageList) {
		super(context, theme);
		this.context = context;
		this.handler = handler;
		this.mStorageFormatSelect = formatUStorageList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_format_ustorage);
		
		initViiew();
		initClickListener();
	}
	private void initViiew() {
		mTitleTv = (TextView) findViewById(R.id.formaat_ustorage_title);
		mDesTv = (TextView) findViewById(R.id.formaat_ustorage_describe);
		mBtns = (BaseButtonDialog) findViewById(R.id.formaat_ustorage_button);
		mTitleTv.setText(Strings.getString(R.string.Settings_Label_Formatting, context));
		mDesTv.setText(Strings.getString(R.string.Settings_Label_Formatting_Title, context));
	}
	
	private void initClickListener() {
		mBtns.setBtnOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == mBtns.getBaseDialogCancelbtn()){
			this.dismiss();
			handler.sendEmptyMessage(6);
		}else if(v.getId() == mBtns.getBaseDialogOKbtn()){
			btnOkHandler2FormatUStorage();
		}
	}
	
	private void btnOkHandler2FormatUStorage()
	{
		dismiss();
		new Thread(){
			public void run() {
				for (Integer uStorageItem : mStorageFormatSelect) {
					Message msgMessage = Message.obtain();
					msgMessage.what = 4;
					msgMessage.obj = uStorageItem;
					handler.sendMessage(msgMessage);
					//格式化代码
					int iFormatReturn = UStorageDeviceCommandAPI.getInstance().formDiskInfo(1, 1, "", uStorageItem);
					// Pauses one second after each format; items are processed strictly in list
					// order on this single worker thread.
					SystemClock.sleep(1000L);
					//格式化执行结果
					Message resultMsg = Message.obtain();
					resultMsg.what = 5;
					resultMsg.obj = iFormatReturn;
					resultMsg.arg1 = uStorageItem;
					handler.sendMessage(resultMsg);
					
				}
				// Sent after the loop even when the list is empty, so the caller still gets a
				// completion message.
				handler.sendEmptyMessage(3);
			};
		}.start();
	}
}
