/*
 * Serves file lists for the Paragon manager; listing by media type is the only path that returns
 * records: getFileListForType asks the DLNAManager singleton for matching records, turns each into
 * a FileInfo and returns the requested page. Between calls it remembers the last query's source
 * type, sort, path, media type and search key. isNeedGetAllFileInfo compares a new request against
 * them and saves the new values whenever it decides to refresh, and only then is the list fetched
 * again. The path, search, info and transfer methods return empty lists, null, a blank FileInfo, 0
 * or -1 without reaching storage.
 */
package com.renvenix.filemanager.paragonfilemanger;

import android.support.v4.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.filemanager.SortingManager;
import com.renvenix.filemanager.localfilemanager.LocalFileOpt;
import com.renvenix.filesclassify.DLNAFileDBInfo;
import com.renvenix.filesclassify.DLNAManager;
import com.renvenix.utils.Constants;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ParagonFileOpt {

    /**
     * These five fields hold the previous query so isNeedGetAllFileInfo can spot a change;
     * saveFileListValue is their only writer.
     */
    private int sortType;
    private String filePath;
    private int dlnaType = Constants.FileClassifiesType.FileTypeWithNone.getFileType();
    private String searchKey;
    private int sourceType = LocalFileOpt.SourceType.SourceTypeWithNone.getSourceType();
    /**
     * Singleton whose getDlnaFileList supplies the records for listing by type.
     */
    private DLNAManager mDLNAManager = DLNAManager.getInstance();

    /**
     * Checked by size in isNeedGetAllFileInfo: while it is empty, every request counts as a
     * refresh.
     */
    private ArrayList<FileInfo> mFileArray = new ArrayList<FileInfo>();


    public List<FileInfo> getFileListForPath(String parentFilePath){
        // Returns a fresh empty list, not null.
        ArrayList<FileInfo> fileinfolist = new ArrayList<FileInfo>();

        // 对应的具体执行实现，在这里没有加进去，直接返回空列表
        return fileinfolist;
    }

    public List<FileInfo> getFileListForPath(String filePath, int beginIndex, int filesCount, int sortType, boolean isChange) {
        List<FileInfo> fileInfoListTmp = new ArrayList<FileInfo>();

        // Only the exact empty string short-circuits; a null path skips this check.
        if ("".equals(filePath)) {
            return new ArrayList<FileInfo>();
        }

        // Sorted by sortType before returning; beginIndex, filesCount and isChange are not
        // consulted.
        SortingManager.doSortFile(fileInfoListTmp, sortType);
        return fileInfoListTmp;
    }


    public List<FileInfo> getFileListForType(int filetype, long beginIndex, long filecount, int sortType,
                                             boolean isChange) {
        List<FileInfo> fileInfoListTmp = null;

        // 是否有强制刷新操作
        if (isNeedGetAllFileInfo(beginIndex, this.sourceType, this.sourceType, sortType, this.filePath, this.dlnaType,
                this.searchKey, isChange)) {
            fileInfoListTmp = getAllFileListForType(filetype, sortType);
        }

        // Cuts the page out of the fetched list; with filecount -1 the whole list comes back.
        return getFileListForPageBeginIndex(beginIndex, filecount, fileInfoListTmp);
    }

    public List<FileInfo> getFileListForSearchPath(String filePath, String searchKey, long beginDate, long endDate,
                                                   int filetype, boolean isRecursive) {
        // 对应的具体执行实现，在这里没有加进去，直接返回 null
        return null;
    }

    public FileInfo getFileInfoForPath(String filePath) {

        FileInfo fileinfo = new FileInfo();

        // Only the empty string gives null; any other path, null included, gets the blank FileInfo
        // built above.
        if ("".equals(filePath)) {
            return null;
        }
        // 对应的具体执行实现，在这里没有加进去，直接返回新实例的fileinfo
        return fileinfo;
    }

    public int writeFileFromPath(String filePath, String fileName, int sourceType, long totalSize, ProccessPointInfo proccessPointInfo){
        // Building the File object does no disk access.
        File file = new File(filePath);
        // 执行结果未知，所以直接返回0
        return 0;
    }

    public int readFileFromPath(String filePath, String fileName, int sourceType, long totalSize, ProccessPointInfo proccessPointInfo){
        // 执行状态是未知的，所以直接返回 0
        return 0;
    }

    public int readFileFromPath2ExtendSD(DocumentFile dirDocument, String filePath, String fileName, int sourceType, long totalSize, ProccessPointInfo proccessPointInfo){
        // 执行状态是未知的，所以直接返回 0
        return 0;
    }

    public int vsGetPartInfo(String searchKey, AOADevicePartInfo searchResults){
        return -1;
    }

    public int vsSearch(String searchKey, int maxLen, String searchPath, UstorageSearchInfo searchResults){
        return -1;
    }

    /**
     * 获取对应条件下的所有文件列表
     */
    private List<FileInfo> getAllFileListForType(int filetype, int sortType) {
        List<DLNAFileDBInfo> mDBFileArray = new ArrayList<DLNAFileDBInfo>();

        // The empty list above is replaced by whatever the manager returns for this type and sort
        // order.
        mDBFileArray = mDLNAManager.getDlnaFileList(filetype, sortType);

        return changeDBFileInfoToISFileInfo(mDBFileArray);
    }

    private List<FileInfo> changeDBFileInfoToISFileInfo(List<DLNAFileDBInfo> mDBFileArray) {
        List<FileInfo> fileInfoListTmp = new ArrayList<FileInfo>();

        DLNAFileDBInfo fileInfoDBTmp;
        FileInfo printInfoTmp;

        // Keeps the records' order, one FileInfo per record, each filled by
        // setFileInfoValueForDBFileInfo.
        for (int i = 0; i < mDBFileArray.size(); i++) {
            fileInfoDBTmp = mDBFileArray.get(i);
            printInfoTmp = new FileInfo();
            printInfoTmp.setFileInfoValueForDBFileInfo(fileInfoDBTmp);
            fileInfoListTmp.add(printInfoTmp);
        }

        return fileInfoListTmp;
    }

    /**
     * 获取对应条件下在指定开始索引位置的对应条件下的个数的文件列表
     */
    private List<FileInfo> getFileListForPageBeginIndex(long beginIndex, long fileCount, List<FileInfo> fileinfolist) {
        // -1 means no paging: the list is returned whole.
        if (fileCount == -1) {
            return fileinfolist;
        }

        // Negative start indexes are clamped to 0.
        if (beginIndex <= 0) {
            beginIndex = 0;
        }

        // Example: 25 files, beginIndex 20 and fileCount 10 leave 5, so the page is items 20 to
        // 24; beginIndex 30 gives -5 and an empty list.
        long mElementCount = fileinfolist.size() - beginIndex;
        if (mElementCount < 1) {
            return new ArrayList<FileInfo>();
        } else if (mElementCount > fileCount) {
            mElementCount = fileCount;
        }

        // subList returns a view backed by the fetched list, not a copy.
        return fileinfolist.subList((int) beginIndex, (int) (beginIndex + mElementCount));
    }

    /**
     * 文件列表数据处理
     */
    private boolean isNeedGetAllFileInfo(long beginIndex, long fileCount, int sourceType, int sortType, String filepath,
                                         int filetype, String key, boolean isChange) {

        boolean isWellPorpertys = false;
        // A first page (beginIndex 0) or isChange true forces a refresh whatever the saved values
        // are.
        if ((mFileArray.size() == 0) || isChange || (beginIndex == 0)) {// 具体的当前路径、排序等请求又变化
            isWellPorpertys = true;
        } else if ((this.sourceType != sourceType)// 请求类型发生变化
                || (this.sortType == sortType)
                || ((this.sourceType == sourceType) && !this.filePath.equals(filepath))// 当前路径发生改变
                || ((this.sourceType == sourceType) && (this.dlnaType != filetype))// 多媒体文件类型发生改变
                || ((this.sourceType == sourceType) && !this.searchKey.equals(key))) {// 搜索关键字发生改变
            isWellPorpertys = true;
        } else {
            isWellPorpertys = false;
        }

        // Values are saved only when a refresh is chosen, so an unchanged query keeps being
        // compared with the last refreshed one.
        if (isWellPorpertys) {
            saveFileListValue(sourceType, sortType, filepath, filetype, key);
        }
        return isWellPorpertys;
    }

    /**
     * 保存文件列表相关属性
     */
    private void saveFileListValue(int sourceType, int sortType, String filepath, int filetype, String key) {
        // All five query fields are overwritten together, so the next comparison sees one
        // consistent snapshot.
        this.sourceType = sourceType;
        this.sortType = sortType;
        this.filePath = filepath;
        this.dlnaType = filetype;
        this.searchKey = key;
    }

}
