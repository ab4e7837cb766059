/*
 * Builds the app's main two-tab screen and starts its startup network calls. initView publishes
 * this instance in a static field and opens the profession chooser if no profession is stored. It
 * then builds the bottom bar with a question-bank fragment and a profile fragment, shows the
 * first-run guide if its flag is set, and posts four requests: interstitial popup, advert, update
 * check and praise prompt. Each callback parses JSON with fastjson and either writes SPManager
 * values or opens a dialog. onResume shows the new-user gift dialog until receiveVip succeeds, and
 * two back presses within two seconds end the process.
 */
package com.selvobex.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvobex.application.Application;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.AdvertE;
import com.selvobex.entity.BaseBean;
import com.selvobex.entity.ChaPingBean;
import com.selvobex.entity.UpVersionEntity;
import com.selvobex.entity.appPraiseBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.IntentGoUtils;
import com.selvobex.utils.StatusBarUtil;
import com.selvobex.utils.ToastUtil;
import com.selvobex.yixue.Feedback;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;
import com.next.easynavigation.view.EasyNavigationBar;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the download and button listeners so startUpdate can register this activity with
 * UpdateConfiguration. All of those callback bodies are empty.
 */
public class New_MainActivityA extends BaseActivity implements OnDownloadListener, OnButtonClickListener {
    /**
     * Set to this in initView and never cleared here, so it refers to the most recently
     * initialized main screen. getIntence reads it.
     */
    public static volatile New_MainActivityA new_mainActivityA;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always differs by more than 2000 ms and only shows the toast.
     */
    private long firstTime = 0;
    private EasyNavigationBar navigationBar;
    //未点击时底部显示的文字
    private String[] tabText = {
            "题库", "我的"
    };
    //未点击时底部显示的图片
    private int[] normalIcon = {
            R.drawable.tiku_nor, R.drawable.wode_nor
    };
    //点击时底部显示的图片
    private int[] selectIcon = {
            R.drawable.tiku_sel, R.drawable.wode_sel};

    /**
     * The fragment order must match tabText, normalIcon and selectIcon, because the bar pairs them
     * by index: 0 is the question bank and 1 is the profile page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Assigned in startUpdate, and only once the server reports a non-empty download URL.
     */
    private DownloadManager manager;
    private PackageManager packageManager;
    /**
     * Filled in toUpdate. If the package lookup throws NameNotFoundException it keeps its previous
     * value, which is null on the first call.
     */
    private PackageInfo packageInfo;
    /**
     * Current step of the first-run guide, from 1 to 5. Each tap in showPopWindow advances it, and
     * nothing here resets it.
     */
    private int isPicnum = 1;

    /** The last main screen that the framework started, or null; an activity is never made here. */
    public static New_MainActivityA getIntence() {
        return new_mainActivityA;
    }

