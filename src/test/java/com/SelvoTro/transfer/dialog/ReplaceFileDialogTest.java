/*
 * Queues copy tasks directly on the transfer parser the way a paste does, opens the transfer list,
 * and answers ReplaceFileDialog, checking the target's bytes and those of its COPY sibling.
 * start() must run first in each test: it clears the parser singleton, relaunches with the
 * class-wide drive folder, and fills the parser and home statics that copy() reads. The tests
 * cover each single choice, keep-both inside a folder, a move that holds an empty folder, and a
 * batch-wide keep-both set before the worker takes the task.
 */
package com.SelvoTro.transfer.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.transfer.TransferActivity;
import com.SelvoTro.transfer.TransferActivityTest;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.BatchTransferTaskObject;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

/** J5: a copy onto a name the drive already has asks what to do; each choice does what it says. */
public class ReplaceFileDialogTest extends AppTest {
    /**
     * Source codes for the batch: PHONE for the phone's storage, DRIVE for the drive under
     * "/card0".
     */
    private static final int PHONE = BatchTransferTaskObject.BATCH_DATA_SOURCE_FROM_LOCAL;
    private static final int DRIVE = BatchTransferTaskObject.BATCH_DATA_SOURCE_FROM_DEVICE;
    @ClassRule public static TemporaryFolder drive = new TemporaryFolder();   // the program keeps the first drive it was given
    /**
     * Set by start() and read by copy() and the tests; it holds a previous test's objects until
     * start() runs.
     */
    private static TransferFileParserHandle parser;
    private static HomepageNewFlashActivity home;

    @Test
    public void eachChoiceDoesWhatItSays() throws Exception {
        File phone = start(drive.getRoot());
        byte[] mine = TransferActivityTest.bytes(100_000, 3), theirs = TransferActivityTest.bytes(50_000, 4);
        Files.write(new File(phone, "a.bin").toPath(), mine);
        // The COPY marker goes between the base name and the extension: a.bin becomes "a" + COPY +
        // ".bin".
        File target = new File(drive.getRoot(), "a.bin"), saved = new File(drive.getRoot(), "a" + CopyTaskTransferHandle.COPY + ".bin");
        // One parser serves all five rounds, and each round waits for the dialog again, so a
        // skip-all or override-all choice must not carry over into the next round's copy.
        int[] choices = {R.id.btn_skip, R.id.btn_skip_all, R.id.btn_override, R.id.btn_override_all, R.id.btn_save_copy};
        for (int choice : choices) {
            // Each round rewrites the drive's a.bin and removes any saved copy, so every round
            // starts from the same conflict.
            Files.write(target.toPath(), theirs);
            saved.delete();
            TransferActivity transfer = copy(drive.getRoot(), phone.getPath() + "/a.bin", PHONE, "/card0", DRIVE);
            AppRun.until(() -> shadowOf(transfer).peekNextStartedActivity() != null);
            ReplaceFileDialog dialog = AppRun.next(transfer, ReplaceFileDialog.class).get();
            AppRun.shot(dialog.getWindow().getDecorView(), "replace");
            dialog.findViewById(choice).performClick();
            AppRun.until(() -> parser.getM_CoppingTaskArray().isEmpty());
            // Only the two override choices replace the target; skip leaves theirs, and save copy
            // leaves theirs and writes mine beside it, so that round ends with 50,000 bytes in
            // a.bin and 100,000 in the copy.
            boolean replaced = choice == R.id.btn_override || choice == R.id.btn_override_all;
            assertArrayEquals(replaced ? mine : theirs, Files.readAllBytes(target.toPath()));
            assertEquals(choice == R.id.btn_save_copy, saved.exists());
            if (saved.exists()) assertArrayEquals(mine, Files.readAllBytes(saved.toPath()));
            assertTrue(parser.getM_ErrorTaskArray().isEmpty());
            // The transfer list is closed before the next round, which opens a fresh one through
            // copy().
            transfer.finish();
        }
    }

