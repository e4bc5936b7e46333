/*
 * Carries the name of the file being deleted, plus max and progress counts for display.
 */
package com.SelvoTro.dataMigration.mode.bean;

public class DeleteMigrationFileInfo {
    public String curDeleteFileName;
    public int max;
    public int progress;
}
