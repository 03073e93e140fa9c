/*
 * Opens the edit-post screen by giving ViewerActivity a route string: the contract name
 * subaccount/editpostinfo with a trailing $.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.editpost;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class EditPostInfoActivity extends ViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView("subaccount/editpostinfo$");
    }
}
