// Stand-in for the xUtils 2 HTTP library (com.lidroid.xutils), written for this project:
// form fields of a POST request.
package com.lidroid.xutils.http;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds body fields only, without the library's query-string, header or file parameters.
 */
public class RequestParams {

    private final List<NameValuePair> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    /** The fields as an application/x-www-form-urlencoded UTF-8 body. */
    public HttpEntity getEntity() {
        return new UrlEncodedFormEntity(bodyParams, StandardCharsets.UTF_8);
    }
}
