/*
 * Sub-account nickname screen whose onCreate passes the "subaccount/subnick$" key to the base
 * class's setContentView.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.nick;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

/**
 * 修改子账号昵称页
 */
public class SubNickActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView("subaccount/subnick$");
    }
}
