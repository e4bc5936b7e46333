/*
 * Draws one access-point row. The layout is inflated into this LinearLayout once at construction,
 * its child views are cached in fields, and updateItemValue rebinds the row to another bean so the
 * same view can be recycled. Showing a bean sets the SSID text, picks a signal icon from the
 * bean's level, and toggles the lock icon on encryption. It then settles the check mark and
 * progress bar from the connected and connecting flags. The adapter calls updateItemSelect and
 * updateItemStatus directly to refresh only those parts.
 */
package com.SelvoTro.wifimanager.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

public class WifiManageApListListItemView extends LinearLayout {

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected int mItemIndex;

    protected SmartWiFiConnectBean mWifiConnectBean;

    protected Handler mCmdHandler;

    protected ImageView mWmAplistItemCheck;
    protected ProgressBar mWmAplistItemPb;
    protected TextView mWmAplistItemTitletv;
    protected TextView mWmAplistItemInfotv;
    protected ImageView mWmAplistItemWifirlWifilockiv;
    protected ImageView mWmAplistItemWifirlWifisigniv;
    public WifiManageApListListItemView(Context ctx, Handler mcmdHandler, int index, SmartWiFiConnectBean mWifiConnectBean) {

        super(ctx);
        this.mContext = ctx;
        mCmdHandler = mcmdHandler;
        mItemIndex = index;
        this.mWifiConnectBean = mWifiConnectBean;

        // Must run after the fields are assigned. It only inflates and looks up the child views;
        // nothing is shown for the bean until updateItemValue or showItemValue is called.
        initChildContentAndLayoutViewInfo();
    }

    protected void initChildContentAndLayoutViewInfo() {
        initAllViewDeafultValueInfo();
        initChildViewContentInfo();
    }

    protected void initAllViewDeafultValueInfo() {

         mWmAplistItemCheck= null;
         mWmAplistItemPb= null;
         mWmAplistItemTitletv= null;
         mWmAplistItemInfotv= null;
         mWmAplistItemWifirlWifilockiv= null;
         mWmAplistItemWifirlWifisigniv= null;
    }

    protected void initChildViewContentInfo() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this row, which is why
        // findViewById on this view finds them in initContentInfo.
        mInflater.inflate(R.layout.wm_aplist_item, this);
        initContentInfo();
    }
    protected void initContentInfo() {
        mWmAplistItemCheck = (ImageView) findViewById(R.id.wm_aplist_item_check);
        mWmAplistItemPb= (ProgressBar) findViewById(R.id.wm_aplist_item_pb);
        mWmAplistItemTitletv= (TextView) findViewById(R.id.wm_aplist_item_titletv);
        mWmAplistItemInfotv= (TextView) findViewById(R.id.wm_aplist_item_infotv);
        mWmAplistItemWifirlWifilockiv= (ImageView) findViewById(R.id.wm_aplist_item_wifirl_wifilockiv);
        mWmAplistItemWifirlWifisigniv= (ImageView) findViewById(R.id.wm_aplist_item_wifirl_wifisigniv);
    }

    public void updateItemValue(int index, SmartWiFiConnectBean mHealth) {
        mItemIndex = index;
        mWifiConnectBean = mHealth;
        showItemValue();
    }

    public void showItemValue(){
        mWmAplistItemTitletv.setText(mWifiConnectBean.getSSID());
        showSignLevel();
        showWifiEncrypty() ;
        updateItemSelect();
    }
    /**
     * Maps level 4 to intensity_3 down through level 1 to intensity_0, so a bean at level 3 gets
     * intensity_2. Any other level sets no image, and the icon keeps whatever it showed before.
     */
    private void showSignLevel(){
        if (mWifiConnectBean.getLevel() == 4) {

            mWmAplistItemWifirlWifisigniv.setImageResource(R.drawable.ic_settingview_wifi_intensity_3);

        } else if (mWifiConnectBean.getLevel() == 3) {

            mWmAplistItemWifirlWifisigniv.setImageResource(R.drawable.ic_settingview_wifi_intensity_2);

        } else if (mWifiConnectBean.getLevel() == 2) {

            mWmAplistItemWifirlWifisigniv.setImageResource(R.drawable.ic_settingview_wifi_intensity_1);

        } else if (mWifiConnectBean.getLevel() == 1) {

            mWmAplistItemWifirlWifisigniv.setImageResource(R.drawable.ic_settingview_wifi_intensity_0);
        }
    }
    public void showWifiEncrypty() {
        if (mWifiConnectBean.getIsEncrypt()) {
           mWmAplistItemWifirlWifilockiv.setVisibility(VISIBLE);
        }else{
            mWmAplistItemWifirlWifilockiv.setVisibility(GONE);
        }
    }
    /**
     * A connected bean shows the check mark and hides the progress bar. An unconnected one hides
     * the check and leaves the progress bar to updateItemStatus, so a bean that is connecting but
     * not connected shows only the spinner.
     */
    public void updateItemSelect(){
        if (mWifiConnectBean.isConnect()) {
            mWmAplistItemCheck.setVisibility(VISIBLE);
            mWmAplistItemPb.setVisibility(GONE);
        }else{
            mWmAplistItemCheck.setVisibility(GONE);
            updateItemStatus();
        }
    }

    /**
     * Shows the progress bar while connecting and hides it otherwise.
     */
    public void updateItemStatus() {
        if(!mWifiConnectBean.isConnecting()){
            mWmAplistItemPb.setVisibility(GONE);
        }else{
            mWmAplistItemPb.setVisibility(VISIBLE);
        }
    }

}
