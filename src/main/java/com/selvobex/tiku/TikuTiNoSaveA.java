/*
 * Page showing only a title bar, titled 做题 unless the intent's "title" extra supplies another
 * title.
 */
package com.selvobex.tiku;

import com.selvobex.yixue.TitledPageA;

/**
 * 做题
 */
public class TikuTiNoSaveA extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return "做题";
    }
}
