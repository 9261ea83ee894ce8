/*
 * Holds only a result string and a result message, with no data payload.
 */
package com.beltabex.tingtingserver.bean;

public class PhoneMsgBean {

    public String result;
    public String resultMessage;
}
