/*
 * Supplies AccountInfoViewer's content configuration as a ContentView instance built in code
 * instead of a declared annotation. It gives the sub-account info layout and title, with overlay
 * and appbar both enabled, and getContentView returns this same instance on every call.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class AccountInfoViewer_Secretary<T extends AccountInfoViewer> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {
        @Override
        public int value() {
            return R.layout.sub_account_info_activity;
        }

        @Override
        public int title() {
            return R.string.sub_account_info;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public boolean appbar() {
            return true;
        }

        // Reports ContentView as its type so code that inspects the annotation treats this object
        // like a declared one.
        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }
    };

    public ContentView getContentView() {
        return contentView;
    }
}
