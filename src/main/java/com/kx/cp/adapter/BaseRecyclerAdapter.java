/*
 * Subclasses supply only convert(); this base inflates the fixed layout for each row, wraps it in
 * the shared ViewHolder, calls convert with the item at the bound position and hangs one click
 * handler on the row. The list is held by reference, so callers change mData themselves and then
 * call a notify method.
 */
package com.kx.cp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.ViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter over one item layout that reports item taps.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context context;
    protected List<T> mData;
    private final int layoutId;
    private OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context, List<T> mData, int layoutId) {
        this.context = context;
        this.mData = mData;
        this.layoutId = layoutId;
    }

    public void setRecyclerOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after rows shift without a rebind. The listener field is also read here, so a
                // listener set after binding still fires.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
