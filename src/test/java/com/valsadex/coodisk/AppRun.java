/*
 * Static helpers shared by the tests and Start: resetting Glide's statics for a second
 * Application, giving Robolectric a phone's storage, uid and service binding, presenting a folder
 * as a USB device, pumping the main looper while worker threads run in real time, waiting on
 * conditions, logging in to WifiDiskStandIn, starting the next activity, and saving screenshots.
 * settle() is how tests let the main looper and the program's worker threads progress, and until()
 * calls settle(100) between checks.
 */
package com.valsadex.coodisk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;
import com.wd.shadows.WifiDiskStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** What the tests and the start share: the drive plugged in from a folder, screens run and shot. */
public final class AppRun {
    private AppRun() {}

    /** Glide keeps its tag id in a static that a second Application in the same JVM may not set again. */
    public static void resetLibraries() {
        // Both statics are reset through reflection because they are private to ViewTarget.
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    /** What a phone has and Robolectric leaves out: its shared storage, the package under its own uid, the services it binds. */
    public static void phone() {
        System.setProperty("robolectric.bindRealServices", "true");
        Context app = RuntimeEnvironment.getApplication();
        // Maps the process's own uid to the app's package, so lookups of the package by uid
        // succeed.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        ShadowEnvironment.addExternalDir("emulated/0");
        File data = new File(System.getProperty("java.io.tmpdir"));   // the phone's storage: this machine's disk
        // Each count is this machine's space divided by ShadowStatFs.BLOCK_SIZE and cast to int,
        // giving total, free and usable blocks for the data directory.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (data.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (data.getFreeSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (data.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
    }

    /** Plugs the USB drive stand-in in: the folder serves as the drive, the phone sees an OTG device. */
    public static UsbDevice plugDrive(Context context, File folder) {
        // The folder path travels in a system property, where the program's drive code picks it
        // up.
        System.setProperty("coodisk.drive", folder.getAbsolutePath());
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // UsbDevice is built through its no-argument constructor and filled by reflection; an
        // empty configurations array means the device reports no configurations.
        UsbDevice device = ReflectionHelpers.callConstructor(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(device, "mVendorId", 9527);
        ReflectionHelpers.setField(device, "mConfigurations", new android.hardware.usb.UsbConfiguration[0]);
        ShadowUsbManager shadow = shadowOf(usb);
        // The second argument grants permission, so the program sees a device it may open without
        // asking.
        shadow.addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** Lets the main looper and the program's worker threads run until nothing is left, or the time is up. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // At least one pass always runs: each pass advances the looper clock 200 ms and then
        // sleeps 50 ms of real time, so the looper clock runs ahead of the wall clock.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            // An interrupt ends the wait early instead of propagating.
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the program until the condition holds; fails only when the program is stuck (3 minutes). */
    public static void until(BooleanSupplier condition) {
        // 180,000 ms is the 3 minutes.
        long end = System.currentTimeMillis() + 180000;
        // The condition is checked before the first settle, so one that already holds returns
        // without running anything.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            settle(100);
        }
    }

    /** Logs in to the Wi-Fi disk stand-in as admin, as the login screen hands it on, and waits until it is online. */
    public static void loginWifiDisk(String sn) {
        RegisterDeviceInfoBean login = new RegisterDeviceInfoBean();
        login.initRegisterDeviceInfo(1, sn, WifiDiskStandIn.get().deviceInfo().getmIp(), "admin", "", false);
        MainFrameHandleInstance.getInstance().registerDeviceWithLocalHandle(login);
        until(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
        settle(500);
    }

    /** Starts the activity the given one started last, as Android would. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent or one for another class fails at once, naming both.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // setup() takes the new activity through create, start and resume, so its views are ready
        // to use.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Draws the view into target/screens/NAME.png. */
    public static File shot(View view, String name) {
        try {
            // Views not yet laid out report width and height 0, so a 1080 by 1920 canvas is used
            // instead.
            int w = view.getWidth() > 0 ? view.getWidth() : 1080, h = view.getHeight() > 0 ? view.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and parent folders are created as
            // needed.
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
