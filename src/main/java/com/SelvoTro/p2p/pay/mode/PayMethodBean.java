/*
 * Holds one payment option for display: an icon resource ID, a name, an optional description and a
 * selected flag. All of these are plain fields with getters and setters, and the class is
 * serializable so an instance can be passed as a whole.
 */
package com.SelvoTro.p2p.pay.mode;

import java.io.Serializable;

/**
 * 支付方式信息
 */
public class PayMethodBean implements Serializable {
    private int iconResID;
    private String payMethodName;
    private String payMethodDescribe;
    private boolean isSelected;

    public PayMethodBean(){

    }

    /**
     * Leaves the description null; use the four-argument constructor or setPayMethodDescribe to
     * set one.
     */
    public PayMethodBean(int iconResID, String payMethodName, boolean isSelected) {
        this.iconResID = iconResID;
        this.payMethodName = payMethodName;
        this.isSelected = isSelected;
    }

    public PayMethodBean(int iconResID, String payMethodName, String payMethodDescribe, boolean isSelected) {
        this.iconResID = iconResID;
        this.payMethodName = payMethodName;
        this.payMethodDescribe = payMethodDescribe;
        this.isSelected = isSelected;
    }

    public int getIconResID() {
        return iconResID;
    }

    public void setIconResID(int iconResID) {
        this.iconResID = iconResID;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only this instance. Nothing here clears the flag on other options, so keeping a
     * single selection is left to the caller.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPayMethodDescribe() {
        return payMethodDescribe;
    }

    public void setPayMethodDescribe(String payMethodDescribe) {
        this.payMethodDescribe = payMethodDescribe;
    }
}
