package com.renvatia.enterprise.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvatia.enterprise.widget.dialog.FilterCallback;

/**
 * Base of the filter popups: full width, as tall as its content, closed by a tap outside or the
 * back key. Subclasses inflate their view with inflater, set it with setContentView and report
 * the pick to callBack.
 */
public class BasePopupWindow2 extends PopupWindow {

    protected Context context;
    protected LayoutInflater inflater;
    protected FilterCallback callBack;

    public BasePopupWindow2(Context context, FilterCallback callBack) {
        this(context, callBack, -1);
    }

    /**
     * type is the subclass's list type; the popup itself looks the same for every type.
     */
    public BasePopupWindow2(Context context, FilterCallback callBack, int type) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callBack = callBack;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
