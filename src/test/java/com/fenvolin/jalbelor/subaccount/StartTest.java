/*
 * One Robolectric test of the app's wiring: the application class, the registered service, the
 * contract sign and the manifest mapping of "SAManagerPage". It then checks that the manager page
 * lists every back-end sub-account's nickname below a quota line.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.fenvolin.jalbelor.network.backend.ShopBackend;
import com.fenvolin.jalbelor.subaccount.application.SubAccountApp;
import com.fenvolin.jalbelor.subaccount.ui.activity.manager.SubAccountManagerActivity;
import com.fenvolin.lib.mvp.ContractInternal;
import com.qualator.framework.Framework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class StartTest {

    @Before
    public void setUp() {
        // Gives the page and the expected values the same back-end state.
        ShopBackend.get().reset();
    }

    @Test
    public void appStartsAndManagerPageShowsTheSubAccountsUnderTheQuota() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SubAccountApp);
        assertNotNull(Framework.service("unitSubAccount_service"));
        assertNotNull(ContractInternal.getInstance().getSign("subaccount/subaccountmanager"));
        assertEquals(SubAccountManagerActivity.class, Screens.forPage("SAManagerPage"));

        Activity page = Screens.start(new Intent("SAManagerPage"));

        String text = Screens.text(page);
        int total = 0;
        for (ShopBackend.SubAccount info : ShopBackend.get().subAccounts()) {
            assertTrue(text, text.contains(info.nickName));
            total++;
        }
        // The quota counts listed sub-accounts plus idle slots: 3 sub-accounts and 2 idle slots
        // give 5 in total with 2 remaining.
        String quota = "子账号名额" + (total + ShopBackend.get().idleCount()) + "个，剩余" + ShopBackend.get().idleCount() + "个";
        assertTrue(text, text.contains(quota));
        // The text is in layout order, so the quota line must precede the first nickname; the -1
        // of a missing quota cannot pass here because the previous assertion already requires it.
        assertTrue(text, text.indexOf(quota) < text.indexOf(ShopBackend.get().subAccounts().get(0).nickName));
    }
}
