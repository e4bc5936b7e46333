/*
 * Maps an upper-case file type label to an integer category code through one chain of exact string
 * comparisons, and hands back the caller's own code when no label matches. Directories, two image
 * groups, two audio groups, two video groups, office documents, text, PDF, web pages, packages,
 * archives, contact cards and the "enc" label each get a fixed code. In this table only MP4, MOV,
 * MPV and 3GP receive 6, the code FileOpenHandle.getVideoToPlayer filters on; every other video
 * label receives 7.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

public class ASUSAudioSupportFormat implements AudioSupportInterface{

    /**
     * markedType comes back unchanged for any label not listed, so an earlier classification by
     * the caller survives. fileTypeContent must be non-null because equals is called on it
     * directly. Matching is case-sensitive: "JPG" yields 2 but "jpg" falls to the fallback; only
     * the "enc" label is accepted in both cases.
     */
    @Override
    public int getSupportFormatMarked(int markedType, String fileTypeContent) {
        // The 0 is never returned, since every branch, the final else included, assigns rtType.
        int rtType = 0;
        // Branches are tested top to bottom and the first hit decides the code.
        if (fileTypeContent.equals("DIR")) {
            rtType = 1;
        } else if (fileTypeContent.equals("JPG") || fileTypeContent.equals("JPEG")
                || fileTypeContent.equals("GIF")
                || fileTypeContent.equals("PNG") || fileTypeContent.equals("BMP")) {
            // Among labels in this table only these five map to 2, the value
            // FileOpenHandle.getPicToPlayer selects; TIF, RAW and the rest of the next group get
            // 3.
            rtType = 2;
        } else if (fileTypeContent.equals("TIF") || fileTypeContent.equals("TIFF")
                || fileTypeContent.equals("BMPF") || fileTypeContent.equals("RAW")
                || fileTypeContent.equals("ICO") || fileTypeContent.equals("CUR")
                || fileTypeContent.equals("XBM")) {
            rtType = 3;
        } else if (fileTypeContent.equals("MP3") || fileTypeContent.equals("M4A")) {
            // Code 4 is the value FileOpenHandle.getMp3ToPlayer filters on, and here only MP3 and
            // M4A reach it; every other audio label lands in 5.
            rtType = 4;
        } else if (fileTypeContent.equals("OGG") || fileTypeContent.equals("FLAC")
                || fileTypeContent.equals("APE") || fileTypeContent.equals("AAC")
                || fileTypeContent.equals("ADTS") || fileTypeContent.equals("CAF")
                || fileTypeContent.equals("SND") || fileTypeContent.equals("AU")
                || fileTypeContent.equals("SD2") || fileTypeContent.equals("SND") ||
                fileTypeContent.equals("WAV") || fileTypeContent.equals("AC3")
                || fileTypeContent.equals("AIF") || fileTypeContent.equals("AIFF")
                || fileTypeContent.equals("AIFC") || fileTypeContent.equals("AAC PROTECTED")
                || fileTypeContent.equals("FLA") || fileTypeContent.equals("MP3 VBR")
                || fileTypeContent.equals("AUDIBLE") || fileTypeContent.equals("APPLE LOSSLESS")
                || fileTypeContent.equals("M4P")) {
            rtType = 5;
        } else if (fileTypeContent.equals("MP4") || fileTypeContent.equals("MOV")
                || fileTypeContent.equals("MPV") || fileTypeContent.equals("3GP")) {
            rtType = 6;
        } else if (fileTypeContent.equals("MPG") || fileTypeContent.equals("RM")
                || fileTypeContent.equals("RMVB") || fileTypeContent.equals("WMV")
                || fileTypeContent.equals("AVI") || fileTypeContent.equals("M4V")
                || fileTypeContent.equals("TS") || fileTypeContent.equals("TP")
                || fileTypeContent.equals("FLV") || fileTypeContent.equals("ASF")
                || fileTypeContent.equals("VOB") || fileTypeContent.equals("MTS")
                || fileTypeContent.equals("M2TS") || fileTypeContent.equals("DIVX")
                || fileTypeContent.equals("OGM") || fileTypeContent.equals("TRP")
                || fileTypeContent.equals("MPEG") || fileTypeContent.equals("SWF")
                || fileTypeContent.equals("3G2") || fileTypeContent.equals("WEBM")
                || fileTypeContent.equals("DAT") || fileTypeContent.equals("MKV")) {
            rtType = 7;

        } else if (fileTypeContent.equals("DOC") || fileTypeContent.equals("DOCX")
                || fileTypeContent.equals("PAGES") || fileTypeContent.equals("RTF")) {
            rtType = 8;
        } else if (fileTypeContent.equals("TXT")) {
            // No label in this table yields 9; TXT maps straight to 10.
            rtType = 10;
        } else if (fileTypeContent.equals("XLS") || fileTypeContent.equals("XLSX")
                || fileTypeContent.equals("NUMBERS")) {
            rtType = 11;
        } else if (fileTypeContent.equals("PPT") || fileTypeContent.equals("PPTX")
                || fileTypeContent.equals("KEY") || fileTypeContent.equals("PPS")) {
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
            // Codes follow the label, not branch order: RAR gets 20 and TAR 21, while VCF, tested
            // after them, gets 19.
            rtType = 20;
        } else if (fileTypeContent.equals("TAR")) {
            rtType = 21;
        } else if (fileTypeContent.equals("VCF")) {
            rtType = 19;
        } else if (fileTypeContent.equals("enc") || fileTypeContent.equals("ENC")) {
            rtType = 22;
        } else {
            // Fallback for unlisted or lower-case labels, e.g. "png" with markedType 0 returns 0.
            rtType = markedType;
        }
        return rtType;
    }
}
