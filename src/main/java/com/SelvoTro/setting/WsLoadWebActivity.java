/*
 * Full-screen, untitled activity that builds a WebView in code and loads the URL string from its
 * start extras. With no extras or no such key, it shows an empty WebView.
 */
package com.SelvoTro.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

/**
 * Shows the web page named in the start bundle (Constant.WEB_HTML), as started by
 * MainFrameHandleInstance.showWsLoadWebActivity().
 */
public class WsLoadWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, which is why this comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		WebView contentWV = new WebView(this);
		setContentView(contentWV);
		Bundle b = getIntent().getExtras();
		String whichHtml = b == null ? null : b.getString(Constant.WEB_HTML);
		if (whichHtml != null) {
			contentWV.loadUrl(whichHtml);
		}
	}
}
