/*
 * Shows group names in the add-to-group dialog's list, one row per MusicGroupInfo, with the row
 * icon hidden. The list is held by reference, so the owner can fill it in place, or swap it
 * through setmMusicGroupInfoList, and then call notifyDataSetChanged. A null or empty list shows
 * no rows.
 */
package com.SelvoTro.newmusicplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.valsadex.coodisk.R;

import java.util.List;

public class MusicGroupListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MusicGroupInfo> mMusicGroupInfoList;

    public MusicGroupListAdapter(Context context, List<MusicGroupInfo> musicGroupInfos) {
        mContext = context;
        this.mMusicGroupInfoList = musicGroupInfos;
    }
    @Override
    public int getCount() {
        // Returning 0 for a null or empty list keeps getItem and getView from being called on it.
        if (mMusicGroupInfoList == null || mMusicGroupInfoList.size() == 0) {
            return 0;
        }
        return mMusicGroupInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMusicGroupInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.music_group_list_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MusicGroupInfo musicGroupInfo = mMusicGroupInfoList.get(position);

        holder.mGroupName.setText(musicGroupInfo.getGroupName());

        // Hidden on every bind, recycled rows included, so no row shows the icon.
        holder.addIconIV.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder {
        ImageView addIconIV;
        TextView mGroupName;

        public ViewHolder(View convertView) {
            this.addIconIV = (ImageView) convertView.findViewById(R.id.iv_group_list_icon);
            this.mGroupName = (TextView) convertView.findViewById(R.id.group_list_name);
        }
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged.
     */
    public void setmMusicGroupInfoList(List<MusicGroupInfo> musicGroupInfoList) {
        this.mMusicGroupInfoList = musicGroupInfoList;
    }
}
