/*
 * A dialog fixed to the bottom of the screen that sends a caller-supplied share Intent to one of
 * four fixed target activities. The two-argument constructor stores the context and the Intent.
 * onCreate then sets the window, looks up the views, fills localized labels through
 * Strings.getString and attaches the listeners, in that order, since each step uses views found by
 * the one before it. Tapping a target dismisses the dialog, points the Intent at that target's
 * package and activity, and starts a chooser titled with the share string; cancel only dismisses.
 */
package com.SelvoTro.sharepop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

/**
 * 分享弹出对话框，可分享到微信、朋友圈、微博、QQ
 *
 */
public class SharePopDialog extends Dialog implements View.OnClickListener {
	private Intent mShareIntent;
	private TextView mShareTitle;
	private TextView mShareCancel;
	private LinearLayout mWechat;
	private TextView mWechatText;
	private LinearLayout mWxcircle;
	private TextView mWxcircleText;
	private LinearLayout mSina;
	private TextView mSinaText;
	private LinearLayout mQq;
	private TextView mQqText;

	private Context mContext;

	/**
	 * Leaves mContext and mShareIntent null, so initData and onClick rely on the two-argument
	 * constructor being used.
	 */
	public SharePopDialog(Context context) {
		super(context);
	}

	public SharePopDialog(Context context, Intent shareIntent) {
		// Applies the R.style.wdDialog theme and keeps the context used for both label lookup and
		// startActivity.
		super(context, R.style.wdDialog);
		mContext = context;
		mShareIntent = shareIntent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_pop);
		// These run after setContentView so the window sits at the bottom edge, fills the screen
		// width and is only as tall as its content.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		mShareTitle = (TextView) findViewById(R.id.share_pop_title);
		mShareCancel = (TextView) findViewById(R.id.share_pop_cancel);

		mWechat = (LinearLayout) findViewById(R.id.share_pop_wechat);
		mWechatText = (TextView) findViewById(R.id.share_pop_wechat_text);

		mWxcircle = (LinearLayout) findViewById(R.id.share_pop_wxcircle);
		mWxcircleText = (TextView) findViewById(R.id.share_pop_wxcircle_text);

		mSina = (LinearLayout) findViewById(R.id.share_pop_sina);
		mSinaText = (TextView) findViewById(R.id.share_pop_sina_text);

		mQq = (LinearLayout) findViewById(R.id.share_pop_qq);
		mQqText = (TextView) findViewById(R.id.share_pop_qq_text);

	}

	private void initData() {
		// Every label is set in code through Strings.getString with the stored context, including
		// the title and the cancel text.
		mShareTitle.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext));
		mShareCancel.setText(Strings.getString(R.string.App_Button_Cancel, mContext));

		mWechatText.setText(Strings.getString(R.string.PhotoBackup_classify_backup_wechat, mContext));
		mWxcircleText.setText(Strings.getString(R.string.Share_Pop_Table_Wxcircle, mContext));
		mSinaText.setText(Strings.getString(R.string.PhotoBackup_classify_backup_weibo, mContext));
		mQqText.setText(Strings.getString(R.string.PhotoBackup_classify_backup_qq, mContext));
	}

	private void initListener() {
		mShareCancel.setOnClickListener(this);
		mWechat.setOnClickListener(this);
		mWxcircle.setOnClickListener(this);
		mSina.setOnClickListener(this);
		mQq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_pop_wechat:
				// The dialog is dismissed before the target starts, so it is already gone when the
				// shared content opens.
				dismiss();
				// setClassName changes the stored Intent in place. A later tap replaces the
				// component set here, and the Intent handed in by the caller is changed as well.
				mShareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
				// The explicit component is wrapped in a chooser whose title is the same share
				// string used for the dialog title.
				mContext.startActivity(Intent.createChooser(mShareIntent,
						Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext)));
				break;
			case R.id.share_pop_wxcircle:
				dismiss();
				mShareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
				mContext.startActivity(Intent.createChooser(mShareIntent,
						Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext)));
				break;
			case R.id.share_pop_sina:
				dismiss();
				mShareIntent.setClassName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
				mContext.startActivity(Intent.createChooser(mShareIntent,
						Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext)));
				break;
			case R.id.share_pop_qq:
				dismiss();
				mShareIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
				mContext.startActivity(Intent.createChooser(mShareIntent,
						Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext)));
				break;
			// Cancel only closes the dialog and leaves the Intent untouched; taps on views with
			// other ids match no case and do nothing.
			case R.id.share_pop_cancel:
				dismiss();
				break;
		}
	}

}
