/*
 * Sub-account info screen that, after the base activity setup, sets its content from the string
 * key "subaccount/accountinfo$".
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class AccountInfoActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("subaccount/accountinfo$");
    }
}
