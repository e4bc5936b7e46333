/*
 * Content observer that reports changes in the music-stream volume to a Handler. The volume is
 * read at construction as a baseline; each onChange reads it again and, only when it differs,
 * stores the new value and posts HANDLER_SYSTEM_CHANGE_VOLUME through App. Notifications that
 * leave the volume unchanged send nothing.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import valsadex.BasicHandleRelated.common.utils.App;

/**
 *
 * @description 设置内容监听器
 *
 */
public class SettingsContentObserver extends ContentObserver {
    /**
     * Message code posted to the handler on each detected volume change.
     */
    public static final int HANDLER_SYSTEM_CHANGE_VOLUME = 10; // 系統音量改變
    private Context context;
    private int previousVolume;
    private int currentVolume;
    private Handler mHandler;

    public SettingsContentObserver(Context c, Handler handler) {
        // The same handler serves as the observer's dispatch handler and as the message target, so
        // onChange and the message both run on its thread.
        super(handler);
        context = c;
        mHandler = handler;
        AudioManager audio = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    /**
     * 当设置改变的时候，自动执行onChange方法
     *
     * @param selfChange
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        //返回当前音量
        AudioManager audio = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // 当前的媒体音量
        currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        //如果当前音量和历史音量不相等
        if (previousVolume - currentVolume != 0) {
            // Moving the baseline here means repeated notifications at one level send a single
            // message; for example, going from 5 to 7 and then getting another notice at 7 sends
            // only once.
            previousVolume = currentVolume;
            Log.i("Audio", "Current volume is " + Integer.toString(currentVolume));
            App.sendCommandHandlerEmptyMessage(mHandler,
                    HANDLER_SYSTEM_CHANGE_VOLUME);
        }
    }

    /**
     * @return 当前音量
     */
    public int getCurrentVolume() {
        // Returns 0 until the first onChange, since the constructor fills only previousVolume.
        return currentVolume;
    }
}
