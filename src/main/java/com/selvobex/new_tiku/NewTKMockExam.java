/*
 * Shows the mock-exam paper groups for the stored profession: it posts the profession id, parses
 * the reply into QuanZhenBean, and on success feeds the groups to an expandable list and opens
 * every group.
 */
package com.selvobex.new_tiku;

import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.MyExpandListViewAdapter;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.QuanZhenBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;

/**
 * 模考大赛：本专业的试卷组及其试卷，全部展开
 */
public class NewTKMockExam extends BaseActivity {

    @Override
    public void initView() {
        setContentViewWhileBar(R.layout.screens_expand_list, "模考大赛");
        final ExpandableListView listView = findViewById(R.id.screens_expand);
        RequestParams params = new RequestParams();
        params.put("professionid", SPManager.getProfessionId(this));
        HH.init(Address.SIMULATEEXAM, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String result) {
                QuanZhenBean entity = JSON.parseObject(result, QuanZhenBean.class);
                // On a failed reply nothing is shown; the list stays without an adapter.
                if (entity.isSuccess()) {
                    // 适配器只从entity读取组和试卷
                    MyExpandListViewAdapter adapter = new MyExpandListViewAdapter(NewTKMockExam.this, null, entity.getEntity());
                    listView.setAdapter(adapter);
                    // Expands by the adapter's own group count, so 3 groups open indices 0 to 2
                    // and an empty list opens none.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listView.expandGroup(i);
                    }
                }
            }
        }).post();
    }

    /**
     * Nothing to register; this screen has no buttons of its own.
     */
    @Override
    public void addOnClick() {

    }
}
