/*
 * Holds one page of a directory listing split three ways: hidden entries, files and folders, each
 * a list of ReceiveWebdavProfindFileInfo. It also keeps paging state (total count, start position,
 * request size), a no-more-data flag, the sort kind and order strings, and the folder path. A
 * caller clears or replaces the lists, then adds entries one at a time through the add methods.
 * The getters return the live lists rather than copies.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

public class ReceiveWebdavProfindFileList {

    /**
     * 是否已经没有更多数据
     */
    private boolean mNoMoreData;

    /**
     * 隐藏文件夹
     */
    private List<ReceiveWebdavProfindFileInfo> mListHideFileInfo;

    /**
     * 文件
     */
    private List<ReceiveWebdavProfindFileInfo> mListAppInfo;

    /**
     * 文件夹
     */
    private List<ReceiveWebdavProfindFileInfo> mListFolderInfo;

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
     * 查询的文件排序模式 排序种类
     */
    private String mSortMode = "";

    /**
     * 查询的文件排序模式 排序方式 NONE  desc:降序，asc ：升序
     */
    private String mOrderMode = "";

    /**
     * 当前文件夹路径
     */
    private String mFilePath = "";

    /**
     * Creates the three lists here, so a new object has empty, non-null lists and the flag set to
     * false; the string and int fields keep their inline defaults of "" and 0.
     */
    public ReceiveWebdavProfindFileList() {
        mNoMoreData = false;
        mListHideFileInfo = new ArrayList<>();
        mListAppInfo = new ArrayList<>();
        mListFolderInfo = new ArrayList<>();
    }

    public boolean isNoMoreData() {
        return mNoMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.mNoMoreData = noMoreData;
    }

    public List<ReceiveWebdavProfindFileInfo> getListHideFileInfo() {
        return mListHideFileInfo;
    }

    /**
     * Replaces the hidden list object, and addListHideFileInfo then writes into whatever list was
     * passed; a null here makes that call throw NullPointerException. Unlike files and folders,
     * the hidden list has no clear method, so to empty it, call clear on the getter's result or
     * set a new list.
     */
    public void setListHideFileInfo(List<ReceiveWebdavProfindFileInfo> listHideFileInfo) {
        this.mListHideFileInfo = listHideFileInfo;
    }

    public int getmTotalCount() {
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

    public String getmSortMode() {
        return mSortMode;
    }

    public void setmSortMode(String sortMode) {
        this.mSortMode = sortMode;
    }

    public String getmOrderMode() {
        return mOrderMode;
    }

    public void setmOrderMode(String orderMode) {
        this.mOrderMode = orderMode;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * Returns the live list, so entries added or removed through it change this object directly.
     */
    public List<ReceiveWebdavProfindFileInfo> getListAppInfo() {
        return mListAppInfo;
    }

    public void setListAppInfo(List<ReceiveWebdavProfindFileInfo> listAppInfo) {
        this.mListAppInfo = listAppInfo;
    }

    public List<ReceiveWebdavProfindFileInfo> getListFolderInfo() {
        return mListFolderInfo;
    }

    public void setListFolderInfo(List<ReceiveWebdavProfindFileInfo> listFolderInfo) {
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

    public void addListHideFileInfo(ReceiveWebdavProfindFileInfo fileInfo) {
        this.mListHideFileInfo.add(fileInfo);
    }
}
