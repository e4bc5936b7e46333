/*
 * Shows the full-screen player for the current track: song, artist and album text, a cover pager
 * over a blurred background, elapsed and total time, a seek bar, and mode, previous, play/pause,
 * next, share and volume controls. Track data is read from the MusicDatarTempSave singleton at
 * start. Later changes arrive as UPDATA_* messages on mHandler, which initData registers there.
 * Commands go the other way, as messages on the audio handler from MainFrameHandleInstance. The
 * previous and next buttons mostly move the cover pager, and onPageSelected turns the page change
 * into a track change according to IMusicPlayerActivity.controlplaystatus, while a device-status
 * broadcast can stop playback and close the screen.
 */
package com.SelvoTro.newmusicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SelvoTro.AudioPlayer.widget.MusicVoiceDialog;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.newmusicplayer.adapter.ThumbViewPagerAdapter;
import com.SelvoTro.newmusicplayer.utils.FastBlurUtil;
import com.SelvoTro.newmusicplayer.utils.MusicDatarTempSave;
import com.SelvoTro.newmusicplayer.view.MarqueeText;
import com.SelvoTro.sharepop.SharePopDialog;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.IDownloadFileProgress;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.io.File;
import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * 音乐详细播放界面
 */
public class MusicDetailPlayActicity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
    /**
     * Codes for mHandler's msg.what. Each code tells the handler which value to reread from
     * MusicDatarTempSave and which view to refresh, so the values must stay distinct within the
     * one switch.
     */
    public final static int UPDATA_SONG_NAME = 0;            //更里歌曲名称
    public final static int UPDATA_SINGER_NAME = 1;          //更新歌手名称等信息
    public final static int UPDATA_ART_NAME = 2;             //更新艺术名字
    public final static int UPDATA_MUSIC_THUMB = 3;          //更新音乐封面
    public final static int UPDATA_MUSIC_USED = 4;           //更新已经播放时间
    public final static int UPDATA_MUSIC_PROCESS = 5;        //更新当前播放进度
    public final static int UPDATA_MUSIC_ALL = 6;            //更新当前歌曲时长
    public final static int  UPDATA_CHANGE_MODEL = 7;         //更改播放顺序
    public final static int  UPDATA_PLAY_OR_POUSE_BACK = 8;         //更新播放/暂停状态

    private ImageView mBtnBack = null;
    private ImageView mBtnSound = null;
    private MarqueeText mTitleName = null;
    private TextView mMmultiSelect = null;
    /**
     * Created only in updataMusicData when a cover bitmap exists. A null value therefore means
     * there is no cover pager, and every use here checks for it before touching the pager.
     */
    private ThumbViewPagerAdapter thumbViewPagerAdapter;
    private ImageView mThumdImage = null;
    private ViewPager mViewPager  = null;
    private RelativeLayout mBgFastBlur = null;
    private MarqueeText mSongName = null;
    private TextView mSongNameLabelTV = null;
    private TextView mSingerName = null;
    private TextView mSingerNameLabelTV = null;
    private TextView mMusicArt = null;
    private  SeekBar sekbarTime = null;
    private  TextView tvTimeUsed = null;
    private  TextView tvTimeAll = null;
    private ColorImageView imgBtnPlayMode = null;
    private ColorImageView imgBtnPlayPre = null;
    private ColorImageView imgBtnPlayOrStop = null;
    private ColorImageView imgBtnPlayNext = null;
    private ColorImageView mShareBtn = null;

    /**
     * Audio-side handler taken from MainFrameHandleInstance in initData. Mode change, previous,
     * next and play/pause requests are sent to it as messages.
     */
    private Handler mAudioHandle = null;

    private FileNode curFileNode;

    private String songName;
    private String singerName;
    private String albumName;
    private String mUsed;
    private String mAllTime;
    private String artName;
    private int process;
    private Bitmap bitmap;
    private Bitmap blurBitmap;
    private MusicVoiceDialog mVoiceDialog;
    /**
     * True when the next page change comes from the user. It is set by a drag start in
     * onPageScrollStateChanged or by the previous and next buttons outside list-loop mode, and it
     * is cleared only in singleSwitchHandler. In single-loop mode only a page change with this
     * flag set switches the track.
     */
    private boolean isManualOpt;
    /**
     * Root view kept so the download popup in shareMusic has a view to attach to.
     */
    private View parentView;

    private RelativeLayout topBgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, otherwise Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        parentView = View.inflate(MusicDetailPlayActicity.this, R.layout.acticty_music_detail_play_new, null);
        setContentView(parentView);
        // Translucent status and navigation bars let the blurred background extend behind the
        // system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Order matters: iniView binds views and shows the current track, initListener needs those
        // views, initData registers mHandler for later updates and fetches the audio handler, and
        // only then is the receiver registered.
        iniView();
        initListener();
        initData();
        registReceiver();
    }

    @Override
    public void finish() {
        // Every call to finish, including the back button and the device-status receiver, plays
        // the slide-to-bottom exit animation.
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with registReceiver in onCreate, which registers this receiver once per instance.
        unregisterReceiver(deviceStatusReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Binds the views and restyles the shared top bar for this screen: transparent background,
     * white title, the image button shown and multi-select hidden. It then shows the current track
     * and the play mode icon.
     */
    private void iniView() {
        topBgLayout = (RelativeLayout) findViewById(R.id.music_list_title);
        mBtnBack = (ImageView) topBgLayout.findViewById(R.id.iv_topBar_backbtn);
        mBtnSound = (ImageView) topBgLayout.findViewById(R.id.tv_topBar_image);
        mTitleName = (MarqueeText) topBgLayout.findViewById(R.id.tv_topBar_showTitle);
        mMmultiSelect = (TextView) topBgLayout.findViewById(R.id.tv_topBar_multi_select);

        topBgLayout.setBackgroundColor(getResources().getColor(R.color.app_transparent));
        mBtnBack.setImageResource(R.drawable.ic_backbtn_pressed);
        mTitleName.setTextColor(getResources().getColor(R.color.appwhite));
        mBtnSound.setVisibility(View.VISIBLE);
        mMmultiSelect.setVisibility(View.GONE);

        mBgFastBlur = (RelativeLayout)findViewById(R.id.detail_music_bg);

        mSongName = (MarqueeText)findViewById(R.id.music_name_tx);
        mSongNameLabelTV = (TextView)findViewById(R.id.tv_music_name_label);
        mSingerName = (TextView)findViewById(R.id.artist_name_tx);
        mSingerNameLabelTV = (TextView)findViewById(R.id.tv_artist_name_label);
        mMusicArt  = (TextView)findViewById(R.id.album_name_tx);
        mViewPager = (ViewPager)findViewById(R.id.playing_music_photo_viewpage);
        sekbarTime = (SeekBar)findViewById(R.id.seekbar);
        tvTimeUsed = (TextView)findViewById(R.id.time_used_tx);
        tvTimeAll = (TextView) findViewById(R.id.all_time_tx);
        imgBtnPlayMode = (ColorImageView)findViewById(R.id.loop_bt);
        imgBtnPlayPre = (ColorImageView)findViewById(R.id.pre_bt);
        imgBtnPlayOrStop = (ColorImageView)findViewById(R.id.stop_or_start_bt);
        imgBtnPlayNext = (ColorImageView)findViewById(R.id.next_bt);
        mShareBtn = (ColorImageView)findViewById(R.id.share_bt);

        mSongNameLabelTV.setText(Strings.getString(R.string.MusicPlayer_Label_Singer, this));
        mSingerNameLabelTV.setText(Strings.getString(R.string.MusicPlayer_Label_Special, this));

        updataMusicData();
        draw_control_status();
    }

    /**
     * Fills the track views from MusicDatarTempSave and MusicPlayerInstance in one pass. The large
     * song name comes from the current file node's name, decoded from URL form, while the top-bar
     * title uses the stored song name, so the two can differ. A non-null cover is blurred into the
     * background and creates the pager; with no cover the pager gets no adapter.
     */
    private void updataMusicData() {
        songName = MusicDatarTempSave.getInstance().getmSongName();
        albumName = MusicDatarTempSave.getInstance().getmAlbumName();
        mMusicArt.setText(albumName);

        curFileNode = MusicPlayerInstance.getInstance().getCurFileNode();//获取当前文件节点信息
        String songNameTemp = UtilTools.getUTF8CodeInfoFromURL(curFileNode.getFileName());
        mSongName.setText(songNameTemp);

        singerName = MusicDatarTempSave.getInstance().getmSingerName();
        mSingerName.setText(singerName);
        artName  = MusicDatarTempSave.getInstance().getmArtName();
        mTitleName.setText(songName);

        bitmap = MusicDatarTempSave.getInstance().getmThumb();
        if(bitmap != null){
            // The blur argument 5 matches the one used for UPDATA_MUSIC_THUMB in mHandler, so both
            // backgrounds are blurred alike.
            blurBitmap = FastBlurUtil.toBlur(bitmap,5);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(blurBitmap);
            mBgFastBlur.setBackgroundDrawable(bitmapDrawable);
            thumbViewPagerAdapter = new ThumbViewPagerAdapter(this,mThumdImage);
            mViewPager.setAdapter(thumbViewPagerAdapter);
            int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
            // initListener runs after iniView, so this first jump to the current index reaches no
            // page listener and does not switch the track.
            mViewPager.setCurrentItem(curIndex);
        }

        // The icon and the cover animation follow getMusicStatus: true shows ic_music_play and
        // starts the adapter's animation, false shows the pause icon and clears it. mHandler
        // repeats this for UPDATA_PLAY_OR_POUSE_BACK.
        if (MusicPlayerInstance.getInstance().getMusicStatus()) {
            imgBtnPlayOrStop.setImageResource(R.drawable.ic_music_play);
            if (thumbViewPagerAdapter != null) {
                thumbViewPagerAdapter.startAnimation();
            }
        } else {
            imgBtnPlayOrStop.setImageResource(R.drawable.ic_new_music_pouse);
            if (thumbViewPagerAdapter != null) {
                thumbViewPagerAdapter.clearAnimation();
            }
        }
    }

    /**
     * Maps controlplaystatus to the mode button icon. Any value outside 1 to 4 falls to the same
     * icon as ordered playback.
     */
    private void draw_control_status() {
        switch (IMusicPlayerActivity.controlplaystatus) {
            case 1: //单曲循环
                imgBtnPlayMode.setImageResource(R.drawable.ic_musicview_singleloopbtn_normal_new);
                break;
            case 2: //顺序播放
                imgBtnPlayMode.setImageResource(R.drawable.ic_musicview_orderbtn_normal_new);
                break;
            case 3: //列表循环
                imgBtnPlayMode.setImageResource(R.drawable.ic_new_music_loop);
                break;
            case 4: //随机播放
                imgBtnPlayMode.setImageResource(R.drawable.ic_musicview_randombtn_normal_new);
                break;
            default:
                imgBtnPlayMode.setImageResource(R.drawable.ic_musicview_orderbtn_normal_new);
                break;
        }
    }

    private void initListener() {
        mBtnBack.setOnClickListener(this);
        mBtnSound.setOnClickListener(this);
        imgBtnPlayMode.setOnClickListener(this);
        imgBtnPlayPre.setOnClickListener(this);
        imgBtnPlayOrStop.setOnClickListener(this);
        imgBtnPlayNext.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        // Page changes drive track changes through onPageSelected, so this listener must be in
        // place before the buttons move the pager.
        mViewPager.addOnPageChangeListener(this);
        sekbarTime.setOnSeekBarChangeListener(audioplay_skbListen);
    }

    /**
     * 进度的监听
     */
    private SeekBar.OnSeekBarChangeListener audioplay_skbListen = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Secondary progress marks the part already loaded. Once the primary progress passes
            // it, need_resume_play is set to 1. fromUser is not checked, so progress set by
            // mHandler counts as much as a drag.
            switch (seekBar.getId())
            {
                case R.id.seekbar:
                    int loadTime = sekbarTime.getSecondaryProgress();
                    int moveTime = sekbarTime.getProgress();
                    if (moveTime > loadTime) {
                        IMusicPlayerActivity.need_resume_play = 1;
                    }
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeking happens only when the finger is released. The bar position becomes a track
            // position as progress times getDuration divided by the bar's max: progress 30 of max
            // 100 on a duration of 240000 gives 72000, cast to int for seekTo. Multiplying first
            // keeps the precision that dividing first would lose.
            long timeProcess = (sekbarTime.getProgress() * MusicPlayerInstance.getInstance().getDuration())
                    / (sekbarTime.getMax());
            MusicPlayerInstance.getInstance().seekTo((int) timeProcess);
        }
    };

    private void initData() {
        // From here on, MusicDatarTempSave posts track, time and state changes to this screen;
        // values present before this call were read directly in iniView.
        MusicDatarTempSave.getInstance().setmHandler(mHandler);
        // May be null; onPageSelected returns early in that case.
        mAudioHandle = MainFrameHandleInstance.getInstance().getmAudioHandle();
    }

    /**
     * Receives the UPDATA_* codes. Messages carry no payload: each case rereads the singleton, so
     * the views show the value stored when the message is handled, not when it was sent.
     */
    private  Handler mHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case UPDATA_SONG_NAME:
                    songName = MusicDatarTempSave.getInstance().getmSongName();

                    curFileNode = MusicPlayerInstance.getInstance().getCurFileNode();//获取当前文件节点信息
                    String songNameTemp = UtilTools.getUTF8CodeInfoFromURL(curFileNode.getFileName());

                    mSongName.setText(songNameTemp);
                    break;
                case UPDATA_SINGER_NAME:
                    singerName  = MusicDatarTempSave.getInstance().getmSingerName();
                    mSingerName.setText(singerName);

                    albumName = MusicDatarTempSave.getInstance().getmAlbumName();
                    mMusicArt.setText(albumName);
                    break;
                case UPDATA_ART_NAME:
                    artName = MusicDatarTempSave.getInstance().getmArtName();
                    songName  = MusicDatarTempSave.getInstance().getmSongName();
                    mTitleName.setText(songName);
                    break;
                // A new cover only refreshes a pager that already exists. If the screen opened
                // without a cover, the pager stays without an adapter and only the background is
                // replaced. notifyDataSetChanged comes before setCurrentItem so the pager has the
                // current page count when it moves.
                case UPDATA_MUSIC_THUMB:
                    bitmap = MusicDatarTempSave.getInstance().getmThumb();
                    if(bitmap != null){
                        if(thumbViewPagerAdapter != null){
                            thumbViewPagerAdapter.notifyDataSetChanged();
                            int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
                            mViewPager.setCurrentItem(curIndex);
                            thumbViewPagerAdapter.startAnimation();
                        }
                        blurBitmap = FastBlurUtil.toBlur(bitmap,5);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(blurBitmap);
                        mBgFastBlur.setBackgroundDrawable(bitmapDrawable);
                    }
                    break;
                case UPDATA_MUSIC_USED:
                     mUsed = MusicDatarTempSave.getInstance().getmUsed();
                     tvTimeUsed.setText(mUsed);
                    break;
                case UPDATA_MUSIC_PROCESS:
                    process = MusicDatarTempSave.getInstance().getProcess();
                    sekbarTime.setProgress(process);
                    break;
                case UPDATA_MUSIC_ALL:
                    mAllTime = MusicDatarTempSave.getInstance().getmAllTime();
                    tvTimeAll.setText(mAllTime);
                    break;
                // Only redraws the icon; the mode itself is read from
                // IMusicPlayerActivity.controlplaystatus.
                case UPDATA_CHANGE_MODEL:
                    draw_control_status();
                    break;
                case UPDATA_PLAY_OR_POUSE_BACK:
                    if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                        imgBtnPlayOrStop.setImageResource(R.drawable.ic_music_play);
                        if (thumbViewPagerAdapter != null) {
                            thumbViewPagerAdapter.startAnimation();
                        }
                    } else {
                        imgBtnPlayOrStop.setImageResource(R.drawable.ic_new_music_pouse);
                        if (thumbViewPagerAdapter != null) {
                            thumbViewPagerAdapter.clearAnimation();
                        }
                    }
                    break;

            }
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_topBar_backbtn) {
            finish();

        } else if (i == R.id.loop_bt) {
            mAudioHandle.sendEmptyMessage(IMusicPlayerActivity.MUSIC_PLAY_MODEL_CHANGE); //切换播放模式

        } else if (i == R.id.pre_bt) {
            // Without a cover there is no pager to page, so the track is switched directly, as a
            // manual switch.
            if (thumbViewPagerAdapter == null) {
                mAudioHandle.sendMessage(mAudioHandle.obtainMessage(IMusicPlayerActivity.MUSIC_PLAY_PRE, true)); //上一首
                return;
            }
            int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
            int totalCount = thumbViewPagerAdapter.getCount();

            // Outside list-loop mode the target page stops at 0, and isManualOpt is set so
            // single-loop mode accepts the switch. On the first track the pager is already on page
            // 0, so nothing changes. In list-loop mode the index wraps: with 5 pages and curIndex
            // 0 the pager goes to page 4, which onPageSelected reads as a wrap and sends
            // MUSIC_PLAY_PRE.
            if (IMusicPlayerActivity.controlplaystatus != 3) {
                int preIndex = curIndex - 1;
                int pageIndex = preIndex > 0 ? preIndex : 0;

                isManualOpt = true;
                mViewPager.setCurrentItem(pageIndex);

            } else {
                int preIndex = curIndex - 1;
                int pageIndex = preIndex < 0 ? (totalCount - 1) : preIndex;
                mViewPager.setCurrentItem(pageIndex);
            }

        } else if (i == R.id.stop_or_start_bt) {
            mAudioHandle.sendEmptyMessage(IMusicPlayerActivity.MUSIC_PLAY_PLAY_OR_POUSE); //播放或暂停

        } else if (i == R.id.next_bt) {
            // Without a cover there is no pager to page, so the track is switched directly, as a
            // manual switch.
            if (thumbViewPagerAdapter == null) {
                mAudioHandle.sendMessage(mAudioHandle.obtainMessage(IMusicPlayerActivity.MUSIC_PLAY_NEXT, true)); //下一首
                return;
            }
            int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
            int totalCount = thumbViewPagerAdapter.getCount();

            // Mirrors previous. Outside list loop the target is curIndex + 1, held at totalCount
            // once it would pass the last page. In list loop, curIndex 4 of 5 pages wraps to page
            // 0, which onPageSelected reads as MUSIC_PLAY_NEXT.
            if (IMusicPlayerActivity.controlplaystatus != 3) {
                int nextCount = curIndex + 1;
                int pageIndex = nextCount < totalCount ? nextCount : totalCount;

                isManualOpt = true;
                mViewPager.setCurrentItem(pageIndex);

            } else {
                int nextCount = curIndex + 1;
                int pageIndex = nextCount == totalCount ? 0 : nextCount;
                mViewPager.setCurrentItem(pageIndex);
            }

        } else if (i == R.id.tv_topBar_image) { //唤醒分享界面
            FileNode fileNode = MusicPlayerInstance.getInstance().getCurFileNode();//获取当前文件节点信息,拼接分享路径
            if (fileNode != null) {
                // The top-bar image button, made visible in iniView, is the share entry, and
                // sharing needs a current file node.
                shareMusic(fileNode);
            }

        } else if (i == R.id.share_bt) { //显示音量对话框
            showVoice();
        }
    }

    /**
     * Creates the volume dialog on first use and reuses it afterwards, placed at the top and
     * centred horizontally. show is skipped while the dialog is visible, so repeated key presses
     * do not show it twice.
     */
    private void showVoice() {
        if (mVoiceDialog == null) {
            mVoiceDialog = new MusicVoiceDialog(this);
            Window window = mVoiceDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            window.setAttributes(wlp);
        }
        if (!mVoiceDialog.isShowing()) {
            mVoiceDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP://增加音量
                showVoice();
                // Volume keys open the dialog and change the level through it. Returning true
                // consumes the key, so the default volume handling does not also run; other keys
                // go to the superclass.
                if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                    mVoiceDialog.addVoice();
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN://减小音量
                showVoice();
                if (mVoiceDialog != null && mVoiceDialog.isShowing()) {
                    mVoiceDialog.subVoice();
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void shareMusic(FileNode fileNode) {
        if (fileNode.isFileIsLocal()) { //本地文件直接分享
            String fileLocalPath = fileNode.getFilePath();
            String filePath = UtilTools.getUTF8CodeInfoFromURL(fileLocalPath);
            Uri musicUri = Uri.fromFile(new File(filePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);//定义发送动作
            shareIntent.putExtra(Intent.EXTRA_STREAM, musicUri);
            shareIntent.setType("audio/*");//设置多种分享方式的类型
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, this));//邮件分享标题
            shareIntent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, this));
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SharePopDialog sharePopDialog = new SharePopDialog(this, shareIntent);
            sharePopDialog.show();
        } else {
            // Each remote share replaces downloadFileProgressPop, and the callbacks close
            // whichever popup is stored at that moment.
            downloadFileProgressPop = new DownloadFileProgressPop(parentView, iDownloadFileProgress, fileNode);
            downloadFileProgressPop.Open_Menu_PopWin();
        }
    }


    /**
     * Popup of the download started for sharing. It is set in shareMusic before Open_Menu_PopWin,
     * so both callbacks below can close it.
     */
    DownloadFileProgressPop downloadFileProgressPop;
    IDownloadFileProgress iDownloadFileProgress = new IDownloadFileProgress() {
        @Override
        public void downloadFileSuccess(String fileePath) {
            downloadFileProgressPop.Close_Menu_PopWin();

            Uri musicUri = Uri.fromFile(new File(fileePath));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);//定义发送动作
            shareIntent.putExtra(Intent.EXTRA_STREAM, musicUri);
            shareIntent.setType("audio/*");//设置多种分享方式的类型
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, Strings.getString(R.string.EditModel_Share_Title, MusicDetailPlayActicity.this));//邮件分享标题
            shareIntent.putExtra(Intent.EXTRA_TEXT, Strings.getString(R.string.EditModel_Share_Extre, MusicDetailPlayActicity.this));
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SharePopDialog sharePopDialog = new SharePopDialog(MusicDetailPlayActicity.this, shareIntent);
            sharePopDialog.show();
        }

        @Override
        public void downloadFileFailed() {
            downloadFileProgressPop.Close_Menu_PopWin();

        }
    };

    /**
     * 监听设备状态
     */
    private void registReceiver() {
        // Listens for the app's device-status action; onDestroy removes the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceStatusChangeNotifyReflash");//设备状态变化
        // On Android 13 and later, registration passes RECEIVER_NOT_EXPORTED, and earlier it passes
        // this app's own signature permission, so that this custom action is received only from
        // within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(deviceStatusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(deviceStatusReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    private BroadcastReceiver deviceStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DeviceStatusChangeNotifyReflash")) {
                // A missing DeviceStatus extra reads as 0, so it counts as a status other than 1
                // and can close the screen.
                int devStatus = intent.getIntExtra("DeviceStatus", 0);
                // 设备状态不为1且需要关闭时，停止播放并退出
                if (devStatus != 1) {
                    // UtilTools.isNeedFinishDev decides whether to close. When it does, playback
                    // is stopped before finish, so the track does not keep playing after the
                    // screen is gone.
                    if (UtilTools.isNeedFinishDev()) {
                        MusicPlayerInstance.getInstance().stopMusic();
                        finish();
                    }
                }

            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only logs; this runs many times during a single scroll.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onPageScrolled() position " + position);
    }

    @Override
    public void onPageSelected(int position) {
        // Turns a newly selected page into a track change. Nothing is sent when the audio handler
        // is missing or when the page equals curIndex.
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onPageSelected() position " + position);
        if (mAudioHandle == null) {
            return;
        }
        int curIndex = MusicPlayerInstance.getInstance().getCurIndex();
        switch (IMusicPlayerActivity.controlplaystatus) {
            case 1: //单曲循环
                singleSwitchHandler(position, curIndex);
                break;
            case 3: //列表循环，首尾相接时按反方向切换
                // A jump of more than one page is read as crossing the ends of the list. With 5
                // pages and curIndex 4, page 0 sends MUSIC_PLAY_NEXT; with curIndex 0, page 4
                // sends MUSIC_PLAY_PRE.
                if (position > curIndex) {
                    if (curIndex + 1 == position) {
                        mAudioHandle.sendEmptyMessage(IMusicPlayerActivity.MUSIC_PLAY_NEXT);
                    } else {
                        mAudioHandle.sendEmptyMessage(IMusicPlayerActivity.MUSIC_PLAY_PRE);
                    }
                } else if (position < curIndex) {
                    if (curIndex - 1 == position) {
                        mAudioHandle.sendEmptyMessage(IMusicPlayerActivity.MUSIC_PLAY_PRE);
                    } else {
                        mAudioHandle.sendEmptyMessage(IMusicPlayerActivity.MUSIC_PLAY_NEXT);
                    }
                }
                break;
            default:
                // Ordered, random and any other mode: the icon is set to the playing state, and
                // only the direction of the page change picks next or previous, however many pages
                // it moved.
                imgBtnPlayOrStop.setImageResource(R.drawable.ic_music_play);
                if (position > curIndex) {
                    mAudioHandle.sendEmptyMessage(IMusicPlayerActivity.MUSIC_PLAY_NEXT); //下一首
                } else if (position < curIndex){
                    mAudioHandle.sendEmptyMessage(IMusicPlayerActivity.MUSIC_PLAY_PRE); //上一首
                }

                break;
        }
    }

    /**
     * In single-loop mode a page change counts only while isManualOpt is set, and the flag goes
     * along as message.obj. Any other page change is undone by moving the pager back to curIndex.
     * That move arrives here again with position equal to curIndex and sends nothing.
     */
    private void singleSwitchHandler(int position, int curIndex) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "singleSwitchHandler() position "
                + position + "; curIndex = " + curIndex);

        if (position != curIndex) {
            if (isManualOpt) {
                imgBtnPlayOrStop.setImageResource(R.drawable.ic_music_play);

                Message message = new Message();
                message.obj = isManualOpt;

                if (position > curIndex) {
                    message.what = IMusicPlayerActivity.MUSIC_PLAY_NEXT;
                } else if (position < curIndex){
                    message.what = IMusicPlayerActivity.MUSIC_PLAY_PRE;
                }
                mAudioHandle.sendMessage(message);
            } else {
                mViewPager.setCurrentItem(curIndex);
            }
        }

        // Cleared after every page handled here, so one drag or button press allows at most one
        // switch.
        isManualOpt = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onPageScrollStateChanged() state " + state);

        // Only a drag start marks the coming selection as the user's; the settling and idle states
        // leave the flag as it is.
        if (ViewPager.SCROLL_STATE_DRAGGING == state) {
            isManualOpt = true;
        }
    }
}
