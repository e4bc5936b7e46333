/*
 * Holds a title and an icon resource id set in the constructor; the class offers only getters, so
 * neither value changes after construction.
 */
package com.SelvoTro.dataMigration.mode.bean;

/**
 * One entry of the data migration menu: its title and its icon.
 */
public class MigrationStep {
    private String title;
    private int imgRes;

    public MigrationStep(String title, int imgRes) {
        this.title = title;
        this.imgRes = imgRes;
    }

    public String getTitle() {
        return title;
    }

    public int getImgRes() {
        return imgRes;
    }
}
