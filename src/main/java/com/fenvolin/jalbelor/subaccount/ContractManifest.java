/*
 * Maps a route name of the form "subaccount/..." to a new contract sign object, handing each one
 * the same ContractInternal given at construction. Callers build the manifest once, then ask
 * getSign for names; any name it does not know comes back as null rather than an error.
 */
package com.fenvolin.jalbelor.subaccount;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractManifest;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.jalbelor.subaccount.ui.activity.abnormal.Sign_AbnormalContract;
import com.fenvolin.jalbelor.subaccount.ui.activity.creat.Sign_CreatSubAccountContract;
import com.fenvolin.jalbelor.subaccount.ui.activity.editpost.Sign_EditPostInfoContract;
import com.fenvolin.jalbelor.subaccount.ui.activity.info.Sign_AccountInfoContract;
import com.fenvolin.jalbelor.subaccount.ui.activity.manager.Sign_SubAccountManagerContract;
import com.fenvolin.jalbelor.subaccount.ui.activity.modify.Sign_ModifyPwdContract;
import com.fenvolin.jalbelor.subaccount.ui.activity.nick.Sign_SubNickContract;
import com.fenvolin.jalbelor.subaccount.ui.activity.postlist.Sign_PostListContract;

public final class ContractManifest implements IContractManifest
{
    /**
     * Shared by every sign this manifest creates; set once and never replaced.
     */
    private final ContractInternal mInternal;

    public ContractManifest( ContractInternal iInternal )
    {
        // Fails fast with an unchecked exception and no message, so getSign can pass mInternal on
        // without checking it.
        if( iInternal == null )
        {
            throw new RuntimeException();
        }

        mInternal = iInternal;
    }

    @Override
    public IContractSign getSign( String iName )
    {
        // Null or empty names return null before any string comparison runs.
        if( iName == null || iName.length() == 0 )
        {
            return null;
        }
        else if( "subaccount/editpostinfo".equals( iName ) )
        {
            // A fresh sign is built on every call, with nothing cached, so two lookups of one name
            // give two distinct objects.
            return new Sign_EditPostInfoContract( mInternal );
        }
        else if( "subaccount/subaccountmanager".equals( iName ) )
        {
            return new Sign_SubAccountManagerContract( mInternal );
        }
        else if( "subaccount/accountinfo".equals( iName ) )
        {
            return new Sign_AccountInfoContract( mInternal );
        }
        else if( "subaccount/subnick".equals( iName ) )
        {
            return new Sign_SubNickContract( mInternal );
        }
        else if( "subaccount/postlist".equals( iName ) )
        {
            return new Sign_PostListContract( mInternal );
        }
        else if( "subaccount/abnormal".equals( iName ) )
        {
            return new Sign_AbnormalContract( mInternal );
        }
        else if( "subaccount/creatsubaccount".equals( iName ) )
        {
            return new Sign_CreatSubAccountContract( mInternal );
        }
        else if( "subaccount/modifypwd".equals( iName ) )
        {
            return new Sign_ModifyPwdContract( mInternal );
        }
        // Matching is exact and case-sensitive, so "SubAccount/modifypwd" or
        // "subaccount/modifypwd/" also end here with null.
        return null;
    }
}
