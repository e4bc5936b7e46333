package com.SelvoTro.p2p.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.p2p.pay.mode.PriceInfoBean;
import com.valsadex.coodisk.R;

import java.util.List;

/**
 * ListView adapter with one row per PriceInfoBean: months, discount price, the original price
 * struck through when it differs, an optional tag, and a button. Pressing the button sends a
 * Message with what 6 and the row's bean to parentHandler, which leaves the action to the
 * handler's owner. Row views are reused through a ViewHolder stored in each view's tag, so every
 * field is set again on each getView call.
 */
public class PriceListAdapter extends BaseAdapter {

    private Context mContext;
    private List<PriceInfoBean> datas;
    /**
     * Receives the button messages, so it must not be null.
     */
    private Handler parentHandler;


    public PriceListAdapter(Context mContext, List<PriceInfoBean> datas, Handler parentHandler) {
        this.mContext = mContext;
        this.datas = datas;
        this.parentHandler = parentHandler;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        View view;

        // A new row inflates the layout and caches its seven views in a ViewHolder kept as the
        // tag; a recycled row gets them back from the tag.
        if (convertView == null){
            vHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_open_remote_pricelist, null);

            vHolder.listTimeTV = (TextView) view.findViewById(R.id.tv_openRemoteView_priceInfo_listTime);
            vHolder.timeUnitTV = (TextView) view.findViewById(R.id.tv_openRemoteView_priceInfo_timeUnit);
            vHolder.discountPriceTV = (TextView) view.findViewById(R.id.tv_openRemoteView_priceInfo_discountPrice);
            vHolder.moneyUnitTV = (TextView) view.findViewById(R.id.tv_openRemoteView_priceInfo_moneyUnit);
            vHolder.originPriceTV = (TextView) view.findViewById(R.id.tv_openRemoteView_priceInfo_originPrice);
            vHolder.priceTagTV = (TextView) view.findViewById(R.id.tv_openRemoteView_priceInfo_priceTag);
            vHolder.openBtnTV = (TextView) view.findViewById(R.id.tv_openRemoteView_priceInfo_openBtn);

            view.setTag(vHolder);

        }else {
            view = convertView;
            vHolder = (ViewHolder) view.getTag();
        }


        final PriceInfoBean bean = datas.get(position);

        vHolder.listTimeTV.setText(String.valueOf(bean.getListTime()));
        vHolder.timeUnitTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_month, mContext));
        vHolder.discountPriceTV.setText(String.valueOf(bean.getDiscountPrice()));
        vHolder.moneyUnitTV.setText(Strings.getString(R.string.OpenRemoteView_PriceList_MoneyUnit, mContext));

        // The prices are compared with ==. When they match, the original price is hidden with
        // INVISIBLE and keeps its space; with discount 30 and original 40, 40 is shown struck
        // through.
        if (bean.getDiscountPrice() == bean.getOriginPrice()){
            vHolder.originPriceTV.setVisibility(View.INVISIBLE);

        }else {
            vHolder.originPriceTV.setVisibility(View.VISIBLE);
            vHolder.originPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            vHolder.originPriceTV.setText(String.valueOf(bean.getOriginPrice()));
        }

        // getPriceTag() must not return null. An empty tag hides the label with INVISIBLE.
        String priceTag = bean.getPriceTag();
        if (priceTag.isEmpty()){
            vHolder.priceTagTV.setVisibility(View.INVISIBLE);

        }else {
            vHolder.priceTagTV.setVisibility(View.VISIBLE);
            vHolder.priceTagTV.setText(priceTag);
        }


        // Set on every call, because a recycled row may come from any earlier binding.
        vHolder.openBtnTV.setVisibility(View.VISIBLE);
        vHolder.openBtnTV.setText(Strings.getString(R.string.SmartHDD_Remote_Label_Renew, mContext));
        // Each bind installs a new listener that replaces the old one, so a reused button always
        // refers to the position of the row it now shows.
        vHolder.openBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Message msg = new Message();
                // Code 6 marks a plan-button press for parentHandler. obj is read from datas when
                // the button is tapped, so it reflects the list at that moment.
                msg.what = 6;
                msg.obj = datas.get(position);

                parentHandler.sendMessage(msg);
            }
        });

        return view;
    }


    /**
     * Holds the row's looked-up views, so a recycled row skips findViewById.
     */
    private class ViewHolder {

        private TextView listTimeTV;

        private TextView timeUnitTV;

        private TextView discountPriceTV;

        private TextView moneyUnitTV;

        private TextView originPriceTV;

        private TextView priceTagTV;

        private TextView openBtnTV;

        ViewHolder(){

        }
    }



}
