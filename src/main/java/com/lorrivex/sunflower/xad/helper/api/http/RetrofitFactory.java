/*
 * Builds Retrofit service proxies, each on a fresh OkHttpClient whose logging interceptor is
 * either off or records full request and response bodies.
 */
package com.lorrivex.sunflower.xad.helper.api.http;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.lorrivex.sunflower.xad.helper.api.config.ApiConstants;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitFactory {
    /**
     * Uses the shared base URL and a Gson converter, so request and response bodies are JSON.
     */
    public static <T> T createService(Class<T> service, boolean isEnable) {
        return buildRetrofit(ApiConstants.baseUrl, service, GsonConverterFactory.create(), isEnable);
    }

    public static <T> T buildRetrofit(String baseUrl, Class<T> service, Converter.Factory factory, boolean isEnable) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs headers and bodies of every request and response; NONE logs nothing.
        loggingInterceptor.setLevel(isEnable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Retrofit rejects a base URL whose path does not end in a slash, and resolves the
        // relative endpoint paths of the service interface against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(factory)
                .client(
                        new OkHttpClient.Builder()
                                .addInterceptor(loggingInterceptor)
                                .build()
                )
                .build();
        return retrofit.create(service);
    }
}
