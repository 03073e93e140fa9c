/*
 * Robolectric tests over a fake back end that is reset before each test. They check that the
 * abnormal page picks its next page by whether sub-accounts exist. They check that the registered
 * sub-account service answers the back end's list in order, and that each of GroupLicenseBean's 18
 * checks follows only its own key and flag. Finally, SubAccountInfo and SubPermissionInfo must
 * round-trip through a Parcel. Helpers start pages through Screens, wait for callbacks on the main
 * looper and compare permission trees as text.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.backend.ShopBackend;
import com.fenvolin.jalbelor.subaccount.api.IUnitSubAccountService;
import com.fenvolin.jalbelor.subaccount.impl.IUnitSubAccountImpl;
import com.fenvolin.jalbelor.subaccount.ui.activity.abnormal.AbnormalActivity;
import com.fenvolin.jalbelor.subaccount.ui.model.AccountLicenseListInfo;
import com.fenvolin.jalbelor.subaccount.ui.model.GroupLicenseBean;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.fenvolin.jalbelor.subaccount.ui.model.SubPermissionInfo;
import com.qualator.framework.Framework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The abnormal page, the sub-account service, permission flags, parcels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ServiceAndModelsTest {

    @Before
    public void setUp() {
        // Removals in one test must not leak into the next; the list-page test relies on the reset
        // state holding at least one sub-account.
        ShopBackend.get().reset();
    }

    private static Intent pressAbnormalButton() throws Exception {
        // Starting by explicit class skips the manifest lookup in Screens.start.
        Activity page = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AbnormalActivity.class));
        page.findViewById(R.id.sub_submit).performClick();
        // Anything the click posted to the main looper runs before the assertions.
        Screens.idle();
        // The page must finish itself as well as start the next one.
        assertTrue(page.isFinishing());
        // The shadow only records the intent; nothing is launched, so the test reads the chosen
        // action and extras directly.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void abnormalPageOpensTheListWhenThereAreSubAccounts() throws Exception {
        Intent next = pressAbnormalButton();
        assertEquals("SAManagerPage", next.getAction());
    }

    @Test
    public void abnormalPageOpensFirstCreationWhenThereAreNone() throws Exception {
        // Emptying the back end before the press sends the button down the first-creation branch.
        Screens.removeAllSubAccounts();
        Intent next = pressAbnormalButton();
        assertEquals("SACreatPage", next.getAction());
        assertEquals("firstCreatSubAccount", next.getStringExtra("mSource"));
    }

    /** Asks the registered service for the list and waits for its answer on the main looper. */
    private static List<SubAccountInfo> requestList() {
        // A list rather than one field lets the test demand exactly one success; a final local is
        // needed for the anonymous class.
        final List<List<SubAccountInfo>> answers = new ArrayList<>();
        IUnitSubAccountService service = (IUnitSubAccountService) Framework.service("unitSubAccount_service");
        service.requestSubAccountList(new Callback.CommonCallback<ArrayList<SubAccountInfo>>() {
            @Override
            public void onSuccess(ArrayList<SubAccountInfo> result) {
                answers.add(result);
            }

            @Override
            public void onFail(IRequestError error) {
                // A failure turns into a test failure instead of leaving the answer list empty.
                throw new AssertionError(error.toString());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinished() {
            }
        });
        // The answer may arrive through the main looper, so it is checked only after idling; a
        // call that ends with onCancel alone fails the size check.
        Screens.idle();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void subAccountServiceIsTheModulesOwnAndAnswersTheBackEndsList() {
        // The lookup by this key must return the module's own implementation class.
        assertTrue(Framework.service("unitSubAccount_service") instanceof IUnitSubAccountImpl);

        List<SubAccountInfo> list = requestList();
        List<ShopBackend.SubAccount> expected = ShopBackend.get().subAccounts();
        assertEquals(expected.size(), list.size());
        // Entries are compared by position, so the service must keep the back end's order.
        for (int i = 0; i < list.size(); i++) {
            assertEquals(expected.get(i).subId, list.get(i).subId);
            assertEquals(expected.get(i).nickName, list.get(i).nickName);
            // The back-end record holds only roleId; the expected role name is looked up through
            // findPost and must match the nested roleModel.
            assertEquals(ShopBackend.get().findPost(expected.get(i).roleId).roleName, list.get(i).roleModel.roleName);
        }

        Screens.removeAllSubAccounts();
        // An empty back end must give an empty list, not a failure.
        assertTrue(requestList().isEmpty());
    }

    /** The permission keys in the order of GroupLicenseBean's checks (shop, account per key). */
    private static final String[] KEYS = {
            "subaccount_staffManagement_add", "subaccount_staffManagement_delete",
            "subaccount_staffManagement_modify", "subaccount_staffManagement_view",
            "subaccount_staffManagement_addCount", "subaccount_roleManagement_offlineView",
            "subaccount_roleManagement_offlineAdd", "subaccount_roleManagement_offlineDelete",
            "subaccount_roleManagement_offlineModify"};

    /**
     * Index 2k is the shop check and 2k+1 the account check for KEYS[k]; for k = 4 (addCount),
     * indexes 8 and 9 are the two count checks.
     */
    private static boolean[] answers(GroupLicenseBean bean) {
        return new boolean[]{
                bean.checkShopAccountAddLicense(), bean.checkAccountAccountAddLicense(),
                bean.checkShopAccountDeleteLicense(), bean.checkAccountAccountDeleteLicense(),
                bean.checkShopAccountModifyLicense(), bean.checkAccountAccountModifyLicense(),
                bean.checkShopAccountViewLicense(), bean.checkAccountAccountViewLicense(),
                bean.checkShopAccountCountLicense(), bean.checkAccountAccountCountLicense(),
                bean.checkShopOfflineViewLicense(), bean.checkAccountOfflineViewLicense(),
                bean.checkShopOfflineAddLicense(), bean.checkAccountOfflineAddLicense(),
                bean.checkShopOfflineDeleteLicense(), bean.checkAccountOfflineDeleteLicense(),
                bean.checkShopOfflineModifyLicense(), bean.checkAccountOfflineModifyLicense()};
    }

    @Test
    public void eachPermissionKeySetFalseDeniesOnlyItsOwnCheck() {
        GroupLicenseBean bean = new GroupLicenseBean();
        // 18 = 9 keys times 2 flags; a fresh bean with no auth result grants every check.
        boolean[] all = new boolean[18];
        Arrays.fill(all, true);
        assertTrue(Arrays.equals(all, answers(bean)));

        String[] flags = {"shopPermission", "accountPermission"};
        for (int k = 0; k < KEYS.length; k++) {
            for (int f = 0; f < 2; f++) {
                // the other flag of the same key is missing and keeps its default (true)
                bean.setAuthResult(JSON.parseObject("{\"" + KEYS[k] + "\":{\"" + flags[f] + "\":false}}",
                        AccountLicenseListInfo.class));
                boolean[] expected = all.clone();
                // For k = 1, f = 0, the JSON sets only the delete key's shopPermission to false,
                // so only index 2 (checkShopAccountDeleteLicense) turns false.
                expected[2 * k + f] = false;
                assertTrue(KEYS[k] + "." + flags[f] + " gave " + Arrays.toString(answers(bean)),
                        Arrays.equals(expected, answers(bean)));
            }
        }

        // A key present with a null value denies both its checks, unlike a missing key, while
        // unrelated checks stay true.
        bean.setAuthResult(JSON.parseObject("{\"subaccount_staffManagement_view\":null}", AccountLicenseListInfo.class));
        assertFalse(bean.checkShopAccountViewLicense());
        assertFalse(bean.checkAccountAccountViewLicense());
        assertTrue(bean.checkShopAccountAddLicense());
    }

    /**
     * Rewinding to 0 is required before reading, or the creator would start at the end of the
     * written data. The size check catches a reader that consumes fewer bytes than the writer
     * wrote. recycle is reached only when that check passes.
     */
    private static <T> T roundTrip(Parcelable in, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T out = creator.createFromParcel(parcel);
        assertEquals("all written bytes read back", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return out;
    }

    @Test
    public void subAccountInfoSurvivesAParcelRoundTrip() {
        // Every field gets a non-default value, so a field dropped or swapped in the parcel shows
        // up as a mismatch.
        SubAccountInfo in = new SubAccountInfo();
        in.accountId = "cashier_li";
        in.nickName = "小林";
        in.status = 1;
        in.userId = "30009";
        in.subId = "20009";
        in.roleStatus = 2;
        in.telephone = "61234567";
        in.countryCode = "852";
        in.product = "chain";
        in.expire = "2024-01-31";
        in.totalCount = 5;
        in.idleCount = 2;
        in.expiredFlag = true;
        in.roleModel = new SubAccountInfo.RoleModel();
        in.roleModel.roleDesc = "处理订单与评价";
        in.roleModel.roleName = "客服";
        in.roleModel.roleId = 102;
        in.roleModel.shopId = "1688001";
        in.roleModel.userCount = 3;

        SubAccountInfo out = roundTrip(in, SubAccountInfo.CREATOR);
        assertEquals("cashier_li", out.accountId);
        assertEquals("小林", out.nickName);
        assertEquals(1, out.status);
        assertEquals("30009", out.userId);
        assertEquals("20009", out.subId);
        assertEquals(2, out.roleStatus);
        assertEquals("61234567", out.telephone);
        assertEquals("852", out.countryCode);
        assertEquals("chain", out.product);
        assertEquals("2024-01-31", out.expire);
        assertEquals(5, out.totalCount);
        assertEquals(2, out.idleCount);
        assertTrue(out.expiredFlag);
        assertEquals("处理订单与评价", out.roleModel.roleDesc);
        assertEquals("客服", out.roleModel.roleName);
        assertEquals(102, out.roleModel.roleId);
        assertEquals("1688001", out.roleModel.shopId);
        assertEquals(3, out.roleModel.userCount);

        // A null roleModel must come back null, so the parcel has to mark its absence.
        in.roleModel = null;
        assertNull(roundTrip(in, SubAccountInfo.CREATOR).roleModel);
    }

    /**
     * Relies on a new PermissionModel having a non-null childList to add to.
     */
    private static SubPermissionInfo.PermissionModel node(String id, String name, String type, boolean own,
                                                          SubPermissionInfo.PermissionModel... children) {
        SubPermissionInfo.PermissionModel n = new SubPermissionInfo.PermissionModel();
        n.authId = id;
        n.authName = name;
        n.authType = type;
        n.own = own;
        Collections.addAll(n.childList, children);
        return n;
    }

    @Test
    public void subPermissionInfoSurvivesAParcelRoundTripWithItsTree() {
        SubPermissionInfo in = new SubPermissionInfo();
        in.roleId = "102";
        in.roleName = "客服";
        in.roleDesc = "处理订单与评价";
        in.shopId = "1688001";
        // Three levels with mixed own flags check both nesting and per-node values.
        in.authModelList.add(node("10", "商品管理", "1", false,
                node("1001", "商品列表", "2", false,
                        node("100101", "查看商品", "3", true), node("100102", "编辑商品", "3", false)),
                node("1002", "商品分类", "2", true)));
        in.authModelList.add(node("20", "订单管理", "1", true));

        // own is a Boolean, and null, true and false must all survive, so the parcel must tell
        // null apart from false.
        for (Boolean own : new Boolean[]{null, true, false}) {
            in.own = own;
            SubPermissionInfo out = roundTrip(in, SubPermissionInfo.CREATOR);
            assertEquals(own, out.own);
            assertEquals("102", out.roleId);
            assertEquals("客服", out.roleName);
            assertEquals("处理订单与评价", out.roleDesc);
            assertEquals("1688001", out.shopId);
            // The trees are compared as text, so no equals on PermissionModel is needed.
            assertEquals(tree(in.authModelList), tree(out.authModelList));
        }
    }

    /** The written fields of a permission tree as text: id, name, type, own, then the children. */
    private static String tree(List<SubPermissionInfo.PermissionModel> nodes) {
        // A leaf renders as "id/name/type/own[] ", and a parent nests its children's bracketed
        // list after its own fields.
        StringBuilder out = new StringBuilder("[");
        for (SubPermissionInfo.PermissionModel n : nodes) {
            out.append(n.authId).append('/').append(n.authName).append('/').append(n.authType).append('/')
                    .append(n.own).append(tree(n.childList)).append(' ');
        }
        return out.append(']').toString();
    }
}
