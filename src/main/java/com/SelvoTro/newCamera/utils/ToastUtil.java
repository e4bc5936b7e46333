/*
 * Keeps one shared Toast and reuses it, so repeated calls replace the text instead of queuing new
 * toasts. show creates it centered with a black background; showShortToast creates it 150 px above
 * the bottom and schedules a main-thread runnable that cancels and drops it one second after the
 * latest call. Whichever method creates the toast fixes its position and style until it is
 * dropped.
 */
package com.SelvoTro.newCamera.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.valsadex.coodisk.R;

import java.lang.ref.WeakReference;

public class ToastUtil {
	private static Toast mToast;
	/**
	 * Bound to the main looper, so the hide runnable runs on the UI thread whatever thread posts
	 * it.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	private static Runnable hideToastRunnable = new Runnable() {
		@Override
		public void run() {
			mToast.cancel();
			// Clearing the field makes the next call build a new toast.
			mToast = null;
		}
	};

	/**
	 *
	 * @Title: show
	 * @Description: Toast
	 * @param context
	 * @param content
	 */

	public final static Toast show(Context context, String content) {

		WeakReference<Context> weak_context = new WeakReference<Context>(
				context);

		if (mToast == null) {
			mToast = Toast.makeText(weak_context.get(), content,
					Toast.LENGTH_SHORT);
			// getView may return null, and then only the gravity is set.
			if (mToast.getView() != null) {
				mToast.getView().setBackgroundResource(R.drawable.toast_black_background);// 经典黑色
				TextView mTextView = (TextView) mToast.getView().findViewById(android.R.id.message);// 修改message的颜色为黑色
				mTextView.setTextColor(Color.BLACK);
			}
			mToast.setGravity(Gravity.CENTER, 0, 0);
		}

		mToast.setText(content);
		mToast.show();
		return mToast;
	}

	/**
	 *
	 * @Title: showShortToast
	 * @Description: Toast
	 * @param context
	 * @param content
	 */

	public static void showShortToast(Context context, String content) {
		WeakReference<Context> weak_context = new WeakReference<Context>(
				context);

		// Removing the pending hide first restarts the one-second timer from this call, e.g. two
		// calls 800 ms apart keep the toast until 1800 ms.
		mHandler.removeCallbacks(hideToastRunnable);
		if (mToast == null) {
			mToast = Toast.makeText(weak_context.get(), content,
					Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.BOTTOM, 0, 150);
		}

		mToast.setText(content);
		mHandler.postDelayed(hideToastRunnable, 1000);
		mToast.show();
	}

}
