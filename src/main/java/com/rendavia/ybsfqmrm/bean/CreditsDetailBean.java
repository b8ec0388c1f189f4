/*
 * Holds a credits history in two lists. Types holds entries that are just a text label. Logs holds
 * one change each, with an id, the credits amount, a description, a creation time and a type, all
 * as strings.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

public class CreditsDetailBean {

    /**
     * Types and logs are separate lists; nothing in this class links a log's type to an entry in
     * types.
     */
    public List<Types> types;
    public List<Logs> logs;

    public List<Types> getTypes() {
        return types;
    }

    public void setTypes(List<Types> types) {
        this.types = types;
    }

    public List<Logs> getLogs() {
        return logs;
    }

    public void setLogs(List<Logs> logs) {
        this.logs = logs;
    }

    /**
     * Carries only one text field per entry.
     */
    public static class Types {

        public String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class Logs {

        public String id;
        /**
         * credits is a string, so a total over logs needs each value parsed first.
         */
        public String credits;
        public String desc;
        public String create_time;
        public String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
