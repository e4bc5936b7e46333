/*
 * Runs the first journey with the virtual-disk switch on and no USB drive. It points the
 * coodisk.drive system property at a temporary folder and opens the home page. Then it polls until
 * the registered device's status is 1, takes a screenshot, and checks the format of the free-space
 * label. The @After method turns the switch off again for the other tests.
 */
package com.SelvoTro.initframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** J1 in the virtual-disk mode: with no USB drive, the start logs in to the virtual disk and the home page shows it. */
public class InitFrameActivityTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @After
    public void virtualOff() {
        // The switch is static, so leaving it on would put every later test in the JVM in virtual
        // mode.
        FunctionSwitch.DEVICE_VIRTUAL = false;
    }

    @Test
    public void virtualDiskModeReachesTheHomePageShowingTheDisk() {
        FunctionSwitch.DEVICE_VIRTUAL = true;   // as a product's settings switch it on
        // The disk's folder is passed in through this property, since Start.open takes no folder,
        // unlike Start.launch in the drive tests.
        System.setProperty("coodisk.drive", drive.getRoot().getAbsolutePath());
        HomepageNewFlashActivity home = Start.open().get();
        AppRun.until(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1);   // logged in
        // The wait before the screenshot lets the home page finish drawing the disk.
        AppRun.settle(1000);
        AppRun.shot(home.getWindow().getDecorView(), "virtual-disk-home");
        TextView free = home.findViewById(R.id.homepage_equipment_storage_use_tv);
        // Accepts a label such as "Free: 12.34GB", with exactly two decimals; the message argument
        // shows the actual text on failure.
        assertTrue(free.getText().toString(), free.getText().toString().matches("Free: \\d+\\.\\d\\dGB"));
    }
}
