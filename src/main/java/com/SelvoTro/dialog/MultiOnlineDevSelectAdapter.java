/*
 * RecyclerView adapter that draws MultiOnlineDevDialog's device list. Each row shows the SSID, or
 * the device name when the SSID is empty, plus a check icon for the selected item. It holds the
 * caller's list by reference, so the dialog edits that list and then calls notifyDataSetChanged.
 * Row clicks go to the adapter itself, which reads the row position back from the view tag and
 * forwards it to the given listener.
 */
package com.SelvoTro.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.initframe.DevManagerInfoBean;
import com.valsadex.coodisk.R;

import java.util.ArrayList;

public class MultiOnlineDevSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private Context mContext;
    private ArrayList<DevManagerInfoBean> mData;
    private RecyclerAdapter.RecyclerViewItemClickListener mItemClickListener;

    public MultiOnlineDevSelectAdapter(Context context, ArrayList<DevManagerInfoBean> data, RecyclerAdapter.RecyclerViewItemClickListener itemClickListener) {
        mContext = context;
        mData = data;
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_multi_devicelist, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DevManagerInfoBean devManagerInfoBean = mData.get(position);
        // The tag is rewritten on every bind, so a recycled view reports the position it currently
        // shows.
        holder.itemView.setTag(position);
        DeviceViewHolder mHolder = (DeviceViewHolder) holder;

        mHolder.itemView.setOnClickListener(this);
        // Requires a non-null SSID, since isEmpty is called on it; an empty one falls back to the
        // device name.
        if (!devManagerInfoBean.getDevSSID().isEmpty()){
            mHolder.nameTV.setText(devManagerInfoBean.getDevSSID());
        }else {
            mHolder.nameTV.setText(devManagerInfoBean.getName());
        }
        mHolder.wifiIconIV.setVisibility(View.GONE);

        if (devManagerInfoBean.isSelected()){
            mHolder.iconIV.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the icon's space, so names line up whether a row is
            // selected or not.
            mHolder.iconIV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in onBindViewHolder; a view without that tag would fail
        // here.
        mItemClickListener.onItemClick(v, (int) v.getTag());
    }



    private class DeviceViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconIV;
        private ImageView wifiIconIV;
        private TextView nameTV;

        DeviceViewHolder(View view){
            super(view);
            iconIV = view.findViewById(R.id.iv_rvList_icon);
            wifiIconIV = view.findViewById(R.id.iv_device_image);
            nameTV = view.findViewById(R.id.tv_device_name);
        }
    }
}
