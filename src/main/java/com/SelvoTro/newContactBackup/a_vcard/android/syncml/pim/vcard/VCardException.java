/*
 * Checked exception carrying only a message, thrown for an unsupported version or a malformed card
 * line.
 */
package com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard;

/**
 * A vCard that cannot be read or written.
 */
public class VCardException extends Exception {

    private static final long serialVersionUID = 1L;

    public VCardException(String message) {
        super(message);
    }
}
