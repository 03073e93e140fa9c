// Stand-in for the host's statistics: each event is written to the log.
package com.fenvolin.jalbelor.base.util;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.qualator.framework.Framework;

import java.util.Arrays;

public class SendStatisticsLog {
    private static final Logger logger = LoggerFactory.getLogger("SendStatisticsLog");

    public static void sendUserLog(String module, int eventId, String page, String source, String... args) {
        send("user", module, eventId, page, source, args);
    }

    public static void sendBrowseLog(String module, int eventId, String page, String source) {
        send("browse", module, eventId, page, source, new String[0]);
    }

    public static void sendClickLog(String module, int eventId, String page, String source) {
        send("click", module, eventId, page, source, new String[0]);
    }

    private static void send(String kind, String module, int eventId, String page, String source, String[] args) {
        String event = Framework.appContext().getString(eventId);
        logger.d(kind + " module=" + module + " event=" + event + " page=" + page + " source=" + source
                + " args=" + Arrays.toString(args));
    }
}
