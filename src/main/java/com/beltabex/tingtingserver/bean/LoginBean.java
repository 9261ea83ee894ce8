/*
 * Holds a login result: a success flag, a message, a token with a long expire value, and account
 * data with a merchant id, a phone number, a name and bank account details.
 */
package com.beltabex.tingtingserver.bean;

public class LoginBean {

    public DataBean data;
    public long expire;
    public String token;
    public String message;
    public boolean success;

    public static class DataBean {
        public String bankAccount;
        public String phoneNumber;
        public String bankName;
        public String name;
        public String bankAccountName;
        public String merchantId;
    }
}
