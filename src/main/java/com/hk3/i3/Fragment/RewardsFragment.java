/*
 * Shows the rewards screen. It fetches reward banner groups from the API and builds one
 * RewardListFragment tab per group in a ViewPager. A banner tap either opens a link or launches
 * the QR scan activity. A successful scan result, or a local broadcast from a WebView redemption,
 * is sent through claimReward; its callback marks the matching banner as claimed in the shared
 * rewardBannerObject and pushes the changed group to its tab. A pending deep link is handled after
 * each banner response, because the deep-link helpers search rewardBannerObject and tabAdapter,
 * which are only filled at that point.
 */
package com.hk3.i3.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.adobe.mobile.Analytics;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.hk3.i3.Activity.RewardsQRCodeScanActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.RewardBannerObject;
import com.hk3.i3.Utils.Object.RewardClaimResultObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RewardsFragment extends _AbstractFragment {
    private static final String TAG = "RewardsFragment";

    /** The action type of reward banner */
    public static final String BANNER_ACTION_TYPE_URL = "URL";
    /**
     * Both QR action types send a tapped, unclaimed banner to RewardsQRCodeScanActivity. A banner
     * whose action type is neither URL nor one of these two does nothing when tapped.
     */
    public static final String BANNER_ACTION_TYPE_QRCODE_CSV = "QRCODE_CSV";
    public static final String BANNER_ACTION_TYPE_QRCODE_PREFIX = "QRCODE_PREFIX";

    /** Show the banners that have been redeemed when filtering */
    public static final int BANNER_FILTER_OPTION_SHOW_REDEEMED = 1;

    /** Show the banners that have not been redeemed when filtering */
    public static final int BANNER_FILTER_OPTION_SHOW_UNUSED = 2;

    /** Do not filter the banner when filtering */
    public static final int BANNER_FILTER_OPTION_SHOW_ALL = BANNER_FILTER_OPTION_SHOW_REDEEMED | BANNER_FILTER_OPTION_SHOW_UNUSED;

    /** The local broadcast action sent when a reward has been redeemed via a WebView */
    public static final String LOCAL_BROADCAST_INTENT_ACTION_DID_REDEEM_ITEM = "my3-reward-did-redeem-item";

    private MaterialButton btn_close;
    private AppCompatTextView tv_title;

    // How much of the rewards is displayed. See the BANNER_FILTER_OPTION_* constants for more
    // details.
    private MaterialButton btn_filter;
    /**
     * Bitmask of BANNER_FILTER_OPTION_* bits. SHOW_ALL is 1 | 2 = 3, so a value of 1 or 2 means
     * only one kind of banner is listed. The same value is passed to every RewardListFragment, and
     * onCreateView and createUIContent both reset it to SHOW_ALL.
     */
    private int bannerFilterOptions = BANNER_FILTER_OPTION_SHOW_ALL;

    private ViewPager vp_content;
    private TabLayout tl_menu;

    private RefreshLayout refreshLayout;

    // The reward banner object that stores the latest rewards received from the API.
    private RewardBannerObject rewardBannerObject;

    /**
     * Null until the first banner response reaches createUIContent. The title tap,
     * updateUIContent, setRewardAsClaimed and the deep-link helpers check it before touching any
     * tab.
     */
    private TabAdapter tabAdapter;
    /**
     * When true, apiBanner and claimReward call the *_FAKE endpoints instead of the real ones. The
     * initial load sets it to false just before the first request.
     */
    private boolean isUsingTestingData = false;

    public static RewardsFragment newInstance() {
        return new RewardsFragment();
    }

    // The BroadcastReceiver for LOCAL_BROADCAST_INTENT_ACTION_DID_REDEEM_ITEM action.
    private BroadcastReceiver didRedeemItemViaWebView = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The reward ID arrives in the "id" extra, and a missing or empty ID is ignored. The
            // claim is sent with isAlreadyRedeemed true. As a result the claim callbacks show no
            // loading dialog, no error alert and no failure handling, and on success they show
            // only a toast.
            String rewardID = intent.getStringExtra("id");
            if(rewardID != null && !rewardID.isEmpty())
                claimReward(rewardID, null, true);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy rather than tied to the view. A
        // redemption broadcast is therefore still received while the fragment exists without a
        // view.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(didRedeemItemViaWebView, new IntentFilter(LOCAL_BROADCAST_INTENT_ACTION_DID_REDEEM_ITEM));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards, container, false);



        btn_close = view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tapping the title scrolls the visible tab's list back to the top. It does
                // nothing before any tabs exist, and any exception from the lookup or the cast is
                // swallowed.
                try{
                    if(tabAdapter == null) return;
                    ((RewardListFragment) tabAdapter.getItem(vp_content.getCurrentItem())).scrollToTop(true);
                } catch (Exception e) {
                    // Do nothing
                }
            }
        });

        btn_filter = view.findViewById(R.id.btn_filter);
        // INVISIBLE keeps the button's space in the layout while hiding it.
        btn_filter.setVisibility(View.INVISIBLE);
        btn_filter.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The three dialog buttons map to the three filter options: positive shows
                // redeemed, negative shows unused and neutral shows all. Picking the option
                // already in force returns early in filterRewardBanners.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle(R.string.rewards_filter_coupon)
                        .setPositiveButton(R.string.rewards_used, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                filterRewardBanners(BANNER_FILTER_OPTION_SHOW_REDEEMED);
                            }
                        }).setNegativeButton(R.string.rewards_unused, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                filterRewardBanners(BANNER_FILTER_OPTION_SHOW_UNUSED);
                            }
                        }).setNeutralButton(R.string.rewards_all, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                filterRewardBanners(BANNER_FILTER_OPTION_SHOW_ALL);
                            }
                        })
                        .setCancelable(true)
                        .show();
            }
        });
        // A recreated view starts unfiltered, and the icon tint is updated to match.
        bannerFilterOptions = BANNER_FILTER_OPTION_SHOW_ALL;
        updateFilterButton();

        vp_content = view.findViewById(R.id.vp_content);
        tl_menu = view.findViewById(R.id.tl_menu);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {}
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Tab titles come from TabAdapter.getPageTitle once createUIContent sets the adapter.
        tl_menu.setupWithViewPager(vp_content);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh passes allowCacheRead false, unlike the first load, which passes
                // true.
                apiBanner(false);
                // The refresh indicator is stopped after a fixed 1000 ms, independent of when
                // apiBannerCallback finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        // The first load runs through disableTouchInMilliSec with 250 ms and may be answered from
        // cache.
        disableTouchInMilliSec(250, new Runnable() {
            @Override
            public void run() {
                isUsingTestingData = false;
                apiBanner(true);
            }
        });

        return view;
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
    public void onPause() {
        super.onPause();

        if(isHidden()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(isHidden()) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both in-flight requests are cancelled on detach, since their handlers call getActivity()
        // and update views.
        apiBannerCallback.cancelIfPossible(true);
        apiClaimRewardCallback.cancelIfPossible(true);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(didRedeemItemViaWebView);
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    @Override
    protected void onAppear() {
        super.onAppear();
        // Pairs with onDisappear, which pauses the banner backoff and cancels its background call,
        // so backoff is resumed each time the screen appears.
        apiBannerCallback.resumeBackoffIfPossible();

        // Page-view data for Adobe Analytics: the screen name and a pageview flag. AppData adds
        // the campaign ID to the map before trackState sends it.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("My3.PageName2", Constant.REWARDS_SCREEN);
        dataMap.put("My3.Pageview2", "1");

        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.REWARDS_SCREEN, dataMap);
        Analytics.trackState(Constant.REWARDS_SCREEN, dataMap);
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();
        apiBannerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }




    private void apiBanner(boolean allowCacheRead) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> queryValue = new HashMap<>();
        // msisdn and version go into the query. Together with the language, they also form the
        // cache key below, so each user and language gets its own cache entry.
        queryValue.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        queryValue.put("version", "2");

        Call<RewardBannerObject> call = null;
        if(isUsingTestingData) {
            call = apiService.POST_REWARD_BANNER_FAKE();
        } else {
            call = apiService.POST_REWARD_BANNER(
                    LocaleManger.getCurrentLanguage(getContext(), 0),
                    SharedPerferencesUtils.getSessionToken(getContext()),
                    SharedPerferencesUtils.getDeviceID(getContext()),
                    queryValue);
        }

        apiBannerCallback.setRequestNameResID(R.string.RequestName_Banner);
        // The cache key joins the request URL, language, msisdn and version. The claim callback
        // later clears cached banner responses using only the URL as a sub-key.
        apiBannerCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(
                call.request().url().toString(),
                LocaleManger.getCurrentLanguage(getContext(), 0),
                queryValue.get("msisdn"),
                queryValue.get("version")));
        apiBannerCallback.setResponseBodyClass(RewardBannerObject.class);
        // Only cache reading varies by caller: true for the first load, false for pull-to-refresh.
        // Cache writes and background calls are enabled on every request.
        apiBannerCallback.allowCacheRead(allowCacheRead);
        apiBannerCallback.allowCacheWrite(true);
        apiBannerCallback.allowBackgroundCall(true);

        apiBannerCallback.call(call);
    }

    private void filterRewardBanners(int filter) {
        // Choosing the current option again rebuilds nothing.
        if(bannerFilterOptions == filter) return;

        bannerFilterOptions = filter;
        updateFilterButton();
        updateUIContent();
    }

    private void updateFilterButton() {
        // The mask is compared against both bits. For example, 3 & 3 = 3 gives the black tint,
        // while 1 & 3 = 1 gives the highlight tint, which marks that a filter is active.
        if ((bannerFilterOptions & BANNER_FILTER_OPTION_SHOW_ALL) != BANNER_FILTER_OPTION_SHOW_ALL) {
            btn_filter.setIconTint(ColorStateList.valueOf(Color.parseColor("#268bff")));
        } else {
            btn_filter.setIconTint(ColorStateList.valueOf(Color.BLACK));
        }
    }

    private void updateUIContent() {
        // Tab i is paired with groups.get(i). This matches because createUIContent adds one tab
        // per group in list order, and handleResponse replaces rewardBannerObject right before
        // that rebuild.
        if(tabAdapter == null) return;

        for (int i = 0; i < tabAdapter.getCount(); i++) {
            ((RewardListFragment) tabAdapter.getItem(i)).updateRewardGroupAndBannerFilterOptions(rewardBannerObject.data.groups.get(i), bannerFilterOptions);
        }
    }

    /**
     * Rebuilds every tab from rewardBannerObject, which must already hold the new response. A new
     * TabAdapter is created on each call, so older RewardListFragment instances are dropped along
     * with their listeners.
     */
    private void createUIContent() {

        // Always set the filter to show all items once new content has been loaded.
        bannerFilterOptions = RewardsFragment.BANNER_FILTER_OPTION_SHOW_ALL;
        updateFilterButton();

        // Read before the adapter is replaced, so a refresh can return to the same tab.
        int lastPosition = vp_content.getCurrentItem();

        tabAdapter = new TabAdapter(getChildFragmentManager());
        for (RewardBannerObject.RewardGroup rewardGroup : rewardBannerObject.data.groups) {
            RewardListFragment rewardListFragment = RewardListFragment.newInstance(rewardGroup, bannerFilterOptions);
            rewardListFragment.setRewardBannerListListener(new RewardListFragment.RewardBannerListListener() {
                @Override
                public void onRewardBannerClick(RewardBannerObject.RewardBanner banner) {
                    // A claimed banner shows the redeemed dialog whatever its action type, so a
                    // link or scan is never started for it.
                    if(banner.claimed) {
                        // If the current banner is already claimed by the user, then show the
                        // "redeemed" dialog to inform the user.
                        showAlertDialog(banner.name, getString(R.string.rewards_redeemed));
                    } else {
                        if (BANNER_ACTION_TYPE_URL.equals(banner.actionType)) {
                            // A URL banner needs a non-empty http or https value. Otherwise an
                            // error dialog is shown and nothing opens.
                            if (banner.actionValue == null || banner.actionValue.isEmpty() || !ValueUtils.isHttpOrHttpsURL(banner.actionValue)) {
                                showAlertDialog(getString(R.string.error), getString(R.string.invalid_url));
                                return;
                            }

                            ((_AbstractActivity) getActivity()).goToLink(banner.actionValue);
                        } else if (BANNER_ACTION_TYPE_QRCODE_CSV.equals(banner.actionType) ||
                                BANNER_ACTION_TYPE_QRCODE_PREFIX.equals(banner.actionType)) {
                            // The scan activity receives the action type and value, the account
                            // ID, the MSISDN, and the reward's ID and title.
                            Intent i = new Intent(getActivity(), RewardsQRCodeScanActivity.class);

                            Bundle bundle = new Bundle();

                            // These keys are string literals. The same RewardID key is read back
                            // from the result intent in onActivityResult.
                            bundle.putString("com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.ActionType", banner.actionType);
                            bundle.putString("com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.ActionValue", banner.actionValue);

                            bundle.putString("com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.AccountID", SharedPerferencesUtils.getCustId(getActivity()));
                            bundle.putString("com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.MSISDN", SharedPerferencesUtils.getMSISDN(getActivity()));

                            bundle.putString("com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.RewardID", banner.ID);
                            bundle.putString("com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.RewardTitle", banner.name);

                            i.putExtras(bundle);

                            // The request code must match the check in onActivityResult. The
                            // RewardID extra sent here is expected back in the result, where it is
                            // used as the claim ID.
                            startActivityForResult(i, Constant.REQUEST_CODE_REWARDS_QRCODE_SCAN_PAGE);
                        }
                    }
                }
            });
            // Tab order follows groups order, and each title is the group name.
            tabAdapter.addFragment(rewardListFragment, rewardGroup.name);
        }
        vp_content.setAdapter(tabAdapter);

        // The index is restored only when the new response still has that many groups. For
        // example, if tab 3 was selected and only 2 groups arrive, position 3 is not restored.
        if(lastPosition < tabAdapter.getCount()) vp_content.setCurrentItem(lastPosition, false);

        // Use fixed tabs if and only if the sum of all the tab widths is less than the width of
        // the device.
        tl_menu.setTabMode(TabLayout.MODE_SCROLLABLE);
        tl_menu.setVisibility(View.GONE); // Hidden until the tab widths have been measured

        // Posting defers the measurement until after layout, when the tab views have widths. For
        // example, three tabs of 300 px total 900 px, which is under a 1080 px display, so fixed
        // mode is chosen. A wider total keeps scrollable mode.
        tl_menu.post(new Runnable() {
            @Override
            public void run() {
                int tabTotalWidth = 0;
                for(int i = 0; i < tl_menu.getTabCount(); i++) {
                    tabTotalWidth += tl_menu.getTabAt(i).view.getWidth();
                }

                if(tabTotalWidth < ValueUtils.getDisplayWidth(getContext())) {
                    tl_menu.setTabMode(TabLayout.MODE_FIXED);
                    tl_menu.setHorizontalScrollBarEnabled(false);
                } else {
                    tl_menu.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tl_menu.setHorizontalScrollBarEnabled(true);
                }

                // A single tab, or none, keeps the tab bar hidden.
                tl_menu.setVisibility(tl_menu.getTabCount() <= 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void claimReward(String rewardID, String additionalValue, boolean isAlreadyRedeemed) {
        // A null ID sends no request, for example a scan result that lacks the RewardID extra.
        if(rewardID == null) return;

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // value1 is the reward ID. value2 is added only when scan content is given; the broadcast
        // path passes null, so it sends no value2.
        Map<String, String> bodyValue = new HashMap<>();
        bodyValue.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        bodyValue.put("value1", rewardID);
        if(additionalValue != null) bodyValue.put("value2", additionalValue);

        Call<RewardClaimResultObject> call = isUsingTestingData ?
                apiService.POST_CLAIM_REWARD_SUCCESS_FAKE() :
                apiService.POST_CLAIM_REWARD(
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                bodyValue);

        // The reward ID and the already-redeemed flag are stored under "pair" in the callback's
        // user info. Every handler of apiClaimRewardCallback reads them back, so this must be set
        // before call().
        apiClaimRewardCallback.getUserInfo().put("pair", new Pair<>(rewardID, isAlreadyRedeemed));

        apiClaimRewardCallback.setRequestNameResID(R.string.RequestName_Offers);
        apiClaimRewardCallback.call(call);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the scan request code leads to a claim. The QR content is sent as
        // value2, with isAlreadyRedeemed false, so the loading dialog and error dialogs are shown.
        if(requestCode == Constant.REQUEST_CODE_REWARDS_QRCODE_SCAN_PAGE && resultCode == RewardsQRCodeScanActivity.RESULT_OK) {
            claimReward(data.getStringExtra("com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Parameter.RewardID"), data.getStringExtra("com.hk3.i3.Fragment.RewardsQRCodeScanActivity.Result.QRCodeContent"), false);
        }
    }

    /**
     * A single instance is shared by every apiBanner call, and apiBanner reconfigures its key,
     * class and cache flags before each request.
     */
    APISimpleCallback<RewardBannerObject> apiBannerCallback = new APISimpleCallback<RewardBannerObject>() {
        @Override
        public void startWaiting(int cause) {
            // For a wait caused by a user action, the retainable dialog is shown and then
            // disabled. endWaiting undoes those two steps in reverse order.
            if(cause == CAUSE_OF_WAITING_USER_ACTION){
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            if(cause == CAUSE_OF_WAITING_USER_ACTION){
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<RewardBannerObject> response, boolean isFromCache) {
            RewardBannerObject result = response.body();
            // If a check throws, it does so before rewardBannerObject is replaced, so the tabs
            // built from the previous response stay as they are.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(result);
            throwExceptionIfDataIsNull(result);

            // This must be assigned before createUIContent, which builds the tabs from it, and
            // before the deep-link handling, which searches it.
            rewardBannerObject = result;
            createUIContent();

            /* Process the pending deep link once the content has been loaded */
            handleDeepLink(false, null, null);
        }

        @Override
        public void handleFailure(Throwable t) {
            /* Handle the case that views have been destroyed due to activity is dead */
            if(ValueUtils.isActivityDead(getActivity())) return;

            /* Handle the Network Connection Error / Fatal Error first */
            if(handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
            if(handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
            /* Handle Backoff for specific exceptions */
            if(backOffAndCallAgainIfPossibleWithThrowable(t)) return;
            /* Handle each exception to show corresponding message / dialog and retry */
            if(showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) return;

            // Reached only when none of the handlers above returned true.
            postponeFailure(t);
        }

        @Override
        public void handleBackgroundResponse(Response<RewardBannerObject> response) {
            RewardBannerObject result = response.body();
            // A background response is validated but not applied to rewardBannerObject. It only
            // leads to a toast asking the user to pull to refresh, shown when the fragment is
            // visible and resumed.
            throwExceptionIfRCCodeIsNot1000(result);
            throwExceptionIfDataIsNull(result);

            if(isVisible() && isResumed()) ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
        }

        /**
         * Clears the deep link if the result status has RESULT_FAIL or RESULT_CANCEL set, and
         * additionally leaves the screen if neither RESULT_REBOOT nor RESULT_RELOGIN is set.
         */
        @Override
        public void handleResult(int resultStatus) {
            // RESULT_FAIL and RESULT_CANCEL mark the deep link as consumed; either clears the
            // pending link so it runs at most once. When neither RESULT_REBOOT nor RESULT_RELOGIN
            // is also set, the screen is left via back press, so the user is not stranded on an
            // empty rewards screen after a failed deep-link load.
            int deepLinkResult = resultStatus & (RESULT_FAIL | RESULT_CANCEL);
            // Worked case: a status of RESULT_FAIL | RESULT_RELOGIN clears the link but skips the
            // back press, while RESULT_CANCEL alone clears it and also leaves the screen.
            if(deepLinkResult != 0) AppData.getInstance().clearDeepLink();
            if(deepLinkResult != 0 && (resultStatus & (RESULT_REBOOT | RESULT_RELOGIN)) == 0) {
                if(!ValueUtils.isActivityDead(getActivity())) getActivity().onBackPressed();
            }
            // The parent handling runs after the deep-link cleanup.
            super.handleResult(resultStatus);
        }
    };

    /**
     * Claim requests share this single instance. Its handlers use the "pair" stored by claimReward
     * to tell a scan claim from a WebView broadcast claim.
     */
    APISimpleCallback<RewardClaimResultObject> apiClaimRewardCallback = new APISimpleCallback<RewardClaimResultObject>() {
        @Override
        public void startWaiting(int cause) {
            // On the broadcast path (flag true), no loading dialog is shown, so no dialog is left
            // to close in endWaiting.
            boolean isAlreadyRedeemed = ((Pair<String, Boolean>) getUserInfo().get("pair")).second;
            if(isAlreadyRedeemed) return;

            if(cause == CAUSE_OF_WAITING_USER_ACTION){
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            boolean isAlreadyRedeemed = ((Pair<String, Boolean>) getUserInfo().get("pair")).second;
            if(isAlreadyRedeemed) return;

            if(cause == CAUSE_OF_WAITING_USER_ACTION){
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<RewardClaimResultObject> response, boolean isFromCache) {
            RewardClaimResultObject result = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(result);
            throwExceptionIfDataIsNull(result);

            // Both values were stored by claimReward under "pair" before the request was sent.
            String rewardID = ((Pair<String, Boolean>) getUserInfo().get("pair")).first;
            boolean isAlreadyRedeemed = ((Pair<String, Boolean>) getUserInfo().get("pair")).second;

            RewardBannerObject.RewardBanner rewardBanner = getRewardBannerByID(rewardID);
            // The name falls back to an empty string when the ID is not found in the loaded
            // banners.
            String rewardName = rewardBanner != null ? rewardBanner.name : "";

            // A result of "y" in any letter case counts as a successful claim.
            if("y".equalsIgnoreCase(result.data.result)) {
                if(!isAlreadyRedeemed) {
                    // Show the bottom sheet fragment if the item is just redeemed
                    showRedeemedBottomSheet(rewardName);
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.rewards_reward_redeemed), Toast.LENGTH_SHORT);
                }

                // The banner is marked claimed in memory, then the cached banner response is
                // cleared, so a later cache read does not return the list from before the claim.
                setRewardAsClaimed(rewardID);

                // Clear the cached banner response
                clearResponseCacheWithSubKey(apiBannerCallback.getCall().request().url().toString());
            } else {
                // A refused claim shows the server's message, but only on the scan path.
                if(!isAlreadyRedeemed) showAlertDialog(getString(R.string.error), result.data.message);
            }
        }

        @Override
        public void handleFailure(Throwable t) {
            /* Handle the case that views have been destroyed due to activity is dead */
            if(ValueUtils.isActivityDead(getActivity())) return;

            // After the dead-activity check, failures of broadcast-path claims get no further
            // handling.
            boolean isAlreadyRedeemed = ((Pair<String, Boolean>) getUserInfo().get("pair")).second;
            if(isAlreadyRedeemed) return;

            /* Handle the Network Connection Error / Fatal Error first */
            if(handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
            if(handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
            if(handleNonFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
        }
    };

    private void showRedeemedBottomSheet(String rewardName) {
        // The sheet is shown on getFragmentManager(), not the child manager, under the tag
        // FRAGMENT_REWARDS_REDEEMED.
        RewardRedeemedBottomSheetFragment.newInstance(SharedPerferencesUtils.getCustId(getActivity()), SharedPerferencesUtils.getMSISDN(getActivity()), rewardName).show(getFragmentManager(), "FRAGMENT_REWARDS_REDEEMED");
    }

    private void showAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.ok, null);
        // Not cancelable, so only the OK button dismisses it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Unlimited banners are never marked claimed, so they stay redeemable. Every banner with a
     * matching ID is marked, in any group, and only changed groups are pushed to their tab with
     * the current filter.
     */
    private void setRewardAsClaimed(String rewardID) {
        if(rewardID == null) return;

        for(int i = 0; i < rewardBannerObject.data.groups.size(); i++) {
            RewardBannerObject.RewardGroup group = rewardBannerObject.data.groups.get(i);

            boolean isRewardGroupUpdated = false;
            for(RewardBannerObject.RewardBanner banner : group.banners) {
                if(banner.ID.equals(rewardID)) {
                    if(!banner.unlimited) {
                        banner.claimed = true;
                        isRewardGroupUpdated = true;
                    }
                }
            }

            if(isRewardGroupUpdated && tabAdapter != null) ((RewardListFragment) tabAdapter.getItem(i)).updateRewardGroupAndBannerFilterOptions(group, bannerFilterOptions);
        }
    }

    /**
     * Groups are searched in order, and the first banner with a matching ID is returned.
     */
    private RewardBannerObject.RewardBanner getRewardBannerByID(String rewardID) {
        if(rewardID == null) return null;

        for(int i = 0; i < rewardBannerObject.data.groups.size(); i++) {
            RewardBannerObject.RewardGroup group = rewardBannerObject.data.groups.get(i);
            for(RewardBannerObject.RewardBanner banner : group.banners) {
                if(banner.ID.equals(rewardID)) return banner;
            }
        }

        return null;
    }

    /**
     * Selects the first group with a matching ID, without animation. An unknown ID leaves the page
     * unchanged.
     */
    private void selectRewardGroupWithID(String groupID) {
        if(groupID == null) return;

        for(int i = 0; i < rewardBannerObject.data.groups.size(); i++) {
            RewardBannerObject.RewardGroup group = rewardBannerObject.data.groups.get(i);
            if(group.ID.equals(groupID)) {
                vp_content.setCurrentItem(i, false);
                break;
            }
        }
    }

    /**
     * bannerIndex ends at the last match within a group, and the first group containing the ID
     * wins. The filter is reset to SHOW_ALL before scrolling so the index matches positions in the
     * full list. For example, if the ID is at index 5 in group 2, tab 2 is selected, the filter is
     * reset and that tab scrolls to position 5.
     */
    private void scrollToRewardWithID(String rewardID, boolean isSmoothScrolling) {
        if(rewardID == null) return;

        for(int i = 0; i < rewardBannerObject.data.groups.size(); i++) {
            RewardBannerObject.RewardGroup group = rewardBannerObject.data.groups.get(i);

            // Find the index of the reward banner
            int bannerIndex = -1;
            for(int j = 0; j < group.banners.size(); j++) {
                if (group.banners.get(j).ID.equals(rewardID)) bannerIndex = j;
            }

            if(bannerIndex >= 0) {
                selectRewardGroupWithID(group.ID);
                if(tabAdapter != null) {
                    // Always filter the rewards to show all
                    filterRewardBanners(BANNER_FILTER_OPTION_SHOW_ALL);
                    ((RewardListFragment) tabAdapter.getItem(i)).scrollToItemPosition(bannerIndex, isSmoothScrolling);
                }
                break;
            }
        }
    }

    /**
     * Calls the tab's own banner listener, so a deep-link open follows the same path as a tap: the
     * redeemed dialog, the URL check, or the QR scan launch.
     */
    private void openRewardWithID(String rewardID) {
        if(rewardID == null) return;

        for(int i = 0; i < rewardBannerObject.data.groups.size(); i++) {
            RewardBannerObject.RewardGroup group = rewardBannerObject.data.groups.get(i);
            RewardBannerObject.RewardBanner banner = null;
            for(int j = 0; j < group.banners.size(); j++) {
                RewardBannerObject.RewardBanner b = group.banners.get(j);
                if(b.ID.equals(rewardID)) banner = b;
            }

            if(banner != null) {
                if(tabAdapter != null) {
                    // Always filter the rewards to show all
                    filterRewardBanners(BANNER_FILTER_OPTION_SHOW_ALL);
                    RewardListFragment fragment = (RewardListFragment) tabAdapter.getItem(i);
                    fragment.getRewardBannerListListener().onRewardBannerClick(banner);
                }
                break;
            }
        }
    }

    @Override
    public int handleDeepLink(boolean detectSubDeepLink, String subDeepLinkDestination, Bundle subDeepLinkArg) {
        // Bit 1 of the returned value means the destination was handled. 0 means this handler did
        // nothing.
        int deepLinkResult = 0;

        // The top-level call reads the pending link from AppData; the sub-link probe uses its
        // arguments. A null destination becomes "", which returns 0.
        String deepLinkDestination = ValueUtils.returnBIfAIsNull(!detectSubDeepLink ? AppData.getInstance().getDeepLinkDestination() : subDeepLinkDestination, "");
        if(deepLinkDestination.isEmpty()) return deepLinkResult;

        Bundle deepLinkArg = ValueUtils.returnBIfAIsNull(!detectSubDeepLink ? AppData.getInstance().getDeepLinkArg() : subDeepLinkArg, new Bundle());

        // Get transitionDelay
        long transitionDelay = deepLinkArg.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

        // Check that this handler is expected
        String nextHandler = deepLinkArg.getString("__next-handler__", RewardsFragment.class.getName());
        // A link addressed to another handler returns 0, and a missing "__next-handler__" defaults
        // to this class. The top-level call then removes the key so it is not checked again.
        if(!nextHandler.equals(RewardsFragment.class.getName())) return deepLinkResult;
        if(!detectSubDeepLink) deepLinkArg.remove("__next-handler__");

        // Check if the fragment can handle sub deep link
        boolean handleSubDeepLink = detectSubDeepLink ? false : (handleDeepLink(true, deepLinkDestination, deepLinkArg) & 1) != 0;
        if(handleSubDeepLink) {
            // Mark this fragment as the handler the deep link comes from
            deepLinkArg.putString("__from-handler__", RewardsFragment.class.getName());
        }

        // Handle the deep link destination
        if("rewards".equals(deepLinkDestination)) {
            // Arguments: "gid" is a group ID, "id" is a reward ID, and "o" asks for the reward to
            // be opened.
            if(!detectSubDeepLink) {
                String rewardGroupID = deepLinkArg.getString("gid");
                String rewardID = deepLinkArg.getString("id");
                boolean isOpening = ValueUtils.isStringRepresentTrue(deepLinkArg.getString("o"));

                // Clear the deep link here as every deep link needs to be executed once
                AppData.getInstance().clearDeepLink();

                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {
                        // The reward ID takes priority over the group ID. With "o" set, the list
                        // jumps to the reward without animation and opens it 500 ms later;
                        // otherwise it scrolls smoothly to it.
                        if(rewardID != null) {
                            if(isOpening) {
                                scrollToRewardWithID(rewardID, false);

                                disableTouchInMilliSec(500, new Runnable() {
                                    @Override
                                    public void run() {
                                        openRewardWithID(rewardID);
                                    }
                                });
                            } else {
                                scrollToRewardWithID(rewardID, true);
                            }
                        } else if(rewardGroupID != null) {
                            selectRewardGroupWithID(rewardGroupID);
                        }
                    }
                });
            }

            // The rewards destination reports handled both for the top-level call and for the
            // probe.
            deepLinkResult = 1;
        } else {
            // Unknown destination: drop the deep link
            if(!detectSubDeepLink) {
                // The probe returns 0 for an unknown destination. Only the top-level call clears
                // the link and reports it handled.
                AppData.getInstance().clearDeepLink();
                deepLinkResult = 1;
            }
        }

        return deepLinkResult;
    }

    /**
     * Holds fragments created up front rather than built in getItem. getItem returns those same
     * instances, which is why callers can cast them and call their methods directly.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // A position outside the list throws IndexOutOfBoundsException from the ArrayList.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Both lists are appended together, so a position indexes the same tab's fragment and
         * title.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
