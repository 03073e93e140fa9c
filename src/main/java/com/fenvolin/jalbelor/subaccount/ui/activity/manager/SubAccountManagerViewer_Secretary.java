/*
 * Supplies one fixed ContentView value for the sub-account manager viewer, created once per
 * secretary: layout sub_manager_activity, title sub_manager_title, with overlay and app bar both
 * on. getContentView returns that same object on every call.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.manager;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class SubAccountManagerViewer_Secretary<T extends SubAccountManagerViewer> extends BaseSecretary<T> {

    private final ContentView contentView = new ContentView() {

        // Reports ContentView as its type, as any annotation instance must.
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public int value(){
            return R.layout.sub_manager_activity;
        }

        public boolean overlay() {
            return true;
        }

        public boolean appbar() {
            return true;
        }

        public int title() {
            return R.string.sub_manager_title;
        }

    };

    public ContentView getContentView() {
        return contentView;
    }
}
