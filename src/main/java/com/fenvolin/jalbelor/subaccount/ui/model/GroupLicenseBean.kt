/*
 * Answers permission questions by forwarding each of its eighteen checks to the same-named check
 * on the single AccountLicenseListInfo held in authResult. The checks come in shop and account
 * pairs, covering add, delete, modify, view and count for accounts, and view, add, delete and
 * modify for offline. No result is cached, so each answer reflects whatever authResult holds when
 * the check is called.
 */
package com.fenvolin.jalbelor.subaccount.ui.model

class GroupLicenseBean {
    /**
     * Assigning a new object changes the answer of every check at once. Until then, the checks
     * consult a default-constructed instance.
     */
    var authResult: AccountLicenseListInfo = AccountLicenseListInfo()


    fun checkShopAccountAddLicense(): Boolean =authResult.checkShopAccountAddLicense()

    fun checkAccountAccountAddLicense(): Boolean = authResult.checkAccountAccountAddLicense()

    fun checkShopAccountDeleteLicense(): Boolean = authResult.checkShopAccountDeleteLicense()

    fun checkAccountAccountDeleteLicense(): Boolean = authResult.checkAccountAccountDeleteLicense()

    fun checkShopAccountModifyLicense(): Boolean = authResult.checkShopAccountModifyLicense()

    fun checkAccountAccountModifyLicense(): Boolean =  authResult.checkAccountAccountModifyLicense()

    fun checkShopAccountViewLicense(): Boolean = authResult.checkShopAccountViewLicense()

    fun checkAccountAccountViewLicense(): Boolean = authResult.checkAccountAccountViewLicense()

    /**
     * Only the account checks have a count pair.
     */
    fun checkShopAccountCountLicense(): Boolean = authResult.checkShopAccountCountLicense()

    fun checkAccountAccountCountLicense(): Boolean = authResult.checkAccountAccountCountLicense()

    /**
     * The offline checks keep the same shop-then-account pairing as the account checks above.
     */
    fun checkShopOfflineViewLicense(): Boolean = authResult.checkShopOfflineViewLicense()

    fun checkAccountOfflineViewLicense(): Boolean = authResult.checkAccountOfflineViewLicense()

    fun checkShopOfflineAddLicense(): Boolean = authResult.checkShopOfflineAddLicense()

    fun checkAccountOfflineAddLicense(): Boolean =authResult.checkAccountOfflineAddLicense()

    fun checkShopOfflineDeleteLicense(): Boolean = authResult.checkShopOfflineDeleteLicense()

    fun checkAccountOfflineDeleteLicense(): Boolean = authResult.checkAccountOfflineDeleteLicense()

    fun checkShopOfflineModifyLicense(): Boolean =authResult.checkShopOfflineModifyLicense()

    fun checkAccountOfflineModifyLicense(): Boolean = authResult.checkAccountOfflineModifyLicense()
}
