/*
 * Lists files from the attached storage device through the UStorageDeviceCommandAPI singleton,
 * synchronously on the calling thread, and turns each FileInfo into a FileNode whose path points
 * at the HTTP server on 127.0.0.1. getDlnaAllFilesFileList pages through one category, and
 * acceptBeginSearchFile runs a name search. Both fill fileNodeList, set isComplete and notify the
 * callback. addDlnaAllFilesFileListToArray then, under the read lock, hands the buffer to the
 * shared manager, clears it and copies the completion flag. Category and sort codes come from
 * mapping the inherited file type and sort style onto the library's Constants enums.
 */
package valsadex.BasicHandleRelated.dlna.datasource;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.utils.Constants;
import com.jni.UstorageDevice.UstorageSearchInfo;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

/**
 * 接收片源数据转换处理类
 * 返回jni数据给数据管理模块
 */

public class DlnaStorageDataSourceHandler extends DlnaDataSourceHandle {


    /**
     * Whether the last fetch got the final page; a search always sets it true.
     */
    private boolean isComplete = false;
    /**
     * Buffer of converted nodes between a fetch and the fill step; a category fetch appends to it,
     * a search clears it first.
     */
    private List<FileNode> fileNodeList;

    public DlnaStorageDataSourceHandler(IDataSourceHandleCallBack idatafinishCallBack, FileNodeArrayManage FileNodeArrayManage,
                                        boolean isOnlyMainFocusTab) {
        super(idatafinishCallBack, FileNodeArrayManage, isOnlyMainFocusTab);
        mIsLocal = false;
        fileNodeList = new ArrayList<FileNode>();
    }

    @Override
    protected void addDlnaAllFilesFileListToArray(boolean isRefreshData) {

        // The lock is taken before the buffer is handed over and cleared, and released only after
        // the flags are set.
        mNodeArrayReadLock.lock();
        mFileNodeArrayManage.setStorageFileNodeArray(fileNodeList, isRefreshData);
        fileNodeList.clear();

        if (isComplete) {
            setComplete(true);
        } else {
            setComplete(false);
        }
        // The fill step always leaves search mode.
        isSearch = false;
        mNodeArrayReadLock.unlock();
    }

