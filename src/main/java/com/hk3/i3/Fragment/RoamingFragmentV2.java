/*
 * Builds the roaming home screen: the user's roaming service state, their active roaming plans,
 * hot destinations, highlight banners, a searchable list of every roaming location, and an
 * optional chatbot button. On start and on each refresh, callAPIs fires five requests through
 * APISimpleCallback instances. Each response fills or updates its own RecyclerView adapter, and
 * the four counted requests report to one main-thread Handler. Once all four have reported, that
 * handler either forwards a pending deep link to handleDeepLink or starts the location chain
 * (permission, settings check, one location fix, address lookup). The resolved address is pushed
 * into the plan adapter. Visibility hooks (onAppear/onDisappear), local broadcasts and keyboard
 * events pause, resume or re-run these steps.
 */
package com.hk3.i3.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.hk3.i3.Adapter.RoamingV2HighlightAdapter;
import com.hk3.i3.Adapter.RoamingV2HotLocationAdapter;
import com.hk3.i3.Adapter.RoamingV2MyPlanAdapter;
import com.hk3.i3.Adapter.RoamingV2SearchSuggestionAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Service.FetchAddressIntentService;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.ActiveObject;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.ChatbotStatusObject;
import com.hk3.i3.Utils.Object.PlanActiveObject;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.RecyclerViewPageIndicatorDecoration;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Bottom-bar index, keyboard listener registration, background-call throttling and deep-link
 * dispatch all come from the base fragment contract that this class overrides or calls into.
 */
public class RoamingFragmentV2 extends _AbstractFragment {

    // Request codes
    public static final int ROAMING_V2_CHECK_LOCATION_SETTINGS = 2376;
    public static final int ROAMING_V2_REQUEST_CALL_PHONE_PERMISSION = 2;
    /**
     * Request code matched in onRequestPermissionsResult; the settings-resolution code above is
     * matched in onActivityResult instead.
     */
    public static final int ROAMING_V2_REQUEST_LOCATION_PERMISSION = 1;

    // Boolean
    private boolean mRefreshActivePlans = false;

    // Object
    private ArrayList<RoamLocationObject.Location> mAllLocations;
    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks;

    // View
    private RefreshLayout refreshLayout;
    private ImageView ivBackBtn, ivUserIcon, ivHamMenuIcon;
    private TextView tvMSISDN, tvSearchCancel;
    private RecyclerView rvHotLocationList, rvMyRoamingPlanList, rvHighlightsList, rvSearchSuggestionList;
    private EditText etSearch;
    private NestedScrollView nsv;
    private Unregistrar unregistrar;
    private ImageView iv_chatbot_button;
    private LinearLayout llHotline, ll_upper_right_button, llOtherRoamingLocations;

    // Address result receiver
    private ResultReceiver mResultReceiver;

    // API
    APISimpleCallback<ChatbotStatusObject> apiGetChatbotStatusCallback = new APISimpleCallback<ChatbotStatusObject>() {
        @Override
        public void startWaiting(int cause) { }

        @Override
        public void endWaiting(int cause) { }

        // Sets the chatbot button's visibility from the server flag. Each throw check stops the
        // method before the view is touched, so a dead activity, a result code other than 1000 or
        // missing data leaves the button as it was.
        @Override
        public void handleResponse(Response<ChatbotStatusObject> response, boolean isCachedData) {

            ChatbotStatusObject body = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            iv_chatbot_button.setVisibility(body.data.status ? View.VISIBLE : View.GONE);
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }

        // Unlike the other callbacks, this one has no retry alert or postponed failure. A failure
        // either gets a backoff retry or hides the button, so the button never stays visible after
        // a final failure.
        @Override
        public void handleFailure(Throwable t) {

            if (ValueUtils.isActivityDead(getActivity()))
                return;

            if (backOffAndCallAgainIfPossibleWithThrowable(t))
                return;

            iv_chatbot_button.setVisibility(View.GONE);
        }
    };

