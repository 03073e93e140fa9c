// Stand-in for the host's MVP framework: presenter base holding its viewer and context.
package com.fenvolin.jalbelor.base.mvp;

import android.content.Context;

public abstract class BasePresenter<V extends IBaseViewer> implements IBasePresenter {

    private V mViewer;
    private Context mContext;

    /** Called by ViewerActivity when the presenter is given to its viewer. */
    @SuppressWarnings("unchecked")
    void attach(IBaseViewer viewer, Context context) {
        mViewer = (V) viewer;
        mContext = context;
    }

    public V getViewer() {
        return mViewer;
    }

    /** The viewer's activity. */
    public Context getContext() {
        return mContext;
    }

    public void showLoading() {
        mViewer.showLoading();
    }

    public void hideLoading() {
        mViewer.hideLoading();
    }

    public void showToast(String message) {
        mViewer.showToast(message);
    }
}
