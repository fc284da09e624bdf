// Stand-in for BasePopup 2.x (razerdp.util.animation.TranslationConfig), written from this project's
// callers: a slide, in fractions of the view's own size, for AnimationHelper.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TranslationConfig {
    public static final TranslationConfig FROM_RIGHT = new TranslationConfig(1f, 0f);
    public static final TranslationConfig TO_RIGHT = new TranslationConfig(0f, 1f);

    private final float fromX;
    private final float toX;

    private TranslationConfig(float fromX, float toX) {
        this.fromX = fromX;
        this.toX = toX;
    }

    Animation build() {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
    }
}
