// Stand-in for BasePopup 2.x (razerdp.basepopup.QuickPopupConfig), written from this project's
// callers: the animations, click bindings and outside-touch rule of a QuickPopupBuilder popup.
package razerdp.basepopup;

import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;

public class QuickPopupConfig {
    Animation showAnimation;
    Animation dismissAnimation;
    boolean outSideDismiss = true;
    final SparseArray<View.OnClickListener> clicks = new SparseArray<>();
    final SparseArray<Boolean> dismissOnClick = new SparseArray<>();

    public QuickPopupConfig withShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public QuickPopupConfig withDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    /** Clicks on the view with this id go to the listener, then dismiss the popup when asked. */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        clicks.put(viewId, listener);
        dismissOnClick.put(viewId, dismissWhenClick);
        return this;
    }

    /** Background blur is not drawn here; false is what the callers ask for. */
    public QuickPopupConfig blurBackground(boolean blur) {
        return this;
    }

    public QuickPopupConfig outSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }
}
