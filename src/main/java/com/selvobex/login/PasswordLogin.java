/*
 * Lets the user sign in with a phone number and password. initView binds the views, attaches this
 * class as the text watcher of both fields, and prefills the phone from the "phone" extra.
 * afterTextChanged shows the clear and eye icons and enables the login button once both fields are
 * long enough. onClick routes taps to the agreement, forgot-password or code-login screens, or
 * validates the password and calls loginData. A successful response is cached through SPManager,
 * reported to analytics, and ends with the home activity rebuilt.
 */
package com.selvobex.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.selvobex.home.New_MainActivityA;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yixue.AgreementActivity;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;

/**
 * 密码登录
 */

public class PasswordLogin extends BaseActivity implements TextWatcher {

    /**
     * Phone and password inputs; both are watched by this activity.
     */
    private EditText loginPhone, loginPassword;
    private ImageView imageClear, passwordClear, passwordEye;
    private LinearLayout passwordLogin;
    private TextView forgetPassword, textCodeLogin, textUser, textPrivacy;
    /**
     * True while the password is masked. The eye click flips it and swaps the icon and
     * transformation method to match.
     */
    private boolean isHideFirst = true;
    /**
     * One Intent is reused for every navigation. Extras put on it by earlier taps, such as "code"
     * or "phone", stay on it for later targets.
     */
    private Intent intent;
    /**
     * Source tag from the launching intent. It is reported as "来源" in the login-success event.
     */
    private String information;
    /**
     * Phone passed in by the caller; used only to prefill the phone field when not empty.
     */
    private String phone;

    @Override
    public void initView() {
        // Extras are read before the layout is set, so they are ready when the fields are filled
        // below.
        information = getIntent().getStringExtra("information");
        phone = getIntent().getStringExtra("phone");
        setContentViewWhileBar(R.layout.password_login, "密码登录");

        loginPhone = findViewById(R.id.login_phone);
        loginPassword = findViewById(R.id.login_password);

        imageClear = findViewById(R.id.image_clear);
        passwordClear = findViewById(R.id.password_clear);
        passwordEye = findViewById(R.id.password_eye);

        passwordLogin = findViewById(R.id.password_login);

        forgetPassword = findViewById(R.id.forget_password);
        textCodeLogin = findViewById(R.id.text_code_login);
        textUser = findViewById(R.id.text_user);
        textPrivacy = findViewById(R.id.text_privacy);

        // The same watcher serves both fields. afterTextChanged rechecks both lengths whichever
        // field changed.
        loginPhone.addTextChangedListener(this);
        loginPassword.addTextChangedListener(this);

        // Restricts the phone field to numeric input.
        loginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        intent = new Intent();

        if (!TextUtils.isEmpty(phone)) {
            loginPhone.setText(phone);
        }
    }

    @Override
    public void addOnClick() {
        // Routes taps on these eight views to onClick.
        ClickUtils.setClickListener(this, imageClear, passwordClear, passwordEye, passwordLogin, forgetPassword, textCodeLogin, textUser, textPrivacy);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the cases below.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.text_user://点击跳转到用户协议页面
                // The agreement screen receives "code" 1 for the user agreement and 2 for the
                // privacy policy.
                intent.setClass(this, AgreementActivity.class);
                intent.putExtra("code",1);
                startActivity(intent);

                break;

            case R.id.text_privacy://点击跳转到隐私政策页面
                intent.putExtra("code",2);
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);

                break;

            case R.id.tv_back:
                // Back goes to code login and finishes this screen.
                intent.setClass(this, CodeLoginActivity.class);
                startActivity(intent);
                finish();

                break;

            case R.id.image_clear:
                loginPhone.setText("");

                break;

            case R.id.password_clear:
                loginPassword.setText("");

                break;

            case R.id.password_eye:
                // Switches between plain and masked password text and updates the eye icon to
                // match the new state.
                if (isHideFirst) {
                    passwordEye.setImageResource(R.drawable.yanjingopen);
                    //注意要选用包：android.text.method....
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    loginPassword.setTransformationMethod(method1);
                    isHideFirst =false;
                } else {
                    passwordEye.setImageResource(R.drawable.eye);
                    PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
                    loginPassword.setTransformationMethod(method2);
                    isHideFirst =true;
                }

                // Moves the cursor to the end of the password after the transformation method
                // changes.
                int pos = loginPassword.getText().toString().length();
                loginPassword.setSelection(pos);

                break;

            case R.id.forget_password://点击跳转到忘记密码页面
                intent.setClass(this, ForgetPasswordActivity.class);
                startActivity(intent);

                break;

            case R.id.password_login://访问登录接口
                // An empty password is rejected first, then any length outside 6 to 20 inclusive.
                // For example, 5 characters are refused and 20 are accepted. The phone is not
                // checked here; afterTextChanged only makes the button clickable once the phone
                // has at least 11 characters.
                if (TextUtils.isEmpty(loginPassword.getText().toString())) {
                    ToastUtil.show(this, "请输入密码", 2);
                    return;
                }

                if (loginPassword.length() < 6 || loginPassword.length() > 20) {
                    ToastUtil.show(this, "输入密码格式不正确", 2);
                    return;
                }

                loginData(loginPhone.getText().toString(), loginPassword.getText().toString());

                break;

            case R.id.text_code_login://点击跳转到验证码登录页面
                if (!TextUtils.isEmpty(loginPhone.getText().toString())) {
                    intent.putExtra("phone",loginPhone.getText().toString());
                }

