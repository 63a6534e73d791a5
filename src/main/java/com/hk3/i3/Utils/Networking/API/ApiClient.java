/*
 * Builds, once per process, the Retrofit instance for the main API at Constant.BASE_URL and gives
 * that same instance to every later caller. Replies are parsed with Gson, and calls can be
 * returned as RxJava observables. The OkHttp client underneath uses 30-second timeouts, checks
 * host names with the platform default verifier, logs traffic in debug builds and uses only
 * HTTP/1.1. A network interceptor adds platform, app version and device-state flags to each
 * outgoing request.
 */
package com.hk3.i3.Utils.Networking.API;

import com.hk3.i3.Base.Application;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Environment;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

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
 * ApiClient
 * <p>
 * <p>
 * This is use for create the application api call, contains the environment setup with okhttpclient builder adn protocol setup
 */

public class ApiClient {

    /**
     * Null until the first getClient call, then reused for the life of the process.
     */
    private static Retrofit retrofit;

    /**
     * The client is built only on first use, so later calls do not read BASE_URL or
     * Environment.isDebug again.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);

            // Passes the check to the platform's default HttpsURLConnection verifier, so host
            // names are checked as a plain HttpsURLConnection would check them.
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            };
            httpClient.hostnameVerifier(hostnameVerifier);

            // Logging is added as an application interceptor, so it shows the request before the
            // network interceptor below adds its headers.
            if (Environment.isDebug) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClient.addInterceptor(logging);
            }

            // As a network interceptor it runs once per network attempt, including redirects and
            // retries, after OkHttp has filled in its default User-Agent. Example: an incoming
            // "Agent" is sent as "Agent isRooted=0 isDebuggerAttached=0 isEmulator=0". A missing
            // or empty agent gives just the three flags, with no leading space.
            httpClient.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    builder.header("Device-Platform", "android");
                    builder.header("App-Version", Constant.getAppVersion(Application.getAppContext()));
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
            // Allowing only HTTP/1.1 means HTTP/2 is never negotiated with the server.
            httpClient.protocols(Collections.singletonList(Protocol.HTTP_1_1)).build();

            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        return retrofit;
    }


}
