/*
 * Shows the signed-in customer's membership detail screen. It fetches the membership data with a
 * POST request, then builds a ring of progress arcs, two HTML status blocks, a banner carousel and
 * a menu grid from the response. onCreateView wires the views and sends the first request with
 * cache reading allowed, and pull to refresh sends it again without the cache. One callback field,
 * apiMembershipDetailCallback, serves every request and is paused, resumed and cancelled with the
 * fragment lifecycle. The three init methods read the membershipDetailObject field, and they run
 * only from handleResponse, after a body has passed the result-code and data checks.
 */
package com.hk3.i3.Fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter.SupremeMembershipMenuAdapter;
import com.hk3.i3.Adapter.SupremeVASBannerAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.MembershipDetailObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.WebViewClientEX;
import com.hk3.i3.View.CircleProgressView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment for the membership detail page, which reports bottom bar index 4 to its base class.
 */
public class MembershipDetailFragment extends _AbstractFragment {

    private ImageView ivBackBtn;
    /**
     * rl_mass_bg, rl_gold_bg and rl_diamond_bg are tier backgrounds, and initCircles leaves
     * exactly one of them visible. The other layouts are sections that are shown or hidden
     * depending on what the response contains.
     */
    private RelativeLayout rl_circle, rl_mass_bg, rl_gold_bg, rl_diamond_bg, rl_vas, rl_main_circle_bottom, rl_main_circle, rl_cycle_duration;
    /**
     * Holds the arcs of the current ring in build order. initCircles clears it and refills it
     * together with rl_circle, so the list always matches the arcs that were last drawn.
     */
    private ArrayList<CircleProgressView> cpvList = new ArrayList<>();
    private TextView tv_cycle_duration, tv_vas_header;
    private RecyclerView rv_vas_list, rv_menu;
    private WebView wv_membership_status_desc, wv_membership_status_desc_2;

    /**
     * The last body that passed the checks in handleResponse. It is null until the first success,
     * and the init methods dereference it without a null check.
     */
    private MembershipDetailObject membershipDetailObject;
    private NestedScrollView nsv_container;
    private RefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept across configuration changes, so a recreated fragment rebuilds
        // its views in onCreateView and sends the request again.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_membership_detail, container, false);

        ivBackBtn = view.findViewById(R.id.iv_back);
        // The back icon hands control to the activity's own back handling.
        ivBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rl_circle = view.findViewById(R.id.rl_circle);
        tv_cycle_duration = view.findViewById(R.id.tv_cycle_duration);
        rv_vas_list = view.findViewById(R.id.rv_vas_list);
        rv_menu = view.findViewById(R.id.rv_menu);

        // The banner list scrolls sideways, one row of banners.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_vas_list.setLayoutManager(linearLayoutManager);

        // The menu is a vertical grid with two items per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        rv_menu.setLayoutManager(gridLayoutManager);

        wv_membership_status_desc = view.findViewById(R.id.wv_membership_status_desc);
        // Overview mode with a wide viewport lets the HTML lay out at its own viewport width and
        // then scale to fit the view.
        wv_membership_status_desc.getSettings().setLoadWithOverviewMode(true);
        wv_membership_status_desc.getSettings().setUseWideViewPort(true);
        wv_membership_status_desc.getSettings().setJavaScriptEnabled(true);
        wv_membership_status_desc.getSettings().setSupportMultipleWindows(true);

