/*
 * Abstract listener type joining the command, data-source and database callback interfaces, so one
 * object can receive every event FileListDataSourceOptHandle forwards.
 */
package valsadex.BasicHandleRelated.datasourceopt;

import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;

public abstract class FileListDataSourceOptHandleObserver implements ICommandCallback, IDataSourceHandleCallBack, IFileListDBHandleCallBack {

	/**
	 * 构造函数
	 */
	public FileListDataSourceOptHandleObserver() {
		
	}
}
