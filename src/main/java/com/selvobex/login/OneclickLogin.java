/*
 * Runs sign-in through the one-key login SDK instead of typed credentials. initView registers a
 * foreground/background listener, installs the page style built by getcjsconfig, and opens the SDK
 * authorization page. The SDK reports back through two listeners. If the page fails to open, or
 * the user taps the other-login item, control moves to CodeLoginActivity. A back press only closes
 * this activity. A login tap yields a token that suLogin exchanges with the server for the user's
 * profile. On success that profile is cached through SPManager, analytics events are sent, and the
 * home activity is rebuilt.
 */
package com.selvobex.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.LoginBean;
import com.selvobex.home.New_MainActivityA;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.AbScreenUtils;
import com.selvobex.utils.ForebackUtils;
import com.selvobex.utils.ILog;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yixue.AgreementActivity;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

/**
 * 一键登录
 */

public class OneclickLogin extends BaseActivity {


    /**
     * Source tag taken from the launching intent's "information" extra. It is assigned only inside
     * the page-open callback when the code is 1000, so it stays null until then. Both analytics
     * events report it as "来源".
     */
    private String information;

    /**
     * Left empty because this activity wires no clicks of its own. Taps arrive through the SDK
     * listeners and the custom view set up in otherLogin.
     */
    @Override
    public void addOnClick() {

    }

    @Override
    public void initView() {
        // ForebackUtils is initialized with the application context. The listener is then
        // unregistered and registered again. onDestroy pairs with this by unregistering the same
        // instance.
        ForebackUtils.init((Application) getApplicationContext());
        ForebackUtils.unregisterListener(this.listener);
        ForebackUtils.registerListener(this.listener);

        //设置全面屏
        AbScreenUtils.hideBottomUIMenu(this);

        //初始化闪验界面的配置

        OneKeyLoginManager.getInstance().setAuthThemeConfig(getcjsconfig(OneclickLogin.this));
        //默认一键登录
        openLoginActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the bottom UI menu on every resume as well, not only once in initView.
        AbScreenUtils.hideBottomUIMenu(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Besides dropping the listener, this closes the SDK authorization page so it is not left
        // open after this activity is gone.
        ForebackUtils.unregisterListener(this.listener);
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * 默认登录
     */

    private void openLoginActivity() {
        // The first listener receives the result of opening the authorization page. The second
        // receives the user's actions on that page once it is shown.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code,String result) {
                //拉起授权页
                //code:1000 拉起授权页成功
                if (1000 == code){
                    // The extra is read only on a successful open. The failure branch reads it
                    // again directly from the intent to forward it.
                    information = getIntent().getStringExtra("information");
                    ILog.d("information=="+information);

                    // Tracks that the page loaded, with the cached profession id and the source
                    // tag.
                    HashMap<String, Object> map1 = new HashMap<>();
                    map1.put("专业", SPManager.getProfessionId(OneclickLogin.this));
                    map1.put("来源", information);
                    ZhugeSDK.getInstance().track(OneclickLogin.this, "一键登录加载成功", map1);
                }else{//拉起授权页失败，转到验证码登录
                    // Falls back to code login, passes the source extra along and finishes this
                    // activity, so back does not return here.
                    Intent intent = new Intent(OneclickLogin.this, CodeLoginActivity.class);
                    intent.putExtra("information", getIntent().getStringExtra("information"));
                    startActivity(intent);
                    finish();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code,String result) {
                //点击授权页登录按钮
                if(1011 == code){//点击授权页的返回按钮或物理返回按钮
                    ILog.d("information==用户点击授权页返回");
                    finish();
                }else if (1000 == code){//取得token后用token换取登录信息
                    // The SDK result JSON is parsed into OneClickLoginBean, and only its token is
                    // used. Codes other than 1011 and 1000 match neither branch and are ignored.
                    OneClickLoginBean bean = JSON.parseObject(result, OneClickLoginBean.class);
                    String token = bean.getToken();

                    suLogin(token);
                }
            }
        });
    }

