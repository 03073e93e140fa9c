package com.fenvolin.jalbelor.subaccount.ui.model;

/**
 * 子账号管理模块里每个权限
 * 
 */
public class PostLicenseInfo {
    /**两个权限默认为true**/
    /**
     * 店铺权限
     */
    public boolean shopPermission = true;

    /**
     * 账号权限
     */
    public boolean accountPermission = true;
}
