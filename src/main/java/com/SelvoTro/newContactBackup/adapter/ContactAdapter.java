/*
 * Binds a fixed copy of the given contacts to rows. onCreateViewHolder inflates the shared row
 * layout, and Holder finds the two text views once and hides the check box. onBindViewHolder then
 * fills each position with the name and first number, and the row count is the size of the copy.
 */
package com.SelvoTro.newContactBackup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SelvoTro.newContactBackup.entity.UserBean;
import com.valsadex.coodisk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts not yet backed up, shown on the backup screen: name and first number of each,
 * in the row of the restore list without its check box.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.Holder> {

    private Context mContext;
    private List<UserBean> mList = new ArrayList<>();

    public ContactAdapter(Context context, List<UserBean> list) {
        this.mContext = context;
        // The caller's list is copied, so adding to or removing from it later does not change the
        // rows.
        mList.addAll(list);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.restore_list_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        UserBean bean = mList.get(position);
        holder.userNameTv.setText(bean.getUserName());
        if (bean.getPhoneNum() != null && bean.getPhoneNum().size() > 0) {
            // Only the first number is shown.
            holder.phoneTv.setText(bean.getPhoneNum().get(0));
        } else {
            // Cleared so a recycled holder does not keep the number of the contact it showed
            // before.
            holder.phoneTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView userNameTv;
        TextView phoneTv;

        Holder(View itemView) {
            super(itemView);
            userNameTv = (TextView) itemView.findViewById(R.id.nick_name);
            phoneTv = (TextView) itemView.findViewById(R.id.phone_num);
            // Hidden once per holder, so no row in this list shows a check box.
            itemView.findViewById(R.id.check_box).setVisibility(View.GONE);
        }
    }
}
