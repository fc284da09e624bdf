/*
 * Shows a titled prompt with three lines of tip text, a confirm button, and a cancel button with
 * divider whose visibility the caller picks. showTip, an instance method, builds and shows a new
 * TipDialog2 rather than the object it is called on. It stores every text and the visibility in
 * that new dialog's arguments, then passes it the Tip2Listener. onCreateDialog reads the arguments
 * back, binds and fills the views, and wires both buttons to call the listener, if present, and
 * dismiss; onDestroyView releases the bindings. The dialog is 70% of the screen wide and cannot be
 * cancelled by back press or outside touch.
 */
package com.renvatia.enterprise.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvatia.enterprise.R;

public class TipDialog2 extends BeaseTipDialog {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_tip2)
    TextView tv_tip2;
    @BindView(R.id.tv_tip3)
    TextView tv_tip3;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_tologin)
    TextView tvPositive;
    @BindView(R.id.line_p)
    View line_p;
    private Tip2Listener listener;
    private Unbinder unbinder;

    /**
     * Visible goes straight to setVisibility of the cancel button and divider, so pass
     * View.VISIBLE, INVISIBLE or GONE. The dialog is shown under the tag "Tip".
     */
    public void showTip(FragmentActivity context, String titleText, String tips, String tips2, String tips3,
                               String cancleText, String positiveText, int Visible,
                               Tip2Listener listener) {
        TipDialog2 dialog = new TipDialog2();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", titleText);
        bundle.putString("TIPS", tips);
        bundle.putString("TIPS2", tips2);
        bundle.putString("TIPS3", tips3);
        bundle.putString("CANCEL", cancleText);
        bundle.putString("OK", positiveText);
        bundle.putInt("Visible", Visible);
        dialog.setArguments(bundle);
        dialog.show(context.getSupportFragmentManager(), "Tip");
        // Set after show(), because the buttons only read the listener when clicked. It is kept
        // outside the arguments, so a dialog recreated by the system has no listener and its
        // buttons only dismiss.
        dialog.setListener(listener);
    }

    public void setListener(Tip2Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires arguments as showTip sets them. A missing Visible reads as 0, which is
        // View.VISIBLE.
        Bundle bundle = getArguments();
        String titleText = bundle.getString("TITLE");
        String tipText = bundle.getString("TIPS");
        String tip2Text = bundle.getString("TIPS2");
        String tip3Text = bundle.getString("TIPS3");
        String cancleText = bundle.getString("CANCEL");
        String positiveText = bundle.getString("OK");
        int Visible = bundle.getInt("Visible");
        Dialog dialog = new Dialog(getActivity());
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_credit, null);
        // Fills the @BindView fields from the inflated layout, so it must run before they are
        // used. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Empty or null texts become "", leaving the matching line blank.
        tv_title.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
        tv_tip.setText(TextUtils.isEmpty(tipText) ? "" : tipText);
        tv_tip2.setText(TextUtils.isEmpty(tip2Text) ? "" : tip2Text);
        tv_tip3.setText(TextUtils.isEmpty(tip3Text) ? "" : tip3Text);
        tvCancle.setText(TextUtils.isEmpty(cancleText) ? "" : cancleText);
        tvPositive.setText(TextUtils.isEmpty(positiveText) ? "" : positiveText);
        tvCancle.setVisibility(Visible);
        line_p.setVisibility(Visible);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener, if one is set, before dismissing.
                if (listener != null) {
                    listener.onCancel();
                }
                TipDialog2.this.dismiss();
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                TipDialog2.this.dismiss();
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //这句一定是在setContentView方法之前执行的
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置弹出软键盘后覆盖底部按钮
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For a 1080 px wide screen this is (int)(1080 * 0.7) = 756.
        layoutParams.width = (int) (metrics.widthPixels * 0.7);  // 宽:屏幕宽度的70%
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高:按内容多少
        window.setAttributes(layoutParams);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second unbind throws.
        unbinder.unbind();
    }

    public interface Tip2Listener {
        void onCancel();

        void onConfirm();
    }
}
