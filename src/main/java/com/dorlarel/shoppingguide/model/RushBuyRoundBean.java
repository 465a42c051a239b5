/*
 * Two strings with getters only; Serializable, so a round can be passed as an Intent or Bundle
 * extra.
 */
package com.dorlarel.shoppingguide.model;

import java.io.Serializable;

/**
 * A round of a timed sale (rush-buy or half-price): its id and the time it shows.
 */
public class RushBuyRoundBean implements Serializable {

    private String id;
    private String round_show;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }
}
