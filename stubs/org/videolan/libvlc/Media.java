// Stand-in for LibVLC's Media (org.videolan.libvlc), a media source of VLC's renderer: it keeps
// where the media is and the options given to it.
package org.videolan.libvlc;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Media {

    public static class Slave {
        public static class Type {
            public static final int Subtitle = 0;
        }
    }

    public static class VideoTrack {
        public static class Orientation {
            public static final int LeftBottom = 5;
            public static final int RightTop = 6;
        }

        public int width;
        public int height;
        public int sarNum;
        public int sarDen;
        public int orientation;
    }

    /** A local path, or the text of the uri. */
    final String mLocation;
    final boolean mIsUri;
    final List<String> mOptions = new ArrayList<String>();

    public Media(LibVLC libVLC, String path) {
        mLocation = path;
        mIsUri = false;
    }

    public Media(LibVLC libVLC, Uri uri) {
        mLocation = uri.toString();
        mIsUri = true;
    }

    /**
     * Options are only stored and none of them changes playback here, whereas LibVLC passes each
     * one to its media.
     */
    public void addOption(String option) {
        mOptions.add(option);
    }

    public void release() {
    }
}
