/*
 * Fills the item_list rows of payment records; RowAdapter inflates or reuses each row and calls
 * bind with its record. The picture view is left unset here.
 */
package com.beltabex.tingtingserver.adapter;

import android.content.Context;
import android.view.View;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.bean.GetMoneyRecordBean;
import com.beltabex.tingtingserver.utils.DateUtil;

import java.util.List;

/**
 * Payment records: payer, amount, pay status and time.
 */
public class GetMoneyRecordListViewAdapter extends RowAdapter<GetMoneyRecordBean.DataEntity> {

    public GetMoneyRecordListViewAdapter(Context context, List<GetMoneyRecordBean.DataEntity> list) {
        super(context, list);
    }

    @Override
    protected void bind(View row, GetMoneyRecordBean.DataEntity record) {
        setText(row, R.id.tv_name, record.vonderName);
        // payMoney is in hundredths: 1250 shows as "12.5元".
        setText(row, R.id.tv_money, record.payMoney / 100.0 + "元");
        setText(row, R.id.tv_info, record.paystatus);
        // The time is turned into a string because DateUtil parses a millisecond string.
        setText(row, R.id.tv_time, DateUtil.msec2Date(record.createTime + ""));
    }
}
