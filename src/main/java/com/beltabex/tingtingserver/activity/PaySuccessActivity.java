/*
 * Payment-received confirmation. It hides the back icon, shows the amount from the "money" string
 * extra, and on the back button returns RESULT_OK to the caller before closing.
 */
package com.beltabex.tingtingserver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {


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
    @BindView(R.id.bt_back)
    Button mBtBack;
    @BindView(R.id.tv_what_get_money)
    TextView tvWhatGetMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        ButterKnife.bind(this);
        mIvLeft.setVisibility(View.GONE);
        mTvTitle.setText("收款成功");
        String money = getIntent().getStringExtra("money");
        // The extra goes through Float.parseFloat before display, so "12" shows as "￥12.0" and
        // "12.5" as "￥12.5".
        tvWhatGetMoney.setText("￥"+Float.parseFloat(money));
    }


    /**
     * Only the bt_back path sets RESULT_OK. The iv_left case would finish without a result, and
     * that icon is hidden in onCreate.
     */
    @OnClick({R.id.iv_left, R.id.bt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
