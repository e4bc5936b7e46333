/*
 * Stages of a transfer or delete run; the delete screen switches on its three delete stages.
 */
package com.SelvoTro.dataMigration;

public enum MigrationStatus {
    START_TRANSFER, TRANSFER, END_TRANSFER, START_DELETE, DELETE, END_DELETE
}
