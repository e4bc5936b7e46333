/*
 * Holds only GroupType. Each constant carries its own int from the constructor, so reordering the
 * constants would not change what getGroupType returns.
 */
package com.SelvoTro.newmusicplayer.utils;

/**
 * 音乐播放器常量
 */
public class MusicConstants {

    /**
     * 歌单类型：全部歌曲、我喜欢的、自建歌单；值存于musicGroup表的grouptype列
     */
    public enum GroupType {
        AllGroupType(0), LoveGroupType(1), OtherGroupType(2);

        private final int groupType;

        GroupType(int groupType) {
            this.groupType = groupType;
        }

        public int getGroupType() {
            return groupType;
        }
    }
}
