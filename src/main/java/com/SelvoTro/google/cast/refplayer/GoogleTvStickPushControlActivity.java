/*
 * Runs a full-screen remote control for media playing on a Cast receiver through the shared
 * VideoCastManager. onCreate fetches the manager, builds the views, prepares a cast consumer and
 * tries to resume a session; once a session exists, initRemoteInfo attaches a
 * VideoCastControllerFragment that becomes mListener. Play/pause and seek-bar gestures are
 * forwarded to that listener, while the IVideoCastController methods below redraw the button, seek
 * bar and time labels. Volume keys and the vertical bar change the receiver volume directly. The
 * consumer is registered in onResume and removed in onPause, and finish stops remote playback
 * before closing.
 */
package com.SelvoTro.google.cast.refplayer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.media.MediaRouter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.VerticalSeekBar;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.ThirdPartyRelated.google.cast.refplayer.utils.GoogleRefPlayerUtils;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.CastException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.NoConnectionException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.player.IVideoCastController;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.player.OnVideoCastControllerListener;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.player.VideoCastControllerFragment;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;

public class GoogleTvStickPushControlActivity extends AppCompatActivity implements View.OnClickListener,IVideoCastController{
	/**
	 * Volume step per hardware key press, on the receiver's 0.0 to 1.0 scale, so 0.05 moves it by
	 * 5 points on the 0 to 100 volume bar; used only when no preference value is stored.
	 */
	public static final float DEFAULT_VOLUME_INCREMENT = 0.05f;
	private static final String TAG = GoogleTvStickPushControlActivity.class.getSimpleName();
	protected MediaInfo mRemoteMediaInformation;
	/**
	 * Stays null until initRemoteInfo runs, so the seek-bar handlers check it before forwarding.
	 */
	private OnVideoCastControllerListener mListener;
	private VideoCastManager mCastManager;
	private VideoCastConsumerImpl mCastConsumer;
	private float mVolumeIncrement;
	private Drawable mPauseDrawable;
	private Drawable mPlayDrawable;
	private Drawable mStopDrawable;
	private ImageView mImgVInfo;
	private TextView mTvInfo;
	private TextView mBtnChange;
	
	/**
	 * Set through setStreamType; compared against MediaInfo.STREAM_TYPE_LIVE to pick the stop icon
	 * and to hide seek controls for live streams.
	 */
	private int mStreamType;
	private SeekBar mSeekbar;
	private TextView mStart;
	private TextView mEnd;
	private ImageButton mPlayPause;
	private LinearLayout topBarLayout;
	
	/**
	 * Has no view and is found again by the tag "task" after the activity is recreated.
	 */
	private VideoCastControllerFragment mediaAuthFragment;
	private VerticalSeekBar mVSekBarVolume;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// The full-screen flag is set before setContentView so the layout is measured without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dlna_push_control);
		
		// Must be fetched before initContentUI, which reads the connection state to set up the
		// volume bar and labels.
		mCastManager=WDApplication.getCastManager(this);
		initContentUI();
		initContentListener();			
		
		setupActionBar();		
		setupCastListener();		
		mCastManager.reconnectSessionIfPossible(this, true);
		
		// The controller fragment is built from these extras, so without them the activity closes;
		// finish also tries to stop any remote playback.
		if(null==getIntent().getExtras()){
			this.finish();
			return;
		}
		
