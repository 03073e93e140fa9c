/*
 * Lets a user set a new password for a sub-account. It reads the sub-account id from the fragment
 * arguments, loads the password rule, checks the typed password on submit and passes the encoded
 * value to the presenter. loadPasswordRule fills passwordRegex and errorMessage, which onClick
 * reads later, so it must run before the first click. onPwdTextChanged enables the submit button
 * only while the field has text, and onPasswordModified closes the hosting activity once the
 * presenter reports success.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.modify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.subaccount.R;
import com.qualator.framework.Framework;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdViewer extends ViewerFragment<ModifyPwdContract.ModifyPwdPresenter> implements ModifyPwdContract.ModifyPwdView {

    public EditText mPwd;
    public Button mSubmit;
    //声明密码正则表达式
    private String passwordRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![^A-Za-z0-9]+$).{6,16}$";
    private String errorMessage;
    private String subId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // The arguments must exist; a missing "mSubId" key leaves subId null, and that null is
        // sent in the request map as is.
        subId = bundle.getString("mSubId");
        mPwd.setFocusable(true);
        mPwd.setFocusableInTouchMode(true);
        // Focus is requested so the keyboard forced open on the next line types straight into the
        // password field.
        mPwd.requestFocus();
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//设置输入法始终显示
        loadPasswordRule();
    }

    @Override
    public void onPasswordModified() {
        getActivity().finish();
    }

    public void onClick() {
        SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070523, null, null);
        // 收起键盘
        ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        Pattern pattern = Pattern.compile(passwordRegex);
        Matcher matcher = pattern.matcher(mPwd.getText().toString());
        // matches() needs the whole text to fit, so under the default rule "abcdefghijklmnopq" (17
        // letters) fails on both length and letters-only.
        if (!matcher.matches()) {
            WDToastUtils.show(getContext(), errorMessage);
            return;
        }
        // The typed password never goes into the map directly; only the result of the account
        // service's generatepwd is sent, paired with subId.
        IUnitAccountService service = (IUnitAccountService) Framework.service("unitAccount_service");
        HashMap<String, String> map = new HashMap<>();
        map.put("subId", subId);
        map.put("password", service.generatepwd(mPwd.getText().toString()));
        getPresenter().modifyPassword(map);
    }

    /**
     * Only emptiness is checked here; the format is checked on submit, so the button can be
     * enabled for a password that will later be rejected.
     */
    public void onPwdTextChanged(CharSequence text, int start, int before, int count) {
        if (TextUtils.isEmpty(text)) {
            mSubmit.setEnabled(false);
        } else {
            mSubmit.setEnabled(true);
        }
    }

    private void loadPasswordRule() {
        IUnitAccountService service = (IUnitAccountService) Framework.service("unitAccount_service");
        String pwdReStr = service.getPwdReStr();
        JSONObject jsonObject = null;

        // With no configured rule the built-in regex and the localized error text are used, and
        // JSON parsing is skipped.
        if (TextUtils.isEmpty(pwdReStr)) {
            passwordRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![^A-Za-z0-9]+$).{6,16}$";
            errorMessage = getString(R.string.sub_setpwd_format_error);
            return;
        }
        try {
            // Expected shape is an object with a "passwordConf" object holding "passwordRegex" and
            // "passwordErrorCopy"; optString gives an empty string for absent keys, which the
            // checks below replace with defaults.
            JSONObject object = new JSONObject(pwdReStr);
            jsonObject = object.getJSONObject("passwordConf");
            passwordRegex = jsonObject.optString("passwordRegex");
            errorMessage = jsonObject.optString("passwordErrorCopy");
            // The configured regex is stored URL-encoded, so it is decoded only after it has been
            // read; for example "%5E" becomes "^".
            passwordRegex = URLDecoder.decode(passwordRegex);

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or a missing "passwordConf" clears both values so the fallbacks below
            // take over.
            passwordRegex = "";
            errorMessage = "";
        }

        // Each value falls back on its own, so a configured regex can be paired with the default
        // error text, and the reverse.
        if (TextUtils.isEmpty(passwordRegex)) {
            passwordRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![^A-Za-z0-9]+$).{6,16}$";
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getString(R.string.sub_setpwd_format_error);
        }
    }
}
