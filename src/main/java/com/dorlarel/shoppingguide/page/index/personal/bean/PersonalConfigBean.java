/*
 * Holds the personal centre's configuration answer: three lists of grid entries, each shown by
 * PersonalCenterPresenterImpl.showGrid, and the urls opened by the points-rules, withdraw, store
 * and footprint rows.
 */
package com.dorlarel.shoppingguide.page.index.personal.bean;

import java.util.List;

/**
 * The personal centre's tool grids and the urls of its rows.
 */
public class PersonalConfigBean {

    private List<Entry> tk_tools;
    private List<Entry> activity;
    private List<Entry> tools;
    private String rules_url;
    private String withdraw_url;
    private String store_url;
    private String footprint_url;

    public List<Entry> getTkTools() {
        return tk_tools;
    }

    public List<Entry> getActivity() {
        return activity;
    }

    public List<Entry> getTools() {
        return tools;
    }

    public String getRulesUrl() {
        return rules_url;
    }

    public String getWithdrawUrl() {
        return withdraw_url;
    }

    public String getStoreUrl() {
        return store_url;
    }

    public String getFootprintUrl() {
        return footprint_url;
    }

    /** A grid entry: its title and jump. */
    public static class Entry {
        private String title;
        /**
         * When an entry is tapped, jump_type and jump_value go unchanged to IntentHelper.jump as
         * its type and value. The title labels the grid cell and is also passed as the jump's
         * title.
         */
        private int jump_type;
        private String jump_value;

        public String getTitle() {
            return title;
        }

        public int getJumpType() {
            return jump_type;
        }

        public String getJumpValue() {
            return jump_value;
        }
    }
}
