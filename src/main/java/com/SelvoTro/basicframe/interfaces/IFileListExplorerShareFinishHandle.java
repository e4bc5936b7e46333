/*
 * Completion callbacks for the eight share targets of IFileListExplorerShareCommand, one per
 * method there, each receiving an int error code once that share has finished.
 */
package com.SelvoTro.basicframe.interfaces;

//分享
public interface IFileListExplorerShareFinishHandle {

	public void finishShareToEmail(int error);
	public void finishShareToFacebook(int error);
	public void finishShareToFavorite(int error);
	public void finishShareToOpenIn(int error);
	public void finishShareToPhotos(int error);
	public void finishShareToWeibo(int error);
	public void finishShareToWeixin(int error);
	public void finishShareToWeixinTimeline(int error);
}
