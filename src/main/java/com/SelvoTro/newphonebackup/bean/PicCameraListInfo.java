/*
 * Public-field holder that pairs a camera list name with an int path value.
 */
package com.SelvoTro.newphonebackup.bean;

public class PicCameraListInfo {	
	//名称
    public String picCameraListName;	
    public int picPath; 
}
