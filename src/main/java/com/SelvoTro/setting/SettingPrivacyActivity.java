/*
 * Activity that shows the privacy policy page from FunctionSwitch.contentURL inside a
 * ProgressWebView under a top bar with a back button and a title. onCreate removes the window
 * title, colors the status bar and inflates the layout, then initView wires the views and
 * setComponentValue configures and loads the web view. Its WebViewClient answers certificate
 * errors with a dialog and keeps the view on the loaded page by not following links.
 */
package com.SelvoTro.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class SettingPrivacyActivity extends Activity implements View.OnClickListener {
	
	private ColorImageView backBtn;
	private TextView titleTV;
	private LinearLayout deleteLayout;
	
	private ProgressWebView contentWV;
	private final String contentURL = FunctionSwitch.contentURL;
	private RelativeLayout topBarLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
		setContentView(R.layout.activity_setting_privacy);
		
		initView();
	}
	
	private void initView() {
		topBarLayout = (RelativeLayout) findViewById(R.id.settingView_privacy_topbar_layout);
		backBtn = (ColorImageView) topBarLayout.findViewById(R.id.top_tool_back_bt);
		titleTV = (TextView) topBarLayout.findViewById(R.id.top_tool_title_textview);
		deleteLayout = (LinearLayout) topBarLayout.findViewById(R.id.top_tool_delete_layout);
		// INVISIBLE rather than GONE hides the delete area but keeps its space in the top bar.
		deleteLayout.setVisibility(View.INVISIBLE);
		
		contentWV = (ProgressWebView) findViewById(R.id.wv_settingView_privacy_content);
		
		backBtn.setOnClickListener(this);
		titleTV.setTextSize(16);

		setComponentValue();
	}
	
	private void setComponentValue()
	{
		titleTV.setText(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, this));
		
		// Mixed content settings exist from API 21; compatibility mode lets an HTTPS page load
		// some HTTP resources as the platform allows.
		if (Build.VERSION.SDK_INT >= 21) {
			contentWV.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		contentWV.setWebViewClient(new WebViewClient(){//重新WebViewClient
    		public void onReceivedSslError(WebView view,
    				final SslErrorHandler handler, SslError error) {
    			// The page load waits until proceed or cancel is called on the handler; the
    			// positive button calls proceed and the negative button calls cancel.
    			AlertDialog.Builder builder = new AlertDialog.Builder(SettingPrivacyActivity.this, R.style.wdDialog);
    			String message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle, SettingPrivacyActivity.this) + ".";  
    			switch (error.getPrimaryError()) {  
    			case SslError.SSL_UNTRUSTED:  
    				message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle, SettingPrivacyActivity.this);  
    				break;  
    			case SslError.SSL_EXPIRED:  
    				message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle, SettingPrivacyActivity.this);  
    				break;  
    			case SslError.SSL_IDMISMATCH:  
    				message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle, SettingPrivacyActivity.this);  
    				break;  
    			case SslError.SSL_NOTYETVALID:  
    				message =  Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle, SettingPrivacyActivity.this); 
    				break;  
    			}  
    			message += Strings.getString(R.string.PrivacyView_Msg_ContinueTip, SettingPrivacyActivity.this); 
    			builder.setTitle(Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle, SettingPrivacyActivity.this));  
    			builder.setMessage(message);  
    			builder.setPositiveButton(Strings.getString(R.string.WifiManager_MSG_continue, SettingPrivacyActivity.this), new DialogInterface.OnClickListener() {  
    				public void onClick(DialogInterface dialog, int which) {  
    					handler.proceed();  
    				}  
    			});  
    			builder.setNegativeButton(Strings.getString(R.string.App_Button_Cancel, SettingPrivacyActivity.this), new DialogInterface.OnClickListener() {  
    				public void onClick(DialogInterface dialog, int which) {  
    					handler.cancel();  
    				}  
    			});  
    			final AlertDialog dialog = builder.create();  
    			dialog.show();  
    		};
    		// Returning true tells the WebView the host handled the URL, and nothing else is done
    		// with it, so tapped links do not open.
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			return true;
    		};
    	} );
		contentWV.loadUrl(contentURL);
	}
	
	@Override
	public void onClick(View v) {
		// Only the top bar's back button is registered with this listener, and it closes the
		// activity.
		if (v.getId() == R.id.top_tool_back_bt) {
			finish();
		}
	}
}
