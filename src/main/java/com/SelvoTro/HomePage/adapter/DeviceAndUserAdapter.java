/*
 * Feeds a RecyclerView with three kinds of rows taken from DeviceAndUserContentBean entries: name
 * labels, device or user content rows, and one bottom row. getItemViewType maps each bean's item
 * type to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it. Content and bottom rows share one click listener, which reads the row position stored in the
 * view tag and hands it to the RecyclerAdapter listener given to the constructor. The list is kept
 * by reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.SelvoTro.HomePage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.HomePage.slidemenu.bean.DeviceAndUserContentBean;
import com.valsadex.coodisk.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Describe: thrlleftmenu的适配器 RecyclerView的适配器
 */
public class DeviceAndUserAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<DeviceAndUserContentBean> mDatas;
    /**
     * Receives clicks on content and bottom rows. It is called without a null check, so it must be
     * non-null whenever such rows are shown.
     */
    private RecyclerAdapter.RecyclerViewItemClickListener onItemClickListener;

    /**
     * Source-only constants used both as the beans' item types and as the view types returned by
     * getItemViewType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
        int     NAMELABEL   = 1;
        int     CONTENTVIEW = 2;
        int     BOTTOMVIEW  = 3;
    }


    public DeviceAndUserAdapter(Context mContext, List<DeviceAndUserContentBean> datas, RecyclerAdapter.RecyclerViewItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mDatas = datas;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ItemType.NAMELABEL) {
            holder = new NameLabelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lefthome_namelabel, parent, false));
        } else if (viewType == ItemType.CONTENTVIEW) {
            holder = new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lefthome_diskanduser, parent, false));
        } else {
            holder = new BottomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lefthome_bottomheader, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch below is picked by holder class, which matches this position only because
        // onCreateViewHolder built it from getItemViewType for the same bean.
        DeviceAndUserContentBean deviceAndUserContentBean = mDatas.get(position);

        if (holder instanceof NameLabelViewHolder) {
            NameLabelViewHolder nameLabelViewHolder = (NameLabelViewHolder) holder;
            nameLabelViewHolder.nameLabel.setText(deviceAndUserContentBean.getName());
        } else if (holder instanceof ContentViewHolder) {
            // Device rows show their content text. For user rows, an admin is always shown online,
            // and any other user is online only when the status string parses to 1.
            if (deviceAndUserContentBean.isDisk()) {
                ((ContentViewHolder) holder).iconIV.setImageResource(R.drawable.ic_leftslideview_dev_user_item);
                ((ContentViewHolder) holder).statusOrContentTV.setText(deviceAndUserContentBean.getContentOrStatus());
                ((ContentViewHolder) holder).statusOrContentTV.setVisibility(View.VISIBLE);
            } else {
                // 当前是用户
                // 判断当前用户的状态设置图片和状态

                if (deviceAndUserContentBean.isAdminUser()) {
                    ((ContentViewHolder) holder).iconIV.setImageResource(R.drawable.ic_lefthomeview_multiuse_item_adminuse);
                    ((ContentViewHolder) holder).statusOrContentTV.setText("在线");
                } else {
                    // Integer.valueOf throws NumberFormatException when the status string is not
                    // an integer, and the boxed result is unboxed for the comparison with 1.
                    if (Integer.valueOf(deviceAndUserContentBean.getContentOrStatus()) == 1) {
                        ((ContentViewHolder) holder).iconIV.setImageResource(R.drawable.ic_lefthomeview_multiuse_item_guestuse_online);
                        ((ContentViewHolder) holder).statusOrContentTV.setText("在线");
                    } else {
                        ((ContentViewHolder) holder).iconIV.setImageResource(R.drawable.ic_lefthomeview_multiuse_item_guestuse_offline);
                        ((ContentViewHolder) holder).statusOrContentTV.setText("离线");
                    }
                }

                // 所有右侧文字都不显示
                ((ContentViewHolder) holder).statusOrContentTV.setVisibility(View.INVISIBLE);
            }

            // 根据长度来进行显示处理一下
            String nameStr = deviceAndUserContentBean.getName();
            // Long names have their digit runs masked: each run of 11 digits keeps its first 3 and
            // last 4 digits, so "user13812345678" becomes "user138****5678". A null name would
            // throw here.
            if (!nameStr.isEmpty() && nameStr.length() > 10) {
                nameStr = nameStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
            ((ContentViewHolder) holder).nameTV.setText(nameStr);

            // Rows can be rebound at other positions, so the listener reads the position from the
            // tag set at the end of binding rather than capturing it.
            holder.itemView.setOnClickListener(contentItemClickListener);
        } else {
            // The dimension is passed to applyDimension as dip and scaled by display density into
            // a top padding in pixels, so a value of 10 at density 2 gives 20 pixels.
            float needMarginTop = mContext.getResources().getDimension(R.dimen.multiUser_leftHome_addBtn_paddingTop);
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            bottomViewHolder.itemView.setPadding(0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, needMarginTop, mContext.getResources().getDisplayMetrics()), 0, 0);
            bottomViewHolder.nameTV.setText(deviceAndUserContentBean.getName());
            holder.itemView.setOnClickListener(contentItemClickListener);
        }
        // Every row gets its Integer position as the tag, name labels included, although only
        // content and bottom rows carry the click listener that reads it.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item types other than the three constants fall back to a content row.
        int itemType = mDatas.get(position).getItemType();
        int retItemType = ItemType.CONTENTVIEW;
        switch (itemType) {
            case ItemType.NAMELABEL:
                retItemType = ItemType.NAMELABEL;
                break;
            case ItemType.CONTENTVIEW:
                retItemType = ItemType.CONTENTVIEW;
                break;
            case ItemType.BOTTOMVIEW:
                retItemType = ItemType.BOTTOMVIEW;
                break;
        }
        return retItemType;
    }

    private class NameLabelViewHolder extends RecyclerView.ViewHolder {
        private TextView nameLabel;

        NameLabelViewHolder(View itemView) {
            super(itemView);
            nameLabel = (TextView) itemView.findViewById(R.id.tv_leftHomeItemView_nameLabel);
        }
    }

    /**
     * Casts the tag straight to Integer, so a row is clickable only after onBindViewHolder has
     * tagged it.
     */
    private View.OnClickListener contentItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    };

    /**
     * Views of a device or user row, looked up once when the holder is created.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconIV;
        private TextView  nameTV;
        private TextView  statusOrContentTV;

        ContentViewHolder(View itemView) {
            super(itemView);

            iconIV = (ImageView) itemView.findViewById(R.id.iv_leftHomeView_diskAndUserItem_icon);
            nameTV = (TextView) itemView.findViewById(R.id.tv_leftHomeView_diskAndUserItem_name);
            statusOrContentTV = (TextView) itemView.findViewById(R.id.tv_leftHomeView_diskAndUserItem_contentOrStatus);
        }
    }

    /**
     * Views of the bottom row; binding sets only its name text and padding.
     */
    private class BottomViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconIV;
        private TextView  nameTV;

        BottomViewHolder(View itemView) {
            super(itemView);
            iconIV = (ImageView) itemView.findViewById(R.id.iv_leftHomeItemView_bottomHeaderIcon);
            nameTV = (TextView) itemView.findViewById(R.id.tv_leftHomeItemView_bottomHeaderName);
        }
    }
}
