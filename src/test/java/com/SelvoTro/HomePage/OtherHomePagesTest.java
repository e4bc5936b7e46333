package com.SelvoTro.HomePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/** J26: the home pages of the other device types open and show what their device stand-in reports. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class OtherHomePagesTest extends AppTest {
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void wifiDiskHomePagesShowTheLoggedInDisk() {
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        AppRun.phone();
        Activity princeton = Robolectric.buildActivity(HomePagePrincetonActivity.class).setup().get();
        assertEquals(princeton.getString(R.string.Princeton_Homepage_DeviceDisConnected), text(princeton, R.id.tv_homeView_princeton_login_status));
        AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
        assertEquals(princeton.getString(R.string.Princeton_Homepage_DeviceConnected), text(princeton, R.id.tv_homeView_princeton_login_status));

        AppRun.shot(princeton.getWindow().getDecorView(), "j26-princeton");
        Activity wifi = Robolectric.buildActivity(HomePageWiFiDiskActivity.class).setup().get();
        AppRun.settle(1000);
        assertEquals(wifi.getString(R.string.Main_Label_Login_In_Status), text(wifi, R.id.main_bottom_ll_ll02_txlogin_or_out));
        AppRun.shot(wifi.getWindow().getDecorView(), "j26-wifidisk");

        Activity smart = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
        AppRun.settle(2000);
        assertEquals("WiFiDisk-A1B2", text(smart, R.id.tv_topBar_showTitle));   // the host name the disk reports
        String free = text(smart, R.id.tv_homeView_storage_remainContent);   // the disk's partition, from command 605
        assertNotEquals("--", free);
    }

    @Test
    public void usbHomePageShowsThePhoneAndTheTiles() {
        Start.launch(disk.getRoot());
        Activity usb = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        AppRun.settle(2000);
        View phone = usb.findViewById(R.id.rl_homeView_internalStorage);   // the phone's block reads /data (LocalFileDevices)
        assertTrue(text(phone, R.id.tv_homeView_Storage_used_content).startsWith(usb.getString(R.string.Homepage_Storage_Used_Size)));
        assertNotEquals(usb.getString(R.string.Homepage_Storage_Used_Size) + "0 G", text(phone, R.id.tv_homeView_Storage_used_content));
        StatFs data = new StatFs(Environment.getDataDirectory().getPath());   // the bar shows the part free, not used
        assertEquals(data.getAvailableBlocksLong() * 100 / data.getBlockCountLong(), ((ProgressBar) phone.findViewById(R.id.pb_homeView_Storage)).getProgress());
        // The drive's block waits for this page's own licence-gated mount (isCheck); a page opened with the drive
        // already logged in keeps it hidden, as HomepageNewFlashActivity does.
        assertEquals(View.GONE, usb.findViewById(R.id.rl_homeView_externalStorage).getVisibility());
        assertTrue(((RecyclerView) usb.findViewById(R.id.rv_home_honrizontalgrid)).getAdapter().getItemCount() > 0);
        AppRun.shot(usb.getWindow().getDecorView(), "j26-usb");
    }
}
