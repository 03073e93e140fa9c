/*
 * Exercises the post list (SAPostListPage) in its manager, pick and change-post modes, and the
 * post editor (SAEditPostPage) with its permission tree, against the ShopBackend singleton. The
 * tree helper renders the editor's RecyclerView as one line of text, with each checkbox row's
 * state and each tag chip's selection, so a whole tree state is compared in one assert. tick, fold
 * and tag find a row or chip by its visible title and click it. Saved grants are sets of ids: a
 * selected tag gives its own id, and a ticked row without tags gives the row's id, so 编辑商品 gives
 * 100102 and 商品分类 gives 1002.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.network.backend.ShopBackend;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;
import com.fenvolin.jalbelor.subaccount.ui.view.SubCheckBox;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.widget.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts: the post list in its three modes (SAPostListPage) and the post editor with its permission tree (SAEditPostPage). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PostsTest {

    /** The catalogue with nothing chosen, as the tree shows it (see tree()). */
    private static final String NOTHING_CHOSEN = "[ ]商品管理 [ ]商品列表 查看商品 编辑商品 上下架 [ ]商品分类"
            + " [ ]订单管理 [ ]订单列表 查看订单 发货 退款 [ ]评价管理 [ ]店铺管理 [ ]店铺装修 [ ]数据统计 查看数据 导出报表";

    /**
     * Shared singleton; reset in setUp because tests count on the three seeded posts (101 to 103)
     * and the accounts that hold them.
     */
    private final ShopBackend backend = ShopBackend.get();

    @Before
    public void setUp() {
        backend.reset();
    }

    @Test
    public void newPostWithAPartChoiceIsSavedAndReopensWithExactlyThoseGrants() throws Exception {
        // Kept as a controller so the test can pause and resume the list later, which makes it
        // reload.
        ActivityController<Activity> list = open(new Intent("SAPostListPage")
                .putExtra("mSource", "SAManagerPage").putExtra("sslSource", "岗位管理"));
        assertEquals("岗位管理", list.get().getTitle().toString());
        list.get().findViewById(R.id.sub_add_role_l).performClick();
        Activity editor = Screens.start(shadowOf(list.get()).getNextStartedActivity());

        // No mRoleId, so the editor is in create mode: create title, 完成 button and no delete
        // button.
        assertEquals("创建岗位", editor.getTitle().toString());
        assertEquals("完成", text(editor, R.id.sub_submit));
        assertEquals(View.GONE, editor.findViewById(R.id.sub_delete_post).getVisibility());
        assertEquals(NOTHING_CHOSEN, tree(editor));

        // One tag makes its top row partial, while ticking a top row ticks its sub-rows and
        // selects all their tags; the expected string below traces both.
        tag(editor, "编辑商品");
        tick(editor, "订单管理");
        tick(editor, "数据统计");
        String chosen = "[~]商品管理 [ ]商品列表 查看商品 *编辑商品 上下架 [ ]商品分类"
                + " [x]订单管理 [x]订单列表 *查看订单 *发货 *退款 [x]评价管理 [~]店铺管理 [ ]店铺装修 [x]数据统计 *查看数据 *导出报表";
        assertEquals(chosen, tree(editor));
        // Folding hides only the branch's sub-rows and tags and keeps the choices; folding again
        // shows the same state.
        fold(editor, "商品管理");
        assertEquals(chosen.replace(" [ ]商品列表 查看商品 *编辑商品 上下架 [ ]商品分类", ""), tree(editor));
        fold(editor, "商品管理");
        assertEquals(chosen, tree(editor));

        // Submit needs both name and description; an empty permission choice is caught only on
        // click (see the next-but-one test).
        assertFalse(editor.findViewById(R.id.sub_submit).isEnabled());
        type(editor, R.id.sub_post_name, "仓管");
        assertFalse(editor.findViewById(R.id.sub_submit).isEnabled());
        type(editor, R.id.sub_post_explain, "发货与盘点");
        click(editor, R.id.sub_submit);

        assertTrue(editor.isFinishing());
        // Posts are appended after the three seeded ones, so index 3 is the new post.
        ShopBackend.Post post = backend.posts().get(3);
        assertEquals("仓管", post.roleName);
        assertEquals("发货与盘点", post.roleDesc);
        // 编辑商品 gives 100102; the order branch gives its three tags and 2002 for 评价管理, which has no
        // tags; under 店铺管理 only 数据统计's two tags count, since 店铺装修 stayed unticked.
        assertEquals(set("100102", "200101", "200102", "200103", "2002", "300201", "300202"), post.grants);

        list.pause().resume(); // back on the list: it reloads
        Screens.idle();
        // The row lists top-level names joined by 、 and marks partly granted ones with （部分）.
        assertTrue(Screens.text(list.get()), Screens.text(list.get())
                .contains("仓管\n商品管理（部分）、订单管理、店铺管理（部分）\n"));
        row(list.get(), "仓管").findViewById(R.id.sub_edit).performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        // The edit intent carries the role id as a string in mRoleId.
        assertEquals(String.valueOf(post.roleId), edit.getStringExtra("mRoleId"));
        Activity reopened = Screens.start(edit);

        assertEquals("编辑岗位", reopened.getTitle().toString());
        assertEquals("保存", text(reopened, R.id.sub_submit));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.sub_delete_post).getVisibility());
        assertEquals("仓管", text(reopened, R.id.sub_post_name));
        assertEquals("发货与盘点", text(reopened, R.id.sub_post_explain));
        // Reopening rebuilds exactly the saved tree from the stored grants.
        assertEquals(chosen, tree(reopened));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone: the tree runs past the screen
    public void editingAPostSavesItsChangedGrantsAndDeletingItFreesItsHolders() throws Exception {
        // Seeded post 103 opens with part of the order branch and all of 数据统计 granted, as the next
        // assert shows.
        Activity editor = Screens.start(new Intent("SAEditPostPage").putExtra("mRoleId", "103"));
        ScrollView page = editor.findViewById(R.id.sub_post_list_bg);
        // Scrolling by the content's full height reaches the end. The last top row must then
        // really be on screen in the shorter h640dp window, so the tree cannot be cut off below
        // it.
        page.scrollTo(0, page.getChildAt(0).getHeight()); // to the bottom
        Screens.idle();
        View last = box(editor, "店铺管理");
        assertTrue(tree(editor), last != null && last.getGlobalVisibleRect(new Rect()));
        assertEquals("[ ]商品管理 [ ]商品列表 查看商品 编辑商品 上下架 [ ]商品分类"
                + " [~]订单管理 [ ]订单列表 *查看订单 发货 *退款 [ ]评价管理 [~]店铺管理 [ ]店铺装修 [x]数据统计 *查看数据 *导出报表",
                tree(editor));
        // Drops 退款 and ticks two rows that have no tags.
        tag(editor, "退款");
        tick(editor, "商品分类");
        tick(editor, "店铺装修");
        assertTrue(tree(editor), tree(editor).contains("[~]商品管理 [ ]商品列表 查看商品 编辑商品 上下架 [x]商品分类"));
        assertTrue(tree(editor), tree(editor).contains("[x]店铺管理 [x]店铺装修 [x]数据统计"));
        click(editor, R.id.sub_submit);

        assertTrue(editor.isFinishing());
        assertEquals(3, backend.posts().size());
        // 1002 and 3001 come from the newly ticked rows, 200101 stays for 查看订单, and 300201 and
        // 300202 remain; 200103 is gone with 退款.
        assertEquals(set("1002", "200101", "3001", "300201", "300202"), backend.findPost(103).grants);
        String saved = tree(Screens.start(new Intent("SAEditPostPage").putExtra("mRoleId", "103")));
        assertTrue(saved, saved.contains("[~]订单管理 [ ]订单列表 *查看订单 发货 退款 [ ]评价管理 [x]店铺管理"));

        // Deleting post 101 also clears the post from 20001, which held it, leaving roleId 0.
        Activity other = Screens.start(new Intent("SAEditPostPage").putExtra("mRoleId", "101"));
        click(other, R.id.sub_delete_post);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(other.getString(R.string.sub_delete_sa), shadowOf(ask).getMessage().toString());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
        assertNull(backend.findPost(101));
        assertEquals(0, backend.subAccount("20001").roleId);
    }

    @Test
    public void aPostNeedsANameADescriptionAndAPermission() throws Exception {
        // Create mode with nothing ticked.
        Activity editor = Screens.start(new Intent("SAEditPostPage"));
        type(editor, R.id.sub_post_name, "仓管");
        type(editor, R.id.sub_post_explain, "盘点");
        // Name and description alone enable submit, even with no permission chosen.
        assertTrue(editor.findViewById(R.id.sub_submit).isEnabled());
        type(editor, R.id.sub_post_name, "");
        assertFalse(editor.findViewById(R.id.sub_submit).isEnabled());
        type(editor, R.id.sub_post_name, "仓管");

        tick(editor, "店铺管理");
        assertTrue(tree(editor), tree(editor).endsWith("[x]店铺管理 [x]店铺装修 [x]数据统计 *查看数据 *导出报表"));
        tick(editor, "店铺管理"); // unticking clears the whole branch again
        assertEquals(NOTHING_CHOSEN, tree(editor));
        // The empty-permission check fires on click as a toast, and nothing is saved.
        click(editor, R.id.sub_submit);

        assertEquals("权限设置不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(3, backend.posts().size());

        type(editor, R.id.sub_post_name, "客服"); // taken: the server refuses, the page stays
        tag(editor, "编辑商品");
        click(editor, R.id.sub_submit);
        assertEquals("岗位名称已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // After the server's refusal the tree keeps its state, so 编辑商品 is still selected and
        // adding 商品分类 gives 100102 and 1002.
        tick(editor, "商品分类"); // the tree still holds what was not chosen
        type(editor, R.id.sub_post_name, "仓管");
        click(editor, R.id.sub_submit);
        assertTrue(editor.isFinishing());
        assertEquals(set("100102", "1002"), backend.posts().get(3).grants);
    }

    @Test
    public void aRowReboundToAnotherPermissionShowsOnlyThatPermissionsRows() throws Exception {
        Activity editor = Screens.start(new Intent("SAEditPostPage"));
        RecyclerView rows = editor.findViewById(R.id.sub_post_permissions_list);
        // Rebinding the holder of position 0 to position 1 must leave nothing from the first
        // branch, only branch 1's rows and tags.
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        rows.getAdapter().bindViewHolder(first, 1); // as the list does when it reuses a row
        StringBuilder shown = new StringBuilder();
        walk(first.itemView, shown);
        assertEquals("[ ]订单管理 [ ]订单列表 查看订单 发货 退款 [ ]评价管理", shown.toString().trim());

        @SuppressWarnings("unchecked")
        List<SubPermissionInfo.PermissionModel> data = ((AbsAdapter<SubPermissionInfo.PermissionModel>) rows.getAdapter()).getDataSet();
        // Appends a fourth top-level permission with only a name set; binding it must show a
        // single row without sub-rows or tags.
        SubPermissionInfo.PermissionModel single = new SubPermissionInfo.PermissionModel();
        single.authName = "营销推广";
        data.add(single);
        rows.getAdapter().bindViewHolder(first, 3);
        shown.setLength(0);
        walk(first.itemView, shown);
        assertEquals("[ ]营销推广", shown.toString().trim());
    }

    @Test
    public void backAfterAnEditAsksBeforeDroppingIt() throws Exception {
        // With no edits, back finishes at once; only after an edit does it ask.
        Activity untouched = Screens.start(new Intent("SAEditPostPage").putExtra("mRoleId", "102"));
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        Activity editor = Screens.start(new Intent("SAEditPostPage").putExtra("mRoleId", "102"));
        type(editor, R.id.sub_post_name, "客服主管");
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("放弃此次编辑？", shadowOf(ask).getMessage().toString());
        // Negative keeps editing; positive leaves without saving, so 102 keeps its seeded name.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        assertEquals("客服", backend.findPost(102).roleName);
    }

    @Test
    public void onAFirstAccountSavingOrSkippingOpensTheManagerPage() throws Exception {
        // mSubId with the first-creation source: saving also binds the new post to 20003, and both
        // saving and skipping continue to the manager page.
        Intent first = new Intent("SAEditPostPage").putExtra("mSubId", "20003")
                .putExtra("mSource", "firstCreatSubAccount").putExtra("sslSource", "首次创建子账号");
        Activity editor = Screens.start(first);
        type(editor, R.id.sub_post_name, "收银");
        type(editor, R.id.sub_post_explain, "收款");
        tag(editor, "查看订单");
        click(editor, R.id.sub_submit);

        assertEquals("SAManagerPage", shadowOf(editor).getNextStartedActivity().getAction());
        assertTrue(editor.isFinishing());
        ShopBackend.Post post = backend.posts().get(3);
        assertEquals(set("200101"), post.grants);
        assertEquals(post.roleId, backend.subAccount("20003").roleId);

        Activity skipped = Screens.start(first);
        // The skip action exists only in the first-creation mode; a plain create page lacks it.
        assertFalse(Screens.text(Screens.start(new Intent("SAEditPostPage"))).contains("跳过"));
        Screens.find(skipped.getWindow().getDecorView(), v -> v instanceof TextView && "跳过".equals(((TextView) v).getText().toString()))
                .performClick();
        assertEquals("SAManagerPage", shadowOf(skipped).getNextStartedActivity().getAction());
        assertTrue(skipped.isFinishing());
        // Skipping saves nothing: the count is still four, from the post saved above.
        assertEquals(4, backend.posts().size());
    }

    @Test
    public void aFailedLoadShowsTheFailureViewAndATapLoadsAgain() throws Exception {
        // Post 104 does not exist yet, so the load fails and the failure view replaces the tree.
        Activity editor = Screens.start(new Intent("SAEditPostPage").putExtra("mRoleId", "104"));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.data_net_fail_view).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.sub_post_list_bg).getVisibility());

        Map<String, String> save = new HashMap<>(); // another device creates post 104 meanwhile
        // Creates a post through a direct back-end call whose roleModel grants only 3001, so the
        // retry for 104 now finds it.
        save.put("roleModel", "{\"roleName\":\"仓管\",\"roleDesc\":\"盘点\",\"authModelList\":[{\"authId\":\"3001\",\"own\":true}]}");
        backend.call("authority", "subAccount.saveRoleAndBind", save);
        editor.findViewById(R.id.data_net_fail_view).performClick();
        Screens.idle();

        assertEquals(View.GONE, editor.findViewById(R.id.data_net_fail_view).getVisibility());
        assertEquals("仓管", text(editor, R.id.sub_post_name));
        // With only 3001 granted, 店铺装修 is ticked and 店铺管理 is partial.
        assertTrue(tree(editor), tree(editor).contains("[~]店铺管理 [x]店铺装修 [ ]数据统计"));
    }

    @Test
    public void pickingAPostForANewAccountMarksItAndReturnsIt() throws Exception {
        // roleID marks the current post; tapping another returns its id and name as the result and
        // finishes.
        Activity list = Screens.start(new Intent("SAPostListPage").putExtra("roleID", "102").putExtra("sslSource", "首次创建子账号"));
        assertEquals("选择岗位", list.getTitle().toString());
        assertEquals(Arrays.asList("客服"), marked(list));

        row(list, "财务").performClick();
        Screens.idle();

        assertEquals(Arrays.asList("财务"), marked(list));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("103", shadowOf(list).getResultIntent().getStringExtra("roleID"));
        assertEquals("财务", shadowOf(list).getResultIntent().getStringExtra("roleName"));
    }

    @Test
    public void changingAnAccountsPostOnTheListSavesItAndCloses() throws Exception {
        // With mSubId the tap saves the post on the account itself: 20002 moves from 客服 to 财务
        // (103).
        Activity list = Screens.start(new Intent("SAPostListPage").putExtra("mSubId", "20002").putExtra("sslSource", "编辑子账号"));
        assertEquals(Arrays.asList("客服"), marked(list));

        row(list, "财务").performClick();
        Screens.idle();

        assertEquals(103, backend.subAccount("20002").roleId);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aLongPressOnTheManagerListDeletesThePostAfterAsking() throws Exception {
        Activity list = Screens.start(new Intent("SAPostListPage").putExtra("mSource", "SAManagerPage"));
        // In manager mode only a long press acts; the negative answer keeps the post.
        row(list, "客服").performClick(); // taps do nothing here
        assertFalse(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());

        row(list, "客服").performLongClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(backend.findPost(102));
        row(list, "客服").performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.sub_delete_sa), shadowOf(ask).getMessage().toString());
        press(ask, DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("店长", "财务"), names(list));
        assertNull(backend.findPost(102));
        // Deleting a post resets the roleId of accounts that held it to 0.
        assertEquals(0, backend.subAccount("20002").roleId);

        // Deleting the remaining posts empties the list, which then shows the no-data view instead
        // of the refresh container.
        for (String name : new String[]{"财务", "店长"}) {
            row(list, name).performLongClick();
            press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        }
        assertTrue(backend.posts().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.sub_post_list_no_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.sub_post_refresh).getVisibility());
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Intent intent) throws Exception {
        // Looks up the activity class for the intent's action through Screens.forPage and keeps
        // the controller for lifecycle steps.
        ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) Screens.forPage(intent.getAction()), intent)
                .setup().visible();
        Screens.idle();
        return c;
    }

    /** The permission tree as shown: [x] ticked, [~] partly ("（部分）"), [ ] not; tags after their row, * when selected. */
    private static String tree(Activity editor) {
        StringBuilder out = new StringBuilder();
        walk(editor.findViewById(R.id.sub_post_permissions_list), out);
        return out.toString().trim();
    }

    private static void walk(View v, StringBuilder out) {
        // Only visible views count, so folded branches drop out of the string.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof SubCheckBox) {
            ImageView box = v.findViewById(R.id.check_box);
            // Ticked is read from the box image's drawable resource. Partial is read from whether
            // the description view is shown, which is checked only when the row is not ticked.
            boolean ticked = shadowOf(box.getDrawable()).getCreatedFromResId() == R.drawable.sub_checked;
            boolean part = v.findViewById(R.id.check_title_desc).getVisibility() == View.VISIBLE;
            out.append(ticked ? " [x]" : part ? " [~]" : " [ ]").append(((TextView) v.findViewById(R.id.check_title)).getText());
        } else if (v.getParent() instanceof TagFlowLayout) {
            out.append(v.isSelected() ? " *" : " ").append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            // Depth-first in child order, so the string follows the on-screen order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * First SubCheckBox in the tree whose title matches; null when none matches, so tick and fold
     * then fail with a NullPointerException.
     */
    private static SubCheckBox box(Activity editor, String title) {
        return (SubCheckBox) Screens.find(editor.findViewById(R.id.sub_post_permissions_list), v -> v instanceof SubCheckBox
                && title.equals(((TextView) v.findViewById(R.id.check_title)).getText().toString()));
    }

    private static void tick(Activity editor, String title) {
        // Clicks the checkbox area; the fold area of the same row is a separate target (see fold).
        box(editor, title).findViewById(R.id.check_box_layout).performClick();
        Screens.idle();
    }

    private static void fold(Activity editor, String title) {
        box(editor, title).findViewById(R.id.sub_flag_layout).performClick();
        Screens.idle();
    }

    private static void tag(Activity editor, String name) {
        // Clicks the first chip under any TagFlowLayout whose text matches.
        Screens.find(editor.findViewById(R.id.sub_post_permissions_list), v -> v.getParent() instanceof TagFlowLayout
                && name.equals(((TextView) v).getText().toString())).performClick();
        Screens.idle();
    }

    /** The row of the post list showing that post name. */
    private static View row(Activity list, String name) {
        // Only rows currently laid out as children are searched; a row that is not laid out is
        // missed, and the error then prints the page text.
        RecyclerView rows = list.findViewById(R.id.sub_post_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.sub_post_name)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in\n" + Screens.text(list));
    }

    private static List<String> names(Activity list) {
        return rowNames(list, false);
    }

    /** Names of the rows showing the "chosen" mark. */
    private static List<String> marked(Activity list) {
        return rowNames(list, true);
    }

    /**
     * A row counts as marked when its sub_check view is visible.
     */
    private static List<String> rowNames(Activity list, boolean markedOnly) {
        RecyclerView rows = list.findViewById(R.id.sub_post_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (!markedOnly || row.findViewById(R.id.sub_check).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.sub_post_name)).getText().toString());
            }
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.idle();
    }

    /**
     * Idles after the button, so the dialog's action has finished before the asserts.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Screens.idle();
    }

    private static HashSet<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }
}
