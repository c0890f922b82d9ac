/*
 * Performs blocking HTTP GET and POST calls over HttpURLConnection and keeps one cookie per host
 * in a static table shared by every instance. get and post set the method and build the query or
 * body into postData. readResponse then opens the connection, sends the headers and any stored
 * cookie, reads the whole response, saves any Set-Cookie value for the host and closes the reader.
 * The method and postData must be set before readResponse, because openConnection reads both.
 * Failures surface as RuntimeException.
 */
package com.cydaro.g.util;

import com.cydaro.util.CheckUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

public class HttpRequest extends BaseRequest {
	/**
	 * Keyed by host name only, so a stored cookie is sent to any port or path on that host, and
	 * each saved value replaces the previous one.
	 */
	private static Map<String, String> cookies = new Hashtable<String, String>();

	public static String getCookie(String host) {
		if (!cookies.containsKey(host)) {
			return null;
		}
		return cookies.get(host);
	}

	public static synchronized void saveCookie(String host, String cookie) {
		// A blank or null Set-Cookie header leaves the stored cookie for that host unchanged.
		if (CheckUtils.isNotBlank(cookie)) {
			cookies.put(host, cookie);
		}
	}

	public static void removeCookie(String host) {
		cookies.remove(host);
	}

	URL requestUrl = null;
	HttpURLConnection connection = null;

	BufferedReader reader = null;
	StringBuffer postData;
	String method;

	public HttpRequest(String url, String enc) {
		super(url, enc);
	}

	public HttpRequest(String url, String rawBody, String enc) {
		super(url, rawBody, enc);
	}

	public HttpRequest(String url, Map<String, String> params, String enc) {
		super(url, params, enc);
	}

	@Override
	public String get() {
		setMethod("GET");
		String string = null;
		// With no params, the query comes from buildGetQuery. Otherwise send builds the post body,
		// and because the method is still GET, openConnection appends that body to the URL instead
		// of writing it.
		if (getParams() == null || getParams().size() <= 0) {
			try {
				StringBuffer postData = buildGetQuery();
				setPostData(postData);
				string = readResponse();
			} catch (Exception e) {
				if (e instanceof ConnectException) {
					throw new RuntimeException("网络不正常,请检查网络是否已连接.");
				} else {
					throw new RuntimeException(e);
				}
			}
		} else {
			string = send();
		}
		return string;
	}

	@Override
	public String post() {
		setMethod("POST");
		return send();
	}
	
	public String send() {
		String string = null;
		try {
			StringBuffer postData = buildPostBody();
			setPostData(postData);
			string = readResponse();
		} catch (Exception e) {
			if (e instanceof ConnectException) {
				throw new RuntimeException("网络不正常,请检查网络是否已连接.");
			} else {
				throw new RuntimeException(e);
			}
		}
		return string;

	}

	public String readResponse() throws IOException {
		openConnection();
	
		StringBuffer sb = new StringBuffer("");
		String line;
		while ((line = reader.readLine()) != null) {
			// Lines are rejoined with CRLF, so the result always ends with CRLF and the server's
			// own line endings are normalised.
			sb.append(line + "\r\n");
		}
		saveCookie(requestUrl.getHost(),
				connection.getHeaderField("Set-Cookie"));
		
		closeConnection();
		return sb.toString();

	}


	private void closeConnection() throws IOException {
		reader.close();
		requestUrl=null;
		connection=null;
		
	}

	private void openConnection() throws MalformedURLException, IOException,
			UnsupportedEncodingException {
		String baseUrl = this.getBaseUrl();
		// GET 的参数放在地址里，不写请求体
		boolean isGet = "GET".equals(this.getMethod());
		// The query is appended only when there is no raw body and postData is non-empty, which
		// avoids leaving a bare trailing question mark.
		if (isGet && rawBody == null && getPostData().length() > 0) {
			baseUrl += "?" + getPostData();
		}
		requestUrl = new URL(baseUrl);
		connection = (HttpURLConnection) requestUrl.openConnection();
		connection.setRequestMethod(this.getMethod());
		connection.setConnectTimeout(this.getConnectTimeout());
		connection.setReadTimeout(this.getReadTimeout());
		// Output is enabled only for non-GET methods, matching the body write below.
		connection.setDoOutput(!isGet);
		applyHeaders();
		if (getCookie(requestUrl.getHost()) != null) {
			connection.setRequestProperty("Cookie",
					getCookie(requestUrl.getHost()));

		}
		if (!isGet) {
			byte[] data = null;
			if (rawBody != null) {
				data = rawBody.getBytes();
			} else {
				data = getPostData().toString().getBytes();
			}
			connection.getOutputStream().write(data, 0, data.length);
			connection.getOutputStream().flush();
			connection.getOutputStream().close();
		}
		// Opening the input stream completes the request, and the response is decoded with
		// getCharset().
		reader = new BufferedReader(new InputStreamReader(
				connection.getInputStream(), getCharset()));
	}

	private void applyHeaders() {
		for (Map.Entry<String, String> h : headers.entrySet()) {
			connection.setRequestProperty(h.getKey(), h.getValue());
		}

	}

	public StringBuffer getPostData() {
		return postData;
	}

	public void setPostData(StringBuffer postData) {
		this.postData = postData;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

}
