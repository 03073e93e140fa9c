// Stand-in for the shop's server: in-memory state seeded from shop-seed.json, changed by the calls it answers.
package com.fenvolin.jalbelor.network.backend;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ShopBackend {
    public static final int NO_QUOTA = 608037;
    public static final int CAPTCHA_NEEDED = 608046;
    public static final int OWNER_MUST_AUTHORISE = 608048;
    public static final int WRONG_CODE = 608057;
    public static final int CODE_SENT = 608058;
    public static final int BAD_PARAM = 608001;
    public static final int NOT_FOUND = 608002;
    public static final int TAKEN = 608003;
    public static final int NO_SUCH_API = 404;

    private static final String SMS_TAG = "SmsGateway";
    private static ShopBackend instance;

    /** A sub-account as the server keeps it; roleId 0 means no post. */
    public static class SubAccount {
        public String subId, userId, accountId, nickName, telephone, countryCode, product, password;
        public int status, roleId;
        /** Last valid day, epoch ms of its local midnight; null for no end. */
        public Long expire;
    }

    /** A post and the catalogue leaves (authIds) granted to it. */
    public static class Post {
        public int roleId;
        public String roleName, roleDesc;
        public Set<String> grants = new HashSet<>();
    }

    /** A node of the permission catalogue. */
    public static class Node {
        public String authId, authName, authType;
        public List<Node> childList = new ArrayList<>();
    }

    /** A failed call: error code, description for the user, and an optional JSON payload. */
    public static class ApiException extends RuntimeException {
        public final int code;
        public final String description;
        public final String result;

        ApiException(int code, String description, String result) {
            super(code + " " + description);
            this.code = code;
            this.description = description;
            this.result = result;
        }
    }

    private String shopId, configText, configUrl, captchaAppId, cashierUrl;
    private int totalCount, nextSubId, nextUserId, nextRoleId, nextOrderId;
    private final List<SubAccount> subAccounts = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Node> catalogue = new ArrayList<>();
    private final Set<String> ownedPhones = new HashSet<>();
    private final Map<String, String> pendingCodes = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private JSONArray priceList;
    private final Random random = new Random();

    public static synchronized ShopBackend get() {
        if (instance == null) {
            instance = new ShopBackend();
            instance.reset();
        }
        return instance;
    }

    /** Drops every change and reloads the seed. */
    public synchronized void reset() {
        JSONObject seed = JSON.parseObject(readSeed());
        shopId = seed.getString("shopId");
        totalCount = seed.getJSONObject("quota").getIntValue("totalCount");
        configText = seed.getJSONObject("config").getString("text");
        configUrl = seed.getJSONObject("config").getString("url");
        captchaAppId = seed.getString("captchaAppId");
        cashierUrl = seed.getJSONObject("renewal").getString("cashierUrl");
        priceList = seed.getJSONObject("renewal").getJSONArray("priceList");
        ownedPhones.clear();
        for (Object o : seed.getJSONArray("ownedPhones")) {
            JSONObject phone = (JSONObject) o;
            ownedPhones.add(phoneKey(phone.getString("countryCode"), phone.getString("telephone")));
        }
        catalogue.clear();
        catalogue.addAll(seed.getJSONArray("catalogue").toJavaList(Node.class));
        posts.clear();
        nextRoleId = 1;
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            Post post = new Post();
            post.roleId = p.getIntValue("roleId");
            post.roleName = p.getString("roleName");
            post.roleDesc = p.getString("roleDesc");
            post.grants.addAll(p.getJSONArray("grants").toJavaList(String.class));
            posts.add(post);
            nextRoleId = Math.max(nextRoleId, post.roleId + 1);
        }
        subAccounts.clear();
        nextSubId = 1;
        nextUserId = 1;
        for (Object o : seed.getJSONArray("subAccounts")) {
            JSONObject j = (JSONObject) o;
            String expire = (String) j.remove("expire");
            SubAccount s = j.toJavaObject(SubAccount.class);
            s.expire = expire == null ? null : day(expire);
            subAccounts.add(s);
            nextSubId = Math.max(nextSubId, Integer.parseInt(s.subId) + 1);
            nextUserId = Math.max(nextUserId, Integer.parseInt(s.userId) + 1);
        }
        pendingCodes.clear();
        orders.clear();
        nextOrderId = 1;
    }

    /** Answers one call with JSON text, or throws ApiException. */
    public synchronized String call(String service, String method, Map<String, String> p) {
        switch (service + "/" + method) {
            case "subaccount/list": return list(p).toJSONString();
            case "authority/subAccount.getSubAccountList": return obj("subAccountList", all()).toJSONString();
            case "subaccount/get": return toJson(sub(p.get("subId"))).toJSONString();
            case "authority/subAccount.getLeftCount":
                return obj("totalCount", totalCount).fluentPut("idleCount", idleCount()).toJSONString();
            case "authority/subAccount.checkCreateSubAccount": return checkQuota().toJSONString();
            case "subaccount/config": return obj("text", configText).fluentPut("url", configUrl).toJSONString();
            case "subaccount/create": return create(p).toJSONString();
            case "subaccount/modify": return modify(p).toJSONString();
            case "subaccount/remove": return remove(p).toJSONString();
            case "authority/subAccount.modifySubAccount": return renameAccount(p).toJSONString();
            case "authority/subAccount.getRoleList": return roleList(p).toJSONString();
            case "authority/subAccount.getRoleInfo": return roleInfo(p).toJSONString();
            case "authority/subAccount.saveRoleAndBind": return saveRole(p).toJSONString();
            case "authority/subAccount.deleteRole": return deleteRole(p).toJSONString();
            case "athena/appInfo.detail":
                return obj("appKey", required(p, "appKey", "缺少应用标识")).fluentPut("priceList", priceList).toJSONString();
            case "appdinggou/dinggou.createOrder": return createOrder(p).toJSONString();
            default: throw error(NO_SUCH_API, "服务暂不可用", null);
        }
    }

    // ---- sub-accounts ----

    private JSONObject list(Map<String, String> p) {
        int size = Math.max(1, number(p.get("pageSize"), 20));
        int from = (Math.max(1, number(p.get("pageNum"), 1)) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < subAccounts.size() && i < from + size; i++) {
            page.add(toJson(subAccounts.get(i)));
        }
        return obj("list", page);
    }

    private JSONArray all() {
        JSONArray list = new JSONArray();
        for (SubAccount s : subAccounts) {
            list.add(toJson(s));
        }
        return list;
    }

    private JSONObject checkQuota() {
        if (idleCount() <= 0) {
            throw error(NO_QUOTA, "暂无可用子账号名额，请获取更多名额后再添加", null);
        }
        return obj("idleCount", idleCount());
    }

    private JSONObject create(Map<String, String> p) {
        checkQuota();
        SubAccount s = new SubAccount();
        s.nickName = required(p, "nickName", "请输入昵称");
        String telephone = p.get("telephone");
        if (!empty(telephone)) {
            s.countryCode = empty(p.get("countryCode")) ? "86" : p.get("countryCode");
            s.roleId = post(required(p, "roleId", "请选择岗位")).roleId;
            checkPhone(s.countryCode, telephone, null, p);
            s.telephone = telephone;
            s.accountId = telephone;
        } else {
            s.accountId = required(p, "accountId", "请输入账号");
            checkAccountIdFree(s.accountId, null);
            s.password = required(p, "password", "请输入密码");
        }
        s.subId = String.valueOf(nextSubId++);
        s.userId = String.valueOf(nextUserId++);
        s.status = 1;
        s.product = "default";
        subAccounts.add(s);
        return toJson(s);
    }

    /** Checks every given field first, then changes just those. */
    private JSONObject modify(Map<String, String> p) {
        SubAccount s = sub(p.get("subId"));
        String nickName = p.get("nickName");
        String status = p.get("status");
        String password = p.get("password");
        String telephone = p.get("telephone");
        String countryCode = empty(p.get("countryCode")) ? "86" : p.get("countryCode");
        if (nickName != null && nickName.trim().isEmpty()) {
            throw error(BAD_PARAM, "请输入昵称", null);
        }
        if (status != null && !"0".equals(status) && !"1".equals(status)) {
            throw error(BAD_PARAM, "状态不正确", null);
        }
        if (password != null && password.isEmpty()) {
            throw error(BAD_PARAM, "请输入密码", null);
        }
        if (telephone != null && telephone.isEmpty()) {
            throw error(BAD_PARAM, "请输入正确的手机号", null);
        }
        Post post = empty(p.get("roleId")) ? null : post(p.get("roleId"));
        boolean newPhone = telephone != null
                && !(telephone.equals(s.telephone) && countryCode.equals(s.countryCode));
        if (newPhone) {
            checkPhone(countryCode, telephone, s, p);
            s.telephone = telephone;
            s.countryCode = countryCode;
        }
        if (nickName != null) s.nickName = nickName;
        if (status != null) s.status = Integer.parseInt(status);
        if (password != null) s.password = password;
        if (post != null) s.roleId = post.roleId;
        return toJson(s);
    }

    private JSONObject remove(Map<String, String> p) {
        SubAccount s = sub(p.get("subId"));
        subAccounts.remove(s);
        return toJson(s);
    }

    private JSONObject renameAccount(Map<String, String> p) {
        SubAccount s = sub(p.get("subId"));
        String accountId = required(p, "accountId", "请输入账号");
        checkAccountIdFree(accountId, s);
        s.accountId = accountId;
        return toJson(s);
    }

    private void checkAccountIdFree(String accountId, SubAccount self) {
        for (SubAccount other : subAccounts) {
            if (other != self && accountId.equals(other.accountId)) {
                throw error(TAKEN, "该账号已被使用", null);
            }
        }
    }

    /**
     * Phone rules of create and modify: a free phone needs a captcha ticket; a phone that belongs
     * to someone else needs a ticket and then the owner's authorisation code, sent by SMS.
     */
    private void checkPhone(String countryCode, String telephone, SubAccount self, Map<String, String> p) {
        String key = phoneKey(countryCode, telephone);
        for (SubAccount other : subAccounts) {
            if (other != self && other.telephone != null && key.equals(phoneKey(other.countryCode, other.telephone))) {
                throw error(TAKEN, "该手机号已绑定其他子账号", null);
            }
        }
        boolean ticket = !empty(p.get("slideTicket"));
        String captcha = obj("slideImageAppId", captchaAppId).toJSONString();
        if (!ownedPhones.contains(key)) {
            if (!ticket) {
                throw error(CAPTCHA_NEEDED, "请先完成安全验证", captcha);
            }
            return;
        }
        if (!ticket) {
            throw error(OWNER_MUST_AUTHORISE, "该手机号已被他人注册，需机主授权后才能使用", captcha);
        }
        String code = p.get("code");
        if (empty(code)) {
            String sms = String.format(Locale.US, "%06d", random.nextInt(1000000));
            pendingCodes.put(key, sms);
            Log.i(SMS_TAG, "to +" + countryCode + " " + telephone + ": 【店铺】授权码" + sms
                    + "，您正在授权他人将本手机号设为店铺子账号，如非本人同意请勿告知他人。");
            throw error(CODE_SENT, "授权码已发送至机主手机，请向机主索要", null);
        }
        if (!code.equals(pendingCodes.get(key))) {
            throw error(WRONG_CODE, "授权码错误，请重新获取", null);
        }
        pendingCodes.remove(key);
    }

    private JSONObject toJson(SubAccount s) {
        JSONObject o = obj("subId", s.subId).fluentPut("userId", s.userId).fluentPut("accountId", s.accountId)
                .fluentPut("nickName", s.nickName).fluentPut("status", s.status)
                .fluentPut("telephone", s.telephone).fluentPut("countryCode", s.countryCode)
                .fluentPut("product", s.product).fluentPut("expire", s.expire)
                .fluentPut("expiredFlag", s.expire != null && s.expire < today());
        Post post = findPost(s.roleId);
        if (post != null) {
            int userCount = 0;
            for (SubAccount other : subAccounts) {
                if (other.roleId == post.roleId) userCount++;
            }
            o.put("roleModel", obj("roleId", post.roleId).fluentPut("roleName", post.roleName)
                    .fluentPut("roleDesc", post.roleDesc).fluentPut("shopId", shopId).fluentPut("userCount", userCount));
        }
        return o;
    }

    // ---- posts and permissions ----

    private JSONObject roleList(Map<String, String> p) {
        SubAccount s = empty(p.get("subId")) ? null : sub(p.get("subId"));
        JSONArray list = new JSONArray();
        for (Post post : posts) {
            JSONArray auths = new JSONArray();
            for (Node n : catalogue) {
                int granted = granted(n, post.grants);
                if (granted > 0) {
                    auths.add(node(n).fluentPut("own", granted == leaves(n)));
                }
            }
            list.add(postJson(post).fluentPut("own", s != null && s.roleId == post.roleId).fluentPut("authModelList", auths));
        }
        return obj("roleModelList", list);
    }

    private JSONObject roleInfo(Map<String, String> p) {
        Post post = empty(p.get("roleId")) ? null : post(p.get("roleId"));
        Set<String> grants = post == null ? new HashSet<String>() : post.grants;
        JSONArray tree = new JSONArray();
        for (Node n : catalogue) {
            tree.add(tree(n, grants));
        }
        return (post == null ? new JSONObject() : postJson(post)).fluentPut("authModelList", tree);
    }

    /** Saves a new post (no roleId) or updates one from the pruned tree, then binds it to subId. */
    private JSONObject saveRole(Map<String, String> p) {
        JSONObject model = JSON.parseObject(required(p, "roleModel", "缺少岗位信息"));
        String roleId = empty(p.get("roleId")) ? model.getString("roleId") : p.get("roleId");
        Post post = empty(roleId) ? null : post(roleId);
        SubAccount s = empty(p.get("subId")) ? null : sub(p.get("subId"));
        String roleName = model.getString("roleName");
        if (empty(roleName)) {
            throw error(BAD_PARAM, "请输入岗位名称", null);
        }
        for (Post other : posts) {
            if (other != post && roleName.equals(other.roleName)) {
                throw error(TAKEN, "岗位名称已存在", null);
            }
        }
        Set<String> grants = new HashSet<>();
        collectGrants(model.getJSONArray("authModelList"), grants);
        if (grants.isEmpty()) {
            throw error(BAD_PARAM, "权限设置不能为空", null);
        }
        if (post == null) {
            post = new Post();
            post.roleId = nextRoleId++;
            posts.add(post);
        }
        post.roleName = roleName;
        post.roleDesc = model.getString("roleDesc");
        post.grants = grants;
        if (s != null) {
            s.roleId = post.roleId;
        }
        return postJson(post);
    }

    /** A sent node with own true grants every leaf under it; authId "" marks a partly chosen parent. */
    private void collectGrants(JSONArray sent, Set<String> grants) {
        if (sent == null) return;
        for (int i = 0; i < sent.size(); i++) {
            JSONObject n = sent.getJSONObject(i);
            String authId = n.getString("authId");
            if (!empty(authId)) {
                Node node = findNode(catalogue, authId);
                if (node == null) {
                    throw error(NOT_FOUND, "权限不存在", null);
                }
                if (n.getBooleanValue("own")) {
                    addLeaves(node, grants);
                }
            }
            collectGrants(n.getJSONArray("childList"), grants);
        }
    }

    private JSONObject deleteRole(Map<String, String> p) {
        Post post = post(p.get("roleId"));
        posts.remove(post);
        for (SubAccount s : subAccounts) {
            if (s.roleId == post.roleId) s.roleId = 0;
        }
        return postJson(post);
    }

    private JSONObject postJson(Post post) {
        return obj("roleId", String.valueOf(post.roleId)).fluentPut("roleName", post.roleName)
                .fluentPut("roleDesc", post.roleDesc).fluentPut("shopId", shopId);
    }

    private JSONObject tree(Node n, Set<String> grants) {
        JSONArray children = new JSONArray();
        for (Node c : n.childList) {
            children.add(tree(c, grants));
        }
        return node(n).fluentPut("own", granted(n, grants) == leaves(n)).fluentPut("childList", children);
    }

    private static JSONObject node(Node n) {
        return obj("authId", n.authId).fluentPut("authName", n.authName).fluentPut("authType", n.authType);
    }

    private static int leaves(Node n) {
        int count = n.childList.isEmpty() ? 1 : 0;
        for (Node c : n.childList) count += leaves(c);
        return count;
    }

    private static int granted(Node n, Set<String> grants) {
        int count = n.childList.isEmpty() && grants.contains(n.authId) ? 1 : 0;
        for (Node c : n.childList) count += granted(c, grants);
        return count;
    }

    private static void addLeaves(Node n, Set<String> grants) {
        if (n.childList.isEmpty()) grants.add(n.authId);
        for (Node c : n.childList) addLeaves(c, grants);
    }

    private static Node findNode(List<Node> nodes, String authId) {
        for (Node n : nodes) {
            Node found = authId.equals(n.authId) ? n : findNode(n.childList, authId);
            if (found != null) return found;
        }
        return null;
    }

    // ---- renewal (app store) ----

    private JSONObject createOrder(Map<String, String> p) {
        String appKey = required(p, "appKey", "缺少应用标识");
        String versionId = required(p, "versionId", "缺少版本");
        JSONObject price = null;
        for (int i = 0; i < priceList.size(); i++) {
            if (versionId.equals(priceList.getJSONObject(i).getString("versionId"))) price = priceList.getJSONObject(i);
        }
        if (price == null || !empty(p.get("times")) && !p.get("times").equals(price.getString("time"))) {
            throw error(NOT_FOUND, "所选版本不存在", null);
        }
        int totalNum = number(p.get("totalNum"), 1);
        if (totalNum < 1) {
            throw error(BAD_PARAM, "购买数量不正确", null);
        }
        String subId = empty(p.get("transmitParam")) ? null : JSON.parseObject(p.get("transmitParam")).getString("subId");
        if (!empty(subId)) sub(subId);
        String amount = new BigDecimal(price.getString("price")).multiply(BigDecimal.valueOf(totalNum)).toPlainString();
        String orderId = "RN" + (100000 + nextOrderId++);
        JSONObject order = obj("orderId", orderId).fluentPut("appKey", appKey).fluentPut("versionId", versionId)
                .fluentPut("times", price.getString("time")).fluentPut("totalNum", totalNum).fluentPut("subId", subId)
                .fluentPut("payAmount", amount).fluentPut("payStatus", "unpaid");
        order.put("cashierUrl", cashierUrl + "?orderId=" + orderId + "&appKey=" + encode(appKey)
                + "&versionId=" + encode(versionId) + "&payAmount=" + amount + (empty(subId) ? "" : "&subId=" + encode(subId)));
        orders.add(order);
        return order;
    }

    // ---- test accessors ----

    public synchronized SubAccount subAccount(String subId) {
        for (SubAccount s : subAccounts) {
            if (s.subId.equals(subId)) return s;
        }
        return null;
    }

    public synchronized List<SubAccount> subAccounts() {
        return new ArrayList<>(subAccounts);
    }

    public synchronized List<Post> posts() {
        return new ArrayList<>(posts);
    }

    public synchronized Post findPost(int roleId) {
        for (Post post : posts) {
            if (post.roleId == roleId) return post;
        }
        return null;
    }

    public synchronized int idleCount() {
        return Math.max(0, totalCount - subAccounts.size());
    }

    /** Sets the quota so that exactly n slots are free. */
    public synchronized void setFreeSlots(int n) {
        totalCount = subAccounts.size() + n;
    }

    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    // ---- helpers ----

    private SubAccount sub(String subId) {
        SubAccount s = subAccount(subId);
        if (s == null) {
            throw error(NOT_FOUND, "子账号不存在", null);
        }
        return s;
    }

    private Post post(String roleId) {
        Post post = findPost(number(roleId, -1));
        if (post == null) {
            throw error(NOT_FOUND, "岗位不存在", null);
        }
        return post;
    }

    private static String required(Map<String, String> p, String key, String description) {
        String value = p.get(key);
        if (empty(value)) {
            throw error(BAD_PARAM, description, null);
        }
        return value;
    }

    private static ApiException error(int code, String description, String result) {
        return new ApiException(code, description, result);
    }

    private static JSONObject obj(String key, Object value) {
        return new JSONObject().fluentPut(key, value);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String phoneKey(String countryCode, String telephone) {
        return countryCode + "-" + telephone;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in seed: " + date, e);
        }
    }

    private static String readSeed() {
        try (InputStream in = ShopBackend.class.getResourceAsStream("shop-seed.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
