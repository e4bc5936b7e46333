/*
 * Single callback naming the index of a file node whose thumbnail display should be refreshed.
 */
package com.SelvoTro.basicframe.interfaces;

public interface IThumbImageHandleNotifyDelegate {
    public void refreshThumbImageShowForFileNode(int index);
}
