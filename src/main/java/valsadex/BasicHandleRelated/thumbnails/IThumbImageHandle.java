/*
 * Declares the steps of a thumbnail handler: starting for a file node or a local file, running
 * generation on a worker thread with a delegate and parser, finishing with a handle index, and
 * generating picture, video or MP3 thumbnails that each return an int.
 */
package valsadex.BasicHandleRelated.thumbnails;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public interface IThumbImageHandle {
	
	/**
	 * In ThumbImageDeviceGenerateHandle this starts the device-side chain by listing the thumbnail
	 * version file.
	 */
	public void beginGenerateThumbImageHandleForFileNode();
	
	/**开始生成本地文件缩略图**/
	public void beginGenerateThumbImageHandleForLocalFile();
	
	/**开始线程生成本地文件缩略图**/
	public void beginThreadToGenerateFileThumbImage(FileNode fileNode,Object delegate,ThumbImageParserHandle imageParserHandle);
	
	/**完成缩略图生成**/
	public void finishGenerateThumbImageHandle(int handleIndex);
	
	/**生成图片文件缩略图**/
	public int generateThumbImageForPictureFile(String filePath,String saveName);
	
	/**生成视频文件缩略图**/
	public int generateThumbImageForVideoFile(String filePath,String saveName);
	
	/**生成MP3文件缩略图**/
	public int generateThumbImageForMP3File(String filePath,String saveName);
	
	
}
