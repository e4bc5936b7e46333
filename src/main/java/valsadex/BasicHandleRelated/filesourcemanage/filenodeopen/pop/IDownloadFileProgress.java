package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop;

/**
 * 包内说明:
 * 文件的下载状态信息的反馈接口
 * <p/>
 * 类名:
 * IDownloadFileProgress.java
 */
public interface IDownloadFileProgress {
    /**
     * This receives the local saved path, the same value as getOpenFileUri().
     */
    void downloadFileSuccess(String pFileOpenUriPath);//文件下载成功
    void downloadFileFailed();//文件下载失败
}
