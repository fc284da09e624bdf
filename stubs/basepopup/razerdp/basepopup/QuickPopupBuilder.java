// Stand-in for BasePopup 2.x (razerdp.basepopup.QuickPopupBuilder), written from this project's
// callers: a popup from a layout id and a QuickPopupConfig, shown in the middle of the window.
package razerdp.basepopup;

import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public class QuickPopupBuilder {
    private final Fragment fragment;
    private int layoutId;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Fragment fragment) {
        this.fragment = fragment;
    }

    public static QuickPopupBuilder with(Fragment fragment) {
        return new QuickPopupBuilder(fragment);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    public BasePopupWindow show() {
        final QuickPopupConfig cfg = config;
        final BasePopupWindow popup = new BasePopupWindow(fragment.getActivity()) {
            @Override
            public View onCreateContentView() {
                return createPopupById(layoutId);
            }

            @Override
            protected Animation onCreateShowAnimation() {
                return cfg.showAnimation;
            }

            @Override
            protected Animation onCreateDismissAnimation() {
                return cfg.dismissAnimation;
            }

            @Override
            public void onViewCreated(View contentView) {
                for (int i = 0; i < cfg.clicks.size(); i++) {
                    final int id = cfg.clicks.keyAt(i);
                    final View.OnClickListener listener = cfg.clicks.valueAt(i);
                    final BasePopupWindow self = this;
                    contentView.findViewById(id).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClick(v);
                            if (cfg.dismissOnClick.get(id)) {
                                self.dismiss();
                            }
                        }
                    });
                }
            }
        };
        popup.outSideDismiss = cfg.outSideDismiss;
        popup.showPopupWindow();
        return popup;
    }
}
