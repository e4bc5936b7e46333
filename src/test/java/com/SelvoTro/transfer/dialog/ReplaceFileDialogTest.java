package com.SelvoTro.transfer.dialog;

import static com.SelvoTro.transfer.TransferActivityTest.DRIVE;
import static com.SelvoTro.transfer.TransferActivityTest.PHONE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.SelvoTro.transfer.TransferActivity;
import com.SelvoTro.transfer.TransferActivityTest;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

/** J5: a copy onto a name the drive already has asks what to do; each choice does what it says. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ReplaceFileDialogTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void eachChoiceDoesWhatItSays() throws Exception {
        File phone = TransferActivityTest.start(drive.getRoot());
        TransferFileParserHandle parser = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        byte[] mine = TransferActivityTest.bytes(100_000, 3), theirs = TransferActivityTest.bytes(50_000, 4);
        Files.write(new File(phone, "a.bin").toPath(), mine);
        File target = new File(drive.getRoot(), "a.bin"), saved = new File(drive.getRoot(), "a" + CopyTaskTransferHandle.COPY + ".bin");
        int[] choices = {R.id.btn_skip, R.id.btn_skip_all, R.id.btn_override, R.id.btn_override_all, R.id.btn_save_copy};
        for (int choice : choices) {
            Files.write(target.toPath(), theirs);
            saved.delete();
            TransferActivity transfer = TransferActivityTest.copy(drive.getRoot(), phone.getPath() + "/a.bin", PHONE, "/card0", DRIVE);
            AppRun.until(() -> shadowOf(transfer).peekNextStartedActivity() != null);
            ReplaceFileDialog dialog = AppRun.next(transfer, ReplaceFileDialog.class).get();
            AppRun.shot(dialog.getWindow().getDecorView(), "j5-replace");
            dialog.findViewById(choice).performClick();
            AppRun.until(() -> parser.getM_CoppingTaskArray().isEmpty());
            boolean replaced = choice == R.id.btn_override || choice == R.id.btn_override_all;
            assertArrayEquals(replaced ? mine : theirs, Files.readAllBytes(target.toPath()));
            assertEquals(choice == R.id.btn_save_copy, saved.exists());
            if (saved.exists()) assertArrayEquals(mine, Files.readAllBytes(saved.toPath()));
            assertTrue(parser.getM_ErrorTaskArray().isEmpty());
            transfer.finish();
        }
    }
}
