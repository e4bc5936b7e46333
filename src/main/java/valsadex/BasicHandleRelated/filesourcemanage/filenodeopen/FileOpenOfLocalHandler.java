/*
 * Opens local file nodes. It adds only two constructors, each passing its arguments straight to
 * FileOpenHandler. It overrides no methods, so all opening behaviour is inherited from the base
 * class unchanged.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen;

import android.view.View;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

public class FileOpenOfLocalHandler extends FileOpenHandler {
    public FileOpenOfLocalHandler(FileNode currOpenFileNode, View parentView, FileNodeArrayManage fileNodeArrayManage) {
        super(currOpenFileNode, parentView, fileNodeArrayManage);
    }

    public FileOpenOfLocalHandler(FileNode currOpenFileNode, View mParentView, FileListDataSourceOptHandle dataSourceOpt) {
        super(currOpenFileNode, mParentView, dataSourceOpt);
    }

}
