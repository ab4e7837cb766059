/*
 * Home pop-up advert response, using BaseBean's success and message with an EntityBean payload of
 * string fields only. Besides its image and title the ad carries a type, a subject id, an activity
 * id and a profession id, all kept as strings with no parsing here.
 */
package com.selvobex.entity;

/**
 * 首页弹窗广告
 */
public class ChaPingBean extends BaseBean<ChaPingBean.EntityBean> {
    public static class EntityBean {
        private String id;
        private String image;
        private String title;
        /**
         * type is a string, so any comparison against it must be made on text, not numbers.
         */
        private String type;
        private String kemuid;
        private String activity_id;
        /**
         * professionid is lowercase here, while BannerBean spells it professionId.
         */
        private String professionid;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getKemuid() {
            return kemuid;
        }

        public void setKemuid(String kemuid) {
            this.kemuid = kemuid;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getProfessionid() {
            return professionid;
        }

        public void setProfessionid(String professionid) {
            this.professionid = professionid;
        }
    }
}
