/*
 * Lists the merchant's payment records in a ListView backed by one shared list that every
 * successful response replaces. The first load, pull-to-refresh and load-more all call
 * getMoneyRecord, passing a type string that decides which indicator to stop when the response or
 * error arrives. Paging widens the window instead of moving it: each request starts at 0 and
 * load-more raises limit by 5, so the whole larger range is fetched again.
 */
package com.beltabex.tingtingserver.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.adapter.GetMoneyRecordListViewAdapter;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.GetMoneyRecordBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 收款记录
 */
public class GetMoneyRecordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_get_money_record)
    ListView gmrListView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Size of the window fetched from offset 0; starts at 5 and only grows, since refresh reuses
     * whatever value it has reached.
     */
    private int limit = 5;

    private GetMoneyRecordListViewAdapter getMoneyRecordListViewAdapter;
    /**
     * Shared with the adapter; it is cleared and refilled in place so the adapter shows new rows
     * after notifyDataSetChanged.
     */
    private List<GetMoneyRecordBean.DataEntity> getMoneyRecData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money_record);
        ButterKnife.bind(this);
        tvTitle.setText("收款记录");

        initView();

        // The first request is sent before the refresh listener is attached.
        getMoneyRecord(0, limit, "firstLoad");

        setRefresh();

    }

    /**
     * 初始化界面
     */
    private void initView() {
        getMoneyRecordListViewAdapter = new GetMoneyRecordListViewAdapter(GetMoneyRecordActivity.this, getMoneyRecData);
        gmrListView.setAdapter(getMoneyRecordListViewAdapter);
    }

    /**
     * 刷新操作
     */
    private void setRefresh() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMoneyRecord(0, limit, "onRefresh");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after two load-mores limit is 15 and the request asks again for
                // start 0, limit 15.
                limit = limit + 5;
                getMoneyRecord(0, limit, "onLoadMore");
            }
        });
    }

    /**
     * 查询收款记录
     */
    private void getMoneyRecord(int start, int limit, final String type) {
        // In the shown calls start is always 0, and the limit parameter carries the field's
        // current value.
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppConfig.Token);
        map.put("start", start);
        map.put("limit", limit);
        // Only the first load uses the full-screen busy animation; refresh and load-more use the
        // layout's own header and footer indicators.
        if ("firstLoad".equals(type)) {
            startAnimation();
        }
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/cwmVendor/cwmVendorSeparate/FindAppVonderLog")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Each type stops only its own indicator; the same three checks repeat in
                        // onResponse so neither path leaves one running.
                        if ("onRefresh".equals(type)) {
                            refresh.finishRefresh();
                        }
                        if ("onLoadMore".equals(type)) {
                            refresh.finishLoadMore();
                        }
                        if ("firstLoad".equals(type)) {
                            stopAnimation();
                        }
                        System.out.println(e.toString());
                        ToastUtils.showToast(context, "服务器链接失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if ("onRefresh".equals(type)) {
                            refresh.finishRefresh();
                        }
                        if ("onLoadMore".equals(type)) {
                            refresh.finishLoadMore();
                        }
                        if ("firstLoad".equals(type)) {
                            stopAnimation();
                        }
                        System.out.println(id + "Login----" + response);
                        GetMoneyRecordBean getMoneyRecordBean = new Gson().fromJson(response, GetMoneyRecordBean.class);
                        if (getMoneyRecordBean != null) {
                            if (getMoneyRecordBean.success) {
                                // The list is replaced rather than appended to because the widened
                                // response already contains the earlier rows.
                                getMoneyRecData.clear();
                                for (GetMoneyRecordBean.DataEntity dataEntity : getMoneyRecordBean.data) {
                                    getMoneyRecData.add(dataEntity);
                                }
                                getMoneyRecordListViewAdapter.notifyDataSetChanged();
                            } else {
                                // A success flag of false shows the same message as a connection
                                // failure.
                                ToastUtils.showToast(context, "服务器链接失败，请重试");
                            }
                        } else {
                            ToastUtils.showToast(context, "服务器链接失败，请重试");
                        }
                    }
                });
    }
}
