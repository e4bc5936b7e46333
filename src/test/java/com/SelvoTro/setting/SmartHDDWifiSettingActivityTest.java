package com.SelvoTro.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.SmartHDDWiFiConnect.SmartHDDWiFiConfigActivity;
import com.SelvoTro.SmartHDDWiFiConnect.SmartHDDWiFiDetailInfoActivity;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.bean.WSDlnaServiceDirBean;
import valsadex.BasicHandleRelated.setting.bean.WSWireInfoBean;

/** J20: the Wi-Fi disk's settings, from its home page's settings button, read from and write to the Wi-Fi disk. */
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
        android.view.View settings = home.findViewById(R.id.iv_topBar_otherFuncBtn);   // on screen, with room to tap
        assertTrue("settings button not shown", settings.isShown() && settings.getWidth() > 0 && settings.getHeight() > 0);
        settings.performClick();
        set = AppRun.next(home, SmartHDDWifiSettingActivity.class).get();
        AppRun.settle(1000);
        AppRun.shot(set.getWindow().getDecorView(), "wifidisk-settings");

        pane = set.findViewById(R.id.showright);
        SmartHDDMainCV main = (SmartHDDMainCV) pane.getChildAt(0);
        java.util.List<WSBean> rows = ReflectionHelpers.getField(main, "mOnellWcWsbeans");
        int row = 0;
        while (row < rows.size() && !set.getString(R.string.Settings_Label_WiFi_Disk_Confi).equals(rows.get(row).getWSTitle())) row++;
        assertTrue("no Wi-Fi disk configuration row", row < rows.size());
        ((RecyclerAdapter.RecyclerViewItemClickListener) ReflectionHelpers.getField(main, "itemClickListener")).onItemClick(null, row);
        AppRun.settle(1500);
        AppRun.shot(set.getWindow().getDecorView(), "wifidisk-configuration");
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

        wifi.performItemClick(wifi.getAdapter().getView(4, null, wifi), 4, 4);   // security: WPA2-PSK with a password
        AppRun.settle(500);
        WSSecurityCVNew security = (WSSecurityCVNew) pane.getChildAt(0);
        ListView modes = security.findViewById(R.id.ws_security_ll_lv);
        modes.performItemClick(modes.getAdapter().getView(2, null, modes), 2, 2);
        ((android.widget.EditText) security.findViewById(R.id.ws_security_pw_enteret)).setText("Secret123");
        security.findViewById(R.id.ws_security_okll_okbtn).performClick();
        AppRun.settle(1500);
        config.performItemClick(config.getAdapter().getView(0, null, config), 0, 0);   // the Wi-Fi settings, opened again
        AppRun.settle(1500);
        wifi = ((WSWiFiSetCV) pane.getChildAt(0)).getWs_main_onell_lv();
        assertEquals("WPA2-PSK", ((WSBean) wifi.getAdapter().getItem(4)).getWSInfo());
        AppRun.shot(set.getWindow().getDecorView(), "wifidisk-wifi-security");
    }

    /** J20: the LAN's subnet mask, the admin password (system settings) and the guest's lock reach the disk. */
    @Test
    public void maskPasswordAndGuestLockReachTheDisk() {
        ListView config = openConfiguration();
        config.performItemClick(config.getAdapter().getView(1, null, config), 1, 1);   // LAN settings
        AppRun.settle(1500);
        ListView lan = ((WSLANSetCV) pane.getChildAt(0)).getWs_main_onell_lv();
        lan.performItemClick(lan.getAdapter().getView(2, null, lan), 2, 2);   // the subnet mask
        AppRun.settle(500);
        WSModifyMaskAddressCV mask = (WSModifyMaskAddressCV) pane.getChildAt(0);
        mask.getWs_modify_ll_modifyet().setText("255.255.0.0");
        AppRun.shot(set.getWindow().getDecorView(), "wifidisk-subnet-mask");
        mask.getWs_modify_ll02_okbtn().performClick();
        AppRun.settle(1500);
        assertEquals("255.255.0.0", ReflectionHelpers.getField(WifiDiskStandIn.get(), "mLanMask"));

        config.performItemClick(config.getAdapter().getView(3, null, config), 3, 3);   // System settings: the user
        AppRun.settle(1500);
        ListView system = ((WSSystemSetCV) pane.getChildAt(0)).getWs_main_onell_lv();
        system.performItemClick(system.getAdapter().getView(0, null, system), 0, 0);
        SmartHDDUseSettingActivity user = AppRun.next(set, SmartHDDUseSettingActivity.class).get();
        ((android.widget.EditText) user.findViewById(R.id.et_useSetView_firstInput)).setText("Attic123");
        ((android.widget.EditText) user.findViewById(R.id.et_useSetView_secondInput)).setText("Attic123");
        AppRun.shot(user.getWindow().getDecorView(), "wifidisk-admin-password");
        user.findViewById(R.id.ctv_useSetView_saveBtn).performClick();
        AppRun.until(user::isFinishing);
        assertEquals(user.getString(R.string.Settings_Msg_SS_ChangePassword_Susscess), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Attic123", ((java.util.Map<?, ?>) ReflectionHelpers.getField(WifiDiskStandIn.get(), "mUsers")).get("admin"));
        WifiDiskStandIn.get().setUser("admin", "");

        for (int i = 0; i < 3; i++) set.onBackPressed();   // system, LAN, configuration: back to the main list
        AppRun.settle(500);
        SmartHDDMainCV main = (SmartHDDMainCV) pane.getChildAt(0);   // the settings' main list: the guest is unlocked, its switch on
        java.util.List<WSBean> rows = ReflectionHelpers.getField(main, "mOnellWcWsbeans");
        int guest = 0;
        while (!set.getString(R.string.Settings_Label_Guest_User).equals(rows.get(guest).getWSTitle())) guest++;
        assertTrue(rows.get(guest).isOn());
        ((RecyclerAdapter.RecyclerViewItemClickListener) ReflectionHelpers.getField(main, "itemClickListener")).onItemClick(null, guest);
        AppRun.settle(1500);
        assertFalse(rows.get(guest).isOn());   // the lock the disk answers
        assertEquals(Boolean.TRUE, ((java.util.Map<?, ?>) ReflectionHelpers.getField(WifiDiskStandIn.get(), "mLocked")).get("guest"));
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

    /** J20: the hidden network the disk is linked to, missing from its scan, is listed with the disk's address on it. */
    @Test
    public void hiddenLinkedNetworkKeepsItsAddress() {
        ListView config = openConfiguration();
        Constants.loginDeviceType = Constants.LoginDdevice.DEFAULTDEVICE;
        valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch.connect_ssid_function_switch = true;
        try {
            linkToHiddenNetwork();
            config.performItemClick(config.getAdapter().getView(2, null, config), 2, 2);   // Internet settings
            AppRun.settle(1500);
            java.util.List<WSApInfoBean> aps = ReflectionHelpers.getField(pane.getChildAt(0), "mWSApInfoList");
            assertEquals("Attic", aps.get(0).getApInfo().getWifiInfo().getSSID());
            assertEquals("192.168.1.77", aps.get(0).getApInfo().getWanIP().getIP());
        } finally {
            unlink();
        }
    }

    /** J20: the same on a SmartHDD, whose Wi-Fi config shows the linked network at its head. */
    @Test
    public void smartHddHiddenLinkedNetworkKeepsItsAddress() {
        ListView config = openConfiguration();
        Constants.loginDeviceType = Constants.LoginDdevice.SMARTHDDDEVICE;
        valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch.connect_ssid_function_switch = true;
        try {
            linkToHiddenNetwork();
            config.performItemClick(config.getAdapter().getView(2, null, config), 2, 2);   // Internet settings
            SmartHDDWiFiConfigActivity internet = AppRun.next(set, SmartHDDWiFiConfigActivity.class).get();
            AppRun.until(() -> ReflectionHelpers.getField(internet, "curConnectAPInfo") != null);
            WSApInfoBean linked = ReflectionHelpers.getField(internet, "curConnectAPInfo");
            assertEquals("Attic", linked.getApInfo().getWifiInfo().getSSID());
            assertEquals("192.168.1.77", linked.getApInfo().getWanIP().getIP());
            AppRun.shot(internet.getWindow().getDecorView(), "smarthdd-wifi-config");
        } finally {
            unlink();
        }
    }

    /** The disk joins the hidden network Attic as a Wi-Fi client, with a static address on it. */
    private static void linkToHiddenNetwork() {
        ReflectionHelpers.setField(WifiDiskStandIn.get(), "mWifiMode", 3);
        LinkSSIDInfo link = new LinkSSIDInfo();
        link.setSSID("Attic");
        link.setIPInfo("192.168.1.77", "255.255.255.0", "192.168.1.1", "192.168.1.1", "");
        link.setDefault(1);
        ReflectionHelpers.setField(WifiDiskStandIn.get(), "mLinkSsid", link);
    }

    /** The program and the stand-in as the other cases find them: a flash drive, and the disk by wire, linked to nothing. */
    private static void unlink() {
        valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch.connect_ssid_function_switch = false;
        Constants.loginDeviceType = Constants.LoginDdevice.NEW_FLASH;
        ReflectionHelpers.setField(WifiDiskStandIn.get(), "mWifiMode", 1);
        ReflectionHelpers.setField(WifiDiskStandIn.get(), "mLinkSsid", new LinkSSIDInfo());
    }

    /** J20: a SmartHDD's Internet settings open its Wi-Fi config; by wire, the PPPoE account is saved on the disk and shown again. */
    @Test
    public void pppoeAccountIsSavedAndShownAgain() {
        ListView config = openConfiguration();
        Constants.loginDeviceType = Constants.LoginDdevice.SMARTHDDDEVICE;
        ReflectionHelpers.setField(WifiDiskStandIn.get(), "mWifiMode", 1);   // by wire
        ReflectionHelpers.setField(WifiDiskStandIn.get(), "mPppoe", new String[] { "", "", "isp-ac", "", "" });   // its PPPoE account: a server only
        config.performItemClick(config.getAdapter().getView(2, null, config), 2, 2);   // Internet settings
        SmartHDDWiFiConfigActivity internet = AppRun.next(set, SmartHDDWiFiConfigActivity.class).get();
        ListView wire = internet.findViewById(R.id.lv_NetConfigView_IPList);
        AppRun.until(() -> wire.getAdapter() != null && wire.getAdapter().getCount() == 3);   // PPPOE, Static, DHCP
        for (int round = 0; round < 2; round++) {
            wire.performItemClick(wire.getAdapter().getView(0, null, wire), 0, 0);   // PPPOE
            SmartHDDWiFiDetailInfoActivity pppoe = AppRun.next(internet, SmartHDDWiFiDetailInfoActivity.class).get();
            EditText name = pppoe.findViewById(R.id.ws_pppoe_infoll_firstet), password = pppoe.findViewById(R.id.ws_pppoe_infoll_secondet);
            EditText server = pppoe.findViewById(R.id.ws_pppoe_infoll_thridet);
            AppRun.until(() -> "isp-ac".equals(server.getText().toString()));   // the disk's account is read
            if (round == 1) {
                AppRun.shot(pppoe.getWindow().getDecorView(), "wifidisk-pppoe");
                assertEquals("attic@isp", name.getText().toString());
                assertEquals("******", password.getText().toString());   // the saved password, hidden
                break;
            }
            name.setText("attic@isp");
            password.setText("Secret");
            pppoe.findViewById(R.id.ws_pppoe_info_okbtn).performClick();
            AppRun.until(pppoe::isFinishing);
        }
        Constants.loginDeviceType = Constants.LoginDdevice.NEW_FLASH;
    }

    /** J20: with the serial-number switch on, system settings' fourth row, the serial number, opens the serial-number page. */
    @Test
    public void systemSettingsSerialNumberRowOpensItsPage() {
        valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch.pp_function_switch = true;
        try {
            ListView config = openConfiguration();
            config.performItemClick(config.getAdapter().getView(3, null, config), 3, 3);   // System settings
            AppRun.settle(1500);
            ListView system = ((WSSystemSetCV) pane.getChildAt(0)).getWs_main_onell_lv();
            assertEquals(set.getString(R.string.Login_Label_Create_SN_Title), ((WSBean) system.getAdapter().getItem(3)).getWSTitle());
            system.performItemClick(system.getAdapter().getView(3, null, system), 3, 3);
            AppRun.settle(500);
            assertTrue(pane.getChildAt(0).getClass().getName(), pane.getChildAt(0) instanceof WSCreateSNCV);
        } finally {
            valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch.pp_function_switch = false;
        }
    }

    /** J20: in the DLNA folder chooser, a folder the disk can no longer list (removed meanwhile) ends the wait and shows the list again. */
    @Test
    public void dlnaFolderChooserStopsWaitingWhenAFolderCannotBeListed() throws Exception {
        valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch.support_can_set_dlnapath = true;   // a build with DLNA folders
        try {
            java.io.File movies = disk.newFolder("Movies");
            ListView config = openConfiguration();
            config.performItemClick(config.getAdapter().getView(1, null, config), 1, 1);   // LAN settings
            AppRun.settle(1500);
            ListView lan = ((WSLANSetCV) pane.getChildAt(0)).getWs_main_onell_lv();
            lan.performItemClick(lan.getAdapter().getView(3, null, lan), 3, 3);   // DLNA service
            AppRun.settle(1500);
            android.view.View dlna = pane.getChildAt(0);
            dlna.findViewById(R.id.ws_dlna_service_addDir_tv).performClick();   // the chooser, with the disk's roots
            AppRun.settle(1500);
            ListView dirs = ReflectionHelpers.getField(ReflectionHelpers.getField(dlna, "mSelectDirView"), "mLvDir");
            dirs.getAdapter().getView(0, null, dirs).findViewById(R.id.ws_dlna_service_item_right_iv).performClick();   // into the volume
            AppRun.until(() -> dirs.isShown() && ((WSDlnaServiceDirBean) dirs.getAdapter().getItem(0)).getStrPath().endsWith("/Movies"));
            java.nio.file.Files.delete(movies.toPath());
            dirs.getAdapter().getView(0, null, dirs).findViewById(R.id.ws_dlna_service_item_right_iv).performClick();   // into Movies, now gone
            AppRun.settle(1500);
            assertTrue(dirs.isShown());   // not left waiting behind the progress bar
        } finally {
            valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch.support_can_set_dlnapath = false;
        }
    }
}
