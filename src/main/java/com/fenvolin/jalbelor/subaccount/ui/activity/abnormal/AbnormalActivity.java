/*
 * Screen that shows the abnormal-state page for the sub-account feature.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.abnormal;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.mvp.ViewerActivity;

public class AbnormalActivity extends ViewerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView("subaccount/abnormal$");
	}
}
