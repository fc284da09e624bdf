// Stand-in for lib.popup.window.core.PopupMenuWindow (no served library has this name), written from
// its caller: a view shown as a drop-down under an anchor through android.widget.PopupWindow; a touch
// outside closes it.
package lib.popup.window.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupMenuWindow {
    private final PopupWindow popupWindow;

    private PopupMenuWindow(View view) {
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public PopupMenuWindow showAsDropDown(View anchor, int xOffset, int yOffset) {
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private View view;

        public Builder(Context context) {
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupMenuWindow create() {
            return new PopupMenuWindow(view);
        }
    }
}
