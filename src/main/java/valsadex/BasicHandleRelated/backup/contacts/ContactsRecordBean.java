/*
 * Holds one contacts backup file found on the device. It parses nothing itself, so mDate is only
 * as right as the caller that reads the first 14 characters of fileName and sets it.
 */
package valsadex.BasicHandleRelated.backup.contacts;

/**
 * A contacts backup file on the device: its name (yyyyMMddHHmmss_... .vcf), its path and the
 * time taken from the first 14 characters of the name.
 */
public class ContactsRecordBean {
	private String fileName;
	private String filePath;
	private long mDate;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getmDate() {
		return mDate;
	}

	public void setmDate(long mDate) {
		this.mDate = mDate;
	}
}
