// Stand-in for NiceDialog (com.shehuan.nicedialog.ViewConvertListener), written from this project's
// callers: binds the views of a NiceDialog's layout when the dialog is shown.
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {
    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
