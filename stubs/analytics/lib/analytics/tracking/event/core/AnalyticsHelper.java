/* Stand-in for the event-tracking library behind lib.analytics.tracking.event.core (not served):
 * only what App calls. It records and sends no events. */
package lib.analytics.tracking.event.core;

import android.content.Context;

public class AnalyticsHelper {

    public static final AnalyticsHelper instance = new AnalyticsHelper();

    public void init(Context context) {
    }
}
