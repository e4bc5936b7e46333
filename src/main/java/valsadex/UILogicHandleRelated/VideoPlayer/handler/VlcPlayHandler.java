/*
 * Drives libVLC playback of one video at a time onto a SurfaceView, behind the VideoHandler
 * interface. The constructor builds the LibVLC instance, the player and a background event thread,
 * but playback begins only in the surface's surfaceCreated callback. That callback attaches the
 * view, builds a Media from the path (with a subtitle-encoding option and, for some audio codecs,
 * a no-audio option), plays it and starts a one-second main-thread tick. Player events and most
 * actions are reported to the owner as integer message codes on mVideoPlayerHandler. Playback
 * memory reads and writes a stored position keyed by path, device id and user id. destory() stops
 * the player, wakes any waiting EVENT_PLAY request, quits the thread and releases the player and
 * LibVLC.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.handler;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.SelvoTro.VideoPlayer.adapter.bean.SubtitleOrAudioBean;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.VideoPlayer.db.VideoPlayRecording;
import valsadex.UILogicHandleRelated.VideoPlayer.db.VideoPlayRecordingDataOpt;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.IVlcPlayerCompleted;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.VideoHandler;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;
import valsadex.UILogicHandleRelated.VideoPlayer.util.SaveVideoDecodeValue;
import valsadex.UILogicHandleRelated.VideoPlayer.util.VideoUtils;

import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCUtil;

/**
 * <pre>
 *      desc   ：   VLC方式处理类，该类负责VLC播放相关的操作逻辑方法
 *  </pre>
 */
public class VlcPlayHandler implements VideoHandler,IVlcPlayerCompleted,MediaPlayer.EventListener, IVLCVout.OnNewVideoLayoutListener {
    /**
     * Log tag for the invalid-size error in updateVideoSurfaces; all other logging goes through
     * LogWD.
     */
    public static final String TAG = "VidonPlayHandler";

    /**
     * 分辨率
     */
    private enum Resoluton {
        /**
         * Categories that compareResolution picks from the surface's pixel count; showToast uses
         * them only to update catonTimes.
         */
        R480P,R720P,RInternetInter,HighVideo
    }

    /** 默认间隔时间 */
    private static final int DEFAULT_SEND_UI_INTERVAL_TIME = 1000;

    /**
     * Last percentage passed to onPlayingBufferCache, returned by getBufferPercentage and reset to
     * 0 by destory().
     */
    private int bufferCache = 0;
    private boolean isCacheing = false;

    /** 间隔50秒 */
    private static final int PERIOD_TIME = 50000;

    /** 事件 */
    private final int EVENT_PLAY =  0;

    /**
     * Must be an Activity, because updateVideoSurfaces casts it to read the window's decor view
     * size.
     */
    private Context mContext;
    private SurfaceView mSurfaceView;

    /**
     * Created in initVideoCore and released in destory(); most methods dereference it without a
     * null check, so they must not be called after destory().
     */
    private MediaPlayer mVlcPlayer;

    private LibVLC mLibVLC = null;

    /**
     * Either a URL or a file path. A leading "http" selects the Uri form of the Media constructor.
     * The same string also keys the stored playback position.
     */
    private String mVideoSourcePath = "";

    /**
     * Background-priority thread whose looper runs EventHandler, so EVENT_PLAY work, including its
     * blocking wait, stays off the main thread.
     */
    private HandlerThread mHandlerThread ;
    private EventHandler mEventHandler;
    /**
     * Set by start() and cleared by destory() only; libVLC pause or end events do not change it.
     */
    private boolean isPlaying = false;

    // 各情况下分辨率宽高
    private static int CURRENT_SIZE = 0;
    /**
     * CURRENT_SIZE is private, static and never reassigned, so the scaling code always takes the
     * SURFACE_BEST_FIT branch. Being static, it is shared by every instance.
     */
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_FIT_SCREEN = 1;
    private static final int SURFACE_FILL = 2;
    private static final int SURFACE_16_9 = 3;
    private static final int SURFACE_4_3 = 4;
    private static final int SURFACE_ORIGINAL = 5;
    /**
     * Filled by onNewVideoLayout and 0 until libVLC reports a layout; updateVideoSurfaces treats
     * width*height == 0 as an unknown size.
     */
    private int mVideoHeight = 0;
    private int mVideoWidth = 0;
    private int mVideoVisibleHeight = 0;
    private int mVideoVisibleWidth = 0;
    private int mVideoSarNum = 0;
    private int mVideoSarDen = 0;
    /**
     * Set by judgeIsHaveAc3 when audio was switched off with "no-audio"; getAudioCount then
     * reports 0 tracks.
     */
    private boolean isForbid = false; // 检测到AC3/DTS音频且不支持时，音频是否已被禁用

    /**
     * Both are created lazily, by replayVideo or saveRecording; until then deletePlayRecording
     * returns without doing anything.
     */
    private VideoPlayRecordingDataOpt vRecordingDataOpt;
    private RegistDeviceUserInfo reDeviceUserInfo;

    public long duration;
    public long position;

    /**
     * Only read by videoViewMode, which sends it as arg1. The class never changes it from 0.
     */
    private int viewMode = 0; // 屏幕显示方式
    /**
     * Becomes PREPARING only in startSubMethod after a successful isPlaying check, and returns to
     * IDLE through stop() or setPlayerIdle(). EventHandler blocks new play requests while it is
     * not IDLE.
     */
    private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;

    private enum PLAYER_STATUS{
        PLAYER_IDLE,
        PLAYER_PREPARING,
        PLAYER_PREPARED,
    }

    /** 同步 */
    private final Object SYNC_Playing = new Object();

