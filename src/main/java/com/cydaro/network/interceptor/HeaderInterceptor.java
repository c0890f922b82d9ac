/*
 * OkHttp interceptor that sets an "os" header to DeviceInfo.getPlatform() on each request;
 * header() replaces any earlier value with that name.
 */
package com.cydaro.network.interceptor;

import com.cydaro.device.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("os", DeviceInfo.getPlatform())
                .build();
        return chain.proceed(request);
    }
}
