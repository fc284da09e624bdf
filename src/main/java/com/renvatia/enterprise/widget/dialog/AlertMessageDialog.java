/*
 * Shows a modal message dialog whose title, message, button labels, yes visibility and listeners
 * are stored by setters and applied to the views only in onCreate. onCreate inflates the layout,
 * looks up the four views, copies the stored values onto them and attaches click handlers that
 * forward to the stored listeners. Because the values are copied once, setter calls made after the
 * dialog is first created do not change the views. The click handlers read the listener fields at
 * tap time, so a listener swapped in later is still used.
 */
package com.renvatia.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import com.renvatia.enterprise.R;

/**
 * Message dialog with an optional yes button, and a no button once setNoButton is called. Back and
 * outside touches do not close it.
 */
public class AlertMessageDialog extends Dialog {
    private TextView yesView;
    private TextView noView;
    /**
     * Defaults to true, so the yes view is shown unless setYesVisible(false) runs before onCreate.
     */
    private boolean yesVisible = true;
    private TextView titleView;
    private TextView messageView;
    private String titleText;
    private String yesText;
    private String noText;
    private String messageText;
    private YesClickListener yesListener;
    private NoClickListener noListener;

    private boolean cancelable;

    public AlertMessageDialog(@io.reactivex.annotations.NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null title, message, yes or no text leaves the layout's own text in place.
     */
    private void bindData() {
        if (titleText != null) {
            titleView.setText(titleText);
        }

        if (messageText != null) {
            messageView.setText(messageText);
        }

        if (yesText != null) {
            yesView.setText(yesText);
        }

        if (noText != null) {
            noView.setText(noText);
        }

        // The no view is only ever made visible here, never hidden; without a text or listener it
        // keeps the visibility the layout gives it.
        if (noText != null || noListener != null) {
            noView.setVisibility(View.VISIBLE);
        }

        if (yesVisible) {
            yesView.setVisibility(View.VISIBLE);
        } else {
            yesView.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {

        // Tapping yes or no does not dismiss the dialog. Their listeners have to do that.
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });

        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });

    }

    private void findViews() {

        yesView = findViewById(R.id.yes);
        noView = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
    }

    public void setMessage(String message) {
        messageText = message;
    }

    /**
     * A null text keeps any label set earlier, but the listener is always replaced, even by null:
     * setNoButton(null, l) after setNoButton("Later", null) keeps "Later" and installs l.
     */
    public void setNoButton(String noText, NoClickListener noOnclickListener) {
        if (noText != null) {
            this.noText = noText;
        }
        this.noListener = noOnclickListener;
    }

    public void setTitleText(String title) {
        titleText = title;
    }

    public void setYesVisible(boolean viewVisible) {
        yesVisible = viewVisible;
    }

    /**
     * Same rule as setNoButton: null keeps the earlier yes label, and the listener is always
     * overwritten.
     */
    public void setYesButton(String yesText, YesClickListener yesOnclickListener) {
        if (yesText != null) {
            this.yesText = yesText;
        }
        this.yesListener = yesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViews, and findViews must run before bindData
        // and bindListeners, which use the view fields directly.
        setContentView(R.layout.alertdialog_layout);
        setCanceledOnTouchOutside(false);
        this.findViews();
        this.bindData();
        this.bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key skips the superclass; every other key still gets Dialog's default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface YesClickListener {
        void onYesClick();
    }

    public interface NoClickListener {
        void onNoClick();
    }

}
