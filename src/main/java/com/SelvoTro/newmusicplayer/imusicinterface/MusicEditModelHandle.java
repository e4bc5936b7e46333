/*
 * Callbacks through which edit-mode actions on music items are handled.
 */
package com.SelvoTro.newmusicplayer.imusicinterface;

public interface MusicEditModelHandle {

    void add2Love();

    void deleteData();

    void add2Group();

    void shareData();

    void onEditModel(boolean editModel);

}
