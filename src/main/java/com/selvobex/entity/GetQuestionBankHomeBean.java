/*
 * Question bank home response with three parts inside entity: an AdBean holding banner and
 * suspended ad lists, a list of knowledge sections each with totals and child sections, and a list
 * of expiry notices, plus a daily practice status int beside them. ChildListBean is the type
 * KnowledgeSectionAdapter shows and hands to its click listener, and HomeSectionListBean holds
 * lists of it.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 题库首页：广告、知识点、到期提醒
 */
public class GetQuestionBankHomeBean extends BaseBean<GetQuestionBankHomeBean.EntityBean> {
    public static class EntityBean {
        /**
         * An int status whose values are not interpreted anywhere in this class; it defaults to 0.
         */
        private int daily_practice_status;
        /**
         * A single object, not a list; its banner and suspended lists share the BannerBean type.
         */
        private AdBean ad;
        /**
         * Sections in the order received; each holds its own child_list.
         */
        private List<SectionListBean> section_list;
        /**
         * A list, so several products can each carry their own expiry values.
         */
        private List<ProductMaturityTimeBean> product_maturity_time;

        public int getDaily_practice_status() {
            return daily_practice_status;
        }

        public void setDaily_practice_status(int daily_practice_status) {
            this.daily_practice_status = daily_practice_status;
        }

        public AdBean getAd() {
            return ad;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public List<SectionListBean> getSection_list() {
            return section_list;
        }

        public void setSection_list(List<SectionListBean> section_list) {
            this.section_list = section_list;
        }

        public List<ProductMaturityTimeBean> getProduct_maturity_time() {
            return product_maturity_time;
        }

        public void setProduct_maturity_time(List<ProductMaturityTimeBean> product_maturity_time) {
            this.product_maturity_time = product_maturity_time;
        }

        public static class AdBean {
            private List<BannerBean> banner;
            /**
             * Same BannerBean shape as banner, so one handler can read both.
             */
            private List<BannerBean> suspended;

            public List<BannerBean> getBanner() {
                return banner;
            }

            public void setBanner(List<BannerBean> banner) {
                this.banner = banner;
            }

            public List<BannerBean> getSuspended() {
                return suspended;
            }

            public void setSuspended(List<BannerBean> suspended) {
                this.suspended = suspended;
            }

            /**
             * All six fields are strings, including type and id, so any numeric test needs parsing
             * first.
             */
            public static class BannerBean {
                private String id;
                private String image;
                private String url;
                private String type;
                private String title;
                /**
                 * Camel-case professionId, unlike ChaPingBean's professionid.
                 */
                private String professionId;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getProfessionId() {
                    return professionId;
                }

                public void setProfessionId(String professionId) {
                    this.professionId = professionId;
                }
            }
        }

        /**
         * A top-level section with a name, its own question totals and its children.
         * KnowledgeSectionAdapter reads groups as HomeSectionListBean rather than this type, and
         * this type's name field is sectionname rather than name.
         */
        public static class SectionListBean {
            private String sectionname;
            private int questionNum;
            private int doQuestionNum;
            /**
             * The getter returns this list itself, with no copy.
             */
            private List<ChildListBean> child_list;

            public String getSectionname() {
                return sectionname;
            }

            public void setSectionname(String sectionname) {
                this.sectionname = sectionname;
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

            public List<ChildListBean> getChild_list() {
                return child_list;
            }

            public void setChild_list(List<ChildListBean> child_list) {
                this.child_list = child_list;
            }

            /**
             * One child section; KnowledgeSectionAdapter draws its sectionname and counts as a row
             * and passes this object to the listener when the row is tapped.
             */
            public static class ChildListBean {
                /**
                 * The only field here that identifies the child; SectionListBean has no id.
                 */
                private String id;
                private String sectionname;
                /**
                 * Shown as done/total: doQuestionNum 4 and questionNum 20 display as 4/20.
                 */
                private int questionNum;
                private int doQuestionNum;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getSectionname() {
                    return sectionname;
                }

                public void setSectionname(String sectionname) {
                    this.sectionname = sectionname;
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
        }

        /**
         * One expiry notice: a show flag and a day count, both ints.
         */
        public static class ProductMaturityTimeBean {
            /**
             * An int flag; with no value set it stays 0.
             */
            private int is_show_maturity_day;
            /**
             * Day count as an int, 0 until set.
             */
            private int maturity_day;

            public int getIs_show_maturity_day() {
                return is_show_maturity_day;
            }

            public void setIs_show_maturity_day(int is_show_maturity_day) {
                this.is_show_maturity_day = is_show_maturity_day;
            }

            public int getMaturity_day() {
                return maturity_day;
            }

            public void setMaturity_day(int maturity_day) {
                this.maturity_day = maturity_day;
            }
        }
    }
}
