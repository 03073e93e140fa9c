/*
 * Fragment screen for creating a role or editing an existing one: a name, a description and a
 * three-level permission tree. A non-empty mRoleId argument selects edit mode. That mode changes
 * the title and submit label, shows the delete button and sends roleId with the load request.
 * showInfo and showError render the loaded data or a retry view. Submit prunes the permission tree
 * and calls savePost, and delete confirms before calling deletePost. The dataLoaded and edited
 * flags track whether the text changed after loading, which decides whether back asks before
 * leaving.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.editpost;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.holder.SubPermissionsListHolder;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑岗位信息页
 */

public class EditPostInfoViewer extends ViewerFragment<EditPostContract.Presenter> implements EditPostContract.Viewer{

    @BindView(R.id.sub_post_name)
    EditText mSubPostName;
    @BindView(R.id.sub_post_explain)
    EditText mSubPostExplain;
    @BindView(R.id.sub_post_permissions_list)
    RecyclerView mSubPostPermissionsList;
    @BindView(R.id.sub_submit)
    Button mSubSubmit;
    @BindView(R.id.sub_delete_post)
    Button mSubDeletePost;
    @BindView(R.id.sub_post_list_bg)
    ScrollView mSubPostListView;
    @BindView(R.id.data_net_fail_view)
    LinearLayout mDataNetFailView;
    @BindView(R.id.sub_button_zone_view)
    LinearLayout mButtonZone;
    /**
     * Entry tag: "firstCreatSubAccount" shows the skip menu item and switches the create-mode
     * submit log label.
     */
    private String mSource;
    /**
     * Non-empty means edit mode; it is also sent with the load, save and delete requests.
     */
    private String mRoleId;
    /**
     * Chooses the savePost variant: when non-empty, subId and roleId are added to the request and
     * savePost gets true.
     */
    private String mSubId;
    private AbsAdapter<SubPermissionInfo.PermissionModel> permissionAdapter;
    private ArrayList<SubPermissionInfo.PermissionModel> permissionModels;
    /**
     * Label passed to the statistics calls; it is an empty string when the argument is missing.
     */
    private String sslSource;
    /**
     * Set only at the end of showInfo, so the text changes made by showInfo itself do not count as
     * edits.
     */
    private boolean dataLoaded;
    /**
     * Set by either text handler once data is loaded; makes onBackPressed ask for confirmation
     * before leaving.
     */
    private boolean edited;
    private String originalRoleName;
    private String originalRoleDesc;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is used directly, so the fragment must be created with an arguments
        // Bundle.
        mSource = getArguments().getString("mSource");
        mRoleId = getArguments().getString("mRoleId");
        mSubId = getArguments().getString("mSubId");
        sslSource = getArguments().getString("sslSource", "");
        // Stays empty in create mode, so loadInfo gets no roleId.
        HashMap<String,String> postMap = new HashMap<>();
        if(!TextUtils.isEmpty(mRoleId)){ //编辑岗位
            setTitle(R.string.sub_edit_post);
            mSubSubmit.setText("保存");
            mSubDeletePost.setVisibility(View.VISIBLE);
            postMap.put("roleId",mRoleId);
        }else{ //创建岗位名称
            setTitle(R.string.sub_creat_post);
            mSubDeletePost.setVisibility(View.GONE);
            mSubSubmit.setText("完成");
        }

        this.showLoading("",false,true);
        getPresenter().loadInfo(postMap);

