/*
 * Drives the cloud-storage settings screen by sending numbered requests to a lazily created
 * WSBaiduCloudStorageLogicNew and reacting to the messages it posts back to mWSHandler. The
 * constructor builds two list sections from the logic object's bean lists, a logout row, and an
 * inflated login area, then hides all of them, so what appears next depends on which reply message
 * arrives. Replies switch between the account/used-space sections and the login area, refresh the
 * lists, or show an error text and toast. viewShowMsg and viewHideMsg are paired around requests
 * and replies, and several static fields hold client and token state shared by every instance.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.LogoutBaiduDialog;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduDeveAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduLinkState;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSBaiduCloudStorageSyncAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSBaiduCloudStorageUsedSpaceAdapter;
import valsadex.BasicHandleRelated.setting.handle.WSBaiduCloudStorageLogicNew;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.AndroidAuthSession;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.DropboxAPI;

/**
 * 百度云连接的View
 *
 */
public class WSBaiduCloudStorageCV extends WSCenterView  implements WiFiCmdRecallHandle {
	public static final String TAG = "WSBaiduCloudStorageCV";
    /**
     * Created in the constructor from the logic object's sync beans, so the logic object must
     * exist before this adapter is built.
     */
    private WSBaiduCloudStorageSyncAdapter wsAccountAdapter;
	private WSBaiduCloudStorageUsedSpaceAdapter wsUsedSapceAdapter;
	/**
	 * Starts false.
	 */
	private boolean isForceLogin = false;
	/**
	 * Starts true.
	 */
	private boolean isConfirmLogin = true;
	/**
	 * Starts as an empty string.
	 */
	private String autherCode = "";
	//获取用户是否连接百度到登录设备
	public static final int DEVICE_NOT_BINDED = 0;
	public static final int DEVICE_BINGED = 1;

	public static final int SEND_GET_AUTHOR_CODE = 1;
	public static final int SEND_GET_ACCESS_TOKEN = 2;

	/**
	 * Replaced by the developer account's app key in handlerForFinishGetDevAccountInfo when the
	 * key is non-empty; being static, the value is shared across all instances.
	 */
	public static String clientId = "YOUR_BAIDU_CLIENT_ID";
	public static String clientSecret = "YOUR_BAIDU_CLIENT_SECRET";
	public static String access_token;
	public static String expires_in;
	public static String refresh_token;
	public static String scope;
	public static String session_key;
	public static String session_secret;
	/**
	 * Static, so every instance sees the step that was set last; startBaiduAuther sets it to
	 * SEND_GET_AUTHOR_CODE.
	 */
	public static int sendType;

	private DropboxAPI<AndroidAuthSession> mApi;
	private LinearLayout login_linearlayout_image;
	
