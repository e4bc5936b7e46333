/*
 * Builds a settings panel from the ws_main_info layout. It holds five row groups (a title, a row
 * layout and a list for each), an info row, a save row and a refresh button. Each constructor
 * inflates the layout, stores every view through its setter, hides all but the first row, and
 * makes this view the click listener for the lists and buttons. Subclasses reveal the rows they
 * need and override onClick and onItemClick, telling the sources apart by view id. The int
 * constants are message codes that subclasses and the surrounding screen pass through handlers.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class WSCenterView extends CenterView implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Codes from 1001 upward name moves between settings panels; the codes 1 to 4 below are local
     * handler messages, and WSChannelCV's handler acts on WSCV_REFRESH_UI and WSCV_SEND_CMD.
     */
    public final static int WSCV_INTACC_TO_INTSET = 1001;
    public final static int WSCV_CHANNEL_TO_WIFISET = 1002;
    public final static int WSCV_TO_LANSET = 1003;
    public final static int WSCV_TO_SYSTEMSET = 1004;
    public final static int WSCV_TO_INTSET = 1005;
    // 切换语言
    public final static int WSCV_CHANGE_LANGUAGE = 1006;
    // 注销
    public final static int WSCV_LOGOUT = 1007;
    // 从地区设置到信道设置
    public final static int WSCV_REGION_TO_CHANNEL = 1008;

    // 刷新UI
    public final static int WSCV_REFRESH_UI = 1;
    // 显示progress
    public final static int WSCV_SHOW_PG = 2;
    // 发送命令
    public final static int WSCV_SEND_CMD = 3;
    // 关闭progress
    public final static int WSCV_CLOSE_PG = 4;

    /**
     * Row titles for the five groups; initUI hides all of them.
     */
    private TextView ws_main_onell_tv;
    private TextView ws_main_twoll_tv;
    private TextView ws_main_threell_tv;
    private TextView ws_main_fourll_tv;
    private TextView ws_main_fivell_tv;
    /**
     * Typed as TextView but exposed as the save button; subclasses enable and disable it and match
     * its id in onClick.
     */
    private TextView ws_main_okll_okbtn;// 保存
    private LinearLayout ws_main_onell;
    private LinearLayout ws_main_twoll;
    private LinearLayout ws_main_threell;
    private LinearLayout ws_main_fourll;
    private LinearLayout ws_main_fivell;
    /**
     * The row that holds the save button; it is stored by setWs_main_fivell, not by a setter with
     * okll in its name.
     */
    private LinearLayout ws_main_okll;
    private LinearLayout ws_main_infoll;

    /**
     * Title bar of the second group; only the single-argument constructor looks it up.
     */
    private RelativeLayout ws_main_two_ll;

    private ListView ws_main_onell_lv;
    private ListView ws_main_twoll_lv;
    private ListView ws_main_threell_lv;
    private ListView ws_main_fourll_lv;
    private ListView ws_main_fivell_lv;
    private Button explore_btn_refresh;
    /**
     * Needed by uiShow and setExplore_btn_refresh to load localized strings through
     * Strings.getString.
     */
    private Context context;

    public WSCenterView(Context context) {
        super(context);
        // The layout must be inflated into this view before any findViewById call, or each lookup
        // returns null.
        getInflater().inflate(R.layout.ws_main_info, this);
        // Assigned before setExplore_btn_refresh runs, because that setter reads context to load
        // the button text.
        this.context = context;
        setWs_main_onell((LinearLayout) findViewById(R.id.ws_main_onell));
        setWs_main_twoll((LinearLayout) findViewById(R.id.ws_main_twoll));
        setWs_main_threell((LinearLayout) findViewById(R.id.ws_main_threell));
        setWs_main_fourll((LinearLayout) findViewById(R.id.ws_main_fourll));
        // Despite its suffix, this setter stores the fifth row group (ws_main_fivell).
        setWs_main_fivell_new((LinearLayout) findViewById(R.id.ws_main_fivell));
        setWs_main_infoll((LinearLayout) findViewById(R.id.ws_main_infoll));
        // This setter stores the save row ws_main_okll, not the fifth group.
        setWs_main_fivell((LinearLayout) findViewById(R.id.ws_main_okll));
        setWs_main_okll_okbtn((TextView) findViewById(R.id.ws_main_okll_okbtn));
        ws_main_two_ll = (RelativeLayout) findViewById(R.id.twotitle);
        setExplore_btn_refresh((Button) findViewById(R.id.explore_btn_refresh));

        setWs_main_onell_tv((TextView) findViewById(R.id.ws_main_onell_tv));
        setWs_main_twoll_tv((TextView) findViewById(R.id.ws_main_twoll_tv));
        setWs_main_threell_tv((TextView) findViewById(R.id.ws_main_threell_tv));
        setWs_main_fourll_tv((TextView) findViewById(R.id.ws_main_fourll_tv));
        setWs_main_fivell_tv((TextView) findViewById(R.id.ws_main_fivell_tv));

        setWs_main_onell_lv((ListView) findViewById(R.id.ws_main_onell_lv));
        setWs_main_twoll_lv((ListView) findViewById(R.id.ws_main_twoll_lv));
        setWs_main_threell_lv((ListView) findViewById(R.id.ws_main_threell_lv));
        setWs_main_fourll_lv((ListView) findViewById(R.id.ws_main_fourll_lv));
        setWs_main_fivell_lv((ListView) findViewById(R.id.ws_main_fivell_lv));
        // Both calls dereference every stored view, so they must run after all the lookups above.
        initUI();
        setUIListener();
    }

    public WSCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getInflater().inflate(R.layout.ws_main_info, this);
        this.context = context;
        setWs_main_onell((LinearLayout) findViewById(R.id.ws_main_onell));
        setWs_main_twoll((LinearLayout) findViewById(R.id.ws_main_twoll));
        setWs_main_threell((LinearLayout) findViewById(R.id.ws_main_threell));
        setWs_main_fourll((LinearLayout) findViewById(R.id.ws_main_fourll));
        setWs_main_fivell_new((LinearLayout) findViewById(R.id.ws_main_fivell));
        setWs_main_infoll((LinearLayout) findViewById(R.id.ws_main_infoll));
        setWs_main_fivell((LinearLayout) findViewById(R.id.ws_main_okll));
        setWs_main_okll_okbtn((TextView) findViewById(R.id.ws_main_okll_okbtn));
        setExplore_btn_refresh((Button) findViewById(R.id.explore_btn_refresh));
        setWs_main_onell_tv((TextView) findViewById(R.id.ws_main_onell_tv));
        setWs_main_twoll_tv((TextView) findViewById(R.id.ws_main_twoll_tv));
        setWs_main_threell_tv((TextView) findViewById(R.id.ws_main_threell_tv));
        setWs_main_fourll_tv((TextView) findViewById(R.id.ws_main_fourll_tv));
        setWs_main_fivell_tv((TextView) findViewById(R.id.ws_main_fivell_tv));

        setWs_main_onell_lv((ListView) findViewById(R.id.ws_main_onell_lv));
        setWs_main_twoll_lv((ListView) findViewById(R.id.ws_main_twoll_lv));
        setWs_main_threell_lv((ListView) findViewById(R.id.ws_main_threell_lv));
        setWs_main_fourll_lv((ListView) findViewById(R.id.ws_main_fourll_lv));
        setWs_main_fivell_lv((ListView) findViewById(R.id.ws_main_fivell_lv));
        initUI();
        setUIListener();
    }


    /**
     * Registers this view for every list and for the info and save rows, so one onItemClick and
     * one onClick handle them all; overrides compare parent or view ids to tell the source apart.
     */
    private void setUIListener() {
        ws_main_onell_lv.setOnItemClickListener(this);
        ws_main_twoll_lv.setOnItemClickListener(this);
        ws_main_threell_lv.setOnItemClickListener(this);
        ws_main_fourll_lv.setOnItemClickListener(this);
        ws_main_fivell_lv.setOnItemClickListener(this);
        ws_main_infoll.setOnClickListener(this);
        ws_main_okll_okbtn.setOnClickListener(this);
        // Lets the info row take focus, which it needs in order to act as a clickable target.
        ws_main_infoll.setFocusable(true);
    }

    /**
     * Starts the panel with only the first row group and its list showing; the save row, the other
     * groups and every title begin GONE. Subclasses call setVisibility to show what they use, as
     * WSChannelCV does for the save row and the second group.
     */
    private void initUI() {
        ws_main_onell_tv.setVisibility(View.GONE);
        ws_main_twoll_tv.setVisibility(android.view.View.GONE);
        ws_main_threell_tv.setVisibility(android.view.View.GONE);
        ws_main_fourll_tv.setVisibility(View.GONE);
        ws_main_fivell_tv.setVisibility(View.GONE);
        ws_main_okll.setVisibility(View.GONE);

        ws_main_twoll.setVisibility(View.GONE);
        ws_main_threell.setVisibility(android.view.View.GONE);
        ws_main_fourll.setVisibility(View.GONE);
        ws_main_fivell.setVisibility(View.GONE);
        ws_main_infoll.setVisibility(android.view.View.GONE);
        // Sets the save button's text last, once the views are hidden.
        uiShow();
    }

    /**
     * Public so the label can be reloaded, for example after a language change, since the text
     * comes from Strings.getString rather than a fixed resource.
     */
    public void uiShow() {
        // setAllCaps exists only from API 21; on those versions turning it off keeps the label's
        // casing as written.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {  //5.0改变按钮文字大小写
            ws_main_okll_okbtn.setAllCaps(false);
        }
        ws_main_okll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, context));
    }

    public LinearLayout getWs_main_onell() {
        return ws_main_onell;
    }

    public void setWs_main_onell(LinearLayout ws_main_onell) {
        this.ws_main_onell = ws_main_onell;
    }

    public LinearLayout getWs_main_twoll() {
        return ws_main_twoll;
    }

    public void setWs_main_twoll(LinearLayout ws_main_twoll) {
        this.ws_main_twoll = ws_main_twoll;
    }

    public LinearLayout getWs_main_threell() {
        return ws_main_threell;
    }

    public void setWs_main_threell(LinearLayout ws_main_threell) {
        this.ws_main_threell = ws_main_threell;
    }

    public LinearLayout getWs_main_fourll() {
        return ws_main_fourll;
    }

    public void setWs_main_fourll(LinearLayout ws_main_fourll) {
        this.ws_main_fourll = ws_main_fourll;
    }

    public LinearLayout getWs_main_fivell() {
        return ws_main_fivell;
    }

    /**
     * Stores the fifth row group; setWs_main_fivell further down stores the save row instead.
     */
    public void setWs_main_fivell_new(LinearLayout ws_main_fivell) {
        this.ws_main_fivell = ws_main_fivell;
    }


    public TextView getWs_main_onell_tv() {
        return ws_main_onell_tv;
    }

    public void setWs_main_onell_tv(TextView ws_main_onell_tv) {
        this.ws_main_onell_tv = ws_main_onell_tv;
    }

    public TextView getWs_main_twoll_tv() {
        return ws_main_twoll_tv;
    }

    public void setWs_main_twoll_tv(TextView ws_main_twoll_tv) {
        this.ws_main_twoll_tv = ws_main_twoll_tv;
    }

    public TextView getWs_main_threell_tv() {
        return ws_main_threell_tv;
    }

    public void setWs_main_threell_tv(TextView ws_main_threell_tv) {
        this.ws_main_threell_tv = ws_main_threell_tv;
    }

    public TextView getWs_main_fourll_tv() {
        return ws_main_fourll_tv;
    }

    public void setWs_main_fourll_tv(TextView ws_main_fourll_tv) {
        this.ws_main_fourll_tv = ws_main_fourll_tv;
    }

    public TextView getWs_main_fivell_tv() {
        return ws_main_fivell_tv;
    }

    public void setWs_main_fivell_tv(TextView ws_main_fivell_tv) {
        this.ws_main_fivell_tv = ws_main_fivell_tv;
    }

    public ListView getWs_main_onell_lv() {
        return ws_main_onell_lv;
    }

    public void setWs_main_onell_lv(ListView ws_main_onell_lv) {
        this.ws_main_onell_lv = ws_main_onell_lv;
    }

    public ListView getWs_main_twoll_lv() {
        return ws_main_twoll_lv;
    }

    public void setWs_main_twoll_lv(ListView ws_main_twoll_lv) {
        this.ws_main_twoll_lv = ws_main_twoll_lv;
    }

    public ListView getWs_main_threell_lv() {
        return ws_main_threell_lv;
    }

    public void setWs_main_threell_lv(ListView ws_main_threell_lv) {
        this.ws_main_threell_lv = ws_main_threell_lv;
    }

    public ListView getWs_main_fourll_lv() {
        return ws_main_fourll_lv;
    }

    public void setWs_main_fourll_lv(ListView ws_main_fourll_lv) {
        this.ws_main_fourll_lv = ws_main_fourll_lv;
    }

    public ListView getWs_main_fivell_lv() {
        return ws_main_fivell_lv;
    }

    public void setWs_main_fivell_lv(ListView ws_main_fivell_lv) {
        this.ws_main_fivell_lv = ws_main_fivell_lv;
    }

    public LinearLayout getWs_main_okll() {
        return ws_main_okll;
    }

    /**
     * Writes ws_main_okll, the save row returned by getWs_main_okll.
     */
    public void setWs_main_fivell(LinearLayout ws_main_okll) {
        this.ws_main_okll = ws_main_okll;
    }

    public TextView getWs_main_okll_okbtn() {
        return ws_main_okll_okbtn;
    }

    public void setWs_main_okll_okbtn(TextView ws_main_okll_okbtn) {
        this.ws_main_okll_okbtn = ws_main_okll_okbtn;
    }

    public LinearLayout getWs_main_infoll() {
        return ws_main_infoll;
    }

    public void setWs_main_infoll(LinearLayout ws_main_infoll) {
        this.ws_main_infoll = ws_main_infoll;
    }

    public Button getExplore_btn_refresh() {
        return explore_btn_refresh;
    }

    /**
     * Besides storing the button, sets its case handling and its localized text, so context must
     * already be assigned when this is called.
     */
    public void setExplore_btn_refresh(Button explore_btn_refresh) {
        this.explore_btn_refresh = explore_btn_refresh;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {  //5.0改变按钮文字大小写
            explore_btn_refresh.setAllCaps(false);
        }
        explore_btn_refresh.setText(Strings.getString(R.string.Settings_WIFI_refresh, context));
    }

    /**
     * Returns the second group's title bar; the AttributeSet constructor never assigns it.
     */
    public RelativeLayout getTwoTile() {
        return this.ws_main_two_ll;
    }


    /**
     * Does nothing here; WSChannelCV handles its save button first and then calls this.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Does nothing here; subclasses replace it and choose the action by the id of the list that
     * was tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
