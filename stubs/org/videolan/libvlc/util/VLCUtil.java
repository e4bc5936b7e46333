// Stand-in for LibVLC's VLCUtil (org.videolan.libvlc.util): VLC's renderer is not rebuilt, so it
// reports no decoders and makes no thumbnail frames.
package org.videolan.libvlc.util;

import android.net.Uri;

import org.videolan.libvlc.LibVLC;

public class VLCUtil {

    /** The codecs of the media's tracks; the stand-in opens no media, so it knows none. */
    public static String[] getDecoders(String path) {
        return null;
    }

    /** The stand-in renders no frames, so there is no thumbnail. */
    public static byte[] getThumbnail(LibVLC libVLC, Uri uri, int width, int height) {
        return null;
    }
}
