/*
 * Shows knowledge point groups in a RecyclerView, one card per HomeSectionListBean, with each
 * group's children drawn as rows inside the card's LinearLayout. Group counts come from the bean's
 * own setters, child counts from each ChildListBean. Tapping a child row hands that ChildListBean
 * to the listener set through setGroupChildClickListener, so the listener must be set before any
 * row is tapped.
 */
package com.selvobex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.GetQuestionBankHomeBean;
import com.selvobex.entity.HomeSectionListBean;
import com.selvobex.yixue.R;

import java.util.List;

/**
 * 知识点列表：每组显示名称和已做/总题数，下面是它的子知识点，点击子项回调click
 */
public class KnowledgeSectionAdapter extends RecyclerView.Adapter<KnowledgeSectionAdapter.GroupHolder> {

    private List<HomeSectionListBean> list;
    /**
     * Called without a null check from every child row's click handler.
     */
    private GroupChildClickListener groupChildClickListener;

    public KnowledgeSectionAdapter(List<HomeSectionListBean> list) {
        this.list = list;
    }

    public void setGroupChildClickListener(GroupChildClickListener groupChildClickListener) {
        this.groupChildClickListener = groupChildClickListener;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.screens_section_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        HomeSectionListBean group = list.get(position);
        holder.name.setText(group.getName());
        // Done count first, then total: 3 done of 10 displays as 3/10.
        holder.count.setText(group.getDoQuestionNum() + "/" + group.getQuestionNum());
        // 子项随每次绑定重建
        holder.children.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (final GetQuestionBankHomeBean.EntityBean.SectionListBean.ChildListBean child : group.getChildren()) {
            // Inflated with attachToRoot false and added explicitly at the end of the loop, after
            // its texts and click handler are set.
            View row = inflater.inflate(R.layout.screens_section_child, holder.children, false);
            ((TextView) row.findViewById(R.id.screens_child_name)).setText(child.getSectionname());
            ((TextView) row.findViewById(R.id.screens_child_count)).setText(child.getDoQuestionNum() + "/" + child.getQuestionNum());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // child is final so the anonymous handler can capture it; each row reports its
                    // own ChildListBean.
                    groupChildClickListener.click(child);
                }
            });
            holder.children.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface GroupChildClickListener {
        void click(GetQuestionBankHomeBean.EntityBean.SectionListBean.ChildListBean childBean);
    }

    /**
     * Looks up the group's name, count and child container once per card, so binding only sets
     * values.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView name, count;
        LinearLayout children;

        GroupHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.screens_group_name);
            count = itemView.findViewById(R.id.screens_group_count);
            children = itemView.findViewById(R.id.screens_group_children);
        }
    }
}
