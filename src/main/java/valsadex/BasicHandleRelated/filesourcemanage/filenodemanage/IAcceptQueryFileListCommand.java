package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

/**
 * Query commands; bExpr chooses between a replace-only query and one merged into the cache.
 */
public interface IAcceptQueryFileListCommand {
    public void queryRootFolderList();
    /**
     * @param bExpr
     *            true:queryRootFolderList not merge(nonincrement query and
     *            storage).false : result should merge and store into cache if
     *            store-mode permitted.
     */
    public void queryFileListForRootFolder(String rootPath, boolean bExpr);

    /**
     * @param bExpr
     *            true:query2LoginFolderList not merge(nonincrement query and
     *            storage).false : result should merge and store into cache.
     */
    public void queryFileListForFolderPath(String folderOrigPath, boolean bExpr);
    /**
     * Takes the raw keywords of a search.
     */
    public void querySearchFile(String keywords);
}
