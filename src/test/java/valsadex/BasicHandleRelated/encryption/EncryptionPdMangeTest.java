/*
 * Walks launch, Settings, the privacy row and its lock switch, then types codes into
 * EncryptionPdMange. Each stage checks FingerprintIdentify, and each later stage builds on the
 * state the one before left; the change and removal pages are opened directly by intent extra, not
 * from a screen.
 */
package valsadex.BasicHandleRelated.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.SelvoTro.setting.WifiSettingActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import valsadex.BasicHandleRelated.common.utils.VerifyCodeView;

/** J16: the drive's password from the privacy settings: set, asked for on the next plug, change, remove. */
public class EncryptionPdMangeTest extends AppTest {
    /**
     * A new empty folder for each test, removed afterwards, so no files carry over between tests.
     */
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void passwordSetAskedOnNextPlugChangedAndRemoved() {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        home.findViewById(R.id.homepage_setting).performClick();
        WifiSettingActivity set = AppRun.next(home, WifiSettingActivity.class).get();
        AppRun.settle(500);
        ListView list = set.findViewById(R.id.ws_main_threell_lv);
        // Position and id 5 both assume that Privacy is the sixth row; the row's view is built
        // only to pass it to the click.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);   // Privacy
        PrivacySettingActivity privacy = AppRun.next(set, PrivacySettingActivity.class).get();
        Switch lock = privacy.findViewById(R.id.encryption_manage_pd_switch);
        // Marked pressed first, so the change reads as a touch rather than a change made in code.
        lock.setPressed(true);
        lock.setChecked(true);
        EncryptionPdMange add = AppRun.next(privacy, EncryptionPdMange.class).get();
        type(add, "123456");
        // Typed twice: the code, then its confirmation.
        type(add, "123456");
        assertEquals(1, FingerprintIdentify.checkHasPd());

        // the next plug asks for it
        UsbManager usb = (UsbManager) home.getSystemService(Context.USB_SERVICE);
        // The first device UsbManager lists is the one detached; with none listed, next() throws
        // NoSuchElementException.
        home.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).setPackage(home.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, usb.getDeviceList().values().iterator().next()));
        AppRun.settle(1000);
        // onNewIntent is protected, so it is called by reflection with a plain intent for the home
        // page, standing for the return after the plug.
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ClassParameter.from(Intent.class, new Intent(home, HomepageNewFlashActivity.class)));
        AppRun.settle(1500);
        EncryptionPdMange unlock = AppRun.next(home, EncryptionPdMange.class).get();
        AppRun.shot(unlock.getWindow().getDecorView(), "unlock");
        type(unlock, "654321");   // wrong: refused
        assertTrue(!FingerprintIdentify.isLogin());
        type(unlock, "123456");
        assertTrue(FingerprintIdentify.isLogin());

        EncryptionPdMange change = Robolectric.buildActivity(EncryptionPdMange.class,
                new Intent().putExtra(EncryptionPdMange.INTENT_ACTION, EncryptionPdMange.UPDATA_LOCK)).setup().get();
        type(change, "123456");
        type(change, "111111");
        type(change, "111111");
        assertTrue(change.isFinishing());
        // The old code no longer verifies: verifyPassword gives -1.
        assertEquals(-1, FingerprintIdentify.verifyPassword("123456"));

        EncryptionPdMange close = Robolectric.buildActivity(EncryptionPdMange.class,
                new Intent().putExtra(EncryptionPdMange.INTENT_ACTION, EncryptionPdMange.CLOSE_LOCK)).setup().get();
        type(close, "111111");
        assertEquals(0, FingerprintIdentify.checkHasPd());
    }

    private static void type(EncryptionPdMange page, String code) {
        // The code goes into child 1 of the VerifyCodeView, which must be an EditText; each code
        // settles 600 before the next step.
        VerifyCodeView view = page.findViewById(R.id.lengthVc);
        ((EditText) view.getChildAt(1)).setText(code);
        AppRun.settle(600);
    }
}
