/*
 * Landing screen that offers login or browsing without an account. initView sets up a translucent
 * status bar before inflating the layout, then wires the four click targets directly, which leaves
 * addOnClick empty. The login button opens OneclickLogin and keeps this screen on the stack.
 * Browsing goes to profession selection when no profession is stored, otherwise to
 * New_MainActivityA with the stored profession, and finishes this screen in both cases.
 */
package com.selvobex.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.home.ChooseProfessionActivity;
import com.selvobex.home.New_MainActivityA;
import com.selvobex.utils.StatusBarUtil;
import com.selvobex.yixue.AgreementActivity;
import com.selvobex.yixue.R;
import com.zhuge.analysis.stat.ZhugeSDK;

public class HomeLoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout loginLooklook, linLogin;
    private Intent intent;
    private TextView textUser, textPrivacy;

    @Override
    public void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // setStatusBarDarkTheme returns false when dark status-bar text can't be set, and only
        // then is the tint applied.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        setContentView(R.layout.home_login);
        intent = new Intent();
        loginLooklook = findViewById(R.id.login_looklook);
        linLogin = findViewById(R.id.lin_login);
        textUser = findViewById(R.id.text_user);
        textPrivacy = findViewById(R.id.text_privacy);

        linLogin.setOnClickListener(this);
        loginLooklook.setOnClickListener(this);
        textUser.setOnClickListener(this);
        textPrivacy.setOnClickListener(this);
    }

    /**
     * Left empty because initView already registers every listener.
     */
    @Override
    public void addOnClick() {

    }

    @Override
    public void onClick(View v) {
        // Unlike the other login screens, this does not call super.onClick; every click is handled
        // in this switch.
        switch (v.getId()) {
            case R.id.lin_login:
                ZhugeSDK.getInstance().track(this, "登录/注册");
                intent.setClass(this, OneclickLogin.class);
                startActivity(intent);
                break;
            case R.id.login_looklook:
                ZhugeSDK.getInstance().track(this, "随便看看");
                // An empty stored profession id, such as on a first launch with nothing saved,
                // sends the user to ChooseProfessionActivity instead of the main screen.
                if (TextUtils.isEmpty(SPManager.getProfessionId(this))) {
                    intent.setClass(this, ChooseProfessionActivity.class);
                    intent.putExtra("from", "HomeLoginActivity");
                    startActivity(intent);
                    finish();
                } else {
                    intent.setClass(this, New_MainActivityA.class);
                    // Both branches tag the intent with from = HomeLoginActivity; only this branch
                    // adds the stored profession id and name.
                    intent.putExtra("from", "HomeLoginActivity");
                    intent.putExtra("professionId", SPManager.getProfessionId(this));
                    intent.putExtra("professionName", SPManager.getProfessionName(this));
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.text_user:
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.text_privacy:
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code", 2);
                startActivity(intent);
                break;
        }
    }
}
