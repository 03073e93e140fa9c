// Stand-in for the host network library's error of a failed request.
package com.fenvolin.jalbelor.network.api;

public interface IRequestError {
    /** The server's error code, e.g. 608037. */
    int getApiErrorCode();

    /** Text for the user (Chinese). */
    String getDescription();

    /** Technical message for logs. */
    String getErrorMsg();

    /** The error's payload as JSON text, or null. */
    Object getResult();
}
