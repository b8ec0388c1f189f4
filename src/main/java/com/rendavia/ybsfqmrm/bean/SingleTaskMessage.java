/*
 * Holds two strings, credits and coins, so callers must parse them before doing any arithmetic.
 */
package com.rendavia.ybsfqmrm.bean;

public class SingleTaskMessage {

    public String credits;
    public String coins;

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }
}
