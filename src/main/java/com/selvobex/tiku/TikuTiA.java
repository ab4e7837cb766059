/*
 * Extends TitledPageA only to supply the question-answering text as its default title.
 */
package com.selvobex.tiku;

import com.selvobex.yixue.TitledPageA;

/**
 * 做题
 */
public class TikuTiA extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return "做题";
    }
}
