/*
 * Edit-mode actions on a file list: check box display, delete, select all, copy, share and a
 * more-options call taking two views.
 */
package com.SelvoTro.basicframe.interfaces;

import android.view.View;

public interface IFileEditModelHandle {
    
	public void onEditModel(boolean isShowcheckBox);
    public void deleteData();
    public void selectAllData(boolean isSelected);
    public void copyData();
    public void shareData();
    public void moreOpt(View opt1, View opt2);
}
