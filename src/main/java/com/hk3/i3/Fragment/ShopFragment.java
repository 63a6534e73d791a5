/*
 * Shows a store locator screen that loads the store list from the server each time its view is
 * created, then places a map child fragment and a list child fragment built from the filtered
 * stores into one container and switches between them with a segmented radio control. Once stores
 * arrive it starts a location chain: permission check, settings check with a possible resolution
 * dialog, a single location update, then writing the position into the shared AppData singleton so
 * stores are regrouped and sorted by distance and the map camera is moved. Child fragments are
 * found by tag in the activity's support fragment manager, so every helper works on them only
 * after handleResponse has added them. Location updates and API backoff are paused in onStop,
 * backoff resumes in onStart, and the call is cancelled in onDestroy.
 */
package com.hk3.i3.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.adobe.mobile.Analytics;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.StoreObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.View.SegmentedGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers itself on the segmented group, so every tab change arrives in onCheckedChanged, which
 * is the only place the list or map is shown.
 */
public class ShopFragment extends _AbstractFragment implements RadioGroup.OnCheckedChangeListener {
    //Layout
    View rootView;
    /**
     * 0 means the list is showing and 1 the map; it is static, so it is shared by all instances,
     * reset to 0 in onCreateView and read by onBackPressed.
     */
    public static int currentPage;
    private RadioButton rb_map_btn;
    private RadioButton rb_list_btn;
    private RelativeLayout rl_back_btn;
    private SegmentedGroup sg;

    //Model
    private StoreObject storeObject = null;

    // Location
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Created once in retrieveLocation and reused, so the instance passed to removeLocationUpdates
     * is the same one that was registered.
     */
    private LocationCallback mLocationCallback;
    /**
     * Request codes that route the settings-dialog result and the permission result back to
     * onActivityResult and onRequestPermissionsResult.
     */
    public static final int RETEIEVE_LOCATION_CHECK_LOCATION_SETTINGS = 6741;
    public static final int RETEIEVE_LOCATION_REQUEST_LOCATION_PERMISSION = 9715;
    /**
     * Last position received in step 5; the value used for distances is the copy written into
     * AppData.
     */
    private Location myLocation;

    //API
    APISimpleCallback<StoreObject> apiShopCallback = new APISimpleCallback<StoreObject>() {
        @Override
        public void startWaiting(int cause) {
            // On a user-action wait the loading dialog is shown and then disabled, and endWaiting
            // re-enables it for the same cause, so the two methods must stay paired.
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            // Mirrors startWaiting: re-enables the dialog that was disabled for a user-action wait,
            // so later calls start from an enabled dialog.
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        // Each check throws before any field changes, so a dead activity, an unexpected result
        // code or null data leaves the previous storeObject and child fragments untouched.
        @Override
        public void handleResponse(final Response<StoreObject> response, boolean fromCachedData) {
            StoreObject storeObject;

            //Handle response
            storeObject = response.body();

            //Check
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(storeObject);
            throwExceptionIfDataIsNull(storeObject);

            //Success
            ShopFragment.this.storeObject = storeObject;

            // Both fragments are rebuilt before goToShopList because showShopListFragment returns
            // early unless both tags are found; location is requested last so step 5 has fragments
            // to update.
            addShopMapFragment(getStoreListForShopMapFragment(), null);
            addShopListFragment(getStoreListsForShopListFragment());
            goToShopList();
            retrieveLocation();
        }

        // Handlers are tried in order and the first one that claims the error ends the method;
        // only an error none of them claims reaches postponeFailure.
        @Override
        public void handleFailure(Throwable t) {
            //Check
            if (ValueUtils.isActivityDead(getActivity())) return;

            //Handle error
            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
            if (backOffAndCallAgainIfPossibleWithThrowable(t)) return;
            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false))
                return;

            //Postpone failure if not handle-able
            postponeFailure(t);
        }

