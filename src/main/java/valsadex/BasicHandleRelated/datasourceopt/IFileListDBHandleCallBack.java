package valsadex.BasicHandleRelated.datasourceopt;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * Callbacks for finished favorite and Top25 list edits; each reports the node acted on and the
 * outcome as a Boolean.
 */
public interface IFileListDBHandleCallBack {

	public void didFinishedAddFavoriteFile(FileNode node, Boolean obj);

	public void didFinishedAddTop25File(FileNode node, Boolean obj);

	public void didFinishedDelFavoriteFile(FileNode node, Boolean obj);

	public void didFinishedDelTop25File(FileNode node, Boolean obj);
}
