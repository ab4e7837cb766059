/*
 * Shows the question bank for one profession as a tab strip over a pager with one page per
 * subject. initView reads the profession from the fragment arguments and calls initTikuData, which
 * posts it to the server. On success the response entity is stored and passed to choice, which
 * builds one KnowledgeSectionFragment and one tab per subject and attaches
 * QuestionBankPagerAdapter. Selecting a tab writes that subject's id to both subjectId and the
 * static Constants.SUBJECTID. Picking a new profession in ChooseProfessionActivity tears down
 * every child page and repeats the load with the new id.
 */
package com.selvobex.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.Constants;
import com.selvobex.application.SPManager;
import com.selvobex.entity.GetJinTiKuSubjectBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.tiku.TikuRankA;
import com.selvobex.utils.LoginUtils;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TiKuFragment extends BaseFragment {
    private View view;
    private ImageView imageView_lookRankingList;
    private TextView textView_chooseSuject;
    private Intent intent;
    private TabLayout tabLayout_knowledge_section;
    private ViewPager viewPager_knowledgeSection;
    private QuestionBankPagerAdapter questionBankPagerAdapter;
    /**
     * Holds one page per subject, in the same order as the tabs; QuestionBankPagerAdapter reads
     * this list directly, so clearing it empties the pager.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    // 专业id
    private String professionId;
    // 科目id
    private String subjectId;
    /**
     * Recreated on every click in onClick, so each analytics event carries only the values put in
     * for that click.
     */
    private HashMap<String,Object> hashMap;
    /**
     * Set by the load callback before choice runs; the tab listener indexes its subject list by
     * tab position, so tabs must keep the server's subject order.
     */
    private GetJinTiKuSubjectBean.EntityBean entityBean;
    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_home_tiku, container,false);
        return view;
    }

    @Override
    public void initView() {
        HashMap<String,Object> hashMap = new HashMap<String,Object>();
        hashMap.put("专业", SPManager.getProfessionId(getActivity()));
        hashMap.put("科目",SPManager.getTiKuKemu(getContext()));
        ZhugeSDK.getInstance().track(getContext(),"进入题库首页",hashMap);

        textView_chooseSuject = view.findViewById(R.id.textView_chooseSuject);
        imageView_lookRankingList = view.findViewById(R.id.imageView_lookRankingList);
        tabLayout_knowledge_section = view.findViewById(R.id.tabLayout_knowledge_section);
        viewPager_knowledgeSection = view.findViewById(R.id.viewPager_knowledgeSection);

        textView_chooseSuject.setOnClickListener(this);
        imageView_lookRankingList.setOnClickListener(this);

        // Without arguments professionId stays null, the label keeps its layout text, and the
        // request below posts a null profession_id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            professionId = bundle.getString("professionId");
            String professionName = bundle.getString("professionName");
            if(!TextUtils.isEmpty(professionName)){
                textView_chooseSuject.setText(professionName);
            }else {
                textView_chooseSuject.setText("点击选择科目");
            }
        }
        HashMap<String,Object> hashMap1 = new HashMap<String,Object>();
        hashMap1.put("专业", SPManager.getProfessionId(getContext()));
        ZhugeSDK.getInstance().track(getContext(),"进入题库",hashMap1);
        initTikuData(professionId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTikuData(String id) {
        RequestParams params = new RequestParams();
        params.put("profession_id", id);
        // The handler is built with the host activity; callBack receives the raw JSON body and
        // turns it into tabs and pages.
        HH.init(Address.GETJINTIKUSUBJECT, params).call(new EntityHttpResponseHandler(mActivity, false) {
            @Override
            public void callBack(String data) {
                GetJinTiKuSubjectBean getJinTiKuSubjectBean = JSON.parseObject(data,GetJinTiKuSubjectBean.class);
                // Stored before choice so that the tab listener can map a position to a subject as
                // soon as tabs start being selected.
                entityBean = getJinTiKuSubjectBean.getEntity();
                choice(getJinTiKuSubjectBean.getEntity().getSubject());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        }).post();
    }

    @Override
    public void addOnClick() {
        tabLayout_knowledge_section.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position is the subject index; selecting the third tab stores the id of the
                // subject at index 2.
                subjectId = entityBean.getSubject().get(tab.getPosition()).getId();
                Constants.SUBJECTID = entityBean.getSubject().get(tab.getPosition()).getId();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        hashMap = new HashMap<String,Object>();
        switch (view.getId()) {
            case R.id.imageView_lookRankingList:
                hashMap.put("专业", SPManager.getProfessionId(getContext()));
                ZhugeSDK.getInstance().track(getContext(),"点击排行榜",hashMap);
                // 跳转到排行榜
                if(LoginUtils.showLoginDialogToLogin(getActivity(),"排行榜")){
                    intent = new Intent(getContext(), TikuRankA.class);
                    startActivity(intent);
                }
                break;
            case R.id.textView_chooseSuject:
                hashMap.put("专业", SPManager.getProfessionId(getContext()));
                ZhugeSDK.getInstance().track(mActivity,"点击切换专业",hashMap);
                // 点击切换科目
                intent = new Intent(getContext(), ChooseProfessionActivity.class);
                intent.putExtra("from","TiKuFragment");
                // The reply is handled in onActivityResult, which looks only at the result code.
                startActivityForResult(intent, 9899);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取选择的专业
        if (resultCode == 9999 && null != data) {
            String selectedProfessionId = data.getStringExtra("professionId");
            String professionName = data.getStringExtra("professionName");
            // Persists the choice so later analytics calls and screens that read these preferences
            // see the new profession.
            SPManager.setProfessionName(mActivity,professionName);
            SPManager.setProfessionId(mActivity,selectedProfessionId);

            // 移除fragment
            if (fragments != null && fragments.size() != 0) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    fragmentTransaction.remove(fragment);

                }
                fragmentTransaction.commit();
                // 立即提交事务 确保fragment已从FragmentManager中移除
                getChildFragmentManager().executePendingTransactions();
                fragments.clear();
                questionBankPagerAdapter.notifyDataSetChanged();
                tabLayout_knowledge_section.removeAllTabs();
                // Dropping the adapter and detaching it from the pager makes choice build a fresh
                // adapter over the refilled list.
                questionBankPagerAdapter = null;
                viewPager_knowledgeSection.setAdapter(null);

            }
            // Cleared so no stale subject stays selected while the new subject list is loading.
            Constants.SUBJECTID="";
            textView_chooseSuject.setText(professionName);
            initTikuData(selectedProfessionId);
        }

    }

    /**
     * The first subject, if any, becomes the selected one.
     */
    public void choice(List<GetJinTiKuSubjectBean.EntityBean.SubjectBean> list) {
        // Each page gets the subject's id and its classid, passed on as professionId; with three
        // subjects this adds three pages and three tabs, and only the first tab is selected.
        for(int i = 0;i<list.size();i++){
            KnowledgeSectionFragment knowledgeSectionFragment = new KnowledgeSectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("subjectId",list.get(i).getId());
            bundle.putString("professionId",list.get(i).getClassid());
            knowledgeSectionFragment.setArguments(bundle);
            fragments.add(knowledgeSectionFragment);
            if(i == 0){
                tabLayout_knowledge_section.addTab(tabLayout_knowledge_section.newTab(),true);
            }
            else{
                tabLayout_knowledge_section.addTab(tabLayout_knowledge_section.newTab(),false);
            }
        }
        // For an empty list no tab is selected, and subjectId and Constants.SUBJECTID keep their
        // earlier values.
        if (!list.isEmpty()) {
            subjectId = entityBean.getSubject().get(0).getId();
            Constants.SUBJECTID = entityBean.getSubject().get(0).getId();
        }
        // Once the adapter is set, TabLayout rebuilds its tabs from the adapter count and page
        // titles, so the subject names are written in the loop below, after that rebuild.
        tabLayout_knowledge_section.setupWithViewPager(viewPager_knowledgeSection,false);
        questionBankPagerAdapter = new QuestionBankPagerAdapter(getChildFragmentManager());
        viewPager_knowledgeSection.setAdapter(questionBankPagerAdapter);
        for (int i = 0;i<list.size();i++){
            // Relies on the adapter count matching the list size, which holds because fragments is
            // filled from the same list.
            tabLayout_knowledge_section.getTabAt(i).setText(list.get(i).getSubjectname());
        }

    }

    public class QuestionBankPagerAdapter extends FragmentPagerAdapter {
        public QuestionBankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // With null or empty fragments this reports zero pages, so the pager shows nothing
            // after a reset.
            if (fragments == null || fragments.isEmpty()) {
                return 0;
            } else {
                return fragments.size();
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // Called by FragmentPagerAdapter only when no fragment is already registered under
            // that position's tag.
            return fragments.get(position);
        }
    }
}
