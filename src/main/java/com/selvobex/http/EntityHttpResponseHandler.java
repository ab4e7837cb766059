/*
 * Adapts an async text response handler so each request reports through one callBack: a loading
 * dialog may open on start, exceptions thrown by callBack are caught and reported, network
 * failures are toasted, and on finish the dialog closes and an attached XListView stops refreshing
 * and loading more. Callers subclass it with callBack and hand it to HH.
 */
package com.selvobex.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selvobex.view.XListView;

import cz.msebera.android.httpclient.Header;

/**
 * 把返回的文本交给callBack；callBack抛出的异常在这里接住，请求结束时停止列表的刷新和加载
 */
public abstract class EntityHttpResponseHandler extends TextHttpResponseHandler {

    public interface catchThrowable {
        void catchT(String mess, Throwable e);
    }

    private catchThrowable catchThrowable;
    private Context context;
    private boolean showLoading;
    private XListView listView;
    private ProgressDialog dialog;

    /**
     * With no context no dialog opens and toasts are skipped, and no catchThrowable can be set, so
     * errors pass without notice.
     */
    public EntityHttpResponseHandler() {
    }

    public EntityHttpResponseHandler(Context context) {
        this(null, context, true, null);
    }

    public EntityHttpResponseHandler(Context context, boolean showLoading) {
        this(null, context, showLoading, null);
    }

    public EntityHttpResponseHandler(catchThrowable catchThrowable, Context context, boolean showLoading, XListView listView) {
        this.catchThrowable = catchThrowable;
        this.context = context;
        this.showLoading = showLoading;
        this.listView = listView;
    }

    public abstract void callBack(String result);

    @Override
    public void onStart() {
        // Only an Activity that is not finishing can host the dialog; a plain Context or a closing
        // screen gets none.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, "加载中...");
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            callBack(responseString);
        } catch (Exception e) {
            if (catchThrowable != null) {
                catchThrowable.catchT("数据解析失败", e);
            } else {
                toast("数据解析失败");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Here the toast shows even when catchThrowable is set, unlike onSuccess, which reports
        // through only one of the two.
        toast("网络连接失败");
        if (catchThrowable != null) {
            catchThrowable.catchT("网络连接失败", throwable);
        }
    }

    @Override
    public void onFinish() {
        // Runs after success or failure, so the dialog closes on both paths.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    private void toast(String mess) {
        if (context != null) {
            Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
        }
    }
}
