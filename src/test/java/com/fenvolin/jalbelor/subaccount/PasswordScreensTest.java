/*
 * Tests CreatSubAccountActivity, which creates a sub-account from login name, password and
 * nickname, and ModifyPwdActivity, which replaces a sub-account's password. Both are checked
 * against the ShopBackend singleton. creat and modify start the pages, fill types the three
 * creation fields, and submit clicks and idles. encoded asks the unitAccount_service for the
 * encoding the page sends, so stored passwords can be compared without knowing the algorithm.
 * Every password that breaks the rule must give RULE_MESSAGE as a toast and leave the back end,
 * the started activities and the page unchanged.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.network.backend.ShopBackend;
import com.fenvolin.jalbelor.subaccount.ui.activity.creat.CreatSubAccountActivity;
import com.fenvolin.jalbelor.subaccount.ui.activity.modify.ModifyPwdActivity;
import com.qualator.framework.Framework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a sub-account by login name and password; change a sub-account's password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PasswordScreensTest {

    /**
     * The toast expected for every refused password; the cases below are all digits, all letters,
     * all symbols, four characters ("ab12") and seventeen characters (8 letters plus 9 digits).
     */
    private static final String RULE_MESSAGE = "密码格式错误：请输入6-16位密码，不能全是数字、全是字母或全是符号";

    @Before
    public void setUp() {
        ShopBackend.get().reset();
    }

    private static Activity creat(String source) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatSubAccountActivity.class);
        // A null source leaves mSource out entirely; the later-creation test relies on that to get
        // the post-list route and a next intent without mSource.
        if (source != null) intent.putExtra("mSource", source);
        return Screens.start(intent);
    }

    private static Activity fill(Activity page, String account, String pwd, String nick) {
        ((EditText) page.findViewById(R.id.sub_account)).setText(account);
        ((EditText) page.findViewById(R.id.sub_pwd)).setText(pwd);
        ((EditText) page.findViewById(R.id.sub_nick)).setText(nick);
        return page;
    }

    private static void submit(Activity page) {
        page.findViewById(R.id.sub_submit).performClick();
        Screens.idle();
    }

    private static String encoded(String typed) {
        // Looks the service up by name and returns its encoding of the typed text; tests assert
        // the stored password equals this and differs from the plain text.
        return ((IUnitAccountService) Framework.service("unitAccount_service")).generatepwd(typed);
    }

    /**
     * Linear search over all sub-accounts by login name; returns null when none matches, so
     * callers that dereference the result need the account to exist.
     */
    private static ShopBackend.SubAccount byAccountId(String accountId) {
        for (ShopBackend.SubAccount s : ShopBackend.get().subAccounts()) {
            if (accountId.equals(s.accountId)) return s;
        }
        return null;
    }

    @Test
    public void firstCreationByLoginNameSendsEncodedPasswordAndOpensPostEditing() throws Exception {
        Activity page = creat("firstCreatSubAccount");
        Button submit = page.findViewById(R.id.sub_submit);
        // With mSource set to firstCreatSubAccount, the button labels the next step as creating a
        // post.
        assertEquals("下一步，创建岗位", submit.getText().toString());

        fill(page, "cashier_li", "abc123", "");
        assertFalse("submit waits for all three fields", submit.isEnabled());
        ((EditText) page.findViewById(R.id.sub_nick)).setText("小林");
        // Only once all three fields are non-empty does submit become enabled; the password rule
        // is checked later, on click.
        assertTrue(submit.isEnabled());
        submit(page);

        ShopBackend.SubAccount created = byAccountId("cashier_li");
        assertEquals("小林", created.nickName);
        assertEquals(encoded("abc123"), created.password);
        assertNotEquals("abc123", created.password);
        // After a first creation the post editor opens with the new subId and the same mSource, so
        // the editor can carry the first-creation flow on.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("SAEditPostPage", next.getAction());
        assertEquals(created.subId, next.getStringExtra("mSubId"));
        assertEquals("firstCreatSubAccount", next.getStringExtra("mSource"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void laterCreationGoesOnToThePostList() throws Exception {
        Activity page = fill(creat(null), "cashier_li", "abc123", "小林");
        assertEquals("下一步，选择岗位", ((TextView) page.findViewById(R.id.sub_submit)).getText().toString());
        submit(page);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("SAPostListPage", next.getAction());
        assertEquals(byAccountId("cashier_li").subId, next.getStringExtra("mSubId"));
        assertNull(next.getStringExtra("mSource"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void passwordsBreakingTheDefaultRuleAreRefusedAndNothingIsSent() throws Exception {
        Activity page = creat(null);
        int before = ShopBackend.get().subAccounts().size();
        // One page is reused for every bad password. Resetting the toast before each submit makes
        // sure the asserted toast comes from this attempt and not from the previous one.
        for (String bad : new String[]{"123456", "abcdef", "!@#$%&", "ab12", "abcdefgh123456789"}) {
            fill(page, "cashier_li", bad, "小林");
            ShadowToast.reset();
            submit(page);
            assertEquals(bad, RULE_MESSAGE, ShadowToast.getTextOfLatestToast());
        }
        // The count is unchanged and nothing was started, so the rule check runs before any
        // request reaches the back end.
        assertEquals(before, ShopBackend.get().subAccounts().size());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void creationFailuresKeepThePageOpen() throws Exception {
        // a login name already in use: the back end's message as a toast
        Activity page = fill(creat(null), "cashier_zhang", "abc123", "小林");
        submit(page);
        assertEquals("该账号已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    private static Activity modify(String subId) throws Exception {
        Activity page = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)
                .putExtra("mSubId", subId));
        // the viewer focuses the field; Robolectric's getCurrentFocus() only answers what it is told
        assertTrue(page.findViewById(R.id.sub_modify_edit).isFocused());
        shadowOf(page).setCurrentFocus(page.findViewById(R.id.sub_modify_edit));
        return page;
    }

    @Test
    public void modifyPasswordRefusesABadOneThenStoresTheEncodedOneAndCloses() throws Exception {
        Activity page = modify("20003");
        EditText pwd = page.findViewById(R.id.sub_modify_edit);
        Button submit = page.findViewById(R.id.sub_submit);
        assertFalse(submit.isEnabled());

        // Eight digits are enough to enable submit but break the rule on click; 20003 starts with
        // no password, so it stays null.
        pwd.setText("12345678");
        assertTrue(submit.isEnabled());
        ShadowToast.reset();
        submit(page);
        assertEquals(RULE_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertNull(ShopBackend.get().subAccount("20003").password);
        assertFalse(page.isFinishing());

        // Eight characters mixing letters and a digit satisfy the rule, so the encoded form is
        // stored and the page closes.
        pwd.setText("newpass1");
        submit(page);
        assertEquals(encoded("newpass1"), ShopBackend.get().subAccount("20003").password);
        assertNotEquals("newpass1", ShopBackend.get().subAccount("20003").password);
        assertTrue(page.isFinishing());
    }

    @Test
    public void modifyPasswordFailureShowsTheMessageAndStays() throws Exception {
        // 29999 matches no sub-account, so the back end's not-found message is shown and the page
        // stays.
        Activity page = modify("29999");
        ((EditText) page.findViewById(R.id.sub_modify_edit)).setText("newpass1");
        submit(page);
        assertEquals("子账号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
