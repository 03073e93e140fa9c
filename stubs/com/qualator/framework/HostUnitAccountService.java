// Stand-in for the account module's "unitAccount_service": no password rule configured, SHA-256 encoding.
package com.qualator.framework;

import com.fenvolin.jalbelor.account.api.IUnitAccountService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class HostUnitAccountService implements IUnitAccountService {
    @Override
    public String getPwdReStr() {
        return "";
    }

    @Override
    public String generatepwd(String pwd) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(pwd.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
