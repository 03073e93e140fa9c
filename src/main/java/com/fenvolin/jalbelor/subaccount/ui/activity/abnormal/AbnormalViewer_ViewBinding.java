/*
 * Connects an AbnormalViewer to its layout. The constructor looks up the required sub_submit view,
 * stores it as mSubSubmit and routes its debounced clicks to subSubmit. unbind reverses this once,
 * clearing the field and the listener; a second call throws IllegalStateException.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.abnormal;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.subaccount.R;

public class AbnormalViewer_ViewBinding implements Unbinder {
  private AbnormalViewer target;

  /**
   * Kept so unbind can detach the click listener from the same view after the viewer field is
   * cleared.
   */
  private View subSubmitView;

  public AbnormalViewer_ViewBinding(final AbnormalViewer viewer, View source) {
    this.target = viewer;

    View view;
    view = Utils.findRequiredView(source, R.id.sub_submit, "field 'mSubSubmit' and method 'subSubmit'");
    viewer.mSubSubmit = Utils.castView(view, R.id.sub_submit, "field 'mSubSubmit'", Button.class);
    subSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        viewer.subSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    AbnormalViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubSubmit = null;

    subSubmitView.setOnClickListener(null);
    subSubmitView = null;
  }
}