    /**
     * Every reply from the logic object and from LogoutBaiduDialog arrives here, because both
     * receive this handler when they are created.
     */
    private Handler mWSHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Notifies the handler returned by getHandler(), then queues message 2 to
                    // itself so the show step runs after this dispatch returns.
                    WSBaiduCloudStorageCV.this.getHandler().sendEmptyMessage(1006);
                    this.sendEmptyMessage(2);
                    break;
                case 2:
                    WSBaiduCloudStorageCV.this.viewShowMsg();
                    break;
                case 4:
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    break;
                case 17:
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    WSBaiduCloudStorageCV.this.displayUserInfoView();
                    break;
                case WSBaiduCloudStorageLogicNew.FINISH_SEND_DEVELOPER_ACCOUNT_INFO:
                    WSBaiduCloudStorageCV.this.handlerForFinishGetDevAcountInfo((BaiduDeveAccountInfo) msg.obj);
                    break;
                case 255:
                    WSBaiduCloudStorageCV.this.viewShowMsg();
                    // Shows the message first and then issues request 2605 through the shared
                    // logic object.
                    WSBaiduCloudStorageCV.this.getBaiduCloudStorageInfo(2605);
                    break;
                case WSBaiduCloudStorageLogicNew.SEND_LOGOUT_DROPBOX_ACCOUNT_INFO:
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    WSBaiduCloudStorageCV.this.logoutDropboxAccount(msg);
                    break;
                case WSBaiduCloudStorageLogicNew.SEND_DROPBOX_SYNC_INFO:
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    WSBaiduCloudStorageCV.this.setSyncDropboxAccount(msg);
                    break;
                case WSBaiduCloudStorageLogicNew.DISPLAY_DROPBOX_AUTH_UI:
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    WSBaiduCloudStorageCV.this.showDropboxAuthView();
                    break;
                case WSBaiduCloudStorageLogicNew.DISPLAY_BAIDU_DEVICE_UI:
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    WSBaiduCloudStorageCV.this.hideDropboxAuthView();
                    // Order matters: the login area is hidden before the main sections are shown,
                    // and both adapters are refreshed so the lists reflect the beans the logic
                    // object has just filled.
                    WSBaiduCloudStorageCV.this.showAllMainView();
                    WSBaiduCloudStorageCV.this.notifyUsedSpacelvList();
                    WSBaiduCloudStorageCV.this.notifyAccountList();
                    break;
                case WSBaiduCloudStorageLogicNew.SET_BAIDU_SYNC:
                    WSBaiduCloudStorageCV.this.getBaiduCloudStorageInfo(2606);
                    break;
                case WSBaiduCloudStorageLogicNew.NO_CONNECTED_DROPBOX_DEVICE:
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    WSBaiduCloudStorageCV.this.showDropboxAuthView();
                    // These two views are assigned in initBaiduImageViewButton during
                    // construction, so this case relies on the constructor having finished.
                    login_linearlayout_no_internet.setVisibility(View.VISIBLE);
                    internet_no_used.setText(Strings.getString(R.string.Dropbox_Connect_Device,context));
                    break;
                case 30:
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    WSBaiduCloudStorageCV.this.showDropboxAuthView();
                    break;
                case 27:
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    WSBaiduCloudStorageCV.this.showDropboxAuthView();
                    internet_no_used.setText(Strings.getString(R.string.Get_Internet_Info_No_Used,context));
                    login_linearlayout_no_internet.setVisibility(View.VISIBLE);
                    break;
                case WSBaiduCloudStorageLogicNew.GET_BAIDU_DEVE_ACCOUNT_INFO_ERROR:
                case WSBaiduCloudStorageLogicNew.SET_BAIDU_ACCESS_TOKEN_ERROR:
                case WSBaiduCloudStorageLogicNew.SET_BAIDU_LOGOUT_ERROR:
                case WSBaiduCloudStorageLogicNew.SET_BAIDU_SYNC_ERROR:
                case WSBaiduCloudStorageLogicNew.GET_BAIDU_LINK_INFO_ERROR:
                    // The toast is static, so it is created once with the first context it sees
                    // and reused after that; repeated errors re-show the same toast instead of
                    // stacking new ones.
                    if (mToast == null) {
                        mToast = Toast.makeText(context, Strings.getString(R.string.Get_Dropbox_Info_Failed,context), Toast.LENGTH_SHORT);
                    }
                    mToast.show();
                    WSBaiduCloudStorageCV.this.viewHideMsg();
                    WSBaiduCloudStorageCV.this.showDropboxAuthView();
                    // Each of the five error codes falls through to the same result: a toast, the
                    // login area, and the failure text shown in the no-internet row.
                    login_linearlayout_no_internet.setVisibility(View.VISIBLE);
                    internet_no_used.setText(Strings.getString(R.string.Get_Dropbox_Info_Failed,context));
                    break;
            }
        }
    };
    private Context context;
    private LinearLayout login_linearlayout_no_internet;
    private TextView internet_no_used;
    /**
     * Static, so it is shared by every instance of this view.
     */
    private static Toast mToast;

    public static final int DEVICE_SET_SYNC=1;
    public static final int DEVICE_SET_NOT_SYNC=0;
    private WSBaiduCloudStorageLogicNew mBaiduCloudStorageLogic;

    public WSBaiduCloudStorageCV(Context context) {
    	super(context);
    }

    /**
     * Assigns context first because getBaiduCloudStorageInfo and the adapters need it. Request
     * 2601 creates mBaiduCloudStorageLogic before the adapters read its bean lists. The final two
     * hide calls undo the visibility set by the init methods above them, so both main sections and
     * the login area stay hidden until a handler message chooses one.
     */
    public WSBaiduCloudStorageCV(Context context, AttributeSet attrs) {
    	super(context,attrs);
    	this.context=context;
    	// Queued rather than run now, so viewShowMsg runs after the constructor returns.
    	mWSHandler.sendEmptyMessage(2);
        hideAllMainView();
        getBaiduCloudStorageInfo(2601);
        // Both adapters get mWSHandler, so the list rows can post messages into the same dispatch
        // switch.
        wsAccountAdapter=new WSBaiduCloudStorageSyncAdapter(context,mBaiduCloudStorageLogic.getWsBaiduCloudStorageSyncBeans(),mWSHandler);
        getWs_main_onell_lv().setAdapter(wsAccountAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());

        wsUsedSapceAdapter=new WSBaiduCloudStorageUsedSpaceAdapter(context,mBaiduCloudStorageLogic.getWsBaiduCloudStorageUsedSpaceBeans(),mWSHandler);
        getWs_main_twoll_lv().setAdapter(wsUsedSapceAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());

		initLogoutInfoUI();
		initAccountInfoUI();
        initBaiduImageViewButton();
		hideAllMainView();
        hideDropboxAuthView();
    }

    //隐藏主界面View
    private void hideAllMainView(){
    	// Hides the first list separately from its container, so showAllMainView must set both
    	// back to visible.
    	getWs_main_onell_lv().setVisibility(View.GONE);
    	getWs_main_onell().setVisibility(View.GONE);
    	getWs_main_twoll().setVisibility(View.GONE);
		getWs_main_okll().setVisibility(View.GONE);
    }
    
    //显示主界面View
    private void showAllMainView(){
    	getWs_main_onell_lv().setVisibility(View.VISIBLE);
    	getWs_main_onell().setVisibility(View.VISIBLE);
    	getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_okll().setVisibility(View.VISIBLE);
    }

    //显示百度云连接View
    private void showDropboxAuthView(){
        // The inner list of the login area stays GONE in both the show and the hide method; only
        // the inflated login layout is ever visible there.
        getWs_main_threell().setVisibility(View.VISIBLE);
        getWs_main_threell_lv().setVisibility(View.GONE);
    }

    //隐藏百度云连接View
    private void hideDropboxAuthView(){
        getWs_main_threell().setVisibility(View.GONE);
        getWs_main_threell_lv().setVisibility(View.GONE);
    }
    /**
     * Inflates the login layout into the third section. A click shows the message and sends
     * request 2602.
     */
    public void initBaiduImageViewButton(){
    	hideAllMainView();
    	View view=getInflater().inflate(R.layout.ws_baidu_cloud_login_btn, null);
    	getWs_main_threell().addView(view);
    	showDropboxAuthView();
        view.findViewById(R.id.ws_baidu_cloudstorage_login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewShowMsg();
				getBaiduCloudStorageInfo(2602);
			}
		});
        login_linearlayout_no_internet = (LinearLayout) view.findViewById(R.id.login_linearlayout_no_internet);
        // INVISIBLE rather than GONE, so the row keeps its space until an error case makes it
        // visible and fills in its text.
        login_linearlayout_no_internet.setVisibility(View.INVISIBLE);
        internet_no_used = (TextView) view.findViewById(R.id.ws_baidu_internet_no_used);
	}

    @Override
    public void onClick(View v) {
        // Runs the parent's click handling before this class checks for the logout button.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ws_main_okll_okbtn:// 退出
                // A new dialog is built on every click and gets mWSHandler, so its result arrives
                // in the dispatch switch.
                mAppExitdDialog = new LogoutBaiduDialog(context, mWSHandler);
                mAppExitdDialog.dialogShow();
                break;
            default:
                break;
        }
    }
    private LogoutBaiduDialog mAppExitdDialog = null;

    //初始化Button
	public void initLogoutInfoUI(){
		getWs_main_okll().setVisibility(View.VISIBLE);
		getWs_main_okll_okbtn().setText(Strings.getString(R.string.Settings_Label_Logout,context));
		setLogoutButtonListener();
	}

    //监听Button
	private void setLogoutButtonListener(){
		// The listener is this view, so clicks reach the onClick override above.
		getWs_main_okll().setOnClickListener(this);
	}

    //初始化账户list
	public void initAccountInfoUI(){
		getWs_main_onell().setVisibility(View.VISIBLE);
		getWs_main_onell_lv().setVisibility(View.VISIBLE);
		// Relies on wsAccountAdapter already being set, which the constructor ensures by building
		// both adapters before it calls this method.
		notifyAccountList();
		getWs_main_onell_tv().setVisibility(View.VISIBLE);
		getWs_main_onell_tv().setText(Strings.getString(R.string.Settings_Label_Dropbox_Account,context));
		//已用空间
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_twoll_lv().setVisibility(View.VISIBLE);
		// Disabled, so the used-space rows only display values.
		getWs_main_twoll_lv().setEnabled(false);
		notifyUsedSpacelvList();
		getWs_main_twoll_tv().setVisibility(View.VISIBLE);
		getWs_main_twoll_tv().setText(Strings.getString(R.string.Settings_Label_Dropbox_Usedspace,context));
	}

	private BaiduDeveAccountInfo devAcountInfo;
	


	/**
	 * Creates the logic object once with mWSHandler and reuses it for every request, so all
	 * replies come back to the same switch.
	 */
	private void getBaiduCloudStorageInfo(int flag) {
		if (null == mBaiduCloudStorageLogic) {
			mBaiduCloudStorageLogic = new WSBaiduCloudStorageLogicNew(context, mWSHandler);
		}
		mBaiduCloudStorageLogic.sendGetBaiduCloudStorageInfo(flag);
	}

	//刷新账户list
	private void notifyAccountList(){
		wsAccountAdapter.notifyDataSetChanged();
	}
	//刷新已用空间list
    private void notifyUsedSpacelvList(){
    	wsUsedSapceAdapter.notifyDataSetChanged();
    }
    
    //显示用户信息
    private void displayUserInfoView(){
	   	 // Unlike showAllMainView, this leaves the first list's own visibility unchanged and only
	   	 // toggles the section containers.
	   	 getWs_main_threell().setVisibility(View.GONE);
	   	getWs_main_onell().setVisibility(View.VISIBLE);
	   	getWs_main_twoll().setVisibility(View.VISIBLE);
	   	getWs_main_okll().setVisibility(View.VISIBLE);
    }
    
    //验证界面
    private void displayAuthView(){
    	// Mirror of displayUserInfoView: shows the login area and hides the account, used-space
    	// and logout sections.
    	getWs_main_threell_lv().setVisibility(View.GONE);
      	getWs_main_threell().setVisibility(View.VISIBLE);
      	getWs_main_onell().setVisibility(View.GONE);
      	getWs_main_twoll().setVisibility(View.GONE);
      	getWs_main_okll().setVisibility(View.GONE);
      	
    }


	public void viewShowMsg(){
		sendHandleMsg(26);
	}
	
	public void viewHideMsg(){
		sendHandleMsg(27);
	}
	  /**
     * 登出百度云账户，成功后显示验证界面
     * @param msg
     */
    private  void logoutDropboxAccount(Message msg) {   	
   	 		// Expects msg.obj to be an Integer; unboxing fails if it is null or another type. Only
   	 		// status 1 switches to the login area, and any other value leaves the screen
   	 		// unchanged.
   	 		int status = (Integer) msg.obj;
	        if (status == 1)
	        {
	          displayAuthView();
	        }
    }
    
    
    
    /**
     * 设置dropbox为同步方式
     * @param msg
     */
    private  void setSyncDropboxAccount(Message msg) {   	
	    	// A status of 1 shows "Setting OK" and any other value shows "Setting fail"; the
	    	// duration 0 is Toast.LENGTH_SHORT.
	    	int status = (Integer)msg.obj;
	        if (status == 1)
	          Toast.makeText(context, "Setting OK", 0).show();
	        else
	          Toast.makeText(context, "Setting fail", 0).show();
    }

    /**
	 * 根据设备绑定状态请求下一步
	 * @param baiduLinkState
	 */
    private void handlerForFinishGetLinkState(BaiduLinkState baiduLinkState) {
        if (baiduLinkState.getLink() == WSBaiduCloudStorageCV.DEVICE_BINGED)
		{
			getBaiduCloudStorageInfo(2604);
		} else
		{
			getBaiduCloudStorageInfo(2602);
		}
    }
    
	private void handlerForFinishGetAccountInfo(BaiduAccountInfo accountInfo) {

	}
	
	/**
	 * 开发者账户信息有效时更新密钥并开始授权
	 * @param baiduDeveAccountInfo
	 */
  private void handlerForFinishGetDevAccountInfo(BaiduDeveAccountInfo baiduDeveAccountInfo) {
        if ((baiduDeveAccountInfo != null)&&(baiduDeveAccountInfo.getAppKey() != null) && (baiduDeveAccountInfo.getAppSecret() != null)) {
            if ((!baiduDeveAccountInfo.getAppKey().equals("")) && (!baiduDeveAccountInfo.getAppSecret().equals(""))) {
                clientId = baiduDeveAccountInfo.getAppKey();
                clientSecret = baiduDeveAccountInfo.getAppSecret();
                initBaiduObj();
                startBaiduAuther();
            }
        }
    }
    
    /**
     * 发送tocken请求后返回处理函数
     */
    private  void handlerForFinishSetAccessToken()
    {
    	  getBaiduCloudStorageInfo(2604);
    }
    
    
    
    /**
	 * 保存开发者账户信息并开始授权
	 * @param devAcountInfo
	 */
	private  void handlerForFinishGetDevAcountInfo(
			BaiduDeveAccountInfo devAcountInfo) {
		// Keeps the received info on the instance, then hides both main sections and the login
		// area before marking the authorization-code step.
		this.devAcountInfo = devAcountInfo;
    	hideAllMainView();
    	hideDropboxAuthView();
	    initBaiduObj();
	    startBaiduAuther();
	  }
	
	/**
	 * 标记下一步请求授权码
	 */
	private void startBaiduAuther() {
		sendType = SEND_GET_AUTHOR_CODE;
	}

	private void initBaiduObj() {

    }

    private void initDropboxAPI(Message msg)
    {
    	
    }

	@Override
	public void successRecall(int value) {
		// The value argument is not used; message 1 notifies the other handler and then queues the
		// show step.
		viewShowMsg();
		mWSHandler.sendEmptyMessage(1);
	}

	@Override
	public void errorRecall(int error) {
		// The error code is not used; every error sends the same message 102 to the handler
		// returned by getHandler().
		getHandler().sendEmptyMessage(102);
	}
}
