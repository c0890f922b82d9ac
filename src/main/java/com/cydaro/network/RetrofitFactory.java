/*
 * Creates Retrofit clients whose OkHttp client adds header and logging interceptors and parses
 * bodies with Gson. getRetrofit lazily caches one client bound to ApiConfig's base URL.
 * createRetrofit builds a fresh, uncached client for any URL.
 */
package com.cydaro.network;

import com.cydaro.config.ApiConfig;
import com.cydaro.config.BuildConfig;
import com.cydaro.config.BuildType;
import com.cydaro.network.interceptor.HeaderInterceptor;
import com.cydaro.network.interceptor.LoggingInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    private static Retrofit instance = null;

    public static Retrofit getRetrofit() {
        // Built on the first call only, and later calls return the same instance.
        if (instance == null) {
            if (BuildConfig.buildType != BuildType.REL) {
                instance =  createDefaultRetrofit();
            } else {
                instance =  createDefaultRetrofit();
            }
        }
        return instance;
    }


    public static Retrofit createRetrofit(String baseUrl) {
        // OkHttp runs application interceptors in the order they are added, so HeaderInterceptor
        // runs before LoggingInterceptor on each request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggingInterceptor());

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(builder.build())
                .build();
    }

    private static Retrofit createDefaultRetrofit() {
        String baseUrl = ApiConfig.getBaseUrl();
        return createRetrofit(baseUrl);
    }
}
