// Stand-in for the Cast companion library's Utils, kept under
// valsadex.ThirdPartyRelated.google.castcompanionlibrary: time formatting, preferences, and a
// MediaInfo packed into a Bundle so it can travel in an Intent.
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

/**
 * Packs a MediaInfo into a Bundle and back under fixed keys, beside preference and time helpers;
 * fromMediaInfo and toMediaInfo must use the same keys.
 */
public class Utils {

    private static final String KEY_CONTENT_ID = "content-id";
    private static final String KEY_CONTENT_TYPE = "content-type";
    private static final String KEY_STREAM_TYPE = "stream-type";
    private static final String KEY_MEDIA_TYPE = "media-type";
    private static final String KEY_METADATA = "metadata";
    private static final String KEY_IMAGES = "images";

    /** Milliseconds as M:SS, or H:MM:SS from an hour on. */
    public static String formatMillis(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /** Float.MIN_VALUE when nothing is stored under key. */
    public static float getFloatFromPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, Float.MIN_VALUE);
    }

    public static void saveFloatToPreference(Context context, String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    /** null when nothing is stored under key. */
    public static String getStringFromPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * Unlike the library's bundling, which also keeps stream duration, tracks and custom data,
     * this stub keeps only content id, content type, stream type, and the metadata's string values
     * and image URLs.
     */
    public static Bundle fromMediaInfo(MediaInfo info) {
        if (info == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT_ID, info.getContentId());
        bundle.putString(KEY_CONTENT_TYPE, info.getContentType());
        bundle.putInt(KEY_STREAM_TYPE, info.getStreamType());
        MediaMetadata metadata = info.getMetadata();
        if (metadata != null) {
            bundle.putInt(KEY_MEDIA_TYPE, metadata.getMediaType());
            Bundle strings = new Bundle();
            for (String key : metadata.keySet()) {
                strings.putString(key, metadata.getString(key));
            }
            bundle.putBundle(KEY_METADATA, strings);
            ArrayList<String> images = new ArrayList<String>();
            for (WebImage image : metadata.getImages()) {
                images.add(image.getUrl().toString());
            }
            bundle.putStringArrayList(KEY_IMAGES, images);
        }
        return bundle;
    }

    public static MediaInfo toMediaInfo(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        MediaInfo.Builder builder = new MediaInfo.Builder(bundle.getString(KEY_CONTENT_ID))
                .setContentType(bundle.getString(KEY_CONTENT_TYPE))
                .setStreamType(bundle.getInt(KEY_STREAM_TYPE));
        Bundle strings = bundle.getBundle(KEY_METADATA);
        if (strings != null) {
            MediaMetadata metadata = new MediaMetadata(bundle.getInt(KEY_MEDIA_TYPE));
            for (String key : strings.keySet()) {
                metadata.putString(key, strings.getString(key));
            }
            ArrayList<String> images = bundle.getStringArrayList(KEY_IMAGES);
            if (images != null) {
                for (String url : images) {
                    metadata.addImage(new WebImage(Uri.parse(url)));
                }
            }
            builder.setMetadata(metadata);
        }
        return builder.build();
    }
}
