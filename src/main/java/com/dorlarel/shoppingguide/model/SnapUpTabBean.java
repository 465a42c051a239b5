/*
 * An int id and a name with getters only, filled by Gson by field name.
 */
package com.dorlarel.shoppingguide.model;

/**
 * A tab of the snap-up screen: its id and name.
 */
public class SnapUpTabBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
