/*
 * Shows the merchant's consumption orders in a list with two tabs, waiting-for-service and
 * finished, with pull-to-refresh and load-more. Tab clicks, the public tab methods and the refresh
 * listener all set the tab and date state and then call getOrder. getOrder posts a hand-built JSON
 * query and, on success, replaces the contents of dataBeanList, which the OrderAdapter reads.
 * showStatues and currentTime are static, so the last chosen tab and date carry over into the next
 * instance and drive its first load. While alive, the activity registers itself in
 * AppConfig.OrderActivity, and tapping a row opens OrderDetailActivity with that order's id.
 */
package com.beltabex.tingtingserver.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.adapter.OrderAdapter;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.OrderListBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.DateUtil;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.beltabex.tingtingserver.utils.WindowUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class OrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_wait_service_order)
    TextView tvWaitServiceOrder;
    @BindView(R.id.tv_finished_order)
    TextView tvFinishedOrder;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private OrderAdapter orderAdapter;
    /**
     * Status code sent in showStatus: "2" is the waiting-for-service tab and "3" the finished tab.
     * Because it is static, it keeps its last value across instances and starts at "3".
     */
    public static String showStatues = "3";
    /**
     * Date sent as both writeOffStart and writeOffEnd; an empty string sends both fields empty.
     * Also static.
     */
    public static String currentTime = "";
    /**
     * Page size for every request; load-more doubles it instead of advancing start.
     */
    private int limit = 10;
    /**
     * Backing list shared with OrderAdapter; getOrder clears and refills it, so it holds only the
     * latest response.
     */
    private List<OrderListBean.DataBean.ListBean> dataBeanList = new ArrayList<>();
    public final String finished = "finished";
    public final String waitService = "waitService";
    /**
     * Tab marker that getOrder uses to pick which label to highlight. It is evaluated at
     * construction from the static showStatues, so a new instance starts on whichever tab was last
     * selected.
     */
    public String orderSelect = "2".equals(showStatues) ? waitService : finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowUtils.fullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        WindowUtils.setActLayoutMarginTop(this);
        ButterKnife.bind(this);
        // Publishes this instance globally; onDestroy clears it again.
        AppConfig.OrderActivity = this;
        initView();
        setRefresh();
        // This first load uses whatever static tab and date state an earlier instance left behind.
        getOrder(0, limit, "firstLoad", showStatues, currentTime);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the slot still points here, so a newer instance that has already
        // registered itself stays set.
        if (AppConfig.OrderActivity == this) {
            AppConfig.OrderActivity = null;
        }
    }

    public void getFinishedOrder() {
        showStatues = "3";
        // Finished orders are filtered to the current day: the same date string goes into both
        // writeOffStart and writeOffEnd.
        currentTime = DateUtil.msec2DateYyyyMmDd(System.currentTimeMillis() + "");
        orderSelect = finished;
        getOrder(0, limit, "firstLoad", showStatues, currentTime);
    }

    public void getWaitServiceOrder() {
        showStatues = "2";
        // An empty date leaves the write-off range fields empty for the waiting tab.
        currentTime = "";
        orderSelect = waitService;
        getOrder(0, limit, "firstLoad", showStatues, currentTime);
    }

    private void initView() {
        orderAdapter = new OrderAdapter(this, dataBeanList);
        list.setAdapter(orderAdapter);
        list.setOnItemClickListener(this);
    }

    /**
     * Unlike getFinishedOrder, the finished-tab click clears currentTime, so its request carries
     * no date.
     */
    @OnClick({R.id.tv_wait_service_order, R.id.tv_finished_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wait_service_order:
                orderSelect = waitService;
                showStatues = "2";
                currentTime = "";
                getOrder(0, limit, "firstLoad", showStatues, currentTime);
                break;
            case R.id.tv_finished_order:
                orderSelect = finished;
                showStatues = "3";
                currentTime = "";
                getOrder(0, limit, "firstLoad", showStatues, currentTime);
                break;
        }
    }

    private void setRefresh() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads from start 0 with the current limit.
                getOrder(0, limit, "onRefresh", showStatues, currentTime);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more doubles limit and refetches from 0, e.g. 10 → 20 → 40, and the
                // response replaces the whole list. Refresh and tab switches do not reset limit,
                // so later requests keep the larger size.
                limit = limit + limit;
                getOrder(0, limit, "onLoadMore", showStatues, currentTime);
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dataBeanList directly, the same list the adapter displays.
        Intent intent = OrderDetailActivity.newIntent(this, dataBeanList.get(position)._id);
        // Request code 100; onActivityResult only delegates to super, so returning from the detail
        // screen reloads nothing.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameters limit, showStatues and currentTime shadow the fields of the same name;
     * callers pass the field values. type is "firstLoad", "onRefresh" or "onLoadMore", and it
     * decides which loading indicator is started and later stopped.
     */
    private void getOrder(final int start, final int limit, final String type, final String showStatues, String currentTime) {
        if (finished.equals(orderSelect)) {
            changeViewBgColor(tvFinishedOrder);
        } else {
            changeViewBgColor(tvWaitServiceOrder);
        }
        System.out.println("currentTime:" + currentTime);
        if ("firstLoad".equals(type)) {
            // Only the first load shows the animation; refresh and load-more use the
            // SmartRefreshLayout header or footer instead.
            startAnimation();
        }
        // Request body as a JSON string
        String json = "{" + "\"token\":\"" + AppConfig.Token + "\"," + "\"writeOffStart\":\"" + currentTime + "\","
                + "\"writeOffEnd\":\"" + currentTime + "\"," + "\"start\":\"" + start + "\"," + "\"limit\":\""
                + limit + "\"," + "\"type\":\"mechart\"," + "\"showStatus\":[\"" + showStatues + "\"]}";
        // The JSON above sends start and limit as quoted strings and showStatus as a one-element
        // array. For example, a finished-tab click sends start "0", limit "10", empty write-off
        // dates and showStatus ["3"].
        System.out.println("--getOrder_map:----" + json);
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/consumeOrder/consume/QueryConsumeOrderList")
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Each type ends only the indicator it started, in both this callback and
                        // onResponse, so a failed request does not leave it spinning.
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
                        ToastUtils.showToast(context, "服务器链接失败，请重试e50001");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println(id + "getOrder----" + response);
                        if ("onRefresh".equals(type)) {
                            refresh.finishRefresh();
                        }
                        if ("onLoadMore".equals(type)) {
                            refresh.finishLoadMore();
                        }
                        if ("firstLoad".equals(type)) {
                            stopAnimation();
                        }
                        // Gson returns null for an empty body, hence the null check before reading
                        // success.
                        OrderListBean orderListBean = new Gson().fromJson(response, OrderListBean.class);
                        if (orderListBean != null && orderListBean.success) {
                            if (orderListBean.data != null) {
                                // The list is cleared before copying, so a load-more response,
                                // which starts at 0, replaces the rows rather than appending to
                                // them.
                                dataBeanList.clear();
                                for (OrderListBean.DataBean.ListBean dataBean : orderListBean.data.list) {
                                    dataBeanList.add(dataBean);
                                }
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                // When the call succeeds but carries no data, the previous rows
                                // stay on screen.
                                ToastUtil.showToast("连接成功，无数据");
                            }
                        } else {
                            ToastUtil.showToast("服务器链接失败，请重试e10100");
                        }
                    }
                });
    }

    /**
     * Despite the name, it changes text colour: both tab labels turn gray, then the given one
     * turns orange.
     */
    private void changeViewBgColor(final TextView view) {
        tvFinishedOrder.setTextColor(getResources().getColor(R.color.gray));
        tvWaitServiceOrder.setTextColor(getResources().getColor(R.color.gray));
        view.setTextColor(getResources().getColor(R.color.orange_ff));
    }
}
