/*
 * Groups task lists into three sections. novice is a flat list. daily is split into login and
 * others. cumulative is split into login, listen and exercise lists plus one recharge entry. Every
 * task in every list uses NoviceEntity, so one binding serves all sections; only RechargeEntity
 * differs, holding just a description and jump.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

public class CreditsTaskBean {

    /**
     * novice is a list directly, while daily and cumulative are objects that hold lists, so each
     * needs one more step to reach its tasks.
     */
    public List<NoviceEntity> novice;
    public DailyEntity daily;
    public CumulativeEntity cumulative;

    public List<NoviceEntity> getNovice() {
        return novice;
    }

    public void setNovice(List<NoviceEntity> novice) {
        this.novice = novice;
    }

    public DailyEntity getDaily() {
        return daily;
    }

    public void setDaily(DailyEntity daily) {
        this.daily = daily;
    }

    public CumulativeEntity getCumulative() {
        return cumulative;
    }

    public void setCumulative(CumulativeEntity cumulative) {
        this.cumulative = cumulative;
    }

    /**
     * One task: id, title, description, credits, coins, get_ids and type as text, and complete and
     * jump as ints.
     */
    public static class NoviceEntity {

        public String id;
        public String title;
        public String description;
        /**
         * credits and coins are strings, so any arithmetic needs them parsed first.
         */
        public String credits;
        public String coins;
        /**
         * get_ids stays one raw string; any splitting happens outside this class.
         */
        public String get_ids;
        public String type;
        /**
         * complete and jump default to 0 when absent from the reply.
         */
        public int complete;
        public int jump;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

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

        public String getGet_ids() {
            return get_ids;
        }

        public void setGet_ids(String get_ids) {
            this.get_ids = get_ids;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public int getJump() {
            return jump;
        }

        public void setJump(int jump) {
            this.jump = jump;
        }
    }

    public static class DailyEntity {

        /**
         * The same NoviceEntity type is reused for daily tasks, so a field added to it shows up in
         * every section.
         */
        public List<NoviceEntity> login;
        public List<NoviceEntity> others;

        public List<NoviceEntity> getLogin() {
            return login;
        }

        public void setLogin(List<NoviceEntity> login) {
            this.login = login;
        }

        public List<NoviceEntity> getOthers() {
            return others;
        }

        public void setOthers(List<NoviceEntity> others) {
            this.others = others;
        }
    }

    public static class CumulativeEntity {

        /**
         * Cumulative login tasks are a separate list from the daily login ones, though both hold
         * NoviceEntity.
         */
        public List<NoviceEntity> login;
        public List<NoviceEntity> listen;
        public List<NoviceEntity> exercise;
        /**
         * recharge is one object, not a list, so code that loops over the cumulative lists must
         * handle it on its own.
         */
        public RechargeEntity recharge;

        public List<NoviceEntity> getLogin() {
            return login;
        }

        public void setLogin(List<NoviceEntity> login) {
            this.login = login;
        }

        public List<NoviceEntity> getListen() {
            return listen;
        }

        public void setListen(List<NoviceEntity> listen) {
            this.listen = listen;
        }

        public List<NoviceEntity> getExercise() {
            return exercise;
        }

        public void setExercise(List<NoviceEntity> exercise) {
            this.exercise = exercise;
        }

        public RechargeEntity getRecharge() {
            return recharge;
        }

        public void setRecharge(RechargeEntity recharge) {
            this.recharge = recharge;
        }

        /**
         * Shares only description and jump with NoviceEntity; it has no id, title or credits.
         */
        public static class RechargeEntity {

            public String description;
            public int jump;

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
        }
    }
}
