/*
 * Shows the question-bank home screen: a banner carousel, a row of feature entries, a
 * product-expiry reminder, a floating ad image and an expandable list of knowledge sections. The
 * flow runs getLayoutView, then initView, which binds the views, reads the subject and profession
 * ids from the arguments and posts the home request. A successful response is stored in
 * getQuestionBankHomeBean and passed to choice, which fills each part of the screen. Clicks go
 * through onClick or the section adapter's listener. Returning from a section's practice screen
 * reloads the data, so the counts shown stay current.
 */
package com.selvobex.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.selvobex.adapter.KnowledgeSectionAdapter;
import com.selvobex.application.BaseFragment;
import com.selvobex.application.SPManager;
import com.selvobex.entity.GetQuestionBankHomeBean;
import com.selvobex.entity.HomeSectionListBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.login.OneclickLogin;
import com.selvobex.new_tiku.MyFavoriteA;
import com.selvobex.new_tiku.NewTKMockExam;
import com.selvobex.new_tiku.New_TiKuErrTi;
import com.selvobex.new_tiku.New_TiKuFastPracticeA;
import com.selvobex.new_tiku.New_TiKuRecord;
import com.selvobex.new_tiku.TiKuDailyPractice;
import com.selvobex.tiku.TikuTiA;
import com.selvobex.tiku.TikuTiNoSaveA;
import com.selvobex.utils.AdJumpUtils;
import com.selvobex.utils.LoginUtils;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.RotateYTransformer;
import com.youth.banner.util.BannerUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 题库首页：广告、功能入口与知识点列表
 */
public class KnowledgeSectionFragment extends BaseFragment {

