// Stand-in for the account module's service API: password rule and password encoding.
package com.fenvolin.jalbelor.account.api;

import com.qualator.framework.service.ILocalService;

public interface IUnitAccountService extends ILocalService {
    String getPwdReStr();

    String generatepwd(String pwd);
}
