/*
 * Convenience wrappers that all pass through showDialog, which builds a TwoButtonDialog, shows it
 * at once and returns it. The wrappers only fill in defaults: no title, and 确定 (OK) and 取消
 * (Cancel) as the positive and negative button labels.
 */
package com.renvatia.enterprise.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.renvatia.enterprise.widget.dialog.TwoButtonDialog;
import com.renvatia.enterprise.widget.dialog.TwoButtonDialog.TwoButtonDialogListener;

public class DialogUtils {

    /**
     * 显示消息
     *
     * @param context
     * @param listener
     */
    public static Dialog showMessage(Context context,
                                     String content,
                                     TwoButtonDialogListener listener) {

        return showDialog(context, null, content, "确定", "取消", listener);
    }

    /**
     * 显示标题消息
     *
     * @param context
     * @param content
     * @param listener
     */
    public static Dialog showTitledMessage(Context context,
                                           String title,
                                           String content,
                                           TwoButtonDialogListener listener) {
        return showDialog(context, title, content, "确定", "取消", listener);
    }

    /**
     * 显示消息
     *
     * @param context
     * @param positiveName
     * @param negativeName
     * @param listener
     */
    public static Dialog showMessageWithButtons(Context context,
                                                String content,
                                                String positiveName,
                                                String negativeName,
                                                TwoButtonDialogListener listener) {
        // Same as showMessage but with caller-chosen button labels; the title stays null.
        return showDialog(context, null, content, positiveName, negativeName, listener);
    }

    /**
     * 显示消息
     *
     * @param context
     * @param title
     * @param positiveName
     * @param negativeName
     * @param listener
     */
    public static Dialog showDialog(Context context, String title, String content,
                                      String positiveName, String negativeName,
                                      TwoButtonDialogListener listener) {
        // Returns null without showing anything when the content is null or empty or when there is
        // no listener, so callers must check the result before using it.
        if (TextUtils.isEmpty(content))
            return null;
        if (listener == null)
            return null;
        // Every argument goes to the builder unchanged, including the null title from the
        // wrappers; TwoButtonDialog decides how a null title or label is displayed.
        Dialog dialog = new TwoButtonDialog.TwoButtonDialogBuilder(context, title,
                content, positiveName, negativeName, listener).create();
        dialog.show();
        return dialog;
    }
}
