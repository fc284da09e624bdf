/*
 * Keeps at most one loading dialog on screen through a static instance. showLoading and
 * showLoadingWithTitle create and show a dialog only when none is held. dismissLoading closes it
 * and clears the reference, so the next show call creates a new one. The user cannot cancel the
 * dialog, so dismissLoading is the only way shown here to close it.
 */
package com.renvatia.enterprise.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.renvatia.enterprise.R;

public class LoadingDialog extends DialogFragment {

    /**
     * Non-null from a show call until dismissLoading. A second show call in that span is ignored,
     * and so is its title.
     */
    private static LoadingDialog instance;

    public static void dismissLoading() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public static void showLoading(FragmentActivity context) {
        if (instance == null) {
            instance = new LoadingDialog();
            instance.show(context.getSupportFragmentManager(), "Loading");
        }
    }

    public static void showLoadingWithTitle(FragmentActivity context, String title) {
        if (instance == null) {
            Bundle bundle = new Bundle();
            // The title travels in the arguments, so it survives the fragment being recreated.
            bundle.putString("TITLE", title);
            instance = new LoadingDialog();
            instance.setArguments(bundle);
            instance.show(context.getSupportFragmentManager(), "Loading");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A saved state means the system recreated this fragment. Pointing instance at it lets
        // dismissLoading close the dialog now on screen.
        if (savedInstanceState != null) {
            instance = this;
        }
        Dialog dialog = new Dialog(getActivity());
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.loading_layout, null);
        Bundle bundle = getArguments();
        if (null != bundle) {
            String titleText = bundle.getString("TITLE");
            TextView titleTv = view.findViewById(R.id.id_tv_loadingmsg);
            // Without a title argument, the layout's own text is kept.
            titleTv.setText(titleText);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //这句一定是在setContentView方法之前执行的。
        dialog.setCanceledOnTouchOutside(false);
        // Blocks back-press cancel as well as the outside-touch cancel above.
        setCancelable(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置弹出软键盘后覆盖底部按钮
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;  // 宽
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高
        window.setAttributes(layoutParams);
        return dialog;
    }
}
