// Stand-in for the xUtils 2 HTTP library (com.lidroid.xutils), written for this project:
// the callback of HttpUtils.send, called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Has no onStart, onLoading or onCancelled, unlike the library's callback.
 */
public abstract class RequestCallBack<T> {

    /** HTTP status below 300. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** HTTP status of 300 or more, or no response at all. */
    public abstract void onFailure(HttpException error, String msg);
}
