/*
 * Robolectric tests drive the sub-account details page against the ShopBackend test backend. Each
 * test opens the page by an intent with an "mSubId" extra, clicks a row, calls Screens.idle, and
 * then checks both the backend's stored state and what the page shows or starts. The seed accounts
 * used are 20001 (enabled, with a phone), 20002 (expired, enabled) and 20003 (disabled, no phone).
 * The helpers open a page, click and idle, read the status switch and format expiry days.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.ShopBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SAInfoPage: one sub-account's details, status, navigation, delete, expiry and renewal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AccountInfoTest {

    /**
     * Compared against the dialog's message, not its title, for every edit row of an expired
     * account.
     */
    private static final String EXPIRED_DIALOG = "该子账号已过有效期，请续费后再使用";

    /** The page the last expiry(subId) opened. */
    private Activity lastPage;

    @Before
    public void setUp() {
        // Tests change accounts and collect orders on the shared backend, so each test starts from
        // the reset seed data.
        ShopBackend.get().reset();
    }

    private static Activity open(String subId) throws Exception {
        return Screens.start(new Intent("SAInfoPage").putExtra("mSubId", subId));
    }

    private static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        Screens.idle();
    }

    private static boolean checked(Activity page) {
        // The sub_status row is a container that gets the click, so its CheckBox is searched for
        // and read separately.
        return ((CheckBox) Screens.find(page.findViewById(R.id.sub_status), v -> v instanceof CheckBox)).isChecked();
    }

    private static String day(long millis) {
        // The page's expiry text must use this day format, since expected strings are built from
        // backend millis with it.
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(millis));
    }

    @Test
    public void statusDisablesAlwaysAndEnablesOnlyWithABoundPhone() throws Exception {
        // 20001 has a phone and starts enabled, so both directions of the switch are allowed and
        // mirrored on the backend.
        Activity page = open("20001");
        assertTrue(Screens.text(page), Screens.text(page).contains("小王"));
        assertTrue(checked(page));

        click(page, R.id.sub_status);
        assertEquals(0, ShopBackend.get().subAccount("20001").status);
        assertFalse(checked(page));
        click(page, R.id.sub_status);
        assertEquals(1, ShopBackend.get().subAccount("20001").status);
        assertTrue(checked(page));

        // 20003 starts disabled with no phone: enabling is refused with a toast, and neither the
        // backend nor the switch changes.
        Activity noPhone = open("20003");
        assertTrue(Screens.text(noPhone), Screens.text(noPhone).contains("未绑定手机号，请及时绑定"));
        click(noPhone, R.id.sub_status);
        assertEquals("请先为子账号绑定手机号，再启用", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShopBackend.get().subAccount("20003").status);
        assertFalse(checked(noPhone));

        // Forcing status 1 on the backend shows that disabling needs no phone.
        ShopBackend.get().subAccount("20003").status = 1;
        Activity enabledNoPhone = open("20003");
        click(enabledNoPhone, R.id.sub_status);
        assertEquals(0, ShopBackend.get().subAccount("20003").status);
        assertFalse(checked(enabledNoPhone));
    }

    @Test
    public void rowsOpenNicknamePostPhoneAndChat() throws Exception {
        Activity page = open("20001");

        click(page, R.id.sub_nick);
        // getNextStartedActivity pops started intents in order, so each click is checked right
        // after it.
        Intent nick = shadowOf(page).getNextStartedActivity();
        assertEquals("SANickPage", nick.getAction());
        assertEquals("20001", nick.getStringExtra("mSubId"));
        assertEquals("小王", nick.getStringExtra("mNickName"));

        click(page, R.id.sub_post);
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals("SAPostListPage", post.getAction());
        assertEquals("20001", post.getStringExtra("mSubId"));

        click(page, R.id.sub_phone);
        Intent phone = shadowOf(page).getNextStartedActivity();
        assertEquals("SAEditPhonePage", phone.getAction());
        // The phone page takes the key "subID", not the "mSubId" the other pages take.
        assertEquals("20001", phone.getStringExtra("subID"));
        assertEquals("86", phone.getStringExtra("code"));
        assertEquals("13912340001", phone.getStringExtra("phoneNum"));

        click(page, R.id.sub_chat_record);
        // Opening chat is observed only through this log tag; the last entry is the one this click
        // wrote.
        List<ShadowLog.LogItem> chat = ShadowLog.getLogsForTag("IMInnerActivityManager");
        assertEquals("open chat page 260 with user 20001", chat.get(chat.size() - 1).msg);

        Activity noPhone = open("20003");
        click(noPhone, R.id.sub_phone);
        Intent bind = shadowOf(noPhone).getNextStartedActivity();
        assertEquals("SAEditPhonePage", bind.getAction());
        assertEquals("20003", bind.getStringExtra("subID"));
        // Without a phone the same page still opens, with no phone number extra, so it serves as
        // the bind page.
        assertNull(bind.getStringExtra("phoneNum"));
    }

    @Test
    public void deleteAsksThenRemovesTheAccountAndCloses() throws Exception {
        Activity page = open("20003");

        click(page, R.id.sub_btn_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该子账号?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertNotNull(ShopBackend.get().subAccount("20003"));
        assertFalse(page.isFinishing());

        click(page, R.id.sub_btn_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertNull(ShopBackend.get().subAccount("20003"));
        // A confirmed delete finishes the page, and a freshly opened list no longer shows 20003's
        // nickname.
        assertTrue(page.isFinishing());
        String list = Screens.text(Screens.start(new Intent("SAManagerPage")));
        assertTrue(list, list.contains("小王"));
        assertFalse(list, list.contains("小张"));
    }

    @Test
    public void expiredAccountAsksForRenewalInsteadOfEditing() throws Exception {
        Activity page = open("20002");
        // Each of the four edit rows is tried on expired 20002; resetting the shadow before each
        // click makes sure the dialog read is the one that click opened.
        for (int id : new int[]{R.id.sub_status, R.id.sub_nick, R.id.sub_post, R.id.sub_phone}) {
            ShadowAlertDialog.reset();
            click(page, id);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(EXPIRED_DIALOG, shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Screens.idle();
        }
        // Dismissing every dialog starts no page and leaves status 1 untouched.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(1, ShopBackend.get().subAccount("20002").status);

        click(page, R.id.sub_status);
        // Confirming the dialog goes straight to a renewal order, the same path as the renewal
        // link.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertRenewalOrderedAndUnpaid("20002");
    }

    @Test
    public void renewLinkOrdersTwelveMonthsAndPaymentAnswersUnpaid() throws Exception {
        Activity page = open("20002");
        // Expected text is built from the backend's expiry millis, so it holds for whatever date
        // the seed uses.
        String expired = day(ShopBackend.get().subAccount("20002").expire) + "已到期，点击续费";
        assertTrue(Screens.text(page), Screens.text(page).contains(expired));

        click(page, R.id.sub_renewal);
        assertRenewalOrderedAndUnpaid("20002");
        // Payment did not complete, so a reopened page still shows the account as expired.
        Activity again = open("20002");
        assertTrue(Screens.text(again), Screens.text(again).contains(expired));
    }

    private static void assertRenewalOrderedAndUnpaid(String subId) {
        List<JSONObject> orders = ShopBackend.get().orders();
        // One order per tap; "times" 12 is the twelve-month term and totalNum counts the single
        // account.
        assertEquals(1, orders.size());
        JSONObject order = orders.get(0);
        assertEquals("YOUR_RENEWAL_KEY", order.getString("appKey"));
        assertEquals("9012", order.getString("versionId"));
        assertEquals("12", order.getString("times"));
        assertEquals(1, order.getIntValue("totalNum"));
        assertEquals(subId, order.getString("subId"));
        assertEquals("unpaid", order.getString("payStatus"));
        String payment = ShadowLog.getLogsForTag("UNIPayService").get(0).msg;          // the cashier URL's params
        // Ties the payment call to this order by requiring both its orderId and its subId.
        assertTrue(payment, payment.contains("orderId=" + order.getString("orderId")) && payment.contains("subId=" + subId));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiryIsShownByProduct() throws Exception {
        ShopBackend.SubAccount account = ShopBackend.get().subAccount("20003");
        String date = day(account.expire);

        // 20001 shows a fixed permanent label instead of a date.
        assertEquals("永久", expiry("20001"));
        assertEquals(date, expiry("20003"));                                 // mall, valid: icon and date
        assertEquals(View.VISIBLE, lastPage.findViewById(R.id.sub_expire_icon).getVisibility());
        account.product = "chain";
        assertEquals(date, expiry("20003"));
        assertEquals(View.VISIBLE, lastPage.findViewById(R.id.sub_expire_icon).getVisibility());
        account.product = "buy";
        // A "buy" product still in date keeps the renewal link, and tapping it places exactly one
        // order.
        assertEquals(date + "到期，点击续费", expiry("20003"));               // buy, valid: still renewable
        click(lastPage, R.id.sub_renewal);
        assertEquals(1, ShopBackend.get().orders().size());
        ShopBackend.SubAccount chain = ShopBackend.get().subAccount("20002");
        chain.product = "mall";
        // 20002 is past its expiry, so with a mall product it reads as expired and renewable.
        assertEquals(day(chain.expire) + "已到期，点击续费", expiry("20002"));
        chain.product = "trial";
        // With "trial" the row shows that product string and no date.
        assertEquals("trial", expiry("20002"));
    }

    /** The expiry row's shown text after the page opens on the account. */
    private String expiry(String subId) throws Exception {
        lastPage = open(subId);
        StringBuilder out = new StringBuilder();
        // title2 is read before title1 so the date and its suffix join in display order; hidden
        // views add nothing.
        for (int id : new int[]{R.id.sub_expire_title2, R.id.sub_expire_title1}) {
            View view = lastPage.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText());
        }
        return out.toString();
    }

    @Test
    public void comingBackReloadsAndALoadFailureIsToasted() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Screens.forPage("SAInfoPage"), new Intent("SAInfoPage").putExtra("mSubId", "20001")).setup().visible();
        Screens.idle();
        ShopBackend.get().subAccount("20001").nickName = "王经理";
        // A pause and resume alone must reload; the new nickname proves the page read the backend
        // again.
        controller.pause().resume();
        Screens.idle();
        assertTrue(Screens.text(controller.get()), Screens.text(controller.get()).contains("王经理"));

        // An id the backend lacks makes the load fail, and that failure's description is toasted.
        open("29999");
        assertEquals("子账号不存在", ShadowToast.getTextOfLatestToast());
    }
}
