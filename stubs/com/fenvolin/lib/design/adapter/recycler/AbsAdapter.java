// Stand-in for the design library's list adapter: holders made from their class, item clicks, shared arguments.
package com.fenvolin.lib.design.adapter.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AbsAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>> {

    public interface OnItemClickListener<T> {
        boolean onItemClick(int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(int position, T data);
    }

    public interface MessageHandler {
        void handlerMessage(String msg, int what, Object body, Bundle data);
    }

    private final Context context;
    private final Class<? extends ItemViewHolder<T>> holderClass;
    private final ArrayList<T> dataSet = new ArrayList<>();
    private Bundle arguments = new Bundle();
    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;

    public AbsAdapter(Context context, Class<? extends ItemViewHolder<T>> holderClass) {
        this.context = context;
        this.holderClass = holderClass;
    }

    /** The live list shown by the adapter (an ArrayList); call notifyDataSetChanged after changing it. */
    public List<T> getDataSet() {
        return dataSet;
    }

    public T getData(int position) {
        return dataSet.get(position);
    }

    public int getDataCount() {
        return dataSet.size();
    }

    /** Handed to every holder at bind time, see ItemViewHolder.getArguments(). */
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }

    /** No holder here sends messages, so the handler is not kept. */
    public void setMessageHandler(MessageHandler handler) {
    }

    @Override
    public ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemViewHolder<T> holder;
        try {
            holder = holderClass.getConstructor(Context.class, RecyclerView.class)
                    .newInstance(context, (RecyclerView) parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create holder " + holderClass.getName(), e);
        }
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(position, dataSet.get(position));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (itemLongClickListener == null || position == RecyclerView.NO_POSITION) {
                return false;
            }
            itemLongClickListener.onItemLongClick(position, dataSet.get(position));
            // A long press never goes on to count as a click as well.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<T> holder, int position) {
        holder.bind(position, dataSet.get(position), arguments);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
