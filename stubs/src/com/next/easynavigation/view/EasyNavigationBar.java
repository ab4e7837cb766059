/*
 * A stand-in for the EasyNavigationBar bottom tab bar, written from the app's callers: build() puts a
 * content area above one tab per title and swaps the given fragments when a tab is clicked.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * The scroll, smooth-scroll, mode, centre-layout, padding, hint-point and centre text colour
 * settings are stored but never read, so there is no centre button, no hint dot and no swiping
 * between pages, unlike the library, which hosts the fragments in a pager that canScroll can make
 * swipeable.
 */
public class EasyNavigationBar extends LinearLayout {

    /** Tab click callbacks; returning true from onTabSelectEvent keeps the current tab. */
    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    private String[] titles;
    private int[] normalIcons, selectIcons;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private int iconSize = 20, tabTextSize = 12, tabTextTop = 2, navigationHeight = 50;
    private int normalTextColor, selectTextColor, navigationBackground;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    private boolean smoothScroll, canScroll, hasPadding;
    private int mode, centerLayoutRule, hintPointLeft, hintPointTop, centerNormalTextColor, centerSelectTextColor;
    private float hintPointSize;
    private int contentId;
    private ImageView[] tabIcons;
    private TextView[] tabTexts;
    private int current = -1;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titles) { this.titles = titles; return this; }

    public EasyNavigationBar normalIconItems(int[] icons) { this.normalIcons = icons; return this; }

    public EasyNavigationBar selectIconItems(int[] icons) { this.selectIcons = icons; return this; }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) { this.fragments = fragments; return this; }

    public EasyNavigationBar fragmentManager(FragmentManager manager) { this.fragmentManager = manager; return this; }

    public EasyNavigationBar iconSize(int dp) { this.iconSize = dp; return this; }

    public EasyNavigationBar tabTextSize(int sp) { this.tabTextSize = sp; return this; }

    public EasyNavigationBar tabTextTop(int dp) { this.tabTextTop = dp; return this; }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) { this.scaleType = scaleType; return this; }

    public EasyNavigationBar normalTextColor(int color) { this.normalTextColor = color; return this; }

    public EasyNavigationBar selectTextColor(int color) { this.selectTextColor = color; return this; }

    public EasyNavigationBar navigationBackground(int color) { this.navigationBackground = color; return this; }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener l) { this.onTabClickListener = l; return this; }

    public EasyNavigationBar smoothScroll(boolean smoothScroll) { this.smoothScroll = smoothScroll; return this; }

    public EasyNavigationBar canScroll(boolean canScroll) { this.canScroll = canScroll; return this; }

    public EasyNavigationBar mode(int mode) { this.mode = mode; return this; }

    public EasyNavigationBar navigationHeight(int dp) { this.navigationHeight = dp; return this; }

    public EasyNavigationBar centerLayoutRule(int rule) { this.centerLayoutRule = rule; return this; }

    public EasyNavigationBar hasPadding(boolean hasPadding) { this.hasPadding = hasPadding; return this; }

    public EasyNavigationBar hintPointLeft(int dp) { this.hintPointLeft = dp; return this; }

    public EasyNavigationBar hintPointTop(int dp) { this.hintPointTop = dp; return this; }

    public EasyNavigationBar hintPointSize(float dp) { this.hintPointSize = dp; return this; }

    public EasyNavigationBar centerNormalTextColor(int color) { this.centerNormalTextColor = color; return this; }

    public EasyNavigationBar centerSelectTextColor(int color) { this.centerSelectTextColor = color; return this; }

    /** 内容区在上，标签行在下；显示第一个 fragment。 */
    public EasyNavigationBar build() {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        contentId = View.generateViewId();
        content.setId(contentId);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout tabRow = new LinearLayout(getContext());
        tabRow.setBackgroundColor(navigationBackground);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(navigationHeight)));
        tabIcons = new ImageView[titles.length];
        tabTexts = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tabIcons[i] = new ImageView(getContext());
            tabIcons[i].setScaleType(scaleType);
            tab.addView(tabIcons[i], new LayoutParams(dp(iconSize), dp(iconSize)));
            tabTexts[i] = new TextView(getContext());
            tabTexts[i].setText(titles[i]);
            tabTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(tabTextTop);
            tab.addView(tabTexts[i], textParams);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        current = -1;
        select(0);
        return this;
    }

    private void onTabClick(View view, int position) {
        if (position == current) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, position)) {
            return;
        }
        select(position);
    }

    /**
     * Pages are swapped by hiding the old fragment and adding or showing the new one in the
     * content FrameLayout, committed at once, rather than through the library's pager; a fragment
     * is therefore added only on its first selection and stays added while hidden.
     */
    private void select(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(contentId, fragment);
        }
        transaction.commitNow();
        current = position;
        for (int i = 0; i < titles.length; i++) {
            tabIcons[i].setImageResource(i == position ? selectIcons[i] : normalIcons[i]);
            tabTexts[i].setTextColor(i == position ? selectTextColor : normalTextColor);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
