// Plain stand-in for the statistics SDK, as it ships (its shrunk names kept): it logs the page
// and event records it is given.
package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

public class g {

    /** An event, with its label. */
    public static void a(Context context, String event, String label) {
        log("event " + event + " " + label);
    }

    /** A page comes to the front. */
    public static void b(String page) {
        log("page-start " + page);
    }

    /** The page in front leaves it. */
    public static void d() {
        log("page-end");
    }

    private static void log(String record) {
        Log.d("StatSdk", record);
    }
}
