/*
 * Covers WifiSettingActivity opened from the flash drive's home page, and the device speed test
 * reached from the Wi-Fi disk's settings. Tests reach pages by clicking list rows through click,
 * which settles afterwards, and read row beans through row; the pages appear in the showright
 * pane. Static switches, the system property and the default locale that tests change are restored
 * in finally blocks so later tests see the defaults.
 */
package com.SelvoTro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.dialog.NetVelocityView;
import com.wd.shadows.WifiDiskStandIn;
import com.jni.UStorageDeviceModule;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import com.SelvoTro.setting.bean.StorageCardInfoBean;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.setting.bean.WSBean;

/** J15: the settings screen opened from the home page: cache, language, about, backup path; the log switch; the speed test. */
public class WifiSettingActivityTest extends AppTest {
    /**
     * Root of the flash drive the home page opens on; the speed test also hands it to the Wi-Fi
     * disk.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void settingsClearCacheChangeLanguageAndShowFirmware() throws Exception {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // The firmware version is put straight on the device module's command handle so that the
        // About page has a known value to show.
        ReflectionHelpers.setField(UStorageDeviceModule.getInstance().gStorageCommandHandle, "fwVersion", "FW-1.23");
        File cached = new File(AppPathInfo.getCachePath(), "cover.tmp");
        cached.getParentFile().mkdirs();
        // Writes 10000 bytes into the cache folder so that the cache row has something to report
        // before it is cleared.
        try (FileOutputStream out = new FileOutputStream(cached)) { out.write(new byte[10000]); }

        home.findViewById(R.id.homepage_setting).performClick();
        WifiSettingActivity set = AppRun.next(home, WifiSettingActivity.class).get();
        AppRun.settle(800);
        AppRun.shot(set.getWindow().getDecorView(), "settings");
        ListView list = set.findViewById(R.id.ws_main_threell_lv);
        assertEquals("5.8KB", row(list, 0).getWSInfo());   // the cache row shows what the cache holds
        click(list, 0);
        AppRun.settle(800);
        // Clearing deletes the file, and the row is rebuilt to show 0B.
        assertFalse(cached.exists());
        assertEquals("0B", row(list, 0).getWSInfo());

        click(list, 4);   // About: the drive's firmware version
        AppRun.shot(set.getWindow().getDecorView(), "about");
        TextView firmware = set.findViewById(R.id.ws_about_infoll_firmwarell_firmwareninfotv);
        assertEquals("FW-1.23", firmware.getText().toString());
        // Back leaves About and returns to the main list.
        set.onBackPressed();
        AppRun.settle(300);

        click(list, 1);   // Language
        TextView title = set.findViewById(R.id.title_right);
        assertEquals("Language", title.getText().toString());
        ListView languages = findLanguageList(set);
        click(languages, 0);   // 简体中文
        // The title changes language at once, before the page is left.
        assertEquals("语言", title.getText().toString());
        set.onBackPressed();
        AppRun.settle(300);
        // After going back, the main list is rebuilt in Chinese, starting with the cache row's
        // title.
        assertEquals("清除缓存", row(list, 0).getWSTitle());
        AppRun.shot(set.getWindow().getDecorView(), "settings-zh");
    }

    @Test
    public void homeTitleTogglesLoggingAndBackupPathIsSaved() throws Exception {
        FunctionSwitch.auto_backup_switch = true;   // the variants with backup settings
        FunctionSwitch.TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_NO_HTTP;
        try {
            HomepageNewFlashActivity home = Start.launch(drive.getRoot());
            SharedPreferences config = home.getSharedPreferences("config", 0);
            View title = home.findViewById(R.id.tv_topBar_showTitle2);
            // Worked through: taps 1 to 9 leave LOG_SWITCH at 0, the tenth turns logging on, and
            // ten more turn it off again.
            for (int i = 0; i < 9; i++) title.performClick();
            assertEquals(0, LogManagerWD.LOG_SWITCH);   // nine taps do nothing
            title.performClick();
            assertEquals("日志已打开", ShadowToast.getTextOfLatestToast());
            // The on state is also stored under IS_OPEN_OR_OFF in the config preferences.
            assertTrue(config.getBoolean("IS_OPEN_OR_OFF", false));
            // Clearing the log first makes the message below the first entry for the WiFiDisk tag.
            ShadowLog.clear();
            LogWD.writeMsg(this, 2, "now logged");
            assertTrue(ShadowLog.getLogsForTag("WiFiDisk").get(0).msg.contains("now logged"));
            for (int i = 0; i < 10; i++) title.performClick();
            assertEquals("日志已关闭", ShadowToast.getTextOfLatestToast());
            assertFalse(config.getBoolean("IS_OPEN_OR_OFF", true));
            assertEquals(0, LogManagerWD.LOG_SWITCH);

            home.findViewById(R.id.homepage_setting).performClick();
            WifiSettingActivity set = AppRun.next(home, WifiSettingActivity.class).get();
            AppRun.settle(500);
            ListView list = set.findViewById(R.id.ws_main_threell_lv);
            // With auto_backup_switch on, row 3 of the main list is the backup row.
            assertEquals(set.getString(R.string.Settings_Main_Label_Backup), row(list, 3).getWSTitle());
            click(list, 3);
            android.view.ViewGroup right = set.findViewById(R.id.showright);
            // The backup page is the last child the click added to the pane.
            ListView backup = ((WSAutoBackupCV) right.getChildAt(right.getChildCount() - 1)).findViewById(R.id.ws_auto_backup);
            click(backup, 1);   // the backup path
            AppRun.settle(800);
            WSDefaultBackupPathCV path = (WSDefaultBackupPathCV) right.getChildAt(right.getChildCount() - 1);
            ListView cards = path.findViewById(R.id.ws_storage_format_lv);
            assertEquals(1, cards.getAdapter().getCount());   // the drive's one partition, chosen
            path.findViewById(R.id.ws_storage_format_tv).performClick();
            // Read after the choose button is pressed; the "" default is returned if nothing was
            // saved.
            String saved = config.getString("DEFAULT_BACKUP_PATH", "");
            java.util.List<StorageCardInfoBean> found = ReflectionHelpers.getField(path, "mStorageFormatDeviceList");
            assertEquals(found.get(0).getDefaultPath(), saved);
            // The message shows the saved path when it lacks /card0.
            assertTrue(saved, saved.contains("/card0"));
            assertEquals(set.getString(R.string.ContactsRecoverVC_savesuccess), ShadowToast.getTextOfLatestToast());
        } finally {
            FunctionSwitch.auto_backup_switch = false;
            // Restores both static switches whatever the outcome of the test.
            FunctionSwitch.TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_HTTP;
        }
    }

    /** The speed test, from the Wi-Fi disk's Wi-Fi settings, reads the device's test stream and shows its speed. */
    @Test
    public void speedTestShowsTheDevicesSpeed() throws Exception {
        // The Wi-Fi disk serves the same temporary drive; the property is cleared in finally.
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, drive.getRoot().getAbsolutePath());
        try {
            AppRun.phone();
            Activity home = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
            AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
            home.findViewById(R.id.iv_topBar_otherFuncBtn).performClick();
            SmartHDDWifiSettingActivity set = AppRun.next(home, SmartHDDWifiSettingActivity.class).get();
            AppRun.settle(1000);
            android.view.ViewGroup pane = set.findViewById(R.id.showright);
            // Row 1 of the main list is invoked through its listener with no view, which opens the
            // configuration page.
            SmartHDDMainCV main = (SmartHDDMainCV) pane.getChildAt(0);
            ((RecyclerAdapter.RecyclerViewItemClickListener) ReflectionHelpers.getField(main, "itemClickListener")).onItemClick(null, 1);
            AppRun.settle(1500);
            click(((WSConfigurationCV) pane.getChildAt(0)).getWs_main_onell_lv(), 0);   // Wi-Fi settings
            AppRun.settle(1000);
            ListView wifi = ((WSWiFiSetCV) pane.getChildAt(0)).getWs_main_onell_lv();
            // The speed test row is found by its title, not by its position.
            int row = 0;
            while (!set.getString(R.string.Setting_Label_SpeedTest_DeviceTest).equals(row(wifi, row).getWSTitle())) row++;
            click(wifi, row);
            DeviceSpeedTestActivity speed = AppRun.next(set, DeviceSpeedTestActivity.class).get();

            TextView button = speed.findViewById(R.id.btn_testSpeed);
            NetVelocityView gauge = speed.findViewById(R.id.netVelocityView);
            // performClick works even on a hidden view, so this checks that the button is really
            // on screen and tappable.
            assertTrue("speed test button not shown", button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
            button.performClick();
            assertEquals(speed.getString(R.string.SmartHDD_Login_Label_NetworkTesting), button.getText().toString());
            // 1400 ms lets more than one second of the stream pass, so the gauge holds its first
            // measurement.
            AppRun.settle(1400);
            AppRun.shot(speed.getWindow().getDecorView(), "speedtest");
            assertTrue("speed " + gauge.getSpeed(), gauge.getSpeed() > 0);   // bytes a second, once a second has passed
            assertFalse(button.isEnabled());   // until the test ends
        } finally {
            System.clearProperty(WifiDiskStandIn.ROOT_PROPERTY);
        }
    }

