/*
 * Lets the user change a sub-account's login name. onCreate reads the sub-account id and current
 * name from the intent extras, prefills the field and keeps the soft keyboard shown.
 * onLoginNameTextChanged enables the submit button only while the field has text. submit sends the
 * new name and the id through ApiExecManager and closes the screen only on success. onBackPressed
 * asks for confirmation only when the text differs from the starting name. The view fields are set
 * from outside by LoginNameEditActivity_ViewBinding, and onCreate uses them right after
 * super.onCreate, so the binding has to be in place by then.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.subaccount.R;

import java.util.HashMap;

public class LoginNameEditActivity extends BaseCompatActivity {

    /**
     * Package-private so LoginNameEditActivity_ViewBinding can assign them directly; both become
     * null after its unbind.
     */
    EditText mLoginNameView;
    Button mSubmit;
    /**
     * Read from the "mSubId" and "mSubName" extras; mSubLoginName is the baseline that
     * onBackPressed compares the edited text against.
     */
    private String mSubId;
    private String mSubLoginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070532, null, null, new String[0]);

        // getExtras() is dereferenced directly, so the launching intent is expected to carry
        // extras.
        mSubId = getIntent().getExtras().getString("mSubId");
        mSubLoginName = getIntent().getExtras().getString("mSubName");
        // setText goes through the field's TextWatcher, so a prefilled name also enables mSubmit
        // via onLoginNameTextChanged; with no name the button state is left as the layout defines
        // it.
        if(!TextUtils.isEmpty(mSubLoginName)){
            mLoginNameView.setText(mSubLoginName);
        }
        // Focusing the field and asking for SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard on
        // the name as soon as the window shows.
        mLoginNameView.setFocusable(true);
        mLoginNameView.setFocusableInTouchMode(true);
        mLoginNameView.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // If no "mSubName" extra was given, mSubLoginName is null and equals(null) is false, so
        // any text, even an empty one, counts as an edit and triggers the dialog.
        if(!mLoginNameView.getText().toString().equals(mSubLoginName)){
            Dialog dialog = new TextAlertDialog.Builder(this).setMessage("退出此次编辑？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setNegativeButton("取消", null).create();
            // Not cancelable, so back presses and outside touches can't dismiss it; only its
            // buttons close it, and only the positive one finishes the activity.
            dialog.setCancelable(false);
            // Skips showing the dialog when the activity is already finishing, since its window
            // may be gone.
            if (!isFinishing()) {
                dialog.show();
            }
        }else{
            finish();
        }

    }

    /**
     * Called by the binding's TextWatcher on every edit with the new content in s; for example,
     * deleting the last character gives an empty s and disables submit.
     */
    public void onLoginNameTextChanged(CharSequence s, int start, int before, int count){
        if(TextUtils.isEmpty(s)){
            mSubmit.setEnabled(false);
        }else{
            mSubmit.setEnabled(true);
        }
    }

    /**
     * The field's text is sent as is, with no trimming; the only local check is that the button is
     * enabled only while the text is non-empty.
     */
    public void submit(){
        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070533, null, null, new String[0]);
        HashMap<String,String> maps = new HashMap<String,String>();
        maps.put("accountId",mLoginNameView.getText().toString());
        maps.put("subId",mSubId);
        // Async call to service "authority", method "subAccount.modifySubAccount", version "1.0";
        // the result arrives later on the callback below.
        ApiExecManager.getInstance().asyncThorRequest("authority", "subAccount.modifySubAccount",
                "1.0", maps, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String info) {
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070535, null, null, new String[0]);
                        logger.d(info);
                        // The screen closes only on success; on failure it stays open with the
                        // typed name so the user can retry.
                        finish();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        logger.e(error.getErrorMsg());
                        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070534, null, null,
                                new String[]{error.getDescription()});
                        // The same error description is both attached to the failure statistic and
                        // shown to the user as a toast.
                        showToast(error.getDescription());
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


}