    @Override
    protected void getDlnaAllFilesFileList(int dlnaFileType) {
        // A category fetch leaves search mode before listing.
        isSearch = false;
        int sortTypeEnum = getSortTypeModel();
        int fileType = getFileType(dlnaFileType);
        int getPage = 0;
        // Page offset: the same folder continues after the nodes already held (30 held gives
        // offset 30); a new folder, or paging turned off, starts at 0.
        if (beforePath.equals(curFolderPath)) {
            getPage = mFileNodeArrayManage.getFileNodeArray().size();
        }
        if (!isNeedPage) {
            getPage = 0;
        }
        // Pictures are always listed newest first, whatever sort style is selected.
        if (fileType == Constants.FileClassifiesType.FileTypeWithPic.getFileType()) {
            sortTypeEnum = Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
        }
        // Arguments are category, offset, page size and sort code; a null result is reported as a
        // failure and nothing is added to the buffer.
        List<FileInfo> fileInfos = UStorageDeviceCommandAPI.getInstance().getFileListForType(fileType, getPage, getPageCount(), sortTypeEnum, false);
        if (fileInfos != null) {
            for (Iterator iterator = fileInfos.iterator(); iterator.hasNext(); ) {
                FileInfo fileInfo = (FileInfo) iterator.next();
                FileNode fileNode = new FileNode();
                fileNode.setFileIsLocal(false);
                String fileDevPath = UtilTools.getURLCodeInfoFromUTF8(fileInfo.getFilePath());
                String fileCompletePath = "http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + fileDevPath;
                fileNode.setFilePath(fileCompletePath);
                fileNode.setFileDevPath(fileDevPath);
                fileNode.setFileSize(fileInfo.getFileSize() + "");
                String fileTypeName = UtilTools.getFileTypeFromName(fileInfo.getFileName());
                fileNode.setFileType(fileTypeName);
                // The mark comes from the file name's type, except that folders are always marked
                // 1.
                int fileTypeMark = AdapterType.getFileTypeMarked(fileTypeName);
                if (fileInfo.isFolder()) {
                    fileTypeMark = 1;
                }
                fileNode.setFileTypeMarked(fileTypeMark);
                fileNode.setFileName(fileInfo.getFileName());
                String timeForDate = UtilTools.getTimeFromLong(fileInfo.getFileMotifyTime());
                fileNode.setFileCreateTime(timeForDate);
                fileNodeList.add(fileNode);
            }
            // A full page means more may follow (page size 50 with 50 items stays open); 49 items
            // marks the listing complete.
            if (fileInfos.size() >= getPageCount()) {
                isComplete = false;
            } else {
                isComplete = true;
            }
            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
        } else {
            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_FAIL);
        }
    }

    private int getFileType(int dlnaFileType) {
        // Types 1 to 4 map to music, movie, picture and document; any other value maps to
        // FileTypeWithNone.
        int fileType = Constants.FileClassifiesType.FileTypeWithNone.getFileType();
        switch (dlnaFileType) {
            case 1:
                fileType = Constants.FileClassifiesType.FileTypeWithMusic.getFileType();
                break;
            case 2:
                fileType = Constants.FileClassifiesType.FileTypeWithMovie.getFileType();
                break;
            case 3:
                fileType = Constants.FileClassifiesType.FileTypeWithPic.getFileType();
                break;
            case 4:
                fileType = Constants.FileClassifiesType.FileTypeWithDocument.getFileType();
                break;
            default:
                break;
        }
        return fileType;
    }

    /**
     * 获取排序方式
     */
    private int getSortTypeModel() {
        // Time descending is the default, so any sort style not listed below keeps it.
        int sortTypeEnum = Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
        switch (sortType) {
            case ShowSortStyle.SSS_SORT_TIME_DOWN:
                sortTypeEnum = Constants.FileListSortType.FileListSortTypeWithTimeDescending.getSortType();
                break;
            case ShowSortStyle.SSS_SORT_TIME_UP:
                sortTypeEnum = Constants.FileListSortType.FileListSortTypeWithTimeAscending.getSortType();
                break;
            case ShowSortStyle.SSS_SORT_NAME_DOWN:
                sortTypeEnum = Constants.FileListSortType.FileListSortTypeWithNameDescending.getSortType();
                break;
            case ShowSortStyle.SSS_SORT_NAME_UP:
                sortTypeEnum = Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType();
                break;
            case ShowSortStyle.SSS_SORT_TYPE_UP:
                sortTypeEnum = Constants.FileListSortType.FileListSortTypeWithNameAscending.getSortType();
                break;
            case ShowSortStyle.SSS_SORT_TYPE_DOWN:
                sortTypeEnum = Constants.FileListSortType.FileListSortTypeWithTypeDescending.getSortType();
                break;
            default:
                break;
        }
        return sortTypeEnum;
    }

    @Override
    protected void acceptBeginSearchFile(String SearchCurPath, String strName) {
        // Search mode stays set until the next fill step or category fetch.
        isSearch = true;
        UstorageSearchInfo resultInfo = new UstorageSearchInfo();
        String fileDevPath = UtilTools.getUTF8CodeInfoFromURL(strName);

        // The search type comes from getDlnaType; only a result of 0 continues, and any other
        // result is reported as GET_SEARCH_LIST, not as a failure.
        int searchResult = UStorageDeviceCommandAPI.getInstance().vsSearch(fileDevPath, getDlnaType(), null, resultInfo);
        if (searchResult == 0) {
            // Results are read as a single list of at most 200 entries from offset 0, so a search
            // never pages.
            List<FileInfo> fileInfos = UStorageDeviceCommandAPI.getInstance().getFileListForType(5,
                    0, 200, 1, false);
            // A null result list is reported the same way as a failed search.
            if (fileInfos == null) {
                idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.GET_SEARCH_LIST);
                return;
            }
            // Cleared so the search results replace any page still waiting in the buffer.
            fileNodeList.clear();
            for (Iterator iterator = fileInfos.iterator(); iterator.hasNext(); ) {
                FileInfo fileInfo = (FileInfo) iterator.next();
                FileNode fileNode = new FileNode();
                fileNode.setFileIsLocal(false);
                String fileDev = UtilTools.getURLCodeInfoFromUTF8(fileInfo.getFilePath());
                String fileCompletePath = "http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + fileDev;
                fileNode.setFilePath(fileCompletePath);
                fileNode.setFileDevPath(fileDev);
                fileNode.setFileSize(fileInfo.getFileSize() + "");
                String fileTypeName = UtilTools.getFileTypeFromName(fileInfo.getFileName());
                fileNode.setFileType(fileTypeName);
                int fileTypeMark = AdapterType.getFileTypeMarked(fileTypeName);
                if (fileInfo.isFolder()) {
                    fileTypeMark = 1;
                }
                fileNode.setFileTypeMarked(fileTypeMark);
                fileNode.setFileName(fileInfo.getFileName());
                String timeForDate = UtilTools.getTimeFromLong(fileInfo.getFileMotifyTime());
                fileNode.setFileCreateTime(timeForDate);
                fileNodeList.add(fileNode);
            }
            // Marked complete because the search results are not paged.
            isComplete = true;
            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
        } else {
            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.GET_SEARCH_LIST);
        }
    }

    // Maps the current DLNA file type to the storage search type
    private int getDlnaType() {
        // Maps from the field, not from any argument: 1 and 4 give 3, 2 gives 2, 3 gives 1, and
        // any other value gives 0.
        switch (this.mDlnaFileType) {
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            case 4:
                return 3;
            default:
                break;
        }

        return 0;
    }
}