    /**
     * Posts the operator token, with app_code "android" and the cached profession id, to
     * CLICKLOGINMOBILEQUERY. The response is handled as a LoginBean in callBack.
     */
    private void suLogin(String token) {
        RequestParams params = new RequestParams();
        params.put("app_code", "android");
        params.put("operator_token", token);
        params.put("professionid", SPManager.getProfessionId(this));
        HH.init(Address.CLICKLOGINMOBILEQUERY, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                // Only delegates to the base handler; no extra handling here.
                super.onFailure(statusCode, headers, result, throwable);
            }


            @Override
            public void callBack(String result) {
                LoginBean data = JSON.parseObject(result, LoginBean.class);
                if (data.isSuccess()) {

                    // The phone must be stored first, because the empty-name fallback below reads
                    // it back from SPManager.
                    SPManager.setNewPhone(OneclickLogin.this, data.getEntity().getPhone());
                    ToastUtil.show(OneclickLogin.this, "登录成功", 0);

                    String uid = data.getEntity().getUid();
                    String name = data.getEntity().getName();
                    String simage = data.getEntity().getSimage();
                    String app_professionid = data.getEntity().getApp_professionid();
                    String profession_name = data.getEntity().getProfession_name();

                    SPManager.setUserId(OneclickLogin.this, uid);

                    // With no name from the server, the display name becomes "学员:" plus the last
                    // four characters of the stored phone. For example, 13800001234 gives
                    // "学员:1234".
                    if (TextUtils.isEmpty(name)){
                        String newPhone = SPManager.getNewPhone(OneclickLogin.this);
                        name = newPhone.substring(newPhone.length() - 4);

                        SPManager.setUserName(OneclickLogin.this, "学员:"+name);
                    }else {
                        SPManager.setUserName(OneclickLogin.this, name);
                    }

                    SPManager.setSImage(OneclickLogin.this, simage);
                    SPManager.setTicket(OneclickLogin.this, data.getEntity().getTicket());

                    //登录时判断是否返回专业id和专业名称，为空则不缓存
                    if (!TextUtils.isEmpty(app_professionid)) {
                        // Unlike PasswordLogin, this check does not also skip the value "0"; only
                        // an empty id is left uncached.
                        SPManager.setProfessionId(OneclickLogin.this, app_professionid);
                    }

                    if (!TextUtils.isEmpty(profession_name)) {
                        SPManager.setProfessionName(OneclickLogin.this, profession_name);
                    }

                    //记录一键登录信息
                    HashMap<String, Object> map1 = new HashMap<>();
                    // Read after the possible update above, so the event carries the server's
                    // profession id when one was returned.
                    map1.put("专业", SPManager.getProfessionId(OneclickLogin.this));
                    map1.put("来源", information);
                    ZhugeSDK.getInstance().track(OneclickLogin.this, "一键登录成功", map1);

                    //登陆成功后将用户id和手机号传入诸葛
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("用户id", SPManager.getUserId(OneclickLogin.this));
                    map.put("手机号", data.getEntity().getPhone());
                    // The analytics user is identified by phone number, with the user id and phone
                    // as properties.
                    ZhugeSDK.getInstance().identify(OneclickLogin.this, data.getEntity().getPhone(), map);

                    SPManager.setIsNewUser(OneclickLogin.this, data.getEntity().getIs_new_user());


                    //登录成功后，跳到首页
                    com.selvobex.application.Application.getInstance().SingleLoginExit(New_MainActivityA.getIntence());
                    // The current home instance is closed and a fresh one is started, so the home
                    // screen is rebuilt for the new login. This activity then finishes.
                    com.selvobex.application.Application.getInstance().finishActivity(New_MainActivityA.getIntence());
                    Intent intent = new Intent(OneclickLogin.this, New_MainActivityA.class);
                    startActivity(intent);
                    finish();
                }else {

                    // On a server-side failure only the message is shown. No navigation happens
                    // and this activity stays open.
                    ToastUtil.show(OneclickLogin.this, data.getMessage(), 1);
                }
            }
        }).post();
    }

    /**
     * Re-hides the bottom UI menu on both foreground and background transitions. It acts only when
     * the activity involved is one of the SDK's two authorization page activities.
     */
    ForebackUtils.Listener listener = new ForebackUtils.Listener() {
        @Override
        public void onApplicationEnterForeground(Activity activity) {
            if (activity instanceof ShanYanOneKeyActivity || activity instanceof CmccLoginActivity) {
                AbScreenUtils.hideBottomUIMenu(activity);
            }
        }

        @Override
        public void onApplicationEnterBackground(Activity activity) {
            if (activity instanceof ShanYanOneKeyActivity || activity instanceof CmccLoginActivity) {
                AbScreenUtils.hideBottomUIMenu(activity);
            }
        }
    };


    /**
     * Builds the authorization page style. It loads the logo, button, background and close
     * drawables, and inflates a hidden loading view and an other-login item view. It wires that
     * item's click through otherLogin, then assembles everything with ShanYanUIConfig.Builder. The
     * login button width is the screen width from AbScreenUtils minus 40.
     */
    public ShanYanUIConfig getcjsconfig(final Context context) {

        //logo图片
        Drawable LogoImgDrawable = context.getResources().getDrawable(R.drawable.home_icon);
        //登录按钮
        Drawable LoginBtnBgDrawable = context.getResources().getDrawable(R.drawable.backtextcolor011);
        //授权页背景图
        Drawable AuthBGImgDrawable = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_no_bg);
        //导航返回图标
        Drawable NavReturnImgDrawable = context.getResources().getDrawable(R.drawable.guanbi);

        //自定义loading布局
        RelativeLayout loadingLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_dialog_layout, null);
        // The loading layout fills its parent and starts GONE. It is handed to the builder through
        // setLoadingView.
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingLayout.setLayoutParams(loadingParams);
        loadingLayout.setVisibility(View.GONE);

        //更多登录方式布局
        RelativeLayout relativeItemView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.relative_item_view, null);
        RelativeLayout.LayoutParams relativeItemViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the other-login item 410 dp below the top, converted to pixels by dp2px, and
        // centers it horizontally.
        relativeItemViewParams.setMargins(0,AbScreenUtils.dp2px(context, 410),0,0);
        relativeItemViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeItemView.setLayoutParams(relativeItemViewParams);


        // The click handler is attached before the view goes to addCustomView, so the added view
        // already responds to taps.
        otherLogin(context, relativeItemView);

        // 使用Builder进行构建
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")
                .setAuthBGImgPath(AuthBGImgDrawable)
                .setDialogDimAmount(0)
                .setFullScreen(true)
                .setStatusBarHidden(true)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(-16250872)
                .setNavReturnBtnWidth(35)
                .setNavReturnBtnHeight(35)
                .setLogoImgPath(LogoImgDrawable)
                .setLogoWidth(110)
                .setLogoHeight(110)
                .setLogoOffsetY(90)
                .setLogoHidden(false)
                .setNavReturnImgPath(NavReturnImgDrawable)
                .setNavReturnImgHidden(false)
                .setNavReturnBtnWidth(16)
                .setNavReturnBtnHeight(16)
                .setNavReturnBtnOffsetX(10)
                .setNavReturnBtnOffsetY(10)
                //中间手机号
                .setNumberColor(0xff000000)
                .setNumFieldOffsetY(230)
                .setNumberBold(true)
                .setNumberSize(23)

                //登录按钮
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnTextBold(true)
                .setLogBtnImgPath(LoginBtnBgDrawable)
                .setLogBtnOffsetY(330)
                .setLogBtnTextSize(15)
                .setLogBtnHeight(50)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true) - 40)

                //隐私栏
                .setAppPrivacyOne("用户协议",AgreementActivity.AGREEMENT_URL)
                .setAppPrivacyTwo("隐私政策",AgreementActivity.POLICY_URL)
                .setAppPrivacyColor(Color.parseColor("#000000"), Color.parseColor("#60C4FC"))

                .setPrivacyText("同意","和","、","、","并授权金题库获取手机号")
                .setPrivacyTextSize(10)
                .setPrivacyOffsetX(26)
                .setSloganHidden(true)
                .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                .setPrivacyOffsetBottomY(20)
                .setPrivacyState(true)

                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(360)
                .setLoadingView(loadingLayout)
                //添加自定义控件到自定义布局
                .addCustomView(relativeItemView, false, false, null)
                .build();
        // Returned to initView, which installs it before the page is opened.
        return uiConfig;
    }

    /**
     * 其它登录方式
     **/
    private void otherLogin(final Context context, RelativeLayout relativeItemView) {
        // Expects a view with id relative inside the inflated item. On click it tracks an event
        // and starts CodeLoginActivity without the source extra, unlike the open-failure path. It
        // then closes the SDK page and this activity.
        RelativeLayout relative = relativeItemView.findViewById(R.id.relative);
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeSDK.getInstance().track(OneclickLogin.this, "其它方式登录");

                Intent pwdLoginIntent = new Intent(context, CodeLoginActivity.class);
                context.startActivity(pwdLoginIntent);
                OneKeyLoginManager.getInstance().finishAuthActivity();
                OneclickLogin.this.finish();
            }
        });

    }
}
