// Stand-in for the design library's check cell: a title (android:title) and a check mark only code sets.
package com.fenvolin.lib.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CellCheckboxView extends LinearLayout {

    private static final int[] ATTRS = {android.R.attr.title};

    private final CheckBox checkBox;

    public CellCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * dp));
        setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);

        TextView titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xFF333333);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // Not clickable: a tap goes to this row's own click listener and leaves the mark as it is.
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
