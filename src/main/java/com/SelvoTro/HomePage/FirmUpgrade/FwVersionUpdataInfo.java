/*
 * Holds the firmware check reply from the server; each field defaults to "" until a setter
 * replaces it.
 */
package com.SelvoTro.HomePage.FirmUpgrade;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端配置文件信息实体对象
 */
public class FwVersionUpdataInfo {
    @SerializedName("needupdate")
    private String needupdate = "";
    /**
     * Gson maps the JSON key "filename" to fwname, so the key and the Java name differ only here.
     */
    @SerializedName("filename")
    private String fwname = "";
    @SerializedName("fwurl")
    private String fwurl = "";
    /**
     * CheckServerFwVersion sets this to null when no update is offered, so callers cannot rely on
     * the "" default.
     */
    @SerializedName("fwver")
    private String fwver = "";
    @SerializedName("changelog")
    private String changelog = "";

    public String getFwname() {
        return fwname;
    }

    public void setFwname(String fwname) {
        this.fwname = fwname;
    }

    public String getNeedupdate() {
        return needupdate;
    }

    public void setNeedupdate(String needupdate) {
        this.needupdate = needupdate;
    }

    public String getFwurl() {
        return fwurl;
    }

    public void setFwurl(String fwurl) {
        this.fwurl = fwurl;
    }

    public String getFwver() {
        return fwver;
    }

    public void setFwver(String fwver) {
        this.fwver = fwver;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    @Override
    public String toString() {
        // Used in the update logs to print every field in one line.
        return "FwVersionUpdataInfo [needupdate = " + needupdate + ", fwname = " + fwname + ", fwurl = " + fwurl + ", fwver = " + fwver + ", changelog = " + changelog + "]";
    }
}
