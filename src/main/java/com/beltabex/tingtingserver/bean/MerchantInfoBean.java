/*
 * Holds a success flag, a message and data with an integer status and one full merchant record.
 * The record includes address, contact numbers, bank details, login times, image paths and a
 * position list.
 */
package com.beltabex.tingtingserver.bean;

import java.util.List;

public class MerchantInfoBean {

    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {
        public MerchantBean merchant;
        public int status;

        /**
         * Declared as its own nested class, so it is not assignable to the merchant classes nested
         * in other beans, even where the fields match.
         */
        public static class MerchantBean {
            public String _id;
            public String address;
            public long createTime;
            public String bankName;
            public String password;
            public String deviceType;
            public long lastLoginTime;
            public String description;
            public String manageType;
            public ImagePathBean imagePath;
            public String name;
            public String servicePhoneNumber;
            public String contractId;
            public String version;
            public String phoneNumber;
            public String bankAccount;
            public long beforeLoginTime;
            public String bankAccountName;
            public String beforeToken;
            public String openTime;
            public String status;
            public long updateTime;
            /**
             * Boxed Double values. The list or its elements may be null, so check before unboxing.
             */
            public List<Double> position;

            public static class ImagePathBean {
                public String logo;
                public String store;
            }
        }
    }
}
