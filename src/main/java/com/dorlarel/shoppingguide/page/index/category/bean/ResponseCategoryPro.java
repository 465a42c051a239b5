/*
 * Holds a category answer: a status and a list of first-level categories, each carrying its
 * banner, its jump and its list of sub-categories with name, icon and jump. The types only read
 * data and offer no setters.
 */
package com.dorlarel.shoppingguide.page.index.category.bean;

import java.util.List;

/**
 * The answer of getCategoryPro: the first-level categories, each with its banner, its jump and its
 * sub-categories.
 */
public class ResponseCategoryPro {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A first-level category: its id, name, banner and jump, and its sub-categories in sub_class.
     */
    public static class DataBean {

        private String cid;
        private String name;
        private String banner;
        private int jump_type;
        private String jump_value;
        private List<SubClassBean> sub_class;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getBanner() {
            return banner;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_value() {
            return jump_value;
        }

        public List<SubClassBean> getSub_class() {
            return sub_class;
        }

        /**
         * A sub-category: its name, icon and jump.
         */
        public static class SubClassBean {

            private String name;
            private String icon;
            private int jump_type;
            private String jump_value;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getJump_type() {
                return jump_type;
            }

            public String getJump_value() {
                return jump_value;
            }
        }
    }
}
