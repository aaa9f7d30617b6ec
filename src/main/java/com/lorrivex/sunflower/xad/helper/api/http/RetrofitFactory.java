package com.lorrivex.sunflower.xad.helper.api.http;

import b.e;
import b.m;

import com.lorrivex.sunflower.xad.helper.api.config.ApiConstants;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitFactory {
    public static <T> T createService(Class<T> service, boolean isEnable) {
        return buildRetrofit(ApiConstants.baseUrl, service, b.a.a.a_2.a(), isEnable);
    }

    public static <T> T buildRetrofit(String baseUrl, Class<T> service, e.a_2 factory, boolean isEnable) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(isEnable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        m retrofit = new m.a_2()
                .a(baseUrl)
                .a(factory)
                .a(
                        new OkHttpClient.Builder()
                                .addInterceptor(loggingInterceptor)
                                .build()
                )
                .a();
        return retrofit.a(service);
    }
}
