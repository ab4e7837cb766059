/*
 * Subject list response for a profession: entity wraps one list of SubjectBean, each with its own
 * id, a classid and a display name, all strings.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 专业下的科目
 */
public class GetJinTiKuSubjectBean extends BaseBean<GetJinTiKuSubjectBean.EntityBean> {
    public static class EntityBean {
        /**
         * getSubject returns this list itself, so changes by a caller show up in the bean.
         */
        private List<SubjectBean> subject;

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public void setSubject(List<SubjectBean> subject) {
            this.subject = subject;
        }

        public static class SubjectBean {
            /**
             * id identifies the subject itself; classid is a separate field.
             */
            private String id;
            private String classid;
            /**
             * The display text, kept apart from both ids.
             */
            private String subjectname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClassid() {
                return classid;
            }

            public void setClassid(String classid) {
                this.classid = classid;
            }

            public String getSubjectname() {
                return subjectname;
            }

            public void setSubjectname(String subjectname) {
                this.subjectname = subjectname;
            }
        }
    }
}
