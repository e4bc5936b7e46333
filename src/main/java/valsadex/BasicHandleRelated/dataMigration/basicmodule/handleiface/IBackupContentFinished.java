/*
 * Callback interface that receives the content category whose backup has just finished.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;

/**
 * 备份视频等的完成的代理
*/
public interface IBackupContentFinished {
	public void backupFinishedHandle(SelectContentType sct);
}
