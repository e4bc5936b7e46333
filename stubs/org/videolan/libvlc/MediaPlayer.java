// Stand-in for LibVLC's MediaPlayer (org.videolan.libvlc), VLC's native player: a renderer that
// is not rebuilt here. It draws no frames and decodes nothing; it keeps the media's length (as
// the platform's MediaMetadataRetriever reads it), the playing position on the clock, and sends
// the Playing, Paused, Stopped and EndReached events on the main looper.
package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaPlayer {

    public static class Event {
        public static final int Playing = 260;
        public static final int Paused = 261;
        public static final int Stopped = 262;
        public static final int EndReached = 265;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<TrackDescription> mSpuTracks = new ArrayList<TrackDescription>();
    private EventListener mEventListener;
    private Media mMedia;
    private long mLength = -1;
    private long mPosition;
    private long mPlayStart;
    private boolean mPlaying;
    private int mSpuTrack = -1;
    private int mAudioTrack = -1;

    private final Runnable mEndReached = new Runnable() {
        @Override
        public void run() {
            mPosition = mLength;
            mPlaying = false;
            sendEvent(Event.EndReached);
        }
    };

    /**
     * Every call is ignored, unlike LibVLC's vout, which draws into the given view.
     */
    private final IVLCVout mVout = new IVLCVout() {
        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
        }

        @Override
        public void detachViews() {
        }

        @Override
        public void setWindowSize(int width, int height) {
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    public synchronized void setMedia(Media media) {
        stopClock();
        mMedia = media;
        mLength = readLength(media);
        mPosition = 0;
        mSpuTracks.clear();
        mSpuTrack = -1;
    }

    public synchronized void play() {
        if (mMedia == null || mPlaying) {
            return;
        }
        if (mLength > 0 && mPosition >= mLength) {
            mPosition = 0;
        }
        mPlaying = true;
        mPlayStart = SystemClock.uptimeMillis();
        // With an unknown length no EndReached is posted, so the clock runs on until pause, stop
        // or release, whereas LibVLC sends EndReached when the media ends.
        if (mLength > 0) {
            mMainHandler.postDelayed(mEndReached, mLength - mPosition);
        }
        sendEvent(Event.Playing);
    }

    public synchronized void pause() {
        if (!mPlaying) {
            return;
        }
        stopClock();
        sendEvent(Event.Paused);
    }

    public synchronized void stop() {
        boolean hadMedia = mPlaying || mPosition > 0;
        stopClock();
        mPosition = 0;
        if (hadMedia) {
            sendEvent(Event.Stopped);
        }
    }

    public synchronized void release() {
        stopClock();
        mMedia = null;
        mEventListener = null;
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    /** The media's length in ms, -1 when it is not known. */
    public synchronized long getLength() {
        return mLength;
    }

    /** The playing position in ms. */
    public synchronized long getTime() {
        long time = mPosition;
        if (mPlaying) {
            time += SystemClock.uptimeMillis() - mPlayStart;
        }
        return mLength > 0 ? Math.min(time, mLength) : time;
    }

    public synchronized boolean isSeekable() {
        return mLength > 0;
    }

    public synchronized void setTime(long time) {
        boolean playing = mPlaying;
        stopClock();
        mPosition = Math.max(0, Math.min(time, mLength));
        if (playing) {
            mPlaying = true;
            mPlayStart = SystemClock.uptimeMillis();
            if (mLength > 0) {
                mMainHandler.postDelayed(mEndReached, mLength - mPosition);
            }
        }
    }

    /** Subtitle files added with addSlave are the only subtitle tracks. */
    public synchronized int getSpuTracksCount() {
        return mSpuTracks.size();
    }

    public synchronized int getSpuTrack() {
        return mSpuTrack;
    }

    public synchronized TrackDescription[] getSpuTracks() {
        return mSpuTracks.toArray(new TrackDescription[mSpuTracks.size()]);
    }

    /**
     * Any index is kept and gives true, even one that no track has, whereas LibVLC returns false
     * when it cannot select the track.
     */
    public synchronized boolean setSpuTrack(int index) {
        mSpuTrack = index;
        return true;
    }

    /** Nothing is decoded, so the media shows no audio tracks. */
    public int getAudioTracksCount() {
        return 0;
    }

    public synchronized int getAudioTrack() {
        return mAudioTrack;
    }

    public TrackDescription[] getAudioTracks() {
        return new TrackDescription[0];
    }

    /**
     * As with setSpuTrack, every index gives true, though there are no audio tracks to choose
     * from.
     */
    public synchronized boolean setAudioTrack(int index) {
        mAudioTrack = index;
        return true;
    }

    public boolean addSlave(int type, Uri uri, boolean select) {
        return addSlave(type, uri.toString(), select);
    }

    public synchronized boolean addSlave(int type, String path, boolean select) {
        // Audio slaves are refused with false here, though LibVLC adds them too; a subtitle track
        // is named after the last segment of its path.
        if (mMedia == null || type != Media.Slave.Type.Subtitle) {
            return false;
        }
        int id = mSpuTracks.size();
        mSpuTracks.add(new TrackDescription(id, path.substring(path.lastIndexOf('/') + 1)));
        if (select) {
            mSpuTrack = id;
        }
        return true;
    }

    /** No frames are drawn, so there is no video track. */
    public Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    /**
     * This is ignored here, as is setScale, whereas LibVLC applies both to the video it draws.
     */
    public void setAspectRatio(String aspect) {
    }

    public void setScale(float scale) {
    }

    private void stopClock() {
        if (mPlaying) {
            mPosition += SystemClock.uptimeMillis() - mPlayStart;
            mPlaying = false;
        }
        mMainHandler.removeCallbacks(mEndReached);
    }

    private void sendEvent(final int type) {
        final EventListener listener = mEventListener;
        if (listener != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(new Event(type));
                }
            });
        }
    }

    private static long readLength(Media media) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (media.mIsUri) {
                retriever.setDataSource(media.mLocation, new HashMap<String, String>());
            } else {
                retriever.setDataSource(media.mLocation);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? -1 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to free
            }
        }
    }
}
