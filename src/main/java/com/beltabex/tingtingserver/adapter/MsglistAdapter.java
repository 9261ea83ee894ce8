/*
 * Each row's item is an integer index, shown as the notice kind of the adapter's type followed by
 * the item plus one.
 */
package com.beltabex.tingtingserver.adapter;

import android.content.Context;
import android.view.View;

import com.beltabex.tingtingserver.R;

import java.util.List;

/**
 * Notices of one type (0 system, 1 audit, 2 settlement), one numbered row each.
 */
public class MsglistAdapter extends RowAdapter<Integer> {

    private static final String[] KINDS = {"系统通知", "审核通知", "结算通知"};
    private final int type;

    public MsglistAdapter(Context context, List<Integer> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    protected void bind(View row, Integer item) {
        // A type outside 0 to 2 falls back to "通知"; item 0 of type 1 shows "审核通知 1".
        setText(row, R.id.tv_name, (type >= 0 && type < KINDS.length ? KINDS[type] : "通知") + " " + (item + 1));
    }
}
