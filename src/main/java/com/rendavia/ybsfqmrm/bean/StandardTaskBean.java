/*
 * Mixes layout state (level, indexFlag, canExpand, expandFlag) with task data (id, title,
 * description, jump, complete, coins, credits, get_ids, type) in one flat row. A single list can
 * therefore drive both how a row looks and what it holds.
 */
package com.rendavia.ybsfqmrm.bean;

/**
 * 任务列表中的一行(本地组装). expandFlag: 1 展开, 2 收起.
 */
public class StandardTaskBean {

    public int level;
    public String id;
    public String title;
    public int indexFlag;
    /**
     * canExpand and expandFlag are independent, and setting one never updates the other. A new row
     * can claim it expands while expandFlag is still 0, which is neither of the two documented
     * values.
     */
    public boolean canExpand;
    public int expandFlag;
    public String description;
    public int jump;
    /**
     * coins and credits are Strings, while complete and get_ids are ints, so totalling rewards
     * needs parsing first and must cope with null.
     */
    public String coins;
    public int complete;
    public String credits;
    public int get_ids;
    public String type;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndexFlag() {
        return indexFlag;
    }

    public void setIndexFlag(int indexFlag) {
        this.indexFlag = indexFlag;
    }

    /**
     * The boolean getter is named getCanExpand, not isCanExpand, so callers and any property-based
     * tooling must use this exact name.
     */
    public boolean getCanExpand() {
        return canExpand;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    public int getExpandFlag() {
        return expandFlag;
    }

    public void setExpandFlag(int expandFlag) {
        this.expandFlag = expandFlag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public int getGet_ids() {
        return get_ids;
    }

    public void setGet_ids(int get_ids) {
        this.get_ids = get_ids;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
