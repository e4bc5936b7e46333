/*
 * Builds a paged, sorted directory listing request. The seven-argument constructor turns a sort
 * field and a direction into a getlist query appended to the directory, then wraps it with the
 * host and port in a SendStandardWebdavParam. The two shorter constructors pass the path through
 * unchanged and leave page index and size at zero. The page fields are stored alongside the query
 * but are separate from it.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

import java.util.Locale;

/**
 * <b><p>功能描述</p></b> <br>
 * 分页获取用户目录下的文件或者目录信息
 * 
 * @see PropFindFile (获取文件或者文件列表信息)
 */
public class PropFindPageFile {

    // 基本类
    private SendStandardWebdavParam mSendWebDavParam;

    // 层次结构
    private int mDepth = 1;
    // 页数
    private int mPageIndex;
    // 页大小
    private int mPageSize;
    // 属性
    public static final int PROFIND_FILE_INFO_GET_MODE_NAME = 0;
    /**
     * Codes accepted as getMode by the seven-argument constructor; each picks the sort key written
     * into the query: 0 name, 1 time, 2 suffix, 3 size.
     */
    public static final int PROFIND_FILE_INFO_GET_MODE_MTINE = 1;
    public static final int PROFIND_FILE_INFO_GET_MODE_SUFFIX = 2;
    public static final int PROFIND_FILE_INFO_GET_MODE_SIZE = 3;

    // 排序方式
    public static final int PROFIND_FILE_INFO_SORT_MODE_UP = 0;
    /**
     * Any sortMode other than 0, not just 1, produces order=down.
     */
    public static final int PROFIND_FILE_INFO_SORT_MODE_DOWN = 1;

    /**
     * <b><p>功能描述</p></b> <br>
     * 获取文件或者文件列表信息
     * 
     * @param dirPath
     * @param ip
     */
    public PropFindPageFile(String dirPath, String ip) {
        mSendWebDavParam = new SendStandardWebdavParam(ip, dirPath,
                80);
    }

    /**
     * <b><p>功能描述</p></b> <br>
     * 获取文件或者文件列表信息
     * 
     * @param dirPath
     * @param ip
     * @param port
     */
    public PropFindPageFile(String dirPath, String ip, int port) {
        mSendWebDavParam = new SendStandardWebdavParam(ip, dirPath, port);
    }

    /**
     * <b><p>功能描述</p></b> <br>
     * 获取文件或者文件列表信息
     * 
     * @param dir
     * @param ip
     * @param startIndex
     * @param count
     * @param getMode
     * @param sortMode
     * @param port
     */
    public PropFindPageFile(String dir, String ip, int startIndex, int count,
            int getMode, int sortMode, int port) {
        mPageIndex = startIndex;
        mPageSize = count;
        // Example: dir "/d", getMode 1, sortMode 0, startIndex 0, count 50 gives
        // "/d?opt=getlist&sort=time&order=up&start=0&count=50"; Locale.US keeps the %d output in
        // ASCII digits.
        switch (getMode) {
        case PROFIND_FILE_INFO_GET_MODE_NAME:
            if (sortMode == PROFIND_FILE_INFO_SORT_MODE_UP) {
                dir = String.format(
                        Locale.US,
                        "%s?opt=getlist&sort=name&order=up&start=%d&count=%d",
                        dir, startIndex, count);
            } else {
                dir = String
                        .format(Locale.US,
                                "%s?opt=getlist&sort=name&order=down&start=%d&count=%d",
                                dir, startIndex, count);
            }
            break;
        case PROFIND_FILE_INFO_GET_MODE_MTINE:
            if (sortMode == PROFIND_FILE_INFO_SORT_MODE_UP) {
                dir = String.format(
                        Locale.US,
                        "%s?opt=getlist&sort=time&order=up&start=%d&count=%d",
                        dir, startIndex, count);
            } else {
                dir = String
                        .format(Locale.US,
                                "%s?opt=getlist&sort=time&order=down&start=%d&count=%d",
                                dir, startIndex, count);
            }
            break;
        case PROFIND_FILE_INFO_GET_MODE_SIZE:
            if (sortMode == PROFIND_FILE_INFO_SORT_MODE_UP) {
                dir = String.format(
                        Locale.US,
                        "%s?opt=getlist&sort=size&order=up&start=%d&count=%d",
                        dir, startIndex, count);
            } else {
                dir = String
                        .format(Locale.US,
                                "%s?opt=getlist&sort=size&order=down&start=%d&count=%d",
                                dir, startIndex, count);
            }
            break;
        case PROFIND_FILE_INFO_GET_MODE_SUFFIX:
            if (sortMode == PROFIND_FILE_INFO_SORT_MODE_UP) {
                dir = String
                        .format(Locale.US,
                                "%s?opt=getlist&sort=suffix&order=up&start=%d&count=%d",
                                dir, startIndex, count);
            } else {
                dir = String
                        .format(Locale.US,
                                "%s?opt=getlist&sort=suffix&order=down&start=%d&count=%d",
                                dir, startIndex, count);
            }
            break;
        // An unknown getMode replaces the whole path with an empty string, so the parameter object
        // gets neither the directory nor the paging query.
        default:
            dir = "";
        }
        // Unlike the two-argument constructor, this one takes its port from the caller instead of
        // fixing 80.
        mSendWebDavParam = new SendStandardWebdavParam(ip, dir, port);
    }

    /**
     *
     * <b><p>功能描述</p></b> <br>
     * 设置页大小
     * 
     * @param startIndex
     * @param count
     *
     */
    public void setPageValue(int startIndex, int count) {
        // This only updates the stored fields; the start and count already formatted into
        // mSendWebDavParam keep their construction-time values.
        mPageIndex = startIndex;
        mPageSize = count;
    }

    /**
     *
     * <b><p>功能描述</p></b> <br>
     * 获取基本类
     * 
     * @return
     */
    public SendStandardWebdavParam getSendWebDavParam() {
        return mSendWebDavParam;
    }

    public void setSendWebDavParam(SendStandardWebdavParam mSendWebDavParam) {
        this.mSendWebDavParam = mSendWebDavParam;
    }

    /**
     * Depth starts at 1 and is never written into the query, so it reaches a request only through
     * whatever code reads this getter.
     */
    public int getDepth() {
        return mDepth;
    }

    public void setDepth(int mDepth) {
        this.mDepth = mDepth;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Setting the index or size here leaves the query in mSendWebDavParam unchanged, just as
     * setPageValue does.
     */
    public void setPageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }
}
