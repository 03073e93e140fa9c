/*
 * Binds PostListViewer's list, refresh layout and no-data view by id into its package-private
 * fields. It routes debounced clicks on sub_add_role_l to creatPost. unbind nulls those fields,
 * detaches the click listener, and throws if called twice.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.postlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.subaccount.R;

public class PostListViewer_ViewBinding implements Unbinder {
  private PostListViewer target;

  private View addRoleView;

  public PostListViewer_ViewBinding(final PostListViewer target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the requested
    // class.
    target.mSubPostList = Utils.findRequiredViewAsType(source, R.id.sub_post_list, "field 'mSubPostList'", RecyclerView.class);
    target.mSubPostRefresh = Utils.findRequiredViewAsType(source, R.id.sub_post_refresh, "field 'mSubPostRefresh'", SwipeRefreshLayout.class);
    target.mNoPostDataView = Utils.findRequiredView(source, R.id.sub_post_list_no_data, "field 'mNoPostDataView'");
    view = Utils.findRequiredView(source, R.id.sub_add_role_l, "method 'creatPost'");
    // The add-role view is not a field on the fragment, so it is kept here only so unbind can
    // remove its click listener.
    addRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creatPost();
      }
    });
  }

  @Override
  public void unbind() {
    PostListViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubPostList = null;
    target.mSubPostRefresh = null;
    target.mNoPostDataView = null;

    addRoleView.setOnClickListener(null);
    addRoleView = null;
  }
}
