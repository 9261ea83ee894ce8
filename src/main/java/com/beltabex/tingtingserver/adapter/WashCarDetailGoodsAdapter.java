/*
 * Fills goods rows with picture, name, platform price and shop price; the time text of the row is
 * not set.
 */
package com.beltabex.tingtingserver.adapter;

import android.content.Context;
import android.view.View;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.bean.MerchantGoodsBean;

import java.util.List;

/**
 * The merchant's goods: picture, name, price and shop price.
 */
public class WashCarDetailGoodsAdapter extends RowAdapter<MerchantGoodsBean.DataBean> {

    public WashCarDetailGoodsAdapter(Context context, List<MerchantGoodsBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected void bind(View row, MerchantGoodsBean.DataBean goods) {
        setImage(row, goods.picturePath);
        setText(row, R.id.tv_name, goods.name);
        // Both prices are in hundredths: 2500 and 3800 show as "￥25.0" and "门市价￥38.0".
        setText(row, R.id.tv_money, "￥" + goods.platformPrice / 100.0);
        setText(row, R.id.tv_info, "门市价￥" + goods.shopPrice / 100.0);
    }
}
