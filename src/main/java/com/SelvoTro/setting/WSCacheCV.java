/*
 * Shows the current cache size and clears the cache when the row is tapped. CleanCacheHandler
 * measures and deletes, and it reports back through the ICleanViewRecall callbacks. Those
 * callbacks post messages to mHandler, which updates the size text and the message state on the
 * thread that built the view. A successful clear schedules a re-measure one second later, so the
 * shown size refreshes itself.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.setting.model.CleanCacheHandler;
import com.SelvoTro.setting.model.ICleanViewRecall;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存的View
 *
 */
public class WSCacheCV extends CenterView implements View.OnClickListener, ICleanViewRecall{
	private TextView titleTv;
 	private TextView contentTV;
 	private LayoutInflater layoutInflater;
 	private RelativeLayout contentLayout;
	private Context mContext; 
	private CleanCacheHandler cleanHandler;
	
	public WSCacheCV(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
		mContext = context;
		// Created before initCacheSize runs, because that method calls into the handler straight
		// away.
		if(cleanHandler == null){
			cleanHandler = new CleanCacheHandler(context, this);
		}
		layoutInflater = getInflater();
		layoutInflater.inflate(R.layout.setting_cache, this);
		contentLayout = (RelativeLayout)findViewById(R.id.layout_setting_cache);
		titleTv = (TextView)findViewById(R.id.tv_setting_cache_title);
		contentTV = (TextView)findViewById(R.id.tv_setting_cache_content);
		contentLayout.setOnClickListener(this);
		
		initCompontentValue();
		initCacheSize();
	}
	
	public void initCompontentValue() {
		
		this.setCvTitle(Strings.getString(R.string.Settings_Label_Set_Cache_Size,mContext));
		titleTv.setText(Strings.getString(R.string.Settings_Label_Clear_Cache,mContext));
	}
	
	private void initCacheSize(){
		// Message 26 is sent before each size request; case 5 of mHandler sends the matching 27
		// when the size arrives.
		sendHandleMsg(26);
		cleanHandler.getCacheFileSize();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_setting_cache) {
			// Compares against the last measured size string, so a cache reported as "0.0B" makes
			// the tap do nothing and no clean is started.
			if(cleanHandler.getFilesSizeStr().equals("0.0B")){
				return;
			}
			sendHandleMsg(26);
			cleanHandler.cleanCache();
			
			//umeng
			Map<String,String> map = new HashMap<String,String>();
			map.put("清除缓存", "清除缓存");
			UMengEventUtil.onSettingsModulEvent(getContext(), map);
		}
	}
	
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 3://failure
				sendHandleMsg(27);
				UtilTools.showToast(mContext, Strings.getString(R.string.Settings_MSG_Clear_Cache_Fail,mContext));
				break;
			case 4://cleanFiles successful
				// Re-measures after a successful clear, which sends 26 again and ends in case 5
				// showing the new size.
				initCacheSize();
				WDApplication.getInstance().showToast(Strings.getString(R.string.Settings_MSG_Clear_Cache_Sucess, mContext), 0);
				break;
			case 5://getFileSize succed
				sendHandleMsg(27);
				String fileSize = (String)msg.obj;
				
				contentTV.setText(fileSize);
				break;
			}
		};
	};

	@Override
	public void refreshChildValue() {
		// Re-reads both labels from Strings, so they show whatever Strings returns for the current
		// context.
		initCompontentValue();
	}

	@Override
	public void getFileSizeSuccess(String dirSize) {
		Message msg = new Message();
		msg.what = 5;
		msg.obj = dirSize;
		// Posting through mHandler keeps the TextView update on the handler's thread, whatever
		// thread the callback came from.
		mHandler.sendMessage(msg);
	}

	@Override
	public void deleteFileSizeSuccess() {
		// Delays the success step by 1000 ms before the re-measure and the toast.
		mHandler.sendEmptyMessageDelayed(4, 1*1000);
	}

	@Override
	public void handlerStatus(int statue) {
		// Only status 3 is forwarded, as the failure case; all other values are ignored.
		if(statue == 3){
			mHandler.sendEmptyMessage(3);
		}
	}
}
