/*
 * Handles the reply to a request: on success it opens the "SAEditPostPage" page with the stored
 * sslSource as an extra, and on failure it sends a user statistics log entry and shows the error
 * description as a toast. Both paths first hide the presenter's loading indicator, while cancel
 * and finish do nothing.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.postlist;

import android.os.Bundle;

import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;

class EditPostCallback implements Callback.CommonCallback<String> {

    final PostListPresenter presenter;
    final String sslSource;

    EditPostCallback(PostListPresenter presenter, String sslSource) {
        this.presenter = presenter;
        this.sslSource = sslSource;
    }

    @Override
    public void onSuccess(String result) {
        presenter.hideLoading();
        Bundle bundle = new Bundle();
        // Only sslSource goes into the bundle; unlike the edit button in SubPostListHolder, no
        // mRoleId key is set.
        bundle.putString("sslSource", sslSource);
        PageIntent.page(presenter.getContext(), "SAEditPostPage").putExtras(bundle).open();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFail(IRequestError error) {
        presenter.hideLoading();
        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070524, null, null, error.getDescription());
        presenter.showToast(error.getDescription());
    }

    @Override
    public void onFinished() {

    }
}
