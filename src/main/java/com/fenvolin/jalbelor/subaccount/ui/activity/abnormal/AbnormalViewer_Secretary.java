/*
 * Supplies the abnormal viewer's page setup in code, in place of a ContentView annotation on the
 * class. One fixed instance describes the title, layout and the appbar and overlay flags.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.abnormal;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class AbnormalViewer_Secretary<T extends AbnormalViewer> extends BaseSecretary<T> {

    /**
     * Built once per secretary and returned on every getContentView call.
     */
    private final ContentView contentView = new ContentView() {
        @Override
        public int title() {
            return R.string.sub_abnormal;
        }

        @Override
        public boolean appbar() {
            return true;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public int value() {
            return R.layout.sub_abnormal_activity;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            // Reports ContentView as its annotation type, so callers treat it like the real
            // annotation.
            return ContentView.class;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
