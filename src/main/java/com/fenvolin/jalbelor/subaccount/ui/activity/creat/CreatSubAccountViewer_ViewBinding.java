/*
 * Connects CreatSubAccountViewer's views with ButterKnife helpers. The constructor finds the
 * account, password and nickname EditTexts and the submit Button under source and stores them in
 * the viewer's fields. It forwards each field's text changes to its own handler and debounced
 * clicks to onViewClicked. unbind detaches every watcher and the click listener exactly once,
 * using references kept here because the viewer's fields are nulled first.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.creat;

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

public class CreatSubAccountViewer_ViewBinding implements Unbinder {
  private CreatSubAccountViewer target;

  private View accountView;
  private TextWatcher accountTextWatcher;
  private View pwdView;
  private TextWatcher pwdTextWatcher;
  private View nickView;
  private TextWatcher nickTextWatcher;
  private View submitView;

  /**
   * Only the two-argument form exists here; source is the root view to search, which must contain
   * all four ids.
   */
  public CreatSubAccountViewer_ViewBinding(final CreatSubAccountViewer target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.sub_account, "field 'mSubAccount' and method 'onAccountTextChanged'");
    target.mSubAccount = Utils.castView(view, R.id.sub_account, "field 'mSubAccount'", EditText.class);
    accountView = view;
    // Each field gets its own watcher, stored in a field so unbind can remove that exact instance.
    accountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAccountTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(accountTextWatcher);
    // The password field is bound the same way, and its watcher feeds onPwdTextChanged.
    view = Utils.findRequiredView(source, R.id.sub_pwd, "field 'mSubPwd' and method 'onPwdTextChanged'");
    target.mSubPwd = Utils.castView(view, R.id.sub_pwd, "field 'mSubPwd'", EditText.class);
    pwdView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    // The nickname field is bound the same way, and its watcher feeds onNickTextChanged.
    view = Utils.findRequiredView(source, R.id.sub_nick, "field 'mSubNick' and method 'onNickTextChanged'");
    target.mSubNick = Utils.castView(view, R.id.sub_nick, "field 'mSubNick'", EditText.class);
    nickView = view;
    nickTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNickTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nickTextWatcher);
    view = Utils.findRequiredView(source, R.id.sub_submit, "field 'mSubSubmit' and method 'onViewClicked'");
    target.mSubSubmit = Utils.castView(view, R.id.sub_submit, "field 'mSubSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener ignores clicks arriving before it re-enables itself on the next
    // main-thread post, which limits duplicate create requests from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreatSubAccountViewer target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubAccount = null;
    target.mSubPwd = null;
    target.mSubNick = null;
    target.mSubSubmit = null;

    ((TextView) accountView).removeTextChangedListener(accountTextWatcher);
    accountTextWatcher = null;
    accountView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;
    ((TextView) nickView).removeTextChangedListener(nickTextWatcher);
    nickTextWatcher = null;
    nickView = null;
    // Removing the click listener drops the view's reference to the listener that holds the
    // viewer.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
