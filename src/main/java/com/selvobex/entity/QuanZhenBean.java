/*
 * Models the mock-exam reply: the entity is a list of paper groups, each carrying an id, a product
 * name, a purchase flag and its exams. NewTKMockExam passes this list straight to
 * MyExpandListViewAdapter and then expands one group per index the adapter reports.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 模考试卷组
 */
public class QuanZhenBean extends BaseBean<List<QuanZhenBean.EntityBean>> {
    public static class EntityBean {
        private String id;
        private String product_name;
        /**
         * Purchase flag kept as text, not a boolean; no code here reads its values.
         */
        private String is_buy;
        private List<ExamsBean> exams;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(String is_buy) {
            this.is_buy = is_buy;
        }

        public List<ExamsBean> getExams() {
            return exams;
        }

        public void setExams(List<ExamsBean> exams) {
            this.exams = exams;
        }

        /**
         * One paper inside a group, identified by its string id.
         */
        public static class ExamsBean {
            private String id;
            private String examname;
            /**
             * Both counts are ints that default to 0 when absent, so a paper never attempted and
             * one the reply leaves unreported look the same.
             */
            private int questions_num;
            private int practice_record_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getExamname() {
                return examname;
            }

            public void setExamname(String examname) {
                this.examname = examname;
            }

            public int getQuestions_num() {
                return questions_num;
            }

            public void setQuestions_num(int questions_num) {
                this.questions_num = questions_num;
            }

            public int getPractice_record_num() {
                return practice_record_num;
            }

            public void setPractice_record_num(int practice_record_num) {
                this.practice_record_num = practice_record_num;
            }
        }
    }
}
