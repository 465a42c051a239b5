/*
 * Exposes its two fields through getters only, with no setters; being Serializable, it can be put
 * into an Intent or Bundle as an extra.
 */
package com.dorlarel.shoppingguide.aapush.bean;

import java.io.Serializable;

/**
 * What a push carries to the screen it opens: its jump type and url.
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
