// Stand-in for the design library's tag layout: a FlowLayout of an adapter's tags, selected ones shown selected.
package com.fenvolin.lib.design.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenvolin.lib.design.adapter.recycler.tagadapter.TagAdapter;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds one view per tag. A tap reports to the listener; selection changes only through the adapter. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.onCreateTagView(this, i, adapter.getItem(i));
            tag.setOnClickListener(v -> onTagClickListener.onTagClick(v, position, this));
            addView(tag);
        }
        adapter.setOnSelectionChangedListener(this::showSelection);
        showSelection();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(adapter.isSelected(i));
        }
    }
}