        // A text zoom fixed at 100 keeps the system font-size setting from rescaling the status
        // HTML. The version check applies it only above API level 14.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wv_membership_status_desc.getSettings().setTextZoom(100);
        }

        wv_membership_status_desc.getSettings().setDomStorageEnabled(true);
        wv_membership_status_desc.getSettings().setDatabaseEnabled(true);

        wv_membership_status_desc.getSettings().setAppCacheEnabled(true);
        // The app cache is stored under the app's cache directory.
        wv_membership_status_desc.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());

        // A transparent background lets the fragment's themed layout show behind the HTML.
        wv_membership_status_desc.setBackgroundColor(Color.TRANSPARENT);
        wv_membership_status_desc.setVerticalScrollBarEnabled(false);
        wv_membership_status_desc.setHorizontalScrollBarEnabled(false);
        // Returning true in every case keeps the WebView from navigating on its own. Any URL for
        // which the superclass call returns false opens in a new in-app browser activity with an
        // empty title.
        wv_membership_status_desc.setWebViewClient(new WebViewClientEX() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!super.shouldOverrideUrlLoading(view, url)) {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", url, true, true);
                }

                return true;
            }
        });
        wv_membership_status_desc.setWebChromeClient(new WebChromeClient());

        rl_mass_bg = view.findViewById(R.id.rl_mass_bg);
        rl_gold_bg = view.findViewById(R.id.rl_gold_bg);
        rl_diamond_bg = view.findViewById(R.id.rl_diamond_bg);
        rl_vas = view.findViewById(R.id.rl_vas);
        rl_main_circle_bottom = view.findViewById(R.id.rl_main_circle_bottom);
        rl_main_circle = view.findViewById(R.id.rl_main_circle);
        tv_vas_header = view.findViewById(R.id.tv_vas_header);
        rl_cycle_duration = view.findViewById(R.id.rl_cycle_duration);

        // The second status WebView gets the same settings and link handling as the first, so a
        // change to one usually belongs in both.
        wv_membership_status_desc_2 = view.findViewById(R.id.wv_membership_status_desc_2);
        wv_membership_status_desc_2.getSettings().setLoadWithOverviewMode(true);
        wv_membership_status_desc_2.getSettings().setUseWideViewPort(true);
        wv_membership_status_desc_2.getSettings().setJavaScriptEnabled(true);
        wv_membership_status_desc_2.getSettings().setSupportMultipleWindows(true);
        wv_membership_status_desc_2.getSettings().setDomStorageEnabled(true);
        wv_membership_status_desc_2.getSettings().setDatabaseEnabled(true);
        wv_membership_status_desc_2.getSettings().setAppCacheEnabled(true);
        wv_membership_status_desc_2.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wv_membership_status_desc_2.getSettings().setTextZoom(100);
        }
        
        wv_membership_status_desc_2.setBackgroundColor(Color.TRANSPARENT);
        wv_membership_status_desc_2.setVerticalScrollBarEnabled(false);
        wv_membership_status_desc_2.setHorizontalScrollBarEnabled(false);
        wv_membership_status_desc_2.setWebViewClient(new WebViewClientEX() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!super.shouldOverrideUrlLoading(view, url)) {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", url, true, true);
                }
                return true;
            }
        });
        wv_membership_status_desc_2.setWebChromeClient(new WebChromeClient());

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh starts disabled. The scroll listener below turns it on only when the content is
        // scrolled to the top.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing false skips the cache read, so a pull always goes to the server. The
                // result is still written to the cache.
                apiMembershipDetail(false);

                // The pull spinner closes after a fixed 1000 ms whether or not the request has
                // finished. The loading dialog from startWaiting tracks the actual request.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        // Pull to refresh is only enabled once the scroll view has settled at the top
        nsv_container = view.findViewById(R.id.nsv_container);
        // Every scroll event disables refresh and posts a check for 500 ms later. The check reads
        // the scroll position when it runs, not when it was posted. For example, after a fling to
        // the top, the last event's check finds no content above and turns refresh back on.
        nsv_container.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                refreshLayout.setEnableRefresh(false);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // canScrollVertically(-1) is false when there is nothing more to scroll
                        // upward.
                        boolean scrollIsAtTop = !scrollView.canScrollVertically(-1);
                        refreshLayout.setEnableRefresh(scrollIsAtTop);
                    }
                }, 500);
            }
        });

        /************************************************************************************/
        /**  Request Section - Start                                                       **/
        /************************************************************************************/
        apiMembershipDetail(true);

        return view;
    }

    @Override
    public void onPause() {
        // While the fragment is paused, the callback's backoff retries stop and any background
        // call is cancelled where the callback allows it. onResume restarts the backoff.
        super.onPause();

        //-------------------------------------API Callback - Start-----------------------------------------
        apiMembershipDetailCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        //-------------------------------------API Callback - End-------------------------------------------
    }

    @Override
    public void onResume() {
        // Resumes the backoff that onPause paused, then records a page view each time the screen
        // becomes active again.
        super.onResume();
        //-------------------------------------API Callback - Start-----------------------------------------
        apiMembershipDetailCallback.resumeBackoffIfPossible();
        //-------------------------------------API Callback - End-------------------------------------------

        /************************************************************************************/
        /**  Adobe Analytics Section - Start                                               **/
        /************************************************************************************/
        HashMap<String, Object> data = new HashMap<>();
        // The page name and a pageview flag of "1" are sent under the app's own context keys.
        data.put("My3.PageName2", Constant.MEMBERSHIP_DETAIL_SCREEN);
        data.put("My3.Pageview2", "1");

        // The map goes to AppData before it is sent, so any campaign entries that call adds are
        // tracked with the state.
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.MEMBERSHIP_DETAIL_SCREEN, data);

        // The state name is the same screen constant that was put in the map.
        Analytics.trackState(Constant.MEMBERSHIP_DETAIL_SCREEN, data);
    }

    @Override
    public void onDetach() {
        // Cancelling here with true stops a pending response from touching this fragment's views
        // once the fragment has left its activity.
        super.onDetach();
        /************************************************************************************/
        /**  Call & Handler References Cancel Section - Start                              **/
        /**  For canceling waiting callbacks which reference Fragment's View               **/
        /**  To prevent updating ViewHolder even if it is dead                             **/
        /************************************************************************************/
        apiMembershipDetailCallback.cancelIfPossible(true);
        /************************************************************************************/
        /**  Call & Handler References Cancel Section - End                                **/
        /************************************************************************************/
    }

    /**
     * Builds the top section from membershipDetailObject. The tier background is chosen by
     * customerClass: diamond is tested before gold, and any other class gets the mass background.
     * Each spending entry then becomes one arc whose sweep is its share of spendingRequired,
     * rotated to start where the previous arc ended. For example, with spendingRequired 1000 and
     * entries 300 and 200, the arcs are 30% and 20%, the second is rotated by 108°, and
     * started_degree ends at 180.
     */
    private void initCircles() {
        rl_main_circle.setVisibility(View.VISIBLE);

        if (Constant.isCustomerDiamondClass(AppData.getInstance().customerClass)) {
            rl_mass_bg.setVisibility(View.GONE);
            rl_gold_bg.setVisibility(View.GONE);
            rl_diamond_bg.setVisibility(View.VISIBLE);
        } else if (Constant.isCustomerGoldClass(AppData.getInstance().customerClass)) {
            rl_mass_bg.setVisibility(View.GONE);
            rl_gold_bg.setVisibility(View.VISIBLE);
            rl_diamond_bg.setVisibility(View.GONE);
        } else {
            rl_mass_bg.setVisibility(View.VISIBLE);
            rl_gold_bg.setVisibility(View.GONE);
            rl_diamond_bg.setVisibility(View.GONE);
        }

        // The old arcs and list are cleared first, so a second response, such as a refresh,
        // replaces the ring instead of stacking new arcs on the old ones.
        rl_circle.removeAllViews();
        cpvList.clear();

        // Checking for spendingRequired > 0 avoids dividing by zero below. A null list or a zero
        // target leaves the ring empty.
        if (membershipDetailObject.data.spendingList != null && membershipDetailObject.data.spendingRequired > 0) {
            float started_degree = 0;
            float draw_percentage = 0;
            LayoutInflater inflator = LayoutInflater.from(getContext());

            for (int i = 0; i < membershipDetailObject.data.spendingList.size(); i++) {
                final CircleProgressView cpv = (CircleProgressView) inflator.inflate(R.layout.view_membership_detail_circle, rl_circle, false);
                cpvList.add(cpv);

                // A percentage of the target, using the integer value of the entry. Nothing here
                // clamps it, so an entry larger than spendingRequired gives more than 100.
                draw_percentage = membershipDetailObject.data.spendingList.get(i).intValue() * 100f / membershipDetailObject.data.spendingRequired;

                // The arc's two colors are the tier's theme primary1 and primary2 colors at full
                // alpha.
                cpv.setColors(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, null, null, "primary1", 1f), Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, null, null, "primary2", 1f));
                // The color positions run from 0 to the arc's own fraction, for example 0 to 0.3
                // for a 30% arc.
                cpv.setColorPositions(0f, draw_percentage / 100f);
                cpv.setTextEnabled(false);
                cpv.setInnerAlpha(255);
                cpv.setInnerRadius(13f);
                cpv.setProgress(0f);
                cpv.enableStrokeCap(true);
                // The value passed is 9 dp converted to pixels with the system display density.
                cpv.setPx(9 * Resources.getSystem().getDisplayMetrics().density);

                // Progress starts at 0 and animates up to draw_percentage with the given timings
                // and an ease-in-out interpolator.
                cpv.startProgressAnimation(draw_percentage, 1200L, 600L, new AccelerateDecelerateInterpolator());

                // Each segment starts where the previous one ended
                cpv.setRotation(started_degree);
                // The start angle is capped at 360, so when the entries add up to more than the
                // target, later arcs start at a full turn instead of going past it.
                started_degree = Math.min(started_degree + (draw_percentage / 100f * 360f), 360f);
            }

            // Arcs are added in reverse order. Because later children draw over earlier ones, the
            // first spending entry ends up drawn on top.
            for (int i = cpvList.size() - 1; i >= 0; i--) {
                final CircleProgressView cpv = cpvList.get(i);
                rl_circle.addView(cpv);
            }
        }

        // Text made only of whitespace counts as empty and hides the row. Otherwise the untrimmed
        // text is shown.
        if (membershipDetailObject.data.cyclesDuration != null && !membershipDetailObject.data.cyclesDuration.trim().isEmpty()) {
            rl_cycle_duration.setVisibility(View.VISIBLE);
            tv_cycle_duration.setText(membershipDetailObject.data.cyclesDuration);
        } else {
            rl_cycle_duration.setVisibility(View.GONE);
        }

        if (membershipDetailObject.data.statusHTML != null && !membershipDetailObject.data.statusHTML.trim().isEmpty()) {
            wv_membership_status_desc.setVisibility(View.VISIBLE);
            // The HTML loads against a fixed https base URL, so relative links and resources
            // resolve under that site. Link taps then go through the client set in onCreateView.
            wv_membership_status_desc.loadDataWithBaseURL("https://www.carrier.example", membershipDetailObject.data.statusHTML, "text/html", "UTF-8", null);
        } else {
            wv_membership_status_desc.setVisibility(View.GONE);
        }

        if (membershipDetailObject.data.statusHTML2 != null && !membershipDetailObject.data.statusHTML2.trim().isEmpty()) {
            wv_membership_status_desc_2.setVisibility(View.VISIBLE);
            // The second status block follows the same rule as the first: it is hidden when empty
            // and loaded with the same base URL otherwise.
            wv_membership_status_desc_2.loadDataWithBaseURL("https://www.carrier.example", membershipDetailObject.data.statusHTML2, "text/html", "UTF-8", null);
        } else {
            wv_membership_status_desc_2.setVisibility(View.GONE);
        }

        // The bottom part of the circle section is shown once a response has filled it.
        rl_main_circle_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the banner section only when bannerList has entries and hides it for a null or empty
     * list. A null or empty title leaves the header's existing text in place. Each call creates a
     * new adapter, so the banners are fully replaced by the latest response.
     */
    private void initVASBanners() {
        if (membershipDetailObject.data.bannerList != null && membershipDetailObject.data.bannerList.size() != 0) {
            rl_vas.setVisibility(View.VISIBLE);

            if (membershipDetailObject.data.bannerTitle != null && !membershipDetailObject.data.bannerTitle.isEmpty()) {
                tv_vas_header.setText(membershipDetailObject.data.bannerTitle);
            }

            // isHotPickBanner from the response is passed to the adapter unchanged.
            rv_vas_list.setAdapter(new SupremeVASBannerAdapter(getActivity(), membershipDetailObject.data.bannerList, membershipDetailObject.data.isHotPickBanner));
        } else {
            rl_vas.setVisibility(View.GONE);
        }
    }

    /**
     * The menu grid follows the same rule: it is hidden for a null or empty menuList, and
     * otherwise a new adapter replaces the old one.
     */
    private void initVASMenu() {
        if (membershipDetailObject.data.menuList != null && membershipDetailObject.data.menuList.size() != 0) {
            rv_menu.setVisibility(View.VISIBLE);

            rv_menu.setAdapter(new SupremeMembershipMenuAdapter(getActivity(), membershipDetailObject.data.menuList));
        } else {
            rv_menu.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    /**
     * Builds the membership request and runs it through the shared callback. readCache is true for
     * the first load from onCreateView, so a stored body can be used, and false for pull to
     * refresh. Cache writes and background calls are always allowed.
     */
    private void apiMembershipDetail(boolean readCache) {
        /************************************************************************************/
        /**  Service Call Section - Start                                                  **/
        /************************************************************************************/
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> body = new HashMap<String, String>();

        // The credentials come from shared preferences. The language, session token and device ID
        // go to the API method as separate arguments next to the body.
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        body.put("password", SharedPerferencesUtils.getPassword(getContext()));

        Call<MembershipDetailObject> call = apiService.POST_MEMBERSHP_DETAIL(Constant.API_MEMBERSHIP_DETAIL, LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), body);

        /************************************************************************************/
        /**  Client Side Handling - Start                                                  **/
        /************************************************************************************/
        apiMembershipDetailCallback.setRequestNameResID(R.string.RequestName_UserProfile);
        // The cache key joins the endpoint, the current language and the msisdn, so different
        // lines or languages never share a cached body.
        apiMembershipDetailCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(
                Constant.API_MEMBERSHIP_DETAIL,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                body.get("msisdn")
                )
        );
        // The callback is told which type the responses and cache entries hold, alongside the
        // cache flags that follow.
        apiMembershipDetailCallback.setResponseBodyClass(MembershipDetailObject.class);
        apiMembershipDetailCallback.allowCacheRead(readCache);
        apiMembershipDetailCallback.allowCacheWrite(true);
        apiMembershipDetailCallback.allowBackgroundCall(true);

        apiMembershipDetailCallback.call(call);
    }

    /**
     * Created with the fragment, so it exists before onCreateView and every lifecycle method. One
     * instance serves every request, so the settings from the latest apiMembershipDetail call stay
     * on it, and onPause, onResume and onDetach act on whatever call it currently holds.
     */
    APISimpleCallback<MembershipDetailObject> apiMembershipDetailCallback = new APISimpleCallback<MembershipDetailObject>() {
        @Override
        public void startWaiting(int cause) {
            // A user-action wait keeps the loading dialog shown but disabled
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            // Mirrors startWaiting: a user-action wait closes the dialog and also re-enables it,
            // undoing the disable step.
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<MembershipDetailObject> response, boolean isFromCache) {
            // Each check that throws ends the method before the field or any view changes, so the
            // data already on screen stays as it was.
            MembershipDetailObject body = response.body();

            /************************************************************************************/
            /**  Activity Availability Checking Section - Start                                **/
            /************************************************************************************/
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            /************************************************************************************/
            /**  Activity Availability Checking Section - End                                  **/
            /************************************************************************************/

            /************************************************************************************/
            /**  RC Checking Section - Start                                                   **/
            /************************************************************************************/
            throwExceptionIfRCCodeIsNot1000(body);

            // Only a body with result code 1000 and non-null data gets past this point.
            throwExceptionIfDataIsNull(body);
            /************************************************************************************/
            /**  RC Checking Section - End                                                     **/
            /************************************************************************************/

            /************************************************************************************/
            /**  Success Section - Start                                                       **/
            /************************************************************************************/
            membershipDetailObject = body;

            // isFromCache is not consulted, so cached and network bodies are drawn the same way.
            // Each init method rebuilds its section, so later responses replace earlier ones.
            initCircles();
            initVASBanners();
            initVASMenu();
            /************************************************************************************/
            /**  Success Section - End                                                         **/
            /************************************************************************************/
        }

        // Passes the error down a chain of handlers, and the first one that returns true ends the
        // handling. The order is: dead activity, network connection error, fatal error, backoff
        // retry, then retry alert. Placing backoff before the alert means retryable errors are
        // retried quietly before the user is asked.
        @Override
        public void handleFailure(Throwable t) {
            /************************************************************************************/
            /**  Activity Availability Checking Section - Start                                **/
            /**  Prevent crash when activity dead                                              **/
            /************************************************************************************/
            if (ValueUtils.isActivityDead(getActivity())) {
                // Returning with no message avoids dialogs or toasts on an activity that has
                // already finished.
                return;
            }
            /************************************************************************************/
            /**  Activity Availability Checking Section - End                                  **/
            /************************************************************************************/

            /************************************************************************************/
            /**  Network Connection Exception Section - Start                                  **/
            /************************************************************************************/
            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
            /************************************************************************************/
            /**  Network Connection Exception Section - End                                    **/
            /************************************************************************************/

            /************************************************************************************/
            /**  Exclusive Error Code Section - Start                                          **/
            /************************************************************************************/
            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
            /************************************************************************************/
            /**  Exclusive Error Code Section - End                                            **/
            /************************************************************************************/

            /************************************************************************************/
            /**  Common Error Code Warning Section - Start                                     **/
            /************************************************************************************/
            if (backOffAndCallAgainIfPossibleWithThrowable(t)) return;
            /************************************************************************************/
            /**  Common Error Code Warning Section - End                                       **/
            /************************************************************************************/

            /************************************************************************************/
            /**  Unknown Error Code Section - Start                                            **/
            /************************************************************************************/
            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) return;

            // Reached only when none of the handlers above has claimed the error.
            postponeFailure(t);
            /************************************************************************************/
            /**  Unknown Error Code Section - End                                              **/
            /************************************************************************************/
        }

        @Override
        public void handleBackgroundResponse(Response<MembershipDetailObject> response) {
            MembershipDetailObject body = response.body();

            /************************************************************************************/
            /**  RC Checking Section - Start                                                   **/
            /************************************************************************************/
            throwExceptionIfRCCodeIsNot1000(body);

            throwExceptionIfDataIsNull(body);
            /************************************************************************************/
            /**  RC Checking Section - End                                                     **/
            /************************************************************************************/

            if (isVisible() && isResumed()) {
                // The toast appears only while the fragment is both visible and resumed. Otherwise
                // the background result passes without any message.
                ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
            }
        }
    };
}
