/*
 * Extends TitledPageA only to supply the daily-practice text as its default title.
 */
package com.selvobex.new_tiku;

import com.selvobex.yixue.TitledPageA;

/**
 * 每日一练
 */
public class TiKuDailyPractice extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return "每日一练";
    }
}
