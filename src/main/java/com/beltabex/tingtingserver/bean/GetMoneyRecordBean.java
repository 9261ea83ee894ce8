/*
 * Holds a success flag, a total count and a list of records, each with a pay status, an integer
 * pay amount, a creation time, and a vendor name and id.
 */
package com.beltabex.tingtingserver.bean;

import java.util.List;

public class GetMoneyRecordBean {

    public int total;
    public boolean success;
    public List<DataEntity> data;

    public static class DataEntity {
        public String paystatus;
        public long createTime;
        public String vonderId;
        public int payMoney;
        public String _id;
        public String status;
        public String vonderName;
    }
}
