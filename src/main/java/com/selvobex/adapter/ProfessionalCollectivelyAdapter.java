/*
 * Builds a two-level profession picker. The outer adapter binds one row per OccupationBean,
 * showing its name and a two-column grid of its ProfessionBean buttons drawn by an inner adapter.
 * The selected profession id lives in the outer id field. It starts from
 * SPManager.getProfessionId, and every inner adapter reads it to mark the matching button
 * selected. A button tap stores the id and calls back into the outer adapter, which calls
 * notifyDataSetChanged so all groups rebind with the new single selection. The outer adapter then
 * forwards the bean and position to professionalCollectivelyInterface if one is set.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.application.BaseAdapter;
import com.selvobex.application.SPManager;
import com.selvobex.application.ViewHolder;
import com.selvobex.entity.ChooseProfessionBean;
import com.selvobex.inteface.ChooseProfessionalNameInterface;
import com.selvobex.inteface.ProfessionalCollectivelyInterface;
import com.selvobex.yixue.R;

import java.util.List;

public class ProfessionalCollectivelyAdapter extends BaseAdapter<ChooseProfessionBean.EntityBean.OccupationBean> implements ChooseProfessionalNameInterface {

    private ProfessionalCollectivelyInterface professionalCollectivelyInterface;
    /**
     * Shared by every ProfessionalNameAdapter, since that inner class reads the outer instance's
     * field. A null value means no button is selected.
     */
    private String id;

    public void setProfessionalCollectivelyInterface(ProfessionalCollectivelyInterface professionalCollectivelyInterface) {
        this.professionalCollectivelyInterface = professionalCollectivelyInterface;
    }

    public ProfessionalCollectivelyAdapter(Context context, int layoutId, List<ChooseProfessionBean.EntityBean.OccupationBean> bsAdapterList) {
        super(context, layoutId, bsAdapterList);
        // The stored profession id preselects its button the first time the grids bind.
        id = SPManager.getProfessionId(mContext);
    }

    @Override
    protected void bindData(ViewHolder holder, ChooseProfessionBean.EntityBean.OccupationBean occupationBean, int position) {
        holder.setText(R.id.textView_professionalCollectively, occupationBean.getName());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_professionalCollectively);
        // Each bind builds a new layout manager and inner adapter. When notifyDataSetChanged
        // rebinds, the grids are rebuilt, and that is how highlighting moves across groups.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        ProfessionalNameAdapter professionalNameAdapter = new ProfessionalNameAdapter(mContext, R.layout.item_professional_name, occupationBean.getProfession());
        recyclerView.setAdapter(professionalNameAdapter);
        // Registers the outer adapter as the tap callback, which links inner taps to the shared id
        // and notifyDataSetChanged.
        professionalNameAdapter.setChooseProfessionalName(this);
    }

    /**
     * 选择专业名称
     *
     * @param bean
     * @param position
     */
    @Override
    public void chooseProfessionalName(ChooseProfessionBean.EntityBean.OccupationBean.ProfessionBean bean, int position) {
        // Stored before notifyDataSetChanged so the rebinding grids see the new selection. The
        // position argument is the index within that occupation's profession list, not the outer
        // row.
        id = bean.getId();
        notifyDataSetChanged();
        // Without a registered listener, the selection still updates visually but is not reported
        // outward.
        if (professionalCollectivelyInterface != null) {
            professionalCollectivelyInterface.chooseProfessionalCollectively(bean, position);
        }
    }

    //专业选择
    private class ProfessionalNameAdapter extends BaseAdapter<ChooseProfessionBean.EntityBean.OccupationBean.ProfessionBean> {

        private ChooseProfessionalNameInterface chooseProfessionalName;

        public void setChooseProfessionalName(ChooseProfessionalNameInterface chooseProfessionalName) {
            this.chooseProfessionalName = chooseProfessionalName;
        }

        public ProfessionalNameAdapter(Context context, int layoutId, List<ChooseProfessionBean.EntityBean.OccupationBean.ProfessionBean> bsAdapterList) {
            super(context, layoutId, bsAdapterList);
        }

        @Override
        protected void bindData(ViewHolder holder, ChooseProfessionBean.EntityBean.OccupationBean.ProfessionBean bean, int position) {
            Button button = (Button) holder.getView(R.id.button_chooseProfessional);
            button.setText(bean.getName());

            // Only a button whose bean id equals id is selected, and all others are cleared. A
            // recycled button therefore never keeps a stale selected state.
            if (id == null) {
                button.setSelected(false);
            } else if (id.equals(bean.getId())) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }

            button.setOnClickListener(v -> {
                // With no callback set, a tap changes nothing, not even the shared id.
                if (chooseProfessionalName != null) {
                    id = bean.getId();
                    chooseProfessionalName.chooseProfessionalName(bean, position);
                }
            });
        }
    }
}
