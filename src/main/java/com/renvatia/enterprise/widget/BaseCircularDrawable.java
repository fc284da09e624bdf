/*
 * Shared base for animated circular drawables. It holds the context used for dp conversion, a
 * color palette and a running flag. It also lazily creates a main-looper Handler, through which
 * subclasses schedule frame callbacks with post, postDelayed and removeCallbacks. Subclasses
 * implement updateProgress, and setProgress forwards to it with fromuser set to false.
 */
package com.renvatia.enterprise.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.annotation.Nullable;

public abstract class BaseCircularDrawable extends Drawable implements Animatable {
    /**
     * Integer division gives 16 ms per frame (1000 / 60 = 16.66, truncated), which is roughly 60
     * frames per second.
     */
    public static final int FRAME_DELAY_MILLIS = 1000 / 60; // Calculate frame delay based on desired FPS


    private final Context context;
    private Handler handler;

    private int[] colors;
    private boolean running;


    public BaseCircularDrawable(Context context) {
        this.context = context;
    }


    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getContext().getResources().getDisplayMetrics());
    }

    public int[] getColors() {
        return colors;
    }

    protected Context getContext() {
        return context;
    }

    protected void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * The handler is created on first use and bound to the main looper, so posted runnables run on
     * the UI thread whichever thread calls this.
     */
    protected void postDelayed(Runnable runnable, int delayMillis) {
        if (handler == null) {
            synchronized (BaseCircularDrawable.class) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Does nothing if nothing was ever posted, because the handler is still null in that case.
     */
    protected void removeCallbacks(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * The array is stored as passed. CircularProgressDrawable reads colors[0] and cycles through
     * this array, so it must be set with at least one color before progress updates or start.
     */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    public abstract void updateProgress(float progress, boolean fromuser);

    @Override
    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
