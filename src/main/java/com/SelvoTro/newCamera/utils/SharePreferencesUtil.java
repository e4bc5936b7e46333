/*
 * A static wrapper around one private SharedPreferences file that stores longs and ints by key.
 * Writes go through apply, so later reads see the new value at once while the disk write happens
 * in the background. A stored -1 cannot be told apart from an absent key.
 */
package com.SelvoTro.newCamera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the camera's and the picture player's small settings; a key never written reads -1.
 */
public class SharePreferencesUtil {
    private static final String FILE_NAME = "new_camera_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getSp(context).getInt(key, -1);
    }
}
