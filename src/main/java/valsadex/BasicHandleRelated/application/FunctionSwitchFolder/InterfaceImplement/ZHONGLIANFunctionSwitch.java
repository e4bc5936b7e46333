/*
 * Writes a fixed profile into FunctionSwitch's static fields, enabling DLNA push, backup and video
 * and disabling every other listed feature. It sets neither the about-page address nor the
 * FileProvider authority. Both therefore keep whatever values they held before this call, which
 * may come from another profile applied earlier.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;

/**
 * Shares the same static target as its sibling profiles, so the result seen by the rest of the app
 * depends on which implementation ran last.
 */
public class ZHONGLIANFunctionSwitch implements FunctionSwitchInterface {
    /**
     * SSID connection is switched off here, unlike the PRIENTON, ROITS, TRIPMATE and VERBATIM
     * profiles, which all enable it.
     */
    @Override
    public void getFSContent() {
        //各个功能是否支持
        //是否支持PP Remote
        FunctionSwitch.pp_function_switch = false;
        //是否支持QRCode
        FunctionSwitch.qrcode_function_switch = false;
        //是否支持NFC
        FunctionSwitch.nfc_function_switch = false;
        //是否支持chromecast
        FunctionSwitch.chromecast_function_switch = false;
        //是否支持DLNA Push
        FunctionSwitch.dlna_push_function_switch = true;
        //是否支持备份功能
        FunctionSwitch.backup_function_switch = true;
        //是否使用视频
        FunctionSwitch.video_function_switch = true;
        //是否支持连接SSID功能
        FunctionSwitch.connect_ssid_function_switch = false;
        //是否支持加载横屏布局功能
        FunctionSwitch.phone_port_land_switch = false;
        //是否启用dropbox云服务
        FunctionSwitch.dropbox_cloud_function_switch = false;
        //是否启用百度云服务
        FunctionSwitch.baidu_cloud_function_switch = false;
        //是否启用5G wifi设置功能
        FunctionSwitch.wifi_5g_setting_switch = false;
        //是否支持获取电池电量
        FunctionSwitch.support_get_battery_status = false;
        //是否支持热插拔U盘
        FunctionSwitch.support_can_remove_usb = false;
        //是否支持DLNA服务器的目录设置
        FunctionSwitch.support_can_set_dlnapath = false;
        //是否显示 或 设置5G热点信息
        FunctionSwitch.support_showorset_5gapinfo = false;
        //是否支持Guest账户
        FunctionSwitch.support_guest_user = false;
        // 是否支持“镜像上传”功能（断开连接后手机上的文件自动同步到设备上）
        FunctionSwitch.camera_upload_switch = false;
        //是否启用登录系统绑定设备
        FunctionSwitch.login_customDevice_switch = false;
        //是否启用新版遥控器
        FunctionSwitch.new_remote_switch = false;
        //是否支持平板上的SD卡
        FunctionSwitch.support_storage_sdk = false;
        //是否支持自动备份
        FunctionSwitch.auto_backup_switch = false;
        //是否进行许可证使用条款验证
        FunctionSwitch.lincese_check_switch = false;
    }
}
