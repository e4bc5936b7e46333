/*
 * Runs one phone-to-drive migration of a photo without an extension, then the drive-to-phone
 * migration twice. It checks that the second restore writes IMG_9(1) with the original bytes
 * instead of replacing the first. The drive is a TemporaryFolder handed to Start.launch. Screens
 * are driven by clicking step rows and start buttons, and AppRun.next picks up each launched
 * activity. It reuses DataMigrationTest's laidOut, check and files, and PhoneBackupTest's media
 * provider and put.
 */
package com.SelvoTro.dataMigration;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.dataMigration.activity.DataMigrationActivity;
import com.SelvoTro.dataMigration.activity.Device2PhoneActivity;
import com.SelvoTro.dataMigration.activity.Phone2DeviceActivity;
import com.SelvoTro.newphonebackup.PhoneBackupTest;
import com.SelvoTro.newphonebackup.datasourcehandler.GetAllDataSourceHandler;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.MigrationHandlerInstance;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/** J13, in a JVM of its own: the program keeps the first drive folder it is given, so DataMigrationTest takes no second case. */
public class DataMigrationRenameTest extends AppTest {
    /**
     * A fresh empty folder per test, deleted afterwards, which becomes the drive root.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** A photo without an extension, brought back to the phone twice, is kept the second time under a new name. */
    @Test
    public void aPhotoWithoutExtensionBroughtBackTwiceGetsANewName() throws Exception {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // images is static in PhoneBackupTest.Media, so it is cleared first and IMG_9 is the only
        // image offered.
        PhoneBackupTest.Media.images.clear();
        // The bare name has no suffix, so the new name is made from the whole name: IMG_9 becomes
        // IMG_9(1).
        PhoneBackupTest.Media.images.add(PhoneBackupTest.put(GetAllDataSourceHandler.CAMERA_PATHA + "/IMG_9", "nine"));
        Robolectric.setupContentProvider(PhoneBackupTest.Media.class, MediaStore.AUTHORITY);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        MainFrameHandleInstance.getInstance().showMigrationActivity(home);
        DataMigrationActivity migration = AppRun.next(home, DataMigrationActivity.class).get();
        AppRun.settle(1000);
        // The step rows exist as children only after measure and layout, which is what laidOut
        // does.
        RecyclerView steps = DataMigrationTest.laidOut(migration.findViewById(R.id.rl_migration_step));

        steps.getChildAt(0).performClick();   // phone to drive
        Phone2DeviceActivity toDrive = AppRun.next(migration, Phone2DeviceActivity.class).get();
        DataMigrationTest.check(toDrive.findViewById(R.id.rv_migration_item), 1);   // Photos
        toDrive.findViewById(R.id.btn_start).performClick();
        // Waits for the copy to appear and the worker flag to drop, so the first restore cannot
        // overlap a copy still in progress.
        AppRun.until(() -> named(drive.getRoot(), "/Photos/IMG_9") && !MigrationHandlerInstance.getInstance().ismIsBeginWorkThread());
        toDrive.finish();

        // The folder restored files land in; both passes write there.
        File phone = new File(TransferPathInfo.getMigToPhoneDir());
        // Pass 1 restores IMG_9 under its own name. Pass 2 finds that name taken on the phone and
        // must pick another.
        for (int pass = 1; pass <= 2; pass++) {   // drive to phone, twice
            steps.getChildAt(1).performClick();
            Device2PhoneActivity toPhone = AppRun.next(migration, Device2PhoneActivity.class).get();
            AppRun.settle(1000);
            DataMigrationTest.check(toPhone.findViewById(R.id.rv_migration_item), 0);   // Photos
            toPhone.findViewById(R.id.btn_start).performClick();
            // A fixed wait rather than a condition, so a slower copy makes the final read fail
            // with NoSuchFileException.
            AppRun.settle(8000);
            toPhone.finish();
        }
        // This path exists only if the second pass renamed its copy.
        assertEquals("nine", new String(Files.readAllBytes(new File(phone, "Photos/IMG_9(1)").toPath())));
    }

    /**
     * True when any regular file under dir has a path ending in end. Any exception from the walk
     * counts as false, so the AppRun.until poll keeps retrying instead of failing.
     */
    private static boolean named(File dir, String end) {
        try { return dir.exists() && DataMigrationTest.files(dir).stream().anyMatch(p -> p.toString().endsWith(end)); } catch (Exception e) { return false; }
    }
}
