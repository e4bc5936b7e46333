/*
 * Callback invoked with an int index when a toast is clicked.
 */
package com.SelvoTro.HomePage;

/***********************************
 * Toast上点击处理回调接口
 * 
 ***********************************/

public interface IToastClickHandler 
{

		public void clickHandler(int which);
		
}
