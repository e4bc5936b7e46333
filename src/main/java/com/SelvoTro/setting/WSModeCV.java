/*
 * Lets the user pick the wireless mode of the device's access point, from a standard list or, when
 * WifiSettingActivity.isInto5GWiFiSetView says so, a 5G list. The constructor takes the handle's
 * cached WifiInfo, records its mode both as the starting mode and as the current pick, and builds
 * four rows with values 1 to 4, marking the row equal to the current mode. A tap changes the pick
 * and enables OK only when the pick differs from the starting mode. OK writes the pick into the
 * WifiInfo and sends the set command; the callback then sends message 27, and also 24 on success
 * or a settingError broadcast on failure.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class WSModeCV extends WSCenterView {
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
    private WSChooseAdapter wsChooseAdapter;
    private WSChooseBean mWSChoosebean;
    private WiFiApInfoHandle mWiFiApInfoHandle;
    private WifiInfo mWifiInfo = null;
    /**
     * Mode read when the view was built, or -1 if no WifiInfo was cached; it is compared with
     * selectMode to tell whether anything changed.
     */
    private int berforMode = -1;
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int reCode) {
            sendHandleMsg(27);
            sendHandleMsg(24);
        }

        @Override
        public void errorRecall(int reCode) {
            /* error message prompt*/
            NotifyCode.sendBoradcastNotify("settingError",0,mWiFiApInfoHandle.getErrorInfo());
            sendHandleMsg(27);
        }
    };
    /**
     * Mode of the row last tapped; it starts equal to berforMode, so nothing counts as changed at
     * first.
     */
    private int selectMode;

    public WSModeCV(Context context) {
        super(context);
        initCmdHandle();
        // With no cached WifiInfo the constructor stops here, so no rows, adapter or OK bar are
        // set up.
        if (mWiFiApInfoHandle.getmWifiInfo() == null) {
            return;
        }
        mWifiInfo = mWiFiApInfoHandle.getmWifiInfo();
        berforMode = mWifiInfo.getMode();
        selectMode = mWifiInfo.getMode();
        // Both lists use values 1 to 4 and differ only in their titles, so the same selectMode
        // feeds either set command.
        if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
            get5GModewsChooseBeans();
        } else {
            initModeData();
        }

        initChildValue(context);
    }

    private void initChildValue(Context context) {
        wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
        getWs_main_onell_lv().setAdapter(wsChooseAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        getWs_main_okll().setVisibility(View.VISIBLE);
        // Stays disabled until a tap picks a mode other than berforMode.
        getWs_main_okll_okbtn().setEnabled(false);
    }

    private void initCmdHandle() {
        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        allnotSelect();
        Object itemAtPosition = parent.getItemAtPosition(position);
        WSChooseBean bean = (WSChooseBean) itemAtPosition;
        // For example, with a starting mode of 4, tapping the "54Mbps(802.11g)" row gives
        // selectMode 2, which differs from 4 and enables OK; tapping the "11b/g/n" row again gives
        // 4 and disables it.
        selectMode = bean.getWSChValue();
        if (!isWifiInfoModeChange()) {
            getWs_main_okll_okbtn().setEnabled(false);
        } else {
            getWs_main_okll_okbtn().setEnabled(true);
        }
        // Only this row stays marked, because allnotSelect cleared the others.
        bean.setChSelect(true);
        wsChooseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ws_main_okll_okbtn) {
            // Checked again here, so pressing OK with no change sends nothing.
            if (isWifiInfoModeChange()) {
                // Message 26 is sent before the command goes out; the callback later sends 27.
                sendHandleMsg(26);
                // Changes the WifiInfo object obtained from the handle, which is then passed back
                // to the handle to be sent.
                mWifiInfo.setMode(selectMode);
                if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
                    // On the 5G path the info is stored in the handle and sent by a command that
                    // takes no argument; the other path passes the info directly.
                    mWiFiApInfoHandle.setmWifiInfo(mWifiInfo);
                    mWiFiApInfoHandle.sendSet5GWifiInfoCmd();
                } else {
                    mWiFiApInfoHandle.sendSetWifiApCmd(mWifiInfo);
                }

            }
        }
    }

    private void allnotSelect() {
        for (WSChooseBean wsBean : mWsChooseBeans) {
            wsBean.setChSelect(false);
        }
    }

    private void initModeData() {
        WSChooseBean bean = null;
        bean = new WSChooseBean();
        bean.setChSelect(getIsSelectThisMode(1));
        bean.setWSChTitle("11Mbps(802.11b)");
        bean.setWSChValue(1);
        mWsChooseBeans.add(bean);
        bean = new WSChooseBean();
        bean.setChSelect(getIsSelectThisMode(2));
        bean.setWSChTitle("54Mbps(802.11g)");
        bean.setWSChValue(2);
        mWsChooseBeans.add(bean);
        bean = new WSChooseBean();
        bean.setChSelect(getIsSelectThisMode(3));
        bean.setWSChTitle("300Mbps(802.11n)");
        bean.setWSChValue(3);
        mWsChooseBeans.add(bean);
        bean = new WSChooseBean();
        bean.setChSelect(getIsSelectThisMode(4));
        bean.setWSChTitle("11b/g/n");
        bean.setWSChValue(4);
        mWsChooseBeans.add(bean);

    }

    private void get5GModewsChooseBeans() {
        WSChooseBean bean = null;
        bean = new WSChooseBean();
        bean.setChSelect(getIsSelectThisMode(1));
        bean.setWSChTitle("11a");
        bean.setWSChValue(1);
        mWsChooseBeans.add(bean);
        bean = new WSChooseBean();
        bean.setChSelect(getIsSelectThisMode(2));
        bean.setWSChTitle("11a/n");
        bean.setWSChValue(2);
        mWsChooseBeans.add(bean);
        bean = new WSChooseBean();
        bean.setChSelect(getIsSelectThisMode(3));
        bean.setWSChTitle("11ac/a/n");
        bean.setWSChValue(3);
        mWsChooseBeans.add(bean);
        bean = new WSChooseBean();
        bean.setChSelect(getIsSelectThisMode(4));
        bean.setWSChTitle("11ac/n");
        bean.setWSChValue(4);
        mWsChooseBeans.add(bean);
    }

    private boolean getIsSelectThisMode(int mode) {
        // Only the constructor's row builders call this, and only after mWifiInfo has been set, so
        // the null branch marks no row.
        if (mWifiInfo == null) {
            return false;
        } else {
            return mode == mWifiInfo.getMode();
        }

    }

    public boolean isWifiInfoModeChange() {
        return selectMode != berforMode;
    }

    @Override
    public void deleteObject() {
        super.deleteObject();

    }

    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
    }
}
