package com.SelvoTro.sortFile;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * One grid entry: a file with its time, the tag of its time group and the headId used to group
 * sticky headers.
 */
public class SortFile {
	private FileNode fileNode;
	private int index;
	private long time;
	/**
	 * The group label; it is also the key into the adapter's group map, so it must match that map
	 * exactly.
	 */
	private String timtTag;
	/**
	 * Items in the same time group must share this id, and different groups need different ids.
	 */
	private int headId;
	
	/**
	 * @param fileNode the fileNode to set
	 */
	public void setFileNode(FileNode fileNode) {
		this.fileNode = fileNode;
	}
	/**
	  * @return the fileNode
	  */
	public FileNode getFileNode() {
		return fileNode;
	}
	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}
	/**
	 * @param timtTag the timtTag to set
	 */
	public void setTimtTag(String timtTag) {
		this.timtTag = timtTag;
	}
	/**
	  * @return the index
	  */
	public int getIndex() {
		return index;
	}
	/**
	  * @return the time
	  */
	public long getTime() {
		return time;
	}
	/**
	  * @return the timtTag
	  */
	public String getTimtTag() {
		return timtTag;
	}
	/**
	 * @return the headId
	 */
	public int getHeadId() {
		return headId;
	}
	/**
	 * @param headId the headId to set
	 */
	public void setHeadId(int headId) {
		this.headId = headId;
	}
}
