/*
 * Lets callers drive the H1 and U1 upgrade logic in the same way: first the check, then the
 * install.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

public interface ISmartHDDAutoUpgrade {

    void sendGetUpgrade();
    void sendFrameUpgradeCmd();
}
