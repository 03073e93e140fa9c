/*
 * Describes the modify-password viewer's screen through one fixed ContentView object rather than
 * an annotation: the layout, the title string and two flags, all returned by getContentView.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.modify;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class ModifyPwdViewer_Secretary<T extends ModifyPwdViewer> extends BaseSecretary<T> {

    /**
     * The annotation interface is implemented by hand as a single object per secretary;
     * annotationType must return ContentView.class so the object passes as an annotation of that
     * type.
     */
    private final ContentView contentView = new ContentView() {
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        public boolean appbar() {
            return true;
        }

        public boolean overlay() {
            return true;
        }

        public int title() {
            return R.string.sub_modify_pwd;
        }

        public int value() {
            return R.layout.sub_modify_activity;
        }
    };

    public ContentView getContentView() {
        return contentView;
    }
}
