/*
 * A stand-in for the carrier one-key sign-in SDK's auth page, written from the app's callers: the
 * masked number, a log-in button with the config's text and the config's custom views. Log in reports
 * 1000 with {"token": "token-<number>"}; back reports 1011.
 */
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

/**
 * The page draws no navigation bar, logo, slogan or privacy agreement the way the real SDK page
 * does, so log in here reports its token without any agreement being ticked.
 */
public class ShanYanOneKeyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.setAuthActivity(this, true);
        final String phone = manager.getPhone();

        RelativeLayout root = new RelativeLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView number = new TextView(this);
        number.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        number.setTextSize(23);
        column.addView(number);
        Button login = new Button(this);
        login.setText(manager.getConfig().getLogBtnText());
        login.setOnClickListener(v -> {
            manager.getLoginListener().getOneKeyLoginStatus(1000, "{\"token\":\"token-" + phone + "\"}");
            if (manager.isFinishOnLogin()) {
                finish();
            }
        });
        column.addView(login);
        RelativeLayout.LayoutParams columnParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        columnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(column, columnParams);
        for (View view : manager.getConfig().getCustomViews()) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            root.addView(view);
        }
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        OneKeyLoginManager.getInstance().getLoginListener().getOneKeyLoginStatus(1011, "{\"innerDesc\":\"用户点击返回\"}");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OneKeyLoginManager.getInstance().setAuthActivity(this, false);
    }
}
