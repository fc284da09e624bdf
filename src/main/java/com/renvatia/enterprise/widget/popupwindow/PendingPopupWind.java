/*
 * Slides a lazily created popup in from the right and out to the right, with content inflated from
 * pending_otherlayout. onViewCreated binds the four views and sets otherLayout's height from the
 * constructor argument. Taps on the buttons reach onViewClicked, which picks the matching listener
 * method by view id.
 */
package com.renvatia.enterprise.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.R;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import razerdp.basepopup.BaseLazyPopupWindow;

/**
 * Popup whose otherLayout takes the height passed to the constructor. Each of its three buttons
 * forwards to the listener and then calls dismiss().
 */
public class PendingPopupWind extends BaseLazyPopupWindow {
    /**
     * Stored in the constructor and applied only when the content view is created.
     */
    private int height;

    public PendingPopupWind(Context context, int height) {
        super(context);
        this.height = height;
    }

    @BindView(R.id.btnDaiDing)
    TextView btnDaiDing;
    @BindView(R.id.btnFenbo)
    TextView btnFenbo;
    @BindView(R.id.btnSend)
    TextView btnSend;
    @BindView(R.id.otherLayout)
    LinearLayout otherLayout;

    private OnPendingActionListener listener;

    /**
     * Must be set before any button is tapped, since onViewClicked calls the listener without a
     * check.
     */
    public void setListener(OnPendingActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_RIGHT)
                .toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_RIGHT)
                .toShow();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pending_otherlayout);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);


        // Binding must come first, because otherLayout is null until bound.
        ButterKnife.bind(this, contentView);

        ViewGroup.LayoutParams nmRelaLayoutParam = otherLayout.getLayoutParams();
        // The cast requires otherLayout to sit inside a LinearLayout; any other parent would throw
        // ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) nmRelaLayoutParam;

        // The height is written into the params object otherLayout already holds.
        linearParams.height = height;

    }

    @OnClick({R.id.btnDaiDing, R.id.btnFenbo, R.id.btnSend})
    public void onViewClicked(View view) {
        // Other view ids fall through with no action and no dismiss.
        switch (view.getId()) {
            case R.id.btnDaiDing:
                listener.onDaidingClick();
                dismiss();
                break;
            case R.id.btnFenbo:
                listener.onFenboClick();
                dismiss();
                break;
            case R.id.btnSend:
                listener.onSendClick();
                dismiss();
                break;
        }
    }


    public interface OnPendingActionListener {
        void onDaidingClick();
        void onFenboClick();
        void onSendClick();
    }
}
