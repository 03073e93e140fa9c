/*
 * Pairs the "subaccount/postlist" contract with a PostListPresenter that the constructor creates
 * once; every getPresenter() call returns that same instance.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.postlist;

import com.fenvolin.lib.mvp.itfc.IViewerFlyer;

public final class Flyer_PostListViewer implements IViewerFlyer<SubPostListMvp.SubPostListPresenter> {

    @Override
    public SubPostListMvp.SubPostListPresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public String getContractName() {
        return "subaccount/postlist";
    }

    @Override
    public String getViewerName() {
        // An empty name is the one that Sign_PostListContract resolves to PostListViewer.
        return "";
    }

    private SubPostListMvp.SubPostListPresenter mPresenter;

    public Flyer_PostListViewer() {
        this.mPresenter = new PostListPresenter();
    }
}
