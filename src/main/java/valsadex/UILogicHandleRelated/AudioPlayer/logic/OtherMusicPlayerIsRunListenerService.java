/*
 * Background service that claims audio focus for the music stream when started and gives it up
 * when destroyed. Any focus change reported to its listener, whether a loss or a regain, pauses
 * the app's own playback through MiniPlayerUtils, using the current context from
 * MainFrameHandleInstance.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.logic;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;

import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/**
 * 监听其他播放器的音频焦点变化，并暂停自身的音乐播放
 */
public class OtherMusicPlayerIsRunListenerService extends Service {

	private AudioManager mAm;// 声音管理
	private MyOnAudioFocusChangeListener mListener;

	@Override
	public void onCreate() {
		Log.i("MusicPlayerListenerService", "onCreate");
		mAm = (AudioManager) getApplicationContext().getSystemService(
				AUDIO_SERVICE);
		mListener = new MyOnAudioFocusChangeListener();
	}

	/**
	 * 请求音乐流的音频焦点
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		// Requested on every start command with the same listener instance, so onDestroy can
		// abandon exactly this request.
		mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
	}

	@Override
	public void onDestroy() {
		mAm.abandonAudioFocus(mListener);
		Log.i("MusicPlayerListenerService", "onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only through start commands.
		return null;
	}

	/**
	 * 自定义的 音频监听器 
	 */
	private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
		/**
		 * 焦点状态变化时暂停播放
		 */
		@Override
		public void onAudioFocusChange(int focusChange) {
			Log.i("MusicPlayerActivity", "音频接口状态： " + focusChange);
			// focusChange is only logged, so even AUDIOFOCUS_GAIN leads to a pause.
			MiniPlayerUtils.pauseMusicPlay(MainFrameHandleInstance.getInstance().getCurrentContext());
		}
	}
}
