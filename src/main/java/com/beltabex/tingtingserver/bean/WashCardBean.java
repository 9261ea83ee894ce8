/*
 * Holds a success flag, an integer error code, a message typed as Object, and data with an integer
 * available balance, a QR code string and a trade type.
 */
package com.beltabex.tingtingserver.bean;

public class WashCardBean {

    public DataBean data;
    public int errorCode;
    public Object message;
    public boolean success;

    public static class DataBean {
        public int availableBal;
        public String qrCodeString;
        public String tradeType;
    }
}
