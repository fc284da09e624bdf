/*
 * Shows a bottom sheet explaining a permission request, with the given text and one of two panels
 * chosen by pageType. The constructor stores its arguments and builds the view at once, so content
 * and pageType are fixed for the dialog's life. Refuse only dismisses, while confirm calls the
 * listener set through setListener and then dismisses.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvatia.enterprise.R;

import java.util.List;

/**
 * 权限说明弹框
 */
public class PermissionLocationDialog extends Dialog {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Set only through setListener; confirm calls it without a null check, so it must be set
     * before the user can tap confirm.
     */
    private OnPermissionConfirmListener listener;

    //设置提示
    private String content;
    private TextView tipText;
    /**
     * 0 shows the location panel; every other value, negative ones included, shows the device
     * panel.
     */
    private int pageType;

    //pageType为0时显示
    private ConstraintLayout locationLayout;
    //pageType不为0时显示
    private ConstraintLayout deviceLayout;

    public PermissionLocationDialog(@NonNull Context context, String content, int pageType) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.content = content;
        this.pageType = pageType;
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
        View views = inflater.inflate(R.layout.permission_location_dialog, null);

        View btnCancle = views.findViewById(R.id.btn_refuse);
        View btnConfirm = views.findViewById(R.id.btn_ok);
        tipText = views.findViewById(R.id.tv_explain);
        locationLayout = views.findViewById(R.id.layout_location);
        deviceLayout = views.findViewById(R.id.layout_device);
        //设置提示信息
        tipText.setText(content);
        // Exactly one panel is visible. GONE also drops the hidden panel from layout, so the
        // wrap-content sheet is sized to the shown one.
        if (pageType == 0) {
            locationLayout.setVisibility(View.VISIBLE);
            deviceLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.VISIBLE);
        }

        //使用软件绘制层
        views.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(views);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm reaches the listener; refuse closes without any callback.
                listener.onConfirm();
                dismiss();
            }
        });

    }

    public void setListener(OnPermissionConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * 确认点击回调
     */
    public interface OnPermissionConfirmListener {
        void onConfirm();
    }


    /**
     * Overridden with an empty body, so the dialog contributes no keyboard shortcut groups.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {}
}
