/*
 * Tags analytics parameter maps with how the current user is signed in to the device. Every public
 * method except newMap follows the same steps: get a map (a new HashMap, or the caller's map when
 * one is given), ask the RegistDeviceUserInfoInStance singleton for the device user's registration
 * status, and put "本地" under logKey when that status is 1 or "远程" otherwise. Because no method
 * here returns the map, a caller sees the tag only in a map it passed in itself.
 */
package com.SelvoTro.umengEvent;

import android.content.Context;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 友盟事件统计
 */
public class UMengEventUtil {

    /**
     * Always starts from an empty HashMap, so no caller-supplied parameters are combined with the
     * login-type entry.
     */
    public static void onEvent(Context context, String evnetId){
        Map<String,String> params = new HashMap<>();
        String loginType = null;
        //登录方式
        //如果是本地点击
        if( RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==1){
            // Status exactly 1 selects "本地"; any other value, for example 0 or 2, falls to the
            // else branch and gives "远程".
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }
    /**
     * Shared key under which every method stores the login type; it is static and not final, so
     * assigning it changes the key for all later calls, and declaring it after the first method is
     * legal because a static field is visible throughout the class.
     */
    static String logKey = "登陆方式";
    /**
     * Same login-type tagging as the two-argument overload, but writes into mparams when it is
     * non-null, so the caller's map is changed in place.
     */
    public static void onEvent(Context context, String evnetId, Map<String,String> mparams ){
        Map<String,String> params;
        // A null map is replaced by a fresh HashMap rather than rejected, so passing null is
        // allowed.
        if(mparams == null){
             params = new HashMap<>();
        }else{
            // No copy is taken: the caller's map must accept put, so an unmodifiable map such as
            // Collections.emptyMap() would throw UnsupportedOperationException at the put below.
            params = mparams;
        }

        String loginType = null;
        //登录方式

        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        // Any existing entry under logKey is overwritten, so reusing one map across calls leaves
        // only the latest login type.
        params.put(logKey,loginType);
    }

    /**
     * Builds a one-entry mutable HashMap that the tagging methods can add to; for example
     * newMap("a", "b") passed to the three-argument onEvent ends with two entries.
     */
    public static Map<String,String> newMap(String key, String value){
        Map<String,String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**图片模块事件层*/
    public static void onPictureModulEvent(Context context, Map<String,String> params){
        // Reassigning the parameter only changes this method's local variable: when null is
        // passed, the new map and its tag never reach the caller.
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        // The registration status is read fresh on every call, so the tag follows changes to the
        // singleton's state between events.
        if( RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**影视模块事件层*/
    public static void onMovieModulEvent(Context context, Map<String,String> params){
        // Same null handling as the picture method; each method that sets the tag repeats these
        // steps, so a change to the status rule must be made in each of them.
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**音乐模块事件层*/
    public static void onMusicModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**通讯录备份模块事件层*/
    public static void onContactBackupModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**备份模块事件层*/
    public static void onBackupModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**文档模块事件层*/
    public static void onFileModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**相机模块事件层*/
    public static void onCameraModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**酷客电影模块事件层*/
    public static void onKuKeMovieModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**百度云模块事件层*/
    public static void onBaiduCloudModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus()==1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**一键备份模块事件层*/
    public static void onOneSaveModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**我的设置模块事件层*/
    public static void onSettingsModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        params.put(logKey,loginType);
    }

    /**设备连接模块事件层*/
    public static void onDeviceConnectModulEvent(Context context, Map<String,String> params){
        if(params == null){
            params = new HashMap<>();
        }
        String loginType = null;
        if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1){
            loginType = "本地";
        }else{
            loginType = "远程";
        }
        // The put on a caller-supplied map is this method's only effect visible outside it.
        params.put(logKey,loginType);
    }

}
