/*
 * Lazily builds and caches a Retrofit instance for the AEM content server, taking its base URL
 * from Environment.server applied to a fixed host. The setup follows ApiClient: Gson parsing,
 * RxJava call adapters, 30-second timeouts, logging only in debug builds, and HTTP/1.1 only.
 * Unlike ApiClient, it sets no custom host name verifier and adds no platform or app-version
 * headers. Its network interceptor only appends the rooted, debugger and emulator flags to the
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
 * ApiClientAEM
 * <p>
 * Create the api call to the AEM server
 */

public class ApiClientAEM {

    /**
     * Shared by all callers and set once, by the first getClient call.
     */
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Configuration is read only here, on first use, so a later change to Environment does not
        // affect the cached client.
        if (retrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(Environment.server("https://aem.telco.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);

            // Logging runs before the network interceptor in the chain, so the logged headers lack
            // the appended flags.
            if (Environment.isDebug) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClient.addInterceptor(logging);
            }

            httpClient.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    // The space is added only when an agent is already present, so a missing or
                    // empty agent does not leave a leading space in the header.
                    String originUserAgent = chain.request().header("User-Agent");
                    if (originUserAgent == null) {
                        originUserAgent = "";
                    } else if (!originUserAgent.isEmpty()) {
                        originUserAgent += " ";
                    }
                    String customUserAgent = String.join(" ",
                            "isRooted=" + (Application.getApplication().isRooted() ? "1" : "0"),
                            "isDebuggerAttached=" + (Application.getApplication().isDebuggerAttached() ? "1" : "0"),
                            "isEmulator=" + (Application.getApplication().isEmulator() ? "1" : "0")
                    );
                    builder.header("User-Agent", originUserAgent + customUserAgent);
                    return chain.proceed(builder.build());
                }
            });
            // Only HTTP/1.1 is offered, so HTTP/2 is excluded.
            httpClient.protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();

            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        return retrofit;
    }


}
