/*
 * Holds one migration summary row: a label, a total count, and success and failed counts. The
 * constructor sets all four, and each one can be changed later through its setter.
 */
package com.SelvoTro.dataMigration.mode.bean;

public class MigrationDetail {
    private String migrationLabel;
    private int migrationCount;
    private int successSize;
    private int failedSize;

    /**
     * Values are stored as given, and nothing checks that success plus failed adds up to count or
     * that any value is non-negative.
     */
    public MigrationDetail(String label,int count,int success,int failed){
        this.migrationLabel=label;
        this.migrationCount=count;
        this.successSize=success;
        this.failedSize=failed;
    }

    public String getMigrationLabel() {
        return migrationLabel;
    }

    public void setMigrationLabel(String migrationLabel) {
        this.migrationLabel = migrationLabel;
    }

    public int getMigrationCount() {
        return migrationCount;
    }

    public void setMigrationCount(int migrationCount) {
        this.migrationCount = migrationCount;
    }

    public int getSuccessSize() {
        return successSize;
    }

    public void setSuccessSize(int successSize) {
        this.successSize = successSize;
    }

    public int getFailedSize() {
        return failedSize;
    }

    public void setFailedSize(int failedSize) {
        this.failedSize = failedSize;
    }
}
