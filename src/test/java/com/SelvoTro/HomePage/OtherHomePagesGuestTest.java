/*
 * Logs in to the Wi-Fi disk as a guest and checks that the Smart HDD home page then offers the
 * video tile but not the photo backup tile. Login state lives in program-wide singletons, so this
 * case needs a JVM where no admin login has happened.
 */
package com.SelvoTro.HomePage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** J26, in a JVM of its own: an admin login by another case of OtherHomePagesTest stays in the program's state. */
public class OtherHomePagesGuestTest extends AppTest {
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    @Test
    public void smartHddHomeShowsAGuestTheGuestTiles() throws Exception {
        // The property gives WifiDiskStandIn the folder it serves as the disk's content.
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        AppRun.phone();
        // The disk's account is set to a guest with an empty password before any login is
        // attempted.
        WifiDiskStandIn.get().setUser("guest", "");
        Robolectric.buildActivity(HomePagePrincetonActivity.class).setup();   // the page the login lands on
        // A registration bean for the guest, built with the disk's serial and IP, then handed
        // straight to the main-frame instance, as the login screen would do.
        RegisterDeviceInfoBean login = new RegisterDeviceInfoBean();   // what the login screen hands on for the guest
        login.initRegisterDeviceInfo(1, WifiDiskStandIn.get().getSN(), WifiDiskStandIn.get().deviceInfo().getmIp(), "guest", "", false);
        MainFrameHandleInstance.getInstance().registerDeviceWithLocalHandle(login);
        // Waits until the program-wide registration state reports the device online before
        // building the Smart HDD page.
        AppRun.until(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
        Activity smart = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
        AppRun.settle(2000);
        RecyclerView tiles = smart.findViewById(R.id.rv_home_honrizontalgrid);
        // The list is given an explicit size and laid out so that the RecyclerView creates child
        // views for its tiles; without this getChildCount can be zero.
        tiles.measure(1080, 1920);
        tiles.layout(0, 0, 1080, 1920);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) labels.add(OtherHomePagesTest.text(tiles.getChildAt(i), R.id.recycler_item_tv_showContent));
        assertTrue(labels.toString(), labels.contains(smart.getString(R.string.Main_Label_Vedio)));
        // Backup tiles are for the admin, so a guest must not see the photo backup label.
        assertFalse(labels.toString(), labels.contains(smart.getString(R.string.Main_Label_Photo_backup)));   // the backups are the admin's
    }
}
