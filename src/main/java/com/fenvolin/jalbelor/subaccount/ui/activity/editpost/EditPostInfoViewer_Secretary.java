/*
 * Provides the layout, title and display flags for EditPostInfoViewer through a ContentView object
 * built in code, which BaseSecretary callers get from getContentView.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.editpost;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class EditPostInfoViewer_Secretary<T extends EditPostInfoViewer> extends BaseSecretary<T> {
  private final ContentView contentView = new ContentView() {
    @Override
    public int value() {
      return R.layout.sub_postinfo_activity;
    }

    @Override
    public boolean overlay() {
      return true;
    }

    @Override
    public boolean appbar() {
      return true;
    }

    // This is the edit-post title. The overlay and appbar flags stay true, the same as on the
    // create screen.
    @Override
    public int title() {
      return R.string.sub_edit_post;
    }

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
