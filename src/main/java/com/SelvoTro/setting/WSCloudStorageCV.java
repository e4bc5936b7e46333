/*
 * Shows the Dropbox cloud-storage settings panel: account and used-space lists, a logout button
 * and a login button, switching between them as replies arrive. The constructor hides everything,
 * shows the loading hint and asks WSCloudStorageLogic for storage info. The logic layer and the
 * adapters post message codes back to mWSHandler, whose switch hides the loading hint and decides
 * which panel is visible. Login builds a Dropbox session from a CloudDeveAccount and starts
 * authentication; a "DropboxAuthSuccess" broadcast then triggers a fresh info request. The
 * receiver is registered in the constructor and registered again on attach only if a detach
 * cleared it.
 */
package com.SelvoTro.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.LogoutDropboxDialog;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudDeveAccount;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSCloudStorageSyncAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSCloudStorageUsedSpaceAdapter;
import valsadex.BasicHandleRelated.setting.handle.WSCloudStorageLogic;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.AndroidAuthSession;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.AppKeyPair;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.DropboxAPI;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.WebAuthConstant;

public class WSCloudStorageCV extends WSCenterView implements WiFiCmdRecallHandle {

    private WSCloudStorageUsedSpaceAdapter wsUsedSapceAdapter;
    private WSCloudStorageSyncAdapter wsAccountAdapter;
    private WSCloudStorageLogic mCloudStorageLogic;
    private Context context;
    private DropboxAPI<AndroidAuthSession> mApi;
    private WSCloudStorageReceiver mWSCloudStorageReceiver;
    private final static int REFRESH_CLOUD_INFO = 1; // 重新获取云盘信息
    private final static int SHOW_LOADING = 2; // 显示加载提示
    private final static int HIDE_LOADING = 4; // 隐藏加载提示
    private final static int WS_CLOUD_INIT_DROPBOX_API = 18;
    private final static int GET_CLOUD_TYPE_VIEW = 17;
    /**
     * 获取到帐号信息,并设置进去
     */
    private final static int SET_SYCN_DROPBOX_ACCOUNT = 21;
    /**
     * Has the same value, 26, as GET_CLOUD_STORAGE_INFO. It is only passed to sendHandleMsg from
     * viewShowMsg.
     */
    private final static int REQUEST_TIMEOUT = 26; // 通知父界面显示加载提示
    /**
     * 通知父界面隐藏加载提示
     */
    private final static int HIDE_REQUEST_TIMEOUT = 27;
    /**
     * Request code handed to the logic layer. mWSHandler's switch has no case for 26, so a message
     * with this value reaching it changes nothing in this view.
     */
    private final static int GET_CLOUD_STORAGE_INFO = 26; // 请求云盘信息
    /**
     * Shares the value 27 with HIDE_REQUEST_TIMEOUT, so any message with what 27 that reaches
     * mWSHandler runs the no-internet case below.
     */
    private final static int INTERNET_NOT_USED = 27; // 网络不可用
    /**
     * 退出dropbox帐号
     */
    private final static int LOGOUT_DROPBOX_ACCOUNT = 20;

    private final static int SHOW_TOUCH = 22;// 显示云盘认证
    private final static int HIDE_TOUCH = 23; //隐藏云盘认证
    private final static int GET_CLOUD_USED_INFO = 24;//获取已使用空间
    private final static int DROPBOX_DEVICE_NOT_CONNECT = 29;//设备未连接,不能使用dropbox

    private final static int DROPBOX_connect_failed = 25;//连接失败,点击重连
    /**
     * A new dialog is created on each logout click and is given mWSHandler, so its result can be
     * posted back into the switch below.
     */
    private LogoutDropboxDialog mAppExitdDialog = null;

    /**
     * Reply code for a timed-out command. The handler answers it by requesting info again with
     * LOGOUT_DROPBOX_ACCOUNT, so a reply with that code reaches logoutDropboxAccount.
     */
    private final static int WiFiCmdTimeOutMsg = 255;

    /**
     * Single dispatch point for every reply code, because dispatchMessage itself is overridden.
     * Most cases first hide the loading hint and then switch panels; codes with no case, such as
     * 26, are ignored.
     */
    private Handler mWSHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case REFRESH_CLOUD_INFO:
                // 1006 is posted to the handler from getHandler() before the request.
                // mCloudStorageLogic is used directly here, which relies on the AttributeSet
                // constructor's getCloudStorageInfo call having created it.
                WSCloudStorageCV.this.getHandler().sendEmptyMessage(1006);
                mCloudStorageLogic.sendGetCloudStorageInfo(GET_CLOUD_STORAGE_INFO);
                sendEmptyMessage(SHOW_LOADING);
                break;

            case GET_CLOUD_TYPE_VIEW: //显示用户信息
                viewHideMsg();
                displayUserInfoView();
                break;

