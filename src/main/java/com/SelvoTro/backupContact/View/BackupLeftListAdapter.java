/*
 * Draws each row of the backup option list from a BackupListViewBean: the bean's title goes into
 * the row text, and the row's position picks the icon. Rows use the view-holder pattern. Widget
 * references are looked up once when a row is inflated and stored in its tag, so recycled rows
 * skip the lookups. A null list or a position past its end returns the incoming convertView
 * unbound.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import java.util.List;

public class BackupLeftListAdapter extends ArrayAdapter<BackupListViewBean> {
    
    /**
     * Same list reference handed to super; getView indexes into it directly instead of using
     * getItem.
     */
    private List<BackupListViewBean> mObjects;
    LayoutInflater inflater;

    public BackupLeftListAdapter(Context context, List<BackupListViewBean> objects) {
        super(context,R.layout.backup_list_item,android.R.id.text1, objects);
        this.mObjects = objects;
        inflater=(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public class GridHolder {
        ImageView backup_list_item_head_img;
        TextView backup_list_item_tv;
        ImageView backup_list_item_arrow;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no list or an out-of-range position, whatever convertView was passed in is
        // returned, which may be null, and nothing is bound.
        if (mObjects == null)
            return convertView;
        int num = mObjects.size();
        if (num == 0 || num <= position) {
            return convertView;
        }
        
        View rowView = null;
        GridHolder holder = null;
        
        if (convertView == null) {
            holder = new GridHolder();
            // attachToRoot is false so the parent's layout params apply while the ListView itself
            // adds the row.
            rowView = inflater.inflate(R.layout.backup_list_item, parent, false);
            holder.backup_list_item_head_img = (ImageView) rowView.findViewById(R.id.backup_list_item_head_img);
            holder.backup_list_item_tv = (TextView) rowView.findViewById(R.id.backup_list_item_tv);
            holder.backup_list_item_arrow = (ImageView) rowView.findViewById(R.id.backup_list_item_arrow);
            // Storing the holder in the tag is what lets the else branch reuse the widgets of a
            // recycled row.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (GridHolder) rowView.getTag();
        }
        
        BackupListViewBean viewBean = mObjects.get(position);
        // A null bean leaves the row's previous text and icon in place.
        if(viewBean !=null){
            //将数据赋给对象
            holder.backup_list_item_tv.setText(viewBean.getWSTitle());
            
            // The icon depends only on position. In BackupMainCenterView row 0 is the phone entry
            // and gets the phone icon, and row 1 gets the contacts icon.
            if (position == 0) {
                holder.backup_list_item_head_img.setImageResource(R.drawable.ic_backup_listview_phone);
            } else {
                holder.backup_list_item_head_img.setImageResource(R.drawable.ic_backup_listview_contacts);
            }
        }
        return rowView;
    }

}
