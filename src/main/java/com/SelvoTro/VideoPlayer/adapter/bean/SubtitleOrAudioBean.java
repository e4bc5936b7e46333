/*
 * One row of a subtitle or audio track list: the track id, its position in the list, the text
 * shown and whether it is the current choice; the index has a setter but no getter.
 */
package com.SelvoTro.VideoPlayer.adapter.bean;

/**
 * 字幕或音轨列表的一项：轨道id、列表序号、显示的名称、是否为当前所选
 */
public class SubtitleOrAudioBean {
    private int id;
    private int index;
    private String showContent;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
