/*
 * Supplies LoginNameEditActivity's screen description as a ContentView object built in code:
 * layout sub_login_name_activity, title sub_loginName_edit_title, and overlay and appbar both
 * true.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class LoginNameEditActivity_Secretary<T extends LoginNameEditActivity> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            // Returning ContentView.class lets this object pass as an annotation of that type.
            return ContentView.class;
        }

        @Override
        public int title() {
            return R.string.sub_loginName_edit_title;
        }

        @Override
        public int value() {
            return R.layout.sub_login_name_activity;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public boolean appbar() {
            return true;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
