/*
 * Draws one top-level permission as a check box with a foldable container of second-level rows,
 * each of which may show its third-level entries as selectable tags. Checking the top box sets own
 * on every descendant, checking a row sets own on its tags, and a tag click flips one entry. Every
 * path ends in refreshSelect, which recomputes the second-level and top-level own and
 * bPartSelected flags from the third level upward, then redraws all boxes and tag selections. The
 * model objects are changed in place, and child rows are built once and reused while the same
 * model stays bound.
 */
package com.fenvolin.jalbelor.subaccount.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.tagadapter.TagAdapter;
import com.fenvolin.lib.design.widget.flowlayout.FlowLayout;
import com.fenvolin.lib.design.widget.flowlayout.TagFlowLayout;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;
import com.fenvolin.jalbelor.subaccount.ui.view.SubCheckBox;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Describe:编辑页权限列表项
 */

public class SubPermissionsListHolder extends ItemViewHolder<SubPermissionInfo.PermissionModel> {

    private SubCheckBox mSubCheckBox;
    /**
     * Holds one inflated sub_sub_permissions_view row per childList entry, in the same order,
     * which refreshSelect relies on when it pairs getChildAt(i) with childList.get(i).
     */
    private LinearLayout mSubContainer;
    /**
     * Compared by reference in onBindViewHolder to decide whether the rows now in mSubContainer
     * still belong to the bound item.
     */
    private SubPermissionInfo.PermissionModel mPermissionModel;
    private int mCurPos = -1;
    private Context mContext;

    public SubPermissionsListHolder(Context context, RecyclerView parent) {
        super(context, parent, R.layout.sub_permissions_item);
        mContext = context;
    }

    @Override
    protected void onBindViewHolder(int position, SubPermissionInfo.PermissionModel model) {
        // The listeners are registered once in onViewCreated and read these fields at click time,
        // so they follow whatever item is currently bound.
        // Another item's child rows are dropped so that its own are built.
        if (mPermissionModel != model) mSubContainer.removeAllViews();
        mCurPos = position;
        mPermissionModel = model;
        refreshPermissionView();
    }

