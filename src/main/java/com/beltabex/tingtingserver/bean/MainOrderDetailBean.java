/*
 * Holds a success flag, a message and data with an order count, a waiting count, an integer pay
 * money total and a status.
 */
package com.beltabex.tingtingserver.bean;

/**
 *      desc   : 订单统计-总金额,总订单,待处理订单
 */

public class MainOrderDetailBean {

    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {
        public int status;
        public int count;
        public int payMoney;
        public int waitCount;
    }
}
