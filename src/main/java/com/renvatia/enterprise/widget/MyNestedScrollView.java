/*
 * A NestedScrollView that passes each new vertical scroll offset to one optional listener after
 * its own scroll handling; setting the listener to null stops the reports.
 */
package com.renvatia.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that reports its vertical scroll offset to a listener.
 */
public class MyNestedScrollView extends NestedScrollView {

    private ScrollListener scrollListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new top offset t is passed; the horizontal position and the old offset are
            // dropped, so a listener that needs the direction must keep the previous value itself.
            scrollListener.onScrollChanged(t);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int y);
    }
}