            case WS_CLOUD_INIT_DROPBOX_API:
            	viewHideMsg();
                initDropboxAPI(msg);
                break;

            case SET_SYCN_DROPBOX_ACCOUNT://认证完成,设置帐号信息完成
                viewHideMsg();
                setSyncDropboxAccount(msg);
                break;

            case SHOW_LOADING://显示加载提示
                viewShowMsg();
                break;

            case HIDE_LOADING://取消提示用户信息
                viewHideMsg();
                break;

            case LOGOUT_DROPBOX_ACCOUNT://退出dropbox帐号
                viewHideMsg();
                logoutDropboxAccount(msg);
                break;

            case SHOW_TOUCH: //显示云盘登录
                viewHideMsg();
                showDropboxAuthView();
                break;
                
            case HIDE_TOUCH://隐藏登录界面,显示帐号信息
                viewHideMsg();
                hideDropboxAuthView();
                showAllMainView();
                notifyUsedSpacelvList();
                notifyAccountList();
                break;

            case GET_CLOUD_USED_INFO:
            	// Asks for info again with replies coded SET_SYCN_DROPBOX_ACCOUNT, whose case only
            	// hides the loading hint.
            	getCloudStorageInfo(SET_SYCN_DROPBOX_ACCOUNT);
                break;

            case DROPBOX_connect_failed: //连接dropbox失败
            	 // mToast is static, so the Toast is built once with the first context seen and
            	 // then reused by every instance.
            	 if(mToast == null){
             		mToast = Toast.makeText(context, Strings.getString(R.string.Get_Dropbox_Info_Failed, context), Toast.LENGTH_SHORT);
            	 }
            	 mToast.show();
                 
                 viewHideMsg(); //隐藏请求加载中
                 showDropboxAuthView(); //显示连接dropbox失败,重新连接
                 // login_linearlayout_no_internet and internet_no_used are assigned in
                 // initDropboxImageViewButton. This case and the two below need that method to
                 // have run first.
                 login_linearlayout_no_internet.setVisibility(View.VISIBLE);
                 internet_no_used.setText(Strings.getString(R.string.Get_Dropbox_Info_Failed, context));
                 break;
                 
            case DROPBOX_DEVICE_NOT_CONNECT: //dropbox设备未连上
            	viewHideMsg(); 
            	showDropboxAuthView(); 
                login_linearlayout_no_internet.setVisibility(View.VISIBLE);
                internet_no_used.setText(Strings.getString(R.string.Dropbox_Connect_Device, context));
            	break;
            case INTERNET_NOT_USED: //网络不可用
           		viewHideMsg(); 
            	showDropboxAuthView(); 
            	login_linearlayout_no_internet.setVisibility(View.VISIBLE);
                internet_no_used.setText(Strings.getString(R.string.Get_Internet_Info_No_Used, context));
            	break;

