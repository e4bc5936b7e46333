/*
 * Builds one vCard string in a single pass. createVCard writes BEGIN and VERSION, then the name,
 * phonetic name, UID, notes, photo, phones, contact methods and organizations, and finally END.
 * Every text property passes through appendText, which escapes the value and hands it to
 * appendStructured. That method alone chooses the parameter syntax and whether the value is
 * quoted-printable, so both versions share the rest of the code. VCardParser's unfolding and
 * unescape undo the photo folding and the escaping done here.
 */
package com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Writes a ContactStruct as vCard text, version 2.1 (quoted-printable for non-ASCII text) or 3.0.
 */
public class VCardComposer {

    /**
     * These are the only two values createVCard accepts; any other int makes it throw
     * VCardException before anything is written.
     */
    public static final int VERSION_VCARD21_INT = 1;
    public static final int VERSION_VCARD30_INT = 2;

    private static final String NEWLINE = "\r\n";

    /**
     * struct must not be null. Null or empty fields and lists are skipped, so a struct with no
     * data still yields BEGIN, VERSION, an empty N, an empty FN and END.
     */
    public String createVCard(ContactStruct struct, int vcardversion) throws VCardException {
        if (vcardversion != VERSION_VCARD21_INT && vcardversion != VERSION_VCARD30_INT) {
            throw new VCardException("version not match 2.1 or 3.0.");
        }
        boolean v30 = vcardversion == VERSION_VCARD30_INT;
        StringBuilder sb = new StringBuilder();
        sb.append("BEGIN:VCARD").append(NEWLINE);
        sb.append("VERSION:").append(v30 ? "3.0" : "2.1").append(NEWLINE);

        // N and FN are always written, even when empty. N gets the whole name as its single field,
        // because escape turns any ';' in the name into \;.
        String name = struct.name == null ? "" : struct.name;
        appendText(sb, "N", null, name, v30);
        appendText(sb, "FN", null, name, v30);
        if (struct.phoneticName != null && struct.phoneticName.length() > 0) {
            appendText(sb, "SOUND", null, struct.phoneticName, v30);
        }
        // A contactId of zero counts as no id, so no UID line is written.
        if (struct.contactId != 0) {
            sb.append("UID:").append(struct.contactId).append(NEWLINE);
        }
        if (struct.notes != null) {
            for (String note : struct.notes) {
                if (note != null && note.length() > 0) {
                    appendText(sb, "NOTE", null, note, v30);
                }
            }
        }
        if (struct.photoBytes != null) {
            appendPhoto(sb, struct.photoBytes, struct.photoType, v30);
        }
        if (struct.phoneList != null) {
            for (ContactStruct.PhoneData phone : struct.phoneList) {
                if (phone.data != null && phone.data.length() > 0) {
                    appendText(sb, "TEL", phoneTypes(phone.type, phone.isPrimary), phone.data, v30);
                }
            }
        }
        if (struct.contactmethodList != null) {
            for (ContactStruct.ContactMethod method : struct.contactmethodList) {
                appendContactMethod(sb, method, v30);
            }
        }
        if (struct.organizationList != null) {
            for (ContactStruct.OrganizationData org : struct.organizationList) {
                if (org.companyName != null && org.companyName.length() > 0) {
                    appendText(sb, "ORG", null, org.companyName, v30);
                }
                if (org.positionName != null && org.positionName.length() > 0) {
                    appendText(sb, "TITLE", null, org.positionName, v30);
                }
            }
        }
        sb.append("END:VCARD").append(NEWLINE);
        return sb.toString();
    }

    /**
     * Writes one line per method, chosen by its kind; a method with no data, or of an unknown
     * kind, writes nothing.
     */
    private void appendContactMethod(StringBuilder sb, ContactStruct.ContactMethod method, boolean v30) {
        if (method.data == null || method.data.length() == 0) {
            return;
        }
        switch (method.kind) {
            case ContactStruct.KIND_EMAIL:
                String emailType = method.type == ContactStruct.TYPE_HOME ? "HOME"
                        : method.type == ContactStruct.TYPE_WORK ? "WORK"
                        : method.type == 4 ? "CELL" : null;
                // INTERNET always comes first. For example, a primary home email gives
                // TYPE=INTERNET,HOME,PREF in 3.0 and ;INTERNET;HOME;PREF in 2.1.
                appendText(sb, "EMAIL", join("INTERNET", emailType, method.isPrimary), method.data, v30);
                break;
            case ContactStruct.KIND_POSTAL:
                // Other types get no type word. If isPrimary is also false, join returns null and
                // the line is just ADR: followed by the value.
                String adrType = method.type == ContactStruct.TYPE_HOME ? "HOME"
                        : method.type == ContactStruct.TYPE_WORK ? "WORK" : null;
                // the whole address goes into the street field: ;;street;;;;
                appendStructured(sb, "ADR", join(adrType, null, method.isPrimary),
                        ";;" + escape(method.data) + ";;;;", method.data, v30);
                break;
            case ContactStruct.KIND_IM:
                appendText(sb, "X-IM", null, method.data, v30);
                break;
            case ContactStruct.KIND_ORGANIZATION:
                appendText(sb, "ORG", null, method.data, v30);
                break;
            case ContactStruct.KIND_PHOTO:
                // The data is taken as base64 already. Its whitespace is removed and it is written
                // on one unfolded line with no TYPE parameter, unlike appendPhoto.
                sb.append(v30 ? "PHOTO;ENCODING=b" : "PHOTO;ENCODING=BASE64").append(':')
                        .append(method.data.replaceAll("\\s", "")).append(NEWLINE);
                break;
            case ContactStruct.KIND_NOTE:
                appendText(sb, "NOTE", null, method.data, v30);
                break;
            case ContactStruct.KIND_WEBSITE:
                appendText(sb, "URL", null, method.data, v30);
                break;
            default:
                break;
        }
    }