    @Override
    protected void onViewCreated(View rootView) {
        mSubCheckBox = rootView.findViewById(R.id.sub_post_permissions_item);
        mSubContainer = rootView.findViewById(R.id.sub_container);
        mSubCheckBox.setOnCheckedChangeListener(new SubCheckBox.CheckBoxListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Every descendant gets the same value, so refreshSelect finds each row at all or
                // none of its entries, and the top box ends fully checked or fully cleared with no
                // partial flag.
                mPermissionModel.own = isChecked;
                if (mPermissionModel.childList != null) {
                    for (int i = 0; i < mPermissionModel.childList.size(); i++) {//全选或全清所有的子选
                        SubPermissionInfo.PermissionModel childModel = mPermissionModel.childList.get(i);
                        childModel.own = isChecked;
                        if (childModel.childList != null) {
                            for (int j = 0; j < childModel.childList.size(); j++) {
                                SubPermissionInfo.PermissionModel child3Model = childModel.childList.get(j);
                                child3Model.own = isChecked;
                            }
                        }
                    }
                }
                refreshPermissionView();
            }

            @Override
            public void onFoldChanged(boolean isFoldFlag) {
                // Only the fold flag and container visibility change; the rows are kept, so
                // unfolding shows them without rebuilding.
                mPermissionModel.fold = isFoldFlag;
                mSubCheckBox.setFoldFlag(mPermissionModel.fold);
                if (isFoldFlag) {
                    mSubContainer.setVisibility(View.GONE);
                } else {
                    mSubContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void refreshPermissionView() {
        // Does nothing before the first bind. An item with no children hides the sub flag and
        // the container and draws nothing more.
        if (mPermissionModel == null) return;
        // These values may be overwritten by refreshSelect at the end, which recomputes own from
        // the children.
        mSubCheckBox.setChecked(mPermissionModel.own);
        mSubCheckBox.setCheckTitle(mPermissionModel.authName);
        if (mPermissionModel.childList == null || mPermissionModel.childList.size() == 0) {
            mSubCheckBox.setSubFlagVisible(false);
            mSubContainer.setVisibility(View.GONE);
            return;
        }
        mSubCheckBox.setSubFlagVisible(true);
        mSubCheckBox.setFoldFlag(mPermissionModel.fold);
        // The saved fold state is applied on every bind, so a recycled view shows the bound item's
        // fold state.
        if (mPermissionModel.fold) {
            mSubContainer.setVisibility(View.GONE);
        } else {
            mSubContainer.setVisibility(View.VISIBLE);
        }

        // Child rows are built only while the container is empty, as onBindViewHolder leaves it
        // for another item, and refreshSelect does its work only when the row count
        // matches childList.
        if (mSubContainer.getChildCount() == 0) {
            for (int i = 0; i < mPermissionModel.childList.size(); i++) {
                SubPermissionInfo.PermissionModel child = mPermissionModel.childList.get(i);
                View subView = LayoutInflater.from(mContext).inflate(R.layout.sub_sub_permissions_view, null);
                mSubContainer.addView(subView);
                // child and childCheckBox are captured by the listeners below, so each row keeps
                // writing to its own model entry whatever the holder later binds.
                final SubCheckBox childCheckBox = subView.findViewById(R.id.sub_post_permissions_item);
                childCheckBox.setChecked(child.own);
                childCheckBox.setCheckTitle(child.authName);
                childCheckBox.setSubFlagVisible(false);
                childCheckBox.setOnCheckedChangeListener(new SubCheckBox.CheckBoxListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        // For a row with entries, every entry is set to isChecked, so
                        // refreshSelect counts all or none and leaves own equal to isChecked; for
                        // a row without entries, own simply stays as set here.
                        child.own = isChecked;//根据selected更新数据
                        childCheckBox.setChecked(child.own);
                        if (child.childList != null && child.childList.size() > 0) {
                            HashSet<Integer> selectSet = new HashSet<Integer>();
                            for (int j = 0; j < child.childList.size(); j++) {
                                child.childList.get(j).own = isChecked;
                                selectSet.add(j);
                            }
                            if (!child.own) {
                                selectSet.clear();
                            }
                        }
                        refreshSelect();
                    }

                    @Override
                    public void onFoldChanged(boolean isFoldFlag) {

                    }
                });
                TagFlowLayout tagFlowLayout = subView.findViewById(R.id.sub_post_permissions_tagView);
                if (child.childList != null && child.childList.size() > 0) {
                    tagFlowLayout.setVisibility(View.VISIBLE);

                    ArrayList<String> list = new ArrayList<>();
                    // Every tag starts out selected. The refreshSelect call at the end of
                    // refreshPermissionView replaces this with the real own values.
                    HashSet<Integer> secondSelectSet = new HashSet<>();
                    for (int m = 0; m < child.childList.size(); m++) {
                        list.add(child.childList.get(m).authName);
                        secondSelectSet.add(m);
                    }
                    // The adapter is kept on the model so refreshSelect can push selection sets to
                    // it later; it exists only for rows with entries, which is also the only case
                    // in which refreshSelect uses it.
                    child.mSecondAdapter = new TagAdapter<String>(list) {
                        @Override
                        public View onCreateTagView(FlowLayout parent, int position, String item) {
                            return createTagView(parent, position, item);
                        }

                        public View createTagView(FlowLayout parent, int position, String item) {
                            // attachToRoot is false, so the tag takes its layout params from the
                            // flow layout but is not attached here.
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.sub_tag_view, tagFlowLayout, false);
                            tv.setText(item);
                            return tv;
                        }
                    };
                    tagFlowLayout.setAdapter(child.mSecondAdapter);
                    child.mSecondAdapter.setSelectedList(secondSelectSet);

                    tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // Example: a row has three entries, two of them own; clicking the
                            // third makes it 3 of 3, so refreshSelect sets the row's own to true
                            // and clears its bPartSelected.
                            if (position >= 0 && position < child.childList.size()) {
                                child.childList.get(position).own = !child.childList.get(position).own;
                                refreshSelect();
                            }
                            return true;
                        }
                    });
                } else {
                    tagFlowLayout.setVisibility(View.GONE);
                }
            }
        }
        // Runs even when the rows already existed, so rebinding the same model redraws its current
        // state.
        refreshSelect();
    }

    //根据三级标签的选中情况，设置二级，一级标签的选中样式
    private void refreshSelect() {
        if (mPermissionModel.childList == null || mPermissionModel.childList.size() == 0) {
            return;
        }
        // Guards the getChildAt(i) pairing below, so a row is never matched with another entry's
        // model.
        if (mSubContainer.getChildCount() != mPermissionModel.childList.size()) {
            return;
        }
        boolean bChildPartSelected = false;
        for (int i = 0; i < mPermissionModel.childList.size(); i++) {
            SubPermissionInfo.PermissionModel child2Model = mPermissionModel.childList.get(i);
            // Rows without third-level entries are skipped and keep the own value set by their own
            // box or by the top-level cascade.
            if (child2Model.childList == null || child2Model.childList.size() <= 0) {
                continue;
            }
            int checkCount = 0;
            for (int j = 0; j < child2Model.childList.size(); j++) {
                SubPermissionInfo.PermissionModel child3Model = child2Model.childList.get(j);
                if (child3Model.own) {
                    checkCount++;
                }
            }

            child2Model.bPartSelected = false;
            // Example: 2 of 5 entries own gives own false and bPartSelected true, and the top
            // level learns of it through bChildPartSelected.
            if (checkCount == 0) {
                child2Model.own = false;
            } else if (checkCount == child2Model.childList.size()) {
                child2Model.own = true;
            } else {
                child2Model.own = false;
                child2Model.bPartSelected = true;
                bChildPartSelected = true;
            }
        }
        // Only rows with own true are counted, so a partly selected row counts as unselected here.
        int checkCount = 0;
        for (int i = 0; i < mPermissionModel.childList.size(); i++) {
            SubPermissionInfo.PermissionModel childModel = mPermissionModel.childList.get(i);
            if (childModel.own) {
                checkCount++;
            }
        }

        mPermissionModel.bPartSelected = false;
        // Example with two rows: one full and one partial gives 1 of 2, so the top is partial; if
        // both are partial the count is 0, but bChildPartSelected still marks the top partial.
        if (checkCount == 0) {
            if (!bChildPartSelected) {
                mPermissionModel.bPartSelected = false;
            } else {
                mPermissionModel.bPartSelected = true;//需要显示部分选中
            }
            mPermissionModel.own = false;
        } else if (checkCount == mPermissionModel.childList.size()) {
            mPermissionModel.own = true;
        } else {
            mPermissionModel.own = false;
            mPermissionModel.bPartSelected = true;
        }


        mSubCheckBox.setChecked(mPermissionModel.own);
        mSubCheckBox.setCheckTitle(mPermissionModel.authName);
        // A partial selection is shown by the title description's visibility, not by the check
        // mark.
        mSubCheckBox.setTitleDescVisible(mPermissionModel.bPartSelected);

        for (int i = 0; i < mPermissionModel.childList.size(); i++) {
            SubPermissionInfo.PermissionModel child = mPermissionModel.childList.get(i);
            View subView = mSubContainer.getChildAt(i);
            final SubCheckBox childCheckBox = subView.findViewById(R.id.sub_post_permissions_item);
            childCheckBox.setChecked(child.own);
            if (child.childList != null && child.childList.size() > 0) {
                HashSet<Integer> selectSet = new HashSet<Integer>();
                for (int j = 0; j < child.childList.size(); j++) {
                    SubPermissionInfo.PermissionModel childNode3 = child.childList.get(j);
                    if (childNode3.own) {
                        selectSet.add(j);
                    }
                }
                // Replaces the all-selected set given at build time with the actual own values of
                // the entries.
                child.mSecondAdapter.setSelectedList(selectSet);
            }
        }
    }
}
