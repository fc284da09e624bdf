package com.renvatia.enterprise.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvatia.enterprise.StyleableIds;
import com.renvatia.enterprise.utils.DimenUtils;

/**
 * Clips the image to a rounded rectangle, then squares any corner whose flag is false by painting
 * that quarter of the mask solid again.
 */
public class RoundCornerImageView extends ImageView {

    private boolean leftTop, leftBottom, rightTop, rightBottom;

    private float cornerRadius = 10;

    private final RectF bounds = new RectF();

    private final RectF topRightRect = new RectF();
    private final RectF bottomRightRect = new RectF();
    private final RectF topLeftRect = new RectF();
    private final RectF bottomLeftRect = new RectF();

    private final Paint imagePaint = new Paint();
    private final Paint shapePaint = new Paint();

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                StyleableIds.styleable.RoundCornerImageView,
                0, 0);

        // Indices are positions in the styleable array: 0 is the radius, 1 to 4 are the corner
        // flags. They must follow that array's order.
        leftBottom = a.getBoolean(1, false);
        leftTop = a.getBoolean(2, false);
        rightBottom = a.getBoolean(3, false);
        rightTop = a.getBoolean(4, false);

        // The default 10 is multiplied by density in initPaints, so at density 3 it becomes 30 px.
        cornerRadius = a.getDimension(0, dpToPx(10)) / getResources().getDisplayMetrics().density;
        a.recycle();

        initPaints();
    }

    private void initPaints() {
        imagePaint.setAntiAlias(true);
        // SRC_IN keeps image pixels only where the shape layer below is opaque. This is what cuts
        // the image to the mask.
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        shapePaint.setAntiAlias(true);
        shapePaint.setColor(Color.WHITE);

        // Runs once from the constructor, so only the attribute radius is scaled here.
        // setCornerRadiusDp does not pass through this step.
        float density = getResources().getDisplayMetrics().density;
        cornerRadius *= density;
    }

    public float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public void setRoundedCorners(boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        invalidate(); // Request a redraw
    }

    public void setCornerRadiusDp(Context context, int cornerRadiusDp) {
        this.cornerRadius = DimenUtils.dpToPx(context, cornerRadiusDp); // Convert dp to pixels
        invalidate(); // Request a redraw
    }

    @Override
    public void draw(Canvas canvas) {
        // The mask layer must be opened and drawn before the image layer, because SRC_IN
        // composites against what is already there. Before the first layout, bounds is empty.
        canvas.saveLayer(bounds, shapePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shapePaint);
        /***************** Drawing Rect for each side ****************/

        /**
         * Checking necessity of Top Left Corner
         * If the corner is not to be rounded, the Rectangle Overlay is to be drawn
         */
        if (!leftTop) {
            // Filling the quarter covers that corner's rounded cutout, which leaves the corner
            // square.
            canvas.drawRect(topLeftRect, shapePaint);
        }

        /**
         * Checking necessity of Bottom Left Corner
         * If the corner is not to be rounded, the Rectangle Overlay is to be drawn
         */
        if (!leftBottom) {
            canvas.drawRect(bottomLeftRect, shapePaint);
        }

        /**
         * Checking necessity of Top Right Corner
         * If the corner is not to be rounded, the Rectangle Overlay is to be drawn
         */
        if (!rightTop) {
            canvas.drawRect(topRightRect, shapePaint);
        }

        /**
         * Checking necessity of Bottom Right Corner
         * If the corner is not to be rounded, the Rectangle Overlay is to be drawn
         */
        if (!rightBottom) {
            canvas.drawRect(bottomRightRect, shapePaint);
        }

        //Delegating the rendering to Superclass
        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
        // The image goes into the SRC_IN layer, and restore() blends it onto the mask.
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = getHeight();
        int width = getWidth();

        // Mask and quarter rects are rebuilt on every layout, so the view's size can change
        // safely.
        bounds.set(0, 0, width, height);

        /********* Constructing the rectangles for each side for overlaying *************/
        topRightRect.set(width * 1.0f / 2, 0, width, height * 1.0f / 2);
        bottomRightRect.set(width * 1.0f / 2, height * 1.0f / 2, width, height);

        // Quarters split the view at its midpoint. For a 200×100 view, the top-left quarter is (0,
        // 0, 100, 50).
        topLeftRect.set(0, 0, width * 1.0f / 2, height * 1.0f / 2);
        bottomLeftRect.set(0, height * 1.0f / 2, width * 1.0f / 2, height);
    }
}
