// Stand-in for LibVLC (org.videolan.libvlc), VLC's native media engine: a renderer that is not
// rebuilt here, so the instance holds nothing and needs no release work.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
