/*
 * Shows an expandable list with one group per element of entity, and that element's exams as the
 * group's children. A group row shows the product name. It also shows a purchase bar only when
 * getIs_buy() equals "0", and tapping that bar opens QuanZhenPurchase with the entity id. A child
 * row shows the exam name, question count and practice record count. Tapping a child checks the
 * same is_buy rule: "0" opens the purchase screen, and any other value opens DetailsPageTiA for
 * that exam. Each row reads entity directly at bind and click time, so the caller must keep entity
 * and every exams list non-null.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.entity.QuanZhenBean;
import com.selvobex.new_tiku.DetailsPageTiA;
import com.selvobex.yixue.QuanZhenPurchase;
import com.selvobex.yixue.R;

import java.util.List;

/**
 * 全真试卷的适配器
 */

public class MyExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * The context both inflates rows and starts activities from the click handlers.
     */
    private Context context;
    private List<QuanZhenBean.EntityBean.ExamsBean> list;
    /**
     * Backs every count and row in this adapter, so changes to it show up on the next bind or tap.
     */
    private List<QuanZhenBean.EntityBean> entity;


    public MyExpandListViewAdapter(Context context, List<QuanZhenBean.EntityBean.ExamsBean> list, List<QuanZhenBean.EntityBean> entity) {
        this.context = context;
        this.list = list;
        this.entity = entity;
    }

    @Override
    public int getGroupCount() {
        // There is one group per entity element, so an empty entity list shows an empty view.
        return entity.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's exams list, which must exist for every
        // group.
        return entity.get(groupPosition).getExams().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // The passed-in view is overwritten, so every call inflates a fresh layout_group. A null
        // root means the layout's own root layout params are not applied.
        view = LayoutInflater.from(context).inflate(R.layout.layout_group, null);

        TextView tvGroup = view.findViewById(R.id.tv_group);
        LinearLayout purchase = view.findViewById(R.id.purchase);

        tvGroup.setText(entity.get(groupPosition).getProduct_name());
        // Uses equals on the returned string, so getIs_buy() must not be null. Any value other
        // than "0" hides the purchase bar with GONE, which frees its space.
        if (entity.get(groupPosition).getIs_buy().equals("0")) {
            purchase.setVisibility(View.VISIBLE);
        } else {
            purchase.setVisibility(View.GONE);
        }

        // The listener captures the final groupPosition and reads entity when tapped, so it opens
        // the purchase screen for whatever element sits at that index then.
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QuanZhenPurchase.class);
                intent.putExtra("id", entity.get(groupPosition).getId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        // Like group rows, child rows are inflated on every call rather than reusing the recycled
        // view.
        view = LayoutInflater.from(context).inflate(R.layout.layout_child, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tv_sum = view.findViewById(R.id.ti_sum);
        TextView tv_doti = view.findViewById(R.id.ti_doti);
        LinearLayout gotoTi = view.findViewById(R.id.goto_ti);

        tvName.setText(entity.get(groupPosition).getExams().get(childPosition).getExamname());
        tv_sum.setText("试题数量:" + entity.get(groupPosition).getExams().get(childPosition).getQuestions_num());
        tv_doti.setText(entity.get(groupPosition).getExams().get(childPosition).getPractice_record_num() + "人做题");

        gotoTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same is_buy check as the group bar is repeated at tap time. With is_buy "0",
                // the tap goes to QuanZhenPurchase with the group id. Otherwise it goes to
                // DetailsPageTiA with type 31 and the child exam's id as simulate_exam_id.
                if (entity.get(groupPosition).getIs_buy().equals("0")) {
                    Intent intent = new Intent(context, QuanZhenPurchase.class);
                    intent.putExtra("id", entity.get(groupPosition).getId());
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DetailsPageTiA.class);
                    intent.putExtra("type", 31);
                    intent.putExtra("simulate_exam_id",entity.get(groupPosition).getExams().get(childPosition).getId());
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver selection and click events to child rows.
        return true;
    }
}
