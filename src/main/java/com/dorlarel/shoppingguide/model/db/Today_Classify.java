package com.dorlarel.shoppingguide.model.db;

/**
 * A home category, as the API gives it: its category id, name and description picture.
 */
public class Today_Classify {

    private String cid;
    private String name;
    private String desc_pic;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
