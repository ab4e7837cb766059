/*
 * Lets the user set a new password after the forgot-password check: the entered password is
 * length-checked, then sent with the uid and mobile from the launching intent. On success the
 * screen opens PasswordLogin with the phone as an extra and closes itself; on failure it shows the
 * message and stays for another try.
 */
package com.selvobex.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.BaseBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;

/**
 * 设置新密码：忘记密码验证通过后，为uid/mobile设置密码，成功后去密码登录
 */
public class SetUpPassword extends BaseActivity {

    private EditText password;
    private View submit;

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.screens_set_password, "设置密码");
        password = findViewById(R.id.screens_password);
        submit = findViewById(R.id.screens_submit);
    }

    @Override
    public void addOnClick() {
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.screens_submit) {
            // 与密码登录相同：6到20个字符
            if (password.length() < 6 || password.length() > 20) {
                ToastUtil.show(this, "输入密码格式不正确", 2);
                return;
            }
            // uid and mobile must arrive as extras from the screen that launched this one; a
            // missing extra reaches the request as null.
            setPassword(getIntent().getStringExtra("uid"), getIntent().getStringExtra("mobile"), password.getText().toString());
        }
    }

    private void setPassword(String uid, final String mobile, String pwd) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("password", pwd);
        // Built with only a context, so the handler shows a loading dialog while the request runs.
        HH.init(Address.SETUPPASSWORD, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String result) {
                // Parsed into plain BaseBean because only the success flag and message are needed.
                BaseBean bean = JSON.parseObject(result, BaseBean.class);
                if (bean.isSuccess()) {
                    ToastUtil.show(SetUpPassword.this, bean.getMessage(), 0);
                    Intent intent = new Intent(SetUpPassword.this, PasswordLogin.class);
                    // The mobile, captured final for this callback, becomes the phone extra of the
                    // login screen.
                    intent.putExtra("phone", mobile);
                    startActivity(intent);
                    // finish removes this screen so Back from the login screen does not return to
                    // the password form.
                    finish();
                } else {
                    ToastUtil.show(SetUpPassword.this, bean.getMessage(), 1);
                }
            }
        }).post();
    }
}
