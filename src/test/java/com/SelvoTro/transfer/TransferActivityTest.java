package com.SelvoTro.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.transfer.view.TransferCompletedContentView;
import com.SelvoTro.transfer.view.TransferingContentView;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.BatchTransferTaskObject;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

/** J5: copies between the phone and the drive, the transfer lists, and the replace-file choice. */
public class TransferActivityTest extends AppTest {
    public static final int PHONE = BatchTransferTaskObject.BATCH_DATA_SOURCE_FROM_LOCAL;
    public static final int DRIVE = BatchTransferTaskObject.BATCH_DATA_SOURCE_FROM_DEVICE;
    @Rule public TemporaryFolder drive = new TemporaryFolder();
    private static TransferFileParserHandle parser;
    private static HomepageNewFlashActivity home;
    private static File phone;

    @Test
    public void copiesPhoneToDriveAndDriveToPhoneShowingProgressThenFinished() throws Exception {
        start(drive.getRoot());
        byte[] a = bytes(300_000, 1), b = bytes(200_000, 2);
        Files.write(new File(phone, "a.bin").toPath(), a);
        Files.write(new File(drive.getRoot(), "b.bin").toPath(), b);

        TransferActivity transfer = copy(drive.getRoot(), phone.getPath() + "/a.bin", PHONE, "/card0", DRIVE);
        String row = progressShownWhileRunning(transfer);
        assertTrue(row, row.contains("a.bin") && row.contains("%"));
        assertArrayEquals(a, Files.readAllBytes(new File(drive.getRoot(), "a.bin").toPath()));
        assertEquals(1, find(transfer.getWindow().getDecorView(), TransferCompletedContentView.class).getListView().getAdapter().getCount());
        assertEquals(0, find(transfer.getWindow().getDecorView(), TransferingContentView.class).getListView().getAdapter().getCount());

        transfer = copy(drive.getRoot(), "/card0/b.bin", DRIVE, phone.getPath(), PHONE);
        row = progressShownWhileRunning(transfer);
        assertTrue(row, row.contains("b.bin") && row.contains("%"));
        assertArrayEquals(b, Files.readAllBytes(new File(phone, "b.bin").toPath()));
        assertEquals(2, find(transfer.getWindow().getDecorView(), TransferCompletedContentView.class).getListView().getAdapter().getCount());
    }

    /** The program started with the drive in; returns the phone's shared storage. */
    public static File start(File drive) {
        home = Start.launch(drive);
        parser = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        phone = new File(AppPathInfo.app_sdcard);
        phone.mkdirs();
        ShadowStatFs.registerStats(phone, 1 << 20, 1 << 19, 1 << 19);   // the phone's shared storage has room
        return phone;
    }

    /** What the explorer's paste does (FileListWebDavCommandHandle.addTransferFileInfoFromBatchObject). */
    public static TransferActivity copy(File drive, String from, int origin, String destFolder, int dest) {
        FileNode node = new FileNode();
        node.setFileDevPath(from);
        node.setFileName(from.substring(from.lastIndexOf('/') + 1));
        File real = origin == PHONE ? new File(from) : new File(drive, from.substring("/card0".length()));
        node.setFileSize("" + real.length());
        BatchTransferTaskObject batch = parser.getBatchObject();
        batch.setClipBoardArray(new ArrayList<>(Collections.singletonList(node)));
        batch.setOriginSource(origin);
        batch.setDestiSource(dest);
        batch.setDestiPath(destFolder);
        parser.addCopyTaskFileArrayFromBatch();
        MainFrameHandleInstance.getInstance().showTransferManageActivity();
        TransferActivity transfer = AppRun.next(home, TransferActivity.class).get();   // the list opens on the queued task
        parser.beginCopyTaskFileHandleProcess();
        return transfer;
    }

    /** Runs the screen while the copy runs; what the running list's row showed (name and progress) before the copy ended. */
    private static String progressShownWhileRunning(TransferActivity transfer) throws Exception {
        ViewGroup running = find(transfer.getWindow().getDecorView(), TransferingContentView.class).getListView();
        String shown = null;
        while (!parser.getM_CoppingTaskArray().isEmpty()) {
            ProgressBar bar = running.getChildCount() > 0 ? find(running.getChildAt(0), ProgressBar.class) : null;
            if (bar != null && running.isShown()) shown = texts(running.getChildAt(0));
            AppRun.settle(0);
        }
        AppRun.settle(300);
        return shown;
    }

    private static String texts(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    public static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
