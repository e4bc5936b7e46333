/*
 * One lazily created instance holds the current song's name, singer, album, art name and
 * thumbnail, the mUsed and mAllTime strings, and the progress. Each setter stores its value and
 * then sends an empty message with its UPDATA_ constant to the registered Handler. The message
 * carries no data, so the receiver reads the getters. Without a Handler the values are still
 * stored, and a Handler set later can read them but gets no message for earlier writes.
 */
package com.SelvoTro.newmusicplayer.utils;

import android.graphics.Bitmap;
import android.os.Handler;

import com.SelvoTro.newmusicplayer.MusicDetailPlayActicity;

/**
 * 当前播放歌曲信息的暂存：播放界面写入，详情界面读取；每次写入通知注册的Handler对应的UPDATA_*消息
 */
public class MusicDatarTempSave {

    private static MusicDatarTempSave mInstance;

    /**
     * Holds one Handler at a time; setmHandler replaces the previous one, and setting null stops
     * the messages.
     */
    private Handler mHandler;
    private String mSongName;
    private String mSingerName;
    private String mAlbumName;
    private String mArtName;
    private Bitmap mThumb;
    private String mUsed;
    private int process;
    private String mAllTime;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized MusicDatarTempSave getInstance() {
        if (mInstance == null) {
            mInstance = new MusicDatarTempSave();
        }
        return mInstance;
    }

    private void notifyChanged(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public String getmSongName() {
        return mSongName;
    }

    public void setmSongName(String mSongName) {
        this.mSongName = mSongName;
        notifyChanged(MusicDetailPlayActicity.UPDATA_SONG_NAME);
    }

    public String getmSingerName() {
        return mSingerName;
    }

    public String getmAlbumName() {
        return mAlbumName;
    }

    /**
     * Singer and album are stored together and announced with a single UPDATA_SINGER_NAME message.
     */
    public void setmSingerName(String mSingerName, String mAlbumName) {
        this.mSingerName = mSingerName;
        this.mAlbumName = mAlbumName;
        notifyChanged(MusicDetailPlayActicity.UPDATA_SINGER_NAME);
    }

    public String getmArtName() {
        return mArtName;
    }

    public void setmArtName(String mArtName) {
        this.mArtName = mArtName;
        notifyChanged(MusicDetailPlayActicity.UPDATA_ART_NAME);
    }

    public Bitmap getmThumb() {
        return mThumb;
    }

    public void setmThumb(Bitmap mThumb) {
        this.mThumb = mThumb;
        notifyChanged(MusicDetailPlayActicity.UPDATA_MUSIC_THUMB);
    }

    public String getmUsed() {
        return mUsed;
    }

    public void setmUsed(String mUsed) {
        this.mUsed = mUsed;
        notifyChanged(MusicDetailPlayActicity.UPDATA_MUSIC_USED);
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
        notifyChanged(MusicDetailPlayActicity.UPDATA_MUSIC_PROCESS);
    }

    public String getmAllTime() {
        return mAllTime;
    }

    public void setmAllTime(String mAllTime) {
        this.mAllTime = mAllTime;
        notifyChanged(MusicDetailPlayActicity.UPDATA_MUSIC_ALL);
    }
}
