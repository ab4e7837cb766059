/*
 * Reuses the error-points screen in plain mode by returning false from isError.
 */
package com.selvobex.new_tiku;

/**
 * 智能组卷：本科目的全部知识点
 */
public class New_TiKuFastPracticeA extends New_TiKuErrTi {

    @Override
    protected boolean isError() {
        return false;
    }
}
