/*
 * Page showing only a title bar, titled 意见反馈 unless the intent supplies a title.
 */
package com.selvobex.yixue;

/**
 * 意见反馈
 */
public class Feedback extends TitledPageA {

    @Override
    protected String defaultTitle() {
        return "意见反馈";
    }
}
