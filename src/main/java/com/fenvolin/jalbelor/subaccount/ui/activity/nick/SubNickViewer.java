/*
 * Edits one sub-account's nickname. onViewCreated reads the id and current name from the fragment
 * arguments, prefills the field and opens the keyboard. The text watcher keeps submit disabled
 * while the field is empty. submit logs a statistics event and hands both values to the presenter.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.nick;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.subaccount.R;

import java.util.HashMap;

/**
 * Screen for editing a sub-account nickname. Submit sends subId and the typed text to the
 * presenter, which closes the screen through close.
 */
public class SubNickViewer extends ViewerFragment<SubNickContract.SubNickPresenter> implements SubNickContract.SubNickView {

    @BindView(R.id.sub_submit)
    public Button mSubmit;

    @BindView(R.id.sub_nick_edit)
    public EditText mNickEdit;

    private String subId;
    private String nickName;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments; getArguments returns null otherwise and
        // these calls throw.
        subId = getArguments().getString("mSubId");
        nickName = getArguments().getString("mNickName");
        if (!TextUtils.isEmpty(nickName)) {
            mNickEdit.setText(nickName);
        }
        mNickEdit.setFocusable(true);
        mNickEdit.setFocusableInTouchMode(true);
        mNickEdit.requestFocus();
        // This mode applies to the whole host activity window, so the keyboard is shown whenever
        // that window gains focus, not only for this field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnClick(R.id.sub_submit)
    public void submit() {
        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070520, null, null);
        HashMap<String, String> params = new HashMap<>();
        params.put("subId", subId);
        // The text is sent untrimmed, so a name of only spaces passes, because the enable check
        // below tests length only.
        params.put("nickName", mNickEdit.getText().toString());
        getPresenter().updateSubAccount(params);
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    @OnTextChanged(R.id.sub_nick_edit)
    public void onNickTextChanged(CharSequence s, int start, int before, int count) {
        // TextUtils.isEmpty is true for null or zero length, so " " (length 1) still enables
        // submit.
        if (TextUtils.isEmpty(s)) {
            mSubmit.setEnabled(false);
        } else {
            mSubmit.setEnabled(true);
        }
    }
}
