package com.SelvoTro.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.setting.WifiSettingActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.shadows.WifiDiskStandIn;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** J19: the Wi-Fi disk found by the search, a wrong password refused, login with its password, logout. */
public class LoginActivityTest extends AppTest {
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    @Test
    public void searchLoginAndLogout() {
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        WifiDiskStandIn.get().setUser("admin", "secret");
        AppRun.phone();
        AppRun.settle(1000);   // the search the application started finds the disk
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ListView local = login.findViewById(R.id.login_list_local_lv);
        assertEquals(1, local.getAdapter().getCount());
        local.performItemClick(local.getAdapter().getView(0, null, local), 0, 0);

        login(login, "wrong");
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.msl_layout_tv_show);
        assertEquals(login.getString(R.string.Error_MSG_Device_Error_20104030), msg.getText().toString());
        assertFalse(login.isFinishing());

        login(login, "secret");
        assertTrue(WifiDiskStandIn.get().isRegistered());
        assertTrue(login.isFinishing());   // back to the home page under it

        Activity settings = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        // the logout row's message (WSMainCV; its row is not listed while the program is fixed to NEW_FLASH)
        NotifyCode.sendBoradcastNotify("settinglogout", 0, "");
        AppRun.settle(500);
        assertFalse(WifiDiskStandIn.get().isRegistered());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private static void login(LoginActivity login, String password) {
        ((TextView) login.findViewById(R.id.login_user_pwd_edittext)).setText(password);
        login.findViewById(R.id.login_user_btn_ll_okbtn).performClick();
        AppRun.settle(1500);
    }
}
