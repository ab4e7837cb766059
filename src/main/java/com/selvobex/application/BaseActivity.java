/*
 * Gives every screen shared setup: onCreate registers it with Application, then runs initView and
 * addOnClick, and onDestroy unregisters it. Subclasses using setContentViewWhileBar get a title
 * bar whose back view routes through onClick here.
 */
package com.selvobex.application;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selvobex.yixue.R;

/**
 * 界面基类：onCreate里依次调用initView()、addOnClick()
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getInstance().addActivity(this);
        // initView runs before addOnClick, so click wiring can rely on views found in initView.
        initView();
        addOnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Application.getInstance().removeActivity(this);
    }

    public abstract void initView();

    public abstract void addOnClick();

    /** 默认处理标题栏返回 */
    @Override
    public void onClick(View v) {
        // Subclasses overriding onClick must call super or handle tv_back themselves, or back
        // stops closing the screen.
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** 把布局放到带返回和标题的标题栏下面 */
    public void setContentViewWhileBar(int layoutId, String title) {
        setContentView(R.layout.base_title_bar);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_back).setOnClickListener(this);
        // The layout is inflated into base_content and attached there, below the title bar.
        getLayoutInflater().inflate(layoutId, (ViewGroup) findViewById(R.id.base_content));
    }
}
