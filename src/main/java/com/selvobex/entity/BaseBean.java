/*
 * Common response wrapper: a success flag and message on every reply, with the payload typed by T
 * in entity, so each response class only declares its EntityBean.
 */
package com.selvobex.entity;

/**
 * 返回的公共部分：success、message，数据在entity
 */
public class BaseBean<T> {
    private boolean success;
    private String message;
    private T entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}
