/*
 * Holds a commodity list result: a message, a success flag and a list of commodity entries. Unlike
 * most beans beside it, every field is private and reached through a getter and setter pair, so
 * callers read and write state only through methods. No accessor validates, converts or copies
 * anything. A setter stores what it is given, and the matching getter returns it unchanged. Many
 * entry fields are typed Object, so their values come back as whatever was stored and need a type
 * check before use.
 */
package com.beltabex.tingtingserver.bean;

import java.util.List;

public class GetMyCommodityBean {

    /**
     * A new instance holds a null message, false success and a null data list until the setters
     * run.
     */
    private String message;
    private boolean success;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference itself, so later additions or removals on that list show
     * through getData, and the reverse.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One commodity entry. A primitive field that was never set reads as zero. An Object field
     * reads as null and otherwise returns exactly the object that was stored.
     */
    public static class DataBean {

        /**
         * Dollar signs are legal in Java identifiers, so the accessor pair for this field is
         * get$type$ and set$type$.
         */
        private String $type$;
        private String code;
        private int countRemindLimit;
        private long createTime;
        private Object createUserId;
        private Object description;
        /**
         * The begin and end values are stored independently, and nothing in this class requires
         * begin to be earlier than end.
         */
        private long effectiveDateBegin;
        private long effectiveDateEnd;
        private Object excludeDate;
        private String id;
        private Object lastUpdateUserId;
        private String name;
        private int stock;
        private String vendorId;
        private Object otherPicturePath;
        /**
         * Market price, transaction price, cost and profit are separate doubles stored as given.
         * Nothing here derives profit from price and cost, so any such relation must hold wherever
         * the values are set.
         */
        private double marketPrice;
        private Object category;
        private Object subCategory;
        private double transactionPrice;
        private Object type;

        private double cost;
        private Object clearingType;
        private double profit;
        private Object profitSplitPlatform;
        private Object sequence;
        private Object deleted;
        private Object score;
        private String usefulTime;
        private Object ruleHint;
        private Object serviceTime;
        private Object restricted;
        private long updateTime;
        /**
         * Starts as the empty string rather than null, so getCoverPicturePath returns "" on an
         * instance whose setter was never called. Calling setCoverPicturePath(null) still makes it
         * null.
         */
        private String coverPicturePath = "";
        private Object orderEffectiveTime;
        /**
         * Reads as 0 until setStatus is called, because that is the default for an int field.
         */
        private int status;
        private int soldCount;

        public int getSoldCount() {
            return soldCount;
        }

        public void setSoldCount(int soldCount) {
            this.soldCount = soldCount;
        }

        public Object getOrderEffectiveTime() {
            return orderEffectiveTime;
        }

        public void setOrderEffectiveTime(Object orderEffectiveTime) {
            this.orderEffectiveTime = orderEffectiveTime;
        }

        public Object getSubCategory() {
            return subCategory;
        }

        public void setSubCategory(Object subCategory) {
            this.subCategory = subCategory;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public Object getExcludeDate() {
            return excludeDate;
        }

        public void setExcludeDate(Object excludeDate) {
            this.excludeDate = excludeDate;
        }

        public Object getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(Object createUserId) {
            this.createUserId = createUserId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getCountRemindLimit() {
            return countRemindLimit;
        }

        public void setCountRemindLimit(int countRemindLimit) {
            this.countRemindLimit = countRemindLimit;
        }

        public double getTransactionPrice() {
            return transactionPrice;
        }

        public void setTransactionPrice(double transactionPrice) {
            this.transactionPrice = transactionPrice;
        }

        public String getVendorId() {
            return vendorId;
        }

        public void setVendorId(String vendorId) {
            this.vendorId = vendorId;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getOtherPicturePath() {
            return otherPicturePath;
        }

        public void setOtherPicturePath(Object otherPicturePath) {
            this.otherPicturePath = otherPicturePath;
        }

        /**
         * Keeps the field's dollar signs in the method name. Renaming either one breaks code that
         * calls this exact name.
         */
        public String get$type$() {
            return $type$;
        }

        public void set$type$(String $type$) {
            this.$type$ = $type$;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns 0 for an entry whose stock was never set, which cannot be told apart from a
         * stock that was set to zero.
         */
        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public Object getClearingType() {
            return clearingType;
        }

        public void setClearingType(Object clearingType) {
            this.clearingType = clearingType;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public Object getRuleHint() {
            return ruleHint;
        }

        public void setRuleHint(Object ruleHint) {
            this.ruleHint = ruleHint;
        }

        public String getUsefulTime() {
            return usefulTime;
        }

        public void setUsefulTime(String usefulTime) {
            this.usefulTime = usefulTime;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public Object getProfitSplitPlatform() {
            return profitSplitPlatform;
        }

        public void setProfitSplitPlatform(Object profitSplitPlatform) {
            this.profitSplitPlatform = profitSplitPlatform;
        }

        public Object getLastUpdateUserId() {
            return lastUpdateUserId;
        }

        public void setLastUpdateUserId(Object lastUpdateUserId) {
            this.lastUpdateUserId = lastUpdateUserId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public Object getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(Object serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getCoverPicturePath() {
            return coverPicturePath;
        }

        /**
         * Replaces the empty-string default. Nothing guards against null here, so after
         * setCoverPicturePath(null) the getter returns null.
         */
        public void setCoverPicturePath(String coverPicturePath) {
            this.coverPicturePath = coverPicturePath;
        }

        public Object getSequence() {
            return sequence;
        }

        public void setSequence(Object sequence) {
            this.sequence = sequence;
        }

        public Object getDeleted() {
            return deleted;
        }

        public void setDeleted(Object deleted) {
            this.deleted = deleted;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Object getRestricted() {
            return restricted;
        }

        public void setRestricted(Object restricted) {
            this.restricted = restricted;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getEffectiveDateBegin() {
            return effectiveDateBegin;
        }

        public void setEffectiveDateBegin(long effectiveDateBegin) {
            this.effectiveDateBegin = effectiveDateBegin;
        }

        public long getEffectiveDateEnd() {
            return effectiveDateEnd;
        }

        public void setEffectiveDateEnd(long effectiveDateEnd) {
            this.effectiveDateEnd = effectiveDateEnd;
        }

        public Object getCategory() {
            return category;
        }

        public void setCategory(Object category) {
            this.category = category;
        }

        /**
         * Declared among the accessors rather than with the other fields. Its position has no
         * effect: it is still a private instance field that starts as null.
         */
        private Object applyInfo;

        public Object getApplyInfo() {
            return applyInfo;
        }

        public void setApplyInfo(Object applyInfo) {
            this.applyInfo = applyInfo;
        }

        /**
         * Gives 0 when no status was ever stored, because int fields default to zero.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
