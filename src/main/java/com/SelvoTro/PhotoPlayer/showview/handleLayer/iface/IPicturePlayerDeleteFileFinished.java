/*
 * Callbacks a delete handler uses to report the outcome of a delete.
 */
package com.SelvoTro.PhotoPlayer.showview.handleLayer.iface;

public interface IPicturePlayerDeleteFileFinished {
    void deleteFileSuccess();
    void deleteFileFailed(String message);
}
