/*
 * Gson fills the fields by name, so id, title, price and original_price must match the JSON keys;
 * being Serializable lets an item travel as an Intent or Bundle extra.
 */
package com.dorlarel.shoppingguide.model;

import java.io.Serializable;

/**
 * A goods item of the lists, as the API gives it.
 */
public class NormGoodsBean implements Serializable {

    private String id;
    private String title;
    private double price;
    private double original_price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }
}