    @Override
    public void initView() {
        // Published before anything else so getIntence returns this instance from here on.
        new_mainActivityA = this;
        setContentView(R.layout.new_activity_main);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //没有选过专业时进入专业选择页面
        if (TextUtils.isEmpty(SPManager.getProfessionId(this)) || SPManager.getProfessionId(this).equals("0")) {
            // The chooser starts on top, but this method keeps building the tabs below with the
            // profession id stored right now, which may be empty or "0".
            startActivity(new Intent(this, ChooseProfessionActivity.class));
        }
        HashMap<String, Object> map0 = new HashMap<>();
        map0.put("专业", SPManager.getProfessionId(this));
        // Reports the stored profession id to Zhuge analytics under a Chinese event name each time
        // the screen is initialized.
        ZhugeSDK.getInstance().track(this, "查看用户专业", map0);
        navigationBar = findViewById(R.id.navigationBar);
        Bundle b = new Bundle();
        // Read once here and passed through the bundle, so TiKuFragment gets the id and name as
        // they are at this moment, not any later change made in the chooser.
        professionId = SPManager.getProfessionId(New_MainActivityA.this);
        professionName = SPManager.getProfessionName(New_MainActivityA.this);
        b.putString("professionId", professionId);
        b.putString("professionName", professionName);
        TiKuFragment tiKuFragment = new TiKuFragment();
        tiKuFragment.setArguments(b);
        fragments.add(tiKuFragment);
        fragments.add(new MyFragment());
        //如果想在fragment内点击返回键响应fragment的返回事件，或者双击返回键退出app，需要给EasyNavigationBar类设置fragmentList、fragmentManager对象
        navigationBar.titleItems(tabText)//********************title内容
                .normalIconItems(normalIcon)//*************未选择状态图片
                .selectIconItems(selectIcon)//*************已选择状态图片
                .fragmentList(fragments)//***********************fragement集合为了实现双击返回键退出方法
                .fragmentManager(getSupportFragmentManager())//要实现双击返回退出程序功能onBackPressed()对fragment的会掉前处理设置
                .iconSize(20)//底部图标大小
                .tabTextSize(10)//底部标题的字体大小
                .tabTextTop(3)//图片和文字之间的间距
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)//图片缩放类型
                .normalTextColor(getResources().getColor(R.color.tabText))//*********未选择状态字体颜色
                .selectTextColor(getResources().getColor(R.color.color_187))//*********选择状态字体颜色
                .navigationBackground(Color.parseColor("#FFFFFF"))//*****导航栏背景颜色
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {//设置Tab监听事件
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .smoothScroll(false)//不启用滑动切换时的渐变效果
                .canScroll(false)//不通过滑动切换页
                .mode(0)
                .navigationHeight(50)
                .centerLayoutRule(1)
                .hasPadding(true)
                .hintPointLeft(-3)
                .hintPointTop(-3)
                .hintPointSize(10f)
                .centerNormalTextColor(Color.parseColor("#ff0000"))
                .centerSelectTextColor(Color.parseColor("#00ff00"))
                .build();
        // A stored value of 1 means the guide has not been finished. Step 5 of showPopWindow
        // writes 0, so later launches skip it.
        if (SPManager.getGuide(this, 1) == 1) {
            showPopWindow();
        }
        // The four requests are posted in this order, but their callbacks run whenever each reply
        // arrives. Several dialogs can therefore open on top of each other.
        chaPingData();
        getAdvert();
        toUpdate();
        appPraise();
    }

