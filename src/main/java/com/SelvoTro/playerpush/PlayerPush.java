/*
 * Picks the push button's icon from a global feature flag read at each call, so a button set
 * before the flag changes keeps its old icon until this runs again.
 */
package com.SelvoTro.playerpush;

import android.content.Context;
import android.widget.ImageView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

/**
 * 播放界面的推送按钮
 */
public class PlayerPush {

    /**
     * With Chromecast on, the button shows the Cast icon (the user then picks DLNA or Cast);
     * otherwise the DLNA push icon.
     */
    public static void setImageResourceForImageButton(ImageView pushButton, Context context) {
        if (FunctionSwitch.chromecast_function_switch) {
            pushButton.setImageResource(R.drawable.ic_chromecast_push_icon);
        } else {
            pushButton.setImageResource(R.drawable.ic_dlnaview_pushbtn_emtec_normal);
        }
    }
}
