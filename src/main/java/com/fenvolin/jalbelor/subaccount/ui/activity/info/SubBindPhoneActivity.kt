/*
 * Lets the user edit and submit the phone number of the sub-account named by the launching intent,
 * sending it through a remote "subaccount"/"modify" call. The submit button, the resend link and
 * the captcha callbacks all go through sendBindRequest. That method reads the current field values
 * and any slide-captcha fields stored on the activity. Failures go to handleRequestError, which,
 * by error code, shows a captcha and resends, reveals the authorization-code row, or starts a
 * 60-second countdown before the resend link returns. Editing the phone text clears the stored
 * captcha values and hides the code row, so each new number starts the flow again.
 */
package com.fenvolin.jalbelor.subaccount.ui.activity.info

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
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.subaccount.R
import com.fenvolin.jalbelor.subaccount.helper.SubAccountHelper
import android.content.Intent

class SubBindPhoneActivity:BaseCompatActivity() {

    /**
     * Used both to launch the zone picker and to recognize its result in onActivityResult.
     */
    private val zoneRequestCode = 10001

    /**
     * Filled by the captcha callbacks in handleRequestError. sendBindRequest sends all three only
     * when slideImageAppId is non-empty. resetBindState and the resend link clear them.
     */
    private var slideImageAppId = ""
    private var slideTicket = ""
    private var slideRandStr = ""
    private var subId = ""
    private var phoneNum = ""
    private var countryCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("编辑手机号")

        // Missing extras fall back to empty strings, and a missing country code falls back to 86.
        // The country code later decides whether the 11-digit phone check applies.
        subId = intent.getStringExtra("subID") ?: ""
        phoneNum = intent.getStringExtra("phoneNum") ?: ""
        countryCode = intent.getStringExtra("code") ?: "86"
        this.findViewById<EditText>(R.id.sub_phone_et).setText(phoneNum)
        findViewById<TextView>(R.id.sub_create_code_tv).text = countryCode

        this.findViewById<TextView>(R.id.sub_create_code_tv).setOnClickListener {
            KDRouter.activity("UnitAccountSelectZone").action(this, zoneRequestCode)
        }


