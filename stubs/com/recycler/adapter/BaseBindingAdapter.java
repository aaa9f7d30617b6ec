/*
 * Stand-in for the binding RecyclerView adapter library (not served by any registry). Each row is
 * inflated through data binding from its item's layout; the item and the presenters are set as the
 * binding's variables (ids as in DataBinderMapper's BR lookup).
 */
package com.recycler.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBindingAdapter extends RecyclerView.Adapter<BaseBindingAdapter.BindingHolder> {
    public static final int VAR_ON_CLICK_PRESENTER = 2;
    public static final int VAR_ON_LONG_CLICK_PRESENTER = 3;
    public static final int VAR_VIEW_MODEL = 4;

    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    protected OnRuleChildClickListener onRuleChildClickListener;

    protected abstract BindingItem getItem(int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnRuleChildClickListener(OnRuleChildClickListener listener) {
        onRuleChildClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayoutId();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BindingHolder holder, int position) {
        final BindingItem item = getItem(position);
        holder.binding.setVariable(VAR_VIEW_MODEL, item);
        holder.binding.setVariable(VAR_ON_CLICK_PRESENTER, onRuleChildClickListener != null ? onRuleChildClickListener : onItemClickListener);
        holder.binding.setVariable(VAR_ON_LONG_CLICK_PRESENTER, onItemLongClickListener);
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, item);
            }
        });
        holder.itemView.setOnLongClickListener(onItemLongClickListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClickListener.onItemLongClick(v, item);
            }
        });
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
