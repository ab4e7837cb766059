/*
 * Models whether to ask the user for a rating: one int, is_show, which stays 0 when absent.
 */
package com.selvobex.entity;

/**
 * 是否请用户好评
 */
public class appPraiseBean extends BaseBean<appPraiseBean.EntityBean> {
    public static class EntityBean {
        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }
    }
}
