// Stand-in for the xUtils 2 HTTP library (com.lidroid.xutils), written for this project:
// the successful response handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

/**
 * Lacks the library's status code and headers.
 */
public class ResponseInfo<T> {

    /** The response body, decoded with the response charset (UTF-8 if none is given). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
