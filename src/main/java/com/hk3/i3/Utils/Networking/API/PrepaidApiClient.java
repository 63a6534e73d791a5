/*
 * Keeps one prepaid API client for each base URL in Environment.FT_PREPAID_BASE_URL_LIST; all are
 * built together on the first getInstance call and picked by index afterwards. Each client has its
 * own Retrofit instance over an OkHttp client with 30-second timeouts, the default host name
 * check, the device-flag User-Agent and logging. Callers use existingCustDipping and dtLogin,
 * which enqueue their calls asynchronously and pass the results to the given Retrofit callback.
 */
package com.hk3.i3.Utils.Networking.API;

import com.hk3.i3.Base.Application;
import com.hk3.i3.Utils.Environment;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.CheckExistingUserRequestObject;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.DtLoginRequestObject;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.DtLoginResponse;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.ExistingCustDippingResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PrepaidApiClient {
    /**
     * Indexed in step with FT_PREPAID_BASE_URL_LIST; null until getInstance first runs.
     */
    private static PrepaidApiClient[] prepaidApiClients;

    private Retrofit prepaidRetrofit;
    private Retrofit.Builder prepaidBuilder;
    private PrepaidApiInterface prepaidApiInterface;
    // Request bodies carry login data, so they are only logged in debug builds
    private HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().
            setLevel(HttpLoggingInterceptor.Level.HEADERS).
            setLevel(Environment.isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    /**
     * Field initializers run in textual order, so interceptor is already set when it is added at
     * the end of this chain. Because the second setLevel replaces HEADERS, release builds log
     * neither bodies nor headers. Logging is the last application interceptor, so it sees the
     * request after the pass-through step but before the User-Agent change.
     */
    private OkHttpClient.Builder prepaidClientBuilder = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {

                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Rebuilds the request with its own method and body, so it reaches the rest of
                    // the chain unchanged.
                    Request original = chain.request();

                    Request.Builder requestBuilder = original.newBuilder();
                    requestBuilder.method(original.method(), original.body());

                    Request request = requestBuilder.build();

                    return chain.proceed(request);
                }
            })
            .addNetworkInterceptor(new Interceptor() {
                // Runs once per network attempt and appends the three device flags to the
                // User-Agent OkHttp has set, separated by a single space.
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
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
            })
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                }
            })
            .addInterceptor(interceptor);

    /**
     * Private, so instances come only from getInstance. It builds the Retrofit client and its
     * interface proxy at once, so every later call goes to this base URL.
     */
    private PrepaidApiClient(String baseUrl) {
        prepaidBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        prepaidRetrofit = prepaidBuilder.client(prepaidClientBuilder.build()).build();
        prepaidApiInterface = prepaidRetrofit.create(PrepaidApiInterface.class);
    }

    /**
     * The first call fills the array for every URL. An out-of-range index returns null instead of
     * throwing: with two URLs, index 1 gives the second client, while 2 or -1 give null, so
     * callers must check the result.
     */
    public static PrepaidApiClient getInstance(int index) {
        if (prepaidApiClients == null) {
            prepaidApiClients = new PrepaidApiClient[Environment.FT_PREPAID_BASE_URL_LIST.length];
            for (int i = 0; i < Environment.FT_PREPAID_BASE_URL_LIST.length; i++) {
                prepaidApiClients[i] = new PrepaidApiClient(Environment.FT_PREPAID_BASE_URL_LIST[i]);
            }
        }

        return index >= 0 && index < prepaidApiClients.length ? prepaidApiClients[index] : null;
    }

    /**
     * Sends the request asynchronously; the callback runs when the response or failure arrives,
     * not before this method returns.
     */
    public void existingCustDipping(CheckExistingUserRequestObject request, Callback<ExistingCustDippingResponse> callback) {
        Call<ExistingCustDippingResponse> call = prepaidApiInterface.IS_EXIST_CUST_DIPPING(request);
        call.enqueue(callback);
    }

    /**
     * The callback is untyped, so it receives the DtLoginResponse result without a compile-time
     * type check.
     */
    public void dtLogin(DtLoginRequestObject request, Callback callback) {
        Call<DtLoginResponse> call = prepaidApiInterface.DT_LOGIN(request);
        call.enqueue(callback);
    }
}