        // When the authorization-code row is visible, the code field is validated and sent.
        // Otherwise the request goes without it. Both paths show the loading indicator.
        this.findViewById<Button>(R.id.sub_create_submit_bt).setOnClickListener {
            if(findViewById<LinearLayout>(R.id.sub_msg_l).visibility == View.VISIBLE){
                sendBindRequest(true, true)
            }else{
                sendBindRequest(isShowLoading = true)
            }
        }
        // Registered after the initial setText, so prefilling the number does not trigger a reset.
        this.findViewById<EditText>(R.id.sub_phone_et).addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }


            override fun afterTextChanged(s: Editable?) {
                resetBindState()
            }
        })
        // The resend link drops the earlier captcha result and resends with neither the loading
        // indicator nor the code field.
        findViewById<TextView>(R.id.sub_renew_msg_tv).setOnClickListener {
            slideImageAppId = ""
            slideTicket = ""
            slideRandStr = ""
            sendBindRequest()
        }
    }

    /**
     * Runs for 60 seconds with one tick per second. Each tick shows the whole seconds left, so
     * 59999 ms shows 59. onFinish swaps the countdown label back to the resend link.
     */
    private val countDownTimer = object: CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            findViewById<TextView>(R.id.sub_countdown_tv).visibility = View.GONE
            findViewById<TextView>(R.id.sub_renew_msg_tv).visibility = View.VISIBLE
        }

        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.sub_countdown_tv).text = getString(R.string.sub_recieve_sms_tips, ( millisUntilFinished / 1000))
        }
    }

    private fun startCountdown(){
        // Shown at once when started; the timer overwrites this text on each tick.
        findViewById<TextView>(R.id.sub_countdown_tv).text = "60s"
        findViewById<TextView>(R.id.sub_countdown_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.sub_renew_msg_tv).visibility = View.GONE
        this.countDownTimer.start()
    }

    /**
     * Runs after every phone edit, so stale captcha values and the code row never carry over to a
     * different number.
     */
    private fun resetBindState(){
        slideImageAppId = ""
        slideTicket = ""
        slideRandStr = ""
        findViewById<LinearLayout>(R.id.sub_msg_l).visibility = View.GONE
        findViewById<TextView>(R.id.sub_create_tips_tv).text = "使用该手机号作为账号即可登录微店后台"
        findViewById<TextView>(R.id.sub_create_tips_tv).setTextColor(Color.parseColor("#9A9A9A"))
    }

    /**
     * Checks run in a fixed order: first the code field (only when the row is visible and
     * withSmsMark is true), then the phone. The first failure shows a toast and sends nothing.
     */
    private fun sendBindRequest(withSmsMark: Boolean = false, isShowLoading: Boolean = false){
        val params = HashMap<String, String>()
        val phone = findViewById<EditText>(R.id.sub_phone_et).text.toString()
        val smsMark = findViewById<EditText>(R.id.sub_sms_mark_et).text.toString()

        // The label is parsed only to compare it with 86. The raw label text is what gets sent as
        // countryCode.
        val code = findViewById<TextView>(R.id.sub_create_code_tv).text.toString().toInt()


        if(findViewById<LinearLayout>(R.id.sub_msg_l).visibility == View.VISIBLE && withSmsMark){
            if(smsMark.isEmpty()){
                showToast("请输入正确的授权码")
                return
            }
            params["code"] = smsMark
        }
        // Example: code 86 with the 7-digit "1380013" is rejected. Under code 1 the same input
        // passes, because only non-emptiness is required there.
        if(phone.isEmpty() || (code == 86 && phone.length <11)){
            showToast("请输入正确的手机号")
            return
        }
        params["countryCode"] = findViewById<TextView>(R.id.sub_create_code_tv).text.toString()
        params["telephone"] = phone

        params["scope"] = "member"
        params["scene"] = "mulShopAppBindPhone"
        //verfity code
        if(slideImageAppId.isNotEmpty()){
            params["slideImageAppId"] = slideImageAppId
            params["slideTicket"] = slideTicket
            params["slideRandStr"] = slideRandStr
        }
        //子账号ID
        params["subId"] = subId

        if(isShowLoading){
            showLoading()
        }
        // A successful call closes the activity. onFinished calls hideLoading whether or not
        // isShowLoading showed the indicator.
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "modify", "1.0", params,
            object: Callback.DefaultCommonCallback<String>() {
                override fun onSuccess(result: String?) {
                    finish()
                }
                override fun onFail(iRequestError: IRequestError) {
                    handleRequestError(iRequestError)
                }
                override fun onFinished() {
                    this@SubBindPhoneActivity.hideLoading()
                }
            }
        )

    }

    private fun handleRequestError(e: IRequestError){
        // slideImageAppId is read from the error payload as JSON. It is empty when there is no
        // payload.
        val slideImageAppId = e.result?.toString()?.run {
            JSON.parseObject(this).getString("slideImageAppId")
        } ?: ""
        when(e.apiErrorCode){
            // Hides the code row, runs the captcha, stores its three results and resends.
            608046 ->{
                findViewById<LinearLayout>(R.id.sub_msg_l).visibility = View.GONE

                SubAccountHelper.showCaptchaVerify(this, slideImageAppId, object: SubAccountHelper.CaptchaVerifyListener{
                    override fun onCaptchaVerified(slideImageAppId: String, slideTicket: String, slideRandStr: String) {
                        this@SubBindPhoneActivity.slideImageAppId = slideImageAppId
                        this@SubBindPhoneActivity.slideTicket = slideTicket
                        this@SubBindPhoneActivity.slideRandStr = slideRandStr
                        sendBindRequest()
                    }

                })
            }
            // After the captcha, this reveals the code row with a red tip and resends. That resend
            // uses the default withSmsMark=false, so it carries no code.
            608048 ->{
                //need to vertify captcha
                SubAccountHelper.showCaptchaVerify(this,  slideImageAppId, object: SubAccountHelper.CaptchaVerifyListener{
                    override fun onCaptchaVerified(slideImageAppId: String, slideTicket: String, slideRandStr: String) {
                        this@SubBindPhoneActivity.slideImageAppId = slideImageAppId
                        this@SubBindPhoneActivity.slideTicket = slideTicket
                        this@SubBindPhoneActivity.slideRandStr = slideRandStr

                        findViewById<LinearLayout>(R.id.sub_msg_l).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.sub_create_tips_tv).text = "请向机主索要授权码，通过后机主可使用该手机号作为账号登录微店后台。"
                        findViewById<TextView>(R.id.sub_create_tips_tv)
                            .setTextColor(Color.parseColor("#C60A1E"))

                        sendBindRequest()
                    }

                })
            }
            // Shows the error and exposes the resend link right away, with no countdown.
            608057 ->{
                showToast(e)
                findViewById<TextView>(R.id.sub_renew_msg_tv).visibility = View.VISIBLE
            }
            // Shows the error and starts the countdown, which hides the resend link for 60
            // seconds.
            608058 ->{
                showToast(e)
                startCountdown()
            }
            else ->{
                showToast(e)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Writes the picked code, defaulting to 86 when the extra is missing. It then replaces the
        // phone length limit: 11 characters for 86, 30 otherwise.
        if (requestCode == zoneRequestCode && data != null) {
            findViewById<TextView>(R.id.sub_create_code_tv).text =
                "${data.getIntExtra("mCode", 86)}"

            if(findViewById<TextView>(R.id.sub_create_code_tv).text == "86"){
                findViewById<EditText>(R.id.sub_phone_et).filters = arrayOf(InputFilter.LengthFilter(11))
            }else{
                findViewById<EditText>(R.id.sub_phone_et).filters = arrayOf(InputFilter.LengthFilter(30))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from updating views after the activity is destroyed.
        this.countDownTimer.cancel()
    }
}
