/*
 * Holds one entry of the slide menu, covering a device or user, and can be serialized. Every field
 * has a plain getter and setter with no checks, so the stored values, such as the item type or
 * authority codes, mean whatever the calling code gives them.
 */
package com.SelvoTro.HomePage.slidemenu.bean;

import java.io.Serializable;

/**
 * 
 * 滑动菜单内容实体类
 */
public class DeviceAndUserContentBean implements Serializable {

    /**
     * Until a setter runs, the booleans are false, the ints are 0 and the strings are null.
     */
    private boolean isAdminUser;
    private String name;
    private boolean isDisk;
    private String contentOrStatus;
    private int authority ;
    private int itemType;
    private int userId;
    private String snStr;
    /**
     * The boolean getters use the is- prefix, so bean tools see them as the properties adminUser
     * and disk.
     */
    public boolean isAdminUser() {
		return isAdminUser;
	}
	public void setAdminUser(boolean isAdminUser) {
		this.isAdminUser = isAdminUser;
	}
	public String getName()
	{
		return name;
	}
	public boolean isDisk() {
		return isDisk;
	}
	public void setDisk(boolean isDisk) {
		this.isDisk = isDisk;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getContentOrStatus()
	{
		return contentOrStatus;
	}
	public void setContentOrStatus(String contentOrStatus)
	{
		this.contentOrStatus = contentOrStatus;
	}
	public int getAuthority() {
		return authority;
	}
	public void setAuthority(int authority) {
		this.authority = authority;
	}
	public int getItemType()
	{
		return itemType;
	}
	public void setItemType(int itemType)
	{
		this.itemType = itemType;
	}
	public int getUserId()
	{
		return userId;
	}
	public void setUserId(int userId)
	{
		this.userId = userId;
	}
	public String getSnStr() {
		return snStr;
	}
	public void setSnStr(String snStr) {
		this.snStr = snStr;
	}
	
}
