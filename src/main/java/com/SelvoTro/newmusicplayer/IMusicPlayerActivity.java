package com.SelvoTro.newmusicplayer;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.SelvoTro.newmusicplayer.Fragment.CurrentPlayFragment;
import com.SelvoTro.newmusicplayer.Fragment.MusicGroupListFragment;
import com.SelvoTro.newmusicplayer.adapter.CurrentPlayAdapter;
import com.SelvoTro.newmusicplayer.bean.CurrentPlayMusicInfo;
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.bean.SongsInfo;
import com.SelvoTro.newmusicplayer.dialog.RemoveMusicFromGroupDialog;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.SelvoTro.newmusicplayer.utils.MusicConstants;
import com.SelvoTro.newmusicplayer.utils.MusicDatarTempSave;
import com.SelvoTro.newmusicplayer.view.CustomViewPager;
import com.SelvoTro.newmusicplayer.view.MarqueeText;
import com.SelvoTro.progressbarview.ProgressWin;
import com.SelvoTro.sharepop.SharePopDialog;
import com.SelvoTro.sharepop.SharePopWindowView;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.utils.Constants;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valsadex.coodisk.R;
import com.viewpagerindicator.CirclePageIndicator;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.MediaDataOpt;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.ChromeCastPushLogicLayer;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.AudioPlayUILogic;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.SettingsContentObserver;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Implements click handling for its own buttons, the MediaPlayer buffering and prepared callbacks
 * that playUrl registers on the shared player, and IRecallHandle so that the PROPFIND replies sent
 * from musicExist come back to this instance.
 */
