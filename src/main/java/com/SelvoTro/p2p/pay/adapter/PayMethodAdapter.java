package com.SelvoTro.p2p.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.p2p.pay.mode.PayMethodBean;
import com.valsadex.coodisk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds PayMethodBean rows to item views that show an icon, a name and a check image whose
 * selected state follows the bean. onBindViewHolder stores each row's position as the item view's
 * tag, and the click listener attached in onCreateViewHolder reads that tag back to report the
 * position. The list is kept by reference, so the owner changes selection on its own list and then
 * calls notifyDataSetChanged.
 */
public class PayMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PayMethodBean> payDatas;
    /**
     * Must be set through setOnItemClickListener before any row is tapped, since onClick calls it
     * without a null check.
     */
    private RecyclerAdapter.RecyclerViewItemClickListener mClickListener;

    public PayMethodAdapter(Context context, ArrayList<PayMethodBean> datas){
        mContext = context;
        payDatas = datas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View vhView = LayoutInflater.from(mContext).inflate(R.layout.item_open_remote_paymethod, parent, false);
        PayMethodItemViewHolder vHolder = new PayMethodItemViewHolder(vhView);

        vhView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the tag at click time, so a recycled view reports the
                // row it was last bound to.
                mClickListener.onItemClick(vhView, (int)view.getTag());
            }
        });
        return vHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayMethodBean bean = payDatas.get(position);

        PayMethodItemViewHolder vHolder = (PayMethodItemViewHolder) holder;

        vHolder.payMethodIconIV.setImageResource(bean.getIconResID());
        vHolder.payMethodTitleTV.setText(bean.getPayMethodName());


        if (bean.isSelected()){
            vHolder.payMethodCheckIV.setSelected(true);
        }else {
            vHolder.payMethodCheckIV.setSelected(false);
        }

        // Rewritten on every bind, because the click listener depends on it.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        // Fixed at 2 rather than payDatas.size(). payDatas must hold at least two beans, or
        // onBindViewHolder fails on get.
        return 2;
    }
    public void setOnItemClickListener(RecyclerAdapter.RecyclerViewItemClickListener l){
        mClickListener=l;
    }

    private class PayMethodItemViewHolder extends RecyclerView.ViewHolder{

        ImageView payMethodIconIV;

        TextView payMethodTitleTV;

        ImageView payMethodCheckIV;

        PayMethodItemViewHolder(View view){
            super(view);

            payMethodIconIV = (ImageView) view.findViewById(R.id.iv_openRemote_payView_methodIcon);
            payMethodTitleTV = (TextView) view.findViewById(R.id.tv_openRemote_payView_methodTitle);
            payMethodCheckIV = (ImageView) view.findViewById(R.id.iv_openRemote_payView_check);
        }
    }

}
