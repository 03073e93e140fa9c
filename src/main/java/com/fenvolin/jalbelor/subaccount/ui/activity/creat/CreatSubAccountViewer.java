/*
 * Form for creating a sub-account. Three fields (account, password, nickname) drive the submit
 * button's state, and a click checks the password against pwdRegex before handing the fields to
 * the presenter's createSubAccount. loadPwdRules runs once in onViewCreated and fixes the regex
 * and error text used by every later click. The "mSource" argument picks the button label, the
 * click statistic and the page opened when onSubAccountCreated reports success, and the host
 * activity is finished in both cases.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.creat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.subaccount.R;
import com.fenvolin.jalbelor.subaccount.ui.activity.creat.CreatSubAccountContract.CreatSubAccountPresenter;
import com.fenvolin.jalbelor.subaccount.ui.activity.creat.CreatSubAccountContract.CreatSubAccountView;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.qualator.framework.Framework;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatSubAccountViewer extends ViewerFragment<CreatSubAccountPresenter> implements CreatSubAccountView {

    /**
     * Package-private so CreatSubAccountViewer_ViewBinding can assign them; null after its unbind.
     */
    EditText mSubAccount;
    EditText mSubPwd;
    EditText mSubNick;
    Button mSubSubmit;
    /**
     * Default rule until loadPwdRules runs: 6 to 16 characters, not only digits, not only letters,
     * and not only characters outside [A-Za-z0-9]. For example, "abc123" passes, while "123456" and
     * "abcdef" fail.
     */
    private String pwdRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![^A-Za-z0-9]+$).{6,16}$";
    /**
     * Toast text for a password that fails pwdRegex; after loadPwdRules it is never empty, since
     * every path falls back to the sub_setpwd_format_error resource.
     */
    private String pwdErrorMsg;

    /**
     * From the "mSource" argument with "" as default, so the equals checks never see null; only
     * "firstCreatSubAccount" is special, and any other value, "" included, takes the other branch.
     */
    private String source;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        source = getArguments().getString("mSource", "");
        //提前加载密码规则
        loadPwdRules();
        // The button label depends on source, because the two flows lead to different follow-up
        // pages in onSubAccountCreated.
        if ("firstCreatSubAccount".equals(source)) {
            mSubSubmit.setText(R.string.sub_go_creat_post);
        } else {
            mSubSubmit.setText(R.string.sub_go_chance_post);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The help item is always shown as an action; a tap logs a statistic and opens the help
        // web page with an empty title.
        MenuItem helpItem = menu.add("帮助");
        helpItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        helpItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070526, null, null, new String[0]);
                //打开帮助H5页面
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("url", "https://help.example/subaccount.html");
                WDWebPageHelper.openWebPage(getContext(), bundle);
                return true;
            }
        });

    }

    /**
     * The click statistic is sent before validation, so attempts rejected by the password check
     * are counted too.
     */
    public void onViewClicked() {
        if ("firstCreatSubAccount".equals(source)) {
            SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070525, null, null, new String[0]);
        } else {
            SendStatisticsLog.sendUserLog(LogModule.SUBACCOUNT, R.string.flurry_070516, null, null, new String[0]);
        }
        //检查密码格式
        Pattern pwdPattern = Pattern.compile(pwdRegex);
        Matcher pwdMatcher = pwdPattern.matcher(mSubPwd.getText().toString());
        // matches() requires the whole password to fit the rule; with the default rule, "12345"
        // (five characters) fails, a toast shows pwdErrorMsg and nothing is sent.
        if (!pwdMatcher.matches()) {
            WDToastUtils.show(getContext(), pwdErrorMsg);
            return;
        }
        HashMap<String, String> maps = new HashMap<String, String>();
        // The account service is looked up by name on each click; only the output of generatepwd
        // goes into the map, while account and nickname are sent untrimmed.
        IUnitAccountService accountService = (IUnitAccountService) Framework.service("unitAccount_service");
        maps.put("accountId", mSubAccount.getText().toString());
        maps.put("nickName", mSubNick.getText().toString());
        maps.put("password", accountService.generatepwd(mSubPwd.getText().toString()));
        getPresenter().createSubAccount(maps);
    }

    /**
     * Each watcher checks its own field through s, because s holds that field's new content, and
     * reads the other two from their EditTexts. For example, account "a" with an empty password
     * keeps submit disabled.
     */
    public void onAccountTextChanged(CharSequence s, int start, int before, int count) {
        //三个输入框都有内容时提交按钮可用
        if (s.length() > 0 && !TextUtils.isEmpty(mSubPwd.getText().toString()) && !TextUtils.isEmpty(mSubNick.getText().toString())) {
            mSubSubmit.setEnabled(true);
        } else {
            mSubSubmit.setEnabled(false);
        }
    }

    /**
     * Same three-field rule as onAccountTextChanged, with the password's new content coming in as
     * s.
     */
    public void onPwdTextChanged(CharSequence s, int start, int before, int count) {
        //三个输入框都有内容时提交按钮可用
        if (s.length() > 0 && !TextUtils.isEmpty(mSubAccount.getText().toString()) && !TextUtils.isEmpty(mSubNick.getText().toString())) {
            mSubSubmit.setEnabled(true);
        } else {
            mSubSubmit.setEnabled(false);
        }
    }

    /**
     * Same three-field rule, with the nickname's new content coming in as s.
     */
    public void onNickTextChanged(CharSequence s, int start, int before, int count) {
        //三个输入框都有内容时提交按钮可用
        if (s.length() > 0 && !TextUtils.isEmpty(mSubAccount.getText().toString()) && !TextUtils.isEmpty(mSubPwd.getText().toString())) {
            mSubSubmit.setEnabled(true);
        } else {
            mSubSubmit.setEnabled(false);
        }
    }

    @Override
    public void onSubAccountCreated(SubAccountInfo subAccountInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("mSubId", subAccountInfo.subId);

        // First creation opens "SAEditPostPage" and forwards "mSource"; other flows open
        // "SAPostListPage" without it; both pages get an "sslSource" label.
        if ("firstCreatSubAccount".equals(source)) {
            bundle.putString("sslSource", "首次创建子账号");
            bundle.putString("mSource", source);
            PageIntent.page(getContext(), "SAEditPostPage").putExtras(bundle).open();
            // Finishing the host activity means going back does not return to the submitted form.
            getActivity().finish();
        } else {
            bundle.putString("sslSource", "新建子账号");
            PageIntent.page(getContext(), "SAPostListPage").putExtras(bundle).open();
            getActivity().finish();
        }
    }

    /**
     * 从账号服务读取密码规则，缺失或解析失败时使用默认规则
     */
    private void loadPwdRules() {
        // Called once from onViewCreated, so rule changes in the service after that don't reach
        // this screen.
        IUnitAccountService accountService = (IUnitAccountService) Framework.service("unitAccount_service");
        String pwdReStr = accountService.getPwdReStr();
        //提前判断为空
        if (TextUtils.isEmpty(pwdReStr)) {
            pwdRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![^A-Za-z0-9]+$).{6,16}$";
            pwdErrorMsg = getString(R.string.sub_setpwd_format_error);
            return;
        }
        //解析值对
        try {
            // Expects a JSON object with "passwordRegex" and "passwordErrorCopy"; optString
            // returns "" for a missing key, which the fallback checks below then replace.
            JSONObject pwdRuleJson = new JSONObject(pwdReStr);
            pwdRegex = pwdRuleJson.optString("passwordRegex");
            pwdErrorMsg = pwdRuleJson.optString("passwordErrorCopy");

            //解码
            pwdRegex = URLDecoder.decode(pwdRegex);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON clears both values so the checks below restore the defaults.
            pwdRegex = "";
            pwdErrorMsg = "";
        }
        // Each fallback is applied separately: a rule with a regex but no message keeps the loaded
        // regex and uses the resource message.
        if (TextUtils.isEmpty(pwdRegex)) {
            pwdRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![^A-Za-z0-9]+$).{6,16}$";
        }
        if (TextUtils.isEmpty(pwdErrorMsg)) {
            pwdErrorMsg = getString(R.string.sub_setpwd_format_error);
        }
    }

}
