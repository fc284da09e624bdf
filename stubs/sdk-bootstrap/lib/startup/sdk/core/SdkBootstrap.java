/* Stand-in for the start-up SDK behind lib.startup.sdk.core (not served): only what App calls.
 * It starts nothing. */
package lib.startup.sdk.core;

import android.content.Context;

public class SdkBootstrap {

    public static void start(Context context, boolean mainProcess) {
    }
}
