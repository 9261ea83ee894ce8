package com.beltabex.tingtingserver.bean;

/**
 * Has the same two fields as BeltabexCardBean but is a separate type.
 */
public class ScanCodeBean {

    public String qrCodeString;
    public String tradeType;

}
