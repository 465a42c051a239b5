/*
 * Holds one string in a static field for the life of the process; nothing reaches storage.
 */
package com.dorlarel.shoppingguide.store.prefs;

/**
 * A setting the home keeps while the app runs; the home saves "-1" when its views go.
 */
public class SettingsStore {

    private static String setting;

    public static void save(String value) {
        setting = value;
    }
}
