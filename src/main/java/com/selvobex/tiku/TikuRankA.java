/*
 * Extends TitledPageA only to supply the ranking text as its default title.
 */
package com.selvobex.tiku;

import com.selvobex.yixue.TitledPageA;

/**
 * 排行榜
 */
public class TikuRankA extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return "排行榜";
    }
}
