// Stand-in for the design library's cell row: a title (android:title), a value text (android:text) and an arrow.
package com.fenvolin.lib.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CellTextView extends LinearLayout {

    /** Sorted as obtainStyledAttributes needs: text < title. */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.title};

    private final TextView titleView;
    private final TextView valueView;
    private final ImageView arrowView;

    public CellTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * dp));
        setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);

        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xFF333333);
        addView(titleView);

        valueView = new TextView(context);
        valueView.setTextSize(15);
        valueView.setTextColor(0xFF999999);
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        valueParams.leftMargin = (int) (12 * dp);
        addView(valueView, valueParams);

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(chevron(dp));
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = (int) (8 * dp);
        addView(arrowView, arrowParams);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        valueView.setText(a.getText(0));
        titleView.setText(a.getText(1));
        a.recycle();
    }

    public void setText(CharSequence text) {
        valueView.setText(text);
    }

    public CharSequence getText() {
        return valueView.getText();
    }

    public void setTextColor(int color) {
        valueView.setTextColor(color);
    }

    /** A null arrow hides it. */
    public void setArrow(Drawable arrow) {
        arrowView.setImageDrawable(arrow);
        arrowView.setVisibility(arrow == null ? GONE : VISIBLE);
    }

    private static Drawable chevron(float dp) {
        Path path = new Path();
        path.moveTo(1, 1);
        path.lineTo(7, 7);
        path.lineTo(1, 13);
        ShapeDrawable d = new ShapeDrawable(new PathShape(path, 8, 14));
        d.getPaint().setStyle(Paint.Style.STROKE);
        d.getPaint().setStrokeWidth(1.5f);
        d.getPaint().setColor(0xFFBBBBBB);
        d.setIntrinsicWidth((int) (8 * dp));
        d.setIntrinsicHeight((int) (14 * dp));
        return d;
    }
}
