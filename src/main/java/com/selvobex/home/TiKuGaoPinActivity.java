/*
 * Lists high-frequency exam questions (type 1) or premium papers (type 2) for one subject, taking
 * both values from the launching intent. initView sets the titles and calls initData, which posts
 * the subject and type to the server. The response sets the buy button text from the purchase
 * status and fills mList, which TiKuBoutiqueAdapter shows one exam name per row. Tapping a row
 * opens the exam when the status is 1 and the purchase screen when it is 2 or 3; both paths first
 * pass the login check.
 */
package com.selvobex.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.New_TiKuBoutiqueBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.tiku.TikuBuyA;
import com.selvobex.tiku.TikuTiNoSaveA;
import com.selvobex.utils.ClickUtils;
import com.selvobex.utils.LoginUtils;
import com.selvobex.view.XListView;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TiKuGaoPinActivity extends BaseActivity{

    private ImageView imageViewTiKuDayPracticeBack;
    private TextView titleName, titleTime;
    private TextView buyState;
    private XListView courseList;
    private LinearLayout linearLayoutTiKuGaoPinNoData;
    private TextView textViewTikuGaopinAndJingPinTitle;
    /**
     * Shared by reference with TiKuBoutiqueAdapter, so adding to it and calling
     * notifyDataSetChanged updates the list.
     */
    private List<New_TiKuBoutiqueBean.EntityBean.ProductInfoBean> mList;
    private TiKuBoutiqueAdapter tiKuBoutiqueAdapter;
    /**
     * With no "type" extra this is 0, and neither title branch in initView runs.
     */
    private int type;
    private String subjectId;
    /**
     * Set only by a successful response; the row click reads its buy status.
     */
    private New_TiKuBoutiqueBean.EntityBean entity;

    @Override
    public void initView() {
        setContentView(R.layout.new_tiku_gaopin);

        titleName = findViewById(R.id.title_name);
        titleTime = findViewById(R.id.title_time);
        buyState = findViewById(R.id.buy_state);
        courseList = findViewById(R.id.xlist);
        // Pull-to-refresh and load-more are both off, so initData runs once, from initView.
        courseList.setPullRefreshEnable(false);
        courseList.setPullLoadEnable(false);
        linearLayoutTiKuGaoPinNoData = findViewById(R.id.linearLayout_tiKuGaoPinNoData);
        imageViewTiKuDayPracticeBack = findViewById(R.id.imageView_tiKuDayPracticeBack);
        textViewTikuGaopinAndJingPinTitle = findViewById(R.id.textView_tikuGaopinAndJingPinTitle);

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("专业",SPManager.getProfessionId(this));
        type = getIntent().getIntExtra("type", 0);
        subjectId = getIntent().getStringExtra("subjectId");
        if (type == 1) {
            ZhugeSDK.getInstance().track(this, "进入高频考题", hashMap);
            textViewTikuGaopinAndJingPinTitle.setText("高频考题");
            titleName.setText("高频考题-VIP专享模块");
        } else if (type == 2) {
            ZhugeSDK.getInstance().track(this, "进入精品试卷", hashMap);
            titleName.setText("精品试卷-VIP专享模块");
            textViewTikuGaopinAndJingPinTitle.setText("精品试卷");
        }
        mList = new ArrayList<>();
        mList.clear();
        initData();
    }

    @Override
    public void addOnClick() {
        ClickUtils.setClickListener(this, imageViewTiKuDayPracticeBack, buyState);
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (LoginUtils.showLoginDialogToLogin(TiKuGaoPinActivity.this, "高频考点")) {
                    Intent intent = new Intent();
                    // Status 1 opens the exam screen with type 13 plus the tab type and the chosen
                    // row's subject id, id and exam name.
                    if (entity.getBuyInfo().getStatus() == 1) {
                        intent.setClass(TiKuGaoPinActivity.this, TikuTiNoSaveA.class);
                        intent.putExtra("type", 13);
                        intent.putExtra("tikuType", type);
                        // The row at list position 1 maps to mList index 0, since every row lookup
                        // here subtracts one.
                        intent.putExtra("subjectId", mList.get(position-1).getSubjectid());
                        intent.putExtra("id", mList.get(position - 1).getId());
                        intent.putExtra("title", mList.get(position - 1).getExamname());
                    } else if (entity.getBuyInfo().getStatus() == 2 || entity.getBuyInfo().getStatus() == 3) {
                        intent = new Intent(TiKuGaoPinActivity.this, TikuBuyA.class);
                        if (type == 1) {
                            intent.putExtra("title", "高频考点");
                        } else {
                            intent.putExtra("title", "精品试卷");
                        }
                        intent.putExtra("type", type);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageView_tiKuDayPracticeBack:
                finish();
                break;
            case R.id.buy_state:
                // Same purchase screen as the row click for statuses 2 and 3, but reachable
                // whatever the status.
                if (LoginUtils.showLoginDialogToLogin(TiKuGaoPinActivity.this, "高频考点")) {
                    Intent intent = new Intent(TiKuGaoPinActivity.this, TikuBuyA.class);
                    if (type == 1) {
                        intent.putExtra("title", "高频考点");
                    } else {
                        intent.putExtra("title", "精品试卷");
                    }
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
        }
    }

    public void initData() {
        RequestParams params = new RequestParams();
        // Sent under the key "subjecid" exactly as written here, together with the type.
        params.put("subjecid", subjectId);
        params.put("type", type);
        HH.init(Address.NEWTIKUBOUTIQUETEST, params).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String data) {
                New_TiKuBoutiqueBean bean = JSON.parseObject(data, New_TiKuBoutiqueBean.class);
                // On an unsuccessful response the list keeps its contents and only the empty view
                // is toggled.
                if (bean.isSuccess()) {
                    entity = bean.getEntity();
                    List<New_TiKuBoutiqueBean.EntityBean.ProductInfoBean> productInfo = entity.getProductInfo();
                    // Status 1 shows the renew label and the days left, for example "剩余30天" when
                    // days is 30; statuses 2 and 3 show the buy label; other values leave the
                    // button text unchanged.
                    if (entity.getBuyInfo().getStatus() == 1) {
                        buyState.setText("续费");
                        titleTime.setText("剩余" + bean.getEntity().getBuyInfo().getDays() + "天");
                        titleTime.setVisibility(View.VISIBLE);
                    } else if (entity.getBuyInfo().getStatus() == 2) {
                        buyState.setText("购买");
                    } else if (entity.getBuyInfo().getStatus() == 3) {
                        buyState.setText("购买");
                    }

                    if (productInfo != null) {
                        // Appends rather than replaces, so a second call would show both
                        // responses' products.
                        mList.addAll(productInfo);
                    }
                    // The adapter is created on the first response and only notified on later
                    // ones.
                    if (tiKuBoutiqueAdapter == null) {
                        tiKuBoutiqueAdapter = new TiKuBoutiqueAdapter(mList, TiKuGaoPinActivity.this);
                        courseList.setAdapter(tiKuBoutiqueAdapter);
                    } else {
                        tiKuBoutiqueAdapter.notifyDataSetChanged();
                    }
                    // The empty layout shows only when no products have been added.
                    if (mList.size() > 0) {
                        linearLayoutTiKuGaoPinNoData.setVisibility(View.GONE);
                        courseList.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutTiKuGaoPinNoData.setVisibility(View.VISIBLE);
                        courseList.setVisibility(View.GONE);
                    }
                } else {
                    if (mList.size() > 0) {
                        linearLayoutTiKuGaoPinNoData.setVisibility(View.GONE);
                        courseList.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutTiKuGaoPinNoData.setVisibility(View.VISIBLE);
                        courseList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    /**
     * Displays the exam name of each product in the shared list, one row per element.
     */
    class TiKuBoutiqueAdapter extends BaseAdapter {
        private List<New_TiKuBoutiqueBean.EntityBean.ProductInfoBean> mList;
        private Context context;

        public TiKuBoutiqueAdapter(List<New_TiKuBoutiqueBean.EntityBean.ProductInfoBean> mList, Context context) {
            this.mList = mList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and their title view cached in the tag, so recycled rows skip
            // the view lookup.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.new_tiku_boutique_adapter, null);
                holder.newTitle = convertView.findViewById(R.id.new_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.newTitle.setText(mList.get(position).getExamname());
            return convertView;
        }

        class ViewHolder {
            TextView newTitle;
        }
    }
}
