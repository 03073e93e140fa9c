/*
 * A custom row with a check image, a title, an optional description and a fold arrow, inflated
 * from sub_checkbox_view and bound with ButterKnife. Tapping the checkbox area toggles the checked
 * state and reports it to the single CheckBoxListener. Tapping the flag area flips the folded flag
 * and reports that. The programmatic setters change the visuals without calling the listener.
 */
package com.fenvolin.jalbelor.subaccount.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.jalbelor.subaccount.R;

public class SubCheckBox extends LinearLayout {

	@BindView(R.id.check_box)
	ImageView mCheckBox;
	@BindView(R.id.check_title)
	TextView mCheckTitle;
	@BindView(R.id.sub_flag_layout)
	LinearLayout mSubFlagLayout;
	@BindView(R.id.sub_flag_img)
	ImageView mSubFlagImg;
	@BindView(R.id.check_title_desc)
	TextView mCheckTitleDesc;
	@BindView(R.id.check_box_layout)
	LinearLayout mCheckBoxLayout;

	private boolean folded = false;
	private boolean checked = false;
	private CheckBoxListener listener;
	
	public interface CheckBoxListener {
		void onFoldChanged(boolean fold);
		
		void onCheckedChanged(boolean check);
	}

	public SubCheckBox(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Inflating with this as the parent returns this, so ButterKnife binds the child views
		// into this object's fields; binding must happen before the click listeners below use
		// those fields.
		ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.sub_checkbox_view, this));
		
		mSubFlagLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the flag is flipped here; the arrow image is swapped by setFoldFlag.
				folded = !folded;	
				if (listener != null) {
					listener.onFoldChanged(folded);
				}
			}
		});
		
		mCheckBoxLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Passes notify as true so a user tap reaches the listener, unlike setChecked.
				setCheckedState(true, !checked);
			}
		});
	}
	
	public void setCheckTitle(String title) {
		mCheckTitle.setText(title);
	}
	
	public void setTitleDescVisible(boolean isVisible) {
		if (isVisible) {
			mCheckTitleDesc.setVisibility(View.VISIBLE);
		} else {
			mCheckTitleDesc.setVisibility(View.GONE);
		}
	}
	
	public void setSubFlagVisible(boolean isVisible) {
		if (isVisible) {
			mSubFlagLayout.setVisibility(View.VISIBLE);
		} else {
			mSubFlagLayout.setVisibility(View.GONE);
		}
	}
	
	public void setFoldFlag(boolean isFolded) {
		folded = isFolded;
		if (folded) {
			mSubFlagImg.setImageResource(R.drawable.sub_permission_down_flag);
		} else {
			mSubFlagImg.setImageResource(R.drawable.sub_permission_up_flag);
		}
	}
	
	public void setChecked(boolean isChecked) {
		setCheckedState(false, isChecked);
	}
	
	/**
	 * Does nothing when the state is unchanged, so repeated calls neither redraw nor notify; for
	 * example, with checked false, setCheckedState(true, false) returns at once.
	 */
	public void setCheckedState(boolean notify, boolean isChecked) {
		if (checked != isChecked) {
			checked = isChecked;
			if (checked) {
				mCheckBox.setImageResource(R.drawable.sub_checked);
			} else {
				mCheckBox.setImageResource(R.drawable.sub_uncheck);
			}
			
			if (notify && listener != null) {
				listener.onCheckedChanged(isChecked);
			}
		}
	}
	
	public void setOnCheckedChangeListener(CheckBoxListener listener) {
		this.listener = listener;
		// The root view is clickable only while a listener is set; passing null turns that off.
		setClickable(this.listener != null);
	}
}
