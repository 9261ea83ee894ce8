package com.beltabex.tingtingserver.adapter;

import android.content.Context;
import android.view.View;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.bean.MerchantGoodsBean;

import java.util.List;

/**
 * The merchant's goods: picture, name, price and shop price.
 */
public class WashCarDetailGoodsAdapter extends RowAdapter {

    private final List<MerchantGoodsBean.DataBean> list;

    public WashCarDetailGoodsAdapter(Context context, List<MerchantGoodsBean.DataBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MerchantGoodsBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    protected void bind(View row, int position) {
        MerchantGoodsBean.DataBean goods = getItem(position);
        setImage(row, goods.picturePath);
        setText(row, R.id.tv_name, goods.name);
        setText(row, R.id.tv_money, "￥" + goods.platformPrice / 100.0);
        setText(row, R.id.tv_info, "门市价￥" + goods.shopPrice / 100.0);
    }
}
