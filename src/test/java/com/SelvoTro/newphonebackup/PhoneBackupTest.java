/*
 * Drives the phone backup screens end to end in Robolectric: a fake MediaStore provider lists
 * image files the test writes, a scan opens the "increased data" screen, and "back up all" copies
 * into a per-phone folder under Backup/Phone Backup on the temporary drive. A second scan must
 * count only files added since the first backup. The test then picks a target folder from the
 * detail screen and renames it. Media.images, put, scan and count are static and shared with other
 * test classes, so each test clears images before use.
 */
package com.SelvoTro.newphonebackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.SelvoTro.newphonebackup.activity.PhoneBackupDetailActivity;
import com.SelvoTro.newphonebackup.activity.PhoneDataIncreasedActivity;
import com.SelvoTro.newphonebackup.activity.TransferPhoneActivity;
import com.SelvoTro.newphonebackup.datasourcehandler.GetAllDataSourceHandler;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/** J10: the phone's photos and videos backed up into the drive's backup folder. */
public class PhoneBackupTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    /** The phone's MediaStore images: the files that a test puts in. */
    public static class Media extends ContentProvider {
        /**
         * Shared static state: rows come back in list order, subclasses read it, and each test
         * must clear it first.
         */
        public static final List<File> images = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // With no projection the cursor uses these five columns; with one, every asked column
            // gets a value from the rules below.
            MatrixCursor c = new MatrixCursor(p != null ? p : new String[]{"_id", "_display_name", "_data", "title", "description"});
            if (uri.toString().contains("images")) {
                for (int i = 0; i < images.size(); i++) {
                    File f = images.get(i);
                    Object[] row = new Object[c.getColumnCount()];
                    for (int j = 0; j < row.length; j++) {
                        String col = c.getColumnName(j);
                        // Values are derived per column: _id is position plus one, _data the path,
                        // _size the length, any date_ column the modification time in seconds,
                        // description null, anything else the file name. For example, the second
                        // image gets _id 2, and a file modified at 1,700,000 ms gets date_ values
                        // of 1700.
                        row[j] = col.equals("_id") ? i + 1 : col.equals("_data") ? f.getPath() : col.equals("_size") ? f.length()
                                : col.startsWith("date_") ? f.lastModified() / 1000 : col.equals("description") ? null : f.getName();
                    }
                    c.addRow(row);
                }
            }
            return c;
        }
        /**
         * The provider is read only: type, insert, delete and update do nothing and report null or
         * zero.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Creates any missing parent folders, then writes the text with the platform charset;
     * returning the File lets a caller add it to Media.images in one step.
     */
    public static File put(String path, String body) throws Exception {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(body.getBytes()); }
        return f;
    }

    /** Tile Backup: the scan finds what is new, "back up all" copies it into the phone's folder on the drive; later the detail screen counts only what was added. */
    @Test
    public void backupCopiesPhotosAndVideosToTheDriveAndOnlyLaterOnesCountAsNew() throws Exception {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        Media.images.clear();
        Media.images.add(put(GetAllDataSourceHandler.CAMERA_PATHA + "/IMG_1.jpg", "one"));
        // The video is written to disk but never added to Media, which only fills image rows, yet
        // the scan below counts two.
        put(GetAllDataSourceHandler.CAMERA_PATHA + "/VID_1.mp4", "video");
        // Registers Media under the MediaStore authority, so the app's content resolver queries
        // reach the fake.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        PhoneDataIncreasedActivity increased = scan(home);
        assertEquals("(2)", count(increased));
        increased.findViewById(R.id.back_phone_all_data).performClick();
        File backups = new File(drive.getRoot(), "Backup/Phone Backup");
        // Backup runs off the test thread; the wait ends once a phone folder exists and its
        // Video/VID_1.mp4 holds all 5 bytes of "video".
        AppRun.until(() -> backups.list() != null && backups.list().length > 0 && new File(backups.listFiles()[0], "Video/VID_1.mp4").length() == 5);
        // Phone Backup holds one folder for this phone; its name is not fixed here, so the first
        // entry is taken.
        File phoneDir = new File(drive.getRoot(), "Backup/Phone Backup").listFiles()[0];
        assertEquals("one", read(new File(phoneDir, "Albums/IMG_1.jpg")));
        assertEquals("video", read(new File(phoneDir, "Video/VID_1.mp4")));

        // Only IMG_2 is added after the backup, so the next scan should count 1.
        Media.images.add(put(GetAllDataSourceHandler.CAMERA_PATHA + "/IMG_2.jpg", "two"));
        increased = scan(home);
        assertEquals("(1)", count(increased));   // what is on the drive already is not new
        increased.findViewById(R.id.backup_detail).performClick();
        PhoneBackupDetailActivity detail = AppRun.next(increased, PhoneBackupDetailActivity.class).get();
        AppRun.settle(1000);
        List<String> tabs = new ArrayList<>();
        // Collects every TextView text under the tab strip, so the check does not depend on how
        // the tabs are nested.
        texts(detail.findViewById(R.id.tabs_pagerSlidingTabStrip), tabs);
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("All(1)", "Albums(1)", "Videos(0)")));   // the detail screen counts the new ones by kind

        detail.findViewById(R.id.start_back_phone_data).performClick();   // into which of the phone's folders on the drive
        AppRun.settle(500);
        // The folder choice opens as a dialog; its list items are FileNode entries from the
        // phone's folder on the drive.
        ListView folders = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pic_camera_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < folders.getCount(); i++) names.add(((FileNode) folders.getItemAtPosition(i)).getFileName());
        assertEquals(Arrays.asList("Albums", "Video", "New album"), names);
        // Position 0 is Albums, the first name checked above.
        folders.performItemClick(null, 0, 0);   // into Albums; the transfer screen shows the folders
        TransferPhoneActivity transfer = AppRun.next(detail, TransferPhoneActivity.class).get();
        GridView grid = transfer.findViewById(R.id.pic_camera_gridview);
        // Waits for two things: IMG_2 copied into Albums and both folder tiles laid out in the
        // grid.
        AppRun.until(() -> new File(phoneDir, "Albums/IMG_2.jpg").exists() && grid.getChildCount() == 2);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Tiles are found by their label and not by position, since the grid order is not
            // asserted.
            if (((TextView) grid.getChildAt(i).findViewById(R.id.pic_camera_list_name)).getText().toString().equals("Albums")) {
                grid.getChildAt(i).findViewById(R.id.camera_list_edit).performClick();   // rename the folder on the drive
            }
        }
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.creat_music_dialog_edit)).setText("Holiday");
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_okbtn).performClick();
        // A rename must move the contents: Holiday holds IMG_2 and Albums no longer exists.
        AppRun.until(() -> new File(phoneDir, "Holiday/IMG_2.jpg").exists() && !new File(phoneDir, "Albums").exists());
    }

    /**
     * Opens the home item at position 3 and waits until the init screen starts its next activity,
     * which marks the scan as done. It returns that started PhoneDataIncreasedActivity. The fixed
     * settles give the scan and the following screen time to run.
     */
    static PhoneDataIncreasedActivity scan(HomepageNewFlashActivity home) {
        home.onItemClick(null, 3);
        InitPhoneBackupActivity init = AppRun.next(home, InitPhoneBackupActivity.class).get();
        AppRun.settle(3000);
        AppRun.until(() -> shadowOf(init).peekNextStartedActivity() != null);   // the scan is done
        PhoneDataIncreasedActivity increased = AppRun.next(init, PhoneDataIncreasedActivity.class).get();
        AppRun.settle(300);
        return increased;
    }

    static String count(PhoneDataIncreasedActivity increased) {
        String text = ((TextView) increased.findViewById(R.id.increase_noackup_size)).getText().toString();
        // Keeps the text from the first '(' on, so "… (2)" gives "(2)"; a label with no '(' makes
        // substring(-1) throw.
        return text.substring(text.indexOf('('));
    }

    /**
     * A pre-order walk that adds a view's own text before its children's.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static String read(File f) throws Exception {
        // Reads the whole file and decodes it with the platform charset, matching how put wrote
        // it.
        return new String(java.nio.file.Files.readAllBytes(f.toPath()));
    }
}
