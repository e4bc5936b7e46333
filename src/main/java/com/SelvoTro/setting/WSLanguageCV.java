/*
 * Lists the interface languages, marks the current one, and applies, stores and broadcasts a new
 * choice. initObject reads the stored code and replaces "auto" with the active language so that a
 * concrete row can be marked; getLanguageBeans then builds ten rows whose info field holds the
 * code. A tap clears every mark, marks the tapped row, records its code and saves at once; the OK
 * button also saves. Saving applies the code through Strings, rebuilds the rows, resets the title,
 * stores the code with LanguageInfo and sends the "languageChangeNotify" broadcast.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSLanguageCV extends WSCenterView {

    /**
     * Fixed row titles that are not looked up through Strings, so they stay the same whatever
     * language is active.
     */
    private final String language_english = "English";
    private final String language_schinese = "\u7b80\u4f53\u4e2d\u6587";
    private final String language_tchinese = "\u7e41\u4f53\u4e2d\u6587";
    private final String language_french = "Fran\u00e7ais";
    private final String language_russian = "P\u0443\u0441\u0441\u043a\u0438\u0439";
    private final String language_german = "Deutsch";
    private final String language_japanese = "\u65e5\u672c\u8a9e";
    private final String language_korean = "\ud55c\uad6d\uc5b4";
    private final String language_portuguese = "Portugu\u00eas";
    private final String language_spanish = "Espa\u00f1ol";
    private final String language_italian = "Italiano";
    private final String language_dutch = "Nederlands";
    private final String language_Polish = "Polski";
    private final String language_arabic="\u0627\u0644\u0639\u0631\u0628\u064a\u0629";

    private Context context;
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
    private WSChooseAdapter wsChooseAdapter;
    /**
     * Holds a code such as "english"; getLanguageBeans marks the row whose info equals it, so a
     * code that matches no row leaves every row unmarked.
     */
    public String mSelectLanduageCode = ""; //当前语言代码

    public WSLanguageCV(Context context) {
        super(context);
        this.context = context;
        // initObject must run before initUI, because it fills mWsChooseBeans, which the adapter
        // then wraps.
        initObject();
        initUI();
    }

    private void initUI() {
        wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
        getWs_main_onell_lv().setAdapter(wsChooseAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        addBeansConflvList();
    }

    @Override
    public void uiShow() {
        super.uiShow();
        if (context == null) {
            return;
        }
        // Set on every show, so the title follows a language that updateLanguage has just applied.
        setCvTitle(R.string.Settings_Label_Language);

    }

    private void initObject() {
        mSelectLanduageCode = LanguageInfo.getInstance().getSetLanguage(context);
        // A stored "auto" matches no row code; swapping in the active language lets one row be
        // marked.
        if( mSelectLanduageCode.equals("auto")){
            mSelectLanduageCode = Strings.getLanguage();
        }

        getLanguageBeans();
    }


    /**
     * 刷新列表显示
     */
    private void addBeansConflvList() {
        wsChooseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clearing every mark first keeps at most one row selected.
        allnotSelect();
        Object item = parent.getItemAtPosition(position);
        WSChooseBean itemWsChooseBean = (WSChooseBean) item;
        itemWsChooseBean.setChSelect(true);
        // For example, tapping the third row sets the code to "english".
        mSelectLanduageCode = itemWsChooseBean.getWSChInfo();
        addBeansConflvList();

        // The choice takes effect right away, not only when OK is pressed.
        saveChooseLanguage();

        // 友盟统计事件
        Map<String, String> eventMap = new HashMap<String, String>();
        // The event records the visible title of the tapped row, not its code.
        String valuename = ((WSChooseBean) item).getWSChTitle();
        eventMap.put("\u8bed\u8a00", valuename);
        UMengEventUtil.onSettingsModulEvent(getContext(), eventMap);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ws_main_okll_okbtn) {
            saveChooseLanguage();
        }
        // Runs for every view, after the save when the view is the OK button.
        super.onClick(view);
    }

    private void updateLanguage(String languageCode) {
        Strings.setLanguage(context, languageCode);
        // The auto flag is true only when the code is exactly "auto".
        LanguageInfo.isAUTO = languageCode.equals("auto");
        // Rebuilds the rows as new bean objects; the selection carries over through
        // mSelectLanduageCode, not through the old beans.
        getLanguageBeans();
        addBeansConflvList();
        uiShow();
    }

    private void saveChooseLanguage() {
        updateLanguage(mSelectLanduageCode);
        // The code is stored after Strings has applied it, so the stored value matches the active
        // language.
        LanguageInfo.getInstance().setLanguage(mSelectLanduageCode);
        sendDeviceStatusChangeBoradcastNotify();
    }

    private void allnotSelect() {
        for (WSChooseBean wsBean : mWsChooseBeans) {
            wsBean.setChSelect(false);
        }
    }

    /**
     * 发送语言切换的消息广播
     */
    public void sendDeviceStatusChangeBoradcastNotify() {
        // The broadcast carries only the action string and no extras.
        Intent intent = new Intent();
        intent.setAction("languageChangeNotify");
        context.sendBroadcast(intent);
    }

    public void getLanguageBeans() {
        // Clearing first means repeated calls, from initObject and from updateLanguage, do not
        // duplicate rows.
        mWsChooseBeans.clear();
        WSChooseBean bean = null;

        // Rows are added in a fixed order: schinese, tchinese, english, japanese, spanish,
        // italian, french, german, russian, korean; each title is display text and each info value
        // is the code compared with mSelectLanduageCode.
        bean = new WSChooseBean();
        bean.setWSChTitle(language_schinese);
        bean.setWSChInfo("schinese");

        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);

        bean = new WSChooseBean();
        bean.setWSChTitle(language_tchinese);
        bean.setWSChInfo("tchinese");
        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);

        bean = new WSChooseBean();
        bean.setWSChTitle(language_english);
        bean.setWSChInfo("english");
        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);

        bean = new WSChooseBean();
        bean.setWSChTitle(language_japanese);
        bean.setWSChInfo("japanese");
        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);

        bean = new WSChooseBean();
        bean.setWSChTitle(language_spanish);
        bean.setWSChInfo("spanish");
        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);

        bean = new WSChooseBean();
        bean.setWSChTitle(language_italian);
        bean.setWSChInfo("italian");
        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);

        bean = new WSChooseBean();
        bean.setWSChTitle(language_french);
        bean.setWSChInfo("french");
        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);

        bean = new WSChooseBean();
        bean.setWSChTitle(language_german);
        bean.setWSChInfo("german");
        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);

        bean = new WSChooseBean();
        bean.setWSChTitle(language_russian);
        bean.setWSChInfo("russian");
        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);

        bean = new WSChooseBean();
        bean.setWSChTitle(language_korean);
        bean.setWSChInfo("korean");
        if (mSelectLanduageCode.equals(bean.getWSChInfo())) {
            bean.setChSelect(true);
        }
        mWsChooseBeans.add(bean);
    }
}
