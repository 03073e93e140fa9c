/*
 * Connects LoginNameEditActivity's views with ButterKnife helpers. The constructor finds the name
 * EditText and the submit Button under source, stores them in the activity's fields, forwards
 * every text change to onLoginNameTextChanged and debounced clicks to submit. unbind undoes all of
 * this exactly once. It keeps its own references to the views and the watcher so they can still be
 * detached after the activity's fields are nulled.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.subaccount.R;

public class LoginNameEditActivity_ViewBinding implements Unbinder {
  private LoginNameEditActivity target;

  private View loginNameView;
  private TextWatcher loginNameTextWatcher;
  private View submitView;

  public LoginNameEditActivity_ViewBinding(LoginNameEditActivity target) {
    // The one-argument form searches for ids from the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginNameEditActivity_ViewBinding(final LoginNameEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.sub_loginName_edit, "field 'mLoginNameView' and method 'onLoginNameTextChanged'");
    target.mLoginNameView = Utils.castView(view, R.id.sub_loginName_edit, "field 'mLoginNameView'", EditText.class);
    loginNameView = view;
    // Kept in a field because removeTextChangedListener in unbind needs the same instance that was
    // added.
    loginNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLoginNameTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(loginNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.sub_submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = Utils.castView(view, R.id.sub_submit, "field 'mSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread post, which limits duplicate submit requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    LoginNameEditActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginNameView = null;
    target.mSubmit = null;

    ((TextView) loginNameView).removeTextChangedListener(loginNameTextWatcher);
    loginNameTextWatcher = null;
    loginNameView = null;
    // Removing the click listener drops the view's reference to the anonymous listener that holds
    // the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
