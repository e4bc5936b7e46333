package com.SelvoTro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.HomePage.FixDiskHelpActivity;
import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/** J18: the drive is formatted through the stand-in only after the confirmation; the fix-disk help opens. */
public class FormatUStorageDialogTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void formatEmptiesTheDriveOnlyAfterTheConfirmation() throws Exception {
        Files.write(new File(drive.getRoot(), "a.txt").toPath(), "data".getBytes());
        new File(drive.getRoot(), "dir/sub").mkdirs();
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        home.findViewById(R.id.homepage_setting).performClick();
        WifiSettingActivity settings = AppRun.next(home, WifiSettingActivity.class).get();

        WSStorageFoematCV format = new WSStorageFoematCV(settings);
        AppRun.settle(300);
        ListView cards = format.findViewById(R.id.ws_storage_format_lv);
        assertEquals(1, cards.getAdapter().getCount());   // card 0: the drive
        View row = cards.getAdapter().getView(0, null, cards);
        TextView name = row.findViewById(R.id.storage_format_card_type_name);
        assertTrue(name.getText().toString().startsWith(settings.getString(R.string.Home_externalStorage_title)));

        View button = format.findViewById(R.id.ws_storage_format_tv);
        button.performClick();   // nothing selected: no confirmation
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof FormatUStorageDialog));

        row.findViewById(R.id.storage_format_card_type_select_rl).performClick();
        AppRun.settle(300);
        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof FormatUStorageDialog);
        confirm.findViewById(R.id.basedialog_cancelbtn).performClick();   // cancel keeps the files
        AppRun.settle(300);
        assertEquals(2, drive.getRoot().list().length);
        assertTrue(button.isEnabled());

        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.basedialog_okbtn).performClick();
        AppRun.settle(2000);   // the dialog waits a second after each card
        assertEquals(0, drive.getRoot().list().length);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith(
                settings.getString(R.string.Settings_Label_Formatting_Success)));
    }

    @Test
    public void fixDiskHelpOpens() {
        HomepageNewFlashActivity home = Robolectric.buildActivity(HomepageNewFlashActivity.class).setup().get();
        MainFrameHandleInstance.getInstance().setCurrentContext(home);
        MainFrameHandleInstance.getInstance().showFixDiskActivity();
        FixDiskHelpActivity help = AppRun.next(home, FixDiskHelpActivity.class).get();
        View bar = help.findViewById(R.id.include_fixdiskview_topbar);
        assertEquals(help.getString(R.string.SmartHDD_Label_FixDisk),
                ((TextView) bar.findViewById(R.id.top_tool_title_textview)).getText().toString());
        bar.findViewById(R.id.top_tool_back_bt).performClick();
        assertTrue(help.isFinishing());
    }
}
