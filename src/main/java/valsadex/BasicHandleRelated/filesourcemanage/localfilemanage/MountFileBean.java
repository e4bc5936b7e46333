/*
 * Every string field starts as an empty string rather than null, and the type starts as "DIR". An
 * entry built without setters therefore still reads as an unnamed folder. Setters store values
 * unchecked, null included.
 */
package valsadex.BasicHandleRelated.filesourcemanage.localfilemanage;

/**
 * One storage root of the phone as a folder entry of the local file list: name, path, size,
 * time, permission, file type ("DIR") and the storage type (MountStorageBean.MSB_*).
 */
public class MountFileBean {
    private String mMFBName = "";
    private String mMFBPath = "";
    /**
     * Size is text, so a total size of 1024 arrives as "1024"; parse it before comparing.
     */
    private String mMFBSize = "";
    private String mMFBTime = "";
    private String mMFBLimit = "";
    private String mMFBType = "DIR";
    /**
     * Entries never given a storage type keep 0, so a lookup by type 0 in GetFinalStorageForLocal
     * would match them.
     */
    private int mMStorageType = 0;

    public String getMFBName() {
        return mMFBName;
    }

    public void setMFBName(String name) {
        mMFBName = name;
    }

    public String getMFBPath() {
        return mMFBPath;
    }

    public void setMFBPath(String path) {
        mMFBPath = path;
    }

    public String getMFBSize() {
        return mMFBSize;
    }

    public void setMFBSize(String size) {
        mMFBSize = size;
    }

    public String getMFBTime() {
        return mMFBTime;
    }

    public void setMFBTime(String time) {
        mMFBTime = time;
    }

    public String getMFBLimit() {
        return mMFBLimit;
    }

    public void setMFBLimit(String limit) {
        mMFBLimit = limit;
    }

    public String getMFBType() {
        return mMFBType;
    }

    public void setMFBType(String type) {
        mMFBType = type;
    }

    public int getMStorageType() {
        return mMStorageType;
    }

    public void setMStorageType(int storageType) {
        mMStorageType = storageType;
    }
}
