/*
 * Maps a file node's format string to an integer category code, returning the caller's default
 * when no branch matches, with the same case-sensitive first-match chain as
 * ROITSAudioSupportFormat. The groups differ from that mapping in several ways. JPEG is in image
 * group 2, and WMA and SF are in audio group 5. AST joins video group 6. 3GP, ASF, M4V, VOB, SWF
 * and every format ROITSAudioSupportFormat marks 7 share code 8 with word-processor documents. As
 * a result this mapping never returns 7; for example "WEBM" yields 8 here and 7 there.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AudioSupportInterface;

/**
 * Stateless, so a single instance can answer every lookup.
 */
public class ZHONGLIANAudioSupportFormat implements AudioSupportInterface {

    public ZHONGLIANAudioSupportFormat() {

    }

    /**
     * Returns defaultValue unless filenodeFormat equals a listed string exactly, so "mp4" gives
     * the default while "MP4" gives 6. A null argument throws NullPointerException at the first
     * equals call.
     */
    @Override
    public int getSupportFormatMarked(int defaultValue, String filenodeFormat) {
        // Initialising with the default lets unmatched input pass straight to the return.
        int marked = defaultValue;
        // Folders come first with code 1. A string listed in several groups takes the code of the
        // earliest one.
        if (filenodeFormat.equals("DIR")) {
            // 文件夹
            marked = 1;
        } else if (filenodeFormat.equals("JPG") || filenodeFormat.equals("JPEG")
                || filenodeFormat.equals("GIF")
                || filenodeFormat.equals("PNG") || filenodeFormat.equals("BMP")) {
            // 图片
            marked = 2;
        } else if (filenodeFormat.equals("TIF") || filenodeFormat.equals("TIFF")
                || filenodeFormat.equals("BMPF") || filenodeFormat.equals("RAW")
                || filenodeFormat.equals("ICO") || filenodeFormat.equals("CUR")
                || filenodeFormat.equals("XBM")) {
            // 图片
            marked = 3;
        } else if (filenodeFormat.equals("MP3") || filenodeFormat.equals("M4A")) {
            // 音频
            marked = 4;
        } else if (filenodeFormat.equals("OGG") || filenodeFormat.equals("FLAC")
                || filenodeFormat.equals("APE") || filenodeFormat.equals("AAC")
                || filenodeFormat.equals("ADTS") || filenodeFormat.equals("CAF")
                || filenodeFormat.equals("SND") || filenodeFormat.equals("AU")
                || filenodeFormat.equals("SD2") || filenodeFormat.equals("SF")
                || filenodeFormat.equals("SND") || filenodeFormat.equals("WAV")
                || filenodeFormat.equals("AC3") || filenodeFormat.equals("AIF") ||
                filenodeFormat.equals("AIFF") || filenodeFormat.equals("AIFC") ||
                filenodeFormat.equals("AAC PROTECTED") || filenodeFormat.equals("FLA") ||
                filenodeFormat.equals("MP3 VBR") || filenodeFormat.equals("AUDIBLE") ||
                filenodeFormat.equals("APPLE LOSSLESS") ||
                filenodeFormat.equals("M4P") || filenodeFormat.equals("WMA")) {
            // 音频
            marked = 5;
        } else if (filenodeFormat.equals("MP4") || filenodeFormat.equals("MOV")
                || filenodeFormat.equals("RMVB") || filenodeFormat.equals("RM")
                || filenodeFormat.equals("MKV") || filenodeFormat.equals("AVI")
                || filenodeFormat.equals("MPG") || filenodeFormat.equals("FLV")
                || filenodeFormat.equals("WMV") || filenodeFormat.equals("AST")) {
            // 视频
            marked = 6;
        } else if (filenodeFormat.equals("DOC") || filenodeFormat.equals("DOCX")
                || filenodeFormat.equals("PAGES") || filenodeFormat.equals("RTF")
                || filenodeFormat.equals("M4V") || filenodeFormat.equals("TS")
                || filenodeFormat.equals("TP") || filenodeFormat.equals("3GP")
                || filenodeFormat.equals("ASF") || filenodeFormat.equals("VOB")
                || filenodeFormat.equals("MTS") || filenodeFormat.equals("M2TS")
                || filenodeFormat.equals("DIVX") || filenodeFormat.equals("OGM")
                || filenodeFormat.equals("TRP") || filenodeFormat.equals("MPEG")
                || filenodeFormat.equals("SWF") || filenodeFormat.equals("MPV")
                || filenodeFormat.equals("3G2") || filenodeFormat.equals("WEBM")
                || filenodeFormat.equals("DAT")) {
            // word文档及部分视频格式
            marked = 8;
        } else if (filenodeFormat.equals("TXT")) {
            // Text maps to 10. Since nothing returns 7 or 9, those values can appear only when the
            // caller passes them as defaultValue.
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
            // PDF, HTML or HTM, APK and CHM each map to a single code, from 13 to 16.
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
            // ZIP, RAR and TAR map to 18, 20 and 21, the same values the ROITS mapping uses.
            marked = 18;
        } else if (filenodeFormat.equals("RAR")) {
            marked = 20;
        } else if (filenodeFormat.equals("TAR")) {
            marked = 21;
        } else if (filenodeFormat.equals("VCF")) {
            // VCF takes 19 even though it is checked after the codes 20 and 21.
            marked = 19;
        } else if (filenodeFormat.equals("enc")||filenodeFormat.equals("ENC")) {
            // Both "enc" and "ENC" give 22. This is the only format matched without regard to
            // case.
            marked = 22;
        }
        // Gives back a matched code or the caller's defaultValue unchanged.
        return marked;
    }
}
