package com.ralnoro.mkt.mobile.sdk.server;

import android.os.Build;

import com.ralnoro.mkt.mobile.sdk.util.SLog;
import com.ralnoro.mkt.mobile.sdk.util.TLSSocketFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class will instantiate instances of {@link java.net.HttpURLConnection} and apply to them
 * custom socket layer components as required by specific versions of the Android SDK.  This is
 * a lazily created singleton.
 */
public class HttpURLConnectionFactory {

    /** Simple Class name for TAG based logging */
    private final String TAG = HttpURLConnectionFactory.class.getSimpleName();

    /** Reference to the singleton instance of this factory */
    private static HttpURLConnectionFactory instance;

    /** Block access to the default constructor as this instance is a singleton */
    private HttpURLConnectionFactory() {}

    /**
     * Get a handle on the single instance of this factory.  The instance is created on the
     * first invocation of this method.
     * @return An instance of this singleton
     */
    public static HttpURLConnectionFactory getInstance() {
        // The check and the assignment are not synchronized, so two threads racing on the first
        // call can each build an instance; the factory holds no state, so either one serves.
        if(null == instance)
        {
            instance = new HttpURLConnectionFactory();
        }
        return instance;
    }

    /**
     * This method will generate a new instance of an HTTP / HTTPS connection for the given
     * {@link java.net.URL} object.  Additionally, if the underlying instance of the connection
     * is not only of type {@link java.net.HttpURLConnection} but also that of
     * {@link javax.net.ssl.HttpsURLConnection} then this method will apply the custom
     * socket factory found in this project for Android API 19 and below.
     * @param url The {@link java.net.URL} that specifies the target of the connection
     * @return An instance of {@link java.net.HttpURLConnection} for the URL specified
     * @throws java.io.IOException Thrown by the underlying connection factory
     */
    public HttpURLConnection open(final URL url) throws IOException {
        HttpURLConnection conn;

        //Attempt to get a new HttpURLConnection instance
        conn = (HttpURLConnection) url.openConnection();

        //Check to see if this connection is HTTPS and apply the custom socket factory if needed
        if (conn instanceof HttpsURLConnection) {

            //If we are on Android release 4.4 or lower, use the custom TLS socket factory
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                // The custom factory is applied only for API level 19 and below; newer releases
                // keep the platform default socket factory.
                SLog.d(TAG, "Using custom SSL socket factory for Android 4.4 connection.");
                try {
                    HttpsURLConnection httpsConn = (HttpsURLConnection)conn;
                    httpsConn.setSSLSocketFactory(new TLSSocketFactory());
                } catch (Exception ex) {
                    // Any failure building or setting the factory is rethrown as an IOException
                    // wrapping the cause, so callers handle it like any other connection error.
                    SLog.e(TAG, "Error establishing secure TLS channel: " + ex.getMessage());
                    //Fail fast if we can't establish a TLS protocol
                    throw new IOException(ex);
                }
            }

            //For HTTPS connections, return the SSL-capable connection object
            return conn;
        } else {

            // Non-HTTPS connections are returned as they are, with only a warning logged.
            SLog.w(TAG, "Opening unsecured HTTP channel.");

            //An HTTP connection: return a plain-text socket using the base type
            return conn;
        }
    }
}
