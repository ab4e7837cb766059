/*
 * Shows the study record for a subject: it posts the subject id, parses the reply into TKAnalysisE
 * and, on success, lists the report nodes through TKFinishAdpt.
 */
package com.selvobex.new_tiku;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.TKFinishAdpt;
import com.selvobex.application.BaseActivity;
import com.selvobex.entity.TKAnalysisE;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;

/**
 * 做题记录：按知识点的学习报告
 */
public class New_TiKuRecord extends BaseActivity {

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.screens_list, "做题记录");
        final ListView listView = findViewById(R.id.screens_list);
        RequestParams params = new RequestParams();
        // The subjectId extra comes from the launching screen; nothing here checks it.
        params.put("subjectId", getIntent().getStringExtra("subjectId"));
        HH.init(Address.TIKUANALYSIS, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String result) {
                TKAnalysisE entity = JSON.parseObject(result, TKAnalysisE.class);
                if (entity.isSuccess()) {
                    // Only the top-level nodes go to the adapter; their son lists ride along
                    // inside each node.
                    listView.setAdapter(new TKFinishAdpt(New_TiKuRecord.this, entity.getEntity().getHtml()));
                }
            }
        }).post();
    }

    @Override
    public void addOnClick() {

    }
}
