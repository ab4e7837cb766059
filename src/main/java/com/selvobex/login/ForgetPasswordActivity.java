/*
 * Runs the first step of password recovery, which verifies a phone number with an SMS code. Input
 * gating matches the code-login screen: afterTextChanged enables get-code at 11 or more phone
 * characters, and enables the next button once the code also has 6 or more. onClick validates the
 * input before calling getIndexSendSms or nextstepData. On a verified code, the uid and phone from
 * the server are passed to SetUpPassword and this activity finishes. The SMS countdown kept in
 * count is cancelled in onDestroy.
 */
package com.selvobex.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.LoginEntity;
import com.selvobex.entity.VCEntity;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.CodeTimeCount;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.ValidateUtil;
import com.selvobex.yixue.AgreementActivity;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 忘记密码界面
 */

public class ForgetPasswordActivity extends BaseActivity implements TextWatcher {

    private EditText loginPhone, loginCode;
    private ImageView imageClear;
    private TextView tvBack, textUser, textPrivacy, textCode;
    private LinearLayout getCode, nextstepLogin;
    /**
     * This shared Intent is used only by the two agreement links.
     */
    private Intent intent;
    //验证码倒计时，界面销毁时停止
    private CodeTimeCount count;

    @Override
    public void initView() {
        // Uses plain setContentView; the layout supplies tv_back, which onClick maps to finish().
        setContentView(R.layout.forgetpassword);
        tvBack = findViewById(R.id.tv_back);
        textCode = findViewById(R.id.text_code);
        textUser = findViewById(R.id.text_user);
        textPrivacy = findViewById(R.id.text_privacy);

        loginPhone = findViewById(R.id.login_phone);
        loginCode = findViewById(R.id.login_code);
        imageClear = findViewById(R.id.image_clear);
        getCode = findViewById(R.id.get_code);
        nextstepLogin = findViewById(R.id.nextstep_login);

        loginPhone.addTextChangedListener(this);
        loginCode.addTextChangedListener(this);
        loginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        intent = new Intent();
    }

    @Override
    public void addOnClick() {
        // textCode is not registered for clicks.
        ClickUtils.setClickListener(this, tvBack, textUser, textPrivacy, imageClear, getCode, nextstepLogin);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.image_clear:
                loginPhone.setText("");
                break;
            case R.id.get_code:
                String phone = loginPhone.getText().toString();
                if (ValidateUtil.isMobile(phone)) {
                    getIndexSendSms(phone);
                } else {
                    ToastUtil.show(ForgetPasswordActivity.this, "手机号格式不正确", 2);
                }
                break;
            case R.id.nextstep_login:
                // Length gating only makes the button clickable; isMobile and a non-empty code
                // still guard the request.
                if (!ValidateUtil.isMobile(loginPhone.getText().toString())) {
                    ToastUtil.show(ForgetPasswordActivity.this, "手机号格式不正确", 2);
                    return;
                }
                if (TextUtils.isEmpty(loginCode.getText().toString())) {
                    ToastUtil.show(ForgetPasswordActivity.this, "请输入验证码", 2);
                    return;
                }
                //下一步网络请求
                nextstepData(loginPhone.getText().toString(), loginCode.getText().toString());
                break;
            case R.id.text_user:
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code", 1);
                startActivity(intent);
                break;
            case R.id.text_privacy:
                intent.putExtra("code", 2);
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void nextstepData(String mobile, String code) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        // Posts only the mobile and the code; the server's answer decides whether recovery may
        // continue.
        HH.init(Address.CHANGEPASSWORDVERIFICATION, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String response) {
                LoginEntity entity = JSON.parseObject(response, LoginEntity.class);
                // Success is accepted in either form: a success string that Boolean.parseBoolean
                // reads as true (for example "true" or "TRUE"), or the isSuccess() flag.
                if (Boolean.parseBoolean(entity.getSuccess()) || entity.isSuccess()) {
                    ToastUtil.show(ForgetPasswordActivity.this, entity.getMessage(), 0);
                    Intent intent = new Intent(ForgetPasswordActivity.this, SetUpPassword.class);
                    // uid and mobile are taken from the response entity, not from the typed field.
                    intent.putExtra("uid", entity.getEntity().getUid());
                    intent.putExtra("mobile", entity.getEntity().getPhone());
                    startActivity(intent);
                    // Finishing here means going back from SetUpPassword does not return to the
                    // verification step.
                    finish();
                } else {
                    ToastUtil.show(ForgetPasswordActivity.this, entity.getMessage(), 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }
        }).post();
    }

    //获取验证码
    private void getIndexSendSms(String phone) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        // static is 1 on this screen and 3 on the code-login screen.
        params.put("static", 1);
        HH.init(Address.NEWSENDSMS, params).call(new EntityHttpResponseHandler(ForgetPasswordActivity.this) {
            @Override
            public void callBack(String response) {
                VCEntity entity = JSON.parseObject(response, VCEntity.class);
                if (entity.isSuccess()) {
                    // The countdown starts only on a successful send, with 60000 ms total and a
                    // 1000 ms step.
                    count = new CodeTimeCount(60000, 1000, textCode, getCode);
                    count.start();
                    ToastUtil.show(ForgetPasswordActivity.this, entity.getMessage(), 0);
                } else {
                    ToastUtil.show(ForgetPasswordActivity.this, entity.getMessage(), 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }
        }).post();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (loginPhone.getEditableText().length() >= 1) {
            imageClear.setVisibility(View.VISIBLE);
        } else {
            imageClear.setVisibility(View.GONE);
        }

        if (loginPhone.getEditableText().length() > 10) {
            getCode.setClickable(true);
            getCode.setBackgroundResource(R.drawable.backtextcolor011);
        } else {
            getCode.setClickable(false);
            getCode.setBackgroundResource(R.drawable.backtextcolor013);
        }

        // An 11-digit phone plus a 6-digit code enables the next button; anything shorter keeps it
        // grey and unclickable.
        if (loginPhone.getEditableText().length() > 10 && loginCode.getEditableText().length() > 5) {
            nextstepLogin.setBackgroundResource(R.drawable.backtextcolor011);
            nextstepLogin.setClickable(true);
        } else {
            nextstepLogin.setBackgroundResource(R.drawable.backtextcolor013);
            nextstepLogin.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen where no code was ever sent successfully.
        if (count != null) {
            count.cancel();
        }
    }
}
