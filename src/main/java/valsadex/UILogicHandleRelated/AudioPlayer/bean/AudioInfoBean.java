/*
 * Plain holder for the track being played: path, name, title, duration, singer, album, year, type,
 * size and album id. Only path, singer and album have getters, so the other values can be set here
 * but not read back through this class. Singer and album start as empty strings; the rest start as
 * null or zero.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.bean;

/**
 * 当前播放音频的信息：文件、标题、歌手、专辑等
 */
public class AudioInfoBean {
    private String mFilePath;
    private String mFileName;
    private String mFileTitle;
    private long mDuration;
    private String mSinger = "";
    private String mAlbum = "";
    private String mYear;
    private String mFileType;
    private String mFileSize;
    private String mAlbumID;

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setmFileTitle(String mFileTitle) {
        this.mFileTitle = mFileTitle;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public String getmSinger() {
        return mSinger;
    }

    public void setmSinger(String mSinger) {
        this.mSinger = mSinger;
    }

    public String getmAlbum() {
        return mAlbum;
    }

    public void setmAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public void setmYear(String mYear) {
        this.mYear = mYear;
    }

    public void setmFileType(String mFileType) {
        this.mFileType = mFileType;
    }

    public void setmFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public void setmAlbumID(String mAlbumID) {
        this.mAlbumID = mAlbumID;
    }
}
