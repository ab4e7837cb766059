/*
 * Page showing only a title bar, titled 订单详情 unless the intent supplies a title.
 */
package com.selvobex.yixue;

/**
 * 订单详情
 */
public class OrderInfoA extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return "订单详情";
    }
}
