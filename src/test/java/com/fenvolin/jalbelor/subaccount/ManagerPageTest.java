/*
 * Robolectric tests for the sub-account list page, run against the ShopBackend test backend, which
 * is reset before each test. start() keeps the ActivityController in a field so later lifecycle
 * steps such as pause, stop and resume can be replayed on the same activity. Rows are compared by
 * mapping the adapter's subIds to the backend's own accounts, so order and membership are checked
 * rather than display text. Helpers cover paging by scrolling, row lookup, a pull-to-refresh
 * without a gesture, the quota dialog, intents started for a result and a stub request error.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.backend.ShopBackend;
import com.fenvolin.jalbelor.subaccount.ui.activity.manager.SubAccountManagerViewer;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SAManagerPage: the sub-account list, its paging, quota, add button, banner, bind link, menu and failure view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ManagerPageTest {

    /**
     * Tests change its accounts directly to stand for edits made on other pages.
     */
    private final ShopBackend backend = ShopBackend.get();
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        backend.reset();
    }

    @After
    public void tearDown() {
        // The quota test sets these properties; clearing them keeps its buy URL choice out of
        // later tests.
        System.clearProperty("h5.url.buy_subaccount_url");
        System.clearProperty("wd.env");
    }

    @Test
    public void pagesLoadAsTheListReachesItsEndWithNoRowTwiceAndPullToRefreshStartsAgain() throws Exception {
        addAccounts(22); // 25 in all: a full page of 20 and 5 more
        Activity page = start();
        // The first load fills exactly one 20-row page: the 3 seed accounts plus the first 17
        // added.
        assertEquals(backend.subAccounts().subList(0, 20), accountsOnBackend(shownSubIds(page)));

        scrollToEnd(page);
        // Scrolling to the end loads the remaining 5, and the rows match the backend exactly, so
        // no row appears twice.
        assertEquals(backend.subAccounts(), accountsOnBackend(shownSubIds(page)));

        backend.subAccount("20001").nickName = "王店长";
        pullToRefresh(page);
        // Refresh starts over from page 1, so only 20 rows remain, and the renamed account shows
        // its new nickname.
        assertEquals(backend.subAccounts().subList(0, 20), accountsOnBackend(shownSubIds(page)));
        assertTrue(Screens.text(page).contains("王店长"));
        scrollToEnd(page);
        assertEquals(backend.subAccounts(), accountsOnBackend(shownSubIds(page)));
    }

    @Test
    public void comingBackFromARowsDetailsReloadsThePageThatRowIsOn() throws Exception {
        addAccounts(22);
        Activity page = start();
        scrollToEnd(page);
        // Account index 20 sits at list position 21, because position 0 holds the quota header.
        String subId = backend.subAccounts().get(20).subId;

        row(page, 21).performClick(); // the first row of page 2
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals("SAInfoPage", details.getAction());
        assertEquals(subId, details.getStringExtra("mSubId"));

        backend.subAccount(subId).nickName = "改过的昵称";
        // Removes the last account (index 24), which sits on page 2, the page the clicked row is
        // on.
        backend.call("subaccount", "remove", params("subId", backend.subAccounts().get(24).subId));
        backend.subAccount("20001").nickName = "王店长"; // on page 1, which is not reloaded
        // A full stop and restart stands for returning from the details page.
        controller.pause().stop().restart().start().resume();
        Screens.idle();
        // Equality with the backend's list shows page 2 dropped the removed account and kept the
        // rest in order.
        assertEquals(backend.subAccounts(), accountsOnBackend(shownSubIds(page)));
        assertEquals("改过的昵称", ((TextView) row(page, 21).findViewById(R.id.sub_name)).getText().toString());
        assertEquals("小王", ((TextView) row(page, 1).findViewById(R.id.sub_name)).getText().toString());
    }

    @Test
    public void addWithAFreeSlotOpensTheCreatePageAndACreatedAccountReloadsTheList() throws Exception {
        Activity page = start();
        page.findViewById(R.id.add_sub_account).performClick();
        Screens.idle();
        // The create page must be started for a result; the reply below is RESULT_OK with "create"
        // set to 1.
        Intent create = forResult(page);
        assertEquals("SACreatPage", create.getAction());

        // The account is created on the backend first, so the reload has a new row to show.
        backend.call("subaccount", "create", params("accountId", "new_staff", "nickName", "新员工", "password", "p"));
        shadowOf(page).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra("create", 1));
        Screens.idle();
        assertEquals(backend.subAccounts(), accountsOnBackend(shownSubIds(page)));
        // The quota header is rebuilt by the same reload.
        assertTrue(Screens.text(page).contains("子账号名额5个，剩余1个"));

        controller.pause().resume(); // back from the create page: the list reloads from page 1 once
        Screens.idle();
        backend.subAccount("20001").nickName = "王店长";
        controller.pause().resume(); // a later return reloads nothing
        Screens.idle();
        assertFalse(Screens.text(page).contains("王店长"));
    }

    @Test
    public void addWithNoSlotLeftShowsTheQuotaDialogWhoseButtonOpensTheBuyPage() throws Exception {
        // With zero free slots, the add button shows the quota dialog instead of starting the
        // create page.
        backend.setFreeSlots(0);
        Activity page = start();

        System.setProperty("wd.env", "test");
        AlertDialog dialog = tapAddAndGetQuotaDialog(page);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The buy page is started from the application context, so the application's shadow is
        // checked, not the page's.
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://h5.daily.shop.example/m/seller-subaccount/index.html", buy.getDataString());
        assertFalse(dialog.isShowing());
        // Confirming dismisses the dialog but leaves the list page open.
        assertFalse(page.isFinishing());

        // A buy URL set in this property takes precedence over the environment's default.
        System.setProperty("h5.url.buy_subaccount_url", "wdbridge://page/buySubAccount?from=app");
        tapAddAndGetQuotaDialog(page).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("wdbridge://page/buySubAccount?from=app", buy.getDataString());

        tapAddAndGetQuotaDialog(page).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // Both the application and the page are checked, since the buy page could come from
        // either.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void withNoSubAccountsTheScreenOpensTheFirstCreatePageAndCloses() throws Exception {
        Screens.removeAllSubAccounts();
        Activity page = start();
        // With no accounts, the page starts the create page at once, tagged with the first-create
        // source.
        Intent create = shadowOf(page).getNextStartedActivity();
        assertEquals("SACreatPage", create.getAction());
        assertEquals("firstCreatSubAccount", create.getStringExtra("mSource"));
        assertFalse(page.isFinishing());
        // The page finishes only after a delay; one second of main looper time is enough for it to
        // close.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void helpBannerShowsTheConfigTextAndOpensItsUrl() throws Exception {
        Activity page = start();
        TextView banner = page.findViewById(R.id.sub_account_clu_view);
        assertEquals("如何使用子账号？", banner.getText().toString());
        page.findViewById(R.id.sub_account_clu_layout).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        // The banner's click opens its URL as the intent's data.
        assertEquals("https://help.shop.example/subaccount/guide.html", web.getDataString());
    }

    @Test
    public void aRowWithoutAPhoneShowsTheBindLinkWhichOpensTheBindPhonePage() throws Exception {
        Activity page = start();
        // Row 1 is 20001, which has a phone, so its bind link is hidden.
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.tobind_layout).getVisibility());
        View unbound = row(page, 3); // 小张 has no phone
        assertEquals(View.VISIBLE, unbound.findViewById(R.id.tobind_layout).getVisibility());
        unbound.findViewById(R.id.tobind_view).performClick();
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals("SAEditPhonePage", bind.getAction());
        assertEquals("20003", bind.getStringExtra("subID"));
    }

    @Test
    public void menuPostManagementOpensThePostListInManageMode() throws Exception {
        Activity page = start();
        // The menu item is found by its title text anywhere in the window.
        View item = Screens.find(page.getWindow().getDecorView(), v -> v instanceof TextView && "岗位管理".contentEquals(((TextView) v).getText()));
        assertNotNull(Screens.text(page), item);
        item.performClick();
        Intent posts = shadowOf(page).getNextStartedActivity();
        assertEquals("SAPostListPage", posts.getAction());
        // The source extra naming this page is what the test takes as manage mode.
        assertEquals("SAManagerPage", posts.getStringExtra("mSource"));
    }

    @Test
    public void aFailedFirstPageShowsTheFailureViewWithTheErrorsDescription() throws Exception {
        Activity page = start();
        SubAccountManagerViewer viewer = (SubAccountManagerViewer) ((FragmentActivity) page)
                .getSupportFragmentManager().findFragmentByTag("viewer");
        TextView failText = page.findViewById(R.id.data_net_fail_view_text);

        // A page-2 failure only toasts its description; the list stays visible.
        viewer.onLoadFailed(2, error("第2页加载失败"));
        assertEquals("第2页加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.sub_manager_content_layout).getVisibility());

        // A page-1 failure swaps the list for the failure view, which shows the description.
        viewer.onLoadFailed(1, error("系统繁忙"));
        assertEquals(View.GONE, page.findViewById(R.id.sub_manager_content_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.data_net_fail_view).getVisibility());
        assertEquals("系统繁忙", failText.getText().toString());

        // A null description falls back to a fixed network message.
        viewer.onLoadFailed(1, error(null));
        assertEquals("网络似乎存在问题，请检查后重试", failText.getText().toString());

        // Tapping the failure view reloads page 1 and restores the list with every account.
        page.findViewById(R.id.data_net_fail_view).performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.sub_manager_content_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.data_net_fail_view).getVisibility());
        assertEquals(backend.subAccounts(), accountsOnBackend(shownSubIds(page)));
    }

    // ---- helpers ----

    private Activity start() throws Exception {
        // The controller is kept so tests can drive later lifecycle steps on this same activity.
        controller = Robolectric.buildActivity(Screens.forPage("SAManagerPage"), new Intent("SAManagerPage"))
                .setup().visible();
        Screens.idle();
        return controller.get();
    }

    /** Adds n accounts by login name on the back end, with slots for them. */
    private void addAccounts(int n) {
        // Slots are set to n first, so none of the n creates runs out of quota.
        backend.setFreeSlots(n);
        for (int i = 1; i <= n; i++) {
            backend.call("subaccount", "create", params("accountId", "staff" + i, "nickName", "员工" + i, "password", "p"));
        }
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> p = new HashMap<>();
        // Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < keyValues.length; i += 2) p.put(keyValues[i], keyValues[i + 1]);
        return p;
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.sub_account_list);
    }

    /** The subIds of the shown rows (the quota header has none), in order. */
    @SuppressWarnings("unchecked")
    private static List<String> shownSubIds(Activity page) {
        List<String> ids = new ArrayList<>();
        for (SubAccountInfo info : ((AbsAdapter<SubAccountInfo>) list(page).getAdapter()).getDataSet()) {
            if (info.subId != null) ids.add(info.subId);
        }
        return ids;
    }

    private List<ShopBackend.SubAccount> accountsOnBackend(List<String> subIds) {
        List<ShopBackend.SubAccount> accounts = new ArrayList<>();
        // An id the backend no longer has maps to null and fails the list comparison.
        for (String id : subIds) accounts.add(backend.subAccount(id));
        return accounts;
    }

    private static void scrollToEnd(Activity page) {
        RecyclerView list = list(page);
        // Reaching the last adapter item is what loads the next page; two idle passes let both the
        // scroll and the load it starts settle.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idle();
        Screens.idle();
    }

    private static View row(Activity page, int position) {
        RecyclerView list = list(page);
        // The row must be scrolled into view first, because findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        list.scrollToPosition(position);
        Screens.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls down at the top of the list (the refresh view's listener, as its gesture calls it). */
    private static void pullToRefresh(Activity page) throws Exception {
        list(page).scrollToPosition(0);
        Screens.idle();
        SwipeRefreshLayout refresh = page.findViewById(R.id.sub_account_refresh);
        // This works only while SwipeRefreshLayout keeps its listener in a field with this name.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Screens.idle();
    }

    private static AlertDialog tapAddAndGetQuotaDialog(Activity page) {
        page.findViewById(R.id.add_sub_account).performClick();
        Screens.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("暂无可用子账号名额", shadowOf(dialog).getTitle().toString());
        // No page may have started; the dialog takes the place of navigation.
        assertNull(shadowOf(page).getNextStartedActivity());
        return dialog;
    }

    /** The page started for a result (a request code of 0 or more). */
    private static Intent forResult(Activity page) {
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // getNextStartedActivityForResult returns null when nothing was started for a result.
        assertNotNull(started);
        assertTrue(started.requestCode >= 0);
        return started.intent;
    }

    private static IRequestError error(final String description) {
        return new IRequestError() {
            // Only the description varies; tests pass null to reach the page's fallback text.
            public int getApiErrorCode() { return 608001; }
            public String getDescription() { return description; }
            public String getErrorMsg() { return "failed"; }
            public Object getResult() { return null; }
        };
    }
}
