/*
 * Holds three values fixed by the constructor, with no setters; toString lists songId, groupId and
 * uuid, with the uuid in single quotes.
 */
package com.SelvoTro.newmusicplayer.bean;

/**
 * Row model for the song recorded as played: song id, its group id and the device uuid.
 */
public class CurrentPlayMusicInfo {
	private int songId;
	private int groupId;
	private String uuid;

	public CurrentPlayMusicInfo(int songId, int groupId, String uuid) {
		this.songId = songId;
		this.groupId = groupId;
		this.uuid = uuid;
	}

	public int getSongId() {
		return songId;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getUuid() {
		return uuid;
	}

	@Override
	public String toString() {
		return "CurrentPlayMusicInfo{songId=" + songId + ", groupId=" + groupId + ", uuid='" + uuid + "'}";
	}
}
