/*
 * Binds a list of WSBean entries to a RecyclerView for the settings menu, with two row kinds: a
 * plain name label for beans whose item type is 1 and a full setting row for all others.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the row from the bean. For setting rows the icon and extra widgets are
 * chosen by comparing the bean's title with localized label strings, so a row's look depends on
 * its displayed text. The adapter is its own click listener: each clickable view carries its
 * position as a tag, and onClick passes the view and that position to the listener given to the
 * constructor.
 */
package com.SelvoTro.setting.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.HomePage.adapter.RecyclerAdapter;
import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.List;

public class SettingManagerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<WSBean> mDatas;
    /**
     * Receives every click handled by onClick, with the tapped view and the row position taken
     * from its tag.
     */
    private RecyclerAdapter.RecyclerViewItemClickListener mItemClickListener;

    public SettingManagerAdapter(Context context,List<WSBean>  dataList,RecyclerAdapter.RecyclerViewItemClickListener mItemClickListener){
        this.mContext = context;
        this.mDatas = dataList;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // The type values match getItemViewType: 1 inflates the label layout, and any other value
        // inflates the setting row layout.
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lefthome_namelabel, parent, false);
            holder = new NameLabelViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.ws_smarthdd_list_item, parent, false);
            holder = new SettingViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WSBean mWSBean = mDatas.get(position);
        if (holder instanceof NameLabelViewHolder) {
            NameLabelViewHolder nameHolder = (NameLabelViewHolder) holder;
            nameHolder.nameLabel.setText(mWSBean.getWSTitle());
        }else {
            SettingViewHolder settingHolder = (SettingViewHolder) holder;
            settingHolder.appWs_list_item_titletv.setText(mWSBean.getWSTitle());
            // Holders are reused for other positions, so each bind resets the shared widgets
            // first. The arrow is shown here and hidden later only for the cache and guest rows.
            settingHolder.appWs_list_item_infoll_iv.setBackgroundResource(R.drawable.draw_right_button);
            settingHolder.appWs_list_item_infoll_iv.setVisibility(View.VISIBLE);
            // Info text is shown only when it is non-blank after trimming. For example, "  " hides
            // both the info text and the cache text.
            if(mWSBean.getWSInfo()!=null && !mWSBean.getWSInfo().trim().equals("")){
                settingHolder.appWs_list_item_infotv.setVisibility(View.VISIBLE);
                settingHolder.appWs_list_item_infotv.setText(mWSBean.getWSInfo());
                settingHolder.appWs_list_item_infotv.setTextColor(mContext.getResources()
                        .getColor(R.color.apptopbgcolor));
            }else{
                settingHolder.appWs_list_item_infotv.setVisibility(View.GONE);
                settingHolder.showCacheContentTV.setVisibility(View.GONE);
            }
            // When the bean has a toggle, the cache text is hidden and the image follows isOn. The
            // on image gets a fixed multiply color filter, and the off branch clears it so a
            // reused holder does not keep the tint.
            if (mWSBean.isHasOnOff()) {
                settingHolder.appWs_list_item_onoffiv.setVisibility(View.VISIBLE);
                settingHolder.showCacheContentTV.setVisibility(View.GONE);
                if (!mWSBean.isOn()) {
                    settingHolder.appWs_list_item_onoffiv.setImageResource(R.drawable.ic_settingview_statusbtn_off);
                    settingHolder.appWs_list_item_onoffiv.clearColorFilter();
                } else {
                    settingHolder.appWs_list_item_onoffiv.setImageResource(R.drawable.ic_settingview_statusbtn_on);
                    settingHolder.appWs_list_item_onoffiv.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
                }
            } else {
                settingHolder.appWs_list_item_onoffiv.setVisibility(View.GONE);
            }
            settingHolder.setting_icon_iv.setVisibility(View.VISIBLE);

            String curTitle = mWSBean.getWSTitle();

            // These labels are looked up on every bind. A title must equal one of them exactly
            // (equals, case-sensitive) for its branch below to apply.
            String Label_RemoteManager = Strings.getString(R.string.SmartHDD_Setting_Label_RemoteManager,mContext);
            String Label_wifiDiskConfigi = Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi,mContext);
            String Label_cache = Strings.getString(R.string.Settings_Label_Cache,mContext);
            String Label_language = Strings.getString(R.string.Settings_Label_Language,mContext);
            String Label_backup = Strings.getString(R.string.Settings_Main_Label_Backup,mContext);
            String Label_about = Strings.getString(R.string.Settings_Label_About,mContext);
            String Label_fmupdate = Strings.getString(R.string.Settings_Label_FW_Updata,mContext);
            String Label_guest_user = Strings.getString(R.string.Settings_Label_Guest_User,mContext);
            String Label_exit = Strings.getString(R.string.Settings_Label_Logout,mContext);
            String Label_uploadLog = Strings.getString(R.string.SmartHDD_Settings_UploadLogToDevice,mContext);

            // The red dot is hidden first and turned back on only in the firmware branch, so a
            // reused row does not show a stale dot.
            settingHolder.redDot.setVisibility(View.GONE);
            if(curTitle.equals(Label_RemoteManager)){
                settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_remote);
                settingHolder.appWs_list_item_infoll_iv.setVisibility(View.VISIBLE);
            }else if(curTitle.equals(Label_wifiDiskConfigi)){
                // Reads the bound-user status from the shared registration info: 1 gives the
                // normal icon and text color, and any other value gives the disabled icon and gray
                // text.
                int status=RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus();
                if(status == 1) {           //判断绑定状态
                    settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_setting);
                    settingHolder.appWs_list_item_titletv.setTextColor(mContext.getResources().getColor(R.color.multiUser_bigTextColor));
                }else{
                    settingHolder.setting_icon_iv.setImageResource((R.drawable.ic_settingview_setting_disabled));
                    settingHolder.setting_icon_iv.clearColorFilter();
                    settingHolder.appWs_list_item_titletv.setTextColor(mContext.getResources().getColor(R.color.appgray));
                }
            }else if(curTitle.equals(Label_cache)){
                // The cache row shows the bean's info in showCacheContentTV instead of the info
                // text, and hides the toggle, the info text and the arrow.
                settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_clearncache);
                settingHolder.showCacheContentTV.setText(mWSBean.getWSInfo());
                settingHolder.showCacheContentTV.setVisibility(View.VISIBLE);
                settingHolder.appWs_list_item_onoffiv.setVisibility(View.GONE);
                settingHolder.appWs_list_item_infotv.setVisibility(View.GONE);
                settingHolder.appWs_list_item_infoll_iv.setVisibility(View.GONE);

            }else if(curTitle.equals(Label_language)){
                settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_language);
            }else if(curTitle.equals(Label_backup)){
                settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_backup);
            }else if(curTitle.equals(Label_about)){
                settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_about);
            }else if(curTitle.equals(Label_fmupdate)){
                settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_farmwaret);
                if (MainFrameHandleInstance.getInstance().isNeedFirmwareUpdata()){
                    settingHolder.redDot.setVisibility(View.VISIBLE);
                }
            }else if(curTitle.equals(Label_guest_user)){
                settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_guest);
                // The guest row shows the toggle image even when isHasOnOff is false and hides the
                // arrow. It also makes the toggle itself clickable with the same position tag, so
                // the listener receives the toggle image as the view and can tell it apart from a
                // tap on the row.
                settingHolder.appWs_list_item_onoffiv.setVisibility(View.VISIBLE);
                settingHolder.appWs_list_item_infoll_iv.setVisibility(View.GONE);
                settingHolder.appWs_list_item_onoffiv.setTag(position);
                settingHolder.appWs_list_item_onoffiv.setOnClickListener(this);
            }else if(curTitle.equals(Label_exit)){
                settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_loginout);
            }else if(curTitle.equals(Label_uploadLog)){
                settingHolder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_uploadlog);
            }else{
                settingHolder.setting_icon_iv.setVisibility(View.GONE);
                settingHolder.setting_icon_iv.clearColorFilter();
            }
            // Only setting rows get the click listener; label rows are tagged below, but no
            // listener is set on them here.
            settingHolder.itemView.setOnClickListener(this);
        }
        // The tag holds the row position, which onClick unboxes with an (int) cast.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int returnType = 2;
        WSBean itemBean = mDatas.get(position);
        // Only item type 1 maps to the label row; every other value, including 0, becomes type 2.
        if(itemBean.getItemType() == 1){
            returnType = 1;
        }
        return returnType;
    }

    @Override
    public void onClick(View v) {
        // v is either a row's itemView or the guest toggle image; both carry an Integer position
        // tag set in onBindViewHolder.
        mItemClickListener.onItemClick(v, (int) v.getTag());
    }

    private class SettingViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout appWs_list_item;
        private TextView appWs_list_item_titletv;
        private ImageView setting_icon_iv;
         private ImageView appWs_list_item_infoll_iv;
        private ImageView appWs_list_item_onoffiv;
        private TextView appWs_list_item_infotv;
        private TextView showCacheContentTV;
        private ProgressBar showCleanCache;
        private View redDot;

        /**
         * Looks up the row widgets once by id so binding does not repeat findViewById; a view
         * whose id is missing from the inflated layout is left null.
         */
        SettingViewHolder(View itemView){
            super(itemView);
            appWs_list_item = (LinearLayout)itemView.findViewById(R.id.ws_item_rl);
            appWs_list_item_titletv = (TextView)itemView.findViewById(R.id.ws_list_item_titletv);
            setting_icon_iv = (ImageView)itemView.findViewById(R.id.iv_settingType_icon);
            appWs_list_item_infoll_iv = (ImageView)itemView.findViewById(R.id.ws_list_item_infoll_iv);
            appWs_list_item_onoffiv = (ImageView)itemView.findViewById(R.id.ws_list_item_onoffiv);
            appWs_list_item_infotv  = (TextView)itemView.findViewById(R.id.ws_list_item_infotv);
            showCacheContentTV = (TextView)itemView.findViewById(R.id.tv_settingItem_cache_content);
            showCleanCache = (ProgressBar)itemView.findViewById(R.id.ws_clean_cache_process);
            redDot = itemView.findViewById(R.id.ws_list_item_infoll_red);
        }
    }

    private class NameLabelViewHolder extends RecyclerView.ViewHolder{
        private TextView nameLabel;
        NameLabelViewHolder(View itemView){
            super(itemView);
            nameLabel = (TextView) itemView.findViewById(R.id.tv_leftHomeItemView_nameLabel);
        }
    }
}
