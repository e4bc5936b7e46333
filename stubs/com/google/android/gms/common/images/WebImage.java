// Stand-in for Google Play services' WebImage (com.google.android.gms.common.images): an image
// given by its url. Play services are not rebuilt here.
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {

    private final Uri mUrl;

    /**
     * This stub keeps a null url; Play services' WebImage throws IllegalArgumentException for it.
     */
    public WebImage(Uri url) {
        mUrl = url;
    }

    public Uri getUrl() {
        return mUrl;
    }
}
