/*
 * Two string fields with getters only, filled by Gson from JSON keys of the same names.
 */
package com.dorlarel.shoppingguide.model;

/**
 * A message to the user, as the API gives it.
 */
public class MessageBean {

    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
