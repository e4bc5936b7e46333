/*
 * Tests encrypting a Wi-Fi disk file from the explorer's more sheet and decrypting it again.
 * note.txt becomes note.txt.enc with unreadable content. A wrong password is refused with an error
 * row and leaves the sealed bytes unchanged, and the right one restores the exact bytes and
 * removes the sealed file. run() selects the file, opens the sheet, enters the password, and
 * returns the entry's label, which shows whether encrypt or decrypt was offered. ok() closes the
 * result dialog and waits for the list to reload, so the next selection finds the renamed file.
 */
package com.SelvoTro.encyptdeciphering;

import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.select;
import static com.SelvoTro.Explorer.ExplorerFileManageActivityTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Explorer.ExplorerFileManageActivity;
import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

/** J16: encrypting a Wi-Fi disk file from the explorer's more sheet, then decrypting it. */
public class EncyptDecipheringInstanceTest extends AppTest {
    /**
     * Fresh per test and served as the disk's root through WifiDiskStandIn.ROOT_PROPERTY.
     */
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    @Test
    public void encryptThenWrongAndRightPasswordDecrypt() throws Exception {
        byte[] text = "the plain bytes of a note".getBytes("UTF-8");
        // The test expects the sealed file to be the plain name with .enc appended.
        File plain = new File(disk.getRoot(), "note.txt"), sealed = new File(disk.getRoot(), "note.txt.enc");
        Files.write(plain.toPath(), text);
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        AppRun.phone();
        HomePageSmartHDDActivity home = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
        AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
        assertTrue(FunctionSwitch.support_encypt);   // the home page's probe found the disk can encrypt
        home.findViewById(R.id.tv_homeview_top_center_storage_fileManager_Btn).performClick();
        Activity ex = AppRun.next(home, ExplorerFileManageActivity.class).get();
        AppRun.settle(1500);

        assertEquals(ex.getString(R.string.File_Label_Encypt), run(ex, "note.txt", "secret1"));
        assertFalse(plain.exists());
        byte[] stored = Files.readAllBytes(sealed.toPath());
        // ISO-8859-1 maps every byte to one char, so any bytes decode and the plain phrase can be
        // looked for in the raw content.
        assertFalse(new String(stored, "ISO-8859-1").contains("plain bytes"));
        ok();

        assertEquals(ex.getString(R.string.File_Label_Deciphering), run(ex, "note.txt.enc", "wrong99"));
        ListView errors = ShadowDialog.getLatestDialog().findViewById(R.id.encypt_deciphering_result_errorlist);
        // getView with a null convertView inflates the first row of the error list fresh.
        TextView error = errors.getAdapter().getView(0, null, errors).findViewById(R.id.list_item_content);
        assertEquals(ex.getString(R.string.File_Label_EncyptDeciphering_Error2), error.getText().toString());
        assertArrayEquals(stored, Files.readAllBytes(sealed.toPath()));   // refused: untouched
        ok();

        // Same password as for encryption; the label is not checked here because only the restored
        // bytes matter.
        run(ex, "note.txt.enc", "secret1");
        assertArrayEquals(text, Files.readAllBytes(plain.toPath()));
        assertFalse(sealed.exists());
    }

    /** OK on the result, which has the list read again. */
    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.encypt_deciphering_result_ensure).performClick();
        AppRun.settle(1000);
    }

    /** Selects the file, takes the more sheet's encrypt/decrypt entry, gives the password; the entry's label. */
    private static String run(Activity ex, String name, String password) {
        // Selection must come first, because the more sheet's entry depends on the selected file.
        select(ex, name);
        shown(ex.getWindow().getDecorView(), R.id.bottom_more_rl).performClick();
        TextView entry = ShadowDialog.getLatestDialog().findViewById(R.id.explorer_encypt_deciphering);
        // Read before the click, because the click opens the password dialog in the sheet's place.
        String label = entry.getText().toString();
        entry.performClick();
        // After the click the password dialog is the latest dialog, no longer the sheet.
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.encypt_deciphering_input)).setText(password);
        verify.findViewById(R.id.encypt_deciphering_ensure).performClick();
        // Gives the disk operation time to finish and the result dialog time to appear before the
        // caller inspects it.
        AppRun.settle(1500);
        return label;
    }
}
