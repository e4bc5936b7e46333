/*
 * Shows the price plan passed in the "openInfo" extra, lists two payment methods, and starts an
 * order for the selected one when the confirm bar is tapped. The selected row index lives in
 * curPayMethod; item clicks write it, and onClick and onResume read it. OnlinePayHandler reports
 * back through the IOnlinePayHandlerRecall methods. A "9000" status, or a later resume while the
 * second method is selected and an order number is stored, leads to getPayOrderResoultHandler. A
 * true server result sets RESULT_OK and closes the screen. Progress changes are posted through
 * mHandler, so the dialog is changed on the main thread.
 */
package com.SelvoTro.p2p.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.p2p.pay.adapter.DividerItemDecoration;
import com.SelvoTro.p2p.pay.adapter.PayMethodAdapter;
import com.SelvoTro.p2p.pay.mode.OnlinePayHandler;
import com.SelvoTro.p2p.pay.mode.PayMethodBean;
import com.SelvoTro.p2p.pay.mode.PriceInfoBean;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;

public class OnlinePayListActivity extends Activity implements View.OnClickListener, IOnlinePayHandlerRecall {

    private ColorImageView backBtnIV;
    private TextView titleTV;

    private TextView openTipTV;
    private TextView openContentTV;
    private TextView selectMethodTipTV;
    private RecyclerView mRecyclerView;

    private RelativeLayout confirmLayout;
    private TextView confirmTV;
    private TextView confirmPriceTV;

    /**
     * Index of the selected row in datas: 0 for the first bean, 1 for the second. It starts at 0
     * because the first bean is selected at first, and onClick and onResume branch on exactly
     * these two values.
     */
    private int curPayMethod = 0;

    /**
     * Message code that mHandler maps to showing or hiding the centre progress dialog.
     */
    private final int SHOW_OR_HIDE_PROGERESS_HANDLER = 0x01;



    private OnlinePayHandler mOnlinePayHandler;
    /**
     * Plan chosen on the previous screen. Its list ID is sent with the order, and its list time
     * and discount price fill the labels.
     */
    private PriceInfoBean openInfoBean;

