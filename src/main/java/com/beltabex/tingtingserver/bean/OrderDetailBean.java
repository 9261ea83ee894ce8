/*
 * Holds one order in full: a success flag and data tying together the order's status and times,
 * several integer money amounts, the business, the consuming customer, the commodity with its
 * merchant, a divide rule, per-channel payment totals and a list of individual payments. Every
 * part is a public field on a nested static class, with no methods. Reference fields stay null
 * when nothing was assigned. The merchant records for the business and for the commodity are
 * separate nested classes with the same fields, so values cannot be moved between them without
 * copying field by field.
 */
package com.beltabex.tingtingserver.bean;

import java.util.List;

public class OrderDetailBean {

    public DataBean data;
    public boolean success;

    /**
     * Money, commission, pc, pay and poundage amounts are independent ints. Nothing in this class
     * computes one from another, so any relation between them has to be checked where they are
     * filled.
     */
    public static class DataBean {
        public String _id;
        public long createTime;
        /**
         * A long that reads 0 when unset, so a zero here cannot be told apart from a real time of
         * zero.
         */
        public long writeOffTime;
        public String status;
        public int poundageMoney;
        public ComBusinessBean comBusiness;
        public DivideRuleBean divideRule;
        public int money;
        public int comMoney;
        public int pcMoney;
        public int payMoney;
        public ConsumeCustomerBean consumeCustomer;
        public CommodityBean commodity;
        /**
         * Null until assigned and possibly empty. Each entry describes one payment with its
         * support, action, method, status, time, amount and certificate id.
         */
        public List<PayListBean> payList;


        /**
         * Splits the payment into three integer totals by channel.
         */
        public PaySupportPayBean paySupportPay;

        public static class PaySupportPayBean {
            public int alipayMoney;
            public int micropayMoney;
            public int parkCardMoney;
        }

        public static class PayListBean {
            public String paySupport;
            public String payAction;
            public String userId;
            public String subject;
            public long payTime;
            public String payMethod;
            public String payStatus;
            public PayCertificateBean payCertificate;
            public int payMoney;

            /**
             * Carries only an id string.
             */
            public static class PayCertificateBean {
                public String id;
            }

        }

        /**
         * The rule is a float, which keeps about seven significant digits, so a value such as 0.1
         * is held approximately and comparing it for exact equality can fail.
         */
        public static class DivideRuleBean {
            public String type;
            public float rule;
        }

        /**
         * Full business record. Its image path uses ImagePathBeanX, which has the same logo and
         * store fields as the ImagePathBean under CommodityBean.MerchantBean but is not assignable
         * to it.
         */
        public static class ComBusinessBean {
            public String _id;
            public String address;
            public long createTime;
            public String bankName;
            public String password;
            public String deviceType;
            public long lastLoginTime;
            public String description;
            public String manageType;
            public ImagePathBeanX imagePath;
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


            public List<Double> position;

            public static class ImagePathBeanX {
                public String logo;
                public String store;
            }
        }

        /**
         * Here isDel is an int, while CommodityBean.isDel is a String, so the same name needs
         * different handling in the two places.
         */
        public static class ConsumeCustomerBean {
            public long loginTime;
            public String loginName;
            public String password;
            public int commitCardNumber;
            public long createTime;
            public String token;
            public int code;
            public int parkCardNumber;
            public int isDel;
            public String id;
            public String createUserId;
            public String loginDeviceCode;
        }

        /**
         * The description is typed Object, unlike the String description of the merchant below, so
         * it needs a type check before use as text.
         */
        public static class CommodityBean {
            public int shopPrice;
            public String _id;
            public MerchantBean merchant;
            public String merchantId;
            public int platformPrice;
            public String createUserName;
            public String stockNum;
            public String picturePath;
            public Object description;
            public String entityType;
            public String shelfStatus;
            public long createTime;
            public String updateUserId;
            public String createUserId;
            public String name;
            public String isDel;
            public long updateTime;
            public long pictureCreateTime;
            public String businessType;
            public String updateUserName;


            /**
             * Has the same field set as ComBusinessBean but is declared separately, so the two
             * types do not convert into each other.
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
                public List<Double> position;

                public static class ImagePathBean {
                    public String logo;
                    public String store;
                }
            }
        }
    }

}
