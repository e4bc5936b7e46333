package com.SelvoTro.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Explorer.ExplorerFileManageActivity;
import com.SelvoTro.Explorer.ExplorerFileManageActivityTest;
import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** J19: the Wi-Fi disk found by the search, a wrong password refused, login with its password, its explorer with a photo's
 *  thumbnail, logout. */
public class LoginActivityTest extends AppTest {
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    @Test
    public void searchLoginAndLogout() throws IOException {
        Files.write(new File(disk.getRoot(), "red.jpg").toPath(), photo(Color.RED));
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        WifiDiskStandIn.get().setUser("admin", "secret");
        AppRun.phone();
        AppRun.settle(1000);   // the search the application started finds the disk
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ListView local = login.findViewById(R.id.login_list_local_lv);
        // Exactly one disk must be in the local list, because row 0 is the one that is clicked
        // next.
        assertEquals(1, local.getAdapter().getCount());
        local.performItemClick(local.getAdapter().getView(0, null, local), 0, 0);
        AppRun.settle(500);   // the form is filled in before a person types the password

        login(login, "wrong");
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.msl_layout_tv_show);
        // The refusal shows as a dialog holding this error string, and the activity stays open, so
        // the same form can be used for the next try.
        assertEquals(login.getString(R.string.Error_MSG_Device_Error_20104030), msg.getText().toString());
        assertFalse(login.isFinishing());

        login(login, "secret");
        assertTrue(WifiDiskStandIn.get().isRegistered());
        assertTrue(login.isFinishing());   // back to the home page under it

        HomePageSmartHDDActivity home = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
        home.findViewById(R.id.tv_homeview_top_center_storage_fileManager_Btn).performClick();
        Activity explorer = AppRun.next(home, ExplorerFileManageActivity.class).get();
        explorer.findViewById(R.id.tabbarview_bottom_device_rl).performClick();   // the disk's tab
        View screen = explorer.getWindow().getDecorView();
        // until repeats the check until the list holds red.jpg alone, which waits for the disk's
        // listing to arrive.
        AppRun.until(() -> ExplorerFileManageActivityTest.texts(screen, R.id.item_name).equals(List.of("red.jpg")));
        ImageView thumb = ExplorerFileManageActivityTest.shown(screen, R.id.item_thumb);   // its row's
        // Pixel (8, 8) lies inside the 16 by 16 thumbnail, and red allows for the colour shift
        // that JPEG compression gives.
        AppRun.until(() -> thumb.getDrawable() instanceof BitmapDrawable && red(((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(8, 8)));
        AppRun.shot(screen, "wifidisk-explorer");

        Activity settings = Robolectric.buildActivity(WifiSettingActivity.class).setup().get();
        // the logout row's message (WSMainCV; its row is not listed while the program is fixed to NEW_FLASH)
        NotifyCode.sendBoradcastNotify("settinglogout", 0, "");
        AppRun.settle(500);
        assertFalse(WifiDiskStandIn.get().isRegistered());
        // The logout notice makes the settings screen start LoginActivity, which is the next
        // activity it has started.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** J19: the disk chosen again fills in the user who logged in last, with the password they had remembered. */
    @Test
    public void lastUserIsFilledInAgain() {
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        WifiDiskStandIn.get().setUser("bob", "secret");
        AppRun.phone();
        AppRun.settle(1000);
        LoginActivity login = chooseDisk();
        ((TextView) login.findViewById(R.id.user_selector_name_edittext)).setText("bob");
        AppRun.settle(500);
        ((CheckBox) login.findViewById(R.id.login_user_ck_ll_checkbox)).setChecked(true);   // remember the password
        login(login, "secret");
        assertTrue(WifiDiskStandIn.get().isRegistered());

        LoginActivity again = chooseDisk();
        // The name and password appear without being typed, because the first login had the
        // remember box ticked.
        assertEquals("bob", ((TextView) again.findViewById(R.id.user_selector_name_edittext)).getText().toString());
        assertEquals("secret", ((TextView) again.findViewById(R.id.login_user_pwd_edittext)).getText().toString());
        AppRun.shot(again.getWindow().getDecorView(), "wifidisk-login");
    }

    /**
     * Each call builds a fresh LoginActivity and clicks the first row; it does not check how many
     * disks were found.
     */
    private static LoginActivity chooseDisk() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ListView local = login.findViewById(R.id.login_list_local_lv);
        local.performItemClick(local.getAdapter().getView(0, null, local), 0, 0);
        AppRun.settle(500);
        return login;
    }

    /** A photo as a camera writes it: a JPEG whose EXIF block holds a small JPEG of it, the thumbnail. */
    private static byte[] photo(int color) throws IOException {
        // The main image is 64 pixels square and its thumbnail 16, both filled with one colour.
        byte[] image = jpeg(color, 64), thumb = jpeg(color, 16);
        // The APP1 length counts its own 2 bytes and the 6 bytes of Exif and two zeros, so a
        // 600-byte thumbnail gives 608.
        int length = 8 + thumb.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the start-of-image marker, the APP1 marker and its length as a high and a low
        // byte (608 gives 0x02 then 0x60), then the Exif header; the two bytes hold at most 65535.
        out.write(new byte[] { (byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe1, (byte) (length >> 8), (byte) length, 'E', 'x', 'i', 'f', 0, 0 });
        out.write(thumb);
        // Offset 2 skips the main image's own start marker, so the file has one start marker, the
        // one written above.
        out.write(image, 2, image.length - 2);
        return out.toByteArray();
    }

    /**
     * The bounds leave room for compression, so a red that comes back from JPEG at about 254, 0, 0
     * still counts.
     */
    private static boolean red(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    private static byte[] jpeg(int color, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Types the password, presses OK and waits 1.5 seconds for the answer from the disk.
     */
    private static void login(LoginActivity login, String password) {
        ((TextView) login.findViewById(R.id.login_user_pwd_edittext)).setText(password);
        login.findViewById(R.id.login_user_btn_ll_okbtn).performClick();
        AppRun.settle(1500);
    }
}
