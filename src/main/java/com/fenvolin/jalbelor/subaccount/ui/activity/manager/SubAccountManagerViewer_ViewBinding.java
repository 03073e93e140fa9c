/*
 * Connects SubAccountManagerViewer to its layout. The constructor finds each required view by id,
 * casts it and stores it in the viewer's fields, so lookup fails with the quoted field name if a
 * view is missing or has the wrong type. The add button's clicks go through a debouncing listener
 * to onViewClicked. The button is also kept here so unbind can detach its listener. unbind clears
 * every bound field and the stored button. A second call throws, because the target reference is
 * cleared on the first.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.manager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.view.MarqueTextView;

public class SubAccountManagerViewer_ViewBinding implements Unbinder {
  private SubAccountManagerViewer target;

  private View addSubAccountView;

  @UiThread
  public SubAccountManagerViewer_ViewBinding(final SubAccountManagerViewer target, View source) {
    this.target = target;

    View view;
    target.mSubAccountList = Utils.findRequiredViewAsType(source, R.id.sub_account_list, "field 'mSubAccountList'", RecyclerView.class);
    target.mSubAccountRefresh = Utils.findRequiredViewAsType(source, R.id.sub_account_refresh, "field 'mSubAccountRefresh'", SwipeRefreshLayout.class);
    // The view is looked up first and cast afterwards, because the same view is also kept for its
    // click listener.
    view = Utils.findRequiredView(source, R.id.add_sub_account, "field 'mAddSubAccount' and method 'onViewClicked'");
    target.mAddSubAccount = Utils.castView(view, R.id.add_sub_account, "field 'mAddSubAccount'", LinearLayout.class);
    addSubAccountView = view;
    // DebouncingOnClickListener passes clicks to doClick and filters out rapid repeat clicks, so
    // onViewClicked does not fire several times for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSubContentLayout = Utils.findRequiredViewAsType(source, R.id.sub_manager_content_layout, "field 'mSubContentLayout'", RelativeLayout.class);
    target.mSubCluLayout = Utils.findRequiredViewAsType(source, R.id.sub_account_clu_layout, "field 'mSubCluLayout'", RelativeLayout.class);
    target.mSubCluView = Utils.findRequiredViewAsType(source, R.id.sub_account_clu_view, "field 'mSubCluView'", MarqueTextView.class);
    target.mDataNetFailView = Utils.findRequiredViewAsType(source, R.id.data_net_fail_view, "field 'mDataNetFailView'", LinearLayout.class);
    target.mNetFailText = Utils.findRequiredViewAsType(source, R.id.data_net_fail_view_text, "field 'mNetFailText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubAccountManagerViewer target = this.target;
    // The target is nulled right after this check, so a second unbind fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubAccountList = null;
    target.mSubAccountRefresh = null;
    target.mAddSubAccount = null;
    target.mSubContentLayout = null;
    target.mSubCluLayout = null;
    target.mSubCluView = null;
    target.mDataNetFailView = null;
    target.mNetFailText = null;

    // The listener holds the target, so detaching it drops that reference along with the button.
    addSubAccountView.setOnClickListener(null);
    addSubAccountView = null;
  }
}
