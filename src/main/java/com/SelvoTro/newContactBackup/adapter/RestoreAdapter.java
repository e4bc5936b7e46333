/*
 * Backs a RecyclerView of contacts to restore; each row shows the name, the first phone number and
 * a checkbox. Selection lives in each UserBean's check flag, not in the views. A row tap toggles
 * the checkbox. The checkbox listener writes the new state into the bean, then recounts all
 * checked beans and reports the all-selected result to the optional IUpdateViewStatus callback.
 */
package com.SelvoTro.newContactBackup.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.SelvoTro.newContactBackup.entity.UserBean;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

public class RestoreAdapter extends RecyclerView.Adapter<RestoreAdapter.Holder> {

    private Context mContext;
    /**
     * The constructors copy the given beans into this list, so adding or removing items in the
     * caller's list later does not change the rows. The beans themselves are shared, so check
     * flags set here are seen by the caller. A null list passed to either constructor throws at
     * addAll.
     */
    private List<UserBean> mList = new ArrayList<>();
    private IUpdateViewStatus mViewRecall;

    /**
     * With this constructor there is no callback, so selection changes are counted but reported to
     * no one.
     */
    public RestoreAdapter(Context context, List<UserBean> list) {
        this.mContext = context;
        mList.addAll(list);
    }

    public RestoreAdapter(Context mContext, List<UserBean> list, IUpdateViewStatus mCallBack) {
        this.mViewRecall = mCallBack;
        this.mContext = mContext;
        mList.addAll(list);
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.restore_list_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder,int position) {
        // Final so the listeners created below act on the bean bound at this position.
        final UserBean bean = mList.get(position);
        holder.userNameTv.setText(bean.getUserName());
        if (bean.getPhoneNum() != null && bean.getPhoneNum().size() > 0){
            // With no phone numbers the text is cleared, so a recycled holder does not show an
            // earlier contact's number.
            holder.phoneTv.setText(bean.getPhoneNum().get(0));
        } else {
            holder.phoneTv.setText("");
        }

        // A new listener is set on every bind, so a recycled holder's checkbox updates the bean
        // now bound, not an earlier one. It is set before the setChecked calls below. If the
        // checkbox state differs from the bean's, it fires during binding, writes the same value
        // back and reports the count again.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                bean.setCheck(isChecked);
                upViewStatus();
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the checkbox fires the listener above, so row taps and direct checkbox
                // taps update the bean the same way.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });

        // Only the unchecked branch resets both typefaces to the default; the checked branch
        // leaves whatever typeface the row already had.
        if (bean.isCheck()){
            holder.checkBox.setChecked(true);

        }else{
            holder.userNameTv.setTypeface(Typeface.DEFAULT);
            holder.phoneTv.setTypeface(Typeface.DEFAULT);
            holder.checkBox.setChecked(false);
        }
    }


    // Reports 1 when every item is selected, otherwise 0
    private void upViewStatus(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "upViewStatus()");
        int tmpNumber = getSelectNumber();
        // With 3 of 3 checked this gives true and reports 1; with 2 of 3, or an empty list where
        // the count is 0, it gives false and reports 0.
        boolean isAll = (tmpNumber > 0 && tmpNumber == mList.size());
        if (mViewRecall != null){
            if (isAll){
                mViewRecall.updateViewStatus(1);
            }else{
                mViewRecall.updateViewStatus(0);
            }
        }
    }

    /**
     * Scans every bean on each checkbox change, so the cost grows with the list size.
     */
    private int getSelectNumber(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getSelectNumber()");
        int num = 0;
        for (UserBean bean : mList){
            if (bean.isCheck()){
                num += 1;
            }
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "getSelectNumber() num = " + num);
        return num;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row layout, name, phone and checkbox views found once per inflated item.
     */
    class Holder  extends RecyclerView.ViewHolder{

        private View itemLayout;
        private TextView userNameTv;
        private TextView phoneTv;
        private CheckBox checkBox;


        Holder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            userNameTv = (TextView) itemView.findViewById(R.id.nick_name);
            phoneTv = (TextView) itemView.findViewById(R.id.phone_num);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);

        }

    }


}
