/*
 * Screen that lets the user open or close the remote feature for the registered device, either
 * with a typed redemption code, with the open button, or through a paid plan picked from a price
 * list. Requests go out through an OpenRemoteHandler created with this activity as its callback.
 * Each IOpenRemoteHandlerRecall and IShowRemoteInfoDialogRecall method only wraps its arguments in
 * a Message and posts it to mHandler, so view changes happen on the thread that built the
 * activity. mHandler dispatches on msg.what to do the work: show progress, show the code dialog,
 * record the remote UID and connect, react to error codes, fill the price list, launch the payment
 * screen, or delete the local remote record. Two pairs of layouts are toggled: not-opened versus
 * opened content, and old versus new open controls.
 */
package com.SelvoTro.p2p;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.ShowCDKEYInfoDialog;
import com.SelvoTro.p2p.mode.OpenRemoteHandler;
import com.SelvoTro.p2p.pay.OnlinePayListActivity;
import com.SelvoTro.p2p.pay.adapter.PriceListAdapter;
import com.SelvoTro.p2p.pay.mode.PriceInfoBean;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.RTextView;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.userregister.remote.TUTKP2PTunnelHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OpenRemoteActivity extends Activity implements View.OnClickListener , IShowRemoteInfoDialogRecall ,
        IOpenRemoteHandlerRecall {

    private RelativeLayout topBarLayout;
    private ColorImageView backBtnIV;
    private TextView topTitleTV;
    private ColorImageView deleteBtnIV;
    private LinearLayout contentLayoutLL;
    private TextView showOpenStatusTV;
    private TextView showOpenStatusTipTV;
    private TextView showOpenRemoteTipTV;
    private TextView gotoServerProtocolBtnTV;
    private TextView cdkeyTipTV;
    private EditText inputCdcodeET;
    private TextView exchangeCdkeyTV;
    private ListView payListLV;
    private LinearLayout oldOpenLayout;
    private LinearLayout newOpenLayout;
    private TextView newOpenTipTV;
    private TextView newOpenTipDetailTV;
    private TextView newOpenBtnTV;
    private TextView followTipTV;
    private LinearLayout contentOpenSucLayoutLL;
    private TextView openSucTipTV;
    private TextView openSucTipDetailTv;
    private TextView closeRemortTV;

    /**
     * Created in onCreate with this activity as its callback target; every request this screen
     * sends goes through it, and replies come back through the IOpenRemoteHandlerRecall methods.
     */
    private OpenRemoteHandler mOpenRemoteHandler;

    /**
     * Replaced by a new adapter each time a pay list arrives, never updated in place.
     */
    private PriceListAdapter mPriceListAdapter ;
    /**
     * These public codes share the msg.what space with the private codes below (0 to 4 and 8), so
     * every value must stay distinct for mHandler's switch to route correctly; mHandler is handed
     * to PriceListAdapter, and HANDLER_PRICELIST_OPEN expects a PriceInfoBean in msg.obj.
     */
    public static final int HANDLER_PRICELIST_OPEN = 6 ;
    public static final int HANDLER_SHOW_PAYLIST = 5 ;
    /**
     * Request code for the payment screen; onActivityResult reacts only when this code comes back
     * with RESULT_OK.
     */
    public static final int PAYVIEW_CALLBACK_REQUESTCODE = 7 ;

    private final int SHOWORHID_PROGRESS = 0 ;
    private final int SHOWCDKEYINFODIALOG = 1 ;
    private final int UPDATAREMOTESHOWSTATUS = 2 ;
    private final int USECDKOPENREMOTE = 3 ;
    private final int HANDLERERRORMSG = 4 ;
    private final int UPDATAREMOTECLOSETATUS = 8 ;
    /**
     * Built without an explicit Looper while the activity is constructed, so it binds to the main
     * thread; callbacks from any thread reach the views only through here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "mHandler handleMessage() msgWhat = "+msg.what);
            switch (msg.what) {
                case SHOWORHID_PROGRESS:
                    // obj is the boxed Boolean set by showOrHideProgress.
                    boolean isShowProgress = (Boolean) msg.obj ;
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(isShowProgress);
                    break;
                case SHOWCDKEYINFODIALOG:
                    ArrayMap<String, String> cdkeyInfo = (ArrayMap<String, String>) msg.obj ;
                    new ShowCDKEYInfoDialog(OpenRemoteActivity.this, cdkeyInfo, OpenRemoteActivity.this).show();
                    break;
                case UPDATAREMOTESHOWSTATUS:
                    // Saves the returned uuid and starts connecting before the opened layout is
                    // shown; arg1 holds the response code but is not read on this path.
                    saveRemoteUUIDAndConnect(msg);
                    showOpenRemoteViewChageNew(true);
                    break;
                case USECDKOPENREMOTE:
                    ArrayMap<String, String> responseInfo = (ArrayMap<String, String>) msg.obj ;
                    // Expects the dialog's map to carry "days" as a decimal string and "code" as
                    // the code text, and a missing or non-numeric "days" makes Integer.valueOf
                    // throw here. Example: {days="30", code="ABC"} calls
                    // postUseCouponCodeSetP2P(30, "ABC").
                    int days = Integer.valueOf(responseInfo.get("days")) ;
                    String cdcode = responseInfo.get("code") ;
                    mOpenRemoteHandler.postUseCouponCodeSetP2P(days, cdcode) ;
                    break;
                case HANDLERERRORMSG:
                    int errorType = msg.arg1 ;
                    // Only 162 and 163 show a toast; 163 and 168 switch back to the new open
                    // controls; 161 and 164 are only logged, and any other code is ignored.
                    switch (errorType) {
                        case 161:
                            LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "获取远程信息失败");
                            break;
                        case 162:
                            LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "获取优惠码信息失败");
                            UtilTools.showToast(OpenRemoteActivity.this ,
                                    Strings.getString(R.string.Settings_remote_input_right_identify,OpenRemoteActivity.this));
                            break;
                        case 164:
                            LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "保存数据出错");
                            break;
                        case 163:
                            isShowNewOpenView(true);
                            UtilTools.showToast(OpenRemoteActivity.this ,
                                    Strings.getString(R.string.SmartHDD_Remote_Msg_OpenRemoteFailure,OpenRemoteActivity.this));
                            break;
                        case 168:
                            isShowNewOpenView(true);
                            break;
                        default:
                            break;
                    }
                    break;
                case HANDLER_SHOW_PAYLIST:
                    List<PriceInfoBean> mPayList = (List<PriceInfoBean>)msg.obj;
                    // Both branches build a fresh adapter over the new list and set it on the list
                    // view, so the last list received is the one displayed.
                    if(mPriceListAdapter == null){
                        mPriceListAdapter = new PriceListAdapter(OpenRemoteActivity.this,mPayList, mHandler);
                        payListLV.setAdapter(mPriceListAdapter);
                    }else{
                        mPriceListAdapter = null ;
                        mPriceListAdapter = new PriceListAdapter(OpenRemoteActivity.this,mPayList, mHandler);
                        payListLV.setAdapter(mPriceListAdapter);
                    }
                    break;
                case HANDLER_PRICELIST_OPEN:
                    PriceInfoBean bean = (PriceInfoBean)msg.obj;
                    Intent i = new Intent(OpenRemoteActivity.this, OnlinePayListActivity.class);
                    Bundle data = new Bundle();
                    // The chosen price goes to the payment screen under the key "openInfo", and
                    // starting it for a result with PAYVIEW_CALLBACK_REQUESTCODE lets
                    // onActivityResult refresh the remote state afterwards.
                    data.putSerializable("openInfo", bean);
                    i.putExtras(data);
                    startActivityForResult(i, PAYVIEW_CALLBACK_REQUESTCODE);
                    break;
                case UPDATAREMOTECLOSETATUS:
                    try {
                        // Looks up the registered device serial, then the last registration record
                        // stored for that serial, and deletes that record's remote device row by
                        // its device id.
                        String deviceSN = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                                .getDeviceInfoBean().getDeviceSN();
                        // An empty serial skips the delete but still falls through to show the
                        // not-opened layout.
                        if(!TextUtils.isEmpty(deviceSN)){
                            int remotedevid = SqliteObjInStance.getInstance().
                                    acceptLastDeviceRegisterUserInfoForDevice(deviceSN).getRemoteDeviceInfoBean()
                                    .getDevId();
                            SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(remotedevid);
                        }
                        // Kept inside the try, so if any lookup step throws, the layout stays
                        // unchanged and the exception is only printed.
                        showOpenRemoteViewChageNew(false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_remote);
        UtilTools.setStatusBarColor(this, R.color.apptopbgcolor);
        mOpenRemoteHandler = new OpenRemoteHandler(this) ;
        initView() ;
        // Both requests are sent only after initView has bound and filled every view, because
        // their replies post messages that touch these views.
        mOpenRemoteHandler.getP2PUidSetToDatabase() ;
        mOpenRemoteHandler.getPayList() ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the shared MainFrameHandleInstance and rebuilds its center
        // progress dialog against it each time the screen returns to the front. This happens
        // before SHOWORHID_PROGRESS or the open and close buttons ask to show that dialog.
        MainFrameHandleInstance.getInstance().setCurrentContext(this) ;
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
    }

    /**
     * Binds every view from activity_open_remote and hides the delete button, the pay list and the
     * open-tip detail. It then chains into initListener and setComponentValue, so one call sets up
     * the whole screen.
     */
    private void initView(){
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "initView()");
        topBarLayout = (RelativeLayout)findViewById(R.id.include1_openRemoteView_topll) ;
        backBtnIV = (ColorImageView) topBarLayout.findViewById(R.id.top_tool_back_bt) ;
        topTitleTV = (TextView)topBarLayout.findViewById(R.id.top_tool_title_textview) ;
        deleteBtnIV = (ColorImageView) topBarLayout.findViewById(R.id.top_tool_delete_bt) ;
        deleteBtnIV.setVisibility(View.INVISIBLE);
        contentLayoutLL = (LinearLayout)findViewById(R.id.ll_openRemoteView_content_layout);
        contentOpenSucLayoutLL = (LinearLayout)findViewById(R.id.ll_openRemoteView_content_openSuc_layout);
        openSucTipTV = (TextView)findViewById(R.id.tv_openRemoteView_openSuc_tip);
        openSucTipDetailTv = (TextView)findViewById(R.id.tv_openRemoteView_openSuc_tipDetail);
        // Cast to RTextView but stored as TextView; the layout must declare this id as an
        // RTextView or the cast fails.
        showOpenStatusTV = (RTextView)findViewById(R.id.tv_openRemoteView_remotestatus) ;
        showOpenStatusTipTV = (TextView)findViewById(R.id.tv_openRemoteView_statustip) ;
        showOpenRemoteTipTV = (TextView)findViewById(R.id.tv_openRemoteView_optTip) ;
        gotoServerProtocolBtnTV = (TextView)findViewById(R.id.tv_openRemoteView_serverProtocol) ;
        cdkeyTipTV = (TextView)findViewById(R.id.tv_openRemoteView_CDKEY_title) ;
        inputCdcodeET = (EditText)findViewById(R.id.et_openRemoteView_inputCDKEY) ;
        exchangeCdkeyTV = (TextView)findViewById(R.id.tv_openRemoteView_NowExchange_btn) ;
        payListLV = (ListView)findViewById(R.id.lv_openRemoteView_payList) ;
        oldOpenLayout = (LinearLayout)findViewById(R.id.rl_openRemoteView_oldDev_open_layout) ;
        newOpenLayout = (LinearLayout)findViewById(R.id.ll_openRemoteView_new_open_layout) ;
        newOpenTipTV = (TextView)findViewById(R.id.tv_openRemoteView_open_tip) ;
        newOpenTipDetailTV = (TextView)findViewById(R.id.tv_openRemoteView_open_tip_detail) ;
        newOpenBtnTV = (TextView)findViewById(R.id.tv_openRemoteView_Open_btn) ;
        followTipTV = (TextView)findViewById(R.id.tv_openRemoteView_followTip) ;
        payListLV.setVisibility(View.GONE);
        newOpenTipDetailTV.setVisibility(View.GONE);
        followTipTV.setVisibility(View.VISIBLE);
        // Bound after the visibility changes but before initListener, which attaches a click
        // listener to it.
        closeRemortTV = (TextView)findViewById(R.id.tv_openRemoteView_close);
        initListener() ;
    }

    /**
     * Registers this activity as the click listener for the five buttons that onClick dispatches
     * by view id.
     */
    private void initListener(){
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "initListener()");
        backBtnIV.setOnClickListener(this);
        gotoServerProtocolBtnTV.setOnClickListener(this);
        exchangeCdkeyTV.setOnClickListener(this);
        newOpenBtnTV.setOnClickListener(this);
        closeRemortTV.setOnClickListener(this);
        setComponentValue() ;
    }

    /**
     * Fills all labels with localized strings, then sets the starting state: new open controls
     * visible and the not-opened content shown.
     */
    private void setComponentValue(){
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "setComponentValue()");
        topTitleTV.setText(Strings.getString(R.string.SmartHDD_Home_Label_OpenRemote,this));
        showOpenStatusTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_NoOpenRemote,this));
        showOpenRemoteTipTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_OpenRemoteFunction,this));
        showOpenRemoteTipTV.setVisibility(View.VISIBLE);
        gotoServerProtocolBtnTV.setVisibility(View.VISIBLE);
        gotoServerProtocolBtnTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_ServiceProtocol,this));
        cdkeyTipTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_CDKEY,this));
        inputCdcodeET.setHint(Strings.getString(R.string.SmartHDD_Remote_Msg_InputCDKEYTip,this));
        exchangeCdkeyTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_NowExchange,this));
        newOpenTipTV.setText(Strings.getString(R.string.SmartHDD_Home_Label_OpenRemote,this));
        newOpenTipDetailTV.setText(Strings.getString(R.string.SmartHDD_Remote_Msg_OpenRemoteTipDetail,this));
        newOpenBtnTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_Open,this));
        followTipTV.setText(Strings.getString(R.string.SmartHDD_Remote_Msg_FollowTip,this));
        openSucTipTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_HasOpenRemote,this));
        openSucTipDetailTv.setText(Strings.getString(R.string.SmartHDD_Remote_Msg_HasOpenRemoteTip,this));
        closeRemortTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_CloseRemote,this));
        isShowNewOpenView(true) ;
        showOpenRemoteViewChageNew(false) ;
    }

    /**
     * Switches between the old open controls and the new ones, leaving exactly one of the two
     * layouts visible after each call and changing the tip text to match.
     */
    private void isShowNewOpenView(boolean isShowNew){
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "isShowNewOpenView() isShow = "+isShowNew);
        if(isShowNew){
            showOpenRemoteTipTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_RemoteFunction,this));
            oldOpenLayout.setVisibility(View.GONE);
            newOpenLayout.setVisibility(View.VISIBLE);
        }else{
            showOpenRemoteTipTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_OpenRemoteFunction,this));
            oldOpenLayout.setVisibility(View.VISIBLE);
            newOpenLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_tool_back_bt:
                // Hides the keyboard using the code field's window token before finishing, so it
                // does not stay up over the previous screen.
                UtilTools.hideSoftKeyboard(this, inputCdcodeET.getWindowToken());
                finish();
                break;
            case R.id.tv_openRemoteView_NowExchange_btn:
                String cdcode = inputCdcodeET.getText().toString() ;
                // Only the empty string is rejected; whitespace is sent as is. A non-empty code is
                // looked up first, its details come back through showCDKEYInfoDialog, and it is
                // redeemed only when the dialog is confirmed through okClickHandler.
                if(!cdcode.isEmpty()){
                    mOpenRemoteHandler.getP2PCouponCodeInfo(cdcode) ;
                }else{
                    UtilTools.showToast(OpenRemoteActivity.this,
                            Strings.getString(R.string.SmartHDD_Remote_Hint_InputAvailableRedeem, OpenRemoteActivity.this));
                }
                break;
        case R.id.tv_openRemoteView_serverProtocol: {
            UtilTools.showToast(OpenRemoteActivity.this,
                    Strings.getString(R.string.SmartHDD_Remote_Msg_WaitUpdate, OpenRemoteActivity.this));
        }
        break;
        case R.id.tv_openRemoteView_Open_btn: {
            // Sets the global switch before the request, then posts with 730 in the days position
            // and an empty code. The progress dialog is shown directly because onClick already
            // runs on the main thread.
            FunctionSwitch.new_remote_switch = true;
            mOpenRemoteHandler.postUseCouponCodeSetP2P(730, "");
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
        }
        break;
        case R.id.tv_openRemoteView_close: {
            // Clears the same global switch before requesting the close with an empty code.
            FunctionSwitch.new_remote_switch = false;
            mOpenRemoteHandler.closeUseCouponCodeSetP2P("");
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);

        }
        break;
        default:
            break;
        }
    }

    /**
     * Runs on the main thread from UPDATAREMOTESHOWSTATUS. It stores the response's "uuid" against
     * the registered device serial and starts the remote connection only if that update reports
     * success.
     */
    private void saveRemoteUUIDAndConnect(Message msg){
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "saveRemoteUUIDAndConnect()");
        ArrayMap<String, String> responseInfo = (ArrayMap<String, String>) msg.obj ;
        String remote_uuid = responseInfo.get("uuid") ;
        String deviceSN = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceSN() ;
        boolean isSetUID = new RemoteDeviceInfoDataOpt().updateRemoteDeviceUID(deviceSN, remote_uuid) ;
        LogWD.writeMsg(this,LogManagerWD.MODE_LOGIN, "saveRemoteUUIDAndConnect() 开通成功_设置远程UID结果为: "+isSetUID);
        if(isSetUID){
            // The connection is handed to UtilTools.createThreadPool as a Runnable rather than run
            // inline on the main thread.
            UtilTools.createThreadPool("connectRemote-pool-1", new Runnable() {
                @Override
                public void run() {
                    TUTKP2PTunnelHandler.getInstance().connectRemoteDevice() ;
                }
            });
        }
    }

    private void showOpenRemoteViewChage(Message msg) {
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "showOpenRemoteViewChage()");
        int responseCode = msg.arg1 ;
        ArrayMap<String, String> responseArrayMap = (ArrayMap<String, String>) msg.obj ;
        showOpenStatusTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_HasOpenRemote,this));

        try {
            String timeStr = responseArrayMap.get("expires") ;
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss 'GMT'", Locale.ENGLISH);
            Date eDate = dateFormat.parse(timeStr);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String overTime = sdf.format(eDate) ;
            showOpenStatusTipTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_Validity,this) + overTime);
        }catch (Exception e){
            LogWD.writeMsg(e);
        }
        showOpenRemoteTipTV.setText(Strings.getString(R.string.SmartHDD_Remote_Msg_DelayValidityTip,this));
        inputCdcodeET.setText("");
        if(responseCode == 170){
            isShowNewOpenView(false) ;
            UtilTools.showToast(OpenRemoteActivity.this,
                    Strings.getString(R.string.SmartHDD_Remote_Msg_OpenRemoteSuccess,this));
        }
    }

    /**
     * Shows exactly one of the two content layouts: the opened one when true, the not-opened one
     * when false.
     */
    private void showOpenRemoteViewChageNew(boolean hasOpenRemote) {
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "showOpenRemoteViewChageNew()");
        if(hasOpenRemote){
            contentLayoutLL.setVisibility(View.GONE);
            contentOpenSucLayoutLL.setVisibility(View.VISIBLE);
        }else{
            contentLayoutLL.setVisibility(View.VISIBLE);
            contentOpenSucLayoutLL.setVisibility(View.GONE);
        }
    }

    @Override
    public void okClickHandler(ArrayMap<String, String> responseInfo) {
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "okClickHandler()");
        Message msg = new Message() ;
        msg.what = USECDKOPENREMOTE ;
        msg.obj = responseInfo ;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showOrHideProgress(boolean isShow) {
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "showOrHideProgress() isShow = "+isShow);
        Message msg = new Message() ;
        msg.what = SHOWORHID_PROGRESS ;
        msg.obj = isShow ;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showCDKEYInfoDialog(ArrayMap<String, String> responseInfo) {
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "showCDKEYInfoDialog()");
        Message msg = new Message() ;
        msg.what = SHOWCDKEYINFODIALOG ;
        msg.obj = responseInfo ;
        mHandler.sendMessage(msg);
    }

    @Override
    public void updataRemoteStatus(int responseCode, ArrayMap<String, String> responseArrayMap) {
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "updataRemoteStatus()");
        Message msg = new Message() ;
        msg.what = UPDATAREMOTESHOWSTATUS ;
        msg.arg1 = responseCode ;
        msg.obj = responseArrayMap ;
        mHandler.sendMessage(msg);
    }

    @Override
    public void updataRemoteStatus(int responseCode) {
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "updataRemoteStatus()");
        Message msg = new Message() ;
        msg.what = UPDATAREMOTECLOSETATUS ;
        msg.arg1 = responseCode ;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showErrorTip(int errorType) {
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "updataRemoteStatus() errorType = "+errorType);
        Message msg = new Message() ;
        msg.what = HANDLERERRORMSG ;
        msg.arg1 = errorType ;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showGetPayList(List<PriceInfoBean> payList) {
        // payList must not be null, because its size is read for the log line before the message
        // is posted.
        LogWD.writeMsg(this,LogManagerWD.MODE_P2P, "showGetPayList() payListSize = "+ payList.size());
        Message msg = new Message() ;
        msg.what = HANDLER_SHOW_PAYLIST ;
        msg.obj = payList;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the payment screen re-queries the remote UID, so the state
        // after payment is fetched again; the null check covers a result arriving before the
        // handler exists.
        if (requestCode == PAYVIEW_CALLBACK_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            if(mOpenRemoteHandler!=null){
                mOpenRemoteHandler.getP2PUidSetToDatabase() ;
            }
        }
    }
}
