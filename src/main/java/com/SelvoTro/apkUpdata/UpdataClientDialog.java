/*
 * Full-screen dialog that shows an update offer and can then switch itself into a progress view.
 * onCreate fills the views from the version info through init(false); init(true) hides the
 * details, shows the progress bar and tells the listener to start downloading. Depending on the
 * mode, the cancel button either cancels the download or records this version as ignored, and then
 * it closes the dialog.
 */
package com.SelvoTro.apkUpdata;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class UpdataClientDialog extends Dialog implements View.OnClickListener{
	private Context mContext ;
	private TextView titleTV;
	private TextView textDes;
	private TextView textTitle;
	private Button btn_ok;
	private ProgressBar progressbar;
	private Button btn_cancel;
	private TextView textVersion;
	private TextView textTime;
	private ClientVersionUpdataInfo updateInfo;
	private SmartPreferences preferences;
	private boolean isDowning=false;
	private UpdataClientListener downinglistener;
	public UpdataClientDialog(Context context,ClientVersionUpdataInfo info,UpdataClientListener listener) {
		super(context,R.style.wdDialog);
		mContext = context;
		this.updateInfo = info;
		this.downinglistener  = listener;
		preferences = new SmartPreferences(context);
	}
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.dialog_updata);
		 setCanceledOnTouchOutside(false);
		 // init looks its views up in the layout, so it must run after setContentView.
		 init(false);
		 Window dialogWindow = this.getWindow();
 	   WindowManager.LayoutParams lp = dialogWindow.getAttributes();
 	   lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			 lp.height = WindowManager.LayoutParams.MATCH_PARENT;
 	   lp.alpha = 1.0f; 
 	  dialogWindow.setAttributes(lp);
 	 this.getWindow().setWindowAnimations(R.style.dialogAnimation);
	}
	
	public void init(boolean isDowning){
		 this.isDowning = isDowning;
		 textDes =  (TextView) findViewById(R.id.des);
		 titleTV = (TextView) findViewById(org.videolan.R.id.title);
		 textTitle = (TextView) findViewById(R.id.destitle);
		 progressbar = (ProgressBar) findViewById(R.id.progress);
		 textVersion = (TextView) findViewById(R.id.version);
		 textTime = (TextView) findViewById(org.videolan.R.id.time);
		// Cancel is wired in both modes, and ok only in offer mode.
		findViewById(R.id.cancel).setOnClickListener(this);
		btn_ok = (Button) findViewById(R.id.ok);
		btn_cancel = (Button) findViewById(R.id.cancel);
	
		if(!isDowning){
			textDes.setText(updateInfo.getDescription());
			this.titleTV.setText(Strings.getString(R.string.More_Label_Upgrage_Version_Update,mContext));
			 this.btn_ok.setOnClickListener(this);
			 this.textTime.setText(Strings.getString(R.string.More_Label_Upgrage_Date,mContext)+updateInfo.getCreationTime());
			this.textVersion.setText(Strings.getString(R.string.More_Label_Upgrage_Version_Number,mContext)+updateInfo.getVersionName());
		}
		else{
			 this.textDes.setVisibility(View.GONE);
			 this.titleTV.setText(Strings.getString(R.string.More_Label_Upgrage_Version_Update,mContext));
			 this.textTime.setVisibility(View.GONE);
			 this.textVersion.setVisibility(View.GONE);
			 this.textTitle.setText(Strings.getString(R.string.More_Label_Upgrage_Downloading,mContext));
			 this.progressbar.setVisibility(View.VISIBLE);
			 this.btn_ok.setVisibility(View.GONE);
			 this.btn_cancel.setText(Strings.getString(R.string.App_Button_Cancel,mContext));
			 // startDowning runs on every init(true) call; on the offer path this call is what
			 // starts the download.
			 downinglistener.startDowning();
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			if(isDowning){
				downinglistener.cancelDowning();
				   this.dismiss();
			}
			else{
			// The version name is saved before the listener runs, so hasPromit returns false for
			// it from then on.
			preferences.setIgnoreClientPormit(updateInfo.getVersionName());
			downinglistener.ignorClient();
			this.dismiss();
			}
			break;
		case R.id.ok:
			 init(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Moves only forward: equal, lower or negative values are ignored, so 40 followed by 35 leaves
	 * 40. It does nothing before the views are bound.
	 */
	public void setProgress(int progress){
		if(this.progressbar==null) return;
		if(progress>this.progressbar.getProgress())
		this.progressbar.setProgress(progress);
	}
	
	/**
	 * The updater sends percentages, which fit the bar's default maximum of 100 unless this
	 * changes it.
	 */
	public void setProgressMax(int progress){
		if(this.progressbar==null) return;
		this.progressbar.setMax(progress);
	}

}
