/*
 * Binds one role to a list row: its name, a text listing its top-level permission names, a check
 * mark showing whether the role is owned, and an edit button that opens "SAEditPostPage". The
 * holder's arguments supply the isFromSAM flag and the sslSource value used by the row.
 */
package com.fenvolin.jalbelor.subaccount.ui.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;

public class SubPostListHolder extends ItemViewHolder<SubPermissionInfo> {

    private LinearLayout mEdit;
    private TextView mPostPermission;
    private TextView mPostName;
    private ImageView mCheck;

    public SubPostListHolder(Context context, RecyclerView parent) {
        super(context, parent, R.layout.sub_postlist_item);
    }

    @Override
    protected void onBindViewHolder(int position, final SubPermissionInfo permissionInfo) {
        //权限
        StringBuilder stringBuilder = new StringBuilder();
        // Names are joined with "、", and each entry whose own is false gets "（部分）" appended;
        // entries A (own) and B (not own) read "A、B（部分）". authModelList must not be null.
        for (int i = 0; i < permissionInfo.authModelList.size(); i++) {
            stringBuilder.append(permissionInfo.authModelList.get(i).authName);
            if (permissionInfo.authModelList.get(i).own == false) {
                stringBuilder.append("（部分）");
            }
            if (i != permissionInfo.authModelList.size() - 1) {
                stringBuilder.append("、");
            }
        }
        mPostPermission.setText(stringBuilder.toString());
        mPostName.setText(permissionInfo.roleName);
        // When isFromSAM is true, the check mark's visibility is left untouched; otherwise
        // INVISIBLE keeps its space in the layout, unlike GONE.
        if (!getArguments().getBoolean("isFromSAM")) {
            if (permissionInfo.own) {
                mCheck.setVisibility(View.VISIBLE);
            } else {
                mCheck.setVisibility(View.INVISIBLE);
            }
        }
        // A new listener is set on each bind and captures the current permissionInfo, so a
        // recycled row opens the role it now shows, passing mRoleId and sslSource.
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("mRoleId", permissionInfo.roleId);
                //for flurry post
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070506, null, getArguments().getString("sslSource"));
                bundle.putString("sslSource", getArguments().getString("sslSource"));
                PageIntent.page(getContext(), "SAEditPostPage").putExtras(bundle).open();
            }
        });
    }

    @Override
    protected void onViewCreated(View rootView) {
        mCheck = rootView.findViewById(R.id.sub_check);
        mPostName = rootView.findViewById(R.id.sub_post_name);
        mPostPermission = rootView.findViewById(R.id.sub_post_permissions);
        mEdit = rootView.findViewById(R.id.sub_edit);
    }
}
