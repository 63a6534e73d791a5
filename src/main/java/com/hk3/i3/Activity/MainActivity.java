package com.hk3.i3.Activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Analytics;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.My3CordovaActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Fragment.AddressProofBottomSheetFragment;
import com.hk3.i3.Fragment.DetailFragment;
import com.hk3.i3.Fragment.HomeFragment;
import com.hk3.i3.Fragment.HomeLoginFragment;
import com.hk3.i3.Fragment.InboxFragment;
import com.hk3.i3.Fragment.My3Fragment;
import com.hk3.i3.Fragment.RewardsFragment;
import com.hk3.i3.Fragment.RoamingFragmentV2;
import com.hk3.i3.Fragment.SettingFragmentV2;
import com.hk3.i3.Fragment.SettingFragmentV2_;
import com.hk3.i3.Fragment.TCFragment;
import com.hk3.i3.Fragment.UsageRecordFragment;
import com.hk3.i3.Fragment.UsageSettingFragment;
import com.hk3.i3.Fragment.WhatsAppStickerFragment;
import com.hk3.i3.Fragment._3GamerHomeFragment;
import com.hk3.i3.R;
import com.hk3.i3.Service.MyLocationService;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.CI360BannerManager;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.API;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.APIV2;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.NotificationUtils;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.RC_Object;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends _AbstractActivity {
    // Bottom Menu
    private ArrayList<AllMenuObject.Item> allEditableMenuV2ObjectItems = null;
    /**
     * Tabs currently handed to the bar, home first. setMenuV2 clears and refills this list, and
     * icon downloads that finish later only touch items that are still in it.
     */
    private ArrayList<AHBottomNavigationItem> allBottomNavigationItems = new ArrayList<>();
    /**
     * Static, so setMenuCurrentIndex can reach it without an instance. findView (and setMenu)
     * reassign it on each creation, so it always points at the bar of the latest activity that ran
     * findView.
     */
    private static AHBottomNavigation bottomMenuBar;
    /**
     * Layer behind the bar. The V2 path empties its children in findView and toggles its
     * visibility together with menuBottomBar.
     */
    private RelativeLayout disableLayer;
    /**
     * Fixed legacy buttons. They are only looked up when isMenuV2 is false, and findView sets
     * their widths.
     */
    private Button btn_home;
    private Button btn_3mall;
    private Button btn_my3;
    private Button btn_settings;

    // Crazy
    private RelativeLayout rlCrazy;
    /**
     * rlCrazy's visibility holds the banner state: GONE means none or closed, INVISIBLE means
     * loaded and ready to show, VISIBLE means on screen. Its tag holds the id of the loaded
     * banner. ivCrazy shows the image, and its click handler is replaced each time a banner
     * response arrives.
     */
    private ImageView ivCrazy;

    /**
     * Close button of the banner. A tap hides the banner and broadcasts the closed action, which
     * crazyAdClosedReceiver turns into crazyAdClosedOrNotFound(true). onBackPressed and taps on a
     * banner with no action reuse it through performClick, so every close takes the same path.
     */
    private RelativeLayout rlCloseBtn;

    /**
     * Container of the bottom bar. In the V2 path it is hidden while any fragment is on the back
     * stack and shown again when the stack empties.
     */
    private RelativeLayout menuBottomBar;

    // GPS
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Created once in uploadGPS and reused afterwards, so removeLocationUpdates receives the same
     * instance that was registered.
     */
    private LocationCallback mLocationCallback;
    /**
     * Built on first use by Constant.creatreLocationRequestForUpload and kept for later calls.
     */
    private LocationRequest mLocationRequest;

    /**
     * Starts a one-shot location report for a logged-in user. It makes sure the client, request
     * and callback exist, then asks for updates. The callback uploads the newest fix and
     * unregisters at once, so each call produces at most one upload. Called after a login result
     * and after returning to My3 from a child activity.
     */
    public void uploadGPS(){
        // No report before login. The upload step checks login again because it runs later, when
        // the fix arrives.
        if(!AppData.getInstance().login) return;
        // The background report (MyLocationService) runs unless the server switch turns it off.
        if (!SharedPerferencesUtils.isBackgroundLocationReportDisabled()) {
            MyLocationService.startMyLocationService();
        }

        if (mFusedLocationClient == null) {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        }
        if (mLocationRequest == null) {
            mLocationRequest = Constant.creatreLocationRequestForUpload();
        }
        if (mLocationCallback == null) {
            // Created on the first call only. Later calls and the remove step use this same
            // callback object.
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Only the newest location in the batch is sent.
                    Location lastLocation = locationResult.getLastLocation();
                    if (lastLocation != null) {
                        uploadGPS_step5_uploadLocation(lastLocation);
                    }

                    // Removing the updates after the first result makes the request one-shot, even
                    // when that result carried no location.
                    uploadGPS_step4_removeLocationUpdates();
                }
            };
        }

        // The permission and settings checks live in the next step, so this call may end up doing
        // nothing.
        uploadGPS_step3_startLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    private void uploadGPS_step3_startLocationUpdates() {
        for (int i = 0; i < Constant.getLocationPermissionsForUpload().length; i++) {
            if(ActivityCompat.checkSelfPermission(this, Constant.getLocationPermissionsForUpload()[i]) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // Guards calls that arrive before uploadGPS has built these objects.
        if (mFusedLocationClient == null || mLocationRequest == null || mLocationCallback == null) {
            return;
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        client.checkLocationSettings(builder.build())
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // Permissions are checked again because they can be revoked while the
                        // asynchronous settings check is running. The success listener is
                        // registered with this activity, so it is tied to the activity's
                        // lifecycle.
                        for (int i = 0; i < Constant.getLocationPermissionsForUpload().length; i++) {
                            if(ActivityCompat.checkSelfPermission(MainActivity.this, Constant.getLocationPermissionsForUpload()[i]) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                        }
                        // Results arrive on the main looper, so the callback may touch the
                        // activity and start the upload directly.
                        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                mLocationCallback,
                                Looper.getMainLooper());
                    }
                });
    }

    // Remove GPS Listener on Stop
    @Override
    protected void onStop() {
        // Undoes onStart: the three local receivers registered there are dropped, any pending
        // location request is removed, and the menu and banner calls stop their back-off retries
        // until onStart resumes them.
        super.onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(inboxContentChangedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(inboxUnreadCountChangedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(crazyAdClosedReceiver);

        uploadGPS_step4_removeLocationUpdates();

        apiGetMenuV2Callback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiCrazyBannerV2Callback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    /**
     * Does nothing when uploadGPS has never run, because the client or the callback is still null.
     * Repeated calls are harmless because of this null check.
     */
    private void uploadGPS_step4_removeLocationUpdates() {
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Posts latitude as value1 and longitude as value2 under type TYPE_01 for the current MSISDN,
     * together with the language, session token and device id. The reply is read but not acted on,
     * and a failure is only printed, so a lost report is not sent again.
     */
    private void uploadGPS_step5_uploadLocation(Location location) {
        // Login is checked again because the fix can arrive after a logout.
        if(!AppData.getInstance().login) return;
        if (location == null) return;

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> marker = new HashMap<>();
        marker.put("msisdn", SharedPerferencesUtils.getMSISDNCompat(this));
        marker.put("type", "TYPE_01");
        marker.put("value1", Double.toString(location.getLatitude()));
        marker.put("value2", Double.toString(location.getLongitude()));

        Call<RC_Object> call = apiService.POST_MEMBER_VALUES(Constant.API_MEMBER_VALUES, LocaleManger.getCurrentLanguage(this, 0), SharedPerferencesUtils.getSessionToken(this), SharedPerferencesUtils.getDeviceID(this), marker);
        call.enqueue(new retrofit2.Callback<RC_Object>() {
            @Override
            public void onResponse(Call<RC_Object> call, Response<RC_Object> response) {
                RC_Object rc = response.body();
            }

            @Override
            public void onFailure(Call<RC_Object> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps the fragment manager from restoring the
        // fragments of a destroyed instance. openHome then creates the ones it needs.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        findView();
        Receiver();

        // In the V2 path the bar is filled when the menu call returns. The call is not silent, so
        // a loading dialog shows while it runs.
        if (isMenuV2()) {
            apiGetMenuV2(false);
        }
        else {
            setMenu();
        }

        // Runs on every fragment start. Nothing happens while the banner is on screen. Otherwise,
        // after a 100 ms disableTouchInMilliSec window, a started home fragment gives a pending
        // deep link the first chance to route.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(final FragmentManager fm, Fragment f) {
                super.onFragmentStarted(fm, f);
                if (rlCrazy.getVisibility() == View.VISIBLE) return;

                disableTouchInMilliSec(100, new Runnable() {
                    @Override
                    public void run() {
                        if (f instanceof HomeFragment) {
                            int result = handleDeepLink(false, null, null);
                            // The home flow continues when nothing was handled or when the result
                            // carries CUSTOM_24, the flag handleDeepLink adds when the caller's
                            // own flow should go on. For example, no pending link gives 0, so
                            // HomeFragment starts its meter. An unknown destination gives
                            // CUSTOM_24 | HANDLED, so the meter starts as well.
                            if ((result & Constant.DEEP_LINK_STATUS_HANDLED) == 0 || (result & Constant.DEEP_LINK_STATUS_CUSTOM_24) != 0) {
                                ((HomeFragment) f).deepLinkHandledAndStartLoadMeterIfNot();
                            }
                        }
                        else if (f instanceof HomeLoginFragment) {
                            int result = handleDeepLink(false, null, null);
                            if ((result & Constant.DEEP_LINK_STATUS_HANDLED) == 0 || (result & Constant.DEEP_LINK_STATUS_CUSTOM_24) != 0) {
                                // For a logged-out home, the banner request reports back through
                                // the ResultReceiver on the main looper. YES shows the loaded
                                // banner. NO runs the not-found path, which may start an auto
                                // login.
                                apiCrazyAdV2(new ResultReceiver(new Handler(Looper.getMainLooper())) {
                                    @Override
                                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                                        super.onReceiveResult(resultCode, resultData);
                                        if (resultCode == Constant.RESULT_RECEIVER_RESULT_CODE_YES) {
                                            showCrazyBannerIfPossible();
                                        }
                                        else {
                                            crazyAdClosedOrNotFound(false);
                                        }
                                    }
                                }, false);
                            }
                        }
                    }
                });
            }
        }, false);
        // In the V2 path the bar shows only on the root screen. An empty back stack shows it and
        // selects home, and any pushed fragment hides it. The check is posted to the main looper,
        // so it runs after the current back-stack change has been dispatched.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isMenuV2()) {
                            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                menuBottomBar.setVisibility(View.VISIBLE);
                                disableLayer.setVisibility(View.VISIBLE);
                                // Selecting tab 0 runs the tab listener, which calls
                                // menuV2OpenHome. Its early return keeps an already visible home
                                // from being rebuilt.
                                bottomMenuBar.setCurrentItem(0);
                            }
                            else {
                                menuBottomBar.setVisibility(View.GONE);
                                disableLayer.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });

        // The deep-link extras are copied into AppData and then removed from the intent, so a
        // later read of the same intent does not queue the link again.
        if (getIntent().getStringExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION") != null) {
            AppData.getInstance().addDeepLink(getIntent().getStringExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION"),
                    getIntent().getBundleExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS"));
            getIntent().removeExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION");
            getIntent().removeExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS");
        }

        // true makes openHome remove and rebuild the home fragments instead of reusing them.
        openHome(true);
    }

    @Override
    protected void onStart() {
        // Pairs with onStop. The receivers listen only while the activity is started, and the menu
        // and banner calls resume any back-off that was paused at stop.
        super.onStart();

        LocalBroadcastManager.getInstance(this).registerReceiver(inboxContentChangedReceiver,
                new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_CONTENT_BACKEND_ADD));
        LocalBroadcastManager.getInstance(this).registerReceiver(inboxUnreadCountChangedReceiver,
                new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));
        LocalBroadcastManager.getInstance(this).registerReceiver(crazyAdClosedReceiver,
                new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));

        apiGetMenuV2Callback.resumeBackoffIfPossible();
        apiCrazyBannerV2Callback.resumeBackoffIfPossible();
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding menu and banner calls, so their handlers do not run against a
        // destroyed activity.
        super.onDestroy();

        apiGetMenuV2Callback.cancelIfPossible(true);
        apiCrazyBannerV2Callback.cancelIfPossible(true);
    }

    /**
     * Fetches inbox page 0 with size 1, only to read unreadCount. When the count differs from
     * AppData.inboxUnRead, it stores the new count and drops cached inbox responses, so the next
     * inbox load goes to the server. It then broadcasts the unread-count change and refreshes the
     * system notification. An unchanged count or a failed call does nothing.
     */
    public void apiInbox() {

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> pick = new HashMap<String, String>();
        pick.put("page", "0");
        pick.put("size", "1");
        pick.put("msisdn", SharedPerferencesUtils.getMSISDN(this));

        Call<InboxObject> call = apiService.POST_INBOX(Constant.API_INBOX, LocaleManger.getCurrentLanguage(this, 0), SharedPerferencesUtils.getSessionToken(this), SharedPerferencesUtils.getDeviceID(this), pick);
        call.enqueue(new retrofit2.Callback<InboxObject>() {
            @Override
            public void onResponse(Call<InboxObject> call, Response<InboxObject> response) {

                InboxObject rc = response.body();
                if (rc != null && rc.data != null) {
                    // unreadCount arrives as a string. Integer.parseInt expects a plain decimal
                    // such as "3".
                    if (AppData.getInstance().inboxUnRead != Integer.parseInt(rc.data.unreadCount)) {
                        AppData.getInstance().inboxUnRead = Integer.parseInt(rc.data.unreadCount);
                        APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));
                        NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);
                    }
                }
            }

            @Override
            public void onFailure(Call<InboxObject> call, Throwable t) {
            }
        });

    }

    /**
     * Looks up the shared views and sets the banner close handler. In the legacy path it also
     * wires four fixed buttons and gives each an equal share of the screen width, kept within the
     * small inactive min and max dimensions.
     */
    public void findView() {
        bottomMenuBar = findViewById(R.id.menu_bar);
        rlCrazy = findViewById(R.id.rl_crazy);
        ivCrazy = findViewById(R.id.iv_crazy);
        rlCloseBtn = findViewById(R.id.rl_close_btn);
        // Closing hides the banner and also broadcasts the close, so the flow that waits for the
        // banner to end (auto login or the pending deep link) runs.
        rlCloseBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                closeCrazyBanner();
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
            }
        });
        menuBottomBar = findViewById(R.id.menu_bottom);
        disableLayer = findViewById(R.id.disableLayer);

        if (isMenuV2()) {
            // V2 uses only the AHBottomNavigation bar, so the legacy buttons inside this layer are
            // removed.
            disableLayer.removeAllViews();
        }
        else {
            final ArrayList<Button> buttons = new ArrayList<>();

            buttons.add(btn_home = findViewById(R.id.btn_home));
            btn_home.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
                }
            });
            buttons.add(btn_3mall = findViewById(R.id.btn_3mall));
            btn_3mall.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Opens the configured mall URL only when the THREE_MALL config has a value.
                    // Otherwise the tap does nothing.
                    if (AppData.getInstance().getConfig("THREE_MALL").value != null) {
                        openInAppBrowserOnNewActivity(getString(R.string.menu_3), AppData.getInstance().getConfig("THREE_MALL").value, false);
                    }
                }
            });
            buttons.add(btn_my3 = findViewById(R.id.btn_my3));
            btn_my3.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A logged-out user gets the login page sliding from the bottom instead of the
                    // My3 tab.
                    if (!AppData.getInstance().login) {
                        openAdditionPage(EnumUtils.Pages.LOGIN, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                    } else {
                        bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3);
                    }
                }
            });
            buttons.add(btn_settings = findViewById(R.id.btn_settings));
            btn_settings.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_SETTTINGS);
                }
            });

            float minWidth = getResources().getDimension(R.dimen.bottom_navigation_small_inactive_min_width);
            float maxWidth = getResources().getDimension(R.dimen.bottom_navigation_small_inactive_max_width);
            // For example, a display width of 1080 over four buttons gives 270 each. That value is
            // raised to minWidth or lowered to maxWidth when it falls outside them, then truncated
            // to int for the layout params.
            float width = ValueUtils.getDisplayWidth(this) / buttons.size();
            if (width < minWidth) {
                width = minWidth;
            } else if (width > maxWidth) {
                width = maxWidth;
            }
            for (Button button : buttons) {
                button.getLayoutParams().width = (int) width;
            }
        }
    }

    /**
     * True only while the banner is on screen. A loaded banner that is not yet shown is INVISIBLE
     * and does not count.
     */
    public boolean isCrazyBannerVisible() {
        return (rlCrazy.getVisibility() == View.VISIBLE);
    }

    /**
     * GONE marks the banner as closed, so canShowCrazyBanner stays false until a new banner loads
     * and sets INVISIBLE. Loading a null model through Glide clears the image view.
     */
    public void closeCrazyBanner() {
        rlCrazy.setVisibility(View.GONE);
        Glide.with(this).load((String) null).into(ivCrazy);
    }

    /**
     * True only when a banner has been loaded and not yet shown, which is the INVISIBLE state set
     * by the banner callback.
     */
    public boolean canShowCrazyBanner() {
        return (rlCrazy.getVisibility() == View.INVISIBLE);
    }

    /**
     * Shows a loaded banner and reports the view. It returns false when no banner is ready.
     * Otherwise it returns true, and when the tag holds a banner id it posts a banner update with
     * type CRAZY and that id. The MSISDN is added only for a logged-in user who has one stored.
     * The outcome of this report never changes what is on screen.
     */
    public boolean showCrazyBannerIfPossible() {
        if (canShowCrazyBanner()) {
            rlCrazy.setVisibility(View.VISIBLE);
            String id = (String) rlCrazy.getTag();
            // Without an id there is nothing to report, but the banner stays visible and the call
            // still counts as shown.
            if (id == null) return true;
            boolean isLogin = AppData.getInstance().login;
            boolean hasMsisdn = (SharedPerferencesUtils.getMSISDN(this) != null);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> body = new HashMap<>();
            body.put("bannerType", "CRAZY");
            body.put("id", id);
            if (isLogin && hasMsisdn) {
                body.put("msisdn", SharedPerferencesUtils.getMSISDN(this));
            }
            Call<RC_Object> call = apiService.POST_BANNER_UPDATE(Constant.API_BANNER_UPDATE, LocaleManger.getCurrentLanguage(this, 0), SharedPerferencesUtils.getDeviceID(this), body);
            new APISimpleCallback<RC_Object>() {
                @Override
                public void handleResponse(Response<RC_Object> response, boolean isFromCache) {
                    RC_Object rc = response.body();
                    throwExceptionIfTrue(ValueUtils.isActivityDead(MainActivity.this));
                    throwExceptionIfRCCodeIsNot1000(rc);
                }

                @Override
                public void handleFailure(Throwable t) {
                    if (ValueUtils.isActivityDead(MainActivity.this)) return;
                    if (backOffAndCallAgainIfPossibleWithThrowable(t)) ;
                }
            }.call(call);
            return true;
        }
        return false;
    }

    /**
     * Handles the banner fetch started by apiCrazyAdV2. The caller's ResultReceiver travels in
     * userInfo under callbackReceiver and is taken out on response and on failure, so a request
     * answers its caller at most once: YES when a banner was loaded, NO when none was found or the
     * call failed.
     */
    APISimpleCallback<BannerObject> apiCrazyBannerV2Callback = new APISimpleCallback<BannerObject>() {
        @Override
        public void startWaiting(int cause) {
            // Waits caused by user action show the dialog but keep it invisible, and endWaiting
            // makes it visible again as it closes. The two methods must stay paired this way, or a
            // later dialog could remain invisible.
            if (cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                makeRetainableLoadingDialogInvisible();
            }
            else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            if (cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                makeRetainableLoadingDialogVisible();
            }
            else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<BannerObject> response, boolean isFromCache) {
            // The receiver is taken out before the guards below, so a guard that stops processing
            // does not leave a stale receiver for the next request.
            ResultReceiver callbackReceiver = (ResultReceiver) getUserInfo().get("callbackReceiver");
            getUserInfo().remove("callbackReceiver");
            BannerObject rc = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(MainActivity.this));
            throwExceptionIfRCCodeIsNot1000(rc);
            throwExceptionIfDataIsNull(rc);
            BannerObject.BannerList b = null;
            // Only the first banner in the list is used. An empty list counts as not found and
            // answers NO.
            if (rc.data.bannerList.size() > 0) {
                b = rc.data.bannerList.get(0);
            }

            if (b != null) {
                final String title = b.title;
                final String action = b.actionValue;
                final String id = b.id;
                // A missing isSSOLogin is treated as false.
                final boolean isSSOLogin = b.isSSOLogin != null ? b.isSSOLogin : false;
                final String currentLanguage = LocaleManger.getCurrentLanguage(MainActivity.this, 0);
                // Any language code other than "EN" gets the TC image.
                final String image = currentLanguage.equals("EN") ? b.imageBannerEN : b.imageBannerTC;

                ivCrazy.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // A banner without an action behaves like the close button, so the close
                        // broadcast and the flow after the banner still run.
                        if (action == null || action.trim().isEmpty()) {
                            rlCloseBtn.performClick();
                        }
                        else {
                            openInAppBrowserOnNewActivity(title, action.trim(), isSSOLogin);
                        }
                        // The click is sent to Analytics with the banner id and title, a fixed
                        // position 1 and the location Crazy Ad, whichever branch ran above.
                        HashMap<String, Object> contextDataBanner = new HashMap<>();
                        contextDataBanner.put("My3.BannerName", id);
                        contextDataBanner.put("My3.BannerName_1", title);
                        contextDataBanner.put("My3.BannerClick", "1");
                        contextDataBanner.put("My3.banner_position", "1");
                        contextDataBanner.put("My3.banner_location", "Crazy Ad");
                        Analytics.trackAction("Banner_id", contextDataBanner);
                    }
                });

                Glide.with(MainActivity.this).load(image).into(ivCrazy);
                // INVISIBLE marks the banner as ready. showCrazyBannerIfPossible later makes it
                // visible and reports the id kept in the tag.
                rlCrazy.setVisibility(View.INVISIBLE);
                rlCrazy.setTag(b.id);
                if (callbackReceiver != null) {
                    callbackReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_YES, null);
                }
            }
            else {
                if (callbackReceiver != null) {
                    callbackReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
                }
            }

            // A completed response, with or without a banner, restarts the request interval for
            // the current login state.
            if (AppData.getInstance().login) {
                AppData.getInstance().lastCrazyAdRequestTimeAfterLogin = System.currentTimeMillis();
            }
            else {
                AppData.getInstance().lastCrazyAdRequestTimeBeforeLogin = System.currentTimeMillis();
            }
        }

        @Override
        public void handleFailure(Throwable t) {
            ResultReceiver callbackReceiver = (ResultReceiver) getUserInfo().get("callbackReceiver");
            getUserInfo().remove("callbackReceiver");
            if (callbackReceiver != null) {
                callbackReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
            }

            // After a failure the stored time is set to now + MIN - AFTER_FAILURE. apiCrazyAdV2
            // refuses while elapsed - MIN + AFTER_FAILURE < MIN, so requests resume once elapsed
            // reaches 2 × MIN - AFTER_FAILURE. For example, with MIN = 10 and AFTER_FAILURE = 4
            // minutes, the stored time is now + 6 and the next request is allowed 16 minutes
            // later.
            if (AppData.getInstance().login) {
                AppData.getInstance().lastCrazyAdRequestTimeAfterLogin = System.currentTimeMillis() + Constant.MIN_INTERVAL_BETWEEN_CRAZY_AD_REQUESTS_MILLIS - Constant.MIN_INTERVAL_BETWEEN_CRAZY_AD_REQUESTS_AFTER_FAILURE_MILLIS;
            }
            else {
                AppData.getInstance().lastCrazyAdRequestTimeBeforeLogin = System.currentTimeMillis() + Constant.MIN_INTERVAL_BETWEEN_CRAZY_AD_REQUESTS_MILLIS - Constant.MIN_INTERVAL_BETWEEN_CRAZY_AD_REQUESTS_AFTER_FAILURE_MILLIS;
            }
        }

        @Override
        public void handleResult(int callStatus) {
            super.handleResult(callStatus);
        }
    };

    /**
     * Requests one CRAZY banner. It answers NO at once, with no network call, for a prepaid user,
     * while a cordova intent is pending, while a banner is on screen, or when the last request for
     * the current login state is younger than MIN_INTERVAL_BETWEEN_CRAZY_AD_REQUESTS_MILLIS and
     * ignoreIntervalCheck is false. Otherwise the receiver is stored in the callback's userInfo
     * and the fetch runs; the callback answers later.
     */
    public void apiCrazyAdV2(final ResultReceiver callbackReceiver, boolean ignoreIntervalCheck) {
        if (SharedPerferencesUtils.getPrepaid(this)) {
            if (callbackReceiver != null) {
                callbackReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
            }
            return;
        }
        else if (AppData.getInstance().goToCordovaIntent != null) {
            if (callbackReceiver != null) {
                callbackReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
            }
            return;
        }
        else if (isCrazyBannerVisible()) {
            if (callbackReceiver != null) {
                callbackReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
            }
            return;
        }
        else if (AppData.getInstance().login) {
            // Logged-in and logged-out users have separate timestamps, so logging in does not
            // inherit the logged-out interval. For example, a logged-in request 2 minutes after
            // the previous logged-in request is refused if the interval is longer than 2 minutes.
            if (!ignoreIntervalCheck && System.currentTimeMillis() - AppData.getInstance().lastCrazyAdRequestTimeAfterLogin < Constant.MIN_INTERVAL_BETWEEN_CRAZY_AD_REQUESTS_MILLIS) {
                if (callbackReceiver != null) {
                    callbackReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
                }
                return;
            }
        }
        else {
            if (!ignoreIntervalCheck && System.currentTimeMillis() - AppData.getInstance().lastCrazyAdRequestTimeBeforeLogin < Constant.MIN_INTERVAL_BETWEEN_CRAZY_AD_REQUESTS_MILLIS) {
                if (callbackReceiver != null) {
                    callbackReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
                }
                return;
            }
        }

        boolean isLogin = AppData.getInstance().login;
        boolean hasMsisdn = (SharedPerferencesUtils.getMSISDN(this) != null);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> body = new HashMap<>();
        body.put("bannerType", "CRAZY");
        // The MSISDN goes into the body only for a logged-in user who has one stored. Otherwise
        // only bannerType is sent.
        if (isLogin && hasMsisdn) {
            body.put("msisdn", SharedPerferencesUtils.getMSISDN(this));
        }
        Call<BannerObject> call = apiService.POST_BANNER(Constant.API_GET_BANNER, LocaleManger.getCurrentLanguage(this, 0), SharedPerferencesUtils.getDeviceID(this), body);
        apiCrazyBannerV2Callback.setRequestNameResID(R.string.RequestName_Banner);
        // Any receiver stored by an earlier request is replaced here.
        apiCrazyBannerV2Callback.getUserInfo().put("callbackReceiver", callbackReceiver);
        apiCrazyBannerV2Callback.call(call);
    }

    /**
     * Receives the local close broadcast, which the close button and the deep-link handler send
     * when they close the banner.
     */
    private BroadcastReceiver crazyAdClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            crazyAdClosedOrNotFound(true);
        }
    };

    /**
     * Runs after the banner is closed (isClosed true) or after no banner was found (false). It
     * tries auto login from stored credentials on every close. On not-found it tries only when
     * AppData.shouldAutoLoginAfterCrazyAdNotFound is set, the user is logged out, and the last
     * such attempt is more than 5 minutes old. Without usable stored credentials, a close goes on
     * to the pending deep link, and a qualifying not-found opens the login page instead.
     */
    private void crazyAdClosedOrNotFound(boolean isClosed) {
        // For example, right after launch, logged out, with the flag set and no attempt for 6
        // minutes, a not-found gives shouldAutoLogin true. Had the last attempt been 3 minutes
        // ago, it would give false.
        boolean autoLoginAfterCrazyAdNotFoundAfterLaunch = (!isClosed && AppData.getInstance().login == false) && AppData.getInstance().shouldAutoLoginAfterCrazyAdNotFound;
        // Auto login at most once every 5 minutes
        boolean autoLoginAfterCrazyAdClosedDisableInterval = System.currentTimeMillis() - AppData.getInstance().autoLoginTimestampAfterCrazyAdNotFound > 300000L;
        boolean shouldAutoLogin = (autoLoginAfterCrazyAdNotFoundAfterLaunch) && autoLoginAfterCrazyAdClosedDisableInterval;
        if (!isClosed) {
            // Clearing the flag on every not-found makes the not-found auto login a one-time event
            // until something sets the flag again.
            AppData.getInstance().shouldAutoLoginAfterCrazyAdNotFound = false;
        }
        if (isClosed || shouldAutoLogin) {
            // Stored credentials are used only when remember-me is on, both biometric logins are
            // off, and both the MSISDN and the password are non-empty.
            if (!AppData.getInstance().login && SharedPerferencesUtils.getRemember(MainActivity.this) && !SharedPerferencesUtils.isDTBiometricsEnabled() && !SharedPerferencesUtils.isBiometricsEnabled() && !TextUtils.isEmpty(SharedPerferencesUtils.getMSISDN(MainActivity.this)) && !TextUtils.isEmpty(SharedPerferencesUtils.getPassword(MainActivity.this))) {
                if (shouldAutoLogin) {
                    // Only the not-found path records the timestamp, so closing the banner never
                    // starts the 5-minute wait.
                    AppData.getInstance().autoLoginTimestampAfterCrazyAdNotFound = System.currentTimeMillis();
                }
                showRetainableLoadingDialog();
                APIV2.loginInboxAppConfig(MainActivity.this, new ResultReceiver(new Handler(getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                        closeRetainableLoadingDialog();
                        if (resultCode == Constant.RESULT_RECEIVER_RESULT_CODE_YES) {
                            // On success the activity is relaunched with CLEAR_TOP and this one
                            // finishes, so a fresh instance builds its menu and home for the
                            // logged-in user. On failure only the loading dialog closes.
                            Intent intent = new Intent(MainActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);
                        }
                    }
                });
            } else {
                if (isClosed) {
                    // Closing the banner lets a pending deep link, held back while the banner was
                    // visible, run now.
                    handleDeepLink(false, null, null);
                } else if (shouldAutoLogin) {
                    AppData.getInstance().autoLoginTimestampAfterCrazyAdNotFound = System.currentTimeMillis();
                    openAdditionPage(EnumUtils.Pages.LOGIN, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
        }
    }

    /**
     * Re-reads the unread count whenever the backend adds inbox content.
     */
    private BroadcastReceiver inboxContentChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiInbox();
        }
    };

    /**
     * Passes the unread-count broadcast, including the one apiInbox sends, to
     * updateBottomNotification.
     */
    private BroadcastReceiver inboxUnreadCountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBottomNotification();
        }
    };

    /**
     * Handles the bottom menu fetch. The silent flag in userInfo, which apiGetMenuV2 sets before
     * each call, suppresses the loading dialog and all failure handling. A successful response
     * stores the items and rebuilds the bar whether or not the call was silent.
     */
    APISimpleCallback<AllMenuObject> apiGetMenuV2Callback = new APISimpleCallback<AllMenuObject>() {
        @Override
        public void startWaiting(int cause) {
            // The unboxing cast assumes silent was set. apiGetMenuV2 always puts it before
            // calling.
            if ((Boolean) getUserInfo().get("silent")) return;
            if (cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                makeRetainableLoadingDialogInvisible();
            }
            else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            if ((Boolean) getUserInfo().get("silent")) return;
            if (cause == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                makeRetainableLoadingDialogVisible();
            }
            else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<AllMenuObject> response, boolean isFromCache) {
            AllMenuObject rc = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(MainActivity.this));
            throwExceptionIfRCCodeIsNot1000(rc);
            throwExceptionIfDataIsNull(rc);
            // The list is kept by reference, and setMenuV2 trims it in place to four items.
            allEditableMenuV2ObjectItems = rc.data;
            setMenuV2();
        }

        @Override
        public void handleFailure(Throwable t) {
            // The failure handlers are tried in order and the first that accepts the error wins:
            // network error, fatal error, back-off retry, then a retry alert. A silent call skips
            // all of them and leaves the bar as it was.
            if ((Boolean) getUserInfo().get("silent")) return;
            if (ValueUtils.isActivityDead(MainActivity.this)) return;
            if (handleNetworkConnectionErrorIfPossible(MainActivity.this, t, true, false)) {
                return;
            }
            if (handleFatalErrorIfPossibleWithThrowable(MainActivity.this, t)) {
                return;
            }
            if (backOffAndCallAgainIfPossibleWithThrowable(t)) {
                return;
            }
            if (showRetryAlertIfPossibleWithThrowable(MainActivity.this, t, true, true, false)) {
                return;
            }
        }

        @Override
        public void handleResult(int callStatus) {
            super.handleResult(callStatus);
        }
    };

    /**
     * Cancels any menu call in flight first, so a slower older response cannot overwrite a newer
     * menu. MSISDN and password are added only for a logged-in, non-prepaid user; everyone else
     * sends only menuType.
     */
    public void apiGetMenuV2(boolean silent) {
        apiGetMenuV2Callback.cancelIfPossible(true);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> body = new HashMap<>();
        body.put("menuType", "BOTTOM_NAVIGATION");
        if (AppData.getInstance().login && !AppData.getInstance().isPrepaid) {
            body.put("msisdn", SharedPerferencesUtils.getMSISDN(this));
            body.put("password", SharedPerferencesUtils.getPassword(this));
        }
        Call<AllMenuObject> call = apiService.POST_MENU(Constant.API_GET_MENU, LocaleManger.getCurrentLanguage(this, 0), body);
        apiGetMenuV2Callback.setRequestNameResID(R.string.RequestName_Menu);
        // The Boolean is boxed here for the unboxing casts in the callback.
        apiGetMenuV2Callback.getUserInfo().put("silent", new Boolean(silent));
        apiGetMenuV2Callback.call(call);
    }

    /**
     * Sets the tint mode of tab i. With tinting disabled, the selected tab uses DST, which leaves
     * the icon's own colours. The previously selected tab goes back to SRC_IN, which fills the
     * icon shape with the tint, after 150 ms instead of at once. Every other tab uses SRC_IN.
     * Out-of-range indexes are ignored.
     */
    private void setMenuV2ItemTintMode(int i, int currentItem, int previousItem) {
        if (i >= 0 && i < allBottomNavigationItems.size()) {
            Drawable unwrappedDrawable = allBottomNavigationItems.get(i).getDrawable(this);
            // mutate gives this drawable its own state, so changing its tint mode does not affect
            // other drawables loaded from the same resource.
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable).mutate();
            if (shouldMenuV2DisableTinting() && i == currentItem) {
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.DST);
            }
            else if (shouldMenuV2DisableTinting() && i == previousItem) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
                    }
                }, 150);
            }
            else {
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Runs the single-tab rule over every tab with the same current and previous indexes.
     */
    public void setAllMenuV2ItemsTintMode(int currentItem, int previousItem) {
        for (int i = 0; i < allBottomNavigationItems.size(); i++) {
            setMenuV2ItemTintMode(i, currentItem, previousItem);
        }
    }

    /**
     * Rebuilds the V2 bar. It trims the server list to four items and takes colours from the theme
     * for the customer class, white label and network type. It then installs the tab listener,
     * adds the local home tab plus one tab per server item, starts the icon downloads and sets the
     * badges. With a null item list the bar gets only the home tab.
     */
    public void setMenuV2() {

        // At most four server items are kept, removed from the end. For example, six items become
        // the first four, and the bar shows five tabs.
        while (allEditableMenuV2ObjectItems != null && allEditableMenuV2ObjectItems.size() > 4) {
            allEditableMenuV2ObjectItems.remove(allEditableMenuV2ObjectItems.size() - 1);
        }

        bottomMenuBar.removeAllItems();
        bottomMenuBar.setTitleTextSize(getResources().getDimension(R.dimen.text_size_12), getResources().getDimension(R.dimen.text_size_11));
        bottomMenuBar.setAccentColor(Constant.getThemeColor(this, AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "bottomMenuActive", 1.0F));
        bottomMenuBar.setInactiveColor(Constant.getThemeColor(this, AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "bottomMenuInactive", 1.0F));
        bottomMenuBar.setForceTint(false);
        bottomMenuBar.setTranslucentNavigationEnabled(false);
        bottomMenuBar.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // Tab 0 opens home. Any other tab runs its server item, and 2 seconds later the bar
        // returns to home, so non-home tabs act as buttons rather than staying selected.
        bottomMenuBar.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Gets the tab being selected and the index the bar still reports as current,
                // which is the tab being left, so that tab's tint is restored after its delay.
                setAllMenuV2ItemsTintMode(position, bottomMenuBar.getCurrentItem());
                if (position == 0) {
                    if (wasSelected) {
                        // Home, tapped again while it shows, folds or unfolds its header.
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_BOTTOM_MENU_HOME_CLICKED));
                    }
                    menuV2OpenHome(false);
                }
                else {
                    // position - 1 maps the tab back to the server list, because tab 0 is local.
                    AllMenuObject.Item item = allEditableMenuV2ObjectItems.get(position - 1);
                    // Only URL items act. A value accepted as a deep link goes through
                    // goToDeepLink; otherwise an http or https URL opens in the in-app browser.
                    // Any other type or value does nothing, but the bar still returns to home.
                    if ("URL".equals(item.itemType)) {
                        if (ValueUtils.isValidDeepLink(item.value)) {
                            goToDeepLink(item.value);
                        }
                        else if (ValueUtils.isHttpOrHttpsURL(item.value)) {
                            openInAppBrowserOnNewActivity("", item.value, item.isSSOLogin, true);
                        }
                    }
                    bottomMenuBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setAllMenuV2ItemsTintMode(0, bottomMenuBar.getCurrentItem());
                            // false selects home without calling the listener, so home is not
                            // reopened.
                            bottomMenuBar.setCurrentItem(0, false);
                        }
                    }, 2000);
                }
                return true;
            }
        });

        allBottomNavigationItems.clear();
        // Home uses a bundled drawable chosen for the customer class, white label and network
        // type, so it shows before any network data arrives.
        final AHBottomNavigationItem defaultItem = new AHBottomNavigationItem(getString(R.string.menu_1), ContextCompat.getDrawable(MainActivity.this, Constant.getBottomNavigationItemResourceID(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME, AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType)));
        allBottomNavigationItems.add(defaultItem);
        setMenuV2ItemTintMode(0, 0, 0);
        for (int i = 0; allEditableMenuV2ObjectItems != null && i < allEditableMenuV2ObjectItems.size(); i++) {
            final AllMenuObject.Item item = allEditableMenuV2ObjectItems.get(i);
            // Each server tab starts with a transparent placeholder, and the downloaded icon
            // replaces it when ready.
            final AHBottomNavigationItem navigationItem = new AHBottomNavigationItem(item.label, new ColorDrawable(Color.TRANSPARENT));
            allBottomNavigationItems.add(navigationItem);
            String iconURL = item.menuIcon1;
            // Two specific white labels have their own icon fields. Otherwise the customer class
            // (diamond, gold or other) and the network type pick the field. For example, a gold
            // customer on a 5G type that is also pre-5G gets menuIconPre5GGold, on another 5G type
            // menuIcon5GGold, and on a non-5G type menuIcon2.
            if (Constant.isWhiteLabelMOPlus(AppData.getInstance().whiteLabel)) {
                iconURL = item.menuIcon5;
            }
            else if (Constant.isWhiteLabelWilson(AppData.getInstance().whiteLabel)) {
                iconURL = item.menuIcon4;
            }
            else {
                if (Constant.isCustomerDiamondClass(AppData.getInstance().customerClass)) {
                    if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
                        if (Constant.isPre5GNetworkType(AppData.getInstance().networkType)) {
                            iconURL = item.menuIconPre5GDiamond;
                        }
                        else {
                            iconURL = item.menuIcon5GDiamond;
                        }
                    }
                    else {
                        iconURL = item.menuIcon3;
                    }
                }
                else if (Constant.isCustomerGoldClass(AppData.getInstance().customerClass)) {
                    if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
                        if (Constant.isPre5GNetworkType(AppData.getInstance().networkType)) {
                            iconURL = item.menuIconPre5GGold;
                        }
                        else {
                            iconURL = item.menuIcon5GGold;
                        }
                    }
                    else {
                        iconURL = item.menuIcon2;
                    }
                }
                else {
                    if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
                        if (Constant.isPre5GNetworkType(AppData.getInstance().networkType)) {
                            iconURL = item.menuIconPre5GMass;
                        }
                        else {
                            iconURL = item.menuIcon5GMass;
                        }
                    }
                    else {
                        iconURL = item.menuIcon1;
                    }
                }
            }

            // SIZE_ORIGINAL keeps the downloaded icon at its source size instead of scaling it to
            // the target.
            final RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            Glide.with(MainActivity.this).load(iconURL).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    // A later setMenuV2 clears the list, so a download that finishes after a
                    // rebuild finds its item gone and is ignored. A current item gets its icon and
                    // tint, and the bar is refilled to redraw it.
                    if (allBottomNavigationItems.contains(navigationItem)) {
                        navigationItem.setDrawable(drawable);
                        setMenuV2ItemTintMode(allBottomNavigationItems.indexOf(navigationItem), bottomMenuBar.getCurrentItem(), bottomMenuBar.getCurrentItem());
                        bottomMenuBar.removeAllItems();
                        bottomMenuBar.addItems(allBottomNavigationItems);
                    }
                }
            });
        }

        // The items are added now, so the bar shows at once with placeholders. Each finished
        // download refills it again.
        bottomMenuBar.removeAllItems();
        bottomMenuBar.addItems(allBottomNavigationItems);

        for (int i = 0; allEditableMenuV2ObjectItems != null && i < allEditableMenuV2ObjectItems.size(); i++) {
            final AllMenuObject.Item item = allEditableMenuV2ObjectItems.get(i);
            // Badges go on tab i + 1, matching the tab offset. Colours are parsed from hex strings
            // given without '#', for example "FF0000". A missing or malformed value keeps red for
            // the background and white for the text.
            bottomMenuBar.setNotification(ValueUtils.getNotificationBadgeText(item.badge), i + 1);
            int bgColor = Color.RED;
            int fgColor = Color.WHITE;
            try {
                bgColor = Color.parseColor("#" + item.badgeBgColor);
            } catch (Exception ex) {
            }
            try {
                fgColor = Color.parseColor("#" + item.badgeFgColor);
            } catch (Exception ex) {
            }
            bottomMenuBar.setNotificationBackgroundColor(bgColor);
            bottomMenuBar.setNotificationTextColor(fgColor);
        }
    }

    /**
     * Always returns true in the shown code, so every isMenuV2 test takes the V2 branch.
     */
    public static boolean isMenuV2() {
        return true;
    }

    /**
     * Always returns true, so the selected V2 tab keeps its own icon colours while the other tabs
     * are tinted.
     */
    private boolean shouldMenuV2DisableTinting() {
        return true;
    }

    /**
     * Empties the back stack, then returns unchanged when the home that matches the login state is
     * already visible and no cordova intent is pending. That home is HomeFragment when logged in
     * and HomeLoginFragment when logged out, and prepaid users are left out of both checks.
     * Otherwise it hands over to openHome. executePendingTransactions lets the pops finish before
     * visibility is read.
     */
    public void menuV2OpenHome(boolean returnFromAddition) {
        removeAllFragmentsInBackStack();
        fragmentManager.executePendingTransactions();

        HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
        if (AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(this)) {
            if (homeFragment != null && homeFragment.isVisible()) {
                if (AppData.getInstance().goToCordovaIntent == null) {
                    return;
                }
            }
        }

        HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
        if (!AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(this)) {
            if (homeLoginFragment != null && homeLoginFragment.isVisible()) {
                if (AppData.getInstance().goToCordovaIntent == null) {
                    return;
                }
            }
        }

        openHome(returnFromAddition);
    }

    /**
     * Shows settings as a back-stack entry. The fragment is added on first use, then a second
     * transaction shows it and hides whichever home or My3 fragment is visible. The entry lets
     * Back pop it, and the back-stack listener hides the bar while it is open.
     */
    public void menuV2OpenSettings() {
        removeAllFragmentsInBackStack();

        SettingFragmentV2 settingFragment = (SettingFragmentV2) fragmentManager.findFragmentByTag("FRAGMENT_SETTING_V2");
        if (settingFragment == null) {
            settingFragment = SettingFragmentV2_.builder().build();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            Constant.setTransitionAnimationSet(transaction, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
            transaction.add(R.id.frame_main_activity, settingFragment, "FRAGMENT_SETTING_V2");
            transaction.commitAllowingStateLoss();
        }

        // The add runs first, so the show transaction below works on a fragment that is already in
        // the manager.
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Constant.setTransitionAnimationSet(transaction, Constant.TRANSITION_ANIMATION_SET_BOTTOM);

        transaction.show(settingFragment);

        My3Fragment my3fragment = (My3Fragment) fragmentManager.findFragmentByTag("FRAGMENT_MY3");
        if (my3fragment != null && my3fragment.isVisible()) {
            transaction.hide(my3fragment);
        }

        HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
        if (homeFragment != null && homeFragment.isVisible()) {
            transaction.hide(homeFragment);
        }

        HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
        if (homeLoginFragment != null && homeLoginFragment.isVisible()) {
            transaction.hide(homeLoginFragment);
        }

        transaction.addToBackStack("FRAGMENT_SETTING_V2");
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Same pattern as menuV2OpenSettings, for My3. It is pushed under the name FRAGMENT_MY3, which
     * onBackPressed uses to give My3Fragment the first say on Back.
     */
    public void menuV2OpenMy3() {
        removeAllFragmentsInBackStack();

        My3Fragment my3fragment = (My3Fragment) fragmentManager.findFragmentByTag("FRAGMENT_MY3");
        if (my3fragment == null) {
            my3fragment = My3Fragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            Constant.setTransitionAnimationSet(transaction, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
            transaction.add(R.id.frame_main_activity, my3fragment, "FRAGMENT_MY3");
            transaction.commitAllowingStateLoss();
        }

        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Constant.setTransitionAnimationSet(transaction, Constant.TRANSITION_ANIMATION_SET_BOTTOM);

        transaction.show(my3fragment);

        SettingFragmentV2 settingFragment = (SettingFragmentV2) fragmentManager.findFragmentByTag("FRAGMENT_SETTING_V2");
        if (settingFragment != null && settingFragment.isVisible()) {
            transaction.hide(settingFragment);
        }

        HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
        if (homeFragment != null && homeFragment.isVisible()) {
            transaction.hide(homeFragment);
        }

        HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
        if (homeLoginFragment != null && homeLoginFragment.isVisible()) {
            transaction.hide(homeLoginFragment);
        }

        transaction.addToBackStack("FRAGMENT_MY3");
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * Requires that findView has already assigned the shared bar.
     */
    public static void setMenuCurrentIndex(int index) {
        bottomMenuBar.setCurrentItem(index);
    }

    /**
     * Builds the legacy four-tab bar (home, mall, My3, settings) with bundled icons and a listener
     * that swaps fragments with show and hide. Gold or diamond customers and white labels get an
     * untinted selected icon, and everyone else sees all icons tinted.
     */
    public void setMenu() {
        bottomMenuBar = (AHBottomNavigation) findViewById(R.id.menu_bar);
        bottomMenuBar.removeAllItems();
        bottomMenuBar.setTitleTextSize(getResources().getDimension(R.dimen.text_size_12), getResources().getDimension(R.dimen.text_size_11));

        final AHBottomNavigationItem bottomMenuBarItem1 = new AHBottomNavigationItem(getString(R.string.menu_1), ContextCompat.getDrawable(MainActivity.this, Constant.getBottomNavigationItemResourceID(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME, AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType)));
        final AHBottomNavigationItem bottomMenuBarItem3 = new AHBottomNavigationItem(getString(R.string.menu_3), ContextCompat.getDrawable(MainActivity.this, Constant.getBottomNavigationItemResourceID(Constant.BOTTOM_MENU_BUTTON_INDEX_3MALL, AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType)));
        final AHBottomNavigationItem bottomMenuBarItem7 = new AHBottomNavigationItem(getString(R.string.menu_7), ContextCompat.getDrawable(MainActivity.this, Constant.getBottomNavigationItemResourceID(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3, AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType)));
        final AHBottomNavigationItem bottomMenuBarItem8 = new AHBottomNavigationItem(getString(R.string.menu_8), ContextCompat.getDrawable(MainActivity.this, Constant.getBottomNavigationItemResourceID(Constant.BOTTOM_MENU_BUTTON_INDEX_SETTTINGS, AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType)));
        final ArrayList<AHBottomNavigationItem> bottomMenuBarItems = new ArrayList<>();
        bottomMenuBarItems.add(bottomMenuBarItem1);
        bottomMenuBarItems.add(bottomMenuBarItem3);
        bottomMenuBarItems.add(bottomMenuBarItem7);
        bottomMenuBarItems.add(bottomMenuBarItem8);

        boolean disableTintMode = Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass) || Constant.isWhiteLabel(AppData.getInstance().whiteLabel);
        for (int i = 0; i < bottomMenuBarItems.size(); i++) {
            Drawable unwrappedDrawable = bottomMenuBarItems.get(i).getDrawable(MainActivity.this);
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable).mutate();
            if (bottomMenuBar.getCurrentItem() == i && disableTintMode) {
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.DST);
            }
            else {
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
            }
        }
        bottomMenuBar.addItems(bottomMenuBarItems);
        bottomMenuBar.setTranslucentNavigationEnabled(true);
        bottomMenuBar.setAccentColor(Constant.getThemeColor(this, AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "bottomMenuActive", 1.0F));
        bottomMenuBar.setInactiveColor(Constant.getThemeColor(this, AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "bottomMenuInactive", 1.0F));
        bottomMenuBar.setForceTint(false);
        bottomMenuBar.setTranslucentNavigationEnabled(false);
        bottomMenuBar.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomMenuBar.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {

                // Recomputed on each tap from the current AppData values.
                boolean disableTintMode = Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass) || Constant.isWhiteLabel(AppData.getInstance().whiteLabel);
                for (int i = 0; i < bottomMenuBarItems.size(); i++) {
                    Drawable unwrappedDrawable = bottomMenuBarItems.get(i).getDrawable(MainActivity.this);
                    final Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable).mutate();
                    if (position == i && disableTintMode) {
                        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.DST);
                    }
                    else if (bottomMenuBar.getCurrentItem() == i && disableTintMode) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
                            }
                        }, 150);
                    }
                    else {
                        DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);
                    }
                }

                switch (position) {
                    case Constant.BOTTOM_MENU_BUTTON_INDEX_HOME: {
                        // Home is reopened only when the home that matches the login state is not
                        // already visible.
                        HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
                        if (AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(MainActivity.this)) {
                            if (homeFragment != null && homeFragment.isVisible()) {
                                break;
                            }
                        }

                        HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
                        if (!AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(MainActivity.this)) {
                            if (homeLoginFragment != null && homeLoginFragment.isVisible()) {
                                break;
                            }
                        }

                        openHome(false);
                    }
                    break;
                    case Constant.BOTTOM_MENU_BUTTON_INDEX_3MALL: {
                        // -1 clears the selection, so the mall tab never stays highlighted after
                        // the browser opens.
                        bottomMenuBar.setCurrentItem(-1);//make normal to press the image
                        if (AppData.getInstance().getConfig("THREE_MALL").value != null) {
                            openInAppBrowserOnNewActivity(getString(R.string.menu_3), AppData.getInstance().getConfig("THREE_MALL").value, false);
                        }
                    }
                    break;
                    case Constant.BOTTOM_MENU_BUTTON_INDEX_MY3: {
                        // My3 is added on first use or shown, and the other three fragments are
                        // hidden, each in its own transaction. Nothing goes on the back stack
                        // here, unlike menuV2OpenMy3.
                        My3Fragment my3fragment = (My3Fragment) fragmentManager.findFragmentByTag("FRAGMENT_MY3");
                        if (my3fragment == null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.frame_main_activity, My3Fragment.newInstance(), "FRAGMENT_MY3");
                            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                            transaction.commitAllowingStateLoss();
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.show(my3fragment);
                            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                            transaction.commitAllowingStateLoss();
                        }
                        SettingFragmentV2 settingFragment = (SettingFragmentV2) fragmentManager.findFragmentByTag("FRAGMENT_SETTING_V2");
                        if (settingFragment != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.hide(settingFragment);
                            transaction.commitAllowingStateLoss();
                        }
                        HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
                        if (homeFragment != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.hide(homeFragment);
                            transaction.commitAllowingStateLoss();
                        }
                        HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
                        if (homeLoginFragment != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.hide(homeLoginFragment);
                            transaction.commitAllowingStateLoss();
                        }
                    }
                    break;
                    case Constant.BOTTOM_MENU_BUTTON_INDEX_SETTTINGS: {
                        // Same as the My3 case, with the roles of settings and My3 swapped.
                        SettingFragmentV2 settingFragment = (SettingFragmentV2) fragmentManager.findFragmentByTag("FRAGMENT_SETTING_V2");
                        if (settingFragment == null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(R.id.frame_main_activity, SettingFragmentV2_.builder().build(), "FRAGMENT_SETTING_V2");
                            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                            transaction.commitAllowingStateLoss();
                        } else {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.show(settingFragment);
                            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                            transaction.commitAllowingStateLoss();
                        }
                        My3Fragment my3fragment = (My3Fragment) fragmentManager.findFragmentByTag("FRAGMENT_MY3");
                        if (my3fragment != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.hide(my3fragment);
                            transaction.commitAllowingStateLoss();
                        }

                        HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
                        if (homeFragment != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.hide(homeFragment);
                            transaction.commitAllowingStateLoss();
                        }
                        HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
                        if (homeLoginFragment != null) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.hide(homeLoginFragment);
                            transaction.commitAllowingStateLoss();
                        }
                    }
                    break;
                }
                return true;
            }
        });
    }

    public void updateBottomNotification() {
    }

    public void openNews(String data) {
        Bundle extra = new Bundle();
        extra.putSerializable("page", EnumUtils.Pages.NEWS);
        extra.putString("content", data);
        openAdditionPage(extra, Constant.TRANSITION_ANIMATION_SET_RIGHT);
    }

    /**
     * Puts the right root screen in place. The back stack is emptied, and settings and My3 are
     * hidden, or removed when returnFromAddition is true, which also removes both home fragments
     * so they are rebuilt fresh. Then a pending cordova intent with no pending deep link removes
     * both homes and starts the intent once the transactions have run. A logged-in prepaid user
     * gets the prepaid page and no home fragment, another logged-in user gets HomeFragment, and a
     * logged-out user gets HomeLoginFragment.
     */
    public void openHome(boolean returnFromAddition) {
        removeAllFragmentsInBackStack();
        // The pops must finish before the lookups below, or a fragment that is being removed could
        // still be found.
        fragmentManager.executePendingTransactions();

        SettingFragmentV2 settingFragment = (SettingFragmentV2) fragmentManager.findFragmentByTag("FRAGMENT_SETTING_V2");
        if (settingFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (returnFromAddition) {
                transaction.remove(settingFragment);
            }
            else {
                transaction.hide(settingFragment);
            }
            transaction.commitAllowingStateLoss();
            // Each step runs at once, so the next lookup sees its result.
            fragmentManager.executePendingTransactions();
        }

        My3Fragment my3fragment = (My3Fragment) fragmentManager.findFragmentByTag("FRAGMENT_MY3");
        if (my3fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (returnFromAddition) {
                transaction.remove(my3fragment);
            }
            else {
                transaction.hide(my3fragment);
            }
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        if (returnFromAddition) {
            HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
            if (homeFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(homeFragment);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

            HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
            if (homeLoginFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(homeLoginFragment);
                transaction.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }

        registGcm();

        // A pending cordova intent takes over only when no deep link is waiting. Otherwise the
        // link is routed first and the intent stays pending.
        if (AppData.getInstance().goToCordovaIntent != null && AppData.getInstance().getDeepLinkDestination() == null) {
            HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
            if (homeFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(homeFragment);
                transaction.commitAllowingStateLoss();
            }

            HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
            if (homeLoginFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(homeLoginFragment);
                transaction.commitAllowingStateLoss();
            }
        }
        else if (AppData.getInstance().login) {
            if (SharedPerferencesUtils.getPrepaid(this)) {
                // Prepaid users get a separate page, and both home fragments are removed beneath
                // it.
                openAdditionPage(EnumUtils.Pages.PREPAID, Constant.TRANSITION_ANIMATION_SET_BOTTOM);

                HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
                if (homeFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(homeFragment);
                    transaction.commitAllowingStateLoss();
                }

                HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
                if (homeLoginFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(homeLoginFragment);
                    transaction.commitAllowingStateLoss();
                }
            }
            else {
                HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
                if (homeLoginFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(homeLoginFragment);
                    transaction.commitAllowingStateLoss();
                }

                HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
                if (homeFragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(homeFragment);
                    transaction.commitAllowingStateLoss();
                }
                else {
                    // The new fragment's start fires the fragment start callback set up in
                    // onCreate, which routes a pending deep link or starts the meter.
                    addFragment(HomeFragment.newInstance(), "FRAGMENT_HOME", false, 0);
                }
            }
        }
        else {
            HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
            if (homeFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(homeFragment);
                transaction.commitAllowingStateLoss();
            }

            HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
            if (homeLoginFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.show(homeLoginFragment);
                transaction.commitAllowingStateLoss();
            }
            else {
                addFragment(HomeLoginFragment.newInstance(), "FRAGMENT_HOME_LOGIN", false, 0);
            }
        }
        // All queued removes and adds run before the cordova intent starts, so the screen beneath
        // it is settled.
        fragmentManager.executePendingTransactions();

        if (AppData.getInstance().goToCordovaIntent != null && AppData.getInstance().getDeepLinkDestination() == null) {
            startActivityForResult(AppData.getInstance().goToCordovaIntent, Constant.REQUEST_CODE_My3_CORDOVA_PAGE);
            // Cleared after starting, so the intent is launched only once.
            AppData.getInstance().goToCordovaIntent = null;
        }
    }

    /**
     * Static preview of the gates in handleDeepLink, for callers outside this activity. It returns
     * false when there is no destination, when a logged-in prepaid user has a destination outside
     * the six allowed ones, when the link names another handler, when a suspended account still
     * owes address proof, or when a login link with keep-current-login is already met by the
     * current session. It returns true otherwise. b must be non-null whenever destination is not
     * empty.
     */
    public static boolean shouldGoBackHomeToHandleDeepLink(String destination, Bundle b) {

        if (destination == null || destination.isEmpty()) {
            return false;
        }

        if (AppData.getInstance().isPrepaid && AppData.getInstance().login) {
            // Logged-in prepaid users may follow only webview, prepaid, postpaid and the three
            // login destinations.
            if (!"webview".equals(destination) && !"prepaid".equals(destination) && !"postpaid".equals(destination) && !"prepaid-login".equals(destination) && !"postpaid-login".equals(destination) && !"login".equals(destination)) {
                return false;
            }
        }

        String nextHandler = b.getString("__next-handler__");
        // A link passed on to another class, such as a fragment, is not for the main screen. A
        // null marker, this class or AdditionActivity keeps it here.
        if (nextHandler != null && !nextHandler.equals(MainActivity.class.getName()) && !nextHandler.equals(AdditionActivity.class.getName())) {
            return false;
        }

        if (AppData.getInstance().pendingToShowAddressProof && AppData.getInstance().getAddressProofDataObject().needProof && AppData.getInstance().getAddressProofDataObject().suspended) {
            return false;
        }

        if ("prepaid-login".equals(destination)) {
            String keepCurrentLoginString = b.getString("no", "0");
            boolean keepCurrentLogin = ValueUtils.isStringRepresentTrue(keepCurrentLoginString);
            // v equal to "0" asks for the non-DT prepaid type, and anything else (default "1")
            // asks for the DT prepaid type. The bit tests below then check whether the current
            // session already covers it.
            int expectedUserType = (b.getString("v", "1").equals("0")) ? Constant.My3LoginV3UserTypePrepaid : Constant.My3LoginV3UserTypeDTPrepaid;
            if (keepCurrentLogin) {
                // Bit 2 is matched against a logged-in prepaid session. Bit 8 is matched against a
                // DT session whose user type has bit 8, which also requires the cordova activity
                // to exist.
                if ((expectedUserType & 2) != 0) {
                    if (AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null)) {
                        return false;
                    }
                }
                if ((expectedUserType & 8) != 0) {
                    if (My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 8) != 0) {
                        return false;
                    }
                }
            }
        }

        if ("postpaid-login".equals(destination)) {
            String keepCurrentLoginString = b.getString("no", "0");
            boolean keepCurrentLogin = ValueUtils.isStringRepresentTrue(keepCurrentLoginString);
            // Postpaid mirror of the block above: bit 1 is matched against a logged-in non-prepaid
            // session, and bit 4 against a DT session whose user type has bit 4.
            int expectedUserType = (b.getString("v", "1").equals("0")) ? Constant.My3LoginV3UserTypePostpaid : Constant.My3LoginV3UserTypeDTPostpaid;
            if (keepCurrentLogin) {
                if ((expectedUserType & 1) != 0) {
                    if (AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null)) {
                        return false;
                    }
                }
                if ((expectedUserType & 4) != 0) {
                    if (My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 4) != 0) {
                        return false;
                    }
                }
            }
        }

        // t is a user-type bitmask, default "15", masked with My3LoginV3UserTypeAny. A non-numeric
        // t such as "x" falls back to Any. With keep-current-login, each set bit is checked
        // against the session these tests pair it with: 1 a logged-in non-prepaid session, 2 a
        // logged-in prepaid one, and 4 or 8 a DT session with that bit in getDTUserType.
        if ("login".equals(destination)) {
            String keepCurrentLoginString = b.getString("no", "0");
            boolean keepCurrentLogin = ValueUtils.isStringRepresentTrue(keepCurrentLoginString);
            int expectedUserType;
            try {
                expectedUserType = Integer.parseInt(b.getString("t", "15")) & Constant.My3LoginV3UserTypeAny;
            } catch (Exception ex) {
                expectedUserType = Constant.My3LoginV3UserTypeAny;
            }
            if (keepCurrentLogin) {
                if ((expectedUserType & 2) != 0) {
                    if (AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null)) {
                        return false;
                    }
                }
                if ((expectedUserType & 1) != 0) {
                    if (AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null)) {
                        return false;
                    }
                }
                if ((expectedUserType & 8) != 0) {
                    if (My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 8) != 0) {
                        return false;
                    }
                }
                if ((expectedUserType & 4) != 0) {
                    if (My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 4) != 0) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public int handleDeepLink(boolean checkOnly, String forcedDestination, Bundle forcedArgument) {
        // A missing destination becomes "", so the isEmpty test covers both cases.
        String destination = ValueUtils.returnBIfAIsNull(checkOnly ? forcedDestination : AppData.getInstance().getDeepLinkDestination(), "");
        if (destination.isEmpty()) {
            return 0;
        }
        if (AppData.getInstance().isPrepaid && AppData.getInstance().login) {
            if (!"webview".equals(destination)
                    && !"prepaid".equals(destination)
                    && !"postpaid".equals(destination)
                    && !"prepaid-login".equals(destination)
                    && !"postpaid-login".equals(destination)
                    && !"login".equals(destination)) {
                // Outside the allowed destinations, a logged-in prepaid user's link is dropped and
                // the caller continues. A dry run reports 0.
                if (!checkOnly) {
                    AppData.getInstance().clearDeepLink();
                    return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                }
                else {
                    return 0;
                }
            }
        }
        Bundle arg = ValueUtils.returnBIfAIsNull(checkOnly ? forcedArgument : AppData.getInstance().getDeepLinkArg(), new Bundle());
        // The longer delay applies once the link has already passed through a handler
        // (__from-handler__ set), and the shorter one applies on its first pass.
        long delay = Constant.getMaxDeepLinkTransitionDelay();
        if (arg.getString("__from-handler__") == null) {
            delay = Constant.getMinDeepLinkTransitionDelay();
        }
        String nextHandler = arg.getString("__next-handler__");
        if (nextHandler != null && !nextHandler.equals(MainActivity.class.getName()) && !nextHandler.equals(AdditionActivity.class.getName())) {
            return 0;
        }
        // A marker naming this class or AdditionActivity has served its purpose and is removed on
        // a real run. Later branches may set a new one.
        if (!checkOnly) {
            arg.remove("__next-handler__");
        }
        // A dry run on the same bundle decides whether this pass handles the link. If it does, the
        // link is tagged as coming from this class, so later passes use the longer delay.
        if (!checkOnly && (handleDeepLink(true, destination, arg) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) {
            arg.putString("__from-handler__", MainActivity.class.getName());
        }
        // A suspended account with pending address proof drops every link, and the caller
        // continues. The dry run reports 1.
        if (AppData.getInstance().pendingToShowAddressProof && AppData.getInstance().getAddressProofDataObject().needProof && AppData.getInstance().getAddressProofDataObject().suspended) {
            if (!checkOnly) {
                AppData.getInstance().clearDeepLink();
                return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
            }
            else {
                return 1;
            }
        }
        // fo set forces a logout before the link is followed. A logged-in user is logged out after
        // the delay and the link stays pending for the home screen that logout rebuilds (returns
        // 1). For a logged-out user the flag is just removed, and routing goes on.
        if (ValueUtils.isStringRepresentTrue(arg.getString("fo", "0"))) {
            if (AppData.getInstance().login) {
                if (!checkOnly) {
                    arg.remove("fo");
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            logout();
                        }
                    });
                }
                return 1;
            }
            else {
                if (!checkOnly) {
                    arg.remove("fo");
                }
            }
        }
        // home without login=1 is served in any login state. With login=1 it falls through to the
        // login-gated list further down.
        if ("home".equals(destination) && !ValueUtils.isStringRepresentTrue(arg.getString("login", "0"))) {
            if (!checkOnly) {
                // A visible banner is closed first and the link is kept. The close broadcast leads
                // to crazyAdClosedOrNotFound(true), which calls this method again with the banner
                // gone.
                if (rlCrazy.getVisibility() == View.VISIBLE) {
                    closeCrazyBanner();
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
                }
                else {
                    AppData.getInstance().clearDeepLink();
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            if (isMenuV2()) {
                                menuV2OpenHome(false);
                            } else {
                                bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
                            }
                        }
                    });
                }
            }
            return 1;
        }
        else if ("settings".equals(destination)) {
            if (!checkOnly) {
                if (rlCrazy.getVisibility() == View.VISIBLE) {
                    closeCrazyBanner();
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
                }
                else {
                    AppData.getInstance().clearDeepLink();
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            if (isMenuV2()) {
                                menuV2OpenSettings();
                            } else {
                                bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_SETTTINGS);
                            }
                        }
                    });
                }
            }
            return 1;
        }
        else if ("3shop".equals(destination)) {
            if (!checkOnly) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        openAdditionPage(EnumUtils.Pages.SHOP, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                    }
                });
            }
            return 1;
        }
        else if ("webview".equals(destination) && !ValueUtils.isStringRepresentTrue(arg.getString("login", "0"))) {
            if (!checkOnly) {
                // A url that is not http or https becomes null. nn=1 asks the browser page for no
                // bottom navigation.
                final String url = ValueUtils.isHttpOrHttpsURL(arg.getString("url")) ? arg.getString("url") : null;
                final boolean noBottomNav = ValueUtils.isStringRepresentTrue(arg.getString("nn", "0"));
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        openInAppBrowserOnNewActivity("", url, false, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM, "", noBottomNav);
                    }
                });
            }
            return 1;
        }
        else if ("prepaid".equals(destination)) {
            if (!checkOnly) {
                // login=1 is passed to goToDTUrl as isPVR, and url as the location.
                final boolean isPVR = ValueUtils.isStringRepresentTrue(arg.getString("login", "0"));
                final String location = arg.getString("url");
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        My3CordovaActivity.goToDTUrl(location, isPVR, Constant.My3LoginV3UserTypeDTPrepaid, MainActivity.this, true);
                    }
                });
            }
            return 1;
        }
        else if ("postpaid".equals(destination)) {
            if (!checkOnly) {
                final boolean isPVR = ValueUtils.isStringRepresentTrue(arg.getString("login", "0"));
                final String location = arg.getString("url");
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        My3CordovaActivity.goToDTUrl(location, isPVR, Constant.My3LoginV3UserTypeDTPostpaid, MainActivity.this, true);
                    }
                });
            }
            return 1;
        }
        else if ("prepaid-login".equals(destination)) {
            // Login links. With no=1 and a current session that already matches the expected type,
            // the link is cleared and the caller continues. Otherwise a logged-in user is logged
            // out first, and the link stays pending for the next pass. A logged-out user goes to
            // the DT login with u and p, or to the non-DT login, depending on which type group the
            // expected type falls in.
            if (!checkOnly) {
                final String username = arg.getString("u", "");
                final String password = arg.getString("p", "");
                String keepCurrentLoginString = arg.getString("no", "0");
                boolean keepCurrentLogin = ValueUtils.isStringRepresentTrue(keepCurrentLoginString);
                // For example, v=0 selects My3LoginV3UserTypePrepaid, while v=1 or no v selects
                // My3LoginV3UserTypeDTPrepaid.
                final int expectedUserType = (arg.getString("v", "1").equals("0")) ? Constant.My3LoginV3UserTypePrepaid : Constant.My3LoginV3UserTypeDTPrepaid;
                if (keepCurrentLogin) {
                    boolean isCurrentAccountFine =
                            (((expectedUserType & 2) != 0) && AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null)) ||
                                    (((expectedUserType & 8) != 0) && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 8) != 0);
                    if (isCurrentAccountFine) {
                        AppData.getInstance().clearDeepLink();

                        return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                    }
                }
                if (AppData.getInstance().login) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            logout();
                        }
                    });
                }
                else if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            My3CordovaActivity.goToDTUrl(null, true, username, password, expectedUserType, false, expectedUserType, MainActivity.this, true);
                        }
                    });
                }
                else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            openLoginV4OnNewActivity(expectedUserType);
                        }
                    });
                }
                else {
                    AppData.getInstance().clearDeepLink();

                    return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                }
            }
            return 1;
        }
        else if ("postpaid-login".equals(destination)) {
            if (!checkOnly) {
                final String username = arg.getString("u", "");
                final String password = arg.getString("p", "");
                String keepCurrentLoginString = arg.getString("no", "0");
                boolean keepCurrentLogin = ValueUtils.isStringRepresentTrue(keepCurrentLoginString);
                // Same flow as prepaid-login, with the postpaid types and bits 1 and 4.
                final int expectedUserType = (arg.getString("v", "1").equals("0")) ? Constant.My3LoginV3UserTypePostpaid : Constant.My3LoginV3UserTypeDTPostpaid;
                if (keepCurrentLogin) {
                    boolean isCurrentAccountFine =
                            (((expectedUserType & 1) != 0) && AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null)) ||
                                    (((expectedUserType & 4) != 0) && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 4) != 0);
                    if (isCurrentAccountFine) {
                        AppData.getInstance().clearDeepLink();

                        return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                    }
                }
                if (AppData.getInstance().login) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            logout();
                        }
                    });
                }
                else if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            My3CordovaActivity.goToDTUrl(null, true, username, password, expectedUserType, false, expectedUserType, MainActivity.this, true);
                        }
                    });
                }
                else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            openLoginV4OnNewActivity(expectedUserType);
                        }
                    });
                }
                else {
                    AppData.getInstance().clearDeepLink();

                    return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                }
            }
            return 1;
        }
        else if ("login".equals(destination)) {
            if (!checkOnly) {
                final String username = arg.getString("u", "");
                final String password = arg.getString("p", "");
                String keepCurrentLoginString = arg.getString("no", "0");
                boolean keepCurrentLogin = ValueUtils.isStringRepresentTrue(keepCurrentLoginString);
                int parsedUserType;
                try {
                    parsedUserType = Integer.parseInt(arg.getString("t", "15"));
                } catch (Exception ex) {
                    parsedUserType = Constant.My3LoginV3UserTypeAny;
                }
                // The mask drops any bits outside the known user types. A type left in neither
                // group reaches the final else, which clears the link.
                final int expectedUserType = parsedUserType & Constant.My3LoginV3UserTypeAny;
                if (keepCurrentLogin) {
                    boolean isCurrentAccountFine =
                            (((expectedUserType & 1) != 0) && AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null)) ||
                                    (((expectedUserType & 4) != 0) && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 4) != 0) ||
                                    (((expectedUserType & 2) != 0) && AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null)) ||
                                    (((expectedUserType & 8) != 0) && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined && (SharedPerferencesUtils.getDTUserType() & 8) != 0);
                    if (isCurrentAccountFine) {
                        AppData.getInstance().clearDeepLink();

                        return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                    }
                }
                if (AppData.getInstance().login) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            logout();
                        }
                    });
                }
                else if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            My3CordovaActivity.goToDTUrl(null, true, username, password, expectedUserType, false, expectedUserType, MainActivity.this, true);
                        }
                    });
                }
                else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            openLoginV4OnNewActivity(expectedUserType);
                        }
                    });
                }
                else {
                    AppData.getInstance().clearDeepLink();

                    return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                }
            }
            return 1;
        }
        else if ("iamsmartauth".equals(destination)) {
            if (!checkOnly) {
                // __original_url__ must be present, and its query string is carried into the
                // rnr-reg link. For example, "...auth?code=a&state=b" gives
                // "rnr-reg/?iamsmart=true&code=a&state=b". A URL ending in "?" or with no "?"
                // gives "rnr-reg/?iamsmart=true".
                final String rawDestination = arg.getString("__original_url__");
                rawDestination.trim();
                AppData.getInstance().clearDeepLink();

                final String pvrDeepLink;

                int index = rawDestination.indexOf("?");
                if (index >= 0 && (index + 1) < rawDestination.length()) {
                    pvrDeepLink = "rnr-reg/?iamsmart=true&" + rawDestination.substring(index + 1);
                }
                else {
                    pvrDeepLink = "rnr-reg/?iamsmart=true";
                }

                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        My3CordovaActivity.goToDTUrl(pvrDeepLink, true, Constant.My3LoginV3UserTypeDTPrepaid, MainActivity.this, true);
                    }
                });
            }
            return 1;
        }
        else if ("home".equals(destination) || "webview".equals(destination) || "rewards".equals(destination)
                || "inbox".equals(destination) || "data-usage".equals(destination) || "roaming".equals(destination)
                || "more".equals(destination) || "qrcode".equals(destination) || "bill-usage".equals(destination)
                || "gamer".equals(destination) || "gamer-join".equals(destination) || "gamer-topic".equals(destination)
                || "gamer-offer".equals(destination) || "gamer-shop".equals(destination) || "bill".equals(destination)
                || "member".equals(destination) || "member-offer".equals(destination) || "addr-proof".equals(destination)
                || "addr-letter".equals(destination) || "sticker".equals(destination) || "vas".equals(destination)
                || "meter".equals(destination)) {
            // These destinations need a login. A logged-in user is routed now. A logged-out user
            // is sent to login once, and the link is tried again afterwards.
            if (AppData.getInstance().login) {
                if ("home".equals(destination)) {
                    if (!checkOnly) {
                        if (rlCrazy.getVisibility() == View.VISIBLE) {
                            closeCrazyBanner();
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
                        }
                        else {
                            AppData.getInstance().clearDeepLink();
                            disableTouchInMilliSec(delay, new Runnable() {
                                @Override
                                public void run() {
                                    if (isMenuV2()) {
                                        menuV2OpenHome(false);
                                    } else {
                                        bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
                                    }
                                }
                            });
                        }
                    }
                    return 1;
                }
                else if ("webview".equals(destination)) {
                    if (!checkOnly) {
                        // Unlike the earlier webview branch, this one passes true for the
                        // login-backed case.
                        final String url = ValueUtils.isHttpOrHttpsURL(arg.getString("url")) ? arg.getString("url") : null;
                        final boolean noBottomNav = ValueUtils.isStringRepresentTrue(arg.getString("nn", "0"));
                        AppData.getInstance().clearDeepLink();
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                openInAppBrowserOnNewActivity("", url, true, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM, "", noBottomNav);
                            }
                        });
                    }
                    return 1;
                }
                else if ("rewards".equals(destination)) {
                    if (!checkOnly) {
                        // __next-handler__ passes the rest of the link to the named fragment. The
                        // handler check in this method then returns 0 for it, and the link is not
                        // cleared here.
                        arg.putString("__next-handler__", RewardsFragment.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                openAdditionPage(EnumUtils.Pages.REWARDS, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                            }
                        });
                    }
                    return 1;
                }
                else if ("inbox".equals(destination)) {
                    if (!checkOnly) {
                        arg.putString("__next-handler__", InboxFragment.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                openAdditionPage(EnumUtils.Pages.INBOX, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                            }
                        });
                    }
                    return 1;
                }
                else if ("roaming".equals(destination)) {
                    if (!checkOnly) {
                        arg.putString("__next-handler__", RoamingFragmentV2.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                openAdditionPage(EnumUtils.Pages.ROAMING_V2, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                            }
                        });
                    }
                    return 1;
                }
                else if ("more".equals(destination)) {
                    if (!checkOnly) {
                        if (rlCrazy.getVisibility() == View.VISIBLE) {
                            closeCrazyBanner();
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
                        }
                        else {
                            AppData.getInstance().clearDeepLink();
                            disableTouchInMilliSec(delay, new Runnable() {
                                @Override
                                public void run() {
                                    if (isMenuV2()) {
                                        menuV2OpenMy3();
                                    } else {
                                        bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3);
                                    }
                                }
                            });
                        }
                    }
                    return 1;
                }
                else if ("qrcode".equals(destination)) {
                    if (!checkOnly) {
                        if (rlCrazy.getVisibility() == View.VISIBLE) {
                            closeCrazyBanner();
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
                        }
                        else {
                            // qrcode, member and member-offer open My3 like more, but leave the
                            // link in AppData.
                            disableTouchInMilliSec(delay, new Runnable() {
                                @Override
                                public void run() {
                                    if (isMenuV2()) {
                                        menuV2OpenMy3();
                                    } else {
                                        bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3);
                                    }
                                }
                            });
                        }
                    }
                    return 1;
                }
                else if ("bill-usage".equals(destination)) {
                    if (!checkOnly) {
                        AppData.getInstance().clearDeepLink();
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                openAdditionPage(EnumUtils.Pages.BILL_USAGE, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                            }
                        });
                    }
                    return 1;
                }
                else if ("gamer".equals(destination)
                        || "gamer-join".equals(destination)
                        || "gamer-topic".equals(destination)
                        || "gamer-offer".equals(destination)
                        || "gamer-shop".equals(destination)
                ) {
                    if (!checkOnly) {
                        arg.putString("__next-handler__", _3GamerHomeFragment.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                openAdditionPage(EnumUtils.Pages._3GAMER, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                            }
                        });
                    }
                    return 1;
                }
                else if ("member".equals(destination)) {
                    if (!checkOnly) {
                        if (rlCrazy.getVisibility() == View.VISIBLE) {
                            closeCrazyBanner();
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
                        }
                        else {
                            disableTouchInMilliSec(delay, new Runnable() {
                                @Override
                                public void run() {
                                    if (isMenuV2()) {
                                        menuV2OpenMy3();
                                    } else {
                                        bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3);
                                    }
                                }
                            });
                        }
                    }
                    return 1;
                }
                else if ("member-offer".equals(destination)) {
                    if (!checkOnly) {
                        if (rlCrazy.getVisibility() == View.VISIBLE) {
                            closeCrazyBanner();
                            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
                        }
                        else {
                            disableTouchInMilliSec(delay, new Runnable() {
                                @Override
                                public void run() {
                                    if (isMenuV2()) {
                                        menuV2OpenMy3();
                                    } else {
                                        bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3);
                                    }
                                }
                            });
                        }
                    }
                    return 1;
                }
                else if ("addr-proof".equals(destination)) {
                    if (!checkOnly) {
                        AppData.getInstance().clearDeepLink();
                        // Nothing opens when no proof is needed, but the link is cleared either
                        // way.
                        if (AppData.getInstance().getAddressProofDataObject().needProof) {
                            disableTouchInMilliSec(delay, new Runnable() {
                                @Override
                                public void run() {
                                    AppData.getInstance().pendingToShowAddressProof = false;
                                    AddressProofBottomSheetFragment.showAddressProofBottomSheetFragment(MainActivity.this.getSupportFragmentManager());
                                }
                            });
                        }
                    }
                    // Returns CUSTOM_24 | HANDLED even while the sheet opens, so the home flow
                    // continues as well.
                    return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                }
                else if ("addr-letter".equals(destination)) {
                    if (!checkOnly) {
                        AppData.getInstance().clearDeepLink();
                        if (AppData.getInstance().getAddressProofDataObject().needProof) {
                            disableTouchInMilliSec(delay, new Runnable() {
                                @Override
                                public void run() {
                                    openAdditionPage(EnumUtils.Pages.ADDRESS_PROOF_LETTER, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                }
                            });
                        }
                    }
                    return 1;
                }
                else if ("sticker".equals(destination)) {
                    if (!checkOnly) {
                        arg.putString("__next-handler__", WhatsAppStickerFragment.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                openAdditionPage(EnumUtils.Pages.WHATSAPP_STICKER, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                            }
                        });
                    }
                    return 1;
                }
                else {
                    // Listed names with no branch of their own, such as data-usage, bill, vas and
                    // meter, are cleared, and the caller continues.
                    if (!checkOnly) {
                        AppData.getInstance().clearDeepLink();
                        return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                    }
                    return 0;
                }
            }
            else {
                // First attempt for a logged-out user. __next-handler__ "no" makes every handler
                // skip the link, this one included. 200 ms later the link is marked
                // __login-tried__ and handed back to this class, and the login page opens after
                // the usual delay. For example, inbox while logged out opens login; after a
                // successful login the next pass routes to the inbox, and a pass that finds the
                // user still logged out clears the link.
                if (!arg.getBoolean("__login-tried__", false)) {
                    if (!checkOnly) {
                        arg.putString("__next-handler__", "no");
                        disableTouchInMilliSec(200, new Runnable() {
                            @Override
                            public void run() {
                                arg.putBoolean("__login-tried__", true);
                                arg.putString("__next-handler__", MainActivity.class.getName());
                            }
                        });
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                openLoginV4OnNewActivity(Constant.My3LoginV3UserTypePostpaid);
                            }
                        });
                    }
                    return 1;
                }
                else {
                    if (true == arg.getBoolean("__login-tried__", false)) {
                        if (!checkOnly) {
                            AppData.getInstance().clearDeepLink();
                            return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                        }
                        return 0;
                    }
                    else {
                        if (!checkOnly) {
                            AppData.getInstance().clearDeepLink();
                            return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
                        }
                    }
                }
                return 0;
            }
        }
        else {
            if (!checkOnly) {
                AppData.getInstance().clearDeepLink();
                return Constant.DEEP_LINK_STATUS_CUSTOM_24 | Constant.DEEP_LINK_STATUS_HANDLED;
            }
            else {
                return 0;
            }
        }
    }

    public void openSetting() {
        // These helpers push a single fragment through the base class addFragment, each under its
        // own tag.
        addFragment(SettingFragmentV2_.builder().build(), "FRAGMENT_SETTING");
    }

    public void openTC() {
        addFragment(new TCFragment(), "FRAGMENT_TC");
    }

    public void openInbox() {
        showLoadingDialog();
        addFragment(new InboxFragment(), "FRAGMENT_INBOX");
    }

    public void openDataUsageRecord() {
        addFragment(new UsageRecordFragment(), "FRAGMENT_DATAUSAGE_USAGE");
    }

    public void openDataUsageSetting() {
        showLoadingDialog();
        addFragment(new UsageSettingFragment(), "FRAGMENT_DATAUSAGE_SETTING");
    }

    /**
     * The inbox item travels to DetailFragment as a Serializable argument, together with the inbox
     * title.
     */
    public void openInBoxDetail(InboxObject.InboxItem item) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("inboxItem", item);
        args.putString("title", getString(R.string.txt_inbox));
        fragment.setArguments(args);
        addFragment(fragment, "FRAGMENT_INBOX_DETAIL");
    }

    /**
     * Legacy only. It shows the bar when MIN < index < MAX and hides it otherwise; both bounds are
     * exclusive.
     */
    public void setShowBottomMenu(int index) {
        if (isMenuV2()) return;
        if ((index <= Constant.BOTTOM_MENU_BUTTON_INDEX_MIN) || (index >= Constant.BOTTOM_MENU_BUTTON_INDEX_MAX)) {
            menuBottomBar.setVisibility(View.GONE);
            disableLayer.setVisibility(View.GONE);
        } else {
            menuBottomBar.setVisibility(View.VISIBLE);
            disableLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a logged-in user it ends the server session, detaches the banner manager identity and
     * clears cookies. With fingerprint enabled it also removes it on the server. It then wipes
     * preferences and resets login, plan, badge and counter fields in AppData, clears caches,
     * rebuilds the menu for the logged-out state and reopens home. A logged-out user only gets
     * home reopened and selected.
     */
    public void logout() {
        if (AppData.getInstance().login) {
            APIV2.logout(this, null);
            CI360BannerManager.sharedManager().detachIdentity();

            clearCookies(this);

            if (SharedPerferencesUtils.getEnableFinger(this)) {
                API.apiTouchidRemove(this);
            }
            // The theme inputs are reset before the menu rebuild, so the rebuilt bar reads the
            // reset values.
            AppData.getInstance().customerClass = "";
            AppData.getInstance().whiteLabel = "";
            AppData.getInstance().networkType = "";
            SharedPerferencesUtils.cleanPrefence(this);

            AppData.getInstance().login = false;
            AppData.getInstance().isPrepaid = false;
            AppData.getInstance().GCMReg = false;
            AppData.getInstance().CI360Loaded = false;
            AppData.getInstance().inboxUnRead = 0;
            AppData.getInstance().familyPlan = null;
            AppData.getInstance().childrenList = null;
            AppData.getInstance().roamingMenuBadge = null;
            AppData.getInstance().my3MenuBadge = null;
            AppData.getInstance().isLoginStateReportedToAA = false;
            AppData.getInstance().walletCount = 0;

            updateBottomNotification();
            APISimpleCallback.clearResponseCache();
            NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);

            if (isMenuV2()) {
                setMenuV2();
            } else {
                setMenu();
            }

            // openHome(true) rebuilds the home fragments, which is now HomeLoginFragment because
            // login is false.
            openHome(true);
            bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
        } else {
            openHome(true);
            bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
        }
    }

    /**
     * Used after a family account switch. Login and preferences stay, while cookies, caches,
     * badges and counters are reset. The menu and home are rebuilt, and the app config is fetched
     * again.
     */
    public void switchAccount() {
        clearCookies(this);

        AppData.getInstance().CI360Loaded = false;
        AppData.getInstance().GCMReg = false;
        AppData.getInstance().inboxUnRead = 0;
        AppData.getInstance().roamingMenuBadge = null;
        AppData.getInstance().my3MenuBadge = null;
        AppData.getInstance().isLoginStateReportedToAA = false;
        AppData.getInstance().walletCount = 0;


        updateBottomNotification();
        APISimpleCallback.clearResponseCache();
        NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);
        if (isMenuV2()) {
            setMenuV2();
        } else {
            setMenu();
        }
        openHome(true);
        bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
        APIV2.getAppConfig(this, null);
    }

    /**
     * Like logout, but without a server logout. The stored MSISDN, password, remember-me and DT
     * credentials are read before cleanPrefence and written back afterwards, so they survive the
     * wipe while the session is dropped.
     */
    public void loginExpired() {
        if (AppData.getInstance().login) {
            clearCookies(this);

            if (SharedPerferencesUtils.getEnableFinger(this)) {
                API.apiTouchidRemove(this);
            }

            String reserverMsisdn = SharedPerferencesUtils.getMSISDN(this);
            String reservePassword = SharedPerferencesUtils.getPassword(this);
            Boolean reserveRememberme = SharedPerferencesUtils.getRemember(this);
            String reserveDTUsername = SharedPerferencesUtils.getDTUsername();
            String reserveDTPassword = SharedPerferencesUtils.getDTPassword();
            boolean reserveIsDTRememberMe = SharedPerferencesUtils.isDTRememberMeEnabled();
            SharedPerferencesUtils.cleanPrefence(this);
            SharedPerferencesUtils.setRemember(this, reserveRememberme);
            SharedPerferencesUtils.setMSISDN(this, reserverMsisdn);
            SharedPerferencesUtils.setPassword(this, reservePassword);
            SharedPerferencesUtils.setDTUsername(reserveDTUsername);
            SharedPerferencesUtils.setDTPassword(reserveDTPassword);
            SharedPerferencesUtils.enableDTRememberMe(reserveIsDTRememberMe);
            AppData.getInstance().customerClass = "";
            AppData.getInstance().whiteLabel = "";
            AppData.getInstance().login = false;
            AppData.getInstance().isPrepaid = false;
            AppData.getInstance().CI360Loaded = false;
            AppData.getInstance().inboxUnRead = 0;
            AppData.getInstance().roamingMenuBadge = null;
            AppData.getInstance().my3MenuBadge = null;
            AppData.getInstance().isLoginStateReportedToAA = false;
            AppData.getInstance().walletCount = 0;

            updateBottomNotification();

            APISimpleCallback.clearResponseCache();
            NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);

            if (isMenuV2()) {
                setMenuV2();
            } else {
                setMenu();
            }
            openHome(true);
            bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
        } else {
            openHome(true);
            bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult", requestCode + "_ resultCode :" + resultCode);
        switch (resultCode) {
            case Constant.RESULT_MY3_CORDOVA_OPEN:
            // Cordova open or close rebuilds the menu and home from the current AppData, removing
            // and recreating the home fragments.
            case Constant.RESULT_MY3_CORDOVA_CLOSE: {
                if (isMenuV2()) {
                    setMenuV2();
                } else {
                    setMenu();
                }
                if (isMenuV2()) {
                    menuV2OpenHome(true);
                }
                else {
                    openHome(true);
                }
            }
            break;

            case Constant.RESULT_FAMILY_SWITCH:
                switchAccount();
                break;

            case Constant.RESULT_LOGOUT:
                logout();
                break;

            case Constant.RESULT_MY3_CORDOVA_CLOSE_WITH_LANGUAGE_CHANGED:
            case Constant.RESULT_LANG: {
                // The language change recreates the menu and fragments, and home is selected
                // afterwards.
                changeAppLanguage();
                bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
            }
            break;

            case Constant.RESULT_HOMEPAGE: {
                bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
            }
            break;

            case Constant.RESULT_MY3: {
                if (isMenuV2()) {
                    menuV2OpenMy3();
                } else {
                    bottomMenuBar.setCurrentItem(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3);
                }
                // The location is reported whenever My3 is returned to.
                uploadGPS();
            }
            break;

            case Constant.RESULT_LOGIN: {
                // Ignored unless the login actually took effect in AppData.
                if (AppData.getInstance().login) {
                    if (isMenuV2()) {
                        setMenuV2();
                    } else {
                        setMenu();
                    }
                    if (isMenuV2()) {
                        menuV2OpenHome(true);
                    }
                    else {
                        openHome(true);
                    }
                    uploadGPS();
                }
            }
            break;

            case 2004:
                loginExpired();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Switches resources to the stored locale, then rebuilds everything that shows text. The menu
     * is reset to home only until a new fetch answers. Each tagged fragment is removed and
     * re-added only if it was visible, so hidden ones are created fresh the next time they are
     * opened.
     */
    public void changeAppLanguage() {
        Locale myLocale = LocaleManger.getLocale(this);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        if (isMenuV2()) {
            allEditableMenuV2ObjectItems = null;
            setMenuV2();
            apiGetMenuV2(false);
        }
        else {
            bottomMenuBar.removeAllItems();
            setMenu();
        }

        removeAllFragmentsInBackStack();
        fragmentManager.executePendingTransactions();

        My3Fragment my3fragment = (My3Fragment) fragmentManager.findFragmentByTag("FRAGMENT_MY3");
        if (my3fragment != null) {
            // Visibility is read before removal, because after the remove it would be false.
            boolean isVisible = my3fragment.isVisible();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(my3fragment);
            transaction.commitAllowingStateLoss();

            if (isVisible) addFragment(My3Fragment.newInstance(), "FRAGMENT_MY3", false, 0);
        }

        SettingFragmentV2 settingFragment = (SettingFragmentV2) fragmentManager.findFragmentByTag("FRAGMENT_SETTING_V2");
        if (settingFragment != null) {
            boolean isVisible = settingFragment.isVisible();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(settingFragment);
            transaction.commitAllowingStateLoss();

            if (isVisible) addFragment(SettingFragmentV2_.builder().build(), "FRAGMENT_SETTING_V2", false, 0);
        }

        HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME");
        if (homeFragment != null) {
            boolean isVisible = homeFragment.isVisible();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(homeFragment);
            transaction.commitAllowingStateLoss();

            if (isVisible) addFragment(HomeFragment.newInstance(), "FRAGMENT_HOME", false, 0);
        }

        HomeLoginFragment homeLoginFragment = (HomeLoginFragment) fragmentManager.findFragmentByTag("FRAGMENT_HOME_LOGIN");
        if (homeLoginFragment != null) {
            boolean isVisible = homeLoginFragment.isVisible();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(homeLoginFragment);
            transaction.commitAllowingStateLoss();

            if (isVisible) addFragment(HomeLoginFragment.newInstance(), "FRAGMENT_HOME_LOGIN", false, 0);
        }

        fragmentManager.executePendingTransactions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppData.getInstance().login)
            updateBottomNotification();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Back order: a fragment on the back stack is popped, with My3Fragment allowed to consume Back
     * first. With an empty stack, a visible banner is closed through its button, and otherwise the
     * quit dialog appears.
     */
    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() > 0) {

            String fragmentName = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            // The entry name doubles as the fragment tag, as menuV2OpenMy3 uses FRAGMENT_MY3 for
            // both.
            if (fragmentName.startsWith("FRAGMENT_MY3")) {
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
                if (fragment instanceof My3Fragment) {
                    My3Fragment my3fragment = (My3Fragment) fragment;
                    if (my3fragment != null && my3fragment.onBackPressed()) {
                        return;
                    }
                }
            }

            super.onBackPressed();

            // Restores the legacy bar once the stack empties. In V2 this call returns at once, and
            // the back-stack listener shows the bar instead.
            if (fragmentManager.getBackStackEntryCount() == 0)
                setShowBottomMenu(Constant.BOTTOM_MENU_BUTTON_INDEX_HOME);
        } else if (isCrazyBannerVisible()) {
            rlCloseBtn.performClick();
        } else {
            DialogUtils.QuitDialogShow(this);
        }


    }
}