public class IMusicPlayerActivity extends AppCompatActivity
        implements View.OnClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, IRecallHandle {

    /**
     * Passed as the first argument to initMusicPlayer when getBundleData starts a new play list
     * rather than continuing the song already loaded.
     */
    public static final int DEFAULT_PLAY_FALG = 133;
    /**
     * Message codes dispatched by mAudioHandle; they are separate from the play mode values below,
     * so a shared number such as 2 in AUDIO_INITMUSICUI and AUDIO_PLAY_LIST does not clash,
     * because mode values go into controlplaystatus and never into msg.what.
     */
    public static final int AUDIO_PREPAREINFO = 0;
    public static final int AUDIO_OPEROR = 1;
    public static final int AUDIO_INITMUSICUI = 2;
    public static final int AUDIO_LOADDATAOPT = 3;
    public static final int AUDIO_LOADING = 5;
    public static final int AUDIO_UPDATE_UI = 6;
    public static final int AUDIO_UNENABLE = 7;
    public static final int AUDIO_REMOVE = 8;
    public static final int AUDIO_CURRENT_PLAY = 9;
    /**
     * Play mode values stored in controlplaystatus; setplaymodel cycles them 1, 2, 3, 4, 1, that
     * is repeat one, play list once, repeat all, random.
     */
    public static final int AUDIO_PLAY_LIST = 2;
    public static final int AUDIO_REPEAT_ONE = 1;
    public static final int AUDIO_REPEAT_ALL = 3;
    public static final int AUDIO_REPEAT_RANDOM = 4;
    /**
     * Posted by loadLocalInfo with the local path in the message data, so the bitmap and tag
     * display for a local file run on the main thread.
     */
    public static final int AUDIO_UPDATE_LOCAL_UI = 111;          //更新播放本地界面
    /**
     * pause_button_press follows the same 0 and 1 convention: 0 after play is started, 1 after a
     * pause.
     */
    public static final int BUTTON_PLAY_STATUS_PAUSE = 1;
    public static final int BUTTON_PLAY_STATUS_PLAY = 0;
    public static final int NOTIFICATION_ID = 7;
    public static final int HANDLER_SHOW_PROGRESS_WIN = 13;       // 显示进度条
    public static final int HANDLER_CLOSE_PROGRESS_WIN = 14;      // 关闭进度条
    public static final int HANDLER_INCREASE_VOICE = 15;          // 增加音量
    public static final int HANDLER_REDUCE_VOICE = 16;            // 减小音量
    public static final int MULTI_TV_IS_HIDE = 50;                // 隐藏多选按钮
    public static final int SHARE_MUSIC = 51;                     // 分享音乐
    public static final int REMOVE_MUSIC = 52;                    // 删除歌曲
    public static final int REMOVE_MUSIC_BACK = 53;                // 删除歌曲返回
    public static final int ADD_TO_DATABASE_FINISH = 54;
    public static final int MUSIC_PLAY_MODEL_CHANGE = 55;          // 音乐播放模式改变
    public static final int MUSIC_PLAY_PRE = 56;                  // 音乐播放上一首
    public static final int MUSIC_PLAY_PLAY_OR_POUSE = 57;         // 音乐播放暂停
    public static final int MUSIC_PLAY_NEXT = 58;                  // 音乐播放下一首
    public static final int MUSIC_PLAY_SHARE = 59;                  // 音乐分享
    /**
     * Makes the play list popup re-highlight the current index; auto_previous_play and
     * auto_next_play post it when the track changes outside repeat-one mode.
     */
    public static final int REFRESH_POP_WINDOW_PLAY_LIST = 118;

    /**
     * Album art for the current track; static so the mini player notification built in
     * initMiniPlayerView can read it, and replaced by one of the bundled backgrounds when a track
     * has no thumbnail.
     */
    public static Bitmap ablumbit;
    /**
     * Current play mode, static so it carries over between activity instances; its first value 3
     * is repeat all.
     */
    public static int controlplaystatus = 3;
    public static boolean isLocal;
    /**
     * Message code posted one second after onPrepared to build and refresh the notification mini
     * player.
     */
    public final int start_miniplayer_flag = 115;
    /**
     * Created in initObj only when the player is initialised; it loads tag info and album art and
     * holds the Aib object that getPlayPath fills with the play path.
     */
    public static AudioPlayUILogic mApuLogic;
    /**
     * When 1 and playback is not paused, onBufferingUpdate resumes playback once the buffered part
     * reaches the current progress, then resets it to 0.
     */
    public static int need_resume_play;
    /**
     * Notification layout shared statically; rebuilt by initMiniPlayerView except when the
     * activity reopened on the song already playing.
     */
    public static RemoteViews miniPlayerView;
    public static Bitmap tempAblumit;
    DownloadFileProgressPop downloadFileProgressPop;
    FileNode tempFileNode;
    private ColorImageView imgBtnPlayMode = null;         // 播放模式
    private ColorImageView imgBtnPlayPre = null;          // 上一首
    private ColorImageView imgBtnPlayOrStop = null;       // 播放/暂停
    private ColorImageView imgBtnPlayNext = null;         // 下一首
    private ImageView imgViewAlbum = null;                // 音乐图片
    private ImageView btnBack = null;
    private TextView selectAll = null;
    private TextView multiSelect = null;
    private TextView cancelEdit = null;
    private MarqueeText titleGroup = null;
    private SeekBar sekbarTime = null;                    // 拖动条
    private TextView tvTimeUsed = null;
    private TextView tvTimeAll = null;
    private MarqueeText tvMusicName = null;               // 音乐名称
    private MarqueeText tvMusicArt = null;                // 专辑
    private MusicPlayListPopWindowView mMusicPlayListPopWindowView;
    private RelativeLayout musicControl;
    private RelativeLayout topBgLayout;
    private MusicVoiceDialog mVoiceDialog;                // 声音调节
    public static int pause_button_press;
    /**
     * Chooses the direction in handlerForAudioProOrNext when a track completes; set by the
     * previous button or MUSIC_PLAY_PRE and cleared by playNext and getAudioInfo.
     */
    private boolean press_previous = false;               // 是否是点击的上一首
    /**
     * Shuffled permutation of play list indices 0 to n-1 that random mode walks with
     * random_table_pos; static, and null means a new list whose table initTimeProgressBar must
     * build.
     */
    private static ArrayList<Integer> audio_random_list;  // 循序播放随机数列表
    /**
     * Kept equal to the size of audio_random_list and used as the wrap-around bound for
     * random_table_pos.
     */
    private static int total_music_num;                   // 随机列表数
    /**
     * Position in audio_random_list of the track picked last in random mode; setplaymodel and
     * changOurMusicPage reset it to 0.
     */
    private int random_table_pos = 0;                     // 随机列表的计数位置
    private String mDownloadSavePath = "";
    private SettingsContentObserver mSettingsContentObserver;
    private SharePopWindowView sharePopWindowView;
    private View parentView;
    private RemoveMusicFromGroupDialog mRemoveMusicFromGroupDialog;
    private ProgressWin progressWin;
    /**
     * True when the activity opened on the song the player already holds; playUrl then calls
     * sameSongDo instead of preparing the track again and clears the flag.
     */
    private boolean isSameSong = false;
    private Handler mUiHandler;
    private CurrentPlayAdapter currentAdapter;
    private DataSourceOptHandleObserver observer;
    private NewUpdateMusicInfoReceiver mUpdateMusicInfoReceiver;
    /**
     * Queue of songs still to be checked on the device; the head is the one whose PROPFIND request
     * is in flight and the recall callbacks remove it before checking the next.
     */
    private LinkedList<SongsInfo> currSongInfoList = new LinkedList<SongsInfo>();
    /**
     * False only when the screen restores the last stored song without intent extras;
     * handlerForAudioUnable then pauses once after preparing and sets it back to true.
     */
    private boolean isNeedPlay = true;
    /**
     * Set once the database import has finished, or immediately when there are no extras; until
     * then a tap on the album image only shows a loading toast.
     */
    private boolean isLoadFinish = false;
    /**
     * In repeat-one mode, previous and next move to another track only when this is true;
     * auto_previous_play and auto_next_play clear it after use.
     */
    private boolean isManualOpt = false;                 // 是否手动操作（非自动播放下一首和上一首下发消息处理时进行或取消播放操作）

    private LinearLayout mBgFastBlur;
    private CirclePageIndicator mCirclePageIndicator;
    private CustomViewPager mViewPager;
    private CurrentPlayFragment mCurrentPlarFragment;
    private MusicGroupListFragment mMusicGroupListFragment;
    /**
     * The song at the head of currSongInfoList whose existence check is pending; recallHandleError
     * uses it to find the group to remove the song from.
     */
    private SongsInfo currSongInfo;
    private GoogleApiClient client;

    /**
     * 控制播放的Theard
     */
    private final Handler mAudioHandle = new Handler() {
        // Created by the no-argument Handler constructor while the activity is instantiated, so it
        // is bound to the main looper and background threads use it to reach the views.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUDIO_PREPAREINFO:
                    handlerForAudioPrepareInfo();
                    break;
                case AUDIO_OPEROR:
                    handlerForAudioProOrNext();
                    break;
                case AUDIO_INITMUSICUI:
                    setPlayBtnRes();
                    initMusicInfoShow();
                    break;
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

                case AUDIO_CURRENT_PLAY:
                    // Jumps straight to the index in arg1 and reloads it, with
                    // auto_current_play(false) so no play-mode repositioning is applied.
                    MusicPlayerInstance.getInstance().setCurIndex(msg.arg1);
                    auto_current_play(false);
                    break;
                // Code 100 opens edit mode exactly as the multi-select button in the top bar does.
                case 100:
                    multiMusicSelect();
                    break;
                case AUDIO_UPDATE_LOCAL_UI:
                    // The path travels in the data bundle because loadLocalInfo builds this
                    // message on a worker thread.
                    Bundle bundle = msg.getData();
                    String playPath = bundle.getString("playPath");
                    handlerForAudioUpdataLocalUI(playPath);
                    break;
                case start_miniplayer_flag:
                    startMiniPlayer();
                    break;
                case REFRESH_POP_WINDOW_PLAY_LIST:
                    // 弹出框刷新界面
                    mMusicPlayListPopWindowView.getmMusicPlayListAdapter().
                            setCurPosition(MusicPlayerInstance.getInstance().getCurIndex());
                    mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
                    break;
                case HANDLER_SHOW_PROGRESS_WIN:
                    showProgressWin(true);
                    break;
                case HANDLER_CLOSE_PROGRESS_WIN:
                    showProgressWin(false);
                    break;
                case HANDLER_INCREASE_VOICE:
                    showVoice();
                    if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                        mVoiceDialog.addVoice();
                    }
                    break;
                case HANDLER_REDUCE_VOICE:
                    showVoice();
                    if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                        mVoiceDialog.subVoice();
                    }
                    break;
                // After the push screen is started, pauseByPush stops local playback if it is
                // running so the pushed stream does not play alongside it.
                case 17:
                    // DLNA 推送
                    openDlnaPushActivity();
                    IMusicPlayerActivity.this.pauseByPush();
                    break;
                case 18:
                    // Chromecast 推送
                    openChromeCastActivity();
                    IMusicPlayerActivity.this.pauseByPush();
                    break;
                case MULTI_TV_IS_HIDE:
                    // msg.obj must be a Boolean; true hides the multi-select button, false shows
                    // it again.
                    if((Boolean)msg.obj){
                        multiSelect.setVisibility(View.INVISIBLE);
                    }else{
                        multiSelect.setVisibility(View.VISIBLE);
                    }

                    break;
                case SHARE_MUSIC:
                    // msg.obj must be the FileNode to share; share decides between direct sharing
                    // and downloading first.
                    FileNode node = (FileNode) msg.obj;
                    share(node);
                    break;
                case REMOVE_MUSIC:
                    SongsInfo songToRemove = (SongsInfo) msg.obj;
                    removeMusicFromGroup(songToRemove);
                    break;
                case REMOVE_MUSIC_BACK:
                    // Handled after a song has been removed from a group; obj carries the
                    // MusicGroupInfo used to rebuild the play list from that group.
                    Toast.makeText(IMusicPlayerActivity.this, Strings.getString(R.string.MusicPlay_Remove_Song_Title_succ,IMusicPlayerActivity.this), Toast.LENGTH_SHORT).show();
                    mRemoveMusicFromGroupDialog.dismiss();
                    MusicGroupInfo info = (MusicGroupInfo) msg.obj;
                    removeMusicBackUpdata(info);
                    break;
                case ADD_TO_DATABASE_FINISH:
                    // Posted by the initSqlData worker with the songs of the All group; the player
                    // list, random table and current index are rebuilt from that list and the
                    // current song is found by name.
                    isLoadFinish = true;
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    List<SongsInfo> data = (List<SongsInfo>) msg.obj;
                    List<FileNode> musicList = new ArrayList<FileNode>();
                    String curMusicName = MusicPlayerInstance.getInstance().getCurMusicName();
                    if (currentAdapter != null) {
                        currentAdapter.setCurPlaySong(curMusicName);
                    }
                    // The table was created by initTimeProgressBar during onCreate; this message
                    // is queued to the main thread, so it is handled only after onCreate has
                    // returned.
                    audio_random_list.clear();
                    total_music_num = data.size();
                    int curIndex = 0;
                    // Example: with 5 songs where the current name matches index 3, curIndex
                    // becomes 3 and the random table is a shuffle of 0 to 4; when no name matches,
                    // curIndex stays 0.
                    for (int i = 0; i < data.size(); i++) {
                        audio_random_list.add(i);
                        SongsInfo songsInfo = data.get(i);
                        musicList.add(songsInfo.getFileNode());
                        if (songsInfo.getSongName().equals(curMusicName)) {
                            curIndex = i;
                        }
                    }
                    Collections.shuffle(audio_random_list);
                    MusicPlayerInstance.getInstance().setData(musicList);
                    MusicPlayerInstance.getInstance().setCurIndex(curIndex);
                    mCurrentPlarFragment.updataSongList(data);
                    break;
                case MUSIC_PLAY_MODEL_CHANGE:
                    setplaymodel();
                    break;
                case MUSIC_PLAY_PRE:
                    // Handles MUSIC_PLAY_PRE; an empty list ends handling at once, and an optional
                    // Boolean in obj sets isManualOpt so repeat-one mode can still move back.
                    if (MusicPlayerInstance.getInstance().getData().size() == 0)
                        return;
                    press_previous = true;
                    if (msg.obj != null) {
                        isManualOpt = (boolean) msg.obj;
                    }
                    auto_previous_play();
                    break;
                case MUSIC_PLAY_PLAY_OR_POUSE:
                    playpause();
                    break;
                case MUSIC_PLAY_NEXT:
                    // Same optional manual flag as for previous; playNext then applies the
                    // end-of-list rule for play list mode.
                    if (msg.obj != null) {
                        isManualOpt = (boolean) msg.obj;
                    }
                    playNext();
                    break;
                case MUSIC_PLAY_SHARE:
                    break;
            }
        }
    };
    /**
     * Runs on the Timer thread once a second and only posts AUDIO_PREPAREINFO, so the views are
     * updated on the main thread; no message is sent while the seek bar is hidden or pressed.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // 检查播放器
            if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
                return;
            }
            try {
                if (sekbarTime.isShown() && !sekbarTime.isPressed()) {
                    if (MusicPlayerInstance.getInstance().isPrepared()) {
                        // 检查播放器是否可以播放时间进但UI未显示
                        Message ms = mAudioHandle.obtainMessage();
                        ms.what = AUDIO_PREPAREINFO;
                        ms.sendToTarget();
                    }
                }
            } catch (Exception e) {
                LogWD.writeMsg(e);
            }
        }
    };
    /**
     * Completion handler for the shared player; a remote track ends silently when the device
     * status is 2, and otherwise the track is stopped and AUDIO_OPEROR picks the next track by
     * press_previous.
     */
    MediaPlayer.OnCompletionListener comnpletaction = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "comnpletaction onCompletion()");
            if (!isLocal && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
                return;
            }
            try {
                MusicPlayerInstance.getInstance().setPrepared(true);
                // In play list mode the last track stops playback and closes the screen; in
                // repeat-one mode auto_next_play only reloads the same index, since isManualOpt is
                // false after a natural completion.
                if (controlplaystatus == 2) {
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
     * Clears the prepared flag so the timer and playpause ignore the player; returning false tells
     * MediaPlayer the error was not handled, which makes it call the completion listener next.
     */
    MediaPlayer.OnErrorListener erroraction = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "erroraction onError() arg1 = " + what + " arg2 = " + extra);
            MusicPlayerInstance.getInstance().setPrepared(false);
            return false;
        }
    };
    private BroadcastReceiver settingReceiver;
    private Timer mTimer;
    private Handler mGetMoreDataHandle;
    IDownloadFileProgress iDownloadFileProgress;

    /**
     * Runs on the main thread while the activity is created, so mGetMoreDataHandle is bound to the
     * main looper as well.
     */
    public IMusicPlayerActivity() {
        // Overrides dispatchMessage, so only the what value is looked at; code 0 comes from
        // DataSourceOptHandleObserver.finishAcceptDataHandle once more remote files have arrived.
        mGetMoreDataHandle = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mGetMoreDataHandle dispatchMessage() msgWhat = " + msg.what);
                if (msg.what == 0) {
                    mergeDataToPlayerList();
                }
            }
        };

        iDownloadFileProgress = new IDownloadFileProgress() {
            @Override
            public void downloadFileSuccess(String androidStrPath) {
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "iDownloadFileProgress downloadFileSuccess() path = " + androidStrPath);
                downloadFileProgressPop.Close_Menu_PopWin();
                // 文件路径
                Uri imageUri = Uri.fromFile(new File(androidStrPath));

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("audio/*");
                // 标题
                intent.putExtra(Intent.EXTRA_SUBJECT, R.string.EditModel_Share_Title);
                // 默认话题
                intent.putExtra(Intent.EXTRA_TEXT, R.string.EditModel_Share_Extre);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SharePopDialog sharePopDialog = new SharePopDialog(IMusicPlayerActivity.this, intent);
                sharePopDialog.show();
            }

            @Override
            public void downloadFileFailed() {
                downloadFileProgressPop.Close_Menu_PopWin();
            }
        };

        // Watches the device status broadcast; any status other than 1, including a missing extra
        // that defaults to 0, stops the music and closes the screen when UtilTools.isNeedFinishDev
        // agrees.
        settingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "settingReceiver onReceive() action = " + action);
                if (action.equals("DeviceStatusChangeNotifyReflash")) {
                    int mDeviceStatus = intent.getIntExtra("DeviceStatus", 0);
                    if (mDeviceStatus != 1 && UtilTools.isNeedFinishDev()) {
                        MusicPlayerInstance.getInstance().stopMusic();
                        IMusicPlayerActivity.this.finish();
                    }
                }
            }
        };
    }

    /**
     * Setup order matters: views and fragments come first because getBundleData writes the title
     * and fragment list, initLogic fills the player before initMusicInfoShow reads the current
     * file node, and receivers and the observer are registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onCreate()");
        // Leaves before any view or receiver exists, which is why onDestroy checks
        // mUpdateMusicInfoReceiver and the other fields for null.
        if (MainFrameHandleInstance.getInstance().isNeedRestartProcess()) {
            finish();
            return;
        }
        // The inflated root is kept so onConfigurationChanged can set the same view tree again
        // instead of inflating a new one.
        parentView = getLayoutInflater().inflate(R.layout.activity_imusicplayer, null);
        setContentView(parentView);
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        initChildViewContentInfo();
        initLogic();
        initMusicInfoShow();
        registerUpdateReciver();
        observer = new DataSourceOptHandleObserver();
        // The observer is added only when the data source object exists; onDestroy removes it
        // under the same check.
        if (RegistDeviceUserInfoInStance.getInstance().getOpt() != null)
            RegistDeviceUserInfoInStance.getInstance().getOpt().addFileListDataSourceHandleObserver(observer);

        MiniPlayerUtils.startListenerService(this);
        startThread2CheckMusicExist();
        registReceiver();
    }

    @Override
    protected void onResume() {
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles configuration changes itself: the same root view is set again, views are looked up
     * again, a new pager adapter with new fragments is built, and the play mode icon is redrawn.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onConfigurationChanged()");
        setContentView(parentView);
        initChildViewContentInfo();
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
        // Both receivers are unregistered only when onCreate got far enough to register them.
        super.onDestroy();
        if (mUpdateMusicInfoReceiver != null) {
            unregisterReceiver(mUpdateMusicInfoReceiver);
            unregisterReceiver(settingReceiver);
        }
        // Cancelling the Timer stops mTimerTask from posting AUDIO_PREPAREINFO to a destroyed
        // activity.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mSettingsContentObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        }
        if (RegistDeviceUserInfoInStance.getInstance().getOpt() != null)
            RegistDeviceUserInfoInStance.getInstance().getOpt().removeFileListDataSourceHandleObserver(observer);
    }

    /**
     * Views must be found before the pager is built and before listeners are bound, because both
     * steps use the fields filled by initShowViewContentInfo.
     */
    public void initChildViewContentInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initChildViewContentInfo()");
        initShowViewContentInfo();
        initViewPager();
        bindViewOnclick();
    }

    /**
     * Page 0 is the current play list and page 1 the group list; the chang*MusicPage methods
     * select page 0 and removeMusicBackUpdata selects page 1 when a group becomes empty.
     */
    private void initViewPager() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initViewPager()");
        PagerFragmentAdapter fragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentAdapter);
        mCirclePageIndicator.setViewPager(mViewPager);
        mCurrentPlarFragment = new CurrentPlayFragment();
        mMusicGroupListFragment = new MusicGroupListFragment();
        fragmentAdapter.addTab(mCurrentPlarFragment);
        fragmentAdapter.addTab(mMusicGroupListFragment);
    }

    /**
     * Top bar controls are looked up inside topBgLayout; the select-all, multi-select and cancel
     * labels are set from localised strings here.
     */
    private void initShowViewContentInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initShowViewContentInfo()");
        mBgFastBlur = (LinearLayout) findViewById(R.id.bg_fastblur);
        mViewPager = (CustomViewPager) findViewById(R.id.vp_musicplayer);
        mCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
        musicControl = (RelativeLayout) findViewById(R.id.handler_music_layout); //控制按钮区
        topBgLayout = (RelativeLayout) findViewById(R.id.music_list_title);
        btnBack = (ImageView) topBgLayout.findViewById(R.id.iv_topBar_backbtn);
        selectAll = (TextView) topBgLayout.findViewById(R.id.tv_topBar_selectall);
        multiSelect = (TextView) topBgLayout.findViewById(R.id.tv_topBar_multi_select);
        cancelEdit = (TextView) topBgLayout.findViewById(R.id.tv_cancel_edit);
        titleGroup = (MarqueeText) topBgLayout.findViewById(R.id.tv_topBar_showTitle);
        selectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, IMusicPlayerActivity.this));
        multiSelect.setText(Strings.getString(R.string.Explorer_label_MultiSelect, IMusicPlayerActivity.this));
        cancelEdit.setText(Strings.getString(R.string.App_Button_Cancel, IMusicPlayerActivity.this));
        imgViewAlbum = (ImageView) findViewById(R.id.playing_music_photo);
        sekbarTime = (SeekBar) findViewById(R.id.seekbar);
        tvTimeUsed = (TextView) findViewById(R.id.time_used_tx);
        tvTimeAll = (TextView) findViewById(R.id.all_time_tx);
        tvMusicName = (MarqueeText) findViewById(R.id.tv_controlbar_songname);
        tvMusicArt = (MarqueeText) findViewById(R.id.tv_controlbar_singer);
        imgBtnPlayMode = (ColorImageView) findViewById(R.id.musicplayer_loop_bt);
        imgBtnPlayPre = (ColorImageView) findViewById(R.id.musicplayer_pre_bt);
        imgBtnPlayOrStop = (ColorImageView) findViewById(R.id.musicplayer_stop_or_start_bt);
        imgBtnPlayNext = (ColorImageView) findViewById(R.id.musicplayer_next_bt);
    }

    private void bindViewOnclick() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "bindViewOnclick()");
        imgBtnPlayMode.setOnClickListener(this);
        imgBtnPlayPre.setOnClickListener(this);
        imgBtnPlayOrStop.setOnClickListener(this);
        imgBtnPlayNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        multiSelect.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        cancelEdit.setOnClickListener(this);
        imgViewAlbum.setOnClickListener(this);
    }

    /**
     * Builds the play list in one of three ways: from the media table when extras are present,
     * from the current group when the player already runs, or from the stored last song when
     * neither applies, which then is prepared but left paused.
     */
    public void getBundleData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getBundleData()");
        Bundle bundle = getIntent().getExtras();
        List<FileNode> data = null;
        int curIndex = 0;
        if (bundle != null) {
            // 获取同一首歌曲标记
            String deviceSN = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
            // The All group for this device is looked up and passed to deleteGroupWithoutSongs
            // before songs are added to it again.
            String groupTemp = Strings.getString(R.string.MusicPlay_AllGroup_Title, this);
            int groupType = MusicConstants.GroupType.AllGroupType.getGroupType();
            int groupId = MusicSQLManager.getInstance().getGroupId(groupType, groupTemp, deviceSN);
            MusicSQLManager.getInstance().deleteGroupWithoutSongs(deviceSN, groupId);

            // A "same" value of 1 with an initialised player means the chosen song is the one
            // already loaded, so it keeps playing instead of being prepared again.
            int isSameFlag = bundle.getInt("same");
            curIndex = bundle.getInt("currentindex");
            isLocal = bundle.getBoolean("isNotDevice");
            String IP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
            int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
            String musicname = null;
            if (isLocal) {
                MediaDataOpt ex_music = new MediaDataOpt("mediamusic");
                data = ex_music.queryMediaFileNode();
                musicname = UtilTools.getUTF8CodeInfoFromURL(data.get(curIndex).getFileName());
            } else {
                MediaDataOpt ex_music = new MediaDataOpt("mediamusic");
                data = ex_music.queryMediaFileNode();
                String uri = "http://" + IP + ":" + port + data.get(curIndex).getFileDevPath();
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getBundleData() devFilePath = " + uri);
                data.get(curIndex).setFilePath(uri);
                musicname = UtilTools.getUTF8CodeInfoFromURL(data.get(curIndex).getFileName());
            }
            // Strips the extension, e.g. "song.mp3" becomes "song"; a name without a dot makes
            // substring throw, which initLogic catches, leaving the rest of this method undone.
            musicname = musicname.substring(0, musicname.lastIndexOf("."));
            FileNode filenode = null;
            if (isLocal) {
                filenode = data.get(curIndex);
            } else {
                FileNode songInfo = data.get(curIndex);
                String devFilePath = "http://" + IP + ":" + port + songInfo.getFileDevPath();
                LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getBundleData() songInfoNull devFilePath = " + devFilePath);
                songInfo.setFilePath(devFilePath);
                filenode = songInfo;
            }
            // 添加进Sql
            add2Sql(filenode);
            List<FileNode> addToPlayerDataNodes = new ArrayList<FileNode>();
            // A copy is passed so the worker thread iterates its own list while the player's data
            // may change.
            addToPlayerDataNodes.addAll(data);
            initSqlData(addToPlayerDataNodes, true);

            String groupName = Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);
            String groupTemp1 = groupName + "(" + groupTemp + ")";
            setText(titleGroup, groupTemp1);
            // A flag other than 1 always starts a fresh play list; a flag of 1 with an
            // uninitialised player leaves isSameSong false and also starts fresh.
            if (isSameFlag == 1) {
                if (MusicPlayerInstance.getInstance().isInitPlayer()) { // 同一首歌曲
                    isSameSong = true;
                    btnEnable(true);
                }
            } else {
                isSameSong = false;
            }
        } else {
            // Without extras there is no import, so the screen counts as loaded at once and the
            // title and list come from the database.
            isLoadFinish = true;
            if (MusicPlayerInstance.getInstance().isInitPlayer()) {     // 同一首歌曲
                isSameSong = true;
                btnEnable(true);
                String currPlayMusicName = MusicPlayerInstance.getInstance().getCurMusicName();
                SongsInfo song = MusicSQLManager.getInstance().getSongInfo(currPlayMusicName);
                // Returning here leaves data null, so the player's list and index are left
                // untouched.
                if (song == null) {
                    return;
                }
                int currGroupId = MusicSQLManager.getInstance().getGroupId2SongId(song);
                String groupName = MusicSQLManager.getInstance().getGroupName(song.getUuid(), currGroupId);
                String groupTemp = Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);
                String groupTemp1 = groupTemp + "(" + groupName + ")";
                setText(titleGroup, groupTemp1);

                List<SongsInfo> grooupMusics = MusicSQLManager.getInstance().getGrooupMusics(song.getUuid(), currGroupId);
                data = new ArrayList<FileNode>();
                for (int i = 0; i < grooupMusics.size(); i++) {
                    SongsInfo tempSong = grooupMusics.get(i);
                    if (tempSong != null) {
                        data.add(tempSong.getFileNode());
                        // The current index is found by song name; when no name matches it stays
                        // 0.
                        if (tempSong.getSongName().equals(currPlayMusicName)) {
                            curIndex = i;
                        }
                    }
                }
                mCurrentPlarFragment.updataSongList(grooupMusics);
            } else {
                // Restores the last song saved by loadShowInfo through addCurrentPlaySong, matched
                // by song id rather than by name.
                CurrentPlayMusicInfo curSong = MusicSQLManager.getInstance().getCurSong();
                String uuid = curSong.getUuid();
                int groupId = curSong.getGroupId();
                int songId = curSong.getSongId();

                String groupName = MusicSQLManager.getInstance().getGroupName(uuid, groupId);
                String groupTemp = Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);
                String groupTemp1 = groupTemp + "(" + groupName + ")";
                setText(titleGroup, groupTemp1);

                List<SongsInfo> grooupMusics = MusicSQLManager.getInstance().getGrooupMusics(uuid, groupId);
                data = new ArrayList<FileNode>();
                for (int i = 0; i < grooupMusics.size(); i++) {
                    SongsInfo tempSong = grooupMusics.get(i);
                    if (tempSong != null) {
                        data.add(tempSong.getFileNode());
                        if (tempSong.getSongId() == songId) {
                            curIndex = i;
                        }
                    }
                }
                mCurrentPlarFragment.updataSongList(grooupMusics);
                // Makes handlerForAudioUnable pause right after the restored song starts, so it
                // waits for the user.
                isNeedPlay = false;
            }
        }

        // A new list resets audio_random_list to null so initTimeProgressBar builds a table sized
        // to it; for the same song only the list and index are swapped so playback continues
        // uninterrupted.
        if (data != null) {
            if (!isSameSong) {
                audio_random_list = null;
                MusicPlayerInstance.getInstance().initMusicPlayer(DEFAULT_PLAY_FALG, data, curIndex);
            } else {
                MusicPlayerInstance.getInstance().setData(data);
                MusicPlayerInstance.getInstance().setCurIndex(curIndex);    // 不应该播放该首歌曲
            }
        }
    }

    /**
     * Inserts one song, makes sure the All group exists, links the song to it and refreshes the
     * current play fragment with the group's songs; the song is looked up again by name to get its
     * id.
     */
    private void add2Sql(FileNode filenode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "add2Sql()");
        String deviceid = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        String name = UtilTools.getUTF8CodeInfoFromURL(filenode.getFileName());
        String path = UtilTools.getUTF8CodeInfoFromURL(filenode.getFilePath());
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "add2Sql() path = " + path);
        MusicSQLManager.getInstance().add2SongList(name, path, deviceid, filenode);

        // 将歌曲添加进所有歌曲
        int groupType = MusicConstants.GroupType.AllGroupType.getGroupType();
        String groupName = Strings.getString(R.string.MusicPlay_AllGroup_Title, this);
        MusicSQLManager.getInstance().addGroupList(groupType, groupName, deviceid);     // 添加组

        SongsInfo songInfo = MusicSQLManager.getInstance().getSongInfo(name);
        if (songInfo != null) {
            MusicSQLManager.getInstance().addSong2Group(songInfo.getSongId(), groupType, deviceid, groupName);
            int groupId = MusicSQLManager.getInstance().getGroupId(groupType, groupName, deviceid);
            List<SongsInfo> grooupMusics = MusicSQLManager.getInstance().getGrooupMusics(deviceid, groupId);
            mCurrentPlarFragment.updataSongList(grooupMusics);
        }
    }

    /**
     * Posts the text change to the UI thread so it is safe to call from worker threads.
     */
    private void setText(final TextView textView, final String groupTemp1) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(groupTemp1);
            }
        });
    }

    /**
     * Imports the list into the database on a worker thread; nodes whose getFileTypeMarked is not
     * 4 are skipped, the All and liked groups are created if needed, and with isUpdata the All
     * group's songs are posted as ADD_TO_DATABASE_FINISH.
     */
    private void initSqlData(final List<FileNode> musicLists, final boolean isUpdata) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initSqlData() isUpdata = " + isUpdata);
        new Thread() {
            @Override
            public void run() {
                String deviceid = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
                int groupType = MusicConstants.GroupType.AllGroupType.getGroupType();
                String groupName = Strings.getString(R.string.MusicPlay_AllGroup_Title, IMusicPlayerActivity.this);
                MusicSQLManager.getInstance().addGroupList(groupType, groupName, deviceid);     // 添加组
                if (musicLists != null && musicLists.size() != 0) {
                    for (int i = 0; i < musicLists.size(); i++) {
                        FileNode fileNode = musicLists.get(i);
                        if (fileNode.getFileTypeMarked() != 4) {
                            continue;
                        }
                        String name = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName());
                        String path = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFilePath());
                        // 添加到SQL
                        MusicSQLManager.getInstance().add2SongList(name, path, deviceid, fileNode);

                        SongsInfo songInfo = MusicSQLManager.getInstance().getSongInfo(name);
                        if (songInfo != null) {
                            MusicSQLManager.getInstance().addSong2Group(songInfo.getSongId(), groupType, deviceid, groupName);
                        }
                    }
                }

                int groupId = MusicSQLManager.getInstance().getGroupId(groupType, groupName, deviceid);
                List<SongsInfo> grooupMusics = MusicSQLManager.getInstance().getGrooupMusics(deviceid, groupId);

                // 添加喜爱分组
                int loveGroupType = MusicConstants.GroupType.LoveGroupType.getGroupType();
                String loveGroupName = Strings.getString(R.string.MusicPlay_EditMenu_Addlike, IMusicPlayerActivity.this);
                MusicSQLManager.getInstance().addGroupList(loveGroupType, loveGroupName, deviceid);

                if (isUpdata) {
                    Message msg = Message.obtain();
                    msg.what = ADD_TO_DATABASE_FINISH;
                    msg.obj = grooupMusics;
                    mAudioHandle.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Resets the screen before a track loads: times show 00:00, names are cleared, the seek bar
     * and transport buttons are disabled until the track is prepared, and the album image is
     * hidden.
     */
    private void initMusicInfoShow() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initMusicInfoShow()");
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
        sekbarTime.setProgress(0);
        sekbarTime.setEnabled(false);
        try {
            // getCurFileNode can fail when the player has no data; the exception is swallowed and
            // the random background below is used.
            ablumbit = MusicPlayerInstance.getInstance().getCurFileNode().acceptFileThumbImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ablumbit == null) {
            Random r = new Random();
            // nextInt(6) gives 0 to 5, so one of the first six entries of Constant.MUSIC_PLAY_BG
            // is decoded as the fallback picture.
            int randomthumb = r.nextInt(6);
            ablumbit = BitmapFactory.decodeStream(getResources().openRawResource(Constant.MUSIC_PLAY_BG[randomthumb]));
        }
        imgViewAlbum.setImageBitmap(ablumbit);
        tempAblumit = ablumbit;
        // For remote tracks the picture is also stored in MusicDatarTempSave for other screens.
        if (!isLocal) {
            MusicDatarTempSave.getInstance().setmThumb(ablumbit);
        }
        AudioPlayUILogic.isContinueDown = false;
        btnEnable(false);
    }

    /**
     * getBundleData runs inside a try so a failure while reading the list still lets the rest of
     * the screen set up; the later steps check isInitPlayer themselves.
     */
    public void initLogic() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initLogic()");
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        try {
            getBundleData();
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
        initObj();
        initSystemVoiceListener();
        initTimeProgressBar();
        registerSeekBarChangeListener();
        adjustShowViewContentInfo();
    }

    public void adjustShowViewContentInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "adjustShowViewContentInfo()");
        adjustPlayBtnShowView();
    }

    public void adjustPlayBtnShowView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "adjustPlayBtnShowView()");
        draw_control_status();
    }

    /**
     * The share popup, progress window, AudioPlayUILogic and play list popup are created only when
     * the player holds a list; otherwise these fields keep their previous values, and mApuLogic is
     * static.
     */
    private void initObj() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initObj()");
        if (MusicPlayerInstance.getInstance().isInitPlayer()) {
            sharePopWindowView = new SharePopWindowView(this, mAudioHandle, 1, MusicPlayerInstance.getInstance().getCurFileNode());
            progressWin = new ProgressWin(this, findViewById(R.id.musicplayer_layout), 1);
            mApuLogic = new AudioPlayUILogic(mAudioHandle);
            // The first load of the current track is posted with a 300 ms delay after the screen
            // is set up.
            mAudioHandle.sendEmptyMessageDelayed(AUDIO_LOADDATAOPT, 300);
            pause_button_press = 0;
            mMusicPlayListPopWindowView = new MusicPlayListPopWindowView(this, mAudioHandle,
                    (ArrayList<FileNode>) MusicPlayerInstance.getInstance().getData());
        }
    }

    /**
     * Schedules the one-second refresh and, for a new list, builds the random table; e.g. 4 songs
     * give [0,1,2,3] shuffled to something like [2,0,3,1] with total_music_num 4. mTimerTask can
     * be scheduled only once, so a second call on the same instance would throw
     * IllegalStateException.
     */
    public void initTimeProgressBar() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initTimeProgressBar()");
        if (MusicPlayerInstance.getInstance().isInitPlayer()) {
            mTimer = new Timer();
            if (audio_random_list == null) {
                mTimer.schedule(mTimerTask, 0, 1000);
                total_music_num = 0;
                audio_random_list = new ArrayList<Integer>();
                for (int i = 0; i < MusicPlayerInstance.getInstance().getDataSize(); i++) {
                    audio_random_list.add(i);
                    total_music_num++;
                }
                Collections.shuffle(audio_random_list);
            } else {
                // A table kept from an earlier instance means playback is continuing, so the
                // button shows the icon playpause uses for the playing state.
                imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
                mTimer.schedule(mTimerTask, 0, 1000);
            }
        }
    }

    public void registerSeekBarChangeListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "registerSeekBarChangeListener()");
    }

    /**
     * 播放模式改变
     */
    private void setplaymodel() {
        // Cycles repeat one, play list, repeat all, random and back; entering random resets
        // random_table_pos and draw_control_status reshuffles the table; an unknown value stays as
        // it is.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "setplaymodel()");
        switch (controlplaystatus) {
            case AUDIO_REPEAT_ONE:
                controlplaystatus = AUDIO_PLAY_LIST;
                break;
            case AUDIO_PLAY_LIST:
                controlplaystatus = AUDIO_REPEAT_ALL;
                break;
            case AUDIO_REPEAT_ALL:
                controlplaystatus = AUDIO_REPEAT_RANDOM;
                random_table_pos = 0;
                break;
            case AUDIO_REPEAT_RANDOM:
                controlplaystatus = AUDIO_REPEAT_ONE;
                break;
            default:
                break;
        }
        draw_control_status();
    }

    /**
     * Redraws the mode icon, reshuffles the random table whenever the mode is random, including
     * after a configuration change, and sends code 7 to the handler held by MusicDatarTempSave
     * when one is set.
     */
    private void draw_control_status() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "draw_control_status()");
        switch (controlplaystatus) {
            case AUDIO_REPEAT_ALL:
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_all_bt);
                break;
            case AUDIO_REPEAT_ONE:
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_repeat_one_bt);
                break;
            case AUDIO_REPEAT_RANDOM://随机播放
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_random_bt);
                get_random();
                break;
            case AUDIO_PLAY_LIST:
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
                break;
            default:
                imgBtnPlayMode.setImageResource(R.drawable.draw_player_order_bt);
                break;
        }
        Handler mHandler = MusicDatarTempSave.getInstance().getmHandler();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(7);
        }
    }

    /**
     * Requires getPlayPath to have filled the Aib first; a remote URL passes through
     * strSpaceConversionTo20 before playUrl, a local path is used as is.
     */
    private void updateUI() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "updateUI()");
        if (mApuLogic.getAib() == null) return;

        loadShowInfo();
        String playUrl = "";
        if (!isLocal) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "updateUI() 设备播放处理");
            playUrl = UtilTools.strSpaceConversionTo20(mApuLogic.getAib().getmFilePath());
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "updateUI() playUrl = " + playUrl);
        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "updateUI() 本地播放处理");
            playUrl = mApuLogic.getAib().getmFilePath();
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "updateUI() playUrl = " + playUrl);
        playUrl(playUrl);
    }

    /**
     * 自动上一首播放
     */
    private void auto_previous_play() {
        // Order matters: buttons are disabled and the player stopped before the album picture is
        // recycled and the index changes, so no callback sees a half-switched track.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "auto_previous_play()");
        btnEnable(false);
        stop();
        initBitmap();
        // Repeat-one mode without a manual tap reloads the same index and skips the index change
        // and analytics event.
        if (controlplaystatus == AUDIO_REPEAT_ONE && !isManualOpt) {
            mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
            return;
        }
        // In random mode the index is taken from the next table slot, wrapping at total_music_num
        // (slot 3 of 4 goes to 0), and changeCurIndex then steps from that index.
        if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
            random_table_pos++;
            if (random_table_pos >= total_music_num) {
                random_table_pos = 0;
            }
            MusicPlayerInstance.getInstance().setCurIndex(audio_random_list.get(random_table_pos));
            mUiHandler.sendEmptyMessage(CurrentPlayFragment.UPDATA_MUSIC_SELECT);
        }
        isManualOpt = false;
        MusicPlayerInstance.getInstance().changeCurIndex(false);
        initMusicInfoShow();
        if (controlplaystatus != AUDIO_REPEAT_ONE && mMusicPlayListPopWindowView.getmMusicPlayListAdapter() != null) {
            mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);
        }
        mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);

        // Reports the new track name and a local or device label as an analytics event.
        Map<String, String> map = new HashMap<String, String>();
        map.put("musicName", UtilTools.getUTF8CodeInfoFromURL(MusicPlayerInstance.getInstance().getCurFileNode().getFileName()));
        map.put("type", MusicPlayerInstance.getInstance().getCurFileNode().isFileIsLocal() ? "本地" : "设备");
        UMengEventUtil.onMusicModulEvent(this, map);
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "toAct-----------------音乐播放--" + UtilTools.getUTF8CodeInfoFromURL(MusicPlayerInstance.getInstance().getCurFileNode().getFileName()));
    }

    /**
     * 自动下一首播放
     */
    private void auto_next_play() {
        // Mirror of auto_previous_play that moves forward with changeCurIndex(true); the whole
        // body is in a try so a failure while switching tracks is only logged.
        try {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "auto_next_play()");
            btnEnable(false);
            stop();
            initBitmap();
            if (controlplaystatus == AUDIO_REPEAT_ONE && !isManualOpt) {
                mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
                return;
            }
            if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
                random_table_pos++;
                if (random_table_pos >= total_music_num) {
                    random_table_pos = 0;
                }
                MusicPlayerInstance.getInstance().setCurIndex(audio_random_list.get(random_table_pos));
                mUiHandler.sendEmptyMessage(CurrentPlayFragment.UPDATA_MUSIC_SELECT);
            }
            isManualOpt = false;
            MusicPlayerInstance.getInstance().changeCurIndex(true);  // 播放下一首
            initMusicInfoShow();
            if (controlplaystatus != AUDIO_REPEAT_ONE && mMusicPlayListPopWindowView.getmMusicPlayListAdapter() != null) {
                mAudioHandle.sendEmptyMessage(REFRESH_POP_WINDOW_PLAY_LIST);
            }
            mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);

            Map<String, String> map = new HashMap<String, String>();
            map.put("musicName", UtilTools.getUTF8CodeInfoFromURL(MusicPlayerInstance.getInstance().getCurFileNode().getFileName()));
            map.put("type", MusicPlayerInstance.getInstance().getCurFileNode().isFileIsLocal() ? "本地" : "设备");
            UMengEventUtil.onMusicModulEvent(this, map);
            LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "toAct-----------------音乐播放--" + UtilTools.getUTF8CodeInfoFromURL(MusicPlayerInstance.getInstance().getCurFileNode().getFileName()));
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    /**
     * With changeIndex true, used after the current song is removed, list and repeat-all modes
     * restart at the beginning, random mode takes the current table slot and then advances it, and
     * repeat-one moves to the end.
     */
    private void auto_current_play(boolean changeIndex) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "auto_current_play() isDelete = " + changeIndex);
        btnEnable(false);
        stop();
        initBitmap();
        if (changeIndex) {
            switch (controlplaystatus) {
                case AUDIO_REPEAT_ALL:
                case AUDIO_PLAY_LIST:
                    MusicPlayerInstance.getInstance().setCurIndexToBegin();
                    break;
                case AUDIO_REPEAT_RANDOM:
                    MusicPlayerInstance.getInstance().setCurIndex(audio_random_list.get(random_table_pos));
                    random_table_pos++;
                    if (random_table_pos >= total_music_num) {
                        random_table_pos = 0;
                    }
                    break;
                default:
                    MusicPlayerInstance.getInstance().setCurIndexToEnd();
                    break;
            }
        }
        initMusicInfoShow();
        mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
    }

    /**
     * Taps are ignored until the track is prepared; the button icon, pause_button_press and the
     * notification are updated, and code 8 goes to the MusicDatarTempSave handler when one is set.
     */
    private void playpause() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playpause()");
        if (MusicPlayerInstance.getInstance().isPrepared()) {
            boolean musicStatus = MusicPlayerInstance.getInstance().getMusicStatus();
            if (musicStatus == false) {
                pause_button_press = 0;
                imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
                play();
            } else {
                pause_button_press = 1;
                imgBtnPlayOrStop.setImageResource(R.drawable.music_player_pause_btn);
                pause();
            }
            MiniPlayerUtils.changePlayNotification(IMusicPlayerActivity.this);
            Handler mHandler = MusicDatarTempSave.getInstance().getmHandler();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(8);
            }
        }
    }

    /**
     * Only pauses; playback is never resumed here, and nothing happens if the player is already
     * paused or not prepared.
     */
    private void pauseByPush() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "pauseByPush()");
        if (MusicPlayerInstance.getInstance().isPrepared()) {
            boolean musicStatus = MusicPlayerInstance.getInstance().getMusicStatus();
            if (musicStatus) {
                pause_button_press = 1;
                imgBtnPlayOrStop.setImageResource(R.drawable.music_player_pause_btn);
                pause();
                MiniPlayerUtils.changePlayNotification(IMusicPlayerActivity.this);
            }
        }
    }

    /**
     * Resets the button to the playing-state icon because a new track is about to load and start.
     */
    private void stop() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "stop()");
        imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
        MusicPlayerInstance.getInstance().stopMusic();
    }

    private void pause() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "pause()");
        MusicPlayerInstance.getInstance().pauseMusic();
    }

    /**
     * Posts AUDIO_PREPAREINFO right after starting so the time display updates without waiting for
     * the next timer tick.
     */
    private void play() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "play()");
        try {
            MusicPlayerInstance.getInstance().playMusic();
            mAudioHandle.sendEmptyMessage(AUDIO_PREPAREINFO);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    /**
     * 获得随机列表
     */
    private void get_random() {
        // Requires audio_random_list to be non-null, since Collections.shuffle is applied to it in
        // place before any check.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "get_random()");
        Collections.shuffle(audio_random_list);
        if (audio_random_list != null && audio_random_list.size() > total_music_num) {
            for (int i = 0; i < total_music_num; i++) {
                if (audio_random_list.get(i) == MusicPlayerInstance.getInstance().getCurIndex()) {
                    random_table_pos = i;
                    MusicPlayerInstance.getInstance().setCurIndex(random_table_pos);
                    return;
                }
            }
            return;
        }
        return;
    }

    /**
     * Moves tag loading off the main thread; getAudioInfo reaches the views only by posting to
     * mAudioHandle.
     */
    protected void loadDataOperation() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "loadDataOperation()");
        new Thread() {
            @Override
            public void run() {
                getAudioInfo(MusicPlayerInstance.getInstance().getCurIndex());
            }
        }.start();
    }

    /**
     * Posts AUDIO_LOADING first so the main thread resolves the path and starts preparing while
     * the tag info is read here; an empty player list ends the call.
     */
    private void getAudioInfo(int index) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getAudioInfo() index = " + index);
        if (MusicPlayerInstance.getInstance().isNotData()) {
            return;
        }
        if (index > MusicPlayerInstance.getInstance().getDataSize()) {
            return;
        }
        mAudioHandle.sendEmptyMessage(AUDIO_LOADING);
        press_previous = false;
        String mPlayPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getAudioInfo() mPlayPath = " + mPlayPath);
        // isLocal is decided from the path itself, so a list that mixes local and device files
        // switches mode per track.
        if (mPlayPath.contains("http://")) {
            isLocal = false;
        } else {
            isLocal = true;
        }

        if (!isLocal) {
            // Remote tag info is fetched through AudioPlayUILogic with the space-converted URL;
            // local files go through loadLocalInfo.
            mApuLogic.setPlayingMuiscPath(UtilTools.strSpaceConversionTo20(mPlayPath));
            mApuLogic.downloadMuiscInfo(UtilTools.strSpaceConversionTo20(mPlayPath), false);
        } else {
            loadLocalInfo(mPlayPath);
        }
    }

    /**
     * Called from the worker thread in getAudioInfo and from the broadcast receiver; the UI part
     * always runs on the main thread through AUDIO_UPDATE_LOCAL_UI.
     */
    private void loadLocalInfo(String mPlayPath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "loadLocalInfo() path = " + mPlayPath);
        mApuLogic.setPlayingMuiscPath(mPlayPath);
        mApuLogic.loadLocalMusicInfo(mPlayPath);
        Message ms = mAudioHandle.obtainMessage();
        ms.what = AUDIO_UPDATE_LOCAL_UI;
        ms.getData().putString("playPath", mPlayPath);
        ms.sendToTarget();
    }

    /**
     * Formats milliseconds as mm:ss; e.g. 125000 ms gives 125 s, 2 minutes and 5 seconds, so
     * "02:05", and minutes are not capped, so 3723000 ms gives "62:03".
     */
    private String get_time_str(int msec) {
        StringBuilder mFormatBuilder = new StringBuilder();
        int second = msec / 1000;
        int minute = second / 60;
        second = second % 60;

        if (minute < 10) {
            mFormatBuilder.append("0");
        }
        mFormatBuilder.append(minute);
        mFormatBuilder.append(":");
        if (second < 10) {
            mFormatBuilder.append("0");
        }
        mFormatBuilder.append(second);
        return mFormatBuilder.toString();
    }

    /**
     * Builds the play path into a fresh Aib: local tracks use the decoded current path, remote
     * ones the registered device's IP and port plus the decoded device path.
     */
    private void getPlayPath() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getPlayPath()");
        if (MusicPlayerInstance.getInstance().isNotData()) {
            return;
        }
        String audioPath = "";
        if (isLocal) {
            audioPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
        } else {
            audioPath = "http://" + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP() + ":" + RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort()
                    + UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurDevPath());
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getPlayPath() audioPath = " + audioPath);
        mApuLogic.initAib();
        mApuLogic.getAib().setmFilePath(audioPath);
    }

    /**
     * Remote tracks use the album picture that AudioPlayUILogic fetched, local tracks read the
     * picture from the file path.
     */
    private void loadingMuisc() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "loadingMuisc()");
        if (!isLocal) {
            getAudioInfo();
        } else {// 本地
            getAudioInfo(MusicPlayerInstance.getInstance().getCurPath());
        }
    }

    /**
     * Shows the title and artist, falling back to localised unknown-album and unknown-artist
     * strings when the tags are blank, and stores the song as the current one in the database so
     * getBundleData can restore it later.
     */
    private void loadShowInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "loadShowInfo()");
        String musicName = MusicPlayerInstance.getInstance().getCurMusicName();
        tvMusicName.setText(musicName);
        MusicDatarTempSave.getInstance().setmSongName(musicName);
        String album = mApuLogic.getAib().getmAlbum();
        String artist = mApuLogic.getAib().getmSinger();
        if (album.trim().equals("")) {
            album = Strings.getString(R.string.MusicPlayer_Label_Unknown_Album_Name, IMusicPlayerActivity.this);
        }
        if (artist.trim().equals("")) {
            artist = Strings.getString(R.string.MusicPlayer_Label_Unknown_Artist_Name, IMusicPlayerActivity.this);
        }
        tvMusicArt.setText(artist);
        MusicDatarTempSave.getInstance().setmSingerName(artist, album);
        MusicDatarTempSave.getInstance().setmArtName(album + " - " + artist);

        if (currentAdapter != null) {
            currentAdapter.setMusicBitmap(tempAblumit);
        }
        // currentAdapter and mUiHandler are set by the current play fragment through
        // setCurrentAdapter and setUiHandler, so that fragment must be attached before a track
        // loads.
        currentAdapter.setCurPlaySong(musicName);
        Message obtain = Message.obtain();
        obtain.what = CurrentPlayFragment.CHANGE_MUSIC_UPDATA_UI;
        obtain.obj = artist;
        mUiHandler.sendMessage(obtain);

        SongsInfo songInfo = MusicSQLManager.getInstance().getSongInfo(musicName);
        if (songInfo != null) {
            int groupId = MusicSQLManager.getInstance().getGroupId2SongId(songInfo);
            boolean resultCode = MusicSQLManager.getInstance().addCurrentPlaySong(songInfo.getUuid(), songInfo.getSongId(), groupId);
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "loadShowInfo() 添加歌曲到数据库结果: " + resultCode);
        }
    }

    /**
     * Local variant: picture from the file, then the text info.
     */
    private void getAudioInfo(String mPlayPath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getAudioInfo() audioPath = " + mPlayPath);
        getBitmap(mPlayPath);
        loadShowInfo();
    }

    /**
     * Remote variant: picture from AudioPlayUILogic, then the text info.
     */
    private void getAudioInfo() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getAudioInfo()");
        getBitmap();
        loadShowInfo();
    }

    /**
     * Falls back to a random bundled background when the file has no picture, then pushes the
     * result to the album view, the adapter and MusicDatarTempSave.
     */
    private void getBitmap(String path) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getBitmap() path = " + path);
        ablumbit = UtilTools.getLocalMusicBitmap(path);
        if (ablumbit == null) {
            Random r = new Random();
            int randomthumb = r.nextInt(6);
            ablumbit = BitmapFactory.decodeStream(this.getResources().openRawResource(Constant.MUSIC_PLAY_BG[randomthumb]));
        }
        tempAblumit = ablumbit;
        imgViewAlbum.setImageBitmap(ablumbit);
        MusicDatarTempSave.getInstance().setmThumb(ablumbit);
        currentAdapter.setMusicBitmap(ablumbit);
    }

    /**
     * Consumes the fetched remote picture once and clears the static reference so the next track
     * does not reuse it; ablumbit is left null in both branches.
     */
    public void getBitmap() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getBitmap()");
        if (AudioPlayUILogic.mAlbumsPic == null) {
            ablumbit = null;
        } else {
            ablumbit = AudioPlayUILogic.mAlbumsPic;
            imgViewAlbum.setImageBitmap(ablumbit);
            currentAdapter.setMusicBitmap(ablumbit);
            MusicDatarTempSave.getInstance().setmThumb(ablumbit);
            AudioPlayUILogic.mAlbumsPic = null;
            ablumbit = null;
        }
    }

    /**
     * Only the previous, play and next buttons are switched; the mode button stays usable while a
     * track loads.
     */
    private void btnEnable(boolean enable) {
        imgBtnPlayNext.setEnabled(enable);
        imgBtnPlayPre.setEnabled(enable);
        imgBtnPlayOrStop.setEnabled(enable);
    }

    /**
     * The prepared flag is set from whether the player is playing right now, and this activity's
     * listeners are registered on the shared player again before each track so its callbacks reach
     * this instance.
     */
    private void playUrl(String videoUrl) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playUrl() videoUrl = " + videoUrl);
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
            // The same-song path is taken once: the flag is cleared and the running track is kept
            // instead of calling prepareMusic.
            if (isSameSong) {
                isSameSong = false;
                sameSongDo();
                return;
            }
            MusicPlayerInstance.getInstance().prepareMusic(videoUrl);
        } catch (Exception e) {
            LogWD.writeMsg(e);
            isSameSong = false;
        }
    }

    /**
     * 相同的歌曲正常播放
     */
    private void sameSongDo() {
        // Marks the running track as prepared and syncs the button to the real state; a paused
        // player gets the paused icon and one AUDIO_PREPAREINFO so its time is shown at once.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "sameSongDo()");
        MusicPlayerInstance.getInstance().setPrepared(true);
        MusicPlayerInstance.getInstance().setMediaListener();
        if (MusicPlayerInstance.getInstance().getMusicStatus() == false) {
            pause_button_press = 1;
            imgBtnPlayOrStop.setImageResource(R.drawable.music_player_pause_btn);
            Message msg = mAudioHandle.obtainMessage();
            msg.what = AUDIO_PREPAREINFO;
            msg.sendToTarget();
        } else {
            pause_button_press = 0;
            imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
        }
        MiniPlayerUtils.changePlayNotification(IMusicPlayerActivity.this);
    }

    /**
     * True shows the album image; false hides it and makes sure the seek bar is visible, and the
     * seek bar is never hidden here.
     */
    private void imageProBarShow(boolean isShow) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "imageProBarShow() flag = " + isShow);
        if (isShow) {
            imgViewAlbum.setVisibility(View.VISIBLE);
        } else {
            sekbarTime.setVisibility(View.VISIBLE);
            imgViewAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * AUDIO_UNENABLE enables the controls and the mini player follows after one second; at the
     * last track of an incomplete remote listing the next page is requested, which later reaches
     * mergeDataToPlayerList.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onPrepared()");
        mAudioHandle.sendEmptyMessage(AUDIO_UNENABLE);
        mAudioHandle.sendEmptyMessageDelayed(start_miniplayer_flag, 1000);
        if (MusicPlayerInstance.getInstance().isEnd()
                && RegistDeviceUserInfoInStance.getInstance().getOpt() != null
                && RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle() != null
                && !RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().isDataComplete()) {
            RegistDeviceUserInfoInStance.getInstance().getOpt().getFileListDataSourceAcceptHandle().queryFileListForNextPage();
        }
        // start is called directly on the prepared player, so AUDIO_UNENABLE runs after playback
        // has begun and may pause it when isNeedPlay is false.
        mp.start();
    }

    /**
     * Scales the buffered percent to the seek bar range, e.g. 40 percent of a maximum of 1000
     * gives a secondary progress of 400.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onBufferingUpdate()");
        sekbarTime.setSecondaryProgress(sekbarTime.getMax() * percent / 100);
        // Resumes a stalled track once buffering has caught up with the played position, unless
        // the user paused it.
        if (pause_button_press == 0 && need_resume_play == 1) {
            int secondary = sekbarTime.getSecondaryProgress();
            if (sekbarTime.getProgress() <= secondary) {
                need_resume_play = 0;
                play();
            }
        }
    }

    /**
     * Back leaves edit mode before it closes the screen; the volume keys open the app's own volume
     * dialog and are consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(CurrentPlayFragment.getIsEdit()){
                    cancelEditModel();
                }else{
                    finish();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                showVoice();
                if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                    mVoiceDialog.addVoice();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                showVoice();
                if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                    mVoiceDialog.subVoice();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The dialog is created once and reused; callers only adjust the volume when it is showing.
     */
    private void showVoice() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "showVoice()");
        if (mVoiceDialog == null) {
            mVoiceDialog = new MusicVoiceDialog(this);
        }
        if (!mVoiceDialog.isShowing()) {
            mVoiceDialog.show();
        }
    }

    private void deletedownlaodmuiscfile() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "deletedownlaodmuiscfile()");
        File fileDele = new File(mDownloadSavePath);
        fileDele.delete();
    }

    /**
     * Recycles the previous remote album picture before switching tracks and clears the static
     * reference so getBitmap cannot hand it out again.
     */
    private void initBitmap() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initBitmap()");
        if (AudioPlayUILogic.mAlbumsPic != null) {
            AudioPlayUILogic.mAlbumsPic.recycle();
            AudioPlayUILogic.mAlbumsPic = null;
        }
    }

    /**
     * Previous is ignored on an empty list, next is checked in playNext, and both set isManualOpt
     * so they work in repeat-one mode too.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topBar_backbtn:
                finish();
                break;

            case R.id.musicplayer_loop_bt:
                setplaymodel();
                break;

            case R.id.musicplayer_pre_bt:
                if (MusicPlayerInstance.getInstance().getData().size() == 0)
                    return;
                press_previous = true;
                isManualOpt = true;
                auto_previous_play();
                break;
            case R.id.musicplayer_stop_or_start_bt:
                playpause();
                break;
            case R.id.musicplayer_next_bt:
                isManualOpt = true;
                playNext();
                break;
            case R.id.tv_topBar_multi_select:
                multiMusicSelect();
                break;
            case R.id.tv_topBar_selectall:
                selectMusicAll();
                break;
            case R.id.tv_cancel_edit:
                cancelEditModel();
                break;
            case R.id.musicplayer_listimgbt://显示播放列表
                mMusicPlayListPopWindowView.showPopupWindow(v, MusicPlayerInstance.getInstance().getCurIndex(), controlplaystatus);
                break;
            case R.id.top_tool_delete_bt:
                showVoice();
                break;
            case R.id.share_bt:
                //  分享
                share(MusicPlayerInstance.getInstance().getCurFileNode());
                break;
            case R.id.playing_music_photo:
                // The detail screen opens only after loading has finished and the player holds a
                // named current file; mAudioHandle is stored in MainFrameHandleInstance before it
                // starts.
                if(!isLoadFinish){
                    Toast.makeText(this, Strings.getString(R.string.Dropbox_Web_Auth_Loading,this), Toast.LENGTH_SHORT).show();
                    break;
                }
                FileNode node = MusicPlayerInstance.getInstance().getCurFileNode();
                List<FileNode> list = MusicPlayerInstance.getInstance().getData();
                if(list == null || list.size() <= 0 ||node == null || TextUtils.isEmpty(node.getFileName())){
                    return;
                }
                Intent intent = new Intent(IMusicPlayerActivity.this, MusicDetailPlayActicity.class);
                MainFrameHandleInstance.getInstance().setmAudioHandle(mAudioHandle);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                break;
            default:
                break;
        }
    }

    /**
     * 下一首播放
     */
    private void playNext() {
        // In play list mode the last track is final, e.g. with 5 songs at index 4 nothing happens;
        // other modes go on to auto_next_play.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "playNext()");
        if (MusicPlayerInstance.getInstance().getData().size() == 0)
            return;
        if (controlplaystatus == AUDIO_PLAY_LIST) {
            if (MusicPlayerInstance.getInstance().getCurIndex() == MusicPlayerInstance.getInstance().getData().size() - 1) {
                return;
            }
        }
        press_previous = false;
        auto_next_play();
    }

    /**
     * The current node's file path is what openChromeCastActivity pushes.
     */
    public String getFileDevPushPath() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getFileDevPushPath()");
        return MusicPlayerInstance.getInstance().getCurFileNode().getFilePath();
    }

    /**
     * Called after an item was removed from the player list: an empty list stops and closes the
     * screen, removing the current item plays what auto_current_play picks, and removing an
     * earlier item shifts the current song down one slot, e.g. 3 to 2 when item 1 goes, which
     * changeCurIndex(false) follows.
     */
    private void deleteList(int mIndex) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "deleteList() position = " + mIndex);
        if (MusicPlayerInstance.getInstance().getDataSize() <= 0) {
            stop();
            finish();
        } else {
            if (mIndex == MusicPlayerInstance.getInstance().getCurIndex()) {
                auto_current_play(true);
            } else if (MusicPlayerInstance.getInstance().getCurIndex() > mIndex) {
                MusicPlayerInstance.getInstance().changeCurIndex(false);
            }
        }
    }

    /**
     * progressWin exists only when initObj ran with an initialised player.
     */
    public void showProgressWin(boolean flag) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "showProgressWin() isShow = " + flag);
        if (flag) {
            progressWin.Open_Menu_PopWin();
        } else {
            progressWin.Close_Menu_PopWin();
        }
    }

    /**
     * Progress is the played fraction of the seek bar range, e.g. maximum 100, position 30000 ms
     * and duration 120000 ms give 25 and "00:30"; the controls become usable once a positive
     * duration is known.
     */
    private void handlerForAudioPrepareInfo() {
        if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
            return;
        }
        // 过滤一部分多余时间显示（有进度但无拖动呢）
        int msec = MusicPlayerInstance.getInstance().getCurPosition();
        int max = MusicPlayerInstance.getInstance().getDuration();
        if (max > 0) {
            long temp = sekbarTime.getMax() * msec / max;
            sekbarTime.setProgress((int) temp);
            MusicDatarTempSave.getInstance().setProcess((int) temp);
            String time_str = get_time_str(msec);
            tvTimeUsed.setText(time_str);
            MusicDatarTempSave.getInstance().setmUsed(time_str);
            sekbarTime.setEnabled(true);
            btnEnable(true);
        }
        // The total time is shown even when the duration is not yet positive, so an unprepared
        // track reads "00:00".
        msec = MusicPlayerInstance.getInstance().getDuration();
        String time_str1 = get_time_str(msec);
        tvTimeAll.setText(time_str1);
        MusicDatarTempSave.getInstance().setmAllTime(time_str1);

    }

    /**
     * Reached after a track completes; press_previous keeps the direction of the last manual step.
     */
    private void handlerForAudioProOrNext() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "handlerForAudioProOrNext()");
        if (press_previous) {
            auto_previous_play();
        } else {
            auto_next_play();
        }
    }

    /**
     * Runs on the main thread when the worker in getAudioInfo starts loading; the album image is
     * shown and the new track is prepared.
     */
    private void handlerForAudioLoading() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "handlerForAudioLoading()");
        imageProBarShow(true);
        getPlayPath();
        updateUI();
    }

    /**
     * Loads the title and picture for the current track and then enables the seek bar and buttons;
     * failures are logged so the handler keeps running.
     */
    private void handlerForAudioUpdataUI() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "handlerForAudioUpdataUI()");
        try {
            loadingMuisc();
            sekbarTime.setEnabled(true);
            btnEnable(true);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    /**
     * Main-thread part of loadLocalInfo: picture and tags for the local path, then the controls
     * are enabled.
     */
    private void handlerForAudioUpdataLocalUI(String mPlayPath) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "handlerForAudioUpdataLocalUI() path = " + mPlayPath);
        try {
            getBitmap(mPlayPath);
            loadShowInfo();
            sekbarTime.setEnabled(true);
            btnEnable(true);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    /**
     * Syncs the play button to the player before a load so a paused track shows the paused icon.
     */
    private void setPlayBtnRes() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "setPlayBtnRes()");
        if (MusicPlayerInstance.getInstance().isInitPlayer()) {
            boolean musicStatus = MusicPlayerInstance.getInstance().getMusicStatus();
            if (musicStatus == false) {
                pause_button_press = 1;
                imgBtnPlayOrStop.setImageResource(R.drawable.music_player_pause_btn);
            } else {
                pause_button_press = 0;
                imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
            }
        }
    }

    /**
     * Runs after onPrepared has started the track; the restored-last-song case pauses it once and
     * leaves the seek bar disabled, otherwise the seek bar is enabled and the playing icon is
     * shown.
     */
    private void handlerForAudioUnable() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "handlerForAudioUnable()");
        btnEnable(true);
        if (!isNeedPlay) {
            isNeedPlay = true;
            MusicPlayerInstance.getInstance().pauseMusic();
        } else {
            sekbarTime.setEnabled(true);
            imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
        }
        MusicPlayerInstance.getInstance().setPrepared(true);
    }

    /**
     * Indexes outside the list are ignored; a valid one is removed from the player's list, the
     * current index is adjusted and the popup list is refreshed.
     */
    private void handlerForAudioRemove(int mIndex) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "handlerForAudioRemove() position = " + mIndex);
        if (MusicPlayerInstance.getInstance().getDataSize() > mIndex) {
            MusicPlayerInstance.getInstance().getData().remove(mIndex);
            deleteList(mIndex);
            mMusicPlayListPopWindowView.getmMusicPlayListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Observes every setting under Settings.System, descendants included, through
     * SettingsContentObserver, which receives mAudioHandle; onDestroy unregisters it.
     */
    public void initSystemVoiceListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initSystemVoiceListener()");
        mSettingsContentObserver = new SettingsContentObserver(this, mAudioHandle);
        getApplicationContext().getContentResolver().
                registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsContentObserver);
    }

    private void initPopViewInfo(View view, Handler handler) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initPopViewInfo()");
        DlnaAndCastChoicePoPwindow dlnaPoPwindow = new DlnaAndCastChoicePoPwindow(this, DlnaAndCastChoicePoPwindow.DlnaPushMark.MusicPush);
        dlnaPoPwindow.initGoogleTvStickPoPwindow(view, handler);
    }

    /**
     * Passes the current index and the current node, which goes in as a Serializable extra, to the
     * DLNA push screen.
     */
    private void openDlnaPushActivity() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "openDlnaPushActivity()");
        Intent intent = new Intent(this, DlnaPushControlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
        bundle.putSerializable("file", MusicPlayerInstance.getInstance().getCurFileNode());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A path with no recognised media type only shows a toast; otherwise the cast screen starts at
     * position 0 with playback on, and a MediaInfo that cannot be built stops here silently.
     */
    protected void openChromeCastActivity() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "openChromeCastActivity()");
        String path = getFileDevPushPath();
        String mediaType = ChromeCastPushLogicLayer.getMediaType(path);
        if (mediaType.equals("")) {
            Toast.makeText(this, Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, this), Toast.LENGTH_SHORT).show();
        } else {
            MediaInfo mSelectedMedia = ChromeCastPushLogicLayer.buildMediaInfoFromPath(path);
            if (mSelectedMedia == null) {
                return;
            }
            Intent intent = new Intent(this, GoogleTvStickPushControlActivity.class);
            intent.putExtra("media", Utils.fromMediaInfo(mSelectedMedia));
            intent.putExtra("startPoint", 0);
            intent.putExtra("shouldStart", true);
            intent.putExtra("currIndex", MusicPlayerInstance.getInstance().getCurIndex());
            startActivity(intent);
        }
    }

    /**
     * When the activity reopened on the same song the existing notification layout is kept and
     * only refreshed.
     */
    private void startMiniPlayer() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "startMiniPlayer()");
        if (!isSameSong) {
            initMiniPlayerView();
        }
        MiniPlayerUtils.changePlayNotification(this);
    }

    /**
     * Each notification button sends its own broadcast; the request code is 0 for all four, but
     * the actions differ, so the PendingIntents stay distinct, and FLAG_IMMUTABLE keeps other apps
     * from changing them.
     */
    private void initMiniPlayerView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "initMiniPlayerView()");
        miniPlayerView = new RemoteViews(getPackageName(), R.layout.notification_music_view);
        Intent last = new Intent("ActionMiniPlayerLast");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, last, PendingIntent.FLAG_IMMUTABLE);
        miniPlayerView.setOnClickPendingIntent(R.id.mini_player_pre, pendingIntent);
        Intent playorpause = new Intent("ActionMiniPlayerPlayOrPause");
        pendingIntent = PendingIntent.getBroadcast(this, 0, playorpause, PendingIntent.FLAG_IMMUTABLE);
        miniPlayerView.setOnClickPendingIntent(R.id.mini_player_play, pendingIntent);
        Intent next = new Intent("ActionMiniPlayerNext");
        pendingIntent = PendingIntent.getBroadcast(this, 0, next, PendingIntent.FLAG_IMMUTABLE);
        miniPlayerView.setOnClickPendingIntent(R.id.mini_player_next, pendingIntent);
        Intent close = new Intent("ActionMiniPlayerClose");
        pendingIntent = PendingIntent.getBroadcast(this, 0, close, PendingIntent.FLAG_IMMUTABLE);
        miniPlayerView.setOnClickPendingIntent(R.id.mini_player_close, pendingIntent);
        miniPlayerView.setTextViewText(R.id.mini_player_name, MusicPlayerInstance.getInstance().getCurMusicName());
        Bitmap bitmap = ablumbit;
        if (bitmap == null) {
            miniPlayerView.setImageViewResource(R.id.mini_player_thum, R.drawable.ic_musicplay_bg);
        } else {
            miniPlayerView.setImageViewBitmap(R.id.mini_player_thum, bitmap);
        }
    }

    /**
     * Listens for three player actions handled in NewUpdateMusicInfoReceiver; onDestroy
     * unregisters it.
     */
    private void registerUpdateReciver() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "registerUpdateReciver()");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ActionPlayerUpdateInfo");
        intentFilter.addAction("ActionPlayerBtnEnable");
        intentFilter.addAction("ActionPlayerPlayBtnChange");
        mUpdateMusicInfoReceiver = new NewUpdateMusicInfoReceiver();
        // From API 33, the receiver is registered as not exported, and below that it takes this
        // app's own signature permission, so these action broadcasts arrive only from within the
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mUpdateMusicInfoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            this.registerReceiver(mUpdateMusicInfoReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Appends only the files beyond the player's current length and extends the random table with
     * their indices, unshuffled at the end; e.g. a player list of 50 and a source of 80 add items
     * 50 to 79 and raise total_music_num to 80.
     */
    private void mergeDataToPlayerList() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "mergeDataToPlayerList()");
        List<FileNode> fileNodeArray = RegistDeviceUserInfoInStance.getInstance().getOpt().getFileNodeArrayManage().getFileNodeArray();
        List<FileNode> data = MusicPlayerInstance.getInstance().getData();
        if (data != null) {
            if (fileNodeArray.size() > data.size()) {
                for (int i = data.size(); i < fileNodeArray.size(); i++) {
                    data.add(fileNodeArray.get(i));
                    if (audio_random_list != null) {
                        audio_random_list.add(i);
                        total_music_num++;
                    }
                }
                MusicPlayerInstance.getInstance().setData(data);
            }
        } else {
            MusicPlayerInstance.getInstance().setData(fileNodeArray);
        }
    }

    /**
     * 分享文件
     *
     * @param file
     */
    private void share(FileNode file) {
        // Local files are shared at once; remote files are first downloaded through
        // DownloadFileProgressPop, and iDownloadFileProgress shares the downloaded copy.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "share()");
        if (file.isFileIsLocal()) {
            final String androidStrPath = UtilTools.getUTF8CodeInfoFromURL(file.getFilePath());
            // 文件路径
            Uri imageUri = Uri.fromFile(new File(androidStrPath));

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("audio/*");
            // 标题
            intent.putExtra(Intent.EXTRA_SUBJECT, R.string.EditModel_Share_Title);
            // 默认话题
            intent.putExtra(Intent.EXTRA_TEXT, R.string.EditModel_Share_Extre);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SharePopDialog sharePopDialog = new SharePopDialog(IMusicPlayerActivity.this, intent);
            sharePopDialog.show();

        } else {
            tempFileNode = file;
            downloadFileProgressPop = new DownloadFileProgressPop(parentView, iDownloadFileProgress, file);
            downloadFileProgressPop.Open_Menu_PopWin();
        }
    }

    /**
     * Leaves edit mode: the back button and transport controls return, page swiping is re-enabled
     * and the fragment is told through mUiHandler.
     */
    private void cancelEditModel() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "cancelEditModel()");
        btnBack.setVisibility(View.VISIBLE);
        selectAll.setVisibility(View.INVISIBLE);
        multiSelect.setVisibility(View.VISIBLE);
        cancelEdit.setVisibility(View.GONE);
        musicControl.setVisibility(View.VISIBLE);
        selectAll.setText(Strings.getString(R.string.Explorer_Button_File_Operate_Select_All, IMusicPlayerActivity.this));
        mViewPager.setPagingEnabled(true);
        mUiHandler.sendEmptyMessage(CurrentPlayFragment.CANCEL_EDIT_MODEL);
    }

    /**
     * Enters edit mode: the transport controls are hidden, page swiping is locked to the list page
     * and the fragment is told through mUiHandler.
     */
    private void multiMusicSelect() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "multiMusicSelect()");
        btnBack.setVisibility(View.GONE);
        selectAll.setVisibility(View.VISIBLE);
        multiSelect.setVisibility(View.INVISIBLE);
        cancelEdit.setVisibility(View.VISIBLE);
        musicControl.setVisibility(View.GONE);
        mViewPager.setPagingEnabled(false);
        mUiHandler.sendEmptyMessage(CurrentPlayFragment.JOIN_EDIT_MODEL);
    }

    /**
     * Passes the select-all TextView to the fragment as the message object.
     */
    private void selectMusicAll() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "selectMusicAll()");
        Message message = Message.obtain();
        message.what = CurrentPlayFragment.SELECT_ALL_MUSIC;
        message.obj = selectAll;
        mUiHandler.sendMessage(message);
    }

    /**
     * 从组中移出歌曲
     *
     * @param song
     */
    private void removeMusicFromGroup(SongsInfo song) {
        // The group type is derived from the name in the title, compared with the localised All
        // and liked names, and any other name counts as a user group; the dialog gets
        // mAudioHandle, and REMOVE_MUSIC_BACK expects a MusicGroupInfo in obj.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "removeMusicFromGroup()");
        String deviceid = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
        String currPlayMusicGroupName = getCurrPlayMusicGroupName();

        int groupType;
        if (currPlayMusicGroupName.equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, IMusicPlayerActivity.this))) {
            groupType = MusicConstants.GroupType.AllGroupType.getGroupType();
        } else if (currPlayMusicGroupName.equals(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, IMusicPlayerActivity.this))) {
            groupType = MusicConstants.GroupType.LoveGroupType.getGroupType();
        } else {
            groupType = MusicConstants.GroupType.OtherGroupType.getGroupType();
        }
        int groupId = MusicSQLManager.getInstance().getGroupId(groupType, currPlayMusicGroupName, deviceid);
        MusicGroupInfo info = new MusicGroupInfo(groupId, groupType, currPlayMusicGroupName, deviceid);
        mRemoveMusicFromGroupDialog = new RemoveMusicFromGroupDialog(IMusicPlayerActivity.this, R.style.wdDialog, song, info, mAudioHandle);
        mRemoveMusicFromGroupDialog.show();
        mRemoveMusicFromGroupDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Reloads the group after a removal, rebuilds the player list and finds the current song by
     * name; when the group is now empty the view switches to the group page and the stored current
     * song is looked up in the list of all songs.
     */
    private void removeMusicBackUpdata(MusicGroupInfo info) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "removeMusicBackUpdata()");
        int groupId = info.getGroupId();
        String uuid = info.getUuid();
        List<SongsInfo> grooupMusics;
        if (info.getGroupName().equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, IMusicPlayerActivity.this))) {
            grooupMusics = MusicSQLManager.getInstance().getGrooupMusics(uuid, groupId);
        } else {
            grooupMusics = MusicSQLManager.getInstance().getGrooupMusics(uuid, groupId);
        }
        List<FileNode> addToPlayer = new ArrayList<FileNode>();
        String curMusicName = MusicPlayerInstance.getInstance().getCurMusicName();
        currentAdapter.setCurPlaySong(curMusicName);
        int curIndex = 0;
        for (int i = 0; i < grooupMusics.size(); i++) {
            SongsInfo songsInfo = grooupMusics.get(i);
            addToPlayer.add(songsInfo.getFileNode());
            if (songsInfo.getSongName().equals(curMusicName)) {
                curIndex = i;
            }
        }
        MusicPlayerInstance.getInstance().setData(addToPlayer);
        MusicPlayerInstance.getInstance().setCurIndex(curIndex);
        currentAdapter.setmSongsInfoList(grooupMusics);
        currentAdapter.notifyDataSetChanged();
        Message obtain = Message.obtain();
        obtain.obj = grooupMusics;
        obtain.what = CurrentPlayFragment.UPDATA_MUSIC_LIST;
        mUiHandler.sendMessage(obtain);
        // addToPlayer is still empty here because the group had no songs, so it ends up holding
        // only the full song list.
        if (grooupMusics.size() == 0) {
            mViewPager.setCurrentItem(1);
            List<SongsInfo> allSongsList = MusicSQLManager.getInstance().getAllSongsList();
            CurrentPlayMusicInfo curSong = MusicSQLManager.getInstance().getCurSong();
            if (curSong == null) {
                return;
            }
            int songId = curSong.getSongId();
            for (int i = 0; i < allSongsList.size(); i++) {
                SongsInfo songsInfo = allSongsList.get(i);
                addToPlayer.add(songsInfo.getFileNode());
                if (songId == songsInfo.getSongId()) {
                    curIndex = i;
                }
            }
            MusicPlayerInstance.getInstance().setData(addToPlayer);
            MusicPlayerInstance.getInstance().setCurIndex(curIndex);
        }
    }

    /**
     * Makes the given songs, all stored songs, the play list, keeps the current song by name or
     * index 0, retitles the screen to the All group and switches to the current play page.
     */
    public void changAllMusicPage(List<SongsInfo> songs) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "changAllMusicPage()");
        List<FileNode> addToPlayer = new ArrayList<FileNode>();
        String curMusicName = MusicPlayerInstance.getInstance().getCurMusicName();
        currentAdapter.setCurPlaySong(curMusicName);
        int curIndex = 0;
        for (int i = 0; i < songs.size(); i++) {
            SongsInfo songsInfo = songs.get(i);
            addToPlayer.add(songsInfo.getFileNode());
            if (songsInfo.getSongName().equals(curMusicName)) {
                curIndex = i;
            }
        }
        MusicPlayerInstance.getInstance().setData(addToPlayer);
        MusicPlayerInstance.getInstance().setCurIndex(curIndex);

        String groupTemp = Strings.getString(R.string.MusicPlay_AllGroup_Title, IMusicPlayerActivity.this);
        String groupName = Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);
        String groupTemp1 = groupName + "(" + groupTemp + ")";
        titleGroup.setText(groupTemp1);

        Message obtain = Message.obtain();
        obtain.what = CurrentPlayFragment.UPDATA_DATA_TO_GROUP;
        obtain.obj = songs;
        mUiHandler.sendMessage(obtain);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Same as changAllMusicPage for the liked group, but the title changes only when the current
     * song is in that group.
     */
    public void changLoveMusicPage(List<SongsInfo> songs) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "changLoveMusicPage()");
        List<FileNode> addToPlayer = new ArrayList<FileNode>();
        String curMusicName = MusicPlayerInstance.getInstance().getCurMusicName();
        currentAdapter.setCurPlaySong(curMusicName);
        int curIndex = 0;
        boolean isMatchCurIndex = false;
        for (int i = 0; i < songs.size(); i++) {
            SongsInfo songsInfo = songs.get(i);
            addToPlayer.add(songsInfo.getFileNode());
            if (songsInfo.getSongName().equals(curMusicName)) {
                isMatchCurIndex = true;
                curIndex = i;
            }
        }
        MusicPlayerInstance.getInstance().setData(addToPlayer);
        MusicPlayerInstance.getInstance().setCurIndex(curIndex);

        String groupTemp = Strings.getString(R.string.MusicPlay_EditMenu_Addlike, IMusicPlayerActivity.this);
        if(isMatchCurIndex){
            String groupName = Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);
            String groupTemp1 = groupName + "(" + groupTemp + ")";
            titleGroup.setText(groupTemp1);
        }
        Message obtain = Message.obtain();
        obtain.what = CurrentPlayFragment.UPDATA_DATA_TO_GROUP;
        obtain.obj = songs;
        mUiHandler.sendMessage(obtain);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Same switch for a user group; the title changes when the current song is in it or the title
     * still names the All group.
     */
    public void changOurMusicPage(List<SongsInfo> songs,MusicGroupInfo mMusicGroupInfo) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "changOurMusicPage()");
        List<FileNode> addToPlayer = new ArrayList<FileNode>();
        String curMusicName = MusicPlayerInstance.getInstance().getCurMusicName();
        currentAdapter.setCurPlaySong(curMusicName);
        int curIndex = 0;
        boolean isMatchCurIndex = false;
        for (int i = 0; i < songs.size(); i++) {
            SongsInfo songsInfo = songs.get(i);
            addToPlayer.add(songsInfo.getFileNode());
            if (songsInfo.getSongName().equals(curMusicName)) {
                isMatchCurIndex = true;
                curIndex = i;
            }
        }
        MusicPlayerInstance.getInstance().setData(addToPlayer);
        MusicPlayerInstance.getInstance().setCurIndex(curIndex);
        String currPlayMusicGroupName = getCurrPlayMusicGroupName();
        if(isMatchCurIndex || currPlayMusicGroupName.equals(Strings.getString(R.string.MusicPlay_AllGroup_Title, this))) {
            String groupName = Strings.getString(R.string.MusicPlay_CurrentPlay_Title, this);
            String groupTemp1 = groupName + "(" + mMusicGroupInfo.getGroupName() + ")";
            titleGroup.setText(groupTemp1);
        }

        Message obtain = Message.obtain();
        obtain.what = CurrentPlayFragment.UPDATA_DATA_TO_GROUP;
        obtain.obj = songs;
        mUiHandler.sendMessage(obtain);
        mViewPager.setCurrentItem(0);
        // The random table is rebuilt for the new group before it is reshuffled.
        total_music_num = songs.size();
        audio_random_list = new ArrayList<Integer>();
        for (int i = 0; i < total_music_num; i++) {
            audio_random_list.add(i);
        }
        random_table_pos = 0;
        get_random();
    }

    /**
     * Waits five seconds, snapshots every stored song into the queue and starts the chain of
     * existence checks.
     */
    private void startThread2CheckMusicExist() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "startThread2CheckMusicExist()");
        new Thread() {
            public void run() {
                currSongInfoList.clear();
                SystemClock.sleep(5000);
                List<SongsInfo> allSongsList = MusicSQLManager.getInstance().getAllSongsList();
                for (SongsInfo songsInfo : allSongsList) {
                    currSongInfoList.add(songsInfo);
                }
                musicExist();
            }
        }.start();
    }

    private void musicExist() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "musicExist()");
        if (currSongInfoList.size() == 0)
            return;
        if (isLocal) {
            return;
        }
        currSongInfo = currSongInfoList.getFirst();
        String filePath = currSongInfo.getFileNode().getFilePath();
        int endPos = 0;
        if (Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_AOADEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.USTORAGE_OTGDEVICE
                || Constants.loginDeviceType == Constants.LoginDdevice.DEFAULTDEVICE) {
            endPos = filePath.indexOf("/card0/");
            if (endPos < 0) {
                endPos = filePath.indexOf("/card1/");
            }
        } else {
            endPos = filePath.indexOf("/data/");
        }
        if (endPos > -1) {
            filePath = filePath.substring(endPos);
        }

        PropFindFile fp = new PropFindFile(filePath, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        // Depth 0 asks PROPFIND about the resource itself without listing children, which is
        // enough to tell whether the file exists.
        fp.setDepth(0);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(IMusicPlayerActivity.this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11, fp);
    }

    /**
     * A failed check removes the head song from the song table, from its group and from the
     * current-song record, then the chain continues with the next song.
     */
    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        if (currSongInfo == null) {
            return;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleError() errorTypeID = " + taskSend.getTaskSendInfo().getTaskTypeID());
        SongsInfo currSongInfo = currSongInfoList.getFirst();
        int songId = currSongInfo.getSongId();
        String uuid = currSongInfo.getUuid();
        MusicSQLManager.getInstance().removeMusic2All(songId, uuid);
        int groupId = MusicSQLManager.getInstance().getGroupId2SongId(this.currSongInfo);
        MusicSQLManager.getInstance().removeSongFromGroup(groupId, songId, uuid);
        MusicSQLManager.getInstance().deleteCurSong(uuid, songId);

        currSongInfoList.removeFirst();
        musicExist();
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
    }

    /**
     * The song exists, so it is dropped from the queue and the next one is checked; the chain ends
     * when musicExist finds the queue empty.
     */
    @Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recallHandleSuccess() successTypeID = " + taskSend.getTaskSendInfo().getTaskTypeID());
        currSongInfoList.removeFirst();
        musicExist();
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
    }

    public Handler getmAudioHandle() {
        return mAudioHandle;
    }

    /**
     * Set by the current play fragment; several methods send to mUiHandler without a null check,
     * so this must happen before tracks load or edit mode is used.
     */
    public void setUiHandler(Handler mUiHandler) {
        this.mUiHandler = mUiHandler;
    }

    public void setCurrentAdapter(CurrentPlayAdapter currentAdapter) {
        this.currentAdapter = currentAdapter;
    }

    /**
     * Returns the text between the first "(" and the first ")" of the title, e.g. "Now
     * playing(Liked)" gives "Liked"; an empty title gives "", and a title without parentheses
     * makes substring throw.
     */
    public String getCurrPlayMusicGroupName() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getCurrPlayMusicGroupName()");
        CharSequence text = titleGroup.getText();
        String titleGroup1 = text.toString();
        if (titleGroup1.isEmpty()) {
            return "";
        } else {
            return titleGroup1.substring(titleGroup1.indexOf("(") + 1, titleGroup1.indexOf(")"));
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy together with mUpdateMusicInfoReceiver.
     */
    private void registReceiver() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "registReceiver()");
        IntentFilter filter = new IntentFilter();
        filter.addAction("DeviceStatusChangeNotifyReflash");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(settingReceiver, filter,Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(settingReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * List-backed pager adapter; addTab appends a fragment and notifies the pager so the new page
     * appears.
     */
    class PagerFragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> mFragments = new ArrayList<Fragment>();

        public PagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        public void addTab(Fragment fragment) {
            mFragments.add(fragment);
            notifyDataSetChanged();
        }


    }

    /**
     * Receives data-source events; a finished page load with result 0 triggers
     * mergeDataToPlayerList through mGetMoreDataHandle.
     */
    class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver {

        @Override
        public void callback(int msgWhat) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "DataSourceOptHandleObserver callback() result = " + msgWhat);
        }

        @Override
        public void finishAcceptDataHandle(int msgWhat) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "DataSourceOptHandleObserver finishAcceptDataHandle() result = " + msgWhat);
            if (msgWhat == 0) {
                mGetMoreDataHandle.sendEmptyMessage(0);
            }
        }

        /**
         * When the player list's first node has origin type 1, the deleted file is removed from
         * the player list if present; other lists and failed deletions are ignored.
         */
        @Override
        public void didFinishedDelTop25File(FileNode file, Boolean isSuccess) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "DataSourceOptHandleObserver didFinishedDelTop25File() isSuccess = " + isSuccess);
            if (isSuccess) {
                if (MusicPlayerInstance.getInstance().getData() != null) {
                    if (MusicPlayerInstance.getInstance().getData().size() < 1) {
                        return;
                    }
                    FileNode fileNode = MusicPlayerInstance.getInstance().getData().get(0);
                    if (fileNode.getfileOriginType() == 1) {
                        int nodePos = MusicPlayerInstance.getInstance().isExistFileNode(file);
                        if (-1 != nodePos) {
                            MusicPlayerInstance.getInstance().getData().remove(nodePos);
                        }
                    }
                }
            }
        }

        @Override
        public void didFinishedAddTop25File(FileNode file, Boolean isSuccess) {
        }

        /**
         * Same rule as for the other deletion, but for lists whose first node has origin type 2.
         */
        @Override
        public void didFinishedDelFavoriteFile(FileNode file, Boolean isSuccess) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "DataSourceOptHandleObserver didFinishedDelFavoriteFile() isSuccess = " + isSuccess);
            if (isSuccess) {
                if (MusicPlayerInstance.getInstance().getData() != null) {
                    if (MusicPlayerInstance.getInstance().getData().size() < 1) {
                        return;
                    }
                    FileNode fileNode = MusicPlayerInstance.getInstance().getData().get(0);
                    if (fileNode.getfileOriginType() == 2) {
                        int nodePos = MusicPlayerInstance.getInstance().isExistFileNode(file);
                        if (-1 != nodePos) {
                            MusicPlayerInstance.getInstance().getData().remove(nodePos);
                        }
                    }
                }
            }
        }

        @Override
        public void didFinishedAddFavoriteFile(FileNode file, Boolean isSuccess) {

        }
    }

    /**
     * Reacts to player broadcasts: UpdateInfo reloads the tags for the current path and enables
     * the buttons, BtnEnable disables them, and PlayBtnChange resets the play button icon from the
     * player state.
     */
    class NewUpdateMusicInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "NewUpdateMusicInfoReceiver onReceive() action = " + action);
            if (action.equals("ActionPlayerUpdateInfo")) {
                try {
                    String curPath = UtilTools.getInfoUTF8toStr(MusicPlayerInstance.getInstance().getCurPath());
                    LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "NewUpdateMusicInfoReceiver onReceive() curPath = " + curPath);
                    if (!isLocal) {
                        String playUrl = UtilTools.strSpaceConversionTo20(curPath);
                        mApuLogic.setPlayingMuiscPath(playUrl);
                        mApuLogic.downloadMuiscInfo(playUrl, false);
                    } else {
                        loadLocalInfo(curPath);
                    }
                    btnEnable(true);
                } catch (Exception e) {
                    LogWD.writeMsg(e);
                }
            } else if (action.equals("ActionPlayerBtnEnable")) {
                btnEnable(false);
            } else if (action.equals("ActionPlayerPlayBtnChange")) {
                boolean musicStatus = MusicPlayerInstance.getInstance().getMusicStatus();
                if (musicStatus == false) {
                    pause_button_press = 0;
                    imgBtnPlayOrStop.setImageResource(R.drawable.music_player_pause_btn);
                } else {
                    pause_button_press = 1;
                    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt);
                }
            } else if (action.equals("ActionPlayerPauseMusic")) {
                if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                    pause_button_press = 1;
                    imgBtnPlayOrStop.setImageResource(R.drawable.draw_player_pause_bt_new);
                }
            }
        }
    }

}
