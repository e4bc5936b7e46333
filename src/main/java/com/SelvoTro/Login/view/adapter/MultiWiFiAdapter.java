/*
 * Shows a list of SmartWiFiConnectBean entries using the same row layout as the multi-device list,
 * binding only each entry's SSID to the name text. setObjects swaps in a new list and redraws.
 */
package com.SelvoTro.Login.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

import java.util.List;

public class MultiWiFiAdapter extends BaseAdapter{
    private List<SmartWiFiConnectBean> mObjects;
    private Context mContext;

    /** CONSTRUCTOR */
    public MultiWiFiAdapter(Context context , List<SmartWiFiConnectBean> objects) {
        mContext = context;
        mObjects = objects;
    }

    public int getCount() {
        return mObjects.size();
    }

    public SmartWiFiConnectBean getItem(int position) {
        return mObjects.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when none is recycled; its ViewHolder rides in the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_multi_devicelist, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.ivInfo = (ImageView) convertView.findViewById(R.id.iv_device_image);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.lv_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SmartWiFiConnectBean deviceInfo = mObjects.get(position);
        // Only the name is bound; the image and layout keep whatever state the inflated or
        // recycled view already has.
        viewHolder.tvName.setText(deviceInfo.getSSID());
        return convertView;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the view asks getCount and
     * getView again with the new entries.
     */
    public void setObjects(List<SmartWiFiConnectBean> mObjects) {
        this.mObjects = mObjects;
        notifyDataSetChanged();
    }

    private final class ViewHolder {
        TextView tvName;
        ImageView ivInfo;
        LinearLayout layout;
    }

}
