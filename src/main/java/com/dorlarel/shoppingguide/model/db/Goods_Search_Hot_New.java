/*
 * A mutable holder whose act decides whether describe or name is used when the word is searched;
 * keyword builds the keyword form from a plain string.
 */
package com.dorlarel.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A search word as a tag: a hot word (assign 1: the word the search bars show), a search category
 * or a word of the history. act says what searching it does: ACT_CATEGORY shows the goods of the
 * category whose cid is describe; any other act searches name as the keyword.
 */
public class Goods_Search_Hot_New implements Serializable {

    public static final int ACT_KEYWORD = 1;
    public static final int ACT_CATEGORY = 2;

    private int act;
    private String name;
    private String describe;
    /**
     * Has no setter, so words built by keyword keep assign 0 and are never the word the search
     * bars show.
     */
    private int assign;

    /** A keyword to search. */
    public static Goods_Search_Hot_New keyword(String keyword) {
        // Fills name and describe with the same text, e.g. keyword("shoes") gives act 1, name
        // "shoes" and describe "shoes", so either field yields the keyword.
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setAct(ACT_KEYWORD);
        word.setName(keyword);
        word.setDescribe(keyword);
        return word;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getAssign() {
        return assign;
    }
}
