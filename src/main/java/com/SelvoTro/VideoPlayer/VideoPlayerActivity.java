/*
 * Runs a full-screen video player over a playlist, taking the list and start index either from the
 * media store (when the intent carries extras) or from a single decrypted file. It builds the play
 * URL, which is an HTTP address on the registered device or a local file path. On a worker thread
 * it creates the playback engine (VlcPlayHandler) and hands it the surfaces and the
 * VideoPlayerHandler. The engine then reports play, stop, buffering, progress and completion as
 * messages, and those messages drive the controls and playlist advance. Buttons, seek-bar drags
 * and scroll gestures call back into the engine, and a Timer slides the toolbars away after each
 * interaction. Subtitles can be fetched from the device folder through a listing callback, and
 * calls, screen-off and onStop pause playback.
 */
package com.SelvoTro.VideoPlayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.VideoPlayer.adapter.bean.SubtitleOrAudioBean;
import com.SelvoTro.VideoPlayer.widget.ReplayVideoDialog;
import com.SelvoTro.VideoPlayer.widget.SaveSubtitleEncodedReplayDialog;
import com.SelvoTro.VideoPlayer.widget.ScreenListener;
import com.SelvoTro.VideoPlayer.widget.SubtitleOrAudioListDialog;
import com.SelvoTro.VideoPlayer.widget.VideoToast;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.encyptdeciphering.EncyptDecipheringInstance;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.utils.Constants;
import com.google.android.gms.cast.MediaInfo;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.VideoPlayer.handler.VlcPlayHandler;
import valsadex.UILogicHandleRelated.VideoPlayer.itf.VideoHandler;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;
import valsadex.UILogicHandleRelated.VideoPlayer.util.VideoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 完成的播放器,包括:
 * 字幕,音轨,编码的切换
 * 断点续播
 * 亮度,音量,滑动设置
 */

