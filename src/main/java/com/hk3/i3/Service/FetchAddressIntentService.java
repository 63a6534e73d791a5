/*
 * Reverse-geocodes one Location into at most one Address on the IntentService worker thread and
 * hands the result back through a ResultReceiver. startFetchAddress packs the location and
 * receiver into the start Intent. onHandleIntent unpacks them and asks Geocoder, in the locale
 * LocaleManger returns, for a single match. Each outcome ends in deliverResultToReceiver. The
 * result code is always 0, so the caller can tell success from failure only by whether the ADDRESS
 * parcelable in the bundle is null.
 */
package com.hk3.i3.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;

import java.io.IOException;
import java.util.List;

public class FetchAddressIntentService extends IntentService {

    public static final String TAG = "FetchAddress";

    public static final String RECEIVER = "com.hk3.i3.Service.extra.RECEIVER";
    public static final String LOCATION = "com.hk3.i3.Service.extra.LOCATION";
    public static final String ADDRESS = "com.hk3.i3.Service.extra.ADDRESS";

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    /**
     * Location and ResultReceiver are both Parcelable, which lets them travel as Intent extras;
     * the receiver's callback runs back on the side that created it.
     */
    public static void startFetchAddress(Context context, Location location, ResultReceiver resultReceiver){
        Intent intent = new Intent(context, FetchAddressIntentService.class);
        intent.putExtra(LOCATION, location);
        intent.putExtra(RECEIVER, resultReceiver);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null){
            return;
        }
        Location location = intent.getParcelableExtra(LOCATION);
        ResultReceiver resultReceiver = intent.getParcelableExtra(RECEIVER);
        // With no platform geocoder, a null address is reported straight away instead of calling
        // getFromLocation.
        if (!Geocoder.isPresent()) {
            LogUtils.e(TAG, "no geocoder available");
            deliverResultToReceiver(resultReceiver, null);
            return;
        }
        Geocoder geocoder = new Geocoder(this, LocaleManger.getLocale(this));
        List<Address> addresses = null;
        try {
            // maxResults of 1 means at most one Address comes back. IOException covers network or
            // service failure, and IllegalArgumentException covers a latitude outside -90..90 or a
            // longitude outside -180..180. Either one leaves addresses null and falls through to
            // the not-found branch.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException ioException) {
            LogUtils.e(TAG, ioException.getLocalizedMessage());
        } catch (IllegalArgumentException illegalArgumentException) {
            LogUtils.e(TAG, illegalArgumentException.getLocalizedMessage());
        }
        if (addresses == null || addresses.size() == 0) {
            LogUtils.d(TAG, "No address was found");
            deliverResultToReceiver(resultReceiver, null);
        } else {
            LogUtils.d(TAG, "address was found");
            Address address = addresses.get(0);
            deliverResultToReceiver(resultReceiver, address);
        }
    }

    private void deliverResultToReceiver(ResultReceiver receiver, Address address) {
        // The bundle is built even for a null address, so the receiver always gets an ADDRESS key
        // and must null-check its value.
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDRESS, address);
        // With no receiver in the Intent, the result is dropped without any error.
        if (receiver != null){
            receiver.send(0, bundle);
        }
    }
}
