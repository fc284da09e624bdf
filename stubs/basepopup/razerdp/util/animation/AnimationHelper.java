// Stand-in for BasePopup 2.x (razerdp.util.animation.AnimationHelper), written from this project's
// callers: builds the show or dismiss Animation of a popup from translation and scale configs.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static class AnimationBuilder {
        private final List<TranslationConfig> translations = new ArrayList<>();
        private final List<ScaleConfig> scales = new ArrayList<>();

        public AnimationBuilder withTranslation(TranslationConfig config) {
            translations.add(config);
            return this;
        }

        public AnimationBuilder withScale(ScaleConfig config) {
            scales.add(config);
            return this;
        }

        public Animation toShow() {
            return build(true);
        }

        public Animation toDismiss() {
            return build(false);
        }

        private Animation build(boolean show) {
            AnimationSet set = new AnimationSet(true);
            for (TranslationConfig config : translations) {
                set.addAnimation(config.build());
            }
            for (ScaleConfig config : scales) {
                set.addAnimation(config.build(show));
            }
            set.setDuration(show ? 300 : 200);
            set.setFillAfter(!show);
            return set;
        }
    }
}
