/*
 * List adapter for a dialog that shows Size entries as "width x height" rows and marks one row as
 * selected. checkPos holds the selected index and decides which row's check icon is tinted.
 * Tapping a row stores its position, redraws every row, reports the choice through the listener
 * from setListener, and dismisses the dialog 500 ms later. With no listener set, a tap only moves
 * the highlight.
 */
package com.SelvoTro.newCamera.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.newCamera.camera.Size;
import com.SelvoTro.themecolor.manager.ColorManager;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import java.util.List;

public class PxSelectorAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<Size> sizeList;
    /**
     * Index into sizeList; the constructor always overwrites the default, and an out-of-range
     * value simply highlights no row.
     */
    private int checkPos = 2;
    OnPxSelectorListener listener;
    Dialog dialog;

    public PxSelectorAdapter(Dialog dialog, Context context, int checkPos, List<Size> sizeList) {
        inflater=LayoutInflater.from(context);
        this.sizeList=sizeList;
        this.checkPos = checkPos;
        this.dialog = dialog;

    }
    @Override
    public int getCount() {
        return sizeList.size();
    }

    @Override
    public Object getItem(int position) {
        return sizeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view==null){
            view=inflater.inflate(R.layout.item_px,null);
            holder=new ViewHolder();
            holder.radioButton = (RadioButton) view.findViewById(R.id.px_checkBox);
            holder.tv_px = (TextView) view.findViewById(R.id.tv_px);
            holder.ci_check = (ColorImageView) view.findViewById(R.id.ci_check);
            holder.rl = (RelativeLayout) view.findViewById(R.id.rl);
            view.setTag(holder);
        }else{
            // Recycled rows keep their ViewHolder in the view tag, which avoids repeated
            // findViewById calls.
            holder=(ViewHolder) view.getTag();
        }

        // For example, a Size with width 1920 and height 1080 shows as "1920 x 1080".
        holder.tv_px.setText(sizeList.get(pos).width+" x "+sizeList.get(pos).height);


        // MULTIPLY with the theme colour tints the selected row's icon; for other rows, colour 0
        // multiplies every pixel to zero, so their check mark becomes invisible.
        if (checkPos == pos) {
            holder.ci_check.setColorFilter(ColorManager.getInstance().getCurrentColor(), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.ci_check.setColorFilter(0, PorterDuff.Mode.MULTIPLY);
        }

        // The listener is reattached on every call because a recycled row may now show a different
        // position; pos is captured per binding.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPos = pos;
                // The redraw happens before the callback, so the highlight has already moved when
                // the listener runs.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onPxSelector(pos, sizeList.get(pos));
                    // The Handler is bound to the looper of the clicking (main) thread, so
                    // dismissal runs there after the 500 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 500);
                }
            }
        });
        return view;
    }

    public void setListener(OnPxSelectorListener listener) {
        this.listener = listener;
    }

    public interface OnPxSelectorListener {
        void onPxSelector(int pos, Size size);
    }

    class ViewHolder {
        RadioButton radioButton;
        TextView tv_px;
        RelativeLayout rl;
        ColorImageView ci_check;
    }
}
