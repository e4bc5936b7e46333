/*
 * Volume dialog for the music stream, with a seek bar and plus and minus buttons, that closes
 * itself after three seconds without use. The constructor reads the stream's maximum and current
 * volume, and onCreate uses them to set up the seek bar. Seek bar drags, button taps and volume
 * keys all change the real stream volume and restart the three-second timer. The timer's task runs
 * on the Timer thread, where it dismisses the dialog and clears mTimer.
 */
package com.SelvoTro.AudioPlayer.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.valsadex.coodisk.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens to its own seek bar and buttons, so the dialog is both the view and its controller.
 */
public class MusicVoiceDialog extends Dialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	private AudioManager mAudioManager;
	private Context mContext;
	private int maxVolume,currentVolume;
	private SeekBar mSeekBarVoice;
	private int VOICE_UP=0;
	private int VOICE_DOWN=1;
	/**
	 * Holds at most one pending auto-close; startTimer cancels the old one before it schedules a
	 * new one.
	 */
	private Timer mTimer;

	 public MusicVoiceDialog(Context context) {
		super(context,R.style.wdDialog);
		this.mContext = context;
		
		// Volume values are read here, before onCreate, so the seek bar starts from the volume at
		// construction time.
		initObj();
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉dialog标题    	
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置窗口为全屏
    	setContentView(R.layout.musicvoice_dialog);
    	
    	intChildValue();
    	// The three-second countdown starts as soon as the content is built.
    	startTimer();
    	setDialogPosition();
    }
    
     
    /**设置Dialog位置*/
    private void setDialogPosition(){
      	int yOffset = -100;//设置Dialog纵坐标偏移
      	Window window = getWindow();
      	WindowManager.LayoutParams params = window.getAttributes();
    	// Moves the window 100 pixels from where its gravity would place it on the y axis.
    	params.y = yOffset;
    	window.setAttributes(params);
    }
    
    private void initObj() {
    	mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 最大音量
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前音量
	}
    
    private void intChildValue() {
    	mSeekBarVoice=(SeekBar)findViewById(R.id.voice_progress);
    	mSeekBarVoice.setMax(maxVolume);
    	mSeekBarVoice.setProgress(currentVolume);
    	mSeekBarVoice.setOnSeekBarChangeListener(this);
    	
    	findViewById(R.id.sub).setOnClickListener(this);
    	findViewById(R.id.add).setOnClickListener(this);
	}
    
    @Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
    	
    	// Only changes the user makes are written to the stream; setProgress calls from
    	// operateVoice also land here but are skipped, so they do not write back.
    	if (fromUser) {
    		currentVolume = seekBar.getProgress();
    		// Flags are 0, so no system volume panel or sound goes with the change.
    		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
    	
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
		startTimer();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		startTimer();
	}
    
    /**
     * 音量 down  up
     * */
    private void operateVoice(int been) {
    	
    	// Each call moves the volume one system step, then reads it back so the seek bar shows
    	// where the system clamped it.
    	if (been==VOICE_DOWN) {//ADJUST_LOWER为降低音量
  			
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
		}else if (been==VOICE_UP) {//ADJUST_RAISE为增加音量
		
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
		}
    	
    	int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前音量
		// The read value is shown only when it fits the seek bar's range, which was set from the
		// maximum read in initObj.
		if (currentVolume<=mSeekBarVoice.getMax()) {
	        mSeekBarVoice.setProgress(currentVolume);
		}
		
		startTimer();//重新计时
	}
    
    public void addVoice(){
    	operateVoice(VOICE_UP);
    }
    
    public void subVoice(){
    	operateVoice(VOICE_DOWN);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.add) {
			operateVoice(VOICE_UP);
		} else if (id == R.id.sub) {
			operateVoice(VOICE_DOWN);
		}
	}
    
    /**
     * Volume keys are consumed so the change goes through operateVoice, which also updates the
     * seek bar and restarts the timer.
     */
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        switch (keyCode) {  
        case KeyEvent.KEYCODE_VOLUME_UP: 
        	operateVoice(VOICE_UP);
             return true;  
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        	operateVoice(VOICE_DOWN);
             return true;  

        default:  
             return super.onKeyDown(keyCode, event);  
        }  
   }

	/**
	 * Called on create, touch start, touch end and every volume step, so the dialog closes three
	 * seconds after the last of these.
	 */
	private void startTimer() {
		if (null != mTimer) {
			mTimer.cancel();
			mTimer = null;
		}
		
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			public void run() {
				dismiss();
				mTimer.cancel();
				mTimer=null;
			};
		}, 3000);
			
	}
}
