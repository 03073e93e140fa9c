/*
 * Wires ModifyPwdViewer to its layout. The constructor finds the password field and the submit
 * button in the source view, stores them in the viewer's public fields, and attaches a text
 * watcher and a click listener that forward to onPwdTextChanged and onClick. unbind reverses each
 * of these steps and works once; a second call throws because target is already null.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.modify;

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

public class ModifyPwdViewer_ViewBinding implements Unbinder {
  private ModifyPwdViewer target;

  private View pwdEditView;
  private TextWatcher pwdTextWatcher;
  private View submitView;

  public ModifyPwdViewer_ViewBinding(final ModifyPwdViewer viewer, View source) {
    this.target = viewer;

    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain both views.
    View pwdEdit = Utils.findRequiredView(source, R.id.sub_modify_edit, "field 'mPwd' and method 'onPwdTextChanged'");
    viewer.mPwd = Utils.castView(pwdEdit, R.id.sub_modify_edit, "field 'mPwd'", EditText.class);
    this.pwdEditView = pwdEdit;
    this.pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        viewer.onPwdTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) pwdEdit).addTextChangedListener(pwdTextWatcher);
    View submit = Utils.findRequiredView(source, R.id.sub_submit, "field 'mSubmit' and method 'onClick'");
    viewer.mSubmit = Utils.castView(submit, R.id.sub_submit, "field 'mSubmit'", Button.class);
    this.submitView = submit;
    // The debouncing listener guards against rapid repeat taps, so one quick double tap does not
    // start two modify requests.
    submit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        viewer.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdViewer viewer = this.target;
    if(viewer == null)
      throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    viewer.mPwd = null;
    viewer.mSubmit = null;
    ((TextView) pwdEditView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdEditView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
