/*
 * Exposes two public fields directly, with no accessors or checks.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class DischarageUsbInfo {
    public String electricity;//电池电量
    public int usb_stat;//0-1  0 -不插入  1-插入
}
