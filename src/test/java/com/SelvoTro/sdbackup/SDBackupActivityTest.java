/*
 * Drives an SD card backup end to end under Robolectric. startBackup fills a temporary card folder
 * with six files, points the Wi-Fi disk at the disk and card folders through system properties,
 * logs in, waits for the home page's SD backup tile, confirms the start dialog and opens
 * SDBackupActivity. Both tests share the disk, card and screen fields, and closeAndRemoveTheCard
 * destroys the screen and clears the card property after each test. dialogTitle and tile only read
 * the UI.
 */
package com.SelvoTro.sdbackup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.newmusicplayer.MusicPlayerActivityTest;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

/** J12: SD card backup, started from the SmartHDD home page; the Wi-Fi disk copies its SD card onto its disk. */
@Config(shadows = MusicPlayerActivityTest.RealSleep.class)   // the status loop's SystemClock.sleep waits as on a phone
public class SDBackupActivityTest extends AppTest {
    /**
     * TemporaryFolder gives each test fresh disk and card folders and removes them after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by startBackup. The tests later compare the card's files with the disk's copies through
     * these two folders.
     */
    private File disk, card;
    /**
     * Null until startBackup reaches the backup screen, so the teardown only destroys a screen
     * that was actually opened.
     */
    private ActivityController<SDBackupActivity> screen;

    @After
    public void closeAndRemoveTheCard() {
        if (screen != null) {
            screen.destroy();   // ends the screen's status polling
        }
        // Cleared so that a later test's Wi-Fi disk starts with no card unless that test sets the
        // property again.
        System.clearProperty(WifiDiskStandIn.SD_PROPERTY);
    }

    /** Logs in to the Wi-Fi disk with a card of six files, opens its home page, starts the backup, opens the screen. */
    private SDBackupActivity startBackup() throws Exception {
        disk = tmp.newFolder("disk");
        card = tmp.newFolder("card");
        // The DCIM folder is made before the writes because Files.write does not create missing
        // parent folders.
        new File(card, "DCIM").mkdirs();
        // Five pictures of 1000 to 5000 bytes make 15000 bytes; with the five-byte notes.txt the
        // card holds 15005 bytes in six files.
        for (int i = 1; i <= 5; i++) {
            Files.write(new File(card, "DCIM/" + i + ".jpg").toPath(), new byte[1000 * i]);
        }
        Files.write(new File(card, "notes.txt").toPath(), "hello".getBytes());
        // Both folders are set before login, so the Wi-Fi disk the app logs in to serves the disk
        // folder and reports the card folder.
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getAbsolutePath());
        System.setProperty(WifiDiskStandIn.SD_PROPERTY, card.getAbsolutePath());
        AppRun.phone();
        HomePageSmartHDDActivity home = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
        AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
        AppRun.until(() -> tile(home) != null);   // the device's mount watch reports the card: the SD backup tile appears
        tile(home).performClick();
        // The tile's tap shows a confirmation; its title must be the start-backup tip before OK is
        // pressed.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.NewSDBackup_StartBackup_TipMessage), text(ask.findViewById(R.id.dialog_universal_title)));
        ask.findViewById(R.id.basedialog_okbtn).performClick();
        AppRun.settle(2000);   // the mount watch's answer from before the start goes by
        AppRun.until(() -> tile(home).findViewById(R.id.recycler_item_iv_ic).getAnimation() != null);   // the tile spins: running
        tile(home).performClick();   // running: the tile opens the backup screen
        // AppRun.next returns the controller of the activity the home page started; the field
        // keeps it for the teardown.
        screen = AppRun.next(home, SDBackupActivity.class);
        AppRun.settle(300);
        return screen.get();
    }

    @Test
    public void backupCopiesTheCardToTheDisk() throws Exception {
        SDBackupActivity screen = startBackup();
        assertEquals("/data/SDCard1", text(screen.findViewById(R.id.sd_backup_src_content)));
        assertEquals("/data/UsbDisk1/SDBackup", text(screen.findViewById(R.id.sd_backup_dst_content)));
        // Worked through: 15005 / 1024 is 14 in integer division, and 14 * 1024 = 14336 bytes, so
        // the expected total drops the part below a whole kilobyte.
        assertEquals(UtilTools.FormetFileSize(String.valueOf(15005 / 1024 * 1024)), text(screen.findViewById(R.id.sd_backup_total_content)));   // sizes come in KB
        // Polls until this screen's result dialog carries the finish title; dialogTitle returns ""
        // meanwhile, so equals never meets null.
        AppRun.until(() -> dialogTitle(screen).equals(screen.getString(R.string.NewSDBackup_BackupStatus_Finish_Title)));
        assertEquals("6", text(screen.findViewById(R.id.sd_backup_count_content)));   // the final counts
        assertEquals(UtilTools.FormetFileSize(String.valueOf(15005 / 1024 * 1024)), text(screen.findViewById(R.id.sd_backup_size_content)));
        // Comparing the largest picture byte for byte shows that content was copied under
        // SDBackup, not just the names.
        assertArrayEquals(Files.readAllBytes(new File(card, "DCIM/5.jpg").toPath()),
                Files.readAllBytes(new File(disk, "SDBackup/DCIM/5.jpg").toPath()));
        assertEquals("hello", new String(Files.readAllBytes(new File(disk, "SDBackup/notes.txt").toPath())));
    }

    @Test
    public void cardTakenOutDuringTheBackupIsAnError() throws Exception {
        SDBackupActivity screen = startBackup();
        // Reverse order visits entries before their folders, because File.delete cannot remove a
        // folder that still holds entries; the card folder itself goes last.
        Files.walk(card.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());   // the card is taken out
        AppRun.until(() -> dialogTitle(screen).equals(screen.getString(R.string.NewSDBackup_BackupStatus_SrcDiskErr_Title)));
        // After the source error, no copy of notes.txt is found on the disk.
        assertFalse(new File(disk, "SDBackup/notes.txt").exists());
    }

    /** The title of the result dialog the screen shows ("" while none). */
    private static String dialogTitle(Activity owner) {
        // Only dialogs shown so far are scanned. One counts when its context wraps this activity
        // and it is still showing, so the home page's earlier start dialog is skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == owner && dialog.isShowing()) {
                return text(dialog.findViewById(R.id.dialog_universal_title));
            }
        }
        return "";
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The home page's SD card backup tile (null while none). */
    private static View tile(Activity home) {
        RecyclerView grid = home.findViewById(R.id.rv_home_honrizontalgrid);
        // Measuring and laying out the grid at 1080 by 1920 makes the RecyclerView attach views
        // for its items; the loop below only searches attached children.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        // The tile is found by its label, the OneSave string, not by its position in the grid.
        String name = home.getString(R.string.OneSaveActivity_OneSave);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            TextView label = item.findViewById(R.id.recycler_item_tv_showContent);
            // contentEquals compares characters, so a label held as a spanned CharSequence still
            // matches the plain string.
            if (label != null && name.contentEquals(label.getText())) {
                return item;
            }
        }
        return null;
    }
}
