/*
 * Fetches the device's advertising ID on a background thread through AsyncTask.execute and reports
 * it through a Callback. When limited ad tracking is on, or Play services throws a repairable
 * error, onSuccess receives an empty string instead of the ID. I/O errors, Play services being
 * unavailable and any other exception go to onFailure with the exception's text.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdIdClient {
    private final String TAG = AdIdClient.class.getSimpleName();

    public interface Callback {
        void onSuccess(String advId);
        void onFailure(String errMessage);
    }

    /**
     * Returns at once; the callback runs later on the AsyncTask executor thread, so any UI work
     * inside it has to be posted to the main thread.
     */
    public void getAdvId(final Context context, final Callback callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if(!adInfo.isLimitAdTrackingEnabled()){
                        String advId = adInfo.getId();
                        callback.onSuccess(advId);
                    } else {
                        String advId = "";
                        callback.onSuccess(advId);
                    }
                } catch (GooglePlayServicesRepairableException e) {
                    String advId = "";
                    callback.onSuccess(advId);
                } catch (IOException | GooglePlayServicesNotAvailableException e) {
                    callback.onFailure(e.toString());
                } catch (Exception e) {
                    callback.onFailure(e.toString());
                }
            }
        });
    }

}
