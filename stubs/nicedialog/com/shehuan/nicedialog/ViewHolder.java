// Stand-in for NiceDialog (com.shehuan.nicedialog.ViewHolder), written from this project's callers:
// the dialog's content view, with click listeners set by view id.
package com.shehuan.nicedialog;

import android.view.View;

public class ViewHolder {
    private final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        convertView.findViewById(viewId).setOnClickListener(listener);
    }
}
