/*
 * Names the content categories a user can pick for transfer; IBackupContentFinished reports
 * completion per category.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum;

public enum SelectContentType {
	SCT_SMS,
	SCT_CALL,
	SCT_CONTACTS,
	SCT_VIDEO,
	SCT_PHOTO,
	SCT_MUSIC,
	SCT_DOCUMENT,//文档
}
