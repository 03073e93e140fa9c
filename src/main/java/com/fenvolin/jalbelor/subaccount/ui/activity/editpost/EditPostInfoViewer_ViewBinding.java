/*
 * Connects an EditPostInfoViewer to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the matching viewer field. Both EditText fields get text watchers that
 * forward onTextChanged to onPostName and onPostExplain. Both buttons route debounced clicks to
 * onViewClicked. unbind undoes this once: it clears the viewer's fields and removes the same
 * watcher instances and click listeners. A second call throws IllegalStateException.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.editpost;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.subaccount.R;

public class EditPostInfoViewer_ViewBinding implements Unbinder {
  private EditPostInfoViewer target;

  /**
   * Each view that gets a listener is kept, together with its watcher, so unbind can remove the
   * same instance; views that only fill a field are not kept.
   */
  private View postNameView;
  private TextWatcher postNameWatcher;
  private View postExplainView;
  private TextWatcher postExplainWatcher;
  private View subSubmitView;
  private View deletePostView;

  public EditPostInfoViewer_ViewBinding(final EditPostInfoViewer viewer, View source) {
    this.target = viewer;

    View view;
    view = Utils.findRequiredView(source, R.id.sub_post_name, "field 'mSubPostName' and method 'onPostName'");
    viewer.mSubPostName = Utils.castView(view, R.id.sub_post_name, "field 'mSubPostName'", EditText.class);
    postNameView = view;
    // Only onTextChanged is forwarded; the before and after callbacks are empty. The viewer sees
    // each change once, including changes made by setText.
    postNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        viewer.onPostName(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(postNameWatcher);
    view = Utils.findRequiredView(source, R.id.sub_post_explain, "field 'mSubPostExplain' and method 'onPostExplain'");
    viewer.mSubPostExplain = Utils.castView(view, R.id.sub_post_explain, "field 'mSubPostExplain'", EditText.class);
    postExplainView = view;
    postExplainWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        viewer.onPostExplain(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(postExplainWatcher);
    // Views without listeners are looked up and cast in one step.
    viewer.mSubPostPermissionsList = Utils.findRequiredViewAsType(source, R.id.sub_post_permissions_list, "field 'mSubPostPermissionsList'", RecyclerView.class);
    // Submit and delete share onViewClicked; the viewer tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.sub_submit, "field 'mSubSubmit' and method 'onViewClicked'");
    viewer.mSubSubmit = Utils.castView(view, R.id.sub_submit, "field 'mSubSubmit'", Button.class);
    subSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        viewer.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_delete_post, "field 'mSubDeletePost' and method 'onViewClicked'");
    viewer.mSubDeletePost = Utils.castView(view, R.id.sub_delete_post, "field 'mSubDeletePost'", Button.class);
    deletePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        viewer.onViewClicked(p0);
      }
    });
    viewer.mSubPostListView = Utils.findRequiredViewAsType(source, R.id.sub_post_list_bg, "field 'mSubPostListView'", ScrollView.class);
    viewer.mDataNetFailView = Utils.findRequiredViewAsType(source, R.id.data_net_fail_view, "field 'mDataNetFailView'", LinearLayout.class);
    viewer.mButtonZone = Utils.findRequiredViewAsType(source, R.id.sub_button_zone_view, "field 'mButtonZone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditPostInfoViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at once instead of touching a released
    // viewer.
    this.target = null;

    // Viewer fields are cleared first. Then the watchers and click listeners are detached from the
    // kept views, so those views no longer call into the viewer.
    target.mSubPostName = null;
    target.mSubPostExplain = null;
    target.mSubPostPermissionsList = null;
    target.mSubSubmit = null;
    target.mSubDeletePost = null;
    target.mSubPostListView = null;
    target.mDataNetFailView = null;
    target.mButtonZone = null;

    ((TextView) postNameView).removeTextChangedListener(postNameWatcher);
    postNameWatcher = null;
    postNameView = null;
    ((TextView) postExplainView).removeTextChangedListener(postExplainWatcher);
    postExplainWatcher = null;
    postExplainView = null;
    subSubmitView.setOnClickListener(null);
    subSubmitView = null;
    deletePostView.setOnClickListener(null);
    deletePostView = null;
  }
}
