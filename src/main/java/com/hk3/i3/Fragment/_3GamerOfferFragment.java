/*
 * Shows one offer page as a row of tabs over a swipeable pager, with one child page per offer that
 * lists that offer's banners vertically. The page data arrives serialized in the fragment
 * arguments. onCreateView builds a TabFragment for each offer, hands them to TabAdapter, and
 * restores the tab held in the static currentTabIndex. Each selection swaps every tab's custom
 * view between a normal and a selected layout and logs a page view to Analytics. selectOffer,
 * openBanner and redeemBanner look up offers and banners by ID so callers can jump to a tab, act
 * on a banner or mark it claimed. Both fragments answer gamer deep links by sending a local
 * broadcast whose action names the home fragment.
 */
package com.hk3.i3.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.adobe.mobile.Analytics;
import com.google.android.material.tabs.TabLayout;
import com.hk3.i3.Adapter._3GamerOfferBannerAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object._3GamerHomeObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class _3GamerOfferFragment extends _AbstractFragment {

    /**
     * Bundle key under which createFragment stores the OfferPage and onCreateView reads it back.
     */
    public static final String DATA_KEY = "com.hk3.i3.Fragment._3GamerOfferFragment.DATA_KEY";

    private TabLayout tl_offer_names;
    private ViewPager vp_offer_content;

    /**
     * Offer page read from the arguments. Positions in offerList match pager positions and tab
     * indices, because onCreateView adds exactly one tab per offer, in list order.
     */
    private _3GamerHomeObject.OfferPage dataObject;

    private TabAdapter tabAdapter;

    /**
     * Builds the fragment with its data in the arguments. The framework keeps arguments when it
     * re-creates a fragment, which it does not do for constructor parameters.
     */
    public static _3GamerOfferFragment createFragment(_3GamerHomeObject.OfferPage dataObject) {
        _3GamerOfferFragment fragment = new _3GamerOfferFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, dataObject);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, so it is shared by every instance and outlives any one view: a re-created offer page
     * reopens on the last selected tab. onCreateView resets it to 0 when it points past the new
     * tab count. For example, a stored 3 with only 2 offers becomes 0.
     */
    public static int currentTabIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gamer_fragment_offers, container, false);

        // Assumes the fragment was built by createFragment. Otherwise getArguments has no DATA_KEY
        // entry and dataObject is null.
        dataObject = (com.hk3.i3.Utils.Object._3GamerHomeObject.OfferPage) getArguments().getSerializable(DATA_KEY);

        vp_offer_content = view.findViewById(R.id.vp_offer_content);

        tl_offer_names = view.findViewById(R.id.tl_offer_names);
        // Tabs are created from the adapter's pages once the adapter is set below. getPageTitle
        // returns null, so their labels come only from the custom views that highlightCurrentTab
        // installs.
        tl_offer_names.setupWithViewPager(vp_offer_content);

        // A null list becomes an empty one so the loop, size and count below all work. With zero
        // offers the pager is empty and highlightCurrentTab returns at its guard.
        if (dataObject.offerList == null) {
            dataObject.offerList = new ArrayList<>();
        }

        tabAdapter = new TabAdapter(getChildFragmentManager());
        for (com.hk3.i3.Utils.Object._3GamerHomeObject.Offer offer : dataObject.offerList) {
            // The child's name is "page name - offer name", and the child uses it as the banner
            // analytics location. For example, page "Club" and offer "Games" give "Club - Games".
            _3GamerOfferFragment.TabFragment tabFragment = _3GamerOfferFragment.TabFragment.createFragment(offer.bannerList, dataObject.name + " - " + offer.name, offer.title);
            tabAdapter.addFragment(tabFragment, offer.name);
        }



        // Setting the adapter here lets setupWithViewPager populate one tab per added fragment.
        vp_offer_content.setAdapter(tabAdapter);
        // The limit equals the offer count, so every tab page stays within range of any current
        // page. Their views are kept alive, and selectOffer's scrollToTop and redeemBanner's row
        // refresh reach existing views.
        vp_offer_content.setOffscreenPageLimit(dataObject.offerList.size());

        // Jumps without animation. When the count is 0 the test fails and the index is reset to 0.
        if (_3GamerOfferFragment.currentTabIndex < tabAdapter.getCount()) {
            vp_offer_content.setCurrentItem(_3GamerOfferFragment.currentTabIndex, false);
        } else {
            _3GamerOfferFragment.currentTabIndex = 0;
        }

        // The page-change listener is attached only below, so the starting tab is highlighted and
        // logged here directly.
        highlightCurrentTab(_3GamerOfferFragment.currentTabIndex);

        vp_offer_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every swipe and on every tab tap that moves the pager. It rebuilds all
                // tab views and logs a page view.
                highlightCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return view;
    }

    @Override
    protected void onAppear() {
        super.onAppear();
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();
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
    public void onDetach() {
        super.onDetach();
    }

    /**
     * On receipt, processes whatever deep link AppData holds, the same as a non-start call to
     * handleDeepLink.
     */
    private BroadcastReceiver deepLinkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleDeepLink(false, null, null);
        }
    };

    /**
     * Highlight the current tab by replacing each tab's custom view with either the
     * selected or the normal tab view, then remember the index and track the page.
     */
    private void highlightCurrentTab(int currentPosition) {
        // This guard protects calls made before onCreateView has built the adapter, or when
        // there are no tabs.
        if (tabAdapter == null || tabAdapter.getCount() == 0) return;
        // Every tab is rebuilt, not only the old and new ones, so no tab keeps a stale selected
        // look. Only the normal views get a click listener.
        for (int i = 0; i < tl_offer_names.getTabCount(); i++) {
            TabLayout.Tab tab = tl_offer_names.getTabAt(i);
            // Clearing the custom view first detaches the old view before the replacement is
            // attached.
            tab.setCustomView(null);
            tab.setCustomView(i == currentPosition ? tabAdapter.getSelectedTabView(currentPosition) : tabAdapter.getTabView(i));
        }
        // Remembered so the next onCreateView restores this tab.
        _3GamerOfferFragment.currentTabIndex = currentPosition;
        trackPageVisibility(currentPosition);
    }


    /**
     * Called from a normal tab's click before the switch. The position must be a valid index into
     * offerList.
     */
    private void trackButtonClick(int position) {
        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put("my3.3gamerclub_buttonname", dataObject.name + " - " + dataObject.offerList.get(position).name);
        contextData.put("my3.3gamerclub_buttonclick", "1");

        Analytics.trackAction("my3.3gamerclub_button", contextData);
    }


    /**
     * The state name is the screen prefix plus "page - offer", the same text TabFragment receives
     * as its name. The same value is repeated in the context data.
     */
    private void trackPageVisibility(int position) {

        String pageName = dataObject.name + " - " + dataObject.offerList.get(position).name;

        HashMap<String, Object> contextData = new HashMap<>();
        contextData.put("My3.PageName2", Constant._3GAMER_CLUB_SCREEN_PREFIX + pageName);
        contextData.put("My3.Pageview2", "1");

        Analytics.trackState(Constant._3GAMER_CLUB_SCREEN_PREFIX + pageName, contextData);
    }

    /**
     * Returns false for a null page or an index outside offerList. A valid move reaches
     * highlightCurrentTab through the page-change listener, not here.
     */
    private boolean selectMenuAtIndex(int index, boolean smoothScroll) {
        if (dataObject == null || dataObject.offerList == null || index < 0 || index >= dataObject.offerList.size()) return false;
        vp_offer_content.setCurrentItem(index, smoothScroll);
        return true;
    }

    /**
     * Linear search by offerID. The first match moves the pager to that tab and scrolls its list
     * to the top. Returns false for a null ID or when no offer matches.
     */
    public boolean selectOffer(String offerID, boolean smoothScroll) {
        if (offerID == null) return false;
        if (dataObject != null && dataObject.offerList != null) {
            for (int i = 0; i < dataObject.offerList.size(); i++) {
                if (offerID.equals(dataObject.offerList.get(i).offerID)) {
                    vp_offer_content.setCurrentItem(i, smoothScroll);
                    ((_3GamerOfferFragment.TabFragment) tabAdapter.getItem(i)).scrollToTop();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the first banner with this ID across all offers, searching in offer order then banner
     * order. It does not switch tabs or log a click. A URL banner first goes through goToDeepLink,
     * and only an unhandled link opens the in-app browser with headers and cookies for that URL.
     * An HTML banner opens the browser at BASE_URL, passes actionValue where the URL case passes
     * an empty string, and uses the backend headers and cookies. Any other type still returns true
     * without acting.
     */
    public boolean openBanner(String bannerID) {
        if (bannerID == null) return false;
        if (dataObject != null && dataObject.offerList != null) {
            for (int i = 0; i < dataObject.offerList.size(); i++) {
                _3GamerHomeObject.Offer offer = dataObject.offerList.get(i);
                if (offer.bannerList == null) continue;
                for (int j = 0; j < offer.bannerList.size(); j++) {
                    _3GamerHomeObject.Banner banner = offer.bannerList.get(j);
                    if (bannerID.equals(banner.bannerID)) {
                        if ("URL".equalsIgnoreCase(banner.actionType)) {
                            // Bit 0 of the result marks a handled link, the same convention
                            // handleDeepLink uses when it returns 1.
                            if ((goToDeepLink(banner.actionValue) & 1) == 0) {
                                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", banner.actionValue, banner.isSSOLogin, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, "", banner.noBottomNav,
                                        ValueUtils.getWebViewAdditionalHttpHeaders(getContext(), banner.actionValue),
                                        BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS,
                                        ValueUtils.getWebViewAdditionalHttpCookies(getContext(), banner.actionValue));
                            }
                        }
                        else if ("HTML".equalsIgnoreCase(banner.actionType)) {
                            ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", Constant.BASE_URL, banner.isSSOLogin, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, banner.actionValue, banner.noBottomNav,
                                    ValueUtils.getWebViewAdditionalHttpHeadersForMy3Backend(getContext()),
                                    BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS,
                                    ValueUtils.getWebViewAdditionalHttpCookiesForMy3Backend(getContext()));
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Finds which offer owns the banner, then delegates to that tab's fragment, which marks the
     * banner claimed and redraws its row. Returns false before onCreateView has built the adapter,
     * or when no offer holds the ID.
     */
    public boolean redeemBanner(String bannerID) {
        if (bannerID == null) return false;
        if (dataObject != null && dataObject.offerList != null) {
            if (tabAdapter == null) return false;
            for (int i = 0; i < dataObject.offerList.size(); i++) {
                _3GamerHomeObject.Offer offer = dataObject.offerList.get(i);
                if (offer.bannerList == null) continue;
                for (int j = 0; j < offer.bannerList.size(); j++) {
                    _3GamerHomeObject.Banner banner = offer.bannerList.get(j);
                    if (bannerID.equals(banner.bannerID)) {
                        _3GamerOfferFragment.TabFragment fragment = (_3GamerOfferFragment.TabFragment) tabAdapter.getItem(i);
                        return fragment.redeemBanner(bannerID);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Two modes. With startFromHere false it reads the pending destination and arguments from
     * AppData; with true it uses the values passed in. It returns 0 for an empty destination or
     * when the arguments name another class as next handler. A non-start call removes that marker
     * and then calls itself in start mode. If that call returns 1, it stamps this class into
     * __from-handler__. Trace for pending "gamer-offer" with no arguments: the inner call passes
     * both checks, matches the list and returns 1; the outer call stamps the marker, broadcasts
     * and returns 1. For any destination outside the list, the inner call returns 0, and the outer
     * call clears the pending link and returns 1.
     */
    @Override
    public int handleDeepLink(boolean startFromHere, String destination, Bundle arg) {

        String deepLinkDestination = !startFromHere ? AppData.getInstance().getDeepLinkDestination() : destination;
        deepLinkDestination = ValueUtils.returnBIfAIsNull(deepLinkDestination, "");

        if (deepLinkDestination.isEmpty()) return 0;

        Bundle deepLinkArg = !startFromHere ? AppData.getInstance().getDeepLinkArg() : arg;
        deepLinkArg = ValueUtils.returnBIfAIsNull(deepLinkArg, new Bundle());

        long delay = deepLinkArg.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

        // The default makes a missing marker count as addressed to this class.
        if (!deepLinkArg.getString("__next-handler__", _3GamerOfferFragment.class.getName()).equals(_3GamerOfferFragment.class.getName())) return 0;
        if (!startFromHere) deepLinkArg.remove("__next-handler__");

        if (!startFromHere && (handleDeepLink(true, deepLinkDestination, deepLinkArg) & 1) != 0) {
            deepLinkArg.putString("__from-handler__", _3GamerOfferFragment.class.getName());
        }

        // The six destinations this screen accepts. Anything else is cleared here in non-start
        // mode, so no later handler sees it.
        if (!"gamer".equals(deepLinkDestination) && !"gamer-join".equals(deepLinkDestination) && !"gamer-topic".equals(deepLinkDestination) && !"gamer-offer".equals(deepLinkDestination) && !"gamer-shop".equals(deepLinkDestination) && !"webview".equals(deepLinkDestination)) {
            if (!startFromHere) AppData.getInstance().clearDeepLink();
            return startFromHere ? 0 : 1;
        }


        if (!startFromHere) {
            // Only the non-start path broadcasts. A start-mode call just reports that the
            // destination belongs here.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.hk3.i3.Fragment._3GamerHomeFragment.FORWARD_DEEP_LINK_TO_3GAMER_HOME"));
        }
        return 1;
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    /**
     * One tab page: the offer title above a vertical list of the offer's banners, all read from
     * the arguments.
     */
    public static class TabFragment extends _AbstractFragment {

        public static final String BANNER_LIST_KEY = "com.hk3.i3.Fragment._3GamerOfferFragment.TabFragment.BANNER_LIST_KEY";
        public static final String NAME_KEY = "com.hk3.i3.Fragment._3GamerOfferFragment.TabFragment.NAME_KEY";
        public static final String TITLE_KEY = "com.hk3.i3.Fragment._3GamerOfferFragment.TabFragment.TITLE_KEY";

        private RecyclerView rv_special_offers;

        private TextView tv_title;

        private _3GamerOfferBannerAdapter rvAdapter;

        private ArrayList<_3GamerHomeObject.Banner> bannerList;
        private String name;
        private String title;

        /**
         * A null banner list is stored as null. redeemBanner and trackBannerClick return early for
         * it.
         */
        public static _3GamerOfferFragment.TabFragment createFragment(ArrayList<_3GamerHomeObject.Banner> bannerList, String name, String title) {
            _3GamerOfferFragment.TabFragment fragment = new _3GamerOfferFragment.TabFragment();
            Bundle args = new Bundle();
            args.putSerializable(BANNER_LIST_KEY, bannerList);
            args.putString(NAME_KEY, name);
            args.putString(TITLE_KEY, title);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Ignores a null banner or one missing actionType or actionValue, and logs nothing for it.
         * For URL banners the browser opens only when goToDeepLink leaves bit 0 clear and
         * isMeaningfulDeepLink returns false for the value. A value that passes that check but is
         * not handled opens nothing. HTML banners open the backend page as in openBanner.
         */
        private _3GamerHomeFragment.OnBannerClickListener bannerListener = new _3GamerHomeFragment.OnBannerClickListener() {
            @Override
            public void onClick(final _3GamerHomeObject.Banner banner) {
                if (banner == null || banner.actionType == null || banner.actionValue == null) return;

                        if ("URL".equalsIgnoreCase(banner.actionType)) {

                            if ((goToDeepLink(banner.actionValue) & 1) == 0 && !ValueUtils.isMeaningfulDeepLink(banner.actionValue)) {
                                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", banner.actionValue, banner.isSSOLogin, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, "", banner.noBottomNav,
                                        ValueUtils.getWebViewAdditionalHttpHeaders(getContext(), banner.actionValue),
                                        BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS,
                                        ValueUtils.getWebViewAdditionalHttpCookies(getContext(), banner.actionValue));
                            }
                        }
                        else if ("HTML".equalsIgnoreCase(banner.actionType)) {
                            ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", Constant.BASE_URL, banner.isSSOLogin, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, banner.actionValue, banner.noBottomNav,
                                    ValueUtils.getWebViewAdditionalHttpHeadersForMy3Backend(getContext()),
                                    BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS,
                                    ValueUtils.getWebViewAdditionalHttpCookiesForMy3Backend(getContext()));
                        }

                        // Logged for every banner that passed the null check, whatever its type
                        // and whether anything opened.
                        trackBannerClick(banner);
            }
        };

        /**
         * Position is the 1-based index of the first banner in this tab's list with the same ID;
         * for example, the third banner gives "3". Location prefixes the tab's name. If the banner
         * is not in this tab's list, both stay empty and no event is sent.
         */
        private void trackBannerClick(final _3GamerHomeObject.Banner banner) {
            if (bannerList == null || banner == null || banner.bannerID == null) return;

            String position = "";
            String location = "";
            if (bannerList != null) {
                main_loop:
                for (int i = 0; i < bannerList.size(); i++) {
                    _3GamerHomeObject.Banner b = bannerList.get(i);
                    if (banner.bannerID.equals(b.bannerID)) {
                        location = "3Gamer Club Page - " + name;
                        position = (i + 1) + "";
                        break main_loop;
                    }
                }
            }

            if (location.isEmpty() || position.isEmpty()) return;

            HashMap<String, Object> contextData = new HashMap<>();
            contextData.put("My3.BannerName", banner.bannerID);
            contextData.put("My3.BannerName_1", banner.title);
            contextData.put("My3.BannerClick", "1");
            contextData.put("My3.banner_position", position);
            contextData.put("My3.banner_location", location);

            Analytics.trackAction("Banner_id", contextData);

        }


        /**
         * Does nothing before the view exists. Otherwise it jumps to the first row without
         * animation.
         */
        public void scrollToTop() {
            if (rv_special_offers == null) return;
            ((LinearLayoutManager) rv_special_offers.getLayoutManager()).scrollToPosition(0);
        }

        /**
         * Marks the first banner with this ID as claimed, and replaces title2 with claimedTitle
         * when that text is non-empty. Only that row is redrawn. An already claimed banner returns
         * true without changes. Returns false before the view exists or when the ID is not in the
         * list.
         */
        public boolean redeemBanner(String bannerID) {
            if (rvAdapter == null || bannerList == null || bannerID == null) return false;
            for (int i = 0; i < bannerList.size(); i++) {
                _3GamerHomeObject.Banner banner = bannerList.get(i);
                if (bannerID.equals(banner.bannerID)) {
                    if (!banner.claimed) {
                        banner.claimed = true;
                        if (banner.claimedTitle != null && !banner.claimedTitle.isEmpty())
                            banner.title2 = banner.claimedTitle;
                        rvAdapter.notifyItemChanged(i);
                    }
                    return true;
                }
            }
            return false;
        }



        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Re-read each time the view is created, so the list always comes from the arguments.
            bannerList = (ArrayList<_3GamerHomeObject.Banner>) getArguments().getSerializable(BANNER_LIST_KEY);
            // Bundle.getString returns the default for a missing key and also for a stored null,
            // so a null name or title becomes "".
            name = getArguments().getString(NAME_KEY, "");
            title = getArguments().getString(TITLE_KEY, "");

            View view = inflater.inflate(R.layout.gamer_fragment_offer_section, container, false);

            rv_special_offers = view.findViewById(R.id.rv_special_offers);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_special_offers.setLayoutManager(layoutManager);

            tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);

            // Row taps reach bannerListener, which acts on the banner and then logs the click.
            rvAdapter = new _3GamerOfferBannerAdapter(getContext(), bannerList, bannerListener);
            rv_special_offers.setAdapter(rvAdapter);


            return view;
        }

        /**
         * Same flow as the outer handleDeepLink, but routed by TabFragment's class name. A
         * __next-handler__ marker naming the outer class makes this return 0, and the reverse also
         * holds.
         */
        @Override
        public int handleDeepLink(boolean startFromHere, String destination, Bundle arg) {

            String deepLinkDestination = !startFromHere ? AppData.getInstance().getDeepLinkDestination() : destination;
            deepLinkDestination = ValueUtils.returnBIfAIsNull(deepLinkDestination, "");

            if (deepLinkDestination.isEmpty()) return 0;

            Bundle deepLinkArg = !startFromHere ? AppData.getInstance().getDeepLinkArg() : arg;
            deepLinkArg = ValueUtils.returnBIfAIsNull(deepLinkArg, new Bundle());

            long delay = deepLinkArg.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

            if (!deepLinkArg.getString("__next-handler__", TabFragment.class.getName()).equals(TabFragment.class.getName())) return 0;
            if (!startFromHere) deepLinkArg.remove("__next-handler__");

            if (!startFromHere && (handleDeepLink(true, deepLinkDestination, deepLinkArg) & 1) != 0) {
                deepLinkArg.putString("__from-handler__", TabFragment.class.getName());
            }

            if (!"gamer".equals(deepLinkDestination) && !"gamer-join".equals(deepLinkDestination) && !"gamer-topic".equals(deepLinkDestination) && !"gamer-offer".equals(deepLinkDestination) && !"gamer-shop".equals(deepLinkDestination) && !"webview".equals(deepLinkDestination)) {
                if (!startFromHere) AppData.getInstance().clearDeepLink();
                return startFromHere ? 0 : 1;
            }


            if (!startFromHere) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.hk3.i3.Fragment._3GamerHomeFragment.FORWARD_DEEP_LINK_TO_3GAMER_HOME"));
            }
            return 1;
        }

        @Override
        protected int setShowBottomBarIndex() {
            return 4;
        }
    }

    /**
     * Inner rather than static, so tab clicks can call the outer trackButtonClick and
     * selectMenuAtIndex. Fragments and titles sit in parallel lists at the same index.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating a new one, which lets the outer
            // fragment cast it and call into it.
            return mFragmentList.get(position);
        }

        /**
         * A null title is stored as "" so the custom tab views always get text.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title == null ? "" : title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public View getTabView(final int position) {
            // Inflated with no parent; the TabLayout supplies the parent when setCustomView
            // attaches it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gamer_item_offer_custom_tab, null);


            TextView tv = view.findViewById(R.id.tv_name);
            tv.setText(mFragmentTitleList.get(position));
            // Clears any background; only the selected view gets the rounded border.
            tv.setBackgroundResource(0);

            view.setOnClickListener(new OnSingleClickListener(0L) {
                @Override
                public void onSingleClick(View clickedView) {
                    // Logs the tap before the switch. The switch then fires onPageSelected, which
                    // rebuilds the tabs.
                    trackButtonClick(position);
                    selectMenuAtIndex(position, true);
                }
            });

            return view;
        }

        /**
         * Gets no click listener, so tapping the current tab does not log a button click.
         */
        public View getSelectedTabView(int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gamer_item_offer_custom_tab, null);

            TextView tv = view.findViewById(R.id.tv_name);
            tv.setText(mFragmentTitleList.get(position));
            tv.setBackgroundResource(R.drawable.bg_btn_white_border_round_corner_32h);

            return view;
        }

        // Tab titles are drawn by the custom tab views instead.
        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
}
