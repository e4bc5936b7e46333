/*
 * Wraps one Android MediaPlayer on the music stream. prepare resets it, sets the path or URL and
 * starts preparing in the background, and playback can start once the prepared listener fires. The
 * completion and error listeners are also kept here, so a failure to open the source can be
 * reported the same way. stop and release free the player for good, after which this object can't
 * play again.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.handler;

import android.media.AudioManager;
import android.media.MediaPlayer;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.UILogicHandleRelated.AudioPlayer.itf.BasePlayer;

import java.io.IOException;

/**
 * @description 系统MediaPlayer实现的默认播放器；本地路径或http地址都可播放，准备为异步，完成后回调准备监听
 */
public class DefaultMusicPlayer implements BasePlayer {
	private MediaPlayer mMediaPlayer = new MediaPlayer();
	private MediaPlayer.OnCompletionListener mCompletionListener;
	private MediaPlayer.OnErrorListener mErrorListener;

	public DefaultMusicPlayer() {
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
		mMediaPlayer.setOnPreparedListener(listener);
	}

	public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
		mCompletionListener = listener;
		mMediaPlayer.setOnCompletionListener(listener);
	}

	public void setBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		mMediaPlayer.setOnBufferingUpdateListener(listener);
	}

	public void setErrorListener(MediaPlayer.OnErrorListener listener) {
		mErrorListener = listener;
		mMediaPlayer.setOnErrorListener(listener);
	}

	@Override
	public void prepare(String filePath) {
		try {
			// Reset first so that a player that is already prepared or playing accepts a new
			// source.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(filePath);
			mMediaPlayer.prepareAsync();
		} catch (IOException e) {
			LogWD.writeMsg(e);
			// A file that cannot be opened ends as MediaPlayer ends one: the error, then, unless handled, the completion.
			if ((mErrorListener == null || !mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO))
					&& mCompletionListener != null) {
				mCompletionListener.onCompletion(mMediaPlayer);
			}
		}
	}

	@Override
	public void play() {
		// Valid only after preparation has finished, as MediaPlayer requires.
		mMediaPlayer.start();
	}

	/**
	 * The player is released, so this object cannot play again; MusicPlayerInstance drops it.
	 */
	@Override
	public void stop() {
		// The player is stopped only while it is playing; release follows either way.
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
		release();
	}

	@Override
	public void pause() {
		mMediaPlayer.pause();
	}

	@Override
	public void release() {
		mMediaPlayer.release();
	}

	@Override
	public int getCurrentPosition() {
		return mMediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return mMediaPlayer.getDuration();
	}

	@Override
	public void seekTo(int currentPosition) {
		mMediaPlayer.seekTo(currentPosition);
	}

	@Override
	public boolean getMusicStatus() {
		return mMediaPlayer.isPlaying();
	}

	/**
	 * @param volume 0 to 100
	 */
	@Override
	public void setVolume(int volume) {
		// A volume of 50 gives 0.5 on both channels; the value is not clamped, so numbers outside
		// 0 to 100 give levels outside 0 to 1.
		float level = volume / 100f;
		mMediaPlayer.setVolume(level, level);
	}
}
