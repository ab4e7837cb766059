/*
 * Shows the My page: when a user id is stored the avatar and name appear, otherwise a login entry
 * does, and an orders entry opens the order list. The layout view is kept from inflation, initView
 * must bind the child views before onResume touches them, and the login state is re-read on every
 * resume so coming back from login or logout updates the page.
 */
package com.selvobex.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.login.OneclickLogin;
import com.selvobex.yixue.MyOrderA;
import com.selvobex.yixue.R;

/**
 * 我的：已登录时显示用户名和头像，否则显示登录入口；我的订单入口
 */
public class MyFragment extends BaseFragment {

    private View view;
    private ImageView avatar;
    private TextView name, login, orders;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the container to the fragment system; the view is kept
        // so initView can find its children.
        view = inflater.inflate(R.layout.screens_my, container, false);
        return view;
    }

    @Override
    public void initView() {
        avatar = view.findViewById(R.id.screens_avatar);
        name = view.findViewById(R.id.screens_name);
        login = view.findViewById(R.id.screens_login);
        orders = view.findViewById(R.id.screens_orders);
    }

    @Override
    public void addOnClick() {
        login.setOnClickListener(this);
        orders.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录或退出后回到这里时刷新
        boolean loggedIn = !TextUtils.isEmpty(SPManager.getUserId(mActivity));
        // Visibility is set both ways on every resume, so a logout after a login hides the avatar
        // and name again instead of leaving them shown.
        avatar.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        name.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        login.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        if (loggedIn) {
            name.setText(SPManager.getUserName(mActivity));
            // Glide bound to this fragment follows its lifecycle; the placeholder shows until the
            // image loads or if it fails.
            Glide.with(this).load(SPManager.getSImage(mActivity)).placeholder(R.drawable.home_icon).into(avatar);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the login and orders views register this listener, so any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.screens_login:
                startActivity(new Intent(mActivity, OneclickLogin.class));
                break;
            case R.id.screens_orders:
                startActivity(new Intent(mActivity, MyOrderA.class));
                break;
        }
    }
}
