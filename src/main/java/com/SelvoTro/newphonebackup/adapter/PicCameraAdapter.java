/*
 * Lists FileNodes by file name in rows built from music_group_list_adapter. An icon shows only on
 * the row whose name exactly equals the localized text for the new camera folder entry, which
 * marks that row apart from the existing folders.
 */
package com.SelvoTro.newphonebackup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class PicCameraAdapter extends BaseAdapter {

    private List<FileNode> picCameras;
    private Context mContext;
    public PicCameraAdapter(Context context,List<FileNode> list){
        this.mContext=context;
        this.picCameras=list;
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so the adapter can be attached before
        // any data arrives.
        if (picCameras == null || picCameras.size() == 0) {
            return 0;
        }
        return picCameras.size();
    }

    @Override
    public Object getItem(int position) {
        return picCameras.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.music_group_list_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String fileName = picCameras.get(position).getFileName();
        // Read from the localized strings on every bind, so the match follows the current
        // language.
        String newPhotoCameraFolder = Strings.getString(R.string.PhotoBackup_Creat_NewCameralFolder, mContext);
        viewHolder.picCameraName.setText(fileName);
        // Exact, case-sensitive comparison; a folder whose name only differs in case shows no
        // icon.
        if(newPhotoCameraFolder.equals(fileName)){
            viewHolder.picCameraIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.picCameraIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView picCameraName;
        ImageView picCameraIcon;
        public ViewHolder(View view){
            picCameraName = (TextView)view.findViewById(R.id.group_list_name);
            picCameraIcon =(ImageView)view.findViewById(R.id.iv_group_list_icon);
        }
    }
}
