/*
 * Holds the three image views of a thumbnail cell, small image, big image and border, looked up
 * once from the item layout so each bind can use them directly.
 */
package com.SelvoTro.photoPreview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valsadex.coodisk.R;

public class ThumbViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv;
    public ImageView iv_big;
    public ImageView iv_border;

    public ThumbViewHolder(final View itemView) {
        super(itemView);
        iv = (ImageView) itemView.findViewById(R.id.iv_pic_thumb);
        iv_big = (ImageView) itemView.findViewById(R.id.iv_pic_thumb_big);
        iv_border = (ImageView) itemView.findViewById(R.id.iv_border);
    }
}
