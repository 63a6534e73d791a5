/*
 * Lists the roaming plans found for one location, which arrives in the arguments under
 * "roamLocation", and can open one of those plans from a pending deep link. apiRoamSearch builds a
 * plan-search POST and sends it through the single apiRoamSearchCallback, which handles the cache,
 * backoff, background calls and the loading dialog. onCreateView makes the first request with
 * cache reads allowed. Pull-to-refresh, the "ACTIVATE_PLAN_SUCCESSFULLY" local broadcast and a
 * broadcast that was deferred until onAppear all request again with cache reads off. Each accepted
 * response replaces the list's adapter and then calls handleDeepLink, so a pending "roaming" link
 * is resolved against the new plans.
 */
package com.hk3.i3.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Adapter.RoamingV2SearchResultAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.PlanSearchObject;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RoamingFragmentV2SearchResult extends _AbstractFragment {
    private ImageView ivBackBtn;
    private TextView tvTitle;
    private RecyclerView rvSearchResultList;
    private RefreshLayout refreshLayout;
    /**
     * Stays null until the first accepted response; handleDeepLink treats null as nothing to open
     * and drops the pending link.
     */
    private ArrayList<PlanSearchObject.Plan> mSearchResultPlans;
    /**
     * Its id is the search key for every request, and the same object is passed to the adapter and
     * to the plan detail fragment.
     */
    private RoamLocationObject.Location location;

    /**
     * Set by the broadcast receiver while the fragment is hidden, and cleared by onAppear, which
     * then makes the refresh that was put off.
     */
    private boolean mRefreshPlans = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.roaming_fragment_v2_fragment_search_result, container, false);
        //获取从上个界面传来的数据
        location = (RoamLocationObject.Location) getArguments().getSerializable("roamLocation");

        //顶部标题
        ivBackBtn = (ImageView) rootView.findViewById(R.id.iv_back);
        ivBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getActivity().onBackPressed();
            }
        });
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        // An empty string is passed when the location or its value is missing, so the title format
        // always gets an argument.
        if (location == null || location.value == null) tvTitle.setText(getString(R.string.txt_roam_search, ""));
        else tvTitle.setText(getString(R.string.txt_roam_search, location.value));

        //搜索结果列表
        rvSearchResultList = (RecyclerView) rootView.findViewById(R.id.rv_searchResultList);
        LinearLayoutManager linearLayoutSearchResultManager = new LinearLayoutManager(getActivity());
        linearLayoutSearchResultManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchResultList.setLayoutManager(linearLayoutSearchResultManager);

        // The analytics action and the first request happen only for a non-empty location id;
        // otherwise the list is never given an adapter.
        if (location != null && location.id != null && !location.id.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("My3.RoamResult", location.id + " - Roam Result");
            params.put("My3.RoamResult_1", location.value + " - Roam Result");
            params.put("My3.ShowRoamResult", "1");
            Analytics.trackAction("Roam Result", params);
            // Only this first load may read the cache; every later request passes false and goes
            // to the network.
            apiRoamSearch(location.id, true);
        }

        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // The pull gesture starts disabled; the scroll listener below turns it on only while the
        // list is at its top.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout layout) {
                apiRoamSearch(location.id, false);
                // The spinner is closed after a fixed 1000 ms, whether or not the request has
                // finished; the list updates whenever the callback gets a response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        rvSearchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true while rows are hidden above, so a pull only
                // refreshes once the list is scrolled to its first row.
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                refreshLayout.setEnableRefresh(!canScrollUp);
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isHidden()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any request still in flight, so the callback does not reach views after the
        // fragment leaves its activity.
        apiRoamSearchCallback.cancelIfPossible(true);
    }

    /**
     * Refreshes at once when visible; when hidden, it only sets mRefreshPlans, so the request
     * waits until onAppear.
     */
    private BroadcastReceiver refreshPlansReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (RoamingFragmentV2SearchResult.this.isHidden()) {
                mRefreshPlans = true;
            } else {
                apiRoamSearch(location.id, false);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered only between onStart and onStop, so broadcasts sent while the
        // fragment is stopped are not received.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshPlansReceiver, new IntentFilter("ACTIVATE_PLAN_SUCCESSFULLY"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshPlansReceiver);
    }

    @Override
    protected int setShowBottomBarIndex() {
        // Same bottom-bar index as the two roaming location fragments.
        return 4;
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();
        // Paired with resumeBackoffIfPossible in onAppear: retries pause while the screen is away
        // and pick up again when it returns.
        apiRoamSearchCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    @Override
    protected void onAppear() {
        super.onAppear();
        apiRoamSearchCallback.resumeBackoffIfPossible();
        HashMap<String, Object> analyticsParams = new HashMap<>();
        analyticsParams.put("My3.PageName2", Constant.ROAMING_RESULT_SCREEN);
        analyticsParams.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.ROAMING_RESULT_SCREEN, analyticsParams);
        // The flag is cleared before the request, so a single deferred broadcast causes a single
        // refresh.
        if (mRefreshPlans) {
            mRefreshPlans = false;
            apiRoamSearch(location.id, false);
        }
    }

    //===================================================================================
    //Net Related Functions:
    //===================================================================================
    private void apiRoamSearch(String searchLocationID, boolean loadCachedData) {
        // Each call builds a fresh Retrofit call but reuses the one callback, so the settings made
        // below apply to the latest request.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Map<String, String> body = new HashMap<>();
        body.put("locationId", searchLocationID);
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        // The body always asks for version "3", and the same value goes into the cache key.
        body.put("version", "3");

        Call<PlanSearchObject> call = apiService.POST_SEARCHPLAN(
                Constant.API_PLAN_SEARCH,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                body
        );

        apiRoamSearchCallback.setRequestNameResID(R.string.RequestName_RoamingPass);
        // The key joins endpoint, language, msisdn, location id and version, so cached results are
        // kept apart per user, language and location.
        apiRoamSearchCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(
                Constant.API_PLAN_SEARCH,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                body.get("msisdn"),
                body.get("locationId"),
                body.get("version")
        ));
        apiRoamSearchCallback.setResponseBodyClass(PlanSearchObject.class);
        // Reads depend on the caller, but writes are always on, so each network result replaces
        // the cached copy for that key.
        apiRoamSearchCallback.allowCacheRead(loadCachedData);
        apiRoamSearchCallback.allowCacheWrite(true);
        apiRoamSearchCallback.allowBackgroundCall(true);

        apiRoamSearchCallback.call(call);
    }

    /**
     * Single callback shared by every roam search; onDetach, onDisappear and onAppear control its
     * in-flight and background work.
     */
    APISimpleCallback<PlanSearchObject> apiRoamSearchCallback = new APISimpleCallback<PlanSearchObject>() {
        @Override
        public void startWaiting(int cause) {
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                // A user-action wait shows the dialog and then disables it; endWaiting
                // re-enables it, so the two must stay paired.
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                // Waits for any other cause only show the dialog and leave it enabled.
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                // Closes the dialog without the re-enable step, matching the plain show in
                // startWaiting.
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<PlanSearchObject> response, boolean isCachedResponse) {
            PlanSearchObject planSearchObjectBody = response.body();

            // Checked in order: live activity, then rc code 1000, then non-null data; if any check
            // throws, the views below are not touched.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(planSearchObjectBody);
            throwExceptionIfDataIsNull(planSearchObjectBody);

            mSearchResultPlans = planSearchObjectBody.data;
            // A new adapter is created for each response rather than updating the old one, so
            // cached and network results each rebuild the whole list.
            rvSearchResultList.setAdapter(new RoamingV2SearchResultAdapter(getContext(), location, mSearchResultPlans));
            // Run only after mSearchResultPlans is set, so a pending deep link can find its plan
            // in the new list.
            handleDeepLink(false, null, null);
        }

        @Override
        public void handleFailure(Throwable t) {
            if (ValueUtils.isActivityDead(getActivity())) return;

            // Each handler returns true once it has dealt with the failure, which ends the chain:
            // network error, fatal error, backoff retry, retry alert, and finally postponeFailure.
            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
            if (backOffAndCallAgainIfPossibleWithThrowable(t)) return;
            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) return;
            postponeFailure(t);
        }

        @Override
        public void handleBackgroundResponse(Response<PlanSearchObject> response) {
            PlanSearchObject body = response.body();

            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            // A background result does not replace the list; when the screen is visible and
            // resumed, a toast asks the user to pull to refresh.
            if (isVisible() && isResumed()) {
                ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
            }
        }
    };

    //===================================================================================
    //  Deep link Related Functions:
    //===================================================================================
    @Override
    public int handleDeepLink(final boolean fromCheckNextHandlerOnly,
                              String _destination,
                              Bundle _buddyArg) {
        // Returns 0 when the link is not for this handler and 1 when it is handled. With
        // fromCheckNextHandlerOnly true it is a dry run on the given destination and Bundle, with
        // no side effects. With false it reads the pending link from AppData, acts on it and
        // clears it.
        final String destination = ValueUtils.returnBIfAIsNull(fromCheckNextHandlerOnly ? _destination : AppData.getInstance().getDeepLinkDestination(), "");
        if (destination.isEmpty()) return 0;

        final Bundle buddyArg = ValueUtils.returnBIfAIsNull(fromCheckNextHandlerOnly ? _buddyArg : AppData.getInstance().getDeepLinkArg(), new Bundle());
        // The shorter minimum delay applies unless another handler has already marked the Bundle
        // with "__from-handler__", which selects the maximum delay.
        final long disableTouchTime = buddyArg.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();
        // A missing "__next-handler__" defaults to this class's name and is accepted; a different
        // name returns 0 and leaves the link pending.
        if (!buddyArg.getString("__next-handler__", RoamingFragmentV2SearchResult.class.getName()).equals(RoamingFragmentV2SearchResult.class.getName())) {
            return 0;
        }
        // Only the real run takes the routing key out of the shared Bundle; the dry run leaves it
        // alone.
        if (!fromCheckNextHandlerOnly) buddyArg.remove("__next-handler__");

        // bit 1 of the result: target exists
        if (!fromCheckNextHandlerOnly && (handleDeepLink(true, destination, buddyArg) & 1) != 0) {
            // Marks this class as the source in the Bundle. disableTouchTime was already worked
            // out above, so it is not changed by this mark.
            buddyArg.putString("__from-handler__", RoamingFragmentV2SearchResult.class.getName());
        }

        // For a destination such as "home", the real run clears the link and returns 1, while the
        // dry run returns 0 because there is no target here.
        if (!destination.equals("roaming")) {
            if (!fromCheckNextHandlerOnly) {
                AppData.getInstance().clearDeepLink();
                return 1;
            }
            return 0;
        }

        // With no plans loaded yet, the link is cleared and reported as handled, so it is dropped
        // and not kept for a later response.
        if (mSearchResultPlans == null) {
            if (!fromCheckNextHandlerOnly) AppData.getInstance().clearDeepLink();
            return 1;
        }

        // A "location-id" must be present or the link is dropped; its value is not used further
        // below.
        final String locationid = buddyArg.getString("location-id");
        if (locationid == null) {
            if (!fromCheckNextHandlerOnly) AppData.getInstance().clearDeepLink();
            return 1;
        }

        final String locationValue = getArguments().getString("locationValue");
        final String colorTheme = getArguments().getString("detailPageColorCode");
        final String planID = buddyArg.getString("plan-id");
        // A link without "plan-id" is dropped the same way.
        if (planID == null) {
            if (!fromCheckNextHandlerOnly) AppData.getInstance().clearDeepLink();
            return 1;
        }

        // Only the first plan whose id equals planID is used; reaching it returns 1 in both modes.
        for (final PlanSearchObject.Plan plan : mSearchResultPlans) {
            if (!planID.equals(plan.id)) continue;

            // "NATIVE" plans open the detail fragment in this activity; any other targetType opens
            // plan.targetValue as a web page in AdditionActivity.
            if (plan.targetType.equals("NATIVE")) {
                if (!fromCheckNextHandlerOnly) {
                    // The transition runs through disableTouchInMilliSec using disableTouchTime,
                    // and the link is cleared right after it is scheduled, not when the Runnable
                    // runs.
                    disableTouchInMilliSec(
                            disableTouchTime,
                            new Runnable() {
                                @Override
                                public void run() {
                                    Fragment roamPlanDetailFragment = new RoamingFragmentV2PlanDetail();
                                    Bundle planDetailBundle = new Bundle();
                                    planDetailBundle.putSerializable("roamPlan", plan);
                                    planDetailBundle.putSerializable("roamLocation", location);
                                    roamPlanDetailFragment.setArguments(planDetailBundle);

                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                    Constant.setTransitionAnimationSet(ft, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                    // Every visible fragment is hidden, not removed, so popping
                                    // the back-stack entry added below shows them again.
                                    for (Fragment fragment : fragmentManager.getFragments())
                                        if (fragment.isVisible()) ft.hide(fragment);
                                    ft.add(R.id.frame_main_activity, roamPlanDetailFragment, roamPlanDetailFragment.getClass().getSimpleName());
                                    ft.addToBackStack(roamPlanDetailFragment.getClass().getSimpleName());
                                    // commitAllowingStateLoss does not throw if the delayed
                                    // Runnable runs after the activity has saved its state.
                                    ft.commitAllowingStateLoss();
                                }
                            }
                    );
                    AppData.getInstance().clearDeepLink();
                }
            } else {
                if (!fromCheckNextHandlerOnly) {
                    disableTouchInMilliSec(
                            disableTouchTime,
                            new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("page", EnumUtils.Pages.WEB);
                                    bundle.putString("title", plan.name);
                                    bundle.putString("url", plan.targetValue);
                                    bundle.putBoolean("SSOLOGIN", true);
                                    bundle.putBoolean("useHTMLTitle", true);
                                    Intent intent = new Intent(getActivity(), AdditionActivity.class);
                                    Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                                    intent.putExtras(bundle);
                                    // Started through the activity with
                                    // REQUEST_CODE_ADDITION_PAGE, so the result goes to the
                                    // activity and not to this fragment.
                                    getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);
                                }
                            }
                    );
                    AppData.getInstance().clearDeepLink();
                }
            }

            return 1;
        }

        // No plan matched planID: the link is still cleared and reported as handled.
        if (!fromCheckNextHandlerOnly) AppData.getInstance().clearDeepLink();
        return 1;
    }
}
