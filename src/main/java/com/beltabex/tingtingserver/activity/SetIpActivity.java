/*
 * Picks the server base address that every request reads from the static HttpUrlConfig.URL. Preset
 * buttons or a typed address replace that value in memory and store it under "url" with PrefUtils,
 * then close the screen. The back arrow opens LoginActivity instead of saving anything.
 */
package com.beltabex.tingtingserver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.base.BaseActivity;
import com.beltabex.tingtingserver.config.HttpUrlConfig;
import com.beltabex.tingtingserver.utils.PrefUtils;
import com.beltabex.tingtingserver.utils.ToastUtils;

public class SetIpActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_IP)
    EditText mEtIP;
    @BindView(R.id.bt_1)
    Button mBt1;
    @BindView(R.id.bt_2)
    Button mBt2;
    @BindView(R.id.bt_3)
    Button mBt3;
    @BindView(R.id.bt_4)
    Button mBt4;
    @BindView(R.id.bt_ok)
    Button mBtOk;
    @BindView(R.id.tv_ip)
    TextView mTvIp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setip);
        ButterKnife.bind(this);


        // Shows the address in use when the screen opens, not any text typed into the field.
        mTvIp.setText(HttpUrlConfig.URL);
        mTvTitle.setText("设置IP");
    }

    /**
     * Each preset case writes the static value first, so requests made later in this process use
     * it at once, then persists it so it can be restored later.
     */
    @OnClick({R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_4, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_1:
                HttpUrlConfig.URL = "https://server.example";
                PrefUtils.putString(this, "url", HttpUrlConfig.URL);
                finish();
                break;
            case R.id.bt_2:
                HttpUrlConfig.URL = "https://server-test.example";
                PrefUtils.putString(this, "url", HttpUrlConfig.URL);
                finish();
                break;
            case R.id.bt_3:
                HttpUrlConfig.URL = "http://203.0.113.10:9000";
                PrefUtils.putString(this, "url", HttpUrlConfig.URL);
                finish();
                break;
            // The back arrow starts the login screen before finishing, so leaving this screen
            // never returns to an empty stack.
            case R.id.iv_left:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        // trim() strips leading and trailing spaces before the empty check, so input made only of
        // spaces is rejected with a toast.
        String str = mEtIP.getText().toString().trim();
        if (str == null || str.isEmpty()) {
            ToastUtils.showToast(context, "请输入正确的IP地址");
            return;
        }
        // accept a full-width colon as the port separator
        str = str.replace("：", ":");
        if (!str.contains("://")) {
            str = "http://" + str;
        }
        // The address is not checked beyond being non-empty; whatever remains becomes the base
        // that every endpoint path is appended to.
        HttpUrlConfig.URL = str;
        PrefUtils.putString(this, "url", HttpUrlConfig.URL);
        finish();
    }
}
