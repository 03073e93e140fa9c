/*
 * Collects a phone number, country code, nickname and role, then sends them as a sub-account
 * creation request. The request can be rejected with several error codes. Some of these codes
 * start a slide-captcha check, and the check's results are stored in the slide fields and resent
 * with the next request. One code path also reveals an authorization-code input together with a
 * countdown and a resend link. Editing the phone number clears the captcha results and hides the
 * authorization input, so the flow starts over. On success the screen either routes to another
 * page or returns a result to its caller, chosen by the source extra.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.create

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.subaccount.R
import com.fenvolin.jalbelor.subaccount.helper.SubAccountHelper

class CreateSubAccountActivity : BaseCompatActivity() {


    private val SELECT_ZONE_CODE = 10001
    private val CHOOSE_ROLE_CODE = 10002
    /**
     * Empty until a role is picked in the role list page; submitData refuses to send while it is
     * still empty.
     */
    private var roleId: String = ""
    private var roleName: String = ""

    /**
     * These three values are filled together by a verified captcha. They are sent only when
     * slideImageAppId is non-empty, and all three are cleared together.
     */
    private var slideImageAppId: String = ""
    private var slideTicket: String = ""
    private var slideRandStr: String = ""
    private var source: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Compared in the success callback to decide between routing onward and returning a
        // result.
        source = intent.getStringExtra("mSource") ?: ""
        findViewById<TextView>(R.id.sub_create_code_tv).setOnClickListener {
            KDRouter.activity("UnitAccountSelectZone").action(this, SELECT_ZONE_CODE)
        }

        findViewById<RelativeLayout>(R.id.sub_create_choose_post_l).setOnClickListener {
            KDRouter.activity("SAPostListPage")
                    .putExtra("roleID", roleId)
                    .putExtra("sslSource", "首次创建子账号")
                    .action(this, CHOOSE_ROLE_CODE)
        }

        findViewById<Button>(R.id.sub_create_submit_bt).setOnClickListener {
            // When the authorization-code layout is visible, the code is required and sent,
            // without a loading indicator. Otherwise the request is sent without it and a loading
            // indicator is shown.
            if (findViewById<LinearLayout>(R.id.sub_msg_l).visibility == View.VISIBLE) {
                submitData(true, false)
            } else {
                submitData(false, true)
            }
        }

        findViewById<EditText>(R.id.sub_phone_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any phone edit makes the earlier captcha and authorization state stale, so it is
                // reset.
                resetStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        findViewById<TextView>(R.id.sub_renew_msg_tv).setOnClickListener {
            // The captcha results are dropped before resending. The call uses the default
            // arguments, so no authorization code is attached and no loading indicator is shown.
            slideImageAppId = ""
            slideTicket = ""
            slideRandStr = ""
            submitData()
        }

    }


    /**
     * Runs for 60000 ms and ticks every 1000 ms, so the label counts down from about 59 seconds.
     * When it finishes, the countdown label is swapped back for the resend link.
     */
    private val mCountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            findViewById<TextView>(R.id.sub_countdown_tv).visibility = View.GONE
            findViewById<TextView>(R.id.sub_renew_msg_tv).visibility = View.VISIBLE
        }

        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.sub_countdown_tv).text = getString(R.string.sub_recieve_sms_tips, millisUntilFinished / 1000)
        }

    }

    /**
     *  开启倒计时
     */
    private fun startCountDownTimer() {
        // The label is set before the first tick so the full 60s shows at once instead of staying
        // blank for a second.
        findViewById<TextView>(R.id.sub_countdown_tv).text = "60s"
        findViewById<TextView>(R.id.sub_countdown_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.sub_renew_msg_tv).visibility = View.GONE
        mCountDownTimer.start()
    }

    /**
     * 恢复状态
     */
    private fun resetStatus() {
        slideImageAppId = ""
        slideTicket = ""
        slideRandStr = ""
        findViewById<LinearLayout>(R.id.sub_msg_l).visibility = View.GONE
        findViewById<TextView>(R.id.sub_create_tips_tv).text = "使用该手机号作为账号即可登录微店后台"
        findViewById<TextView>(R.id.sub_create_tips_tv).setTextColor(Color.parseColor("#9A9A9A"))
    }

    /**
     * The checks run in order and stop at the first failure with a toast: authorization code (only
     * when required), phone, nickname, role. For example, with country code 86 a 10-digit number
     * is rejected, while any non-empty number passes for other codes.
     */
    private fun submitData(hasSendSMS: Boolean = false, showLoading: Boolean = false) {
        val paramMap = HashMap<String, String>()
        val mobilePhone = findViewById<EditText>(R.id.sub_phone_et).text.toString()
        val nickName = findViewById<EditText>(R.id.sub_nick_name_et).text.toString()
        val smsMark = findViewById<EditText>(R.id.sub_sms_mark_et).text.toString()
        val code = findViewById<TextView>(R.id.sub_create_code_tv).text.toString().toInt()
        val visibility = findViewById<LinearLayout>(R.id.sub_msg_l).visibility
        // The authorization code is checked only when the layout is shown and the caller asked for
        // it. Captcha callbacks resubmit with hasSendSMS false, so they never send it.
        if (visibility == View.VISIBLE && hasSendSMS) {
            if (smsMark.isEmpty()) {
                showToast("请输入正确的授权码")
                return
            }
            paramMap["code"] = smsMark
        }
        if (mobilePhone.isEmpty() || code == 86 && mobilePhone.length < 11) {
            showToast("请输入正确的手机号")
            return
        }

        if (nickName.isEmpty()) {
            showToast("请输入昵称")
            return
        }

        if (roleId.isEmpty()) {
            showToast("请选择岗位")
            return
        }


        paramMap["countryCode"] = findViewById<TextView>(R.id.sub_create_code_tv).text.toString()
        paramMap["telephone"] = mobilePhone
        paramMap["scope"] = "member"
        paramMap["scene"] = "mulShopAppCreate"
        paramMap["roleId"] = roleId
        paramMap["nickName"] = nickName

        // Captcha fields are attached only after a captcha has been verified in handleError.
        if (slideImageAppId.isNotEmpty()) {
            paramMap["slideImageAppId"] = slideImageAppId
            paramMap["slideTicket"] = slideTicket
            paramMap["slideRandStr"] = slideRandStr
        }

        if (showLoading) {
            showLoading()
        }


        // The result body is ignored. Only success versus failure drives what happens next.
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "create", "1.0", paramMap, object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String?) {

                // For this source the screen opens the manager page instead of returning a result
                // to a caller.
                if ("firstCreatSubAccount" == source) {
                    KDRouter.activity("SAManagerPage")
                            .action(this@CreateSubAccountActivity)
                    finish()
                } else {
                    val intent = Intent()
                    intent.putExtra("create", 1)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            }

            override fun onFail(iRequestError: IRequestError) {
                handleError(iRequestError)
            }

            override fun onFinished() {
                // Called after either outcome, so it also runs when no loading indicator was
                // shown.
                hideLoading()
            }

        })
    }

    /**
     *  处理异常
     */
    private fun handleError(iRequestError: IRequestError) {
        // The captcha app id is read from the error's result as JSON. Any parse failure or a
        // missing result gives an empty string, which is then passed on to the captcha.
        val extraStr = iRequestError.result
        val extra: String = try {
            if (extraStr != null) {
                JSON.parseObject(extraStr.toString()).getString("slideImageAppId")
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
        when (iRequestError.apiErrorCode) {
            // After a verified captcha, this branch shows the authorization-code input and a red
            // tip, then resubmits. The user then enters the code and taps submit, which sends it.
            608048 -> {
                SubAccountHelper.showCaptchaVerify(this, extra, object : SubAccountHelper.CaptchaVerifyListener {
                    override fun onCaptchaVerified(appId: String, ticket: String, randStr: String) {
                        slideImageAppId = appId
                        slideTicket = ticket
                        slideRandStr = randStr
                        findViewById<LinearLayout>(R.id.sub_msg_l).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.sub_create_tips_tv).text = "请向机主索要授权码，通过后机主可使用该手机号作为账号登录微店后台。"
                        findViewById<TextView>(R.id.sub_create_tips_tv).setTextColor(Color.parseColor("#C60A1E"))
                        submitData()
                    }
                })
            }
            // Only the resend link is revealed here, and no countdown is started.
            608057 -> {
                showToast(iRequestError)
                findViewById<TextView>(R.id.sub_renew_msg_tv).visibility = View.VISIBLE
            }
            // The countdown hides the resend link until it finishes.
            608058 -> {
                showToast(iRequestError)
                startCountDownTimer()
            }
            608046 -> {
                // The authorization input is hidden before the captcha, so the next submit tap
                // neither requires nor sends a code.
                findViewById<LinearLayout>(R.id.sub_msg_l).visibility = View.GONE
                SubAccountHelper.showCaptchaVerify(this, extra, object : SubAccountHelper.CaptchaVerifyListener {
                    override fun onCaptchaVerified(appId: String, ticket: String, randStr: String) {
                        slideImageAppId = appId
                        slideTicket = ticket
                        slideRandStr = randStr
                        submitData()
                    }
                })
            }
            else -> {
                showToast(iRequestError)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECT_ZONE_CODE) {
            data?.run {
                // When the picker returns no code, 86 is used. The phone input's length limit then
                // follows the code: 11 characters for 86 and 30 for any other.
                findViewById<TextView>(R.id.sub_create_code_tv).text = getIntExtra("mCode", 86).toString()
                if (findViewById<TextView>(R.id.sub_create_code_tv).text == "86") {
                    findViewById<EditText>(R.id.sub_phone_et).filters = arrayOf(InputFilter.LengthFilter(11))
                } else {
                    findViewById<EditText>(R.id.sub_phone_et).filters = arrayOf(InputFilter.LengthFilter(30))
                }
            }
        } else if (requestCode == CHOOSE_ROLE_CODE) {
            data?.let {
                // A result without a role sets roleId to empty, which blocks submission until a
                // role is chosen again.
                roleId = it.getStringExtra("roleID") ?: ""
                roleName = it.getStringExtra("roleName") ?: ""
                findViewById<TextView>(R.id.sub_create_post_name_tv).text = roleName
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so its onTick and onFinish callbacks stop touching views after the
        // activity is gone.
        mCountDownTimer.cancel()
    }
}
