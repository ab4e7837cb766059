/*
 * Models the study report by knowledge point: the entity holds a list of nodes, and each node may
 * hold child nodes of the same type in son, forming a tree of any depth. Each node also carries a
 * ValBean of answer counters. New_TiKuRecord passes only the top-level list to its adapter, so any
 * walk into deeper levels has to recurse through son.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 学习报告：按知识点的做题情况
 */
public class TKAnalysisE extends BaseBean<TKAnalysisE.EntityBean> {
    public static class EntityBean {
        /**
         * Top-level nodes only; their children sit in each node's son list, not here.
         */
        private List<HtmlBean> html;

        public List<HtmlBean> getHtml() {
            return html;
        }

        public void setHtml(List<HtmlBean> html) {
            this.html = html;
        }

        public static class HtmlBean {
            private String id;
            private String kdname;
            private String sectionname;
            private int pid;
            /**
             * The one-letter flag e stays as named; the boolean is false when the reply omits it.
             */
            private boolean e;
            /**
             * Same type as the enclosing node, so the tree nests recursively; a leaf may have null
             * or an empty list here, and code walking the tree must handle both.
             */
            private List<HtmlBean> son;
            /**
             * Counters for this node; null if the reply omits val.
             */
            private ValBean val;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getKdname() {
                return kdname;
            }

            public void setKdname(String kdname) {
                this.kdname = kdname;
            }

            public String getSectionname() {
                return sectionname;
            }

            public void setSectionname(String sectionname) {
                this.sectionname = sectionname;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public boolean isE() {
                return e;
            }

            public void setE(boolean e) {
                this.e = e;
            }

            public List<HtmlBean> getSon() {
                return son;
            }

            public void setSon(List<HtmlBean> son) {
                this.son = son;
            }

            public ValBean getVal() {
                return val;
            }

            public void setVal(ValBean val) {
                this.val = val;
            }

            /**
             * Per-node counters, all ints that stay 0 when the reply leaves them out; any ratio
             * built from them needs a zero check on the divisor.
             */
            public static class ValBean {
                private int c;
                private int trueNum;
                private int ftrue;
                private int last_fa;
                private int fa;

                public int getC() {
                    return c;
                }

                public void setC(int c) {
                    this.c = c;
                }

                public int getTrueNum() {
                    return trueNum;
                }

                public void setTrueNum(int trueNum) {
                    this.trueNum = trueNum;
                }

                public int getFtrue() {
                    return ftrue;
                }

                public void setFtrue(int ftrue) {
                    this.ftrue = ftrue;
                }

                public int getLast_fa() {
                    return last_fa;
                }

                public void setLast_fa(int last_fa) {
                    this.last_fa = last_fa;
                }

                public int getFa() {
                    return fa;
                }

                public void setFa(int fa) {
                    this.fa = fa;
                }
            }
        }
    }
}
