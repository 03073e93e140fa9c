package com.fenvolin.jalbelor.subaccount;

/**
 * <p>子账号Route</p>
 */
public final class C {
    /**
     * 子账号管理页面
     */
    public static final String SUBACCOUNT_SUBACCOUNTMANAGER = "subaccount/subaccountmanager$";

    /**
     * 子账号昵称界面
     */
    public static final String SUBACCOUNT_SUBNICK = "subaccount/subnick$";

    /**
     * 职位编辑界面
     */
    public static final String SUBACCOUNT_EDITPOSTINFO = "subaccount/editpostinfo$";

    /**
     * 职位列表管理界面
     */
    public static final String SUBACCOUNT_POSTLIST = "subaccount/postlist$";

    /**
     * 账号信息界面
     */
    public static final String SUBACCOUNT_ACCOUNTINFO = "subaccount/accountinfo$";
    /**
     * 账号异常界面
     */
    public static final String SUBACCOUNT_ABNORMAL = "subaccount/abnormal$";


}
