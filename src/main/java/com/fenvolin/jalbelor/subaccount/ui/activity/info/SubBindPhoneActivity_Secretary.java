/*
 * Provides the layout settings for SubBindPhoneActivity as a fixed ContentView object built in
 * code: the sub_bind_phone_activity layout, title 0, and appbar and overlay both true.
 * getContentView returns that same object on every call.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class SubBindPhoneActivity_Secretary<T extends SubBindPhoneActivity> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            // Returning ContentView.class lets this object be used anywhere a real ContentView
            // annotation is read.
            return ContentView.class;
        }
        @Override
        public int value() {
            return R.layout.sub_bind_phone_activity;
        }

        @Override
        public int title() {
            return 0;
        }

        @Override
        public boolean appbar() {
            return true;
        }

        @Override
        public boolean overlay() {
            return true;
        }
    };

    @Override
    public ContentView getContentView() {
        return this.contentView;
    }

}
