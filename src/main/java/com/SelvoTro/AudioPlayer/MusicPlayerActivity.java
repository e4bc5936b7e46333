/*
 * Runs the full-screen music player on top of the shared MusicPlayerInstance singleton, which
 * holds the play list, the current index and the media player, while AudioPlayUILogic fetches
 * track details. Startup finds the views, reads the launch extras into the singleton and posts
 * AUDIO_LOADDATAOPT. A worker thread then resolves the current path, and messages on mAudioHandle
 * carry the work back to the UI thread, where playUrl prepares the track and onPrepared starts it.
 * A one-second timer posts progress refreshes, the completion listener posts a step to the next or
 * previous track, and the play mode held in controlplaystatus decides how that step moves the
 * index. Static fields such as the shuffle table, the play mode and the album bitmap outlive one
 * instance of the screen, and a receiver, a list-data observer and a settings observer keep it in
 * step with the notification and list changes.
 */
package com.SelvoTro.AudioPlayer;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.AudioPlayer.widget.MusicPlayListPopWindowView;
import com.SelvoTro.AudioPlayer.widget.MusicVoiceDialog;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.dlnaorcastcontrol.View.DlnaAndCastChoicePoPwindow;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.SelvoTro.playerpush.PlayerPush;
import com.SelvoTro.progressbarview.ProgressWin;
import com.SelvoTro.sharepop.SharePopWindowView;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.google.android.gms.cast.MediaInfo;
import com.valsadex.coodisk.R;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.AudioPlayUILogic;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.SettingsContentObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Description : 音乐控制界面
 */

