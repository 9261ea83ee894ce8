/*
 * Fills order rows for the income screen with the goods' name and picture, the shop name, the
 * money and a time. Which time is shown depends on the order's status.
 */
package com.beltabex.tingtingserver.adapter;

import android.content.Context;
import android.view.View;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.bean.OrderListBean;
import com.beltabex.tingtingserver.utils.DateUtil;

import java.util.List;

/**
 * Orders: goods, shop, money and the write-off time of a finished order, else the order time.
 */
public class OrderAdapter extends RowAdapter<OrderListBean.DataBean.ListBean> {

    public OrderAdapter(Context context, List<OrderListBean.DataBean.ListBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(View row, OrderListBean.DataBean.ListBean order) {
        // Without a commodity, the name and picture are not set, so a reused row keeps what it
        // showed last.
        if (order.commodity != null) {
            setText(row, R.id.tv_name, order.commodity.name);
            setImage(row, order.commodity.picturePath);
        }
        // A missing shop shows an empty text.
        setText(row, R.id.tv_info, order.comBusiness != null ? order.comBusiness.name : "");
        setText(row, R.id.tv_money, "￥" + order.money / 100.0);
        // Status "3" shows writeOffTime and any other status shows createTime, each passed as a
        // millisecond string.
        setText(row, R.id.tv_time, DateUtil.msec2Date("3".equals(order.status) ? order.writeOffTime + "" : order.createTime + ""));
    }
}
