/*
 * OkHttp interceptor that logs each call twice under the "http" tag. The first line gives method
 * and URL before sending; the second gives status, URL and elapsed milliseconds, e.g. "<-- 200 …
 * (35ms)". If proceed throws, only the first line is written.
 */
package com.cydaro.network.interceptor;

import com.cydaro.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "http";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Logger.info(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Logger.info(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
