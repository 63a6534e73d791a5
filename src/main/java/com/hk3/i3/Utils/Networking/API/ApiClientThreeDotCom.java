/*
 * Lazily builds and caches the Retrofit instance for calls to the main website host, with the base
 * URL passed through Environment.server. The setup follows ApiClientAEM: Gson conversion, RxJava
 * adapters, 30-second timeouts, logging only when Environment.isDebug is set, and HTTP/1.1 only.
 * Its network interceptor differs by putting the token "My3" before the three device flags in the
 * User-Agent.
 */
package com.hk3.i3.Utils.Networking.API;

import com.hk3.i3.Base.Application;
import com.hk3.i3.Utils.Environment;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>
 * ApiClientThreeDotCom
 * <p>
 * <p>
 * This is use for create the application api call to the main website
 */

public class ApiClientThreeDotCom {

    /**
     * Null until first use; after that, every getClient call returns this same object.
     */
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(Environment.server("https://www.telco.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);

            // The second setLevel call replaces the first, so debug logs include full request and
            // response bodies.
            if (Environment.isDebug) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClient.addInterceptor(logging);
            }

            // Runs once per network attempt. Example: an incoming "Agent" is sent as "Agent My3
            // isRooted=0 isDebuggerAttached=0 isEmulator=0". With no incoming agent, the header
            // starts at "My3".
            httpClient.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    String originUserAgent = chain.request().header("User-Agent");
                    if (originUserAgent == null) {
                        originUserAgent = "";
                    } else if (!originUserAgent.isEmpty()) {
                        originUserAgent += " ";
                    }
                    // Each flag is read from the application when the request is sent, so a change
                    // in device state shows up in the next request.
                    String customUserAgent = String.join(" ",
                            "My3",
                            "isRooted=" + (Application.getApplication().isRooted() ? "1" : "0"),
                            "isDebuggerAttached=" + (Application.getApplication().isDebuggerAttached() ? "1" : "0"),
                            "isEmulator=" + (Application.getApplication().isEmulator() ? "1" : "0")
                    );
                    builder.header("User-Agent", originUserAgent + customUserAgent);
                    return chain.proceed(builder.build());
                }
            });
            // Only HTTP/1.1 is offered to the server.
            httpClient.protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();

            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        return retrofit;
    }

}