                intent.setClass(this, CodeLoginActivity.class);
                startActivity(intent);

                finish();

                break;
        }
    }

    /**
     * 密码登录请求
     */
    private void loginData(String mobile, String password) {
        // Posts mobile and password to PASSWORDLOGIN. The response is parsed as a LoginBean.
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);

        // Unlike OneclickLogin, the handler is created without a context argument.
        HH.init(Address.PASSWORDLOGIN, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                LoginBean data = JSON.parseObject(result, LoginBean.class);
                if (data.isSuccess()) {

                    // Stored first because the empty-name fallback below reads the phone back from
                    // SPManager.
                    SPManager.setNewPhone(PasswordLogin.this, data.getEntity().getPhone());
                    ToastUtil.show(PasswordLogin.this, "登录成功", 0);

                    String uid = data.getEntity().getUid();
                    String name = data.getEntity().getName();
                    String simage = data.getEntity().getSimage();
                    String app_professionid = data.getEntity().getApp_professionid();
                    String profession_name = data.getEntity().getProfession_name();

                    SPManager.setUserId(PasswordLogin.this, uid);

                    // Without a name, the display name is "学员:" plus the last four characters of
                    // the stored phone. For example, 13912345678 gives "学员:5678".
                    if (TextUtils.isEmpty(name)){
                        String newPhone = SPManager.getNewPhone(PasswordLogin.this);
                        name = newPhone.substring(newPhone.length() - 4);

                        SPManager.setUserName(PasswordLogin.this, "学员:"+name);
                    }else {
                        SPManager.setUserName(PasswordLogin.this, name);
                    }

                    SPManager.setSImage(PasswordLogin.this, simage);
                    SPManager.setTicket(PasswordLogin.this, data.getEntity().getTicket());

                    //登录时判断是否返回专业id，如果为null或0，则不缓存专业id和专业名称
                    if (!TextUtils.isEmpty(app_professionid) && !"0".equals(app_professionid)) {
                        // Reached only when the id is neither empty nor "0". Otherwise the
                        // previously cached profession id is kept.
                        SPManager.setProfessionId(PasswordLogin.this, app_professionid);
                    }

                    if (!TextUtils.isEmpty(profession_name)) {
                        SPManager.setProfessionName(PasswordLogin.this, profession_name);
                    }

                    // Stores the server's new-user flag. The event below reports the same value
                    // from the entity as "学员种类".
                    SPManager.setIsNewUser(PasswordLogin.this, data.getEntity().getIs_new_user());

                    //记录密码登录成功信息
                    HashMap<String, Object> map1 = new HashMap<>();
                    // Read after the possible update above, so the event carries the server's
                    // profession id when it was cached.
                    map1.put("专业", SPManager.getProfessionId(PasswordLogin.this));
                    map1.put("来源", information);
                    map1.put("登录方式", "密码");
                    map1.put("学员种类", data.getEntity().getIs_new_user());
                    ZhugeSDK.getInstance().track(PasswordLogin.this, "普通登录成功", map1);

                    //登陆成功后将用户id和手机号传入诸葛
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("用户id", SPManager.getUserId(PasswordLogin.this));
                    map.put("手机号", data.getEntity().getPhone());
                    // The analytics user is identified by phone number, with the user id and phone
                    // as properties.
                    ZhugeSDK.getInstance().identify(PasswordLogin.this, data.getEntity().getPhone(), map);

                    //登录成功后，跳到首页
                    Application.getInstance().SingleLoginExit(New_MainActivityA.getIntence());
                    // The current home instance is closed and a fresh one is started before this
                    // screen finishes, so home reflects the new login.
                    Application.getInstance().finishActivity(New_MainActivityA.getIntence());
                    Intent intent = new Intent(PasswordLogin.this, New_MainActivityA.class);
                    PasswordLogin.this.startActivity(intent);
                    PasswordLogin.this.finish();
                } else {
                    // Failure shows the server message and keeps the entered credentials on
                    // screen.
                    ToastUtil.show(PasswordLogin.this, data.getMessage(), 2);
                }
            }
        }).post();
    }

    /**
     * Required by TextWatcher; all updates happen in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Required by TextWatcher; unused here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The phone clear icon shows only while the phone field has at least one character.
        if (loginPhone.getEditableText().length() >= 1) {
            imageClear.setVisibility(View.VISIBLE);
        } else {
            imageClear.setVisibility(View.GONE);
        }

        // The password clear and eye icons appear and disappear together, tied to whether the
        // password field is non-empty.
        if (loginPassword.getEditableText().length() >= 1) {
            passwordClear.setVisibility(View.VISIBLE);
            passwordEye.setVisibility(View.VISIBLE);
        } else {
            passwordClear.setVisibility(View.GONE);
            passwordEye.setVisibility(View.GONE);
        }

        // Login becomes clickable only when the phone has more than 10 characters and the password
        // more than 5. For example, 11 digits with a 6-character password enables it, while 10
        // digits keeps it disabled. The background swaps to show the state.
        if ((loginPhone.getEditableText().length() > 10) && (loginPassword.getEditableText().length() > 5)) {
            passwordLogin.setBackgroundResource(R.drawable.backtextcolor011);
            passwordLogin.setClickable(true);
        } else {
            passwordLogin.setBackgroundResource(R.drawable.backtextcolor013);
            passwordLogin.setClickable(false);
        }
    }
}
