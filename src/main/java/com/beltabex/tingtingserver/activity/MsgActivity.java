/*
 * Message centre screen. It sets its title and turns taps on three category entries into launches
 * of MsgListActivity, passing an integer "type" extra of 0, 1 or 2 that the list screen uses to
 * pick its heading; the back icon closes the screen.
 */
package com.beltabex.tingtingserver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.base.BaseActivity;

public class MsgActivity extends BaseActivity {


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
    @BindView(R.id.system)
    TextView mSystem;
    @BindView(R.id.audit)
    TextView mAudit;
    @BindView(R.id.over)
    TextView mOver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        mTvTitle.setText("消息中心");
    }

    @OnClick({R.id.iv_left, R.id.system, R.id.audit, R.id.over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.system:
                // context comes from BaseActivity. Type 0 here, 1 for audit and 2 for over must
                // stay in step with the switch in MsgListActivity.onCreate, or the list screen
                // shows the wrong heading.
                startActivity(new Intent(context, MsgListActivity.class).putExtra("type", 0));
                break;
            case R.id.audit:
                startActivity(new Intent(context, MsgListActivity.class).putExtra("type", 1));
                break;
            case R.id.over:
                startActivity(new Intent(context, MsgListActivity.class).putExtra("type", 2));
                break;
        }
    }
}
