/*
 * Shows a bundled HTML help page in a WebView with close, back, forward and refresh controls.
 * onStart loads the asset page each time the activity becomes visible, and onStop swaps it for an
 * empty document. MyWebClient keeps clicked links inside the WebView and, when a page finishes
 * loading, has App.sendCommandHandlerEmptyMessage send message 0 to mHandler, which enables the
 * back and forward buttons from the WebView's history. onCreate calls initView before setListener
 * because the listeners are attached to the views initView looks up.
 */
package com.SelvoTro.setting.smarthdd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;

/**
 * 更多帮助界面，此部分使用webView
 * 
 */
public class MoreHelpActivity extends Activity implements View.OnClickListener {
	private ColorImageView backRl;
	private Button feedBackBtn, previousBtn, nextBtn, refreshBtn;
	private WebView helpView;
	private MyWebChromeClient client;
	private MyWebClient webClient;
	private String URL = "file:///android_asset/help/help.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_help);
		initView();
		setListener();
	}

	@Override
	protected void onStop() {
		// An empty document replaces the help page while the activity is hidden; onStart loads URL
		// again when it returns.
		helpView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		helpView.loadUrl(URL);
	}

	/**
	 * 设置对应的监听器
	 */
	private void setListener() {
		backRl.setOnClickListener(this);
		feedBackBtn.setOnClickListener(this);
		previousBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		refreshBtn.setOnClickListener(this);
	}

	/**
	 * 初始化各个控件对象
	 */
	private void initView() {
		backRl = (ColorImageView) findViewById(R.id.btn_helpview_back);
		feedBackBtn = (Button) findViewById(R.id.more_feedback_btn);
		helpView = (WebView) findViewById(R.id.more_help_web);
		// goRefresh reloads through a javascript: URL, which only works with JavaScript enabled.
		helpView.getSettings().setJavaScriptEnabled(true);
		client = new MyWebChromeClient();
		webClient = new MyWebClient();
		helpView.setWebChromeClient(client);
		helpView.setWebViewClient(webClient);
		previousBtn = (Button) findViewById(R.id.more_help_previous);
		nextBtn = (Button) findViewById(R.id.more_help_next);
		refreshBtn = (Button) findViewById(R.id.more_help_refresh);
		// Both buttons start disabled; mHandler enables them only after a load finishes and there
		// is history to move through.
		previousBtn.setEnabled(false);
		nextBtn.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_helpview_back:
			finish();
			break;
		case R.id.more_help_previous:
			goPreviousUrl();
			break;
		case R.id.more_help_next:
			goNextUrl();
			break;
		case R.id.more_help_refresh:
			goRefresh();

			break;
		default:
			break;

		}
	}

	/**
	 * 刷新页面
	 */
	private void goRefresh() {
		// The reload runs location.reload() inside the page, so it depends on the JavaScript
		// setting from initView.
		helpView.loadUrl("javascript:location.reload()");
	}

	/**
	 * 返回上一页
	 */
	private void goPreviousUrl() {
		helpView.goBack();

	}

	/**
	 * 跳转到下一页
	 */
	private void goNextUrl() {
		helpView.goForward();

	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

	}

	private class MyWebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this same view and returning true keeps every clicked link inside
			// the help WebView, and adds it to the history the back and forward buttons use.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 页面加载完成后刷新前进后退按钮状态
			App.sendCommandHandlerEmptyMessage(mHandler, 0);
		}

	}

	/**
	 * Built in a field initializer with the no-argument constructor, so it is bound to the thread
	 * that creates the activity, the UI thread, and may change the buttons. It ignores what the
	 * message holds and sets each button from canGoBack and canGoForward.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (helpView.canGoBack()) {
				previousBtn.setEnabled(true);
			} else {
				previousBtn.setEnabled(false);
			}

			if (helpView.canGoForward()) {
				nextBtn.setEnabled(true);
			} else {
				nextBtn.setEnabled(false);
			}
		}

	};

}
