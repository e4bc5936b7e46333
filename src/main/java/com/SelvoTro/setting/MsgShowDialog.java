/*
 * Message dialog whose buttons and outcome depend on a show type chosen before it is shown.
 * Callers set the text, type and Handler first, because onCreate reads them once to build the
 * view; setTV and setBtnCancel touch views that exist only after onCreate. Button clicks dismiss
 * the dialog and, for the download and memory types, report the choice to the Handler as
 * DU_MSG_OVERRIDE or DU_MSG_NOOVERRIDE.
 */
package com.SelvoTro.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class MsgShowDialog extends Dialog {

	private String msgShow = "";
	private TextView tvMsgShow;
	private Button btnok,btncancel;
	public final static int SHOWTYPLE_WIFI = 101;
	public final static int SHOWTYPLE_DOWN = 102;
	public final static int SHOWTYPLE_MEMORY = 103;
	public final static int SHOWTYPLE_MSG= 104;
	public final static int SHOWTYPLE_DISK= 105;
	/**
	 * what codes sent to mHandler: 1011 when the user accepts overriding in the download type,
	 * 1010 when the user declines it or confirms the memory type.
	 */
	public static final  int DU_MSG_NOOVERRIDE = 1010;
	public static final  int DU_MSG_OVERRIDE = 1011;
	
		
	private Handler mHandler;
	private int mShowType = SHOWTYPLE_WIFI;
    private Context context;
	
	public MsgShowDialog(Context context) {
		super(context);
		this.context = context;
	}
	public MsgShowDialog(Context context, int theme) {
		super(context,theme);
		this.context = context;
	}

	public void dialogDismiss(){
	    dismiss();
	}
    View.OnClickListener on_Click = new View.OnClickListener() {
      	@Override
      	public void onClick(View v) {
      		if(v.getId() == R.id.msl_layout_btn_cancel) {
      			cancelTypeHandle();
      		}else if(v.getId() == R.id.msl_layout_btn_ok) {
      			okTypeHandle();
      		}
      	}  	 
      };

    public void setTV() {
        tvMsgShow.setText(this.msgShow);
    }
    
    
    public void setBtnCancel(int visable) {
    	 btncancel.setVisibility(visable);
    }
    
      	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_show_dialog);	

		btnok = (Button)findViewById(R.id.msl_layout_btn_ok);
		btncancel = (Button)findViewById(R.id.msl_layout_btn_cancel);
		tvMsgShow = (TextView)findViewById(R.id.msl_layout_tv_show);

		btnok.setOnClickListener(on_Click);
		btncancel.setOnClickListener(on_Click);
		
		tvMsgShow.setText(this.msgShow);
		// Cancel starts hidden and only the download type shows it; the disk type instead hides
		// OK, which leaves neither button visible.
		btncancel.setVisibility(View.GONE);

		switch (mShowType) {
		case SHOWTYPLE_WIFI: {
			break;
		}
		case SHOWTYPLE_DOWN: {
			btncancel.setVisibility(View.VISIBLE);
			break;
		}
		case SHOWTYPLE_MEMORY: {
			break;
		}
		case SHOWTYPLE_MSG:{
			break;
		}
		case SHOWTYPLE_DISK:{
			btnok.setVisibility(View.GONE);
			break;
		}
		}

	    setBtnValue();
		 
	}
	
	public void setBtnValue(){
		btnok.setText(Strings.getString(R.string.App_Button_OK, context));
        btncancel.setText(Strings.getString(R.string.App_Button_Cancel, context));	
	}

	public String getMsgShow() {
		return msgShow;
	}

	public void setMsgShow(String msgShow) {
		this.msgShow = msgShow;
	}

	public int getShowType() {
		return mShowType;
	}

	public void setShowType(int mShowType) {
		this.mShowType = mShowType;
	}
	
	/**
	 * Only the download type reacts to cancel; every other type keeps the cancel button hidden.
	 */
	private void cancelTypeHandle() {
		switch (mShowType) {
		case SHOWTYPLE_DOWN: {
			this.dialogDismiss();  
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
			break;
		}
		}
	}

	
	/**
	 * Wifi and message types just close; download and memory types also need mHandler set, since
	 * they send a message after dismissing. The disk type has no case because its OK button is
	 * hidden.
	 */
	private void okTypeHandle() {
		switch (mShowType) {
		case SHOWTYPLE_WIFI: {
			this.dialogDismiss();
			break;
		}
		case SHOWTYPLE_DOWN: {
			this.dialogDismiss();  
			mHandler.sendEmptyMessage(DU_MSG_OVERRIDE);
			break;
		}
		case SHOWTYPLE_MEMORY: {
			this.dialogDismiss();  
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
			break;
		}
		case SHOWTYPLE_MSG: {
			this.dialogDismiss();  
			break;
		}
		}
    
	}


	public Handler getHandler() {
		return mHandler;
	}


	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	
	
}
