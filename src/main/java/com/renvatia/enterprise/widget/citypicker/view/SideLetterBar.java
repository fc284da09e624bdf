/*
 * Draws a vertical strip of labels, two text entries followed by A to Z, and turns a finger's
 * vertical position into one of them. dispatchTouchEvent maps each touch to a slot, reports newly
 * entered slots to the listener, shows them in the optional overlay and stores selectedIndex.
 * onDraw reads selectedIndex to draw that label in the deeper gray. Releasing or cancelling the
 * touch clears the selection and hides the overlay.
 */
package com.renvatia.enterprise.widget.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renvatia.enterprise.R;

/**
 * 右侧Letter侧边栏
 */

public class SideLetterBar extends View {
    /**
     * Slot i shows LETTERS[i]; both the touch mapping and the drawing divide the height by this
     * length.
     */
    private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnLetterChangedListener listener;
    /**
     * -1 means none selected, so the first press always counts as a change.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private boolean touching = false;
    private TextView overlay;

    public SideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float y = ev.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnLetterChangedListener listener = this.listener;
        // With height 1400 and y 125 the slot is (int)(125 / 1400 * 28) = 2, which is "A". A
        // slightly negative y truncates to 0. Further above or below the bar the index falls
        // outside the array, and the range check drops it.
        final int selectedIndex = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Only a change of slot is reported. The selection is stored only when a listener
                // is set, so without one nothing highlights.
                if (oldSelectedIndex != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[selectedIndex]);
                            this.selectedIndex = selectedIndex;
                            invalidate();
                            if (overlay != null) {
                                overlay.setVisibility(View.VISIBLE);
                                overlay.setText(LETTERS[selectedIndex]);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (oldSelectedIndex != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[selectedIndex]);
                            this.selectedIndex = selectedIndex;
                            invalidate();
                            if (overlay != null) {
                                overlay.setVisibility(View.VISIBLE);
                                overlay.setText(LETTERS[selectedIndex]);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Back to -1 so that pressing the same row again is reported.
                this.selectedIndex = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Consuming the down event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.TRANSPARENT);
        }
        final int position = getHeight();
        final int width = getWidth();
        // Integer slot height: 1400 / 28 = 50, so label i's baseline is 50 * (i + 1), which is 150
        // for "A".
        final int perHeight = position / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
            paint.setColor(getResources().getColor(R.color.cp_gray));
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.cp_gray_deep));
            }
            final float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            final float yPos = perHeight * i + perHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Cleared after every label so the highlight color cannot leak to the next one; size,
            // color and antialiasing are therefore set again on each pass.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.listener = onLetterChangedListener;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
