/*
 * Walks the phone pages through their exchange with the ShopBackend singleton: account creation
 * (SACreatPage) and rebinding a phone (SAEditPhonePage). A submit first passes local checks on
 * phone length, nickname and post. The back end's answer then either opens only the
 * WebCodeVerifyDialog captcha (608046), or the captcha followed by a code texted to the phone's
 * owner (608048, then 608058); a wrong owner's code gives 608057. Tests read the texted code from
 * ShadowLog under the SmsGateway tag and advance the main looper to drive the resend countdown.
 * Results for the zone and post pickers are fed by hand with receiveResult.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.jalbelor.network.backend.ShopBackend;
import com.fenvolin.lib.captcha.WebCodeVerifyDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SACreatPage and SAEditPhonePage: zone, post, input checks, captcha (608046/608048) and owner's code (608058/608057). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PhoneFlowTest {
    /**
     * Shared singleton; reset before every test so each flow starts from the seeded accounts and
     * phones.
     */
    private final ShopBackend backend = ShopBackend.get();

    @Before
    public void setUp() {
        backend.reset();
    }

    @Test
    public void createByOwnedPhoneFromTheListGoesThroughCaptchaAndOwnersCode() throws Exception {
        Activity list = Screens.start(new Intent("SAManagerPage"));
        click(list, R.id.add_sub_account);
        // The list starts creation for a result; the test later hands the create page's result
        // back to it to make it refresh.
        ShadowActivity.IntentForResult toCreate = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("SACreatPage", toCreate.intent.getAction());
        Activity page = Screens.start(new Intent(toCreate.intent));
        // The zone label defaults to 86 before any pick.
        assertEquals("86", label(page, R.id.sub_create_code_tv));

        click(page, R.id.sub_create_code_tv);
        ShadowActivity.IntentForResult zone = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("UnitAccountSelectZone", zone.intent.getAction());
        // Delivers the zone picker's result directly, with mCode as an int; the label then reads
        // 852.
        shadowOf(page).receiveResult(zone.intent, Activity.RESULT_OK, new Intent().putExtra("mCode", 852));
        assertEquals("852", label(page, R.id.sub_create_code_tv));
        type(page, R.id.sub_phone_et, "61234567"); // 8 digits are enough outside +86
        type(page, R.id.sub_nick_name_et, "小陈");
        pickPost(page, "102", "客服");

        click(page, R.id.sub_create_submit_bt);               // 608048: captcha first
        // After the first submit only the captcha is up; the owner's-code section stays hidden
        // until the captcha is passed.
        assertEquals(View.GONE, page.findViewById(R.id.sub_msg_l).getVisibility());
        passCaptcha();                                        // then 608058: code texted to the owner
        assertEquals(View.VISIBLE, page.findViewById(R.id.sub_msg_l).getVisibility());
        assertEquals("授权码已发送至机主手机，请向机主索要", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.sub_countdown_tv).getVisibility());
        String first = smsCode("852 61234567");
        // Advancing two seconds moves the countdown from 60 to 58 (60 - 2), which the label shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("58s后可重新获取", label(page, R.id.sub_countdown_tv));

        type(page, R.id.sub_sms_mark_et, "");
        click(page, R.id.sub_create_submit_bt);
        assertEquals("请输入正确的授权码", ShadowToast.getTextOfLatestToast());
        // Chooses a six-digit code sure to differ from the real one, so the wrong-code path is
        // taken every time.
        type(page, R.id.sub_sms_mark_et, first.equals("000000") ? "111111" : "000000");
        click(page, R.id.sub_create_submit_bt);               // 608057
        assertEquals("授权码错误，请重新获取", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.sub_renew_msg_tv).getVisibility());

        // Resending repeats the captcha and texts a fresh code; smsCode reads only the newest log
        // entry, so the old code is ignored.
        click(page, R.id.sub_renew_msg_tv);                   // resend: captcha again, a new code
        passCaptcha();
        String code = smsCode("852 61234567");
        type(page, R.id.sub_sms_mark_et, code);
        int before = backend.subAccounts().size();
        click(page, R.id.sub_create_submit_bt);

        assertEquals(before + 1, backend.subAccounts().size());
        // New accounts are appended, so the entry at the old size is the one just made.
        ShopBackend.SubAccount made = backend.subAccounts().get(before);
        assertEquals("852", made.countryCode);
        assertEquals("61234567", made.telephone);
        assertEquals("小陈", made.nickName);
        assertEquals(102, made.roleId);
        assertTrue(page.isFinishing());
        // On success the page returns RESULT_OK with create = 1, and passing that same intent to
        // the list's result makes it reload and show the new nickname.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("create", 0));
        shadowOf(list).receiveResult(toCreate.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        Screens.idle();
        assertTrue(Screens.text(list), Screens.text(list).contains("小陈"));
    }

    @Test
    public void createChecksInputAndAFirstFreePhoneOpensTheList() throws Exception {
        // In the firstCreatSubAccount source a successful create opens the manager page instead of
        // returning a result.
        Activity page = Screens.start(new Intent("SACreatPage").putExtra("mSource", "firstCreatSubAccount"));
        int before = backend.subAccounts().size();
        // Checks run in a fixed order (phone, nickname, post), so each fix exposes the next
        // refusal; under +86 a phone needs 11 digits, and 10 is refused.
        click(page, R.id.sub_create_submit_bt);
        assertRefused("请输入正确的手机号");
        type(page, R.id.sub_phone_et, "1380000555");          // 10 digits under +86
        click(page, R.id.sub_create_submit_bt);
        assertRefused("请输入正确的手机号");
        type(page, R.id.sub_phone_et, "13800005555");
        click(page, R.id.sub_create_submit_bt);
        assertRefused("请输入昵称");
        type(page, R.id.sub_nick_name_et, "小周");
        click(page, R.id.sub_create_submit_bt);
        assertRefused("请选择岗位");

        pickPost(page, "103", "财务");
        click(page, R.id.sub_create_submit_bt);               // 608046: captcha, then created
        passCaptcha();
        // A free phone needs only the captcha, so the owner's-code section never shows and the
        // account is created straight after it.
        assertEquals(View.GONE, page.findViewById(R.id.sub_msg_l).getVisibility());
        assertEquals(before + 1, backend.subAccounts().size());
        assertEquals("13800005555", backend.subAccounts().get(before).telephone);
        assertEquals(103, backend.subAccounts().get(before).roleId);
        assertTrue(page.isFinishing());
        assertEquals("SAManagerPage", shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void bindOwnedPhoneFromDetailsGoesThroughCaptchaAndOwnersCode() throws Exception {
        // 20001 already has a phone, which the bind page prefills along with zone 86.
        ActivityController<? extends Activity> details = tapPhoneOnDetails("20001");
        Intent toBind = shadowOf(details.get()).getNextStartedActivity();
        assertEquals("SAEditPhonePage", toBind.getAction());
        // Pausing details here lets the later resume trigger its reload, as when returning from
        // the bind page.
        details.pause();
        Activity page = Screens.start(toBind);
        assertEquals("13912340001", ((EditText) page.findViewById(R.id.sub_phone_et)).getText().toString());
        assertEquals("86", label(page, R.id.sub_create_code_tv));

        type(page, R.id.sub_phone_et, "1370000111");
        click(page, R.id.sub_create_submit_bt);
        assertRefused("请输入正确的手机号");
        type(page, R.id.sub_phone_et, "13700001111");
        click(page, R.id.sub_create_submit_bt);               // 608048
        passCaptcha();                                        // 608058
        assertEquals(View.VISIBLE, page.findViewById(R.id.sub_msg_l).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sub_renew_msg_tv).getVisibility());
        // 61 seconds runs past the countdown: the timer hides and the resend link appears, which
        // was hidden while counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // countdown over: resend link
        assertEquals(View.GONE, page.findViewById(R.id.sub_countdown_tv).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.sub_renew_msg_tv).getVisibility());
        // An empty code field is refused locally with the code prompt toast.
        click(page, R.id.sub_create_submit_bt);
        assertEquals("请输入正确的授权码", ShadowToast.getTextOfLatestToast());
        String code = smsCode("86 13700001111");
        type(page, R.id.sub_sms_mark_et, code.equals("000000") ? "111111" : "000000");
        click(page, R.id.sub_create_submit_bt);               // 608057
        assertEquals("授权码错误，请重新获取", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the stored phone untouched; only the right code below replaces it.
        assertEquals("13912340001", backend.subAccount("20001").telephone);
        type(page, R.id.sub_sms_mark_et, code);
        click(page, R.id.sub_create_submit_bt);

        assertEquals("13700001111", backend.subAccount("20001").telephone);
        assertTrue(page.isFinishing());
        details.resume();
        Screens.idle();
        assertTrue(Screens.text(details.get()), Screens.text(details.get()).contains("13700001111"));
    }

    @Test
    public void bindFreePhoneInAnotherZoneNeedsOnlyTheCaptcha() throws Exception {
        ActivityController<? extends Activity> details = tapPhoneOnDetails("20003");
        details.pause();
        // Opens the bind page from the intent the phone-cell tap started.
        Activity page = Screens.start(shadowOf(details.get()).getNextStartedActivity());
        assertEquals("86", label(page, R.id.sub_create_code_tv));
        // An immediate submit with the field as loaded fails the phone check, and no captcha
        // opens.
        click(page, R.id.sub_create_submit_bt);
        assertRefused("请输入正确的手机号");

        click(page, R.id.sub_create_code_tv);
        ShadowActivity.IntentForResult zone = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("UnitAccountSelectZone", zone.intent.getAction());
        shadowOf(page).receiveResult(zone.intent, Activity.RESULT_OK, new Intent().putExtra("mCode", 853));
        // Seven digits pass for zone 853, where 86 needed eleven.
        type(page, R.id.sub_phone_et, "6612345");
        click(page, R.id.sub_create_submit_bt);               // 608046
        passCaptcha();

        assertEquals("853", backend.subAccount("20003").countryCode);
        assertEquals("6612345", backend.subAccount("20003").telephone);
        assertTrue(page.isFinishing());
        details.resume();
        Screens.idle();
        ArrayList<View> phone = new ArrayList<>();
        details.get().findViewById(R.id.sub_phone).findViewsWithText(phone, "6612345", View.FIND_VIEWS_WITH_TEXT);
        // After binding, the details page shows the phone in wd_order_state2_black; the first view
        // whose text contains the number is checked.
        assertEquals(details.get().getColor(R.color.wd_order_state2_black), ((TextView) phone.get(0)).getCurrentTextColor());
    }

    // ---- helpers ----

    /** Starts the details page of subId, visible, and taps its phone cell. */
    private static ActivityController<? extends Activity> tapPhoneOnDetails(String subId) throws Exception {
        // Built through a controller rather than Screens.start, so callers can pause and resume
        // details around the bind page.
        ActivityController<? extends Activity> details = Robolectric.buildActivity(
                Screens.forPage("SAInfoPage"), new Intent("SAInfoPage").putExtra("mSubId", subId)).setup().visible();
        Screens.idle();
        click(details.get(), R.id.sub_phone);
        return details;
    }

    /**
     * Idles after every click, because submits go through the back end and dialogs whose outcome
     * the asserts read.
     */
    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        Screens.idle();
    }

    /**
     * No idle here; the click that follows each typing step idles.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static String label(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Opens the post list for a result and answers with roleID as a string and roleName; the page
     * shows the name and later submits the id, stored as the int roleId (for example 102).
     */
    private static void pickPost(Activity page, String roleId, String roleName) {
        click(page, R.id.sub_create_choose_post_l);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("SAPostListPage", pick.intent.getAction());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("roleID", roleId).putExtra("roleName", roleName));
        assertEquals(roleName, label(page, R.id.sub_create_post_name_tv));
    }

    /** The check stopped the submit with its toast: nothing reached the back end, so no captcha opened. */
    private static void assertRefused(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A missing dialog or any other dialog passes; only a captcha as the latest dialog would
        // mean a request went out.
        assertFalse(ShadowDialog.getLatestDialog() instanceof WebCodeVerifyDialog);
    }

    /** The code in the last SMS (the gateway's log), which must have gone to that phone's owner. */
    private static String smsCode(String phone) {
        // Takes the newest SmsGateway entry, which must be addressed as "to +852 61234567: " for
        // the phone "852 61234567".
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SmsGateway");
        String text = sms.get(sms.size() - 1).msg;
        assertTrue(text, text.startsWith("to +" + phone + ": "));
        // Skips the three characters of the code label and returns the six characters after it as
        // the code.
        int at = text.indexOf("授权码") + 3;
        return text.substring(at, at + 6);
    }

    /** Clicks "验证" on the captcha dialog that the last answer opened. */
    private static void passCaptcha() {
        // The captcha is opened by the back end's answer, so it must be the latest dialog and
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof WebCodeVerifyDialog && dialog.isShowing());
        // The first Button under the dialog's decor view is taken as the verify button, and its
        // label is checked before it is clicked.
        Button button = (Button) Screens.find(dialog.getWindow().getDecorView(), v -> v instanceof Button);
        assertEquals("验证", button.getText().toString());
        button.performClick();
        Screens.idle();
    }
}
