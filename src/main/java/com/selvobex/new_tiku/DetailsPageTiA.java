/*
 * Extends TitledPageA only to supply the mock-exam paper text as its default title.
 */
package com.selvobex.new_tiku;

import com.selvobex.yixue.TitledPageA;

/**
 * 模考试卷
 */
public class DetailsPageTiA extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return "模考试卷";
    }
}
