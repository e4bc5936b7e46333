/*
 * Holds a transfer task record with its maximum and current progress counts.
 */
package com.SelvoTro.dataMigration.mode.bean;

import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.TransferTaskInfo;

public class CurTransferInfo {
    public int max;
    public int progress;
    public TransferTaskInfo transferTaskInfo;
}
