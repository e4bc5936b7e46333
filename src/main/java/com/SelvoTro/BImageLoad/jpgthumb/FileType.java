/*
 * Pairs each image format with the uppercase hex string of its opening file bytes.
 */
package com.SelvoTro.BImageLoad.jpgthumb;

/**
 * 文件类型与其文件头（十六进制大写）
 */
public enum FileType {
    JPEG("FFD8FF"),
    PNG("89504E47"),
    GIF("47494638"),
    /**
     * Two bytes only, the shortest header here.
     */
    BMP("424D");

    private final String value;

    FileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
