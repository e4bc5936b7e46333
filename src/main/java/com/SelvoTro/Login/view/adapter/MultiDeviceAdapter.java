/*
 * Shows a list of DeviceInfo entries, each row labeled with its SSID or, when that is empty, its
 * name, with the check icon hidden and the device image kept invisible. setObjects swaps in a new
 * list and asks the list view to redraw.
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
import com.wd.jnibean.DeviceInfo;

import java.util.List;

public class MultiDeviceAdapter extends BaseAdapter {
    private List<DeviceInfo> mObjects;
    private Context mContext;

    /** CONSTRUCTOR */
    public MultiDeviceAdapter(Context context , List<DeviceInfo> objects) {
        mContext = context;
        mObjects = objects;
    }

    public int getCount() {
        return mObjects.size();
    }

    public DeviceInfo getItem(int position) {
        return mObjects.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates a row only when no recycled view is given; otherwise the cached ViewHolder
        // comes from the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_multi_devicelist, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.ivInfo = (ImageView) convertView.findViewById(R.id.iv_device_image);
            viewHolder.checkIconIV = (ImageView) convertView.findViewById(R.id.iv_rvList_icon);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.lv_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DeviceInfo deviceInfo = mObjects.get(position);
        // getSSID must not return null here, since isEmpty is called on it; an empty SSID falls
        // back to mName.
        if(!deviceInfo.getSSID().isEmpty()){
            viewHolder.tvName.setText(deviceInfo.getSSID());
        }
        else {
            viewHolder.tvName.setText(deviceInfo.getmName());
        }
        viewHolder.checkIconIV.setVisibility(View.GONE);
        // INVISIBLE keeps the image's space in the layout, unlike GONE used for the check icon.
        viewHolder.ivInfo.setVisibility(View.INVISIBLE);

        return convertView;
    }

    private final class ViewHolder {
        TextView tvName;
        ImageView ivInfo;
        LinearLayout layout;
        ImageView checkIconIV;
    }

    public void setObjects(List<DeviceInfo> mObjects) {
        this.mObjects = mObjects;
        notifyDataSetChanged();
    }
}
