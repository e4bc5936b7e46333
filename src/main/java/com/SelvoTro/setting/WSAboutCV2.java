/*
 * Shows a contact panel with three QQ rows and one phone row, each a label and a value filled from
 * localized strings. The constructor inflates the layout, finds the eight text views, sets their
 * text and then registers click listeners. A tap first sends an analytics event carrying the row
 * label's text. The QQ rows then open a configured link with ACTION_VIEW, and the phone row dials
 * a configured number with ACTION_CALL. Launch failures either show a toast or are logged.
 */
package com.SelvoTro.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于
 */
public class WSAboutCV2 extends CenterView implements View.OnClickListener
{

	/**
	 * Label column; the first QQ row gets text but no click listener, so only the second and third
	 * QQ rows and the phone row respond to taps.
	 */
	private TextView ws_about2_qq1;
	private TextView ws_about2_qq2;
	private TextView ws_about2_qq3;
	private TextView ws_about2_tel;

	/**
	 * Value column, one per label above; the clickable rows share their label's click handling.
	 */
	private TextView ws_about2_qq1_content;
	private TextView ws_about2_qq2_content;
	private TextView ws_about2_qq3_content;
	private TextView ws_about2_tel_content;

	/**
	 * Context from the constructor, used for string lookup and for starting the QQ and dial
	 * activities.
	 */
	private Context mContext;
	public WSAboutCV2(Context context)
	{
		super(context);

		// Inflation must come before initUI, because findViewById only finds these children once
		// the layout is attached to this view.
		getInflater().inflate(R.layout.ws_about_info2, this);

		mContext = context;

		initUI();
		initlistener();
	}

	private void initUI()
	{
		ws_about2_qq1 = (TextView) findViewById(R.id.ws_about2_qq1);
		ws_about2_qq2 = (TextView) findViewById(R.id.ws_about2_qq2);
		ws_about2_qq3 = (TextView) findViewById(R.id.ws_about2_qq3);
		ws_about2_tel = (TextView) findViewById(R.id.ws_about2_tel);

		ws_about2_qq1_content = (TextView) findViewById(R.id.ws_about2_qq1_content);
		ws_about2_qq2_content = (TextView) findViewById(R.id.ws_about2_qq2_content);
		ws_about2_qq3_content = (TextView) findViewById(R.id.ws_about2_qq3_content);
		ws_about2_tel_content = (TextView) findViewById(R.id.ws_about2_tel_content);

		setComponentValue();
	}

	/**
	 * A row's label and its content view are both registered, so a tap on either side of the row
	 * runs the same case in onClick.
	 */
	private void initlistener()
	{
		ws_about2_qq2.setOnClickListener(this);
		ws_about2_qq3.setOnClickListener(this);
		ws_about2_tel.setOnClickListener(this);
		ws_about2_qq2_content.setOnClickListener(this);
		ws_about2_qq3_content.setOnClickListener(this);
		ws_about2_tel_content.setOnClickListener(this);
	}

	private void setComponentValue()
	{

		ws_about2_qq1.setText(Strings.getString(R.string.Settings_About_QQ1,
				mContext));

		ws_about2_qq2.setText(Strings.getString(R.string.Settings_About_QQ2,
				mContext));

		ws_about2_qq3.setText(Strings.getString(R.string.Settings_About_QQ3,
				mContext));

		ws_about2_tel.setText(Strings.getString(R.string.Settings_About_Tel,
				mContext));

		ws_about2_qq1_content.setText(Strings.getString(
				R.string.Settings_About_QQ1_content, mContext));

		ws_about2_qq2_content.setText(Strings.getString(
				R.string.Settings_About_QQ2_content, mContext));

		ws_about2_qq3_content.setText(Strings.getString(
				R.string.Settings_About_QQ3_content, mContext));

		ws_about2_tel_content.setText(Strings.getString(
				R.string.Settings_About_Tel_content, mContext));

	}

	@Override
	public void onClick(View v)
	{
		// A new one-entry map is built for each click; its value is the label's current text, not
		// the content text.
		Map<String, String> map = new HashMap<String, String>();
		String phoneNo = null;
		Intent intent = null;
		switch (v.getId())
		{
		case R.id.ws_about2_qq2_content:
		case R.id.ws_about2_qq2:

			map.put("客服qq", ws_about2_qq2.getText().toString());
			UMengEventUtil.onSettingsModulEvent(getContext(), map);
			try
			{
				// The second QQ row opens FunctionSwitch.phone_about_qq1_url; any exception from
				// building or starting the view intent ends in the failure toast and does not
				// leave onClick.
				String phone_about_qq1_url = FunctionSwitch.phone_about_qq1_url;
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(phone_about_qq1_url));
				mContext.startActivity(intent);
			} catch (Exception e)
			{
				WDApplication.getInstance().showToast(
						Strings.getString(R.string.Settings_About_QQ_Fail,
								mContext), Toast.LENGTH_SHORT);
			}
			break;
		case R.id.ws_about2_qq3:
		case R.id.ws_about2_qq3_content:
			map.put("客服qq", ws_about2_qq3.getText().toString());
			UMengEventUtil.onSettingsModulEvent(getContext(), map);
			try
			{
				// The third QQ row opens FunctionSwitch.phone_about_qq2_url, with the same
				// catch-all toast handling as the row above.
				String phone_about_qq1_url = FunctionSwitch.phone_about_qq2_url;
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(phone_about_qq1_url));
				mContext.startActivity(intent);
			} catch (Exception e)
			{
				WDApplication.getInstance().showToast(
						Strings.getString(R.string.Settings_About_QQ_Fail,
								mContext), Toast.LENGTH_SHORT);
			}
			break;
		case R.id.ws_about2_tel:
		case R.id.ws_about2_tel_content:
			// SecurityException and ActivityNotFoundException are caught here. ACTION_CALL needs the
			// call permission; any other exception from startActivity propagates.
			try
			{
				// The event is sent before dialing, so it is recorded even when the call is then
				// refused.
				map.put("客服电话", ws_about2_tel.getText().toString());
				UMengEventUtil.onSettingsModulEvent(getContext(), map);
				phoneNo = FunctionSwitch.phone_about_tel;
				// The configured number gets the tel scheme prefix, and ACTION_CALL asks to place
				// the call directly rather than just open a dialer.
				intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + phoneNo));
				mContext.startActivity(intent);
			} catch (SecurityException e)
			{
				// A missing call permission shows the no-permission toast, while a missing
				// activity is only logged and the user sees nothing.
				UtilTools.showToast(mContext, Strings.getString(
						R.string.Migration_Msg_NoPermission, mContext));
				LogWD.writeMsg(e);

			} catch (ActivityNotFoundException e)
			{
				LogWD.writeMsg(e);
			}
			break;
		}
	}
}
