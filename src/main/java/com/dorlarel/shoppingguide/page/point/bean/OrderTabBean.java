/*
 * Serializable pair of a tab's display name and the order state sent with its list request. The
 * no-argument constructor leaves both fields null.
 */
package com.dorlarel.shoppingguide.page.point.bean;

import java.io.Serializable;

/**
 * A tab of the order screen: its name and the state of the orders it lists ("" for all).
 */
public class OrderTabBean implements Serializable {

    private String tabName;
    private String state;

    public OrderTabBean() {
    }

    public OrderTabBean(String tabName, String state) {
        this.tabName = tabName;
        this.state = state;
    }

    public String getTabName() {
        return tabName;
    }

    public String getState() {
        return state;
    }
}
