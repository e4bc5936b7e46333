/*
 * Collects one page of search results, with files and folders kept in two separate lists.
 * Alongside them it holds paging counters (total, start position, request size), a search status
 * string and the folder path. Callers fill it by clearing each list and adding to it, or by
 * replacing a list outright. The getters return the live lists rather than copies, so changes made
 * through them show up here.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

public class ReceiveSearchFileList {

    /**
     * 搜索文件
     */
    private List<ReceiveWebdavProfindFileInfo> mListAppInfo = new ArrayList<>();

    /**
     * 搜索文件夹
     */
    private List<ReceiveWebdavProfindFileInfo> mListFolderInfo = new ArrayList<>();

    /**
     * 停止搜索
     */
    public static final String IS_STOP = "stop";

    /**
     * 总数据个数
     */
    private int mTotalCount = 0;

    /**
     * 当前查询的开始位置
     */
    private int mStartpos = 0;

    /**
     * 一次查询请求的数据个数
     */
    private int mRequestCount = 0;

    /**
     * 搜索状态，开始或者结束
     */
    private String mSeachStatu = "";

    /**
     * 当前文件夹路径
     */
    private String mFilePath = "";

    /**
     * Widens the int count to long on return, while the setter still takes an int.
     */
    public long getmTotalCount() {
        return mTotalCount;
    }

    public void setmTotalCount(int totalCount) {
        this.mTotalCount = totalCount;
    }

    public int getmStartpos() {
        return mStartpos;
    }

    public void setmStartpos(int startpos) {
        this.mStartpos = startpos;
    }

    public int getmRequestCount() {
        return mRequestCount;
    }

    public void setmRequestCount(int requestCount) {
        this.mRequestCount = requestCount;
    }

    public String getmSeachStatu() {
        return mSeachStatu;
    }

    public void setmSeachStatu(String seachStatu) {
        this.mSeachStatu = seachStatu;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public List<ReceiveWebdavProfindFileInfo> getmListAppInfo() {
        return mListAppInfo;
    }

    /**
     * Replaces the list object itself, so later add and clear calls act on the new list; passing
     * null makes those calls throw NullPointerException.
     */
    public void setmListAppInfo(List<ReceiveWebdavProfindFileInfo> listAppInfo) {
        this.mListAppInfo = listAppInfo;
    }

    public List<ReceiveWebdavProfindFileInfo> getmListFolderInfo() {
        return mListFolderInfo;
    }

    public void setmListFolderInfo(List<ReceiveWebdavProfindFileInfo> listFolderInfo) {
        this.mListFolderInfo = listFolderInfo;
    }

    public void clearListAppInfo() {
        this.mListAppInfo.clear();
    }

    public void clearListFolderInfo() {
        this.mListFolderInfo.clear();
    }

    public void addListAppInfo(ReceiveWebdavProfindFileInfo fileInfo) {
        this.mListAppInfo.add(fileInfo);
    }

    public void addListFolderInfo(ReceiveWebdavProfindFileInfo fileInfo) {
        this.mListFolderInfo.add(fileInfo);
    }

}
