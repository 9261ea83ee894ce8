/*
 * Holds a success flag and one goods record. The record carries shop and platform prices, a stock
 * number, a picture path, shelf status, audit fields and the full merchant record it belongs to.
 */
package com.beltabex.tingtingserver.bean;

import java.util.List;

public class GoodsDetailBean {

    public DataBean data;
    public boolean success;

    public static class DataBean {
        public String _id;
        public MerchantBean merchant;
        public int platformPrice;
        /**
         * Stock is a String here while the prices are ints, so numeric use needs parsing and must
         * handle text that is not a number.
         */
        public String stockNum;
        public long updateTime;
        public String updateUserName;
        public String picturePath;
        public String description;
        public String entityType;
        public String shelfStatus;
        public long createTime;
        public int soldCount;
        public String merchantId;
        public String updateUserId;
        public String createUserName;
        public String name;
        public String isDel;
        public long pictureCreateTime;
        public String businessType;
        public String createUserId;
        public int shopPrice;

        /**
         * Nested merchant record with contact, bank, login and image-path details.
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
             * A list of boxed Double values. Both the list and any element can be null, so check
             * both before unboxing.
             */
            public List<Double> position;


            public static class ImagePathBean {
                public String logo;
                public String store;
            }
        }
    }
}
