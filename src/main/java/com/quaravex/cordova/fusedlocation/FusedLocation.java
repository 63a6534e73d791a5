/*
 * Fetches one device location for the JavaScript side and reports it as lat/lon strings or as an
 * error through the stored callback context. A call runs as a fixed chain: a Play Services check,
 * then lazy setup of the provider client, the request and the callback, then permissions (step1),
 * location settings (step2) and registering for updates (step3). The first fix delivered is
 * returned (step5), and then updates are removed (step4). Permission and settings dialogs pause
 * the chain, and it resumes in onRequestPermissionResult or onActivityResult, matched by the
 * request codes defined here.
 */
package com.quaravex.cordova.fusedlocation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PermissionHelper;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that returns the device's current location via the fused location provider.
 */
public class FusedLocation extends CordovaPlugin  {


    /**
     * The only action name the plugin answers; execute compares it exactly and case-sensitively.
     */
    private static final String actiongetLocation = "getLocation";

    /**
     * Constructor.
     */
    public FusedLocation() {
    }

    /**
     * Sets the context of the Command. This can then be used to do things like
     * get file paths associated with the Activity.
     *
     * @param cordova The context of the main Activity.
     * @param webView The CordovaWebView Cordova is running in.
     */
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Returns true as soon as the fetch has started, and the real result arrives later through
        // the callback; any other action returns false, so Cordova treats it as unrecognized.
        if (action.equals(FusedLocation.actiongetLocation)) {
            // call loc fetch
            getLocation(callbackContext);
            return true;
        }
        return false;
    }



    /**
     * Callback for the fetch in progress; every success and error below goes here, and a new
     * getLocation call replaces it, so any result still pending goes to the newer caller.
     */
    protected CallbackContext mCallBackWhenGotLocation;
    /**
     * Created once on first use and reused on later calls, together with the request and callback,
     * so step4 removes the same callback that step3 registered.
     */
    protected FusedLocationProviderClient mFusedLocationClient;
    protected LocationRequest mLocationRequest;
    protected LocationCallback mLocationCallback;
    /**
     * Request codes that route the settings-resolution result and the permission result back to
     * the matching handler below.
     */
    protected static final int GPS_CHECK_LOCATION_SETTINGS = 649;
    protected static final int GPS_REQUEST_LOCATION_PERMISSION = 75;


    /**
     * The callback is stored before the Play Services check so that checkForPlayServices can
     * report a failure through it.
     */
    public void getLocation(CallbackContext callbackContext) {
        mCallBackWhenGotLocation = callbackContext;
        if (checkForPlayServices()) {
            startLocationFetching();

        }
    }

    protected boolean checkForPlayServices() {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS ends the call with an error, even states the user could
        // repair, such as an outdated Play Services.
        int result = googleAPI.isGooglePlayServicesAvailable(cordova.getContext());
        boolean isGmsAvailable = result==ConnectionResult.SUCCESS;

        if (!isGmsAvailable) {
            errorHappened("checkForPlayServices failed");
        }
        return isGmsAvailable;
    }


    protected void startLocationFetching() {

        if (mFusedLocationClient==null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(cordova.getActivity());
        }

        if (mLocationRequest == null) {
            mLocationRequest = createLocationRequest();
        }

        if (mLocationCallback == null) {
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // A null result returns without removing updates, so the registration stays
                    // active for a later delivery.
                    if (locationResult == null) {
                        return;
                    }
                    // getLastLocation gives the newest fix in the batch; it is reported first and
                    // updates are removed afterwards, so each fetch answers only once.
                    Location location = locationResult.getLastLocation();

                    // should be it!
                    step5_returnLocation(location);

                    // and stop updates
                    step4_removeLocationUpdates();
                }
            };
        }

        // start the ball rolling
        step1_requestPermission();
    }


    /**
     * Asks for high accuracy with a 24 h interval (1000*60*60*24 = 86,400,000 ms) and a 12 h
     * fastest interval (43,200,000 ms); updates are removed after the first fix, so only the first
     * delivery is used.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // 24hr in ms
        long interval = 1000 * 60 * 60 * 24;
        locationRequest.setInterval(interval);
        // 12 hr in ms
        long fastestInterval = 1000 * 60 * 60 * 12;

        locationRequest.setFastestInterval(fastestInterval);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }


    private void step1_requestPermission() {
        boolean hasAccessFineLocation = PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasAccessCoarseLocation = PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both fine and coarse must already be granted to skip the prompt; if either is missing,
        // both are requested, and the flow continues in onRequestPermissionResult.
        if (hasAccessFineLocation && hasAccessCoarseLocation) {
            // have permissions, evidently
            step2_checkLocationSettings();
        } else {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            PermissionHelper.requestPermissions(this, GPS_REQUEST_LOCATION_PERMISSION, perms);
        }
    }


    private void step2_checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);

        // The settings check is asynchronous, and exactly one of the two listeners below continues
        // the chain; both are scoped to the activity.
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(cordova.getActivity()).checkLocationSettings(builder.build());
        task.addOnSuccessListener(cordova.getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                step3_startLocationUpdates();
            }
        });


        task.addOnFailureListener(cordova.getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                if (exception instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        // Registers this plugin as Cordova's activity-result receiver before the
                        // dialog opens, so the user's choice reaches onActivityResult under
                        // GPS_CHECK_LOCATION_SETTINGS.
                        cordova.setActivityResultCallback(FusedLocation.this);
                        cordova.getActivity().startIntentSenderForResult(resolvable.getResolution().getIntentSender(),
                                GPS_CHECK_LOCATION_SETTINGS, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException sendEx) {
                        errorHappened(sendEx.getLocalizedMessage());
                    }
                } else {
                    // A failure the user cannot resolve through a dialog ends the request with an
                    // error.
                    errorHappened("fail to resolve location settings");
                }
            }
        });

    }

    private void step3_startLocationUpdates() {

        // Permissions are checked again here because this step is also entered from
        // onActivityResult, after the settings dialog.
        if (ActivityCompat.checkSelfPermission(cordova.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            errorHappened("permission denied");
            return;
        }

        if (ActivityCompat.checkSelfPermission(cordova.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            errorHappened("permission denied");
            return;
        }
        // A null looper makes callbacks run on the calling thread's looper; the fix then arrives
        // in onLocationResult above.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    private void step4_removeLocationUpdates() {
        if (mFusedLocationClient!=null && mLocationCallback!=null){
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    protected void step5_returnLocation(Location location) {
        if (location != null) {
            try {
                JSONObject jobj = new JSONObject();
                // Coordinates are sent as strings: latitude 52.5 and longitude 13.4 become
                // {"lat":"52.5","lon":"13.4"}.
                jobj.put("lat", String.valueOf(location.getLatitude()));
                jobj.put("lon", String.valueOf(location.getLongitude()));
                mCallBackWhenGotLocation.success(jobj);

            } catch (JSONException e) {
                errorHappened("Error generating JSON from location");
            }
        } else {
            errorHappened("no location available");
        }
    }

    /**
     * The shared error path for every step; it sends an ERROR result with the given text to the
     * stored callback.
     */
    protected void errorHappened(String errortxt) {
        mCallBackWhenGotLocation.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, errortxt));
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        if (requestCode == GPS_REQUEST_LOCATION_PERMISSION) {
            // Exactly two grants are required, in the order step1 requested them (fine, then
            // coarse); any other shape, including an empty array from an interrupted prompt, is
            // reported as denied.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                step2_checkLocationSettings();
            } else {
                errorHappened("permission denied");
            }
        }

        // The base class is called for every request code, whether or not this plugin handled it.
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode==GPS_CHECK_LOCATION_SETTINGS) {

            switch (resultCode) {
                case Activity.RESULT_OK:
                    // location settings were enabled
                    step3_startLocationUpdates();
                    break;
                case Activity.RESULT_CANCELED:
                    // settings change was declined, finish with error
                    errorHappened("location settings is cancelled");
                    break;

                default:
                    errorHappened("unknown location settings result");
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
