/*
 * A plain holder of the home tabs response, read only through getters. HotSearchPresenter builds
 * from it the pick page, one category page per entry of categories, and one web page per column.
 */
package com.dorlarel.shoppingguide.page.index.home1.bean;

import com.dorlarel.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * The tabs of the home tab, as the API gives them: the pick page, the home categories, the web
 * columns.
 */
public class HomeTabsBean {

    private Tab pick;
    private List<Today_Classify> categories;
    private List<Tab> columns;

    public Tab getPick() {
        return pick;
    }

    public List<Today_Classify> getCategories() {
        return categories;
    }

    public List<Tab> getColumns() {
        return columns;
    }

    /** A page of the home tab: its id and name, and for a web column its url. */
    public static class Tab {

        private String id;
        private String name;
        /**
         * Only the columns' url is read; the pick page is opened by its id and name.
         */
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
