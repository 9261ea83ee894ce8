/*
 * Pairs a QR code string with a trade type, both plain public strings with no behavior attached.
 */
package com.beltabex.tingtingserver.bean;

public class BeltabexCardBean {

    public String qrCodeString;
    public String tradeType;

}
