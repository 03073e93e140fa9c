/*
 * Plain data holder whose fields are all marked for Gson serialization.
 */
package com.fenvolin.jalbelor.subaccount.ui.model;

import com.google.gson.annotations.Expose;

public class SubPostInfo {

    /**
     * A primitive int, so roleId stays 0 when absent from parsed JSON.
     */
    @Expose
    public int roleId;
    @Expose
    public String roleName;
    @Expose
    public String roleDesc;
    @Expose
    public String shopId;
    @Expose
    public String status;

}
