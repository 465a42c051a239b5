/*
 * A first-level category for one vertical tab: CategoryTabAdapter shows its title as the tab's
 * text, and c_id holds its id.
 */
package com.dorlarel.shoppingguide.page.index.category1.bean;

/**
 * A first-level category: one vertical tab.
 */
public class CategoryLevel1 {

    private String c_id;
    private String title;

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
