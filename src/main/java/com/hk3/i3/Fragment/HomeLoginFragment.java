/*
 * Home screen for a user who is not logged in. Creating the view inflates the layout, wires the
 * login, chat, settings and scroll-to-top controls, starts a timed analytics action, requests the
 * app config and builds CI360 ad spots from the CI360_SPOT_NOLOGIN config list. Each onAppear
 * tracks a page view and fetches AEM banners through apiBannerV3, whose response or failure ends
 * the timed action. Pull-to-refresh repeats both banner loads and asks MainActivity to reload its
 * menu. apiBannerCallback drives the POST-based apiBannerV2 request, and its backoff is paused in
 * onDisappear and cancelled in onDetach.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Adapter.BannerAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AEMObject.AEMBannerObject;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.CI360BannerManager;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.APIV2;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiClientAEM;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.ApiInterfaceAEM;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.Simple2GNetworkDetector;
import com.hk3.i3.Utils.ValueUtils;
import com.ralnoro.mkt.mobile.sdk.util.SLog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeLoginFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {

    View rootView;

    /**
     * Last banner result, assigned by both banner paths once their adapter is about to be
     * replaced.
     */
    private BannerObject bannerObject;

    private LinearLayout llci360SpotContainer;
    private RecyclerView rvNewsList;
    private RelativeLayout rlLoginBtn;
    private LinearLayout ll_upper_right_login_btn;
    private RefreshLayout refreshLayout;

    private ImageView ivBtnIchat;
    private FrameLayout fl_topbar_divider;
    private FrameLayout fl_settings_btn;

    private NestedScrollView scrollView;
    private ImageView iv_3icon;

    /**
     * Static, so one list is shared by every instance and replaced on each ci360BannerLoadV2 call;
     * click callbacks capture their own spot ID and position instead of reading it later.
     */
    private static ArrayList<String> sasCollectorSpotIDList;

    public static HomeLoginFragment newInstance() {
        HomeLoginFragment fragment = new HomeLoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not retained across configuration changes, so fields and views are rebuilt together with
        // the activity.
        setRetainInstance(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isHidden()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (isHidden()) {
        }
    }

    @Override
    protected void onAppear() {
        super.onAppear();

        // Tracking and a new banner fetch run on every onAppear, so banners reload each time the
        // fragment appears, not only when it is created.
        HashMap<String, Object> adobeDataMap = new HashMap<String, Object>();
        adobeDataMap.put("My3.PageName2", Constant.HOME_SCREEN);
        adobeDataMap.put("My3.Pageview2", "1");
        // The map goes through AppData before trackState, so whatever it adds is sent with the
        // page view.
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.HOME_SCREEN, adobeDataMap);
        Analytics.trackState(Constant.HOME_SCREEN, adobeDataMap);

        apiBannerV3();

        Simple2GNetworkDetector.getSharedInstance().checkNowAndPresentOnActivity(getActivity());
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();

        // Only apiBannerCallback is affected; the apiBannerV3 request uses its own Retrofit
        // Callback and is not paused or cancelled here or in onDetach.
        apiBannerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        apiBannerCallback.cancelIfPossible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Ended by apiBannerV3 on response or failure; because onAppear and refresh also call
        // apiBannerV3, the end call can run several times per start.
        Analytics.trackTimedActionStart(Constant.TIMED_ACTION_HOME_BEFORE_LOGIN, null);

        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        findView(rootView);

        APIV2.getAppConfig(getContext(), null);
        // Runs straight after the config request and reads CI360_SPOT_NOLOGIN from AppData as it
        // stands at that moment.
        ci360BannerLoadV2();

        // Sets the Crashlytics user ID to empty each time this view is created.
        FirebaseCrashlytics.getInstance().setUserId("");

        return rootView;
    }

    public void findView(View v) {
        llci360SpotContainer = v.findViewById(R.id.ll_ci360SpotContainer);

        rvNewsList = v.findViewById(R.id.rv_newsList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvNewsList.setLayoutManager(llm);

        // This button and the upper-right button open the same login flow with the any-user-type
        // constant.
        rlLoginBtn = v.findViewById(R.id.rl_login_btn);
        rlLoginBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((_AbstractActivity) getActivity()).openLoginV4OnNewActivity(Constant.My3LoginV3UserTypeAny);
            }
        });

        ivBtnIchat = v.findViewById(R.id.iv_btn_ichat);
        ivBtnIchat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // No action when no chat URL is available.
                if (Constant.getIChatURL(getContext()) != null) {
                    (((_AbstractActivity) getActivity())).openInAppBrowserOnNewActivity(getString(R.string.ichat), Constant.getIChatURL(getContext()), false);
                }
            }
        });

        ll_upper_right_login_btn = v.findViewById(R.id.ll_upper_right_login_btn);
        ll_upper_right_login_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((_AbstractActivity) getActivity()).openLoginV4OnNewActivity(Constant.My3LoginV3UserTypeAny);
            }
        });

        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The menu reload applies only when hosted by MainActivity; banners and CI360
                // spots reload regardless.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).apiGetMenuV2(true);
                }
                apiBannerV3();
                ci360BannerLoadV2();

                // The refresh indicator closes after a fixed 1000 ms, whether or not the requests
                // have finished.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeLoginFragment.this.refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        fl_topbar_divider = v.findViewById(R.id.fl_topbar_divider);
        fl_topbar_divider.setVisibility(View.VISIBLE);

        fl_settings_btn = v.findViewById(R.id.fl_settings_btn);
        fl_settings_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.SETTING, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
            }
        });

        scrollView = v.findViewById(R.id.scrollView);

        iv_3icon = v.findViewById(R.id.iv_3icon);
        iv_3icon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tapping the logo jumps the content straight back to the top.
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Fetches the logged-out banners from the AEM client, using the current language lowercased,
     * converts the result to a BannerObject and shows its banner list in rvNewsList.
     */
    private void apiBannerV3() {
        ApiInterfaceAEM apiService = ApiClientAEM.getClient().create(ApiInterfaceAEM.class);

        String locale = LocaleManger.getCurrentLanguage(getContext(), 0).toLowerCase();
        Call<AEMBannerObject> call = apiService.GET_BANNER_BEFORE_LOGIN(locale);
        call.enqueue(new Callback<AEMBannerObject>() {

            @Override
            public void onResponse(Call<AEMBannerObject> call, Response<AEMBannerObject> response) {

                // A null body or a failed conversion throws here and is caught, leaving the list
                // and bannerObject as they were.
                try {
                    BannerObject result = response.body().convertToBannerObject();

                    bannerObject = result;
                    rvNewsList.setAdapter(new BannerAdapter(getContext(), result.data.bannerList, 0, "Home Screen (Before Login)"));

                } catch (Exception e) {
                }

                // Ends the timed action on every response, whether or not the banners were shown.
                Analytics.trackTimedActionEnd(Constant.TIMED_ACTION_HOME_BEFORE_LOGIN, null);
            }

            @Override
            public void onFailure(Call<AEMBannerObject> call, Throwable t) {
                Analytics.trackTimedActionEnd(Constant.TIMED_ACTION_HOME_BEFORE_LOGIN, null);
            }
        });
    }

    /**
     * POSTs a banner request with bannerType HOME_BEFORE_LOGIN, the current language and the
     * device ID, then runs it through apiBannerCallback for loading dialogs, response checks and
     * retries.
     */
    private void apiBannerV2() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> map = new HashMap<>();
        map.put("bannerType", "HOME_BEFORE_LOGIN");

        Call<BannerObject> call = apiService.POST_BANNER(Constant.API_GET_BANNER, LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getDeviceID(getContext()), map);

        apiBannerCallback.setRequestNameResID(R.string.RequestName_Banner);
        apiBannerCallback.call(call);
    }

    APISimpleCallback<BannerObject> apiBannerCallback = new APISimpleCallback<BannerObject>() {

        @Override
        public void startWaiting(int requestMode) {
            // The user-action cause shows the loading dialog but disables it, while other causes
            // show a normal loading dialog. endWaiting undoes the same pair in reverse.
            if (requestMode == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int requestMode) {
            if (requestMode == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<BannerObject> response, boolean isFromCache) {
            // Each throwExceptionIf check aborts before the adapter is replaced: when the activity
            // is dead, when the rc code is not 1000, or when data is null.
            BannerObject result = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(result);
            throwExceptionIfDataIsNull(result);

            bannerObject = result;
            rvNewsList.setAdapter(new BannerAdapter(getContext(), result.data.bannerList, 0, "Home Screen (Before Login)"));
        }

        @Override
        public void handleFailure(Throwable t) {
            // Failure handling is a chain in which each step returns true once it has dealt with
            // the error and stops the rest. The order sets priority: network errors, then fatal
            // errors, then a backoff retry, then a retry alert, and postponeFailure only when none
            // applied.
            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) {
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(t)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) {
                return;
            }

            postponeFailure(t);
        }
    };

    /**
     * Rebuilds every CI360 spot view from scratch: it parses the comma-separated spot list from
     * config, removes the old views and adds one CardView per remaining spot ID.
     */
    private void ci360BannerLoadV2() {
        SLog.setLevel(6);

        String sasSpotID = "";

        try {
            // If reading or splitting the config throws, the catch falls back to an empty list and
            // no spots are shown.
            String rawString = AppData.getInstance().getConfig("CI360_SPOT_NOLOGIN").value;
            sasCollectorSpotIDList = new ArrayList<>(Arrays.asList(rawString.split(",")));

            // Drop blank spot IDs
            for (int i = sasCollectorSpotIDList.size() - 1; i >= 0; i--) {
                // The loop walks backward so a removal does not shift the indexes still to visit.
                // "A, ,B" splits into ["A"," ","B"] and becomes ["A","B"]. Only the check uses
                // trimmed text, so in "A, B" the kept ID " B" keeps its space.
                String eachSpotID = sasCollectorSpotIDList.get(i).trim();
                if (eachSpotID.isEmpty()) {
                    sasCollectorSpotIDList.remove(i);
                }
            }
        } catch (Exception e) {
            sasCollectorSpotIDList = new ArrayList<>();
        }

        if (sasCollectorSpotIDList.size() > 0) {
            // Identity is detached only when at least one spot is about to be requested.
            CI360BannerManager.sharedManager().detachIdentity();
        }

        // Clearing first stops repeated loads, from view creation and each refresh, from stacking
        // duplicate spots.
        llci360SpotContainer.removeAllViews();
        int i = 0;
        while (i < sasCollectorSpotIDList.size()) {
            // Tracked banner position is 1-based
            int spotPosition = i + 1;
            sasSpotID = sasCollectorSpotIDList.get(i);


            // Kept in its own per-iteration local because the anonymous delegate below can capture
            // only effectively final variables, while i and sasSpotID change on every pass.
            String eachSpotID = sasSpotID;
            // Width is the display width minus 10dp, and height follows a 1.44:1 ratio. For
            // example, 1080px minus 30px (10dp at 3x density) gives 1050, and 1050 / 1.44 rounds
            // to 729.
            int adWidth = ValueUtils.getDisplayWidth(getContext()) - ValueUtils.dipToPix(getContext(), 10);

            int adHeight = Math.round(adWidth / 1.44f);

            CardView eachAdCardView = CI360BannerManager.sharedManager().getAdView(getActivity(), i, eachSpotID, eachSpotID, llci360SpotContainer, false, adWidth, adHeight, new CI360BannerManager.AdViewDelegate() {
                @Override
                public boolean willBeginAction(CardView view, WebView webView, String url) {
                    // The result arrives asynchronously as JSON, so a string value comes wrapped
                    // in quotes, which the callback strips: "\"spring\"" becomes spring before it
                    // is tracked as the campaign.
                    String javascript = "campaign_name";
                    webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value != null && !value.equals("")) {
                                if (value.startsWith("\"")) {
                                    value = value.substring(1);
                                }
                                if (value.endsWith("\"")) {
                                    value = value.substring(0, value.length() - 1);
                                }

                                HashMap<String, Object> adobeDataMap = new HashMap<>();
                                adobeDataMap.put("My3.ButtonName", eachSpotID);
                                adobeDataMap.put("My3.ButtonName_1", eachSpotID);
                                adobeDataMap.put("My3.ButtonClick", "1");
                                adobeDataMap.put("My3.360Campaign", value);
                                adobeDataMap.put("My3.banner_position", "" + spotPosition);
                                adobeDataMap.put("My3.banner_location", "CI360 Banner");
                                Analytics.trackAction("Banner_id", adobeDataMap);
                            }
                        }
                    });


                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", url, false, true);
                    return false;
                }

                @Override
                public void onLoaded(CardView view) {
                }

                @Override
                public void onLoadFailed(CardView view, int errorCode, String errorDescription, String failingUrl) {
                }

                @Override
                public void onDefaultLoaded(CardView view) {
                }
            });

            llci360SpotContainer.addView(eachAdCardView);

            i++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Override
    protected int setShowBottomBarIndex() {
        // Gives the base fragment the home index of the bottom menu.
        return Constant.BOTTOM_MENU_BUTTON_INDEX_HOME;
    }
}
