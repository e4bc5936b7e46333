package valsadex.UILogicHandleRelated.AudioPlayer.itf;

/**
 * @description 基本播放器接口
 *
 */
public interface BasePlayer {
    //准备音频操作
    public void prepare(String filePath);

    //播放音频操作
    public void play();

    //停止音频操作
    public void stop();

    //暂停音频操作
    public void pause();

    //释放音频操作
    public void release();

    //当前音乐播放位置
    public int getCurrentPosition();

    //当前音乐时长
    public int getDuration();

    //设置播放位置
    public void seekTo(int currentPosition);

    //获取音乐播放状态
    public boolean getMusicStatus();

    //设置音量大小
    public void setVolume(int volume);
}
