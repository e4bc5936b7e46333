/*
 * One-method callback that receives the target path of a delete notification.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.todevice.deletehandler.iface;

public interface IDeleteNotify
{
	public void deleteNotify(String targetPath);
}
