/*
 * Declares both sides of the sub-account post list. The presenter loads and deletes roles and
 * updates a sub-account, and the view receives role lists, deletions, errors and a
 * selection-finished signal.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.postlist;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 子账号岗位列表
 */
public interface SubPostListMvp {
    interface SubPostListPresenter extends IBasePresenter {
        void loadRoleList(boolean isRefresh, HashMap<String, Object> params);

        /**
         * Takes a list position next to the request map; the view's onRoleDeleted also receives a
         * position.
         */
        void deleteRole(HashMap<String, String> param, int position);

        void updateSubAccount(HashMap<String, Object> params);
    }

    interface SubPostListView extends IBaseViewer {
        void showRoleList(boolean clean, ArrayList<SubPermissionInfo> data);

        void onRoleDeleted(int position);

        void showListError(boolean isRefresh, IRequestError error);

        void onRoleSelectionFinished();
    }
}
