/*
 * Result and function codes that a data-source handle passes to finishAcceptDataHandle to report
 * success, failure, favorite and top-25 changes, search list results and cloud status. Value 9 is
 * not assigned to any code.
 */
package valsadex.BasicHandleRelated.explorer.datasource.iface;

public interface IDataSourceHandleCallBack {
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAIL = 1;
	public static final int ADD_FAVORITE_RESULT_SUCCESS = 2;
	public static final int ADD_FAVORITE_RESULT_FAIL = 3;
	public static final int DEL_FAVORITE_RESULT_SUCCESS = 4;
	public static final int DEL_FAVORITE_RESULT_FAIL = 5;

	public static final int DEL_TOP25_RESULT_SUCCESS = 6;
	public static final int DEL_TOP25_RESULT_FAIL = 7;

	public static final int GET_SEARCH_LIST = 8;
	public static final int RESULT_CLOUD_GET_STATUS_SUCCESS = 10;
	public static final int RESULT_CLOUD_GET_STATUS_FAIL = 11;
	public static final int RESULT_CLOUD_GET_STATUS_START = 12;
	public static final int RESULT_NOT_SUPPORT = 13;
	
	/**
	 * funcType carries one of the constants above.
	 */
	public abstract void finishAcceptDataHandle(int funcType);
}
