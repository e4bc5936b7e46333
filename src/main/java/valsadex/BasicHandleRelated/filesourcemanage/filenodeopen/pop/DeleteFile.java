/*
 * Deletes local files and folders and, for media files, removes the matching rows from the Android
 * MediaStore. deleteFile removes one path, while fileAllDel walks a folder recursively: it deletes
 * each file, clears that file's media-library entry by path, and removes each emptied subfolder
 * through folderDel. No state is kept between calls.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

//=================================================
// 说明:文件删除类
// 文件删除实现类、删除文件夹以及文件夹目录等
//=================================================
public class DeleteFile {

    /**
     * 功能描述:删除单个文件
     */
    public void deleteFile(String filePath) {
        // 新建一个文件对象
        File file = new File(filePath);
        // 如果文件存在则删除它们
        if(file.isFile()) {
            file.delete();
        } else {
            // A path that is not a plain file, including one that does not exist, goes to
            // folderDel, which deletes it only if it exists; File.delete removes a directory only
            // when it is empty.
            folderDel(filePath);
        }
    }

    /**
     * 功能描述:删除指定文件夹下所有文件
     * 删除本地文件
     * 同时删除本地媒体库数据
     */
    public void fileAllDel(String path, Context context) {
        File file = new File(path);
        // 如果文件路径所对应的文件存在，并且是一个文件夹
        if(!file.exists()) {
            return;
        }
        if(!file.isDirectory()) {
            return;
        }
        // 列举也所有文件并删除
        String[] childNames = file.list();
        if(childNames == null) {
            return;
        }
        File child;
        for(String fileName : childNames) {
            // 如果路径以路径分隔符结束，直接拼接文件名
            if(path.endsWith(File.separator)) {
                child = new File(path + fileName);
            } else {
                child = new File(path + File.separator + fileName);
            }
            // 如果是文件夹
            if(child.isDirectory()) {
                // 删除文件下所有文件（递归函数）
                fileAllDel(path + "/" + fileName,context);
                // 删除文件夹
                folderDel(path + "/" + fileName);
            } else {
                if(child.exists()) {
                    child.delete();
                }
                // The media entry is removed by path even when the file was already gone, so stale
                // library rows are cleared as well.
                updateDeleteLocalMediaLib(context,child.getPath());
            }
        }
    }

    /**
     * 功能描述:删除文件夹
     */
    private boolean folderDel(String folderPath) {
        // Returns true only when the path existed and File.delete succeeded; an exception is
        // logged and reported as false.
        boolean isDelSuccessful = false;
        try {
            File file = new File(folderPath);
            if(file.exists()) {
                isDelSuccessful = file.delete();
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
        return isDelSuccessful;
    }

    /**
     * 功能描述:更新本地媒体库数据，删除（图片、音频、视频文件）
     */
    private void updateDeleteLocalMediaLib(Context context, String filePath){
        //获取删除文件在本地URL
        String strSuffix = UtilTools.getFileTypeFromName(filePath);
        String filePathTP = UtilTools.getUTF8CodeInfoFromURL(filePath);

        //判断本地的URL
        Uri localUri = null;
        String strWhereCau = "";
        // The type marker derived from the file name picks the MediaStore table: pictures and
        // unsupported pictures use Images, music and unsupported music use Audio, movies use
        // Video. Any other marker leaves localUri null, and no delete is issued.
        switch (AdapterType.getFileTypeMarked(strSuffix)) {
            case FileNode.FILE_TYPE_MARKED_PIC:
            case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
                localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                strWhereCau = MediaStore.Images.Media.DATA+"=?";
                break;

            case FileNode.FILE_TYPE_MARKED_MUSIC:
            case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
                localUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                strWhereCau = MediaStore.Audio.Media.DATA + "=?";
                break;

            case FileNode.FILE_TYPE_MARKED_MOVIE:
                localUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                strWhereCau =  MediaStore.Video.Media.DATA+"=?";
                break;
        }

        //更新媒体库
        if(localUri != null) {
            // Deletes rows whose DATA column equals the converted path, which is passed as a
            // selection argument rather than joined into the where clause.
            context.getContentResolver().delete(localUri, strWhereCau,new String[]{filePathTP});
        }
    }
}
