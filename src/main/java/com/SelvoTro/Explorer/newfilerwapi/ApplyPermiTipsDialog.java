/*
 * Shows a cancel/OK dialog whose message is a localized format string filled with the external
 * sdcard's name and path, and reports the choice to a Handler as APTD_OK or APTD_NO. Every
 * constructor ends in init, which inflates the layout, wires both buttons to one click listener
 * and builds the message, so the views are ready before show is called. Only the constructors that
 * take a Handler set mHandler, which both button actions send to.
 */
package com.SelvoTro.Explorer.newfilerwapi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.MountFileBean;

public class ApplyPermiTipsDialog extends Dialog {
	/**
	 * Message codes sent through mHandler; the receiver tells the two choices apart by these what
	 * values.
	 */
	public static final int APTD_OK      = 110;
	public static final int APTD_NO      = 111;

	private TextView applypertip_titletv;

    private TextView layouttop_leftbtn;
	private TextView layouttop_rigthbtn;

	protected Context mContext;
	protected Handler mHandler;

	public ApplyPermiTipsDialog(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public ApplyPermiTipsDialog(Context context, String title) {
		super(context, R.style.wdDialog);
		mContext = context;
		init();
	}

	public ApplyPermiTipsDialog(Context context, String title, Handler handler) {
		super(context, R.style.wdDialog);
		mContext = context;
		mHandler = handler;
		init();
	}

	public ApplyPermiTipsDialog(Context context, Handler handler) {
		super(context, R.style.wdDialog);
		mContext = context;
		mHandler = handler;
		init();
	}

	public ApplyPermiTipsDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}

	public ApplyPermiTipsDialog(Context context, int theme, String title) {
		super(context, theme);
		mContext = context;
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void init() {
		// Runs from the constructors, so the content view and message are set before onCreate, and
		// the storage lookup happens once per dialog.
		this.setContentView(R.layout.dialog_applypermitips);

		layouttop_leftbtn   = (TextView) findViewById(R.id.layouttop_leftbtn);
		layouttop_rigthbtn   = (TextView) findViewById(R.id.layouttop_rigthbtn);

		applypertip_titletv = (TextView) findViewById(R.id.applypertip_titletv);

		layouttop_leftbtn.setOnClickListener(btn_onClick);
		layouttop_rigthbtn.setOnClickListener(btn_onClick);

		layouttop_leftbtn.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
		layouttop_rigthbtn.setText(Strings.getString(R.string.App_Button_OK, mContext));

		String sdcardapplyTip = Strings.getString(R.string.FileManage_MSG_Android_ApplyPermi, mContext);
		MountFileBean usbStrageInfo = GetFinalStorageForLocal.getInstance().getExtandSdcardtorage(MountStorageBean.MSB_EXTENT_SDCARD);
		// When an entry is found, name and path joined by a space fill the format slot, e.g. name
		// X and path /storage/X give "X /storage/X"; otherwise "__" fills it.
		if(null != usbStrageInfo){
			String strSdcardname = usbStrageInfo.getMFBName();
			String strSdcardPath =  usbStrageInfo.getMFBPath();
			String usbTips = strSdcardname + " " + strSdcardPath;
			String sdcardapplyTipTemp = String.format(sdcardapplyTip, usbTips);
			applypertip_titletv.setText(sdcardapplyTipTemp);
		}else{
			String sdcardapplyTipTemp = String.format(sdcardapplyTip, "__");
			applypertip_titletv.setText(sdcardapplyTipTemp);
		}
	}

	View.OnClickListener btn_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			// One listener serves both buttons; the view id picks the action, and other ids are
			// ignored.
			if (v.getId() == R.id.layouttop_leftbtn) {
				btnCancelHandle();
			}else if (v.getId() == R.id.layouttop_rigthbtn) {
				btnOkHandle();
			}
		}
	};

	public void btnOkHandle() {
		// Sends APTD_OK without dismissing the dialog, unlike cancel.
		mHandler.sendEmptyMessage(APTD_OK);
	}

	public void btnCancelHandle() {
		// Dismisses first, then sends APTD_NO.
		dialogDismiss();
		mHandler.sendEmptyMessage(APTD_NO);
	}

	public void dialogDismiss() {
		dismiss();
	}

	protected void dialogShow() {
		show();
	}

	public void dialogShow(String mTexttwochosedItem) {
		show();
	}
}
