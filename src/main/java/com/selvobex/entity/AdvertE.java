/*
 * Splash advert response: BaseBean supplies success and message, and entity holds this EntityBean
 * with the advert's id, activity id, image URL, link and name.
 */
package com.selvobex.entity;

/**
 * 开屏广告
 */
public class AdvertE extends BaseBean<AdvertE.EntityBean> {
    public static class EntityBean {
        /**
         * An int that defaults to 0, the same type SPManager.setAdvertId stores per profession.
         */
        private int id;
        /**
         * A string here, unlike the int id.
         */
        private String activity_id;
        private String imageUrl;
        private String url;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
