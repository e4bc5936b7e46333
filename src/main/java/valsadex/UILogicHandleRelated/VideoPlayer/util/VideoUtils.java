/*
 * Small static helpers for posting messages to a UI handler and for formatting video times and
 * names.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.util;

import android.net.Uri;
import android.os.Handler;

/**
 * 视频播放工具方法
 */
public class VideoUtils {

    /**
     * A null handler makes both overloads do nothing.
     */
    public static void handlerMsgToUI(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public static void handlerMsgToUI(Handler handler, int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * 毫秒转为 mm:ss，超过一小时为 h:mm:ss
     */
    public static String timeToStr(long millis) {
        // Example: 3725000 ms is 3725 s, giving hour 1, minute 2, second 5 and "1:02:05"; 65000 ms
        // gives "01:05".
        long seconds = millis / 1000;
        long hour = seconds / 3600;
        long minute = seconds / 60 % 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format("%d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 播放地址最后一段（去掉“?”后的参数）即视频名称
     */
    public static String getVideoNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        if (query > -1) {
            url = url.substring(0, query);
        }
        // With no slash, lastIndexOf gives -1 and the whole string is kept; "/v/a%20b.mp4?t=1"
        // gives "a b.mp4".
        return Uri.decode(url.substring(url.lastIndexOf('/') + 1));
    }
}
