/*
 * Walks the format flow from the flash drive's home page. It seeds a temporary drive with a file
 * and a nested folder, opens Settings and picks the formatting row. It then checks that the format
 * button shows no confirmation until the drive's row is selected, that cancelling keeps the files,
 * and that OK empties the drive and shows the success toast.
 */
package com.SelvoTro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.setting.bean.WSBean;

/** J18: Settings → Format → the drive → OK empties the drive, and only after the confirmation. */
public class FormatUStorageDialogTest extends AppTest {
    /**
     * The drive's root. Start.launch opens the home page on it, and the final counts read its
     * entries.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void formatFromSettingsEmptiesTheDriveOnlyAfterTheConfirmation() throws Exception {
        Files.write(new File(drive.getRoot(), "a.txt").toPath(), "data".getBytes());
        // Together with a.txt this gives the root two entries, the count the cancel check expects.
        new File(drive.getRoot(), "dir/sub").mkdirs();
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        home.findViewById(R.id.homepage_setting).performClick();
        WifiSettingActivity settings = AppRun.next(home, WifiSettingActivity.class).get();
        AppRun.settle(500);
        ListView rows = settings.findViewById(R.id.ws_main_threell_lv);
        // Row 2 must be the formatting row before the test clicks it by position.
        assertEquals(settings.getString(R.string.Settings_Label_Formatting), ((WSBean) rows.getAdapter().getItem(2)).getWSTitle());
        AppRun.shot(settings.getWindow().getDecorView(), "format-settings");
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        AppRun.settle(500);
        ViewGroup right = settings.findViewById(R.id.showright);
        // The format page is taken as the right pane's last child, where the click places it.
        WSStorageFoematCV format = (WSStorageFoematCV) right.getChildAt(right.getChildCount() - 1);
        ListView cards = format.findViewById(R.id.ws_storage_format_lv);
        assertEquals(1, cards.getAdapter().getCount());   // card 0: the drive
        View row = cards.getAdapter().getView(0, null, cards);
        TextView name = row.findViewById(R.id.storage_format_card_type_name);
        assertTrue(name.getText().toString().startsWith(settings.getString(R.string.Home_externalStorage_title)));

        View button = format.findViewById(R.id.ws_storage_format_tv);
        button.performClick();   // nothing selected: no confirmation
        // With no card selected, the latest dialog is either absent or some other kind of dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof FormatUStorageDialog));

        row.findViewById(R.id.storage_format_card_type_select_rl).performClick();
        AppRun.settle(300);
        AppRun.shot(settings.getWindow().getDecorView(), "format");
        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof FormatUStorageDialog);
        confirm.findViewById(R.id.basedialog_cancelbtn).performClick();   // cancel keeps the files
        AppRun.settle(300);
        // After the cancel, a.txt and dir are still both in the root.
        assertEquals(2, drive.getRoot().list().length);
        // Cancel leaves the format button usable for the second try.
        assertTrue(button.isEnabled());

        button.performClick();
        // The second click builds a new confirmation, and its OK starts the format.
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_okbtn).performClick();
        String done = settings.getString(R.string.Settings_Label_Formatting_Success);
        // The format ends asynchronously. The test polls until the latest toast ends with the
        // success text, which allows a prefix before it.
        AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith(done));
        assertEquals(0, drive.getRoot().list().length);
    }
}
