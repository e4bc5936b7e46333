/*
 * Holds one price package: an ID, an original and a discounted price, the package period and a tag
 * string. All are plain fields with getters and setters, and the class is serializable.
 */
package com.SelvoTro.p2p.pay.mode;

import java.io.Serializable;

/**
 * 套餐信息
 */
public class PriceInfoBean implements Serializable {
    private int listID;
    /**
     * Both prices are whole ints with no unit stated in this class, so every caller has to use the
     * same unit.
     */
    private int originPrice;
    private int discountPrice;
    private int listTime;//套餐周期
    private String priceTag;

    /**
     * Leaves every int at 0 and priceTag null, so a bean built this way needs its setters called
     * before use.
     */
    public PriceInfoBean() {
    }

    public PriceInfoBean(int listID, int originPrice, int discountPrice, int listTime, String priceTag) {
        this.listID = listID;
        this.originPrice = originPrice;
        this.discountPrice = discountPrice;
        this.listTime = listTime;
        this.priceTag = priceTag;
    }

    public int getListID() {
        return listID;
    }

    public void setListID(int listID) {
        this.listID = listID;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getListTime() {
        return listTime;
    }

    public void setListTime(int listTime) {
        this.listTime = listTime;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }
}
