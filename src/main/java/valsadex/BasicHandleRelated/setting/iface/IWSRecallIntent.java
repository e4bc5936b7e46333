/*
 * Callback for asking a specific view to refresh itself.
 */
package valsadex.BasicHandleRelated.setting.iface;

public interface IWSRecallIntent {

	
	
	/**
	 * 指定界面刷新
	 */
	public void viewRefreshSpecificView();
}
