/*
 * A LinearLayout base for settings panels. Every constructor registers a receiver for the
 * "languageChangeNotify" broadcast, and that receiver calls refreshChildValue. deleteObject
 * unregisters the receiver, so it should be called once for each instance. The view holds a title
 * that is either a string resource id, resolved through Strings each time it is read, or a literal
 * string. It also holds an error message and an optional Handler that sendHandleMsg posts message
 * codes to. The remaining hooks are empty or return null.
 */
package com.SelvoTro.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.setting.iface.ICenterView;

/**
 * @Function 设置的中间层
 */
public class CenterView extends LinearLayout implements ICenterView {
    /**
     * CV_ codes use 101–107, while WSCV_ codes use 1–4 and 1001–1008, so no two constants share a
     * value.
     */
    public static final int CV_ERROR_SHOW = 101;
    public static final int CV_PROGRESS_OPEN = 102;
    public static final int CV_PROGRESS_CLOSE = 103;
    public static final int CV_WAITTING_OPEN = 104;
    public static final int CV_WAITTING_CLOSE = 105;
    public static final int CV_WIFI_RESTART = 106;
    public static final int CV_REMOVE_ALLVIEWS = 107;
    public static final int WSCV_REFRESH_UI = 1;
    public static final int WSCV_SHOW_PG = 2;
    public static final int WSCV_CLOSE_PG = 4;
    /**
     * Declared after WSCV_CLOSE_PG but valued 3, so the four small WSCV_ codes still cover 1–4
     * without repeats.
     */
    public static final int WSCV_SEND_CMD = 3;
    public static final int WSCV_INTACC_TO_INTSET = 1001;
    public static final int WSCV_CHANNEL_TO_WIFISET = 1002;
    public static final int WSCV_TO_LANSET = 1003;
    public static final int WSCV_TO_SYSTEMSET = 1004;
    public static final int WSCV_TO_INTSET = 1005;
    public static final int WSCV_CHANGE_LANGUAGE = 1006;
    public static final int WSCV_LOGOUT = 1007;
    public static final int WSCV_REGION_TO_CHANNEL = 1008;

    protected LayoutInflater inflater;
    private Context context;

    private String mErrorMsg;
    private String mCvTitle = "";
    /**
     * Starts at 0 rather than -1, so before any setCvTitle call getStrTitle looks up resource id 0
     * instead of returning the empty mCvTitle.
     */
    private int titleStrId = 0;

    private Handler handler;

    public CenterView(Context context) {
        super(context);
        setInflater((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.context = context;
        // Registration happens in every constructor, so each instance holds one registration until
        // deleteObject removes it.
        registChangeLanguageReceiver();
    }

    public CenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInflater((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.context = context;
        registChangeLanguageReceiver();
    }

    /**
     * Instance initializers run after super() and before the rest of the constructor body, so this
     * field is already set when registChangeLanguageReceiver uses it.
     */
    protected BroadcastReceiver languagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshChildValue();
        }
    };

    @Override
    public void deleteObject() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so a second call fails.
        context.unregisterReceiver(languagerReceiver);
    }

    public void setTVPath(String path) {
    }

    public void sendHandleMsg(int what) {
        // With no handler set, the code is dropped without any signal to the caller.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public int getTitleId() {
        return titleStrId;
    }

    public String getStrTitle() {
        // -1 is the marker written by setCvTitle(String); any other value, including the initial
        // 0, is treated as a resource id and resolved in the current language.
        if (titleStrId != -1) {
            return Strings.getString(titleStrId, context);
        }
        return mCvTitle;
    }

    public void setCvTitle(int id) {
        titleStrId = id;
    }

    public void setCvTitle(String title) {
        // Switches reads to the literal string; a later setCvTitle(int) switches back to resource
        // lookup.
        titleStrId = -1;
        mCvTitle = title;
    }

    public void uiTextReflush() {
    }

    public void refreshChildValue() {
    }

    public void addCC(int what, boolean delay) {
    }

    // 注册接收语言切换通知广播
    private void registChangeLanguageReceiver() {
        final IntentFilter filter = new IntentFilter();
        // Only broadcasts whose action string matches this text exactly trigger refreshChildValue.
        filter.addAction("languageChangeNotify");
        // The flags overload of registerReceiver exists from API 26; RECEIVER_EXPORTED lets
        // broadcasts sent by other apps reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(languagerReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(languagerReceiver, filter);
        }
    }

    public LinearLayout getExplore_center_centrell() {
        return null;
    }

    public LinearLayout getExplore_center_topll() {
        return null;
    }

    public TextView getExplore_center_topll_title_tv() {
        return null;
    }

}
