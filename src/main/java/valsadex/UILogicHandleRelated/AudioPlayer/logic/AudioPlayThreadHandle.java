/*
 * Runnable that, on its own thread, asks an AudioPlayUILogic to load tag and cover data for one
 * audio path under that object's lock. The playing path is copied when the task is built, so run
 * goes ahead only if the requested path was already the playing one at that moment.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.lang.ref.WeakReference;

/**
 *
 * @description 音乐下载任务
 *
 */
public class AudioPlayThreadHandle implements Runnable {
    //音乐播放界面
    protected WeakReference<AudioPlayUILogic> mAudioPlay;

    String mAudioPath,mSavePath;//音频地址
    String mPlayingMuiscPath;//当前播放音频地址
    boolean mIsLocal;//是否本地音频文件
    /**
     * 构造方法
     * @param audioPlayUILogic
     * @param audioPath
     * @param mPlayingMuiscPath
     * @param isLocal
     */
    public AudioPlayThreadHandle(AudioPlayUILogic audioPlayUILogic,String audioPath,String mPlayingMuiscPath,boolean isLocal){
        // Held weakly so a pending task does not keep the logic object alive; if it has been
        // collected, get() returns null and the resulting exception is logged by the catch below.
        this.mAudioPlay = new WeakReference<AudioPlayUILogic>(audioPlayUILogic);
        this.mAudioPath = audioPath;
        this.mPlayingMuiscPath = mPlayingMuiscPath;
        this.mIsLocal = isLocal;
    }
    /**
     * run
     */
    @Override
    public void run() {
        try {
            //处理音频信息
            if(mAudioPath.equals(mPlayingMuiscPath)){
                mAudioPlay.get().lockDownlaodMusic(mAudioPath,mIsLocal);
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }
}
