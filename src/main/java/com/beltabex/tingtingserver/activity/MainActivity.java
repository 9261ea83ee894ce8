/*
 * Hosts four screens as tabs of a TabHost (home, orders, goods and settings at indices 0 to 3) and
 * switches between them from a RadioGroup. On each switch it recolours the labels and sets each
 * button's top icon to its normal or pressed image. The running instance is published in
 * AppConfig.MainActivity so other code can call selectOrderActivity, and onDestroy clears that
 * reference only if it still points here. A back press first shows a hint and quits the process
 * only when repeated within two seconds.
 */
package com.beltabex.tingtingserver.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.beltabex.tingtingserver.R;
import com.beltabex.tingtingserver.activity.goods.GoodsListActivity;
import com.beltabex.tingtingserver.activity.order.OrderActivity;
import com.beltabex.tingtingserver.config.AppConfig;

public class MainActivity extends TabActivity {

    private TabHost tabhost;

    /**
     * The four tab buttons, looked up in onCreate; changeTextColor uses all of them, so it must
     * not run before they are set.
     */
    private RadioButton tabIconGatherMoney;
    private RadioButton tabIconOrder;
    private RadioButton tabIconGoods;
    private RadioButton tabIconMine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Published before the tabs are built; a later instance overwrites it.
        AppConfig.MainActivity = this;

        RadioGroup main_radioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        main_radioGroup.setOnCheckedChangeListener(new checkListener());

        tabIconGatherMoney = (RadioButton) findViewById(R.id.tab_icon_gather_money);
        tabIconOrder = (RadioButton) findViewById(R.id.tab_icon_order);
        tabIconGoods = (RadioButton) findViewById(R.id.tab_icon_goods);
        tabIconMine = (RadioButton) findViewById(R.id.tab_icon_mine);

        tabhost = getTabHost();

