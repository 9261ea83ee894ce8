/*
 * Holds a success flag, a total and a list of goods entries. Each entry has shop and platform
 * prices, a stock number, a picture path, a shelf status, creation and update times, and a
 * merchant reduced to just its name.
 */
package com.beltabex.tingtingserver.bean;

import java.util.List;

public class MerchantGoodsBean {

    public boolean success;
    public int total;
    public List<DataBean> data;

    public static class DataBean {
        public int shopPrice;
        public String _id;
        public MerchantBean merchant;
        public int platformPrice;
        /**
         * Stock is kept as a String, unlike the int prices beside it.
         */
        public String stockNum;
        public String picturePath;
        public String shelfStatus;
        public long createTime;
        public long updateTime;
        public String name;

        public static class MerchantBean {
            public String name;
        }
    }
}
