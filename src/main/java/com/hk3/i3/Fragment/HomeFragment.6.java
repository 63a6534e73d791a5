package com.hk3.i3.Fragment;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiClientThreeDotCom;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.ApiInterfaceThreeDotCom;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.DataUsageDetailObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.NewsObject;
import com.hk3.i3.Utils.Object.RetentionBannerObject;
import com.hk3.i3.Utils.Object.RoamingMenuBadgeObject;
import com.hk3.i3.Utils.Object.RoamingStateObject;
import com.hk3.i3.Utils.Object.VASRecordObject;
import com.hk3.i3.Utils.Object.WalletStatusObject;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ThreeDotComObject.GamifiedCheckInStatusObject;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {
    private TextView tv_pull_to_refresh;
    private boolean isMeterServerRequestStarted = false;
    private boolean hasDeepLink = false;

    public void deepLinkHandledAndStartLoadMeterIfNot() {
        hasDeepLink = false;
        if (!isMeterServerRequestStarted) {
            isMeterServerRequestStarted = true;
            initUserDataV2_Meters();
        }
    }

    private void initUserDataV2_Meters() {
        Handler h = new Handler(Looper.getMainLooper()) {
            private int total = 0;
            private int totalSuccess = 0;

            @Override
            public void handleMessage(Message msg) {
                total++;
                APISimpleCallback c = (APISimpleCallback) msg.obj;
                if (c == apiVASCallback) {
                    // the VAS result is not counted as a success or failure
                } else if (msg.what == 1) {
                    totalSuccess++;
                } else {
                    apiUsageDetailCallback.cancelIfPossible(false);
                    apiUsageMeterCallback.cancelIfPossible(false);
                    apiBillCallback.cancelIfPossible(false);
                    apiVASCallback.cancelIfPossible(false);
                    tv_pull_to_refresh.setVisibility(getNumOfViewsInViewPager() == 0 ? View.VISIBLE : View.GONE);
                }
                if (total == 4 && totalSuccess == 3) {
                    disableTouchInMilliSec(Constant.getMaxTransitionAnimationDuration() - c.timeElaspedSinceCallStarted(), new Runnable() {
                        @Override
                        public void run() {
                            setUsageCircleV2();
                        }
                    });
                }
            }
        };
        apiUsageDetailV2(true, h);
        apiUsageMeterV2(true, h);
        apiBillV2(true, h);
        apiVAS(true, h);
        tv_pull_to_refresh.setVisibility(View.INVISIBLE);
    }

    private void apiNewsV2(boolean allowServerRequest) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<NewsObject> call = apiService.POST_NEWS(
                Constant.API_NEWS,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext())
        );
        apiNewsCallback.setRequestNameResID(R.string.RequestName_News);
        apiNewsCallback.setCompleteHandler(serverRequestResultHandler);
        apiNewsCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_NEWS, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiNewsCallback.setResponseBodyClass(NewsObject.class);
        apiNewsCallback.allowCacheRead(allowServerRequest);
        apiNewsCallback.allowCacheWrite(true);
        apiNewsCallback.allowBackgroundCall(false);
        apiNewsCallback.call(call);
    }


    private void apiGetSubMenuV2(boolean allowServerRequest) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("menuType", "MAIN_SCROLL");
        if (AppData.getInstance().login) {
            requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
            requestJsonData.put("password", SharedPerferencesUtils.getPassword(getContext()));
        }
        Call<AllMenuObject> callUsageMeters = apiService.POST_MENU(
                Constant.API_GET_MENU,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                requestJsonData
        );
        apiGetSubMenuCallback.setRequestNameResID(R.string.RequestName_Menu);
        apiGetSubMenuCallback.setCompleteHandler(serverRequestResultHandler);
        apiGetSubMenuCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_MENU, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("menuType"), requestJsonData.get("msisdn")));
        apiGetSubMenuCallback.setResponseBodyClass(AllMenuObject.class);
        apiGetSubMenuCallback.allowCacheRead(allowServerRequest);
        apiGetSubMenuCallback.allowCacheWrite(true);
        apiGetSubMenuCallback.allowBackgroundCall(false);
        apiGetSubMenuCallback.call(callUsageMeters);
    }


    private void apiVAS(boolean allowServerRequest, final Handler h) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<VASRecordObject> call = apiService.POST_VAS(
                Constant.API_VAS,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiVASCallback.setRequestNameResID(R.string.RequestName_VAS);
        apiVASCallback.setCompleteHandlers(new ArrayList<>(Arrays.asList(h, serverRequestResultHandler)));
        apiVASCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_VAS, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiVASCallback.setResponseBodyClass(VASRecordObject.class);
        apiVASCallback.allowCacheRead(allowServerRequest);
        apiVASCallback.allowCacheWrite(true);
        apiVASCallback.allowBackgroundCall(false);
        apiVASCallback.call(call);
    }


    private void apiBillV2(boolean allowServerRequest, final Handler h) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<BillObject> call = apiService.POST_BLL(
                Constant.API_BILL,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiBillCallback.setRequestNameResID(R.string.RequestName_Bill);
        apiBillCallback.setCompleteHandlers(new ArrayList<>(Arrays.asList(h, serverRequestResultHandler)));
        apiBillCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_BILL, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiBillCallback.setResponseBodyClass(BillObject.class);
        apiBillCallback.allowCacheRead(allowServerRequest);
        apiBillCallback.allowCacheWrite(true);
        apiBillCallback.allowBackgroundCall(false);
        apiBillCallback.call(call);
    }


    private void apiUsageDetailV2(boolean allowServerRequest, final Handler h) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        requestJsonData.put("password", SharedPerferencesUtils.getPassword(getActivity()));
        Call<DataUsageDetailObject> call = apiService.POST_DATAUSAGEDEATIL(
                Constant.API_DATEUSAGE_DETAIL,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiUsageDetailCallback.setRequestNameResID(R.string.RequestName_UsageDetail);
        apiUsageDetailCallback.setCompleteHandlers(new ArrayList<>(Arrays.asList(h, serverRequestResultHandler)));
        apiUsageDetailCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_DATEUSAGE_DETAIL, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiUsageDetailCallback.setResponseBodyClass(DataUsageDetailObject.class);
        apiUsageDetailCallback.allowCacheRead(allowServerRequest);
        apiUsageDetailCallback.allowCacheWrite(true);
        apiUsageDetailCallback.allowBackgroundCall(false);
        apiUsageDetailCallback.call(call);
    }


    private void apiUsageMeterV2(boolean allowServerRequest, final Handler h) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        requestJsonData.put("password", SharedPerferencesUtils.getPassword(getContext()));
        Call<DataUsageMetersObject> callUsageMeters = apiService.POST_DATAUSAGEMETER(
                Constant.API_DATEUSAGE_METERS,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiUsageMeterCallback.setRequestNameResID(R.string.RequestName_Usage);
        apiUsageMeterCallback.setCompleteHandlers(new ArrayList<>(Arrays.asList(h, serverRequestResultHandler)));
        apiUsageMeterCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_DATEUSAGE_METERS, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiUsageMeterCallback.setResponseBodyClass(DataUsageMetersObject.class);
        apiUsageMeterCallback.allowCacheRead(allowServerRequest);
        apiUsageMeterCallback.allowCacheWrite(true);
        apiUsageMeterCallback.allowBackgroundCall(false);
        apiUsageMeterCallback.call(callUsageMeters);
    }


    private void apiRoamingMenuBadgeV2() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<RoamingMenuBadgeObject> callGetRoamingMenuBadge = apiService.POST_ROAMING_MENU_BADGE(
                Constant.API_GET_ROAMING_MENU_BADGE,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiRoamingMenuBadgeCallback.setRequestNameResID(R.string.RequestName_RoamingState);
        apiRoamingMenuBadgeCallback.setCompleteHandler(serverRequestResultHandler);
        apiRoamingMenuBadgeCallback.call(callGetRoamingMenuBadge);
    }


    private void apiRetentionBannerV2() {
        if (System.currentTimeMillis() - AppData.getInstance().lastRetentionBannerRequestTime < Constant.MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_MILLIS)
            return;
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<RetentionBannerObject> callRetentionBanner = apiService.POST_SHOW_RETENTION_BANNER(
                Constant.API_SHOW_RETENTION_BANNER,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiRetentionBannerCallback.setRequestNameResID(R.string.RequestName_Banner);
        apiRetentionBannerCallback.setCompleteHandler(serverRequestResultHandler);
        apiRetentionBannerCallback.call(callRetentionBanner);
    }


    private void apiBannerV2(boolean allowServerRequest) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("bannerType", "HOME");
        Call<BannerObject> call = apiService.POST_BANNER(
                Constant.API_GET_BANNER,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiBannerCallback.setRequestNameResID(R.string.RequestName_Banner);
        apiBannerCallback.setCompleteHandler(serverRequestResultHandler);
        apiBannerCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_BANNER, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("bannerType")));
        apiBannerCallback.setResponseBodyClass(BannerObject.class);
        apiBannerCallback.allowCacheRead(allowServerRequest);
        apiBannerCallback.allowCacheWrite(true);
        apiBannerCallback.allowBackgroundCall(false);
        apiBannerCallback.call(call);
    }


    private void apiGamifiedCheckInStatus(boolean clearCache) {
        ApiInterfaceThreeDotCom apiService =
                ApiClientThreeDotCom.getClient().create(ApiInterfaceThreeDotCom.class);
        Map<String, String> requestJsonData = new HashMap<>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        requestJsonData.put("custid", SharedPerferencesUtils.getCustId(getContext()));
        requestJsonData.put("lang", LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN") ? "eng" : "chi");
        Call<GamifiedCheckInStatusObject> call = apiService.GET_GAMIFIED_CHECK_IN_STATUS(
                requestJsonData
        );
        apiGamifiedCheckInStatusCallback.setRequestNameResID(R.string.RequestName_DailyCheckIn);
        apiGamifiedCheckInStatusCallback.setCompleteHandler(serverRequestResultHandler);
        apiGamifiedCheckInStatusCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(call.request().url().toString(), requestJsonData.get("msisdn")));
        if (clearCache)
            APISimpleCallback.clearResponseCacheWithKey(apiGamifiedCheckInStatusCallback.getCacheKey());
        apiGamifiedCheckInStatusCallback.setResponseBodyClass(GamifiedCheckInStatusObject.class);
        apiGamifiedCheckInStatusCallback.allowCacheRead(true);
        apiGamifiedCheckInStatusCallback.allowCacheWrite(true);
        apiGamifiedCheckInStatusCallback.allowBackgroundCall(false);
        apiGamifiedCheckInStatusCallback.setMaxCacheLifespanMillis(15 * 60 * 1000);//15min
        apiGamifiedCheckInStatusCallback.call(call);
    }


    private void apiRoamingState() {
        if (ValueUtils.isActivityDead(getActivity()))
            return;
        boolean hasPermissionFineLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasPermissionCoarseLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermissionFineLocation && !hasPermissionCoarseLocation) {
            apiRoamingState(null);
            return;
        }
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(
                getActivity()
        );
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        apiRoamingState(location);
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        apiRoamingState(null);
                    }
                });
    }

    private void apiRoamingState(Location location) {
        if (ValueUtils.isActivityDead(getActivity()))
            return;
        ConnectivityManager cm = (ConnectivityManager) (getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
        boolean isUsingCellularData = nc != null && !nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && !nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        if (!isUsingCellularData) {
            AppData.getInstance().roamingState = null;
            return;
        }
        if (APISimpleCallback.isResponseCacheValidWithKeyAndMaxLifespan(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_ROAMING_STATE), 24 * 60 * 60 * 1000))
            return;
        boolean hasPermissionFineLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasPermissionCoarseLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCachedLocation = location != null && System.currentTimeMillis() - location.getTime() < 3600000;
        if ((hasPermissionFineLocation || hasPermissionCoarseLocation) && !hasCachedLocation) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(
                    getActivity()
            );
            fusedLocationClient.requestLocationUpdates(LocationRequest.create()
                            .setInterval(60000)
                            .setFastestInterval(30000)
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
                    new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            fusedLocationClient.removeLocationUpdates(this);
                            Location location = locationResult.getLastLocation();
                            apiRoamingState(location);
                        }
                    },
                    Looper.getMainLooper());
            return;
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<>();
        if (location != null) {
            requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
            requestJsonData.put("latitude", String.valueOf(location.getLatitude()));
            requestJsonData.put("longitude", String.valueOf(location.getLongitude()));
        }
        Call<RoamingStateObject> callGetRoamingState = apiService.GET_ROAMING_STATE(
                Constant.API_GET_ROAMING_STATE,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiRoamingStateCallback.setRequestNameResID(R.string.RequestName_RoamingState);
        apiRoamingStateCallback.setCompleteHandler(serverRequestResultHandler);
        apiRoamingStateCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_ROAMING_STATE));
        apiRoamingStateCallback.setResponseBodyClass(RoamingStateObject.class);
        apiRoamingStateCallback.allowCacheRead(true);
        apiRoamingStateCallback.allowCacheWrite(true);
        apiRoamingStateCallback.allowBackgroundCall(false);
        apiRoamingStateCallback.setMaxCacheLifespanMillis(24 * 60 * 60 * 1000);
        apiRoamingStateCallback.call(callGetRoamingState);
    }


    private void apiWalletStatus(boolean allowServerRequest) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<WalletStatusObject> call = apiService.GET_WALLET_STATUS(
                Constant.API_GET_WALLET_STATUS,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiWalletStatusCallback.setRequestNameResID(R.string.RequestName_WalletStatus);
        apiWalletStatusCallback.setCompleteHandler(serverRequestResultHandler);
        apiWalletStatusCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(call.request().url().toString(), requestJsonData.get("msisdn")));
        apiWalletStatusCallback.setResponseBodyClass(WalletStatusObject.class);
        apiWalletStatusCallback.allowCacheRead(allowServerRequest);
        apiWalletStatusCallback.allowCacheWrite(true);
        apiWalletStatusCallback.allowBackgroundCall(false);
        apiWalletStatusCallback.setMaxCacheLifespanMillis(15 * 60 * 1000);//15min
        apiWalletStatusCallback.call(call);
    }
}
