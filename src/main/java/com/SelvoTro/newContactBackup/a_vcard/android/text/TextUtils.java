/*
 * Returns true for null or zero-length text, covering both checks in one call.
 */
package com.SelvoTro.newContactBackup.a_vcard.android.text;

/**
 * Plain-Java text helpers of the vCard code.
 */
public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
