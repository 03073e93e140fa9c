/*
 * Pairs the sub-account manager viewer and presenter: each of the presenter's three requests
 * answers through the viewer callbacks below, bringing back list pages, quota counts and config
 * text.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.manager;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import java.util.ArrayList;

public interface SubAccountManagerContract {
    interface Viewer extends IBaseViewer {
        /**
         * pageNum echoes the page that was passed to loadList.
         */
        void onListLoaded(ArrayList<SubAccountInfo> subs, int pageNum);
        void onLoadFailed(int pageNum, IRequestError error);
        void openCreatePage();
        /**
         * Gets only totalCount and idleCount filled in, with an empty accountId.
         */
        void onLeftCountLoaded(SubAccountInfo info);
        void onConfigLoaded(String content,String url);
    }

    interface Presenter extends IBasePresenter {
        void loadList(int pageNum, int pageSize);
        void checkCanCreate();
        void loadConfig();
    }
}
