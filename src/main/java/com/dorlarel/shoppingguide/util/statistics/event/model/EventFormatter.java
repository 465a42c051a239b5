/*
 * Turns a null event name into an empty string and trims any other name, so " click " becomes
 * "click".
 */
package com.dorlarel.shoppingguide.util.statistics.event.model;

/**
 * The name under which an event is handed to the statistics.
 */
public class EventFormatter {

    public static String format(String eventName) {
        return eventName == null ? "" : eventName.trim();
    }
}
