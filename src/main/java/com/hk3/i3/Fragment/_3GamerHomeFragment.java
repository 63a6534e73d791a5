/*
 * Shows a three-page club home screen (topic, offer, shop) built from one server response, with a
 * member greeting or a join button, pull-to-refresh, and routing of pending deep links. Control
 * starts in onAppear, which either replays the pending deep link on content already loaded or
 * calls apiHomeContent. The shared callback validates the response, hands it to handleHomeContent
 * to rebuild the pager, and then runs handleDeepLink. dataObject, tabAdapter, currentTabIndex and
 * invalidateData are shared between the lifecycle methods, the receivers and the deep link code.
 * The deep link itself is read from and cleared in the AppData singleton.
 */
package com.hk3.i3.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.adobe.mobile.Analytics;
import com.google.android.material.tabs.TabLayout;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object._3GamerHomeObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class _3GamerHomeFragment extends _AbstractFragment
{
    /**
     * Local broadcast action that makes this fragment re-read the pending deep link from AppData;
     * its receiver is registered only between onStart and onStop.
     */
    public static final String LOCAL_BROADCAST_INTENT_ACTION_FORWARD_DEEP_LINK_TO_3GAMER_HOME = "com.hk3.i3.Fragment._3GamerHomeFragment.FORWARD_DEEP_LINK_TO_3GAMER_HOME";
    /**
     * Local broadcast action that marks loaded content stale, so the next onAppear refetches
     * instead of replaying the deep link on old data.
     */
    public static final String LOCAL_BROADCAST_INTENT_ACTION_DID_JOIN_3_GAMER_CLUB            = "com.hk3.i3.Fragment._3GamerHomeFragment.DID_JOIN_3_GAMER_CLUB";
    /**
     * Local broadcast action whose "id" extra names a banner to redeem; its receiver is registered
     * from onCreate to onDestroy, so it also fires while the fragment is stopped.
     */
    public static final String LOCAL_BROADCAST_INTENT_ACTION_DID_REDEEM_ITEM                  = "3gamer-did-redeem-item";

    private RelativeLayout rl_content;
    private ImageView ivBackBtn;
    private ImageView iv_join_btn;
    private TextView tv_greeting;
    private TextView tv_greeting_2;
    private LinearLayout ll_greeting;
    private ViewPager vp_home_content;
    private RefreshLayout refreshLayout;
    private _3GamerHomeFragment.TabAdapter tabAdapter;
    private TabLayout tl_menu;

    /**
     * Last successful response body. It is null until the first handleHomeContent, and it is read
     * by the analytics, registration and gamer-join deep link code.
     */
    private _3GamerHomeObject dataObject;

    /**
     * Set by didJoin3GamerClub and reset by onAppear just before it refetches.
     */
    private boolean invalidateData;

    private boolean isDataSourceAlertShown = false;

    public static boolean useDummyData = false;
    public boolean useLoginedDummyData = false;

    /**
     * Pager positions. They must match the order in which handleHomeContent adds pages.
     * MENU_INDEX_COUNT is both the bound checked by selectMenuAtIndex and the offscreen page
     * limit.
     */
    public static final int MENU_INDEX_TOPIC = 0;
    public static final int MENU_INDEX_OFFER = 1;
    public static final int MENU_INDEX_SHOP  = 2;
    public static final int MENU_INDEX_COUNT = 3;

    /**
     * Index of the highlighted tab. highlightCurrentTab updates it, and handleHomeContent restores
     * it after a pull-to-refresh rebuilds the adapter.
     */
    private int currentTabIndex = 0;

    private BroadcastReceiver handleForwardedDeepLink = new BroadcastReceiver()
    {
        // Passes dryRun false, so the null arguments are ignored and the destination and bundle
        // come from AppData.
        @Override
        public void onReceive(Context context, Intent intent) { handleDeepLink(false, null, null); }
    };
    private BroadcastReceiver didJoin3GamerClub = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only flags the data as stale; no request is made until the next onAppear.
            invalidateData = true;
        }
    };
    private BroadcastReceiver didRedeemItem = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Passed on as received. redeemBannerWithID returns false for a null id or before the
            // first response has built the tab adapter, so such a broadcast has no effect.
            String bannerId = intent.getStringExtra("id");
            redeemBannerWithID(bannerId);
        }
    };

    /**
     * One callback serves every home content request. apiHomeContent configures it again before
     * each call, and the lifecycle methods use it to pause, resume and cancel backoff and
     * background calls.
     */
    APISimpleCallback<_3GamerHomeObject> apiHomeContentCallback = new APISimpleCallback<_3GamerHomeObject>()
    {
        @Override
        public void startWaiting(int cause)
        {
            // For user-triggered waits the dialog is shown and then disabled; endWaiting mirrors
            // this by closing and re-enabling it, so each cause must be paired with the same cause
            // on end.
            if (cause == CAUSE_OF_WAITING_USER_ACTION)
            {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }
            else
            {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause)
        {
            if (cause == CAUSE_OF_WAITING_USER_ACTION)
            {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }
            else
            {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<_3GamerHomeObject> response, boolean isFromCache)
        {
            _3GamerHomeObject body = response.body();
            // The guards run in order before any view is touched. A dead activity, a result code
            // other than 1000 or null data throws, and handleHomeContent is then never reached.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            handleHomeContent(body);
            // Runs after the pages exist, so a deep link that arrived before the content loaded is
            // handled now.
            handleDeepLink(false, null, null);
        }

        @Override
        public void handleFailure(Throwable error)
        {
            // Each handler returns true when it has dealt with the error, so at most one of them
            // acts. postponeFailure is reached only when none of them applied.
            if (ValueUtils.isActivityDead(getActivity())) return;
            if (handleNetworkConnectionErrorIfPossible(getActivity(), error, true, false)) return;
            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), error)) return;
            if (backOffAndCallAgainIfPossibleWithThrowable(error)) return;
            if (showRetryAlertIfPossibleWithThrowable(getActivity(), error, true, true, false)) return;
            postponeFailure(error);
        }

        @Override
        public void handleBackgroundResponse(Response<_3GamerHomeObject> response)
        {
            // A background result is validated but not applied to the screen. The user only gets a
            // toast asking them to pull to refresh, and only while this fragment is visible and
            // resumed.
            _3GamerHomeObject body = response.body();
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            if (isVisible() && isResumed())
            {
                ToastUtils.showToast(
                        getContext(),
                        getString(R.string.please_pull_to_refresh_content),
                        Toast.LENGTH_SHORT
                );
            }
        }

        @Override
        public void handleResult(int code)
        {
            // Failure or cancel drops the pending deep link so it can't fire on a later load. The
            // screen is also left by a back press unless the code carries RESULT_REBOOT or
            // RESULT_RELOGIN. For example, RESULT_FAIL | RESULT_RELOGIN clears the link but
            // presses no back.
            if ((code & (RESULT_FAIL | RESULT_CANCEL)) != 0)
                AppData.getInstance().clearDeepLink();
            if ((code & (RESULT_FAIL | RESULT_CANCEL)) != 0)
            {
                if ((code & (RESULT_REBOOT | RESULT_RELOGIN)) == 0 && !ValueUtils.isActivityDead(getActivity()))
                {
                    getActivity().onBackPressed();
                }
            }
            super.handleResult(code);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Resets the static currentTabIndex of _3GamerOfferFragment to 0 each time this fragment
        // is created.
        _3GamerOfferFragment.currentTabIndex = 0;

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        // Registered here rather than in onStart, so redeem broadcasts are received even while the
        // fragment is stopped; onDestroy removes it.
        lbm.registerReceiver(didRedeemItem, new IntentFilter(LOCAL_BROADCAST_INTENT_ACTION_DID_REDEEM_ITEM));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.gamer_fragment_home, container, false);

        ivBackBtn = root.findViewById(R.id.iv_back);
        ivBackBtn.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                getActivity().onBackPressed();
            }
        });

        rl_content = root.findViewById(R.id.rl_content);
        // Content stays hidden until handleHomeContent has built the pages without an exception.
        rl_content.setVisibility(View.GONE);
        iv_join_btn = root.findViewById(R.id.iv_join_btn);

        // The language code "EN" selects the English join image; any other value selects the other
        // drawable.
        if(LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN"))
        {
            iv_join_btn.setImageResource(R.drawable.gaming_btn_join_club_en);
        }
        else
        {
            iv_join_btn.setImageResource(R.drawable.gaming_btn_join_club_tc);
        }

        iv_join_btn.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // dataObject may still be null here, in which case goToRegistration returns
                // without navigating. The analytics action below is tracked either way.
                goToRegistration();
                HashMap<String, Object> adobeAnalytics = new HashMap<>();
                adobeAnalytics.put("my3.3gamerclub_buttonname", getString(R.string._3gamer_joinClub));
                adobeAnalytics.put("my3.3gamerclub_buttonclick", "1");
                Analytics.trackAction("my3.3gamerclub_button", adobeAnalytics);
            }
        });

        vp_home_content = root.findViewById(R.id.vp_home_content);
        tl_menu = root.findViewById(R.id.tl_menu);
        // Creates one tab per adapter page; highlightCurrentTab later replaces each tab's view
        // with a custom one.
        tl_menu.setupWithViewPager(vp_home_content);

        vp_home_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Both swipes and setCurrentItem calls arrive here, so the highlight and the
                // page-view tracking follow every page change.
                highlightCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        ll_greeting = root.findViewById(R.id.ll_greeting);
        tv_greeting = root.findViewById(R.id.tv_greeting);
        tv_greeting_2 = root.findViewById(R.id.tv_greeting_2);

        refreshLayout = root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // A refresh skips the cache read. handleHomeContent sees isRefreshing, restores
                // the previous tab and finishes the refresh.
                apiHomeContent(false);
            }
        });

        return root;
    }

    @Override
    protected void onAppear()
    {
        super.onAppear();
        apiHomeContentCallback.resumeBackoffIfPossible();
        // Loaded content is reused unless didJoin3GamerClub marked it stale. For example, after a
        // join broadcast invalidateData is true, so the data is refetched even though dataObject
        // is set. The flag is cleared before the request so a later appearance doesn't refetch
        // again.
        if (dataObject != null && !invalidateData)
        {
            handleDeepLink(false, null, null);
        }
        else
        {
            invalidateData = false;
            apiHomeContent(true);
        }

        // Page-view tracking runs on every appearance, whether or not content was reloaded.
        HashMap<String, Object> adobeAnalytics = new HashMap<>();
        adobeAnalytics.put("My3.PageName2", Constant._3GAMER_CLUB_HOME_SCREEN);
        adobeAnalytics.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant._3GAMER_CLUB_HOME_SCREEN, adobeAnalytics);
        Analytics.trackState(Constant._3GAMER_CLUB_HOME_SCREEN, adobeAnalytics);
    }

    @Override
    protected void onDisappear()
    {
        super.onDisappear();
        // Pairs with resumeBackoffIfPossible in onAppear, so retries and background calls run only
        // while the screen is shown.
        apiHomeContentCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        // These two receivers listen only while the fragment is started, unlike didRedeemItem.
        lbm.registerReceiver(handleForwardedDeepLink, new IntentFilter(LOCAL_BROADCAST_INTENT_ACTION_FORWARD_DEEP_LINK_TO_3GAMER_HOME));
        lbm.registerReceiver(didJoin3GamerClub, new IntentFilter(LOCAL_BROADCAST_INTENT_ACTION_DID_JOIN_3_GAMER_CLUB));
    }

    @Override
    public void onStop()
    {
        super.onStop();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.unregisterReceiver(handleForwardedDeepLink);
        lbm.unregisterReceiver(didJoin3GamerClub);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels any pending home request and removes the redeem receiver registered in onCreate.
        apiHomeContentCallback.cancelIfPossible(true);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(didRedeemItem);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

    }

    private String getHomeContentURL()
    {
        // Also the first part of the cache key, so each endpoint keeps its own cache entry.
        return Constant.API_GAMER_HOME_2;
    }

    private void apiHomeContent(boolean useCache)
    {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> params = new HashMap<>();
        // The same msisdn value is the last part of the cache key, so cached content is kept per
        // number and per language.
        params.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<_3GamerHomeObject> call = apiService.POST_3GAMER_HOME2(getHomeContentURL(), LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), params);
        apiHomeContentCallback.setRequestNameResID(R.string.RequestName_3GamerClub);
        apiHomeContentCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(getHomeContentURL(), LocaleManger.getCurrentLanguage(getContext(), 0), params.get("msisdn")));
        apiHomeContentCallback.setResponseBodyClass(_3GamerHomeObject.class);
        // useCache is false only for pull-to-refresh, which skips the cache read; the response is
        // written to the cache in both cases.
        apiHomeContentCallback.allowCacheRead(useCache);
        apiHomeContentCallback.allowCacheWrite(true);
        apiHomeContentCallback.allowBackgroundCall(true);
        apiHomeContentCallback.call(call);
    }

    private void handleHomeContent(_3GamerHomeObject object)
    {
        try
        {
            this.dataObject = object;
            // Every response builds a new adapter and new page fragments, replacing the old pages.
            // The add order must match the MENU_INDEX constants, because the deep link helpers
            // fetch and cast pages by those indexes.
            tabAdapter = new TabAdapter(getChildFragmentManager());
            _3GamerTopicFragment topicFragment = _3GamerTopicFragment.createFragment(object.data.topicPage);
            tabAdapter.addFragment(topicFragment, object.data.topicPage.name);
            _3GamerOfferFragment offerFragment = _3GamerOfferFragment.createFragment(object.data.offerPage);
            tabAdapter.addFragment(offerFragment, object.data.offerPage.name);
            _3GamerShopFragment shopFragment = _3GamerShopFragment.createFragment(object.data.shopPage);
            tabAdapter.addFragment(shopFragment, object.data.shopPage.name);
            vp_home_content.setAdapter(tabAdapter);
            // With the limit equal to the page count, none of the three pages is destroyed while
            // swiping between them.
            vp_home_content.setOffscreenPageLimit(MENU_INDEX_COUNT);

            updateMemberState(object);

            // Only a pull-to-refresh reselects the saved tab. selectMenuAtIndex returns false only
            // for an index outside 0 to 2, and the first tab is then used.
            if (refreshLayout.isRefreshing())
            {
                if (!selectMenuAtIndex(currentTabIndex, false))
                    currentTabIndex = 0;

                refreshLayout.finishRefresh();
            }

            highlightCurrentTab(currentTabIndex);

            rl_content.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            rl_content.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Holds page fragments and their titles in two parallel lists filled by addFragment.
     * getPageTitle returns null, so tab labels come only from the custom views built by getTabView
     * and getSelectedTabView.
     */
    public class TabAdapter extends FragmentStatePagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(@NonNull FragmentManager fm)
        {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position)
        {
            return mFragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title)
        {
            mFragmentList.add(fragment);
            // A null title is stored as an empty string. This keeps both lists the same length and
            // gives the tab views empty text.
            mFragmentTitleList.add(title != null ? title : "");
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position)
        {
            return null;
        }

        public View getTabView(int position)
        {
            // Each call inflates a new view without a parent; highlightCurrentTab attaches it as a
            // tab's custom view.
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.gamer_item_home_custom_tab, null);
            TextView tabName = (TextView) tabView.findViewById(R.id.tv_name);
            tabName.setText(mFragmentTitleList.get(position));
            tabName.setBackgroundResource(0);

            // A click tracks the page name and moves the pager; the highlight then follows through
            // onPageSelected.
            tabView.setOnClickListener(new OnSingleClickListener(0L)
            {
                @Override
                public void onSingleClick(View v)
                {
                    trackButtonClick(position);
                    selectMenuAtIndex(position, true);
                }
            });

            return tabView;
        }

        /**
         * The selected tab gets the highlight background and no click listener, so tapping the
         * current tab does nothing.
         */
        public View getSelectedTabView(int position)
        {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.gamer_item_home_custom_tab, null);
            TextView tabName = (TextView) tabView.findViewById(R.id.tv_name);
            tabName.setText(mFragmentTitleList.get(position));
            tabName.setBackgroundResource(R.drawable._3gamer_home_tab_on);

            return tabView;
        }

    }

    /**
     * Rebuilds every tab's custom view so that only the one at position shows the selected style.
     * It returns early until the first response has created the adapter.
     */
    private void highlightCurrentTab(int position)
    {
        if (tabAdapter == null)
            return;

        for (int i = 0; i < tl_menu.getTabCount(); i++)
        {
            TabLayout.Tab tab = tl_menu.getTabAt(i);

            tab.setCustomView(null);

            tab.setCustomView((i == position) ? tabAdapter.getSelectedTabView(position) : tabAdapter.getTabView(i));
        }

        // Saved so that handleHomeContent can restore this tab after a refresh rebuilds the
        // adapter.
        currentTabIndex = position;

        trackPageVisibility(position);
    }

    private void trackButtonClick(int position)
    {
        // dataObject is read without a null check. That works because it is set in
        // handleHomeContent before the adapter and the tab views that call this method exist.
        String buttonName = "";
        switch (position)
        {
            case MENU_INDEX_TOPIC:
                buttonName = dataObject.data.topicPage.name;
                break;
            case MENU_INDEX_OFFER:
                buttonName = dataObject.data.offerPage.name;
                break;
            case MENU_INDEX_SHOP:
                buttonName = dataObject.data.shopPage.name;
                break;
        }

        // A null or empty page name skips tracking, and so does a position outside 0 to 2.
        if(buttonName != null && !buttonName.isEmpty())
        {
            HashMap<String, Object> adobeAnalytics = new HashMap<>();
            adobeAnalytics.put("my3.3gamerclub_buttonname", buttonName);
            adobeAnalytics.put("my3.3gamerclub_buttonclick", "1");
            Analytics.trackAction("my3.3gamerclub_button", adobeAnalytics);
        }

    }

    private void trackPageVisibility(int index)
    {
        // The state name is the club screen prefix followed by the page name from the response.
        // For example, a page named "Shop" is tracked as the prefix plus "Shop".
        String pagerName = "";
        switch (index)
        {
            case MENU_INDEX_TOPIC:
                pagerName = dataObject.data.topicPage.name;
                break;
            case MENU_INDEX_OFFER:
                pagerName = dataObject.data.offerPage.name;
                break;
            case MENU_INDEX_SHOP:
                pagerName = dataObject.data.shopPage.name;
                break;
        }

        if(pagerName != null && !pagerName.isEmpty())
        {
            HashMap<String, Object> adobeAnalytics = new HashMap<>();
            adobeAnalytics.put("My3.PageName2", Constant._3GAMER_CLUB_SCREEN_PREFIX+pagerName);
            adobeAnalytics.put("My3.Pageview2", "1");
            Analytics.trackState(Constant._3GAMER_CLUB_SCREEN_PREFIX+pagerName, adobeAnalytics);
        }
    }

    private void updateMemberState(_3GamerHomeObject object)
    {
        // If member data is missing, the exception is swallowed and the greeting and join views
        // keep their previous visibility.
        try
        {
            // Members see the greeting text and no join button; everyone else sees only the join
            // button. tv_greeting_2 is hidden in both branches.
            if (Constant.is3GamerMember(object.data.member.type))
            {
                tv_greeting.setText(object.data.member.greeting);
                tv_greeting.setVisibility(View.VISIBLE);
                tv_greeting_2.setVisibility(View.GONE);
                ll_greeting.setVisibility(View.VISIBLE);
                iv_join_btn.setVisibility(View.GONE);
            } else {
                tv_greeting.setVisibility(View.GONE);
                tv_greeting_2.setVisibility(View.GONE);
                ll_greeting.setVisibility(View.GONE);
                iv_join_btn.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){

        }
    }

    private boolean selectTopicTab(boolean animated)
    {
        return selectMenuAtIndex(MENU_INDEX_TOPIC, animated);
    }
    private boolean selectOfferTab(boolean animated)
    {
        return selectMenuAtIndex(MENU_INDEX_OFFER, animated);
    }
    private boolean selectShopTab(boolean animated)
    {
        return selectMenuAtIndex(MENU_INDEX_SHOP, animated);
    }
    private boolean selectMenuAtIndex(int index, boolean animated)
    {
        // Accepts only 0 to 2. A valid index returns true even when the pager is already on that
        // page.
        if (index < 0 || index >= MENU_INDEX_COUNT) return false;
        vp_home_content.setCurrentItem(index, animated);
        return true;
    }

    private boolean selectOfferWithID(String offerId, boolean animated)
    {
        if (offerId == null || offerId.isEmpty()) return false;
        if (tabAdapter == null) return false;
        // The cast relies on the offer page being the second fragment that handleHomeContent adds.
        _3GamerOfferFragment offerPage = (_3GamerOfferFragment)tabAdapter.getItem(MENU_INDEX_OFFER);
        if (offerPage == null) return false;
        // Returns the offer page's own result, so false means it could not select that id.
        if (!offerPage.selectOffer(offerId, animated)) return false;
        return true;
    }

    private boolean selectBannerWithID(String bannerId)
    {
        if (tabAdapter == null) return false;
        _3GamerOfferFragment offerPage = (_3GamerOfferFragment)tabAdapter.getItem(MENU_INDEX_OFFER);
        if (offerPage == null) return false;
        // bannerId is not checked for null here; goToOfferPage calls this only with a non-null id.
        return offerPage.openBanner(bannerId);
    }

    private boolean redeemBannerWithID(String bannerId)
    {
        if (bannerId == null) return false;
        if (tabAdapter == null) return false;
        _3GamerOfferFragment offerPage = (_3GamerOfferFragment)tabAdapter.getItem(MENU_INDEX_OFFER);
        if (offerPage == null) return false;
        return offerPage.redeemBanner(bannerId);
    }

    private void goToRegistration()
    {
        if(dataObject == null || dataObject.data.registration == null)
        {
            //Shouldn't be here
            return;
        }
        _3GamerRegistrationFragment registrationFragment = new _3GamerRegistrationFragment();
        Bundle args = new Bundle();
        args.putSerializable("com.hk3.i3.Fragment._3GamerRegistrationFragment.data", dataObject.data.registration);
        registrationFragment.setArguments(args);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Constant.setTransitionAnimationSet(transaction, Constant.TRANSITION_ANIMATION_SET_RIGHT);


        // Every visible fragment in the activity's manager, this one included, is hidden before
        // the registration screen is added on top. The back stack entry lets a back press reverse
        // both the add and the hides.
        List<Fragment> fs = fragmentManager.getFragments();
        for (Fragment f : fs)
            if (f.isVisible())
                transaction.hide(f);

        transaction.add(R.id.frame_main_activity, registrationFragment, registrationFragment.getClass().getSimpleName());
        transaction.addToBackStack(registrationFragment.getClass().getSimpleName());
        // Lets the commit go ahead even after the activity state has been saved, for example from
        // the dialog dismiss listener in handleDeepLink, at the cost of the change not being
        // restored with that state.
        transaction.commitAllowingStateLoss();
    }

    private void goToTopicPage(boolean animated)
    {
        // Callers reach this only with tabAdapter set, because the page is fetched from it without
        // a check.
        selectTopicTab(animated);
        ((_3GamerTopicFragment)tabAdapter.getItem(MENU_INDEX_TOPIC)).scrollToTop();
    }

    private void goToOfferPage(String offerId, String bannerId, boolean animated)
    {
        // A banner id takes precedence: only the banner is opened and the tab is not switched.
        // With just an offer id, the offer is selected and then the tab is switched. For example,
        // b "x" with o "y" opens only banner "x".
        if (bannerId != null)
        {
            selectBannerWithID(bannerId);
        }
        else
        {
            if (offerId != null)
            {
                selectOfferWithID(offerId, animated);
                selectOfferTab(animated);
            }
            else
            {
                selectOfferTab(animated);
            }
        }
    }

    private void goToShopPage(boolean animated)
    {
        // As with the topic page, callers check tabAdapter before calling.
        selectShopTab(animated);
        ((_3GamerShopFragment)tabAdapter.getItem(MENU_INDEX_SHOP)).scrollToTop();
    }

    /**
     * A real run (dryRun false) ignores the parameters and reads the destination and bundle from
     * AppData; a dry run uses the parameters and changes nothing. The return is 1 when this screen
     * claims the destination. It is 0 when the destination is empty, is addressed to another
     * handler, or is unknown in a dry run.
     */
    @Override
    public int handleDeepLink(boolean dryRun, String destination, Bundle arg)
    {
        destination = ValueUtils.returnBIfAIsNull(!dryRun ? AppData.getInstance().getDeepLinkDestination() : destination, "");
        if (destination.isEmpty()) return 0;
        arg = ValueUtils.returnBIfAIsNull(!dryRun ? AppData.getInstance().getDeepLinkArg() : arg, new Bundle());
        // Without a "__from-handler__" entry the short delay is used; with one, the long delay is
        // used.
        long goToHandlerWaitInMilliSec = arg.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

        String nextHandler = arg.getString("__next-handler__", _3GamerHomeFragment.class.getName());
        // A missing "__next-handler__" defaults to this class, so links without it are claimed
        // here; links naming another handler are left untouched.
        if (!nextHandler.equals(_3GamerHomeFragment.class.getName())) return 0;
        if (!dryRun)
        {
            arg.remove("__next-handler__");
        }

        // The real run first dry-runs itself. If it would claim the link, the bundle is marked
        // with this class, but the delay for this call was already chosen above, so the mark
        // affects only later reads of the key.
        if (!dryRun && (handleDeepLink(true, destination, arg) & 1) != 0)
        {
            arg.putString("__from-handler__", _3GamerHomeFragment.class.getName());
        }

        // "gamer" only requires this screen to be shown, so the link is simply cleared.
        if ("gamer".equals(destination))
        {
            if (!dryRun)
            {
                AppData.getInstance().clearDeepLink();
            }
            return 1;
        }

        // deep link destination: gamer-join
        else if ("gamer-join".equals(destination))
        {
            // dryRun: checking code
            //
            // not dryRun: goto register
            if (dataObject == null || dataObject.data.member == null)
            {
                // Before the first response, dataObject is null and the link is cleared without
                // opening registration. Members are handled the same way below.
                if (!dryRun)
                {
                    AppData.getInstance().clearDeepLink();
                }
                return 1;
            }

            if (Constant.is3GamerMember(dataObject.data.member.type))
            {
                if (!dryRun)
                {
                    AppData.getInstance().clearDeepLink();
                }
                return 1;
            }

            if (!dryRun)
            {
                // If argument "a" reads as true, an alert is shown and registration opens when it
                // is dismissed. Otherwise registration opens after touch has been disabled for the
                // chosen delay.
                if (ValueUtils.isStringRepresentTrue(arg.getString("a")))
                {
                    // alert user, then goto register
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setMessage(R.string._3gamer_please_join);
                    alertDialogBuilder.setPositiveButton(R.string.ok, null);
                    alertDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            goToRegistration();
                        }
                    });
                    DialogUtils.showAlertDialogWithAnimation(alertDialogBuilder);
                }
                else
                {
                    // goto register
                    disableTouchInMilliSec(
                            goToHandlerWaitInMilliSec,
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    goToRegistration();
                                }
                            }
                    );
                }
                // Cleared right away in both branches, before the dialog is dismissed or the
                // delayed runnable runs.
                AppData.getInstance().clearDeepLink();
            }
            return 1;
        }

        // deep link destination: gamer-topic
        else if ("gamer-topic".equals(destination))
        {
            // Without an adapter nothing happens and the link stays in AppData, so handleResponse
            // replays it once the pages exist. It still returns 1.
            if (!dryRun && tabAdapter != null)
            {
                goToTopicPage(true);
                AppData.getInstance().clearDeepLink();
            }
            return 1;
        }

        // deep link destination: gamer-offer
        else if ("gamer-offer".equals(destination))
        {
            // Unlike the topic and shop branches, there is no tabAdapter check here. The link is
            // cleared before navigating, and "o" and "b" are passed on even when they are null.
            if (!dryRun)
            {
                String offerId = arg.getString("o");
                String bannerId = arg.getString("b");
                AppData.getInstance().clearDeepLink();
                goToOfferPage(offerId, bannerId, true);
            }
            return 1;
        }

        // deep link destination: gamer-shop
        else if ("gamer-shop".equals(destination))
        {
            if (!dryRun && tabAdapter != null)
            {
                goToShopPage(true);
                AppData.getInstance().clearDeepLink();
            }
            return 1;
        }

        // deep link destination: webview
        else if ("webview".equals(destination))
        {
            if (!dryRun)
            {
                // read arguments
                final String url = arg.getString("url");
                // "login" and "nn" default to "0" when absent and are interpreted by
                // isStringRepresentTrue.
                final boolean login = ValueUtils.isStringRepresentTrue(arg.getString("login", "0"));
                final boolean noBottomNavigation = ValueUtils.isStringRepresentTrue(arg.getString("nn", "0"));
                // The browser opens only after the chosen delay, with touch disabled. The link is
                // cleared as soon as the runnable is scheduled.
                disableTouchInMilliSec(
                        goToHandlerWaitInMilliSec,
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(
                                        "",
                                        url,
                                        login,
                                        true,
                                        false,
                                        Constant.TRANSITION_ANIMATION_SET_RIGHT,
                                        "",
                                        noBottomNavigation,
                                        ValueUtils.getWebViewAdditionalHttpHeaders(getContext(), url),
                                        BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS,
                                        ValueUtils.getWebViewAdditionalHttpCookies(getContext(), url)
                                );
                            }
                        }
                );
                AppData.getInstance().clearDeepLink();
            }
            return 1;
        }

        else
        {
            // In a real run an unknown destination is cleared and claimed, so it can't linger. A
            // dry run reports 0 for it.
            if (!dryRun)
            {
                AppData.getInstance().clearDeepLink();
                return 1;
            }
            return 0;
        }
    }

    @Override
    protected int setShowBottomBarIndex()
	{
		return 4;
	}

    /**
     * Single-method listener that hands a tapped _3GamerHomeObject.Banner to whoever implements
     * it.
     */
    public interface OnBannerClickListener
    {
        public abstract void onClick(_3GamerHomeObject.Banner banner);
    }
}
