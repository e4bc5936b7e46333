/*
 * Maps a file node's format string to an integer category code for this AudioSupportInterface
 * implementation, and returns the caller's default when nothing matches. The one method is a chain
 * of exact, case-sensitive string comparisons in which the first matching branch decides the code.
 * For example, "PNG" yields 2 but "png" falls through to defaultValue. Each code covers a group of
 * formats: images are split between 2 and 3, audio between 4 and 5, and video between 6 and 7.
 * Entries such as "MP3 VBR" and "APPLE LOSSLESS" show that a format string may contain spaces.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

/**
 * Holds no fields, so one instance can serve any number of lookups.
 */
public class ROITSAudioSupportFormat implements AudioSupportInterface {

    public ROITSAudioSupportFormat() {

    }

    /**
     * The result is defaultValue unless filenodeFormat equals a listed string exactly. A null
     * filenodeFormat throws NullPointerException at the first equals call.
     */
    @Override
    public int getSupportFormatMarked(int defaultValue, String filenodeFormat) {
        // Starting from the default lets an unlisted format such as "EXE" reach the return
        // unchanged.
        int marked = defaultValue;
        // The folder marker "DIR" is tested first and maps to 1. After that, each string gets the
        // code of the earliest group that lists it.
        if (filenodeFormat.equals("DIR")) {
            // 文件夹
            marked = 1;
        } else if (filenodeFormat.equals("JPG")
                || filenodeFormat.equals("GIF")
                || filenodeFormat.equals("PNG") || filenodeFormat.equals("BMP")) {
            // 图片
            marked = 2;
        } else if (filenodeFormat.equals("TIF") || filenodeFormat.equals("TIFF")
                || filenodeFormat.equals("BMPF") || filenodeFormat.equals("RAW")
                || filenodeFormat.equals("ICO") || filenodeFormat.equals("CUR")
                || filenodeFormat.equals("XBM") || filenodeFormat.equals("JPEG")) {
            // 图片
            marked = 3;
        } else if (filenodeFormat.equals("MP3") || filenodeFormat.equals("M4A")
                || filenodeFormat.equals("WMA")) {
            // 音频
            marked = 4;
        } else if (filenodeFormat.equals("OGG") || filenodeFormat.equals("FLAC")
                || filenodeFormat.equals("APE") || filenodeFormat.equals("AAC")
                || filenodeFormat.equals("ADTS") || filenodeFormat.equals("CAF")
                || filenodeFormat.equals("SND") || filenodeFormat.equals("AU")
                || filenodeFormat.equals("SD2") || filenodeFormat.equals("SND")
                || filenodeFormat.equals("WAV") || filenodeFormat.equals("AC3") ||
                filenodeFormat.equals("AIF") || filenodeFormat.equals("AIFF") ||
                filenodeFormat.equals("AIFC") ||
                filenodeFormat.equals("AAC PROTECTED") || filenodeFormat.equals("FLA") ||
                filenodeFormat.equals("MP3 VBR") || filenodeFormat.equals("AUDIBLE") ||
                filenodeFormat.equals("APPLE LOSSLESS") || filenodeFormat.equals("M4P")) {
            // 音频
            marked = 5;
        } else if (filenodeFormat.equals("MP4") || filenodeFormat.equals("MOV")
                || filenodeFormat.equals("3GP") || filenodeFormat.equals("ASF")
                || filenodeFormat.equals("AVI") || filenodeFormat.equals("SWF")
                || filenodeFormat.equals("FLV") || filenodeFormat.equals("M4V")
                || filenodeFormat.equals("MKV") || filenodeFormat.equals("MPG")
                || filenodeFormat.equals("RM") || filenodeFormat.equals("RMVB")
                || filenodeFormat.equals("VOB") || filenodeFormat.equals("WMV")) {
            // 视频
            marked = 6;
        } else if (filenodeFormat.equals("TS") || filenodeFormat.equals("TP")
                || filenodeFormat.equals("MTS") || filenodeFormat.equals("M2TS")
                || filenodeFormat.equals("DIVX") || filenodeFormat.equals("OGM")
                || filenodeFormat.equals("TRP") || filenodeFormat.equals("MPEG")
                || filenodeFormat.equals("3G2") || filenodeFormat.equals("WEBM")
                || filenodeFormat.equals("DAT") || filenodeFormat.equals("MPV")) {
            // 视频
            marked = 7;
        } else if (filenodeFormat.equals("DOC") || filenodeFormat.equals("DOCX")
                || filenodeFormat.equals("PAGES") || filenodeFormat.equals("RTF")) {
            // word文档
            marked = 8;
        } else if (filenodeFormat.equals("TXT")) {
            // Plain text maps to 10. No branch returns 9, so a 9 can only come back as
            // defaultValue.
            marked = 10;
        } else if (filenodeFormat.equals("XLS") || filenodeFormat.equals("XLSX")
                || filenodeFormat.equals("NUMBERS")) {
            // excel文档
            marked = 11;
        } else if (filenodeFormat.equals("PPT") || filenodeFormat.equals("PPTX")
                || filenodeFormat.equals("KEY") || filenodeFormat.equals("PPS")) {
            // ppt文档
            marked = 12;
        } else if (filenodeFormat.equals("PDF")) {
            // Single-format codes follow: PDF 13, HTML or HTM 14, APK 15 and CHM 16.
            marked = 13;
        } else if (filenodeFormat.equals("HTML") || filenodeFormat.equals("HTM")) {
            marked = 14;
        } else if (filenodeFormat.equals("APK")) {
            marked = 15;
        } else if (filenodeFormat.equals("CHM")) {
            marked = 16;
        } else if (filenodeFormat.equals("SWF")) {
            marked = 17;
        } else if (filenodeFormat.equals("ZIP")) {
            // Archives each get their own code: ZIP 18, RAR 20 and TAR 21.
            marked = 18;
        } else if (filenodeFormat.equals("RAR")) {
            marked = 20;
        } else if (filenodeFormat.equals("TAR")) {
            marked = 21;
        } else if (filenodeFormat.equals("VCF")) {
            // VCF gets 19 although it is tested after the 20 and 21 branches, so the codes do not
            // follow the order of the chain.
            marked = 19;
        } else if (filenodeFormat.equals("enc")||filenodeFormat.equals("ENC")) {
            // Only this format is accepted in both lower and upper case. Either "enc" or "ENC"
            // gives 22.
            marked = 22;
        }
        // The value returned is either one of the codes above or the untouched defaultValue.
        return marked;
    }
}
