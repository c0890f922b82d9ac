/*
 * Sends a request over HttpsURLConnection and returns the response text. get and post choose the
 * method and fill requestBody through BaseRequest's builders, then readResponse opens the
 * connection, reads all lines and closes the reader. A GET puts its text after "?" in the URL,
 * while a POST writes rawBody or the form text to the output stream. Cookies are looked up and
 * stored by host through HttpRequest around each call. All per-call state lives in instance
 * fields, so one instance serves one request at a time.
 */
package com.cydaro.g.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Https请求处理类
 */
public class HttpsRequest extends BaseRequest {
    /**
     * Set by openConnection and nulled by closeConnection; they stay set if reading throws before
     * closeConnection runs.
     */
    URL requestUrl = null;
    HttpsURLConnection connection = null;
    BufferedReader reader = null;

    String requestMethod;
    StringBuffer requestBody;

    public HttpsRequest(String url, String charset) {
        super(url, charset);
    }

    public HttpsRequest(String url, String rawBody, String charset) {
        super(url, rawBody, charset);
    }

    public HttpsRequest(String url, Map<String, String> params, String charset) {
        super(url, params, charset);
    }

    @Override
    public String post() {
        setRequestMethod("POST");
        return postWithBody();
    }

    @Override
    public String get() {
        setRequestMethod("GET");

        // With params, the method stays GET, so openConnection puts the params after the base URL
        // and any query already in url is dropped.
        if ((getParams() != null) && (getParams().size() > 0)) {
            return postWithBody();
        } else {
            try {
                setRequestBody(buildGetQuery());
                return readResponse();
            } catch (Exception ex) {
                // Every checked failure, including HTTP error statuses reported by getInputStream,
                // reaches callers as an unchecked RuntimeException.
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Also used by get; the method set beforehand decides whether the built text goes in the URL
     * or the body.
     */
    public String postWithBody() {
        try {
            setRequestBody(buildPostBody());
            return readResponse();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public String readResponse() throws IOException {
        openConnection();

        StringBuffer stringBuilder = new StringBuffer("");
        String line = "";
        // Each line, the last one too, gets "\r\n", so the original line endings are not kept.
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line + "\r\n");
        }

        // 取Cookie，并且保存Cookie
        String cookieVal = connection.getHeaderField("Set-Cookie");
        // The Set-Cookie header, possibly null, is handed over keyed by host so the next request
        // to that host can send it.
        HttpRequest.saveCookie(requestUrl.getHost(), cookieVal);

        // 关闭连接
        closeConnection();
        return stringBuilder.toString();
    }

    private void closeConnection() throws IOException {
        reader.close();

        requestUrl = null;
        connection = null;
    }

    private void openConnection() throws MalformedURLException, IOException, UnsupportedEncodingException {
        String strUrl = getBaseUrl();
        // GET 的参数放在地址里，不写请求体
        boolean isGet = "GET".equals(getRequestMethod());
        if (isGet && rawBody == null && getRequestBody().length() > 0) {
            strUrl += "?" + getRequestBody();
        }
        requestUrl = new URL(strUrl);
        connection = (HttpsURLConnection) requestUrl.openConnection();
        connection.setRequestMethod(getRequestMethod());
        connection.setConnectTimeout(getConnectTimeout());
        connection.setReadTimeout(getReadTimeout());
        // Output is enabled only for non-GET methods, which must be done before getOutputStream is
        // called.
        connection.setDoOutput(!isGet);

        applyHeaders();

        // 读取Cookie
        String cookie = HttpRequest.getCookie(requestUrl.getHost());
        if (cookie != null) {
            connection.setRequestProperty("Cookie", HttpRequest.getCookie(requestUrl.getHost()));
        }

        if (!isGet) {
            byte[] buff = null;
            if (rawBody != null) {
                buff = rawBody.getBytes();
            } else {
                // For a POST without rawBody, getBaseUrl has removed the URL's query, so only
                // params reach the server.
                buff = getRequestBody().toString().getBytes();
            }

            connection.getOutputStream().write(buff, 0, buff.length);
            connection.getOutputStream().flush();
            connection.getOutputStream().close();
        }

        // The response is decoded with charset, which must be a name InputStreamReader accepts.
        reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), getCharset()));
    }

    private void applyHeaders() {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            connection.setRequestProperty(e.getKey(), e.getValue());
        }
    }

    public StringBuffer getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(StringBuffer requestBody) {
        this.requestBody = requestBody;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }
}