    /**
     * Returns the bean behind row i; the cast assumes the adapter holds WSBean items.
     */
    private static WSBean row(ListView list, int i) { return (WSBean) list.getAdapter().getItem(i); }

    private static void click(ListView list, int i) {
        // Clicks with a freshly built row view, passing i as both the position and the id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Each click settles for 500 ms so that the page it opens is in place before the caller
        // reads it.
        AppRun.settle(500);
    }

    private static ListView findLanguageList(WifiSettingActivity set) {
        android.view.ViewGroup right = set.findViewById(R.id.showright);
        WSLanguageCV cv = null;
        // Keeps the last WSLanguageCV among the pane's children when more than one is present.
        for (int i = 0; i < right.getChildCount(); i++) if (right.getChildAt(i) instanceof WSLanguageCV) cv = (WSLanguageCV) right.getChildAt(i);
        // Fails with a message instead of a NullPointerException when no language page is shown.
        assertTrue("the language page is shown", cv != null);
        return cv.getWs_main_onell_lv();
    }

    /** The cache row's size, on a phone whose locale writes a decimal comma. */
    @Test
    public void cacheSizeIsShownUnderADecimalCommaLocale() throws Exception {
        // The current default is saved here and restored in finally.
        java.util.Locale locale = java.util.Locale.getDefault();
        // GERMANY writes decimals with a comma, yet the assertion below still expects "5.8KB" with
        // a point.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            HomepageNewFlashActivity home = Start.launch(drive.getRoot());
            File cached = new File(AppPathInfo.getCachePath(), "cover.tmp");
            cached.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(cached)) { out.write(new byte[10000]); }
            home.findViewById(R.id.homepage_setting).performClick();
            WifiSettingActivity set = AppRun.next(home, WifiSettingActivity.class).get();
            AppRun.settle(800);
            // Same 10000-byte file and same expected text as the first test, so the row's size
            // text must not change with the default locale.
            assertEquals("5.8KB", row(set.findViewById(R.id.ws_main_threell_lv), 0).getWSInfo());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }
}
