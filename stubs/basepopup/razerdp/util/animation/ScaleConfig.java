// Stand-in for BasePopup 2.x (razerdp.util.animation.ScaleConfig), written from this project's
// callers: a scale about the view's centre for AnimationHelper, growing on show and shrinking on dismiss.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleConfig {
    public static final ScaleConfig CENTER = new ScaleConfig();

    private ScaleConfig() {
    }

    Animation build(boolean show) {
        float from = show ? 0f : 1f;
        return new ScaleAnimation(from, 1f - from, from, 1f - from,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }
}
