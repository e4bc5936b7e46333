/*
 * Callback fired when a share to each target finishes, one method per target. Each takes
 * returnInfo, documented as 0 when completed and -1 when not.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

public interface IFinishShareHandle {

	
	/**
	 * 分配到各个分享完成后
	 * returnInfo 0:完成;-1:没有完成
	 */
	public void finishShareOpenIn(int returnInfo);
	public void finishShareFavorite(int returnInfo);
	public void finishShareEmail(int returnInfo);
	public void finishShareShare(int returnInfo);
	public void finishShareWeixin(int returnInfo);
	public void finishShareTimeLine(int returnInfo);
	public void finishShareWeibo(int returnInfo);
	public void finishSharePhotos(int returnInfo);
	public void finishShareFacebook(int returnInfo);
}
