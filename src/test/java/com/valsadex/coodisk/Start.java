/*
 * Walks the program's first start in Robolectric. open builds InitFrameActivity from a launcher
 * intent and accepts the first-run dialog. It then reads each activity the front screen starts and
 * answers it (the all-files setting, the storage page, the contacts page) until the next start
 * names the home page, which it builds. plugIn delivers a USB attach intent to
 * ListenDevicePopUpActivity, follows it to InitFrameActivity and hands whatever that starts to the
 * home page as a new intent. launch runs the two in order with screenshots between, and the walk
 * fails with AssertionError when a screen stops starting anything.
 */
package com.valsadex.coodisk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.provider.Settings;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.initframe.GuidePermissionActivity;
import com.SelvoTro.initframe.InitFrameActivity;
import com.SelvoTro.initframe.ListenDevicePopUpActivity;
import com.SelvoTro.initframe.PhotoPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start: runs the program the way a phone does, from the launcher activity, and does what the person
 * would do where it waits (the first-run notice, the permissions). The drive is plugged in from the folder
 * given as -Dcoodisk.drive; each screen reached is written under target/screens/.
 * mvn test -Dtest=Start -Dcoodisk.drive=/some/folder
 */
public class Start extends AppTest {

    @Test
    public void start() {
        launch(new File(System.getProperty("coodisk.drive", "target/drive")));
    }

    /** From the launcher to the home page showing the drive; returns the home page. */
    public static HomepageNewFlashActivity launch(File drive) {
        // Made first, so the default or any missing folder exists before it is plugged; an
        // existing folder is left as it is.
        drive.mkdirs();
        ActivityController<HomepageNewFlashActivity> home = open();
        AppRun.shot(home.get().getWindow().getDecorView(), "3-waiting-for-drive");
        plugIn(home, drive);
        AppRun.shot(home.get().getWindow().getDecorView(), "4-home");
        return home.get();
    }

    /** From the launcher to the home page, before any drive is plugged in. */
    public static ActivityController<HomepageNewFlashActivity> open() {
        AppRun.phone();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        InitFrameActivity init = Robolectric.buildActivity(InitFrameActivity.class, launcher).setup().get();
        // The notice must be up by the end of setup(); otherwise getLatestDialog gives null or an
        // older dialog, and the next line fails.
        Dialog notice = ShadowDialog.getLatestDialog();
        AppRun.shot(notice.getWindow().getDecorView(), "1-notice");
        notice.findViewById(R.id.basedialog_okbtn).performClick();
        AppRun.settle(500);

        Activity at = init;   // the screen in front; the person answers whatever it opens next
        Intent next;
        // getNextStartedActivity takes each intent off Robolectric's queue, so each one is handled
        // once; the loop ends holding the home intent in next.
        for (int step = 2; (next = shadowOf(at).getNextStartedActivity()) == null
                || !next.getComponent().getClassName().equals(HomepageNewFlashActivity.class.getName()); step++) {
            if (next == null) {
                AppRun.settle(1000);
                // step counts every pass from 2, answered or empty, so an empty pass at step 21,
                // the twentieth pass, settles once more and then fails.
                if (step > 20) throw new AssertionError("the start stopped at " + at);
            } else if (Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(next.getAction())) {
                AppOpsManager appOps = (AppOpsManager) at.getSystemService(Context.APP_OPS_SERVICE);
                shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                        at.getPackageName(), AppOpsManager.MODE_ALLOWED);   // allows all-files access
                // The app op is set before the result comes back, standing for the person's switch
                // in system Settings, so the asking screen sees the access on return.
                shadowOf(at).receiveResult(next, Activity.RESULT_OK, null);
            } else if (next.getComponent().getClassName().equals(PhotoPermissionActivity.class.getName())) {
                PhotoPermissionActivity photo = Robolectric.buildActivity(PhotoPermissionActivity.class, next).setup().get();
                AppRun.shot(photo.getWindow().getDecorView(), "2-storage-permission");
                photo.findViewById(R.id.photo_permission_next).performClick();
                shadowOf(at).receiveResult(next, Activity.RESULT_OK, null);
            } else if (next.getComponent().getClassName().equals(GuidePermissionActivity.class.getName())) {
                GuidePermissionActivity guide = Robolectric.buildActivity(GuidePermissionActivity.class, next).setup().get();
                AppRun.shot(guide.getWindow().getDecorView(), "2-contacts-permission");
                String[] contacts = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(contacts);   // allows contacts
                // Called directly with both grants as 0, PackageManager.PERMISSION_GRANTED, after
                // the shadow grant so that a later check agrees; the guide page then becomes the
                // screen watched.
                guide.onRequestPermissionsResult(130, contacts, new int[]{0, 0});
                at = guide;
            } else {
                // Any other intent is built as an InitFrameActivity, whatever class it names.
                at = Robolectric.buildActivity(InitFrameActivity.class, next).setup().get();
            }
        }
        ActivityController<HomepageNewFlashActivity> home = Robolectric.buildActivity(HomepageNewFlashActivity.class, next).setup();
        AppRun.settle(1000);
        return home;
    }

    /** The drive goes in: Android opens the activity that the manifest names for it, which leads back home. */
    public static void plugIn(ActivityController<HomepageNewFlashActivity> home, File drive) {
        Intent attached = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, AppRun.plugDrive(home.get(), drive));
        // setClass gives the intent the component the manifest's filter would pick, so the built
        // activity's getIntent carries it.
        attached.setClass(home.get(), ListenDevicePopUpActivity.class);
        ListenDevicePopUpActivity listen = Robolectric.buildActivity(ListenDevicePopUpActivity.class, attached).setup().get();
        InitFrameActivity init = AppRun.next(listen, InitFrameActivity.class).get();
        Intent next;
        // The first started activity of any class ends the wait. i runs 0 to 10 with a settle
        // each, so the twelfth empty check, after 11 settles, fails.
        for (int i = 0; (next = shadowOf(init).getNextStartedActivity()) == null; i++) {
            if (i > 10) throw new AssertionError("the drive did not lead back home");
            AppRun.settle(1000);
        }
        home.newIntent(next);   // the home page is a single task: it gets the intent again
        AppRun.settle(3000);
    }
}