            case WiFiCmdTimeOutMsg:
                getCloudStorageInfo(LOGOUT_DROPBOX_ACCOUNT);
                break;
            
            }
        }
    };
	private LinearLayout login_linearlayout_no_internet;
	private TextView internet_no_used; //无网络
	private static Toast mToast;


	/**
     * 注册广播监听,实现页面更新. 认证成功提示用户
     */
    private void registerBoadcastReceiverHandle() {
        // Listens for both auth result actions; only the success action triggers work in
        // WSCloudStorageReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DropboxAuthSuccess");
        intentFilter.addAction("DropboxAuthFail");
        mWSCloudStorageReceiver = new WSCloudStorageReceiver();
        // The registerReceiver overload that takes flags exists from API 26; earlier versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(mWSCloudStorageReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mWSCloudStorageReceiver, intentFilter);
        }
    }

    /**
     * 关闭所有显示界面
     */
    private void hideAllMainView() {
        getWs_main_onell_lv().setVisibility(View.GONE);
        getWs_main_onell().setVisibility(View.GONE);
        getWs_main_twoll().setVisibility(View.GONE);
        getWs_main_okll().setVisibility(View.GONE);
    }

    /**
     * 显示所有数据页面
     */
    private void showAllMainView() {
        getWs_main_onell_lv().setVisibility(View.VISIBLE);
        getWs_main_onell().setVisibility(View.VISIBLE);
        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_okll().setVisibility(View.VISIBLE);
    }


	/**
     * 显示dropbox认证界面
     */
    private void showDropboxAuthView() {
        getWs_main_threell().setVisibility(View.VISIBLE);
        getWs_main_threell_lv().setVisibility(View.GONE);
    }

    /**
     * 隐藏dropbox认证界面
     */
    private void hideDropboxAuthView() {
        getWs_main_threell().setVisibility(View.GONE);
        getWs_main_threell_lv().setVisibility(View.GONE);
    }

    /**
     * 初始化登陆dropbox的按钮
     */
    public void initDropboxImageViewButton() {
        // Each call inflates another copy of the login layout into threell, so calling it again
        // adds a second button.
        hideAllMainView();
        View view = getInflater().inflate(R.layout.ws_cloud_login_btn, null);
        getWs_main_threell().addView(view);
        showDropboxAuthView();
        
        View login_btn = view.findViewById(R.id.ws_cloudstorage_dropbox_btn);
        login_btn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Clicking requests the developer account. The reply coded
                // WS_CLOUD_INIT_DROPBOX_API carries it in msg.obj for initDropboxAPI.
                getCloudStorageInfo(WS_CLOUD_INIT_DROPBOX_API);
            }
        });
        
        // These lookups run after the login layout has been added to this view's tree.
        login_linearlayout_no_internet = (LinearLayout) this.findViewById(R.id.login_linearlayout_no_internet);
        internet_no_used = (TextView) this.findViewById(R.id.internet_no_used);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ws_main_okll_okbtn) {
            // Fires only when the clicked view's id is ws_main_okll_okbtn; other clicks are
            // handled by super.onClick alone.
            mAppExitdDialog = new LogoutDropboxDialog(context, mWSHandler);
            mAppExitdDialog.dialogShow();
        }
    }

    /**
     * 初始化登出帐号的按钮及监听器
     */
    public void initLogoutInfoUI() {
        getWs_main_okll().setVisibility(View.VISIBLE);
        getWs_main_okll_okbtn().setText(
                Strings.getString(R.string.Settings_Label_Logout, context));
        setLogoutButtonListener();
    }

    /**
     * 设下监听
     */
    private void setLogoutButtonListener() {
        // The listener is set on the container; onClick above still filters by the id
        // ws_main_okll_okbtn.
        getWs_main_okll().setOnClickListener(this);
    }

    /**
     * 初始化账户信息,包括同步,已使用空间
     */
    public void initAccountInfoUI() {
        getWs_main_onell().setVisibility(View.VISIBLE);
        // VISIBLE is the constant inherited from View, the same value as View.VISIBLE.
        getWs_main_onell_lv().setVisibility(VISIBLE);
        notifyAccountList();
        getWs_main_onell_tv().setVisibility(VISIBLE);
        getWs_main_onell_tv().setText(
                Strings.getString(R.string.Settings_Label_Dropbox_Account, context));

        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_twoll_lv().setVisibility(VISIBLE);
        // The used-space list is disabled, while the account list above stays enabled.
        getWs_main_twoll_lv().setEnabled(false);
        notifyUsedSpacelvList();
        getWs_main_twoll_tv().setVisibility(VISIBLE);
        getWs_main_twoll_tv().setText(
                Strings.getString(R.string.Settings_Label_Dropbox_Usedspace, context));
    }

    /**
     * 向云盘逻辑层发送请求,结果以 what 回传到 mWSHandler
     */
    private void getCloudStorageInfo(int what) {
        // Creates the logic layer lazily, bound to mWSHandler. The constructor's first call
        // creates it, so the adapters there can read its bean lists.
        if (mCloudStorageLogic == null) {
            mCloudStorageLogic = new WSCloudStorageLogic(context, mWSHandler);
        }
        mCloudStorageLogic.sendGetCloudStorageInfo(what);
    }

    /**
     * 刷新数据列表
     */
    private void notifyAccountList() {
        // Refreshes the rows, then recomputes the list's height from its children so the height
        // matches the new row count.
        wsAccountAdapter.notifyDataSetChanged();
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
    }

    /**
     * 刷新已使用数据列表
     */
    private void notifyUsedSpacelvList() {
        wsUsedSapceAdapter.notifyDataSetChanged();
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
    }

    /**
     * 显示用户信息页页面
     */
    private void displayUserInfoView() {
        // Unlike showAllMainView, this leaves onell_lv's own visibility untouched.
        getWs_main_threell().setVisibility(View.GONE);
        getWs_main_onell().setVisibility(View.VISIBLE);
        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_okll().setVisibility(View.VISIBLE);
    }

    /**
     * 显示dropbox一系列认证界面
     */
    private void displayAuthView() {
        // Like showDropboxAuthView, but it also hides the account, used-space and logout panels.
        getWs_main_threell_lv().setVisibility(View.GONE);
        getWs_main_threell().setVisibility(View.VISIBLE);
        getWs_main_onell().setVisibility(View.GONE);
        getWs_main_twoll().setVisibility(View.GONE);
        getWs_main_okll().setVisibility(View.GONE);
    }

    /**
     * The loading hint is toggled through sendHandleMsg with HIDE_REQUEST_TIMEOUT or
     * REQUEST_TIMEOUT, not through mWSHandler.
     */
    public void viewHideMsg() {
        sendHandleMsg(HIDE_REQUEST_TIMEOUT);
    }

    public void viewShowMsg() {
        sendHandleMsg(REQUEST_TIMEOUT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only after onDetachedFromWindow has cleared the constructor's receiver, so a
        // reattach never registers twice. With the one-argument constructor, context is null and
        // nothing is registered.
        if (context != null && mWSCloudStorageReceiver == null) {
            registerBoadcastReceiverHandle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (context != null && mWSCloudStorageReceiver != null) {
            // The field is cleared after unregistering so the next attach registers a new
            // receiver.
            context.unregisterReceiver(mWSCloudStorageReceiver);
            mWSCloudStorageReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    private class WSCloudStorageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On success the panels are hidden behind the loading hint and info is fetched again;
            // the reply then decides which panel shows.
            if (action.equals("DropboxAuthSuccess")) {
                hideAllMainView();
                mWSHandler.sendEmptyMessage(SHOW_LOADING);
				getCloudStorageInfo(GET_CLOUD_STORAGE_INFO);
            } else if (action.equals("DropboxAuthFail")) {
                // 认证失败时不做处理
            }
        }

    }

    public WSCloudStorageCV(Context context) {
        // Leaves context, adapters, logic and receiver unset. Only the AttributeSet constructor
        // builds the view.
        super(context);
    }

    public WSCloudStorageCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mWSHandler.sendEmptyMessage(SHOW_LOADING); // 显示加载等待框;
        hideAllMainView();
        // Order matters here. This call creates mCloudStorageLogic, which the adapters read next,
        // and both adapters must exist before initAccountInfoUI, whose notify calls use them.
        getCloudStorageInfo(GET_CLOUD_STORAGE_INFO); // 获取云盘信息
        wsAccountAdapter = new WSCloudStorageSyncAdapter(context, mCloudStorageLogic.getWsCloudStorageSyncBeans(), mWSHandler);
        getWs_main_onell_lv().setAdapter(wsAccountAdapter);
        // The list height is first measured from its children here, right after the adapter is
        // set.
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());

        wsUsedSapceAdapter = new WSCloudStorageUsedSpaceAdapter(context, mCloudStorageLogic.getWsCloudStorageUsedSpaceBeans(),
                mWSHandler);
        getWs_main_twoll_lv().setAdapter(wsUsedSapceAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
        initLogoutInfoUI(); // 初始化退出帐号;
        initAccountInfoUI();// 帐号数据
        initDropboxImageViewButton();// 初始化dropbox登录按钮
        // The init calls made panels visible, so they are hidden again. Only the loading hint
        // remains until a reply picks a panel; for example GET_CLOUD_TYPE_VIEW (17) hides loading
        // and shows the user info.
        hideAllMainView(); // 隐藏所有界面
        hideDropboxAuthView(); // 隐藏认证等待加载
        registerBoadcastReceiverHandle();// 注册广播接收者
    }

    /**
     * DropboxAPI的key,从认证中心获取
     */
    private AndroidAuthSession buildSession(CloudDeveAccount account) {
        // The key and secret are also stored on the shared WebAuthConstant instance, so any later
        // reader of it gets this account's values.
        WebAuthConstant.getIntance().setApp_key(account.getAppkey());
        WebAuthConstant.getIntance().setApp_secret(account.getAppSecret());
        AppKeyPair appKeys = new AppKeyPair(account.getAppkey(), account.getAppSecret());
        return new AndroidAuthSession(appKeys);
    }

    /**
     * 初始化dropboxapi并开始认证
     * @param msg
     */
    private void initDropboxAPI(Message msg) {
        // msg.obj must be a CloudDeveAccount. mApi keeps the session once authentication has
        // started.
        CloudDeveAccount account = (CloudDeveAccount) msg.obj;
        AndroidAuthSession session = buildSession(account); // 从认证中取到账号
        mApi = new DropboxAPI<AndroidAuthSession>(session);
        mApi.getSession().startAuthentication(context); // 开始认证
    }

    /**
     * dropbox帐号退出
     */
    private void logoutDropboxAccount(Message msg) {
        // msg.obj must be a String or null. The auth view is shown for any value, "1" included.
        String comand = (String) msg.obj;
        displayAuthView();
        if ("1".equals(comand)) {
            displayAuthView();
        }
    }

    /**
     * 帐号同步回调,目前无需处理
     */
    private void setSyncDropboxAccount(Message msg) {
    }

    @Override
    public void successRecall(int cmdType) {
        // Shows loading here, then REFRESH_CLOUD_INFO posts 1006, requests info and shows loading
        // a second time.
        viewShowMsg();
        mWSHandler.sendEmptyMessage(REFRESH_CLOUD_INFO);
    }

    @Override
    public void errorRecall(int cmdType) {
        // 102 is posted to the handler from getHandler(); nothing else happens here.
        getHandler().sendEmptyMessage(102);
    }

}
