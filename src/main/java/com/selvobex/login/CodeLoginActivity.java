/*
 * Implements SMS-code login: the user types a phone number, requests a code, then submits phone
 * and code to the server. initView reads the optional "information" and "phone" extras, prefills
 * the phone field and logs a page-entry analytics event. afterTextChanged turns the get-code and
 * login buttons on or off from the field lengths, and onClick validates input before calling
 * getIndexSendSms or codeLoginData. A successful login writes the user's profile and ticket into
 * SPManager, logs analytics events, and opens a fresh New_MainActivityA. The countdown kept in
 * count after a code is sent is cancelled in onDestroy.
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
import com.selvobex.application.Application;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.LoginBean;
import com.selvobex.entity.VCEntity;
import com.selvobex.home.New_MainActivityA;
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
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * 普通登录界面
 */

public class CodeLoginActivity extends BaseActivity implements TextWatcher {

    /**
     * Both inputs feed afterTextChanged, which reads their lengths directly rather than using the
     * Editable it is handed.
     */
    private EditText loginPhone, loginCode;
    //清除按钮
    private ImageView imageClear;
    private TextView textPassword, textUser, textPrivacy, textCode;
    //获取验证码
    private LinearLayout getCode;
    //登录
    private LinearLayout codeLogin;
    /**
     * One Intent is reused by every navigation click, so extras put on it by an earlier click stay
     * on it for later ones.
     */
    private Intent intent;
    //来源
    private String information;
    //上个界面带过来的手机号
    private String phone;
    //验证码倒计时，界面销毁时停止
    private CodeTimeCount count;

