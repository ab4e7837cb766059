/*
 * Login response whose entity carries the signed-in user's id, name, phone, avatar, ticket,
 * profession and new-user flag. Every field but is_new_user is a string, matching the SPManager
 * setters, which take strings for uid, user name, simage, ticket and profession id and an int for
 * is_new_user.
 */
package com.selvobex.entity;

/**
 * 登录返回的用户信息
 */
public class LoginBean extends BaseBean<LoginBean.EntityBean> {
    public static class EntityBean {
        private String uid;
        private String name;
        private String phone;
        private String simage;
        private String ticket;
        /**
         * Named app_professionid here, while SPManager stores profession ids under the key
         * profession_id.
         */
        private String app_professionid;
        private String profession_name;
        /**
         * An int that defaults to 0 when unset, like SPManager.getIsNewUser's default.
         */
        private int is_new_user;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSimage() {
            return simage;
        }

        public void setSimage(String simage) {
            this.simage = simage;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getApp_professionid() {
            return app_professionid;
        }

        public void setApp_professionid(String app_professionid) {
            this.app_professionid = app_professionid;
        }

        public String getProfession_name() {
            return profession_name;
        }

        public void setProfession_name(String profession_name) {
            this.profession_name = profession_name;
        }

        public int getIs_new_user() {
            return is_new_user;
        }

        public void setIs_new_user(int is_new_user) {
            this.is_new_user = is_new_user;
        }
    }
}
