package com.dorlarel.shoppingguide.page.index.home1.presenter;

import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot words of the search, which the search bars read (the home tab fills them).
 */
public class HotSearchPresenter {

    public static List<Goods_Search_Hot_New> hotSearches = new ArrayList<>();
}
