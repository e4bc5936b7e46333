/*
 * Lists the devices held by the device-search library and lets the user pick one. A tap builds a
 * registration record for that device with user "admin" and an empty password, hands it to the
 * main frame and closes the dialog. The constructor inflates the layout, binds listeners and fills
 * the list in that order, because each step uses views found by the one before. Refresh re-reads
 * the search library into the same adapter, and the hand button opens the system Wi-Fi picker. A
 * back press or a touch outside the window is reported to the caller through IDialogIsDismiss.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.view.adapter.MultiDeviceAdapter;
import com.SelvoTro.dialog.devicecheck.InputAdminPWDDialog;
import com.valsadex.coodisk.R;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.util.List;

public class MultiDeviceSelectDialog extends Dialog {
    private Context mContext;
    /**
     * Notified only on back press or outside touch; picking a device closes the dialog without
     * calling it.
     */
    private InputAdminPWDDialog.IDialogIsDismiss mIDialogIsDismiss;

    private TextView titleTV;
    private ImageView helpIV;
    private ListView contentLV;
    private TextView refreshBtn;
    private TextView connectWiFiBtn;

    private MultiDeviceAdapter mMultiDeviceAdapter;

    public MultiDeviceSelectDialog(Context context, InputAdminPWDDialog.IDialogIsDismiss iDialogIsDismiss) {
        super(context, R.style.wdDialog);
        mContext = context;
        mIDialogIsDismiss = iDialogIsDismiss;

        initView();
        initListener();
        setComponentContent();
    }

    private void initView() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.content_multi_device, null));

        titleTV = findViewById(R.id.tv_multiDevice_title);
        helpIV = findViewById(R.id.btn_devicecheckview_help);
        contentLV = findViewById(R.id.lv_multi_wifi);
        refreshBtn = findViewById(R.id.btn_refresh);
        connectWiFiBtn = findViewById(R.id.multi_device_connect_btn);

        // Shares content_multi_device with the Wi-Fi picker dialog; here the connect button is
        // made visible and help is hidden.
        connectWiFiBtn.setVisibility(View.VISIBLE);
        helpIV.setVisibility(View.GONE);
        // Keeps the refresh label in the case the string gives, applied on API 21 and later only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            refreshBtn.setAllCaps(false);

        refreshBtn.setText(Strings.getString(R.string.Settings_Label_Refresh, mContext));
        connectWiFiBtn.setText(Strings.getString(R.string.SmartHDD_Home_Hand, mContext));
    }

    private void initListener(){
        contentLV.setOnItemClickListener(wifiItemClick);
        refreshBtn.setOnClickListener(refreshClick);
        connectWiFiBtn.setOnClickListener(connectWiFiClickListener);
    }

    private void setComponentContent() {
        titleTV.setText(Strings.getString(R.string.SmartHDD_Login_Label_MultiList, mContext));
        mMultiDeviceAdapter = new MultiDeviceAdapter(mContext, getWiFiListData());
        contentLV.setAdapter(mMultiDeviceAdapter);
    }

    private AdapterView.OnItemClickListener wifiItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DeviceInfo deviceInfo = mMultiDeviceAdapter.getItem(position);

            // The record always uses user "admin", an empty password, remember set to false and
            // status 1, whatever device is chosen.
            RegisterDeviceInfoBean info = new RegisterDeviceInfoBean();
            info.setUserName("admin");
            info.setUserPwd("");
            info.setDevID(deviceInfo.getmId());
            info.setDevIP(deviceInfo.getmIp());
            info.setmDevName(deviceInfo.getmName());
            info.setDevSSID(deviceInfo.getSSID());
            info.setRemb(false);
            info.setRegStatus(1);
            MainFrameHandleInstance.getInstance().registerDeviceHandleWithInput(info);
            dismiss();
        }
    };

    private View.OnClickListener refreshClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Swaps fresh data into the existing adapter rather than building a new one.
            mMultiDeviceAdapter.setObjects(getWiFiListData());
        }
    };

    private View.OnClickListener connectWiFiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Opens the system Wi-Fi network picker; this dialog is not dismissed, so it is still
            // there on return.
            intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
            mContext.startActivity(intent);
        }
    };

    private List<DeviceInfo> getWiFiListData(){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getWiFiListData()");
        // Returns the list held by the search library singleton at call time, used by both the
        // first fill and refresh.
        return DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only notifies the caller; the event is still passed on to Dialog.onTouchEvent.
        if (isOutOfBounds(getContext(), event)){
            mIDialogIsDismiss.dialogDismiss();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same for back: the caller is notified, then the key still goes to Dialog.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            mIDialogIsDismiss.dialogDismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A touch is outside when it lies past the decor view's edges by more than the window touch
     * slop; e.g. with slop 16 and width 600, x = 610 counts as inside and x = 617 as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context)
                .getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
