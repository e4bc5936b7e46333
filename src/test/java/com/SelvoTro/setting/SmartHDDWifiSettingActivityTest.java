package com.SelvoTro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.bean.WSWireInfoBean;

/** J20: the Wi-Fi disk's settings, from its home page's settings button, read from and write to the Wi-Fi disk. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class SmartHDDWifiSettingActivityTest extends AppTest {
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    private SmartHDDWifiSettingActivity set;
    private ViewGroup pane;

    /** Logs in to the Wi-Fi disk from its home page and opens the settings' Wi-Fi disk configuration list. */
    @SuppressWarnings("unchecked")
    private ListView openConfiguration() {
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        AppRun.phone();
        Activity home = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
        AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
        home.findViewById(R.id.iv_topBar_otherFuncBtn).performClick();
        set = AppRun.next(home, SmartHDDWifiSettingActivity.class).get();
        AppRun.settle(1000);
        AppRun.shot(set.getWindow().getDecorView(), "j20-settings");

        pane = set.findViewById(R.id.showright);
        SmartHDDMainCV main = (SmartHDDMainCV) pane.getChildAt(0);
        java.util.List<WSBean> rows = ReflectionHelpers.getField(main, "mOnellWcWsbeans");
        int row = 0;
        while (row < rows.size() && !set.getString(R.string.Settings_Label_WiFi_Disk_Confi).equals(rows.get(row).getWSTitle())) row++;
        assertTrue("no Wi-Fi disk configuration row", row < rows.size());
        ((RecyclerAdapter.RecyclerViewItemClickListener) ReflectionHelpers.getField(main, "itemClickListener")).onItemClick(null, row);
        AppRun.settle(1500);
        AppRun.shot(set.getWindow().getDecorView(), "j20-configuration");
        return ((WSConfigurationCV) pane.getChildAt(0)).getWs_main_onell_lv();
    }

    @Test
    public void wifiSettingsShowTheDisksWifi() {
        ListView config = openConfiguration();
        config.performItemClick(config.getAdapter().getView(0, null, config), 0, 0);   // Wi-Fi settings
        AppRun.settle(1500);
        ListView wifi = ((WSWiFiSetCV) pane.getChildAt(0)).getWs_main_onell_lv();
        WSBean name = (WSBean) wifi.getAdapter().getItem(1);
        assertEquals(set.getString(R.string.Settings_Label_SSID), name.getWSTitle());
        assertEquals("WiFiDisk-A1B2", name.getWSInfo());   // the SSID the Wi-Fi disk reports

        wifi.performItemClick(wifi.getAdapter().getView(1, null, wifi), 1, 1);   // rename the Wi-Fi
        AppRun.settle(500);
        WSModifySSIDCV rename = (WSModifySSIDCV) pane.getChildAt(0);
        rename.getWs_modify_ll_modifyet().setText("Attic");
        rename.getWs_modify_ll02_okbtn().performClick();
        AppRun.settle(1500);
        assertEquals("Attic", ReflectionHelpers.getField(WifiDiskStandIn.get(), "mSSID"));
    }

    /** J20: Internet settings read the disk's Wi-Fi mode and WAN (wired, static); DHCP's Save turns the WAN to DHCP. */
    @Test
    public void internetSettingsSwitchTheWanToDhcp() {
        ListView config = openConfiguration();
        // a disk with a storage SN logs in as DEFAULTDEVICE: its Internet settings open in place (a SmartHDD opens its Wi-Fi config)
        Constants.loginDeviceType = Constants.LoginDdevice.DEFAULTDEVICE;
        ReflectionHelpers.setField(WifiDiskStandIn.get(), "mWanMode", 0);   // the disk's WAN: static
        config.performItemClick(config.getAdapter().getView(2, null, config), 2, 2);   // Internet settings
        AppRun.settle(1500);
        WSInternetSetCV internet = (WSInternetSetCV) pane.getChildAt(0);
        WSBean access = (WSBean) internet.getWs_main_onell_lv().getAdapter().getItem(0);
        assertEquals(set.getString(R.string.Settings_Label_Wired), access.getWSInfo());
        ListView wire = internet.getWs_main_twoll_lv();
        assertEquals(3, wire.getAdapter().getCount());   // PPPOE, Static, DHCP
        assertTrue(((WSWireInfoBean) wire.getAdapter().getItem(1)).isWSCheck());   // the disk's WAN is static

        wire.performItemClick(wire.getAdapter().getView(2, null, wire), 2, 2);   // DHCP
        AppRun.settle(500);
        WSDHCPCV dhcp = (WSDHCPCV) pane.getChildAt(0);
        assertTrue(dhcp.getWs_confnet_infoll02_okbtn().isEnabled());
        dhcp.getWs_confnet_infoll02_okbtn().performClick();
        AppRun.settle(1500);
        assertEquals(1, (int) ReflectionHelpers.getField(WifiDiskStandIn.get(), "mWanMode"));
        Constants.loginDeviceType = Constants.LoginDdevice.NEW_FLASH;
    }
}
