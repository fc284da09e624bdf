// Stand-in for BasePopup 2.x (razerdp.basepopup.BaseLazyPopupWindow), written from this project's
// callers: a BasePopupWindow whose content is built at the first show, after the subclass's
// constructor has set its fields (BasePopupWindow here always builds it then).
package razerdp.basepopup;

import android.content.Context;

public abstract class BaseLazyPopupWindow extends BasePopupWindow {
    public BaseLazyPopupWindow(Context context) {
        super(context);
    }
}
