/*
 * Renders one row of a sub-account list, either as a summary of sub-account quota or as the
 * details of one sub-account. onViewCreated looks up the row's views once and stores them in
 * fields, and onBindViewHolder fills them for each item. Each branch of the bind sets the
 * visibility of both the summary text and the info layout, so a reused row never keeps the other
 * mode's layout. Tapping the bind view forwards the row's position and item to the item's own
 * listener.
 */
package com.fenvolin.jalbelor.subaccount.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

public class SubAccountManagerHolder extends ItemViewHolder<SubAccountInfo> {
    private TextView mAccountName,mAccountPost,mAccountStatus;
    private TextView mSubBuyLimitText;
    private View mToBindView,mToBindLayout;
    private View mSubInfoViewLayout, mSpaceLayout;
    public SubAccountManagerHolder(Context context, RecyclerView rv) {
        super(context, rv, R.layout.sub_manager_item);
    }

    @Override
    protected void onBindViewHolder(final int position, final SubAccountInfo data) {
        // The summary mode is used only when the first row has an empty accountId; a real account
        // at position 0 renders as a normal row.
        if(position==0&& TextUtils.isEmpty(data.accountId)){
            mSubBuyLimitText.setVisibility(View.VISIBLE);
            mSubInfoViewLayout.setVisibility(View.GONE);
            // Builds the quota text from the two counts; for example, totalCount 5 and idleCount 2
            // give a text containing 5 and then 2.
            String txt="子账号名额"+data.totalCount+"个，剩余"+data.idleCount+"个";
            mSubBuyLimitText.setText(txt);
        }else{
            mSubBuyLimitText.setVisibility(View.GONE);
            mSubInfoViewLayout.setVisibility(View.VISIBLE);
            mAccountName.setText(data.nickName);
            // A missing role model and an empty role name are treated alike, and each gets the
            // placeholder text and colour.
            if(data.roleModel==null||TextUtils.isEmpty(data.roleModel.roleName)){
                mAccountPost.setText("待选择岗位");
                mAccountPost.setTextColor(getContext().getResources().getColor(R.color.wd_color_101));
            }else{
                mAccountPost.setText("岗位："+data.roleModel.roleName);
                mAccountPost.setTextColor(getContext().getResources().getColor(R.color.wd_order_state2_black));
            }
            // Only status 1 counts as enabled; any other value, such as 0 or 2, shows the disabled
            // label.
            if(data.status==1){
                mAccountStatus.setText("已启用");
            }else{
                mAccountStatus.setText("未启用");
            }
            // Exactly one of the bind prompt and the spacer is visible, chosen by whether a
            // telephone number is set.
            if(!TextUtils.isEmpty(data.telephone)){
                mToBindLayout.setVisibility(View.GONE);
                mSpaceLayout.setVisibility(View.VISIBLE);
            }else{
                mToBindLayout.setVisibility(View.VISIBLE);
                mSpaceLayout.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so a click reports this bind's position and
            // data; nothing happens when data.actionListener is null.
            mToBindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data!=null&&data.actionListener!=null){
                        data.actionListener.onAction(position,data);
                    }
                }
            });

        }
    }

    /**
     * These fields must be assigned before onBindViewHolder runs, since that method dereferences
     * them without null checks.
     */
    protected void onViewCreated(View itemView) {
        mAccountName = itemView.findViewById(R.id.sub_name);
        mAccountPost = itemView.findViewById(R.id.sub_post);
        mAccountStatus = itemView.findViewById(R.id.sub_status);
        mSubInfoViewLayout = itemView.findViewById(R.id.sub_info_view_layout);
        mSubBuyLimitText = itemView.findViewById(R.id.sub_buy_limit_text);
        mToBindView = itemView.findViewById(R.id.tobind_view);
        mToBindLayout = itemView.findViewById(R.id.tobind_layout);
        mSpaceLayout = itemView.findViewById(R.id.sub_account_space_layout);
    }
}
