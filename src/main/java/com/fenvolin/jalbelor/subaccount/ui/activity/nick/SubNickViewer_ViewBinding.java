/*
 * Connects SubNickViewer to its layout. The constructor looks up the edit field and button in
 * source and stores them in the target's public fields. It forwards text changes to
 * onNickTextChanged and clicks to submit. unbind undoes all of this, using the view and watcher
 * kept in this object's fields.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.nick;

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

public class SubNickViewer_ViewBinding implements Unbinder {
  private SubNickViewer target;

  private View nickEditView;

  private TextWatcher nickEditTextWatcher;

  private View submitView;

  public SubNickViewer_ViewBinding(final SubNickViewer target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.sub_nick_edit, "field 'mNickEdit' and method 'onNickTextChanged'");
    target.mNickEdit = Utils.castView(view, R.id.sub_nick_edit, "field 'mNickEdit'", EditText.class);
    nickEditView = view;
    // Only onTextChanged reaches the fragment; the before and after callbacks are left empty.
    nickEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNickTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nickEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.sub_submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = Utils.castView(view, R.id.sub_submit, "field 'mSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    SubNickViewer target = this.target;
    // A second unbind throws instead of doing nothing, because target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickEdit = null;
    target.mSubmit = null;

    ((TextView) nickEditView).removeTextChangedListener(nickEditTextWatcher);
    // The watcher is nulled only after it was removed above, since removeTextChangedListener
    // matches the same instance that was added.
    nickEditTextWatcher = null;
    nickEditView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
