/*
 * Applies a vendor profile that turns on QR code, NFC, chromecast, DLNA push, backup, in-app video
 * and SSID connection. It turns off guest login, camera upload, custom-device login, new remote,
 * support_showorset_5gapinfo and the license check. Its feature-switch values equal
 * ASUSFunctionSwitch's except that wifi_5g_setting_switch stays false here, and it also replaces
 * the about link.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

public class MEDIONFunctionSwitch implements FunctionSwitchInterface {
    @Override
    public void getFSContent() {
        FunctionSwitch.pp_function_switch = false; //是否支持PP播放器
        FunctionSwitch.qrcode_function_switch = true; //是否支持二维码功能
        FunctionSwitch.nfc_function_switch = true; //是否支持nfc配网功能
        FunctionSwitch.chromecast_function_switch = true; //是否支持Chromecast功能
        FunctionSwitch.dlna_push_function_switch = true; //是否支持dlna推送
        FunctionSwitch.backup_function_switch = true; //备份相关功能性开关
        FunctionSwitch.video_function_switch = true; //是否支持应用内看视频
        FunctionSwitch.connect_ssid_function_switch = true; //是否支持连接SSID功能
        FunctionSwitch.phone_port_land_switch = false;  //是否支持横屏竖屏功能显示
        FunctionSwitch.dropbox_cloud_function_switch = false; //是否支持Dropbox云
        FunctionSwitch.baidu_cloud_function_switch = false; //是否支持百度云
        // Left at the default of false; this is the one switch where this profile differs from
        // ASUSFunctionSwitch.
        FunctionSwitch.wifi_5g_setting_switch = false;
        FunctionSwitch.support_get_battery_status = false; //获取电池状态信息
        FunctionSwitch.support_can_remove_usb = false;
        FunctionSwitch.support_can_set_dlnapath = false; //可设置DLNA的路径
        FunctionSwitch.support_showorset_5gapinfo = false; // true支持5g热点信息显示；false 支持5g热点配置
        FunctionSwitch.support_guest_user = false; // true支持访客登录；false 不支持访客登录
        FunctionSwitch.camera_upload_switch = false; //备份相关功能性开关
        FunctionSwitch.login_customDevice_switch = false;  //是否支持登录自定义设备
        FunctionSwitch.new_remote_switch = false;  //是否支持新远程
        FunctionSwitch.support_storage_sdk = false; //支持sdk的信息
        FunctionSwitch.auto_backup_switch = false;  //是否打开自动备份
        // Overwrites the value UStorageDeviceModule.getLic() gave at class initialization.
        FunctionSwitch.lincese_check_switch = false; //是否需要校验版权
        FunctionSwitch.phone_about_link_url = "http://www.brand-eight.example";
    }
}
