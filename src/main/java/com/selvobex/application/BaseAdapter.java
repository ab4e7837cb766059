/*
 * Base RecyclerView adapter where every row uses one layout id: rows are inflated with the
 * constructor's context, and each position's item is passed to the subclass's bindData together
 * with the shared ViewHolder.
 */
package com.selvobex.application;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类：每行同一布局，子类在bindData里填数据
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    private final int layoutId;
    private List<T> list;

    public BaseAdapter(Context context, int layoutId, List<T> list) {
        this.mContext = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    protected abstract void bindData(ViewHolder holder, T item, int position);

    /**
     * Swaps in a new list and redraws every row.
     */
    public void refreshData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with mContext rather than the parent's context.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindData(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
