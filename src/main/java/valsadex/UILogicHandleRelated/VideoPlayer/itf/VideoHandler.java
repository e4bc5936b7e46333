/*
 * One video session behind a single interface: opening a path, transport and seeking, subtitle and
 * audio track choice, decode mode, rotation and per-video resume records. Subtitle and audio
 * tracks each have a count, a current index, a setter and a SubtitleOrAudioBean per index.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.itf;

import com.SelvoTro.VideoPlayer.adapter.bean.SubtitleOrAudioBean;

import valsadex.UILogicHandleRelated.VideoPlayer.handler.DecodeMode;

/**
 * 视频播放处理接口：播放控制、字幕/音轨、解码模式与播放记录
 */
public interface VideoHandler {
    String getResolution();

    int getVideoResolution();

    String getCurrentNetworkSpeed();

    void compareResolution();

    boolean isManulCache();

    void setManulCache(boolean isManul);

    void startSubMethod();

    int getSubtitleCount();

    int getCurSubtitleIndex();

    SubtitleOrAudioBean getSubtitleInfo(int index);

    void setSubtitleIndex(int index);

    int getAudioCount();

    int getCurAudioIndex();

    SubtitleOrAudioBean getAudioInfo(int index);

    void setAudioIndex(int index);

    int addSubtitle(String subPath);

    void start();

    void pause();

    void play();

    void videoViewMode(int actionViewMode);

    void stop();

    void next();

    void previous();

    void ramdom(int ramdomIndex);

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    boolean isPlaying();

    int getBufferPercentage();

    boolean canPause();

    boolean moveSeekBackward();

    boolean moveSeekForward();

    void openVideo(String mediaPath);

    void destory();

    void recordBookmark();

    /**
     * DecodeMode.valueOf(int) turns any unknown stored value into SELFADAPTATION.
     */
    DecodeMode getDecodeMode();

    void setDecodeMode(DecodeMode decodeMode);

    void breakpointPlay(boolean isLocal);

    String getSubTitleName();

    void getWiFiHotSpot();

    /**
     * The record methods take no path or IDs, so an implementation must work from its own current
     * video state.
     */
    void deletePlayRecording();

    void saveRecording();

    int getRecordingTime();

    void setSubTitleFilePath(String subPath);

    void isShowSubtitle();

    void setRotationDegree(int degree);

    void setIsShowToast(boolean isShow);
}
