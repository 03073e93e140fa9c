// Stand-in for the host's build info: the environment is a setting (System property "wd.env").
package com.fenvolin.jalbelor.build;

public class WDBuild {
    public static final String WD_TEST_ENV = "test";
    public static final String WD_SANDBOX_ENV = "sandbox";
    private static final String WD_RELEASE_ENV = "release";

    public static String getEnv() {
        return System.getProperty("wd.env", WD_RELEASE_ENV);
    }
}
