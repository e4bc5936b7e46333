/*
 * Builds DLNA-style media listings from files on the phone itself instead of asking a device.
 * getDlnaAllFilesFileList fills a private FileNodeArrayManage, synchronously for types 1, 2 and 3
 * and on a new thread from the app's sdcard folder for any other type. It sorts the result, keeps
 * it in mSaveFileNodeArray and reports success. addDlnaAllFilesFileListToArray later hands that
 * list to the shared manager, copies the completion flag from the private manager and clears the
 * pending list.
 */
package valsadex.BasicHandleRelated.dlna.datasource;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

import java.io.File;
import java.util.List;

/**
 * Dlna本地多媒体文件目录结构获取处理类
 */

public class DlnaLocalDataSourceHandle extends DlnaDataSourceHandle {
    private static final long serialVersionUID = 919802512494007216L;
    /**
     * Working manager, created on the first fetch and reused afterwards, so that scanning does not
     * touch the shared manager until the fill step.
     */
    private FileNodeArrayManage tempFileNodeArrayManage;

    public DlnaLocalDataSourceHandle(IDataSourceHandleCallBack dataFinishCallBack, FileNodeArrayManage fileNodeArrayManage,
                                     boolean onlyMainFocusTab) {
        super(dataFinishCallBack, fileNodeArrayManage, onlyMainFocusTab);
        mIsLocal = true;
    }

    /**
     * Sorted result waiting for the fill step; set back to null once it has been handed over.
     */
    private List<FileNode> mSaveFileNodeArray;

    @Override
    protected void getDlnaAllFilesFileList(int dlnaFileType) {
        if (tempFileNodeArrayManage == null) {
            tempFileNodeArrayManage = new FileNodeArrayManage();
        }

        if (dlnaFileType == 3
                || dlnaFileType == 1
                || dlnaFileType == 2) {

            // The new-data flag is cleared before the rescan, so only this fetch uses the overload
            // with true and later fetches use the plain one.
            if (isGetNewData()) {

                setGetNewData(false);

                tempFileNodeArrayManage.addLocalAllFileInfoToArray(mDlnaFileType, true);
            } else {
                tempFileNodeArrayManage.addLocalAllFileInfoToArray(mDlnaFileType);
            }

            mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();

            // For type 3 the sort style field is overwritten with 201, and it keeps that value for
            // later fetches.
            if (dlnaFileType == 3) {
                sortType = 201;
            }

            ShowSortStyle.doSortForFileNode(mSaveFileNodeArray, sortType);
            idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
        } else {
            // Other types are collected from the app's sdcard folder on a background thread
            new Thread() {
                @Override
                public void run() {
                    // listFiles returns null when the folder is missing or cannot be read.
                    File[] fileResult = new File(AppPathInfo.app_sdcard).listFiles();

                    tempFileNodeArrayManage.addLocalAllFileInfoToArray(fileResult, mDlnaFileType);

                    mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();

                    ShowSortStyle.doSortForFileNode(mSaveFileNodeArray, sortType);
                    // This callback runs on the background thread, not on the thread that asked
                    // for the list.
                    idatafinishCallBack.finishAcceptDataHandle(IDataSourceHandleCallBack.RESULT_SUCCESS);
                }
            }.start();
        }
    }


    @Override
    protected void addDlnaAllFilesFileListToArray(boolean isRefresh) {
        if (mSaveFileNodeArray != null) {
            mFileNodeArrayManage.setFileNodeArray(mSaveFileNodeArray);
            // Completion comes from the private manager that did the scan.
            setComplete(tempFileNodeArrayManage.isComplete());
            mSaveFileNodeArray = null;
        }

        super.addDlnaAllFilesFileListToArray(isRefresh);
    }
}
