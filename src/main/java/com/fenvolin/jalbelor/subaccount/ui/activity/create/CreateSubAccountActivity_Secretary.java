/*
 * Provides the layout, title and display flags for CreateSubAccountActivity through a ContentView
 * object built in code. BaseSecretary callers read these values through getContentView.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.create;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class CreateSubAccountActivity_Secretary<T extends CreateSubAccountActivity> extends BaseSecretary<T> {
  /**
   * There is one instance for each secretary, and its values never change, so every getContentView
   * call returns this same object.
   */
  private final ContentView contentView = new ContentView() {
    @Override
    public int value() {
      return R.layout.sub_create_activity;
    }

    @Override
    public boolean overlay() {
      return true;
    }

    @Override
    public boolean appbar() {
      return true;
    }

    @Override
    public int title() {
      return R.string.sub_creat_sa;
    }

    // java.lang.annotation.Annotation requires this method of any class that implements
    // ContentView, and it reports ContentView itself.
    @Override
    public Class<? extends Annotation> annotationType() {
      return ContentView.class;
    }
  };

  @Override
  public ContentView getContentView() {
    return contentView;
  }
}
