/*
 * Builds and sends a form POST: init fixes the url and params, call attaches the handler, and post
 * adds the stored login fields and sends. The order matters, since post sends with whatever
 * handler call set, and it changes the params object passed to init.
 */
package com.selvobex.http;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.selvobex.application.Application;
import com.selvobex.application.SPManager;

/**
 * 请求：HH.init(url, params).call(handler).post()，登录后带上uid和ticket
 */
public class HH {

    /**
     * One client shared by every request made through this class.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();
    private final String url;
    private final RequestParams params;
    private EntityHttpResponseHandler handler;

    private HH(String url, RequestParams params) {
        this.url = url;
        this.params = params;
    }

    public static HH init(String url) {
        return new HH(url, new RequestParams());
    }

    public static HH init(String url, RequestParams params) {
        return new HH(url, params);
    }

    public HH call(EntityHttpResponseHandler handler) {
        this.handler = handler;
        return this;
    }

    /** 表单POST；请求自己带了uid时不替换 */
    public void post() {
        Context context = Application.getInstance();
        String uid = SPManager.getUserId(context);
        String ticket = SPManager.getTicket(context);
        // A uid the caller already put in the params wins; the stored one is added only when it is
        // non-empty and the key is absent.
        if (!TextUtils.isEmpty(uid) && !params.has("uid")) {
            params.put("uid", uid);
        }
        // Unlike uid, a stored ticket overwrites any value the caller set.
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        client.post(url, params, handler);
    }
}