public class MusicPlayerActivity extends Activity implements View.OnClickListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
    /**
     * Inflated once in onCreate and reused by onConfigurationChanged, so a rotation re-attaches
     * the same view tree instead of inflating a new one; it also anchors the download pop used
     * when sharing a remote track.
     */
    private View parentView;
    /**
     * Passed as the first argument to initMusicPlayer when getBundleData starts a new list.
     */
    public static final int DEFAULT_PLAY_FALG = 133;
    /**
     * Play mode codes stored in controlplaystatus. setplaymodel cycles them 1 -> 2 -> 3 -> 4 -> 1:
     * repeat one, in order, repeat all, shuffle.
     */
    public static final int AUDIO_REPEAT_ONE = 1;
    public static final int AUDIO_PLAY_LIST = 2;
    public static final int AUDIO_REPEAT_ALL = 3;
    public static final int AUDIO_REPEAT_RANDOM = 4;
    /**
     * Message codes for mAudioHandle. Some share a value with other constants: AUDIO_OPEROR is 1
     * like AUDIO_REPEAT_ONE, so a completion message lands in the AUDIO_REPEAT_ONE case, and
     * AUDIO_INITMUSICUI is 2 like AUDIO_PLAY_LIST.
     */
    public static final int AUDIO_PREPAREINFO = 0;
    public static final int AUDIO_INITMUSICUI = 2;
    public static final int AUDIO_LOADDATAOPT = 3;
    public static final int AUDIO_LOADING = 5;
    public static final int AUDIO_UPDATE_UI = 6;
    public static final int AUDIO_OPEROR = 1;
    public static final int AUDIO_UNENABLE = 7;
    public static final int AUDIO_REMOVE = 8;
    /**
     * Values for pause_button_press; onBufferingUpdate resumes after a seek only while it reads
     * BUTTON_PLAY_STATUS_PLAY.
     */
    public static final int BUTTON_PLAY_STATUS_PLAY = 0;
    public static final int BUTTON_PLAY_STATUS_PAUSE = 1;
    public static final int AUDIO_CURRENT_PLAY = 9;
    /**
     * Carries the local file path in the message bundle under the key playPath.
     */
    public static final int AUDIO_UPDATE_LOCAL_UI = 111;
    public static final int HANDLER_SHOW_PROGRESS_WIN = 13;
    public static final int HANDLER_CLOSE_PROGRESS_WIN = 14;
    /**
     * Volume step codes; the handler opens the volume dialog first, so the step is applied to a
     * dialog that is showing.
     */
    public static final int HANDLER_INCREASE_VOICE = 15;
    public static final int HANDLER_REDUCE_VOICE = 16;
    /**
     * Re-marks the current row in the play list pop after the index has moved.
     */
    public static final int REFRESH_POP_WINDOW_PLAY_LIST = 118;
    private ColorImageView imgBtnPlayMode = null; //播放方式
    private ColorImageView imgBtnPlayPre = null; //播放上一首
    private ColorImageView imgBtnPlayOrStop = null; //播放或者暂停
    private ColorImageView imgBtnPlayNext = null; //播放下一首
    private ColorImageView imgBtnShare = null; // 分享
    private ColorImageView imgBtnMusicList = null; //播放列表
    private ImageView imgViewAlbum = null; //专辑图片
    private ImageView imgBtnDlnaPush = null;

    //----------Top
    private ColorImageView btnBack = null;
    private LinearLayout lineLyBack = null;
    private ColorImageView btnDelete = null;
    private ColorImageView btnPush = null;

    private TextView tvMusicTopTitle = null;

    private SeekBar sekbarTime = null;
    private TextView tvTimeUsed = null;
    private TextView tvTimeAll = null;
    private TextView tvMusicName = null;
    private TextView tvMusicArt = null;
    private TextView tvMusicAlbum = null;

    private MusicPlayListPopWindowView mMusicPlayListPopWindowView;
    private SharePopWindowView sharePopWindowView;

    /**
     * Shuffle table, a permutation of list indices. It is static, so it survives across instances
     * of this screen. getBundleData sets it to null for a new list, and initTimeProgressBar then
     * rebuilds it.
     */
    private static ArrayList<Integer> audio_random_list;
    /**
     * Length of audio_random_list, kept in step by initTimeProgressBar, removeFromRandomList and
     * mergeDataToPlayerList.
     */
    private static int total_music_num;
    /**
     * Set by the previous button and cleared by the next button or when getAudioInfo loads a
     * track; handlerForAudioProOrNext reads it to pick the direction after a track completes.
     */
    private boolean press_previous = false;

    /**
     * Next slot to read in audio_random_list; it wraps to 0 when it reaches total_music_num.
     */
    private int random_table_pos = 0;
    /**
     * Static, so the chosen mode carries over to the next opening of the screen; it starts at
     * repeat all.
     */
    private static int controlplaystatus = AUDIO_REPEAT_ALL;
    public static int pause_button_press = BUTTON_PLAY_STATUS_PLAY;
    /**
     * Set to 1 while the seek bar thumb sits beyond the buffered mark; onBufferingUpdate clears it
     * and resumes playback once the buffer catches up.
     */
    private int need_resume_play = 0;

    private ProgressWin progressWin;
    private MusicVoiceDialog mVoiceDialog;

    private UpdateMusicInfoReceiver mUpdateMusicInfoReceiver;
    private SettingsContentObserver mSettingsContentObserver;
    private Timer mTimer;

    /**
     * Path removed by deletedownlaodmuiscfile each time the track display is reset.
     */
    private String mDownloadSavePath = "";
    /**
     * Comes from the launch extra isNotDevice. True sends paths straight to local metadata
     * loading; false passes them through strSpaceConversionTo20 and the remote download in
     * AudioPlayUILogic.
     */
    public static boolean isLocal = false;
    /**
     * True when the screen opens on the track the singleton already holds. playUrl then skips
     * preparing and calls sameSongDo to bring the UI in line. It is cleared after that single use.
     */
    private boolean isSameSong = false;

    /**
     * Notification layout for the mini player, rebuilt by initMiniPlayerView when a new track
     * starts.
     */
    public static RemoteViews miniPlayerView;
    /**
     * Album art of the current track, read by initMiniPlayerView for the notification thumbnail;
     * null selects the default image.
     */
    public static Bitmap ablumbit;
    public static final int NOTIFICATION_ID = 7;
    /**
     * Message code sent one second after preparation to build and post the mini player
     * notification; it is final, so it can serve as a case label.
     */
    public final int start_miniplayer_flag = 115;

    /**
     * Metadata and download logic bound to this screen's handler; initObj creates it only when the
     * player is initialized.
     */
    public static AudioPlayUILogic mApuLogic = null;
    /**
     * Registered with the data-source manager in onCreate and removed in onDestroy, so list
     * deletions and paging reach this screen.
     */
    private DataSourceOptHandleObserver observer;

    DownloadFileProgressPop downloadFileProgressPop;

    /**
     * Moves work onto the UI thread. The loader thread, the timer task, the media callbacks and
     * the pop windows given this handler post here, so view changes happen inside handleMessage.
     */
    private final Handler mAudioHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUDIO_PREPAREINFO:
                    handlerForAudioPrepareInfo();
                    break;
                // Also reached by AUDIO_OPEROR from the completion listener, because both codes
                // are 1.
                case AUDIO_REPEAT_ONE:
                    handlerForAudioProOrNext();
                    break;
                // Redraws the play button for the current state, then blanks the track display.
                case AUDIO_INITMUSICUI:
                    setPlayBtnRes();
                    initMusicInfoShow();
                    break;
                // Redraws the play button, then loads the track info on a worker thread.
                case AUDIO_LOADDATAOPT:
                    setPlayBtnRes();
                    loadDataOperation();
                    break;
                case AUDIO_LOADING:
                    handlerForAudioLoading();
                    break;
                case AUDIO_UPDATE_UI:
                    handlerForAudioUpdataUI();
                    break;
                case AUDIO_UNENABLE:
                    handlerForAudioUnable();
                    break;
                case AUDIO_REMOVE:
                    handlerForAudioRemove(msg.arg1);
                    break;
                // arg1 is the list index to jump to; the index is set first, and
                // auto_current_play(false) then restarts there without the repositioning used
                // after a delete.
                case AUDIO_CURRENT_PLAY:
                    MusicPlayerInstance.getInstance().setCurIndex(msg.arg1);
                    auto_current_play(false);
                    break;
                case AUDIO_UPDATE_LOCAL_UI:
                    Bundle bundle = msg.getData();
                    String playPath = bundle.getString("playPath");
                    handlerForAudioUpdataLocalUI(playPath);
                    break;
                case HANDLER_SHOW_PROGRESS_WIN:
                    showProgressWin(true);
                    break;
                case HANDLER_CLOSE_PROGRESS_WIN: {
                    showProgressWin(false);
                }
                break;
                case HANDLER_INCREASE_VOICE:
                    showVoice();
                    if ((mVoiceDialog != null) && (mVoiceDialog.isShowing())) {
                        mVoiceDialog.addVoice();
                    }
                    break;
                case HANDLER_REDUCE_VOICE:
                    showVoice();
                    if ((mVoiceDialog != null) && (mVoiceDialog.isShowing())) {
                        mVoiceDialog.subVoice();
                    }
                    break;
                // Codes 17 and 18 pick the push target; local playback is paused once the push
                // screen is opened.
                case 17: // 打开DLNA推送控制界面
                    openDlnaPushActivity();
                    pauseByPush();
                    break;
                case 18: // 打开Chromecast推送控制界面
                    openChromeCastActivity();
                    pauseByPush();
                    break;
                // Needs mMusicPlayListPopWindowView, which initObj creates only when the player is
                // initialized.
                case REFRESH_POP_WINDOW_PLAY_LIST:
                    mMusicPlayListPopWindowView.getmMusicPlayListAdapter().setCurPosition(MusicPlayerInstance.getInstance().getCurIndex());
                    mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
                    break;
                case start_miniplayer_flag:
                    startMiniPlayer();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //退出程序
        if (MainFrameHandleInstance.getInstance().isNeedRestartProcess()) {
            finish();
            return;
        }

        // Non-phone screens are fixed to landscape, phones to portrait.
        if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        parentView = getLayoutInflater().inflate(R.layout.musicplayer, null);

        UtilTools.setStatusBarColor(this, R.color.app_top_bar_bg);
        setContentView(parentView);
        Toast.makeText(this, "音乐列表", Toast.LENGTH_SHORT).show();
        // Order matters: the views must be found before initLogic sets images and listeners on
        // them, and initMusicInfoShow needs the current file node that getBundleData put into the
        // singleton.
        initChildViewContentInfo();
        initLogic();

        initMusicInfoShow();
        registerUpdateReciver();
        observer = new DataSourceOptHandleObserver();
        // The data-source manager may be absent; list deletions and paging then do not reach this
        // screen.
        if (RegistDeviceUserInfoInStance.getInstance().getOpt() != null) {
            RegistDeviceUserInfoInStance.getInstance().getOpt().addFileListDataSourceHandleObserver(observer);
        }

        MiniPlayerUtils.startListenerService(MusicPlayerActivity.this);
    }

    @Override
    protected void onResume() {
        // Marks this screen as the main frame's current context each time it comes to the front.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles, so the
     * screen is not recreated. The saved view is re-attached, the views are looked up again,
     * listeners are rebound, and the mode and push buttons are redrawn, while text and progress
     * stay in the retained views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //1.Top tool bar
        setContentView(parentView);

        //2.underlying content viewer
        initChildViewContentInfo();
        // Re-registered because the seek bar field was just looked up again.
        registerSeekBarChangeListener();

        adjustShowViewContentInfo();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate, initTimeProgressBar and
        // initSystemVoiceListener. Playback lives in the singleton and is not stopped here.
        super.onDestroy();

        if (mUpdateMusicInfoReceiver != null) {
            unregisterReceiver(mUpdateMusicInfoReceiver);
        }
        if (mTimer != null) {
            // Cancelling keeps the timer thread from posting progress messages after the screen is
            // gone.
            mTimer.cancel();
        }
        if (mSettingsContentObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        }

        if (RegistDeviceUserInfoInStance.getInstance().getOpt() != null) {
            RegistDeviceUserInfoInStance.getInstance().getOpt().removeFileListDataSourceHandleObserver(observer);
        }
    }

    public void initChildViewContentInfo() {
        initShowViewContentInfo();
        bindViewOnclick();
    }

    /**
     * 功能：初始化static content view define
     * 参数：
     * 返回值：
     */
    private void initShowViewContentInfo() {
        imgBtnPlayMode = (ColorImageView) this.findViewById(R.id.loop_bt);//播放方式
        imgBtnPlayPre = (ColorImageView) this.findViewById(R.id.pre_bt);//播放上一首
        imgBtnPlayOrStop = (ColorImageView) this.findViewById(R.id.stop_or_start_bt);//播放或者暂停
        imgBtnPlayNext = (ColorImageView) this.findViewById(R.id.next_bt);//播放下一首
        imgBtnShare = (ColorImageView) this.findViewById(R.id.share_bt);//分享
        imgBtnDlnaPush = (ImageView) this.findViewById(R.id.dlan_push_btn);
        imgBtnMusicList = (ColorImageView) this.findViewById(R.id.musicplayer_listimgbt);//播放列表
        imgViewAlbum = (ImageView) this.findViewById(R.id.picture);//专辑图片

        //----------TOP
        btnBack = (ColorImageView) this.findViewById(R.id.top_tool_back_bt);
        btnDelete = (ColorImageView) this.findViewById(R.id.top_tool_delete_bt);
        btnPush = (ColorImageView) this.findViewById(R.id.top_tool_tv_bt);
        lineLyBack = (LinearLayout) this.findViewById(R.id.top_tool_back_layout);
        tvMusicTopTitle = (TextView) this.findViewById(R.id.top_tool_title_textview);

        sekbarTime = (SeekBar) this.findViewById(R.id.seekbar);
        tvTimeUsed = (TextView) this.findViewById(R.id.time_used_tx);
        tvTimeAll = (TextView) this.findViewById(R.id.all_time_tx);

        tvMusicName = (TextView) this.findViewById(R.id.music_name_tx);
        tvMusicArt = (TextView) this.findViewById(R.id.artist_name_tx);
        tvMusicAlbum = (TextView) this.findViewById(R.id.album_name_tx);
    }

    private void bindViewOnclick() {
        imgBtnPlayMode.setOnClickListener(this);
        imgBtnPlayPre.setOnClickListener(this);
        imgBtnPlayOrStop.setOnClickListener(this);
        imgBtnPlayNext.setOnClickListener(this);
        imgBtnShare.setOnClickListener(this); // 音频分享
        imgBtnDlnaPush.setOnClickListener(this); //dlna
        btnPush.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        imgBtnMusicList.setOnClickListener(this); //播放列表
        lineLyBack.setOnClickListener(this);
    }

    /**
     * Reads the music list from the media database and decides whether this opening starts a new
     * list or continues the singleton's current one. Extra same == 1 with an initialized player,
     * or no extras at all with an initialized player, marks the same song. The index defaults to 0
     * when the extra is missing.
     */
    public void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        int curIndex = 0;
        ArrayList<FileNode> list = null;

        if (bundle != null) {
            int sameSong = bundle.getInt("same");
            curIndex = bundle.getInt("currentindex");
            isLocal = bundle.getBoolean("isNotDevice");
            String type = "mediamusic";

            MediaDataOpt operation = new MediaDataOpt(type);
            // Without extras the list stays null, and the singleton's data is left as it was.
            list = (ArrayList<FileNode>) operation.queryMediaFileNode();
            if (sameSong == 1) {
                if (MusicPlayerInstance.getInstance().isInitPlayer()) {
                    isSameSong = true;
                    // Controls are enabled at once because the track is already loaded.
                    btnEnable(true);
                }
            } else {
                isSameSong = false;
            }
        } else {
            if (MusicPlayerInstance.getInstance().isInitPlayer()) {
                isSameSong = true;
                btnEnable(true);
            }
        }

        if (list != null) {
            if (!isSameSong) {
                // A new list invalidates the old shuffle order, so initTimeProgressBar rebuilds
                // it.
                audio_random_list = null;
                MusicPlayerInstance.getInstance().initMusicPlayer(DEFAULT_PLAY_FALG, list, curIndex);
            } else {
                MusicPlayerInstance.getInstance().setData(list);
                MusicPlayerInstance.getInstance().setCurIndex(curIndex);
            }
        }
    }

    /**
     * Blanks the track display before a new track loads: both times read 00:00, the texts are
     * empty, and the seek bar is reset and disabled. imageProBarShow(false) hides the album view,
     * so the art set below stays hidden until handlerForAudioLoading shows it again.
     */
    private void initMusicInfoShow() {
        deletedownlaodmuiscfile();
        imageProBarShow(false);
        tvTimeAll.setText("00:00");
        tvTimeAll.setTextColor(Color.BLACK);
        tvTimeUsed.setText("00:00");
        tvTimeUsed.setTextColor(Color.BLACK);
        tvMusicName.setText("");
        tvMusicName.setTextColor(Color.BLACK);
        tvMusicArt.setText("");
        tvMusicArt.setTextColor(Color.BLACK);
        tvMusicAlbum.setText("");
        tvMusicAlbum.setTextColor(Color.BLACK);
        sekbarTime.setProgress(0);
        sekbarTime.setEnabled(false);
        // Requires the singleton to have a current file node. ablumbit is refreshed here so a
        // later notification shows this art.
        Bitmap bit = MusicPlayerInstance.getInstance().getCurFileNode().acceptFileThumbImage();
        ablumbit = bit;
        if (bit == null) {
            imgViewAlbum.setImageResource(R.drawable.ic_musicview_default_album);
        } else {
            imgViewAlbum.setImageBitmap(bit);
        }
        AudioPlayUILogic.isContinueDown = false;
        // Controls stay disabled until preparation or the info loaders enable them again.
        btnEnable(false);
    }

    public void initLogic() {
        // getBundleData must run first, so that initObj and initTimeProgressBar see whether the
        // player is initialized and how long the list is.
        getBundleData();
        initObj();

        initSystemVoiceListener();
        initTimeProgressBar();
        registerSeekBarChangeListener();
        adjustShowViewContentInfo();
    }

    public void adjustShowViewContentInfo() {
        adjustTopToolbarShowView();
        adjustDlnaPushShowView();
        adjustPlayBtnShowView();
    }

    public void adjustTopToolbarShowView() {
        btnDelete.setImageResource(R.drawable.draw_music_sound_bt);
        btnPush.setImageResource(R.drawable.draw_media_push_btn_new);
    }

    public void adjustPlayBtnShowView() {
        draw_control_status();
    }

    /**
     * Everything here is created only for an initialized player; otherwise mApuLogic, the pops and
     * progressWin stay null and no load message is posted.
     */
    private void initObj() {
        if (MusicPlayerInstance.getInstance().isInitPlayer()) {
            sharePopWindowView = new SharePopWindowView(this, mAudioHandle, 1,
                    MusicPlayerInstance.getInstance().getCurFileNode());
            progressWin = new ProgressWin(this, findViewById(R.id.musicplayer_layout), 1);
            mApuLogic = new AudioPlayUILogic(mAudioHandle);
            // The message is handled after onCreate has returned, so the receiver and the observer
            // are registered by the time loading starts.
            mAudioHandle.sendEmptyMessageDelayed(AUDIO_LOADDATAOPT, 300);
            pause_button_press = BUTTON_PLAY_STATUS_PLAY;
            mMusicPlayListPopWindowView = new MusicPlayListPopWindowView(this, mAudioHandle,
                    (ArrayList<FileNode>) MusicPlayerInstance.getInstance().getData());
        }
    }

    /**
     * Starts the progress timer, which ticks once a second. For a new list it also builds the
     * shuffle table as 0..size-1; a 4-item list gives [0,1,2,3] and total_music_num 4. When the
     * table survives from an earlier opening, only the pause image is set.
     */
    public void initTimeProgressBar() {
        if (MusicPlayerInstance.getInstance().isInitPlayer()) {
            mTimer = new Timer();
            if (audio_random_list == null) {
                //设置计时器规定间隔刷新歌曲播放时间
                mTimer.schedule(mTimerTask, 0, 1000);
                total_music_num = 0;
                audio_random_list = new ArrayList<Integer>();
                for (int i = 0; i < MusicPlayerInstance.getInstance().getDataSize(); i++) {
                    audio_random_list.add(i);
                    total_music_num++;
                }
            } else {
                imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
                mTimer.schedule(mTimerTask, 0, 1000);
            }
        }
    }

    public void registerSeekBarChangeListener() {
        sekbarTime.setOnSeekBarChangeListener(audioplay_skbListen);
    }

    /**
     * Entering shuffle resets the read slot and reshuffles. draw_control_status then shuffles
     * again, because its shuffle case also calls get_random.
     */
    private void setplaymodel() {
        if (controlplaystatus == AUDIO_REPEAT_ONE) {
            controlplaystatus = AUDIO_PLAY_LIST;
        } else if (controlplaystatus == AUDIO_PLAY_LIST) {
            controlplaystatus = AUDIO_REPEAT_ALL;
        } else if (controlplaystatus == AUDIO_REPEAT_ALL) {
            controlplaystatus = AUDIO_REPEAT_RANDOM;
            random_table_pos = 0;
            get_random();
        } else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
            controlplaystatus = AUDIO_REPEAT_ONE;
        }
        draw_control_status();
    }

    /**
     * Sets the image on the mode button; an unknown code falls back to the in-order image. It also
     * runs on startup and rotation, so in shuffle mode each redraw reshuffles the table.
     */
    private void draw_control_status() {
        switch (controlplaystatus) {
            case AUDIO_REPEAT_ONE:
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_one_bt);
                break;
            case AUDIO_PLAY_LIST:
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
                break;
            case AUDIO_REPEAT_ALL:
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_all_bt);
                break;
            case AUDIO_REPEAT_RANDOM:
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_random_bt);
                get_random();
                break;
            default:
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
                break;
        }
    }

    /**
     * Shows the title and artist from the loaded info, then hands the path to playUrl; remote
     * paths pass through strSpaceConversionTo20 first. It returns early when getPlayPath did not
     * create the info holder.
     */
    private void updateUI() {

        if (null == mApuLogic.getAib()) {
            return;
        }
        loadShowInfo();
        String musicPath;
        if (!isLocal) {
            musicPath = UtilTools.strSpaceConversionTo20(mApuLogic
                    .getAib().getmFilePath());
        } else {
            musicPath = mApuLogic.getAib().getmFilePath();
        }
        playUrl(musicPath);
    }

    /**
     * Stops the current track and drops the downloaded album picture, then moves the index back
     * and posts a reload. In shuffle the index is first set to the table entry with a -1 offset
     * before changeCurIndex(false) runs, and the slot advances with wraparound: with 3 items, slot
     * 2 goes back to 0.
     */
    private void auto_previous_play() {
        btnEnable(false);
        stop();
        initBitmap();


        // Repeat one leaves the index unchanged and reloads the same track.
        if (controlplaystatus == AUDIO_REPEAT_ONE) {
            mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
            return;
        }

        if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
            int index = audio_random_list.get(random_table_pos);
            MusicPlayerInstance.getInstance().setCurIndex(index - 1);
            random_table_pos++;
            if (random_table_pos >= total_music_num) {
                random_table_pos = 0;
            }
        }

        MusicPlayerInstance.getInstance().changeCurIndex(false);
        initMusicInfoShow();
        if (controlplaystatus != AUDIO_REPEAT_ONE) {
            // The pop is refreshed only when its adapter exists.
            if (null != mMusicPlayListPopWindowView.getmMusicPlayListAdapter()) {
                mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);
            }
        }

        // The load message is handled after this method returns, by which time the new index and
        // the blank display are in place.
        mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
    }

    /**
     * Mirror of auto_previous_play going forward: in shuffle the table entry with a +1 offset is
     * set before changeCurIndex(true) runs, and the slot advances and wraps the same way.
     */
    private void auto_next_play() {
        btnEnable(false);
        stop();
        initBitmap();

        if (controlplaystatus == AUDIO_REPEAT_ONE) {
            mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
            return;
        }

        if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
            int index = audio_random_list.get(random_table_pos);
            MusicPlayerInstance.getInstance().setCurIndex(index + 1);
            random_table_pos++;

            if (random_table_pos >= total_music_num) {
                random_table_pos = 0;
            }
        }

        MusicPlayerInstance.getInstance().changeCurIndex(true);
        initMusicInfoShow();
        if (controlplaystatus != AUDIO_REPEAT_ONE) {
            if (null != mMusicPlayListPopWindowView.getmMusicPlayListAdapter()) {
                mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);
            }
        }
        mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
    }

    /**
     * Restarts playback at the current index. With hasDel, set when the playing item was deleted,
     * the index is moved by mode first: the list modes go to the beginning, shuffle takes the next
     * table entry, and repeat one goes to the end.
     */
    private void auto_current_play(boolean hasDel) {
        btnEnable(false);
        stop();
        initBitmap();

        if (hasDel) {
            if ((controlplaystatus == AUDIO_PLAY_LIST) || (controlplaystatus == AUDIO_REPEAT_ALL)) {
                MusicPlayerInstance.getInstance().setCurIndexToBegin();
            } else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
                MusicPlayerInstance.getInstance().setCurIndex(audio_random_list.get(random_table_pos));

                random_table_pos++;
                if (random_table_pos >= total_music_num) {
                    random_table_pos = 0;
                }
            } else
            {
                MusicPlayerInstance.getInstance().setCurIndexToEnd();
            }
        }

        initMusicInfoShow();
        mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
    }

    /**
     * Ignored until the track is prepared. It toggles on the singleton's playing state, then
     * refreshes the notification so it shows the new state.
     */
    private void playpause() {
        if (!MusicPlayerInstance.getInstance().isPrepared()) {
            return;
        }

        if (MusicPlayerInstance.getInstance().getMusicStatus() == false) {
            pause_button_press = BUTTON_PLAY_STATUS_PLAY;
            // The pause image is shown while the track plays; the other image is shown while it is
            // paused.
            imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
            play();
        } else {
            pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
            imgBtnPlayOrStop.setImageResource(R.drawable.bg_musicplayview_playorpausebtn_selector);
            pause();
        }

        MiniPlayerUtils.changePlayNotification(MusicPlayerActivity.this);

    }

    /**
     * Unlike playpause this only pauses and never starts playback; it is used when playback is
     * handed to a push target.
     */
    private void pauseByPush() {
        if (!MusicPlayerInstance.getInstance().isPrepared()) {
            return;
        }
        if (MusicPlayerInstance.getInstance().getMusicStatus()) {
            pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
            imgBtnPlayOrStop.setImageResource(R.drawable.bg_musicplayview_playorpausebtn_selector);
            pause();
            MiniPlayerUtils.changePlayNotification(MusicPlayerActivity.this);
        }
    }

    /**
     * The button image is reset before stopping, because the next step reloads a track.
     */
    private void stop() {
        imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);

        MusicPlayerInstance.getInstance().stopMusic();
    }

    private void pause() {
        MusicPlayerInstance.getInstance().pauseMusic();
    }

    /**
     * Also posts AUDIO_PREPAREINFO, so the time and the seek bar refresh at once instead of
     * waiting for the next timer tick; failures are only logged.
     */
    private void play() {
        try {
            MusicPlayerInstance.getInstance().playMusic();
            mAudioHandle.sendEmptyMessage(AUDIO_PREPAREINFO);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    /**
     * Shuffles the table by swapping each slot with a random slot, then moves the current index
     * into the last slot so a walk from slot 0 reaches it last. For example, table [2,0,3,1] with
     * current index 3: last is 1 and 3 sits at slot 2, giving [2,0,1,3].
     */
    private void get_random() {
        for (int i = 0; i < total_music_num; i++) {
            // Math.random() returns a value in [0,1), so swap_index falls in 0..total_music_num-1.
            int swap_index = (int) (Math.random() * total_music_num);
            int temp = audio_random_list.get(i);
            audio_random_list.set(i, audio_random_list.get(swap_index));
            audio_random_list.set(swap_index, temp);
        }

        if (audio_random_list != null) {
            // Precondition: total_music_num is at least 1 here.
            int last = audio_random_list.get(total_music_num - 1);
            if (last != MusicPlayerInstance.getInstance().getCurIndex()) {
                int i = 0;
                for (; i < total_music_num; i++) {
                    if (audio_random_list.get(i) == MusicPlayerInstance.getInstance().getCurIndex()) {
                        break;
                    }
                }

                audio_random_list.set((total_music_num - 1), MusicPlayerInstance.getInstance().getCurIndex());
                audio_random_list.set(i, last);
            }

        }
    }

    /**
     * Each call starts a new thread for getAudioInfo; results come back to the UI thread through
     * mAudioHandle messages.
     */
    protected void loadDataOperation() {
        new Thread() {
            @Override
            public void run() {
                getAudioInfo(MusicPlayerInstance.getInstance().getCurIndex());
            }
        }.start();
    }

    /**
     * The argument is only checked against the list size; the path loaded comes from the
     * singleton's current index. AUDIO_LOADING is posted first, so the UI thread starts preparing
     * playback while this thread fetches the metadata.
     */
    private void getAudioInfo(int index) {

        if (MusicPlayerInstance.getInstance().isNotData()) {
            return;
        }
        if (index > MusicPlayerInstance.getInstance().getDataSize()) {
            return;
        }

        mAudioHandle.sendEmptyMessage(AUDIO_LOADING);

        // Cleared here so that a later completion steps forward unless previous is pressed again.
        press_previous = false;

        String szFilePath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
        // Remote tracks get their info from AudioPlayUILogic's download, and local tracks read
        // metadata from the file.
        if (!isLocal) {
            mApuLogic.setPlayingMuiscPath(UtilTools
                    .strSpaceConversionTo20(szFilePath));
            mApuLogic.downloadMuiscInfo(
                    UtilTools.strSpaceConversionTo20(szFilePath), false);
        } else {
            loadLocalInfo(szFilePath);
        }
    }

    /**
     * Runs on the calling thread, which is the loader thread or the receiver; the bundled message
     * moves the view update onto the handler.
     */
    private void loadLocalInfo(String szFilePath) {
        mApuLogic.setPlayingMuiscPath(szFilePath);
        mApuLogic.loadLocalMusicInfo(szFilePath);
        Message m = mAudioHandle.obtainMessage();
        m.what = AUDIO_UPDATE_LOCAL_UI;
        Bundle bd = m.getData();
        bd.putString("playPath", szFilePath);
        m.sendToTarget();
    }

    /**
     * Formats milliseconds as mm:ss with zero padding. 125000 ms gives 125 s, that is 2 min 5 s,
     * shown as "02:05". Minutes are not wrapped into hours, so 3725000 ms gives "62:05".
     */
    private String get_time_str(int time) {
        StringBuilder mStBuilder = new StringBuilder();
        int second = time / 1000;
        int minutes = second / 60;
        int secs = second % 60;

        if (minutes < 10) {
            mStBuilder.append("0");
        }
        mStBuilder.append(minutes).append(":");

        if (secs < 10) {
            mStBuilder.append("0");
        }
        mStBuilder.append(secs);
        return mStBuilder.toString();
    }

    /**
     * Creates a fresh info holder in mApuLogic and stores the decoded current path in it. When the
     * list is empty it does nothing, and updateUI then finds no holder and returns.
     */
    private void getPlayPath() {

        if (MusicPlayerInstance.getInstance().isNotData()) {
            return;
        }

        String szFilePath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
        mApuLogic.initAib();
        mApuLogic.getAib().setmFilePath(szFilePath);
    }

    /**
     * Remote tracks take their art from the downloaded picture, local tracks from the file.
     */
    private void loadingMuisc() {
        if (!isLocal) {
            getAudioInfo();
        } else {
            getAudioInfo(MusicPlayerInstance.getInstance().getCurPath());
        }
    }

    /**
     * The title goes to both the main text and the top bar; focus plus MARQUEE lets a long title
     * scroll. A blank album or artist (after trimming) becomes the localized unknown label, and
     * the album line reads "album - artist". Both values must be non-null.
     */
    private void loadShowInfo() {
        tvMusicName.setText(MusicPlayerInstance.getInstance().getCurMusicName());
        tvMusicTopTitle.setText(MusicPlayerInstance.getInstance().getCurMusicName());
        tvMusicTopTitle.requestFocus();
        tvMusicTopTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        String albumname = mApuLogic.getAib().getmAlbum();
        String artname = mApuLogic.getAib().getmSinger();

        if (albumname.trim().equals("")) {
            albumname = Strings.getString(R.string.MusicPlayer_Label_Unknown_Album_Name, this);
        }

        if (artname.trim().equals("")) {
            artname = Strings.getString(R.string.MusicPlayer_Label_Unknown_Artist_Name, this);
        }

        tvMusicAlbum.setText(albumname + " - " + artname);
        tvMusicArt.setText(artname);

    }

    private void getAudioInfo(String szFilePath) {
        getBitmap(szFilePath);
        loadShowInfo();
    }

    private void getAudioInfo() {
        getBitmap();
        loadShowInfo();
    }

    /**
     * Reads embedded art from a local file and keeps it in ablumbit for the notification; null
     * shows the default album image.
     */
    private void getBitmap(String szFilePath) {

        Bitmap local_bit = UtilTools.getLocalMusicBitmap(szFilePath);
        ablumbit = local_bit;
        if (local_bit == null) {
            imgViewAlbum.setImageResource(R.drawable.ic_musicview_default_album);
        } else {
            imgViewAlbum.setImageBitmap(local_bit);
        }
    }

    /**
     * Uses the picture downloaded by AudioPlayUILogic once, then clears the static reference.
     * ablumbit ends up null in both branches.
     */
    public void getBitmap() {
        if (null == AudioPlayUILogic.mAlbumsPic) {
            imgViewAlbum.setImageResource(R.drawable.ic_musicview_default_album);
            ablumbit = null;//need set ablumbit null
        } else {
            Bitmap bit_down = AudioPlayUILogic.mAlbumsPic;
            ablumbit = bit_down;
            imgViewAlbum.setImageBitmap(bit_down);
            AudioPlayUILogic.mAlbumsPic = null;
            ablumbit = null;
        }
    }

    /**
     * Only previous, play/pause and next are toggled; the mode, list and share buttons stay
     * usable.
     */
    private void btnEnable(boolean enable) {
        imgBtnPlayNext.setEnabled(enable);
        imgBtnPlayPre.setEnabled(enable);
        imgBtnPlayOrStop.setEnabled(enable);
    }

    /**
     * Marks the player prepared when it is already playing, then attaches this screen's listeners
     * to the shared player so callbacks reach this instance. Next it either syncs to the already
     * loaded track (same song, once) or asks the singleton to prepare the new path, after which
     * onPrepared carries on.
     */
    private void playUrl(String szMusicPath) {
        try {
            if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                MusicPlayerInstance.getInstance().setPrepared(true);
            } else {
                MusicPlayerInstance.getInstance().setPrepared(false);
            }

            MusicPlayerInstance.getInstance().setCurBufferingUpdateListener(this);
            MusicPlayerInstance.getInstance().setCurPreparedListener(this);
            MusicPlayerInstance.getInstance().setCurCompletionListener(comnpletaction);
            MusicPlayerInstance.getInstance().setCurErrorListener(erroraction);

            if (isSameSong) {
                isSameSong = false;
                sameSongDo();
                return;
            }
            MusicPlayerInstance.getInstance().prepareMusic(szMusicPath);

        } catch (Exception e) {
            LogWD.writeMsg(e);
            isSameSong = false;
        }
    }

    /**
     * For a screen opened on a track that is already loaded: nothing is prepared. A paused track
     * shows the play image and gets an immediate progress refresh; a playing one shows the pause
     * image.
     */
    private void sameSongDo() {
        MusicPlayerInstance.getInstance().setPrepared(true);
        MusicPlayerInstance.getInstance().setMediaListener();
        if (MusicPlayerInstance.getInstance().getMusicStatus() == false) {
            pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
            imgBtnPlayOrStop.setImageResource(R.drawable.bg_musicplayview_playorpausebtn_selector);
            Message msg = mAudioHandle.obtainMessage();
            msg.what = AUDIO_PREPAREINFO;
            msg.sendToTarget();

        } else {
            pause_button_press = BUTTON_PLAY_STATUS_PLAY;
            imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
        }

        MiniPlayerUtils.changePlayNotification(MusicPlayerActivity.this);
    }

    /**
     * true shows the album art; false shows the seek bar and hides the art. The seek bar is not
     * hidden here.
     */
    private void imageProBarShow(boolean isShow) {
        if (isShow) {
            imgViewAlbum.setVisibility(View.VISIBLE);
        } else {
            sekbarTime.setVisibility(View.VISIBLE);
            imgViewAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the buffered percent onto the secondary progress; 40 % with a max of 1000 gives 400.
     * If the user sought past the buffer while in play state, play resumes as soon as the buffered
     * mark reaches the thumb.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        sekbarTime.setSecondaryProgress(percent * sekbarTime.getMax() / 100);
        if (pause_button_press == BUTTON_PLAY_STATUS_PLAY) {
            if (need_resume_play == 1) {
                int cache_postion = sekbarTime.getSecondaryProgress();
                if (sekbarTime.getProgress() <= cache_postion) {
                    need_resume_play = 0;
                    play();

                }
            }
        }
    }

    /**
     * Enables the controls and schedules the notification one second later. When the last track is
     * reached and the source has more pages, the next page is requested; it is merged when the
     * observer's finishAcceptDataHandle reports code 0. Playback then starts.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mAudioHandle.sendEmptyMessage(AUDIO_UNENABLE);
        mAudioHandle.sendEmptyMessageDelayed(start_miniplayer_flag, 1000);
        // 播放到列表最后一首时加载下一页数据
        if (MusicPlayerInstance.getInstance().isEnd()) {
            if (RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle() != null &&
                    !RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete()) {
                RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().queryFileListForNextPage();
            }
        }
        mp.start();
    }

    private SeekBar.OnSeekBarChangeListener audioplay_skbListen = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Maps the thumb to milliseconds as progress × duration / max; 250 of 1000 on a 200000
            // ms track seeks to 50000 ms.
            long time = sekbarTime.getProgress() * MusicPlayerInstance.getInstance().getDuration() / sekbarTime.getMax();
            MusicPlayerInstance.getInstance().seekTo((int) time);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Flags a pending resume when the thumb lies beyond the buffered mark, for example
            // progress 600 against 400 buffered. fromUser is not checked, so timer-driven progress
            // updates can set the flag too.
            if (seekBar.getId() == R.id.seekbar) {
                int cache_postion = sekbarTime.getSecondaryProgress();
                if (sekbarTime.getProgress() > cache_postion) {
                    need_resume_play = 1;
                }
            }
        }

    };

    /**
     * Runs on the Timer thread once a second and only posts AUDIO_PREPAREINFO, leaving view
     * updates to the handler. It does nothing while the seek bar is hidden or pressed, so a drag
     * in progress is not overwritten, and nothing before preparation.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {

            if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
                return;
            }

            try {
                if (!sekbarTime.isShown()) {
                    return;
                }
                if ((!sekbarTime.isPressed()) && (MusicPlayerInstance.getInstance().isPrepared())) {
                    Message message = mAudioHandle.obtainMessage();
                    message.what = AUDIO_PREPAREINFO;
                    message.sendToTarget();
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
    };

    /**
     * For a remote list while the device status is 2, completion ends without advancing. Otherwise
     * the player is marked prepared and stopped. In order mode at the last track the screen also
     * closes; every other case posts AUDIO_OPEROR, which handlerForAudioProOrNext turns into next
     * or previous.
     */
    MediaPlayer.OnCompletionListener comnpletaction = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!isLocal && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
                return;
            }

            try {
                MusicPlayerInstance.getInstance().setPrepared(true);
                if (controlplaystatus == AUDIO_PLAY_LIST) {
                    //播放结束，退出播放器
                    if (MusicPlayerInstance.getInstance().isEnd()) {
                        stop();
                        finish();
                    } else {
                        stop();
                        mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
                    }
                } else {
                    stop();
                    mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
    };

    /**
     * Clears prepared so that playpause and the timer ignore the failed player. Returning false
     * makes MediaPlayer go on to call the completion listener, which then advances.
     */
    MediaPlayer.OnErrorListener erroraction = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            MusicPlayerInstance.getInstance().setPrepared(false);
            return false;
        }
    };

    /**
     * Volume keys are consumed here and routed to the app's volume dialog; other keys get default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                showVoice();
                if ((mVoiceDialog != null) && (mVoiceDialog.isShowing())) {
                    mVoiceDialog.subVoice();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                showVoice();
                if ((mVoiceDialog != null) && (mVoiceDialog.isShowing())) {
                    mVoiceDialog.addVoice();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is created on first use and reused after that; show is skipped when it is already
     * visible.
     */
    private void showVoice() {
        if (mVoiceDialog == null) {
            mVoiceDialog = new MusicVoiceDialog(this);
        }
        if (!mVoiceDialog.isShowing()) {
            mVoiceDialog.show();
        }
    }

    /**
     * Removes the file at mDownloadSavePath; the result of delete is ignored.
     */
    private void deletedownlaodmuiscfile() {
        File mDelFile = new File(mDownloadSavePath);
        mDelFile.delete();
    }

    /**
     * Recycles the downloaded album picture before a track change and clears the static reference
     * so it is not drawn again.
     */
    private void initBitmap() {
        if (AudioPlayUILogic.mAlbumsPic != null) {
            AudioPlayUILogic.mAlbumsPic.recycle();
            AudioPlayUILogic.mAlbumsPic = null;
        }
    }

    /**
     * Next is ignored in order mode when the last item is playing; previous has no such check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loop_bt:
                setplaymodel();
                break;
            case R.id.pre_bt:
                press_previous = true;
                auto_previous_play();
                break;
            case R.id.stop_or_start_bt:
                playpause();
                break;
            case R.id.next_bt:
                if (controlplaystatus == AUDIO_PLAY_LIST) {
                    //顺序播放且已是最后一首时不做操作
                    if (MusicPlayerInstance.getInstance().getCurIndex() == (MusicPlayerInstance.getInstance().getData().size() - 1)) {
                        return;
                    }
                }
                press_previous = false;
                auto_next_play();
                break;
            case R.id.top_tool_tv_bt:
            case R.id.dlan_push_btn:
                startDlnaPushActivity(view);
                break;
            case R.id.musicplayer_listimgbt:
                mMusicPlayListPopWindowView.showPopupWindow(view, MusicPlayerInstance.getInstance().getCurIndex(), controlplaystatus);
                break;
            case R.id.share_bt:
                share(MusicPlayerInstance.getInstance().getCurFileNode());
                break;
            case R.id.top_tool_delete_bt:
                showVoice();
                break;
            case R.id.top_tool_back_bt:
            case R.id.top_tool_back_layout:
                finish();

                break;
        }
    }

    /**
     * Path of the current file node, handed to the Cast media type and info builders.
     */
    public String getFileDevPushPath() {
        String push_string_path = "";
        push_string_path = MusicPlayerInstance.getInstance().getCurFileNode().getFilePath();
        return push_string_path;
    }

    /**
     * Called after the item at pos has been removed from the list and the shuffle table. An empty
     * list stops playback and closes the screen, and deleting the playing item restarts through
     * auto_current_play(true). Deleting an earlier item steps the index back so it still points at
     * the same track: playing 5, delete 2, index becomes 4.
     */
    private void deleteList(int pos) {

        if (MusicPlayerInstance.getInstance().getDataSize() <= 0) {
            stop();
            finish();
            return;
        }

        if (pos == MusicPlayerInstance.getInstance().getCurIndex()) {
            auto_current_play(true);
            return;
        }

        if (MusicPlayerInstance.getInstance().getCurIndex() > pos) {
            MusicPlayerInstance.getInstance().changeCurIndex(false);
        }
    }


    /**
     * Needs progressWin, which initObj creates only for an initialized player.
     */
    public void showProgressWin(boolean isShow) {
        if (isShow) {
            progressWin.Open_Menu_PopWin();
        } else {
            progressWin.Close_Menu_PopWin();
        }
    }

    /**
     * Converts the millisecond position into seek bar units as max × cur / duration; with max
     * 1000, 30000 of 120000 ms gives 250 and "00:30". Controls are enabled once the duration is
     * positive, and the total time is written even when it is 0.
     */
    private void handlerForAudioPrepareInfo() {
        if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
            return;
        }

        int cur_time = MusicPlayerInstance.getInstance().getCurPosition();
        int All_time = MusicPlayerInstance.getInstance().getDuration();
        if (All_time > 0) {
            long pos = sekbarTime.getMax() * cur_time / All_time;
            sekbarTime.setProgress((int) pos);
            tvTimeUsed.setText(get_time_str(cur_time));
            sekbarTime.setEnabled(true);
            btnEnable(true);
        }
        tvTimeAll.setText(get_time_str(MusicPlayerInstance.getInstance().getDuration()));
    }

    /**
     * The direction follows the last button pressed: previous repeats backward, anything else
     * moves forward.
     */
    private void handlerForAudioProOrNext() {
        if (press_previous) {
            auto_previous_play();
            return;
        }
        auto_next_play();
    }

    /**
     * getPlayPath must run before updateUI, which reads the info holder it creates before starting
     * playback.
     */
    private void handlerForAudioLoading() {
        imageProBarShow(true);
        getPlayPath();
        updateUI();
    }

    /**
     * Fills in the art and text for the current track, remote or local, then enables the controls;
     * failures are only logged.
     */
    private void handlerForAudioUpdataUI() {
        try {
            loadingMuisc();
            sekbarTime.setEnabled(true);
            btnEnable(true);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    private void handlerForAudioUpdataLocalUI(String szFilePath) {
        try {
            getBitmap(szFilePath);
            loadShowInfo();
            sekbarTime.setEnabled(true);
            btnEnable(true);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    /**
     * Draws the play button from the singleton's playing state and sets pause_button_press to
     * match; nothing is drawn before the player is initialized.
     */
    private void setPlayBtnRes() {
        if (MusicPlayerInstance.getInstance().isInitPlayer()) {
            if (MusicPlayerInstance.getInstance().getMusicStatus() == false) {
                pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
                imgBtnPlayOrStop.setImageResource(R.drawable.bg_musicplayview_playorpausebtn_selector);
            } else {
                pause_button_press = BUTTON_PLAY_STATUS_PLAY;
                imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
            }
        }
    }

    /**
     * Handles AUDIO_UNENABLE, posted by onPrepared: it enables the controls and the seek bar and
     * marks the player prepared.
     */
    private void handlerForAudioUnable() {
        btnEnable(true);
        sekbarTime.setEnabled(true);
        imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
        MusicPlayerInstance.getInstance().setPrepared(true);
    }

    /**
     * Removes pos from the singleton list, then shifts the shuffle table, fixes the current index
     * and refreshes the list pop, in that order, because deleteList reads the new size. A pos
     * outside the list is ignored.
     */
    private void handlerForAudioRemove(int pos) {
        if (MusicPlayerInstance.getInstance().getDataSize() > pos) {
            MusicPlayerInstance.getInstance().getData().remove(pos);
            removeFromRandomList(pos);
            deleteList(pos);
            mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Integer.valueOf makes remove drop the value pos rather than the slot at pos, and larger
     * indices then move down by one. For example [3,0,2,1] minus 1 gives [3,0,2], then [2,0,1].
     */
    private void removeFromRandomList(int pos) {
        if (audio_random_list == null) {
            return;
        }
        audio_random_list.remove(Integer.valueOf(pos));
        for (int i = 0; i < audio_random_list.size(); i++) {
            if (audio_random_list.get(i) > pos) {
                audio_random_list.set(i, audio_random_list.get(i) - 1);
            }
        }
        total_music_num = audio_random_list.size();
        if (random_table_pos >= total_music_num) {
            random_table_pos = 0;
        }
    }

    /**
     * Watches Settings.System, including descendant URIs, through an observer given this screen's
     * handler; onDestroy unregisters it.
     */
    public void initSystemVoiceListener() {
        mSettingsContentObserver = new SettingsContentObserver(this, mAudioHandle);
        getApplicationContext().getContentResolver()
                .registerContentObserver(
                        Settings.System.CONTENT_URI, true,
                        mSettingsContentObserver);
    }

    /**
     * Sets the push button image first. For a remote list from any vendor other than the one
     * compared here, both push buttons end up hidden in either branch; otherwise only the top push
     * button is hidden.
     */
    public void adjustDlnaPushShowView() {
        PlayerPush.setImageResourceForImageButton(imgBtnDlnaPush, this);
        if (!isLocal && !DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault()).equals("RATOC")) {
            if (!FunctionSwitch.dlna_push_function_switch && !FunctionSwitch.chromecast_function_switch) {
                imgBtnDlnaPush.setVisibility(View.GONE);
                btnPush.setVisibility(View.GONE);
            } else {
                imgBtnDlnaPush.setVisibility(View.GONE);
                btnPush.setVisibility(View.GONE);
            }
        } else {
            btnPush.setVisibility(View.GONE);
        }
    }

    /**
     * With the Cast switch on, a chooser pop is shown and given mAudioHandle, whose cases 17 and
     * 18 open DLNA or Cast; otherwise the DLNA screen opens directly.
     */
    private void startDlnaPushActivity(View v) {
        if (FunctionSwitch.chromecast_function_switch) {
            initPopViewInfo(v, mAudioHandle);
            return;
        }
        openDlnaPushActivity();
    }

    private void initPopViewInfo(View v, Handler mHandler) {
        DlnaAndCastChoicePoPwindow googleTvStickPoPwindow = new DlnaAndCastChoicePoPwindow(this, DlnaAndCastChoicePoPwindow.DlnaPushMark.MusicPush);
        googleTvStickPoPwindow.initGoogleTvStickPoPwindow(v, mHandler);
    }

    /**
     * Passes the current index and the serializable file node as extras to the DLNA push screen.
     */
    private void openDlnaPushActivity() {
        Intent intent = new Intent(this, DlnaPushControlActivity.class);
        Bundle bd = new Bundle();
        bd.putInt("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
        bd.putSerializable("file", MusicPlayerInstance.getInstance().getCurFileNode());
        intent.putExtras(bd);
        startActivity(intent);
    }

    /**
     * Builds Cast media info from the current file's path and opens the Cast control screen,
     * starting at position 0 with auto-start and the current index. When getMediaType gives no
     * type, only a toast is shown, and a null media info stops without opening anything.
     */
    protected void openChromeCastActivity() {

        String pushpath = getFileDevPushPath();
        String type = ChromeCastPushLogicLayer.getMediaType(pushpath);
        if (type.equals("")) {
            Toast.makeText(this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this), Toast.LENGTH_SHORT).show();
        } else {
            MediaInfo selectedMedia = ChromeCastPushLogicLayer.buildMediaInfoFromPath(pushpath);
            if (selectedMedia == null) {
                return;
            }
            Intent intent = new Intent(this, GoogleTvStickPushControlActivity.class);
            intent.putExtra("media", Utils.fromMediaInfo(selectedMedia));
            intent.putExtra("startPoint", 0);
            intent.putExtra("shouldStart", true);
            intent.putExtra("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
            startActivity(intent);
        }
    }

    /**
     * The notification view is rebuilt only when this is not the same song; the notification is
     * refreshed in either case.
     */
    private void startMiniPlayer() {
        if (!isSameSong) {
            initMiniPlayerView();
        }
        MiniPlayerUtils.changePlayNotification(MusicPlayerActivity.this);
    }

    /**
     * Each button sends an ActionMiniPlayer broadcast. All four use request code 0 but differ by
     * action, so they stay distinct PendingIntents. FLAG_IMMUTABLE is required for apps targeting
     * API 31 and above.
     */
    private void initMiniPlayerView() {
        miniPlayerView = new RemoteViews(getPackageName(), R.layout.notification_music_view);
        miniPlayerView.setOnClickPendingIntent(R.id.mini_player_pre, PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerLast"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        miniPlayerView.setOnClickPendingIntent(R.id.mini_player_play, PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerPlayOrPause"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        miniPlayerView.setOnClickPendingIntent(R.id.mini_player_next, PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerNext"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        miniPlayerView.setOnClickPendingIntent(R.id.mini_player_close, PendingIntent.getBroadcast(this, 0, new Intent("ActionMiniPlayerClose"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        miniPlayerView.setTextViewText(R.id.mini_player_name, MusicPlayerInstance.getInstance().getCurMusicName());
        Bitmap bit = MusicPlayerActivity.ablumbit;
        if (bit == null) {
            miniPlayerView.setImageViewResource(R.id.mini_player_thum, R.drawable.ic_musicview_default_album);
        } else {
            miniPlayerView.setImageViewBitmap(R.id.mini_player_thum, bit);
        }
    }

    /**
     * Keeps the singleton list in step with favorite and top-25 deletions, but only when the first
     * item's origin type matches the list kind (1 or 2), and triggers merging when a data page
     * arrives.
     */
    class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver {
        @Override
        public void didFinishedAddTop25File(FileNode newFile, Boolean result) {
        }

        @Override
        public void didFinishedAddFavoriteFile(FileNode newFile, Boolean result) {
        }

        @Override
        public void didFinishedDelTop25File(FileNode delFile, Boolean result) {
            if (result && MusicPlayerInstance.getInstance().getData() != null &&
                    MusicPlayerInstance.getInstance().getData().size() >= 1 &&
                    MusicPlayerInstance.getInstance().getData().get(0).getfileOriginType() == 1) {
                // A result of -1 means the file is not in the play list, and nothing is removed.
                int LIndex = MusicPlayerInstance.getInstance().isExistFileNode(delFile);
                if (-1 != LIndex) {
                    MusicPlayerInstance.getInstance().getData().remove(LIndex);
                }
            }
        }

        @Override
        public void didFinishedDelFavoriteFile(FileNode delFile, Boolean result) {
            if (result && MusicPlayerInstance.getInstance().getData() != null &&
                    MusicPlayerInstance.getInstance().getData().size() >= 1 &&
                    MusicPlayerInstance.getInstance().getData().get(0).getfileOriginType() == 2) {
                int LIndex = MusicPlayerInstance.getInstance().isExistFileNode(delFile);
                if (-1 != LIndex) {
                    MusicPlayerInstance.getInstance().getData().remove(LIndex);
                }
            }
        }

        @Override
        public void finishAcceptDataHandle(int resultCode) {
            if (resultCode == 0) {
                // Merging is posted through mGetMoreDataHandle, so it runs on that handler's
                // looper rather than in this callback.
                mGetMoreDataHandle.sendEmptyMessage(0);
            }
        }

        @Override
        public void callback(int status) {

        }
    }

    /**
     * Overrides dispatchMessage, so only message 0, the merge, is acted on.
     */
    private Handler mGetMoreDataHandle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mergeDataToPlayerList();
                    break;
            }
        }
    };

    /**
     * Registers the three player actions handled by UpdateMusicInfoReceiver; onDestroy unregisters
     * it.
     */
    private void registerUpdateReciver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("ActionPlayerUpdateInfo");
        myIntentFilter.addAction("ActionPlayerBtnEnable");
        myIntentFilter.addAction("ActionPlayerPlayBtnChange");

        mUpdateMusicInfoReceiver = new UpdateMusicInfoReceiver();
        // From API 33 the receiver is registered with an explicit export flag; below that it takes
        // this app's own signature permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mUpdateMusicInfoReceiver, myIntentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUpdateMusicInfoReceiver, myIntentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * ActionPlayerUpdateInfo reloads the info for the current track, ActionPlayerBtnEnable
     * disables the controls, and ActionPlayerPlayBtnChange redraws the play button from the
     * singleton's playing state.
     */
    class UpdateMusicInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("ActionPlayerUpdateInfo")) {
                try {

                    String szFilePath = UtilTools
                            .getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
                    if (!isLocal) {
                        szFilePath = UtilTools.strSpaceConversionTo20(szFilePath);
                        mApuLogic.setPlayingMuiscPath(szFilePath);
                        mApuLogic.downloadMuiscInfo(szFilePath, false);
                    } else {
                        loadLocalInfo(szFilePath);
                    }
                    btnEnable(true);
                } catch (Exception e) {
                    LogWD.writeMsg(e);
                }
            } else if (action.equals("ActionPlayerBtnEnable")) {
                btnEnable(false);
            } else if (action.equals("ActionPlayerPlayBtnChange")) {
                if (MusicPlayerInstance.getInstance().getMusicStatus() == false) {
                    pause_button_press = BUTTON_PLAY_STATUS_PLAY;
                    imgBtnPlayOrStop.setImageResource(R.drawable.bg_musicplayview_playorpausebtn_selector);
                } else {
                    pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
                    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
                }

            } else if (action.equals("ActionPlayerPauseMusic")) {
                if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                    pause_button_press = BUTTON_PLAY_STATUS_PAUSE;
                    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
                }
            }
        }
    }

    /**
     * Appends the data-source items that lie beyond the play list's length and adds their indices
     * to the shuffle table; with 25 in the play list and 50 refreshed, indices 25..49 are added.
     * This assumes the refreshed array keeps the earlier items in the same order. When the play
     * list is null, the array is taken whole.
     */
    private void mergeDataToPlayerList() {
        List<FileNode> refreshList = RegistDeviceUserInfoInStance.getInstance().getOpt().getFileNodeArrayManage().getFileNodeArray();
        List<FileNode> musicList = MusicPlayerInstance.getInstance().getData();

        if (musicList != null) {
            if (refreshList.size() > musicList.size()) {
                for (int i = musicList.size(); i < refreshList.size(); i++) {
                    musicList.add(refreshList.get(i));
                    if (audio_random_list != null) {
                        audio_random_list.add(i);
                        total_music_num++;
                    }
                }
                MusicPlayerInstance.getInstance().setData(musicList);
            }
        } else {
            MusicPlayerInstance.getInstance().setData(refreshList);
        }
    }

    FileNode tempFileNode;

    /**
     * A local file is shared directly through ACTION_SEND with a file Uri and a chooser. A remote
     * file is first downloaded through the progress pop, and downloadFileSuccess then sends the
     * same intent for the saved path.
     */
    private void share(FileNode file) {
        if (file.isFileIsLocal()) {
            String path = UtilTools.getUTF8CodeInfoFromURL(file.getFilePath());
            Uri uri_file = Uri.fromFile(new File(path));
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.putExtra(Intent.EXTRA_STREAM, uri_file);
            share_intent.setType("audio/*");//设置分享内容的类型
            share_intent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, this));
            share_intent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, this));//添加分享内容
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share_intent = Intent.createChooser(share_intent, Strings.getString(R.string.EditModel_ToolBtn_Title_Share, this));
            startActivity(share_intent);
        } else {
            tempFileNode = file;
            downloadFileProgressPop = new DownloadFileProgressPop(parentView, iDownloadFileProgress, file);
            downloadFileProgressPop.Open_Menu_PopWin();
        }
    }

    /**
     * Closes the pop in both outcomes; a failed download shares nothing.
     */
    IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress() {
        @Override
        public void downloadFileSuccess(String path) {
            downloadFileProgressPop.Close_Menu_PopWin();
            Uri uri_file = Uri.fromFile(new File(path));
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.putExtra(Intent.EXTRA_STREAM, uri_file);
            share_intent.setType("audio/*");//设置分享内容的类型
            share_intent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, MusicPlayerActivity.this));
            share_intent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, MusicPlayerActivity.this));//添加分享内容
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share_intent = Intent.createChooser(share_intent, Strings.getString(R.string.EditModel_ToolBtn_Title_Share, MusicPlayerActivity.this));
            startActivity(share_intent);
        }

        @Override
        public void downloadFileFailed() {
            downloadFileProgressPop.Close_Menu_PopWin();
        }
    };

    public void clearProperMemory() {

    }
}
