/*
 * Supplies PostListViewer's screen settings as a ContentView annotation built in code: the
 * sub_postlist_activity layout, with app bar and overlay both enabled.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.postlist;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;
import com.fenvolin.jalbelor.subaccount.R;

import java.lang.annotation.Annotation;

public class PostListViewer_Secretary<T extends PostListViewer> extends BaseSecretary<T> {
    @Override
    public ContentView getContentView() {
        return this.contentView;
    }

    private final ContentView contentView;

    public PostListViewer_Secretary() {
        // Created once in the constructor and held in a final field, so every getContentView()
        // call returns the same instance.
        this.contentView = new ContentView() {
            @Override
            public Class<? extends Annotation> annotationType() {
                return ContentView.class;
            }

            @Override
            public int title() {
                // Returns 0 here, where the nickname screen's secretary returns a string resource
                // id.
                return 0;
            }

            @Override
            public boolean appbar() {
                return true;
            }

            @Override
            public int value() {
                return R.layout.sub_postlist_activity;
            }

            @Override
            public boolean overlay() {
                return true;
            }
        };
    }
}
