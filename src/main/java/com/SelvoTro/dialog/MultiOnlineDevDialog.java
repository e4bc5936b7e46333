/*
 * Dialog that lists devices from the device-search library in a RecyclerView with single selection
 * and registers the chosen one when OK is pressed. onlineDevData is one list shared with
 * MultiOnlineDevSelectAdapter: it is rebuilt in place on each onStart, and the adapter is only
 * notified, never replaced. Item taps update selectDevPosition and the selected flags. OK
 * registers the device at that position with user "admin" and an empty password. Cancel, back or
 * an outside touch sets the position to -1, calls changeShowConnectStatus when the home activity
 * is the current context, and dismisses. In every case the optional IBtnClickListenerRecall runs
 * after the dialog's own handling.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.HomePage.adapter.SpaceColorItemDecoration;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.IBtnClickListenerRecall;
import com.SelvoTro.initframe.DevManagerInfoBean;
import com.valsadex.coodisk.R;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.util.ArrayList;
import java.util.List;

public class MultiOnlineDevDialog extends Dialog{
    protected Context mContext;

    private TextView titleTV;
    private TextView cancelBtnTV;
    private TextView confirmBtnTV;
    private RecyclerView contentRV;

    /**
     * Passed by reference to the adapter, so clearing and refilling it here changes what the list
     * displays.
     */
    private ArrayList<DevManagerInfoBean> onlineDevData = new ArrayList<>();
    private MultiOnlineDevSelectAdapter rvAdapter;
    /**
     * Index into onlineDevData of the chosen device; it starts at 0 so OK without a tap picks the
     * first entry, and cancel sets it to -1.
     */
    private int selectDevPosition = 0; //默认选择第一个
    private String mShowInfo = "";

    /**
     * May stay null with the two-argument constructor; each use checks for null first.
     */
    protected IBtnClickListenerRecall viewRecall;

    public MultiOnlineDevDialog(Context context, String showInfo) {
        super(context, R.style.wdDialog);
        mContext = context;
        mShowInfo = showInfo;
        init();
    }

    public MultiOnlineDevDialog(Context context, String showInfo, IBtnClickListenerRecall viewRecall) {
        super(context, R.style.wdDialog);
        mContext = context;
        mShowInfo = showInfo;
        this.viewRecall = viewRecall;
        init();
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onStart()");
        // Rebuilds the list on every start, so reopening the same instance shows the current
        // search results.
        upDateDevList();
    }

    private void init() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "init()");
        setContentView(R.layout.center_multidev_dialog);
        titleTV = findViewById(R.id.tv_multiOnlineDev_dialog_title);
        cancelBtnTV = findViewById(R.id.rv_multiOnlineDev_dialog_cancelBtn);
        confirmBtnTV = findViewById(R.id.rv_multiOnlineDev_dialog_confirmBtn);
        contentRV = findViewById(R.id.rv_multiOnlineDev_dialog_content);

        titleTV.setText(mShowInfo);
        cancelBtnTV.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
        confirmBtnTV.setText(Strings.getString(R.string.App_Button_OK, mContext));
        cancelBtnTV.setOnClickListener(btn_onClick);
        confirmBtnTV.setOnClickListener(btn_onClick);

        rvAdapter = new MultiOnlineDevSelectAdapter(mContext, onlineDevData, itemClickListener);
        contentRV.setLayoutManager(new LinearLayoutManager(mContext));
        contentRV.addItemDecoration(new SpaceColorItemDecoration(mContext, 1, R.color.white_light, 2));
        contentRV.setAdapter(rvAdapter);
    }

    View.OnClickListener btn_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share one listener and are told apart by view id.
            switch (v.getId()){
                case R.id.rv_multiOnlineDev_dialog_cancelBtn:
                    cancelHandler();
                    break;
                case R.id.rv_multiOnlineDev_dialog_confirmBtn:
                    okHandler();
                    break;
            }
        }
    };

    private void getShowData(){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getShowData()");
        // Clears before refilling so repeated starts don't duplicate entries; every rebuilt item
        // starts unselected, even the one at selectDevPosition.
        onlineDevData.clear();
        List<DeviceInfo> mListWiFi = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo();
        for (int i = 0; i < mListWiFi.size(); i++) {
            DeviceInfo deviceInfo = mListWiFi.get(i);
            DevManagerInfoBean devManagerInfoBean = new DevManagerInfoBean();
            devManagerInfoBean.setName(deviceInfo.getmName());
            devManagerInfoBean.setDevSn(deviceInfo.getmId());
            devManagerInfoBean.setDevIP(deviceInfo.getmIp());
            devManagerInfoBean.setDevSSID(deviceInfo.getSSID());
            devManagerInfoBean.setSelected(false);
            onlineDevData.add(devManagerInfoBean);
        }
    }

    private void upDateDevList(){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "upDateDevList()");
        getShowData();
        // A full notify, since the list may differ in both size and content after the rebuild.
        rvAdapter.notifyDataSetChanged();
    }

    private RecyclerAdapter.RecyclerViewItemClickListener itemClickListener = new RecyclerAdapter.RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // Stores the tapped index and sets the flag only on that item, so at most one row
            // shows the check icon; e.g. taps at 2 then 0 leave only item 0 selected.
            selectDevPosition = postion;
            for (int i = 0; i < onlineDevData.size(); i++) {
                if (i == postion){
                    onlineDevData.get(i).setSelected(true);
                }else {
                    onlineDevData.get(i).setSelected(false);
                }
            }
            rvAdapter.notifyDataSetChanged();
        }
    };

    private void okHandler(){
        // The dialog's own handling runs first, so the recall is called after dismiss() when a
        // device was registered.
        btnOKHandle();
        if (viewRecall != null) {
            viewRecall.okBtnClickListener();
        }
    }

    private void cancelHandler(){
        btnCancelHandle();
        if (viewRecall != null) {
            viewRecall.cancelBtnClickListener();
        }
    }

    public void setBtnClickListener(IBtnClickListenerRecall viewRecall){
        this.viewRecall = viewRecall;
    }

    /**
     * An empty list returns here without registering anything.
     */
    private void btnOKHandle() {
        // The dialog also stays open in that case, while okHandler still calls the recall.
        if (onlineDevData.isEmpty())
            return;
        // -1 is the value cancel leaves behind; it falls back to the first device.
        if (selectDevPosition == -1)
            selectDevPosition = 0;

        DevManagerInfoBean devManagerInfoBean = onlineDevData.get(selectDevPosition);
        // Builds the same record shape as the device-select dialog: "admin", empty password,
        // remember false, status 1.
        RegisterDeviceInfoBean info = new RegisterDeviceInfoBean();
        info.setUserName("admin");
        info.setUserPwd("");
        info.setDevID(devManagerInfoBean.getDevSn());
        info.setDevIP(devManagerInfoBean.getDevIP());
        info.setmDevName(devManagerInfoBean.getName());
        info.setDevSSID(devManagerInfoBean.getDevSSID());
        info.setRemb(false);
        info.setRegStatus(1);
        MainFrameHandleInstance.getInstance().registerDeviceHandleWithInput(info);
        dialogDismiss();
    }

    private void btnCancelHandle(){
        // Marks no selection; a later OK on this instance falls back to index 0.
        selectDevPosition = -1;
        Context context = MainFrameHandleInstance.getInstance().getCurrentContext();

        // Checks the main frame's current context type before casting, so the status change is
        // sent only when that context is the home activity.
        if (context instanceof HomePageSmartHDDActivity)
            ((HomePageSmartHDDActivity) MainFrameHandleInstance.getInstance().getCurrentContext()).changeShowConnectStatus(33);
        dialogDismiss();
    }

    private void dialogDismiss(){
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch is treated as cancel, recall included, and the event still goes to
        // Dialog.onTouchEvent.
        if (isOutOfBounds(getContext(), event)){
            cancelHandler();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled as cancel before the key reaches Dialog.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            cancelHandler();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Outside means more than the scaled window touch slop past any edge of the decor view.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

}
