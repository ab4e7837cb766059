/*
 * Holds the reply of the forgot-password check: a success flag kept as text, a message, and the
 * uid and phone of the matched account. Only isSuccess reads the flag.
 */
package com.selvobex.entity;

/**
 * 忘记密码验证的返回；success按字符串接收
 */
public class LoginEntity {
    private String success;
    private String message;
    private EntityBean entity;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /** 数字形式的成功标记"1" */
    public boolean isSuccess() {
        // Calling equals on the literal makes a null flag give false; any text other than exactly
        // 1, such as true, also gives false.
        return "1".equals(success);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private String uid;
        private String phone;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
