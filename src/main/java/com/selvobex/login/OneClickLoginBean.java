/*
 * Holds the token field of a one-click login result so a JSON parser can fill it.
 */
package com.selvobex.login;

/**
 * 一键登录SDK返回的结果：{"token": ...}
 */
public class OneClickLoginBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
