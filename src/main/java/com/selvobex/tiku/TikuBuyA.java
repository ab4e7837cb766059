/*
 * Extends TitledPageA only to supply the purchase text as its default title.
 */
package com.selvobex.tiku;

import com.selvobex.yixue.TitledPageA;

/**
 * 购买
 */
public class TikuBuyA extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return "购买";
    }
}
