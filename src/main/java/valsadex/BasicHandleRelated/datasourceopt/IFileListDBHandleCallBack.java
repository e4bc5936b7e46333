/*
 * Callback for reporting, per FileNode, whether adding or removing it as a favorite or in the
 * Top25 list succeeded.
 */
package valsadex.BasicHandleRelated.datasourceopt;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public interface IFileListDBHandleCallBack {

	public void didFinishedAddFavoriteFile(FileNode node, Boolean isSuccess);

	public void didFinishedAddTop25File(FileNode node, Boolean isSuccess);

	public void didFinishedDelFavoriteFile(FileNode node, Boolean isSuccess);

	public void didFinishedDelTop25File(FileNode node, Boolean isSuccess);
}
