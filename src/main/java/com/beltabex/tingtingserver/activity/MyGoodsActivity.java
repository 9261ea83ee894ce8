/*
 * Lists the merchant's goods from the server, with pull-to-refresh and load-more paging. Every
 * request goes through GetMyCommodity as a JSON post with start 0, the current limit, the stored
 * token and the merchant id; the type argument tells the callback which spinner to stop. Paging
 * widens limit instead of moving start, so each load fetches the whole list again and replaces the
 * adapter's data. The limit field is the only state the handlers change.
 */
package com.beltabex.tingtingserver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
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
import com.beltabex.tingtingserver.adapter.MyGoodsAdapter;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.GetMyCommodityBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class MyGoodsActivity extends BaseActivity {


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
     * Created on the first successful response and reused afterwards, so later responses swap data
     * into it instead of resetting the ListView.
     */
    private MyGoodsAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygoods);
        ButterKnife.bind(this);
        mTvTitle.setText("我的商品");
        setRefresh();
        Map<String, Object> map = new HashMap<>();
        map.put("start", 0);
        map.put("limit", limit);
        map.put("token", AppConfig.Token);
        map.put("id", AppConfig.merchantId);
        // The initial load uses type 0, which stops no spinner because none is running yet.
        GetMyCommodity(map, 0);
    }

    private void setRefresh() {
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Grows the page from the front: from limit 20, the first load-more asks for start
                // 0, limit 40, and the next for limit 60, each returning the earlier items again.
                limit += 20;
                Map<String, Object> map = new HashMap<>();
                map.put("start", 0);
                map.put("limit", limit);
                map.put("token", AppConfig.Token);
                map.put("id", AppConfig.merchantId);
                GetMyCommodity(map, 2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                limit = 20;//这里为了手动刷新时始终显示前20个数据，如果刚开始加载了60个数据，那么手动刷新的话应该要把limit 制为20,首次进入页面limit初始化为20，手动刷新不加如果不重置limit容易发生bug
                Map<String, Object> map = new HashMap<>();
                map.put("start", 0);
                map.put("limit", limit);
                map.put("token", AppConfig.Token);
                map.put("id", AppConfig.merchantId);
                GetMyCommodity(map, 1);
            }
        });
    }
       /**
        * Field initialisers run before onCreate, so limit is already 20 for the first request even
        * though it is declared below the methods that use it.
        */
       private int limit = 20;
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    /**
     * type selects the callback's cleanup: 1 ends the refresh spinner, 2 ends load-more, and any
     * other value, such as 0, only stops the loading animation. The map is serialised as the JSON
     * body as is.
     */
    public void GetMyCommodity(Map<String, Object> map, final int type) {
        startAnimation();
        OkHttpUtils.postString()
                .url(HttpUrlConfig.URL + "/modules/cwmVendor/cwmVendorUser/GetMyCommodity")
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner and the animation are stopped on both the error path and the
                        // response path, so a failed request does not leave the screen stuck
                        // loading.
                        if (type == 1) mRefresh.finishRefresh();
                        if (type == 2) mRefresh.finishLoadMore();
                        stopAnimation();
                        System.out.println(e.toString());
                        ToastUtils.showToast(context, "服务器链接失败，请重试");
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        if (type == 1) mRefresh.finishRefresh();
                        if (type == 2) mRefresh.finishLoadMore();
                        stopAnimation();
                        System.out.println(id + "GetMyCommodity----" + s);
                        // Gson returns null for an empty response body, and that case falls to the
                        // outer else with the connection-failure toast.
                        GetMyCommodityBean getMyCommodityBean = new Gson().fromJson(s, GetMyCommodityBean.class);
                        if (getMyCommodityBean != null) {
                            if (getMyCommodityBean.isSuccess() && getMyCommodityBean.getData() != null) {
                                if (mAdapter == null) {
                                    mAdapter = new MyGoodsAdapter(context, getMyCommodityBean);
                                    mList.setAdapter(mAdapter);
                                } else {
                                    // Replacing the adapter's public mList with the whole response
                                    // fits the start-0 paging, since each response already holds
                                    // every item up to limit.
                                    mAdapter.mList = getMyCommodityBean;
                                    mAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A failure whose message equals the server's re-login text opens
                                // LoginActivity with login extra 1. Any other failure message is
                                // shown as a toast.
                                if ("请重新登录".equals(getMyCommodityBean.getMessage()))
                                    startActivity(new Intent(context, LoginActivity.class).putExtra("login", 1));
                                else
                                    ToastUtils.showToast(context, getMyCommodityBean.getMessage());
                            }
                        } else {
                            ToastUtils.showToast(context, "服务器链接失败，请重试");
                        }

                    }
                });
    }
}
