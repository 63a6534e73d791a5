package com.hk3.i3.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Analytics;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.FullscreenCarouselRecyclerViewScroller;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.NewsObject;
import com.hk3.i3.Utils.Object.RetentionBannerObject;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import java.util.HashMap;

/**
 * Home screen fragment. Server calls, broadcast receivers and timers follow the appear/disappear
 * cycle. Each api callback can pause its backoff when hidden and resume it when shown again.
 */
public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {
    View V;

    /* UI members */
    private TextView tv_pull_to_refresh;
    private TextView tv_inbox_bell_count;
    private AppBarLayout mAppBarLayout;
    private TextView tv_wallet_count;

    /* Data members */
    private NewsObject allNewsItems;
    private AllMenuObject allMenuItems;
    private BannerObject bannerObject;
    private boolean isMeterServerRequestStarted = false;
    private boolean hasDeepLink = false;
    private RetentionBannerObject.Data retentionBannerData = null;
    private FullscreenCarouselRecyclerViewScroller fullscreenCarouselRecyclerViewScroller;

    @Override
    protected void onAppear() {
        super.onAppear();

        // These receivers are registered on every appear and unregistered in onDisappear, so they
        // only fire while the home screen is visible.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.registerReceiver(crazyAdClosedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
        lbm.registerReceiver(permissionResultReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_ON_REQUEST_PERMISSION_RESULT));
        lbm.registerReceiver(ci360InAppMessageReceivedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_CI360_IN_APP_MESSAGE_RECEIVED));
        lbm.registerReceiver(ci360InAppMessageDismissedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_CI360_IN_APP_MESSAGE_DISMISSED));
        lbm.registerReceiver(ci360FullscreenSpotDismissedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_CI360_FULLSCREEN_SPOT_DISMISSED));
        lbm.registerReceiver(inboxUnreadCountChangedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));
        lbm.registerReceiver(bottomMenuHomeClickedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_BOTTOM_MENU_HOME_CLICKED));
        lbm.registerReceiver(addressProofBottomSheetDismissedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_ADDRESS_PROOF_BOTTOM_SHEET_DISMISSED));

        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);

        HashMap<String, Object> data = new HashMap<>();
        data.put("My3.PageName2", Constant.HOME_SCREEN);
        data.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.HOME_SCREEN, data);
        Analytics.trackState(Constant.HOME_SCREEN, data);

        // Handle Deep Link regardless foreground, background
        if ((handleDeepLink(false, null, null) & 0x2000000) != 0) {
            // Deep link asks to stop the other actions
            return;
        }

        // A pending deep link suppresses the meter request and takes priority over loading usage
        // data.
        hasDeepLink = AppData.getInstance().hasDeepLink();
        // The meter request starts at most once per fragment instance. Nothing shown here resets
        // this flag, so later appears skip it.
        if (!hasDeepLink && !isMeterServerRequestStarted) {
            isMeterServerRequestStarted = true;
            initUserDataV2_Meters();
        } else {
            // The pull-to-refresh hint shows only when the view pager has no pages. A hint already
            // set to INVISIBLE is left untouched.
            if (tv_pull_to_refresh.getVisibility() != View.INVISIBLE)
                tv_pull_to_refresh.setVisibility(getNumOfViewsInViewPager() == 0 ? View.VISIBLE : View.GONE);
        }

        // resumeBackoffIfPossible returning true means a paused retry was resumed, so no new call
        // is made. Otherwise the call is sent only if there is no sub menu data yet.
        if (!apiGetSubMenuCallback.resumeBackoffIfPossible() && allMenuItems == null)
            apiGetSubMenuV2(true);

        if (!apiBannerCallback.resumeBackoffIfPossible() && bannerObject == null)
            apiBannerV2(true);

        // The news request is skipped when news was already loaded or closed. In those cases the
        // existing news is animated instead of being fetched again.
        if (!apiNewsCallback.resumeBackoffIfPossible() && allNewsItems == null && !AppData.getInstance().botNewsClose)
            apiNewsV2(true);
        else {
            startNewsTimer();
            // The marquee waits for the longest screen transition plus 2000 ms. For example, a 300
            // ms transition gives a 2300 ms start delay.
            startNewsMarqueeAnimation(Constant.getMaxTransitionAnimationDuration() + 2000);
        }

        if (!apiGetURLCallback.resumeBackoffIfPossible())
            apiPromotionV2();

        if (!apiRoamingMenuBadgeCallback.resumeBackoffIfPossible())
            apiRoamingMenuBadgeV2();

        ((MainActivity) getActivity()).apiCrazyAdV2(null, false);

        // The retention banner is fetched only once per fragment. Later appears reuse the stored
        // data.
        if (!apiRetentionBannerCallback.resumeBackoffIfPossible() && retentionBannerData == null) {
            apiRetentionBannerV2();
        }

        if (!apiGamifiedCheckInStatusCallback.resumeBackoffIfPossible())
            apiGamifiedCheckInStatus(false);

        if (!apiRoamingStateCallback.resumeBackoffIfPossible())
            apiRoamingState();

        if (!apiWalletStatusCallback.resumeBackoffIfPossible())
            apiWalletStatus(true);

        // This runs after all requests are started. It passes false, unlike the delayed path,
        // which also passes false after clearing its handler.
        performPostActionsIfPossible(false);

        updateInboxUnreadCount();
        updateWalletCount();
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance((getContext()));
        lbm.unregisterReceiver(crazyAdClosedReceiver);
        lbm.unregisterReceiver(permissionResultReceiver);
        lbm.unregisterReceiver(ci360InAppMessageReceivedReceiver);
        lbm.unregisterReceiver(ci360InAppMessageDismissedReceiver);
        lbm.unregisterReceiver(ci360FullscreenSpotDismissedReceiver);
        lbm.unregisterReceiver(inboxUnreadCountChangedReceiver);
        lbm.unregisterReceiver(addressProofBottomSheetDismissedReceiver);

        // The carousel stops auto-scrolling while hidden and is driven again on the next appear.
        fullscreenCarouselRecyclerViewScroller.stopAutoScroll();

        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
        stopNewsTimer();
        stopNewsMarqueeAnimation();

        // Each callback pauses its backoff here so onAppear can resume it instead of starting a
        // duplicate request.
        apiVASCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiBillCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiUsageMeterCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiUsageDetailCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiGetSubMenuCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiBannerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiNewsCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiGetURLCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiRoamingMenuBadgeCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiRetentionBannerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiGamifiedCheckInStatusCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiRoamingStateCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiWalletStatusCallback.pauseBackoffAndCancelBackgroundCallIfPossible();

        // A delayed post action still pending is dropped, so it never runs while the screen is
        // hidden.
        if (postActionHandler != null) {
            postActionHandler.removeCallbacksAndMessages(null);
            postActionHandler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // This cancels fully when the fragment detaches, beyond the pause done in onDisappear. Any
        // new api callback must be added here, in onDisappear and in isAllServerRequestsDone.
        apiVASCallback.cancelIfPossible(true);
        apiBillCallback.cancelIfPossible(true);
        apiUsageMeterCallback.cancelIfPossible(true);
        apiUsageDetailCallback.cancelIfPossible(true);
        apiGetSubMenuCallback.cancelIfPossible(true);
        apiBannerCallback.cancelIfPossible(true);
        apiNewsCallback.cancelIfPossible(true);
        apiGetURLCallback.cancelIfPossible(true);
        apiRoamingMenuBadgeCallback.cancelIfPossible(true);
        apiRetentionBannerCallback.cancelIfPossible(true);
        apiGamifiedCheckInStatusCallback.cancelIfPossible(true);
        apiRoamingStateCallback.cancelIfPossible(true);
        apiWalletStatusCallback.cancelIfPossible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The foreground receiver is registered in onCreateView, so it is removed with the view
        // rather than on disappear.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(appEntersForegroundReceiver);
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When logged in, isPrepaid must be non-null here or unboxing throws.
        if (AppData.getInstance().login) {
            AppData.getInstance().isPrepaid.booleanValue();
        }
        // The timed action starts before inflation, so view setup is included in the measured
        // time.
        Analytics.trackTimedActionStart(Constant.TIMED_ACTION_HOME_AFTER_LOGIN, null);
        V = inflater.inflate(R.layout.fragment_home_login, container, false);
        findView(V);

        // CI360 Set Identity V2
        updateCI360IdentityV2(SharedPerferencesUtils.getCustId(getContext()));

        ci360BannerLoadV2(false);
        ci360FullscreenBannerLoad(false);

        AppData.getInstance().requestCI360InAppMessageIfPossible();

        // Hides any keyboard left open by the previous screen, using whichever view still holds
        // focus.
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }


        String customerId = SharedPerferencesUtils.getCustId(getContext());
        String token1 = SharedPerferencesUtils.getToken1();
        String token2 = SharedPerferencesUtils.getToken2();
        // The flag lives on the AppData singleton, so login is reported to analytics once per
        // process. An empty or missing customer id reports nothing and leaves the flag unset.
        if (!AppData.getInstance().isLoginStateReportedToAA && customerId != null && !customerId.isEmpty()) {
            AppData.getInstance().isLoginStateReportedToAA = true;
            HashMap<String, Object> data = new HashMap<>();
            data.put("My3.Customer_id", customerId);
            data.put("My3.Login_success", "1");

            // The class defaults to "mass" when empty. A non-empty whiteLabel then overwrites it.
            data.put("My3.Customer_class", (AppData.getInstance().customerClass != null && !AppData.getInstance().customerClass.isEmpty()) ? AppData.getInstance().customerClass : "mass");
            if (AppData.getInstance().whiteLabel != null && !AppData.getInstance().whiteLabel.isEmpty()) {
                data.put("My3.Customer_class", AppData.getInstance().whiteLabel);
            }
            // Tokens are added only when present, so empty values are never sent.
            if (token1 != null && !token1.isEmpty()) {
                data.put("My3.token1", token1);
            }
            if (token2 != null && !token2.isEmpty()) {
                data.put("My3.token2", token2);
            }
            Analytics.trackAction("Customer_id", data);
        }

        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getContext());
        instance.registerReceiver(appEntersForegroundReceiver, new IntentFilter("APP_ENTERS_FOREGROUND"));

        // Crashlytics is tagged with the stored customer id each time the view is created.
        FirebaseCrashlytics.getInstance().setUserId(SharedPerferencesUtils.getCustId(getContext()));

        return V;
    }

    private void updateInboxUnreadCount() {
        // The badge is hidden for zero or negative counts, but its text is still updated.
        tv_inbox_bell_count.setVisibility(AppData.getInstance().inboxUnRead > 0 ? View.VISIBLE : View.GONE);
        tv_inbox_bell_count.setText("" + AppData.getInstance().inboxUnRead);
    }

    private void updateWalletCount() {
        // Only visibility reflects walletCount; the badge text is always blank.
        tv_wallet_count.setVisibility(AppData.getInstance().walletCount > 0 ? View.VISIBLE : View.GONE);
        tv_wallet_count.setText("");
    }

    /**
     * Waits 2000 ms after the bottom sheet closes before trying post actions, so they do not
     * overlap its dismissal.
     */
    private BroadcastReceiver addressProofBottomSheetDismissedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            performPostActionsIfPossibleWithDelay(2000);
        }
    };

    //region Post Actions
    private Handler postActionHandler = null;

    /**
     * State 0 is treated as idle. Post actions are meant to wait until every listed callback
     * reaches it.
     */
    private boolean isAllServerRequestsDone() {
        return apiVASCallback.getState() == 0 &&
                apiBillCallback.getState() == 0 &&
                apiUsageMeterCallback.getState() == 0 &&
                apiUsageDetailCallback.getState() == 0 &&
                apiGetSubMenuCallback.getState() == 0 &&
                apiBannerCallback.getState() == 0 &&
                apiNewsCallback.getState() == 0 &&
                apiGetURLCallback.getState() == 0 &&
                apiRoamingMenuBadgeCallback.getState() == 0 &&
                apiRetentionBannerCallback.getState() == 0 &&
                apiGamifiedCheckInStatusCallback.getState() == 0 &&
                apiRoamingStateCallback.getState() == 0 &&
                apiWalletStatusCallback.getState() == 0;
    }

    /**
     * Only one delayed post action exists at a time. A new request cancels the pending one, so
     * several dismissals within the delay collapse into one run.
     */
    private void performPostActionsIfPossibleWithDelay(long delay) {
        if (postActionHandler != null) {
            postActionHandler.removeCallbacksAndMessages(null);
            postActionHandler = null;
        }
        // The handler is bound to the main looper, so the runnable touches views on the UI thread.
        postActionHandler = new Handler(Looper.getMainLooper());
        postActionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is cleared before running, so performPostActionsIfPossible can
                // schedule another delayed attempt.
                postActionHandler = null;
                performPostActionsIfPossible(false);
            }
        }, Math.max(0L, delay));
    }
    //endregion

    // region CI360 Message Receivers
    private BroadcastReceiver crazyAdClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing true marks the ad as closed rather than not found.
            crazyAdClosedOrNotFound(true);
        }
    };

    private BroadcastReceiver ci360InAppMessageReceivedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            performPostActionsIfPossible(false);
        }
    };

    private BroadcastReceiver ci360InAppMessageDismissedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same 2000 ms settling delay as the other dismiss receivers. Repeated dismissals
            // reset the timer.
            performPostActionsIfPossibleWithDelay(2000);
        }
    };

    private BroadcastReceiver ci360FullscreenSpotDismissedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            performPostActionsIfPossibleWithDelay(2000);
        }
    };

    private BroadcastReceiver inboxUnreadCountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateInboxUnreadCount();
        }
    };
    // endregion

}
