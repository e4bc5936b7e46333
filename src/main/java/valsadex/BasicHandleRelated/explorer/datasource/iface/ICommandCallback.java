/*
 * Result codes that a command handler passes to ICommandCallback.callback to report paste,
 * create-folder, rename, delete and select-all outcomes.
 */
package valsadex.BasicHandleRelated.explorer.datasource.iface;

public interface ICommandCallback {
	public static final int RESULT_PAST_ORIGIN = 0;
	public static final int RESULT_PAST_START = 1;
	public static final int RESULT_PAST_ERROR = 2;
	public static final int RESULT_CREATEFOLD_FAIL = 3;
	public static final int RESULT_CREATEFOLD_SUCCESS = 4;
	public static final int RESULT_RENAME_FAIL = 5;
	public static final int RESULT_RENAME_SUCCESS = 6;
	public static final int RESULT_DELETE_FAIL = 7;
	public static final int RESULT_DELETE_SUCCESS = 8;
	public static final int RESULT_SELECT_ALL = 9;
	public static final int RESULT_CHOOICE_PASTE_DIR = 10;
	public static final int RESULT_PAST_NO_POMISIONT_SECOND_CARD = 11;
	
	/**
	 * Receives one of the RESULT_ codes above as flag.
	 */
	public abstract void callback(int flag);
}