        @Override
        public void handleResult(int results) {
            // The screen is closed only when RESULT_FAIL or RESULT_CANCEL is set and neither
            // RESULT_REBOOT nor RESULT_RELOGIN is set, for example RESULT_FAIL alone closes it but
            // RESULT_FAIL | RESULT_RELOGIN does not.
            if ((results & (RESULT_FAIL | RESULT_CANCEL)) != 0) {
                if ((results & (RESULT_REBOOT | RESULT_RELOGIN)) == 0) {
                    if (!ValueUtils.isActivityDead(getActivity())) {
                        getActivity().onBackPressed();
                    }
                }
            }
            // The base handling runs for every result, including after the activity's back action
            // above.
            super.handleResult(results);
        }
    };

    //*****************************************************************************
    // Fragment callback
    //*****************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not retained, so a recreated instance goes through onCreateView again
        // and issues a fresh store request.
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Adobe
        HashMap<String, Object> eventData = new HashMap<>();
        // Every resume records a page view; the map is passed to AppData before trackState, so
        // anything AppData puts into it is sent along.
        eventData.put("My3.PageName2", Constant.STORE_LOCATOR_SCREEN);
        eventData.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.STORE_LOCATOR_SCREEN, eventData);
        Analytics.trackState(Constant.STORE_LOCATOR_SCREEN, eventData);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the backoff that onStop paused, letting a delayed retry of the store request
        // continue.
        apiShopCallback.resumeBackoffIfPossible();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pausing here keeps a background retry from delivering a response while the fragment is
        // stopped.
        apiShopCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        // Location updates are not restarted in onStart; a new fix is requested only when
        // retrieveLocation runs again after another successful store response.
        retrieveLocation_step4_removeLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any store request still in flight when the fragment is destroyed.
        apiShopCallback.cancelIfPossible(true);
    }

    @Override
    public boolean onBackPressed() {
        // With the map showing, back switches to the list and consumes the event; with the list
        // showing it returns false so the caller handles back.
        if (currentPage == 1) {
            rb_list_btn.toggle();
            return true;
        } else {
            return false;
        }
    }

    //*****************************************************************************
    //
    //*****************************************************************************
    private static LocationRequest creatreLocationRequestForUpload() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms (24 h) and 12 * 60 * 60 * 1000 = 43,200,000 ms (12
        // h); since the callback removes updates after the first result, these intervals matter
        // only until that first fix.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(24 * 60 * 60 * 1000);
        locationRequest.setFastestInterval(12 * 60 * 60 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    //*****************************************************************************
    // Location related
    //*****************************************************************************
    private LocationRequest mLocationRequest;

    /**
     * Creates the client, request and callback only on first use, so repeated calls reuse the same
     * objects, then starts the chain at step 1.
     */
    private void retrieveLocation() {
        //Prepare
        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        }
        if (mLocationRequest == null) {
            mLocationRequest = creatreLocationRequestForUpload();
        }
        if (mLocationCallback == null) {
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Got the location, update stores and map, then stop updates
                    if (locationResult == null) return;
                    // The last location in the batch is used; a null one is skipped but updates
                    // are still removed, so each registration handles at most one batch.
                    Location retrievedLocation = locationResult.getLastLocation();
                    if (retrievedLocation != null)
                        retrieveLocation_step5_updateUI(retrievedLocation);
                    retrieveLocation_step4_removeLocationUpdates();
                }
            };
        }

        //Proceed
        retrieveLocation_step1_requestPermission();
    }

    /**
     * Both fine and coarse permission must already be granted to go on; otherwise both are
     * requested and the chain continues in onRequestPermissionsResult.
     */
    private void retrieveLocation_step1_requestPermission() {
        //Check permissions
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            retrieveLocation_step2_checkLocationSettings();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, RETEIEVE_LOCATION_REQUEST_LOCATION_PERMISSION);
        }
    }

    /**
     * Checks device settings against the request from Constant; success leads to step 3, a
     * resolvable failure opens the system dialog whose answer comes back through onActivityResult,
     * and any other failure ends the chain.
     */
    private void retrieveLocation_step2_checkLocationSettings() {
        // Create the location request to start receiving updates
        LocationRequest locationRequest = Constant.creatreLocationRequestForUpload();

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(getContext());
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. The client can initialize
                // location requests here.
                retrieveLocation_step3_startLocationUpdates();
            }
        });
        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the resolution dialog
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Started from the fragment rather than the activity, so the result
                        // reaches this fragment's onActivityResult with code 6741.
                        startIntentSenderForResult(resolvable.getResolution().getIntentSender(), RETEIEVE_LOCATION_CHECK_LOCATION_SETTINGS, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException sendEx) {
                    }
                }
            }
        });
    }

    //Receive the result of location permission request
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RETEIEVE_LOCATION_REQUEST_LOCATION_PERMISSION: {
                // Results follow the order of the request array, fine first and coarse second; if
                // either is denied or the array is short, the chain stops with no location.
                if (grantResults.length >= 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    retrieveLocation_step2_checkLocationSettings();
                }
                break;
            }
        }
        // The base class is called for every request code, including ones this switch ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //Receive the result of location settings resolution
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted settings dialog continues; a cancelled one leaves the stores without
        // distances.
        if (requestCode == RETEIEVE_LOCATION_CHECK_LOCATION_SETTINGS && resultCode == Activity.RESULT_OK) {
            retrieveLocation_step3_startLocationUpdates();
        }
    }

    /**
     * Permissions are checked again because this can be reached later from onActivityResult, and
     * it returns quietly if retrieveLocation has not yet created the client, request or callback.
     */
    private void retrieveLocation_step3_startLocationUpdates() {
        //Check #1 - permissions
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        //Check #2
        if (mFusedLocationClient == null) return;
        if (mLocationRequest == null) return;
        if (mLocationCallback == null) return;

        //Proceed
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        SettingsClient settingsClient = LocationServices.getSettingsClient(getContext());
        // A second settings check, this time with mLocationRequest, gates the registration;
        // updates are requested only on its success.
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // The permission check is repeated inside the async listener since permission can
                // change before the task completes.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The main looper delivers the callback on the UI thread, so step 5 can touch
                    // fragments directly.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
                }
            }
        });
    }

    /**
     * Does nothing when retrieveLocation has never run, as in an onStop before the stores have
     * loaded.
     */
    private void retrieveLocation_step4_removeLocationUpdates() {
        if (mFusedLocationClient != null && mLocationCallback != null)
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Setting GPSEnable and the coordinates in AppData is what makes
     * getStoreListsForShopListFragment compute distances and fill the nearby list during
     * reloadStores.
     */
    private void retrieveLocation_step5_updateUI(Location location) {
        if (location == null) return;
        if (getActivity() == null) return;

        myLocation = location;
        AppData.getInstance().GPSEnable = true;
        AppData.getInstance().Currentlatitude = myLocation.getLatitude();
        AppData.getInstance().Currentlongitude = myLocation.getLongitude();
        LogUtils.d("ShopeLocation", "Latitude:" + myLocation.getLatitude());

        reloadStores();
        // The camera is moved after the lists are rebuilt, using the coordinates just stored in
        // AppData.
        updateCameraLocationInShopMapFragment(new LatLng(AppData.getInstance().Currentlatitude, AppData.getInstance().Currentlongitude));
    }

    //Layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view resets to the list page and sends a new store request; the child fragments
        // appear only when that response arrives.
        rootView = inflater.inflate(R.layout.fragment_shop, container, false);
        findView(rootView);
        currentPage = 0;
        apiShopV2();
        return rootView;
    }

    public void findView(View view) {
        rb_map_btn = (RadioButton) view.findViewById(R.id.rb_map_btn);
        rb_list_btn = (RadioButton) view.findViewById(R.id.rb_list_btn);
        rl_back_btn = (RelativeLayout) view.findViewById(R.id.rl_back_btn);
        // The on-screen back button goes through the activity's back handling, the same path as
        // the system back key.
        rl_back_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getActivity().onBackPressed();
            }
        });
        sg = (SegmentedGroup) view.findViewById(R.id.sg);
        sg.setOnCheckedChangeListener(this);
    }

    //Call shops
    private void apiShopV2() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The current language from LocaleManger is sent with the request alongside the store
        // endpoint from Constant.
        Call<StoreObject> call = apiService.POST_STORE(Constant.API_GET_STORE, LocaleManger.getCurrentLanguage(getContext(), 0));
        // The request name is set before call so the callback has it for the waiting and error
        // handling it performs.
        apiShopCallback.setRequestNameResID(R.string.RequestName_3Shop);
        apiShopCallback.call(call);
    }

    //Shop filter from service choices
    private boolean checkFilter(StoreObject.Shop store) {
        // Collects a key for each service whose flag is exactly "YES"; reserve1 and reserve2 are
        // reported as changeMobileNumber and eSelfService.
        ArrayList<String> offeredServices = new ArrayList<>();
        if (store.networkServiceMobile.equals("YES")) offeredServices.add("networkServiceMobile");
        if (store.networkServiceFixed.equals("YES")) offeredServices.add("networkServiceFixed");
        if (store.simCardReplacement.equals("YES")) offeredServices.add("simCardReplacement");
        if (store.accountTransfer.equals("YES")) offeredServices.add("accountTransfer");
        if (store.serviceChange.equals("YES")) offeredServices.add("serviceChange");
        if (store.reserve1.equals("YES")) offeredServices.add("changeMobileNumber");
        if (store.inquiry.equals("YES")) offeredServices.add("inquiry");
        if (store.autoPay.equals("YES")) offeredServices.add("autoPay");
        if (store.payment.equals("YES")) offeredServices.add("payment");
        if (store.reserve2.equals("YES")) offeredServices.add("eSelfService");
        if (store.supreme.equals("YES")) offeredServices.add("supreme");
        if (store.wifi.equals("YES")) offeredServices.add("wifi");

        // A store passes only if it offers every selected filter item, so an empty selection
        // passes every store; for example, with wifi and payment selected, a store with wifi "YES"
        // and payment "NO" is dropped.
        for (String filterItem : Constant.allSelectFilterItems) {
            if (!offeredServices.contains(filterItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pending transactions are executed first so the tag lookup sees earlier commits; the old
     * fragment is removed and a new one added in one transaction, and commitNow puts it in place
     * before goToShopList looks it up.
     */
    private void addShopListFragment(ArrayList<ArrayList<StoreObject.Shop>> listOfStoreLists) {
        if (listOfStoreLists == null) return;
        if (getActivity() == null) return;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager == null) return;
        fragmentManager.executePendingTransactions();
        ShopListFragment shopListFragment = (ShopListFragment) fragmentManager.findFragmentByTag("FRAGMENT_STORE_LIST");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (shopListFragment != null) fragmentTransaction.remove(shopListFragment);
        shopListFragment = new ShopListFragment();
        Bundle bundle = new Bundle();
        // The four lists travel as one serializable argument under "storeLists", in the order
        // built by getStoreListsForShopListFragment.
        bundle.putSerializable("storeLists", listOfStoreLists);
        shopListFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_fragment_container, shopListFragment, "FRAGMENT_STORE_LIST");
        fragmentTransaction.commitNow();
    }

    /**
     * Same replace-by-tag pattern as the list fragment; shopLocation is added to the arguments
     * only when given, and handleResponse passes null.
     */
    private void addShopMapFragment(ArrayList<StoreObject.Shop> storeList, Double[] shopLocation) {
        if (storeList == null) return;
        if (getActivity() == null) return;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager == null) return;
        fragmentManager.executePendingTransactions();
        ShopMapFragment shopMapFragment = (ShopMapFragment) fragmentManager.findFragmentByTag("FRAGMENT_STORE_MAP");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (shopMapFragment != null) fragmentTransaction.remove(shopMapFragment);
        shopMapFragment = new ShopMapFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeList", storeList);
        if (shopLocation != null) bundle.putSerializable("shopLocation", shopLocation);
        shopMapFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_fragment_container, shopMapFragment, "FRAGMENT_STORE_MAP");
        fragmentTransaction.commitNow();
    }

    /**
     * Updates the existing list fragment in place rather than rebuilding it, so it relies on
     * addShopListFragment having run.
     */
    private void updateStoreListsInShopListFragment(ArrayList<ArrayList<StoreObject.Shop>> storeLists) {
        if (storeLists == null) return;
        if (getActivity() == null) return;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager == null) return;
        ShopListFragment shopListFragment = (ShopListFragment) fragmentManager.findFragmentByTag("FRAGMENT_STORE_LIST");
        shopListFragment.updateStoreLists(storeLists);
    }

    /**
     * Returns without change if the map fragment has not been added yet.
     */
    private void updateStoreListInShopMapFragment(ArrayList<StoreObject.Shop> storeList) {
        if (storeList == null) return;
        if (getActivity() == null) return;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager == null) return;
        ShopMapFragment shopMapFragment = (ShopMapFragment) fragmentManager.findFragmentByTag("FRAGMENT_STORE_MAP");
        if (shopMapFragment == null) return;
        shopMapFragment.updateStoreList(storeList);
    }

    /**
     * Moves the map camera only when the map fragment exists; the call does not change which
     * fragment is visible.
     */
    private void updateCameraLocationInShopMapFragment(LatLng latLng) {
        if (latLng == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        ShopMapFragment shopMapFragment = (ShopMapFragment) fragmentManager.findFragmentByTag("FRAGMENT_STORE_MAP");
        if (shopMapFragment == null) {
            return;
        }

        shopMapFragment.updateCameraWithLocation(latLng);
    }

    /**
     * Both fragments must be present; otherwise nothing is hidden or shown.
     * commitAllowingStateLoss lets a switch after state is saved go through without throwing,
     * though the change may not survive a restore.
     */
    private void showShopListFragment() {
        if (getActivity() == null) return;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager == null) return;
        ShopListFragment shopListFragment = (ShopListFragment) fragmentManager.findFragmentByTag("FRAGMENT_STORE_LIST");
        ShopMapFragment shopMapFragment = (ShopMapFragment) fragmentManager.findFragmentByTag("FRAGMENT_STORE_MAP");
        if (shopListFragment == null) {
            return;
        }
        if (shopMapFragment == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(shopMapFragment);
        fragmentTransaction.show(shopListFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Mirror of showShopListFragment with the roles of the two fragments swapped.
     */
    private void showShopMapFragment() {
        if (getActivity() == null) return;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager == null) return;
        ShopListFragment shopListFragment = (ShopListFragment) fragmentManager.findFragmentByTag("FRAGMENT_STORE_LIST");
        ShopMapFragment shopMapFragment = (ShopMapFragment) fragmentManager.findFragmentByTag("FRAGMENT_STORE_MAP");
        if (shopListFragment == null) return;
        if (shopMapFragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(shopListFragment);
        fragmentTransaction.show(shopMapFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The map gets the filtered stores in server order, neither grouped by district nor sorted.
     */
    private ArrayList<StoreObject.Shop> getStoreListForShopMapFragment() {
        ArrayList<StoreObject.Shop> storeList = new ArrayList<>();
        if (storeObject == null) return storeList;
        if (storeObject.data == null) return storeList;
        for (StoreObject.Shop shop : storeObject.data) {
            if (checkFilter(shop)) {
                storeList.add(shop);
            }
        }
        return storeList;
    }

    /**
     * Always returns four lists, in the order nearby, HK, KL, other, or an empty outer list when
     * there is no data; each filtered store lands in exactly one district list and may also be in
     * the nearby list.
     */
    public ArrayList<ArrayList<StoreObject.Shop>> getStoreListsForShopListFragment() {
        //store lists
        final ArrayList<StoreObject.Shop> nearbyList = new ArrayList<>();
        final ArrayList<StoreObject.Shop> klList = new ArrayList<>();
        final ArrayList<StoreObject.Shop> otherList = new ArrayList<>();
        final ArrayList<StoreObject.Shop> hkList = new ArrayList<>();
        ArrayList<ArrayList<StoreObject.Shop>> storeLists = new ArrayList<>();
        if (storeObject == null) return storeLists;
        if (storeObject.data == null) return storeLists;

        //district list
        for (StoreObject.Shop shop : storeObject.data) {
            if (checkFilter(shop)) {
                // Districts are compared with localized strings, so a store whose district text
                // matches neither string goes to the other list.
                if (shop.district.equals(getString(R.string.hk))) {
                    hkList.add(shop);
                } else if (shop.district.equals(getString(R.string.kl))) {
                    klList.add(shop);
                } else {
                    otherList.add(shop);
                }
                if (AppData.getInstance().GPSEnable) {
                    float distance = ValueUtils.calculateDistance(shop.latitude, shop.longitude);
                    // The distance is divided by 1000 before comparing with Constant.NearDistance,
                    // so a distance of 1500 compares as 1.5 and is included only if NearDistance
                    // is at least 1.5.
                    if (Constant.NearDistance >= distance / 1000f) {
                        nearbyList.add(shop);
                    }
                    // Distance is written into the shared Shop objects of storeObject; without GPS
                    // it is not updated, so sorting uses whatever value the objects already hold.
                    shop.distance = distance;
                }
            }
        }

        // Prepare for sorting
        final Comparator shopComparatoryByDistance = new Comparator<StoreObject.Shop>() {
            // Signum turns the difference into -1, 0 or 1; a direct int cast would make 0.4 - 0.9
            // = -0.5 into 0 and treat the two shops as equal.
            public int compare(StoreObject.Shop left, StoreObject.Shop right) {
                return (int) Math.signum(left.distance - right.distance);
            }
        };
        Collections.sort(nearbyList, shopComparatoryByDistance);
        Collections.sort(hkList, shopComparatoryByDistance);
        Collections.sort(klList, shopComparatoryByDistance);
        Collections.sort(otherList, shopComparatoryByDistance);

        //get data for listView
        storeLists.add(nearbyList);
        storeLists.add(hkList);
        storeLists.add(klList);
        storeLists.add(otherList);
        return storeLists;
    }

    //  Communication with activities
    public void goToShopMap(LatLng latLng) {
        // The camera is moved before the tab changes so the map appears already centred; toggle
        // then reaches onCheckedChanged, which shows the map.
        if (latLng != null) {
            updateCameraLocationInShopMapFragment(latLng);
        }
        rb_map_btn.toggle();
    }

    public void goToShopList() {
        // A radio button's toggle only checks it, so if the list button is already checked no
        // change event fires and visibility is left as it is.
        rb_list_btn.toggle();
    }

    /**
     * Both views are rebuilt from storeObject with the current filter and AppData location;
     * nothing is fetched from the server.
     */
    public void reloadStores() {
        updateStoreListsInShopListFragment(getStoreListsForShopListFragment());
        updateStoreListInShopMapFragment(getStoreListForShopMapFragment());
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // currentPage is set before showing, so onBackPressed sees the new page even if the show
        // helper returns early because a fragment is missing.
        switch (checkedId) {
            case R.id.rb_list_btn:
                currentPage = 0;
                showShopListFragment();
                break;
            case R.id.rb_map_btn:
                currentPage = 1;
                showShopMapFragment();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
}
