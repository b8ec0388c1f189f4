/*
 * Holds one order row. Only getters are declared, yet the public fields can still be assigned
 * directly, so nothing here makes an instance read-only.
 */
package com.rendavia.ybsfqmrm.bean;

/**
 * 我的订单中的一项: 订单号 id, 标题, 金额, is_pay 为 1 时已支付
 */
public class OrderBean {

    public String id;
    public String title;
    public String price;
    public int is_pay;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getIs_pay() {
        return is_pay;
    }
}
