/*
 * Lists Wi-Fi networks from WiFiHandler and passes the one the user picks to the caller through
 * IWiFiListClickHandler. A network whose getCapabilities() is 1 is handed over at once and the
 * dialog closes. Any other opens a SmartHDDInputPWDDialog that calls back connectCustomWiFi on
 * this dialog, and only then is the network passed on and this dialog dismissed. Refresh reloads
 * the list from WiFiHandler into the same adapter.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.view.adapter.MultiWiFiAdapter;
import com.SelvoTro.dialog.devicecheck.IConnectClickListener;
import com.SelvoTro.dialog.devicecheck.IWiFiListClickHandler;
import com.SelvoTro.dialog.devicecheck.SmartHDDInputPWDDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;
import valsadex.BasicHandleRelated.wifimanage.wificonnect.WiFiHandler;

import java.util.List;

public class MultiWiFiSelectDialog extends Dialog implements IConnectClickListener {
    private Context mContext;
    private IWiFiListClickHandler viewRecall;

    /**
     * Holds the latest password dialog; a new one is created for each tap on a network whose
     * capability is not 1.
     */
    private SmartHDDInputPWDDialog wifiPwdInpugDialog;
    private TextView titleTV;
    private ImageView helpIV;
    private ListView contentLV;
    private TextView refreshBtn;

    private MultiWiFiAdapter multiWiFiAdapter;

    public MultiWiFiSelectDialog(Context context, IWiFiListClickHandler iWiFiListClickHandler) {
        super(context, R.style.wdDialog);
        mContext = context;
        viewRecall = iWiFiListClickHandler;

        // Order matters: listeners and content use the views found in initView.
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

        // Reuses content_multi_device; only help is hidden here, and the connect button's
        // visibility is left as the layout defines it.
        helpIV.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            refreshBtn.setAllCaps(false);

        refreshBtn.setText(Strings.getString(R.string.Settings_Label_Refresh, mContext));
    }

    private void initListener(){
        contentLV.setOnItemClickListener(wifiItemClick);
        refreshBtn.setOnClickListener(refreshClick);
    }

    private void setComponentContent() {
        titleTV.setText(Strings.getString(R.string.SmartHDD_Login_Label_MultiList, mContext));
        multiWiFiAdapter = new MultiWiFiAdapter(mContext, getWiFiListData());
        contentLV.setAdapter(multiWiFiAdapter);
    }

    private AdapterView.OnItemClickListener wifiItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SmartWiFiConnectBean bean = multiWiFiAdapter.getItem(position);

            if (bean.getCapabilities() == 1) {
                viewRecall.itemClickData(bean);
                dismiss();
            }else {
                wifiPwdInpugDialog = new SmartHDDInputPWDDialog(mContext, bean);
                // Registers this dialog as the IConnectClickListener so the password dialog
                // reaches connectCustomWiFi; the list stays open meanwhile.
                wifiPwdInpugDialog.setConnectClickListener(MultiWiFiSelectDialog.this);
                wifiPwdInpugDialog.show();
            }
        }
    };

    private View.OnClickListener refreshClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Puts a fresh list into the existing adapter.
            multiWiFiAdapter.setObjects(getWiFiListData());
        }
    };

    /**
     * Returns WiFiHandler's list at call time, used for both the first fill and refresh.
     */
    List<SmartWiFiConnectBean> getWiFiListData(){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getWiFiListData()");
        return WiFiHandler.getInstance().getWifiList();
    }

    @Override
    public void connectCustomWiFi(SmartWiFiConnectBean bean) {
        viewRecall.itemClickData(bean);
        dismiss();
    }
}
