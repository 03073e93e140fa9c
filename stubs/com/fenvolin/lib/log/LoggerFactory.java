// Stand-in for the maker's logger factory.
package com.fenvolin.lib.log;

public class LoggerFactory {
    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }
}
