/*
 * Lists knowledge points for a subject in error mode or plain mode: isError picks the title, the
 * empty text and the flag sent to the server, and the adapter gets the same flag.
 * New_TiKuFastPracticeA overrides isError to reuse this whole screen in plain mode.
 */
package com.selvobex.new_tiku;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TiKuPracticeListAdapter;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.PointsE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;

/**
 * 我的错题：本科目有错题的知识点
 */
public class New_TiKuErrTi extends BaseActivity {

    /**
     * 错题模式；智能组卷(New_TiKuFastPracticeA)为普通模式
     */
    protected boolean isError() {
        return true;
    }

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.screens_list, isError() ? "我的错题" : "智能组卷");
        final ListView listView = findViewById(R.id.screens_list);
        final TextView empty = findViewById(R.id.screens_empty);
        empty.setText(isError() ? "暂无错题" : "暂无知识点");
        RequestParams params = new RequestParams();
        // subjectId must come as an intent extra; without it the request carries null.
        params.put("subjectId", getIntent().getStringExtra("subjectId"));
        // Sent as the text 1 or 0, not as a boolean.
        params.put("isError", isError() ? "1" : "0");
        HH.init(Address.TIKUPOINTS, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String result) {
                PointsE entity = JSON.parseObject(result, PointsE.class);
                if (entity.isSuccess()) {
                    listView.setAdapter(new TiKuPracticeListAdapter(entity.getEntity(), New_TiKuErrTi.this, isError()));
                    // Linked only on success, so the list starts switching to this text by the
                    // adapter's count only once points arrive.
                    listView.setEmptyView(empty);
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {

    }
}
