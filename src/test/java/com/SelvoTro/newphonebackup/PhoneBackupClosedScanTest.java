/*
 * Starts the phone backup scan over one camera image, then finishes and destroys the scan screen
 * while the scan runs, and checks that no screen is started when it ends. The media provider and
 * its image list come from PhoneBackupTest and are static, so the list is cleared before the image
 * is added. The test waits for the InitBackupDataInstance singleton's isGetData flag to turn
 * false, then settles so any delayed start has time to happen before the check.
 */
package com.SelvoTro.newphonebackup;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;

import com.SelvoTro.AutoBackup.Util.InitBackupDataInstance;
import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.SelvoTro.newphonebackup.datasourcehandler.GetAllDataSourceHandler;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J10's scan in a JVM of its own: the scan screen is closed while the scan goes on. */
public class PhoneBackupClosedScanTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** The closed scan screen opens no screen when the scan ends. */
    @Test
    public void theScanScreenClosedDuringTheScanOpensNothingWhenItEnds() throws Exception {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        PhoneBackupTest.Media.images.clear();
        PhoneBackupTest.Media.images.add(PhoneBackupTest.put(GetAllDataSourceHandler.CAMERA_PATHA + "/IMG_1.jpg", "one"));
        Robolectric.setupContentProvider(PhoneBackupTest.Media.class, MediaStore.AUTHORITY);

        home.onItemClick(null, 3);
        ActivityController<InitPhoneBackupActivity> init = AppRun.next(home, InitPhoneBackupActivity.class);
        init.get().finish();
        // Drives the controller through pause, stop and destroy so the screen is fully gone while
        // the scan continues.
        init.pause().stop().destroy();
        AppRun.until(() -> !InitBackupDataInstance.getInstance().isGetData());   // the scan has ended
        AppRun.settle(2000);
        assertNull(shadowOf(init.get()).peekNextStartedActivity());
    }
}
