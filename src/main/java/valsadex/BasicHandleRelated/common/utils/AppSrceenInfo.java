/*
 * Caches screen facts in a lazily made singleton. initScreenPixValue must run once with a Context
 * before mScreenWidth, mScreenHeight and isPhoneVersion mean anything; until then the sizes are 0,
 * mDensity is 1.0 and the phone flag is true. Activities then call setOrientation to lock phones
 * upright. The dip2px helpers convert dp to pixels, rounding to the nearest pixel.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * The screen's size and density, read once at the start, and whether the app runs on a phone
 * (smallest width below 600dp) or a pad.
 */
public class AppSrceenInfo {

	private static AppSrceenInfo instance;
	public int mScreenWidth;
	public int mScreenHeight;
	public float mDensity = 1.0f;
	private boolean mIsPhone = true;

	public static AppSrceenInfo getInstance() {
		if (instance == null) {
			instance = new AppSrceenInfo();
		}
		return instance;
	}

	public void initScreenPixValue(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// min and max make the width always the short side and the height the long side, whatever
		// the orientation: a 1920x1080 landscape reading is stored as 1080 wide and 1920 high.
		mScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
		mScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);
		mDensity = dm.density;
		// smallestScreenWidthDp does not change on rotation, so the phone-or-pad choice stays
		// fixed for the device.
		mIsPhone = context.getResources().getConfiguration().smallestScreenWidthDp < 600;
	}

	public boolean isPhoneVersion() {
		return mIsPhone;
	}

	public boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Phones stay in portrait; pads follow the sensor.
	 */
	public void setOrientation(Activity activity) {
		activity.setRequestedOrientation(mIsPhone ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	public int dip2px(float dpValue) {
		// The application's current density is preferred. The cached mDensity, still 1.0 before
		// initScreenPixValue, is used only when no application instance exists yet.
		float density = mDensity;
		if (WDApplication.getInstance() != null) {
			density = WDApplication.getInstance().getResources().getDisplayMetrics().density;
		}
		// Adding 0.5 before the cast rounds to nearest: 10dp at density 2.625 gives 26.25 + 0.5 =
		// 26.75, cast to 26; at density 2.75 it gives 27.5 + 0.5 = 28.
		return (int) (dpValue * density + 0.5f);
	}

	public int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
