// Plain stand-in for the statistics SDK, as it ships (its shrunk names kept): it keeps the page
// and event records it is given in memory and logs them.
package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class g {

    public static final List<String> records = new ArrayList<>();

    /** An event, with its label. */
    public static void a(Context context, String event, String label) {
        keep("event " + event + " " + label);
    }

    /** A page comes to the front. */
    public static void b(String page) {
        keep("page-start " + page);
    }

    /** The page in front leaves it. */
    public static void d() {
        keep("page-end");
    }

    private static synchronized void keep(String record) {
        records.add(record);
        Log.d("StatSdk", record);
    }
}
