/*
 * Mutable holder for one entry of a file list, filled through setters or from a media database row
 * by setFileInfoValueForDBFileInfo. Name and path start as empty strings and partFormat as "none",
 * so readers get non-null strings until something else is set. Numbers start at 0 and flags at
 * false.
 */
package com.renvenix.bean;

import com.renvenix.filesclassify.DLNAFileDBInfo;
import com.renvenix.utils.UtilTools;

/**
 * One file or folder of a file manager (phone, SD card or the drive): name, path, size, modify
 * time in milliseconds, and for a partition root its card type (0 USB, else SD) and format.
 */
public class FileInfo {
    private String fileName = "";
    private String filePath = "";
    private long fileSize;
    private long fileMotifyTime;
    private boolean isFolder;
    private boolean readonly;
    /**
     * 0 means USB and any other value SD, and it is only meaningful for a partition root.
     */
    private int cardTYpe;
    private String partFormat = "none";
    private int fileAtrr;
    private int hasThumb;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileMotifyTime() {
        return fileMotifyTime;
    }

    public void setFileMotifyTime(long fileMotifyTime) {
        this.fileMotifyTime = fileMotifyTime;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public void setFileAtrr(int fileAtrr) {
        this.fileAtrr = fileAtrr;
    }

    public void setHasThumb(int hasThumb) {
        this.hasThumb = hasThumb;
    }

    public int getCardTYpe() {
        return cardTYpe;
    }

    public void setCardTYpe(int cardTYpe) {
        this.cardTYpe = cardTYpe;
    }

    public String getPartFormat() {
        return partFormat;
    }

    public void setPartFormat(String partFormat) {
        this.partFormat = partFormat;
    }

    /**
     * Takes the values of a row of the media database (the reverse of
     * DLNAFileDBInfo.initWithFileInfo).
     */
    public void setFileInfoValueForDBFileInfo(DLNAFileDBInfo dbFileInfo) {
        // Values are copied as they are, so a null in the row replaces the empty-string default.
        fileName = dbFileInfo.fileName;
        filePath = dbFileInfo.filePath;
        fileSize = dbFileInfo.fileSize;
        // Only the exact text "DIR" marks a folder; any other type, or null, gives a file.
        isFolder = "DIR".equals(dbFileInfo.fileType);
        // A missing time gives 0, otherwise UtilTools.getPaserTime parses it; readonly, card type,
        // format and thumb keep their earlier values.
        fileMotifyTime = dbFileInfo.fileTime == null ? 0 : UtilTools.getPaserTime(dbFileInfo.fileTime);
    }
}
