/*
 * Adds no behaviour of its own. It passes the callback, the file-node array manager and the paging
 * flag straight to FileListDataSourceHandle, and is the parent of ExplorerDeviceDataSourceHandle.
 */
package valsadex.BasicHandleRelated.explorer.datasource;

import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

public class ExplorerDataSourceHandle extends FileListDataSourceHandle
{

    private static final long serialVersionUID           = 1242698270067297536L;

    public ExplorerDataSourceHandle(IDataSourceHandleCallBack ifinish, FileNodeArrayManage fileNodeArrayManage,
            boolean isNeedPage)
    {
        super(ifinish, fileNodeArrayManage, isNeedPage);
    }

}
