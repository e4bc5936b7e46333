/*
 * Launches the home page with a temporary folder as the drive and checks the drive's free space
 * and used percentage, the phone's free space, where each of the six tiles leads, and the N/A
 * state after a USB detach broadcast. The free space is read before and after the launch, and the
 * page's figures must fall between the two readings.
 */
package com.SelvoTro.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.Explorer.ExplorerFileManageActivity;
import com.SelvoTro.newContactBackup.activity.BackupContactActivity;
import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** J2: the home page with the drive in: capacities, the six tiles, and the drive pulled out. */
public class HomepageNewFlashActivityTest extends AppTest {
    /**
     * The temporary folder stands for the drive's root, so its file system's space is what the
     * page reports.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void homeShowsTheDriveTilesAndWaitsAgainWhenTheDriveIsPulled() {
        File root = drive.getRoot();
        // Other processes can write to the same disk while the page starts, so the displayed value
        // is checked against both readings.
        long before = root.getUsableSpace();
        HomepageNewFlashActivity home = Start.launch(root);
        long after = root.getUsableSpace();
        TextView free = home.findViewById(R.id.homepage_equipment_storage_use_tv);
        assertGigabytes(before, after, free.getText().toString());
        String percent = ((TextView) home.findViewById(R.id.sdcard_user_tv)).getText().toString();
        int shown = Integer.parseInt(percent.split("%")[0]);
        double total = root.getTotalSpace();
        // Example: a 100 GB disk with 40 GB free before and 39 GB after allows a displayed
        // percentage from 59 to 62, one point of slack on each side for rounding.
        assertTrue(percent, shown >= Math.floor(100 * (total - Math.max(before, after)) / total) - 1
                && shown <= Math.ceil(100 * (total - Math.min(before, after)) / total) + 1);
        assertTrue(((TextView) home.findViewById(R.id.homepage_phone_storage_use_tv)).getText().toString().matches("Free: .*\\dGB"));

        Class<?>[] screens = {DlnaFileManageActivity.class, ExplorerFileManageActivity.class, DlnaFileManageActivity.class,
                InitPhoneBackupActivity.class, DlnaFileManageActivity.class, BackupContactActivity.class};
        // Tiles that open DlnaFileManageActivity pass a list type in DlnaFileTypeKey; the others
        // must not set it, so reading with a default of 0 gives 0.
        int[] dlnaTypes = {3, 0, 2, 0, 1, 0};   // picture, video, music lists of DlnaFileManageActivity
        RecyclerView tiles = home.findViewById(R.id.rv_home_honrizontalgrid);
        assertEquals(6, tiles.getChildCount());
        for (int i = 0; i < 6; i++) {
            tiles.getChildAt(i).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals("tile " + i, screens[i].getName(), next.getComponent().getClassName());
            assertEquals("tile " + i, dlnaTypes[i], next.getIntExtra("DlnaFileTypeKey", 0));
        }

        UsbManager usb = (UsbManager) home.getSystemService(Context.USB_SERVICE);
        // The device already in the UsbManager's list is the drive, so it is taken and then
        // removed before the detach broadcast.
        UsbDevice device = usb.getDeviceList().values().iterator().next();
        shadowOf(usb).removeUsbDevice(device);
        home.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        AppRun.settle(500);
        // After the detach broadcast the free-space text reads "Free:  N/A" with two spaces, and
        // the percentage reads N/A.
        assertEquals("Free:  N/A", free.getText().toString());
        assertEquals("N/A", ((TextView) home.findViewById(R.id.sdcard_user_tv)).getText().toString());
    }

    /** "Free: 77.63GB" between the readings taken before and after (the disk is shared with other runs). */
    private static void assertGigabytes(long before, long after, String shown) {
        // The text must have two decimals; substring(6, length - 2) cuts off "Free: " and "GB", so
        // "Free: 77.63GB" gives 77.63, compared in units of 2^30 bytes with 0.01 of slack.
        assertTrue(shown, shown.matches("Free: \\d+\\.\\d\\dGB"));
        double gb = Double.parseDouble(shown.substring(6, shown.length() - 2));
        assertTrue(shown, gb >= Math.min(before, after) / 1073741824.0 - 0.01 && gb <= Math.max(before, after) / 1073741824.0 + 0.01);
    }
}
