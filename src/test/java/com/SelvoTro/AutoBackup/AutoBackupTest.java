/*
 * Seeds the media provider with one camera image, turns auto backup on and starts the program with
 * a temporary folder as the drive root. It waits until the image's copy exists under the drive's
 * phone backup albums folder, then checks that the countdown dialog was shown and that the copy
 * holds the same bytes.
 */
package com.SelvoTro.AutoBackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.MediaStore;

import com.SelvoTro.AutoBackup.Dialog.AutoBackupPointDialog;
import com.SelvoTro.newphonebackup.PhoneBackupTest;
import com.SelvoTro.newphonebackup.datasourcehandler.GetAllDataSourceHandler;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.common.utils.SpUtils;

/** J10, auto backup: with it on, what is new on the phone is backed up when the drive comes in, after the countdown. */
public class AutoBackupTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void newPhotosAreBackedUpWhenTheDriveComesIn() throws Exception {
        // Written before Start.launch so the setting is already on when the drive is detected.
        new SpUtils(RuntimeEnvironment.getApplication()).putBoolean("AUTO_BACKUP_IS_OPEN_OR_OFF", true);
        // Clearing the list first keeps images added by other tests out of this run.
        PhoneBackupTest.Media.images.clear();
        PhoneBackupTest.Media.images.add(PhoneBackupTest.put(GetAllDataSourceHandler.CAMERA_PATHA + "/IMG_5.jpg", "five"));
        Robolectric.setupContentProvider(PhoneBackupTest.Media.class, MediaStore.AUTHORITY);

        Start.launch(drive.getRoot());
        // The folder name is built from Build.MODEL, so it follows the Robolectric device
        // configuration.
        File backedUp = new File(drive.getRoot(), "Backup/Phone Backup/" + Build.MODEL + "(020000000000)/Albums/IMG_5.jpg");
        AppRun.until(backedUp::exists);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AutoBackupPointDialog);   // the countdown was shown
        assertEquals("five", new String(Files.readAllBytes(backedUp.toPath())));
    }
}