        //recyclerview滚动禁用
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically(){
                return false;
            }
        };
        mSubPostPermissionsList.setLayoutManager(layoutManager);
        permissionAdapter = new AbsAdapter<>(getContext(), SubPermissionsListHolder.class);
        mSubPostPermissionsList.setAdapter(permissionAdapter);
        // Any touch on the scroll area hides the keyboard. Returning false passes the touch on, so
        // the ScrollView still scrolls.
        mSubPostListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WDSystemUtils.hideInputMethod(getContext(), getActivity().getCurrentFocus());
                return false;
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The skip item is always added and is only hidden outside first creation. In first
        // creation the top bar's navigation icon is also removed.
        MenuItem skip = menu.add("跳过");
        if(!"firstCreatSubAccount".equals(mSource)){
            if (skip!= null){
                skip.setVisible(false);
            }
        }else {
            if (skip != null){
                skip.setVisible(true);
                if (getTopbar() != null){
                    getTopbar().setNavigationIcon(null);
                }
            }
        }
        skip.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Skipping logs, opens the SAManagerPage page and finishes this activity without saving
        // the role.
        skip.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070504, null,null);
                //创建子账号并跳过
                PageIntent.page(getContext(), "SAManagerPage").open();
                getActivity().finish();
                return true;
            }
        });
    }

    @Override
    public boolean onBackPressed(){
        if(!TextUtils.isEmpty(mRoleId)){ //编辑岗位
            SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070510, null, sslSource);
        }else{ //创建岗位名称
            SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070514, null, sslSource);
        }
        if (edited) {
            Dialog dialog = new TextAlertDialog.Builder(getContext())
                    .setMessage("放弃此次编辑？")
                    .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070511, null, sslSource);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            dialog.setCancelable(false);
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
        } else {
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onReload(){
        this.showLoading("",false,true);
        HashMap<String,String> postMap = new HashMap<>();
        if (!TextUtils.isEmpty(mRoleId)) {
            postMap.put("roleId",mRoleId);
        }
        getPresenter().loadInfo(postMap);
    }

    @OnClick({R.id.sub_submit, R.id.sub_delete_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sub_submit:  //保存或完成或者编辑
                if(TextUtils.isEmpty(mRoleId)){ //创建子账号详情页 取mSource
                    if("firstCreatSubAccount".equals(mSource)){
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070513, null, "首次创建子账号");
                    }else {
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070513, null, sslSource);
                    }
                }else { //编辑子账号详情页 取sslSource参数
                    SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070507, null, sslSource);
                }
                // The model takes the fields' current text, not the loaded originals, plus
                // mRoleId, which may be null or empty in create mode.
                SubPermissionInfo model = new SubPermissionInfo();
                model.roleName = mSubPostName.getText().toString();
                model.roleDesc = mSubPostExplain.getText().toString();
                model.roleId = mRoleId;
                // Becomes true only when a level-one node is kept; the check never looks at lower
                // levels on their own.
                boolean bHasAuth = false;
                // Prunes copies of the adapter's three-level tree. Level-one and level-two nodes
                // are kept when owned or partly selected, and a partly selected node has its
                // authId cleared to "". Level-three nodes are kept only when owned. Example: a
                // level-one node with own=false and bPartSelected=true, whose two children are one
                // owned and one unselected, stays with authId "" and one child. These are the
                // copies, so the list keeps its whole tree for a later submit.
                List<SubPermissionInfo.PermissionModel> gradeOneList = permissionAdapter.getDataSet();
                ArrayList<SubPermissionInfo.PermissionModel> authLists = new ArrayList<>();
                if(gradeOneList != null && gradeOneList.size() > 0) {
                    for (SubPermissionInfo.PermissionModel gradeOneShown : gradeOneList) {
                        SubPermissionInfo.PermissionModel gradeOneModel = gradeOneShown.copy();
                        ArrayList<SubPermissionInfo.PermissionModel> gradeTwoLists = new ArrayList<>();
                        if (gradeOneModel.own || gradeOneModel.bPartSelected) {
                            if (!gradeOneModel.own) {
                                gradeOneModel.authId = "";
                            }
                            authLists.add(gradeOneModel);
                            if (gradeOneModel.childList != null && gradeOneModel.childList.size() > 0) {
                                // This loop reads the copy's original children. They are replaced
                                // by the pruned list only after the loop ends.
                                for (SubPermissionInfo.PermissionModel gradeTwoShown : gradeOneModel.childList) {
                                    SubPermissionInfo.PermissionModel gradeTwoModel = gradeTwoShown.copy();
                                    ArrayList<SubPermissionInfo.PermissionModel> gradeThreeLists = new ArrayList<>();
                                    if (gradeTwoModel.own || gradeTwoModel.bPartSelected) {
                                        if (!gradeTwoModel.own) {
                                            gradeTwoModel.authId = "";
                                        }
                                        gradeTwoLists.add(gradeTwoModel);
                                        if (gradeTwoModel.childList != null && gradeTwoModel.childList.size() > 0) {
                                            // Level-three nodes go into the new list as they are,
                                            // without copy().
                                            for (SubPermissionInfo.PermissionModel gradeThreeModel : gradeTwoModel.childList) {
                                                if (gradeThreeModel.own) {
                                                    gradeThreeLists.add(gradeThreeModel);
                                                }
                                            }
                                        }
                                        gradeTwoModel.childList = gradeThreeLists;
                                    }
                                }
                            }
                            gradeOneModel.childList = gradeTwoLists;
                            bHasAuth = true; //如果用户没权限设置则在这里提醒
                        }
                    }
                }
                // Example: if every level-one node has own and bPartSelected both false, nothing
                // is kept, a toast appears and no request is sent.
                if(!bHasAuth){
                    WDToastUtils.show(getContext(),"权限设置不能为空");
                    return;
                }
                model.authModelList = authLists;
                HashMap<String,Object> postMap = new HashMap<>();
                postMap.put("roleModel",model);
                logger.d(postMap.toString());
                // Without mSubId only roleModel is posted, with false. With mSubId, subId and
                // roleId are added and the flag is true.
                if(TextUtils.isEmpty(mSubId)){
                    getPresenter().savePost(false,postMap);
                }else {
                    postMap.put("subId",mSubId);
                    postMap.put("roleId",mRoleId);
                    getPresenter().savePost(true,postMap);
                }
                break;
            case R.id.sub_delete_post:
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070508, null, sslSource);
                // Deletion needs a non-cancelable confirm dialog; only its positive button logs
                // and calls deletePost with mRoleId.
                Dialog deleteSubAccountDialog = new TextAlertDialog.Builder(getContext())
                        .setMessage(R.string.sub_delete_sa)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070509, null, sslSource);
                                //删除岗位
                                HashMap<String,String> postMap = new HashMap<>();
                                postMap.put("roleId",mRoleId);
                                getPresenter().deletePost(postMap);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                deleteSubAccountDialog.setCancelable(false);
                if (!getActivity().isFinishing()) {
                    deleteSubAccountDialog.show();
                }
                break;
        }
    }

    @OnTextChanged(R.id.sub_post_name)
    public void onPostName(CharSequence s, int start, int before, int count) {
        if(s.length()>0 && !TextUtils.isEmpty(mSubPostExplain.getText())){
            mSubSubmit.setEnabled(true);
        }else{
            mSubSubmit.setEnabled(false);
        }

        if (dataLoaded) {
            edited = true;
        }
    }

    @OnTextChanged(R.id.sub_post_explain)
    public void onPostExplain(CharSequence s, int start, int before, int count) {
        if(s.length()>0 && !TextUtils.isEmpty(mSubPostName.getText())){
            mSubSubmit.setEnabled(true);
        }else{
            mSubSubmit.setEnabled(false);
        }
        if (dataLoaded) {
            edited = true;
        }
    }

    @Override
    public void showInfo(SubPermissionInfo info) {
        if (info == null) {
            return;
        }
        mSubPostListView.setVisibility(View.VISIBLE);
        mButtonZone.setVisibility(View.VISIBLE);
        mDataNetFailView.setVisibility(View.GONE);
        originalRoleName = info.roleName;
        originalRoleDesc = info.roleDesc;
        // setText fires both text handlers, which enable submit when both values are non-empty.
        // dataLoaded is still false at this point, so edited stays false.
        mSubPostName.setText(info.roleName);
        mSubPostExplain.setText(info.roleDesc);
        permissionModels = info.authModelList;
        // The permission tree is appended to the adapter's data set, which submit later reads back
        // through getDataSet.
        permissionAdapter.getDataSet().addAll(info.authModelList);
        permissionAdapter.notifyDataSetChanged();
        dataLoaded = true;
    }


    @Override
    public void close() {
        getActivity().finish();
    }


    @Override
    public void showError(IRequestError error) {
        mSubPostListView.setVisibility(View.GONE);
        mButtonZone.setVisibility(View.GONE);
        mDataNetFailView.setVisibility(View.VISIBLE);
        mDataNetFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload();
            }
        });
    }
}
