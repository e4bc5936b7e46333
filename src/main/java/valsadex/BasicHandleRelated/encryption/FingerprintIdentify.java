/*
 * A static facade over the storage command handle from UStorageDeviceModule.getInstance(),
 * covering fingerprint mode, fingerprint enrolment and erasure, device users, password setup and
 * checks, hidden partitions and the password prompt. Most methods make one handle call and return
 * its integer code unchanged, so callers must read the device's codes themselves. isLogin maps a
 * code of 1 to true, and getPasswordPrompt turns a code of 0 into the stored remark text. The
 * singleton from getInstance has no fields, and every operation is static, so calls made through
 * an instance behave the same as calls made on the class.
 */
package valsadex.BasicHandleRelated.encryption;

import android.content.Context;

import com.jni.UStorageDeviceModule;
import com.jni.finger.EnrollNewUser;
import com.jni.finger.fingerFp;
import com.jnibean.fpOldpasswd;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FingerprintIdentify {

    /**
     * Lazily built singleton; getInstance reads it without the lock once it is set.
     */
    private  static FingerprintIdentify mFingerprintIdentify;

    private FingerprintIdentify(){

    }

    /**
     * Guards only the creation of the singleton, not the device calls below.
     */
    private static Lock reentantLock = new ReentrantLock();

    /**
     * Double-checked creation: the outer check skips the lock after the first call, and the inner
     * check under the lock stops two racing first callers from each building an instance.
     */
    public static FingerprintIdentify getInstance(){

        if(mFingerprintIdentify == null){

            try {

                reentantLock.lock(); //获取锁

                if(mFingerprintIdentify == null){

                    mFingerprintIdentify = new FingerprintIdentify();

                }

            }finally {

                reentantLock.unlock(); //释放锁
            }

        }

        return  mFingerprintIdentify;
    }



    /**
     * Returns the handle's code for entering fingerprint mode without reading it.
     */
    public static int insertFingerprintModel(){
        return UStorageDeviceModule.getInstance().gStorageCommandHandle.vsEnterFPMode();
    }

    public static int exitFingerprintModel(){
        return UStorageDeviceModule.getInstance().gStorageCommandHandle.vsExitFPMoode();
    }

    public static int checkFingerprint(){
        int result = 0;
        result = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsIsFingerOnSensor();
        return  result;
    }

    /**
     * uid, fid and the EnrollNewUser object go to vsEnrollNewUser as given, and the handle's code
     * is returned.
     */
    public static int entryNewFingerprint(int uid,int fid,EnrollNewUser mEnrollNewUser){
        int result = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsEnrollNewUser(uid,fid,mEnrollNewUser);
        return  result ;
    }

    public static int deleteFingerprint(int fid){
        int result = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsEraseOneUserFP(fid);
        return result;
    }

    public static int  addUser(int userid,int userLevel,String name ,byte[] passwd){
         int result =UStorageDeviceModule.getInstance().gStorageCommandHandle.vsAddNewUser(userid,userLevel,name,passwd);
         return result;
    }

    public static int  deleteUser(int uid){
        int result = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsDeleteOneUser(uid);
        return  result;
    }

    /**
     * userList is handed straight to vsListUsers along with userid, and only the handle's code is
     * returned here.
     */
    public static int getUserList(int userid,fingerFp userList){
        return UStorageDeviceModule.getInstance().gStorageCommandHandle.vsListUsers(userid,userList);
    }

    // 验证密码
    public static int verifyPassword(String passwd){
        int result = 0;
        result = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsVerifyPassword(passwd);
        return result;
    }

    //判断是否设置过密码
    public static int checkHasPd(){
        return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsHasPassword();
    }

    // 首次设置密码
    public  static int createAdminPassword(String passwd, String remark){
        return UStorageDeviceModule.getInstance().gStorageCommandHandle.vsCreatePassword(passwd,remark);
    }

    // 更新密码
    public static int changePassword(String oldPasswd, String newPasswd){
       return UStorageDeviceModule.getInstance().gStorageCommandHandle.vsChangePassword(oldPasswd,newPasswd);
    }

    /**
     * Differs from changePassword only in also passing the remark, through vsChangePassword2.
     */
    public static int updatePassword(String OldPasswd,String NewPasswd,String remark){
        return UStorageDeviceModule.getInstance().gStorageCommandHandle.vsChangePassword2(OldPasswd,NewPasswd,remark);
    }
    // 查看是否登陆
    public static boolean isLogin(){
        boolean result =false;
        // Only an exact 1 counts as logged in; 0, negative or any other code yields false.
        int res = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsIsVerifyPassword();
        if (res == 1){
            result=true;
            return  result;
        }else {
            result=false;
            return  result;
        }

    }

    /**
     * Returns the raw code from vsMachUserFP, not a boolean.
     */
    public static int isLoginSuss(){
        return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsMachUserFP();
    }

    public static int clearDisk(){
         return UStorageDeviceModule.getInstance().gStorageCommandHandle.vsDeleteAllUser();
    }

    public static int  modificationName(int userid,String name,int userLevel){
         return UStorageDeviceModule.getInstance().gStorageCommandHandle.vsEditOneUser(userid,userLevel,name);
    }

    public static int partition(int number){
            return UStorageDeviceModule.getInstance().gStorageCommandHandle.createHiddenPartition(number);
    }

    /**
     * The argument to vsisNeedPartition is always 0 here.
     */
    public static int singleDiskIsPartition(){
         return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsisNeedPartition(0);
    }

    public  static int closePassword(){
          return  UStorageDeviceModule.getInstance().gStorageCommandHandle.vsClosePasswd();
    }

    /**
     * Never contacts the device: it builds a new empty list, logs its size (always 0) and returns
     * it, and context is used only for the log call.
     */
    public static List<fingerFp> getFingerList(Context context){
        List<fingerFp> flist  = new ArrayList<>();
        LogWD.writeMsg(context,LogManagerWD.MODE_ALL,"flist.size(): "+flist.size()+"");
        return  flist;
    }

    /**
     * 获取设备保存的密码提示信息
     */
    public static String getPasswordPrompt(){
        fpOldpasswd fp  = new fpOldpasswd();
        LogWD.writeMsg(WDApplication.getInstance().getApplicationContext(), LogManagerWD.MODE_ALL,"获取密码提示");
        // fp is passed to fpOldpasswdGet, and its oldremark field is read only when the code is 0.
        int code = UStorageDeviceModule.getInstance().gStorageCommandHandle.fpOldpasswdGet(fp);
        LogWD.writeMsg(WDApplication.getInstance().getApplicationContext(), LogManagerWD.MODE_ALL,"获取密码提示 code: "+code);
        if(code ==0) {
            return fp.oldremark;
        }
        // Any nonzero code gives an empty string, which callers cannot tell apart from an empty
        // stored remark.
        return  "";
    }


}
