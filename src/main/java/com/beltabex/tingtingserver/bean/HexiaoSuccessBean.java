/*
 * Carries a success flag, a message and a data object whose only field is an integer status.
 */
package com.beltabex.tingtingserver.bean;

/**
 *      desc   : 核销成功与否
 */

public class HexiaoSuccessBean {

    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {
        public int status;
    }
}
