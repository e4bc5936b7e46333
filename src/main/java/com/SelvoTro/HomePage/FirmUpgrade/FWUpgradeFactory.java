/*
 * Chooses an ISmartHDDAutoUpgrade implementation from a device code string. Both listed device
 * groups share the same server-home upgrade logic, while H1 and U1 each get their own class. The
 * chosen object is kept in a static field shared by all callers.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import android.os.Handler;
import android.text.TextUtils;

public class FWUpgradeFactory {

    /**
     * Shared across calls. A code that matches no branch returns whatever an earlier call stored,
     * or null if none has.
     */
    private static ISmartHDDAutoUpgrade upgradeObj;

    /**
     * 此处包含两组设备
     * 1. mobile/b2/d1/wifidisk/n1 5组机器为一组的固件文件.
     * 2. s1/s2/z1/z2/t1/f1 6组设备为共用一个固件.
     */
    public static ISmartHDDAutoUpgrade getFWUpgradeObj(String deviceCode, Handler handler) {
        // A null or empty code returns null and leaves the shared field unchanged.
        if (deviceCode == null || deviceCode.isEmpty()) {
            return null;
        }

        //处理Bao设备
        if (TextUtils.equals(deviceCode, "Mobile Bao") || TextUtils.equals(deviceCode, "B2") ||
                TextUtils.equals(deviceCode, "D1") || TextUtils.equals(deviceCode, "WiFiDisk") || TextUtils.equals(deviceCode, "N1")) {
            upgradeObj = new SmartHDDServerHomeAutoUpgradeLogic(handler);
        } else if (TextUtils.equals(deviceCode, "S1") || TextUtils.equals(deviceCode, "S2") || TextUtils.equals(deviceCode, "Z1")
                || TextUtils.equals(deviceCode, "Z2") || TextUtils.equals(deviceCode, "T1") || TextUtils.equals(deviceCode, "F1")) {
            // The second group builds the same class as the first, so both groups currently follow
            // identical logic.
            upgradeObj = new SmartHDDServerHomeAutoUpgradeLogic(handler);
        } else if (TextUtils.equals(deviceCode, "H1")) {
            upgradeObj = new HomeStorageH1UpgradeLogic(handler);
        } else if (TextUtils.equals(deviceCode, "U1")) {
            upgradeObj = new HomeStorageU1UpgradeLogic(handler);
        }

        return upgradeObj;
    }


}