	// GET_ACTIVE_STATUS_API
    APISimpleCallback<ActiveObject> apiGetActiveCallback = new APISimpleCallback<ActiveObject>() {
        @Override
        public void startWaiting(int cause) {

            // A user-action wait shows the loading dialog but disables it at once, and endWaiting
            // re-enables it after closing; the same pair appears in every counted callback.
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {

                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();

            } else {
                showRetainableLoadingDialog();
            }

        }

        @Override
        public void endWaiting(int cause) {

            if (cause == CAUSE_OF_WAITING_USER_ACTION) {

                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();

            } else {
                closeRetainableLoadingDialog();
            }

        }

        // Stores the active flag in AppData and in the plan adapter through
        // setRoamingServiceStatus. If the plan adapter does not exist yet, the flag waits in
        // AppData and is read when that adapter is built.
        @Override
        public void handleResponse(Response<ActiveObject> response, boolean isCachedData) {

            ActiveObject body = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            setRoamingServiceStatus(body.data.isActive);
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }

        // Each handler in this chain returns true when it has dealt with the failure, and the
        // first true ends the method. The order is: activity gone, connectivity error, fatal
        // error, automatic backoff retry, user retry alert. Only when none of them applies is the
        // failure postponed.
        @Override
        public void handleFailure(Throwable t) {

            if (ValueUtils.isActivityDead(getActivity()))
                return;

            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false))
                return;

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t))
                return;

            if (backOffAndCallAgainIfPossibleWithThrowable(t))
                return;

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, true))
                return;

            postponeFailure(t);
        }

        // Runs for a background call's response. Once a valid result arrives while the fragment is
        // visible and resumed, background calling is switched off for all five callbacks and the
        // user gets a toast asking to pull to refresh. The views are not updated here, so new data
        // only appears after a refresh.
        @Override
        public void handleBackgroundResponse(Response<ActiveObject> response) {

            ActiveObject body = response.body();

            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            if (isVisible() == false)
                return;

            if (isResumed() == false)
                return;

            cancelAllBackgroundAPIRequests();
            ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
        }
    };

	// GET_ACTIVE_ROAMING_INFO_API
    APISimpleCallback<PlanActiveObject> apiGetPlanActiveCallback = new APISimpleCallback<PlanActiveObject>() {
        @Override
        public void startWaiting(int cause) {

            if (cause == CAUSE_OF_WAITING_USER_ACTION) {

                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();

            } else {
                showRetainableLoadingDialog();
            }

        }

        @Override
        public void endWaiting(int cause) {

            if (cause == CAUSE_OF_WAITING_USER_ACTION) {

                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();

            } else {
                closeRetainableLoadingDialog();
            }

        }

        // Publishes the plan list to AppData and empties AppData's purchased-plan list before
        // rebinding. The first response builds the adapter with the current roaming flag and
        // device address, and later responses only swap the list.
        @Override
        public void handleResponse(Response<PlanActiveObject> response, boolean isCachedData) {

            PlanActiveObject body = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            AppData.getInstance().PlanList = body.data.planList;
            AppData.getInstance().purchasedPlanList.clear();
            RoamingV2MyPlanAdapter adapter = (RoamingV2MyPlanAdapter) rvMyRoamingPlanList.getAdapter();

            if (adapter == null) {
                // The constructor takes AppData.RoamisActive and mDeviceAddress as they are now.
                // Either may still be unset if its own response or the address lookup has not
                // arrived. Both are pushed in later through setRoamingServiceStatus and the
                // address receiver.
                rvMyRoamingPlanList.setAdapter(new RoamingV2MyPlanAdapter(getActivity(), body.data.planList, AppData.getInstance().RoamisActive, mDeviceAddress));
            } else {
                adapter.setPlanList(body.data.planList);
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }

        @Override
        public void handleFailure(Throwable t) {

            if (ValueUtils.isActivityDead(getActivity()))
                return;

            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false))
                return;

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t))
                return;

            if (backOffAndCallAgainIfPossibleWithThrowable(t))
                return;

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, true))
                return;

            postponeFailure(t);
        }

        @Override
        public void handleBackgroundResponse(Response<PlanActiveObject> response) {

            PlanActiveObject body = response.body();

            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            if (isVisible() == false)
                return;

            if (isResumed() == false)
                return;

            cancelAllBackgroundAPIRequests();
            ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
        }
    };

	// GET_ROAMING_LOCATION_API
    APISimpleCallback<RoamLocationObject> apiLocationCallback = new APISimpleCallback<RoamLocationObject>() {
        @Override
        public void startWaiting(int cause) {

            if (cause == CAUSE_OF_WAITING_USER_ACTION) {

                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();

            } else {
                showRetainableLoadingDialog();
            }

        }

        @Override
        public void endWaiting(int cause) {

            if (cause == CAUSE_OF_WAITING_USER_ACTION) {

                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();

            } else {
                closeRetainableLoadingDialog();
            }

        }

        // Orders the hot and full location lists by numeric sequence, binds the hot list, then
        // flattens every location tree into mAllLocations sorted by display value. That flattened
        // list backs both the search suggestions and deep-link lookups.
        @Override
        public void handleResponse(Response<RoamLocationObject> response, boolean isCachedData) {

            final RoamLocationObject body = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            // Compares sequence strings as integers, so "2" sorts before "10". Equal sequences
            // fall back to comparing value, for example sequence 3 "Japan" before sequence 3
            // "Korea". If a sequence does not parse, the catch returns -1.
            final Comparator sequenceComparator = new Comparator<RoamLocationObject.Location>() {
                @Override
                public int compare(RoamLocationObject.Location o1, RoamLocationObject.Location o2) {

                    try {
                        int s1 = Integer.parseInt(o1.sequence);
                        int s2 = Integer.parseInt(o2.sequence);
                        int r = s1 > s2 ? 1 : s1 < s2 ? -1 : 0;

                        if (r == 0) {
                            r = o1.value.compareTo(o2.value);
                        }

                        return r;

                    } catch (Exception e) { }
                    return -1;
                }
            };

            // Orders purely by the display value string. It is used for the flattened search list,
            // where sequence order is not wanted.
            final Comparator valueComparator = new Comparator<RoamLocationObject.Location>() {
                @Override
                public int compare(RoamLocationObject.Location o1, RoamLocationObject.Location o2) {

                    try {
                        return o1.value.compareTo(o2.value);

                    } catch (Exception e) { }
                    return -1;
                }
            };

            // The lists are sorted in place, so the same body later passed to the location screen
            // carries these sorted lists.
            Collections.sort(body.data.hotList, sequenceComparator);
            Collections.sort(body.data.locationList, sequenceComparator);

            // recyclerViews
            // HOT LOCATIONS
            RoamingV2HotLocationAdapter adapter = (RoamingV2HotLocationAdapter) rvHotLocationList.getAdapter();

            if (adapter == null) {
                rvHotLocationList.setAdapter(new RoamingV2HotLocationAdapter(getContext(), body.data.hotList));
            } else {
                adapter.setHotLocationList(body.data.hotList);
                adapter.notifyDataSetChanged();
            }
            // HOT LOCATIONS - END

            mAllLocations = new ArrayList<>();
            // mAllLocations is replaced by a fresh list on each response rather than appended to,
            // so a refresh never duplicates entries.
            extractAllLocationToAList(body.data.locationList, mAllLocations);
            Collections.sort(mAllLocations, valueComparator);

            // The suggestion adapter is always created in onCreateView before any request starts,
            // so this cast and call do not meet a null adapter.
            RoamingV2SearchSuggestionAdapter suggestionAdapter = (RoamingV2SearchSuggestionAdapter) rvSearchSuggestionList.getAdapter();
            suggestionAdapter.setOriginalList(mAllLocations);

            // onClicks
            // otherRoamingLocations
            llOtherRoamingLocations.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {

                    // The whole response body is passed by serialization, so the next screen works
                    // from this response's lists, including the sort applied above, without
                    // another request.
                    RoamingFragmentV2Location fragment = new RoamingFragmentV2Location();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("roamLocationsList", body);
                    fragment.setArguments(bundle);

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    Constant.setTransitionAnimationSet(transaction, Constant.TRANSITION_ANIMATION_SET_RIGHT);

                    // Hides every visible fragment, not just this one, before adding the new
                    // screen on top. Going back then pops this transaction and shows them again.
                    List<Fragment> fragments = fragmentManager.getFragments();
                    for (Fragment ff : fragments) {
                        if (ff.isVisible())
                            transaction.hide(ff);
                    }

                    transaction.add(R.id.frame_main_activity, fragment, fragment.getClass().getSimpleName());
                    transaction.addToBackStack(fragment.getClass().getSimpleName());
                    transaction.commitAllowingStateLoss();
                }
            });
            // onClicks - END
        }

        @Override
        public void handleFailure(Throwable t) {

            if (ValueUtils.isActivityDead(getActivity()))
                return;

            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false))
                return;

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t))
                return;

            if (backOffAndCallAgainIfPossibleWithThrowable(t))
                return;

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, true))
                return;

            postponeFailure(t);
        }

        @Override
        public void handleBackgroundResponse(Response<RoamLocationObject> response) {

            RoamLocationObject body = response.body();

            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            if (isVisible() == false)
                return;

            if (isResumed() == false)
                return;

            cancelAllBackgroundAPIRequests();
            ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
        }
    };

	// GET_ROAMING_BANNER_API / GET_HIGHLIGHTS
    APISimpleCallback<BannerObject> apiBannerCallback = new APISimpleCallback<BannerObject>() {
        @Override
        public void startWaiting(int cause) {

            if (cause == CAUSE_OF_WAITING_USER_ACTION) {

                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();

            } else {
                showRetainableLoadingDialog();
            }

        }

        @Override
        public void endWaiting(int cause) {

            if (cause == CAUSE_OF_WAITING_USER_ACTION) {

                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();

            } else {
                closeRetainableLoadingDialog();
            }

        }

        // A new highlight adapter is built on every response instead of updating an existing one,
        // which also resets that list's scroll position.
        @Override
        public void handleResponse(Response<BannerObject> response, boolean isCachedData) {

            BannerObject body = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            // HighLightAdapter
            rvHighlightsList.setAdapter(new RoamingV2HighlightAdapter(getContext(), body.data.bannerList));
        }

        @Override
        public void handleFailure(Throwable t) {

            if (ValueUtils.isActivityDead(getActivity()))
                return;

            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false))
                return;

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t))
                return;

            if (backOffAndCallAgainIfPossibleWithThrowable(t))
                return;

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, true))
                return;

            postponeFailure(t);
        }

        @Override
        public void handleBackgroundResponse(Response<BannerObject> response) {

            BannerObject body = response.body();

            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            if (isVisible() == false)
                return;

            if (isResumed() == false)
                return;

            cancelAllBackgroundAPIRequests();
            ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
        }
    };

    public static final String LOCAL_BROADCAST_INTENT_ACTION_ACTIVATE_PLAN_SUCCESSFULLY = "ACTIVATE_PLAN_SUCCESSFULLY";
    /**
     * Plans change after a successful activation. If this screen is hidden, the reload is deferred
     * with a flag that onAppear consumes; if visible, the plans are fetched at once, skipping the
     * cache and without a completion handler, so the deep-link and location steps are not
     * triggered again.
     */
    private BroadcastReceiver refreshActivePlansReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isHidden()) {
                mRefreshActivePlans = true;
            } else {
                apiGetPlanActive(null, false); // NO CACHE
            }
        }
    };

    private BroadcastReceiver appEntersBackgroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) { }
    };

    private BroadcastReceiver appEntersForegroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Skips the reload while a deep link is pending, so returning to the foreground does
            // not race the deep-link navigation. It also skips the reload while this screen is
            // hidden. The reload reads from cache, like the first load.
            if (AppData.getInstance().hasDeepLink())
                return;

            if (isHidden())
                return;

            callAPIs(true);
        }
    };

    public static final String LOCAL_BROADCAST_INTENT_ACTION_ACTIVATE_ROAMING_SERVICE = "ACTIVATE_ROAMING_SERVICE";

    // KEYBOARD_VISIBILITY_EVENT
    KeyboardVisibilityEventListener keyboardVisibilityEventListener = new KeyboardVisibilityEventListener() {
        @Override
        public void onVisibilityChanged(boolean isOpen) {
            // Resize mode while the keyboard is open keeps the search list above the keyboard.
            // Closing the keyboard clears focus from the search field, and the focus listener then
            // switches back from the suggestion list to the main content.
            if (isOpen) {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                etSearch.clearFocus();
            }
        }
    };

    // LOCATION_VARIABLES
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    /**
     * Null until the address service answers; passed into the plan adapter when it is built, and
     * pushed into an existing adapter by the result receiver.
     */
    private Address mDeviceAddress;
    // LOCATION VARIABLES - END

    // LIFECYCLE
    // onCreate() //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // onCreateView() //
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // [ GET_LOCATION ]
        // getCurrentLocation
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // A 24-hour interval with a 12-hour fastest interval at low power. Because the callback
        // removes updates after the first result, each start of the location chain yields at most
        // one fix.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(24 * 60 * 60 * 1000); // 24 hours
        mLocationRequest.setFastestInterval(12 * 60 * 60 * 1000); // 12 hours
        mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);

        // Takes the last location from the batch and hands it to FetchAddressIntentService for
        // reverse lookup. Updates are removed even when the location is null, so a null fix ends
        // the chain without retrying.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                Location location = locationResult.getLastLocation();

                if (location != null) {
                    FetchAddressIntentService.startFetchAddress(getContext(), location, mResultReceiver);
                }

                getDeviceLocationStep4_removeLocationUpdates();
            }
        };

        // The Handler built here binds to the thread running onCreateView, the main thread, so
        // onReceiveResult can touch the RecyclerView directly.
        mResultReceiver = new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {

                super.onReceiveResult(resultCode, resultData);

                if (resultData == null) {
                    return;
                }

                // Reads the Address parcelable under the service's extra key. A null bundle or a
                // missing address leaves the plan adapter untouched.
                mDeviceAddress = resultData.getParcelable("com.hk3.i3.Service.extra.ADDRESS");

                if (mDeviceAddress == null) {
                    return;
                }

                // If the plan response has not arrived yet, the adapter is null and the address
                // only stays in mDeviceAddress, to be picked up when the adapter is built.
                RoamingV2MyPlanAdapter adapter = (RoamingV2MyPlanAdapter) rvMyRoamingPlanList.getAdapter();

                if (adapter != null) {

                    adapter.setDeviceAddress(mDeviceAddress);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        // getCurrentLocation - END
        // [ GET_LOCATION - END ]

        View rootView = inflater.inflate(R.layout.roaming_fragment_v2_fragment, container, false);

        // [ CUSTOM_ACTION_BAR ]
        ivBackBtn = (ImageView) rootView.findViewById(R.id.iv_back);

        ivBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (rvSearchSuggestionList.getVisibility() == View.GONE) {
                    hideKeyboard();
                    getActivity().onBackPressed();
                } else {
                    hideKeyboard();
                    etSearch.clearFocus();
                }
            }
        });

        tvMSISDN = (TextView) rootView.findViewById(R.id.tv_msisdn);
        // Formats the stored number by inserting a space separator in the middle before display.
        tvMSISDN.setText(ValueUtils.getNewPhoneNumberWithSeparatorInMiddle(SharedPerferencesUtils.getMSISDN(getContext()), " "));
        tvMSISDN.setTextColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1.0f));

        ivUserIcon = (ImageView) rootView.findViewById(R.id.iv_user_icon);
        ivUserIcon.setImageResource(Constant.getThemeDrawableResourceID("USER_ICON", AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType));

        ivHamMenuIcon = (ImageView) rootView.findViewById(R.id.iv_ham_menu_icon);
        ivHamMenuIcon.setColorFilter(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1.0f));

        ll_upper_right_button = (LinearLayout) rootView.findViewById(R.id.ll_upper_right_button);
        ll_upper_right_button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.MY3, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
            }
        });
        // [ CUSTOM_ACTION_BAR ]

        // [ NORMAL_WELCOME_PAGE ]
        // RecyclerViews
        // HOT_LOCATIONS
        rvHotLocationList = (RecyclerView) rootView.findViewById(R.id.rv_hot_location_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHotLocationList.setLayoutManager(mLayoutManager);
        // HOT_LOCATIONS - END

        // ROAMING_PLAN
        rvMyRoamingPlanList = (RecyclerView) rootView.findViewById(R.id.rv_my_roaming_plan_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMyRoamingPlanList.setLayoutManager(mLayoutManager);
        rvMyRoamingPlanList.addItemDecoration(new RecyclerViewPageIndicatorDecoration());
        // ROAMING_PLAN - END

        // HIGHLIGHTS
        rvHighlightsList = (RecyclerView) rootView.findViewById(R.id.rv_highlights_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHighlightsList.setLayoutManager(mLayoutManager);
        // HIGHLIGHTS - END

        // HOTLINE
        llHotline = (LinearLayout) rootView.findViewById(R.id.ll_hotline);

        llHotline.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DialogUtils.TelDialogShow(getContext(), "1037");
            }
        });
        // HOT_LINE - END

        // CHATBOT_BUTTON
        iv_chatbot_button = (ImageView) rootView.findViewById(R.id.iv_chatbot_button);
        iv_chatbot_button.setVisibility(View.GONE);
        iv_chatbot_button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Opens the URL from the CHATBOT_ROAMING config entry. With no activity, no config
                // entry or no value, the tap does nothing.
                AppConfigObject.Data config = AppData.getInstance().getConfig("CHATBOT_ROAMING");

                if (getActivity() != null && config != null && config.value != null) {

                    // Login is required unless the URL's __sso__ query parameter is something
                    // other than "1". A URL without the parameter defaults to "1" and so requires
                    // login; for example ...?__sso__=0 opens without it.
                    boolean requireLogin = ValueUtils.getQueryParameterValue(config.value, "__sso__", "1").equals("1");
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", config.value, requireLogin, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
        });

        llOtherRoamingLocations = (LinearLayout) rootView.findViewById(R.id.ll_other_roaming_locations);
        llOtherRoamingLocations.setVisibility(View.GONE);
        // [ NORMAL_WELCOME_PAGE - END ]

        // [ SEARCH_SUGGESTION_PAGE ]
        rvSearchSuggestionList = (RecyclerView) rootView.findViewById(R.id.rv_search_suggestion_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchSuggestionList.setLayoutManager(mLayoutManager);
        // The suggestion adapter is created here with no data. Its full list arrives later from
        // the location response through setOriginalList, so suggestions are empty until that
        // response.
        RoamingV2SearchSuggestionAdapter mAdapter = new RoamingV2SearchSuggestionAdapter(getContext());
        rvSearchSuggestionList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RoamingV2SearchSuggestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // The position indexes the filtered list, the one currently shown, not the full
                // list. The text is then cleared, which resets the filter before the result screen
                // opens.
                final RoamLocationObject.Location location = ((RoamingV2SearchSuggestionAdapter) rvSearchSuggestionList.getAdapter()).getFilteredList().get(position);
                etSearch.setText("");
                hideKeyboard();
                etSearch.clearFocus();

                Fragment fragment = new RoamingFragmentV2SearchResult();
                Bundle bundle = new Bundle();
                bundle.putSerializable("roamLocation", location);
                fragment.setArguments(bundle);

                FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Constant.setTransitionAnimationSet(transaction, Constant.TRANSITION_ANIMATION_SET_RIGHT);

                List<Fragment> fragments = fragmentManager.getFragments();
                for (Fragment ff : fragments) {

                    if (ff.isVisible())
                        transaction.hide(ff);
                }

                transaction.add(R.id.frame_main_activity, fragment, fragment.getClass().getSimpleName());
                transaction.addToBackStack(fragment.getClass().getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        });
        // [ SEARCH_SUGGESTION_PAGE - END ]

        // [ SEARCH_RESULT_PAGE ]
        // NSV
        nsv = (NestedScrollView) rootView.findViewById(R.id.nsv);
        // NSV - END

        // TV
        tvSearchCancel = (TextView) rootView.findViewById(R.id.tv_search_cancel);
        tvSearchCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                hideKeyboard();
                etSearch.clearFocus();
            }
        });
        // TV - END
        // [ SEARCH_RESULT_PAGE - END ]

        // [ SEARCH_BAR ]
        etSearch = (EditText) rootView.findViewById(R.id.et_search);

        // Focus toggles the two modes of the screen. Gaining focus shows the suggestion list and
        // cancel label and hides the main scroll view; losing focus reverses all three.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean isFocused) {

                if (isFocused == false) {

                    hideKeyboard();
                    hideKeyboard();
                    rvSearchSuggestionList.setVisibility(View.GONE);
                    nsv.setVisibility(View.VISIBLE);
                    tvSearchCancel.setVisibility(View.GONE);

                } else {

                    rvSearchSuggestionList.setVisibility(View.VISIBLE);
                    nsv.setVisibility(View.GONE);
                    tvSearchCancel.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { // while texts are added
                // Sends the full current text on every keystroke, so the adapter filters against
                // the whole query each time rather than a delta.
                RoamingV2SearchSuggestionAdapter adapter = (RoamingV2SearchSuggestionAdapter) rvSearchSuggestionList.getAdapter();

                if (adapter == null) {
                    return;
                }

                adapter.updateConstraint(etSearch.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        // [ SEARCH_BAR - END ]

        // PULL_TO_REFRESH
        // refreshLayout
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // A pull refresh calls the APIs with cache reads turned off, so fresh server data replaces
        // cached views. The spinner is stopped after a fixed 1000 ms whether or not the requests
        // have finished.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                callAPIs(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        // refreshLayout - END
        // PULL_TO_REFRESH - END

        // [ GET_LOCATION ]
        if (getDeviceLocationStep0_hasPermission()) {
            getDeviceLocationStep1_requestPermission();
        }
        // [ GET_LOCATION - END ]

        //////////////
        callAPIs(true);
        //////////////

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        // These registrations are undone in onDestroyView. Both sit on the view lifecycle, so a
        // recreated view registers each receiver once again without stacking.
        lbm.registerReceiver(refreshActivePlansReceiver, new IntentFilter(LOCAL_BROADCAST_INTENT_ACTION_ACTIVATE_PLAN_SUCCESSFULLY));
        lbm.registerReceiver(appEntersBackgroundReceiver, new IntentFilter("APP_ENTERS_BACKGROUND"));
        lbm.registerReceiver(appEntersForegroundReceiver, new IntentFilter("APP_ENTERS_FOREGROUND"));

        return rootView;
    }

    // onDestroyView() //
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here matches the registration in onCreateView; without it the receivers
        // would keep calling into views that no longer exist.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.unregisterReceiver(refreshActivePlansReceiver);
        lbm.unregisterReceiver(appEntersBackgroundReceiver);
        lbm.unregisterReceiver(appEntersForegroundReceiver);
    }

    // onPause() //
    @Override
    public void onPause() {
        super.onPause();

        if (isHidden()) {
        }
    }

    // onResume() //
    @Override
    public void onResume() {
        super.onResume();

        if (isHidden()) {
        }
    }

    // onDestroy() //
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // onDetach() //
    @Override
    public void onDetach() {
        // Cancels all five requests with true when the fragment leaves its activity, so no
        // callback runs against a detached fragment.
        super.onDetach();

        // API Request
        apiGetChatbotStatusCallback.cancelIfPossible(true);
        apiGetActiveCallback.cancelIfPossible(true);
        apiGetPlanActiveCallback.cancelIfPossible(true);
        apiLocationCallback.cancelIfPossible(true);
        apiBannerCallback.cancelIfPossible(true);
        // API Request - END
    }

    // LIFECYCLE - END

    // METHOD
    private void cancelAllBackgroundAPIRequests() {

        // Called from a background response: turns off background calls on all five callbacks so
        // that only one pull-to-refresh toast appears per round.
        apiGetActiveCallback.allowBackgroundCall(false);
        apiGetPlanActiveCallback.allowBackgroundCall(false);
        apiLocationCallback.allowBackgroundCall(false);
        apiBannerCallback.allowBackgroundCall(false);
        apiGetChatbotStatusCallback.allowBackgroundCall(false);
    }

    /**
     * Starts the four counted requests with a shared completion Handler, plus the chatbot status
     * request, which reports to no handler. allowCache is true for the initial load and foreground
     * return, and false for pull-to-refresh.
     */
    private void callAPIs(boolean allowCache) {

        // A new handler is built per call, so its count starts at zero for each batch of requests
        // and batches from separate calls never share a count.
        final Handler completedHandler = new Handler(Looper.getMainLooper()) {
            // Four because only apiGetActive, apiGetPlanActive, apiLocation and apiBanner receive
            // this handler; apiGetChatbotStatus does not report completion.
            private static final int NUM_OF_REQUESTS = 4;
            private int total = 0;

            @Override
            public void handleMessage(Message msg) {

                // A message whose what has RESULT_REBOOT or RESULT_RELOGIN set cancels all five
                // requests with true and stops here, so such a message never counts toward the
                // completed total.
                if ((msg.what & (APISimpleCallback.RESULT_REBOOT | APISimpleCallback.RESULT_RELOGIN)) != 0) {

                    // cancel all callbacks immediately
                    apiGetChatbotStatusCallback.cancelIfPossible(true);
                    apiBannerCallback.cancelIfPossible(true);
                    apiGetActiveCallback.cancelIfPossible(true);
                    apiLocationCallback.cancelIfPossible(true);
                    apiGetPlanActiveCallback.cancelIfPossible(true);
                    return;
                }

                // RESULT_USER_CANCEL_ALL cancels every request with false but still falls through, so
                // that message counts as one completed request.
                if ((msg.what & APISimpleCallback.RESULT_USER_CANCEL_ALL) != 0) {

                    apiGetChatbotStatusCallback.cancelIfPossible(false);
                    apiBannerCallback.cancelIfPossible(false);
                    apiGetActiveCallback.cancelIfPossible(false);
                    apiLocationCallback.cancelIfPossible(false);
                    apiGetPlanActiveCallback.cancelIfPossible(false);
                }

                // Counts completion messages of any result, success or failure, so a failed
                // request still lets the batch reach four.
                total++;

                if (total == NUM_OF_REQUESTS) {

                    // Runs only after every counted request has finished, so mAllLocations is
                    // ready for deep-link lookups. The first call is a dry run on the pending
                    // destination and arguments.
                    int deepLinkResult = handleDeepLink(true, AppData.getInstance().getDeepLinkDestination(), AppData.getInstance().getDeepLinkArg());

                    // Bit 1 set means this fragment would handle the link, so the real run
                    // follows. For example, destination "roaming" gives 1 and the real run
                    // navigates. An empty destination gives 0, and the location permission step
                    // runs instead, so the permission prompt never competes with a deep link.
                    if ((deepLinkResult & 1) != 0) {

                        deepLinkResult = handleDeepLink(false, null, null);
                    }
                    else {

                        getDeviceLocationStep1_requestPermission();
                    }
                }
            }
        };

        // Each apiX call reconfigures its shared callback before calling, so a second callAPIs
        // replaces the completion handler held by each callback with the new one.
        apiGetActive(completedHandler, allowCache);
        apiGetPlanActive(completedHandler, allowCache);
        apiLocation(completedHandler, allowCache);
        apiBanner(completedHandler, allowCache);
        apiGetChatbotStatus();
    }

    /**
     * Pauses backoff retries and drops background calls on all five callbacks while the screen is
     * not shown. It also removes the keyboard listener registered in onAppear and stops any
     * pending location request.
     */
    @Override
    protected void onDisappear() {
        super.onDisappear();

        apiGetChatbotStatusCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiGetActiveCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiGetPlanActiveCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiLocationCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiBannerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();

        // Null until the first onAppear registers the keyboard listener, hence the check.
        if (unregistrar != null) {
            unregistrar.unregister();
        }

        // Removing updates when nothing is requested is harmless to this flow, so this runs on
        // every disappear without tracking whether the location chain had started.
        getDeviceLocationStep4_removeLocationUpdates();
    }

    /**
     * Resumes the five callbacks' backoff and registers a fresh keyboard listener. It then
     * performs a plan reload that was deferred while the screen was hidden, and records the page
     * view.
     */
    @Override
    protected void onAppear() {
        super.onAppear();

        apiGetChatbotStatusCallback.resumeBackoffIfPossible();
        apiGetActiveCallback.resumeBackoffIfPossible();
        apiGetPlanActiveCallback.resumeBackoffIfPossible();
        apiLocationCallback.resumeBackoffIfPossible();
        apiBannerCallback.resumeBackoffIfPossible();

        // The returned Unregistrar is kept so that onDisappear can remove exactly this
        // registration; each appear/disappear pair therefore adds and removes one listener.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), keyboardVisibilityEventListener);

		// The flag is cleared before the request so that a later broadcast while hidden can set it
		// again for the next appear.
		if(mRefreshActivePlans){
			mRefreshActivePlans = false;
            apiGetPlanActive(null, false); // NO CACHE
		}

        // The same page name is sent as both the state name and a context value, with a view count
        // of "1". AppData adds a campaign ID into contextData before the tracking call.
        HashMap<String, Object> contextData = new HashMap<String, Object>();
        contextData.put("My3.PageName2", Constant.ROAMING_SCREEN);
        contextData.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.ROAMING_SCREEN, contextData);
        Analytics.trackState(Constant.ROAMING_SCREEN, contextData);

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns true only when the activity has fragments and none of them is one of the listed
     * roaming sub-screens. It returns false when there is no activity or the manager's list is
     * empty.
     */
    private boolean isShowingThisFragmentNow() {

        FragmentActivity activity = getActivity();

        if (activity != null) {

            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();

            if (fragments != null && fragments.size() > 0) {

                for (Fragment fragment : fragments) {

                    // One matching sub-screen anywhere in the manager's list, hidden or not, is
                    // enough to return false.
                    if (fragment instanceof RoamingFragmentV2Location
                            || fragment instanceof RoamingFragmentV2LocationSub
                            || fragment instanceof RoamingFragmentV2PlanDetail
                            || fragment instanceof RoamingFragmentV2SearchResult
                            || fragment instanceof RoamingFragmentV2MyRoamingPlanDetail) {

                        return false;
                    }
                }

                return true;

            } else {

                return false;
            }

        } else {

            return false;
        }
    }

    // LOCATION
    // getDeviceLocationStep0_hasPermission() //
    private boolean getDeviceLocationStep0_hasPermission() {
        // Only coarse location is checked; fine location is never requested in this flow.
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    // getDeviceLocationStep1_requestPermission() //
    private static long lastPermissionRequestTimestamp = 0L; // static to let value always persist in RAM.
    /**
     * First step of the location chain. If permission is held it moves on to the settings check;
     * otherwise it may prompt, at most once per hour per process, because the timestamp is static
     * and shared by all instances.
     */
    private void getDeviceLocationStep1_requestPermission() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Permission granted. proceed to check location setting.
            getDeviceLocationStep2_checkLocationSettings();

        } else {
            // Permission not granted (denied).

            boolean oneHourPassedSinceLastRequest = System.currentTimeMillis() - lastPermissionRequestTimestamp > DateUtils.HOUR_IN_MILLIS;
            // A pending deep link suppresses the prompt so it cannot interrupt deep-link
            // navigation.
            boolean currentThereIsNoDeepLinkInOperation = AppData.getInstance().hasDeepLink() == false;
            // Both conditions must hold. For example, a prompt at 10:00 blocks another until just
            // after 11:00, even if the screen reloads in between.
            boolean tryToRequestPermission = oneHourPassedSinceLastRequest && currentThereIsNoDeepLinkInOperation;

            if (tryToRequestPermission) {

                // True when the user has denied before but not permanently. In that case an
                // explanation dialog is shown first, and only Accept triggers the system request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // Denied with when requesting before. (Shows "Never Ask Again" in alert).

                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.txt_roaming_v2_request_permission)
                            .setMessage(R.string.txt_roaming_v2_why_gps)
                            .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ROAMING_V2_REQUEST_LOCATION_PERMISSION);
                                }
                            })
                            .setNegativeButton(R.string.deny, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The throttle is stamped when the dialog closes by any route,
                                    // Accept, Deny or outside tap, so each of these starts the
                                    // one-hour wait.
                                    lastPermissionRequestTimestamp = System.currentTimeMillis();
                                }
                            });

                    DialogUtils.showAlertDialogWithAnimation(dialog);

                } else {
                    // Denied without asking before. (Does not Show "Never Ask Again" in alert).

                    lastPermissionRequestTimestamp = System.currentTimeMillis();
                    // Stamped before the request so the hour counts from the prompt itself. Using
                    // the fragment's requestPermissions routes the answer to this fragment's
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ROAMING_V2_REQUEST_LOCATION_PERMISSION);
                }
            }
        }
    }

    // getDeviceLocationStep2_checkLocationSettings() //
    private void getDeviceLocationStep2_checkLocationSettings() {

        // Checks the device settings against the same low-power request used for updates, so a
        // pass here means that request can run.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        // Registering with the activity ties both listeners to its lifecycle, so they are removed
        // automatically when the activity stops.
        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {

            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                // All location settings are satisfied. The client can initialize
                // location requests here.

                getDeviceLocationStep3_startLocationUpdates();
            }
        });

        // Only resolvable failures prompt the user; any other failure ends the chain silently with
        // no location.
        task.addOnFailureListener(getActivity(), new OnFailureListener() {

            @Override
            public void onFailure(@NonNull Exception e) {

                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Launched through the fragment so that the outcome comes back to this
                        // fragment's onActivityResult under the settings request code.
                        startIntentSenderForResult(resolvable.getResolution().getIntentSender(), ROAMING_V2_CHECK_LOCATION_SETTINGS, null, 0, 0, 0, null);

                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    // getDeviceLocationStep3_startLocationUpdates() //
    @SuppressLint("MissingPermission")
    private void getDeviceLocationStep3_startLocationUpdates() {

        // Permission is checked again because this step is also reached from onActivityResult,
        // when it may have been revoked after the earlier check.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Callbacks are delivered on the main looper, so the location callback and the address
        // service start run on the UI thread.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
    }

    // getDeviceLocationStep4_removeLocationUpdates() //
    private void getDeviceLocationStep4_removeLocationUpdates() {
        // Called after the first location result and on each disappear; it removes the one
        // callback registered in step 3.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    // LOCATION - END

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the location request code is handled; a grant moves on to the settings check, and a
        // denial or an empty result array ends the chain.
        switch(requestCode) {

            case ROAMING_V2_REQUEST_LOCATION_PERMISSION:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getDeviceLocationStep2_checkLocationSettings();
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch(requestCode) {

            case ROAMING_V2_CHECK_LOCATION_SETTINGS:

                // Both outcomes go to step 3. If the user declined, the update request proceeds
                // with the settings as they are.
                if (resultCode == Activity.RESULT_OK) {
                    // All required changes were successfully made
                    getDeviceLocationStep3_startLocationUpdates();

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // The user was asked to change settings, but chose not to
                    getDeviceLocationStep3_startLocationUpdates();
                }

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the soft keyboard using the window token of whichever view has focus. If nothing has
     * focus there is no token to use, so it returns without hiding.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        if (view == null) return;

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // API CALL
    private void apiGetChatbotStatus() {

        // Gold and diamond customer classes never see the chatbot button, and no request is sent
        // for them.
        if (Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) {
            iv_chatbot_button.setVisibility(View.GONE);
            return;
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> params = new HashMap<>();
        params.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<ChatbotStatusObject> call = apiService.POST_CHATBOT_STATUS(
                Constant.API_CHATBOT_STATUS, LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                params
        );

        // No completion handler, cache key or background-call setting is set here, so this request
        // stays outside the completion count in callAPIs.
        apiGetChatbotStatusCallback.setRequestNameResID(R.string.RequestName_ApplicationConfiguration);
        apiGetChatbotStatusCallback.call(call);
    }

    /**
     * Requests the roaming service on/off state. It reads the cache only when allowCache is true
     * but always writes the fresh response back, so a pull refresh still updates the cached copy.
     */
    private void apiGetActive(Handler completionHandler, boolean allowCache) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> params = new HashMap<>();
        params.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        params.put("version", "2");

        Call<ActiveObject> call = apiService.POST_ROAMING_IS_ACTIVE(
                Constant.API_ROAMING_IS_ACTIVE,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                params
        );

        apiGetActiveCallback.setRequestNameResID(R.string.RequestName_RoamingState);
        apiGetActiveCallback.setCompleteHandler(completionHandler);
        // The cache key joins the endpoint, language, number and version, so switching language or
        // number reads a separate entry instead of another's data.
        apiGetActiveCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_ROAMING_IS_ACTIVE, LocaleManger.getCurrentLanguage(getContext(), 0), params.get("msisdn"), params.get("version")));
        apiGetActiveCallback.setResponseBodyClass(ActiveObject.class);
        apiGetActiveCallback.allowCacheRead(allowCache);
        apiGetActiveCallback.allowCacheWrite(true);
        apiGetActiveCallback.allowBackgroundCall(true);
        apiGetActiveCallback.call(call);
    }

    /**
     * Requests the active plan list with version "3". A null completion handler, as from the
     * refresh broadcast and onAppear, makes the call report to no handler, so the deep-link and
     * location steps do not run again.
     */
    private void apiGetPlanActive(Handler completionHandler, boolean allowCache) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> params = new HashMap<>();
        params.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        params.put("version", "3");

        Call<PlanActiveObject> call = apiService.POST_ROAMING_ACTIVE(
                Constant.API_ROAMING_ACTIVE,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                params
        );

        apiGetPlanActiveCallback.setRequestNameResID(R.string.RequestName_RoamingPass);
        apiGetPlanActiveCallback.setCompleteHandler(completionHandler);
        apiGetPlanActiveCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_ROAMING_ACTIVE, LocaleManger.getCurrentLanguage(getContext(), 0), params.get("msisdn"), params.get("version")));
        apiGetPlanActiveCallback.setResponseBodyClass(PlanActiveObject.class);
        apiGetPlanActiveCallback.allowCacheRead(allowCache);
        apiGetPlanActiveCallback.allowCacheWrite(true);
        apiGetPlanActiveCallback.allowBackgroundCall(true);
        apiGetPlanActiveCallback.call(call);
    }

    /**
     * Fetches the location tree with no session token or device ID, so its cache key depends only
     * on language, locationId and version and is shared across users on the device.
     */
    private void apiLocation(Handler completionHandler, boolean allowCache) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> params = new HashMap<>();
        // The fixed locationId "1" is sent as given and also forms part of the cache key.
        params.put("locationId", "1");
        params.put("version", "2");

        Call<RoamLocationObject> call = apiService.POST_ROAMING_LOCATION(
                Constant.API_ROAMING_LOCATION,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                params
        );

        apiLocationCallback.setRequestNameResID(R.string.RequestName_RoamingCountry);
        apiLocationCallback.setCompleteHandler(completionHandler);
        apiLocationCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_ROAMING_LOCATION, LocaleManger.getCurrentLanguage(getContext(), 0), params.get("locationId"), params.get("version")));
        apiLocationCallback.setResponseBodyClass(RoamLocationObject.class);
        apiLocationCallback.allowCacheRead(allowCache);
        apiLocationCallback.allowCacheWrite(true);
        apiLocationCallback.allowBackgroundCall(true);
        apiLocationCallback.call(call);
    }

    /**
     * Banners are requested by type ROAMING; the response fills the highlights list.
     */
    private void apiBanner(Handler completionHandler, boolean allowCache) {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> params = new HashMap<>();
        params.put("bannerType", "ROAMING");
        params.put("version", "2");

        Call<BannerObject> call = apiService.POST_BANNER(
                Constant.API_GET_BANNER,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getDeviceID(getContext()),
                params
        );

        apiBannerCallback.setRequestNameResID(R.string.RequestName_Banner);
        apiBannerCallback.setCompleteHandler(completionHandler);
        apiBannerCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_BANNER, LocaleManger.getCurrentLanguage(getContext(), 0), params.get("bannerType"), params.get("version")));
        apiBannerCallback.setResponseBodyClass(BannerObject.class);
        apiBannerCallback.allowCacheRead(allowCache);
        apiBannerCallback.allowCacheWrite(true);
        apiBannerCallback.allowBackgroundCall(true);
        apiBannerCallback.call(call);
    }

    /**
     * Walks the location tree depth first and appends only leaves, those whose countryList is
     * null. For example, a region holding countries A and B adds A and B but not the region. A
     * node with an empty, non-null list adds nothing.
     */
    private void extractAllLocationToAList(ArrayList<RoamLocationObject.Location> locations, ArrayList<RoamLocationObject.Location> output) {

        if (locations == null || output == null) {
            return;
        }

        for (RoamLocationObject.Location location : locations) {

            // The recursion runs for every node, and a null countryList returns at once on the
            // null guard.
            if (location.countryList == null) {
                output.add(location);
            }

            extractAllLocationToAList(location.countryList, output);
        }
    }

    /**
     * Writes the flag to AppData first so that a plan adapter built later reads it, and pushes it
     * into an existing adapter now.
     */
    private void setRoamingServiceStatus(boolean status) {

        AppData.getInstance().RoamisActive = status;
        RoamingV2MyPlanAdapter adapter = (RoamingV2MyPlanAdapter) rvMyRoamingPlanList.getAdapter();

        if (adapter != null) {

            adapter.setRoamingActivated(AppData.getInstance().RoamisActive);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     *
     * @param dryRun true to only check whether this fragment would handle the deep link; false to actually handle it.
     * @param _deepLinkDestination manually specify destination. Ignored when dryRun==false.
     * @param _deepLinkArg manually specify encapsulated argument. Ignored when dryRun==false.
     * @return 1 if this fragment handles or consumes the deep link, 0 otherwise.
     */
    @Override
    public int handleDeepLink(boolean dryRun, String _deepLinkDestination, Bundle _deepLinkArg) {

        // In a dry run the destination comes from the arguments; in a real run it comes from
        // AppData and the arguments are ignored. Null becomes "", and an empty destination returns
        // 0 at once.
        String destination = ValueUtils.returnBIfAIsNull(dryRun ? _deepLinkDestination : AppData.getInstance().getDeepLinkDestination(), "");

        if (destination.isEmpty()) {
            return 0b0;
        }

        Bundle arg = ValueUtils.returnBIfAIsNull(dryRun ? _deepLinkArg : AppData.getInstance().getDeepLinkArg(), new Bundle());
        // The delay is chosen before the __from-handler__ mark is set below, so the mark made in
        // this same call does not change this call's delay. Without the key the minimum delay is
        // used, and with it the maximum.
        long actionDelay = arg.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

        // A missing __next-handler__ defaults to this class, so only a link explicitly aimed at
        // another handler is refused.
        if (arg.getString("__next-handler__", RoamingFragmentV2.class.getName()).equals(RoamingFragmentV2.class.getName()) == false) {
            return 0b0;
        }

        if (dryRun == false) {
            // A real run removes the routing key so that later handlers reading this bundle no
            // longer see it.
            arg.remove("__next-handler__");
        }

        // A real run dry-runs itself on the same destination and bundle and, if that reports
        // handling, marks the bundle as coming from this fragment.
        if (dryRun == false && (handleDeepLink(true, destination, arg) & 0b1) != 0) {

            arg.putString("__from-handler__", RoamingFragmentV2.class.getName());
        }

        if ("roaming".equals(destination)) {

            // With no location list yet, a "roaming" link is consumed without navigation: a real
            // run clears it, and both runs report 1.
            if (mAllLocations == null) {

                if (dryRun == false)
                    AppData.getInstance().clearDeepLink();
                return 0b1;
            }

            if (arg.getString("location-id") == null) {

                if (dryRun == false)
                    AppData.getInstance().clearDeepLink();
                return 0b1;
            }

            String locationID = arg.getString("location-id");
            Iterator<RoamLocationObject.Location> iter = mAllLocations.iterator();

            while (iter.hasNext()) {

                RoamLocationObject.Location location = iter.next();

                // Matches by location ID against the flattened list, so only leaf locations can be
                // targets. A match returns 1 without clearing the deep link here.
                if (locationID.equals(location.id)) {

                    if (dryRun == false) {
                        // Touch stays blocked for the chosen delay, and the screen is then opened
                        // the same way a tapped suggestion opens it.
                        disableTouchInMilliSec(actionDelay, new Runnable() {
                            @Override
                            public void run() {
                                Fragment fragment = new RoamingFragmentV2SearchResult();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("roamLocation", location);
                                fragment.setArguments(bundle);

                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                Constant.setTransitionAnimationSet(transaction, Constant.TRANSITION_ANIMATION_SET_RIGHT);

                                List<Fragment> fragments = fragmentManager.getFragments();
                                for (Fragment ff : fragments) {

                                    if (ff.isVisible())
                                        transaction.hide(ff);
                                }

                                transaction.add(R.id.frame_main_activity, fragment, fragment.getClass().getSimpleName());
                                transaction.addToBackStack(fragment.getClass().getSimpleName());
                                transaction.commitAllowingStateLoss();
                            }
                        });
                    }

                    return 0b1;
                }
            }

            // An ID not found in the list still consumes the link: a real run clears it and
            // reports 1.
            if (dryRun == false)
                AppData.getInstance().clearDeepLink();

            return 0b1;

        } else {

            // A destination other than "roaming" is refused in a dry run but cleared and reported
            // as handled in a real run.
            if (dryRun == false) {
                AppData.getInstance().clearDeepLink();
                return 0b1;
            }

            return 0b0;
        }
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
    // METHOD - END
}
