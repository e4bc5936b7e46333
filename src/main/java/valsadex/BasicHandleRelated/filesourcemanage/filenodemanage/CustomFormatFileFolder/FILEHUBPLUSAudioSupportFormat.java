/*
 * Maps an upper-case file type label to an integer category code with the same chain of exact,
 * case-sensitive comparisons and the same fallback to markedType as the other format tables. Its
 * differences decide what the playlist filters in FileOpenHandle can pick up: WMA and SF join the
 * general audio group 5, and every video label, MKV, AVI and WEBM included, receives 6, the code
 * getVideoToPlayer selects, so no label here produces 7. PPS is absent from the presentation
 * group.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

public class FILEHUBPLUSAudioSupportFormat implements AudioSupportInterface{

    /**
     * fileTypeContent must be non-null, since equals is invoked on it; an unmatched label,
     * including any lower-case spelling other than "enc", returns markedType as given.
     */
    @Override
    public int getSupportFormatMarked(int markedType, String fileTypeContent) {
        // Overwritten on every path, so the 0 itself is never returned.
        int rtType = 0;
        if (fileTypeContent.equals("DIR")) {
            rtType = 1;
        } else if (fileTypeContent.equals("JPG") || fileTypeContent.equals("JPEG")
                || fileTypeContent.equals("GIF")
                || fileTypeContent.equals("PNG") || fileTypeContent.equals("BMP")) {
            rtType = 2;
        } else if (fileTypeContent.equals("TIF") || fileTypeContent.equals("TIFF")
                || fileTypeContent.equals("BMPF") || fileTypeContent.equals("RAW")
                || fileTypeContent.equals("ICO") || fileTypeContent.equals("CUR")
                || fileTypeContent.equals("XBM")) {
            rtType = 3;
        } else if (fileTypeContent.equals("MP3") || fileTypeContent.equals("M4A")) {
            // Only MP3 and M4A get 4, the value getMp3ToPlayer filters on; WMA is not among them
            // here.
            rtType = 4;
        } else if (fileTypeContent.equals("OGG") || fileTypeContent.equals("FLAC")
                || fileTypeContent.equals("APE") || fileTypeContent.equals("AAC")
                || fileTypeContent.equals("ADTS") || fileTypeContent.equals("CAF")
                || fileTypeContent.equals("SND") || fileTypeContent.equals("AU")
                || fileTypeContent.equals("SD2") || fileTypeContent.equals("SF")
                || fileTypeContent.equals("SND")
                || fileTypeContent.equals("WAV") || fileTypeContent.equals("AC3")
                || fileTypeContent.equals("AIF") || fileTypeContent.equals("AIFF")
                || fileTypeContent.equals("AIFC")
                || fileTypeContent.equals("AAC PROTECTED") || fileTypeContent.equals("FLA")
                || fileTypeContent.equals("MP3 VBR")
                || fileTypeContent.equals("AUDIBLE")
                || fileTypeContent.equals("APPLE LOSSLESS")
                || fileTypeContent.equals("M4P")
                || fileTypeContent.equals("WMA")
        ) {
            // WMA and SF sit in this group, so they get 5 and are not selected by a filter on 4.
            rtType = 5;
        } else if (fileTypeContent.equals("MP4") || fileTypeContent.equals("MKV")
                || fileTypeContent.equals("3GP")
                || fileTypeContent.equals("MPG") || fileTypeContent.equals("RM")
                || fileTypeContent.equals("RMVB") || fileTypeContent.equals("WMV")
                || fileTypeContent.equals("AVI") || fileTypeContent.equals("M4V")
                || fileTypeContent.equals("TS") || fileTypeContent.equals("TP")
                || fileTypeContent.equals("FLV") || fileTypeContent.equals("ASF")
                || fileTypeContent.equals("VOB") || fileTypeContent.equals("MTS")
                || fileTypeContent.equals("M2TS") || fileTypeContent.equals("DIVX")
                || fileTypeContent.equals("OGM") || fileTypeContent.equals("TRP")
                || fileTypeContent.equals("MPEG") || fileTypeContent.equals("SWF")
                || fileTypeContent.equals("MPV") || fileTypeContent.equals("MOV")
                || fileTypeContent.equals("3G2") || fileTypeContent.equals("WEBM")
                || fileTypeContent.equals("DAT")
        ) {
            // One code covers all video labels in this table, e.g. "MKV" and "MOV" both give 6, so
            // a filter on 6 sees every one of them.
            rtType = 6;
        }  else if (fileTypeContent.equals("DOC") || fileTypeContent.equals("DOCX")
                || fileTypeContent.equals("PAGES") || fileTypeContent.equals("RTF")) {
            rtType = 8;
        } else if (fileTypeContent.equals("TXT")) {
            rtType = 10;
        } else if (fileTypeContent.equals("XLS") || fileTypeContent.equals("XLSX")
                || fileTypeContent.equals("NUMBERS")) {
            rtType = 11;
        } else if (fileTypeContent.equals("PPT") || fileTypeContent.equals("PPTX")
                || fileTypeContent.equals("KEY")) {
            // Only PPT, PPTX and KEY map to 12; "PPS" is not listed and so returns markedType.
            rtType = 12;
        } else if (fileTypeContent.equals("PDF")) {
            rtType = 13;
        } else if (fileTypeContent.equals("HTML") || fileTypeContent.equals("HTM")) {
            rtType = 14;
        } else if (fileTypeContent.equals("APK")) {
            rtType = 15;
        } else if (fileTypeContent.equals("CHM")) {
            rtType = 16;
        } else if (fileTypeContent.equals("SWF")) {
            rtType = 17;
        } else if (fileTypeContent.equals("ZIP")) {
            rtType = 18;
        } else if (fileTypeContent.equals("RAR")) {
            rtType = 20;
        } else if (fileTypeContent.equals("TAR")) {
            rtType = 21;
        } else if (fileTypeContent.equals("VCF")) {
            // VCF gets 19 although it is tested after RAR (20) and TAR (21); the code belongs to
            // the label, not to its position.
            rtType = 19;
        } else if (fileTypeContent.equals("enc") || fileTypeContent.equals("ENC")) {
            rtType = 22;
        } else {
            // Fallback: e.g. "XYZ" with markedType 9 returns 9.
            rtType = markedType;
        }
        return rtType;
    }
}
