/*
 * Holds a success flag, a message and data with two integer money totals, one historical and one
 * last, plus a status.
 */
package com.beltabex.tingtingserver.bean;

/**
 *      desc   : 最近及之前完成的订单金额
 */

public class LatelyFinishBean {

    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {
        public int histMoney;
        public int lastMoney;
        public int status;
    }
}
