/*
 * Opens the Princeton, Wi-Fi disk, Smart HDD and USB home pages against a temporary folder served
 * as the disk or plugged in as the drive, and checks that each shows the login state, host name,
 * capacities and tiles the device reports. The Wi-Fi cases set the disk's root through a system
 * property before the program starts, then log in and wait for the Princeton page to show the
 * connected state before opening the other pages. The Smart HDD gauge is also checked under a
 * German locale, where decimals use commas.
 */
package com.SelvoTro.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.DLNA.MediaTile;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.nio.file.Files;

/** J26: the home pages of the other device types open and show what their device stand-in reports. */
public class OtherHomePagesTest extends AppTest {
    /**
     * The temporary folder is both the Wi-Fi disk's content and, in the USB case, the plugged
     * drive.
     */
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    /**
     * Reads a TextView's text from the activity's layout; the cast fails if the id belongs to
     * another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same read, scoped to one view; package-visible so the guest test can read tile labels.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void wifiDiskHomePagesShowTheLoggedInDisk() throws Exception {
        // Two videos, one inside a subfolder, plus a song, so the video list has to collect across
        // folders and leave the audio file out.
        new File(disk.getRoot(), "Films").mkdir();
        Files.write(new File(disk.getRoot(), "Films/clip.mkv").toPath(), new byte[10]);
        Files.write(new File(disk.getRoot(), "movie.mp4").toPath(), new byte[20]);
        Files.write(new File(disk.getRoot(), "song.mp3").toPath(), new byte[30]);
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        AppRun.phone();
        Activity princeton = Robolectric.buildActivity(HomePagePrincetonActivity.class).setup().get();
        // The Princeton page shows the disconnected status before any login.
        assertEquals(princeton.getString(R.string.Princeton_Homepage_DeviceDisConnected), text(princeton, R.id.tv_homeView_princeton_login_status));
        AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
        // Once the disk is logged in, the Princeton page updates to show the connected status.
        AppRun.until(() -> princeton.getString(R.string.Princeton_Homepage_DeviceConnected).equals(text(princeton, R.id.tv_homeView_princeton_login_status)));

        AppRun.shot(princeton.getWindow().getDecorView(), "princeton-home");
        Activity wifi = Robolectric.buildActivity(HomePageWiFiDiskActivity.class).setup().get();
        AppRun.settle(1000);
        // The Wi-Fi disk page's bottom bar shows the logged-in label once the disk is registered.
        assertEquals(wifi.getString(R.string.Main_Label_Login_In_Status), text(wifi, R.id.main_bottom_ll_ll02_txlogin_or_out));
        AppRun.shot(wifi.getWindow().getDecorView(), "wifidisk-home");

        Activity smart = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
        AppRun.settle(2000);
        assertEquals("WiFiDisk-A1B2", text(smart, R.id.tv_topBar_showTitle));   // the host name the disk reports
        AppRun.shot(smart.getWindow().getDecorView(), "smarthdd-home");
        String free = text(smart, R.id.tv_homeView_storage_remainContent);   // the disk's partition, from command 605
        // The remaining space is shown in units of 2^30 bytes and must match the folder's usable
        // space within 0.05.
        assertEquals(disk.getRoot().getUsableSpace() / 1073741824.0, Double.parseDouble(free), 0.05);   // in GB

        RecyclerView tiles = smart.findViewById(R.id.rv_home_honrizontalgrid);   // its Video tile: the disk's videos, by title
        tiles.measure(1080, 1920);
        tiles.layout(0, 0, 1080, 1920);
        // The video tile is found by its label, not its position, because the order depends on the
        // page.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (smart.getString(R.string.Main_Label_Vedio).equals(text(tiles.getChildAt(i), R.id.recycler_item_tv_showContent))) tiles.getChildAt(i).performClick();
        }
        DlnaFileManageActivity videos = AppRun.next(smart, DlnaFileManageActivity.class).get();
        AppRun.settle(1500);
        // Only the two video files are listed, sorted by name, clip.mkv first even though it sits
        // in a subfolder; song.mp3 is left out.
        assertEquals("[clip.mkv, movie.mp4]", MediaTile.names(videos).toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")   // a phone's screen: the tiles fit under the storage blocks
    public void usbHomePageShowsThePhoneTheDriveAndTheTiles() {
        AppRun.phone();
        // Device status is program-wide, so it is reset here and no earlier login's online state
        // leaks into the USB page.
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(RegistDeviceUserInfoInStance.DEVICE_STATUS_NONE);   // a fresh start: no other test's login
        AppRun.plugDrive(RuntimeEnvironment.getApplication(), disk.getRoot());   // the drive is in when the page opens
        Activity usb = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View drive = usb.findViewById(R.id.rl_homeView_externalStorage);   // this page's own mount, then the drive's capacity
        // The drive block becomes visible and fills in its capacity only after the page's own
        // mount completes.
        AppRun.until(() -> drive.getVisibility() == View.VISIBLE && text(drive, R.id.tv_homeView_Storage_available_content).matches("Free: .*\\d.*"));
        AppRun.shot(usb.getWindow().getDecorView(), "usb-home");
        View phone = usb.findViewById(R.id.rl_homeView_internalStorage);   // the phone's block reads /data (LocalFileDevices)
        // The bar holds the share that is available, truncated by integer division: 1,000
        // available of 4,000 blocks gives 25.
        StatFs data = new StatFs(Environment.getDataDirectory().getPath());   // the bar shows the part free, not used
        assertEquals(data.getAvailableBlocksLong() * 100 / data.getBlockCountLong(), ((ProgressBar) phone.findViewById(R.id.pb_homeView_Storage)).getProgress());
        assertEquals("USB drive", text(drive, R.id.tv_homeView_Storage_title));
        String free = text(drive, R.id.tv_homeView_Storage_available_content);   // "Free: 78.49GB", the drive folder's free space
        // The text is "Free: " plus a number plus "GB"; the number must match the folder's usable
        // space within 0.05 of 2^30 bytes.
        assertEquals(disk.getRoot().getUsableSpace() / 1073741824.0, Double.parseDouble(free.substring(6, free.length() - 2)), 0.05);
        RecyclerView tiles = usb.findViewById(R.id.rv_home_honrizontalgrid);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) labels.add(text(tiles.getChildAt(i), R.id.recycler_item_tv_showContent));
        // Labels are read in child order, which runs down each column before the next.
        assertEquals(List.of("Pictures", "Backup", "Videos", "Files", "Music", "Contacts"), labels);   // the first page, by column
    }

    @Test
    public void smartHddGaugeShowsTheUsedShareWhereTheDecimalSeparatorIsAComma() throws Exception {
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        Locale locale = Locale.getDefault();
        // The old default locale is saved and restored in the finally block, so later tests run
        // with their usual locale.
        Locale.setDefault(Locale.GERMANY);   // "0,23" where the code reads numbers back
        try {
            AppRun.phone();
            Robolectric.buildActivity(HomePagePrincetonActivity.class).setup();   // the page the login lands on
            AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());
            Activity smart = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
            AppRun.settle(4000);   // the disk's partition (605), then the gauge's two-second fill
            File root = disk.getRoot();
            // Sizes are shifted into MiB before subtracting; with 1,024 MiB total and 768 usable
            // this gives 0.25 used.
            float used = (float) ((root.getTotalSpace() >> 20) - (root.getUsableSpace() >> 20)) / (root.getTotalSpace() >> 20);
            // The gauge keeps its fill ratio in a private field, read here by reflection.
            float level = ReflectionHelpers.getField(smart.findViewById(R.id.pb_homeView_showstorage), "mWaveLevelRatio");
            assertEquals(used, level, 0.01);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
