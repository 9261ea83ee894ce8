package com.beltabex.tingtingserver.adapter;

import android.content.Context;
import android.view.View;

import com.beltabex.tingtingserver.R;

import java.util.List;

/**
 * Notices of one type (0 system, 1 audit, 2 settlement), one numbered row each.
 */
public class MsglistAdapter extends RowAdapter {

    private static final String[] KINDS = {"系统通知", "审核通知", "结算通知"};
    private final List<Integer> list;
    private final int type;

    public MsglistAdapter(Context context, List<Integer> list, int type) {
        super(context);
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Integer getItem(int position) {
        return list.get(position);
    }

    @Override
    protected void bind(View row, int position) {
        setText(row, R.id.tv_name, (type >= 0 && type < KINDS.length ? KINDS[type] : "通知") + " " + (getItem(position) + 1));
    }
}
