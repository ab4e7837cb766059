/*
 * Paid orders screen: a title bar plus an OrderPayedF fragment added to the screens_content
 * container. The commit runs asynchronously, so the fragment's views exist only after the main
 * looper processes it.
 */
package com.selvobex.yixue;

import com.selvobex.application.BaseActivity;
import com.selvobex.fragment.OrderPayedF;

/**
 * 已支付订单：承载OrderPayedF
 */
public class MyOrderA extends BaseActivity {

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.screens_page, "已支付订单");
        getSupportFragmentManager().beginTransaction().add(R.id.screens_content, new OrderPayedF()).commit();
    }

    @Override
    public void addOnClick() {

    }
}
