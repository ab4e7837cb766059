/*
 * Holds one group for KnowledgeSectionAdapter: a fixed name and child list from the constructor,
 * plus done and total counts that are set afterwards.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 知识点列表的一组：名称、已做/总题数和子知识点
 */
public class HomeSectionListBean {
    private final String name;
    private final List<GetQuestionBankHomeBean.EntityBean.SectionListBean.ChildListBean> children;
    /**
     * Both counts start at 0, so a group shown before its setters run reads 0/0.
     */
    private int questionNum;
    private int doQuestionNum;

    public HomeSectionListBean(String name, List<GetQuestionBankHomeBean.EntityBean.SectionListBean.ChildListBean> children) {
        this.name = name;
        // Kept as given, not copied, so later changes to the list show up here.
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public List<GetQuestionBankHomeBean.EntityBean.SectionListBean.ChildListBean> getChildren() {
        return children;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public int getDoQuestionNum() {
        return doQuestionNum;
    }

    public void setDoQuestionNum(int doQuestionNum) {
        this.doQuestionNum = doQuestionNum;
    }
}
