/*
 * Lets the user pick a profession from a list sent by the server and binds that choice to the
 * account. initView reads the "from" extra, sets up a vertical RecyclerView whose adapter reports
 * taps back through chooseProfessionalCollectively, and then loads the occupation groups. A tap
 * stores the choice and calls selectProfession. On server success, selectProfession saves the id
 * and name to SPManager and then routes onward. It returns a result to the caller when launched
 * from TiKuFragment; it opens the main screen for other callers and for users who are logged in;
 * it opens login when no user id is stored.
 */
package com.selvobex.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvobex.adapter.ProfessionalCollectivelyAdapter;
import com.selvobex.application.BaseActivity;
import com.selvobex.application.SPManager;
import com.selvobex.entity.BaseEntity;
import com.selvobex.entity.ChooseProfessionBean;
import com.selvobex.http.Address;
import com.selvobex.http.EntityHttpResponseHandler;
import com.selvobex.http.HH;
import com.selvobex.inteface.ProfessionalCollectivelyInterface;
import com.selvobex.login.HomeLoginActivity;
import com.selvobex.yixue.R;
import com.loopj.android.http.RequestParams;
import com.zhuge.analysis.stat.ZhugeSDK;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class ChooseProfessionActivity extends BaseActivity implements ProfessionalCollectivelyInterface {
    private RecyclerView recyclerViewChooseOccupation;
    private TextView professionText;
    private ImageView professionClose;
    private ProfessionalCollectivelyAdapter professionalCollectivelyAdapter;
    private ChooseProfessionBean chooseProfessionBean;
    private String professionId, professionName;
    private String from;
    /**
     * The "from" value that makes selectProfession hand a result back to the caller instead of
     * starting a new screen.
     */
    private String fromNewMain = "TiKuFragment";
    /**
     * The launching intent, kept so the TiKuFragment path can put the choice into it and return it
     * through setResult.
     */
    private Intent intent;

    @Override
    public void initView() {
        setContentView(R.layout.activity_choose_occupation);
        intent = getIntent();
        from = intent.getStringExtra("from");
        recyclerViewChooseOccupation = findViewById(R.id.recyclerView_chooseOccupation);
        professionText = findViewById(R.id.profession_text);
        professionClose = findViewById(R.id.profession_close);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewChooseOccupation.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; the initData callback fills it through refreshData.
        professionalCollectivelyAdapter = new ProfessionalCollectivelyAdapter(this, R.layout.item_professional_collectively, null);
        recyclerViewChooseOccupation.setAdapter(professionalCollectivelyAdapter);
        professionalCollectivelyAdapter.setProfessionalCollectivelyInterface(this);
        // A non-empty "from" shows the close button and says the choice can be changed later;
        // without it the close button is gone and the text only offers recommendations.
        if (!TextUtils.isEmpty(from)) {
            professionClose.setVisibility(View.VISIBLE);
            professionText.setText("请放心选择，随时可以更改");
        } else {
            professionClose.setVisibility(View.GONE);
            professionText.setText("为您推荐想要的内容");
        }
        initData();
    }

    @Override
    public void addOnClick() {
        professionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // The saved id and name fill the fields until the user taps a profession, which overwrites
        // them.
        professionId = SPManager.getProfessionId(ChooseProfessionActivity.this);
        professionName = SPManager.getProfessionName(ChooseProfessionActivity.this);
        HH.init(Address.GETJINTIKUPROFESSION).call(new EntityHttpResponseHandler() {
            @Override
            public void callBack(String result) {
                chooseProfessionBean = JSON.parseObject(result, ChooseProfessionBean.class);
                // A null parse does nothing, a failure shows the server message, and a success
                // whose entity or occupation list is missing leaves the list empty.
                if (chooseProfessionBean != null) {
                    if (chooseProfessionBean.isSuccess()) {
                        if (chooseProfessionBean.getEntity() != null
                                && chooseProfessionBean.getEntity().getOccupation() != null) {
                            professionalCollectivelyAdapter.refreshData(chooseProfessionBean.getEntity().getOccupation());
                        }
                    } else {
                        showToast(chooseProfessionBean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String mess, Throwable e) {
                // Only the base handler's failure behaviour runs; the list simply stays as it is.
                super.onFailure(statusCode, headers, mess, e);
            }
        }).post();
    }

    @Override
    public void chooseProfessionalCollectively(ChooseProfessionBean.EntityBean.OccupationBean.ProfessionBean professionBean, int position) {
        // The fields are set before the request; selectProfession keeps this choice's name for its
        // callback.
        professionId = professionBean.getId();
        professionName = professionBean.getName();
        selectProfession(professionBean.getId());
    }

    private void selectProfession(final String professionId){
        // The id arrives as a final parameter and the name is copied here, so both are fixed when
        // the request is sent and the callback saves a matching pair.
        final String professionName = this.professionName;
        RequestParams params = new RequestParams();
        params.put("professionid", professionId);
        HH.init(Address.BINDPROFESSION, params).call(new EntityHttpResponseHandler(this) {
            @Override
            public void callBack(String result) {
                BaseEntity baseEntity = JSON.parseObject(result, BaseEntity.class);
                // When binding fails, the method returns before anything is saved, so the user
                // stays on this screen and can pick again.
                if (!baseEntity.isSuccess()) {
                    showToast(baseEntity.getMessage());
                    return;
                }
                // Both values are saved before any routing, so the next screen that reads
                // SPManager already sees the new choice.
                SPManager.setProfessionId(ChooseProfessionActivity.this, professionId);
                SPManager.setProfessionName(ChooseProfessionActivity.this, professionName);
                if (!TextUtils.isEmpty(from)){
                    // For TiKuFragment, the choice rides back on the original intent with result
                    // code 9999, and no new screen is started.
                    if (fromNewMain.equals(from)){
                        intent.putExtra("professionId", professionId);
                        intent.putExtra("professionName", professionName);
                        setResult(9999, intent);
                        ChooseProfessionActivity.this.finish();
                        return;
                    } else {
                        // For any other caller, an analytics event records the saved profession id
                        // through ZhugeSDK before New_MainActivityA opens with the choice.
                        HashMap<String, Object> attr = new HashMap<>();
                        attr.put("专业", SPManager.getProfessionId(ChooseProfessionActivity.this));
                        ZhugeSDK.getInstance().track(ChooseProfessionActivity.this, "选择专业", attr);
                        Intent intent = new Intent(ChooseProfessionActivity.this, New_MainActivityA.class);
                        intent.putExtra("professionId", professionId);
                        intent.putExtra("professionName", professionName);
                        startActivity(intent);
                        ChooseProfessionActivity.this.finish();
                    }
                } else {
                    // Without "from", an empty stored user id leads to HomeLoginActivity carrying
                    // the choice; otherwise the main screen opens directly.
                    if (TextUtils.isEmpty(SPManager.getUserId(ChooseProfessionActivity.this))) {
                        Intent intent = new Intent(ChooseProfessionActivity.this, HomeLoginActivity.class);
                        intent.putExtra("professionId", professionId);
                        intent.putExtra("professionName", professionName);
                        startActivity(intent);
                        ChooseProfessionActivity.this.finish();
                    } else {
                        Intent intent = new Intent(ChooseProfessionActivity.this, New_MainActivityA.class);
                        intent.putExtra("professionId", professionId);
                        intent.putExtra("professionName", professionName);
                        startActivity(intent);
                        ChooseProfessionActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String mess, Throwable e) {
                super.onFailure(statusCode, headers, mess, e);
            }
        }).post();
    }
}
