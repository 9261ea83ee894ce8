/*
 * Pairs a business id with a consume order id, both plain public strings.
 */
package com.beltabex.tingtingserver.bean;

/**
 *      desc   : 传递到服务器
 */

public class HeXiaoBean {

    public String comBusinessId;
    public String consumeOrderId;
}
