/*
 * Pushes one file, passed in as a FileNode under the intent extra "file", to a DLNA renderer and
 * acts as its remote: play/pause, seek and volume. onCreate builds the views and reads the file
 * data. It creates mHandler, then builds a DlnaPushLogicLayer around that handler and asks it for
 * the device list. Replies arrive on mHandler as Messages and are routed by their what code. The
 * device count decides whether playback starts at once, a chooser pop-up appears, or the search
 * screen stays. Once the play-URI reply arrives, a Timer polls position info every five seconds to
 * drive the time labels and the progress bar.
 */
package com.SelvoTro.dlnaorcastcontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpGetInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpTransportInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.DlnaPushLogicLayer;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.VerticalSeekBar;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DlnaPushControlActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener
{
	
	/**
	 * Message what codes handled by handlerMessageCommandHandler. Code 1 carries an Integer device
	 * count, 2 a volume String, 3 an UpnpGetInfo, 4 an UpnpTransportInfo, and code 5 needs no
	 * payload.
	 */
	public final static int HANDLER_MESSAGE_RECEIVE_DEVICE_INFO = 1;
	public final static int HANDLER_MESSAGE_RECEIVE_VOLUME_INFO = 2;
	public final static int HANDLER_MESSAGE_RECEIVE_GET_INFO = 3;
	public final static int HANDLER_MESSAGE_RECEIVE_TRANSPORT_INFO = 4;
	public final static int HANDLER_MESSAGE_RECEIVE_SET_PLAY_URI = 5;
	public final static int SEND_MESSAGE_GET_TRANSPOTT_INFO = 6;
	
	/**
	 * Created in getDevInfo at the end of onCreate. Every listener and handler branch dereferences
	 * it, so none of them may run before then.
	 */
	private DlnaPushLogicLayer logic;
	
	private VerticalSeekBar mVSekBarVolume;//音量调解
	
	/**
	 * Mirrors the renderer volume. It is set from volume replies and from slider moves, and copied
	 * back to the slider by adjustPlayVideoUI.
	 */
	private int mCurrentVolume = 0;//当前控制器音量值
	
	private String mStrFileName;
	private String mStrFilePath;
	
	private boolean mIsLocal;
	
	private TextView mTvAllTime;
	/**
	 * Static, so the hh:mm:ss value outlives this activity and a new instance first shows the
	 * previous file's times. "00:00:00" here means the duration is not known yet.
	 */
	private static String mAllTime = "00:00:00";
	private TextView mTvUsedTime;
	private static String mUsedTime = "00:00:00";
	private SeekBar mSekBarTime;
	
	/**
	 * Set to null once cancelled. getVideoInfo checks for null, so no polling is scheduled after
	 * finishPlay or onDestroy.
	 */
	private Timer mTimer = new Timer();
	
	private RelativeLayout dlnaPushLayout;
//	顶部布局及组建
	private LinearLayout topToolbarLayout;
	private ColorImageView mBtnBack;
	private TextView mTvFileName;	
	private ColorImageView mBtnDevSearch;
	
	//中心布局

	private ImageView mImgVInfo;
	private TextView mTvInfo;
	private TextView mBtnChange;
	
	//底部控制条
	private ImageButton mImgBtnPlayOrPause;
	
	/**
	 * True once the file has been pushed or play was pressed, false after pause. It picks the
	 * play/pause icon and action, and gates the timer's polling.
	 */
	private boolean isPlaying;
		
	/**
	 * Compared with the FileNode type constants to choose the audio/video path or the picture
	 * path.
	 */
	private int mFileTypeMarked;//文件类型码
	
//	pop
	private PopupWindow mPopMultiDev;//多设备展示popWindow
	private ImageButton mImgBtnFlash;
	private ImageButton mImgBtnClosePop;
	private TextView    mTvChooseDev;
	private int mDevCount;
	
	/**
	 * True only when exactly one device was found or the user picked one from the list. It gates
	 * playDlnaFile and the stop command in finishPlay.
	 */
	private boolean isFinishSearch = false;//标志搜索设备并连接结束
	/**
	 * Makes sure the first info reply is never taken as the end of the track.
	 */
	private boolean isFirstGetInfo = true;
	
	/**
	 * Prevents scheduling the same TimerTask twice, which java.util.Timer rejects with
	 * IllegalStateException.
	 */
	private boolean isStartGetTime = false;

	private Handler mHandler;//命令handler

	@Override
	protected void onCreate( Bundle savedInstanceState)
	{
		// A window feature must be requested before setContentView, so this comes first.
		requestWindowFeature( Window. FEATURE_NO_TITLE);
		super.onCreate( savedInstanceState);
		
		setContentView(R.layout.dlna_push_control);
        UtilTools.setStatusBarColor(this, R.color.apptopbgcolor);
        
        initView();
        
        getDataInfo();
        
        // Must precede playDlnaPushData: the logic layer is built with mHandler, which would still
        // be null otherwise.
        initCommandHandler();

        playDlnaPushData();
	}

	/**
	 * 获取各布局控件
	 */
	private void initView()
	{
		topToolbarLayout = (LinearLayout) findViewById(R.id.dlna_push_control_topnavbar_id);
		
		mBtnBack = (ColorImageView) topToolbarLayout.findViewById(R.id.pushview_top_tool_back_bt);
		mTvFileName = (TextView) topToolbarLayout.findViewById(R.id.pushview_top_tool_title_textview);
		mBtnDevSearch = (ColorImageView) topToolbarLayout.findViewById(R.id.pushview_top_tool_delete_bt);
		
		mImgVInfo = (ImageView) findViewById(R.id.dlna_push_center_imgV_info);
		mTvInfo = (TextView) findViewById(R.id.dlna_push_center_tv_info);
		mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Select, this));
		mVSekBarVolume = (VerticalSeekBar) findViewById(R.id.dlna_push_sekbar_volume);
		mBtnChange = (TextView) findViewById(R.id.dlna_push_center_btn_change);
		mBtnChange.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Check_Back, this));

		dlnaPushLayout = (RelativeLayout) findViewById(R.id.dlna_push_control_controlbar_id);
		mSekBarTime = (SeekBar) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_sekbar);
		mImgBtnPlayOrPause = (ImageButton) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause);
		
		// Volume, seek and play/pause stay disabled until a device is chosen and the push starts.
		setButtonEnable(false);
	
		mTvUsedTime = (TextView) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_tv_usedTime);
		mTvAllTime = (TextView) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_tv_allTime);
		
		bindOnClickListener();
	}
	
	private void setButtonEnable(boolean isEnable)
	{
		mVSekBarVolume.setEnabled(isEnable);
		mSekBarTime.setEnabled(isEnable);
		mImgBtnPlayOrPause.setEnabled(isEnable);
	}
	
	/**
	 * 绑定按钮点击监听
	 */
	private void bindOnClickListener() {
		mBtnBack.setOnClickListener(this);
		mBtnDevSearch.setOnClickListener(this);
		mBtnChange.setOnClickListener(this);
		mImgBtnPlayOrPause.setOnClickListener(this);
		
		mVSekBarVolume.setOnSeekBarChangeListener(VSeekbarLister);//纵向滑动条监听设置
		mSekBarTime.setOnSeekBarChangeListener(this);
		
	}
	
	/** 
     * 获取传入的文件数据
     */ 
    public final void getDataInfo() 
    { 
    	Intent intent = getIntent();
    	Bundle bundle = intent.getExtras();
    	// Throws NullPointerException if the intent has no extras or no "file" entry.
    	FileNode fileNode = (FileNode) bundle.getSerializable("file");
    	mStrFileName = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName());
    	mStrFilePath = fileNode.getFileDevPath();
    	mIsLocal = fileNode.isFileIsLocal();
    	mFileTypeMarked = fileNode.getFileTypeMarked();
    	
    } 
    
    /**
     * 初始化命令handler
     */
    protected void initCommandHandler()
    {
        // No-arg Handler, so it binds to the UI thread's looper. dispatchMessage is overridden so
        // every message goes straight to the switch and no callback or handleMessage runs.
        mHandler = new Handler()
        {
            @Override
            public void dispatchMessage( Message msg)
            {
                handlerMessageCommandHandler(msg);
            }
        };
    }
    
    /**
     * handlerMessageCommandHandler-消息分发
     * 
     * @param msg
     *            Message
     */
    protected final void handlerMessageCommandHandler( Message msg)
    {
        switch (msg.what)
        {
            case HANDLER_MESSAGE_RECEIVE_DEVICE_INFO:
            	// The cast unboxes an Integer and fails if obj holds anything else.
            	this.receiveDevInfo((int)msg.obj);
            	break;
            case HANDLER_MESSAGE_RECEIVE_VOLUME_INFO:
            	this.receiveVolumeInfo((String)msg.obj);
            	break;
            case HANDLER_MESSAGE_RECEIVE_GET_INFO:
            	this.receiveVideoInfo((UpnpGetInfo)msg.obj);
            	break;
            case HANDLER_MESSAGE_RECEIVE_SET_PLAY_URI:
            	// The renderer has accepted the URI, so position polling starts.
            	getVideoInfo();
            	break;
            case HANDLER_MESSAGE_RECEIVE_TRANSPORT_INFO://播放状态
            	this.receiveTransportInfo((UpnpTransportInfo)msg.obj);
            	
            	break;
            default:
                break;
        }
    }
    
    /**
     * Transport state replies are accepted but change nothing.
     */
    public void receiveTransportInfo( UpnpTransportInfo transportInfo)
    {
    }

    /**
     * 接收搜索到不同设备个数
     * @param num
     */
    public final void receiveDevInfo( int num)
    {
    	mDevCount = num;
    	
    	// 0 devices: stay unplayed and show the search UI. 1 device: play at once. More than one,
    	// e.g. 3: isFinishSearch stays false, the chooser pops up, and playDlnaFile shows the
    	// search UI until onItemClick picks one.
    	if(num == 0)
    	{
    		isFinishSearch = false;
    	}
    	else if(num == 1)
    	{
    		isFinishSearch = true;
    	}
    	else
    	{
    		isFinishSearch = false;
    		showPopWin();
    	}
    	
    	playDlnaFile();
    }
    
    /**
     * 接收返回的音量信息
     * @param strVolume
     */
    public void receiveVolumeInfo( String strVolume)
    {
    	
    	// An empty reply counts as volume 0. A non-numeric string throws NumberFormatException.
    	if(strVolume.equals(""))
    	{
    		mCurrentVolume = 0;
    	}
    	else
    	{
    		mCurrentVolume = Integer.parseInt(strVolume);
    	}
    	mVSekBarVolume.setVerticalProgress(mCurrentVolume);
    }
    /**
     * 接收返回的视频信息
     * @param upnpInfo
     */
    public void receiveVideoInfo( UpnpGetInfo upnpInfo)
    {
    	// 类型码2、3为图片，不获取播放进度
    	if(mFileTypeMarked != FileNode.FILE_TYPE_MARKED_PIC
				&&
				mFileTypeMarked != FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT)
    	{
	    	// Picture types skip all of this, even though the timer keeps polling for them.
	    	mUsedTime = upnpInfo.getStrRelTime();
	    	mAllTime= upnpInfo.getStrTrackDuration();
	    	
	    	mTvUsedTime.setText(mUsedTime);
	    	mTvAllTime.setText(mAllTime);
	    	
	    	// With an unknown duration the seek bar keeps whatever enabled state it had and is not
	    	// moved.
	    	if(!mAllTime.equals("00:00:00"))
	    	{
	    		// A later poll with equal times, e.g. "00:03:20" and "00:03:20", means playback
	    		// reached the end, so the activity stops the renderer and closes.
	    		if(mUsedTime.equals(mAllTime) && isFirstGetInfo != true)
	    		{
	    			finishPlay();
	    		}
	    		mSekBarTime.setEnabled(true);
	    		// The logic layer converts the elapsed time, measured against the duration, into a
	    		// progress value for this bar.
	    		mSekBarTime.setProgress(logic.stringToTarget(mUsedTime, mAllTime, mSekBarTime));
	    	}
	    	
	    	isFirstGetInfo = false;
    	}
    	
    	
    }
    /**
     * 获取到设备列表信息后，弹出提示框显示搜索到的设备
     */
    public void showPopWin()
    {
       
        // 加载popupWindow的布局文件
        final LinearLayout contentView = (LinearLayout) getLayoutInflater().inflate(R.layout.dlna_push_dev_choose_popup_layout, null);

        // 设置popupWindow显示的内容，并制定popupWindow的大小
        ListView lv_popup_list = (ListView) contentView.findViewById(R.id.list);//第一步：先获取控件实例
        //设置条目点击事件
        lv_popup_list.setOnItemClickListener(this);
        
        mImgBtnFlash = (ImageButton) contentView.findViewById(R.id.btnFlash);
        mImgBtnClosePop = (ImageButton) contentView.findViewById(R.id.btnClose);
        mTvChooseDev = (TextView) contentView.findViewById(R.id.tv_choose_dev);
        
        mTvChooseDev.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Title, this));
        
        //设置监听
        mImgBtnFlash.setOnClickListener(this);
        mImgBtnClosePop.setOnClickListener(this);
        
        // Rows follow the device info list order, so the clicked position in onItemClick indexes
        // that same list.
        lv_popup_list.setAdapter(new ArrayAdapter<String>(this, R.layout.item_dlna_listview, R.id.dlna_listItem_tv, getDevData()));//第二步：将数组封装成ArrayAdapter数组适配器
       
        // Focusable so the list and buttons in the pop-up take touches and keys.
        mPopMultiDev = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // 设置可获取焦点
        mPopMultiDev.setFocusable(true);
        
        // Showing a pop-up can throw while the activity window is not ready. The error is logged
        // rather than crashing the screen.
        try
        {
        	mPopMultiDev.showAtLocation((View) findViewById(R.id.dlna_push_control_layout), Gravity.CENTER, 0, 0);
        }
        catch (Exception e)
        {
        	Log.e("DlnaPushControlActivity", "mPopMultiDev.showAtLocation error:" + e.toString());
        }
    }
    /**
     * 获取设备列表
     * @return
     */
    public List<String> getDevData()
    {
    	
        List<String> list = new ArrayList<String>();
        // Collects the friendly name of each found device, in list order.
        for (int i = 0; i < logic.getmDevInfoList().getDeviceInfoList().size(); i++) 
        {
            list.add(logic.getmDevInfoList().getDeviceInfoList().get(i).getStrFriendlyName());
        }
        
        return list;
    }
    
    /**
     * 开始播放则规定转向何处播放
     */
    public final void playDlnaFile() 
    {
    	if(isFinishSearch)//搜索到设备
    	{
    		// Type codes other than music, movie and picture fall through, and nothing is pushed.
    		switch(mFileTypeMarked)//根据文件类型设置不同界面
    		{
			case FileNode.FILE_TYPE_MARKED_MUSIC:
			case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
			case FileNode.FILE_TYPE_MARKED_MOVIE:
			case FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT:
				logic.setStrPath(mStrFilePath);
				logic.setLocal(mIsLocal);
				logic.sendSetProPlayUri();
				isPlaying = true;
				
				// Only audio/video ask for the volume. The answer comes back as message code 2 and
				// updates the slider.
				logic.sendGetRroValume();
				
				adjustPlayVideoUI();//对界面进行更改
				
				break;
				
			case FileNode.FILE_TYPE_MARKED_PIC:
			case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
				logic.setStrPath(mStrFilePath);
				logic.setLocal(mIsLocal);
				isPlaying = true;
				// Pictures are pushed without a volume request, and their seek and play controls
				// stay disabled.
				logic.sendSetProPlayUri();
				adjustPlayPhotoUI();
				
				break;
    		}
    	}
    	else//未搜索到设备
    	{
    		adjustSearchUI();
    	}
		
	}
    /**
     * 连接到图片界面UI布局
     */
    public final void adjustPlayPhotoUI() 
    {
    	mTvFileName.setText(mStrFileName);
    	mImgVInfo.setSelected(true);
    	mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect, this));
    	mImgBtnPlayOrPause.setImageResource(R.drawable.bg_musicplayview_playorpausebtn_selector);
    	mImgBtnPlayOrPause.setEnabled(false);
    	mSekBarTime.setEnabled(false);
    	mSekBarTime.setProgress(0);
	}

	/**
     * 未搜索到设备界面UI布局
     */
	public final void adjustSearchUI()
	{
		mTvFileName.setText(mStrFileName);
		mImgVInfo.setSelected(false);
		mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Select, this));
		
		mImgBtnPlayOrPause.setImageResource(R.drawable.bg_musicplayview_playorpausebtn_selector);
    	setButtonEnable(false);
    	mSekBarTime.setProgress(0);
    	
	}
	
	
	
	/**
     * 对界面进行更改布局
     */
    public final void adjustPlayVideoUI()
    {
    	mTvFileName.setText(mStrFileName);
    	mImgVInfo.setSelected(true);
    	mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect, this));
    	
    	// Before the volume reply arrives this still shows the last known value, 0 on first use.
    	mVSekBarVolume.setVerticalProgress(mCurrentVolume);
    	
    	mTvUsedTime.setText(mUsedTime);
    	mTvAllTime.setText(mAllTime);
    	
    	// The time bar stays disabled until receiveVideoInfo sees a known duration.
    	mSekBarTime.setEnabled(false);
    	mSekBarTime.setProgress(0);
    	
    	mVSekBarVolume.setEnabled(true);
		mImgBtnPlayOrPause.setEnabled(true);
    	
    	// playDlnaFile sets isPlaying just before calling this, so the pause icon shows here.
    	if(isPlaying)
    	{
    		mImgBtnPlayOrPause.setImageResource(R.drawable.draw_player_pause_bt);
    	}
    	else
    	{
    		mImgBtnPlayOrPause.setImageResource(R.drawable.bg_musicplayview_playorpausebtn_selector);
    	}
    }
    
    /**
     * 初始化层DLNA数据接口
     */
    public void playDlnaPushData()
    {
    	getDevInfo();
    }
    
    /**
     * 开始获取设备信息
     */
    public void getDevInfo()
    {
    	// A new logic layer is built on each call, bound to mHandler so its replies land in
    	// handlerMessageCommandHandler.
    	logic = new DlnaPushLogicLayer(mHandler);
    	
    	logic.sendGetProList();
    	
    }

    
    /****************************************************************
	 * 纵向seekbar监听
	 ****************************************************************/
	SeekBar.OnSeekBarChangeListener VSeekbarLister = new SeekBar.OnSeekBarChangeListener() 
	{
		@Override
		public void onStopTrackingTouch( SeekBar seekBar) 
		{
		}
		
		@Override
		public void onStartTrackingTouch( SeekBar seekBar) 
		{
		}

		@Override
		public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser)
		{
			mCurrentVolume = progress;
			
        	logic.setStrDesiredVolume(Integer.toString(mCurrentVolume));
        	logic.sendSetProVolume();
		}
	};
    
	/*****************************************************************
	 * 时间获取Timer任务
	 *******************************************************************/
	TimerTask mTaskSekBarUpdata = new TimerTask()//每隔五秒该Task进行一次run方法，获取指定列表的视频信息，可实现进度条刷新
	{
		@Override
		public void run() 
		{
			if(isPlaying)
			{
				try 
				{
					logic.sendGetRpoInfo();
				} 
				catch (Exception e) 
				{
					// The exception is caught and logged: an uncaught one would kill the Timer
					// thread and stop all later polls.
					LogWD.writeMsg(e);
				}
			}
		}
	};
	
	public final void getVideoInfo()
	{
		if(mTimer != null && isStartGetTime != true)
		{
			// First poll runs at once, then one every 5000 ms.
			mTimer.schedule(mTaskSekBarUpdata, 0, 5000);
			isStartGetTime = true;
		}
	}
	
	@Override
	public void onClick( View v) 
	{
		// Back and the centre button both stop playback and close. btnClose only hides the
		// chooser. The top-right toolbar button reopens the device chooser.
		switch(v.getId())
		{
			case R.id.dlna_push_center_btn_change:
				finishPlay();
				break;
				
			case R.id.pushview_top_tool_back_bt:
				finishPlay();
				break;
				
			case R.id.btnClose:
				if(mPopMultiDev != null)
				{
					mPopMultiDev.dismiss();
				}
				break;
				
			case R.id.dlna_push_bottom_imgBtn_playOrPause:
				if(isPlaying)
	    		{
	    			videoPsuse();
	    		}
	    		else
	    		{
	    			videoPlay();
	    		}
				
				break;
				
			case R.id.pushview_top_tool_delete_bt:
				showPopWin();
				break;
		}
	}

	/**
	 * 视频 开始播放
	 */
	private void videoPlay()
	{
		logic.sendSetProPlay();
		// While playing the button shows the pause icon; after pausing it shows the play icon.
		mImgBtnPlayOrPause.setImageResource(R.drawable.bg_pushview_pausebtn_selector);
		isPlaying = true;
	}
	/**
	 * 视频 暂停播放
	 */
	private void videoPsuse()
	{
		logic.sendSetProPause();
		mImgBtnPlayOrPause.setImageResource(R.drawable.bg_pushview_playbtn_selector);
		isPlaying = false;
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id) 
	{
		// If a device with a non-empty UDN and name is already active, compare it with the picked
		// row. Picking the same device changes nothing. Picking another stops the current one,
		// switches, and pushes the file again. With no valid current device, the pick is used
		// directly.
		if(logic.getmDevInfo() != null
				&&
				logic.getmDevInfo().getStrUdn() != null
				&&
				!logic.getmDevInfo().getStrUdn().equals("")
				&&
				logic.getmDevInfo().getStrFriendlyName() != null
				&&
				!logic.getmDevInfo().getStrFriendlyName().equals(""))
		{
			UpnpDeviceInfo selectedInfo = logic.getmDevInfoList().getDeviceInfoList().get(position);
			if(logic.getmDevInfo().getStrUdn().equals(selectedInfo.getStrUdn())
					&&
					logic.getmDevInfo().getStrFriendlyName().equals(selectedInfo.getStrFriendlyName()))
			{
				//do nothing
			}
			else
			{
				logic.sendSetProStop();
				logic.setmDevInfo(logic.getmDevInfoList().getDeviceInfoList().get(position));
	        	
	        	isFinishSearch = true;
	        	
	        	playDlnaFile();
			}
		}
		else
		{
			logic.setmDevInfo(logic.getmDevInfoList().getDeviceInfoList().get(position));
			
			isFinishSearch = true;
        	
        	playDlnaFile();
		}
        
        // Non-null here because the click came from this pop-up's list.
        mPopMultiDev.dismiss();
	}
	@Override
	public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only drags by the user count, so setProgress calls from the polling replies never
		// trigger a seek.
		if(fromUser)
		{
			switch(seekBar.getId())
			{
			case R.id.dlna_push_bottom_sekbar:
				// The reverse conversion turns the bar position into an hh:mm:ss string. That
				// string becomes both the seek target and the displayed elapsed time.
				mUsedTime = logic.stringToTarget(progress, mAllTime, mSekBarTime);
				logic.setStrTarget(mUsedTime);
				seekBar.setEnabled(true);
				break;
				
			case R.id.dlna_push_sekbar_volume:
				mCurrentVolume = progress;
				
	        	logic.setStrDesiredVolume(Integer.toString(mCurrentVolume));
	        	logic.sendSetProVolume();
				break;
			}
		}
		
	}
	@Override
	public void onStartTrackingTouch( SeekBar seekBar)
	{
		// A touch that does not move the bar seeks to where the renderer is, not to an old target.
		if(seekBar.getId() == R.id.dlna_push_bottom_sekbar)
			logic.setStrTarget(mUsedTime);
	}
	@Override
	public void onStopTrackingTouch( SeekBar seekBar)
	{
		if(seekBar.getId() == R.id.dlna_push_bottom_sekbar)
		{
			mTvUsedTime.setText(mUsedTime);
			// On release, the bar snaps to the converted time, and then the seek to the stored
			// target is sent.
			mSekBarTime.setProgress(logic.stringToTarget(mUsedTime, mAllTime, mSekBarTime));
			
			logic.sendSetProSeek();
		}
	}

	public void finishPlay()
	{
		// Stop is sent only when a device was actually chosen.
		if(isFinishSearch)
		{
			logic.sendSetProStop();
		}
		
		if(mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		
		// The seek target is reset to zero before the screen closes.
		logic.setStrTarget("00:00:00");
		
		finish();
	}
	
	@Override
	protected void onDestroy()
	{
		// Covers destruction paths that skip finishPlay, so the polling thread does not outlive
		// the activity.
		if(mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown( int keyCode,  KeyEvent event) 
	{
		// finishPlay runs on the back key. The event is still passed to the superclass afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finishPlay();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
