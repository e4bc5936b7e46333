/*
 * Stores the backed-up contact list as one JSON file written with Gson and read back into UserBean
 * lists. backup serializes a whole list to the cache file, and getContactCache reads and parses
 * it. deletePointBackUpUser combines the two: it loads the stored list, drops the given contacts
 * by userId, and then, on a new thread, either rewrites the file with what is left or deletes it
 * when nothing remains. Callers reach it through one lazily created shared instance, which holds
 * no state beyond the fixed file path.
 */
package com.SelvoTro.newContactBackup.util;

import com.SelvoTro.newContactBackup.common.BackupConstants;
import com.SelvoTro.newContactBackup.entity.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 备份工具类
 */
public class BackUpUtil {

    private BackUpUtil() {
    }

    private static BackUpUtil mInstance;

    private static final String CACHE_FILE_NAME = "backup.block";

    // 缓存数据文件存放路径
    private static final String CACHE_FILE_PATH = BackupConstants.BACK_UP_CACHE_DATA //拼接字符串
            + CACHE_FILE_NAME;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static BackUpUtil getInstance() {

        if (null == mInstance) {
            synchronized (BackUpUtil.class) {
                if (null == mInstance) {
                    mInstance = new BackUpUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 读缓存数据
     */
    private String getCache() {

        String result = null;

        // 该路径下的文件夹是否创建了
        boolean isCreated = FileUtil.isFolderCreated(BackupConstants.BACK_UP_CACHE_DATA);
        if (isCreated) {
            File file = new File(CACHE_FILE_PATH);
            // 缓存文件是否存在
            if (file.exists()) {                                                                    //判断该文件是否存在
                result = FileUtil.readStringFile(CACHE_FILE_PATH);                                  //read the data
            }
        }

        return result;
    }

    /**
     * 获取备份本地的通信录所有联系人
     */
    public List<UserBean> getContactCache() {

        List<UserBean> localUserBeans = null;

        String data = getCache();

        if (null != data) {
            Gson gson = new Gson();                                                                     //fromJson()方法的作用是将Json格式转换成对象集合
            localUserBeans = gson.fromJson(data,
                    new TypeToken<List<UserBean>>() {                                                   //TypeToken 是为了避免在使用Json.fromJson()泛型丢失.
                    }.getType());
        }

        return localUserBeans;
    }

    /**
     * 执行备份操作
     *
     * @param list 需要备份的联系人
     * @return true 成功
     */
    public boolean backup(List<UserBean> list) {

        boolean isSuccess = false;

        if (null != list && list.size() > 0) {
            Gson gson = new Gson();
            String datas = gson.toJson(list);                                           //将对象集合打包成Json格式
            isSuccess = FileUtil.writeFile(CACHE_FILE_PATH, datas.getBytes());
        }

        return isSuccess;

    }

    // 将指定联系人从已备份的通信录中删除
    public boolean deletePointBackUpUser(List<UserBean> lGone) {
        if (lGone == null || lGone.size() == 0) {
            return false;
        }
        try {
            List<UserBean> localUserBeans = getContactCache();

            // Works on a copy, so localUserBeans keeps its indexes stable while matched entries
            // are removed.
            final List<UserBean> remainList = new ArrayList<UserBean>();
            remainList.addAll(localUserBeans);

            for (int i = 0; i < lGone.size(); i++) {
                for (int j = 0; j < localUserBeans.size(); j++) {
                    if (lGone.get(i).getUserId() == localUserBeans.get(j).getUserId()) {
                        remainList.remove(localUserBeans.get(j));
                        break;
                    }
                }
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // backup refuses an empty list, so when nothing remains the file is deleted
                    // instead.
                    if (remainList.isEmpty()) {
                        deleteBackUpFile();
                    } else {
                        backup(remainList);
                    }
                }
            }).start();
        } catch (Exception e) {
            return false;
        }

        return true;

    }

    /**
     * 删除所有备份
     */
    public boolean deleteBackUpFile() {

        return FileUtil.deleteFile(CACHE_FILE_PATH);
    }

}
