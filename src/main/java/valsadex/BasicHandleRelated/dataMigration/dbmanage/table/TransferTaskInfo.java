/*
 * Adds only an int fileType, matching the fileType column of the task tables; all other columns
 * come from the parent.
 */
package valsadex.BasicHandleRelated.dataMigration.dbmanage.table;

/**
 * A backup or migration task row: a copy task that also records which kind of content
 * (contacts, photos, music, videos, documents) it carries.
 */
public class TransferTaskInfo extends CopyTaskInfoBean {

	private static final long serialVersionUID = 1L;

	private int fileType;

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
}
