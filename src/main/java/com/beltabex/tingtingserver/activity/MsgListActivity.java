/*
 * Shows a notification list for one category chosen by the "type" extra. onCreate reads the type,
 * sets a matching title, installs pull-to-refresh and load-more handlers, then fills the list. The
 * list content is the integers 0 to 19, handed with the type to MsglistAdapter. The refresh
 * handlers stop their spinners after two seconds without fetching or changing anything.
 */
package com.beltabex.tingtingserver.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.adapter.MsglistAdapter;
import com.beltabex.tingtingserver.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MsgListActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_set)
    ImageView mIvSet;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_msg)
    ImageView mIvMsg;
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Category code from the intent, 0, 1 or 2. It is kept as a field because setData passes it to
     * the adapter after the title switch.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msglist);
        ButterKnife.bind(this);
        // A missing extra defaults to 0, the first category. Any value outside 0–2 matches no case
        // and leaves the title as the layout set it.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                mTvTitle.setText("系统通知");
                break;
            case 1:
                mTvTitle.setText("审核通知");
                break;
            case 2:
                mTvTitle.setText("结算通知");
                break;
        }
        setRefresh();
        setData();
    }

    private void setData() {
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            items.add(i);
        }
        // The adapter receives the same type read from the intent, together with the 20 items
        // built above.
        MsglistAdapter adapter = new MsglistAdapter(context, items, type);
        mList.setAdapter(adapter);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    private void setRefresh() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A TimerTask runs on the Timer's own background thread, so stopping the spinner
                // is posted back with runOnUiThread. Each call creates a fresh Timer that fires
                // once after 2000 ms.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefresh.finishLoadMore();
                            }
                        });
                    }
                };
                Timer timer = new Timer();
                timer.schedule(timerTask, 2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same delayed pattern as onLoadMore, but it ends the pull-down refresh; the list
                // data is left untouched.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRefresh.finishRefresh();
                            }
                        });
                    }
                };
                Timer timer = new Timer();
                timer.schedule(timerTask, 2000);
            }
        });
    }
}