    /**
     * Read from the fragment arguments in initView; sent as request parameters and passed as the
     * "subjectId" extra to most screens opened from here. Both stay null when no arguments were
     * supplied.
     */
    private String subjectId;
    private String professionId;
    private RecyclerView recyclerViewKnowledgeSection;
    private TextView textViewDailyPractice;
    private ImageView imageViewDailyPracticeNews;
    private TextView textViewIntelligentTestPaperFormation;
    private TextView textViewModelTestCompetition;
    private TextView textViewMyMistake;
    private TextView textViewMyCollection;
    private TextView textViewMakeAQuestionRecord;
    private TextView textViewTakeNotes;
    private LinearLayout linearLayoutHighFrequencyTest;
    private LinearLayout linearLayoutProductMaturityTime;
    private LinearLayout linearLayoutFinePaper;
    /**
     * Root view inflated by getLayoutView; initView finds every child through it, so the inflate
     * must run first.
     */
    private View view;
    private Banner bannerTiku;
    /**
     * Replaced on each load that returns at least one section. If a later load returns none, the
     * previous adapter and its rows stay in place.
     */
    private KnowledgeSectionAdapter knowledgeSectionAdapter;
    /**
     * Last successful home response; only set when the entity is non-null. The floating-ad click
     * reads its first suspended ad, so that click follows the latest successful load rather than
     * any failed one.
     */
    private GetQuestionBankHomeBean getQuestionBankHomeBean;
    /**
     * Reused by every onClick branch that launches a screen; each branch overwrites it before use.
     */
    private Intent intent;
    /**
     * Recreated at the start of each onClick, so properties from one tracked event never leak into
     * the next.
     */
    private HashMap<String, Object> hashMap;
    private ImageView homeimage;
    private TextView textViewRenewalReminder;



    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_knowledge_section, container, false);
        return view;
    }


    @Override
    public void initView() {
        bannerTiku = view.findViewById(R.id.banner_tiku);
        textViewDailyPractice = view.findViewById(R.id.textView_dailyPractice);
        imageViewDailyPracticeNews = view.findViewById(R.id.imageView_dailyPracticeNews);
        textViewIntelligentTestPaperFormation = view.findViewById(R.id.textView_intelligentTestPaperFormation);
        textViewModelTestCompetition = view.findViewById(R.id.textView_modelTestCompetition);
        textViewMyMistake = view.findViewById(R.id.textView_myMistake);
        textViewMyCollection = view.findViewById(R.id.textView_myCollection);
        textViewMakeAQuestionRecord = view.findViewById(R.id.textView_makeAQuestionRecord);
        textViewTakeNotes = view.findViewById(R.id.textView_takeNotes);
        linearLayoutHighFrequencyTest = view.findViewById(R.id.linearLayout_highFrequencyTest);
        linearLayoutProductMaturityTime = view.findViewById(R.id.linearLayout_productMaturityTime);
        textViewRenewalReminder = view.findViewById(R.id.textView_renewalReminder);
        linearLayoutFinePaper = view.findViewById(R.id.linearLayout_finePaper);
        recyclerViewKnowledgeSection = view.findViewById(R.id.recyclerView_knowledgeSection);
        homeimage = view.findViewById(R.id.homeimage);
        // Vertical list; with change animations turned off on the default animator, a rebound row
        // updates in place without the cross-fade flicker.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewKnowledgeSection.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = recyclerViewKnowledgeSection.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Arguments may be absent, in which case both ids stay null for the request and for the
        // launched screens.
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectId = bundle.getString("subjectId");
            professionId = bundle.getString("professionId");
        }
        // Runs last so every view the callback touches is already bound.
        getKnowledgeSection();
    }


    private void getKnowledgeSection() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("subject_id", subjectId);
        requestParams.put("profession_id", professionId);
        // Posts subject_id and profession_id to the home endpoint; callBack receives the raw JSON
        // string, which is parsed with fastjson.
        HH.init(Address.GETJINTIKUINDEX, requestParams).call(new EntityHttpResponseHandler(mActivity, false) {
            @Override
            public void callBack(String response) {
                GetQuestionBankHomeBean bean = JSON.parseObject(response, GetQuestionBankHomeBean.class);
                // Only a successful response with a non-null entity is kept and touches the UI. On
                // a failure or an empty entity, the screen keeps whatever the previous load showed.
                if (bean.isSuccess() && bean.getEntity() != null) {
                    getQuestionBankHomeBean = bean;
                    choice(getQuestionBankHomeBean.getEntity());
                }
            }

            // Defers entirely to the base handler; the screen is left unchanged on a network
            // failure.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

            }
        }).post();
    }

    /**
     * Fills each part of the screen independently from one entity. The banner and section list
     * change only when their lists are non-empty, while the red dot, expiry reminder and floating
     * ad are always set to shown or hidden.
     */
    private void choice(GetQuestionBankHomeBean.EntityBean entityBean) {
        //每日一练小红点
        if (entityBean.getDaily_practice_status() == 1) {
            imageViewDailyPracticeNews.setVisibility(View.VISIBLE);
        } else {
            imageViewDailyPracticeNews.setVisibility(View.GONE);
        }
        //顶部广告图
        if (entityBean.getAd().getBanner() != null && entityBean.getAd().getBanner().size() != 0) {
            // An empty or null banner list skips this block, so a banner set up by an earlier load
            // keeps showing. The observer ties the banner to this fragment's lifecycle.
            List<GetQuestionBankHomeBean.EntityBean.AdBean.BannerBean> bannerBeanList = entityBean.getAd().getBanner();
            ImageAdapter imageAdapter = new ImageAdapter(bannerBeanList);
            bannerTiku.setAdapter(imageAdapter)
                    .setCurrentItem(3, false)
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setBannerRound(BannerUtils.dp2px(10))
                    .addPageTransformer(new RotateYTransformer())
                    .setIndicator(new CircleIndicator(getContext()));


        }

        //知识点
        if (entityBean.getSection_list() != null && entityBean.getSection_list().size() != 0) {
            // Flattens each server section into a HomeSectionListBean carrying its name, children,
            // total and done counts. For example, a section with 40 questions of which 12 are done
            // becomes a bean holding 40 and 12 for the adapter to show.
            List<HomeSectionListBean> sectionListBeans = new ArrayList<>();
            //解析知识点
            for (int i = 0; i < entityBean.getSection_list().size(); i++) {
                HomeSectionListBean homeSectionListBean = new HomeSectionListBean(entityBean.getSection_list().get(i).getSectionname(), entityBean.getSection_list().get(i).getChild_list());
                homeSectionListBean.setQuestionNum(entityBean.getSection_list().get(i).getQuestionNum());//总题数
                homeSectionListBean.setDoQuestionNum(entityBean.getSection_list().get(i).getDoQuestionNum());//已做题数
                sectionListBeans.add(homeSectionListBean);
            }
            knowledgeSectionAdapter = new KnowledgeSectionAdapter(sectionListBeans);
            recyclerViewKnowledgeSection.setAdapter(knowledgeSectionAdapter);
        }
        //子项点击
        if (knowledgeSectionAdapter != null) {
            knowledgeSectionAdapter.setGroupChildClickListener(new KnowledgeSectionAdapter.GroupChildClickListener() {
                @Override
                public void click(GetQuestionBankHomeBean.EntityBean.SectionListBean.ChildListBean childBean) {

                    // A non-empty stored user id counts as logged in. Otherwise the one-click
                    // login screen opens and no practice starts.
                    if (!TextUtils.isEmpty(SPManager.getUId(mActivity))) {//已登录
                        Intent intent = new Intent(getActivity(), TikuTiA.class);
                        // The child's id is parsed to a Long before sending; type 1 and moshi "1"
                        // are sent alongside the section title.
                        intent.putExtra("id", Long.valueOf(childBean.getId()));
                        intent.putExtra("type", 1);
                        intent.putExtra("title", childBean.getSectionname());
                        intent.putExtra("moshi", "1");
                        // Request code 8899 is the one onActivityResult watches, so coming back
                        // from this practice screen reloads the section counts.
                        startActivityForResult(intent,8899);
                    } else {
                        startActivity(new Intent(getActivity(), OneclickLogin.class));
                    }
                }
            });
        }

        //产品到期时间
        if (entityBean.getProduct_maturity_time() != null) {
            if (entityBean.getProduct_maturity_time().size() != 0) {
                if(entityBean.getProduct_maturity_time().get(0).getIs_show_maturity_day()==1){
                    linearLayoutProductMaturityTime.setVisibility(View.VISIBLE);
                    textViewRenewalReminder.setText("还有"+entityBean.getProduct_maturity_time().get(0).getMaturity_day()+"天过期 续费");
                }else{
                    linearLayoutProductMaturityTime.setVisibility(View.GONE);
                }
            } else {
                linearLayoutProductMaturityTime.setVisibility(View.GONE);
            }
        } else {
            linearLayoutProductMaturityTime.setVisibility(View.GONE);
        }

        //首页右浮窗广告
        if(entityBean.getAd().getSuspended().size()!=0){
            homeimage.setVisibility(View.VISIBLE);
            Glide.with(this).load(entityBean.getAd().getSuspended().get(0).getImage()).into(homeimage);
        }else{
            homeimage.setVisibility(View.GONE);
        }

    }


    /**
     * Passing this requires the fragment to be a View.OnClickListener. All ten views then share
     * the single onClick below, which dispatches on view id.
     */
    @Override
    public void addOnClick() {
        textViewDailyPractice.setOnClickListener(this);
        textViewIntelligentTestPaperFormation.setOnClickListener(this);
        textViewModelTestCompetition.setOnClickListener(this);
        textViewMakeAQuestionRecord.setOnClickListener(this);
        textViewMyMistake.setOnClickListener(this);
        textViewMyCollection.setOnClickListener(this);
        textViewTakeNotes.setOnClickListener(this);
        linearLayoutHighFrequencyTest.setOnClickListener(this);
        linearLayoutFinePaper.setOnClickListener(this);
        homeimage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each entry branch first tracks an analytics event with the stored profession id, so the
        // click is counted even when the login dialog stops it. LoginUtils.showLoginDialogToLogin
        // must return true before any screen opens.
        hashMap = new HashMap<>();
        switch (view.getId()) {
            case R.id.textView_dailyPractice:
                //每日一练
                hashMap.put("专业", SPManager.getProfessionId(mActivity));
                ZhugeSDK.getInstance().track(mActivity, "每日一练", hashMap);
                if (LoginUtils.showLoginDialogToLogin(mActivity, "每日一练")) {
                    intent = new Intent(mActivity, TiKuDailyPractice.class);
                    intent.putExtra("subjectId", subjectId);
                    startActivity(intent);
                }
                break;
            case R.id.textView_intelligentTestPaperFormation:
                //智能组卷
                hashMap.put("专业", SPManager.getProfessionId(mActivity));
                ZhugeSDK.getInstance().track(mActivity, "智能组卷", hashMap);
                if (LoginUtils.showLoginDialogToLogin(mActivity, "智能组卷")) {
                    // A stored fast-practice flag of 1 opens the no-save question screen with type
                    // 8; any other value opens the fast-practice setup screen.
                    if (SPManager.getTiKufast(mActivity) == 1) {
                        intent = new Intent(mActivity, TikuTiNoSaveA.class);
                        intent.putExtra("type", 8);
                        intent.putExtra("subjectId", subjectId);
                        intent.putExtra("title", "智能组卷");
                        startActivity(intent);
                    } else {
                        intent = new Intent(mActivity, New_TiKuFastPracticeA.class);
                        intent.putExtra("subjectId", subjectId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.textView_modelTestCompetition:
                //模考大赛
                hashMap.put("专业", SPManager.getProfessionId(mActivity));
                ZhugeSDK.getInstance().track(mActivity, "模考大赛", hashMap);
                if (LoginUtils.showLoginDialogToLogin(mActivity, "模考大赛")) {
                    intent = new Intent(mActivity, NewTKMockExam.class);
                    startActivity(intent);
                }
                break;
            case R.id.textView_myMistake:
                //我的错题
                hashMap.put("专业", SPManager.getProfessionId(mActivity));
                ZhugeSDK.getInstance().track(mActivity, "我的错题", hashMap);
                if (LoginUtils.showLoginDialogToLogin(mActivity, "我的错题")) {
                    intent = new Intent(mActivity, New_TiKuErrTi.class);
                    intent.putExtra("subjectId", subjectId);
                    startActivity(intent);
                }
                break;
            case R.id.textView_myCollection:
                //我的收藏
                hashMap.put("专业", SPManager.getProfessionId(mActivity));
                ZhugeSDK.getInstance().track(getContext(), "我的收藏", hashMap);
                if (LoginUtils.showLoginDialogToLogin(mActivity, "我的收藏")) {
                    // The favorites screen serves two entries: format 1 here for collections,
                    // format 2 under notes.
                    intent = new Intent(mActivity, MyFavoriteA.class);
                    intent.putExtra("format", 1);
                    intent.putExtra("subjectId", subjectId);
                    startActivity(intent);
                }
                break;
            case R.id.textView_makeAQuestionRecord:
                //做题记录
                hashMap.put("专业", SPManager.getProfessionId(mActivity));
                ZhugeSDK.getInstance().track(getContext(), "做题记录", hashMap);
                if (LoginUtils.showLoginDialogToLogin(mActivity, "做题记录")) {
                    intent = new Intent(mActivity, New_TiKuRecord.class);
                    intent.putExtra("subjectId", subjectId);
                    startActivity(intent);
                }
                break;
            case R.id.textView_takeNotes:
                //我的笔记
                hashMap.put("专业", SPManager.getProfessionId(mActivity));
                ZhugeSDK.getInstance().track(getContext(), "我的笔记", hashMap);
                if (LoginUtils.showLoginDialogToLogin(mActivity, "我的笔记")) {
                    intent = new Intent(mActivity, MyFavoriteA.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("format", 2);
                    startActivity(intent);
                }
                break;
            case R.id.linearLayout_highFrequencyTest:
                //高频考题
                hashMap.put("专业", SPManager.getProfessionId(mActivity));
                ZhugeSDK.getInstance().track(mActivity, "高频考题", hashMap);
                if (LoginUtils.showLoginDialogToLogin(mActivity, "高频考题")) {
                    // The high-frequency and fine-paper entries share one activity, told apart by
                    // type 1 and type 2.
                    intent = new Intent(mActivity, TiKuGaoPinActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("subjectId", subjectId);
                    startActivity(intent);
                }
                break;
            case R.id.linearLayout_finePaper:
                //精品试卷
                hashMap.put("专业", SPManager.getProfessionId(mActivity));
                ZhugeSDK.getInstance().track(mActivity, "精品试卷", hashMap);
                if (LoginUtils.showLoginDialogToLogin(mActivity, "精品试卷")) {
                    intent = new Intent(mActivity, TiKuGaoPinActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("subjectId", subjectId);
                    startActivity(intent);
                }
                break;
            case R.id.homeimage:
                //广告
                if(LoginUtils.showLoginDialogToLogin(mActivity,"首页浮窗")){
                    if(getQuestionBankHomeBean.getEntity().getAd().getSuspended().size()!=0) {
                        AdJumpUtils.goToAd(getContext(), "", getQuestionBankHomeBean.getEntity().getAd().getSuspended().get(0).getUrl(), getQuestionBankHomeBean.getEntity().getAd().getSuspended().get(0).getType(), getQuestionBankHomeBean.getEntity().getAd().getSuspended().get(0).getTitle(),getQuestionBankHomeBean.getEntity().getAd().getSuspended().get(0).getProfessionId());
                    }
                }
                break;
        }
    }

    /**
     * Only request 8899 triggers a reload, whatever the result code, so even backing out of a
     * section's practice refreshes its done count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 8899:
                getKnowledgeSection();
                break;
        }
    }

    /**
     * Inner, not static, so the click handler can reach the fragment's mActivity and getContext
     * for tracking and navigation.
     */
    public class ImageAdapter extends BannerAdapter<GetQuestionBankHomeBean.EntityBean.AdBean.BannerBean, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<GetQuestionBankHomeBean.EntityBean.AdBean.BannerBean> bannerBeanList) {
            super(bannerBeanList);

        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, final GetQuestionBankHomeBean.EntityBean.AdBean.BannerBean data, int position, int size) {
            // Glide loads the banner image into the holder's view, using the view's own context.
            Glide.with(holder.imageView.getContext())
                    .load(data.getImage())
                    .into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("专业", SPManager.getProfessionId(mActivity));
                    // The click uses the bound banner, so it matches the page shown even after a
                    // reload. The "banner名称" property carries the banner id.
                    hashMap.put("banner名称", data.getId());
                    ZhugeSDK.getInstance().track(getContext(), "点击广告位-banner", hashMap);
                    AdJumpUtils.goToAd(getContext(), "", data.getUrl(), data.getType(), data.getTitle(), data.getProfessionId());
                }
            });
        }

        /**
         * Keeps a typed reference to the ImageView, which is also the holder's itemView, so
         * onBindView can load into it without casting.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(@NonNull ImageView itemIamgeView) {
                super(itemIamgeView);
                this.imageView = itemIamgeView;
            }
        }
    }

}
