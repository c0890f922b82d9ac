/*
 * Holds the URL, charset, timeouts, form params, optional raw body and headers of an HTTP request,
 * and turns them into encoded query or form text for a subclass that implements get and post.
 * Subclasses call buildGetQuery or buildPostBody for that text and getBaseUrl for the address to
 * open. Keys are used as given while values are URL-encoded with charset, so charset must be a
 * name URLEncoder accepts.
 */
package com.cydaro.g.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求基类
 */
public abstract class BaseRequest {
    public String url;
    String rawBody;
    public String charset;
    /**
     * Both timeouts are in milliseconds, 30 seconds by default; HttpsRequest hands them to its
     * connection.
     */
    int connectTimeout = 30000;
    int readTimeout = 30000;
    Map<String, String> params;
    /**
     * A Hashtable, so a null header name or value makes addHeader throw NullPointerException.
     */
    Map<String, String> headers = new Hashtable<String, String>();

    public BaseRequest(String url, String charset) {
        setUrl(url);
        setCharset(charset);
    }

    public BaseRequest(String url, String rawBody, String charset) {
        setUrl(url);
        setCharset(charset);
        this.rawBody = rawBody;
    }

    public BaseRequest(String url, Map<String, String> params, String charset) {
        setUrl(url);
        setCharset(charset);
        setParams(params);
    }

    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public String getRawBody() {
        return rawBody;
    }

    public void setRawBody(String rawBody) {
        this.rawBody = rawBody;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public abstract String get();

    public abstract String post();

    protected StringBuffer buildGetQuery() throws UnsupportedEncodingException {
        StringBuffer queryString = new StringBuffer();
        int queryStart = getUrl().indexOf("?");

        if (queryStart > 0) {
            String[] pieces = getUrl().substring(queryStart + 1, getUrl().length()).split("&");
            for (int i = 0; i < pieces.length; i++) {
                String piece = pieces[i];
                int index = piece.indexOf("=");

                if (index > 0) {
                    String key = piece.substring(0, index);
                    String value = piece.substring(index + 1, piece.length());
                    queryString.append(key)
                            .append("=")
                            .append(URLEncoder.encode(value, getCharset()))
                            .append("&");
                }
            }

            if (queryString.length() > 0) {
                queryString = queryString.deleteCharAt(queryString.length() - 1);
            }
        }

        return queryString;
    }

    /**
     * Joins params as key=value pairs with "&" in map iteration order, encoding only values; null
     * or empty params give an empty buffer, and a null value throws NullPointerException.
     */
    protected StringBuffer buildPostBody() throws UnsupportedEncodingException {
        StringBuffer postBody = new StringBuffer();
        if (params != null) {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                postBody.append(pairs.getKey().toString() + "=" + URLEncoder.encode(pairs.getValue().toString(), getCharset()) + "&");
            }
        }
        if (postBody.length() > 0) {
            postBody = postBody.deleteCharAt(postBody.length() - 1);
        }
        return postBody;
    }

    /**
     * Drops everything from the first "?" only when rawBody is null; with a raw body the whole
     * url, query included, is returned.
     */
    public String getBaseUrl() {
        int pos = getUrl().indexOf("?");
        return ((rawBody == null) && (pos > -1)) ? getUrl().substring(0, pos) : url;
    }
}
