/*
 * Lists the roles (posts) for a sub-account and lets the user pick or delete one. onViewCreated
 * reads subId, source and sslSource from the arguments, sets up the adapter and PageLoader, and
 * requests the list. Presenter callbacks then fill the list, drop a deleted row, or mark the
 * chosen row and finish. Item clicks depend on the mode: nothing from "SAManagerPage", a result
 * bundle when subId is empty, otherwise an account update through the presenter.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.postlist;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.utils.loader.page.OnPageLoaderListener;
import com.fenvolin.lib.design.utils.loader.page.PageLoader;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.holder.SubPostListHolder;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class PostListViewer extends ViewerFragment<SubPostListMvp.SubPostListPresenter> implements SubPostListMvp.SubPostListView, OnPageLoaderListener {
    @BindView(R.id.sub_post_list)
    RecyclerView mSubPostList;
    @BindView(R.id.sub_post_refresh)
    SwipeRefreshLayout mSubPostRefresh;
    @BindView(R.id.sub_post_list_no_data)
    View mNoPostDataView;

    /**
     * Set true only in onViewCreated and false in onPause, so the first resume does not repeat the
     * initial load, but every resume after a pause reloads.
     */
    private boolean isActive;
    private String source;
    /**
     * Index of the last clicked row, read later by onRoleSelectionFinished to decide which row
     * becomes owned.
     */
    private int clickedPosition;
    private PageLoader pageLoader;
    private AbsAdapter<SubPermissionInfo> adapter;
    private String subId;
    /**
     * Passed as the last argument of the statistics logs and to the adapter arguments; it is ""
     * when the key is absent.
     */
    private String sslSource;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subId = getArguments().getString("mSubId");
        source = getArguments().getString("mSource");
        sslSource = getArguments().getString("sslSource","");
        if ("SAManagerPage".equals(source)) {
            setTitle(R.string.sub_post_manager);
        }else {
            setTitle(R.string.sub_post_list);
        }
        isActive = true;
        mSubPostList.setLayoutManager(new LinearLayoutManager(getContext()));
        LayoutInflater.from(getContext()).inflate(R.layout.sub_postlist_footer,
                mSubPostList, false);
        adapter = new AbsAdapter<>(getContext(), SubPostListHolder.class);
        adapter.setOnItemLongClickListener(new AbsAdapter.OnItemLongClickListener<SubPermissionInfo>() {
            @Override
            public boolean onItemLongClick(int position, SubPermissionInfo subPermissionInfo) {
                return showDeleteDialog(position, subPermissionInfo);
            }

            public boolean showDeleteDialog(final int position, final SubPermissionInfo info) {
                Dialog dialog = new TextAlertDialog.Builder(getContext())
                        .setMessage(R.string.sub_delete_sa)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070503, null, sslSource);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("roleId", info.roleId);
                                // onRoleDeleted drops the row by index, so the position must still
                                // match that row when it is called.
                                getPresenter().deleteRole(params, position);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                // The back key cannot dismiss the confirmation; only the two buttons close it.
                dialog.setCancelable(false);
                // Skips showing while the activity is finishing, when its window may no longer
                // accept a dialog.
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
                return false;
            }
        });
        adapter.setMessageHandler(new AbsAdapter.MessageHandler() {
            @Override
            public void handlerMessage(String msg, int what, Object body, Bundle data) {
            }
        });
        adapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<SubPermissionInfo>() {
            @Override
            public boolean onItemClick(int position, SubPermissionInfo subPermissionInfo) {
                return handleItemClick(position, subPermissionInfo);
            }

            public boolean handleItemClick(int position, SubPermissionInfo info) {
                if ("SAManagerPage".equals(source)) {//岗位管理页点击，不需要返回
                    return false;
                }
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070505, null, sslSource);
                // Recorded before either branch, so it is current when onRoleSelectionFinished
                // runs after the update request.
                clickedPosition = position;
                if (TextUtils.isEmpty(subId)) {//新建账号前去选择岗位
                    // markOwnedRole acts only when subId is empty, which is exactly this branch,
                    // so the picked row is flagged before the list redraws.
                    markOwnedRole(info.roleId);
                    adapter.notifyDataSetChanged();
                    Bundle bundle = new Bundle();
                    bundle.putString("roleID", info.roleId);
                    bundle.putString("roleName", info.roleName);
                    // The caller receives the picked role under the keys roleID and roleName.
                    setResult(Activity.RESULT_OK, bundle);
                    finish();
                } else {//编辑账号页，选择岗位
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("subId", subId);
                    params.put("roleId", info.roleId);
                    // onRoleSelectionFinished later marks the row at clickedPosition as owned, so
                    // clickedPosition is set before this request.
                    getPresenter().updateSubAccount(params);
                }

                return false;
            }
        });
        mSubPostList.setAdapter(adapter);
        pageLoader = PageLoader.newBuilder(mSubPostList).setRefreshView(mSubPostRefresh)
                .setOnPageLoaderListener(this).build();
        showLoading("", false, true); //show loading
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        // The first load passes false, so showRoleList appends to the still-empty adapter instead
        // of clearing it.
        getPresenter().loadRoleList(false, params);
    }

    @Override
    public void onResume() {
        // After a pause, for example returning from the page opened by creatPost, the list is
        // fetched again with isFresh true, which replaces the old rows.
        if (!isActive) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("subId", subId);
            getPresenter().loadRoleList(true, params);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }

    /**
     * Pull-to-refresh passes true, so showRoleList clears the current rows before adding the new
     * ones.
     */
    @Override
    public void onRefresh() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        getPresenter().loadRoleList(true, params);
    }

    @Override
    public void onReload() {
        showLoading("", false, true); //show loading
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        getPresenter().loadRoleList(true, params);
    }

    @Override
    public void onLoad(int page) {

    }

    @Override
    public void showRoleList(boolean isFresh, ArrayList<SubPermissionInfo> postList) {
        // A null list returns before anything changes, so the refresh indicator and visibility
        // states stay as they were.
        if (postList == null) {
            return;
        }

        mSubPostList.setVisibility(View.VISIBLE);
        mSubPostRefresh.setVisibility(View.VISIBLE);
        // For an empty result the no-data view replaces the refresh layout; lines above first make
        // both the list and the layout visible again after any earlier error.
        if (postList.size() == 0) {
            mNoPostDataView.setVisibility(View.VISIBLE);
            mSubPostRefresh.setVisibility(View.GONE);
        } else {
            mNoPostDataView.setVisibility(View.GONE);
            mSubPostRefresh.setVisibility(View.VISIBLE);
        }

        // Refresh
        if (isFresh) {
            // Only refreshes clear the data set; a non-refresh call appends, so calling it twice
            // with false would duplicate rows.
            adapter.getDataSet().clear();
            pageLoader.setRefreshing(false);
        }
        Bundle arg = new Bundle();
        // isFromSAM is true only for "SAManagerPage"; these arguments are set again on every load.
        arg.putBoolean("isFromSAM", "SAManagerPage".equals(source));
        arg.putString("sslSource",sslSource);
        adapter.setArguments(arg);
        adapter.getDataSet().addAll(postList);
        String roleID = getArguments().getString("roleID");//标记已经拥有的角色ID
        // Has no effect when subId is set, so in edit mode no row is pre-marked from the
        // arguments.
        markOwnedRole(roleID);
        adapter.notifyDataSetChanged();
        pageLoader.setLoading(false);  //loading state
    }

    /**
     * Runs only when subId is empty. It resets every row and marks those whose roleId equals
     * roleID. With rows r1, r2, r3 and roleID "r2", only r2 is owned. A null roleID marks none,
     * since equals(null) is false.
     */
    private void markOwnedRole(String roleID) {
        if (TextUtils.isEmpty(subId)) {// 添加账号之前，纪录已经拥有岗位
            for (int i = 0; i < adapter.getDataCount(); i++) {
                adapter.getData(i).setOwn(false);
                if (adapter.getData(i).roleId.equals(roleID)) {
                    adapter.getData(i).setOwn(true);
                }
            }
        }
    }

    //删除岗位
    @Override
    public void onRoleDeleted(int position) {
        // Removes by index and then updates the no-data view the same way showRoleList does, so
        // deleting the last row shows the empty state.
        adapter.getDataSet().remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.getDataSet().size() == 0) {
            mNoPostDataView.setVisibility(View.VISIBLE);
            mSubPostRefresh.setVisibility(View.GONE);
        } else {
            mNoPostDataView.setVisibility(View.GONE);
            mSubPostRefresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRoleSelectionFinished() {
        // Clears every row and marks only the one at clickedPosition. With four rows and
        // clickedPosition 2, only the third row is owned. The same 070505 event logged on the
        // click is logged again here before finish closes the page.
        for (int i = 0; i < adapter.getDataCount(); i++) {
            adapter.getData(i).setOwn(false);
            if (i == clickedPosition) {
                adapter.getData(i).setOwn(true);
                //更换岗位成功
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070505, null, sslSource);
            }
        }
        adapter.notifyDataSetChanged();
        finish();
    }

    @Override
    public void showListError(boolean refresh, IRequestError error) {
        // On error both the list and the refresh layout are hidden, and showError reports the
        // request error.
        mSubPostList.setVisibility(View.GONE);
        mSubPostRefresh.setVisibility(View.GONE);
        showError(error);
    }

    @OnClick(R.id.sub_add_role_l)
    public void creatPost() {
        // The edit page gets a fixed sslSource label instead of this page's own. The pause it
        // causes makes onResume reload the list on return.
        Bundle bundle = new Bundle();
        bundle.putString("sslSource", "岗位管理");
        PageIntent.page(getContext(), "SAEditPostPage").putExtras(bundle).open();
    }
}
