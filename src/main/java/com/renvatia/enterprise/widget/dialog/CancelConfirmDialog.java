/*
 * Shows a bottom-anchored, full-width dialog with three buttons: two report the user's choice to a
 * CancelDialogListener and then dismiss, and the third only dismisses. All window setup and
 * content are built in the constructor, so nothing else has to run before show. setListener must
 * be called before either reporting button can be tapped, because their handlers call the listener
 * directly.
 */
package com.renvatia.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvatia.enterprise.R;

import java.util.List;

public class CancelConfirmDialog extends Dialog {
    public Context context;
    public LayoutInflater inflater;


    public CancelConfirmDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

        initView();
    }

    private void initView() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.emp_dialog_Animation);
        // A color of 0 is fully transparent, so the window draws no background of its own behind
        // the inflated layout.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(dialogWindow.getAttributes());
        View view = inflater.inflate(R.layout.cancellation_dialog, null);
        view.findViewById(R.id.btn_go_cancelltion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing; onGoCancel
                // belongs to btn_go_cancelltion and onCancel to btn_cancel.
                listener.onGoCancel();
                dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });
        // btn_back closes the dialog without telling the listener.
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });

        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(view);
    }

    private CancelDialogListener listener;

    public void setListener(CancelDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Adds no shortcut groups and does not call super.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }

    public interface CancelDialogListener {
        void onGoCancel();

        void onCancel();
    }


}
