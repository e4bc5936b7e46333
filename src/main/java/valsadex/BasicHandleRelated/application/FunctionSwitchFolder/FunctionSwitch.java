/*
 * Holds the app's feature flags and vendor strings as public static fields whose initializers form
 * the default profile. A FunctionSwitchInterface implementation's getFSContent overwrites some of
 * these fields in place. A reader therefore sees the defaults until a profile runs, and any field
 * that profile leaves out keeps whatever value it already had.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder;

import com.jni.UStorageDeviceModule;

/**
 * 功能开关
 */
public class FunctionSwitch {
    public static boolean wifi_5g_setting_switch = false; //2.4g/5g  切换
    public static boolean support_get_battery_status = false; //获取电池状态信息
    public static boolean support_can_set_dlnapath = false; //可设置DLNA的路径
    public static boolean support_showorset_5gapinfo = true; // true支持5g热点信息显示；false 支持5g热点配置
    /**
     * Defaults to true, but every shown vendor profile sets it to false.
     */
    public static boolean support_guest_user = true; // true支持访客登录；false 不支持访客登录
    public static boolean support_storage_sdk = false; //支持sdk的信息

    public final static String App_Vendor_Info = "POWER7"; //平台信息

    public static String phone_about_link_url = "http://www.vendor-home.example/";
    public static String phone_about_qq1_url = "mqqwpa://im/chat?chat_type=wpa&uin=10000001";
    public static String phone_about_qq2_url = "mqqwpa://im/chat?chat_type=wpa&uin=10000002";
    public static String phone_about_tel = "4000000001";

    public static String phone_prodouct_line_info = ""; // 产品信息
    public static boolean support_can_remove_usb = false;   //是否支持安全移除
    public static boolean phone_port_land_switch = false;  //是否支持横屏竖屏功能显示
    public static boolean login_customDevice_switch = true;  //是否支持登录自定义设备
    public static boolean new_remote_switch = true;  //是否支持新远程

    public static boolean qrcode_function_switch = false; //是否支持二维码功能
    public static boolean connect_ssid_function_switch = false; //是否支持连接SSID功能
    public static boolean dlna_push_function_switch = false; //是否支持dlna推送
    public static boolean baidu_cloud_function_switch = false; //是否支持百度云
    public static boolean dropbox_cloud_function_switch = false; //是否支持Dropbox云
    public static boolean pp_function_switch = false; //是否支持PP播放器
    public static boolean chromecast_function_switch = false; //是否支持Chromecast功能
    public static boolean nfc_function_switch = false; //是否支持nfc配网功能
    public static boolean video_function_switch = true; //是否支持应用内看视频

    public static boolean auto_backup_switch = false;//是否打开自动备份
    public static boolean backup_function_switch = true; //备份相关功能性开关
    public static boolean camera_upload_switch = true; //备份相关功能性开关

    /**
     * Set during class initialization by calling UStorageDeviceModule.getLic(), so it holds that
     * call's result from the class's first use. Most vendor profiles then force it to false, while
     * one calls getLic() again.
     */
    public static boolean lincese_check_switch = UStorageDeviceModule.getLic();  //是否需要版权校验

    public static boolean format_device = true;  //是否支持格式化设备
    public static boolean DEVICE_OTG = true;//是否支持OTG设备
    public static boolean DEVICE_AOA = true;//是否支持AOA设备
    public static boolean DEVICE_VIRTUAL = false;//虚拟设备，和内存对接

    public static boolean support_HideOrShow_devicessid = true; //是否设备ssid支持隐藏和显示
    public static boolean SUPPORT_VLC_PLAY = true; //是否支持VLC播放
    public static boolean SUPPORT_SELECT_FILE_SYSTEM = false; //是否支持设置文件系统
    public static boolean SUPPORT_SEARCH = false; //是否支持搜索模式
    /**
     * Per its own comment, 0 selects FAT and 4 selects exFAT; one shown profile switches it to 0.
     */
    public static int DEFAYLT_FILESYSTEM = 4; //默认文件系统0 :FAT 4：Exfat
    public static boolean support_AC3_DTS = false;//是否播放AC3和DTS音频
    public static boolean support_Dropbox_Transfer = false;//是否支持一键传输到dropbox
    public static boolean support_encypt = false;//是否支持flash加密功能
    /**
     * Matches 1 to 16 ASCII letters or digits and nothing else. "Disk01" passes, while an empty
     * string, "my disk" with its space, or any 17-character value fails.
     */
    public static String regEx = "^[a-zA-Z0-9]{1,16}$";
    public static String authorities = "com.valsadex.coodisk.fileprovider";

    /**
     * Not final, unlike the asset URLs below. It starts as the same English privacy page as
     * privacyContentURL_en, and some profiles replace it with a web address.
     */
    public static String contentURL = "file:///android_asset/privacy/privacy_en.html";
    public static final String privacyContentURL = "file:///android_asset/privacy/privacy_cn.html";
    public static final String privacyContentURL_en = "file:///android_asset/privacy/privacy_en.html";
    public static final String termsOfServiceURL_cn = "file:///android_asset/service/service_cn.html";
    public static final String termsOfServiceURL_en = "file:///android_asset/service/service_en.html";

    public static final int TRANSFER_HTTP = 1; //http模式参数枚举值
    /**
     * Holds the active transfer mode and starts as TRANSFER_HTTP; TRANSFER_NO_HTTP below is the
     * only other mode constant defined here.
     */
    public static int TRANSFER_CURRENT_WAY = TRANSFER_HTTP;
    public static final int TRANSFER_NO_HTTP = 2; //非http模式参数枚举值

    public static boolean IS_ENCRYPTION_DISK = false;

    public static boolean IS_FINGERPRINT_DISK = false;

    /**
     * Has no initializer, so it reads as 0 until something assigns it.
     */
    public static int FINGERPRINT_DISK_VENDOR;

    public static int MAX_DISK_NUMBER = 0;//最大磁盘个数


    public static void setValue() {
    }


}