    /**
     * The same list object is handed to rvAdapter, so selection changes made here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<PayMethodBean> datas;
    private PayMethodAdapter rvAdapter;

    /**
     * True until the first onResume, which follows onCreate and must not query an order; only
     * later resumes run the order check.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onCreate()");
        UtilTools.setStatusBarColor(this, R.color.apptopbgcolor);
        setContentView(R.layout.activity_open_remote_paymethod);

        getIntentData();

        initView();

    }


    @Override
    protected void onResume() {
        super.onResume();

        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onResume()");
        MainFrameHandleInstance.getInstance().setCurrentContext(this);

        // Redone on every resume, before the showCenterProgressDialog calls below and in the
        // callbacks.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);

        if (isFirst){
            isFirst = false;
            return;

        }else {
            // The check runs only when the second method is selected and the handler holds an
            // order number. getOrderNoStr() must not return null, because isEmpty() is called on
            // it directly.
            if (curPayMethod == 1 && mOnlinePayHandler != null){

                if (!mOnlinePayHandler.getOrderNoStr().isEmpty()){

                    // The dialog is shown before the order query starts.
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                    mOnlinePayHandler.getPayOrderResoultHandler();
                }
            }
        }


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "onDestroy()");

    }

    private void getIntentData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getIntentData()");

        // Both the extras bundle and the "openInfo" entry must be present. With no extras this
        // line throws; a missing entry yields null, which then fails in setComponentValue.
        openInfoBean = (PriceInfoBean) getIntent().getExtras().getSerializable("openInfo");


        // The activity is passed for both arguments; because it implements
        // IOnlinePayHandlerRecall, it can receive the handler's callbacks.
        mOnlinePayHandler = new OnlinePayHandler(this, this);

    }

    private void initView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "initView()");

        RelativeLayout topBarLayout = (RelativeLayout) findViewById(R.id.include_openRemote_payView_topBar);
        backBtnIV = (ColorImageView) topBarLayout.findViewById(R.id.top_tool_back_bt);
        titleTV = (TextView) topBarLayout.findViewById(R.id.top_tool_title_textview);
        ColorImageView deleteBtn = (ColorImageView) topBarLayout.findViewById(R.id.top_tool_delete_bt);
        // Hidden with INVISIBLE, so the button still takes up its space in the top bar.
        deleteBtn.setVisibility(View.INVISIBLE);

        openTipTV = (TextView) findViewById(R.id.tv_openRemote_payView_openTip);
        openContentTV = (TextView) findViewById(R.id.tv_openRemote_payView_openContent);
        selectMethodTipTV = (TextView) findViewById(R.id.tv_openRemote_payView_selectPayMethod);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_openRemote_payView_paymethod);

        confirmLayout = (RelativeLayout) findViewById(R.id.rl_openRemote_payView_confirm);
        confirmTV = (TextView) findViewById(R.id.tv_openRemote_payView_confirm);
        confirmPriceTV = (TextView) findViewById(R.id.tv_openRemote_payView_confirm_price);

        // setComponentValue creates rvAdapter, so it must run before initListener, which registers
        // the item listener on that adapter.
        setComponentValue();

        initListener();

    }

    private void setComponentValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "setComponentValue()");

        titleTV.setText(Strings.getString(R.string.OpenRemoteView_Label_OnlinePay, this));
        openTipTV.setText(Strings.getString(R.string.SmartHDD_Home_Label_OpenRemote, this) + ":");

        // For a plan with list time 3 and discount price 30, this reads 3, the month label, 30,
        // then the money unit label, with no spaces added.
        String openContentStr = String.valueOf(openInfoBean.getListTime()) +
                Strings.getString(R.string.SmartHDD_Remote_Label_month, this) +
                String.valueOf(openInfoBean.getDiscountPrice()) +
                Strings.getString(R.string.OpenRemoteView_PriceList_MoneyUnit, this);
        openContentTV.setText(openContentStr);

        selectMethodTipTV.setText(Strings.getString(R.string.OpenRemoteView_Label_SelectedMethod, this));

        confirmTV.setText(Strings.getString(R.string.OpenRemoteView_Label_ConfirmPay, this));
        // ".00" is appended to the discount price as printed, so a price that prints as 30 shows
        // as ￥30.00.
        confirmPriceTV.setText("￥"+ openInfoBean.getDiscountPrice() + ".00");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));

        // Fills datas first, because the adapter is built from that list.
        getPayMethodDatas();

        rvAdapter = new PayMethodAdapter(this, datas);

        mRecyclerView.setAdapter(rvAdapter);
    }

    private void getPayMethodDatas(){
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "getPayMethodDatas()");

        datas = new ArrayList<>();

        // The order of adds fixes the positions: this bean is position 0, matching curPayMethod 0
        // in onClick.
        PayMethodBean bean1 = new PayMethodBean();
        bean1.setIconResID(R.drawable.ic_openremote_paymethod_zfb);
        bean1.setPayMethodName(Strings.getString(R.string.OpenRemoteView_Label_ZFB, this));
        bean1.setSelected(true);
        datas.add(bean1);

        // Position 1, matching the curPayMethod 1 branches in onClick and onResume.
        PayMethodBean bean2 = new PayMethodBean();
        bean2.setIconResID(R.drawable.ic_openremote_paymethod_wx);
        bean2.setPayMethodName(Strings.getString(R.string.OpenRemoteView_Label_WX, this));
        bean2.setSelected(false);
        datas.add(bean2);

    }

    private void initListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "initListener()");
        backBtnIV.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        rvAdapter.setOnItemClickListener(onItemClickListener);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_tool_back_bt:
                finish();
                break;

            case R.id.rl_openRemote_payView_confirm:
                // Branches on the stored index only; any value other than 0 or 1 does nothing.
                if (curPayMethod == 0){
                    // 支付宝 支付
                    if (UtilTools.isZFBInstall(this)) {
                        // Starts the order with the plan's list ID.
                        mOnlinePayHandler.zfbPayOrdersHandler(openInfoBean.getListID());

                    } else {

                        // The method's display name is inserted into the not-installed tip with
                        // String.format, and the result is shown as a toast.
                        String wayStr =  Strings.getString(R.string.OpenRemoteView_Label_ZFB, this);
                        UtilTools.showToast(this, String.format(Strings.getString(R.string.OpenRemoteView_Msg_UnInstallIip, this), wayStr));
                    }


                }else if (curPayMethod == 1){
                    // 微信 支付
                    if (isWXInstalled()) {
                        // Starts the order for the second method with the same list ID.
                        mOnlinePayHandler.wxPayOrdersHandler(openInfoBean.getListID());

                    } else {

                        String wayStr =  Strings.getString(R.string.Explorer_Label_Share_Weixin, this);
                        // Here the tip template is read with getResources().getString, not through
                        // the Strings helper used in the first branch.
                        UtilTools.showToast(this, String.format(getResources().getString(R.string.OpenRemoteView_Msg_UnInstallIip), wayStr));
                    }

                }
                break;
        }
    }



    /**
     * Marks only the row at position as selected, clears every other row, then redraws the whole
     * list. A position outside 0 to size minus 1 leaves all rows unselected.
     */
    private void updataSelectedItem(int position) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "updataSelectedItem() position = " + position);

        for (int i=0; i<datas.size(); i++){
            if (position == i){
                datas.get(i).setSelected(true);
            }else {
                datas.get(i).setSelected(false);
            }

        }

        rvAdapter.notifyDataSetChanged();

    }

    /**
     *
     * 微信 支付是否已下载功能
     *
     */
    private boolean isWXInstalled(){
        return false;
    }


    /**
     * Created on the main thread while the activity is constructed, so it is bound to the main
     * looper. Messages posted by showOrHideProgress therefore run on the main thread, whatever
     * thread posts them.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "mHandler handleMessage() msgWhat = " + msg.what);

            switch (msg.what){

                case SHOW_OR_HIDE_PROGERESS_HANDLER:
                    // obj carries the boxed Boolean set in showOrHideProgress; any other type here
                    // would throw a ClassCastException.
                    boolean isShow = (boolean) msg.obj;
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(isShow);

                    break;
            }

        }
    };

    @Override
    public void showOrHideProgress(boolean isShow) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "showOrHideProgress() isShow = " + isShow);
        Message msg = new Message();
        msg.what = SHOW_OR_HIDE_PROGERESS_HANDLER;
        msg.obj = isShow;
        // Posted rather than applied directly, so the dialog change runs on mHandler's thread.
        mHandler.sendMessage(msg);

    }

    @Override
    public void zfbResultCallback(String status) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "zfbResultCallback() resultStatus = " + status);

        String resultStatus = status;
        // Only the exact string "9000" counts as success. TextUtils.equals returns false for null,
        // so a null status also shows the failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);

            // On success the handler is asked for the order result, with the dialog already shown.
            mOnlinePayHandler.getPayOrderResoultHandler();

        } else {

            UtilTools.showToast(this,  Strings.getString(R.string.OpenRemoteView_Label_PayFail, this));
        }

    }

    @Override
    public void otherStatusCallback(int status) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "otherStatusCallback() status = " + status);

        // Only status 6 shows a toast; every other value is only logged.
        if (status == 6){
            UtilTools.showToast(this, Strings.getString(R.string.OpenRemoteView_Msg_OrdersFailTip, this));
        }


    }

    @Override
    public void serversResultCallback(boolean isSuccess) {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "serversResultCallback() isSuccess = " + isSuccess);

        // On failure the activity stays open, so the confirm bar can be tapped again.
        if (isSuccess){

            paySuccessHandler();
        }else {
            UtilTools.showToast(this, Strings.getString(R.string.OpenRemoteView_Label_PayFail, this));
        }

    }


    private void paySuccessHandler() {
        LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "paySuccessHandler()");

        // 支付成功，返回结果给调用者
        UtilTools.showToast(this, Strings.getString(R.string.OpenRemoteView_Label_PaySuccess, this));

        // The caller gets RESULT_OK with no data intent.
        int resultCode = RESULT_OK;
        setResult(resultCode);

        finish();
    }


    private RecyclerAdapter.RecyclerViewItemClickListener onItemClickListener = new RecyclerAdapter.RecyclerViewItemClickListener(){

        @Override
        public void onItemClick(View view, int position) {
            LogWD.writeMsg(this, LogManagerWD.MODE_P2P, "RecyclerViewItemClickListener onItemClick() position = " + position);

            // The tapped row's position becomes the payment method index directly, so the row
            // order in getPayMethodDatas must match the branches in onClick.
            curPayMethod = position;
            updataSelectedItem(curPayMethod);
        }
    };
}
