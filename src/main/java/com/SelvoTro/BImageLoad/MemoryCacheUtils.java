/*
 * Process-wide in-memory LRU cache of bitmaps keyed by path, sized in bytes, so large bitmaps push
 * out the least recently used ones first.
 */
package com.SelvoTro.BImageLoad;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * @des 内存缓存：以文件路径为键保存已加载的缩略图
 */
public class MemoryCacheUtils {
    private static MemoryCacheUtils mInstance;
    private final LruCache<String, Bitmap> mMemoryCache;

    private MemoryCacheUtils() {
        // 可用内存的1/8作为缓存
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts in the same unit as maxSize, bytes: a 100x100 ARGB_8888 bitmap has 400
                // row bytes and counts as 40000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static synchronized MemoryCacheUtils getInstance() {
        if (mInstance == null) {
            mInstance = new MemoryCacheUtils();
        }
        return mInstance;
    }

    public Bitmap getBitmapFromMemory(String url) {
        if (url == null) {
            return null;
        }
        return mMemoryCache.get(url);
    }

    public void setBitmapToMemory(String url, Bitmap bitmap) {
        // LruCache throws on null keys or values, so such calls are dropped here.
        if (url == null || bitmap == null) {
            return;
        }
        mMemoryCache.put(url, bitmap);
    }
}
