/*
 * Shows a popup that slides in from the right and out to the right, with three image buttons:
 * off-line, fenbo and create-similar. Each button reports to a caller-set OnActionListener and
 * then dismisses the popup. The base class inflates other_layout through onCreateContentView.
 * onViewCreated then binds the views through ButterKnife, which builds ReJobpopupWind_ViewBinding,
 * and applies the constructor's height to otherLayout. A listener must be set before any button is
 * tapped.
 */
package com.renvatia.enterprise.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.R;

import razerdp.basepopup.BaseLazyPopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ReJobpopupWind extends BaseLazyPopupWindow {
    @BindView(R.id.btnOffLine)
    ImageView btnOffLine;
    @BindView(R.id.btnFenbo)
    ImageView btnFenbo;
    @BindView(R.id.btnCreateSimilar)
    ImageView btnCreateSimilar;
    @BindView(R.id.otherLayout)
    LinearLayout otherLayout;

    /**
     * This is a LayoutParams height: pixels, or a negative constant such as MATCH_PARENT. It is
     * read only once, in onViewCreated.
     */
    private int layoutHeight;

    private OnActionListener listener;

    /**
     * The height is only stored here, because otherLayout does not exist until the content view is
     * created.
     */
    public ReJobpopupWind(Context context, int height) {
        super(context);
        this.layoutHeight = height;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.other_layout);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_RIGHT).toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_RIGHT).toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // Binding must come first, since otherLayout is null until ButterKnife fills it.
        ButterKnife.bind(this, contentView);
        // Content height is supplied by the caller through the constructor
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) otherLayout.getLayoutParams();
        layoutParams.height = layoutHeight;
    }

    /**
     * Each case calls the listener before dismiss(), so the callback runs while the popup is still
     * showing. An id outside these three does nothing.
     */
    @OnClick({R.id.btnOffLine, R.id.btnFenbo, R.id.btnCreateSimilar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOffLine:
                listener.onOffLineClicked();
                dismiss();
                break;
            case R.id.btnFenbo:
                listener.onFenboClicked();
                dismiss();
                break;
            case R.id.btnCreateSimilar:
                listener.onCreateSimilarClicked();
                dismiss();
                break;
        }
    }

    public interface OnActionListener {
        void onFenboClicked();

        void onOffLineClicked();

        void onCreateSimilarClicked();
    }
}
