// Stand-in for the xUtils 2 HTTP library (com.lidroid.xutils), written for this project:
// holds the request methods HttpUtils.send knows.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    /**
     * Just two of the library's request methods.
     */
    public enum HttpMethod { GET, POST }

    private HttpRequest() {
    }
}
