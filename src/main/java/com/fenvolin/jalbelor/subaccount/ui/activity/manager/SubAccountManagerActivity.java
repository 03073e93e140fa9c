/*
 * Sub-account manager screen: once the base activity is created, its content is set by contract
 * name rather than by a layout id.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.manager;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

/**
 * 子账号管理页面
 */
public class SubAccountManagerActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("subaccount/subaccountmanager$");
    }
}
