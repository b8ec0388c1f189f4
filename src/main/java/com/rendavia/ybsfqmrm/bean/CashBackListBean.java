/*
 * Holds a list of entries plus the bound account. Each ListBean entry has a type, a description, a
 * creation time and money, all strings, plus an int status.
 */
package com.rendavia.ybsfqmrm.bean;

import java.util.List;

public class CashBackListBean {

    /**
     * list has a setter, but account has only a getter, so account is set only through the field
     * or when the reply is parsed.
     */
    public List<ListBean> list;
    /**
     * 绑定的支付宝提现账户, 未绑定时为 null
     */
    public String account;

    public List<ListBean> getList() {
        return list;
    }

    public String getAccount() {
        return account;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        public String type;
        public String desc;
        public String create_time;
        /**
         * money is text, so summing entries means parsing each value first.
         */
        public String money;
        /**
         * status is the only int field in an entry; its values are not defined in this class.
         */
        public int status;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