    @Test
    public void keepBothInAFolderKeepsTheNameAndType() throws Exception {
        File phone = start(drive.getRoot());
        // Here the copy runs from the drive into the phone, so the phone folder d is the target
        // and its a.bin is the one kept.
        File mine = new File(phone, "d"), theirs = new File(drive.getRoot(), "d");
        mine.mkdirs();
        theirs.mkdirs();
        byte[] a = TransferActivityTest.bytes(1000, 5), b = TransferActivityTest.bytes(500, 6);
        Files.write(new File(mine, "a.bin").toPath(), a);
        Files.write(new File(theirs, "a.bin").toPath(), b);
        TransferActivity transfer = copy(drive.getRoot(), "/card0/d", DRIVE, phone.getPath(), PHONE);
        AppRun.until(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        AppRun.next(transfer, ReplaceFileDialog.class).get().findViewById(R.id.btn_save_copy).performClick();
        AppRun.until(() -> parser.getM_CoppingTaskArray().isEmpty());
        assertArrayEquals(a, Files.readAllBytes(new File(mine, "a.bin").toPath()));
        // The drive's 500-byte file arrives beside the phone's under the COPY name, with the .bin
        // extension kept.
        assertArrayEquals(b, Files.readAllBytes(new File(mine, "a" + CopyTaskTransferHandle.COPY + ".bin").toPath()));
    }

    @Test
    public void aFolderMovedOnThePhoneWithAnEmptyFolderInsideLeavesNothingBehind() throws Exception {
        File phone = start(drive.getRoot());
        File from = new File(phone, "m"), to = new File(phone, "to");
        new File(from, "empty").mkdirs();
        Files.write(new File(from, "a.bin").toPath(), TransferActivityTest.bytes(1000, 7));
        to.mkdirs();
        // The batch object is the one copy() fills next, so setting delete-origin first turns that
        // copy into a move.
        parser.getBatchObject().setDelOrigin(true);   // a move
        // The destination has no m yet, so no dialog is expected and the move runs straight to its
        // end.
        copy(drive.getRoot(), from.getPath(), PHONE, to.getPath(), PHONE);
        AppRun.until(() -> parser.getM_CoppingTaskArray().isEmpty());
        assertTrue(parser.getM_ErrorTaskArray().isEmpty());
        assertFalse(from.exists());
        // The empty folder is recreated at the destination even though it held no files.
        assertTrue(new File(to, "m/empty").isDirectory());
    }

    @Test
    public void aBatchSaveCopyChoiceKeepsBothFiles() throws Exception {
        File phone = start(drive.getRoot());
        byte[] mine = TransferActivityTest.bytes(100_000, 3), theirs = TransferActivityTest.bytes(50_000, 4);
        Files.write(new File(phone, "a.bin").toPath(), mine);
        File target = new File(drive.getRoot(), "a.bin"), saved = new File(drive.getRoot(), "a" + CopyTaskTransferHandle.COPY + ".bin");
        Files.write(target.toPath(), theirs);
        saved.delete();
        synchronized (parser) {   // the batch's "keep both" is on the task before the worker takes it
            copy(drive.getRoot(), phone.getPath() + "/a.bin", PHONE, "/card0", DRIVE);
            // Index 0 is the single task just queued for a.bin.
            parser.getM_CoppingTaskArray().get(0).setBatchReplaceType(CopyTaskTransferHandle.HANDLER_REPLACE_SAVE_COPY);
        }
        AppRun.until(() -> parser.getM_CoppingTaskArray().isEmpty());
        // No dialog is answered here; the batch setting alone keeps theirs in place and writes
        // mine to the COPY name.
        assertArrayEquals(theirs, Files.readAllBytes(target.toPath()));
        assertArrayEquals(mine, Files.readAllBytes(saved.toPath()));
    }

    /** The program started with the drive in; returns the phone's shared storage. */
    private static File start(File drive) {
        TransferFileHandleInStance.transFHInStance = null;   // a parser of its own: no batch or choice left from another test
        home = Start.launch(drive);
        parser = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        // AppPathInfo.app_sdcard serves as the phone's storage, and it is created because a fresh
        // test directory may lack it.
        File phone = new File(AppPathInfo.app_sdcard);
        phone.mkdirs();
        ShadowStatFs.registerStats(phone, 1 << 20, 1 << 19, 1 << 19);   // the phone's shared storage has room
        return phone;
    }

    /** What the explorer's paste does (FileListWebDavCommandHandle.addTransferFileInfoFromBatchObject). */
    private static TransferActivity copy(File drive, String from, int origin, String destFolder, int dest) {
        // Builds a one-node clipboard from the given path, as a paste would.
        FileNode node = new FileNode();
        node.setFileDevPath(from);
        node.setFileName(from.substring(from.lastIndexOf('/') + 1));
        // Phone paths are real files; drive paths drop the "/card0" prefix and resolve under the
        // drive folder, so "/card0/d" becomes drive/d.
        File real = origin == PHONE ? new File(from) : new File(drive, from.substring("/card0".length()));
        // Type mark 1 flags the node as a folder.
        if (real.isDirectory()) node.setFileTypeMarked(1);
        node.setFileSize("" + real.length());
        BatchTransferTaskObject batch = parser.getBatchObject();
        // A new ArrayList, so the batch holds a list it can change.
        batch.setClipBoardArray(new ArrayList<>(Collections.singletonList(node)));
        batch.setOriginSource(origin);
        batch.setDestiSource(dest);
        batch.setDestiPath(destFolder);
        parser.addCopyTaskFileArrayFromBatch();
        MainFrameHandleInstance.getInstance().showTransferManageActivity();
        TransferActivity transfer = AppRun.next(home, TransferActivity.class).get();   // the list opens on the queued task
        // Processing begins only after the transfer list exists, so the dialog it starts is found
        // on that activity.
        parser.beginCopyTaskFileHandleProcess();
        return transfer;
    }
}
