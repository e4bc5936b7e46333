/*
 * Detects an installed WPS Office package and opens a document in it through an explicit intent.
 * isExistWpsToOpenFile must run first, since it stores the chosen package name that
 * getWpsPackageName returns; callers pass that name into openFileUseWPSIntent.
 * isWpsSupportFileType filters by extension, and the two show methods report those failure cases
 * as toasts through the application instance.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.SelvoTro.Language.StringsExplorer;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.Locale;

public class OpenFileUseWPS_Operation {
    public static final String TABBAR_WPS_SAVE = "cn.wps.moffice.file.save";
    public static final String TABBAR_WPS_CLOSE = "cn.wps.moffice.file.close";

    private final String SendSaveBroad = "SendSaveBroad";
    private final String SEND_CLOSE_BROAD = "SendCloseBroad";
    private Context mContext = null;
    /**
     * Stays null until isExistWpsToOpenFile finds a package; the openFileUseWPSIntent parameter of
     * the same name hides this field.
     */
    private String mWpsPackageName = null;//当前获取的WPS的类型

    public OpenFileUseWPS_Operation(Context pContext) {
        mContext = pContext;
    }

    //打开文档
    public void openFileUseWPSIntent(String mWpsPackageName, Uri mDataUri) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SendSaveBroad, true);
        bundle.putBoolean(SEND_CLOSE_BROAD, true);
        // NEW_TASK lets startActivity work when mContext is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // Targets a fixed activity class inside the given package; if it is absent, the
        // ActivityNotFoundException is only logged and the caller gets no failure signal.
        intent.setClassName(mWpsPackageName, "cn.wps.moffice.documentmanager.PreStartActivity2");
        intent.setData(mDataUri);
        intent.putExtras(bundle);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogWD.writeMsg(e);
        }
    }

    //是否存在可用的WPS应用
    public boolean isExistWpsToOpenFile() {
        //判断优先顺序 cn.wps.moffice_eng -> cn.wps.moffice_i18n -> cn.wps.moffice_i18n_hd
        final String Package_cn_wps_moffice_eng = "cn.wps.moffice_eng"; //英文版包名
        final String Package_cn_wps_moffice_i18n = "cn.wps.moffice_i18n"; //国际版包名
        final String Package_cn_wps_moffice_i18n_hd = "cn.wps.moffice_i18n_hd"; //国际版包名
        // Checks run in the order shown and stop at the first installed package, so with both eng
        // and i18n present the eng package is chosen.
        if (isHaveWps(Package_cn_wps_moffice_eng)) {//判断是否存在英文版的包名,优先使用英文版
            mWpsPackageName = Package_cn_wps_moffice_eng;
            return true;
        } else if (isHaveWps(Package_cn_wps_moffice_i18n)) {//判断是否存在国际版的包名
            mWpsPackageName = Package_cn_wps_moffice_i18n;
            return true;
        } else if (isHaveWps(Package_cn_wps_moffice_i18n_hd)) {//判断是否存在国际HD版的包名
            mWpsPackageName = Package_cn_wps_moffice_i18n_hd;
            return true;
        }
        return false;
    }

    //判断是否安装了指定的应用
    public boolean isHaveWps(String pWpsApkName) {
        PackageManager mPackageManager = WDApplication.getInstance().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leads to the false return below.
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(pWpsApkName, 0);
            if (mPackageInfo != null)
                return true;
        } catch (NameNotFoundException e) {
            LogWD.writeMsg(e);
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
        return false;
    }

    //判断当前的文件路径是否能被WPS打开的格式文件
    public static boolean isWpsSupportFileType(String pFileType) {
        if (null == pFileType) {
            return false;
        }
        // Matching ignores case via Locale.US and expects a bare extension: "docx" becomes "DOCX"
        // and passes, while ".doc" and "xltx" match nothing and give false.
        String mFileType = pFileType.toUpperCase(Locale.US).toString();
        if (mFileType.equals("TXT") || mFileType.equals("DOC") || mFileType.equals("DOCX")
                || mFileType.equals("DOT") || mFileType.equals("DOTX") || mFileType.equals("PPT")
                || mFileType.equals("PPTX") || mFileType.equals("PPS") || mFileType.equals("POT")
                || mFileType.equals("POTX") || mFileType.equals("XLS") || mFileType.equals("XLSX")

                || mFileType.equals("XLT") || mFileType.equals("PDF")) {
            return true;
        }
        return false;
    }

    //显示当前客户端未安装WPS软件
    public void showNoWpsError() {
        WDApplication.getInstance().showToastMsg(StringsExplorer.getExplorerNoWps(WDApplication.getInstance()), Toast.LENGTH_SHORT);
    }

    //显示WPS不支持当前文件类型
    public void showWpsNoSupportError() {
        WDApplication.getInstance().showToastMsg(StringsExplorer.getExplorerWpsNotSupport(WDApplication.getInstance()), Toast.LENGTH_SHORT);
    }

    public String getWpsPackageName() {
        return mWpsPackageName;
    }
}
