/*
 * Holds a paged-style order list: a success flag, a message, a total, and data with a status and a
 * list of order summaries. Each summary has an id, a status, an integer money amount, creation and
 * write-off times, a business name and basic commodity fields.
 */
package com.beltabex.tingtingserver.bean;

import java.util.List;

/**
 *      desc   : 订单列表的实体
 */

public class OrderListBean {

    public DataBean data;
    public String message;
    public boolean success;
    public int total;

    public static class DataBean {
        /**
         * Spelled statu, not status, and any rename must change every reader of this public field.
         */
        public int statu;
        public List<ListBean> list;

        public static class ListBean {
            public String _id;
            public ComBusinessBean comBusiness;
            public long createTime;
            public String status;
            public CommodityBean commodity;
            public int money;
            /**
             * Reads 0 when no write-off time was set.
             */
            public long writeOffTime;

            public static class ComBusinessBean {
                public String name;
            }

            public static class CommodityBean {
                public int platformPrice;
                public int shopPrice;
                public String picturePath;
                public String name;
            }
        }
    }
}
