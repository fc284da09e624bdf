/*
 * Draws a vertical wheel of strings that the user drags to pick one, with the centered item
 * largest and most opaque. onMeasure derives item and text sizes from the view height, and onDraw
 * renders the center item and all neighbors, scaled by their distance from center. Dragging
 * accumulates scrollOffset and steps the selection once the offset passes half the item spacing.
 * On release, a Timer task posts ticks every 10 ms to a Handler, which moves the offset toward
 * zero and reports the selected item when it settles. In loop mode the list itself is rotated so
 * the selected index stays fixed.
 */
package com.renvatia.enterprise.widget.popupwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renvatia.enterprise.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DatePickerView extends View {
    /**
     * Pixels the offset moves toward zero per 10 ms tick while easing back.
     */
    public static final float SCROLL_STEP = 10f;
    /**
     * Spacing between item centers is textSize times this ratio.
     */
    public static final float ITEM_SPACING_RATIO = 2.8f;

    private Paint selectedPaint;
    private Paint normalPaint;

    /**
     * In loop mode this stays at the list middle after setSelected, and the list rotates around it
     * instead.
     */
    private int selectedIndex;
    private OnItemSelectListener listener;
    private Context context;
    private List<String> items;

    private boolean isLoop = true;
    /**
     * Both defaults are replaced in onMeasure from the measured height.
     */
    private float itemHeight = 80f;
    private float textSize = 40f;
    private float maxAlpha = 255f;
    private float minAlpha = 120f;

    private int viewWidth;
    private int viewHeight;
    /**
     * Pixel displacement of the wheel from rest; positive means dragged downward.
     */
    private float scrollOffset = 0f;
    private float lastTouchY;
    private boolean isMeasured = false;
    private Timer timer;
    private ScrollTask scrollTask;
    private boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * Also creates the Timer and an empty list, so setSelected(String) on a fresh view simply
     * finds no match.
     */
    private void initPaints() {
        timer = new Timer();
        items = new ArrayList<>();
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.color_61a8ff));

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(ContextCompat.getColor(context, R.color.color333333));
    }

    /**
     * Cancelling any running ease lets the finger take over from the current offset.
     */
    private void handleActionDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void startSmoothScroll() {
        // An offset already at rest is snapped to zero and no selection is reported.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(scrollHandler);
        // A cancelled Timer cannot schedule again, so after detach a new one is created here.
        if (timer == null) {
            timer = new Timer();
        }
        // The first tick runs at once, then one every 10 ms until the Handler cancels the task.
        timer.schedule(scrollTask, 0, 10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes easing if the view was detached with a non-zero offset.
        startSmoothScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops ticks already queued so none changes state after detach.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so ticks posted from
     * the Timer thread change scrollOffset and redraw there.
     */
    private Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Example: 35 steps to 25, 15, 5, then snaps to 0 and the task ends.
            if (Math.abs(scrollOffset) < SCROLL_STEP) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    // The selection is reported only when an active ease finishes, not on each
                    // drag step.
                    notifySelected();
                }
            } else {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * SCROLL_STEP;
            }
            invalidate();
        }
    };

    private void drawSelectedItem(Canvas canvas) {
        // Example: height 700 gives startPoint 175; at offset 0 the scale is 1, so text size
        // equals itemHeight and alpha 255.
        float scale = calculateScale(viewHeight / 4f, scrollOffset);
        selectedPaint.setTextSize(scale * (itemHeight - textSize) + textSize);
        selectedPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        double x = viewWidth / 2.0;
        double y = (float) (viewHeight / 2.0 + scrollOffset);

        Paint.FontMetricsInt fm = selectedPaint.getFontMetricsInt();
        // Shifting by half the sum of top and bottom centers the glyphs vertically on y rather
        // than on the baseline.
        y -= fm.bottom / 2.0 + fm.top / 2.0;
        canvas.drawText(items.get(selectedIndex), (float) x, (float) y, selectedPaint);

        // Every item above and below the selection is drawn; far ones get scale 0 and render at
        // textSize with alpha 120.
        int position = 1;
        while (selectedIndex - position >= 0) {
            drawNeighborItem(canvas, position, -1);
            position++;
        }
        position = 1;
        while (selectedIndex + position < items.size()) {
            drawNeighborItem(canvas, position, 1);
            position++;
        }
    }

    private float calculateScale(float startPoint, float currentPoint) {
        // Example: distance 127.3 over 175 gives 0.727, squared 0.529, so scale 0.471; any
        // distance beyond startPoint clamps to 0.
        float scale = (float) (1 - Math.pow(currentPoint / startPoint, 2));
        return scale < 0 ? 0 : scale;
    }

    private void drawNeighborItem(Canvas canvas, int position, int neighborDirection) {
        // Moving toward the center shrinks distance for items on the drag side and grows it on the
        // other.
        float distance = textSize * ITEM_SPACING_RATIO * position + neighborDirection * scrollOffset;
        float scale = calculateScale(viewHeight / 4f, distance);
        normalPaint.setTextSize(scale * (itemHeight - textSize) + textSize);
        normalPaint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        double y = (float) (viewHeight / 2.0 + neighborDirection * distance);
        Paint.FontMetricsInt fm = normalPaint.getFontMetricsInt();
        y -= fm.bottom / 2.0 + fm.top / 2.0;
        canvas.drawText(items.get(selectedIndex + neighborDirection * position), (float) (viewWidth / 2.0), (float) y, normalPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isMeasured) {
            drawSelectedItem(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Example: height 700 gives itemHeight 100, textSize about 45.5 and item spacing about
        // 127.
        itemHeight = viewHeight / 7f;
        textSize = itemHeight / 2.2f;
        isMeasured = true;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!canScroll) {
            // Returning false refuses the whole gesture, so the wheel cannot be dragged.
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the movement since the previous event is added, since lastTouchY is updated
                // after each step.
                scrollOffset += event.getY() - lastTouchY;
                if (scrollOffset > ITEM_SPACING_RATIO * textSize / 2) {
                    // In non-loop mode the index moves and the list stays; in loop mode the list
                    // rotates and the index stays.
                    if (isLoop || selectedIndex != 0) {
                        if (!isLoop) {
                            selectedIndex--;
                        }
                        shiftItemsDown();
                        // Subtracting a full spacing keeps the drawn positions continuous: offset
                        // 70 with spacing 127 becomes -57.
                        scrollOffset -= ITEM_SPACING_RATIO * textSize;
                    } else {
                        // At an end the offset is kept without stepping; release then eases it
                        // back to zero.
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                } else if (scrollOffset < -ITEM_SPACING_RATIO * textSize / 2) {
                    if (selectedIndex != items.size() - 1) {
                        if (!isLoop) {
                            selectedIndex++;
                        }
                        shiftItemsUp();
                        scrollOffset += ITEM_SPACING_RATIO * textSize;
                    } else {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                }
                lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                startSmoothScroll();
                break;
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
        }
        // Consuming every action keeps the following events of the gesture coming to this view.
        return true;
    }

    private void shiftItemsUp() {
        if (isLoop) {
            // Moving the first item to the end makes the item below the center the new center
            // without changing selectedIndex.
            String firstItem = items.get(0);
            items.remove(0);
            items.add(firstItem);
        }
    }

    private void shiftItemsDown() {
        if (isLoop) {
            String lastItem = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, lastItem);
        }
    }

    public void setSelected(int selected) {
        this.selectedIndex = selected;
        if (isLoop) {
            // Example: 12 items and selection 2 give offset 4, so four downward rotations put that
            // item at index 6.
            int selectedOffset = items.size() / 2 - selectedIndex;
            if (selectedOffset < 0) {
                for (int i = 0; i < -selectedOffset; i++) {
                    shiftItemsUp();
                    selectedIndex--;
                }
            } else if (selectedOffset > 0) {
                for (int i = 0; i < selectedOffset; i++) {
                    shiftItemsDown();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setSelected(String mSelectItem) {
        // Only the first equal item is selected; no match leaves the selection unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(mSelectItem)) {
                setSelected(i);
                break;
            }
        }
    }

    public void notifySelected() {
        if (listener != null) {
            listener.onItemSelected(items.get(selectedIndex));
        }
    }

    public void setData(List<String> datas) {
        // The list is held by reference, so loop rotations reorder the caller's list; index 0 is
        // not recentred until setSelected runs.
        items = datas;
        selectedIndex = 0;
        invalidate();
    }

    public void setOnSelectListener(DatePickerView.OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public interface OnItemSelectListener {
        void onItemSelected(String item);
    }

    /**
     * Runs on the Timer thread and only posts a message, leaving all state changes to the Handler.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
