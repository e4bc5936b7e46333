/*
 * One no-argument share action per target; each has a matching finish callback in
 * IFileListExplorerShareFinishHandle.
 */
package com.SelvoTro.basicframe.interfaces;

//分享
public interface IFileListExplorerShareCommand {
	public void shareToEmail();
	public void shareToFacebook();
	public void shareToFavorite();
	public void shareToOpenIn();
	public void shareToPhotos();
	public void shareToWeibo();
	public void shareToWeixin();
	public void shareToWeixinTimeline();
}
