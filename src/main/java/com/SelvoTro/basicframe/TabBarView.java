/*
 * Builds a bottom tab bar that switches the screen between a local navigation view and a device
 * navigation view, with an edit-mode row of copy, delete, share and more buttons. A tab change
 * travels through a broadcast: a click or changeTabBarShow sends TABBAR_SHOW_CHANGE_NOTIFY, and
 * the receiver that initChildValue registers calls showNavigateView. That method updates the
 * selection, the navigation visibility, the shared current-status record and the optional DLNA
 * handler. The edit buttons and their icons are static, so the static mHandler drives the set from
 * the most recently initialized instance. initChildValue must run before any other method, and
 * clearPropertyInfo undoes its registration.
 */
package com.SelvoTro.basicframe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.interfaces.IFileEditModelHandle;
import com.SelvoTro.basicframe.navigate.NavigateView;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.encryption.GeneralDialog;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.application.WDApplication;

public class TabBarView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Static, so it holds the bar of the last instance whose initBottomContentInfo ran; its id
	 * (ID_BOOTOM_TABBAR) anchors the ABOVE rule of the show area.
	 */
	public static RelativeLayout mBottomTabBar = null;
	private RelativeLayout mShowLinearLayout = null;
	private LinearLayout mBottomLinearLayout = null;
	private RelativeLayout mBottomOptLinearLayout = null;
	private TextView mDeviceTextView = null;
	private TextView mLocalTextView = null;
	private ImageView mDeviceIV = null;
	private ImageView mLocalIV = null;
	
	private LayoutInflater inflater = null;
	private View view = null;
	private LinearLayout mDeviceLayout = null;
	private LinearLayout mLocalLayout = null;
	
	/**
	 * View ids that initCurrentLayoutInfo uses for its RelativeLayout rules; the bottom bar's id
	 * must be set before the show area's params reference it.
	 */
	private static final int ID_BOOTOM_TABBAR = 5;
	public static final int ID_SHOW_LINEAR_LAYOUT = 1;
	
	//屏显状态	显示设备则为1，显示本地则为2
	public static final int TABBAR_SHOW_STATUS_DEVICE = 1;
	public static final int TABBAR_SHOW_STATUS_LOCAL = 2;
	public static final String TABBAR_SHOW_CHANGE_NOTIFY = "TabbarShowChangeNotify";
	public static final String TABBAR_SHOW_CHANGE_VALUE = "ShowStatus";
	
	/**
	 * Only the starting tab: initChildValue overwrites it and passes it once to changeTabBarShow.
	 */
	private int mCurShowStatus = TABBAR_SHOW_STATUS_LOCAL;
	private TabBarRegisterReceiver mRegisterBoadcastReceiver = null;
	private Context mContext = null;
	
	private IFileEditModelHandle fileEditHandle = null;
	
	/**
	 * Static fields, shared by every instance; they stay null until initBottomContentInfo runs.
	 */
	private static RelativeLayout mCopy = null;
	private static RelativeLayout mDelete = null;
	private static RelativeLayout mShare = null;
	private static RelativeLayout mMore = null;
	
	private static ColorImageView copyIV = null;
	private static ColorImageView deleteIV = null;
	private static ColorImageView shareIV = null;
	private static ColorImageView moreIV = null;
	
	private TextView copyTV = null;
	private TextView deleteTV = null;
	private TextView shareTV = null;
	private TextView moreTV = null;
	
	private Handler mDlnaHandler = null;
	
	//本地配置导航框，DV配置导航框
	private NavigateView mDeviceNavShowView = null;
	private NavigateView mLocalNavShowView = null;
	
	/**
	 * Mirrors which navigation view is visible: showLocalView sets it to true and showWifiDiskView
	 * sets it to false.
	 */
	private boolean mIsShowLocal = false;
	
	/**
	 * Message "what" codes for mHandler: 11/12 switch copy, delete and more on or off together,
	 * and 13/14 switch share alone.
	 */
	public static final int TABBAR_IS_ABLE = 11;
	public static final int TABBAR_IS_UNABLE = 12;
	
	public static final int TABBAR_IS_SHAREABLE = 13;
	public static final int TABBAR_IS_SHAREUNABLE = 14;
	/**
	 * Static handler that other code can message to toggle the edit buttons without holding a
	 * TabBarView reference.
	 */
	public static Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			handlerMessageCommandHandler( msg);
		}
	};
	
	/**
	 * Sets selected and enabled together on each row and its icon, so the row's look and its
	 * clickability stay in step. Any of the four codes arriving before initBottomContentInfo has
	 * filled the static views would dereference null. Unknown codes are ignored.
	 */
	private static void handlerMessageCommandHandler(Message msg) {
		switch (msg.what) {
		case TABBAR_IS_ABLE:
			mCopy.setSelected(true);
			mDelete.setSelected(true);
			mMore.setSelected(true);
			mCopy.setEnabled(true);
			copyIV.setEnabled(true);
			mDelete.setEnabled(true);
			deleteIV.setEnabled(true);
			mMore.setEnabled(true);
			moreIV.setEnabled(true);
			break;
			
		case TABBAR_IS_UNABLE:
			mCopy.setSelected(false);
			mDelete.setSelected(false);
			mMore.setSelected(false);
			mCopy.setEnabled(false);
			copyIV.setEnabled(false);
			mDelete.setEnabled(false);
			deleteIV.setEnabled(false);
			mMore.setEnabled(false);
			moreIV.setEnabled(false);
			break;
			
		case TABBAR_IS_SHAREABLE:
			mShare.setSelected(true);
			mShare.setEnabled(true);
			shareIV.setEnabled(true);
			break;
			
		case TABBAR_IS_SHAREUNABLE:
			mShare.setSelected(false);
			mShare.setEnabled(false);
			shareIV.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores only the context; no child views exist until initChildValue is called.
	 */
	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
	}
	
	/**
	 * The order matters: the views must exist before listeners are bound, and the receiver must be
	 * registered before changeTabBarShow. The local path only broadcasts, so the first tab appears
	 * only once that broadcast comes back to this receiver.
	 */
	public void initChildValue(int curShowStatus, RelativeLayout showLinearLayout,
			NavigateView navShowView,NavigateView deviceNavShowView
			) {
		mCurShowStatus = curShowStatus;
		mShowLinearLayout = showLinearLayout;
		
		initChildContentAndLayoutViewInfo( navShowView, deviceNavShowView);
		bandingClickListener();
		registerBoadcastReceiverHandle( mContext);
		
		changeTabBarShow( mCurShowStatus);
	}
	
	private void initChildContentAndLayoutViewInfo(NavigateView navShowView, NavigateView deviceNavShowView) {
		initChildViewContentInfo( navShowView, deviceNavShowView);
		initChildViewLayoutInfo();
	}
	
	private void initChildViewContentInfo(NavigateView navShowView, NavigateView deviceNavShowView) {
		initShowViewContentInfo( navShowView, deviceNavShowView);
		initBottomContentInfo();
	}
	
	private void initShowViewContentInfo(NavigateView navShowView, NavigateView deviceNavShowView) {
		// The id must be set before initCurrentLayoutInfo runs, and addView makes this layout the
		// first child, under the bottom bar.
		mShowLinearLayout.setId( ID_SHOW_LINEAR_LAYOUT);
		addView(mShowLinearLayout);
		
		//保存导航框
		mDeviceNavShowView = deviceNavShowView;
		mLocalNavShowView = navShowView;
	}

	private void initBottomContentInfo() {
		//加底部目录 layout start
		mBottomTabBar = new RelativeLayout( mContext);
		mBottomTabBar.setId( ID_BOOTOM_TABBAR);
		this.addView( mBottomTabBar);
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent. The found view is then added to mBottomTabBar, which works
		// only while that view has no parent, that is, while it is the inflated layout's root.
		view = inflater.inflate( R.layout.tabbarview_bottom_layout, null);
		mBottomLinearLayout = (LinearLayout) view.findViewById(R.id.tabbarview_bottom_ll);
		mBottomTabBar.addView(mBottomLinearLayout);
		
		mDeviceLayout = (LinearLayout) view.findViewById(R.id.tabbarview_bottom_device_rl);
		mLocalLayout = (LinearLayout) view.findViewById(R.id.tabbarview_bottom_local_rl);
		mDeviceTextView = (TextView) view.findViewById(R.id.tabbarview_bottom_device_tv);
		mLocalTextView = (TextView) view.findViewById(R.id.tabbarview_bottom_local_tv);
		mDeviceIV = (ImageView)view.findViewById(R.id.tabbarview_bottom_device_iv);
		mLocalIV = (ImageView)view.findViewById(R.id.tabbarview_bottom_local_iv);
		// The same device-name test appears in setCompentContent: the exact name "Mobile Bao"
		// picks the mobile icon, and any other name, null or empty, picks the default device icon.
		String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
		if(deviceName != null && !deviceName.isEmpty()){
			if(TextUtils.equals(deviceName,"Mobile Bao")){
				mDeviceIV.setImageResource(R.drawable.exploreview_bottom_mobile_devicebtn_selector);
			}else{
				mDeviceIV.setImageResource(R.drawable.exploreview_bottom_devicebtn_selector);
			}
		}else{
			mDeviceIV.setImageResource(R.drawable.exploreview_bottom_devicebtn_selector);
		}
		//加底部目录 layout end
		
		//加底部操作界面 layout start
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate( R.layout.tabbarview_bottom_opt_layout, null);
		mBottomOptLinearLayout = (RelativeLayout) view.findViewById(R.id.tabbarview_bottom_opt_rl);
		// The option row must be attached under this view before the findViewById calls below,
		// because they search this view's own hierarchy, not the inflated view.
		mBottomTabBar.addView(mBottomOptLinearLayout);

		mCopy = (RelativeLayout) findViewById(R.id.bottom_copy_rl);
		mDelete = (RelativeLayout) findViewById(R.id.bottom_delete_rl);
		mShare= (RelativeLayout) findViewById(R.id.bottom_share_rl);
		mMore = (RelativeLayout) findViewById(R.id.bottom_more_rl);
		
		copyIV = (ColorImageView) findViewById(R.id.iv_mainframe_copy_icon);
		deleteIV = (ColorImageView) findViewById(R.id.iv_mainframe_delete_icon);
		shareIV = (ColorImageView) findViewById(R.id.iv_mainframe_share_icon);
		moreIV = (ColorImageView) findViewById(R.id.iv_mainframe_more_icon);
		
		copyTV = (TextView) findViewById(R.id.mainframe_copy);
		deleteTV = (TextView) findViewById(R.id.mainframe_delete);
		shareTV = (TextView) findViewById(R.id.mainframe_share);
		moreTV = (TextView) findViewById(R.id.mainframe_more);
		
		// Edit mode starts hidden and every edit button starts disabled, so onClick cannot reach
		// fileEditHandle until mHandler receives TABBAR_IS_ABLE or TABBAR_IS_SHAREABLE.
		mBottomOptLinearLayout.setVisibility(View.GONE);
		mCopy.setEnabled(false);
		copyIV.setEnabled(false);
		mDelete.setEnabled(false);
		deleteIV.setEnabled(false);
		mShare.setEnabled(false);
		shareIV.setEnabled(false);
		mMore.setEnabled(false);
		moreIV.setEnabled(false);
		//加底部操作界面 layout end
		
		setCompentContent();
	}
	
	/**
	 * Fills the labels through Strings.getString. The device tab reads "Mobile Bao"-specific text
	 * only for that exact name, and the app name otherwise.
	 */
	private void setCompentContent() {
		mLocalTextView.setText(Strings.getString( R.string.Explorer_Label_mydevice, mContext));
		
		String deviceName = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getDeviceName();
		if(deviceName != null && !deviceName.isEmpty()){
			if(TextUtils.equals(deviceName,"Mobile Bao")){
				mDeviceTextView.setText(Strings.getString( R.string.SmartHDD_Tabbar_Label_MobileBao, mContext));
			}else{
				mDeviceTextView.setText(Strings.getString( R.string.app_name, mContext));
			}
		}else{
			mDeviceTextView.setText(Strings.getString( R.string.app_name, mContext));
		}
		
		copyTV.setText(Strings.getString( R.string.EditModel_ToolBtn_Title_CopyTo, mContext));
		deleteTV.setText(Strings.getString( R.string.Explorer_Button_File_Operate_Delete, mContext));
		shareTV.setText(Strings.getString( R.string.EditModel_ToolBtn_Title_Share, mContext));
		moreTV.setText(Strings.getString( R.string.EditModel_ToolBtn_Title_More, mContext));
	}


	private void initChildViewLayoutInfo() {
		initCurrentLayoutInfo();
	}


	/**
	 * The show area stretches from the top down to just above the bottom bar. The bar is pinned to
	 * the bottom at a fixed 60 dp, converted to pixels by dip2px. Both bottom rows are centred
	 * vertically in the same space, so showBottomOptView keeps only one of them visible at a time.
	 */
	private void initCurrentLayoutInfo() {
		RelativeLayout.LayoutParams ShowlayParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ShowlayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ShowlayParams.addRule(RelativeLayout.ABOVE,  mBottomTabBar.getId());
		mShowLinearLayout.setLayoutParams(ShowlayParams);
		
		RelativeLayout.LayoutParams BottomlayParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		BottomlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		BottomlayParams.height = AppSrceenInfo.getInstance().dip2px( mContext, 60.0F);
		mBottomTabBar.setLayoutParams( BottomlayParams);
		
		RelativeLayout.LayoutParams ShowBottomlayParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ShowBottomlayParams.addRule( RelativeLayout.CENTER_VERTICAL);
		mBottomLinearLayout.setLayoutParams( ShowBottomlayParams);
		
		RelativeLayout.LayoutParams OptBottomlayParams = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		OptBottomlayParams.addRule( RelativeLayout.CENTER_VERTICAL);
		mBottomOptLinearLayout.setLayoutParams( OptBottomlayParams);
	}
	
	/**
	 * The icons and the row layouts share one onClick, which maps both ids of each pair to the
	 * same action.
	 */
	private void bandingClickListener() {
		mLocalLayout.setOnClickListener(this);
		mLocalTextView.setOnClickListener(this);
		mDeviceLayout.setOnClickListener(this);
		mDeviceTextView.setOnClickListener(this);
		mCopy.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mMore.setOnClickListener(this);
		copyIV.setOnClickListener(this);
		deleteIV.setOnClickListener(this);
		shareIV.setOnClickListener(this);
		moreIV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tabbarview_bottom_local_rl:
			case R.id.tabbarview_bottom_local_tv:
			case R.id.tabbarview_bottom_local_iv:
				// Skips the broadcast when this tab is already selected, so repeated taps do not
				// resend notifications or restart the DLNA switch.
				if(mLocalTextView.isSelected() == false)
					showLocalNavigateView();
				break;
			case R.id.tabbarview_bottom_device_rl:
			case R.id.tabbarview_bottom_device_tv:
			case R.id.tabbarview_bottom_device_iv:
				if(mDeviceTextView.isSelected() == false)
					showDeviceNavigateView();
				break;
				
			case R.id.iv_mainframe_copy_icon:
			case R.id.bottom_copy_rl:
				// fileEditHandle must have been set through setFileEditHandleHandle before these
				// buttons are enabled, or the call dereferences null.
				fileEditHandle.copyData();
				break;
				
			case R.id.iv_mainframe_delete_icon:
			case R.id.bottom_delete_rl:
				fileEditHandle.deleteData();
				break;
				
			case R.id.iv_mainframe_share_icon:
			case R.id.bottom_share_rl:
				fileEditHandle.shareData();
				break;
				
			case R.id.iv_mainframe_more_icon:
			case R.id.bottom_more_rl:
				// Passes both bottom rows so the handler can change which one shows.
				fileEditHandle.moreOpt( mBottomLinearLayout, mBottomOptLinearLayout);
				break;
			default:
				break;
		}
	}

	/**
	 * @Title: showNavigateView
	 * @Description: illustration of function 根据不同的查看类型 显示不同的导航控件
	 * @param
	 * @return void 返回类型
	 */
	public void showNavigateView( int showStatus) {
		// Any status other than TABBAR_SHOW_STATUS_LOCAL, including the default 0 from a broadcast
		// without the extra, shows the device view. The DLNA handler gets code 98 for local and 97
		// for device, and only if one was set.
		if ( showStatus == TABBAR_SHOW_STATUS_LOCAL) {
			showLocalView();
			//通知DLNA处理器已切换到本地
			if(mDlnaHandler != null) {
				mDlnaHandler.sendEmptyMessage( 98);
			}
		} else {
			showWifiDiskView();
			//通知DLNA处理器已切换到设备
			if(mDlnaHandler != null) {
				mDlnaHandler.sendEmptyMessage( 97);
			}
		}
	}

	/**
	 * Besides the views, records the device status in the shared RegistDeviceUserInfoInStance, so
	 * code outside this class can read which tab is active.
	 */
	public void showWifiDiskView() {
		mLocalTextView.setSelected(false);
		mLocalIV.setSelected(false);
		mDeviceTextView.setSelected(true);
		mDeviceIV.setSelected(true);
		
		// The current navigation view is hidden with INVISIBLE rather than GONE, so it keeps its
		// layout space while the other view shows.
		mLocalNavShowView.setAllViewVisibility(mLocalNavShowView, View.INVISIBLE);
		mDeviceNavShowView.setAllViewVisibility(mDeviceNavShowView, View.VISIBLE);
		setmIsShowLocal(false);
		
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus( TABBAR_SHOW_STATUS_DEVICE);
	}

	public void showLocalView() {
		mLocalTextView.setSelected(true);
		mLocalIV.setSelected(true);
		mDeviceTextView.setSelected(false);
		mDeviceIV.setSelected(false);
		
		mDeviceNavShowView.setAllViewVisibility(mDeviceNavShowView, View.INVISIBLE);
		mLocalNavShowView.setAllViewVisibility(mLocalNavShowView, View.VISIBLE);
		setmIsShowLocal(true);
		
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus( TABBAR_SHOW_STATUS_LOCAL);
	}
	
	/**
	 * True shows the edit-operation row in place of the tab row, and false restores the tab row.
	 * Each branch hides one row before showing the other.
	 */
	public void showBottomOptView( boolean isLong) {
		LogWD.writeMsg( this, LogManagerWD.MODE_GET_DATA, "showBottomOptView() edit = " + isLong);
		if ( isLong) {
			mBottomLinearLayout.setVisibility( View.GONE);
			mBottomOptLinearLayout.setVisibility( View.VISIBLE);
		} else {
			mBottomOptLinearLayout.setVisibility( View.GONE);
			mBottomLinearLayout.setVisibility( View.VISIBLE);
		}
	}
	
	/**
	 * Changes nothing directly: both branches end in a broadcast, or for an unavailable device in
	 * registration or a dialog.
	 */
	public void changeTabBarShow( int showStatus) {
		if ( showStatus == TABBAR_SHOW_STATUS_LOCAL) {
			showLocalNavigateView();
		} else {
			showDeviceNavigateView();
		}
	}

	/**
	 * @Title: showLocalNavigateView
	 * @Description: illustration of function 显示本地的导航控件
	 * @param
	 * @return void 返回类型
	 */
	public void showLocalNavigateView() {
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "showLocalNavigateView");
		
		sendTabbarShowChangeBoradcastNotify( TABBAR_SHOW_STATUS_LOCAL);
	}

	/**
	 * @Title: showDeviceNavigateView
	 * @Description: illustration of function 显示 设备的导航控件view
	 * @param
	 * @return void 返回类型
	 */
	public void showDeviceNavigateView() {
		 // A broadcast goes out only when the device status is exactly 1. Otherwise, SMARTHDD and
		 // WIFIDISK logins start automatic device registration, and any other login type gets a
		 // tip dialog that a touch outside cannot dismiss.
		 if( RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1){
			 sendTabbarShowChangeBoradcastNotify( TABBAR_SHOW_STATUS_DEVICE);
		 }else{
			 if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE ||
						Constants.loginDeviceType == Constants.LoginDdevice.WIFIDISKDEVICE){
						MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
					}else{
						GeneralDialog dialog = new GeneralDialog(
								mContext, R.style.wdDialog, null,
								R.string.Init_Frame_NoDevice_Tip_Message2);
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
					}
		 }
	}
	
	/**
	 * Sent through the context, so every registered TabBarView receiver gets it, and any other
	 * receiver of this action does too.
	 */
	public void sendTabbarShowChangeBoradcastNotify( int showStatus) {
		Intent intent = new Intent();
		intent.putExtra( TABBAR_SHOW_CHANGE_VALUE, showStatus);
		intent.setAction( TABBAR_SHOW_CHANGE_NOTIFY);
		mContext.sendBroadcast(intent);
	}
	
	/**
	 * Handles two actions. A device-status change passes its "DeviceStatus" extra to
	 * changeTabBarShow, where 2 means local and anything else, including the default 0, takes the
	 * device path. A tab change passes its extra straight to showNavigateView.
	 */
	private class TabBarRegisterReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals( "DeviceStatusChangeNotifyReflash")) {
				int deviceStatus = intent.getIntExtra( "DeviceStatus", 0);
				
				changeTabBarShow( deviceStatus);
			} else if ( intent.getAction().equals( TABBAR_SHOW_CHANGE_NOTIFY)) {
				int tabbarStatus = intent.getIntExtra( TABBAR_SHOW_CHANGE_VALUE, 0);
				showNavigateView( tabbarStatus);
			}
		}
	}
	
	/**
	 * Unregisters while mContext is still set, then drops references. A second call would pass a
	 * null context. The static edit buttons and the static mBottomTabBar stay set.
	 */
	public void clearPropertyInfo() {
		unRegisterBoadcastReceiverHandle( mContext);
		
		if ( mLocalNavShowView != null){
			mLocalNavShowView.clearPropertyInfo();
		}
		if(mDeviceNavShowView != null){
			mDeviceNavShowView.clearPropertyInfo();
		}
		
		if ( mBottomLinearLayout != null) {
			// setBackgroundDrawable is deprecated from API 16 but still clears the background
			// here.
			mBottomLinearLayout.setBackgroundDrawable( null);
			mBottomLinearLayout = null;
		}
		mContext = null;
		mRegisterBoadcastReceiver = null;
		mShowLinearLayout = null;

		mLocalTextView = null;
		mDeviceTextView = null;
	}
	
	private void registerBoadcastReceiverHandle(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction( "DeviceStatusChangeNotifyReflash");
		intentFilter.addAction( TABBAR_SHOW_CHANGE_NOTIFY);
		
		mRegisterBoadcastReceiver = new TabBarRegisterReceiver();
		//API 33及以上使用带标志的注册方式，以下使用本应用的签名权限
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
			context.registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}else{
			context.registerReceiver(mRegisterBoadcastReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}

	private void unRegisterBoadcastReceiverHandle(Context context) {
		// Passes the field that registration filled in, so this must run before clearPropertyInfo
		// nulls mRegisterBoadcastReceiver.
		context.unregisterReceiver( mRegisterBoadcastReceiver);
	}

	public TextView getLocalTextView() {
		return mLocalTextView;
	}

	public TextView getDeviceTextView() {
		return mDeviceTextView;
	}

	public LinearLayout getmBottomLinearLayout() {
		return mBottomLinearLayout;
	}

	/**
	 * Replaces only the reference used by showBottomOptView, moreOpt and clearPropertyInfo; the
	 * view already attached in mBottomTabBar stays where it is.
	 */
	public void setmBottomLinearLayout(LinearLayout mBottomLinearLayout) {
		this.mBottomLinearLayout = mBottomLinearLayout;
	}
	
	public void setFileEditHandleHandle( IFileEditModelHandle handle) {
		fileEditHandle = handle;
	}

	public Handler getmDlnaHandler() {
		return mDlnaHandler;
	}

	/**
	 * Optional. While it is null, showNavigateView skips the 97/98 notifications.
	 */
	public void setmDlnaHandler(Handler mDlnaHandler) {
		this.mDlnaHandler = mDlnaHandler;
	}

	public boolean ismIsShowLocal() {
		return mIsShowLocal;
	}

	public void setmIsShowLocal(boolean mIsShowLocal) {
		this.mIsShowLocal = mIsShowLocal;
	}
}
