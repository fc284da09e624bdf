/*
 * Shows a prompt with a message and a confirm button, plus a cancel button and divider whose
 * visibility the caller chooses. showTip packs the texts and the visibility value into a new
 * dialog's arguments, shows it, and then hands it the TipListener. onCreateDialog reads those
 * arguments back, binds the views through ButterKnife, and wires each button to call the listener
 * and dismiss. The bindings are released in onDestroyView.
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvatia.enterprise.R;

public class TipDialog extends DialogFragment {
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_tologin)
    TextView tvPositive;
    @BindView(R.id.line_p)
    View line_p;
    private TipListener listener;
    private Unbinder unbinder;

    /**
     * Visible is passed straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or
     * GONE.
     */
    public static void showTip(FragmentActivity context,
                               String titleText,
                               String cancleText,
                               String positiveText,
                               int Visible, TipListener listener) {
        TipDialog dialog = new TipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", titleText);
        bundle.putString("CANCEL", cancleText);
        bundle.putString("OK", positiveText);
        bundle.putInt("Visible", Visible);
        dialog.setArguments(bundle);
        dialog.show(context.getSupportFragmentManager(), "Tip");
        // The listener is set after show(); the buttons read it only on a click, so it is in place
        // by then. It is not in the arguments, so after the system recreates the dialog the
        // buttons only dismiss.
        dialog.setListener(listener);
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must have been set, as showTip does. A missing Visible key reads as 0, which
        // is View.VISIBLE.
        Bundle bundle = getArguments();
        String titleText = bundle.getString("TITLE");
        String cancleText = bundle.getString("CANCEL");
        String positiveText = bundle.getString("OK");
        int Visible = bundle.getInt("Visible");
        Dialog dialog = new Dialog(getActivity());
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_no_login, null);
        // Binding must come before the fields below are touched; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Null or empty text becomes "", so an absent argument leaves the view blank.
        tvTip.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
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
                TipDialog.this.dismiss();
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                TipDialog.this.dismiss();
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
        // This is 70% of the screen width in pixels: a 1080 px wide screen gives 756.
        layoutParams.width = (int) (metrics.widthPixels * 0.7);  // 宽:屏幕宽度的70%
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高:按内容多少
        window.setAttributes(layoutParams);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second unbind throws, so this must run once per created
        // view.
        unbinder.unbind();
    }

    public interface TipListener {
        void onCancel();

        void onConfirm();
    }
}
