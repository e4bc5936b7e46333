package valsadex.BasicHandleRelated.dataMigration;

import java.io.File;

public class TransferFileType {

    /**
     * 传输的文件是否是文档类型
     *
     * @param file
     * @return true: 文档类型
     */
    public static boolean isTransferDocumentType(File file) {
        // Lower-cased despite the name, so the extensions below must stay lower case. Trimming
        // drops surrounding spaces before the suffix test.
        String nameOfUpcase = file.getName().trim().toLowerCase();

        //文档
        return nameOfUpcase.endsWith(".pdf") ||    //pdf文档
                nameOfUpcase.endsWith(".rft") ||    //文档格式化文档
                nameOfUpcase.endsWith(".doc") ||    //word文档
                nameOfUpcase.endsWith(".docx") ||   //word文档
                nameOfUpcase.endsWith(".xls") ||    //excel文档
                nameOfUpcase.endsWith(".xlsx") ||   //excel文档
                nameOfUpcase.endsWith(".xlt") ||    //excel模版
                nameOfUpcase.endsWith(".xlsm") ||   //excel模版
                nameOfUpcase.endsWith(".xlam") ||   //excel模版
                nameOfUpcase.endsWith(".ppt") ||    //ppt文稿
                nameOfUpcase.endsWith(".pptx");     //ppt文稿
    }

    /**
     * 传输的文件是否是音乐类型
     *
     * @param file
     * @return true: 音乐类型
     */
    public static boolean isTransferMusicType(File file) {
        // Upper-cased here, so these extensions must stay upper case. The repeated WAV, OGG and
        // MID checks do not change the result.
        String nameOfUpcase = file.getName().trim().toUpperCase();
        //音乐
        return nameOfUpcase.endsWith(".FLAC") ||        //flac
                nameOfUpcase.endsWith(".AAC") ||        //aac
                nameOfUpcase.endsWith(".MP3") ||        //mp3
                nameOfUpcase.endsWith(".M4A") ||        //m4a
                nameOfUpcase.endsWith(".WAV") ||        //wav
                nameOfUpcase.endsWith(".WAV") ||        //wav
                nameOfUpcase.endsWith(".AMR") ||        //amr
                nameOfUpcase.endsWith(".AWB") ||        //awb
                nameOfUpcase.endsWith(".WMA") ||        //wma
                nameOfUpcase.endsWith(".OGG") ||        //ogg
                nameOfUpcase.endsWith(".MID") ||        //mid
                nameOfUpcase.endsWith(".OGG") ||        //ogg
                nameOfUpcase.endsWith(".MID") ||        //mid
                nameOfUpcase.endsWith(".XMF") ||        //xmf
                nameOfUpcase.endsWith(".RTTTL") ||      //rtttl
                nameOfUpcase.endsWith(".SMF");          //smf
    }
}
