/*
 * Lists the steps a home-page activity implements: device auto-registration, update check, view
 * setup and click binding, and receiver registration and removal. It also covers device-status and
 * language handling, cache clearing, music-player status, notification controls and telephony
 * setup. HomePagePrincetonActivity implements it and calls most of these from onCreate, onResume
 * and finish.
 */
package com.SelvoTro.HomePage;

import android.content.Intent;

public interface ISuperHomePageActivity {
        //自注册设备
        void autoRegisterDevice();
        //检查更新软件
        void initUpdataApk();
        /**************控件的相关初始化******************************/
        // 初始化子控件的值
        void initChildViewControlValue();
        // 书写子控件适配点击器
        void bandingClickListener();
        //注册广播接收器
        void registerBoadcastReceiverHandle();
        /////设备状态管控 -- 设备上线，设备离线
        void deviceStatusChange(Intent intent);
        // 语言变换
        void languageChange();
        //自动清理缓存
        void autoClearCache();
        //注销广播接收器
        void unRegisterBoadcastReceiverHandle();
        //停止自动清除缓存
        void stopClearCache();

        //音乐播放器是否真正在播放状态总入口
        void musicPlayerIsOpen();
        //刷新矩阵动画
        void refreshMusicStatusView(int status);

        // 主要适用于通知栏对音乐播放器的控制
        void registerNotificationClickReciver();

        // 初始化电话侦听
        void initTelephonyManager();
}
