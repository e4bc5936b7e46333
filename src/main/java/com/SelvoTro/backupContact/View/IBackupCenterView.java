/*
 * Declares what a backup-center screen must provide: a path label setter, hooks for adding backup
 * UI data, deleting and adding items, and access to its top bar views.
 */
package com.SelvoTro.backupContact.View;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface IBackupCenterView {
	
	public void setTVPath(String curPath);
	
	public void addBackupUIData();
	
	public void deleteObject();
	
	public void addCC(int size, boolean flag);
	
	public TextView getExplore_center_topll_title_tv();
	
	public LinearLayout getExplore_center_topll();
	
}