    @Override
    public void initView() {
        // information is only forwarded to analytics events, while phone, when non-empty, prefills
        // the phone field.
        information = getIntent().getStringExtra("information");
        phone = getIntent().getStringExtra("phone");
        setContentViewWhileBar(R.layout.code_login, "验证码登录");
        loginPhone = findViewById(R.id.login_phone);
        loginCode = findViewById(R.id.login_code);
        imageClear = findViewById(R.id.image_clear);
        getCode = findViewById(R.id.get_code);
        codeLogin = findViewById(R.id.code_login);
        textPassword = findViewById(R.id.text_password);
        textUser = findViewById(R.id.text_user);
        textPrivacy = findViewById(R.id.text_privacy);
        textCode = findViewById(R.id.text_code);

        // Both fields share this activity as their watcher, so an edit in either one re-evaluates
        // every button state.
        loginPhone.addTextChangedListener(this);
        loginCode.addTextChangedListener(this);
        loginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        intent = new Intent();

        if (!TextUtils.isEmpty(phone)) {
            // The listener is already attached, so this setText fires afterTextChanged: a
            // prefilled 11-digit number enables the get-code button from the start.
            loginPhone.setText(phone);
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("专业", SPManager.getProfessionId(this));
        map.put("来源", information);
        ZhugeSDK.getInstance().track(this, "进入普通登录页面", map);
    }

    @Override
    public void addOnClick() {
        // textCode is not registered for clicks, so it has no case in onClick.
        ClickUtils.setClickListener(this, imageClear, getCode, codeLogin, textPassword, textUser, textPrivacy);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch below runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_clear:
                loginPhone.setText("");
                break;
            case R.id.get_code:
                // The button only becomes clickable at 11 or more characters, but isMobile still
                // decides whether a request is actually sent.
                if (ValidateUtil.isMobile((loginPhone.getText().toString()))) {
                    getIndexSendSms(loginPhone.getText().toString());
                } else {
                    ToastUtil.show(CodeLoginActivity.this, "手机号格式不正确", 2);
                }
                break;
            case R.id.code_login:
                // This local phone shadows the field of the same name, which keeps the value
                // passed in by the earlier screen.
                String phone = loginPhone.getText().toString();
                String code = loginCode.getText().toString();
                if (!ValidateUtil.isMobile(phone)) {
                    ToastUtil.show(CodeLoginActivity.this, "手机号格式不正确", 2);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(CodeLoginActivity.this, "请输入验证码", 2);
                    return;
                }
                // The network request runs only after both checks pass; either failure shows a
                // toast and returns.
                codeLoginData(phone, code);
                break;
            case R.id.text_password:
                // The phone extra is added only when something was typed; this screen then
                // finishes, so going back from PasswordLogin skips it.
                if (!TextUtils.isEmpty(loginPhone.getText().toString())) {
                    intent.putExtra("phone", loginPhone.getText().toString());
                }
                intent.setClass(this, PasswordLogin.class);
                startActivity(intent);
                finish();
                break;
            case R.id.text_user:
                intent.setClass(this, AgreementActivity.class);
                // AgreementActivity receives code 1 from the text_user link and code 2 from the
                // text_privacy link.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon shows as soon as the phone field holds a single character and hides when
        // it is empty.
        if (loginPhone.getEditableText().length() >= 1) {
            imageClear.setVisibility(View.VISIBLE);
        } else {
            imageClear.setVisibility(View.GONE);
        }

        // More than 10 characters enables get-code: a 10-character entry stays grey and
        // unclickable, while 11 characters enables it.
        if (loginPhone.getEditableText().length() > 10) {
            getCode.setClickable(true);
            getCode.setBackgroundResource(R.drawable.backtextcolor011);
        } else {
            getCode.setClickable(false);
            getCode.setBackgroundResource(R.drawable.backtextcolor013);
        }

        // Login needs both lengths: an 11-digit phone with a 6-digit code enables it, but a
        // 5-digit code keeps it disabled.
        if (loginPhone.getEditableText().length() > 10 && loginCode.getEditableText().length() > 5) {
            codeLogin.setBackgroundResource(R.drawable.backtextcolor011);
            codeLogin.setClickable(true);
        } else {
            codeLogin.setBackgroundResource(R.drawable.backtextcolor013);
            codeLogin.setClickable(false);
        }
    }

    //获取短信验证码
    private void getIndexSendSms(String phone) {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        // This screen sends static = 3; the forgot-password screen sends 1 to the same endpoint.
        params.put("static", 3);
        HH.init(Address.NEWSENDSMS, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String data) {
                VCEntity entity = JSON.parseObject(data, VCEntity.class);
                if (entity.isSuccess()) {
                    // A countdown is created only after the server reports success, with 60000 ms
                    // total and a 1000 ms step, and is given textCode and getCode; on failure only
                    // the server message is shown.
                    count = new CodeTimeCount(60000, 1000, textCode, getCode);
                    count.start();
                    ToastUtil.show(CodeLoginActivity.this, entity.getMessage(), 0);
                } else {
                    ToastUtil.show(CodeLoginActivity.this, entity.getMessage(), 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                super.onFailure(statusCode, headers, responseString, error);
            }
        }).post();
    }

    //普通登录加网络请求
    private void codeLoginData(String mobile, String code) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("profession_id", SPManager.getProfessionId(this));
        // Posts the mobile, the code and the stored profession id; unlike the SMS request, this
        // handler is built without the activity.
        HH.init(Address.SENDCODEHUMANMACHINELOGIN, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String response) {
                LoginBean entity = JSON.parseObject(response, LoginBean.class);
                if (entity.isSuccess()) {
                    // The phone is stored first because the empty-name fallback below reads it
                    // back from SPManager.
                    SPManager.setNewPhone(CodeLoginActivity.this, entity.getEntity().getPhone());
                    ToastUtil.show(CodeLoginActivity.this, "登录成功", 0);

                    String uid = entity.getEntity().getUid();
                    String name = entity.getEntity().getName();
                    String simage = entity.getEntity().getSimage();
                    String app_professionid = entity.getEntity().getApp_professionid();
                    String profession_name = entity.getEntity().getProfession_name();
                    SPManager.setUserId(CodeLoginActivity.this, uid);
                    if (TextUtils.isEmpty(name)) {
                        String phone = SPManager.getNewPhone(CodeLoginActivity.this);
                        // The fallback name uses the last four characters of the stored phone:
                        // 13800001111 gives 学员:1111.
                        String back = phone.substring(phone.length() - 4);
                        SPManager.setUserName(CodeLoginActivity.this, "学员:" + back);
                    } else {
                        SPManager.setUserName(CodeLoginActivity.this, name);
                    }
                    SPManager.setSImage(CodeLoginActivity.this, simage);
                    SPManager.setTicket(CodeLoginActivity.this, entity.getEntity().getTicket());
                    // The profession id and name are overwritten only when the server returns
                    // non-empty values; otherwise the locally chosen ones stay.
                    if (!TextUtils.isEmpty(app_professionid)) {
                        SPManager.setProfessionId(CodeLoginActivity.this, app_professionid);
                    }
                    if (!TextUtils.isEmpty(profession_name)) {
                        SPManager.setProfessionName(CodeLoginActivity.this, profession_name);
                    }
                    SPManager.setIsNewUser(CodeLoginActivity.this, entity.getEntity().getIs_new_user());
                    HashMap<String, Object> map = new HashMap<>();
                    // This is read after the optional update above, so the event carries the
                    // server's profession id whenever one was sent.
                    map.put("专业", SPManager.getProfessionId(CodeLoginActivity.this));
                    map.put("来源", information);
                    map.put("登录方式", "短信");
                    map.put("学员种类", entity.getEntity().getIs_new_user());
                    ZhugeSDK.getInstance().track(CodeLoginActivity.this, "普通登录成功", map);

                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("用户id", SPManager.getUserId(CodeLoginActivity.this));
                    map1.put("手机号", mobile);
                    // The analytics user is identified by the typed mobile, with the stored uid
                    // attached.
                    ZhugeSDK.getInstance().identify(CodeLoginActivity.this, mobile, map1);

                    // Both calls receive the current main-activity instance before a new
                    // New_MainActivityA is started and this screen finishes.
                    Application.getInstance().SingleLoginExit(New_MainActivityA.getIntence());
                    Application.getInstance().finishActivity(New_MainActivityA.getIntence());
                    Intent intent = new Intent(CodeLoginActivity.this, New_MainActivityA.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(CodeLoginActivity.this, entity.getMessage(), 2);
                }
            }
        }).post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // count stays null until a code has been sent successfully, hence the check.
        if (count != null) {
            count.cancel();
        }
    }
}
