/*
 * Holds the text and icon views of one grid cell, looked up once when the holder is created so
 * RecyclerAdapter binds data without searching the layout again.
 */
package com.SelvoTro.HomePage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.coodisk.R;

public class LinearHolder extends RecyclerView.ViewHolder {

    public TextView recycler_item_tv;
    public ImageView recycler_item_iv_ic;

    public LinearHolder(View itemView) {
        super(itemView);
        recycler_item_tv = (TextView) itemView.findViewById(R.id.recycler_item_tv_showContent);
        recycler_item_iv_ic = (ImageView) itemView.findViewById(R.id.recycler_item_iv_ic);
    }
}
