/*
 * Shows the sub-account creation screen by passing ViewerActivity the name
 * "subaccount/creatsubaccount$" instead of a layout.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.creat;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class CreatSubAccountActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("subaccount/creatsubaccount$");
    }

}
