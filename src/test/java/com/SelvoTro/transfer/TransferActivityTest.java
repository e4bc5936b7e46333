/*
 * Copies two files from the phone onto the drive through the explorer's bottom bar and
 * CopyAndMoveActivity, answers the replace question with override, waits for the transfer parser
 * to drain, then opens the transfer list and checks its completed tab. The explorer steps reuse
 * ExplorerFileManageActivityTest's static helpers, and bytes() and find() are shared with
 * ReplaceFileDialogTest.
 */
package com.SelvoTro.transfer;

import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.click;
import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.openExplorer;
import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.select;
import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.SelectPath.CopyAndMoveActivity;
import com.SelvoTro.transfer.dialog.ReplaceFileDialog;
import com.SelvoTro.transfer.view.TransferCompletedContentView;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

/** J5: files copied from the phone onto the drive in the explorer; the replace-file choice; the transfer list. */
public class TransferActivityTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void copiesFromThePhoneAskBeforeReplacingAndAreListedAsCompleted() throws Exception {
        // Different seeds give different contents, so the drive's 50,000-byte a.bin (seed 3) is
        // told apart from the phone's 300,000-byte a.bin after the copy.
        byte[] a = bytes(300_000, 1), b = bytes(200_000, 2);
        Files.write(new File(drive.getRoot(), "a.bin").toPath(), bytes(50_000, 3));   // the drive has an a.bin
        // Shared storage is marked mounted before the explorer opens, so its phone tab reads a
        // mounted volume.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File phone = Environment.getExternalStorageDirectory();
        phone.mkdirs();
        // Arguments are total, free and available blocks: 1 << 20 is 1,048,576 blocks in all, and
        // 1 << 19 is 524,288 free and available.
        ShadowStatFs.registerStats(phone, 1 << 20, 1 << 19, 1 << 19);   // the phone's shared storage has room
        Files.write(new File(phone, "a.bin").toPath(), a);
        Files.write(new File(phone, "b.bin").toPath(), b);
        Activity ex = openExplorer(drive.getRoot());
        shown(ex.getWindow().getDecorView(), R.id.tabbarview_bottom_local_rl).performClick();   // My phone
        AppRun.settle(1500);
        select(ex, "a.bin");
        click(ex, "b.bin");
        AppRun.settle(300);
        shown(ex.getWindow().getDecorView(), R.id.bottom_copy_rl).performClick();
        Activity choose = AppRun.next(ex, CopyAndMoveActivity.class).get();
        AppRun.settle(1000);
        choose.findViewById(R.id.change_show).performClick();
        ListView disks = shadowOf(choose.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_listview);
        // Position 1 in the popup's disk list.
        disks.performItemClick(null, 1, 1);   // Storage device: the copies go to its top folder
        AppRun.settle(1500);
        shown(choose.getWindow().getDecorView(), R.id.paste).performClick();
        // a.bin is there: what to do? The paste opens the transfer list from its own thread, so
        // the list and the question may start in either order.
        Intent[] started = new Intent[2];
        // Drains the explorer's started intents: the replace dialog goes to slot 0 and any other
        // intent to slot 1, and the loop stops once the dialog has been seen.
        AppRun.until(() -> {
            Intent i = shadowOf(ex).getNextStartedActivity();
            if (i != null) started[i.getComponent().getClassName().equals(ReplaceFileDialog.class.getName()) ? 0 : 1] = i;
            return started[0] != null;
        });
        // The dialog is built from the intent caught above, and override applies to the
        // conflicting a.bin.
        Robolectric.buildActivity(ReplaceFileDialog.class, started[0]).setup().get().findViewById(R.id.btn_override).performClick();
        TransferFileParserHandle parser = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        AppRun.until(() -> parser.getM_CoppingTaskArray().isEmpty());
        // An empty error list together with an empty copy list means both tasks ended without
        // failure.
        assertTrue(parser.getM_ErrorTaskArray().isEmpty());
        assertArrayEquals(a, Files.readAllBytes(new File(drive.getRoot(), "a.bin").toPath()));
        assertArrayEquals(b, Files.readAllBytes(new File(drive.getRoot(), "b.bin").toPath()));

        // When the list intent did not arrive during the wait it is still the next one queued on
        // the explorer.
        Intent list = started[1] != null ? started[1] : shadowOf(ex).getNextStartedActivity();   // the transfer list the paste opened
        assertEquals(TransferActivity.class.getName(), list.getComponent().getClassName());
        TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class, list).setup().get();   // opened after they ended
        View screen = transfer.getWindow().getDecorView();
        TextView completed = screen.findViewById(R.id.transfer_completed_title);
        // The count in the title is 2, one for each copied file.
        assertEquals(transfer.getString(R.string.Transfer_Label_Transfer_Complete) + "(2)", completed.getText().toString());
        completed.performClick();
        AppRun.settle(300);
        assertEquals(2, find(screen, TransferCompletedContentView.class).getListView().getAdapter().getCount());
        AppRun.shot(screen, "transfer-completed");
    }

    /**
     * Deterministic: the same size and seed always give the same array, which lets other tests
     * rebuild expected contents.
     */
    public static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        new Random(seed).nextBytes(data);
        return data;
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, the first match
     * wins, and null means no view of that type.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
