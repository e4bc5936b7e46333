/*
 * Shows one code record from a string map: the code text, a validity period and whether it was
 * used. The layout is inflated and labelled first, then filled from the map. Tapping the button
 * passes the same map to the recall's okClickHandler and dismisses the dialog.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.p2p.IShowRemoteInfoDialogRecall;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

public class ShowCDKEYInfoDialog extends Dialog{
	private Context mContext;
	private IShowRemoteInfoDialogRecall viewRecall;
	private ArrayMap<String, String> openData;
	
	
	private TextView showKeyContentTV;
	private TextView showKeyTimeTV;
	private TextView showKeyUsableTV;
	private ColorTextView exchangeKeyBtnTV;
	private TextView titleTV;
	
	/**
	 * Hands the map given at construction back through the recall, then closes the dialog.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			viewRecall.okClickHandler(openData);
			dismiss();
		}
	};
	

	/**
	 * initView must run before setNeedShowInfo, which writes into the views that initView looks
	 * up.
	 */
	public ShowCDKEYInfoDialog(Context context, ArrayMap<String, String> needShowInfo, IShowRemoteInfoDialogRecall recall ) {
		super(context, R.style.progressDialog);
		mContext = context;
		initView();
		viewRecall = recall;
		openData = needShowInfo;
		setNeedShowInfo(needShowInfo);
	}

	

	
	private void initView(){
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "initView()");
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_showremotecdkeyinfo, null);
		setContentView(contentView);
		
		titleTV = (TextView) contentView.findViewById(R.id.tv_showCDKEYInfoView_title);
		showKeyContentTV = (TextView) contentView.findViewById(R.id.tv_showCDKEYInfoView_keyContent);
		showKeyTimeTV =  (TextView) contentView.findViewById(R.id.tv_showCDKEYInfoView_haveTime);
		showKeyUsableTV = (TextView) contentView.findViewById(R.id.tv_showCDKEYInfoView_isUseable);
		exchangeKeyBtnTV = (ColorTextView) contentView.findViewById(R.id.tv_showCDKEYInfoView_exchange_btn);
		
		initComponentValue();
	}
	
	private void initComponentValue(){
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "initComponentValue()");
		titleTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_CDKEY, mContext));
		exchangeKeyBtnTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_Use, mContext));
		exchangeKeyBtnTV.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Expects the keys "code", "days" and "used". Integer.valueOf throws NumberFormatException if
	 * days or used is missing or not a number. A used value of 1 disables the button; any other
	 * number enables it.
	 */
	private void setNeedShowInfo(ArrayMap<String,String> needShowInfo){
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "setNeedShowInfo()");
		showKeyContentTV.setText(needShowInfo.get("code"));
		
		int showTime = Integer.valueOf(needShowInfo.get("days"));
		String needShowTime = changeShowTime(showTime);
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "setNeedShowInfo() 优惠码的时间为: " + showTime + " 转化后的内容为: " + needShowTime);
		showKeyTimeTV.setText(needShowTime);
		
		int useState = Integer.valueOf(needShowInfo.get("used"));
		if ( useState == 1){
			showKeyUsableTV.setText(Strings.getString(R.string.SmartHDD_Home_Label_UsedStorage, mContext));
			exchangeKeyBtnTV.setEnabled(false);
		}else{
			showKeyUsableTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_UnUse, mContext));
			exchangeKeyBtnTV.setEnabled(true);
		}
	}
	
	/**
	 * Appends days for 1..29 and whole 30-day months from 30 up, so 45 becomes 1 month; 0 or less
	 * leaves only the validity label.
	 */
	private String changeShowTime(int time) {
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "changeShowTime() 优惠码含有的时间为: " + time);
		String result = Strings.getString(R.string.SmartHDD_Remote_Label_Validity, mContext);
		if ( time > 0 && time < 30){
			result = result + time + Strings.getString(R.string.SmartHDD_Remote_Label_Day, mContext);
		}else if ( time >= 30){
			String monthStr = Strings.getString(R.string.SmartHDD_Remote_Label_month, mContext);
			result = result + (time/30) + monthStr;
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "changeShowTime() 转化后的内容为: " + result);
		return result;
	}
}