    /**
     * Owner's handler; every state change here reaches the owner as a message code on it.
     */
    private Handler mVideoPlayerHandler;

    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSubtitlesSurface = null;
    private FrameLayout mVideoSurfaceFrame = null;
    private SpUtils spUtils = null; // 数据存储

    /**
     * What code of the self-rescheduling position tick on mUIHandler.
     */
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;


    /**
     * Calls initVideoCore() last, so LibVLC, the player and the event thread exist before any
     * other method can run; nothing plays until the surface is created.
     */
    public VlcPlayHandler(SurfaceView mSubtitlesSurface,
                          FrameLayout mVideoSurfaceFrame,
                          SurfaceView mSurfaceView,
                          Handler mVideoPlayerHandler,
                          String mVideoSourcePath,
                          Context context ,
                          SpUtils spUtils){
        this.mContext = context;
        this.mSurfaceView = mSurfaceView;
        this.mSubtitlesSurface = mSubtitlesSurface;
        this.mVideoSurfaceFrame = mVideoSurfaceFrame;
        this.mVideoPlayerHandler = mVideoPlayerHandler;
        this.mVideoSourcePath = mVideoSourcePath;
        this.spUtils = spUtils;

        //　初始化视频播放前资源
        initVideoCore();
    }


//------------------------------------------------------  重写方法  ---------------------------------------------------------//
    @Override
    public void playerOnCompleted() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playerOnCompleted() 视频播放自动结束");
        mVideoPlayerHandler.sendEmptyMessage(4);
    }

    /**
     * Runs on every Playing event, including the one after a resume from pause. replayChecked
     * limits the stored-position query to the first Playing event per media. When a record exists,
     * code 100 is sent and the player is paused.
     */
    @Override
    public void playerOnStarted() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playerOnStarted()");
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 0);
        // 播放记忆
        boolean isReplay = !replayChecked && replayVideo();
        replayChecked = true;
        if(isReplay){
            VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 100);
            pause();
        }
    }

    @Override
    public void playerOnStopped() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playerOnStopped()");
    }

    @Override
    public void playerOnResumed() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playerOnResumed()");
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 0);
    }

    @Override
    public void playerOnPaused() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playerOnPaused()");
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 1);
    }

    @Override
    public void playerOnSeeked() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playerOnSeeked()");
    }

    @Override
    public void playerOnHwDecodeFailed() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playerOnHwDecodeFailed()");
    }

    @Override
    public void playerOnFailed() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playerOnFailed()");
    }

    @Override
    public void playerOnSeekState(int seek) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playerOnSeekState()");
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        // Only Playing, Paused and EndReached are routed; buffering and every other event type is
        // ignored, so onPlayingBufferCache is never fed from here.
        switch (event.type) {
            case MediaPlayer.Event.Playing: // 播放 260
                playerOnStarted();
                break;
            case MediaPlayer.Event.Paused: // 暂停 261
                playerOnPaused();
                break;
            case MediaPlayer.Event.EndReached: // 结束 265
                playerOnCompleted();
                break;
            // 下面事件暂不处理
        }
    }

    /**
     * The "-vvv" option turns on libVLC's verbose logging. LibVLC gets the application context
     * from WDApplication, not mContext. The event listener is set before any media, so the first
     * Playing event is not missed.
     */
    private void initVideoCore(){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initVideoCore()");
        ArrayList<String> options = new ArrayList<String>();
        options.add("-vvv");
        mLibVLC = new LibVLC(WDApplication.getInstance(), options);
        mVlcPlayer = new MediaPlayer(mLibVLC);
        mVlcPlayer.setEventListener(this);

        // Thread is started before its looper is read; getLooper() blocks until the looper exists,
        // so EventHandler always gets a valid one.
        mHandlerThread = new HandlerThread("event handler thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mEventHandler = new EventHandler(mHandlerThread.getLooper());

        // 增加surface
        initSurfaceView();

    }

    /**
     * All playback setup lives in surfaceCreated. If the surface is destroyed and recreated, the
     * media is set again from the beginning and a new position tick is queued.
     */
    private void initSurfaceView(){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initSurfaceView()");
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mSurfaceView surfaceCreated()");
                mSurfaceHolder = surfaceHolder;
                // A null path skips everything, including the position tick.
                if (mVideoSourcePath != null) {
                    if (mVlcPlayer != null) {
                        // Every failure inside is only logged. Afterwards the position tick is
                        // still scheduled, because it depends only on mVlcPlayer being non-null.
                        try {
                            // Attaching with this as the OnNewVideoLayoutListener is what delivers
                            // onNewVideoLayout, the only source of the video size used for layout.
                            IVLCVout vout = mVlcPlayer.getVLCVout();
                            vout.setVideoView(mSurfaceView);
                            vout.attachViews(VlcPlayHandler.this);

                            Media m;
                            if(mVideoSourcePath.startsWith("http")) {
                                Uri uri = Uri.parse(mVideoSourcePath);
                                m = new Media(mLibVLC, uri);
                            } else {
                                m = new Media(mLibVLC, mVideoSourcePath);
                            }

                            // Setting new media clears the replay check, so the next Playing event
                            // queries the stored position for this path.
                            mVlcPlayer.setMedia(m);
                            replayChecked = false;

                            // 适配字幕，切换方式
                            int curSubTitleIndex = spUtils.getInt(Constant.SUBTITLE_ENCOEDED_KEY, 0);
                            // The index comes from preferences with default 0. An index outside
                            // videoPlaySubtitleEncodeds throws into the generic catch below, which
                            // skips play() entirely.
                            m.addOption("subsdec-encoding=" + Constant.videoPlaySubtitleEncodeds[curSubTitleIndex]);

                            // ac3音频支持
                            judgeIsHaveAc3(m);

                            // The player keeps its own reference once setMedia has run, so the
                            // local Media reference is released right after the options are added.
                            m.release();

                            // Code 0 goes to the owner before play() is called; playerOnStarted
                            // sends it again once libVLC reports Playing.
                            VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 0);

                            // 开始播放
                            mVlcPlayer.play();

                            // The video size is usually still unknown at this point, so this call
                            // mostly takes the MATCH_PARENT fallback until onNewVideoLayout calls
                            // it again.
                            updateVideoSurfaces();

                            //开启子线程添加字幕
                            addSubtitle2Video();

                            // Built once and reused across surface recreations. Its runnable is
                            // posted to the main looper, and any pending copy is removed first, so
                            // a burst of layout passes causes one recompute.
                            if(mOnLayoutChangeListener == null) {
                                mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
                                    private final Runnable mRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            updateVideoSurfaces();
                                        }
                                    };
                                    @Override
                                    public void onLayoutChange(View v, int left, int top, int right,
                                                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                        // A relayout with unchanged bounds, such as
                                        // updateVideoSurfaces reapplying the same frame size,
                                        // posts nothing; this stops the resize from feeding
                                        // itself.
                                        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                                            mUIHandler.removeCallbacks(mRunnable);
                                            mUIHandler.post(mRunnable);
                                        }
                                    }
                                };
                            }
                            // Removed and set to null again in destory().
                            mVideoSurfaceFrame.addOnLayoutChangeListener(mOnLayoutChangeListener);

                            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mPlayer.ntStart; mVideoSourcePath = " + mVideoSourcePath);
                        } catch (IllegalArgumentException e) {
                            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mPlayer.catch IllegalArgumentException !!!!!!!!!!!!!!!!!!!!!!!");
                            LogWD.writeMsg(e);
                        } catch (IllegalStateException e) {
                            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mPlayer.catch IllegalStateException !!!!!!!!!!!!!!!!!!!!!!!");
                            LogWD.writeMsg(e);
                        } catch (SecurityException e) {
                            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mPlayer.catch SecurityException !!!!!!!!!!!!!!!!!!!!!!!");
                            LogWD.writeMsg(e);
                        } catch (Exception e) {
                            LogWD.writeMsg(e);
                        }

                        //开始定时刷新播放位置
                        mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION,
                                DEFAULT_SEND_UI_INTERVAL_TIME);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mSurfaceView surfaceChanged()");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mSurfaceView surfaceDestroyed()");
            }
        });
    }

    /**
     * Handles only EVENT_PLAY, on the background looper. Its wait can block that thread until
     * setPlayerIdle() notifies.
     */
    private class EventHandler extends Handler{
        EventHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "EventHandler handleMessage() msgWhat = " + msg.what);
            switch(msg.what){
                case EVENT_PLAY:{
                    LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "---handleMessage --- EVENT_PLAY" );

                    // Blocks this background thread until SYNC_Playing is notified while the
                    // player is not idle; setPlayerIdle() notifies it, and the woken request is
                    // dropped because a newer EVENT_PLAY or destory() follows.
                    if(mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE){
                        synchronized (SYNC_Playing){
                            try {
                                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "---handleMessage --- wait-----" );
                                SYNC_Playing.wait();
                            } catch (InterruptedException e) {
                                LogWD.writeMsg(e);
                            }
                        }
                        break;
                    }

                    LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "---handleMessage --- startSubMethod" );
                    // Unlike playerOnStarted, this replay check is not gated by replayChecked.
                    // With a stored position the owner gets code 100 and startSubMethod is
                    // skipped, so mPlayerStatus stays IDLE.
                    if(mSurfaceView != null){
                        // 播放记忆
                        boolean isReplay = replayVideo();
                        if(!isReplay){
                            startSubMethod();
                        }else{
                            VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 100);
                        }
                    }
                    break;
                }
                default:break;
            }
        }
    }

    @Override
    public String getResolution() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getResolution()");
        // Measures the SurfaceView's on-screen pixels, not the decoded video, and gives "0x0"
        // before the view is laid out.
        int width = mSurfaceView.getWidth();
        int height = mSurfaceView.getHeight();
        String resolution = String.valueOf(width) + "x" + String.valueOf(height);
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getResolution() resolution = " + resolution);
        return resolution;
    }

    @Override
    public int getVideoResolution() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getVideoResolution()");
        int resolution = 0;
        if(mSurfaceView != null){
            // Pixel count of the view, e.g. 1280x720 gives 921600, the top threshold in
            // compareResolution; 0 when the view is null.
            resolution = mSurfaceView.getWidth()*mSurfaceView.getHeight();
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "-getVideoResolution() resolution = " + resolution);
        return resolution;
    }

    /**
     * Bound to the main looper. Each tick sends code 11 and re-queues itself every 1000 ms until
     * destory() removes the message.
     */
    Handler mUIHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_EVENT_UPDATE_CURRPOSITION:
                    updateCurrentPosition();
                    // Re-queued after the update, so ticks keep a 1000 ms gap.
                    this.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, DEFAULT_SEND_UI_INTERVAL_TIME);
                    break;
                default:
                    break;
            }
        }
    };



    /** 当前网速 */
    private String currentNetworkSpeed = "0";
    /**
     * Without an owner handler the tick still re-queues but sends nothing.
     */
    private void updateCurrentPosition(){
        if(mVideoPlayerHandler == null){
            return;
        }
        mVideoPlayerHandler.sendEmptyMessage(11);
    }

    /**
     * currentNetworkSpeed is private and only set at its declaration, so this always returns "0".
     */
    @Override
    public String getCurrentNetworkSpeed(){
        return this.currentNetworkSpeed;
    }

    /** 间隔计时的起点 */
    private long periodTime = 0;
    /**
     * The first call starts a 50 s window (periodTime). Worked values: a 1920x1080 view (2073600)
     * gives HighVideo at any time. 1280x720 (921600) is not above 921600, so within the window it
     * gives RInternetInter when the hotspot strength count is at least 10, otherwise R720P.
     * 720x480 (345600) is not above 345600, so within the window it gives R480P. After 50 s only
     * HighVideo is still reported.
     */
    @Override
    public void compareResolution(){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "compareResolution()");
        long resolution = getVideoResolution();
        if(periodTime == 0){
            periodTime = System.currentTimeMillis();
        }
        // Strict comparisons: a value equal to a threshold falls into the lower band.
        if(resolution > 921600){
            // > 1280*720
            showToast(Resoluton.HighVideo);
        }else if(resolution > 345600){
            // > 720*480
            if((System.currentTimeMillis()-periodTime) <= PERIOD_TIME){
                if(UtilTools.getUpCurrentWiFiHotSpotStrengthCount() >= 10){
                    showToast(Resoluton.RInternetInter);
                }else{
                    showToast(Resoluton.R720P);
                }
            }
        }else{
            // 480以下
            if((System.currentTimeMillis()-periodTime) <= PERIOD_TIME){
                showToast(Resoluton.R480P);
            }
        }
    }

    /**
     * -1 latches "already reported"; start() and destory() reset it to 0.
     */
    private int catonTimes = 0;
    /**
     * Shows nothing itself; it only updates catonTimes. HighVideo and RInternetInter set the latch
     * the first time and return early afterwards.
     */
    private void showToast(Resoluton resoluton){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "showToast() resoluton =  " + resoluton.toString());
        if(resoluton == Resoluton.HighVideo){
            if(catonTimes == -1){
                return;
            }
            catonTimes = -1;
        }else if(resoluton == Resoluton.RInternetInter){
            if(catonTimes == -1){
                return;
            }
            catonTimes = -1;
        }else if(resoluton == Resoluton.R720P || resoluton == Resoluton.R480P){
            if(catonTimes >=2){
                catonTimes = -1;
            }
        }
    }

    /** 标记，是否需要我们记录播放时间 */
    private boolean isMaunlCache = false;
    /**
     * The flag behind this getter is set by seekTo and by both 10 s seek methods, and only
     * destory() clears it; callers read it to tell user seeks apart.
     */
    @Override
    public boolean isManulCache(){
        return isMaunlCache;
    }

    @Override
    public void setManulCache(boolean isManul){
        isMaunlCache = isManul;
    }

    // ------------------------------ 监听缓冲状态---------------------------//
    public void onPlayingBufferCache(int percent) {
        // Stores the percent, then sends code 8 with the percent in arg1. OnPlayBackSeekEnd is the
        // only caller shown, always with 100.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onPlayingBufferCache() percent = " + percent);
        bufferCache = percent;

        Message msg = mVideoPlayerHandler.obtainMessage(8);
        msg.arg1 = percent;
        mVideoPlayerHandler.sendMessage(msg);
    }


    // --------------------------- mediaPlayer other method ------------------------------//
    @Override
    public void startSubMethod(){
        // Opens nothing: it succeeds only if the player is already playing, and then marks
        // PREPARING. That status makes the next EVENT_PLAY wait until setPlayerIdle(). Exceptions
        // are only logged.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "startSubMethod() mVideoSourcePath = " + mVideoSourcePath);
        try {
            String realUrl = mVideoSourcePath;
            if(mVideoSourcePath.startsWith("file://")){
                realUrl = mVideoSourcePath.substring(7);
            }
            boolean isSuccess = mVlcPlayer != null && mVlcPlayer.isPlaying();

            if (!isSuccess) {
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO,"mPlayer.OpenFile failed.");
                return;
            }

            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mPlayer.OpenFile success.");
            mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;

        } catch (Exception ex) {
            LogWD.writeMsg(ex);
        }
    }

    @Override
    public int getSubtitleCount() {
        return mVlcPlayer.getSpuTracksCount();
    }

    /**
     * Returns libVLC's current SPU track id, not an array position. setSubtitleIndex expects such
     * an id, and getSubtitleInfo reports it as the bean id.
     */
    @Override
    public int getCurSubtitleIndex() {
        return mVlcPlayer.getSpuTrack();
    }

    /**
     * index is an array position into the tracks libVLC lists at call time, and must lie within
     * that array.
     */
    @Override
    public SubtitleOrAudioBean getSubtitleInfo(int index) {
        SubtitleOrAudioBean bean = new SubtitleOrAudioBean();
        MediaPlayer.TrackDescription[] description = mVlcPlayer.getSpuTracks();
        bean.setShowContent(description[index].name);
        bean.setId(description[index].id);
        return bean;
    }

    @Override
    public void setSubtitleIndex(int index) {
        mVlcPlayer.setSpuTrack(index);
    }

    /**
     * Reports 0 while audio was disabled for this media, hiding any tracks libVLC still lists.
     */
    @Override
    public int getAudioCount() {
        if(isForbid){ // 音频已被禁用
            return 0;
        }
        return mVlcPlayer.getAudioTracksCount();
    }

    @Override
    public int getCurAudioIndex() {
        return mVlcPlayer.getAudioTrack();
    }

    @Override
    public SubtitleOrAudioBean getAudioInfo(int index) {
        SubtitleOrAudioBean bean = new SubtitleOrAudioBean();

        MediaPlayer.TrackDescription[] description = mVlcPlayer.getAudioTracks();
        bean.setShowContent(description[index].name);
        bean.setId(description[index].id);
        return bean;
    }

    @Override
    public void setAudioIndex(int index) {
        mVlcPlayer.setAudioTrack(index);
    }

    /**
     * Returns 0 when libVLC accepts the subtitle slave and -1 when it refuses. The true flag asks
     * libVLC to select it.
     */
    @Override
    public int addSubtitle(String subPath) {
        int bResult = 0;
        boolean result = false;
        if(subPath.startsWith("http")) {
            Uri uri = Uri.parse(subPath);
            result  = mVlcPlayer.addSlave(Media.Slave.Type.Subtitle, uri, true);
        } else {
            result = mVlcPlayer.addSlave(Media.Slave.Type.Subtitle, subPath, true);
        }

        if(!result) {
            bResult = -1;
        }
        return bResult;
    }

    // ---------------------------- 播放控制------------------------------//
    @Override
    public void start() {
        // Queues playback work instead of playing directly. Any pending EVENT_PLAY is dropped
        // first, so rapid calls leave one request on the background thread. It also resets the
        // report latch.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "start()");
        if(mEventHandler.hasMessages(EVENT_PLAY)){
            mEventHandler.removeMessages(EVENT_PLAY);
        }
        mEventHandler.sendEmptyMessage(EVENT_PLAY);
        isPlaying = true;
        catonTimes = 0;
    }

    @Override
    public void pause(){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "pause()");
        if(mVlcPlayer != null){
            mVlcPlayer.pause();
        }
    }

    @Override
    public void play(){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "play()");
        if(mVlcPlayer != null){
            mVlcPlayer.play();
        }
    }

    /**
     * actionViewMode is only logged. The call recomputes the surfaces, then sends code 15 with
     * viewMode in arg1.
     */
    @Override
    public void videoViewMode(int actionViewMode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "videoViewMode() mode = " + actionViewMode);
        if(mVlcPlayer != null){
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "videoViewMode() viewMode = " + viewMode);
            updateVideoSurfaces();
            Message msgs = new Message();
            msgs.what = 15;
            msgs.arg1 = viewMode;
            mVideoPlayerHandler.sendMessage(msgs);
        }
    }


    @Override
    public void stop() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "stop()");
        // Stopping happens only while playing; a paused player is left alone here, and destory()
        // releases it afterwards.
        if(mVlcPlayer != null && mVlcPlayer.isPlaying()){
            if(mVlcPlayer != null) {
                try {
                    mVlcPlayer.stop();
                    mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
                } catch (IllegalStateException e) {
                    LogWD.writeMsg(e);
                }
            }
            // Detaching frees the surface from libVLC's video output; the next surfaceCreated
            // attaches it again.
            mVlcPlayer.getVLCVout().detachViews();
        }
    }

    /**
     * The position is saved before stop(), because stopping would reset getTime(). Code 6 is
     * posted with a 500 ms delay.
     */
    @Override
    public void next() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "next()");
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 6, 500L);
        saveRecording();
        mVlcPlayer.stop();
    }

    /**
     * Same order as next(): save, then stop, with code 7 delayed 500 ms.
     */
    @Override
    public void previous() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "previous()");
        mVideoPlayerHandler.sendEmptyMessageDelayed(7, 500);
        saveRecording();
        mVlcPlayer.stop();
    }

    @Override
    public void ramdom(int ramdomIndex) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "ramdom() ramdomIndex = " + ramdomIndex);
        sendPlayeRamdomVideo(ramdomIndex);
    }

    /**
     * Pending code-13 messages are removed first, so calls within 1500 ms collapse into the last
     * one. For example, indices 3, 5 and 8 sent in quick succession deliver only 8, in arg2.
     */
    private void sendPlayeRamdomVideo(int index){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "sendPlayeRamdomVideo() ramdomIndex = " + index);
        mVideoPlayerHandler.removeMessages(13);
        Message tempMsg = mVideoPlayerHandler.obtainMessage(13);
        tempMsg.arg2 = index;
        mVideoPlayerHandler.sendMessageDelayed(tempMsg, 1500);
    }

    /**
     * Length in milliseconds from libVLC; a null player or any exception yields 0.
     */
    @Override
    public long getDuration() {
        long duration = 0;

        try {
            duration = mVlcPlayer != null ? mVlcPlayer.getLength() :0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long currentPosition = 0;

        try {
            currentPosition = mVlcPlayer != null ? mVlcPlayer.getTime() :0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentPosition;
    }

    /**
     * The manual flag is set even when the media is not seekable and nothing moves. setTime takes
     * milliseconds.
     */
    @Override
    public void seekTo(long position){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "seekTo() pos = " + position);

        if(mVlcPlayer != null){
            setManulCache(true);
            if(mVlcPlayer.isSeekable()){
                mVlcPlayer.setTime(position);
            }
        }
    }

    /**
     * Returns the start()/destory() flag, not libVLC's state; canPause queries the player instead.
     */
    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public int getBufferPercentage() {
        return bufferCache;
    }

    @Override
    public boolean canPause() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "canPause()" );

        boolean flag =  mVlcPlayer != null ?mVlcPlayer.isPlaying() : false;
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "canPause() flag = " + flag);
        return flag;
    }

    /**
     * Treats a finished seek as a full buffer, reporting 100 via code 8.
     */
    public void OnPlayBackSeekEnd() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "OnPlayBackSeekEnd()" );
        onPlayingBufferCache(100);
    }

    /**
     * Jumps back 10000 ms, clamped at 0; at 4000 ms it seeks to 0. Code 2 is sent and false is
     * always returned. The int cast limits positions to about 24.8 days.
     */
    @Override
    public boolean moveSeekBackward() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "moveSeekBackward()");
        setManulCache(true);
        int pos = (int) (getCurrentPosition() - 10000);
        pos = (pos < 0) ? 0 : pos;
        seekTo(pos);
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 2);
        return false;
    }

    /**
     * Jumps 10000 ms ahead, clamped to the duration: at 55000 of 60000 it seeks to 60000. With an
     * unknown duration of 0 the clamp sends it to 0. Code 3 follows and false is returned.
     */
    @Override
    public boolean moveSeekForward() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "moveSeekForward()");
        setManulCache(true);
        int pos = (int) (getCurrentPosition() + 10000);
        pos = (pos > getDuration()) ? (int) getDuration() : pos;
        seekTo(pos);
        VideoUtils.handlerMsgToUI(mVideoPlayerHandler, 3);
        return false;
    }

    /**
     * 选择播放媒体
     *
     * @param mediaPath 媒体路径
     */
    @Override
    public void openVideo(String mediaPath) {
        // Replaces the media on the existing player, so the surface must already be attached by
        // surfaceCreated. Media setup repeats the surfaceCreated steps, then start() queues
        // EVENT_PLAY.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "openVideo() url = " + mediaPath);
        mVideoSourcePath = mediaPath;
        replayChecked = false;
        // Wakes any EVENT_PLAY blocked on SYNC_Playing before the new media starts; the woken
        // request exits without playing.
        setPlayerIdle();

        try{
            Media m;
            if(mVideoSourcePath.startsWith("http")) {
                Uri uri = Uri.parse(mVideoSourcePath);
                m = new Media(mLibVLC, uri);
            } else {
                m = new Media(mLibVLC, mVideoSourcePath);
            }

            mVlcPlayer.setMedia(m);

            int decodedIndex = spUtils.getInt(Constant.SUBTITLE_ENCOEDED_KEY, 0);
            m.addOption("subsdec-encoding=" + Constant.videoPlaySubtitleEncodeds[decodedIndex]);

            // ac3支持
            judgeIsHaveAc3(m);

            // Released only after both options are added, since they are set on this Media object.
            m.release();

            // 开始播放
            mVlcPlayer.play();
            // 开始播放之后添加字幕
            addSubtitle2Video();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so EVENT_PLAY is queued even when building or playing the media threw.
        start();
    }

    /**
     * Audio is switched off only when a matching codec is found and FunctionSwitch.support_AC3_DTS
     * is false. With a match and support on, isForbid keeps its earlier value; it is cleared only
     * when no match is found.
     */
    private void judgeIsHaveAc3(Media m){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "judgeIsHaveAc3()");
        String [] decoders = VLCUtil.getDecoders(mVideoSourcePath);
        boolean isHavAc3Audio = isHaveAc3Audio(decoders);
        if(isHavAc3Audio){
            if(!FunctionSwitch.support_AC3_DTS){
                m.addOption("no-audio");
                isForbid = true;
            }
        }else{
            isForbid = false;
        }
    }

    /**
     * Only the second entry of the array is compared, exactly, against "ac3", "eac3" and "dca";
     * null or shorter arrays count as no match.
     */
    private boolean isHaveAc3Audio(String[] decoders){
        if(decoders == null){
            return false;
        }else if(decoders.length <= 1){
            return false;
        }
        String decoders2 = decoders[1];
        if("ac3".equals(decoders2) || "eac3".equals(decoders2) || "dca".equals(decoders2)){
            return true;
        }
        return false;
    }

    // -------------------------- 销毁方法--------------------------//
    @Override
    public void destory() {
        // Order matters: stop and detach first, quit the event thread, cancel the tick, reset
        // counters, then wake any blocked EVENT_PLAY before the player and LibVLC are released.
        // Nothing recreates them afterwards, so further playback needs a new handler.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "destory()");
        stop();
        closeBookmark();
        // quit() drops queued EVENT_PLAY messages but does not wake a thread blocked in wait();
        // setPlayerIdle() below does that.
        mHandlerThread.quit();
        mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
        isPlaying = false;
        bufferCache = 0;
        bookmark = 0;
        catonTimes = 0;
        periodTime = 0;
        isMaunlCache = false;
        // Must run while the event thread may still be waiting, so it can leave wait() and finish.
        setPlayerIdle();

        // 释放视频
        mVlcPlayer.stop();
        // The player is released before the LibVLC instance it was built from.
        mVlcPlayer.release();
        mLibVLC.release();

        // Detaches the listener created in surfaceCreated so later frame layouts no longer post
        // surface updates.
        if(mOnLayoutChangeListener != null) {
            mVideoSurfaceFrame.removeOnLayoutChangeListener(mOnLayoutChangeListener);
            mOnLayoutChangeListener = null;
        }
    }

    private void closeBookmark(){
    }

    /**
     * Sets IDLE and calls notifyAll under the same monitor EventHandler waits on, so a blocked
     * EVENT_PLAY always sees the new status when it wakes.
     */
    private void setPlayerIdle(){
        synchronized (SYNC_Playing){
            mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
            SYNC_Playing.notifyAll();
        }
    }

    /** 恢复时间点 */
    private long bookmark = 0;
    private void checkIsLoading(){
    }

    @Override
    public void recordBookmark() {
    }

    @Override
    public DecodeMode getDecodeMode() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getDecodeMode()");
        DecodeMode decodeMode = SaveVideoDecodeValue.getDecodeMode();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getDecodeMode() decodeMode = " + decodeMode);
        return decodeMode;
    }

    @Override
    public void setDecodeMode(DecodeMode decodeMode) {
    }


    /**
     * 断点播放操作
     */
    @Override
    public void breakpointPlay(boolean isLocal) {
        // isLocal is ignored. The player seeks to the stored position (milliseconds, cast to int)
        // and then pauses.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "OnPlayBackSeekEnd()");
        seekTo((int)bookmark);
        pause();
    }

    @Override
    public String getSubTitleName() {
        return "";
    }

    @Override
    public void getWiFiHotSpot() {
    }

    /**
     * Runs only after replayVideo or saveRecording created both helpers. The record is keyed by
     * the current path, device id and user id.
     */
    @Override
    public void deletePlayRecording() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "deletePlayRecording()");
        if(vRecordingDataOpt == null || reDeviceUserInfo == null){
            return;
        }
        // 获取注册信息
        if(reDeviceUserInfo == null){
            reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
        }
        vRecordingDataOpt.deletePlayRecording(mVideoSourcePath, reDeviceUserInfo.getDeviceInfoBean().getDevID(),
                reDeviceUserInfo.getUserInfoBean().getUID());
    }

    /**
     * Saves only past 10 s and before the end: at 5000 of 60000 ms nothing is written; at 30000
     * the old record is deleted and a new one stored. The stored time is read again, so it can be
     * slightly later than curtime.
     */
    @Override
    public void saveRecording() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "saveRecording()");
        long curtime = getCurrentPosition();
        long duration = getDuration();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "saveRecording() 保存播放时间 curtime = "
                +curtime + " duration = " + duration);
        if ((curtime > 10000) && (curtime < duration)
                && (curtime != duration)) {
            //删除已有的记录
            deletePlayRecording();

            //保存此次的播放记录
            VideoPlayRecording vRecording = new VideoPlayRecording();

            // Created here when neither replayVideo nor an earlier save has run; the delete above
            // is skipped in that case.
            if (reDeviceUserInfo == null) {
                reDeviceUserInfo = RegistDeviceUserInfoInStance
                        .getInstance().getRegestDeviceUserInfo();
            }

            if(vRecordingDataOpt == null){
                vRecordingDataOpt = new VideoPlayRecordingDataOpt();
            }

            vRecording.setDeviceID(reDeviceUserInfo.getDeviceInfoBean()
                    .getDevID());
            vRecording.setUserID(reDeviceUserInfo.getUserInfoBean().getUID());
            vRecording.setPlayPath(mVideoSourcePath);
            vRecording.setPlayedTime(String.valueOf(getCurrentPosition()));
            vRecording.setLastOpenTime(lastOpenTime);
            vRecordingDataOpt.savePlayRecording(vRecording);
        }
    }

    private String lastOpenTime = "";
    /** 当前视频是否已检查过播放记忆 */
    private boolean replayChecked = false;
    /**
     * Fetches the registered user and creates a new data helper on every call. Only a stored
     * position above 0 counts as a record, and it is kept in bookmark for getRecordingTime and
     * breakpointPlay.
     */
    private boolean replayVideo(){
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "replayVideo()");
        boolean isPlayRecord = false;
        // 获取注册信息
        reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();

        // 查询播放记录
        vRecordingDataOpt = new VideoPlayRecordingDataOpt();
        bookmark = vRecordingDataOpt.queryPlayRecording(mVideoSourcePath, reDeviceUserInfo.getDeviceInfoBean()
                        .getDevID(), reDeviceUserInfo.getUserInfoBean().getUID());
        if(bookmark > 0){
            isPlayRecord = true;
        }

        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "replayVideo() 是否有播放记录: " + isPlayRecord + " 记录的时间为: " + bookmark);
        return isPlayRecord;
    }

    /**
     * A stored position of 0 or below reports 0; larger values are cast to int milliseconds.
     */
    @Override
    public int getRecordingTime() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getRecordingTime()");
        return bookmark > 0 ? (int)bookmark : 0;
    }

    /**
     * 调整分辨率
     *
     * @param surfaceWidth
     * @param surfaceHeight
     */
    private void changeMediaPlayerLayout(int surfaceWidth, int surfaceHeight) {
        // Sets scaling inside libVLC, not through view sizes. It is only called from
        // updateVideoSurfaces' fallback, while the video size is still unknown.
        switch (CURRENT_SIZE) {
            case SURFACE_BEST_FIT:
                mVlcPlayer.setAspectRatio(null);
                mVlcPlayer.setScale(0);
                break;
            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL: {
                Media.VideoTrack vtrack = mVlcPlayer.getCurrentVideoTrack();
                if (vtrack == null)
                    return;
                // These orientations mean the video is rotated 90 degrees, so width and height are
                // exchanged before fitting.
                final boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                        || vtrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (CURRENT_SIZE == SURFACE_FIT_SCREEN) {
                    int videoW = vtrack.width;
                    int videoH = vtrack.height;

                    if (videoSwapped) {
                        int swap = videoW;
                        videoW = videoH;
                        videoH = swap;
                    }
                    // Applies the sample aspect ratio with integer math, e.g. 720 wide at 16:15
                    // becomes 768.
                    if (vtrack.sarNum != vtrack.sarDen)
                        videoW = videoW * vtrack.sarNum / vtrack.sarDen;

                    float ar = videoW / (float) videoH;
                    float dar = surfaceWidth / (float) surfaceHeight;

                    float scale;
                    // Example: a 1920x1080 video on a 1080x1920 surface gives ar 1.778 and dar
                    // 0.5625. The vertical branch scales by 1920/1080, about 1.778, filling the
                    // height and cropping the sides.
                    if (dar >= ar)
                        scale = surfaceWidth / (float) videoW; /* horizontal */
                    else
                        scale = surfaceHeight / (float) videoH; /* vertical */
                    mVlcPlayer.setScale(scale);
                    mVlcPlayer.setAspectRatio(null);
                } else {
                    // Stretches to the surface's ratio, written height:width for rotated video.
                    mVlcPlayer.setScale(0);
                    mVlcPlayer.setAspectRatio(!videoSwapped ? "" + surfaceWidth + ":"
                            + surfaceHeight
                            : "" + surfaceHeight + ":" + surfaceWidth);
                }
                break;
            }
            case SURFACE_16_9:
                mVlcPlayer.setAspectRatio("16:9");
                mVlcPlayer.setScale(0);
                break;
            case SURFACE_4_3:
                mVlcPlayer.setAspectRatio("4:3");
                mVlcPlayer.setScale(0);
                break;
            case SURFACE_ORIGINAL:
                mVlcPlayer.setAspectRatio(null);
                mVlcPlayer.setScale(1);
                break;
        }
    }

    /**
     * 更新分辨率
     */
    private void updateVideoSurfaces() {
        // Decor view size of the Activity window; 0 before the first layout, which the check below
        // catches.
        int sw = ((Activity) mContext).getWindow().getDecorView().getWidth();
        int sh = ((Activity) mContext).getWindow().getDecorView().getHeight();

        // sanity check
        if (sw * sh == 0) {
            // Nothing is changed until the window has a non-zero size; a later layout change or
            // onNewVideoLayout retries.
            Log.e(TAG, "Invalid surface size");
            return;
        }

        // Gives libVLC the window size that its own scaling in changeMediaPlayerLayout is based
        // on.
        mVlcPlayer.getVLCVout().setWindowSize(sw, sh);

        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        // Unknown video size: both views fill their parent and libVLC's own scaling is applied
        // instead.
        if (mVideoWidth * mVideoHeight == 0) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mSurfaceView.setLayoutParams(lp);
            lp = mVideoSurfaceFrame.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoSurfaceFrame.setLayoutParams(lp);
            // sarNum is 0 here, so just reset the mVlcPlayer layout
            changeMediaPlayerLayout(sw, sh);
            return;
        } else if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // We handle the placement of the video using Android View LayoutParams
            mVlcPlayer.setAspectRatio(null);
            mVlcPlayer.setScale(0);
        }

        // Window size in doubles so the aspect math below keeps fractions.
        double dw = sw, dh = sh;
        final boolean isPortrait = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Swaps when the window size disagrees with the configured orientation; a 1920x1080 decor
        // in portrait becomes dw 1080, dh 1920.
        if (sw > sh && isPortrait || sw < sh && !isPortrait) {
            dw = sh;
            dh = sw;
        }

        double ar, vw;
        // Equal numerator and denominator (including 0/0) means square pixels. Otherwise the
        // visible width is scaled, e.g. 720x576 at 16:15 gives vw 768 and ar 1.333.
        if (mVideoSarDen == mVideoSarNum) {
            /* No indication about the density, assuming 1:1 */
            vw = mVideoVisibleWidth;
            ar = mVideoVisibleWidth / (double) mVideoVisibleHeight;
        } else {
            /* Use the specified aspect ratio */
            vw = mVideoVisibleWidth * (double) mVideoSarNum / mVideoSarDen;
            ar = vw / mVideoVisibleHeight;
        }

        // compute the aspect ratio
        double dar = dw / dh;

        switch (CURRENT_SIZE) {
            case SURFACE_BEST_FIT:
                // Letterboxes: with dw 1080, dh 1920 and ar 1.778, dar 0.5625 < ar, so dh becomes
                // 1080/1.778 = 607.5.
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_FIT_SCREEN:
                // The opposite choice: it fills the window and lets the frame crop the overflow,
                // e.g. dw becomes 1920*1.778, about 3413.
                if (dar >= ar)
                    dh = dw / ar; /* horizontal */
                else
                    dw = dh * ar; /* vertical */
                break;
            case SURFACE_FILL:
                break;
            case SURFACE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case SURFACE_ORIGINAL:
                dh = mVideoVisibleHeight;
                dw = vw;
                break;
        }

        // set display size
        lp.width = (int) Math.ceil(dw * mVideoWidth / mVideoVisibleWidth);
        // The surface is enlarged by full/visible size so padding rows fall outside the frame,
        // e.g. dh 607.5 with 1088 coded and 1080 visible rows gives ceil(612.0) = 612.
        lp.height = (int) Math.ceil(dh * mVideoHeight / mVideoVisibleHeight);
        mSurfaceView.setLayoutParams(lp);
        if (mSubtitlesSurface != null)
            mSubtitlesSurface.setLayoutParams(lp);

        // set frame size (crop if necessary)
        lp = mVideoSurfaceFrame.getLayoutParams();
        // The frame gets the floored visible size (1080x607 in the example) and crops the larger
        // surface inside it.
        lp.width = (int) Math.floor(dw);
        lp.height = (int) Math.floor(dh);
        mVideoSurfaceFrame.setLayoutParams(lp);

        mSurfaceView.invalidate();
        if (mSubtitlesSurface != null)
            mSubtitlesSurface.invalidate();
    }

    /**
     * 添加字幕
     */
    private void addSubtitle2Video(){
        // Only sends code 18 from a short-lived thread; the message is still handled on the owner
        // handler's looper.
        new Thread() {
            public void run() {
                mVideoPlayerHandler.sendEmptyMessage(18);
            }
        }.start();
    }

    @Override
    public void setSubTitleFilePath(String subPath) {

    }

    @Override
    public void isShowSubtitle() {

    }

    @Override
    public void setRotationDegree(int degree) {

    }

    @Override
    public void setIsShowToast(boolean isShow) {

    }

    /**
     * libVLC's size report. Storing it first makes updateVideoSurfaces leave its MATCH_PARENT
     * fallback and size the views from these values.
     */
    @Override
    public void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoVisibleWidth = visibleWidth;
        mVideoVisibleHeight = visibleHeight;
        mVideoSarNum = sarNum;
        mVideoSarDen = sarDen;
        updateVideoSurfaces();
    }

    /**
     * Created on the first surfaceCreated and kept across surface recreations; destory() detaches
     * it and sets it back to null.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener = null;
}
