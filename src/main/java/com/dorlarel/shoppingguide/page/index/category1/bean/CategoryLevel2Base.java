/*
 * The serializable page of one first-level category: its id, name and list of rows.
 * CategoryPagerAdapter hands each page to CategoryLevel2Fg, which stores it in its arguments and
 * builds its grid from getCategoryLevel2.
 */
package com.dorlarel.shoppingguide.page.index.category1.bean;

import com.dorlarel.shoppingguide.page.index.category.bean.CategoryLevel2;

import java.io.Serializable;
import java.util.List;

/**
 * The page of a first-level category: its rows (title, banner, sub-categories).
 */
public class CategoryLevel2Base implements Serializable {

    private String c_id;
    private String c_name;
    private List<CategoryLevel2> categoryLevel2;

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public List<CategoryLevel2> getCategoryLevel2() {
        return categoryLevel2;
    }

    public void setCategoryLevel2(List<CategoryLevel2> categoryLevel2) {
        this.categoryLevel2 = categoryLevel2;
    }
}
