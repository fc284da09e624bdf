/*
 * Shows a bottom sheet notice about permissions with a single confirm button. The view is built in
 * the constructor, and confirm calls the listener set through setListener before dismissing. The
 * layout takes no text or page type, so what it shows is fixed by the layout alone.
 */
package com.renvatia.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvatia.enterprise.R;

import java.util.List;

/**
 * 权限提示弹框
 */
public class PermissionPromptDialog extends Dialog {


    public Context context;
    public LayoutInflater inflater;
    /**
     * Must be set before confirm is tapped, since the click handler calls it without a check.
     */
    private OnPromptConfirmListener listener;

    public PermissionPromptDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        setupView();
    }

    private void setupView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.emp_dialog_Animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        View views = inflater.inflate(R.layout.permissionprompt_dialog, null);

        // The only button wired here; confirm is the single in-layout way this code closes the
        // dialog.
        View btnConfirm = views.findViewById(R.id.btn_ok);

        //使用软件绘制层
        views.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(views);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dismiss();
            }
        });

    }

    public void setListener(OnPromptConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 确认点击回调
     */
    public interface OnPromptConfirmListener {
        void onConfirm();
    }

    /**
     * Empty override, so the dialog adds no keyboard shortcut groups.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {}
}
