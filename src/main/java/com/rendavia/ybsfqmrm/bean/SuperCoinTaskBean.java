/*
 * Holds one task entry: a title, a description and a coin amount as text, plus integer level,
 * complete, get_ids and jump values. Every field is public and has a matching getter and setter
 * with no checks or conversion, so whatever is assigned is returned unchanged. The int fields are
 * 0 until set.
 */
package com.rendavia.ybsfqmrm.bean;

public class SuperCoinTaskBean {

    public int level;
    public int complete;
    public String title;
    /**
     * coins is a String, unlike the integer fields, so callers must parse it before any arithmetic
     * or comparison.
     */
    public String coins;
    public String description;
    public int get_ids;
    public int jump;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGet_ids() {
        return get_ids;
    }

    public void setGet_ids(int get_ids) {
        this.get_ids = get_ids;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }
}
