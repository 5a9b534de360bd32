// Stand-in for the xUtils 2 HTTP library (com.lidroid.xutils), written for this project:
// the failure handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

/**
 * Has just two constructors, fewer than the library's exception.
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    /** An HTTP status of 300 or more; the message is the status line. */
    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    /** A request that got no response (refused, unknown host, timeout, TLS, bad url). */
    public HttpException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = 0;
    }

    /** The HTTP status, or 0 when there was no response. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
