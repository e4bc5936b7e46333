/*
 * Applies the vendor profile with the widest set of writes among the shown ones, covering device,
 * playback and file-system settings as well as the feature switches. It turns on DLNA push, VLC
 * play and AC3/DTS audio, turns off device formatting and SSID hiding, and sets FAT as the default
 * file system. It recomputes the license check instead of forcing it off, and replaces the about
 * link, file-provider authority and content URL.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import com.jni.UStorageDeviceModule;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class EMTECFunctionSwitch implements FunctionSwitchInterface {
    @Override
    public void getFSContent() {
        FunctionSwitch.pp_function_switch = false; //是否支持PP播放器
        FunctionSwitch.qrcode_function_switch = false; //是否支持二维码功能
        FunctionSwitch.nfc_function_switch = false; //是否支持nfc配网功能
        FunctionSwitch.chromecast_function_switch = false; //是否支持Chromecast功能
        FunctionSwitch.dlna_push_function_switch = true; //是否支持dlna推送
        FunctionSwitch.backup_function_switch = true; //备份相关功能性开关
        FunctionSwitch.video_function_switch = true; //是否支持应用内看视频
        FunctionSwitch.connect_ssid_function_switch = false; //是否支持连接SSID功能
        FunctionSwitch.phone_port_land_switch = false;  //是否支持横屏竖屏功能显示
        FunctionSwitch.dropbox_cloud_function_switch = false; //是否支持Dropbox云
        FunctionSwitch.baidu_cloud_function_switch = false; //是否支持百度云
        FunctionSwitch.support_can_set_dlnapath = false; //可设置DLNA的路径
        FunctionSwitch.support_showorset_5gapinfo = false; // true支持5g热点信息显示；false 支持5g热点配置
        FunctionSwitch.support_guest_user = false; // true支持访客登录；false 不支持访客登录
        FunctionSwitch.wifi_5g_setting_switch = false;
        FunctionSwitch.support_get_battery_status = false; //获取电池状态信息
        FunctionSwitch.support_can_remove_usb = false;
        FunctionSwitch.camera_upload_switch = false; //备份相关功能性开关
        FunctionSwitch.login_customDevice_switch = false;  //是否支持登录自定义设备
        FunctionSwitch.new_remote_switch = false;  //是否支持新远程
        FunctionSwitch.support_storage_sdk = false; //支持sdk的信息
        FunctionSwitch.auto_backup_switch = false;  //是否打开自动备份
        // Calls UStorageDeviceModule.getLic() again instead of writing a constant, so the flag
        // holds that call's result at the time this profile runs. This is the only shown profile
        // that does so.
        FunctionSwitch.lincese_check_switch = UStorageDeviceModule.getLic(); //是否需要校验版权

        FunctionSwitch.format_device = false;  //是否支持格式化设备
        FunctionSwitch.DEVICE_OTG = true;//是否支持OTG设备
        FunctionSwitch.DEVICE_AOA = true;//是否支持AOA设备
        FunctionSwitch.DEVICE_VIRTUAL = false;//虚拟设备，和内存对接

        // Turns off SSID hiding and showing; the default is true.
        FunctionSwitch.support_HideOrShow_devicessid = false; //是否设备ssid支持隐藏和显示

        FunctionSwitch.SUPPORT_VLC_PLAY = true; //是否支持VLC播放


        FunctionSwitch.SUPPORT_SELECT_FILE_SYSTEM = false; //是否支持设置文件系统
        FunctionSwitch.SUPPORT_SEARCH = false; //是否支持搜索模式
        // By the field's own comment, 0 is FAT; this replaces the exFAT default of 4.
        FunctionSwitch.DEFAYLT_FILESYSTEM = 0; //默认文件系统0 :FAT 4：Exfat
        // No other shown profile turns support_AC3_DTS on.
        FunctionSwitch.support_AC3_DTS = true;//是否播放AC3和DTS音频
        FunctionSwitch.support_Dropbox_Transfer = false;//是否支持一键传输至云

        FunctionSwitch.phone_about_link_url = "http://www.brand-four.example";
        FunctionSwitch.authorities = "emtec.wd.activities.fileprovider";
        FunctionSwitch.contentURL = "http://www.brand-four.example/en-us/terms-of-use";
    }
}
