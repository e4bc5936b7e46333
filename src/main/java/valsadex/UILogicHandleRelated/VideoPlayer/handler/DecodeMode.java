/*
 * Maps the int stored for the decode setting to an enum constant by comparing it with each
 * constant's Constant.DECODE_* value.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.handler;

import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

/**
 * 视频解码模式，值与Constant.DECODE_*一致
 */
public enum DecodeMode {
    SELFADAPTATION(Constant.DECODE_SELFADAPTATION),
    SOFTWARE(Constant.DECODE_SOFTWARE),
    HARDWARE(Constant.DECODE_HARDWARE);

    private final int value;

    DecodeMode(int value) {
        this.value = value;
    }

    public static DecodeMode valueOf(int value) {
        for (DecodeMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        // An unknown int falls back to SELFADAPTATION instead of throwing.
        return SELFADAPTATION;
    }
}
