/*
 * toBlur scales the source down by SCALE and copies it to a mutable ARGB_8888 bitmap. It blurs
 * rows from pix into tmp, then columns from tmp back into pix, and returns that small bitmap. The
 * source is not changed.
 */
package com.SelvoTro.newmusicplayer.utils;

import android.graphics.Bitmap;

/**
 * 模糊背景：缩小后做水平、垂直两遍均值模糊
 */
public class FastBlurUtil {

    private static final int SCALE = 8;

    public static Bitmap toBlur(Bitmap source, int radius) {
        // For example, 800x600 gives 100x75; any side under 8 pixels becomes 1.
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pix, tmp, w, h, radius, 1, w);   // 水平
        blurPass(tmp, pix, h, w, radius, w, 1);   // 垂直
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向求 2*radius+1 个像素的均值；lineStep 是同一行相邻像素的间隔，lineStart 是行与行的间隔
     */
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int lineStep, int lineStart) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStart;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts what is left, so radius 3 at i =
                // 1 averages 5 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * lineStep];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                // Each channel, alpha included, is averaged with integer division that rounds
                // down.
                out[base + i * lineStep] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
