/*
 * Base fragment whose onCreateView gets the layout from getLayoutView, then calls initView and
 * addOnClick before returning it.
 */
package com.selvobex.application;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment基类：创建视图后依次调用initView()、addOnClick()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach so subclasses have the activity before the view is created.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutView(inflater, container, savedInstanceState);
        // initView takes no arguments, so getLayoutView must keep the inflated view where initView
        // can reach it.
        initView();
        addOnClick();
        return view;
    }

    public abstract View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public abstract void addOnClick();

    /** 没有点击事件的子类不必覆盖 */
    @Override
    public void onClick(View v) {
    }
}
