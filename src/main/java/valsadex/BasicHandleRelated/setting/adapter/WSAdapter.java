/*
 * Binds a list of settings rows to item views and forwards taps on a row's on/off toggle to a
 * Handler. getView reuses each row's child views through a GridHolder kept in the view tag. It
 * then sets several visibilities in a fixed sequence, so the last step to touch a view decides its
 * final state. The login device type switches between two layouts: smart HDD rows get icons and
 * use the info text, while other rows use the cache text and progress bar on the first row. A
 * toggle tap sends message 1001 carrying the row's bean.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.util.List;

public class WSAdapter extends ArrayAdapter<WSBean> {
    private Context mContext;
    /**
     * The same list handed to the superclass; getCount and getView read it directly, so changes to
     * it show up on the next layout pass.
     */
    private List<WSBean> mObjects;
    /**
     * Receives toggle taps as message 1001 with the tapped WSBean in obj.
     */
    private Handler handler;
    /**
     * Used only to read the saved default backup path while binding rows.
     */
    private SpUtils spUtils;
    public WSAdapter(Context context, List<WSBean> objects, Handler handler) {
        super(context, R.layout.ws_list_item, android.R.id.text1, objects);
        LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "WSAdapter()");
        this.mContext = context;
        this.mObjects = objects;
        this.handler = handler;
        spUtils = new SpUtils(context);
    }
    @Override
    public int getCount() {
        // Unlike getView, this does not check mObjects for null.
        LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"getCount() size = "+mObjects.size());
        return mObjects.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogWD.writeMsg(this,LogManagerWD.MODE_WIFI,"getView()");
        // With no data, or a position past the end, the recycled view is handed back unbound,
        // which may be null.
        if (mObjects == null) {
            return convertView;
        }
        int size = mObjects.size();
        if (size == 0 || size <= position) {
            return convertView;
        }
        GridHolder holder = null;
        // A new row finds its child views once and caches them in a GridHolder. Recycled rows take
        // the holder from their tag, so every field below must be reset on each bind.
        if (convertView == null) {
            holder = new GridHolder();
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ws_list_item, parent, false);
            holder.appWs_list_item_titletv = (TextView) convertView.findViewById(R.id.ws_list_item_titletv);
            holder.setting_icon_iv = (ImageView) convertView.findViewById(R.id.iv_settingType_icon);
            holder.appWs_list_item_infoll_iv = (ImageView) convertView.findViewById(R.id.ws_list_item_infoll_iv);
            holder.appWs_list_item_infoll_iv.setBackgroundResource(R.drawable.draw_right_button);

            holder.showDefaultPath = (TextView)convertView.findViewById(R.id.ws_list_item_infoll_defautpath);

            holder.appWs_list_item_onoffiv = (ImageView) convertView.findViewById(R.id.ws_list_item_onoffiv);
            holder.appWs_list_item_infotv = (TextView) convertView.findViewById(R.id.ws_list_item_infotv);

            holder.showCacheContentTV = (TextView) convertView.findViewById(R.id.tv_settingItem_cache_content);
            holder.showCleanCache = (ProgressBar) convertView.findViewById(R.id.ws_clean_cache_process);

            // One shared listener serves every row; it tells rows apart by the bean stored in the
            // toggle's tag at the end of getView.
            holder.appWs_list_item_onoffiv.setOnClickListener(check_button_clicklisten);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        final WSBean bean = mObjects.get(position);
        if (bean != null) {
            holder.appWs_list_item_titletv.setText(bean.getWSTitle());

            // when the user has set a default path, show the current default path info
            if(true == bean.isShowDefultPath()) {
                // An empty saved path counts as the external storage case, the same as a path
                // containing "/card0". For example, "/mnt/card0/backup" shows the external storage
                // title, while "/mnt/sdcard1/backup" shows the local SD card label.
                String defaultPath = spUtils.getString("DEFAULT_BACKUP_PATH", "");
                if(TextUtils.isEmpty(defaultPath) || defaultPath.contains("/card0")) {
                    holder.showDefaultPath.setText(Strings.getString(R.string.Home_externalStorage_title,mContext));
                }
                else {
                    holder.showDefaultPath.setText(Strings.getString(R.string.Explorer_Local_SDcard,mContext));
                }

                holder.showDefaultPath.setVisibility(View.VISIBLE);
            }
            else {
                holder.showDefaultPath.setVisibility(View.GONE);
            }

            // Info that is null or only whitespace hides both info views. Otherwise the device
            // type decides whether it goes in the coloured info text or in the grey cache text.
            if (bean.getWSInfo() != null && !bean.getWSInfo().trim().equals("")) {
                if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE){
                    holder.appWs_list_item_infotv.setVisibility(View.VISIBLE);
                    holder.appWs_list_item_infotv.setText(bean.getWSInfo());
                    holder.appWs_list_item_infotv.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
            	}else{
                    holder.appWs_list_item_infotv.setVisibility(View.GONE);
                    holder.showCacheContentTV.setText(bean.getWSInfo());
                    holder.showCacheContentTV.setTextColor(mContext.getResources().getColor(R.color.appgray));
                }
            } else {
                holder.appWs_list_item_infotv.setVisibility(View.GONE);
                holder.showCacheContentTV.setVisibility(View.GONE);
            }
            // For other device types, only position 0 can show cache content. That row shows the
            // progress bar in place of the text while clickType is 0 and the global clean-cache
            // flag is set. This overrides the hiding above, so row 0 shows its cache text even
            // when info is empty.
            if(Constants.loginDeviceType != Constants.LoginDdevice.SMARTHDDDEVICE) {
                if (0 == position) {
                    if (bean.getClickType() == 0 && Constant.isCleancache == true) {
                        holder.showCacheContentTV.setVisibility(View.GONE);
                        holder.showCleanCache.setVisibility(View.VISIBLE);
                    } else {
                        holder.showCacheContentTV.setVisibility(View.VISIBLE);
                        holder.showCleanCache.setVisibility(View.GONE);
                    }
                } else {
                    holder.showCacheContentTV.setVisibility(View.GONE);
                    holder.showCleanCache.setVisibility(View.GONE);
                }
            }

            // A toggle row never shows cache text; its image reflects isOn.
            if (bean.isHasOnOff()) {
                holder.appWs_list_item_onoffiv.setVisibility(View.VISIBLE);
                holder.showCacheContentTV.setVisibility(View.GONE);
                if (!bean.isOn()) {
                    holder.appWs_list_item_onoffiv.setImageResource(R.drawable.ic_settingview_statusbtn_off);
                } else {
                    holder.appWs_list_item_onoffiv.setImageResource(R.drawable.ic_settingview_statusbtn_on);
                }
            } else {
                 holder.appWs_list_item_onoffiv.setVisibility(View.GONE);
            }

            // Selectable rows show the arrow and hide the cache text; rows that cannot be selected
            // only hide the arrow.
            if (bean.isCanNotSelect()) {
                 holder.appWs_list_item_infoll_iv.setVisibility(View.GONE);
            }else {
                holder.showCacheContentTV.setVisibility(View.GONE);
                holder.appWs_list_item_infoll_iv.setVisibility(View.VISIBLE);
            }
            //WiFi Disk Cofiguration in Standby states will be divided into grey, white two theme
            if(Constants.loginDeviceType == Constants.LoginDdevice.SMARTHDDDEVICE) {
            	// The icon is made visible first because a recycled row may have hidden it in the
            	// final else branch.
            	holder.setting_icon_iv.setVisibility(View.VISIBLE);
            	
            	// Rows are told apart by comparing the title with localized strings, so the icon
            	// follows the title text in the current language and not the position.
            	String settingTitle = bean.getWSTitle();            
            	String remoteManagerTitle = Strings.getString(R.string.SmartHDD_Setting_Label_RemoteManager, mContext);
            	String wifladisk_configration_Title = Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi, mContext);
            	String cache_title = Strings.getString(R.string.Settings_Label_Cache, mContext);
            	String language_title = Strings.getString(R.string.Settings_Label_Language, mContext);
            	String about_title = Strings.getString(R.string.Settings_Label_About, mContext);
            	String guest_user_title = Strings.getString(R.string.Settings_Label_Guest_User, mContext);
            	String logout_title = Strings.getString(R.string.Settings_Label_Logout, mContext);
            	String upload_log_title = Strings.getString(R.string.SmartHDD_Settings_UploadLogToDevice, mContext);
            	
            	if(settingTitle.equals(remoteManagerTitle)){
            		holder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_remote);
            	}else if(settingTitle.equals(wifladisk_configration_Title)) {
                    // The configuration row is styled by the registration status of the signed-in
                    // device user: status 1 gives the normal icon and a black title; any other
                    // value gives the disabled icon and a grey title.
                    if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1) {
                        holder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_setting);
                        holder.appWs_list_item_titletv.setTextColor(mContext.getResources().getColor(R.color.appblack));
                    }else {
                        holder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_setting_disabled);
                        holder.appWs_list_item_titletv.setTextColor(mContext.getResources().getColor(R.color.appgray));
                    }
            	}else if(settingTitle.equals(cache_title)){
            		// The cache row overrides earlier steps: its cache text is forced visible, and
            		// the toggle, info text and arrow are hidden whatever the bean flags said.
            		holder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_clearncache);
				holder.showCacheContentTV.setText(bean.getWSInfo());
				holder.showCacheContentTV.setVisibility(View.VISIBLE);
			    holder.appWs_list_item_onoffiv.setVisibility(View.GONE);
			    holder.appWs_list_item_infotv.setVisibility(View.GONE);
			    holder.appWs_list_item_infoll_iv.setVisibility(View.GONE);
            	}else if(settingTitle.equals(language_title)){
            		holder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_language);
            	}else if(settingTitle.equals(about_title)){
            		holder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_about);
            	}else if(settingTitle.equals(guest_user_title)){
            		holder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_guest);
				    // Guest, logout and upload-log rows keep their icon but lose the arrow.
				    holder.appWs_list_item_infoll_iv.setVisibility(View.GONE);
            	}else if(settingTitle.equals(logout_title)){
            		holder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_loginout);
				    holder.appWs_list_item_infoll_iv.setVisibility(View.GONE);
            	}else if(settingTitle.equals(upload_log_title)){
            		holder.setting_icon_iv.setImageResource(R.drawable.ic_settingview_uploadlog);
				    holder.appWs_list_item_infoll_iv.setVisibility(View.GONE);
            	}else{
            		// A title that matches no known label shows no icon.
            		holder.setting_icon_iv.setVisibility(View.GONE);
            	}
			}else{
				holder.setting_icon_iv.setVisibility(View.GONE);
			}
            // Stores the bean on the toggle view so the click listener can send it without knowing
            // the position.
            holder.appWs_list_item_onoffiv.setTag(bean);
        }
        return convertView;
    }

    /**
     * Only clicks on the toggle view id are handled. The bean comes from the view's tag, which
     * getView set during the latest bind.
     */
    private View.OnClickListener check_button_clicklisten = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.ws_list_item_onoffiv:
                WSBean bean = (WSBean) v.getTag();
                // The message is processed on the looper of the Handler passed to the constructor,
                // not inside this click.
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 1001;
                handler.sendMessage(msg);
                break;
            }
        }
	};

	/**
	 * Holds the child views of one row, found once at inflation and stored as the row view's tag.
	 */
	public class GridHolder {
        ImageView appWs_list_item_infoll_iv;
        TextView appWs_list_item_titletv;
        TextView appWs_list_item_infotv;
        TextView showDefaultPath;
        ImageView appWs_list_item_onoffiv;
        TextView showCacheContentTV;
        ProgressBar showCleanCache;
        ImageView setting_icon_iv;

        /**
         * Gives callers the arrow image and the title view of a row taken from its tag.
         */
        public ImageView getItemIv() {
			return appWs_list_item_infoll_iv;
		}
		public TextView getItemTv() {
			return appWs_list_item_titletv;
		}
    }

}
