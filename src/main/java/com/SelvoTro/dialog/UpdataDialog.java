/*
 * A firmware-update prompt that the back key and outside touches cannot dismiss. It shows the new
 * version from MainFrameHandleInstance, the device's current version, a "don't prompt again"
 * checkbox, and Cancel/OK buttons. Either button saves the prompt preference; OK also notifies the
 * caller's handler with MSG_UPDATA_START and logs an analytics event. The owner then switches the
 * layout with showUpdataDownloadView, showUploadView or showUpdataView; the last starts a timed
 * progress run that ends by sending MSG_HANDLE_OVER and dismissing. The show* methods use views
 * bound in onCreate, so they only work once the dialog has been created.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.HashMap;
import java.util.Map;

public class UpdataDialog extends Dialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	
	private Context context;
	/**
	 * The caller's handler, which receives this dialog's MSG_ codes; it is separate from the
	 * internal timer handler `handle`.
	 */
	private Handler handler;
	public UpdataDialog(Context context,Handler handler) {
		super(context, R.style.wdDialog);
		this.context = context;
		this.handler = handler;
		// Field initializers for version and oldVersion run before this constructor body, so these
		// lookups overwrite their "" defaults.
		version = MainFrameHandleInstance.getInstance().getNewVersion();
		oldVersion = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceVersion();
	}
	private boolean isServerUpdata;
	
	/**
	 * Codes sent to the caller's handler: START when OK is pressed, HANDLE_OVER when the timed
	 * progress reaches total.
	 */
	public final static int MSG_UPDATA_CAN = 16;
	public final static int MSG_UPDATA_START = 17;
	public final static int MSG_UPDATA_ERROR = 18;
	public final static int MSG_HANDLE_OVER = 19;
	/**
	 * progress counts 500 ms ticks, so 600 ticks make a full run of about 300 seconds.
	 */
	private int progress = 0;
	private int total = 600;
	private boolean isProgress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatadialog);
		initChildValue();
		// Without these, back or an outside touch could close the dialog; as set, only Cancel or a
		// finished progress run closes it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	private TextView title,textView;
	private CheckBox checkbox;
	private Button btnCancel,btnOk;
	private ImageView imageview;
	private ProgressBar progressbar;
	private TextView textProgress;
	private void initChildValue() {
		title = (TextView) findViewById(R.id.fir_updata_title);
		textView = (TextView) findViewById(R.id.msg);
		checkbox = (CheckBox) findViewById(R.id.check);
		btnCancel = (Button) findViewById(R.id.cancel);
		btnOk = (Button) findViewById(R.id.ok);
		imageview = (ImageView) findViewById(R.id.waring);
		progressbar = (ProgressBar) findViewById(R.id.progress);
		textProgress = (TextView) findViewById(R.id.progresstext);
		title.setText(Strings.getString(R.string.Settings_MSG_Can_Updata1, context) + ": " + version);
		title.setVisibility(View.VISIBLE);
		// The resource text is used as a format string, and the current device version fills its
		// argument.
		textView.setText(String.format(Strings.getString(R.string.Settings_MSG_Can_Updata, context), oldVersion));
		checkbox.setText(Strings.getString(R.string.Main_not_prompt, context));
		checkbox.setOnCheckedChangeListener(this);
		btnCancel.setText(Strings.getString(R.string.App_Button_Cancel, context));
		btnOk.setText(Strings.getString(R.string.App_Button_OK, context));
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Runs before the switch, so both Cancel and OK save isPromit paired with the offered
		// version.
		WDApplication.getInstance().setPormit(isPromit,version);
		switch (v.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.ok:
			// OK leaves the dialog open and only notifies the caller.
			handler.sendEmptyMessage(MSG_UPDATA_START);
			
			//统计固件版本
			Map<String, String> map = new HashMap<String, String>();
			// The map key is a Chinese label meaning "firmware version"; the offered version is
			// recorded under it.
			map.put("固件版本", version);
			UMengEventUtil.onSettingsModulEvent(getContext(), map);
			break;
		}
	}

	/**
	 * Internal timer: each message adds one to progress and reposts itself after 500 ms until
	 * progress reaches total.
	 */
	private Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress ++;
			progressbar.setProgress(progress);
			// Float division keeps the fraction; for example, 150 of 600 gives 0.25 * 100, which
			// shows as "25%". Integer division would show 0% until the end.
			int temProgress = (int)((float)progress / total * 100);
			textProgress.setText(temProgress + "%");
			// At total, the run reports completion and returns without reposting, which ends the
			// tick chain.
			if(progress >= total){
				handler.sendEmptyMessage(MSG_HANDLE_OVER);
				dismiss();
				return;
			}
			handle.sendEmptyMessageDelayed(0, 500);
		}
	};
	/**
	 * True means prompt again; it is the inverse of the checkbox state.
	 */
	private boolean isPromit = true;
	private String version = "";
	private String oldVersion = "";
	public void setVersion(String version){
		this.version = version;
	}
	
	/**
	 * The argument is a percentage from 0 to 100, truncated by the int cast, so 42.7 shows as 42%.
	 */
	public void showUpdataDownloadView(double progress){
		imageview.setVisibility(View.GONE);
		textView.setText(Strings.getString(R.string.Settings_Label_FW_Download, context));
		checkbox.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
		progressbar.setProgress((int)progress);
		progressbar.setMax(100);
		textProgress.setVisibility(View.VISIBLE);
		textProgress.setText((int)progress + "%");
		btnCancel.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
	}
	
	/**
	 * The upload stage shows only its label, with no progress bar or percentage.
	 */
	public void showUploadView(){
		imageview.setVisibility(View.GONE);
		textView.setText(Strings.getString(R.string.Settings_Label_FW_Upload, context));
		checkbox.setVisibility(View.GONE);
		progressbar.setVisibility(View.GONE);
		textProgress.setVisibility(View.GONE);
		btnCancel.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
	}
	
	/**
	 * Call this once: each call posts a message that starts its own 500 ms tick chain.
	 */
	public void showUpdataView(){
		imageview.setVisibility(View.GONE);
		textView.setText(Strings.getString(R.string.Main_updata_progress, context));
		checkbox.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
		// The bar's maximum is total, so it counts ticks directly; progress continues from its
		// current count rather than resetting.
		progressbar.setProgress(progress);
		progressbar.setMax(total);
		textProgress.setVisibility(View.VISIBLE);
		textProgress.setText("0%");
		btnCancel.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
		handle.sendEmptyMessageDelayed(0, 500);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A checked box means "don't prompt", so the stored flag is inverted.
		this.isPromit = !isChecked;
	}
	public boolean isServerUpdata() {
		return isServerUpdata;
	}
	public void setServerUpdata(boolean isServerUpdata) {
		this.isServerUpdata = isServerUpdata;
	}
}
