// Stand-in for the xUtils 2 HTTP library (com.lidroid.xutils), written for this project:
// real HTTP through Apache httpclient's DefaultHttpClient.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * One HttpUtils owns one DefaultHttpClient. Requests run on a shared pool of worker threads; the
 * callback is then posted to the main looper.
 */
public class HttpUtils {

    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "HttpUtils-worker");
        thread.setDaemon(true);
        return thread;
    });

    private final DefaultHttpClient client;

    public HttpUtils() {
        // A pooling connection manager, so that several requests of one HttpUtils may run at once.
        client = new DefaultHttpClient(new PoolingClientConnectionManager());
    }

    /** Connect timeout in milliseconds. */
    public void configTimeout(int timeout) {
        HttpConnectionParams.setConnectionTimeout(client.getParams(), timeout);
    }

    /** Socket read timeout in milliseconds. */
    public void configSoTimeout(int timeout) {
        HttpConnectionParams.setSoTimeout(client.getParams(), timeout);
    }

    /** No-op: this stand-in has no response cache, every request goes to the server. */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    /**
     * Later requests send and store cookies through the given store. With null the client keeps
     * the store it has (its own one unless another was configured before).
     */
    public void configCookieStore(CookieStore cookieStore) {
        if (cookieStore != null) {
            client.setCookieStore(cookieStore);
        }
    }

    /** The DefaultHttpClient behind this HttpUtils. */
    public HttpClient getHttpClient() {
        return client;
    }

    /**
     * Returns nothing, where the library's send returns an HttpHandler that can cancel the
     * request.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /** POST sends the params as a form body; GET sends the url as given. The result is the body text. */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack) {
        // Only onSuccess or onFailure then runs, once per request, with none of the library's
        // start or progress calls.
        WORKERS.execute(() -> {
            Runnable outcome;
            try {
                String body = execute(method, url, params);
                @SuppressWarnings("unchecked")
                ResponseInfo<T> info = new ResponseInfo<>((T) body);
                outcome = () -> callBack.onSuccess(info);
            } catch (HttpException e) {
                outcome = () -> callBack.onFailure(e, e.getMessage());
            } catch (Exception e) {
                // IOExceptions (refused, unknown host, timeout, TLS) and malformed urls.
                HttpException failure = new HttpException(e.toString(), e);
                outcome = () -> callBack.onFailure(failure, failure.getMessage());
            }
            new Handler(Looper.getMainLooper()).post(outcome);
        });
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws Exception {
        HttpUriRequest request;
        if (method == HttpRequest.HttpMethod.POST) {
            HttpPost post = new HttpPost(url);
            if (params != null) {
                post.setEntity(params.getEntity());
            }
            request = post;
        } else {
            request = new HttpGet(url);
        }
        HttpResponse response = client.execute(request);
        String body = response.getEntity() == null
                ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
        StatusLine status = response.getStatusLine();
        if (status.getStatusCode() >= 300) {
            throw new HttpException(status.getStatusCode(), status.toString());
        }
        return body;
    }
}
