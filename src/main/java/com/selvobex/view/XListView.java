/*
 * ListView with a pull-to-refresh header and a load-more footer, each a LinearLayout around a
 * TextView added once in the constructor. A downward drag while the header row is visible, the
 * footer scrolling into view or a tap on the footer calls the IXListViewListener. The refreshing
 * and loading flags then block repeat calls until the owner calls stopRefresh or stopLoadMore when
 * its data arrives. Refresh starts enabled and load more starts disabled.
 */
package com.selvobex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvobex.utils.AbScreenUtils;

/**
 * 带下拉刷新头和加载更多尾的ListView。头在构造时加入，所以行的position比数据下标大1
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * With no listener, pulls and scrolls only move the list and trigger nothing.
     */
    private IXListViewListener listener;
    // 头尾各是一层容器包一个TextView：隐藏TextView时容器高度为0
    private final LinearLayout header, footer;
    /**
     * 60dp in pixels, for example 120px of drag at density 2.
     */
    private final int pullDistance;
    /**
     * loadEnable starts false, so the footer text is hidden and neither scrolling nor tapping
     * loads until setPullLoadEnable(true).
     */
    private boolean refreshEnable = true, loadEnable, refreshing, loading;
    /**
     * Y of the last ACTION_DOWN, the baseline for the drag distance.
     */
    private float downY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = AbScreenUtils.dp2px(context, 60);
        header = row(context, "下拉刷新");
        footer = row(context, "加载更多");
        // Hidden to match loadEnable starting false.
        footer.getChildAt(0).setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // false makes header and footer unselectable, so item clicks skip them; the footer reacts
        // through its own click listener instead.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // The list is its own scroll listener; an outside setOnScrollListener call would replace
        // it and stop loading on scroll.
        super.setOnScrollListener(this);
    }

    private static LinearLayout row(Context context, String text) {
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = AbScreenUtils.dp2px(context, 12);
        // 12dp above and below the text sets the height of each row while its text is visible.
        textView.setPadding(0, padding, 0, padding);
        layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
        header.getChildAt(0).setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        footer.getChildAt(0).setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Owners must call this once a refresh finishes, or refreshing stays true and later pulls do
     * nothing.
     */
    public void stopRefresh() {
        refreshing = false;
    }

    /**
     * Same for loading: without this call neither the footer nor scrolling can load again.
     */
    public void stopLoadMore() {
        loading = false;
    }

    /** 在顶部下拉超过pullDistance时刷新 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Example at density 1: down at y=10, then a move to y=75 is 65px, over the 60px limit, so
        // onRefresh fires once; a first visible position of 0 means the header row is at least
        // partly on screen.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && refreshEnable && !refreshing && listener != null
                && getFirstVisiblePosition() == 0 && ev.getY() - downY > pullDistance) {
            refreshing = true;
            listener.onRefresh();
        }
        // The event is always passed on, so the list still scrolls while it is pulled.
        return super.dispatchTouchEvent(ev);
    }

    private void loadMore() {
        if (loadEnable && !loading && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** 有数据行且尾出现时加载更多（刷新中列表空着时不加载） */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer: with 5 rows it is 7, and a first visible
        // item of 0 with 7 visible reaches 7, so loadMore runs; a list short enough to fit on
        // screen loads as soon as rows appear.
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount() && firstVisibleItem + visibleItemCount == totalItemCount) {
            loadMore();
        }
    }
}
