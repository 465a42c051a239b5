/*
 * Writes the event type, name and properties to StatLogger, then passes only the name and the
 * type, in that order, with the context to g.a. The properties reach just the log line.
 */
package com.dorlarel.shoppingguide.util.statistics.event.model;

import android.content.Context;

import com.dorlarel.shoppingguide.util.log.StatLogger;
import com.xckj.stat.sdk.b.g;

import java.util.Properties;

/**
 * Hands a user event (a click, say) to the statistics SDK.
 */
public class EventTracker {

    public static void track(Context context, String eventType, String eventName, Properties properties) {
        StatLogger.log("event-->" + eventType + "_" + eventName + "_" + properties);
        g.a(context, eventName, eventType);
    }
}
