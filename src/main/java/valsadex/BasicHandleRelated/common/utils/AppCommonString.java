/*
 * Holds one shared string constant of nine punctuation characters, mostly space-separated.
 */
package valsadex.BasicHandleRelated.common.utils;

public class AppCommonString {

	public static final String FILENAME_LIMIT="\\ / : * ? \"< > |";

}
