/*
 * Builds FileInfo lists for the local file manager from three sources: direct directory listing,
 * media-type lists from DLNAManager, and keyword search through DLNAManager. mFileArray caches the
 * last full result, and the fields filePath, dlnaType, sourceType, searchKey and sortType record
 * which query produced it. For type and search queries, isNeedGetAllFileInfo compares the new
 * query with those fields to choose between reloading and paging from the cache, and
 * saveFileListValue updates them. Directory listings replace the cache and record the explorer
 * source on every call.
 */
package com.renvenix.filemanager.localfilemanager;

import android.os.Environment;
import android.support.v4.provider.DocumentFile;

import com.renvenix.bean.FileInfo;
import com.renvenix.bean.ProccessPointInfo;
import com.renvenix.filesclassify.DLNAFileDBInfo;
import com.renvenix.filesclassify.DLNAManager;
import com.renvenix.utils.Constants;
import com.jni.AOADeviceHandle.AOADevicePartInfo;
import com.jni.UstorageDevice.UstorageSearchInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalFileOpt{

    /**
     * Numeric source codes kept in sourceType, so a cached list is reused only for the same kind
     * of query.
     */
    public enum SourceType {
        SourceTypeWithNone(0),SourceTypeWithExplorer(1),SourceTypeWithDlna(2),SourceTypeWithSearch(3);
        private int sourceType;
        private SourceType(int type) {
            sourceType = type;
        }
        public int getSourceType() { return sourceType; }
    }
    private String filePath;
    private int dlnaType = Constants.FileClassifiesType.FileTypeWithNone.getFileType();
    private int sourceType = SourceType.SourceTypeWithNone.getSourceType();
    private String searchKey;
    private int sortType;
    private ArrayList<FileInfo> mFileArray = new ArrayList<FileInfo>();
    /**
     * Singleton that supplies the type lists and search results.
     */
    private DLNAManager mDLNAManager = DLNAManager.getInstance();

    public List<FileInfo> getFileListForPath(String filePath){
        ArrayList<FileInfo> fileList = new ArrayList<FileInfo>();

        // The root "/" is shown as a single entry for external storage instead of the real
        // filesystem root; an empty path gives an empty list.
        if ("/".equals(filePath)){
            fileList.add(addFile(Environment.getExternalStorageDirectory(), new FileInfo()));
        }else if (!"".equals(filePath)){
            File[] files = new File(filePath).listFiles();
            // listFiles returns null for a non-directory or unreadable path, which leaves the list
            // empty.
            if (files != null) {
                for (File file : files){
                    if (file.isHidden())
                        continue;
                    fileList.add(addFile(file, new FileInfo()));
                }
            }
        }
        mFileArray = fileList;
        // This overload has no sort parameter, so the current sortType field is saved unchanged.
        saveFileListValue(SourceType.SourceTypeWithExplorer.getSourceType(), sortType, filePath, dlnaType, "");
        return fileList;
    }

    public List<FileInfo> getFileListForPath(String filePath, int beginIndex, int offset, int sortType, boolean isRefresh) {
        ArrayList<FileInfo> fileList = new ArrayList<FileInfo>();

        if ("/".equals(filePath)){
            fileList.add(addFile(Environment.getExternalStorageDirectory(), new FileInfo()));
        }else if (!"".equals(filePath)){
            File[] files = new File(filePath).listFiles();
            // A start past the end, or an unlistable path, returns an empty list without touching
            // the cache.
            if (files == null || beginIndex > files.length){
                return fileList;
            }
            // offset -1 turns paging off and returns every visible entry.
            if (files != null && offset == -1) {
                for (File f : files) {
                    if (f.isHidden())
                        continue;
                    fileList.add(addFile(f, new FileInfo()));
                }
            }else if (files != null && files.length <= offset) {
                for (File f : files) {
                    if (f.isHidden())
                        continue;
                    fileList.add(addFile(f, new FileInfo()));
                }
            } else if (files != null) {
                // Example: with 30 entries, beginIndex 10 and offset 15 read indices 10 to 24;
                // hidden entries inside the window are skipped, so a page can hold fewer than
                // offset items.
                for (int i = beginIndex; i < Math.min(beginIndex + offset, files.length); i++) {
                    if (files[i].isHidden()) {
                        continue;
                    }
                    FileInfo fileInfo = new FileInfo();
                    fileList.add(addFile(files[i], fileInfo));
                }
            }
        }
        mFileArray = fileList;
        saveFileListValue(SourceType.SourceTypeWithExplorer.getSourceType(), sortType, filePath, dlnaType, "");
        return fileList;
    }

    private FileInfo addFile(File file, FileInfo fileInfo){
        fileInfo.setFileMotifyTime(file.lastModified());
        fileInfo.setFileName(file.getName());
        fileInfo.setFilePath(file.getPath());
        fileInfo.setFileSize(file.length());
        fileInfo.setFolder(file.isDirectory());

        return fileInfo;
    }

    public List<FileInfo> getFileListForSearchPath(String pathDir,String key, long beginIndex,long limit, int sortType, boolean isRefresh){
        List<FileInfo> fileList = null;

        // Search results are reloaded when the query differs or the first page is asked for;
        // otherwise later pages are cut from the cached list.
        if (isNeedGetAllFileInfo(beginIndex, limit, SourceType.SourceTypeWithSearch.getSourceType(), sortType, pathDir, dlnaType, key, isRefresh)) {
            fileList = getFileListForSearch(key, pathDir, sortType);
            // The cache gets its own copy of the results, separate from the list that is paged
            // below.
            mFileArray = new ArrayList<FileInfo>(fileList);
        }else {
            fileList = mFileArray;
        }
        return getFileListForPageBeginIndex(beginIndex, limit,fileList);
    }
    private List<FileInfo> getFileListForSearch(String key,String path,int type){
        List<DLNAFileDBInfo> allFileList = mDLNAManager.getSearchFileList(key, path, type);
        return changeDBFileInfoToISFileInfo(allFileList);
    }

    private List<FileInfo> changeDBFileInfoToISFileInfo(List<DLNAFileDBInfo> allFileList){
        ArrayList<FileInfo>  fileInfoList = new ArrayList<FileInfo>();
        for (int i = 0;i < allFileList.size();i++ ){
            DLNAFileDBInfo dbFileInfo = allFileList.get(i);
            FileInfo ISFileInfo = new FileInfo();
            ISFileInfo.setFileInfoValueForDBFileInfo(dbFileInfo);
            fileInfoList.add(ISFileInfo);
        }
        return fileInfoList;
    }

    private List<FileInfo> getFileListForPageBeginIndex(long beginIndex, long limit, List<FileInfo> mFileArray){
        List<FileInfo> fileInfoArray = new ArrayList<FileInfo>();
        // limit -1 returns the whole list itself, not a copy.
        if (limit == -1)
            return mFileArray;

        if (beginIndex <= 0)
            beginIndex = 0;
        // Example: with 25 items, beginIndex 20 and limit 10 give offset 5, so items 20 to 24 come
        // back; beginIndex 25 gives offset 0 and an empty list. Pages are subList views backed by
        // the given list.
        long offset = mFileArray.size() - beginIndex;
        if (offset < 1){
            return fileInfoArray;
        }else if (offset <= limit)
            fileInfoArray = mFileArray.subList((int) beginIndex, (int) beginIndex + (int) offset);
        else
            fileInfoArray = mFileArray.subList((int) beginIndex, (int) beginIndex + (int) limit);

        return fileInfoArray;
    }

    public List<FileInfo> getFileListForType(int fileType,long beginIndex, long limit, int sortType, boolean isRefresh){
        List<FileInfo> mFileArray = null;

        // Type queries pass an empty path and search key, so only type, sort and source decide
        // whether the cache is reused.
        if (isNeedGetAllFileInfo(beginIndex, limit, SourceType.SourceTypeWithDlna.getSourceType(), sortType, "", fileType, "", isRefresh)) {
            mFileArray = getAllFileListForType(fileType, sortType);
            this.mFileArray = new ArrayList<FileInfo>(mFileArray);
        }else
            mFileArray = this.mFileArray;
        return getFileListForPageBeginIndex(beginIndex, limit,mFileArray);
    }

    private List<FileInfo> getAllFileListForType(int fileType, int sortType){
        List<DLNAFileDBInfo> allFileList = mDLNAManager.getDlnaFileList(fileType,sortType);
        return changeDBFileInfoToISFileInfo(allFileList);
    }

    public FileInfo getFileInfoForPath(String path) {
        // A missing path yields a modified time and size of 0 and isFolder false rather than an
        // error.
        File file = new File(path);
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileMotifyTime(file.lastModified());
        fileInfo.setFileName(file.getName());
        fileInfo.setFilePath(path);
        fileInfo.setFileSize(file.length());
        fileInfo.setFolder(file.isDirectory());
        return fileInfo;
    }

    private boolean isNeedGetAllFileInfo(long beginIndex, long size, int newSourceType,int newSortType,String newFilePath,int newDLNAType,String newSearchKey, boolean isrefresh){
        boolean result = true;
        // An empty cache, isrefresh or beginIndex 0 forces a reload, so the first page of any
        // query reads fresh data; later pages reuse the cache only when source, sort, path, type
        // and key all match.
        if ((mFileArray.size() == 0) || isrefresh || beginIndex == 0) {
            result = true;
        }else if (sourceType != newSourceType
                || sortType != newSortType){
            result = true;
        }
        else if (!filePath.equals(newFilePath)){
            result = true;
        }else if (dlnaType != newDLNAType){
            result = true;
        }else if (!searchKey.equals(newSearchKey)){
            result = true;
        }else{
            result = false;
        }
        // Saving the query only on reload keeps these fields describing the list that is actually
        // cached.
        if (result)
            saveFileListValue(newSourceType,newSortType,newFilePath,newDLNAType,newSearchKey);
        return result;
    }
    private void saveFileListValue(int newSourceType,int newSortType,String newFilePath,int newDLNAType,String newSearchKey){
        sourceType = newSourceType;
        sortType = newSortType;
        filePath = newFilePath;
        dlnaType = newDLNAType;
        searchKey = newSearchKey;
    }

    public int vsGetPartInfo(String path, AOADevicePartInfo partInfo) { return -1; }
    public int readFileFromPath2ExtendSD(DocumentFile sourceFile, String fsSrcPath, String fsDstPath, int itemType, long fileTimeSec, ProccessPointInfo proccessPointInfo) { return -1; }
    public int readFileFromPath(String fsSrcPath, String fsDstPath, int itemType, long fileTimeSec, ProccessPointInfo proccessPointInfo) { return -1; }
    public int writeFileFromPath(String fsSrcPath, String fsDstPath, int itemType, long fileTimeSec, ProccessPointInfo proccessPointInfo) { return -1; }
    public int vsSearch(String path, int sortPathMethod, String searchKey, UstorageSearchInfo searchInfo) { return -1; }
}
