/*
 * Titled page for favourites or notes: format extra 2 picks notes, anything else favourites.
 */
package com.selvobex.new_tiku;

import com.selvobex.yixue.TitledPageA;

/**
 * 我的收藏(format 1)与我的笔记(format 2)
 */
public class MyFavoriteA extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return getIntent().getIntExtra("format", 1) == 2 ? "我的笔记" : "我的收藏";
    }
}
