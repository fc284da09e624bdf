/*
 * Draws a colored arc stroke that either reflects a progress value or spins continuously.
 * updateProgress maps progress to sweep, rotation and alpha. start posts frameRunnable, which
 * re-posts itself every frame while running. Each frame it advances the rotation, grows the sweep
 * to match, and switches to the next palette color after every full turn. draw rotates the canvas
 * by rotation and strokes an arc starting at the top, inset by the stroke width.
 */
package com.renvatia.enterprise.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class CircularProgressDrawable extends BaseCircularDrawable {
    private static final int FULL_CIRCLE = 360;
    private static final int START_ANGLE = 270;
    private static final int STROKE_WIDTH_DP = 3;

    private int alpha;
    private RectF arcBounds = new RectF();
    private Path arcPath;
    private int colorIndex;
    private float reservedAngle;
    private float rotation;
    private float sweepAngle;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Moves 5 degrees per frame, so one turn takes 72 frames, about 1.15 s at 16 ms each. Reaching
     * 360 resets rotation to 0 and advances colorIndex round-robin; with three colors the index
     * goes 1, 2, 0. Once stop clears the running flag, the runnable no longer re-posts and the
     * loop ends.
     */
    private Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            if (isRunning()) {
                int[] colors = getColors();
                int colorsSize = colors.length;

                rotation += 5;
                if (rotation >= FULL_CIRCLE) {
                    rotation = 0;
                    colorIndex++;

                    if (colorIndex >= colorsSize) {
                        colorIndex = 0;
                    }
                    strokePaint.setColor(colors[colorIndex]);
                }

                sweepAngle = rotation;

                invalidateSelf();
                postDelayed(this, FRAME_DELAY_MILLIS);
            }
        }
    };

    public CircularProgressDrawable(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(STROKE_WIDTH_DP));
        arcPath = new Path();
        strokePaint.setColor(Color.WHITE);

    }

    @Override
    public void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.save();
        // Rotating around the canvas center makes the arc spin without changing its start angle.
        canvas.rotate(rotation, width / 2, height / 2);
        arcPath.reset();

        float minDimen = Math.min(width, height);
        // Insetting by the stroke width keeps the stroke, which is centered on the path, inside a
        // square of side min(width, height) anchored at the top-left corner.
        float left = dpToPx(STROKE_WIDTH_DP);
        float top = dpToPx(STROKE_WIDTH_DP);
        float right = minDimen - dpToPx(STROKE_WIDTH_DP);
        float bottom = minDimen - dpToPx(STROKE_WIDTH_DP);
        arcBounds.set(left, top, right, bottom);
        // 270 degrees is the top of the circle, since Android measures angles clockwise from the 3
        // o'clock position.
        arcPath.arcTo(arcBounds, START_ANGLE, sweepAngle, true);
        strokePaint.setAlpha(alpha);
        canvas.drawPath(arcPath, strokePaint);
        canvas.restore();
    }

    @Override
    public void updateProgress(float progress, boolean fromuser) {
        // Values above 1 are clamped, but negative values are not.
        if (progress >= 1) {
            progress = 1;
        }
        int[] colors = getColors();
        strokePaint.setColor(colors[0]);
        // For example, progress 0.5 gives a sweep of 179.999, alpha 127 and rotation 180. Progress
        // 1 gives a sweep just under 360.
        sweepAngle = progress * FULL_CIRCLE - 0.001f;
        alpha = (int) (progress * 255);
        rotation = progress * FULL_CIRCLE;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void start() {
        setRunning(true);
        post(frameRunnable);
    }

    @Override
    public void stop() {
        setRunning(false);
        removeCallbacks(frameRunnable);
        // Both values are reset so the next start begins with an empty arc at the top.
        rotation = sweepAngle = 0;
    }
}
