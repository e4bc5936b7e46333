/*
 * Callbacks that move a storage view to its up or its next item.
 */
package com.SelvoTro.HomePage;

/*************************************
 * 
 * 显示上下存储视图
 *
 ************************************/

public abstract interface IUpdataStorageView {

	public abstract void showUpStorageItem();
	
	public abstract void showNextStorageItem();
}
