/*
 * Holds the 9.9 tab's index answer as NineIndexPresenter reads it: the navigation list feeds
 * NineNavigationAdapter, and each category becomes one tab and one list page keyed by its cid.
 */
package com.dorlarel.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * The 9.9 tab: its navigation entries (gather lists) and its category tabs.
 */
public class NineIndexBean {

    /**
     * Both lists stay null unless something fills them, since the class has no setters and no
     * constructor that sets them.
     */
    private List<Navigation> navigation;
    private List<Category> category;

    public List<Navigation> getNavigation() {
        return navigation;
    }

    public List<Category> getCategory() {
        return category;
    }

    /** A gather list: its title and the tag of its goods list. */
    public static class Navigation {
        private String title;
        private String tag;

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }
    }

    /** A category tab: its name and category id. */
    public static class Category {
        private String cid;
        private String name;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }
    }
}