        // Tab indices follow the order of the addTab calls, and the switch in checkListener relies
        // on it: 0 home, 1 orders, 2 goods, 3 settings.
        tabhost.addTab(tabhost.newTabSpec("tag1").setIndicator("0").setContent(new Intent(this, HomeActivity.class)));
        tabhost.addTab(tabhost.newTabSpec("tag2").setIndicator("1").setContent(new Intent(this, OrderActivity.class)));
        tabhost.addTab(tabhost.newTabSpec("tag3").setIndicator("2").setContent(new Intent(this, GoodsListActivity.class)));
        tabhost.addTab(tabhost.newTabSpec("tag4").setIndicator("3").setContent(new Intent(this, SetActivity.class)));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares identity so that destroying an older instance does not clear the reference set
        // by a newer one.
        if (AppConfig.MainActivity == this) {
            AppConfig.MainActivity = null;
        }
    }

    /**
     * Clicking the order button checks it, which fires checkListener and moves to tab 1; if the
     * button is already checked, the group reports no change and nothing happens.
     */
    public void selectOrderActivity() {
        tabIconOrder.performClick();
        //单选切换
    }

    //监听RadioGroup里面的RadioButton按钮点击
    public class checkListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Called only when the checked button changes; each case selects the matching tab index
         * and then restyles all four buttons.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            System.out.println("checkedId:" + checkedId);

            switch (checkedId) {
                case R.id.tab_icon_gather_money:
                    tabhost.setCurrentTab(0);
                    changeTextColor(tabIconGatherMoney);
                    break;

                case R.id.tab_icon_order:
                    tabhost.setCurrentTab(1);
                    changeTextColor(tabIconOrder);
                    break;

                case R.id.tab_icon_goods:
                    tabhost.setCurrentTab(2);
                    changeTextColor(tabIconGoods);
                    break;

                case R.id.tab_icon_mine:
                    tabhost.setCurrentTab(3);
                    changeTextColor(tabIconMine);

                    break;

            }
        }
    }

    /**
     * Resets every label to the normal colour before colouring the chosen one, so exactly one
     * label is highlighted; the switch then gives the chosen button its pressed icon and the other
     * three their normal icons.
     */
    private void changeTextColor(RadioButton view) {
        tabIconGatherMoney.setTextColor(getResources().getColor(R.color.black_44));
        tabIconOrder.setTextColor(getResources().getColor(R.color.black_44));
        tabIconGoods.setTextColor(getResources().getColor(R.color.black_44));
        tabIconMine.setTextColor(getResources().getColor(R.color.black_44));
        view.setTextColor(getResources().getColor(R.color.orange_ff));

        switch (view.getId()) {
            case R.id.tab_icon_gather_money:
                Drawable scan_icon_press = getResources().getDrawable(R.mipmap.scan_icon_press);
                // setCompoundDrawables draws with the drawable's own bounds, so each icon is first
                // sized to its minimum width and height; without this it would draw at zero size.
                scan_icon_press.setBounds(0, 0, scan_icon_press.getMinimumWidth(), scan_icon_press.getMinimumHeight());
                view.setCompoundDrawables(null, scan_icon_press, null, null);

                Drawable order_normal = getResources().getDrawable(R.mipmap.order);
                order_normal.setBounds(0, 0, order_normal.getMinimumWidth(), order_normal.getMinimumHeight());
                tabIconOrder.setCompoundDrawables(null, order_normal, null, null);

                Drawable goods_normal = getResources().getDrawable(R.mipmap.goods);
                goods_normal.setBounds(0, 0, goods_normal.getMinimumWidth(), goods_normal.getMinimumHeight());
                tabIconGoods.setCompoundDrawables(null, goods_normal, null, null);

                Drawable mine_normal = getResources().getDrawable(R.mipmap.mine_normal);
                mine_normal.setBounds(0, 0, mine_normal.getMinimumWidth(), mine_normal.getMinimumHeight());
                tabIconMine.setCompoundDrawables(null, mine_normal, null, null);

                break;
            case R.id.tab_icon_order:
                Drawable scan_icon_normal = getResources().getDrawable(R.mipmap.scan_icon_normal);
                scan_icon_normal.setBounds(0, 0, scan_icon_normal.getMinimumWidth(), scan_icon_normal.getMinimumHeight());
                tabIconGatherMoney.setCompoundDrawables(null, scan_icon_normal, null, null);

                Drawable order_icon_press = getResources().getDrawable(R.mipmap.order_press);
                order_icon_press.setBounds(0, 0, order_icon_press.getMinimumWidth(), order_icon_press.getMinimumHeight());
                view.setCompoundDrawables(null, order_icon_press, null, null);

                Drawable goods_normal1 = getResources().getDrawable(R.mipmap.goods);
                goods_normal1.setBounds(0, 0, goods_normal1.getMinimumWidth(), goods_normal1.getMinimumHeight());
                tabIconGoods.setCompoundDrawables(null, goods_normal1, null, null);

                Drawable mine_normal1 = getResources().getDrawable(R.mipmap.mine_normal);
                mine_normal1.setBounds(0, 0, mine_normal1.getMinimumWidth(), mine_normal1.getMinimumHeight());
                tabIconMine.setCompoundDrawables(null, mine_normal1, null, null);
                break;
            case R.id.tab_icon_goods:
                Drawable scan_icon_normal1 = getResources().getDrawable(R.mipmap.scan_icon_normal);
                scan_icon_normal1.setBounds(0, 0, scan_icon_normal1.getMinimumWidth(), scan_icon_normal1.getMinimumHeight());
                tabIconGatherMoney.setCompoundDrawables(null, scan_icon_normal1, null, null);

                Drawable orderpic = getResources().getDrawable(R.mipmap.order);
                orderpic.setBounds(0, 0, orderpic.getMinimumWidth(), orderpic.getMinimumHeight());
                tabIconOrder.setCompoundDrawables(null, orderpic, null, null);

                Drawable goods_press = getResources().getDrawable(R.mipmap.goods_press);
                goods_press.setBounds(0, 0, goods_press.getMinimumWidth(), goods_press.getMinimumHeight());
                view.setCompoundDrawables(null, goods_press, null, null);

                Drawable mine_normal3 = getResources().getDrawable(R.mipmap.mine_normal);
                mine_normal3.setBounds(0, 0, mine_normal3.getMinimumWidth(), mine_normal3.getMinimumHeight());
                tabIconMine.setCompoundDrawables(null, mine_normal3, null, null);

                break;

            case R.id.tab_icon_mine:
                Drawable scan_icon_normal2 = getResources().getDrawable(R.mipmap.scan_icon_normal);
                scan_icon_normal2.setBounds(0, 0, scan_icon_normal2.getMinimumWidth(), scan_icon_normal2.getMinimumHeight());
                tabIconGatherMoney.setCompoundDrawables(null, scan_icon_normal2, null, null);

                Drawable orderpic2 = getResources().getDrawable(R.mipmap.order);
                orderpic2.setBounds(0, 0, orderpic2.getMinimumWidth(), orderpic2.getMinimumHeight());
                tabIconOrder.setCompoundDrawables(null, orderpic2, null, null);

                Drawable goods_normal2 = getResources().getDrawable(R.mipmap.goods);
                goods_normal2.setBounds(0, 0, goods_normal2.getMinimumWidth(), goods_normal2.getMinimumHeight());
                tabIconGoods.setCompoundDrawables(null, goods_normal2, null, null);

                Drawable mine_press = getResources().getDrawable(R.mipmap.mine_press);
                mine_press.setBounds(0, 0, mine_press.getMinimumWidth(), mine_press.getMinimumHeight());
                view.setCompoundDrawables(null, mine_press, null, null);
                break;
        }


    }


    /**
     * Time of the last back press that showed the hint; zero means there has been none yet.
     */
    private long exitTime = 0;

    //退出系统
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press counts, so holding the key does not repeat the
        // check.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // For example, a first press at 10000 ms is more than 2000 ms after 0, so it shows the
            // hint and records 10000; a second press at 11500 ms is 1500 ms later and exits.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the whole process, not just this activity, so the tab
                // activities end with it.
                System.exit(0);
            }
            // Consumes the back event in both branches, so the default back handling never runs.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
