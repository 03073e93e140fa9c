/*
 * Connects AccountInfoViewer to its layout in the Butterknife manner. The constructor finds each
 * required view by id under source, casts it into the viewer's matching field, and routes clicks
 * on six views to onViewClicked through DebouncingOnClickListener. unbind undoes this exactly
 * once, clearing the viewer's fields and detaching the listeners through the views kept here.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.jalbelor.subaccount.R;

public class AccountInfoViewer_ViewBinding implements Unbinder {
    /**
     * Viewer being bound; it is set to null by unbind, which is how a second unbind is detected.
     */
    private AccountInfoViewer target;

    /**
     * Clickable views are kept only so that unbind can detach their listeners; the chat record
     * view has no field on the viewer, so this is its only reference.
     */
    private View viewSubStatus;
    private View viewSubNick;
    private View viewSubPost;
    private View viewSubPhone;
    private View viewSubBtnDelete;
    private View viewSubChatRecord;

    /**
     * Every id used here must exist under source; findRequiredView throws an exception naming the
     * field or method when one is missing, and castView throws when the view has a different type.
     */
    public AccountInfoViewer_ViewBinding(final AccountInfoViewer target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sub_status, "field 'mSubStatus' and method 'onViewClicked'");
        target.mSubStatus = Utils.castView(view, R.id.sub_status, "field 'mSubStatus'", CellCheckboxView.class);
        viewSubStatus = view;
        // The debouncing listener lets a rapid double tap reach onViewClicked only once, so the
        // status switch or the delete dialog is not triggered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The account and password cells are bound without a listener; they only display values or
        // get hidden.
        target.mSubAccount = Utils.findRequiredViewAsType(source, R.id.sub_account, "field 'mSubAccount'", CellTextView.class);
        view = Utils.findRequiredView(source, R.id.sub_nick, "field 'mSubNick' and method 'onViewClicked'");
        target.mSubNick = Utils.castView(view, R.id.sub_nick, "field 'mSubNick'", CellTextView.class);
        viewSubNick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sub_post, "field 'mSubPost' and method 'onViewClicked'");
        target.mSubPost = Utils.castView(view, R.id.sub_post, "field 'mSubPost'", CellTextView.class);
        viewSubPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mSubModifyPwd = Utils.findRequiredViewAsType(source, R.id.sub_modify_pwd, "field 'mSubModifyPwd'", CellTextView.class);
        view = Utils.findRequiredView(source, R.id.sub_phone, "field 'mSubPhone' and method 'onViewClicked'");
        target.mSubPhone = Utils.castView(view, R.id.sub_phone, "field 'mSubPhone'", CellTextView.class);
        viewSubPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sub_btn_delete, "field 'mSubBtnDel' and method 'onViewClicked'");
        target.mSubBtnDel = Utils.castView(view, R.id.sub_btn_delete, "field 'mSubBtnDel'", TextView.class);
        viewSubBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These are bound as plain views; mSubRenewal gets its click listener later, from
        // showAccountInfo.
        target.mSubInfoClu = Utils.findRequiredView(source, R.id.sub_info_clu_view, "field 'mSubInfoClu'");
        target.mSubExpireTitle = Utils.findRequiredViewAsType(source, R.id.sub_expire_title, "field 'mSubExpireTitle'", TextView.class);
        target.mSubExpireIcon = Utils.findRequiredViewAsType(source, R.id.sub_expire_icon, "field 'mSubExpireIcon'", ImageView.class);
        target.mSubExpireTitle1 = Utils.findRequiredViewAsType(source, R.id.sub_expire_title1, "field 'mSubExpireTitle1'", TextView.class);
        target.mSubExpireTitle2 = Utils.findRequiredViewAsType(source, R.id.sub_expire_title2, "field 'mSubExpireTitle2'", TextView.class);
        target.mSubExpireArrow = Utils.findRequiredViewAsType(source, R.id.sub_expire_arrow, "field 'mSubExpireArrow'", ImageView.class);
        target.mSubRenewal = Utils.findRequiredView(source, R.id.sub_renewal, "field 'mSubRenewal'");
        // Bound for its click only; onViewClicked recognises it by id.
        view = Utils.findRequiredView(source, R.id.sub_chat_record, "method 'onViewClicked'");
        viewSubChatRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AccountInfoViewer target = this.target;
        // Calling unbind a second time fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the viewer's view fields are null, so no callback may touch them once unbind
        // has run.
        target.mSubStatus = null;
        target.mSubAccount = null;
        target.mSubNick = null;
        target.mSubPost = null;
        target.mSubModifyPwd = null;
        target.mSubPhone = null;
        target.mSubBtnDel = null;
        target.mSubInfoClu = null;
        target.mSubExpireTitle = null;
        target.mSubExpireIcon = null;
        target.mSubExpireTitle1 = null;
        target.mSubExpireTitle2 = null;
        target.mSubExpireArrow = null;
        target.mSubRenewal = null;

        // Detaching the listeners stops late clicks from calling back into the viewer that was
        // just unbound.
        viewSubStatus.setOnClickListener(null);
        viewSubStatus = null;
        viewSubNick.setOnClickListener(null);
        viewSubNick = null;
        viewSubPost.setOnClickListener(null);
        viewSubPost = null;
        viewSubPhone.setOnClickListener(null);
        viewSubPhone = null;
        viewSubBtnDelete.setOnClickListener(null);
        viewSubBtnDelete = null;
        viewSubChatRecord.setOnClickListener(null);
        viewSubChatRecord = null;
    }
}
