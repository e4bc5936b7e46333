/*
 * Holds one backup record as a value object: the constructor takes all seven values in a fixed
 * order and the getters hand them back unchanged. There are no setters, so a changed record means
 * a new instance.
 */
package com.SelvoTro.newphonebackup.bean;

/**
 * A row of the phone backup record: which file (name, size, time) went to which device (sn) into
 * which camera folder, under which default backup path.
 */
public class PhoneBackupInfo {
    private int photoId;
    private String sn;
    private String name;
    private long size;
    private long time;
    private String cameraList;
    private String defaultpath;

    /**
     * Argument order matters: size and time are both long, and sn, name, cameraList and
     * defaultpath are all String, so swapped arguments still compile.
     */
    public PhoneBackupInfo(int photoId, String sn, String name, long size, long time, String cameraList, String defaultpath) {
        this.photoId = photoId;
        this.sn = sn;
        this.name = name;
        this.size = size;
        this.time = time;
        this.cameraList = cameraList;
        this.defaultpath = defaultpath;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public String getCameraList() {
        return cameraList;
    }

    public String getDefaultpath() {
        return defaultpath;
    }
}
