/*
 * Hosts the modify-password screen, which it loads by a route string after the base activity's own
 * setup runs.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.modify;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class ModifyPwdActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("subaccount/modifypwd$");
    }

}
