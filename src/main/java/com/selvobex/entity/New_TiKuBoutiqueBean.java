/*
 * Models the reply for the high-frequency and boutique paper page: the entity pairs the user's
 * purchase state with the list of papers on offer. BaseBean, parameterised with EntityBean, types
 * the entity slot, so one parse of the reply fills every level.
 */
package com.selvobex.entity;

import java.util.List;

/**
 * 高频考题/精品试卷：购买状态和试卷
 */
public class New_TiKuBoutiqueBean extends BaseBean<New_TiKuBoutiqueBean.EntityBean> {
    public static class EntityBean {
        /**
         * Purchase state is two plain ints whose values are not read here; a field the reply
         * leaves out stays 0.
         */
        private BuyInfoBean buyInfo;
        /**
         * Papers on offer, in the order the reply lists them; null if the reply has no such field.
         */
        private List<ProductInfoBean> productInfo;

        public BuyInfoBean getBuyInfo() {
            return buyInfo;
        }

        public void setBuyInfo(BuyInfoBean buyInfo) {
            this.buyInfo = buyInfo;
        }

        public List<ProductInfoBean> getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(List<ProductInfoBean> productInfo) {
            this.productInfo = productInfo;
        }

        public static class BuyInfoBean {
            private int status;
            private int days;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }
        }

        /**
         * One paper; its id and subject id are kept as strings, exactly as received.
         */
        public static class ProductInfoBean {
            private String id;
            private String subjectid;
            private String examname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(String subjectid) {
                this.subjectid = subjectid;
            }

            public String getExamname() {
                return examname;
            }

            public void setExamname(String examname) {
                this.examname = examname;
            }
        }
    }
}