    @Override
    public void addOnClick() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the gift while the stored new-user flag is 1. The isShowing check stops a second
        // dialog from stacking on every resume. Closing with the close icon leaves the flag at 1,
        // so the gift appears again on the next resume.
        if (SPManager.getIsNewUser(this) == 1 && (newUserGiftDialog == null || !newUserGiftDialog.isShowing())) {
            newUserGift();
        }
    }

    /**
     * Full-screen guide. Starting from isPicnum 1, four taps show guide images 2 to 5, and the
     * fifth tap hides the image, clears the stored flag and closes the dialog.
     */
    private void showPopWindow() {
        final Dialog dialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.home_guide, null);
        // Not cancelable, so the back key cannot skip the guide until step 5.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final ImageView yindao = view.findViewById(R.id.yindao);
        dialog.show();
        yindao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap;
                // Each case both swaps the bitmap and moves isPicnum forward, so one tap advances
                // exactly one step.
                switch (isPicnum) {
                    case 1:
                        bitmap = ImageUtils.readBitMap(New_MainActivityA.this, R.drawable.guide_image_2);
                        yindao.setImageBitmap(bitmap);
                        isPicnum = 2;
                        break;
                    case 2:
                        bitmap = ImageUtils.readBitMap(New_MainActivityA.this, R.drawable.guide_image_3);
                        yindao.setImageBitmap(bitmap);
                        isPicnum = 3;
                        break;
                    case 3:
                        bitmap = ImageUtils.readBitMap(New_MainActivityA.this, R.drawable.guide_image_4);
                        yindao.setImageBitmap(bitmap);
                        isPicnum = 4;
                        break;
                    case 4:
                        bitmap = ImageUtils.readBitMap(New_MainActivityA.this, R.drawable.guide_image_5);
                        yindao.setImageBitmap(bitmap);
                        isPicnum = 5;
                        break;
                    case 5:
                        yindao.setVisibility(View.GONE);
                        // Step 5: writing 0 is what stops initView from showing the guide on later
                        // launches.
                        SPManager.setGuide(New_MainActivityA.this, 0);
                        dialog.setCancelable(true);
                        dialog.dismiss();
                        break;
                }
            }
        });
    }


    /**
     * Null until goodEvaluate first runs. appPraise tests it, so one activity instance builds the
     * praise prompt at most once.
     */
    private Dialog goodEvaluateDialog;

    /**
     * Posts the user id, and opens the praise prompt only when the reply succeeds with is_show
     * equal to 1.
     */
    private void appPraise() {
        RequestParams params = new RequestParams();
        params.put("uid", SPManager.getUserId(this));
        HH.init(Address.JINTIKUAPPPRAISE, params).call(new EntityHttpResponseHandler(New_MainActivityA.this, false) {
            @Override
            public void callBack(String result) {
                appPraiseBean baseBean = JSON.parseObject(result, appPraiseBean.class);
                if (baseBean.isSuccess()) {
                    //是否展示好评
                    int showPraise = baseBean.getEntity().getIs_show();
                    if (showPraise == 1) {
                        if (goodEvaluateDialog == null) {
                            goodEvaluate();
                        }
                    }
                }
            }
        }).post();
    }

    //获取上下文
    public static Context getAppContext() {
        // Returns the application singleton rather than this activity, so callers can get a
        // context without holding a main screen.
        return Application.getInstance();
    }

    /**
     * Filled in initView from SPManager and then passed to TiKuFragment.
     */
    private String professionId, professionName;

    /**
     * 双击返回键退出
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is handled. All other keys go straight to super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10000 ms shows the toast and stores firstTime = 10000. A press
            // at 11500 differs by 1500, which is not more than 2000, so the app exits. A press at
            // 13000 instead differs by 3000 and shows the toast again.
            if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                // Returning true consumes this press, so the activity does not finish on the first
                // back.
                return true;
            } else {//两次按键小于2秒时，退出应用
                // The home intent goes first, then the application exit and the analytics flush,
                // because System.exit ends the process right after. Any exception is swallowed and
                // the key falls through to super.onKeyUp.
                try {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    Application.getInstance().exit();
                    ZhugeSDK.getInstance().flush(this.getApplicationContext());
                    System.exit(0);
                } catch (Exception e) {
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Fetches the login advert for the splash screen. KP_Id is written only when none is stored,
     * so the first value received is kept. The advert fields for the current profession are
     * rewritten only when the server id differs from the stored one.
     */
    private void getAdvert() {
        RequestParams params = new RequestParams();
        HH.init(Address.INDEXJINTIKULOGINMESSAGE, params).call(new EntityHttpResponseHandler(New_MainActivityA.this, false) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only delegates to the base handler; no fallback values are written on failure.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void callBack(String result) {
                AdvertE baseBean = JSON.parseObject(result, AdvertE.class);
                if (baseBean.isSuccess()) {
                    if (TextUtils.isEmpty(SPManager.getKP_Id(New_MainActivityA.this))) {
                        SPManager.setKP_Id(New_MainActivityA.this, baseBean.getEntity().getActivity_id());
                    }
                    // The advert id, url and name are keyed by profession id, but setKaiImage is
                    // not. The image therefore belongs to whichever profession last got a new
                    // advert.
                    if (SPManager.getAdvertId(New_MainActivityA.this, SPManager.getProfessionId(New_MainActivityA.this)) != baseBean.getEntity().getId()) {
                        SPManager.setKaiImage(New_MainActivityA.this, baseBean.getEntity().getImageUrl());
                        SPManager.setAdvertId(New_MainActivityA.this, SPManager.getProfessionId(New_MainActivityA.this), baseBean.getEntity().getId());
                        SPManager.setAdvertUrl(New_MainActivityA.this, SPManager.getProfessionId(New_MainActivityA.this), baseBean.getEntity().getUrl());
                        SPManager.setAdvertName(New_MainActivityA.this, SPManager.getProfessionId(New_MainActivityA.this), baseBean.getEntity().getName());
                    }
                } else {
                    // A reply that is not a success stores 0. The next successful reply with a
                    // non-zero id then differs and rewrites all advert fields.
                    SPManager.setAdvertId(New_MainActivityA.this, SPManager.getProfessionId(New_MainActivityA.this), 0);
                }
            }
        }).post();
    }

    /**
     * Requests the popup for the stored profession. A popup is shown only when the reply succeeds
     * and carries a non-empty image.
     */
    private void chaPingData() {
        RequestParams params = new RequestParams();
        params.put("professionid", SPManager.getProfessionId(New_MainActivityA.this));
        HH.init(Address.JINTIKUSCREENINFO, params).call(new EntityHttpResponseHandler(New_MainActivityA.this, false) {
            @Override
            public void callBack(String result) {
                ChaPingBean baseBean = JSON.parseObject(result, ChaPingBean.class);
                if (baseBean.isSuccess()) {
                    if (!TextUtils.isEmpty(baseBean.getEntity().getImage())) {
                        showPopwindow(baseBean);
                    }

                }
            }
        }).post();
    }

    /**
     * Non-cancelable popup that closes only through the back icon or a tap on the picture. Glide
     * shows error_popular_information if the image fails to load.
     */
    private void showPopwindow(final ChaPingBean chaPingBean) {
        final Dialog popDialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.d_chaping, null);
        popDialog.setCancelable(false);
        popDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView ivPic = view.findViewById(R.id.iv_pop_pic);
        ImageView ivBack = view.findViewById(R.id.iv_pop_back);
        Glide.with(this).load(TextUtils.isEmpty(chaPingBean.getEntity().getImage()) ? "" : chaPingBean.getEntity().getImage()).apply(RequestOptions.errorOf(R.drawable.error_popular_information)).into(ivPic);
        popDialog.show();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDialog.dismiss();
            }
        });

        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the picture logs the popup id to analytics and passes the entity's
                // fields to IntentGoUtils.intentName with the leading argument 2. The dialog is
                // dismissed after that navigation call.
                ChaPingBean.EntityBean entity = chaPingBean.getEntity();
                HashMap<String, Object> map = new HashMap<>();
                map.put("专业", SPManager.getProfessionId(New_MainActivityA.this));
                map.put("弹窗名称", entity.getId());
                ZhugeSDK.getInstance().track(New_MainActivityA.this, "点击广告位-弹窗", map);
                new IntentGoUtils().intentName(2, New_MainActivityA.this, entity.getType(),
                        entity.getId(), entity.getTitle(), entity.getType(),
                        entity.getId(), entity.getKemuid(), entity.getId(), entity.getActivity_id(), entity.getProfessionid(), entity.getImage());
                popDialog.dismiss();
            }
        });
    }


    /**
     * Rebuilt on every newUserGift call. onResume reads it to avoid opening a second gift dialog
     * while one is showing.
     */
    private Dialog newUserGiftDialog;

    /**
     * Sends the profession id and the current new-user flag. On success it clears the flag, so
     * onResume stops offering the gift. On failure it shows the server message and leaves the flag
     * at 1.
     */
    private void receiveVip() {
        RequestParams params = new RequestParams();
        params.put("classId", SPManager.getProfessionId(New_MainActivityA.this));
        params.put("isRegistered", SPManager.getIsNewUser(this));
        HH.init(Address.RECEIVEVIP, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                if (baseBean.isSuccess()) {
                    SPManager.setIsNewUser(New_MainActivityA.this, 0);
                    ToastUtil.show(New_MainActivityA.this, "领取成功", 0);
                } else {
                    ToastUtil.show(New_MainActivityA.this, baseBean.getMessage(), 0);
                }
            }
        }).post();
    }

    /**
     * Non-cancelable. Confirm dismisses the dialog and then calls receiveVip, while the close icon
     * only dismisses it and leaves the flag untouched.
     */
    private void newUserGift() {
        newUserGiftDialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.newusergift, null);
        newUserGiftDialog.setCancelable(false);
        newUserGiftDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView confirm = view.findViewById(R.id.text_newuser);
        ImageView imageOff = view.findViewById(R.id.close);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newUserGiftDialog.dismiss();
                receiveVip();
            }
        });
        imageOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newUserGiftDialog.dismiss();
            }
        });
        newUserGiftDialog.show();
    }

    /**
     * Praise prompt with three exits: the close icon just dismisses, the good button opens the
     * market page, and the negative button opens Feedback.
     */
    private void goodEvaluate() {
        ZhugeSDK.getInstance().track(New_MainActivityA.this, "给个好评");
        goodEvaluateDialog = new Dialog(this, R.style.loading_dialog);
        View view = View.inflate(this, R.layout.good_evaluate, null);
        goodEvaluateDialog.setCancelable(false);
        goodEvaluateDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView imageAffirm = view.findViewById(R.id.image_off);
        TextView textGood = view.findViewById(R.id.text_good);
        TextView textNegative = view.findViewById(R.id.negativecomment);

        imageAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodEvaluateDialog.dismiss();
            }
        });
        textGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodEvaluateDialog.dismiss();
                initGoodEvaluate();
            }
        });
        textNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(New_MainActivityA.this, Feedback.class);
                startActivity(intent);
                goodEvaluateDialog.dismiss();
            }
        });
        goodEvaluateDialog.show();
    }

    private void initGoodEvaluate() {
        try {
            //跳到系统应用市场中本应用的下载页面
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(New_MainActivityA.this, "尚未安装应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Sends the installed versionCode with type "1" and is_copy "1". The callback starts a
     * download only when the reply succeeds and carries a non-empty download URL.
     */
    public void toUpdate() {
        try {
            packageManager = getPackageManager();
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        // packageInfo must have been filled by the lookup above, because its versionCode is read
        // here.
        params.put("version_code", String.valueOf(packageInfo.versionCode));
        params.put("type", "1");
        params.put("is_copy", "1");
        HH.init(Address.UPDATEANDROID, params).call(new EntityHttpResponseHandler(this, false) {
            @Override
            public void callBack(String result) {
                UpVersionEntity entity = JSON.parseObject(result, UpVersionEntity.class);
                if (entity.isSuccess()) {
                    String download_url = entity.getEntity().getApp_version().getDownload_url();
                    if (!TextUtils.isEmpty(download_url)) {
                        String version_content = entity.getEntity().getApp_version().getVersion_content();
                        String version_number = entity.getEntity().getApp_version().getVersion_number();
                        String canUpgrade = entity.getEntity().getApp_version().getIs_forcibly_update(); //是否强制更新,"1"是强制更新，其他是非强制更新
                        int apkCode = entity.getEntity().getApp_version().getVersion_code();
                        // Only the exact string "1" forces the upgrade. Null or any other value
                        // gives false through equals, so the update is optional.
                        boolean isFoc = "1".equals(canUpgrade);
                        startUpdate(download_url, version_content, version_number, isFoc, apkCode);
                    }
                }
            }
        }).post();
    }

    /**
     * Configures DownloadManager with logging, notification progress, automatic install-page jump
     * and the force flag. This activity is both the button and the download listener. The apk is
     * saved as jintiku.apk, the size text is fixed to "未知", and download() starts the process.
     */
    private void startUpdate(String downUrl, String version_content, String version_number, boolean isFoc, int apkCode) {
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(false)
                //设置是否是强制升级
                .setForcedUpgrade(isFoc)
                //设置对话框按钮的点击监听
                .setButtonClickListener(this)
                //设置下载过程的监听
                .setOnDownloadListener(this);
        // getInstance is given this activity as its context.
        manager = DownloadManager.getInstance(this);
        manager.setApkName("jintiku.apk")
                .setApkUrl(downUrl)
                .setSmallIcon(R.drawable.home_icon)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionCode(apkCode)
                .setApkVersionName(version_number)
                .setApkSize("未知")
                .setApkDescription(version_content)
                .download();
    }


    /**
     * Registered through setButtonClickListener and setOnDownloadListener in startUpdate. These
     * five bodies are empty, so the activity does nothing on button clicks, start, progress,
     * completion, cancel or error.
     */
    @Override
    public void onButtonClick(int id) {
    }

    @Override
    public void start() {
    }

    @Override
    public void downloading(int max, int progress) {
    }

    @Override
    public void done(File apk) {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void error(Exception e) {
    }
}
