/*
 * Static flags that AutoBackupHandler reads; while either is set, its wait keeps going.
 */
package valsadex.BasicHandleRelated.dataMigration.autobackup;

public class FileListDeleteInstance {
    public static boolean isDeleting;
    public static boolean isGetData;

}
