/*
 * Holds a success flag, a message and data with the current date as a string, an order count, two
 * integer money amounts and a status.
 */
package com.beltabex.tingtingserver.bean;

/**
 *      desc   : 查询当前可以提现获得的金额
 */

public class QueryIncomeBean {

    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {
        public String curDate;
        public int comMoney;
        public int status;
        public int orderCount;
        public int withdrawMoney;
    }
}