    /**
     * Types other than the six listed fall back to VOICE, so every TEL line carries at least one
     * type. For example, PHONE_TYPE_FAX_WORK with isPrimary gives WORK,FAX,PREF.
     */
    private static String phoneTypes(int type, boolean isPrimary) {
        String t;
        switch (type) {
            case ContactStruct.PHONE_TYPE_HOME: t = "HOME"; break;
            case ContactStruct.PHONE_TYPE_MOBILE: t = "CELL"; break;
            case ContactStruct.PHONE_TYPE_WORK: t = "WORK"; break;
            case ContactStruct.PHONE_TYPE_FAX_WORK: t = "WORK,FAX"; break;
            case ContactStruct.PHONE_TYPE_FAX_HOME: t = "HOME,FAX"; break;
            case ContactStruct.PHONE_TYPE_PAGER: t = "PAGER"; break;
            default: t = "VOICE"; break;
        }
        return join(t, null, isPrimary);
    }

    /**
     * Joins with commas, in order, whichever of a, b and PREF are present. It returns null rather
     * than an empty string when none are, and appendStructured reads null as no parameters.
     */
    private static String join(String a, String b, boolean pref) {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{a, b, pref ? "PREF" : null}) {
            if (s != null) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(s);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private void appendText(StringBuilder sb, String name, String types, String value, boolean v30) {
        appendStructured(sb, name, types, escape(value), value, v30);
    }

    /**
     * @param escaped the value as it is written (fields already joined by ';')
     * @param plain   the value before escaping, used to see whether it needs an encoding
     */
    private void appendStructured(StringBuilder sb, String name, String types, String escaped, String plain, boolean v30) {
        sb.append(name);
        if (types != null) {
            if (v30) {
                sb.append(";TYPE=").append(types);
            } else {
                // 2.1 writes each type as a bare parameter, so WORK,FAX becomes ;WORK;FAX.
                sb.append(';').append(types.replace(',', ';'));
            }
        }
        // The test uses the unescaped value, and 3.0 never encodes. For example, José in 2.1 gives
        // N;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:Jos=C3=A9. A note containing a newline is also
        // encoded, because LF is below 0x20.
        if (!v30 && !isPrintableAscii(plain)) {
            sb.append(";CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:").append(encodeQuotedPrintable(escaped));
        } else {
            sb.append(':').append(escaped);
        }
        sb.append(NEWLINE);
    }

    private void appendPhoto(StringBuilder sb, byte[] bytes, String photoType, boolean v30) {
        // A null type defaults to JPEG and JPG is renamed JPEG; any other name is only
        // upper-cased, so png gives PNG.
        String type = photoType == null ? "JPEG" : photoType.toUpperCase(Locale.US);
        if (type.equals("JPG")) {
            type = "JPEG";
        }
        String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
        sb.append(v30 ? "PHOTO;ENCODING=b;TYPE=" : "PHOTO;ENCODING=BASE64;TYPE=").append(type).append(':');
        // folded in lines of 75 characters; a continuation line starts with a space
        for (int i = 0; i < encoded.length(); i += 75) {
            // Each chunk after the first starts a new line with one leading space. For example,
            // 200 encoded characters give lines of 75, 75 and 50.
            if (i > 0) {
                sb.append(NEWLINE).append(' ');
            }
            sb.append(encoded, i, Math.min(encoded.length(), i + 75));
        }
        sb.append(NEWLINE);
        // 2.1 adds an empty line after the base64 data; VCardParser skips blank lines, so the card
        // reads back the same.
        if (!v30) {
            sb.append(NEWLINE);
        }
    }

    /**
     * Backslash, ';' and ',' each get a backslash, which the parser's unescape removes again. CR
     * is dropped and LF becomes the two characters \n, so a value never breaks its line.
     */
    private static String escape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '\\' || ch == ';' || ch == ',') {
                sb.append('\\').append(ch);
            } else if (ch == '\r') {
                continue;
            } else if (ch == '\n') {
                sb.append("\\n");
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static boolean isPrintableAscii(String value) {
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch < 0x20 || ch > 0x7e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Encodes the UTF-8 bytes. Every byte outside 0x21 to 0x7E, and '=' itself, becomes =XX, so a
     * space becomes =20 and é becomes =C3=A9.
     */
    private static String encodeQuotedPrintable(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = value.getBytes();
        }
        StringBuilder sb = new StringBuilder();
        int lineLength = 0;
        for (byte b : bytes) {
            int c = b & 0xff;
            String piece = (c >= 0x21 && c <= 0x7e && c != '=') ? String.valueOf((char) c)
                    : String.format("=%02X", c);
            // Breaks before any piece that would push the line past 74 characters. With the
            // trailing '=', no line exceeds 75, and an =XX piece is never split.
            if (lineLength + piece.length() > 74) {
                sb.append('=').append(NEWLINE);   // soft line break
                lineLength = 0;
            }
            sb.append(piece);
            lineLength += piece.length();
        }
        return sb.toString();
    }
}
