/*
 * Lists DeviceInfoBean records as rows with name, serial, an info button and an icon for the
 * device's kind. Tapping the info button sends message 403 to the handler with the row's own bean
 * as its object. Remote devices get an online or offline icon and all others a LAN icon.
 */
package com.SelvoTro.Login.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;

import java.util.List;

public class MultiDeviceListAdapter extends ArrayAdapter<DeviceInfoBean>{
    /**
     * One listener serves every row; it reads the bean from the tapped view's tag, which getView
     * sets on each bind.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DeviceInfoBean tag = (DeviceInfoBean) v.getTag();
            Message msg = new Message();
            msg.what = 403;
            msg.obj = tag;
            mHandler.sendMessage(msg);
        }
    };

    private LayoutInflater inflater;
    private List<DeviceInfoBean> mObjects;
    private Handler mHandler;

    /** CONSTRUCTOR */
    public MultiDeviceListAdapter(Context context, Handler handler, List<DeviceInfoBean> objects) {
        super(context, R.layout.login_local_devicelist_item, android.R.id.text1, objects);
        mHandler = handler;
        // getCount, getItem and getView all read mObjects, so setmObjects changes what is shown.
        mObjects = objects;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mObjects.size();
    }

    public DeviceInfoBean getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Ids are positions, not device identifiers.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.login_local_devicelist_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_tvname);
            holder.tvID = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_id);
            holder.mIsRemoteDevice = (ImageView) convertView.findViewById(R.id.loginpoplist_lv_item_device_iv);
            holder.ivInfo = (ImageView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceInfoBean deviceInfoBean = mObjects.get(position);
        holder.tvName.setText(deviceInfoBean.getDeviceName());
        holder.tvID.setText(deviceInfoBean.getDeviceSN());
        // Tag and listener are set on every bind so a recycled row reports the bean it now shows.
        holder.ivInfo.setTag(deviceInfoBean);
        holder.ivInfo.setOnClickListener(onClickListener);

        // The online flag is checked only for remote devices; a local device gets the LAN icon
        // whatever its online state.
        if (deviceInfoBean.isRemoteDevice()) {
            if (deviceInfoBean.isOnline()) {
                holder.mIsRemoteDevice.setImageResource(R.drawable.login_device_remote_online);
            } else {
                holder.mIsRemoteDevice.setImageResource(R.drawable.login_device_remote_unonline);
            }
        } else {
            holder.mIsRemoteDevice.setImageResource(R.drawable.ic_loginview_devicelan);
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView tvName;
        TextView tvID;
        ImageView ivInfo;
        ImageView mIsRemoteDevice;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public List<DeviceInfoBean> getmObjects() {
        return mObjects;
    }

    /**
     * Only replaces the reference; no notifyDataSetChanged is sent, so visible rows change when
     * the caller notifies or the list next redraws.
     */
    public void setmObjects(List<DeviceInfoBean> mObjects) {
        this.mObjects = mObjects;
    }
}
