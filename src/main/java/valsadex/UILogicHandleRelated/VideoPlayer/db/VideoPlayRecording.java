/*
 * Plain data holder for one row of the video play record table; savePlayRecording copies each
 * field into its column.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.db;

/**
 * 视频播放记录：设备、用户、播放路径、已播放时间（毫秒）和最后打开时间
 */
public class VideoPlayRecording {
    private int deviceID;
    private int userID;
    private String playPath;
    /**
     * Held as text, and queryPlayRecording reads it back with Long.parseLong, so it must be null
     * or digits, such as "125000" for 125 seconds.
     */
    private String playedTime;
    private String lastOpenTime;

    public int getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(int deviceID) {
        this.deviceID = deviceID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public String getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(String playedTime) {
        this.playedTime = playedTime;
    }

    public String getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(String lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }
}
