/*
 * Supplies CreatSubAccountViewer's screen description as a ContentView object built in code:
 * layout sub_creatsa_activity, title sub_creat_sa, and overlay and appbar both true.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.creat;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class CreatSubAccountViewer_Secretary<T extends CreatSubAccountViewer> extends BaseSecretary<T> {
    private final ContentView contentView = new ContentView() {
        @Override
        public Class<? extends Annotation> annotationType() {
            // Returning ContentView.class lets this object pass as an annotation of that type.
            return ContentView.class;
        }

        @Override
        public int value() {
            return R.layout.sub_creatsa_activity;
        }

        @Override
        public int title() {
            return R.string.sub_creat_sa;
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
