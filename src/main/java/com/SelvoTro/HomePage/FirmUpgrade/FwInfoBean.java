/*
 * Holds the vendor, product, firmware and firmware MD5 read from the server's firmware
 * description. Every field starts empty rather than null, and only the MD5 has a getter; the other
 * values are visible only through toString.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

/**
 * 服务端固件详情文件(xml)信息实体对象
 */
public class FwInfoBean {
    private String vendor = "";
    private String product = "";
    private String firmware = "";
    private String firmwaremd5 = "";

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getFirmwaremd5() {
        return firmwaremd5;
    }

    public void setFirmwaremd5(String firmwaremd5) {
        this.firmwaremd5 = firmwaremd5;
    }

    @Override
    public String toString() {
        return "FwInfoBean{vendor='" + vendor + "', product='" + product + "', firmware='" + firmware
                + "', firmwaremd5='" + firmwaremd5 + "'}";
    }
}
