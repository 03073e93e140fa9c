// Stand-in for the design library's list row holder: inflates its layout, finds its views once, binds data.
package com.fenvolin.lib.design.adapter.recycler.holders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private final Context context;
    private Bundle arguments = new Bundle();

    public ItemViewHolder(Context context, RecyclerView parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.context = context;
        onViewCreated(itemView);
    }

    /** Called once, from the constructor, with the inflated row. */
    protected void onViewCreated(View itemView) {
    }

    protected abstract void onBindViewHolder(int position, T data);

    public Context getContext() {
        return context;
    }

    /** The adapter's arguments (AbsAdapter.setArguments), never null. */
    public Bundle getArguments() {
        return arguments;
    }

    /** Called by AbsAdapter for each bind. */
    public final void bind(int position, T data, Bundle arguments) {
        this.arguments = arguments;
        onBindViewHolder(position, data);
    }
}