		// When not yet connected, the fragment is created later from onApplicationConnected.
		if(mCastManager.isConnected()){
			initRemoteInfo();
		}		
	}
	
	private void initRemoteInfo() {
		FragmentManager fm = getSupportFragmentManager();
		// Reusing the tagged fragment keeps a recreated activity from adding a second controller.
		mediaAuthFragment = (VideoCastControllerFragment) fm.findFragmentByTag("task");
		if (mediaAuthFragment == null) {
			mediaAuthFragment = VideoCastControllerFragment.newInstance(getIntent().getExtras());
	        fm.beginTransaction().add(mediaAuthFragment, "task").commit();
	        mListener = mediaAuthFragment;
	        // The listener is non-null here, so this only assigns mListener again.
	        setOnVideoCastControllerChangedListener(mListener);
	    } else { 
	    	mListener = mediaAuthFragment;
	    	// An existing fragment is told to refresh after the activity was recreated.
	    	mediaAuthFragment.onConfigurationChanged();
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both volume keys are consumed and sent to the receiver, so the phone's own stream volume
		// is left unchanged.
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			int volume_new=0;
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				onVolumeChange(-mVolumeIncrement);
			} else {
				onVolumeChange(mVolumeIncrement);
			}
			try {
				// Reads the receiver volume back and scales it to the bar's range, e.g. 0.45
				// becomes 45; the int cast truncates, so 0.459 also becomes 45.
				volume_new=(int) (mCastManager.getVolume()*100);
				mVSekBarVolume.setVerticalProgress(volume_new);
			} catch (TransientNetworkDisconnectionException e) {
				LogWD.writeMsg(e);
			} catch (NoConnectionException e) {
				LogWD.writeMsg(e);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Adds the signed step to the receiver volume; any failure is logged and reported in an error
	 * dialog instead of being thrown.
	 */
	private void onVolumeChange(double volumeIncrement) {
		if (mCastManager == null) {
			return;
		}
		try {
			mCastManager.incrementVolume(volumeIncrement);
		} catch (Exception e) {
			LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onVolumeChange() Failed to change volume " + e);			
			GoogleRefPlayerUtils.showErrorDialog(this, R.string.Chromecast_Label_Failed_Setting_Volume);
		}
	}
	
	private void initContentListener() {
		mVSekBarVolume.setOnSeekBarChangeListener(VSeekbarLister);
		mPlayPause.setOnClickListener(this);
		
		mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				try {
					if (mListener != null)
						mListener.onStopTrackingTouch(seekBar);
				} catch (Exception e) {
					LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "Failed to complete seek " + e);					
					finish();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				try {
					if (mListener != null)
						mListener.onStartTrackingTouch(seekBar);
				} catch (Exception e) {
					LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "Failed to start seek " + e);										
					finish();
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// The elapsed-time label follows the thumb even when no listener is attached yet.
				mStart.setText(Utils.formatMillis(progress));
				try {
					if (mListener != null)
						mListener.onProgressChanged(seekBar, progress,fromUser);
				} catch (Exception e) {
					LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "Failed to set teh progress result " + e);										
				}
			}
		});
		
    	mVolumeIncrement = Utils.getFloatFromPreference(this, "volume-increment");
        // Float.MIN_VALUE is treated as "no stored increment", which falls back to the default
        // step.
        if (mVolumeIncrement == Float.MIN_VALUE) {
            mVolumeIncrement = DEFAULT_VOLUME_INCREMENT;//赋值为0.05
        }
	}
	
	/**
	 * Maps the bar's progress to receiver volume by dividing by 100, e.g. 30 becomes 0.3; changes
	 * made while disconnected are ignored.
	 */
	SeekBar.OnSeekBarChangeListener VSeekbarLister=new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(mCastManager.isConnected()){
				try {
					mCastManager.setVolume(progress*0.01);
				} catch (CastException e) {
					LogWD.writeMsg(e);
				} catch (TransientNetworkDisconnectionException e) {
					LogWD.writeMsg(e);
				} catch (NoConnectionException e) {
					LogWD.writeMsg(e);
				}
			}
		}
	};
	
	@Override
	protected void onResume() {		
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onResume() was called");		
        // The manager is fetched again on each resume; registering the consumer and incrementing
        // the UI counter pair with the removal and decrement in onPause.
        mCastManager = WDApplication.getCastManager(this);
        mCastManager.addVideoCastConsumer(mCastConsumer);
        mCastManager.incrementUiCounter();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		mCastManager.decrementUiCounter();
        mCastManager.removeVideoCastConsumer(mCastConsumer);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {		
		if(mCastManager!=null){
			// Releases this activity from the manager when it is destroyed.
			mCastManager.clearContext(this);
		}
		super.onDestroy();
	}

	private void initContentUI() {
		// The pause and stop drawables share one image, so live and on-demand playback show the
		// same button while playing.
		mPauseDrawable = getResources().getDrawable(R.drawable.draw_player_pause_bt);
		mPlayDrawable = getResources().getDrawable(R.drawable.bg_musicplayview_playorpausebtn_selector);			
		mStopDrawable = getResources().getDrawable(R.drawable.draw_player_pause_bt);
		
		topBarLayout=(LinearLayout) findViewById(R.id.dlna_push_control_topnavbar_id);
		// The layout's own top bar is hidden; the action bar set up in setupActionBar is used
		// instead.
		topBarLayout.setVisibility(View.GONE);
		
		mImgVInfo=(ImageView) findViewById(R.id.dlna_push_center_imgV_info);
		mTvInfo=(TextView) findViewById(R.id.dlna_push_center_tv_info);		
		mBtnChange=(TextView) findViewById(R.id.dlna_push_center_btn_change);
		mBtnChange.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Check_Back,this));
		mBtnChange.setOnClickListener(this);
		// Hidden from the start; if shown, its click calls finish through onClick.
		mBtnChange.setVisibility(View.GONE);
		
		mVSekBarVolume=(VerticalSeekBar) findViewById(R.id.dlna_push_sekbar_volume);
		// The volume bar stays disabled until onApplicationConnected enables it.
		if(!mCastManager.isConnected()){
			mVSekBarVolume.setEnabled(false);
		}
		
		mSeekbar=(SeekBar) findViewById(R.id.dlna_push_bottom_sekbar);
		mStart=(TextView) findViewById(R.id.dlna_push_bottom_tv_usedTime);
		mEnd=(TextView) findViewById(R.id.dlna_push_bottom_tv_allTime);
		mPlayPause=(ImageButton) findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause);
		searchingDevice();
	}
	
	/**
	 * 正在寻找设备时操作
	 */
	public void searchingDevice(){
		// Sets the initial controls from the connection state: connected shows the device name and
		// enables the controls, otherwise a select-device prompt with the controls disabled; the
		// seek bar is reset to 0 in both cases.
		if(mCastManager.isConnected()){
			mPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.draw_player_pause_bt));
			mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect,this)+mCastManager.getDeviceName());
			enableUI(true);
			mImgVInfo.setSelected(true);
		}else{
			mPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.bg_musicplayview_playorpausebtn_selector));
			mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Select,this));
			mImgVInfo.setSelected(false);
			enableUI(false);
		}
		mSeekbar.setProgress(0);
	}
	
	private void enableUI(boolean enable){
		mPlayPause.setEnabled(enable);
		mSeekbar.setEnabled(enable);
	}
	
	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setDisplayUseLogoEnabled(false);
	    getSupportActionBar().setDisplayShowHomeEnabled(false);
	    getSupportActionBar().setDisplayShowTitleEnabled(true);
	    getSupportActionBar().setTitle("Chrome Cast");
	    getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.apptopbgcolor));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		// Adds the media route button, through which the user picks a receiver, which leads to
		// onApplicationConnected.
		mCastManager.addMediaRouterButton(menu, R.id.media_route_menu_item);		
		return true;
	}
	
	@Override
	public void finish() {		
		// Cast errors while stopping are only logged, so super.finish still runs; remote playback
		// is stopped only when playing, paused or buffering.
		mCastManager.stopNotificationService();
		try {
			if (mCastManager.getPlaybackStatus() == MediaStatus.PLAYER_STATE_PLAYING
					|| mCastManager.getPlaybackStatus() == MediaStatus.PLAYER_STATE_PAUSED
					|| mCastManager.getPlaybackStatus() == MediaStatus.PLAYER_STATE_BUFFERING) {
				mCastManager.stop();
			}
		} catch (CastException e) {					
			LogWD.writeMsg(e);
		} catch (TransientNetworkDisconnectionException e) {					
			LogWD.writeMsg(e);
		} catch (NoConnectionException e) {
			LogWD.writeMsg(e);
		}
		super.finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		// Every menu item is reported as handled, including ones this method ignores.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dlna_push_bottom_imgBtn_playOrPause:
			playOrPause(v);
			break;
		case R.id.dlna_push_center_btn_change:
			finish();
			break;

		default:
			break;
		}
	}	
	
	private void playOrPause(View v){
		mPlayPause.setVisibility(View.VISIBLE);
		try {
			// Each failure type gets its own log text and error dialog: temporary network loss, no
			// connection, or anything else.
			mListener.onPlayPauseClicked(v);
		} catch (TransientNetworkDisconnectionException e) {
			LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "Failed to toggle playback due to temporary network issue " + e);					
			GoogleRefPlayerUtils.showErrorDialog(this, R.string.Chromecast_Label_Failed_No_Connection_Trans);
		} catch (NoConnectionException e) {
			LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "Failed to toggle playback due to network issues " + e);					
			GoogleRefPlayerUtils.showErrorDialog(this, R.string.Chromecast_Label_Failed_No_Connection);
		} catch (Exception e) {
			LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "Failed to toggle playback due to other issues " + e);					
			GoogleRefPlayerUtils.showErrorDialog(this, R.string.Chromecast_Label_Failed_Perform_Action);
		}
	}
	
	@Override
	public void setOnVideoCastControllerChangedListener(OnVideoCastControllerListener listener) {
		// A null listener is ignored, so the current listener stays in place.
		if (null != listener) {
			mListener = listener;
		}
	}

	@Override
	public void setImage(Bitmap bitmap) {
	
	}

	@Override
	public void setPlaybackStatus(int state) {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "setPlaybackStatus(): state = " + state);
		
		// Idle shows the pause image, paused shows the play image, playing shows the stop image
		// for live streams and pause otherwise; buffering only makes the button visible and keeps
		// its current image.
		switch (state) {
		case MediaStatus.PLAYER_STATE_IDLE:
			mPlayPause.setImageDrawable(mPauseDrawable);
			mPlayPause.setVisibility(View.VISIBLE);
			break;

		case MediaStatus.PLAYER_STATE_PLAYING:
			mPlayPause.setVisibility(View.VISIBLE);
			if (mStreamType == MediaInfo.STREAM_TYPE_LIVE) {
				mPlayPause.setImageDrawable(mStopDrawable);
			} else {
				mPlayPause.setImageDrawable(mPauseDrawable);
			}
			break;

		case MediaStatus.PLAYER_STATE_PAUSED:
			mPlayPause.setVisibility(View.VISIBLE);
			mPlayPause.setImageDrawable(mPlayDrawable);
			break;

		case MediaStatus.PLAYER_STATE_BUFFERING:
			mPlayPause.setVisibility(View.VISIBLE);
			
			break;
			
		default:
			break;
		}
		
	}

	@Override
	public void setStreamType(int streamType) {
		mStreamType = streamType;		
	}

	@Override
	public void updateSeekbar(int position, int duration) {
		// The same position and duration values drive the bar and are shown as text through
		// Utils.formatMillis.
		mSeekbar.setProgress(position);
		mSeekbar.setMax(duration);
		mStart.setText(Utils.formatMillis(position));
		mEnd.setText(Utils.formatMillis(duration));		
	}

	@Override
	public void setLine1(String line1) {
		
	}

	@Override
	public void setLine2(String line2) {
		
	}

	@Override
	public void updateControllersStatus(boolean enabled) {
		// With false nothing changes, so the seek controls keep their current visibility.
		if (enabled) {
            adjustControllersForLiveStream(mStreamType == MediaInfo.STREAM_TYPE_LIVE);
        }		
	}

	@Override
	public void adjustControllersForLiveStream(boolean isLive) {
		// INVISIBLE rather than GONE keeps the space of the hidden time labels and seek bar in the
		// layout.
		int visibility = isLive ? View.INVISIBLE : View.VISIBLE;
	    mStart.setVisibility(visibility);
	    mEnd.setVisibility(visibility);
	    mSeekbar.setVisibility(visibility);
	}
	
    private void setupCastListener() {
    	// Reacts to session events from the cast manager while registered between onResume and
    	// onPause.
    	mCastConsumer = new VideoCastConsumerImpl() {
    		@Override
			public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {				
				// A connection made after onCreate builds or reuses the controller fragment here,
				// then enables the controls and the volume bar.
				initRemoteInfo();
				enableUI(true);
				mVSekBarVolume.setEnabled(true);
				mImgVInfo.setSelected(true);
				String message=Strings.getString(R.string.Chromecast_Label_Connect,GoogleTvStickPushControlActivity.this);
				// The device name is shown in double quotes after the connected label.
				mTvInfo.setText(message+"\""+mCastManager.getDeviceName()+"\"");			
				try {
					// Moves the volume bar to the receiver's current volume, scaled by 100 as in
					// onKeyDown.
					mVSekBarVolume.setVerticalProgress((int) (mCastManager.getVolume()*100));
				} catch (TransientNetworkDisconnectionException e) {
					LogWD.writeMsg(e);
				} catch (NoConnectionException e) {
					LogWD.writeMsg(e);
				}
			}
    		

    		@Override
    		public void onApplicationDisconnected(int errorCode) {
    			LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO,"onApplicationDisconnected() is reached with errorCode: " + errorCode);
    		}

    		@Override
    		public void onDisconnected() {
    			// Resets the indicator and shows the select-device prompt again.
    			mImgVInfo.setSelected(false);
    			mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Select,GoogleTvStickPushControlActivity.this));
    			GoogleRefPlayerUtils.showToast(GoogleTvStickPushControlActivity.this, R.string.Chromecast_Label_Connection_Recovered);
    		}
    	
    		@Override
    		public void onConnectionSuspended(int cause) {
    			GoogleRefPlayerUtils.showToast(GoogleTvStickPushControlActivity.this,R.string.Chromecast_Label_Connection_Temp_Lost);
    		}

    		@Override
    		public void onConnectivityRecovered() {
    			GoogleRefPlayerUtils.showToast(GoogleTvStickPushControlActivity.this, R.string.Chromecast_Label_Connection_Recovered);
    		}

    		@Override
    		public void onCastDeviceDetected(final MediaRouter.RouteInfo info) {    			
    			// A found device is not yet connected, so the indicator is cleared and only the
    			// device name is shown.
    			mImgVInfo.setSelected(false);
    			String message=Strings.getString(R.string.DLNA_Label_Mini_Box_Searched_device,GoogleTvStickPushControlActivity.this);
    			mTvInfo.setText(message+info.getName());    			
				GoogleRefPlayerUtils.showToast(GoogleTvStickPushControlActivity.this,"onCastDeviceDetected");
    		}

    		@Override
    		public void onFailed(int resourceId, int statusCode) {    			
    		}

    		@Override
    		public void onDataMessageReceived(String message) {
    			// The received text is shown as it is in a toast.
    			GoogleRefPlayerUtils.showToast(GoogleTvStickPushControlActivity.this, message);    			
    		}

    		@Override
    		public void onRemoteMediaPlayerMetadataUpdated() {
    		}
    		
    	};
    }

	@Override
	public void closeActivity() {
		
	}

	@Override
	public void showLoading(boolean visible) {
		
	}

	
}
