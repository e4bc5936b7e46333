/*
 * Opens a file node through a handler chosen by the node's locality. Either constructor builds the
 * handler at once: a FileOpenOfLocalHandler when the node reports it is local, otherwise a
 * FileOpenOfDeviceHandler. Whichever data source was supplied is passed along, and the handler is
 * stored in fileOpenHandler. Both openFile methods then delegate to that stored handler.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.view.View;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

public class FileNodeOpen {

    /**
     * Assigned only by fileOpen. Calling fileOpen again replaces it, so later openFile calls act
     * on the newest node.
     */
    FileOpenHandler fileOpenHandler = null;

    public FileNodeOpen(View parentView, FileNode fileNodeCurrent,
                        FileListDataSourceOptHandle mFileListDataSourceOptHandle) {
        fileOpen(fileNodeCurrent, parentView, mFileListDataSourceOptHandle);
    }

    public FileNodeOpen(View parentView, FileNode fileNodeCurrent, FileNodeArrayManage mFileInfoListDataResource) {
        fileOpen(fileNodeCurrent, parentView, mFileInfoListDataResource);
    }

    public void fileOpen(FileNode fileNodeCurrent,
                         View parentView, FileListDataSourceOptHandle mFileListDataSourceOptHandle) {
        // isFileIsLocal alone picks the handler class. A null fileNodeCurrent throws
        // NullPointerException here.
        if (fileNodeCurrent.isFileIsLocal())
            fileOpenHandler = new FileOpenOfLocalHandler(fileNodeCurrent, parentView,
                    mFileListDataSourceOptHandle);
        else
            fileOpenHandler = new FileOpenOfDeviceHandler(fileNodeCurrent, parentView,
                    mFileListDataSourceOptHandle);
    }

    public void fileOpen(FileNode fileNodeCurrent,
                         View parentView, FileNodeArrayManage mFileInfoListDataResource) {
        // Same choice as the other overload, but the handler receives a FileNodeArrayManage
        // instead.
        if (fileNodeCurrent.isFileIsLocal())
            fileOpenHandler = new FileOpenOfLocalHandler(fileNodeCurrent,
                    parentView, mFileInfoListDataResource);
        else
            fileOpenHandler = new FileOpenOfDeviceHandler(fileNodeCurrent, parentView, mFileInfoListDataResource);
    }

    /**
     * A type of 1 uses the handler's no-argument openFile. Any other value, such as 0 or 6, calls
     * openFile(true).
     */
    public void openFile(int fileNodeType) {
        if (fileNodeType == 1)
            fileOpenHandler.openFile();
        else
            fileOpenHandler.openFile(true);
    }

    /**
     * Behaves exactly like openFile(1).
     */
    public void openFile() {
        fileOpenHandler.openFile();
    }
}
