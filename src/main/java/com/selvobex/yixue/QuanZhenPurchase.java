/*
 * Page showing only a title bar, titled 购买试卷 unless the intent supplies a title.
 */
package com.selvobex.yixue;

/**
 * 购买试卷
 */
public class QuanZhenPurchase extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return "购买试卷";
    }
}
