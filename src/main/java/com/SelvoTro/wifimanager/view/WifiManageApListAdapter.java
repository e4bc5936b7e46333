/*
 * Feeds a list of Wi-Fi access point beans into a list widget, with one
 * WifiManageApListListItemView per row. getView reuses a recycled row when one is passed in and
 * pushes the bean at that position into it. updateItemView lets a caller refresh just the
 * selection or progress state of a row already on screen. The bean list is held by reference from
 * the caller and can be swapped through setSource, and getCount and getItem read whatever list is
 * current.
 */
package com.SelvoTro.wifimanager.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

import java.util.List;

public class WifiManageApListAdapter extends ArrayAdapter<SmartWiFiConnectBean> {

    /**
     * Update types for updateItemView: ALL and IMAGE cause no refresh, while SELECT and STUTAS
     * reach the row's own update methods.
     */
    public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;

    public static final int UPDATE_ITEM_VIEW_TYPE_IMAGE = 2;

    public static final int UPDATE_ITEM_VIEW_TYPE_SELECT = 3;

    public static final int UPDATE_ITEM_VIEW_TYPE_STUTAS = 4;

    protected Context mContext;
    protected List<SmartWiFiConnectBean> mWifiConnectBeans;
    protected Handler mCmdHandler;
    private int[] backgroundOfListItem = {R.drawable.draw_listwhitebackground, R.drawable.draw_listgraybackground};

    public static final int HANDLER_MESSAGE_UNSELECT_ALL = 1;

    public WifiManageApListAdapter(Context ctx, List<SmartWiFiConnectBean> wifiConnectBeans, Handler cmdHandler) {
        super(ctx, android.R.id.text1, wifiConnectBeans);
        mContext = ctx;
        mWifiConnectBeans = wifiConnectBeans;
        mCmdHandler = cmdHandler;
    }

    /**
     * Returns silently on a null list, an index past the end (for example index 3 with 3 beans) or
     * a null view. For the SELECT and STUTAS branches, itemView must be a
     * WifiManageApListListItemView or the cast throws.
     */
    public void updateItemView(int index, View itemView, int updateType) {
        if (mWifiConnectBeans == null) {
            return;
        }
        int size = mWifiConnectBeans.size();
        if ((size == 0) || (size <= index)) {
            return;
        }
        if (itemView == null) {
            return;
        }

        SmartWiFiConnectBean curWifiConnectBean = mWifiConnectBeans.get(index);
        if ((updateType == UPDATE_ITEM_VIEW_TYPE_ALL) || (updateType == UPDATE_ITEM_VIEW_TYPE_IMAGE)) {
            // no per-item refresh for these update types
        } else if (updateType == UPDATE_ITEM_VIEW_TYPE_SELECT) {
            ((WifiManageApListListItemView) itemView).updateItemSelect();
        } else if (updateType == UPDATE_ITEM_VIEW_TYPE_STUTAS) {
            ((WifiManageApListListItemView) itemView).updateItemStatus();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mWifiConnectBeans == null) {
            return convertView;
        }
        int size = mWifiConnectBeans.size();
        if ((size == 0) || (size <= position) ) {
            return convertView;
        }
        SmartWiFiConnectBean wifiConnectBean = mWifiConnectBeans.get(position);
        // Recycling assumes every row handed back is a WifiManageApListListItemView. A new row is
        // built only when no view is passed in, and in both cases updateItemValue rebinds the row
        // to the bean at the current position.
        WifiManageApListListItemView resultView = (WifiManageApListListItemView) convertView;
        if (resultView == null) {
            resultView= newShowListItemView(position, wifiConnectBean);
        }
        resultView.updateItemValue(position,wifiConnectBean);

        return resultView;
    }

    protected WifiManageApListListItemView newShowListItemView(int index, SmartWiFiConnectBean mHealth) {

        return new WifiManageApListListItemView(mContext, mCmdHandler, index,mHealth);
    }
    /**
     * Replaces this adapter's list; getCount and getItem read from it.
     */
    public void setSource(List<SmartWiFiConnectBean> wifiConnectBeans){
        mWifiConnectBeans=wifiConnectBeans;
    }

    @Override
    public int getCount() {
        return mWifiConnectBeans == null ? 0 : mWifiConnectBeans.size();
    }

    @Override
    public SmartWiFiConnectBean getItem(int position) {
        return mWifiConnectBeans.get(position);
    }
}
