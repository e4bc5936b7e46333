/*
 * Backs a list of remembered remote devices; each row shows name and serial, an info button and a
 * two-step delete. Taps reach the owning Handler as messages: 403 carries a DeviceInfo copied from
 * the row's record, and 405 reports that delete mode or the list changed. The fields index and
 * isShowDel keep the delete-mode row across getView calls, so a delete tap shows the confirm label
 * only when getView next runs. Confirming deletes or unbinds the stored record and drops it from
 * the list.
 */
package com.SelvoTro.Login.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.List;

public class LoginPopListRemoteAdapter  extends ArrayAdapter<RemoteLANDeviceInfoBean>{
    RemoteLANDeviceInfoBean object;
    /**
     * Position of the row whose delete icon was tapped last; the confirm label removes the entry
     * at this position.
     */
    int index;
    ViewHolder holder = null;
    /**
     * True from a delete icon tap until a confirm tap or setShowDel(false); while true, the row at
     * index shows the confirm label instead of its icons.
     */
    private boolean isShowDel = false;
    /**
     * Row whose confirm label last animated; -1 means none, so the first row put in delete mode
     * always animates.
     */
    private int beforPosition = -1;

    /**
     * Shared by all info icons; each icon's tag is its row's record, set in getView, and getView
     * hides the icon and clears the tag when that record has no DeviceInfoBean.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RemoteLANDeviceInfoBean tag = (RemoteLANDeviceInfoBean) v.getTag();
            // Message 403 carries a new DeviceInfo holding vendor, name, version and IP, not the
            // stored record.
            Message msg = new Message();
            msg.what = 403;
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setmFactory(tag.getDeviceInfoBean().getDeviceVendor());
            deviceInfo.setmName(tag.getDeviceInfoBean().getDeviceName());
            deviceInfo.setVersion(tag.getDeviceInfoBean().getDeviceVersion());
            deviceInfo.setmIp(tag.getDeviceInfoBean().getDeviceIP());
            msg.obj = deviceInfo;
            mHandler.sendMessage(msg);
        }
    };

    private LayoutInflater inflater;
    private List<RemoteLANDeviceInfoBean> mObjects;
    private Handler mHandler;

    /** CONSTRUCTOR */
    public LoginPopListRemoteAdapter(Context context, Handler handler, List<RemoteLANDeviceInfoBean> objects) {
        super(context, R.layout.login_remote_devicelist_item, android.R.id.text1, objects);
        mHandler = handler;
        mObjects = objects;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mObjects.size();
    }

    public RemoteLANDeviceInfoBean getItem(int position) {
        return mObjects.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.login_remote_devicelist_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_tvname);
            holder.tvID = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_id);
            holder.ivInfo = (ImageView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_iv);
            holder.ivDel = (ImageView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_iv_del);
            holder.tvDel = (TextView) convertView.findViewById(R.id.loginpoplist_lv_item_layout_tv_del);
            holder.tvName.setSelected(true);
            // Listeners are attached only at inflation; what they act on comes from tags and
            // fields refreshed on each bind, so recycled rows stay correct.
            holder.ivInfo.setOnClickListener(onClickListener);
            holder.tvDel.setText(Strings.getString(R.string.Login_Label_Remote_Del,holder.tvDel.getContext()));
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogWD.writeMsg(LoginPopListRemoteAdapter.this, LogManagerWD.MODE_LOGIN, "历史设备列表删除按钮点击事件处理     __getView__");
                    isShowDel = true;
                    // The tag is the Integer position set in getView; message 405 lets the owner
                    // redraw so this row switches to the confirm label.
                    index = (Integer) v.getTag();
                    Message msg = new Message();
                    msg.what = 405;
                    mHandler.sendMessage(msg);
                }
            });
            holder.tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowDel = false;
                    RemoteLANDeviceInfoBean object = mObjects.get(index);
                    // A record with isFail 1 is deleted from the database; any other is kept but
                    // flagged with isUnBinding 1 and updated. Either way it leaves the list.
                    if (object.getRemDevInfoBean().getIsFail() == 1) {
                       SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(object.getRemDevInfoBean().getDevId());
                    } else {
                        object.getRemDevInfoBean().setIsUnBinding(1);
                        SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt().getRemDevInfoDataOpt().updateRemoteDeviceInfoRecord(object.getRemDevInfoBean());
                    }
                    mObjects.remove(index);
                    Message msg = new Message();
                    msg.what = 405;
                    mHandler.sendMessage(msg);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        object = mObjects.get(position);
        // Online states 2 and 1 both draw black text; any other value draws gray.
        if (mObjects.get(position).getIsOnLine()==2) {
            holder.tvName.setTextColor(Color.BLACK);
        } else if (mObjects.get(position).getIsOnLine()==1){
            holder.tvName.setTextColor(Color.BLACK);
        } else {
            holder.tvName.setTextColor(Color.GRAY);
        }

        // A record without device details shows a blank name with all three controls hidden, so no
        // tap can reach it.
        if (object.getDeviceInfoBean() == null) {
            holder.tvName.setText("");
            holder.ivInfo.setTag(null);
            holder.ivInfo.setVisibility(View.GONE);
            holder.ivDel.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
            return convertView;
        }

        // Example: name NAS and serial 123 show as NAS(123).
        String name = object.getDeviceInfoBean().getDeviceName() + "(" + object.getDeviceInfoBean().getDeviceSN() + ")";
        holder.tvName.setText(name);

        holder.tvID.setVisibility(View.GONE);
        holder.ivInfo.setTag(object);
        holder.ivDel.setTag(position);

        // Only the row at index shows the confirm label while delete mode is on; other rows keep
        // the info and delete icons.
        if (isShowDel && index == position) {
            holder.ivInfo.setVisibility(View.GONE);
            holder.ivDel.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.VISIBLE);
            showDelItemView(holder.tvDel, position);
        } else {
            holder.tvDel.setVisibility(View.GONE);
            holder.ivInfo.setVisibility(View.VISIBLE);
            holder.ivDel.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 显示item删除
     *
     * @param tvItemDel
     * @param position
     */
    private void showDelItemView(View tvItemDel, int position) {
        // Skips the slide-in when the same row is redrawn in delete mode, so list refreshes do not
        // replay it; beforPosition is not reset, so delete mode on that row again shows the label
        // without animating.
        if (beforPosition == position) {
            return;
        }
        Animation mAnimation = AnimationUtils.loadAnimation(tvItemDel.getContext(), R.anim.push_left_in);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvItemDel.startAnimation(mAnimation);
        beforPosition = position;
    }

    private final class ViewHolder {
        TextView tvName;
        TextView tvID;
        ImageView ivInfo;
        ImageView ivDel;
        TextView tvDel;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }
}
