/*
 * Supplies the rows of a list that shows one contact's email addresses, each row pairing a
 * localized type label with the address. getView inflates contact_detail_item only when there is
 * no view to reuse. It caches the row's two TextViews in a ViewHolder stored as the view's tag, so
 * a recycled row skips the lookups. getCount reports zero rows for a null or empty list.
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

public class ContactDetailEmailAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserBean.EmailInfo> emailList;

    public ContactDetailEmailAdapter(Context mContext, List<UserBean.EmailInfo> emailList) {
        this.mContext = mContext;
        this.emailList = emailList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows here instead of throwing, although getItem and getView
        // index the list without such a check.
        if (emailList != null && emailList.size() > 0){
            return emailList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return emailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated with no parent and tagged with its holder; a reused row gets back
        // the holder tagged on it when it was first inflated.
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.contact_detail_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserBean.EmailInfo emailInfo = emailList.get(position);
        // Type 1 and type 2 have their own labels; any other code, such as 0 or 3, falls to the
        // "others" label. Each label ends in ":  " so the address follows a colon and two spaces.
        if (emailInfo.type == 1){
            viewHolder.mContactEmailType.setText(Strings.getString(R.string.ContactsBackupVC_Detail_Our,mContext)+":  ");
        } else if (emailInfo.type == 2) {
            viewHolder.mContactEmailType.setText(Strings.getString(R.string.ContactsBackupVC_Detail_Company,mContext)+":  ");
        }else{
            viewHolder.mContactEmailType.setText(Strings.getString(R.string.PhotoBackup_classify_backup_others,mContext)+":  ");
        }

        viewHolder.mContactEmailContent.setText(emailInfo.email);
        return convertView;
    }



    /**
     * Holds the row's type and content TextViews, looked up once when the row is inflated.
     */
    private class ViewHolder {
        TextView mContactEmailType;
        TextView mContactEmailContent;
        public ViewHolder(View convertView){
            mContactEmailType = (TextView) convertView.findViewById(R.id.contact_detail_type);
            mContactEmailContent = (TextView) convertView.findViewById(R.id.contact_detail_content);
        }
    }
}
