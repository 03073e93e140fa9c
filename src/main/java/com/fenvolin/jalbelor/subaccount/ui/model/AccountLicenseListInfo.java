/*
 * Holds the sub-account module's permission flags, parsed from JSON whose keys fastjson maps
 * through @JSONField onto nine public PostLicenseInfo fields: five for the staff account tab and
 * four for the offline account tab. Each field carries a shop flag and an account flag, and each
 * check method reads one flag of one field. Every field starts as a new instance with both flags
 * true, so a permission stays granted unless the parsed data sets a flag false or sets the field
 * to null.
 */
package com.fenvolin.jalbelor.subaccount.ui.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 子账号管理模块权限list
 * 
 */
public class AccountLicenseListInfo {
    
    //-- 员工账号管理
    /**
     *  子账号添加
     */
    @JSONField(name = "subaccount_staffManagement_add")
    public PostLicenseInfo accountAdd = new PostLicenseInfo();
    /**
     *  子账号删除
     */
    @JSONField(name = "subaccount_staffManagement_delete")
    public PostLicenseInfo accountDelete = new PostLicenseInfo();
    /**
     *  子账号修改
     */
    @JSONField(name = "subaccount_staffManagement_modify")
    public PostLicenseInfo accountModify = new PostLicenseInfo();
    /**
     *  子账号浏览
     */
    @JSONField(name = "subaccount_staffManagement_view")
    public PostLicenseInfo accountView = new PostLicenseInfo();
    /**
     *  子账号数量
     */
    @JSONField(name = "subaccount_staffManagement_addCount")
    public PostLicenseInfo accountCount = new PostLicenseInfo();

    //--  线下账号管理
    /**
     *  线下账号浏览
     */
    @JSONField(name = "subaccount_roleManagement_offlineView")
    public PostLicenseInfo offlineView = new PostLicenseInfo();
    /**
     *  线下账号添加
     */
    @JSONField(name = "subaccount_roleManagement_offlineAdd")
    public PostLicenseInfo offlineAdd = new PostLicenseInfo();
    /**
     *  线下账号删除
     */
    @JSONField(name = "subaccount_roleManagement_offlineDelete")
    public PostLicenseInfo offlineDelete = new PostLicenseInfo();
    /**
     *  线下账号修改
     */
    @JSONField(name = "subaccount_roleManagement_offlineModify")
    public PostLicenseInfo offlineModify = new PostLicenseInfo();

    /**
     * 子账号添加(常规账号管理Tab)
     */
    public Boolean checkShopAccountAddLicense() {
        // Grants only when the field is non-null and its shop flag is true. A null field, for
        // example from an explicit JSON null, gives false instead of throwing a
        // NullPointerException.
        return accountAdd != null && accountAdd.shopPermission;
    }
    /**
     * Uses the same null guard as the shop check but reads accountPermission. A field with shop
     * true and account false therefore passes the shop check and fails this one.
     */
    public Boolean checkAccountAccountAddLicense() {
        return accountAdd != null && accountAdd.accountPermission;
    }
    
    /**
     * 子账号删除(常规账号管理Tab)
     */
    public Boolean checkShopAccountDeleteLicense() {
        // The result is autoboxed from a primitive boolean expression, so the returned Boolean is
        // never null.
        return accountDelete != null && accountDelete.shopPermission;
    }
    public Boolean checkAccountAccountDeleteLicense() {
        return accountDelete != null && accountDelete.accountPermission;
    }
    
    /**
     * 子账号修改(常规账号管理Tab)
     */
    public Boolean checkShopAccountModifyLicense() {
        return accountModify != null && accountModify.shopPermission;
    }
    public Boolean checkAccountAccountModifyLicense() {
        return accountModify != null && accountModify.accountPermission;
    }
    
    /**
     * 子账号查看(常规账号管理Tab)
     */
    public Boolean checkShopAccountViewLicense() {
        return accountView != null && accountView.shopPermission;
    }
    public Boolean checkAccountAccountViewLicense() {
        return accountView != null && accountView.accountPermission;
    }
    
    /**
     * 子账号数量(常规账号管理Tab)
     */
    public Boolean checkShopAccountCountLicense() {
        // accountCount holds the flags for the staff account count permission, not a number, and
        // this check returns only whether that permission is granted.
        return accountCount != null && accountCount.shopPermission;
    }
    public Boolean checkAccountAccountCountLicense() {
        return accountCount != null && accountCount.accountPermission;
    }
    
    /**
     * 线下账号查看(线下账号管理Tab)
     */
    public Boolean checkShopOfflineViewLicense() {
        // The offline-tab checks below follow the same shop and account pattern against the four
        // offline fields.
        return offlineView != null && offlineView.shopPermission;
    }
    public Boolean checkAccountOfflineViewLicense() {
        return offlineView != null && offlineView.accountPermission;
    }
    
   /**
     * 线下账号添加(线下账号管理Tab)
     */
    public Boolean checkShopOfflineAddLicense() {
        return offlineAdd != null && offlineAdd.shopPermission;
    }
    public Boolean checkAccountOfflineAddLicense() {
        return offlineAdd != null && offlineAdd.accountPermission;
    }
    
    /**
     * 线下账号删除(线下账号管理Tab)
     */
    public Boolean checkShopOfflineDeleteLicense() {
        return offlineDelete != null && offlineDelete.shopPermission;
    }
    public Boolean checkAccountOfflineDeleteLicense() {
        return offlineDelete != null && offlineDelete.accountPermission;
    }
    
    /**
     * 线下账号修改(线下账号管理Tab)
     */
    public Boolean checkShopOfflineModifyLicense() {
        return offlineModify != null && offlineModify.shopPermission;
    }
    /**
     * Like every check here, this reads the public field on each call, so any change made to the
     * fields after parsing shows up at once.
     */
    public Boolean checkAccountOfflineModifyLicense() {
        return offlineModify != null && offlineModify.accountPermission;
    }
}
