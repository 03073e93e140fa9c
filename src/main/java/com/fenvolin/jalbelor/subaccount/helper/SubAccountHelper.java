/*
 * Shows sub-account dialogs and resolves sub-account settings from remote app config.
 * showNoSubAccountDialog attaches to the top activity supplied by the page service. Its positive
 * button logs a click and calls openBuySubAccountPage, which routes the purchase URL either
 * through the hybrid bridge or into a plain web page. showCaptchaVerify wraps a web captcha dialog
 * and reports only passing results to a CaptchaVerifyListener. getRenewalKey and the purchase URL
 * both depend on the build environment, with fixed fallbacks when config is empty.
 */
package com.fenvolin.jalbelor.subaccount.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.captcha.WebCodeVerifyDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IPageService;
import com.fenvolin.jalbelor.build.WDBuild;
import com.fenvolin.jalbelor.hybrid.bridge.BridgePageHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.subaccount.R;
import com.qualator.framework.Framework;

import org.json.JSONObject;

public class SubAccountHelper {
    /**
     * Fallback returned by getRenewalKey outside the test environment when the config entry is
     * empty or null.
     */
    private final static String DEFAULT_CAN_PHONE_WDKEY = "YOUR_RENEWAL_KEY";
    /**
     * Returned by getRenewalKey in the test environment before config is ever read.
     */
    private final static String DEFAULT_SANDBOX_CAN_PHONE_WDKEY = "YOUR_TEST_RENEWAL_KEY";
    public static void showNoSubAccountDialog() {
        IPageService page = (IPageService) Framework.service("page_service");
        Activity activity = page.getTopActivity();
        // Without a live top activity the call does nothing. Otherwise the soft keyboard of the
        // focused view is hidden before the dialog appears.
        if (activity == null || activity.isFinishing()) {
            return;
        } else {
            WDSystemUtils.hideInputMethod(activity, activity.getCurrentFocus());
        }
        Dialog dialog = new TextAlertDialog.Builder(activity)
                .setTitle("暂无可用子账号名额")
                .setMessage("请获取更多名额后再添加")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("获取名额", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SendStatisticsLog.sendClickLog(LogModule.SUBACCOUNT, R.string.flurry_100858,
                                null ,null);
                        // The purchase page opens before the dialog is cancelled. It uses the app
                        // context, not this activity, so it does not depend on the dialog's
                        // window.
                        openBuySubAccountPage();
                        dialog.cancel();
                    }
                })
                .create();
        // Neither back nor an outside touch closes the dialog, so it ends only through one of its
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Does nothing for an empty appId. The dialog is built before the context check but is shown
     * only when context is a BaseCompatActivity that is not finishing; otherwise it never shows
     * and the listener never fires.
     */
    public static void showCaptchaVerify(Context context, String appId, final CaptchaVerifyListener listener) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        WebCodeVerifyDialog dialog = new WebCodeVerifyDialog(context, appId);
        dialog.setWebVerifyListener(new WebCodeVerifyDialog.ACWebVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject info) {
                // A missing ret reads as -1, so only an explicit 0 counts as passed, and any other
                // result is dropped without telling the listener. The appId here comes from the
                // callback JSON and shadows the parameter.
                int ret = info.optInt("ret", -1);
                if (ret == 0) { //校验通过
                    String appId = info.optString("appid");
                    String ticket = info.optString("ticket");
                    String randStr = info.optString("randstr");
                    if (listener != null) {
                        listener.onCaptchaVerified(appId, ticket, randStr);
                    }
                }
            }
        });
        dialog.setCancelable(false);
        if (context != null && context instanceof BaseCompatActivity) {
            if (!((BaseCompatActivity)context).isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Receives appid, ticket and randstr from a passed captcha; optString turns a missing key into
     * an empty string.
     */
    public interface CaptchaVerifyListener {
        void onCaptchaVerified(String appId, String ticket, String randStr);
    }

    /**
     * The test environment short-circuits to the sandbox constant. Any other environment reads
     * setting/accountManage/renewalKey from app config and falls back to the default key when that
     * value is empty.
     */
    public static String getRenewalKey() {
        if (WDBuild.WD_TEST_ENV.equals(WDBuild.getEnv())) {
            return DEFAULT_SANDBOX_CAN_PHONE_WDKEY;
        }
        String key = AppConfigAgent.getConfigParams(Framework.appContext(),
                new String[]{"setting", "accountManage", "renewalKey"});
        key = TextUtils.isEmpty(key)? DEFAULT_CAN_PHONE_WDKEY : key;
        return key;
    }


    /**
     * The URL comes from config key h5/url/buy_subaccount_url. When that is empty, it falls back
     * to a fixed address chosen by environment: test, sandbox, or any other.
     */
    public static void openBuySubAccountPage() {
        String url = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"h5", "url", "buy_subaccount_url"});
        if (TextUtils.isEmpty(url)) {
            if (WDBuild.WD_TEST_ENV.equals(WDBuild.getEnv())) {
                url = "https://h5.daily.shop.example/m/seller-subaccount/index.html";
            } else if (WDBuild.WD_SANDBOX_ENV.equals(WDBuild.getEnv())) {
                url = "https://h5.pre.shop.example/m/seller-subaccount/index.html";
            } else {
                url = "https://h5.shop.example/m/seller-subaccount/index.html";
            }
        }
        // A URL the bridge recognizes is handed to a BridgePageHandler; any other URL opens in the
        // web page under the Bundle key "url".
        if (WDBridgeUtil.isBridgeUrl(url, new String[0])) {
            WDBridgeUtil.handleBridgeUrl(url,  new BridgePageHandler(Framework.appContext()), new String[0]);
        } else {
            Bundle b = new Bundle();
            b.putString("url", url);
            WDWebPageHelper.openWebPage(Framework.appContext(), b);
        }
    }
}
