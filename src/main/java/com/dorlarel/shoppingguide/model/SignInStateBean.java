/*
 * Holds a flag and a count with getters only; both stay false and 0 when the answer leaves them
 * out.
 */
package com.dorlarel.shoppingguide.model;

/**
 * The user's sign-in of today and points, as the API gives them.
 */
public class SignInStateBean {

    private boolean signed;
    private int points;

    public boolean isSigned() {
        return signed;
    }

    public int getPoints() {
        return points;
    }
}
