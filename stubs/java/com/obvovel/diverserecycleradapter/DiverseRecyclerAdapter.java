// Stand-in for the obvovel diverse recycler adapter: one RecyclerView adapter holding items of
// different view types, each item creating its own view holder.
package com.obvovel.diverserecycleradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiverseRecyclerAdapter extends RecyclerView.Adapter<DiverseRecyclerAdapter.ViewHolder> {

    private final List<RecyclerItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void addItem(RecyclerItem item) {
        items.add(item);
        // Only the new row is bound.
        notifyItemInserted(items.size() - 1);
    }

    public RecyclerItem getItem(int position) {
        return items.get(position);
    }

    public void removeAll() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (RecyclerItem item : items) {
            if (item.getType() == viewType) {
                final ViewHolder holder = item.createViewHolder(parent, LayoutInflater.from(parent.getContext()));
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClicked(v, position);
                    }
                });
                return holder;
            }
        }
        throw new IllegalStateException("No item of view type " + viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindTo(items.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }

    public abstract static class RecyclerItem<T, VH extends ViewHolder<T>> {

        public abstract int getType();

        public T getData() {
            return null;
        }

        protected abstract VH createViewHolder(ViewGroup parent, LayoutInflater inflater);
    }

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bindTo(T data);
    }
}
