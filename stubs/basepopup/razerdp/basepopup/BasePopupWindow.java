// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow), written from this project's callers:
// a full-window android.widget.PopupWindow with a tinted mask; the content is placed by gravity, in the
// window or centred on an anchor, and plays the subclass's show and dismiss animations.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    public enum GravityMode {
        RELATIVE_TO_ANCHOR
    }

    private final Context context;
    private final PopupWindow popupWindow;
    private final Mask mask;
    private View contentView;
    private View anchor;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    boolean outSideDismiss = true;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        mask = new Mask(context);
        mask.setBackgroundColor(0x88000000);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideDismiss) {
                    dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setClippingEnabled(false);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public void onViewCreated(View contentView) {
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, mask, false);
    }

    public BasePopupWindow setWidth(int width) {
        this.width = width;
        return this;
    }

    public BasePopupWindow setHeight(int height) {
        this.height = height;
        return this;
    }

    /** The colour of the mask around the content; 0 leaves it clear. */
    public BasePopupWindow setBackgroundColor(int color) {
        mask.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void showPopupWindow() {
        showPopupWindow(null);
    }

    /** With an anchor, the content is centred on it (gravity CENTER); without one, placed by gravity in the window. */
    public void showPopupWindow(View anchor) {
        if (contentView == null) {
            contentView = onCreateContentView();
            contentView.setClickable(true);
            mask.addView(contentView, new FrameLayout.LayoutParams(width, height, gravity));
            onViewCreated(contentView);
        }
        this.anchor = anchor;
        dismissing = false;
        View parent = anchor != null ? anchor.getRootView() : ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    /** Plays the dismiss animation, then closes. */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                mask.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissing = false;
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }

    /** Lays the content out centred on the anchor when there is one. */
    private class Mask extends FrameLayout {
        Mask(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (anchor == null || contentView == null) {
                return;
            }
            int[] self = new int[2];
            int[] at = new int[2];
            getLocationOnScreen(self);
            anchor.getLocationOnScreen(at);
            int w = contentView.getMeasuredWidth();
            int h = contentView.getMeasuredHeight();
            int x = width == ViewGroup.LayoutParams.MATCH_PARENT ? 0
                    : at[0] - self[0] + (anchor.getWidth() - w) / 2;
            int y = at[1] - self[1] + (anchor.getHeight() - h) / 2;
            contentView.layout(x, y, x + w, y + h);
        }
    }
}
