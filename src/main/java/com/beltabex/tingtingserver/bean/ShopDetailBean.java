/*
 * Holds a success flag and one shop record with address, contact numbers, bank details, login
 * times, open time, status, image paths and a position list.
 */
package com.beltabex.tingtingserver.bean;

import java.util.List;

public class ShopDetailBean {

    public DataBean data;
    public boolean success;

    /**
     * Same fields as MerchantInfoBean.DataBean.MerchantBean except _id and password. It is
     * declared as its own class, so the two are not interchangeable.
     */
    public static class DataBean {
        public String address;
        public long createTime;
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
        public String bankName;
        public String deviceType;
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
