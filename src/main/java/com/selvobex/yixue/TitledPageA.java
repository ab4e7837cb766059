/*
 * Base for screens that are only a titled page: initView uses the screens_page layout with the
 * intent's "title" extra, or the subclass's defaultTitle when that extra is missing or empty.
 * Subclasses override defaultTitle alone.
 */
package com.selvobex.yixue;

import android.text.TextUtils;

import com.selvobex.application.BaseActivity;

/**
 * 只有标题栏的页面：标题取"title"，没有时用子类的默认标题
 */
public abstract class TitledPageA extends BaseActivity {

    protected abstract String defaultTitle();

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        setContentViewWhileBar(R.layout.screens_page, TextUtils.isEmpty(title) ? defaultTitle() : title);
    }

    @Override
    public void addOnClick() {

    }
}
