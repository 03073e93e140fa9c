/*
 * Drives the nickname page (opened by the "SANickPage" action) and LoginNameEditActivity under
 * Robolectric, and checks what they write to the ShopBackend singleton. Each test starts a page
 * with extras naming the sub-account and types into its EditText. It then clicks sub_submit and
 * reads the back end, the latest toast and whether the page is finishing. The type and click
 * helpers call Screens.idle after acting, so the asserts read the page after it has reacted.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.fenvolin.jalbelor.network.backend.ShopBackend;
import com.fenvolin.jalbelor.subaccount.ui.activity.LoginNameEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SANickPage (nickname) and LoginNameEditActivity (login name). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class NameEditTest {

    @Before
    public void setUp() {
        // Reset before every test: tests change nicknames and login names in the shared singleton,
        // and later asserts compare against seeded values such as 20003's nickname.
        ShopBackend.get().reset();
    }

    /**
     * Sets the text and idles; callers read the submit button's enabled state straight after, so
     * that state must already reflect the new text.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
        Screens.idle();
    }

    private static Button submit(Activity page) {
        return page.findViewById(R.id.sub_submit);
    }

    private static void click(Button button) {
        button.performClick();
        Screens.idle();
    }

    @Test
    public void nicknameIsSavedAndShownOnDetailsAndList() throws Exception {
        // The current nickname arrives as the mNickName extra and prefills the field, so submit
        // starts enabled.
        Activity page = Screens.start(new Intent("SANickPage").putExtra("mSubId", "20001").putExtra("mNickName", "小王"));
        assertEquals("小王", ((EditText) page.findViewById(R.id.sub_nick_edit)).getText().toString());
        assertTrue(submit(page).isEnabled());

        type(page, R.id.sub_nick_edit, "王店长");
        click(submit(page));

        // A successful save both stores the nickname and finishes the page; details and list are
        // started afresh to show they read the new value back from the back end.
        assertEquals("王店长", ShopBackend.get().subAccount("20001").nickName);
        assertTrue(page.isFinishing());
        String details = Screens.text(Screens.start(new Intent("SAInfoPage").putExtra("mSubId", "20001")));
        assertTrue(details, details.contains("王店长"));
        String list = Screens.text(Screens.start(new Intent("SAManagerPage")));
        assertTrue(list, list.contains("王店长"));
    }

    @Test
    public void nicknameSubmitIsOffWhileEmptyAndAFailureKeepsTheScreen() throws Exception {
        // No mNickName extra, so the field starts empty and submit is disabled until something is
        // typed.
        Activity page = Screens.start(new Intent("SANickPage").putExtra("mSubId", "20003"));
        assertFalse(submit(page).isEnabled());
        type(page, R.id.sub_nick_edit, "张");
        assertTrue(submit(page).isEnabled());
        type(page, R.id.sub_nick_edit, "");
        assertFalse(submit(page).isEnabled());

        // Three spaces are not empty, so the button is enabled, but submit still refuses them with
        // the nickname prompt toast; 20003 keeps its seeded nickname and the page stays open.
        type(page, R.id.sub_nick_edit, "   ");
        click(submit(page));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("小张", ShopBackend.get().subAccount("20003").nickName);
        assertFalse(page.isFinishing());
    }

    /**
     * Started by class rather than by action; mSubName carries the current login name that the
     * page shows.
     */
    private static Activity loginNamePage(String subId, String name) throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginNameEditActivity.class)
                .putExtra("mSubId", subId).putExtra("mSubName", name));
    }

    @Test
    public void loginNameIsSavedAndAFailureKeepsTheScreen() throws Exception {
        Activity page = loginNamePage("20003", "cashier_zhang");
        assertTrue(Screens.text(page), Screens.text(page).contains("cashier_zhang"));

        // A login name already in use is refused by the back end, whose message becomes the toast
        // while the page stays for another try.
        type(page, R.id.sub_loginName_edit, "13912340001");
        click(submit(page));
        assertEquals("该账号已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        type(page, R.id.sub_loginName_edit, "cashier_li");
        click(submit(page));
        // The login name is stored in the sub-account's accountId field.
        assertEquals("cashier_li", ShopBackend.get().subAccount("20003").accountId);
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginNameSubmitIsOffWhileEmptyAndBackAsksOnlyAfterAChange() throws Exception {
        Activity page = loginNamePage("20003", "cashier_zhang");
        assertTrue(submit(page).isEnabled());
        type(page, R.id.sub_loginName_edit, "");
        assertFalse(submit(page).isEnabled());

        // Clearing the field counts as a change, so back opens a confirm dialog: the negative
        // button keeps the page, and the positive one leaves without saving, as the unchanged
        // accountId shows.
        page.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出此次编辑？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(page.isFinishing());
        assertEquals("cashier_zhang", ShopBackend.get().subAccount("20003").accountId);

        // Clears the recorded dialog so the null check below can pass only if the unchanged page
        // opened none.
        ShadowAlertDialog.reset();
        Activity unchanged = loginNamePage("20003", "cashier_zhang");
        unchanged.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(unchanged.isFinishing());
    }
}
