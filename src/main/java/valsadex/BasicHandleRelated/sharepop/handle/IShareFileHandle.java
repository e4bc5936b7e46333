/*
 * Share actions, one per target, plus share(), which records the share type, the chosen row and
 * whether one or several items are shared.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

public interface IShareFileHandle {

	
	/**
	 * 分配到各个分享
	 */ 
	public void shareToOpenIn();
	public void shareToFavorite();
	public void shareToEmail();
	public void shareToShare();
	public void shareToWeixin();
	public void shareToTimeLine();
	public void shareToWeibo();
	public void shareToPhotos();
	public void shareToFacebook();
	
	/**
	 * 存放共享文件 
	 * shareType:共享类型
	 * copyCurrentPosi:得到那一行的参数
	 * numShare: 判断是多个共享还是一个共享;0:一个;1:多个
	 */
	public void share(int shareType,int copyCurrentPosi,int numShare);
}
