// Stand-in for Google Play services Cast's MediaInfo (com.google.android.gms.cast): the media
// item sent to a Cast receiver. Play services are not rebuilt here.
package com.google.android.gms.cast;

public class MediaInfo {
    public static final int STREAM_TYPE_NONE = 0;
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String mContentId;
    private int mStreamType = STREAM_TYPE_NONE;
    private String mContentType;
    private MediaMetadata mMetadata;

    private MediaInfo(String contentId) {
        mContentId = contentId;
    }

    public String getContentId() {
        return mContentId;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public String getContentType() {
        return mContentType;
    }

    public MediaMetadata getMetadata() {
        return mMetadata;
    }

    public static class Builder {
        private final MediaInfo mInfo;

        /** The content id (the media's url) must not be empty. */
        public Builder(String contentId) throws IllegalArgumentException {
            if (contentId == null || contentId.length() == 0) {
                throw new IllegalArgumentException("content ID cannot be empty");
            }
            mInfo = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            mInfo.mStreamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            mInfo.mContentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            mInfo.mMetadata = metadata;
            return this;
        }

        /** A media item needs its content type. */
        public MediaInfo build() throws IllegalArgumentException {
            if (mInfo.mContentType == null || mInfo.mContentType.length() == 0) {
                throw new IllegalArgumentException("content type cannot be empty");
            }
            return mInfo;
        }
    }
}
