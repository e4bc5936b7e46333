/*
 * Reads the saved decode setting on every call through a new SpUtils and converts it with
 * DecodeMode.valueOf, so a missing or unknown value gives SELFADAPTATION.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.util;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.UILogicHandleRelated.VideoPlayer.handler.DecodeMode;

/**
 * 保存的视频解码模式（设置项 Constant.DECODE_MODE，默认“自适应”）
 */
public class SaveVideoDecodeValue {

    public static DecodeMode getDecodeMode() {
        SpUtils spUtils = new SpUtils(WDApplication.getInstance());
        return DecodeMode.valueOf(spUtils.getInt(Constant.DECODE_MODE, Constant.DECODE_SELFADAPTATION));
    }
}
