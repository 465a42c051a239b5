/*
 * Two strings with getters only, filled by Gson by field name.
 */
package com.dorlarel.shoppingguide.model.db;

/**
 * A home category, as the API gives it: its category id and name.
 */
public class Today_Classify {

    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
