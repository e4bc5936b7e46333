/*
 * Makes itself the process-wide uncaught-exception handler the first time getInstance is called,
 * and registers an ActivityLifecycleCallbacks object with the Application. When a non-null
 * throwable arrives, it writes the stack trace through LogWD and cancels the notification with id
 * 7. It then asks the lifecycle callbacks to remove all activities and kills the process.
 */
package valsadex.BasicHandleRelated.logmanage;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Global handler for uncaught exceptions: logs the exception, cancels the
 * mini player notification, closes all activities and kills the process.
 */
public class AppException implements Thread.UncaughtExceptionHandler {
	private static AppException instance;
	private static Lock mLock = new ReentrantLock();
	private Application mApplication;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks();
	private AppException(Application app){
		mApplication = app;	
		mApplication.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
		Thread.setDefaultUncaughtExceptionHandler(this);
		init();
	}
	
	/**
	 * Only the Application passed on the first call is used. Later calls return the existing
	 * instance and ignore their argument.
	 */
	public static AppException getInstance(Application application){
		if (instance == null) {
			mLock.lock();
			if (instance == null) {
				instance = new AppException(application);
			}
			mLock.unlock();
		}
		return instance;
	}

	private void init() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
      if (!handleException(ex) && mDefaultHandler != null) {
            // not handled here, pass it on to the default handler
      		mDefaultHandler.uncaughtException(thread, ex);
      	} else {   
      		mActivityLifecycleCallbacks.removeAllActivities();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
			System.gc();
				
            }
        }

    /**
     * Returns false only for a null throwable. Otherwise it logs the trace and cancels the
     * notification, then reports the throwable as handled.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        LogWD.writeMsg(ex);
        cancelMiniplayer();
        return true;
    }

	
	/**
	 * Any exception from the service lookup or from cancel is caught and printed, so it cannot
	 * stop the shutdown steps in uncaughtException.
	 */
	private void cancelMiniplayer() {
		try {
			NotificationManager mNotificationManager = (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(7);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
