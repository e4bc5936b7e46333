/*
 * Acts as a trampoline activity. If it was launched from the launcher's MAIN intent into a task
 * that already has activities, it finishes at once, leaving that task as it was. Otherwise it
 * shows its layout, starts InitFrameActivity and finishes. Two private helpers inspect running
 * tasks through ActivityManager.
 */
package com.SelvoTro.initframe;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.valsadex.coodisk.R;
import com.jni.logmanage.LogWD;

import java.util.Iterator;
import java.util.List;

public class ListenDevicePopUpActivity extends Activity {
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this, 0xffffff, "ListenPopupActivity onCreate");
        // isTaskRoot is false when this activity was placed on top of an existing task rather than
        // starting a new one.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                	LogWD.writeMsg(this, 0xffffff, "ListenPopupActivity finish");
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.listen_device_popup);
        startActivity(new Intent(this, InitFrameActivity.class));
        // Finishing right after starting the next activity keeps this one out of the back stack.
        finish() ;
    }
    
    private boolean getAppIsRunning(Class mClass){
    	com.renvenix.logmanage.LogWD.writeMsg(this, 0x02, "getAppIsRunning() mClass = " + mClass);
    	boolean isRunning = false ;
    	Intent launcherIntent = new Intent(this, mClass);
    	ComponentName cn = launcherIntent.resolveActivity(getPackageManager());
    	if (cn != null) {
    	    final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    	    ActivityManager.RunningTaskInfo task = null;
    	     // Looks through at most ten running tasks for one whose base activity is the resolved
    	     // component of mClass. On newer platforms, getRunningTasks returns only the caller's
    	     // own tasks.
    	     List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
    	    Iterator<ActivityManager.RunningTaskInfo> it = taskList.iterator();
    	    while (it.hasNext()) {
    	        task = it.next();
    	        if (task.baseActivity.equals(cn)) {
    	            isRunning = true ;
    	            break;
    	        }
    	    }
    	}
    	
    	com.renvenix.logmanage.LogWD.writeMsg(this, 0x02, "getAppIsRunning() isRunning = " + isRunning);
    	return isRunning;
    }
    
    
    private boolean isActivityTop(Class cls, Context context){
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the class name of the top activity in the first returned task; an empty task
        // list makes get(0) throw.
        return manager.getRunningTasks(1).get(0).topActivity.getClassName().equals(cls.getName());
    }

}
