/*
 * Checks the invoice type selector on the edit invoice screen. Tapping the selector opens a popup
 * list. Choosing row 1 must set the invoice name, reveal that type's section and, once the popup
 * is opened again, draw the chosen row in the highlight colour.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import static com.renvatia.enterprise.ui.AppTesting.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvatia.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditInvoiceActivityTest {

    /**
     * Clicks the selector, then takes the list from whichever popup window the application showed
     * most recently. Each call therefore returns a freshly opened popup's list.
     */
    private static ListView openInvoiceTypes(Activity activity) {
        click(activity.findViewById(R.id.ll_selected_invoice));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
    }

    @Test
    public void vatInvoiceShowsItsSectionAndStaysChosen() {
        Activity activity = Robolectric.buildActivity(EditInvoiceActivity.class).setup().get();
        ListView types = openInvoiceTypes(activity);
        // Clicks position 1 with id 1. No row view is passed, so the screen's handler has to work
        // from the position alone.
        types.performItemClick(null, 1, 1);
        assertEquals("增值税发票", ((TextView) activity.findViewById(R.id.tv_invoiceName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_zzs).getVisibility());

        types = openInvoiceTypes(activity);
        // The row view is built straight from the adapter, so its text colour shows how the
        // adapter draws the type chosen earlier.
        TextView vat = (TextView) types.getAdapter().getView(1, null, types);
        assertEquals(Color.parseColor("#61a8ff"), vat.getCurrentTextColor());
    }
}
