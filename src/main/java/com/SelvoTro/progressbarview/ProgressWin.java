/*
 * Holds one popup with an indeterminate ProgressBar, built when first needed, and shows or hides
 * it over mParent. Open_Menu_PopWin builds the popup on first use and shows it only if it is not
 * already showing, and Close_Menu_PopWin dismisses it only if it is shown, so repeating either
 * call does nothing extra. The device-info flag is only stored for callers and plays no part in
 * showing the popup.
 */
package com.SelvoTro.progressbarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * The busy indicator: a turning progress shown over the middle of a parent view while the app
 * waits for the device.
 */
public class ProgressWin {

	private final Context mContext;
	private View mParent;
	private final int mType;
	private PopupWindow mPopupWindow;
	private boolean mCurrGetDeviceInfo = false;

	/**
	 * @param parent the view it is shown over (may be set later with setParent)
	 * @param type 0 for the app-wide indicator, 1 for a player screen's own one
	 */
	public ProgressWin(Context context, View parent, int type) {
		mContext = context;
		mParent = parent;
		mType = type;
	}

	public void setParent(View parent) {
		mParent = parent;
	}

	/**
	 * Marks that the file list of the device is being read right now.
	 */
	public void setCurrGetDeviceInfo(boolean isCur) {
		mCurrGetDeviceInfo = isCur;
	}

	public boolean isCurrGetDeviceInfo() {
		return mCurrGetDeviceInfo;
	}

	public void Open_Menu_PopWin() {
		// A parent with no window token is not attached to a window yet, and a popup cannot be
		// shown over it; the call then does nothing and has to be made again later.
		if (mParent == null || mParent.getWindowToken() == null) {
			return;
		}
		if (mPopupWindow == null) {
			FrameLayout content = new FrameLayout(mContext);
			ProgressBar bar = new ProgressBar(mContext);
			bar.setIndeterminate(true);
			content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			// Not focusable, so keys and focus stay with the screen underneath.
			mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// For type 1 a touch outside reaches the popup, which dismisses it because a
			// background is set; the type 0 popup stays up until Close_Menu_PopWin.
			mPopupWindow.setOutsideTouchable(mType != 0);
		}
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
		}
	}

	public void Close_Menu_PopWin() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
