/*
 * getSupportFormatMarked tests the format string against the groups in order with exact,
 * case-sensitive equals and returns the first group's mark; isOneOf does the membership test. Only
 * "enc" is also matched in lower case, so "jpg" keeps the caller's mark while "JPG" gives 2. The
 * string must not be null, since equals is called on it.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

/**
 * Format table of this product: maps an upper-case format string to its file type mark. The even
 * marks of pictures, music and video (2, 4, 6) are the formats the app's own players show; the
 * odd ones (3, 5, 7) open in another app. Formats not listed keep the caller's mark.
 */
public class Power7AudioSupportFormat implements AudioSupportInterface {

    @Override
    public int getSupportFormatMarked(int markedType, String fileTypeContent) {
        // Examples: "MKV" gives 6, "WEBM" gives 7, and "XYZ" with markedType 0 returns 0
        // unchanged.
        int rtType = markedType;
        // A directory is reported as "DIR" and always gets mark 1 before any format group is
        // tried.
        if (fileTypeContent.equals("DIR")) {
            rtType = 1;
        } else if (isOneOf(fileTypeContent, "JPG", "JPEG", "GIF", "PNG", "BMP")) {
            rtType = 2;
        } else if (isOneOf(fileTypeContent, "TIF", "TIFF", "BMPF", "RAW", "ICO", "CUR", "XBM")) {
            rtType = 3;
        } else if (isOneOf(fileTypeContent, "MP3", "M4A", "WMA", "WAV", "AAC", "FLAC", "OGG", "APE")) {
            rtType = 4;
        } else if (isOneOf(fileTypeContent, "ADTS", "CAF", "SND", "AU", "SD2", "AC3", "AIF", "AIFF",
                "AIFC", "AAC PROTECTED", "FLA", "MP3 VBR", "AUDIBLE", "APPLE LOSSLESS", "M4P")) {
            // Multiword names such as "AAC PROTECTED" and "APPLE LOSSLESS" match only with the
            // space exactly as written; "AAC" alone falls in the previous group.
            rtType = 5;
        } else if (isOneOf(fileTypeContent, "MP4", "MOV", "3GP", "ASF", "AVI", "FLV", "M4V", "MKV",
                "MPG", "RM", "RMVB", "VOB", "WMV", "TS", "MTS", "M2TS")) {
            rtType = 6;
        } else if (isOneOf(fileTypeContent, "TP", "DIVX", "OGM", "TRP", "MPEG", "3G2", "WEBM", "DAT",
                "MPV")) {
            rtType = 7;
        } else if (isOneOf(fileTypeContent, "DOC", "DOCX", "PAGES", "RTF")) {
            rtType = 8;
        } else if (fileTypeContent.equals("TXT")) {
            rtType = 10;
        } else if (isOneOf(fileTypeContent, "XLS", "XLSX", "NUMBERS")) {
            rtType = 11;
        } else if (isOneOf(fileTypeContent, "PPT", "PPTX", "KEY", "PPS")) {
            rtType = 12;
        } else if (fileTypeContent.equals("PDF")) {
            rtType = 13;
        } else if (isOneOf(fileTypeContent, "HTML", "HTM")) {
            rtType = 14;
        } else if (fileTypeContent.equals("APK")) {
            rtType = 15;
        } else if (fileTypeContent.equals("CHM")) {
            rtType = 16;
        } else if (fileTypeContent.equals("SWF")) {
            rtType = 17;
        } else if (fileTypeContent.equals("ZIP")) {
            rtType = 18;
        } else if (fileTypeContent.equals("VCF")) {
            rtType = 19;
        } else if (fileTypeContent.equals("RAR")) {
            rtType = 20;
        } else if (fileTypeContent.equals("TAR")) {
            rtType = 21;
        } else if (isOneOf(fileTypeContent, "enc", "ENC")) {
            rtType = 22;
        }
        return rtType;
    }

    /**
     * Linear scan over the varargs array; returns false for an empty list.
     */
    private static boolean isOneOf(String value, String... names) {
        for (String name : names) {
            if (value.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
