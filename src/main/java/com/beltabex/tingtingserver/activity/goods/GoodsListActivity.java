/*
 * Shows the merchant's shop header and its list of commodities. onCreate starts two independent
 * requests: the shop details, keyed by the login token, and the commodity list, keyed by
 * merchantId with start and limit. The shop result fills the header. The list result replaces
 * dataBeanList, which the adapter shares and renders. Pull to refresh and load more both send the
 * list request again, and its type string decides which progress indicator to stop. Tapping a row
 * opens GoodsDetailActivity for that commodity.
 */
package com.beltabex.tingtingserver.activity.goods;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.adapter.WashCarDetailGoodsAdapter;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.bean.MerchantGoodsBean;
import com.beltabex.tingtingserver.bean.ShopDetailBean;
import com.beltabex.tingtingserver.config.AppConfig;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.ToastUtil;
import com.beltabex.tingtingserver.utils.ToastUtils;
import com.beltabex.tingtingserver.utils.WindowUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class GoodsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.iv_merchant_logo)
    ImageView ivMerchantLogo;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_open_time)
    TextView shopOpenTime;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.tv_shop_service_count)
    TextView shopServiceCount;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Last shop-detail response, written by getShopDetail's callback and read only there.
     */
    private ShopDetailBean dataBean;
    private WashCarDetailGoodsAdapter washCarDetailGoodsAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned, or notifyDataSetChanged would show stale rows.
     */
    private List<MerchantGoodsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Page size for the list request; load more doubles it, and refresh reuses whatever value it
     * has reached.
     */
    private int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowUtils.fullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        WindowUtils.setActLayoutMarginTop(this);
        ButterKnife.bind(this);
        initView();
        getShopDetail();
        // "firstLoad" makes this call use the full-screen animation instead of the pull
        // indicators.
        getWashCarDetail(0, limit, "firstLoad");
        setRefresh();
    }

    private void initView() {
        washCarDetailGoodsAdapter = new WashCarDetailGoodsAdapter(this, dataBeanList);
        list.setAdapter(washCarDetailGoodsAdapter);
        list.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes dataBeanList directly, which holds because the adapter is built
        // on that same list.
        startActivity(GoodsDetailActivity.newIntent(this, dataBeanList.get(position)._id));
    }

    private void setRefresh() {
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh still asks from 0 with the current limit, so after two loads it reloads
                // all 40 rows rather than the first 10.
                getWashCarDetail(0, limit, "onRefresh");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each load more doubles the limit and fetches again from 0: 10 becomes 20, then
                // 40, and each response replaces the whole list.
                limit = limit + limit;
                getWashCarDetail(0, limit, "onLoadMore");
            }
        });
    }

    private void getShopDetail() {
        Map<String, Object> map = new HashMap<>();
        // Without a token no request is sent, so the header keeps its layout text and only a toast
        // appears.
        if (AppConfig.Token == null) {
            ToastUtil.showToast("请重新登录");

        } else {
            startAnimation();
            map.put("token", AppConfig.Token);
            OkHttpUtils
                    .postString()
                    .url(HttpUrlConfig.URL + "/modules/carWash/account/AppGetMerchantById")
                    .content(new Gson().toJson(map))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            stopAnimation();
                            System.out.println(e.toString());
                            ToastUtils.showToast(context, "服务器链接失败，请重试e20001");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            System.out.println(id + "getShopDetail----" + response);
                            stopAnimation();
                            // Gson returns null for an empty body; the two failure toasts carry
                            // different codes so a null body can be told apart from success being
                            // false.
                            dataBean = new Gson().fromJson(response, ShopDetailBean.class);
                            if (dataBean != null) {
                                if (dataBean.success) {
                                    if (dataBean.data != null) {
                                        shopName.setText("" + dataBean.data.name);
                                    }
                                    if (dataBean.data != null && dataBean.data.openTime != null) {
                                        shopOpenTime.setText("营业时间" + dataBean.data.openTime);
                                    }
                                    // The address is set only when both servicePhoneNumber and
                                    // address are non-null.
                                    if (dataBean.data != null && dataBean.data.servicePhoneNumber != null && dataBean.data.address != null) {
                                        shopAddress.setText("" + dataBean.data.address);
                                    }

                                    // The logo loads only when the nested path exists and the
                                    // activity is alive, because Glide rejects loads for a
                                    // destroyed activity.
                                    if (dataBean.data != null && dataBean.data.imagePath != null && dataBean.data.imagePath.logo != null && !isDestroyed()) {

                                        Glide.with(GoodsListActivity.this)
                                                .load(HttpUrlConfig.URL + "/" + dataBean.data.imagePath.logo)
                                                .error(R.mipmap.iv_empty_small)
                                                .into(ivMerchantLogo);
                                    }
                                } else {
                                    ToastUtil.showToast("获取商家详情失败e10112");
                                }
                            } else {
                                ToastUtil.showToast("获取商家详情失败e10111");
                            }
                        }
                    });
        }
    }

    /**
     * The limit parameter hides the field of the same name, so this method uses the value the
     * caller passes. The type string is one of "firstLoad", "onRefresh" or "onLoadMore".
     */
    private void getWashCarDetail(int start, int limit, String type) {
        Map<String, Object> map = new HashMap<>();
        // The token is only checked here. The request itself sends merchantId, start and limit.
        if (AppConfig.Token == null) {
            ToastUtil.showToast("请重新登录");
            // Stops the pull indicator that started this call, so it does not keep spinning when
            // no request is made.
            if ("onRefresh".equals(type)) {
                refresh.finishRefresh();
            }
            if ("onLoadMore".equals(type)) {
                refresh.finishLoadMore();
            }
        } else {
            // Only the first load shows the blocking animation; refresh and load more already show
            // their own indicators.
            if ("firstLoad".equals(type)) {
                startAnimation();
            }
            map.put("merchantId", AppConfig.merchantId);
            map.put("start", start);
            map.put("limit", limit);
            OkHttpUtils
                    .postString()
                    .url(HttpUrlConfig.URL + "/modules/carWash/commodity/GetCommoditysForMerchant")
                    .content(new Gson().toJson(map))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The error path ends the same indicator that the call started, which
                            // mirrors the response path below.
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
                            System.out.println(id + "getWashCarDetail----" + response);
                            if ("onRefresh".equals(type)) {
                                refresh.finishRefresh();
                            }
                            if ("onLoadMore".equals(type)) {
                                refresh.finishLoadMore();
                            }
                            if ("firstLoad".equals(type)) {
                                stopAnimation();
                            }

                            MerchantGoodsBean merchantGoodsBean = new Gson().fromJson(response, MerchantGoodsBean.class);

                            if (merchantGoodsBean != null && merchantGoodsBean.success) {
                                if (merchantGoodsBean.data != null) {
                                    // The list is cleared before adding, so each response replaces
                                    // the rows rather than appending; with start always 0 and a
                                    // growing limit, the result still holds every row loaded so
                                    // far.
                                    dataBeanList.clear();
                                    for (MerchantGoodsBean.DataBean bean : merchantGoodsBean.data) {
                                        dataBeanList.add(bean);
                                    }
                                    // The count shows how many rows are loaded, so after the first
                                    // page it reads "(10)" even if the shop has more.
                                    shopServiceCount.setText("(" + dataBeanList.size() + ")");
                                    washCarDetailGoodsAdapter.notifyDataSetChanged();
                                } else {
                                    // A successful response with a null data array leaves the old
                                    // rows on screen.
                                    ToastUtil.showToast("连接成功，无数据");
                                }
                            } else {
                                ToastUtil.showToast("服务器链接失败，请重试");
                            }

                        }
                    });
        }
    }

    /**
     * Only the release button has a case, and it shows a coming-soon toast; clicks on rl_shop_info
     * match no case and do nothing.
     */
    @OnClick({R.id.rl_shop_info, R.id.btn_release_commodity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_release_commodity:
                ToastUtil.showToast("即将推出该功能,敬请期待");
                break;
        }
    }
}
