/*
 * Holds one song's identity (id, name, path, uuid and its FileNode) along with list UI state:
 * checked, clicked, expanded and whether its checkbox is shown. The full constructor leaves every
 * flag false and the singer name null until the setters are called.
 */
package com.SelvoTro.newmusicplayer.bean;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class SongsInfo {
	private int songId;
	private String songName;
	private String path;
	private String uuid;
	private boolean isChecked;
	private boolean isClicked;
	private boolean isOpenMore;
	private boolean isShowCb;//是否显示checkbox
	private String singerName;
	private FileNode fileNode;
	
	/**
	 * Leaves out fileNode and isShowCb, so two songs differing only in those print the same.
	 */
	@Override
	public String toString() {
		return "SongsInfo{songId=" + songId + ", songName='" + songName
				+ "', path='" + path + "', isChecked='" + isChecked
				+ "', isOpenMore='" + isOpenMore + "', isClicked='" + isClicked
				+ "', singerName='" + singerName + "', uuid='"
				+ uuid + "'}";
	}
	
	/**
	 * Leaves every field at its default: null strings and fileNode, zero id and false flags.
	 */
	public SongsInfo() {
		super();
	}
	public SongsInfo(int songId, String songName, String path, String uuid, FileNode fileNode) {
		super();
		this.songId = songId;
		this.songName = songName;
		this.path = path;
		this.uuid = uuid; 
		this.fileNode = fileNode;
	}
	public int getSongId() {
		return songId;
	}
	public void setSongId(int songId) {
		this.songId = songId;
	}
	public String getSongName() {
		return songName;
	}
	public void setSongName(String songName) {
		this.songName = songName;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	/**
	 * Pairs with setIsChecked; the flag is only stored here and is never derived from the other
	 * fields.
	 */
	public boolean getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isClicked() {
		return isClicked;
	}

	public void setIsClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}

	public boolean isOpenMore() {
		return isOpenMore;
	}

	public void setIsOpenMore(boolean isOpenMore) {
		this.isOpenMore = isOpenMore;
	}

	public boolean getShowCb() {
		return isShowCb;
	}

	public void setShowCb(boolean isShowCb) {
		this.isShowCb = isShowCb;
	}
	public String getSingerName() {
		return singerName;
	}
	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}
	public FileNode getFileNode() {
		return fileNode;
	}
	public void setFileNode(FileNode fileNode) {
		this.fileNode = fileNode;
	}
	
	
}
