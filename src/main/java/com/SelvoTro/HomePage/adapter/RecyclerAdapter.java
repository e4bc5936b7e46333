/*
 * Shows the home screen's top feature grid from HomeItemBean entries. Each cell is sized to a
 * third of the screen width both ways, shows a localized name and an icon, and has its icon
 * enabled or disabled per bean. The backup-running flag, set through updateDatas or its setter,
 * makes the one-save cell's icon spin with a shared rotation animation. The adapter itself handles
 * clicks, reading the position from the view tag and forwarding it to the listener set by
 * setOnItemClickListener.
 */
package com.SelvoTro.HomePage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.SelvoTro.HomePage.HomeItemBean;
import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 顶部功能显示的Adapter
 */
public class RecyclerAdapter extends RecyclerView.Adapter<LinearHolder> implements View.OnClickListener {

    /**
     * Cell size in pixels. It stays -1 only until the constructor sets it, and onCreateViewHolder
     * would fall back to 120 by 120 in that case.
     */
    private int      itemWidthAndHeight = -1;
    private int      itemHeight         = -1;
    /**
     * Created lazily on the first spin and shared by every cell that spins.
     */
    private Animation rotateAnimation;
    private boolean  sdBackupIsRunning;
    private Context  mContext;
    /**
     * Holds only the most recently inflated cell view; each onCreateViewHolder call overwrites it.
     */
    private View     view;
    private RecyclerViewItemClickListener      mOnItemClickListener;
    private ArrayList<HomeItemBean> mList;

    public RecyclerAdapter(Context context, ArrayList<HomeItemBean> list) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "RecyclerAdapter() datasSize = " + list.size());
        mContext = context;
        mList = list;
        // For a screen 1080 pixels wide, each cell is 360 by 360 pixels.
        itemWidthAndHeight = getScreenWidth(context) / 3;
        itemHeight = getScreenWidth(context) / 3;
    }

    public void updateDatas(ArrayList<HomeItemBean> newDatas) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updateDatas() datasSize = " + newDatas.size());
        // Stores the given list itself and redraws every cell.
        mList = newDatas;
        notifyDataSetChanged();
    }

    public void updateDatas(ArrayList<HomeItemBean> newDatas, boolean isBackupRunning) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updateDatas() datasSize = " + newDatas.size());
        this.sdBackupIsRunning = isBackupRunning;
        mList = newDatas;
        notifyDataSetChanged();
    }

    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public interface RecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public LinearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent discards the layout's own root parameters, which the
        // computed cell size then replaces.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, null);
        RecyclerView.LayoutParams lp = itemWidthAndHeight != -1 ? new RecyclerView.LayoutParams(itemWidthAndHeight, itemHeight)
                : new RecyclerView.LayoutParams(120, 120);
        view.setLayoutParams(lp);
        view.setOnClickListener(this);
        return new LinearHolder(view);
    }

    @Override
    public void onBindViewHolder(LinearHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(LinearHolder holder, int position) {
        // A nameID of 0 means the cell has no label.
        if (mList.get(position).getNameID() != 0) {
            holder.recycler_item_tv.setText(Strings.getString(mList.get(position).getNameID(), mContext));
        } else {
            holder.recycler_item_tv.setText("");
        }
        holder.recycler_item_iv_ic.setImageResource(mList.get(position).getResourceID());
        // Enabling sets both the icon and the cell view, while disabling affects only the icon, so
        // a disabled bean's cell view keeps the enabled state it had.
        if (mList.get(position).isEnable()) {
            holder.recycler_item_iv_ic.setEnabled(true);
            holder.itemView.setEnabled(true);
        } else {
            holder.recycler_item_iv_ic.setEnabled(false);
        }

        // Only the one-save cell reacts to the backup flag; clearing the animation stops a spin
        // left over from an earlier bind.
        if (mList.get(position).getNameID() == R.string.OneSaveActivity_OneSave) {
            if (!sdBackupIsRunning) {
                holder.recycler_item_iv_ic.clearAnimation();
            } else {
                startAnimation(holder.recycler_item_iv_ic);
            }
        }
        // The position tag is what onClick reads to report which cell was clicked.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void startAnimation(ImageView imageView) {
        if (rotateAnimation == null){
            initAnimation();
        }
        imageView.startAnimation(rotateAnimation);
    }

    /**
     * Spins a full turn around the view's center every 500 ms at constant speed and repeats until
     * cleared, with setFillAfter keeping the last frame.
     */
    public void initAnimation() {
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public boolean isSdBackupIsRunning() {
        return sdBackupIsRunning;
    }

    public void setSdBackupIsRunning(boolean sdBackupIsRunning) {
        this.sdBackupIsRunning = sdBackupIsRunning;
    }
}
