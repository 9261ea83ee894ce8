/*
 * Carries a success flag, a message and a nested data object whose only field is an integer
 * status.
 */
package com.beltabex.tingtingserver.bean;

/**
 *      desc   : 申请提现之后  是否能够申请的返回
 */

public class ApplyMoneyBean {

    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {
        public int status;
    }
}
