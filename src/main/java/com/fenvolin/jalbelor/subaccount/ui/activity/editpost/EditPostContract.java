package com.fenvolin.jalbelor.subaccount.ui.activity.editpost;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;

import java.util.HashMap;

public interface EditPostContract {
    interface Presenter extends IBasePresenter {
        void loadInfo(HashMap<String, String> hashMap);

        /**
         * When firstCreate is true (a new sub-account gets the post), the map carries subId and
         * roleId in addition to roleModel.
         */
        void savePost(boolean firstCreate, HashMap<String, Object> hashMap);

        void deletePost(HashMap<String, String> hashMap);
    }

    interface Viewer extends IBaseViewer {
        /**
         * EditPostInfoViewer ignores a null info.
         */
        void showInfo(SubPermissionInfo info);

        void showError(IRequestError error);

        void close();
    }
}
