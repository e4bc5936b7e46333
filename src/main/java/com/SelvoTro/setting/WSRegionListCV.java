/*
 * Lists the channel regions cached in WiFiApInfoHandle, marks the one matching the current region
 * and lets the user pick another. The constructor builds the list once from cached data and shows
 * a disabled OK button. Tapping an item keeps exactly one selection and enables OK only if the
 * item differs from the region selected at load. OK posts code 26 and sends the set-region command
 * with mCountry. Any success posts codes 27 and 24, and any error posts code 27.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;

/**
 * @Description: 信道区域列表.
 */

public class WSRegionListCV extends WSCenterView {
    private Context context;

    private WiFiApInfoHandle mWiFiApInfoHandle;
    private WSChooseAdapter wsChooseAdapter;    //适配器对象


    private final int WSWIFISET_REFRESH_UI = 1;                        //刷新UI
    private final int WSWIFISET_SHOW_PG = 2;                        //刷新进度条


    public WSRegionListCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The handle must exist before addBeansConflvList reads its cached region list and current
        // region.
        initCmdHandle();
        addBeansConflvList();
        initUI();
    }

    public WSRegionListCV(Context context) {
        super(context);
        this.context = context;
        initCmdHandle();
        addBeansConflvList();
        initUI();
    }


    private void initUI() {
        getWs_main_okll().setVisibility(View.VISIBLE);
        getWs_main_okll_okbtn().setEnabled(false);
    }

    private void initCmdHandle() {

        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
    }

    private void addBeansConflvList() {

        mRegionListBeans.clear();
        final ChannelRegionList mChannelListInfo = mWiFiApInfoHandle.getmChannelListInfo();
        // When the handle has no list, the method returns before any adapter is set, and
        // selectBean and mCountry keep their defaults.
        if (mChannelListInfo == null) return;

        for (int i = 0; i < mChannelListInfo.getChannelRegionInfos().size(); i++) {
            WSChooseBean mChooseBean = new WSChooseBean();
            mChooseBean.setChSelect(getSelectRegion(mChannelListInfo.getChannelRegionInfos().get(i).getCountry()));
            mChooseBean.setWSChTitle(mChannelListInfo.getChannelRegionInfos().get(i).getCountry());
            // Each bean's value is its index in the region list.
            mChooseBean.setWSChValue(i);
            mRegionListBeans.add(mChooseBean);
        }
        wsChooseAdapter = new WSChooseAdapter(context, mRegionListBeans, null);
        getWs_main_onell_lv().setAdapter(wsChooseAdapter);

        // The height is set after the adapter is attached, so it is measured from the real rows.
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        // The first bean marked selected becomes selectBean, and mCountry starts as its title.
        for (WSChooseBean chooseBean : mRegionListBeans) {
            if (chooseBean.isChSelect()) {
                selectBean = chooseBean;
                break;
            }
        }
        if (selectBean != null) {
            mCountry = selectBean.getWSChTitle();
        }
    }

    private boolean getSelectRegion(String country) {
        final ChannelRegionInfo mChannelRegionInfo = mWiFiApInfoHandle.getmChannelRegionInfo();
        // Each list entry's country is compared with the currently cached region, so at most the
        // matching titles start selected.
        if (country.equals(mChannelRegionInfo.getCountry())) {
            return true;
        }
        return false;
    }

    private ArrayList<WSChooseBean> mRegionListBeans = new ArrayList<WSChooseBean>();//区域列表.
    private WSChooseBean selectBean = null;
    private String mCountry = "";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WSChooseBean bean = (WSChooseBean) parent.getItemAtPosition(position);
        // Tapping the region selected at load disables OK and leaves mCountry at the last other
        // choice; OK stays disabled, so that value is not sent.
        if (selectBean != null && selectBean.getWSChTitle().equals(bean.getWSChTitle())) {
            getWs_main_okll_okbtn().setEnabled(false);
        } else {
            getWs_main_okll_okbtn().setEnabled(true);
            mCountry = bean.getWSChTitle();
        }
        // All beans are cleared before the tapped one is marked, so only one row shows as
        // selected.
        allnotSelect();
        bean.setChSelect(true);
        wsChooseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ws_main_okll_okbtn:
                UtilTools.hideSoftKeyboard(context, getWindowToken());
                getHandler().sendEmptyMessage(26);
                mWiFiApInfoHandle.sendSetWifiChannelRegionCmd(mCountry);
                break;
        }
        // super.onClick runs for every clicked view, after the region button case.
        super.onClick(v);
    }

    //清空列表的选择
    private void allnotSelect() {
        for (WSChooseBean bean : mRegionListBeans) {
            bean.setChSelect(false);
        }
    }

    /**
     * 注册设置WIFI底层回调对象
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int cmd) {
            // Every success, whatever cmd is, posts code 27 and then code 24 to the parent
            // handler.
            getHandler().sendEmptyMessage(27);
            getHandler().sendEmptyMessage(24);
        }

        @Override
        public void errorRecall(int cmd) {
            getHandler().sendEmptyMessage(27);
        }
    };

}
