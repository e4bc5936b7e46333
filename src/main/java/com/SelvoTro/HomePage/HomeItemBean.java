/*
 * Plain holder for one home-page item: a name string resource id, an icon resource id and an
 * enabled flag, which default to 0, 0 and false.
 */
package com.SelvoTro.HomePage;

public class HomeItemBean 
{
	private int nameID;
	private int resourceID;
	private boolean isEnable;
	
	public int getNameID() {
		return nameID;
	}
	
	public void setNameID(int nameID) {
		this.nameID = nameID;
	}
	
	public int getResourceID() {
		return resourceID;
	}
	
	public void setResourceID(int resourceID) {
		this.resourceID = resourceID;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	
	
}
