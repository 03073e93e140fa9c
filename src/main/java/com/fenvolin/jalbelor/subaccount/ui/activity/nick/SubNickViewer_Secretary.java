/*
 * Supplies SubNickViewer's screen settings as a ContentView annotation built in code: the nickname
 * title string and the sub_nick_activity layout, with app bar and overlay both enabled.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.nick;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class SubNickViewer_Secretary<T extends SubNickViewer> extends BaseSecretary<T> {
    @Override
    public ContentView getContentView() {
        return this.contentView;
    }

    private final ContentView contentView;

    public SubNickViewer_Secretary() {
        // Built once in the constructor and kept in a final field, so every getContentView() call
        // returns the same instance.
        this.contentView = new ContentView() {
            @Override
            public Class<? extends Annotation> annotationType() {
                // Reports ContentView as its type, as a real annotation instance would.
                return ContentView.class;
            }

            @Override
            public int title() {
                return R.string.sub_account_nick;
            }

            @Override
            public boolean appbar() {
                return true;
            }

            @Override
            public int value() {
                return R.layout.sub_nick_activity;
            }

            @Override
            public boolean overlay() {
                return true;
            }
        };
    }
}
