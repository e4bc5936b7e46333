/*
 * Drives the explorer on a drive held in a temporary folder through opening with another app,
 * sharing, creating, renaming, deleting and copying files, checking each effect on the real files
 * and not only on the screen. Steps run in order on one explorer activity and build on one
 * another: the folder created early becomes part of later listings, and the deleted gamma.txt is
 * the renamed alpha.txt. Dialogs are reached through ShadowDialog.getLatestDialog, so each helper
 * assumes the dialog it works on is the newest one shown. A second case builds RenameFileDialog
 * directly and records the message it hands its Handler.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.click;
import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.openExplorer;
import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.select;
import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.shown;
import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.sorted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.SelectPath.CopyAndMoveActivity;
import com.SelvoTro.sharepop.SharePopDialog;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

/** J4 on the drive: open with another app, share, new folder, rename, delete and copy (to a folder chosen in CopyAndMoveActivity) from the explorer; one launch, as the drive stand-in is plugged once per class. */
public class FileOperationTest extends AppTest {
    /**
     * Each test gets a fresh folder that stands for the drive's root, removed by JUnit afterwards.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void newFolderRenameDeleteAndCopyChangeTheDriveAndEmptyOrClashingNamesAreRefused() throws Exception {
        // Three entries to start from: a 10-byte file, a 70,000-byte file of seeded random bytes
        // (seed 3, so every run writes the same content), and an empty folder named Docs.
        File root = drive.getRoot();
        byte[] beta = new byte[70_000];
        new Random(3).nextBytes(beta);
        Files.write(new File(root, "alpha.txt").toPath(), new byte[10]);
        Files.write(new File(root, "beta.txt").toPath(), beta);
        new File(root, "Docs").mkdir();
        // ShadowStatFs.registerStats takes block count, free blocks and available blocks, so
        // shared storage reports 100,000 blocks with half of them free and available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a phone's shared storage: mounted, with room
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        Activity ex = openExplorer(root);
        View screen = ex.getWindow().getDecorView();

        // Registers an activity that accepts plain-text sends in the default category, so the
        // package manager has an app it can resolve for the file handed on.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        IntentFilter takes = new IntentFilter(Intent.ACTION_SEND);
        takes.addDataType("text/plain");
        takes.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(ex.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(ex.getPackageManager()).addIntentFilterForActivity(viewer, takes);
        click(ex, "beta.txt");   // open with another app: fetched from the drive, then handed on
        AppRun.settle(1500);
        Intent view = shadowOf(ex.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The data URI of the started intent names a local file; comparing its bytes with the
        // random content shows the whole file was fetched, not just a prefix.
        assertArrayEquals(beta, Files.readAllBytes(new File(view.getData().getPath()).toPath()));

        select(ex, "beta.txt");
        shown(screen, R.id.bottom_share_rl).performClick();
        AppRun.settle(2000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SharePopDialog);   // share: fetched from the drive, then offered
        ShadowDialog.getLatestDialog().findViewById(R.id.share_pop_qq).performClick();
        // The started activity carries the real send intent inside EXTRA_INTENT, as a chooser
        // intent does, so the attached stream is read from that inner intent.
        Intent send = shadowOf(ex.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(beta, Files.readAllBytes(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));

        shown(screen, R.id.action_cretefolder).performClick();
        AppRun.settle(200);
        // Right after the dialog opens its text is empty, and the OK button must already be
        // disabled then.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_okbtn).isEnabled());   // an empty name cannot be confirmed
        // Docs already exists in the root, so the folder is not made and the toast reports the
        // clash instead.
        enterName("Docs");
        assertEquals(ex.getString(R.string.Explorer_MSG_File_Operate_File_Exist), ShadowToast.getTextOfLatestToast());
        // A new dialog is opened for the second name, because enterName always works on the latest
        // dialog.
        shown(screen, R.id.action_cretefolder).performClick();
        AppRun.settle(200);
        enterName("NewFolder");
        assertTrue(new File(root, "NewFolder").isDirectory());

        // Renaming keeps the extension: "beta" would become beta.txt, which is already taken, so
        // the rename is refused; "gamma" turns alpha.txt into gamma.txt.
        rename(ex, "alpha.txt", "beta");   // beta.txt is there
        assertEquals(ex.getString(R.string.Explorer_MSG_Rename_Folder_fail), ShadowToast.getTextOfLatestToast());
        rename(ex, "alpha.txt", "gamma");
        // The expected order puts the capitalised folder names before the lower-case file names.
        assertArrayEquals(new String[]{"Docs", "NewFolder", "beta.txt", "gamma.txt"}, sorted(root.list()));

        select(ex, "gamma.txt");
        shown(screen, R.id.bottom_delete_rl).performClick();
        AppRun.settle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_okbtn).performClick();
        AppRun.settle(1500);
        // Only gamma.txt is gone; the folders and beta.txt are untouched by the delete.
        assertArrayEquals(new String[]{"Docs", "NewFolder", "beta.txt"}, sorted(root.list()));

        select(ex, "beta.txt");
        shown(screen, R.id.bottom_copy_rl).performClick();
        // The copy button opens CopyAndMoveActivity, where the target folder is chosen; its
        // instance is taken here.
        Activity choose = AppRun.next(ex, CopyAndMoveActivity.class).get();
        AppRun.settle(1000);
        choose.findViewById(R.id.change_show).performClick();
        ListView disks = shadowOf(choose.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_listview);
        // Position 1 is the second entry of the popup's device list.
        disks.performItemClick(null, 1, 1);   // Storage device: its only volume opens on its folders
        AppRun.settle(1500);
        AbsListView folders = shown(choose.getWindow().getDecorView(), android.R.id.list);
        // Children cover only the rows on screen, so the adapter position of a row is the first
        // visible position plus its child index.
        for (int i = 0; i < folders.getChildCount(); i++) {
            if (((TextView) folders.getChildAt(i).findViewById(R.id.item_name)).getText().toString().equals("Docs")) {
                folders.performItemClick(folders.getChildAt(i), folders.getFirstVisiblePosition() + i, 0);
            }
        }
        AppRun.settle(1500);
        shown(choose.getWindow().getDecorView(), R.id.paste).performClick();
        AppRun.settle(500);
        TransferFileParserHandle transfers = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        // The copy runs as a transfer task; once no task is still copying, it must have finished
        // without landing in the error list.
        AppRun.until(() -> transfers.getM_CoppingTaskArray().isEmpty());
        assertTrue(transfers.getM_ErrorTaskArray().isEmpty());
        assertFalse(transfers.getM_FinishTaskArray().isEmpty());
        // The copy inside Docs must hold the same 70,000 bytes as the source.
        assertArrayEquals(beta, Files.readAllBytes(new File(root, "Docs/beta.txt").toPath()));
    }

    /**
     * Types a name into the newest dialog's text field and confirms it, so the caller must have
     * opened that dialog first.
     */
    private static void enterName(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.renamefile_dialog_text)).setText(name);
        dialog.findViewById(R.id.basedialog_okbtn).performClick();
        AppRun.settle(1500);
    }

    /**
     * Selects the file, opens the More menu, picks Rename from the dialog it shows, then enters
     * the new name through enterName.
     */
    private static void rename(Activity ex, String file, String name) {
        select(ex, file);
        shown(ex.getWindow().getDecorView(), R.id.bottom_more_rl).performClick();
        AppRun.settle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.explorer_copy_dialog_rename).performClick();
        AppRun.settle(200);
        enterName(name);
    }

    @Test
    public void aFolderInsideOneOfTheSameNameMayTakeANameUsedOnlyInTheFolderAbove() throws Exception {
        File above = drive.getRoot();
        // The inner folder has the same name as its parent; mkdirs creates both levels.
        File folder = new File(above, "Backup/Backup");   // as an unpacked Backup.zip leaves it
        folder.mkdirs();
        // Old sits beside the outer Backup, not inside it, so the inner folder has no sibling
        // named Old.
        new File(above, "Old").mkdir();
        // The node describes the inner Backup folder by its full path, which is what the dialog
        // checks names against.
        valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode node = new valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode();
        node.setFileName("Backup");
        node.setFileDevPath(folder.getPath());
        node.setFileIsLocal(true);
        java.util.List<Integer> answers = new java.util.ArrayList<>();
        // Records the what of every message the dialog sends, on the main looper that the test
        // drives.
        android.os.Handler explorer = new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override public void handleMessage(android.os.Message msg) { answers.add(msg.what); }
        };
        Activity screen = org.robolectric.Robolectric.setupActivity(Activity.class);
        RenameFileDialog dialog = new RenameFileDialog(screen, R.style.wdDialog, explorer, "Rename", "");
        // Message code 7 is what the dialog should send when it accepts a name.
        dialog.setMsgwhat(7);   // the explorer renames on this answer
        dialog.setIsFolder(true);
        dialog.setFileName("Backup");
        dialog.setIsLocal(true);
        dialog.setFileNode(node);
        dialog.setItemposition(5);
        dialog.show();
        enterName("Old");   // no Old in this folder, only in the one above
        // Exactly one message, code 7, means the name was accepted and no refusal message was
        // sent.
        assertEquals(java.util.List.of(7), answers);
    }
}
