/*
 * Sub-account post list screen whose onCreate passes the "subaccount/postlist$" key to the base
 * class's setContentView.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.postlist;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

/**
 * 岗位列表
 */

public class PostListActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView("subaccount/postlist$");
    }
}
