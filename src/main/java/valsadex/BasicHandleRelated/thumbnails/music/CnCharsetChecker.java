/*
 * Tests whether a byte pair lies in the lead-byte and trail-byte ranges of the BIG5, GB2312 or GBK
 * double-byte encodings. Each test is static, stateless, and compares ranges only.
 */
package valsadex.BasicHandleRelated.thumbnails.music;

public class CnCharsetChecker {
    public static boolean isBIG5(byte topByte,byte lowByte) {
        // Masking with 0xff yields the unsigned value, so a byte of -95 becomes 0xa1 (161) before
        // the comparisons.
        short top = (short)(topByte & 0xff);
        short low = (short)(lowByte & 0xff);
        return (top >= 0xa1 && top <= 0xf9) && ((low >= 0x40 && low <= 0x7e) || (low >= 0xa1 && low <= 0xfe));
    }

    public static boolean isGB2312(byte topByte,byte lowByte) {
        short top = (short)(topByte & 0xff);
        short low = (short)(lowByte & 0xff);
        return (top >= 0xa1 && top <= 0xf7) && (low >= 0xa1 && low <= 0xfe);
    }

    public static boolean isGBK(byte topByte,byte lowByte) {
        short top = (short)(topByte & 0xff);
        short low = (short)(lowByte & 0xff);
        return (top >= 0x81 && top <= 0xfe) && ((low >= 0x40 && low <= 0x7e) || (low >= 0x80 && low <= 0xfe));
    }
}
