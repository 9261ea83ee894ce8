/*
 * Unlike the other RowAdapter subclasses, this one passes no list to RowAdapter. Instead it
 * overrides getCount and getItem to read the data of the bean in mList. The screen can therefore
 * put a new bean in mList and notify the adapter, and the same adapter shows the new goods.
 */
package com.beltabex.tingtingserver.adapter;

import android.content.Context;
import android.view.View;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.bean.GetMyCommodityBean;

/**
 * My goods: cover picture, name, price, sold count and stock.
 */
public class MyGoodsAdapter extends RowAdapter<GetMyCommodityBean.DataBean> {

    /** Replaced whole by the screen on each answer. */
    public GetMyCommodityBean mList;

    public MyGoodsAdapter(Context context, GetMyCommodityBean list) {
        super(context, null);
        mList = list;
    }

    /**
     * Read on every call, so mList and its data must not be null whenever the list asks for a
     * count.
     */
    @Override
    public int getCount() {
        return mList.getData().size();
    }

    @Override
    public GetMyCommodityBean.DataBean getItem(int position) {
        return mList.getData().get(position);
    }

    @Override
    protected void bind(View row, GetMyCommodityBean.DataBean goods) {
        setImage(row, goods.getCoverPicturePath());
        setText(row, R.id.tv_name, goods.getName());
        // Prices are in hundredths: 2500 shows as "￥25.0".
        setText(row, R.id.tv_money, "￥" + goods.getTransactionPrice() / 100.0);
        setText(row, R.id.tv_info, "已售" + goods.getSoldCount());
        setText(row, R.id.tv_time, "库存" + goods.getStock());
    }
}
