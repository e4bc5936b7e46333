/*
 * Tells whether the device runs API level 21 (Android 5.0) or any later version.
 */
package com.SelvoTro.Explorer.newfilerwapi;

import android.os.Build;

/**
 * System version checks used before writing to the external SD card: from Android 5 on, the card
 * is written only through the storage access framework (a DocumentFile tree).
 */
public class SystemUtil {

    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
