/*
 * Adds one flag, with a getter only, to the goods fields it inherits.
 */
package com.dorlarel.shoppingguide.model;

/**
 * A favourite of the user: its goods item, invalid once the item's offer has ended.
 */
public class FavoriteGoodsBean extends NormGoodsBean {

    private boolean invalid;

    public boolean isInvalid() {
        return invalid;
    }
}
