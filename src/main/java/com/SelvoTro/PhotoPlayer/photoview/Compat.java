/*
 * Runs a runnable on a view after one 60 fps frame, which is 1000 / 60 = 16 ms in integer
 * division.
 */
package com.SelvoTro.PhotoPlayer.photoview;

import android.view.View;

public class Compat {

    public static void postOnAnimation(View view, Runnable runnable) {
            view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }

    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;
}
