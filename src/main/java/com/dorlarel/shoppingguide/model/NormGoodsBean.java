package com.dorlarel.shoppingguide.model;

import java.io.Serializable;

/**
 * A goods item of the lists, as the API gives it.
 */
public class NormGoodsBean implements Serializable {

    private String id;
    private String title;
    private String pic;
    private double price;
    private double original_price;
    private double coupon_value;
    private int sales;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public int getSales() {
        return sales;
    }
}
