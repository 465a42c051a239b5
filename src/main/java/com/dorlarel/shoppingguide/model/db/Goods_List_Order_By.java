/*
 * Wraps the single column that ListOrderByDao reads; the list name itself is not kept in the
 * object.
 */
package com.dorlarel.shoppingguide.model.db;

/**
 * A row of the kept sort orders: the order (a sort value of the API, "" as listed) of a goods
 * list, such as "cid_3" for a home category.
 */
public class Goods_List_Order_By {

    private String list_order_by;

    /**
     * Leaves the order null.
     */
    public Goods_List_Order_By() {
    }

    public Goods_List_Order_By(String listOrderBy) {
        this.list_order_by = listOrderBy;
    }

    public String getListOrderBy() {
        return list_order_by;
    }
}
