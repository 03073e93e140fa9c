// Stand-in for the design library's tag adapter: tag views for a TagFlowLayout and which of them are selected.
package com.fenvolin.lib.design.adapter.recycler.tagadapter;

import android.view.View;

import com.fenvolin.lib.design.widget.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> data;
    private final Set<Integer> selected = new HashSet<>();
    private Runnable onSelectionChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View onCreateTagView(FlowLayout parent, int position, T item);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Replaces the selected positions; the layout showing this adapter updates at once. */
    public void setSelectedList(Set<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
        onSelectionChanged.run();
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    /** Used by TagFlowLayout.setAdapter. */
    public void setOnSelectionChangedListener(Runnable listener) {
        this.onSelectionChanged = listener;
    }
}
