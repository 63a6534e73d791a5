/*
 * Reads the HMS advertising ID on a new background thread and reports it through Callback: the ID
 * when limit-ad-tracking is off, an empty string when it is on, or the exception text on failure.
 * Callbacks run on that worker thread, not the caller's, and a null info result produces no
 * callback at all.
 */
package com.hk3.i3.Utils;

import android.content.Context;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

public class HuaweiAdIdClient {

    private final String TAG = HuaweiAdIdClient.class.getSimpleName();

    public void getAdvId(final Context context, final Callback callback) {
        new Thread() {
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (info != null) {
                        if (!info.isLimitAdTrackingEnabled()) {
                            String advId = info.getId();
                            callback.onSuccess(advId);
                        } else {
                            // limit ad tracking is enabled: report an empty advertising ID
                            callback.onSuccess("");
                        }
                    }
                } catch (IOException e) {
                    // IOException and every other Exception both report only e.toString().
                    callback.onFailure(e.toString());

                } catch (Exception e) {
                    // Other exceptions.
                    callback.onFailure(e.toString());
                }
            }
        }.start();
    }

    public interface Callback{
        void onSuccess(String advId);
        void onFailure(String message);
    }
}
