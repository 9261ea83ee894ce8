package com.beltabex.tingtingserver.bean;

/**
 * @desc : 通用的 api 返回结果
 */

public class CommonBean {

    /**
     * Holds only the message and success flag, with no data payload.
     */
    public String message;
    public boolean success;
}
