/*
 * A toast with a custom inflated view, centered and raised 100 pixels, shown for the short
 * duration. onShow and onHide switch the view's visibility along with show and cancel.
 */
package com.SelvoTro.VideoPlayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.valsadex.coodisk.R;

public class VideoToast extends Toast {

	View mToastView;
	int mDuration;

	public VideoToast(Context context) {
		super(context);
		LayoutInflater inflaterToast = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mToastView = inflaterToast.inflate(R.layout.video_toast_transient_notification, null);

		// 0 equals Toast.LENGTH_SHORT.
		mDuration = 0;
		super.setView(mToastView);
		super.setDuration(mDuration);
		super.setGravity(Gravity.CENTER, 0, -100);
	}

	/**
	 * 隐藏 toast
	 */
	public void onHide(){
		mToastView.setVisibility(View.GONE);
		super.cancel();
	}

	/**
	 * 显示 toast
	 */
	public void onShow(){
		mToastView.setVisibility(View.VISIBLE);

		super.show();
	}
}