public class VideoPlayerActivity extends Activity implements View.OnClickListener, IRecallHandle, ScreenListener.ScreenStateListener {
    /**
     * Used both by startTimer's Timer and by the delayed message posted on SHOW_PLAY_STATE. Either
     * path ends in fadeOutOverlay, so each interaction restarts a 4000 ms countdown.
     */
    public static final int VIDEO_CONTROLBAR_HIDE_TIME = 4000;// 视频播放控制栏显示时间4s
    /**
     * endGesture posts the delayed dismiss with this value, so the volume or brightness panel
     * stays up this long after the finger lifts.
     */
    public static final int BRIGHTNESS_VOLUME_OVERLAY_HIDE_TIME = 1000;// 亮度 音量提示OVERLAY显示时间
    /**
     * onVideoSpeed multiplies this by the signed count of scroll steps. Three steps to the right
     * give a target 1500 ms past the current position.
     */
    public static final int FORWARD_BACKWARD_TIME = 500;// 滑动快进快退每一步的时间
    /**
     * Length of every TranslateAnimation that slides the top, bottom and centre toolbars in or
     * out.
     */
    public static final int FADEOUT_FADEIN_TIME = 200;// 上下fadeoutin 动画时间
    /**
     * Static playlist shared by every use of this activity. receiverIntentDate fills it,
     * getPlayUrl, playNextVideo and the push actions index it, and onDestroy clears and nulls it,
     * so any read after destroy must expect null.
     */
    public static ArrayList<FileNode> fileNodes = null;
    /**
     * Static with mCurrPlayIndex. When false, URLs are built as device HTTP addresses and the push
     * buttons may appear. When true, the node's file path is used and both push buttons are
     * hidden.
     */
    private static boolean isLocal = true;
    /**
     * Index into fileNodes of the playing item. playNextVideo moves it and wraps it at both ends.
     */
    private static int mCurrPlayIndex;
    protected final String SRT = ".srt";
    protected final String ASS = ".ass";
    /**
     * Seek-bar value in milliseconds. It is the baseline captured when a drag starts, then the
     * last dragged position, which onStopTrackingTouch seeks to.
     */
    protected int videoProgress = 0;
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
    /**
     * Volatile because the worker thread in initVideoHandler assigns it while the main thread
     * reads it. It stays null until that thread finishes, and stays null for good when the engine
     * switch is off, so user actions test it first.
     */
    private volatile VideoHandler videoHandler = null;
    private PhoneCallStateListener mPhoneCallStateListener = null;
    private boolean isPausedByCall = false;
    /**
     * Volatile for the same cross-thread write. It is read again later to derive the subtitle
     * folder and the base file name, and to reopen the video after an encoding change.
     */
    private volatile String playurl = "";
    private FrameLayout mVideoSurfaceFrame = null;
    private SurfaceView mSubtitlesSurface = null;
    private Toast mErrToast;
    private AudioManager mAudioManager = null;
    /**
     * Starts true. onPause and the back button clear it, and while it is false a completion
     * message no longer starts the next video.
     */
    private boolean isCanNext = true;
    private ColorImageView mTopToolBarBack;
    /**
     * True only on the no-extras path, where the single file comes from the decryption singleton.
     * getPlayUrl then rewrites a trailing ".enc" path.
     */
    private boolean isEncyptFile = false;
    private TextView mTopToolBarVideoName;
    private TextView mCenterSubtitleSelectedBtn;
    private TextView mCenterAudioSelectedBtn;
    private TextView mCenterSubtitleEncodeSelectedBtn;
    private ColorImageView mPrevious;
    private ColorImageView mPlayPause;
    private ColorImageView mCenterPlayeBtn;
    private ColorImageView mPlayerSizeBtn;
    private View mNext;
    private SeekBar mSeekbar;
    private TextView mTime;
    private TextView mLength;
    private ReplayVideoDialog mReplayDialog;
    private SubtitleOrAudioListDialog subtitleListDialog;
    private SubtitleOrAudioListDialog subtitleEncodedListDialog;
    private SubtitleOrAudioListDialog AudioListDialog;
    /**
     * Device .srt paths found beside the current video, keyed 0..n-1. While it is null no folder
     * listing has finished for this video, and playNextVideo resets it so the next video lists
     * again.
     */
    private SparseArray<String> subtitlePaths = null;
    private View mPlayControlContainer;
    private View mPlayerOverlayToptoolbar;
    private SpUtils spUtils = null;
    private View mPlayerCenterSAToolbar;
    private long currentPlayeTime = 0;
    /**
     * 控制栏自动隐藏计时器
     */
    private Timer mTimer;
    private VideoToast mSizeToast;
    private View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private TextView mOperationTitle;
    private ProgressBar mOperationPB;
    private int mMaxVolume;
    private int mVideoVisibleWidth;
    private int mVideoVisibleHeight;
    private int mSarNum;
    private int mSarDen;
    private GestureDetector mGestureDetector;
    private ColorImageView dlnaPushBtnIV;
    private ColorImageView chromeCastPushBtnIV;
    private ScreenListener mScreenListener;
    private RelativeLayout player_loading_overall;
    private TextView player_loading_tv;
    /**
     * Tells a natural end from a skip. Previous and Next set ButtonComplete so the old video's
     * completion message does not advance a second time, and SHOW_PLAY_STATE sets it back to
     * NormalComplete.
     */
    private IsVideoPlayComplete iVideoPlayComplete = IsVideoPlayComplete.NormalComplete;
    /**
     * Handled inside VideoPlayerHandler next to that class's own codes. The value 4 is not used by
     * any of them, so a completion message cannot be mistaken for another message.
     */
    private final static int VIDEO_PLAY_COMPLET = 4;
    private Handler mVideoPlayerHandler = null;
    /**
     * Drives seeking from the bar. Dragging only updates the label and the gesture toast. The
     * engine seeks once, when the finger lifts.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Records the start point so the first onProgressChanged can tell forward from
            // backward.
            videoProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (videoHandler != null) {
                // videoProgress equals the last user-set progress, because onProgressChanged
                // stores every drag step.
                videoHandler.seekTo(videoProgress);
            }
            // Uses the overload that takes the target time, so the bar and label show the
            // requested position at once instead of the engine's position, which may not yet have
            // moved.
            setOverlayProgress(videoProgress);
            hideSlideGestureView();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (fromUser) {
                // Only drags by the user get here. The setProgress calls in setOverlayProgress
                // pass fromUser=false and are ignored.
                long max = seekBar.getMax();
                String mTimeFormatTxt = length2time(max);
                String curr_time = length2time((long) progress);
                String message;
                int slideIcon;
                // Direction is judged against the last dragged position. On the first move that is
                // where the touch began.
                if (videoProgress < progress) {
                    message = Strings.getString(R.string.VideoPlayer_MSG_Fast_Forward, VideoPlayerActivity.this);
                    slideIcon = GESTURE_ICON_FORWARD;
                } else {
                    message = Strings.getString(R.string.VideoPlayer_MSG_Fast_Rewind, VideoPlayerActivity.this);
                    slideIcon = GESTURE_ICON_REWIND;
                }
                // The toast reads "position / total". A drag to 65000 ms in a 3725000 ms video
                // shows "00:01:05 / 01:02:05".
                showSlideGestureView(curr_time + " / " + mTimeFormatTxt, message, slideIcon);
                videoProgress = progress;
                mTime.setText(VideoUtils.timeToStr((long) progress));
                // Each drag step restarts the 4 s hide countdown, so the controls stay visible
                // during a long drag.
                startTimer();
            }
        }
    };
    /**
     * 续播对话框的处理 handler
     */
    Handler mReplayDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages come from ReplayVideoDialog. Codes 16, 32 and 48 are handled, and any other
            // code only gets logged.
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mReplayDialogHandler handleMessage() msgWhat = " + msg.what);
            // Code 16, logged as cancelling the resume: the saved position record is deleted and
            // playback is paused.
            if (msg.what == 16) {
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "取消续播放");
                videoHandler.deletePlayRecording();
                videoHandler.pause();
            } else if (msg.what == 32) {
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "确认续播");
                if (videoHandler != null) {
                    videoHandler.breakpointPlay(true);
                    videoHandler.deletePlayRecording();
                }
            } else if (msg.what == 48) {
                //自动续播
                if (mReplayDialog != null && mReplayDialog.isShowing()) {
                    // Code 48 while the dialog is still open closes it, deletes the record and
                    // pauses. With the dialog already gone, code 48 just starts playback.
                    LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "自动续播");
                    mReplayDialog.dialogDismiss();
                    videoHandler.deletePlayRecording();
                    videoHandler.pause();
                } else {
                    if (videoHandler != null) {
                        videoHandler.play();
                    }
                }
            }
        }
    };
    /**
     * 动画监听
     */
    private Animation.AnimationListener mTopToolBarAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE) {
                mPlayerOverlayToptoolbar.setVisibility(View.VISIBLE);
            } else {
                mPlayerOverlayToptoolbar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Same flip for the bottom control bar. Both bars are started together, so they stay in step
     * as long as each animation ends.
     */
    private Animation.AnimationListener mControlAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            if (mPlayControlContainer.getVisibility() == View.INVISIBLE) {
                mPlayControlContainer.setVisibility(View.VISIBLE);
            } else {
                mPlayControlContainer.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Used by the centre toolbar's slides. It changes no visibility, so that toolbar keeps
     * whatever visibility it already has when a slide ends.
     */
    private Animation.AnimationListener selectedAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * -1 means no volume gesture in progress. The first volume scroll captures the stream's level
     * here, and endGesture sets it back to -1.
     */
    private int mVolume = -1;
    /**
     * Negative means no brightness gesture in progress. The first brightness scroll captures the
     * window value, and endGesture resets it.
     */
    private float mBrightness = -1f;
    private TextView forwordTv = null;
    private ImageView forwordIconIV = null;
    private TextView forward_gestrue;
    /**
     * 隐藏控制栏 handler
     */
    Handler hideOverlayHandler = new Handler() {
        // Receives what=0 from startTimer's Timer thread and the delayed message posted on
        // SHOW_PLAY_STATE. It is created on the main thread, so fadeOutOverlay runs there, and
        // onSingleTapUp clears pending messages before toggling.
        public void handleMessage(Message msg) {
            fadeOutOverlay();
        }
    };
    /**
     * 隐藏亮度 音量提示 handler
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the volume or brightness panel once the delayed message from endGesture
            // arrives.
            mVolumeBrightnessLayout.setVisibility(View.GONE);
        }
    };
    /**
     * Per-gesture state that endGesture clears. mSlideNumber counts scroll events, mSlideFlag
     * holds the mode picked on the first event (0 means none), mSlideSpeed accumulates seek steps,
     * and mVideo_start_length holds the pending seek target in ms.
     */
    int mSlideNumber = 0;
    int mSlideFlag = 0;
    long mSlideSpeed = 0;
    long mVideo_start_length = 0;
    /**
     * 状态监听
     */
    private BroadcastReceiver deviceStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // registReceiver subscribes to these three actions.
            switch (action) {
                case "DeviceStatusChangeNotifyReflash":
                    // A missing DeviceStatus extra reads as 0, which counts as "not 1". The
                    // activity then closes whenever UtilTools.isNeedFinishDev agrees.
                    if (intent.getIntExtra("DeviceStatus", 0) != 1) {
                        if (UtilTools.isNeedFinishDev()) {
                            finish();
                        }
                    }
                    break;

                case Intent.ACTION_NEW_OUTGOING_CALL: { // 监听电话拨出广播
                    // canPause is read as "currently playing", so a paused video stays paused.
                    // isPausedByCall lets the IDLE state of PhoneCallStateListener resume later.
                    if (videoHandler != null && videoHandler.canPause()) {
                        videoHandler.pause();
                        isPausedByCall = true;
                        startTimer();
                    }
                }
                break;
                // A single PhoneStateListener is registered on the first phone-state broadcast and
                // removed in onDestroy.
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED: { // 监听电话拨入
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
                    if (mPhoneCallStateListener == null) {
                        mPhoneCallStateListener = new PhoneCallStateListener();
                        tm.listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_CALL_STATE);// 注册监听电话
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取上一个页面传递过来的视频列表及播放位置
     */
    private void receiverIntentDate() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "receiverIntentDate()");
        // The intent decides the source. With extras, the list comes from the media store and the
        // index from the extras. With none, a one-item list is built from the decryption
        // singleton.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            isEncyptFile = false;
            isLocal = extras.getBoolean("isNotDevice");//是否为本地文件
            mCurrPlayIndex = extras.getInt("currentindex");
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "receiverIntentDate() 接收Intent的数据 isLocal = " + isLocal + " mCurrPlayIndex = " + mCurrPlayIndex);

            MediaDataOpt mediaDataOpt = new MediaDataOpt("mediavideo");
            // The list is reloaded from the "mediavideo" store rather than taken from the intent,
            // so "currentindex" must refer to that store's order.
            fileNodes = (ArrayList<FileNode>) mediaDataOpt.queryMediaFileNode();//重新获得
            extras.clear();
        } else {
            // Decrypted playback is always treated as remote and starts at index 0, since the list
            // holds only that one node.
            isEncyptFile = true;
            isLocal = false;
            mCurrPlayIndex = 0;
            ArrayList<FileNode> fileNodes = new ArrayList<>();
            fileNodes.add(EncyptDecipheringInstance.getInstance().getmPlayFileNode());
            VideoPlayerActivity.fileNodes = fileNodes;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The intent is read before the layout is built, because
        // adjustDlnaPushShowView checks isLocal. The controls and mVideoPlayerHandler exist before
        // initVideoHandler hands them to the engine.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onCreate()");
        //播放器界面一直保持点亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        spUtils = new SpUtils(this);
        //如果是vlc播放
        if (FunctionSwitch.SUPPORT_VLC_PLAY) {
            // When the engine switch is on, the player opens in portrait and the size button can
            // switch to landscape. With the switch off it is fixed to landscape, and the size
            // button is hidden.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // 注册监听屏幕变化
        mScreenListener = new ScreenListener(this);
        // The activity is registered as the screen-state callback, so onScreenOff can pause
        // playback. onDestroy unregisters it.
        mScreenListener.begin(this);
        receiverIntentDate();
        setContentView(R.layout.videoplay_goodplayer_main_new);
        initControlUI();
        initVolume();
        wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        // Starts the worker that builds the URL and the engine. Until it finishes, videoHandler is
        // null and the control handlers do nothing.
        initVideoHandler();
        // Registered last. The matching unregisterReceiver is in onDestroy.
        registReceiver();
    }

    private void setScreenBrightness() {
        // Sets the window brightness to a fixed 0.8 of full.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "setScreenBrightness()");
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 0.8f;
        getWindow().setAttributes(lp);
    }

    protected void onPause() {
        super.onPause();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onPause()");
        /* 记录播放位置 */
        if (videoHandler != null) {
            // Saves the position record, so the resume prompt can offer it the next time this
            // video opens.
            videoHandler.saveRecording();
        }
        isCanNext = false;
    }

    protected void onResume() {
        super.onResume();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only if playing. onScreenOff and the call handlers apply the same canPause test.
        if (videoHandler != null && videoHandler.canPause()) {
            videoHandler.pause();
        }
    }

    @Override
    protected void onDestroy() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onDestroy()");
        //关闭屏幕亮的 监听
        mScreenListener.unregisterListener();// 注销屏幕监听
        // Clears the shared static list, so a later instance must load its own through
        // receiverIntentDate.
        if (fileNodes != null) {
            fileNodes.clear();
            fileNodes = null;
        }
        if (mSizeToast != null) {
            mSizeToast.onHide();// 隐藏滑动提示
        }
        // Only engines created under the switch get released here, and initVideoHandler creates
        // one only under that switch.
        if (videoHandler != null&&FunctionSwitch.SUPPORT_VLC_PLAY) {
            videoHandler.destory();//释放
        }
        // 清除系统回收不掉的对象
        clearProperMemory();
        // Pairs with registReceiver in onCreate. The same receiver object must be passed.
        unregisterReceiver(this.deviceStatusReceiver);// 注销监听状态广播
        // LISTEN_NONE detaches the listener that the first phone-state broadcast registered.
        if (mPhoneCallStateListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneCallStateListener, PhoneStateListener.LISTEN_NONE);
            mPhoneCallStateListener = null;
        }
        // The resume dialog is dismissed if still showing, so it does not outlive the window.
        if (mReplayDialog != null) {
            if (mReplayDialog.isShowing()) {
                mReplayDialog.dismiss();
            }
            mReplayDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 加载播放界面布局
     */
    private void initControlUI() {
        // Binds every view, wires clicks to onClick and the seek listener, and creates
        // mVideoPlayerHandler. It must run after setContentView, and before initVideoHandler reads
        // the surfaces.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initControlUI()");
        // 亮度 音量 控制
        mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
        mOperationTitle = (TextView) findViewById(R.id.tv_opt_type_title);
        mOperationBg = (ImageView) findViewById(R.id.operation_bg);
        mOperationPB = (ProgressBar) findViewById(R.id.pb_brigOrVolume_percent);
        mOperationTitle.setText(Strings.getString(R.string.VideoView_Label_Volume, this));//音量

        mPlayControlContainer = findViewById(R.id.play_control_container);
        mPlayerOverlayToptoolbar = findViewById(R.id.player_overlay_toptoolbar);
        mPlayerCenterSAToolbar = findViewById(R.id.subtitle_audio_center_control_ll);

        mTopToolBarBack = (ColorImageView) findViewById(R.id.player_overlay_back);
        mTopToolBarBack.setOnClickListener(this);
        mTopToolBarVideoName = (TextView) findViewById(R.id.player_overlay_videoname);
        // Selection is what lets a TextView run its marquee, so a long video name scrolls.
        mTopToolBarVideoName.setSelected(true);//设置跑马灯开关,true为开启
        mCenterSubtitleSelectedBtn = (TextView) findViewById(R.id.tv_videoview_changesubtitle_btn);
        mCenterSubtitleSelectedBtn.setOnClickListener(this);
        mCenterSubtitleSelectedBtn.setText(Strings.getString(R.string.VideoView_Label_Subtitle, this));

        mCenterAudioSelectedBtn = (TextView) findViewById(R.id.tv_videoview_changeaudio_btn);
        mCenterAudioSelectedBtn.setOnClickListener(this);
        mCenterAudioSelectedBtn.setText(Strings.getString(R.string.VideoView_Label_Audio, this));

        mCenterSubtitleEncodeSelectedBtn = (TextView) findViewById(R.id.tv_videoview_changesubtitle_encoded_btn);
        mCenterSubtitleEncodeSelectedBtn.setOnClickListener(this);
        mCenterSubtitleEncodeSelectedBtn.setText(Strings.getString(R.string.VideoPlayer_Subtitleencode_Choose_Text, this));

        player_loading_overall = (RelativeLayout) findViewById(R.id.player_loading_overall);
        player_loading_tv = (TextView) findViewById(R.id.player_loading_tv);
        player_loading_tv.setText(Strings.getString(R.string.Explorer_Label_Loading, this));//loading

        mPrevious = (ColorImageView) findViewById(R.id.player_overlay_previous);
        mPrevious.setOnClickListener(this);
        mPlayPause = (ColorImageView) findViewById(R.id.player_overlay_play);
        mPlayPause.setOnClickListener(this);
        mCenterPlayeBtn = (ColorImageView) findViewById(R.id.video_center_player_btn);
        mCenterPlayeBtn.setOnClickListener(this);
        dlnaPushBtnIV = (ColorImageView) findViewById(R.id.iv_videoPlay_dlna_push_btn);
        chromeCastPushBtnIV = (ColorImageView) findViewById(R.id.iv_videoPlay_chromeCast_push_btn);
        dlnaPushBtnIV.setOnClickListener(this);
        chromeCastPushBtnIV.setOnClickListener(this);
        mNext = findViewById(R.id.player_overlay_next);
        mNext.setOnClickListener(this);
        mSeekbar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
        mSeekbar.setOnSeekBarChangeListener(mSeekListener);
        mTime = (TextView) findViewById(R.id.player_overlay_time);
        mLength = (TextView) findViewById(R.id.player_overlay_length);
        mPlayerSizeBtn = (ColorImageView) findViewById(R.id.player_overlay_size);
        mPlayerSizeBtn.setOnClickListener(this);
        mVideoSurfaceFrame = (FrameLayout) findViewById(R.id.video_surface_frame);
        mSurface = (SurfaceView) findViewById(R.id.video_player_surfaceView);
        // The video surface is set to a translucent format and made visible before the engine
        // draws to it.
        mSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mSurface.setVisibility(View.VISIBLE);
        ViewStub stub = (ViewStub) findViewById(R.id.subtitles_stub);
        // The subtitle surface is inflated from its stub. It is ordered as a media overlay with a
        // transparent format so it draws above the video surface without hiding it.
        mSubtitlesSurface = (SurfaceView) stub.inflate();
        mSubtitlesSurface.setZOrderMediaOverlay(true);
        mSubtitlesSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        // Created here so initVideoHandler can give the engine a target for its state messages.
        mVideoPlayerHandler = new VideoPlayerHandler(this);
        // 滑动toast提示
        mSizeToast = new VideoToast(this);
        // These views inside the toast are kept and refilled by showSlideGestureView on every drag
        // or seek gesture.
        forwordTv = (TextView) mSizeToast.getView().findViewById(R.id.message_time);
        forwordIconIV = (ImageView) mSizeToast.getView().findViewById(R.id.iv_gesture_orientation_icon);
        forward_gestrue = (TextView) mSizeToast.getView().findViewById(R.id.forward_gestrue);

        // isLocal is already set by now, so the push buttons can be decided.
        adjustDlnaPushShowView();

        // Subtitle, encoding and size buttons are only offered when the engine switch is on. The
        // audio button is left as the layout defines it.
        if (FunctionSwitch.SUPPORT_VLC_PLAY) {
            //字幕
            mCenterSubtitleSelectedBtn.setVisibility(View.VISIBLE);
            //编码
            mCenterSubtitleEncodeSelectedBtn.setVisibility(View.VISIBLE);
            //播放器尺寸
            mPlayerSizeBtn.setVisibility(View.VISIBLE);
        } else {
            //字幕
            mCenterSubtitleSelectedBtn.setVisibility(View.GONE);
            //编码
            mCenterSubtitleEncodeSelectedBtn.setVisibility(View.GONE);
            //播放器尺寸
            mPlayerSizeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 判断push 按钮是否显示,以及显示哪一个
     */

    private void judgePushBtnShow() {
        // Each push button follows its own FunctionSwitch flag, so zero, one or both can show.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "judgePushBtnShow()");
        boolean isDlnaSwitch = FunctionSwitch.dlna_push_function_switch;
        boolean isChromeCastSwitch = FunctionSwitch.chromecast_function_switch;

        if (isDlnaSwitch == false) {//dlna功能开关
            dlnaPushBtnIV.setVisibility(View.GONE);
        } else {
            dlnaPushBtnIV.setVisibility(View.VISIBLE);
        }

        if (isChromeCastSwitch == false) {//ChromeCast功能开关
            chromeCastPushBtnIV.setVisibility(View.GONE);
        } else {
            chromeCastPushBtnIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化播放引擎
     */
    private void initVideoHandler() {
        // The URL and engine are built on a new thread, so onCreate returns before videoHandler
        // exists.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initVideoHandler()");
        new Thread() {
            public void run() {
                // Reads the static index and flag set earlier by receiverIntentDate on the main
                // thread.
                playurl = getPlayUrl(mCurrPlayIndex, isLocal);
                //视频名称显示
                final String videoName = VideoUtils.getVideoNameFromUrl(playurl);
                // Views are touched only on the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        mTopToolBarVideoName.setText(videoName);
                    }
                });
                // The engine is created at most once, and only when the switch is on. It receives
                // both surfaces, the frame and mVideoPlayerHandler for its state messages.
                if (videoHandler == null && FunctionSwitch.SUPPORT_VLC_PLAY) {
                    videoHandler = new VlcPlayHandler(mSubtitlesSurface, mVideoSurfaceFrame, mSurface, mVideoPlayerHandler, playurl, VideoPlayerActivity.this, spUtils);
                }
            }
        }.start();

    }

    /**
     * 获取播放路径
     *
     * @param index 播放的位置
     * @return 播放的url路径
     */
    private String getPlayUrl(int index, boolean isLocal) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getPlayUrl() index = " + index + " isLocal = " + isLocal);
        String devPath = fileNodes.get(index).getFileDevPath();

        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getPlayUrl() devPath = " + devPath);
        String url = "";
        if (devPath != null) {
            String devIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                    .getDeviceIP();
            int devPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getPlayUrl() devIp = " + devIp + " devPort = " + devPort);

            if (!isLocal) {
                if (isEncyptFile) {
                    //当前video为加密文件，需要去掉.enc后缀，并在“？”后加上password，供VLC播放
                    if (devPath.endsWith(".enc")) {
                        // For an encrypted file the ".enc" suffix is replaced by a password query
                        // holding the node's key. "/data/movie.mp4.enc" becomes
                        // "/data/movie.mp4?password=" followed by the key.
                        String md5Key = fileNodes.get(index).getMd5Key();
                        int index_enc = devPath.lastIndexOf(".enc");
                        String subString = devPath.substring(0, index_enc);
                        devPath = subString + "?password=" + md5Key;
                    }
                    url = "http://" + devIp + ":" + devPort + devPath;
                } else {
                    url = "http://" + devIp + ":" + devPort + devPath;
                }
            } else {
                // Local items still need a non-null device path to reach this branch, but the URL
                // uses getFilePath after UTF-8 decoding.
                url = UtilTools.getInfoUTF8toStr(fileNodes.get(index).getFilePath());
            }
        }

        //日志中不输出密码
        int passwordIndex = url.indexOf("?password=");
        // Everything from "?password=" on is dropped from the logged copy only. The returned URL
        // keeps it.
        String logUrl = passwordIndex > -1 ? url.substring(0, passwordIndex) : url;
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getPlayUrl() url = " + logUrl);
        return url;
    }

    /**
     * 设置操作按钮的可用状态
     *
     * @param enabled
     */
    private void setOperateBtnEnable(boolean enabled) {
        // Previous, next, play and size are disabled while a track switch loads. SHOW_PLAY_STATE
        // turns them back on.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "setOperateBtnEnable() enable = " + enabled);
        mNext.setEnabled(enabled);
        mPrevious.setEnabled(enabled);
        mPlayPause.setEnabled(enabled);
        mPlayerSizeBtn.setEnabled(enabled);
    }

    /**
     * 初始化声音
     */
    private void initVolume() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initVolume()");
        // The music stream's maximum is captured once, and it scales every volume gesture in
        // onVolumeSlide.
        mAudioManager = (AudioManager) VideoPlayerActivity.this.getSystemService(AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置进度条
     */
    private int setOverlayProgress() {
        // Pulls position and duration from the engine, both in ms, and syncs the bar. It returns
        // the position, or 0 when there is no engine yet.
        if (videoHandler == null)
            return 0;
        int time = (int) videoHandler.getCurrentPosition();
        int length = (int) videoHandler.getDuration();

        // Update all view elements
        mSeekbar.setMax(length);
        // Negative values from the engine still reach the bar, but the labels below skip them and
        // keep their last text.
        mSeekbar.setProgress(time);
        if (time >= 0)
            mTime.setText(VideoUtils.timeToStr(time));
        if (length >= 0)
            mLength.setText(VideoUtils.timeToStr(length));
        return time;
    }

    /**
     * Same update, but with a caller-supplied position instead of the engine's. The seek bar uses
     * it right after seekTo.
     */
    private int setOverlayProgress(int time) {
        if (videoHandler == null)
            return 0;
        int length = (int) videoHandler.getDuration();
        // Update all view elements
        mSeekbar.setMax(length);
        mSeekbar.setProgress(time);
        if (time >= 0)
            mTime.setText(VideoUtils.timeToStr(time));
        if (length >= 0)
            mLength.setText(VideoUtils.timeToStr(length));
        return time;
    }

    private void completebeforeInitTime() {
        // Resets bar and labels before a new video loads, and brings the controls in if they are
        // hidden.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "completebeforeInitTime()");
        mTime.setText("00:00:00");
        mLength.setText("00:00:00");
        mSeekbar.setProgress(0);
        if (mPlayerOverlayToptoolbar == null)
            return;
        if (mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE) {
            enterInOverlay();
        }
    }

    private SurfaceView mSurface;
    private int mVideoHeight;
    private int mVideoWidth;

    /**
     * 设置播放器尺寸
     */
    public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        // Only stores the sizes. No layout is changed here.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "setSurfaceSize()");
        // A zero width or height leaves the previously stored values untouched.
        if (width * height == 0)
            return;

        // store video size
        mVideoHeight = height;
        mVideoWidth = width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;
    }

    @Override
    public void onClick(View v) {
        // Every engine action checks videoHandler first, since the worker in initVideoHandler may
        // not have created it, or never will when the switch is off.
        switch (v.getId()) {
            case R.id.player_overlay_play://播放或暂停
                // canPause is read as "playing", so one button toggles. Either way the 4 s hide
                // countdown restarts.
                if (videoHandler == null) {
                } else if (videoHandler.canPause()) {
                    videoHandler.pause();
                    startTimer();
                } else {
                    videoHandler.play();
                    mCenterPlayeBtn.setVisibility(View.GONE);
                    startTimer();
                }
                break;
            case R.id.player_overlay_back:
                // Cleared before finish so a completion message during teardown does not start the
                // next item.
                isCanNext = false;
                finish();
                break;
            case R.id.player_overlay_previous:
                if (videoHandler == null) {
                } else {
                    // After asking the engine for the previous item, the buttons lock until
                    // SHOW_PLAY_STATE. ButtonComplete stops the old video's completion from also
                    // advancing.
                    videoHandler.previous();
                    setOperateBtnEnable(false);
                    mCenterPlayeBtn.setVisibility(View.GONE);
                    iVideoPlayComplete = IsVideoPlayComplete.ButtonComplete;
                    startTimer();
                }
                break;
            case R.id.player_overlay_next:
                if (videoHandler == null) {
                } else {
                    videoHandler.next();
                    setOperateBtnEnable(false);
                    mCenterPlayeBtn.setVisibility(View.GONE);
                    iVideoPlayComplete = IsVideoPlayComplete.ButtonComplete;
                    startTimer();
                }
                break;
            case R.id.player_overlay_size:
                // Toggles by the current orientation. Landscape shows the shrink icon and portrait
                // shows the fullscreen icon.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mPlayerSizeBtn.setImageResource(R.drawable.bg_videoview_shrink);
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mPlayerSizeBtn.setImageResource(R.drawable.bg_videoview_fullscreen);
                }
                break;
            case R.id.tv_videoview_changesubtitle_btn:
                if (videoHandler == null)
                    break;
                // Local videos list only the engine's embedded tracks. Remote videos may also pull
                // .srt files from the device folder.
                if (isLocal) {
                    //本地播放的时候才获取字幕信息
                    SparseArray<SubtitleOrAudioBean> subtitle_data = getSubtitleData();
                    subtitleListDialog = new SubtitleOrAudioListDialog(this, mVideoPlayerHandler, 1, subtitle_data);
                    subtitleListDialog.show();
                } else {
                    int count = videoHandler.getSubtitleCount();
                    int subtitleIndex = videoHandler.getCurSubtitleIndex();
                    // The remote path uses engine tracks when there are any. Otherwise it adds the
                    // cached device paths, or, if no listing exists yet, requests one. The dialog
                    // then opens only after a later click.
                    if (count > 0) {
                        getSubtitle2Video(count, subtitleIndex);
                    } else {
                        if (subtitlePaths != null) {
                            //直接添加设备字幕
                            getDeviceSubtitleData(true);
                        } else {
                            //获取设备文件信息，并传递给handler添加设备字幕
                            getSubtitleFile();
                        }
                    }
                }
                break;
            case R.id.tv_videoview_changeaudio_btn:
                if (videoHandler == null)
                    break;
                // The dialog type 2 is what CLICK_OK later reads as an audio choice.
                SparseArray<SubtitleOrAudioBean> auio_data = getAudioData();
                AudioListDialog = new SubtitleOrAudioListDialog(this, mVideoPlayerHandler, 2, auio_data);
                AudioListDialog.show();
                break;
            case R.id.video_center_player_btn:
                if (videoHandler != null && !videoHandler.canPause()) {
                    videoHandler.play();
                    mCenterPlayeBtn.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_videoview_changesubtitle_encoded_btn:
                // The encoding list does not need the engine, so it opens even when videoHandler
                // is null. Type 3 leads to the re-open dialog in CLICK_OK.
                SparseArray<SubtitleOrAudioBean> subtitleEncoded_data = getSubtitleEncodedData();
                subtitleEncodedListDialog = new SubtitleOrAudioListDialog(this, mVideoPlayerHandler, 3, subtitleEncoded_data);
                subtitleEncodedListDialog.show();
                break;
            case R.id.iv_videoPlay_dlna_push_btn:
                openDlnaPushActivity();
                break;
            case R.id.iv_videoPlay_chromeCast_push_btn:
                openChromeCastActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 获取字幕编码列表信息
     *
     * @return
     */
    private SparseArray<SubtitleOrAudioBean> getSubtitleEncodedData() {
        // The stored choice defaults to -1, which matches no row, so nothing is pre-selected until
        // the user picks an encoding.
        int videoPlaySubtitleEncoded = spUtils.getInt(Constant.SUBTITLE_ENCOEDED_KEY, -1);
        SparseArray<SubtitleOrAudioBean> subtitleBeanList = new SparseArray<>();
        for (int i = 0; i < Constant.videoPlaySubtitleEncodedsTitle.length; i++) {
            SubtitleOrAudioBean subtitleOrAudioBean = new SubtitleOrAudioBean();
            subtitleOrAudioBean.setShowContent(Constant.videoPlaySubtitleEncodedsTitle[i]);
            subtitleOrAudioBean.setIndex(i);
            // A row is marked when its array position equals the stored value, so the stored value
            // is a position in videoPlaySubtitleEncodedsTitle.
            if (videoPlaySubtitleEncoded == i)
                subtitleOrAudioBean.setSelected(true);
            else
                subtitleOrAudioBean.setSelected(false);
            subtitleOrAudioBean.setId(i);

            subtitleBeanList.append(i, subtitleOrAudioBean);
        }
        return subtitleBeanList;
    }

    /**
     * 获取字幕文件
     */
    private void getSubtitleFile() {
        int index = playurl.lastIndexOf("/");
        String mediapath = subStringHttp(playurl.substring(0, index));
        // Asynchronous. The listing arrives in recallHandleSuccess, because this activity is
        // passed as the callback.
        wifiDJniDaoImpl.sendGetChildFileList(mediapath, this);
    }

    /**
     * 获取字幕列表 用于展示在 Dialog 中
     *
     * @return
     */
    private SparseArray<SubtitleOrAudioBean> getSubtitleData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getSubtitleData()");
        SparseArray<SubtitleOrAudioBean> subtitleBeanList = new SparseArray<>();
        SubtitleOrAudioBean subtitleOrAudioBean;
        // Keys are list positions 0..count-1. The selected row is the one whose bean id equals the
        // engine's current subtitle index, not its position.
        int count = videoHandler.getSubtitleCount();
        int subtitleIndex = videoHandler.getCurSubtitleIndex();

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                subtitleOrAudioBean = videoHandler.getSubtitleInfo(i);
                subtitleOrAudioBean.setIndex(i);
                if (subtitleOrAudioBean.getId() == subtitleIndex)
                    subtitleOrAudioBean.setSelected(true);
                else
                    subtitleOrAudioBean.setSelected(false);

                subtitleBeanList.append(i, subtitleOrAudioBean);
            }
        } else {
            // With no tracks, a single pre-selected placeholder row is returned, so the dialog
            // never opens empty.
            subtitleOrAudioBean = new SubtitleOrAudioBean();
            subtitleOrAudioBean.setShowContent("No More Subtitle");
            subtitleOrAudioBean.setIndex(0);
            subtitleOrAudioBean.setSelected(true);
            subtitleBeanList.append(0, subtitleOrAudioBean);
        }

        return subtitleBeanList;
    }

    /**
     * 获取音轨列表 用于展示在 Dialog 中
     *
     * @return
     */
    private SparseArray<SubtitleOrAudioBean> getAudioData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getAudioData()");
        SparseArray<SubtitleOrAudioBean> subtitleBeanList = new SparseArray<>();
        SubtitleOrAudioBean subtitleOrAudioBean;
        // Same construction as getSubtitleData, using the engine's audio tracks and current audio
        // index.
        int count = videoHandler.getAudioCount();
        int audioIndex = videoHandler.getCurAudioIndex();

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                subtitleOrAudioBean = videoHandler.getAudioInfo(i);
                subtitleOrAudioBean.setIndex(i);
                if (subtitleOrAudioBean.getId() == audioIndex)
                    subtitleOrAudioBean.setSelected(true);
                else
                    subtitleOrAudioBean.setSelected(false);

                subtitleBeanList.append(i, subtitleOrAudioBean);
            }
        } else {
            subtitleOrAudioBean = new SubtitleOrAudioBean();
            subtitleOrAudioBean.setShowContent("No More Audio");
            subtitleOrAudioBean.setIndex(0);
            subtitleOrAudioBean.setSelected(true);
            subtitleBeanList.append(0, subtitleOrAudioBean);
        }

        return subtitleBeanList;
    }

    /**
     * 屏幕关闭时暂停播放
     */
     @Override
     public void onScreenOff() {
         // Pauses only when playing and restarts the hide countdown. onScreenOn and onUserPresent
         // do not resume.
         LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onScreenOff()");
         if (videoHandler != null && videoHandler.canPause()) {
             videoHandler.pause();
             startTimer();
         }
     }

     @Override
     public void onScreenOn() {

     }

     @Override
     public void onUserPresent() {

     }

    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // Only the folder-listing reply is used. Its .srt entries that match the video name become
        // subtitlePaths.
        int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleSuccess() successTypeID = " + successTypeID);
        if (successTypeID == CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST) {
            ReceiveWebdavProfindFileList receiveWebdavProfindFileList = (ReceiveWebdavProfindFileList) taskReceive.getReceiveData();
            List<ReceiveWebdavProfindFileInfo> listAppInfo = receiveWebdavProfindFileList.getListAppInfo();
            // The base name is the text between the last "/" and the last ".". For ".../Movie.mkv"
            // it is "Movie".
            int lastIndex = playurl.lastIndexOf("/");
            String playVideoNmae = playurl.substring(lastIndex + 1, playurl.length());
            int lastIndexPoint = playVideoNmae.lastIndexOf(".");
            String playVideoNameWithoutPoint = playVideoNmae.substring(0, lastIndexPoint);
            subtitlePaths = new SparseArray<>();
            int index = 0;
            for (int i = 0; i < listAppInfo.size(); i++) {
                String name = listAppInfo.get(i).getFileName();
                // Only names ending in .srt are taken, and only if they contain the base name.
                // With base "Movie", "Movie.en.srt" is kept while "Other.srt" and "Movie.ass" are
                // skipped.
                if (name.endsWith(SRT)) {
                    //只添加与视频名字相关的字幕
                    if (!name.contains(playVideoNameWithoutPoint))
                        continue;
                    String filePath = listAppInfo.get(i).getFilePath();
                    subtitlePaths.append(index, filePath);
                    index++;
                }
            }
            // The found files are added to the engine without opening a dialog. The next subtitle
            // click sees the new tracks through getSubtitleCount.
            if (subtitlePaths.size() > 0)
                //获取字幕并添加
                getDeviceSubtitleData(false);
        }
    }

    /**
     * 获取设备字幕信息 用于展示在 Dialog 中
     */
    private void getDeviceSubtitleData(boolean isNeedOpenDialog) {
        // Adds every cached device path to the engine. When there are none, a placeholder row is
        // prepared, and that row only becomes visible when isNeedOpenDialog is true.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getDeviceSubtitleData()");
        SparseArray<SubtitleOrAudioBean> subtitleBeanList = new SparseArray<>();
        SubtitleOrAudioBean subtitleOrAudioBean;
        if (subtitlePaths != null && subtitlePaths.size() > 0) {
            for (int i = 0; i < subtitlePaths.size(); i++) {
                // Each call adds one track, so calling this again for the same video adds the same
                // paths again.
                videoHandler.addSubtitle(subtitlePaths.get(i));
            }
        } else {
            subtitleOrAudioBean = new SubtitleOrAudioBean();
            subtitleOrAudioBean.setShowContent("No More Subtitle");
            subtitleOrAudioBean.setIndex(0);
            subtitleOrAudioBean.setSelected(true);
            subtitleBeanList.append(0, subtitleOrAudioBean);
        }
        // The listing callback passes false and the click path passes true. Only the click path
        // goes on to show a list.
        if (!isNeedOpenDialog)
            return;
        int count = videoHandler.getSubtitleCount();
        int subtitleIndex = videoHandler.getCurSubtitleIndex();
        // If adding produced tracks, the real list is shown. Otherwise the placeholder goes
        // through the same SUBTITLE_FILE_LIST message.
        if (count > 0) {
            getSubtitle2Video(count, subtitleIndex);
        } else {
            // The list is posted rather than shown directly, so SUBTITLE_FILE_LIST is the one
            // place that builds the subtitle dialog.
            Message m = new Message();
            m.what = VideoPlayerHandler.SUBTITLE_FILE_LIST;
            m.obj = subtitleBeanList;
            mVideoPlayerHandler.sendMessage(m);
        }

    }

    /**
     * 将字幕数据加入到播放引擎中
     */
    private void getSubtitle2Video(int count, int subtitleIndex) {
        // Builds the selectable list from the engine's tracks, marking the one whose id equals
        // subtitleIndex, and posts it for display. It adds no data to the engine.
        SparseArray<SubtitleOrAudioBean> subtitleBeanList = new SparseArray<>();
        SubtitleOrAudioBean subtitleOrAudioBean;
        for (int i = 0; i < count; i++) {
            subtitleOrAudioBean = videoHandler.getSubtitleInfo(i);
            subtitleOrAudioBean.setIndex(i);
            if (subtitleIndex == subtitleOrAudioBean.getId()) {
                subtitleOrAudioBean.setSelected(true);
            } else {
                subtitleOrAudioBean.setSelected(false);
            }
            subtitleBeanList.append(i, subtitleOrAudioBean);
        }
        Message m = new Message();
        m.what = VideoPlayerHandler.SUBTITLE_FILE_LIST;
        m.obj = subtitleBeanList;
        mVideoPlayerHandler.sendMessage(m);
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        // Failures are only logged. The subtitle click then finds no cached paths and requests the
        // listing again.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleError() errorTypeID = " + taskSend.getTaskSendInfo().getTaskTypeID()
                + " errorCode = " + taskReceive.getErrorinfo().getErrCode());
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

    }

    /**
     * 播放异常提示
     */
    private void errToastShow() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "errToastShow()");
        // One Toast is kept and its text replaced, so repeated errors reuse the same toast.
        if (mErrToast == null) {
            mErrToast = Toast.makeText(getApplicationContext(), Strings.getString(R.string.VideoPlayer_MSG_Play_Err, this), Toast.LENGTH_SHORT);
        } else {
            mErrToast.setText(Strings.getString(R.string.VideoPlayer_MSG_Play_Err, this));
        }
        mErrToast.show();
        // The play button goes to its paused image and the controls slide in, so the user can
        // retry or skip.
        mPlayPause.setImageResource(R.drawable.draw_player_pause_bt);
        enterInOverlay();
    }

    /**
     * 续播对话框提示
     */
    private void replayVideoDialog() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "replayVideoDialog()");
        // The dialog is built once and cannot be cancelled by back. Later requests re-show it only
        // when it is hidden and the activity is not finishing.
        if (mReplayDialog == null) {
            mReplayDialog = new ReplayVideoDialog(this, mReplayDialogHandler);
            mReplayDialog.setCancelable(false);
            if (!isFinishing()) {
                mReplayDialog.dialogShow();
            }
        } else {
            if (!isFinishing() && !mReplayDialog.isShowing()) {
                mReplayDialog.dialogShow();
            }
        }
    }

    /**
     * Read by VIDEO_PLAY_COMPLET to tell a natural end from a Previous or Next press.
     */
    private enum IsVideoPlayComplete {
        NormalComplete,//正常播放完成
        ButtonComplete,//人为点击按钮导致的播放完成
    }

    /**
     * 上一个下一个播放
     */
    private enum PlayOrder {
        /**
         * Chooses how playNextVideo moves mCurrPlayIndex.
         */
        NextVideo,//下个视频
        PreVideo,//上个视频
        RandomVideo,//随机视频
    }

    /**
     * Runs on the main thread from handler messages. It moves the index, rebuilds the URL and
     * title, opens the new URL in the same engine, and reports the item to UMengEventUtil.
     */
    private void playNextVideo(PlayOrder playOrder, int i) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playNextVideo()");
        if (fileNodes == null) {
            return;
        }
        // The loading view appears and the old labels and cached subtitle paths are cleared before
        // the index changes.
        player_loading_overall.setVisibility(View.VISIBLE);
        completebeforeInitTime();
        subtitlePaths = null;
        if (playOrder == PlayOrder.NextVideo) {
            // Both ends wrap. With 3 items, Next from index 2 goes to 0 and Previous from 0 goes
            // to 2.
            mCurrPlayIndex++;
            if (mCurrPlayIndex > (fileNodes.size() - 1)) {//超过最后一个 从头播放
                mCurrPlayIndex = 0;
            }
        } else if (playOrder == PlayOrder.PreVideo) {
            mCurrPlayIndex--;
            if (mCurrPlayIndex < 0) {//小于0
                mCurrPlayIndex = fileNodes.size() - 1;//播放最后一个
            }
        } else if (playOrder == PlayOrder.RandomVideo) {
            // RandomVideo uses i as the new index as given.
            mCurrPlayIndex = i;
        }
        // Built synchronously here, unlike the first URL, which initVideoHandler builds on a
        // worker thread.
        playurl = getPlayUrl(mCurrPlayIndex, isLocal);
        //视频名称显示
        mTopToolBarVideoName.setText(VideoUtils.getVideoNameFromUrl(playurl));
        // Stops before touching the engine if the activity is closing.
        if (isFinishing()) return;
        // The open is followed by play only under the engine switch, which is the same switch that
        // created videoHandler.
        videoHandler.openVideo(playurl);
        if (FunctionSwitch.SUPPORT_VLC_PLAY) {
            videoHandler.play();
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "toAct-----------------视频播放--" + UtilTools.getUTF8CodeInfoFromURL(fileNodes.get(mCurrPlayIndex).getFileName()));
        Map<String, String> map = new HashMap<>();
        // Name and local-or-device type of the new item go into the map passed to
        // UMengEventUtil.onMovieModulEvent.
        map.put("视频名称", UtilTools.getUTF8CodeInfoFromURL(fileNodes.get(mCurrPlayIndex).getFileName()));
        map.put("视频类型", fileNodes.get(mCurrPlayIndex).isFileIsLocal() ? "本地" : "设备");
        UMengEventUtil.onMovieModulEvent(this, map);
    }

    /**
     * 调整DLNA 与 ChromeCast 推送按钮
     */
    private void adjustDlnaPushShowView() {
        // Both push buttons are hidden for local playback and when the device vendor string,
        // upper-cased, equals the excluded vendor. Otherwise the feature switches decide.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "adjustDlnaPushShowView()");
        //本地播放以及RATOC设备不显示推屏功能按钮
        if (isLocal || DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("RATOC")) {
            dlnaPushBtnIV.setVisibility(View.GONE);
            chromeCastPushBtnIV.setVisibility(View.GONE);
        } else {
            //控制dlnaPush按钮 以及 chromecast显示
            judgePushBtnShow();
        }
    }

    /**
     * 开启dlna 连接 activity
     */
    private void openDlnaPushActivity() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "openDlnaPushActivity()");
        // The push screen gets the current index and the FileNode itself as a Serializable extra.
        if (fileNodes != null) {
            FileNode fileNode = fileNodes.get(mCurrPlayIndex);
            Intent intent = new Intent(this, DlnaPushControlActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("currIndex", mCurrPlayIndex);
            bundle.putSerializable("file", fileNode);
            intent.putExtras(bundle);
            this.startActivity(intent);
        }
    }

    /**
     * 打开ChromeCast连接界面
     */
    protected void openChromeCastActivity() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "openChromeCastActivity()");
        // The cast path is the node's getFilePath, not the HTTP URL being played.
        String chromecastPath = getFileDevPushPath();
        String mime = ChromeCastPushLogicLayer.getMediaType(chromecastPath);
        // An empty MIME type means the type was not recognised, so only a toast is shown. A null
        // MediaInfo returns silently.
        if ("".equals(mime)) {//无法识别的媒体类型
            Toast.makeText(this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this), Toast.LENGTH_SHORT).show();
        } else {
            MediaInfo mediaInfo = ChromeCastPushLogicLayer.buildMediaInfoFromPath(chromecastPath);
            if (mediaInfo == null) {
                return;
            }
            Intent intent = new Intent(this, GoogleTvStickPushControlActivity.class);
            // The cast screen starts the media from position 0 and is told to start at once.
            intent.putExtra("media", Utils.fromMediaInfo(mediaInfo));
            intent.putExtra("startPoint", 0);
            intent.putExtra("shouldStart", true);
            startActivity(intent);
        }
    }

    /**
     * 获取文件推送路径
     */
    public String getFileDevPushPath() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getFileDevPushPath()");
        // Indexes the static list directly, so it needs fileNodes non-null and mCurrPlayIndex in
        // range.
        return fileNodes.get(mCurrPlayIndex).getFilePath();
    }

    /**
     * 上下控制栏
     */
    private void fadeOutOverlay() {
        // The top toolbar's visibility stands for all three bars. If it is already INVISIBLE,
        // nothing slides. The top bar then moves up by its height, the bottom down by its height,
        // and the centre bar right by its width.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "fadeOutOverlay()");
        if (mPlayerOverlayToptoolbar == null)
            return;
        if (mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE)
            return;
        fadeOutAnimation(mPlayerOverlayToptoolbar, -mPlayerOverlayToptoolbar.getMeasuredHeight(), 1);
        fadeOutAnimation(mPlayControlContainer, (float) mPlayControlContainer.getMeasuredHeight(), 0);
        SAfadeOutAnimation(mPlayerCenterSAToolbar, (float) mPlayerCenterSAToolbar.getMeasuredWidth());
    }

    private void enterInOverlay() {
        // Reverse of fadeOutOverlay. It returns early when the top toolbar is already VISIBLE, so
        // repeated calls do not restart the slide.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "enterInOverlay()");
        if (mPlayerOverlayToptoolbar == null)
            return;
        if (mPlayerOverlayToptoolbar.getVisibility() == View.VISIBLE) {
            return;
        }
        fadeInAnimation(mPlayerOverlayToptoolbar, -mPlayerOverlayToptoolbar.getMeasuredHeight(), 1);
        fadeInAnimation(mPlayControlContainer, (float) mPlayControlContainer.getMeasuredHeight(), 0);
        SAfadeInAnimation(mPlayerCenterSAToolbar, (float) mPlayerCenterSAToolbar.getMeasuredWidth());
    }

    /**
     * 退出工具栏显示 fadeOutAnimation
     *
     * @param view
     * @param offset
     * @param v      0 底部控制栏 1 顶部工具栏
     */
    private void fadeOutAnimation(final View view, float offset, int v) {
        // Slides the view from its place by offset on the Y axis. The v flag picks which listener
        // flips that bar's visibility when the slide ends.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "fadeOutAnimation()");
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TranslateAnimation tas = new TranslateAnimation(0, 0, 0, offset);
        tas.setDuration(FADEOUT_FADEIN_TIME);
        // A v other than 0 or 1 attaches no listener, and the view's visibility then stays as it
        // was.
        if (v == 0) {
            tas.setAnimationListener(mControlAnimationListener);
        } else if (v == 1) {
            tas.setAnimationListener(mTopToolBarAnimationListener);
        }
        view.startAnimation(tas);
    }

    /**
     * 进入工具栏显示 fadeinAnimation
     *
     * @param view
     * @param offset
     */
    private void fadeInAnimation(final View view, float offset, int v) {
        // Slides from offset back to the view's place on the Y axis, with the same listener choice
        // as fadeOutAnimation.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "fadeInAnimation()");
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TranslateAnimation tas = new TranslateAnimation(0, 0, offset, 0);

        tas.setDuration(FADEOUT_FADEIN_TIME);
        if (v == 0) {
            tas.setAnimationListener(mControlAnimationListener);
        } else if (v == 1) {
            tas.setAnimationListener(mTopToolBarAnimationListener);
        }
        view.startAnimation(tas);
    }

    /**
     * 进入选择控制栏
     *
     * @param view
     * @param offset
     */
    private void SAfadeInAnimation(final View view, float offset) {
        // Horizontal slide for the centre toolbar, from offset to its place. Its listener does
        // nothing at the end.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "SAfadeInAnimation()");
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TranslateAnimation tas = new TranslateAnimation(offset, 0, 0, 0);
        tas.setDuration(FADEOUT_FADEIN_TIME);
        tas.setAnimationListener(selectedAnimationListener);
        view.startAnimation(tas);
    }

    /**
     * Horizontal slide of the centre toolbar from its place out by offset.
     */
    private void SAfadeOutAnimation(View view, float offset) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "SAfadeOutAnimation()");
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        TranslateAnimation tas = new TranslateAnimation(0, offset, 0, 0);
        tas.setDuration(FADEOUT_FADEIN_TIME);
        tas.setAnimationListener(selectedAnimationListener);
        view.startAnimation(tas);
    }

    /**
     * 设置toast 滑动 显示
     *
     * @param message
     * @param textViewTxt  快进/快退/或者准备播放
     * @param mSlideFlags  提示图标类型
     */
    private void showSlideGestureView(String message, String textViewTxt, int mSlideFlags) {
        // Fills the shared toast. message is the time text, textViewTxt the forward or rewind
        // label, and the flag picks the icon.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "showSlideGestureView()");
        if (mSizeToast != null) {
            forward_gestrue.setText(textViewTxt);
            forwordTv.setText(message);
            // Flags other than the two icon constants leave the icon as it was. onVideoSpeed
            // passes -1 when the step has no X movement.
            switch (mSlideFlags) {
                case GESTURE_ICON_FORWARD:
                    forwordIconIV.setImageResource(R.drawable.ic_videoview_forword);
                    break;
                case GESTURE_ICON_REWIND:
                    forwordIconIV.setImageResource(R.drawable.ic_videoview_revind);
                    break;
            }
            mSizeToast.onShow();
        }
    }

    /**
     * 隐藏toast
     */
    private void hideSlideGestureView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "hideSlideGestureView()");
        if (mSizeToast != null) {
            mSizeToast.onHide();
        }
    }

    /**
     * 开启进度条消失时间监听
     */
    private void startTimer() {
        // Only one countdown exists at a time. Any earlier timer is cancelled, so each call
        // restarts the full 4000 ms.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "startTimer()");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only posts to hideOverlayHandler,
                // which does the view work on the main thread.
                hideOverlayHandler.sendEmptyMessage(0);
                mTimer.cancel();
                mTimer = null;
            }
        }, VIDEO_CONTROLBAR_HIDE_TIME);
    }


    private void showControlView() {
        // A tap shows the controls if hidden and hides them if shown, using the top toolbar's
        // visibility as the state.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "showControlView()");
        if (mPlayerOverlayToptoolbar == null)
            return;
        if (mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE) {
            enterInOverlay();
        } else {
            fadeOutOverlay();
        }
    }

    /**
     * 滑动类型：音量，亮度，进度
     */
    private static final int VOLUME_VIEW = 1;
    /**
     * Values of mSlideFlag, where 0 means no mode picked yet.
     */
    private static final int BRIGHTNESS_VIEW = 2;
    private static final int FORWARD_VIEW = 3;

    /**
     * 滑动提示图标：快进，快退
     */
    private static final int GESTURE_ICON_FORWARD = 1;
    /**
     * Icon choices for showSlideGestureView.
     */
    private static final int GESTURE_ICON_REWIND = 2;

    /**
     * 滑动设置音量
     *
     * @param percent
     */
    private void onVolumeSlide(float percent) {
        // percent is the vertical travel since the gesture began, as a fraction of screen height,
        // with up positive. It is added to the level captured on the first call, so the result is
        // absolute for the gesture, not cumulative.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onVolumeSlide() percent = " + percent);
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
            // 显示
            mOperationBg.setImageResource(R.drawable.bg_videoview_volumnbtn);
            mOperationTitle.setText(Strings.getString(R.string.VideoView_Label_Volume, this));//设置音量
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        // The fraction is scaled to steps and truncated toward zero. With max 15, start 7 and
        // percent 0.2 the result is 3+7=10. With percent -0.6 it is -9+7=-2, clamped to 0. With
        // percent 0.05, 0.75 truncates to 0 and the level does not change.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;
        // 变更声音
        mOperationPB.setMax(mMaxVolume);
        mOperationPB.setProgress(index);
        // Flag 0 sets the level with no system volume UI, since the panel here shows the level.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    /**
     * 滑动设置亮度
     *
     * @param percent
     */
    private void onBrightnessSlide(float percent) {
        // Like onVolumeSlide, percent is measured from the gesture start and added to the
        // brightness captured on the first call.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onBrightnessSlide() percent = " + percent);
        if (mBrightness < 0) {
            // A non-positive window value, such as the platform's "no override" value, starts the
            // gesture from 0.50.
            mBrightness = getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
            // 显示
            mOperationBg.setImageResource(R.drawable.bg_videoview_brightness);
            mOperationTitle.setText(Strings.getString(R.string.VideoView_Label_Brightness, this));
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        WindowManager.LayoutParams lpa = getWindow().getAttributes();

        // Clamped to 0.01..1.0. From 0.50 with percent 0.7 the sum 1.2 becomes 1.0, and with
        // percent -0.6 the sum -0.1 becomes 0.01.
        lpa.screenBrightness = mBrightness + percent;

        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        ViewGroup.LayoutParams params = findViewById(R.id.pb_brigOrVolume_percent).getLayoutParams();
        // The panel's progress is the bar's layout width scaled by the new brightness, against a
        // max of 225.
        int width = (int) (params.width * lpa.screenBrightness);
        mOperationPB.setMax(225);
        mOperationPB.setProgress(width);

        // Writing the attributes back is what applies the brightness, to this window only.
        getWindow().setAttributes(lpa);
    }

    /**
     * 调节进度
     *
     * @param x
     */
    private void onVideoSpeed(float x) {
        // Computes a pending seek target and shows it, without seeking. endGesture performs the
        // seek when the finger lifts.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onVideoSpeed() distanceX = " + x);
        if (videoHandler == null)
            return;
        //最长的时长
        final long duration = videoHandler.getDuration();// ms
        //最长播放时长 传递的时候格式化
        String time = length2time(duration);
        //当前开始播放时长
        final long current = videoHandler.getCurrentPosition();
        String mDisplayDuration;
        int slideIcon;
        long delta = 0;
        // x is the scroll distance the detector reports, which is positive when the finger moves
        // left. Left steps count down toward rewind and right steps count up.
        if (x > 0) {
            mSlideSpeed--;
            delta = FORWARD_BACKWARD_TIME * mSlideSpeed;
            slideIcon = GESTURE_ICON_REWIND;
            mDisplayDuration = Strings.getString(R.string.VideoPlayer_MSG_Fast_Rewind, this);//快退
        } else if (x < 0) {
            mSlideSpeed++;
            delta = FORWARD_BACKWARD_TIME * mSlideSpeed;
            slideIcon = GESTURE_ICON_FORWARD;
            mDisplayDuration = Strings.getString(R.string.VideoPlayer_MSG_Fast_Forward, this);//快进
        } else {
            slideIcon = -1;
            mDisplayDuration = "";
        }
        // The target is the live position plus 500 ms times the net step count, clamped to
        // 0..duration. At 60000 ms after three right steps it is 61500, and near the end it stops
        // at the duration.
        mVideo_start_length = current + delta;
        //获取正确快进快退时间
        if (mVideo_start_length >= duration) {
            mVideo_start_length = duration;
        } else if (mVideo_start_length <= 0) {
            mVideo_start_length = 0;
        }
        String curr_time = length2time(mVideo_start_length);
        // Shows "target / total". With no X movement the label is empty and the icon is unchanged.
        showSlideGestureView(curr_time + " / " + time, mDisplayDuration, slideIcon);
    }

    /**
     * Turns scrolls into volume, brightness or seek modes, and taps into showing or hiding the
     * controls. onTouchEvent feeds it every touch event.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll event of a gesture only picks the mode. Later events apply it,
            // until endGesture resets mSlideNumber.
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onScroll()");
            if (e1 == null || e2 == null)
                return super.onScroll(e1, e2, distanceX, distanceY);
            // 左右滑动调整效果
            float mOldX = e1.getX(), mOldY = e1.getY();
            // The start point comes from e1 and the current Y from e2's raw screen coordinate, so
            // the travel is measured from where the finger first touched.
            int y = (int) e2.getRawY();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();
            // The mode is fixed for the whole gesture. On a 1080-wide screen, a mostly vertical
            // drag starting right of x=648 sets volume, left of x=432 sets brightness, and a
            // mostly horizontal drag anywhere sets seek. A vertical drag in the middle band picks
            // nothing, so the rest of that gesture does nothing.
            if (mSlideNumber != 0) {
                if (mSlideFlag == VOLUME_VIEW) {
                    onVolumeSlide((mOldY - y) / windowHeight);
                } else if (mSlideFlag == BRIGHTNESS_VIEW) {
                    onBrightnessSlide((mOldY - y) / windowHeight);
                } else if (mSlideFlag == FORWARD_VIEW) {
                    onVideoSpeed(distanceX);
                }
            } else {
                //第一次滑动
                if (mOldX > windowWidth * 3.0 / 5.0 && Math.abs(distanceY) > Math.abs(distanceX)) {
                    //音量
                    hideSlideGestureView();
                    // Any leftover seek toast is hidden before volume takes over.
                    mSlideFlag = VOLUME_VIEW;
                } else if (mOldX < windowWidth * 2.0 / 5.0 && Math.abs(distanceY) > Math.abs(distanceX)) {
                    //亮度
                    hideSlideGestureView();
                    // Any leftover seek toast is hidden before brightness takes over.
                    mSlideFlag = BRIGHTNESS_VIEW;
                } else if (Math.abs(distanceX) > Math.abs(distanceY)) { // 滑动
                    // Seek mode is taken only when horizontal distance beats vertical, and this
                    // inner test repeats the outer one.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        mSlideFlag = FORWARD_VIEW;
                    }
                }
            }
            // Counted for every event, including the first one that only picks a mode.
            mSlideNumber++;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onSingleTapUp()");
            /**
             * 点击屏幕事件，用于控制播放按钮
             */
            if (hideOverlayHandler != null) {
                // Pending hide messages are dropped first, so a delayed hide from SHOW_PLAY_STATE
                // cannot undo this toggle. Then startTimer sets a fresh 4 s countdown.
                hideOverlayHandler.removeMessages(0);
                showControlView();
                startTimer();
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // Returning true consumes double taps, so a double tap does no more than the
            // single-tap toggle.
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector consumes, such as double taps, skip the lift handling below.
        if (mGestureDetector.onTouchEvent(event))
            return true;
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP) {
            // On lift the gesture ends. The seek, if any, is applied and the panels are scheduled
            // to hide.
            endGesture();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 手指离开屏幕，亮度，音量view消失，滑动time 跳转到指定时间
     */
    private void endGesture() {
        // Clears every per-gesture field, so the next scroll starts fresh, and hides the volume or
        // brightness panel after 1000 ms.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "endGesture()");
        mVolume = -1;
        mBrightness = -1f;
        mSlideNumber = 0;
        mSlideFlag = 0;
        mSlideSpeed = 0;
        // Any earlier hide message is removed, so the delay always counts from this lift.
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, BRIGHTNESS_VOLUME_OVERLAY_HIDE_TIME);
        //时间跳转
        if (mVideo_start_length != 0) {
            // A zero target doubles as "no seek pending". The target is cleared after use, so a
            // later tap does not repeat the seek.
            videoHandler.seekTo((int) mVideo_start_length);
            mVideo_start_length = 0;
        }
    }

    /**
     * 调节进度条时 时间显示转化
     *
     * @param length
     * @return
     */
    private String length2time(long length) {
        // Formats milliseconds as HH:MM:SS, truncating to whole seconds. 3725000 ms gives 3725 s,
        // which is 1 h, 62 % 60 = 2 min and 5 s, so "01:02:05". Hours are not wrapped, so 100 h
        // prints as "100".
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "length2time() length = " + length);
        long time, hour, minu, second;
        time = length / 1000;// 转化为秒
        second = time % 60;
        minu = time / 60;// 取整分钟
        hour = time / 60 / 60;// 取整小时
        minu = minu % 60;
        return String.format("%02d:%02d:%02d", hour, minu, second);
    }

    /**
     * 截取设备上的文件路径
     */

    private String subStringHttp(String path) {
        // Cuts a URL down to the device-side path. For the three listed login types it starts at
        // "/card0/", or failing that "/card1/". For all others it starts at "/data/".
        int subfix = 0;
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {
            subfix = path.indexOf("/card0/");
            if (subfix < 0) {
                subfix = path.indexOf("/card1/");
            }
        } else {
            subfix = path.indexOf("/data/");
        }
        // With no marker found, the input comes back unchanged, scheme and host included.
        if (subfix > -1) {
            path = path.substring(subfix);
        }
        return path;
    }

    private void registReceiver() {
        // Listens for the device status action and both call broadcasts. The receiver's onReceive
        // dispatches on the action.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "registReceiver()");
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("DeviceStatusChangeNotifyReflash");
        // 监听电话拨出广播
        mIntentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // 监听电话拨入广播
        mIntentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // From API 26 the three-argument overload is used, with RECEIVER_EXPORTED. Older versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) {
            this.registerReceiver(this.deviceStatusReceiver, mIntentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(this.deviceStatusReceiver, mIntentFilter);
        }
    }

    /**
     * 回收内存
     */
    private void clearProperMemory() {
        // Drops background drawables and view references for the toolbars, the engine and the
        // shared list. Called from onDestroy after the engine is released.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "clearProperMemory()");
        if (mPlayerOverlayToptoolbar != null) {
            mPlayerOverlayToptoolbar.setBackgroundDrawable(null);
            mPlayerOverlayToptoolbar = null;
        }
        if (mPlayControlContainer != null) {
            mPlayControlContainer.setBackgroundDrawable(null);
            mPlayControlContainer = null;
        }
        if (mPlayerCenterSAToolbar != null) {
            mPlayerCenterSAToolbar.setBackgroundDrawable(null);
            mPlayerCenterSAToolbar = null;
        }
        if (videoHandler != null) {
            // Only the reference is dropped here. Releasing the engine happens earlier in
            // onDestroy, under the engine switch.
            videoHandler = null;
        }
        if (fileNodes != null) {
            fileNodes.clear();
            fileNodes = null;
        }
        currentPlayeTime = 0;

    }

    /**
     * Registered lazily by the phone-state branch of the receiver. It pauses for calls and resumes
     * afterwards.
     */
    private class PhoneCallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            switch (state) {
                // Back to idle resumes only when the call paused the engine.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isPausedByCall && videoHandler != null && !videoHandler.canPause()) {
                        videoHandler.play();
                        mCenterPlayeBtn.setVisibility(View.GONE);
                        startTimer();
                    }
                    isPausedByCall = false;
                    break;
                // Both ringing and off-hook pause a playing video and mark the pause as
                // call-caused. A video already paused is left unmarked, so it stays paused after
                // the call.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    //通电话暂停播放
                    if (videoHandler != null && videoHandler.canPause()) {
                        videoHandler.pause();
                        isPausedByCall = true;
                        startTimer();
                    }
                    break;
            }
            // The state is handled first, and only then does the superclass see it.
            super.onCallStateChanged(state, phoneNumber);
        }
    }

    /**
     * 播放引擎消息处理
     */
    private class VideoPlayerHandler extends Handler {
        //弱引用持有 Activity
        private WeakReference<VideoPlayerActivity> mOwner;
        /**
         * Message codes from the engine and dialogs. CLICK_OK, SUBTITLE_FILE_LIST and
         * SAVE_SUBTITLE_FILE_ENCODED are also sent from this activity, and VIDEO_PLAY_COMPLET (4)
         * is the outer constant handled in the same switch.
         */
        public static final int BUFFERAND_VIDEO_PLAY = 8;
        public static final int VIDEO_ERROR = 5;
        public static final int SHOW_LOADINGVIEW = 11;
        public static final int VIDEO_NEXT = 6;//点击或者播放完成需要自动播放下一个
        public static final int VIDEO_PREVIOUS = 7;
        public static final int REPLAY_VIDEO = 100;
        public static final int HIDE_LOADING = 9;
        public static final int SUBTITLE_FILE_LIST = 17;
        public static final int GET_SUBTITLE_ENCODED = 18;
        public static final int SAVE_SUBTITLE_FILE_ENCODED = 19;
        public static final int CLICK_OK = 16;//点击OK
        public static final int SHOW_PLAY_STATE = 0;
        public static final int SHOW_STOP_STATE = 1;
        private static final int UPDATE_VIDEO_PROGRESS = 2;//更新进度
        private static final int UPDATE_VIDEO_POSITION = 3;//更新进度

        /**
         * Holds the activity weakly. handleMessage drops a message once the activity has been
         * collected.
         */
        public VideoPlayerHandler(VideoPlayerActivity reference) {
            mOwner = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            // The owner is fetched per message and the message is ignored if it is gone.
            VideoPlayerActivity video = mOwner.get();
            if (video == null) {
                return;
            }
            switch (msg.what) {
                // Playback has started. The pause image is set, loading is hidden, buttons locked
                // by a track switch are re-enabled, and a hide is scheduled in 4000 ms. The
                // completion mode is reset so the next natural end auto-advances.
                case SHOW_PLAY_STATE:
                    mPlayPause.setImageResource(R.drawable.draw_music_player_pause_bt);
                    player_loading_overall.setVisibility(View.GONE);
                    //恢复记录的播放位置
                    if (currentPlayeTime != 0) {
                        videoHandler.seekTo((int) currentPlayeTime);
                        currentPlayeTime = 0;
                    }
                    setOperateBtnEnable(true);
                    if (mCenterPlayeBtn.getVisibility() == View.VISIBLE) {//播放以后中间播放按钮关闭
                        mCenterPlayeBtn.setVisibility(View.GONE);
                    }
                    hideOverlayHandler.removeMessages(0);
                    hideOverlayHandler.sendEmptyMessageDelayed(0, VIDEO_CONTROLBAR_HIDE_TIME);
                    iVideoPlayComplete = IsVideoPlayComplete.NormalComplete;
                    break;
                case SHOW_STOP_STATE:
                    // Only the button image changes. The overlay and timers are left as they are.
                    mPlayPause.setImageResource(R.drawable.draw_player_pause_bt);
                    break;
                case VIDEO_ERROR://异常处理
                    errToastShow();
                    break;
                // Auto-advance happens only when nothing cleared isCanNext and the end was not
                // caused by Previous or Next.
                case VIDEO_PLAY_COMPLET:
                    //不是正常播放完毕 重置以后不执行
                    if (isCanNext && iVideoPlayComplete == IsVideoPlayComplete.NormalComplete) {
                        //视频播放完自动播放下一个
                        video.playNextVideo(PlayOrder.NextVideo, 0);
                    }
                    break;
                // Next and Previous messages always move, without the completion checks.
                case VIDEO_NEXT:
                    video.playNextVideo(PlayOrder.NextVideo, 0);
                    break;
                case VIDEO_PREVIOUS:
                    video.playNextVideo(PlayOrder.PreVideo, 0);
                    break;
                // Both progress codes refresh the bar from the engine's live position and
                // duration.
                case UPDATE_VIDEO_PROGRESS:
                    video.setOverlayProgress();
                    break;
                case UPDATE_VIDEO_POSITION:
                    video.setOverlayProgress();
                    break;
                case REPLAY_VIDEO:
                    video.replayVideoDialog();
                    break;
                // arg1 is a buffer percentage. 0 or 100 hides the loading view, and anything else
                // shows it with the value, so 37 shows "37%".
                case BUFFERAND_VIDEO_PLAY:
                    int bufferadnPlay = msg.arg1;
                    if (bufferadnPlay == 0 || bufferadnPlay == 100) {//buffer 已经欧克了 视频正在播放 重置空间
                        video.player_loading_overall.setVisibility(View.GONE);
                    } else {
                        player_loading_tv.setText(msg.arg1 + "%");
                        video.player_loading_overall.setVisibility(View.VISIBLE);
                    }
                    break;
                // Hides the loading view without touching progress or controls.
                case HIDE_LOADING:
                    video.player_loading_overall.setVisibility(View.GONE);
                    break;
                // Despite its name, this code only refreshes progress and does not show the
                // loading view.
                case SHOW_LOADINGVIEW:
                    video.setOverlayProgress();
                    break;
                // Every subtitle list, from engine tracks or placeholder, is shown here as dialog
                // type 1.
                case SUBTITLE_FILE_LIST:
                    SparseArray<SubtitleOrAudioBean> subtitleBeanList = (SparseArray<SubtitleOrAudioBean>) msg.obj;
                    subtitleListDialog = new SubtitleOrAudioListDialog(VideoPlayerActivity.this, mVideoPlayerHandler, 1, subtitleBeanList);
                    subtitleListDialog.show();
                    break;
                // Starts the device folder listing, and its reply arrives in recallHandleSuccess.
                case GET_SUBTITLE_ENCODED:
                    //获取设备上的字幕文件
                    getSubtitleFile();
                    break;
                case SAVE_SUBTITLE_FILE_ENCODED:
                    // The new encoding index is stored first, so the reopen below reads it. The
                    // position is captured, the same URL reopened, and playback sought back to
                    // where it was.
                    int encoded = (int) msg.obj;
                    spUtils.putInt(Constant.SUBTITLE_ENCOEDED_KEY, encoded);
                    if (videoHandler == null)
                        break;
                    long currentPosition = videoHandler.getCurrentPosition();
                    videoHandler.openVideo(playurl);
                    videoHandler.seekTo(currentPosition);
                    break;
                case CLICK_OK:
                    // arg1 is the dialog type that was passed to SubtitleOrAudioListDialog, and
                    // arg2 the chosen row. Type 1 sets a subtitle track and 2 an audio track. Any
                    // other type asks for confirmation before re-opening with the new encoding.
                    int listType = msg.arg1;
                    int index = msg.arg2;
                    if (listType == 1) {//字幕
                        videoHandler.setSubtitleIndex(index);
                    } else if (listType == 2) {//音频
                        videoHandler.setAudioIndex(index);
                    } else {
                        //改变文件编码后，从新openVideo
                        new SaveSubtitleEncodedReplayDialog(VideoPlayerActivity.this, R.style.wdDialog, mVideoPlayerHandler, index).show();
                    }
                    break;
            }
        }
    }
}
