/*
 * Callback that receives an all-selected code; RestoreAdapter sends 1 when all its items are
 * checked and 0 otherwise.
 */
package com.SelvoTro.newContactBackup.adapter;

public interface IUpdateViewStatus {
    void updateViewStatus(int allSelectType);
}
