/*
 * Supplies the rows of a list that shows one contact's phone numbers, each row pairing a localized
 * type label with the number. getView reuses the view the list hands back when there is one. It
 * inflates contact_detail_item only otherwise, and keeps the row's two TextViews in a ViewHolder
 * set as the view's tag. getCount reports zero rows for a null or empty list.
 */
package com.SelvoTro.newContactBackup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newContactBackup.entity.UserBean;
import com.valsadex.coodisk.R;

import java.util.List;

public class ContactDetailPhoneNumberAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserBean.PhoneInfo> phoneList;

    public ContactDetailPhoneNumberAdapter(Context mContext,List<UserBean.PhoneInfo> phoneList) {
        this.mContext = mContext;
        this.phoneList = phoneList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows here; getItem and getView index the list without this
        // check.
        if (phoneList != null && phoneList.size() > 0){
            return phoneList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return phoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0, so ids carry no row identity.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A reused row returns the holder tagged on it when it was first inflated, which saves
        // repeating the findViewById calls.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.contact_detail_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserBean.PhoneInfo phoneInfo = phoneList.get(position);
        // Codes 1, 2 and 3 each map to their own label; every other code, for example 0 or 7,
        // shows the "others" label. The ":  " suffix puts a colon and two spaces before the
        // number.
        if (phoneInfo.type == 1){
            viewHolder.mContactPhoneType.setText(Strings.getString(R.string.ContactsBackupVC_Detail_Home,mContext)+":  ");
        } else if (phoneInfo.type == 2) {
            viewHolder.mContactPhoneType.setText(Strings.getString(R.string.ContactsBackupVC_Detail_Phone_Number,mContext)+":  ");
        }else if (phoneInfo.type == 3) {
            viewHolder.mContactPhoneType.setText(Strings.getString(R.string.ContactsBackupVC_Detail_Company,mContext)+":  ");
        }else{
            viewHolder.mContactPhoneType.setText(Strings.getString(R.string.PhotoBackup_classify_backup_others,mContext)+":  ");
        }

        viewHolder.mContactPhoneContent.setText(phoneInfo.number);
        return convertView;
    }

    /**
     * Caches the type and number TextViews of one inflated row.
     */
    private class ViewHolder {
        TextView mContactPhoneType;
        TextView mContactPhoneContent;
        public ViewHolder(View convertView){
            mContactPhoneType = (TextView) convertView.findViewById(R.id.contact_detail_type);
            mContactPhoneContent = (TextView) convertView.findViewById(R.id.contact_detail_content);
        }
    }
}
