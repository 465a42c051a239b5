/*
 * Builds a Retrofit implementation of ApiService that parses JSON with Gson and returns RxJava
 * Observables, with every service sharing one OkHttp client.
 */
package com.dorlarel.shoppingguide.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API service for a base URL. The system property shopguide.api.url, when set, points
 * every request at another server (the API stand-in on this machine).
 */
public class ApiServiceFactory {

    public static final String BASE_URL = "http://mapi.shopguide.example/";
    public static final String BASE_URL_PROPERTY = "shopguide.api.url";

    /**
     * One client for every service made here, so they share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static ApiService create(String baseUrl) {
        // System.getProperty returns baseUrl when the property is unset; Retrofit requires the
        // chosen URL to end in '/', or baseUrl throws.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, baseUrl))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
