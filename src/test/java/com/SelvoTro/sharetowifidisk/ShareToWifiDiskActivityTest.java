/*
 * Runs the share flow end to end: a picture row comes from the Media provider, a share intent goes
 * to InitFrameActivity, the home page forwards it to ShareToWifiDiskActivity, and Save drives the
 * transfer parser until the files sit in the drive folder. picture() writes the file and registers
 * the provider on first use, so each test that shares pictures clears Media.pictures first; that
 * restarts the ids at 1 and registers the provider for this test's environment. shareScreen() and
 * save() hold the steps the tests share, and the drive folder is a class rule, so all three tests
 * see the same folder.
 */
package com.SelvoTro.sharetowifidisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.initframe.InitFrameActivity;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.sharetowifidisk.Adapter.ShareToWifiDiskSelectFolderBean;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

/** J23: pictures shared from another app (content URIs) land in the folder chosen on the drive. */
public class ShareToWifiDiskActivityTest extends AppTest {
    /** One drive folder for the class: a second start in the same JVM finds the drive of the first still plugged. */
    @ClassRule public static TemporaryFolder drive = new TemporaryFolder();

    /** The phone's MediaStore: its images table holds the pictures the test made, ids from 1. */
    public static class Media extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test read the same list;
         * index i holds the picture whose id is i + 1.
         */
        static final List<File> pictures = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores projection, selection, arguments and sort, and also the id in the URI: with two
         * pictures, .../images/media/2 returns both rows, ids 1 and 2, with _data the phone path
         * and title the file name.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "title"});
            // The path check sits in the loop condition, so a URI without "images" gets an empty
            // cursor rather than an error.
            for (int id = 1; uri.getPath().contains("images") && id <= pictures.size(); id++) {
                File picture = pictures.get(id - 1);
                c.addRow(new Object[]{id, picture.getPath(), picture.getName()});
            }
            return c;
        }
        /**
         * Every URI reports image/jpeg, whatever the type on the intent.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Insert, delete and update change nothing and report nothing changed, so the table only
         * ever holds what picture() added.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void sharedPictureLandsInTheChosenDriveFolder() throws Exception {
        // Without the clear, ids would continue from the previous test and picture() would skip
        // registering the provider.
        Media.pictures.clear();
        // The folder must exist before launch, because the picker is expected to list it under the
        // drive's root.
        new File(drive.getRoot(), "inbox").mkdirs();
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, picture("IMG_7.jpg", "jpeg"));
        ShareToWifiDiskActivity share = shareScreen(home, send);
        assertEquals("IMG_7.jpg", ((TextView) share.findViewById(R.id.share_to_wifidisk_name_tv)).getText().toString());

        share.findViewById(R.id.share_to_wifidisk_path_et).performClick();
        // peek leaves the intent queued for AppRun.next, and the same intent is needed later so
        // receiveResult can match the request.
        Intent asked = shadowOf(share).peekNextStartedActivity();
        ShareToWifiDiskSelectFolderActivity pick = AppRun.next(share, ShareToWifiDiskSelectFolderActivity.class).get();
        ListView folders = pick.findViewById(R.id.select_folder_lv);
        // The folder list fills after the screen opens, so the test waits for the first entry
        // instead of reading it at once.
        AppRun.until(() -> folders.getAdapter().getCount() > 0);
        assertEquals("/card0", ((ShareToWifiDiskSelectFolderBean) folders.getAdapter().getItem(0)).getStrPath());
        folders.performItemClick(null, 0, 0);                     // the drive's root, then its folder inbox
        AppRun.until(() -> folders.getAdapter().getCount() > 0
                && "inbox".equals(((ShareToWifiDiskSelectFolderBean) folders.getAdapter().getItem(0)).getStrName()));
        // The first entry is now inbox, and clicking it makes inbox the folder that OK confirms.
        folders.performItemClick(null, 0, 0);
        AppRun.settle(300);
        pick.findViewById(R.id.select_foler_ok_btn).performClick();
        // The picker and share screen are separate activity controllers, so the picker's result
        // code and data are handed back by hand against the original request.
        shadowOf(share).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppRun.settle(100);
        assertEquals("/card0/inbox", ((TextView) share.findViewById(R.id.share_to_wifidisk_path_et)).getText().toString());

        save(share, new File(drive.getRoot(), "inbox/IMG_7.jpg"));
        // The picture was written with the four characters "jpeg", so reading them back proves the
        // bytes were copied, not just that a file was created.
        assertEquals("jpeg", new String(Files.readAllBytes(new File(drive.getRoot(), "inbox/IMG_7.jpg").toPath())));
    }

    /** Several pictures at once, saved without choosing: the drive's first writable folder is the target. */
    @Test
    public void sharedPicturesLandInTheDrivesRootByDefault() throws Exception {
        Media.pictures.clear();
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(picture("IMG_8.jpg", "first"), picture("IMG_9.jpg", "second")));
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        ShareToWifiDiskActivity share = shareScreen(home, send);
        // The expected paths are the _data values the provider returns for ids 1 and 2, in the
        // order the URIs were shared.
        assertEquals(Arrays.asList(Media.pictures.get(0).getPath(), Media.pictures.get(1).getPath()), WDApplication.getInstance().getSharePaths());
        // Nothing was chosen, so the test waits for the path field to fill in "/card0" on its own.
        AppRun.until(() -> "/card0".equals(((TextView) share.findViewById(R.id.share_to_wifidisk_path_et)).getText().toString()));

        save(share, new File(drive.getRoot(), "IMG_8.jpg"), new File(drive.getRoot(), "IMG_9.jpg"));
        assertEquals("first", new String(Files.readAllBytes(new File(drive.getRoot(), "IMG_8.jpg").toPath())));
        assertEquals("second", new String(Files.readAllBytes(new File(drive.getRoot(), "IMG_9.jpg").toPath())));
        // Once the save ends the share list is expected to be empty, so a later start has nothing
        // left over to save.
        assertTrue(WDApplication.getInstance().getSharePaths().isEmpty());
    }

    /** A picture on the phone; its content URI in the phone's MediaStore. */
    private static Uri picture(String name, String bytes) throws Exception {
        // Robolectric maps external storage to a directory on this machine, so DCIM is an ordinary
        // folder here.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        File picture = new File(dcim, name);
        Files.write(picture.toPath(), bytes.getBytes());
        // Registration happens once per test, on the first picture; later pictures reuse the
        // provider, which reads the same static list.
        if (Media.pictures.isEmpty()) Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Media.pictures.add(picture);
        // The id is the list size after the add, so the first picture is .../media/1 and matches
        // the row id the query gives it.
        return Uri.parse("content://media/external/images/media/" + Media.pictures.size());
    }

    /** The other app starts the program with the share; the home page opens the share screen. */
    private static ShareToWifiDiskActivity shareScreen(HomepageNewFlashActivity home, Intent send) {
        // setClass makes the share an explicit start of InitFrameActivity while keeping its
        // action, type and streams.
        send.setClass(home, InitFrameActivity.class);
        InitFrameActivity init = Robolectric.buildActivity(InitFrameActivity.class, send).setup().get();
        AppRun.settle(2000);
        // InitFrameActivity is expected to start the home page again, and that page in turn starts
        // the share screen.
        HomepageNewFlashActivity again = AppRun.next(init, HomepageNewFlashActivity.class).get();
        ShareToWifiDiskActivity share = AppRun.next(again, ShareToWifiDiskActivity.class).get();
        AppRun.settle(300);
        return share;
    }

    /** Save: the copy runs through the transfer machinery to its end, the files written on the drive. */
    private static void save(ShareToWifiDiskActivity share, File... written) {
        share.findViewById(R.id.share_to_wifidisk_save_btn).performClick();
        TransferFileParserHandle parser = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        // Both conditions are needed: the files can have bytes while a task is still queued, and
        // the queue can be empty before the save has queued anything.
        AppRun.until(() -> Arrays.stream(written).allMatch(f -> f.length() > 0) && parser.getM_CoppingTaskArray().isEmpty());
        // Extra time lets the screen's callbacks that follow the copy run before the caller reads
        // the drive.
        AppRun.settle(300);
    }

    /** A several-file share that carries no files: the program still starts, with nothing to save. */
    @Test
    public void shareOfSeveralWithoutFilesStillStarts() {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // No EXTRA_STREAM is put on this intent, so the share carries no URIs at all.
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").setClass(home, InitFrameActivity.class);
        InitFrameActivity init = Robolectric.buildActivity(InitFrameActivity.class, send).setup().get();
        AppRun.settle(2000);
        AppRun.next(init, HomepageNewFlashActivity.class).get();
        assertTrue(WDApplication.getInstance().getSharePaths().isEmpty());
    }
}
