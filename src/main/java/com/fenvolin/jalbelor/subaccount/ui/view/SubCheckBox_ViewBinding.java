/*
 * Connects SubCheckBox's annotated fields to views found in its inflated layout and clears them
 * again on unbind. The one-argument constructor uses the box itself as the view tree to search.
 */
package com.fenvolin.jalbelor.subaccount.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.subaccount.R;

public class SubCheckBox_ViewBinding implements Unbinder {
  private SubCheckBox target;

  public SubCheckBox_ViewBinding(SubCheckBox target) {
    this(target, target);
  }

  public SubCheckBox_ViewBinding(SubCheckBox target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", ImageView.class);
    target.mCheckTitle = Utils.findRequiredViewAsType(source, R.id.check_title, "field 'mCheckTitle'", TextView.class);
    target.mSubFlagLayout = Utils.findRequiredViewAsType(source, R.id.sub_flag_layout, "field 'mSubFlagLayout'", LinearLayout.class);
    target.mSubFlagImg = Utils.findRequiredViewAsType(source, R.id.sub_flag_img, "field 'mSubFlagImg'", ImageView.class);
    target.mCheckTitleDesc = Utils.findRequiredViewAsType(source, R.id.check_title_desc, "field 'mCheckTitleDesc'", TextView.class);
    target.mCheckBoxLayout = Utils.findRequiredViewAsType(source, R.id.check_box_layout, "field 'mCheckBoxLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubCheckBox target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mCheckTitle = null;
    target.mSubFlagLayout = null;
    target.mSubFlagImg = null;
    target.mCheckTitleDesc = null;
    target.mCheckBoxLayout = null;
  }
}
