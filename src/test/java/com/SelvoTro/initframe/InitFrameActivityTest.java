package com.SelvoTro.initframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** J1: the first start, the notice and permissions, the wait for the drive, and the home page once it is in. */
public class InitFrameActivityTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void startReachesTheHomePageShowingThePluggedDrive() {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        assertEquals(1, RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());   // logged in to the drive
        TextView free = home.findViewById(R.id.homepage_equipment_storage_use_tv);
        assertTrue(free.getText().toString(), free.getText().toString().matches(".*\\d.*B"));
    }

    @Test
    public void onlyTheFixedUsbSerialsAreStorage() {
        assertTrue(UtilTools.isStorageDevSN("11111111") && UtilTools.isStorageDevSN("22222222"));
        assertTrue(!UtilTools.isStorageDevSN("WD00A1B2C3D4"));
    }
}
