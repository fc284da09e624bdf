/*
 * Builds a confirm/cancel dialog through a nested builder: the builder stores a title, a message,
 * two button labels and one listener. create() inflates the layout, fills or hides each text,
 * wires both buttons and sizes the window. TwoButtonDialog itself adds only constructors, so all
 * of its behaviour is set up in create(). Back and outside touches cannot cancel the dialog, and
 * each button calls the listener with the dialog and then dismisses it.
 */
package com.renvatia.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renvatia.enterprise.R;

public class TwoButtonDialog extends Dialog{

    public TwoButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    public TwoButtonDialog(Context context) {
        super(context);
    }


    public static class TwoButtonDialogBuilder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private com.renvatia.enterprise.widget.dialog.TwoButtonDialog.TwoButtonDialogListener listener;

        /**
         * listener must be non-null, since both button handlers call it directly; any text may be
         * null or empty.
         */
        public TwoButtonDialogBuilder(Context context, String title, String message, String positiveButtonText,String negativeButtonText,
                final com.renvatia.enterprise.widget.dialog.TwoButtonDialog.TwoButtonDialogListener onDedindedClickedListener) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.positiveText = positiveButtonText;
            this.negativeText = negativeButtonText;
            this.listener = onDedindedClickedListener;
        }

        public com.renvatia.enterprise.widget.dialog.TwoButtonDialog create() {
            final com.renvatia.enterprise.widget.dialog.TwoButtonDialog dialog = new com.renvatia.enterprise.widget.dialog.TwoButtonDialog(context, R.style.TwoButtonDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            View layout = View.inflate(context, R.layout.two_button_dialog, null);
            TextView descV = (TextView) layout.findViewById(R.id.two_btn_desc);
            // A null or empty message hides the description view; otherwise the view is shown and
            // given a ScrollingMovementMethod so long text scrolls inside it.
            if(TextUtils.isEmpty(message)){
                descV.setVisibility(View.GONE);
            }else{
                descV.setVisibility(View.VISIBLE);
                descV.setText(message);
                descV.setMovementMethod(new ScrollingMovementMethod());
            }
            TextView titleV = (TextView)layout.findViewById(R.id.two_btn_title);
            // Same rule for the title: a null or empty title hides it.
            if(TextUtils.isEmpty(title)){
                titleV.setVisibility(View.GONE);
            }else{
                titleV.setVisibility(View.VISIBLE);
                titleV.setText(title);
            }
            dialog.setContentView(layout);
            Button positiveBtn = (Button) layout.findViewById(R.id.confirm_btn);
            // An empty or null label falls back to a fixed default; the negative button does the
            // same below.
            if (TextUtils.isEmpty(positiveText)) {
                positiveBtn.setText("确定");
            } else
                positiveBtn.setText(positiveText);

            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The listener runs before dismiss, so it sees the dialog still showing.
                        listener.onConfirm(dialog);
                        dialog.dismiss();
                }
            });
            Button negativeBtn = (Button) layout.findViewById(R.id.cancle_btn);
            if (TextUtils.isEmpty(negativeText)) {
                negativeBtn.setText("取消");
            } else
                negativeBtn.setText(negativeText);

            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel(dialog);
                    dialog.dismiss();
                }
            });
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Width is the screen width at create() time minus 50 dp. Example: a 1080 px screen at
            // density 3.0 gives 1080 - 150 = 930 px.
            params.width = getScreenWidth(context) - dpToPx(context, 50);
            dialog.getWindow().setAttributes(params);

            return dialog;
        }

        /**
         * Reads the width in pixels from the default display's metrics at the moment of the call.
         */
        public int getScreenWidth(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }

        /**
         * Multiplies by the display density and truncates: 50 dp at density 2.75 is 137.5,
         * returned as 137.
         */
        public int dpToPx(Context context, float dp) {
            Resources r = context.getResources();
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        }

    }

    /**
     * Both methods receive the dialog being closed; create() dismisses it right after each call.
     */
    public interface TwoButtonDialogListener {
        void onConfirm(com.renvatia.enterprise.widget.dialog.TwoButtonDialog dialog);

        void onCancel(com.renvatia.enterprise.widget.dialog.TwoButtonDialog dialog);
    }

}
