/*
 * Tracks live activities through the lifecycle callbacks: each is added when created and removed
 * when destroyed, and removeAllActivities finishes whatever remains. All access to the list goes
 * through its own lock, so the callbacks and a caller on another thread don't interleave.
 */
package valsadex.BasicHandleRelated.logmanage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, so that AppException can close them all.
 */
public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

	private final List<Activity> mActivities = new ArrayList<Activity>();

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		synchronized (mActivities) {
			mActivities.add(activity);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		synchronized (mActivities) {
			mActivities.remove(activity);
		}
	}

	/**
	 * Finishes every activity that is alive.
	 */
	public void removeAllActivities() {
		synchronized (mActivities) {
			for (Activity activity : mActivities) {
				// Activities that are already finishing are left alone, so finish is not requested
				// twice.
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
			// The list is emptied at once rather than waiting for each onActivityDestroyed.
			mActivities.clear();
		}
	}
}
