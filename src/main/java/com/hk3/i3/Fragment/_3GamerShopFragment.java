/*
 * Shows a shop page built from a serialized ShopPage: a horizontal, auto-scrolling promotion
 * carousel at the top and, below it, one inflated block for each section that has banners, each
 * holding its own vertical banner list. The carousel and every section list share one click
 * listener. That listener either routes the banner's action as a deep link or opens an in-app
 * browser, then reports the click to Adobe Analytics. The location and 1-based position it reports
 * are found by searching the same data the views were built from. onAppear starts the carousel's
 * auto-scroll and onDisappear stops it.
 */
package com.hk3.i3.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter._3GamerPromotionBannerAdapter;
import com.hk3.i3.Adapter._3GamerShopSectionBannerAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object._3GamerHomeObject;
import com.hk3.i3.Utils.RecyclerViewPageIndicatorDecoration;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils._3GamerPromotionOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;

public class _3GamerShopFragment extends _AbstractFragment
{
    /**
     * Bundle key under which createFragment stores the ShopPage and onCreateView reads it back.
     */
    public static final String DATA_KEY = "com.hk3.i3.Fragment._3GamerShopFragment.DATA_KEY";

    private NestedScrollView         nsv_content;
    private RecyclerView             rv_promotion_banners;
    private LinearLayout             ll_section;

    /**
     * Deserialized page data set in onCreateView and read again by trackBannerClick; onCreateView
     * also replaces a null sectionList on this object with an empty list.
     */
    private _3GamerHomeObject.ShopPage dataObject;

    /**
     * One instance is kept for the fragment's lifetime so onAppear and onDisappear remove exactly
     * the instance they added.
     */
    private _3GamerPromotionOnScrollListener onScrollListener = new _3GamerPromotionOnScrollListener();

    /**
     * Passed to the promotion adapter and to every section adapter, so a click anywhere on the
     * page takes this path; a banner with a null actionType or actionValue does nothing and is not
     * tracked.
     */
    private _3GamerHomeFragment.OnBannerClickListener bannerListener = new _3GamerHomeFragment.OnBannerClickListener()
    {
        @Override
        public void onClick(_3GamerHomeObject.Banner banner)
        {
            if (banner != null && banner.actionType != null && banner.actionValue != null)
            {
                // For "URL" the value is first offered to goToDeepLink, and the browser opens only
                // when bit 0 of that result is clear and ValueUtils.isMeaningfulDeepLink returns
                // false. For "HTML" the browser loads Constant.BASE_URL and receives actionValue
                // in the argument the URL branch leaves empty, with the My3 backend headers and
                // cookies. Types are compared case-insensitively, and any other type opens
                // nothing.
                if ("URL".equalsIgnoreCase(banner.actionType))
                {
                    if ((goToDeepLink(banner.actionValue) & 1) == 0 && !ValueUtils.isMeaningfulDeepLink(banner.actionValue))
                        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", banner.actionValue, banner.isSSOLogin, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, "", banner.noBottomNav, ValueUtils.getWebViewAdditionalHttpHeaders(getContext(), banner.actionValue), BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS, ValueUtils.getWebViewAdditionalHttpCookies(getContext(), banner.actionValue));
                }
                else if ("HTML".equalsIgnoreCase(banner.actionType))
                {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", Constant.BASE_URL, banner.isSSOLogin, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, banner.actionValue, banner.noBottomNav, ValueUtils.getWebViewAdditionalHttpHeadersForMy3Backend(getContext()), BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS, ValueUtils.getWebViewAdditionalHttpCookiesForMy3Backend(getContext()));
                }

                // Runs for every banner that passed the null check, even when its action type
                // matched neither branch.
                trackBannerClick(banner);
            }
        }
    };

    /**
     * Locates the clicked banner by matching bannerID, first in the promotion list and then in
     * each section's banners; only the first match counts, and nothing is sent when dataObject is
     * null or no match is found.
     */
    private void trackBannerClick(_3GamerHomeObject.Banner banner)
    {
        if (dataObject != null && banner != null && banner.bannerID != null)
        {
            String _3SRBannerLocation = "";
            String _3SRBannerPosition = "";

            // search at promotionList
            if (dataObject.promotionList != null)
            {
                for (int i = 0; i < dataObject.promotionList.size(); i++)
                {
                    _3GamerHomeObject.Banner current_banner = dataObject.promotionList.get(i);

                    if (banner.bannerID.equals(current_banner.bannerID))
                    {
                        // Example: the second promotion on a page named "Shop" gives location
                        // "3Gamer Club Page - Shop - Top Banner" and position "2".
                        _3SRBannerLocation = "3Gamer Club Page - " + dataObject.name + " - " + "Top" + " Banner";
                        _3SRBannerPosition = "" + (i + 1);
                        break;
                    }
                }
            }

            // search at bannerList
            if (_3SRBannerLocation.isEmpty() && dataObject.sectionList != null)
            {
                // Reached only when the promotion search found nothing; sections are scanned in
                // order and the position is the index within that section's own list, so the third
                // banner of any section reports "3".
                for (int i = 0; i < dataObject.sectionList.size(); i++)
                {
                    _3GamerHomeObject.Section section = dataObject.sectionList.get(i);

                    if (section != null && section.bannerList != null)
                    {
                        for (int j = 0; j < section.bannerList.size(); j++)
                        {
                            _3GamerHomeObject.Banner current_banner = section.bannerList.get(j);

                            if (banner.bannerID.equals(current_banner.bannerID))
                            {
                                // Both strings are still empty here, so += acts as plain
                                // assignment; the location ends with the section title instead of
                                // "Top Banner".
                                _3SRBannerLocation += "3Gamer Club Page - " + dataObject.name + " - " + section.title;
                                _3SRBannerPosition += (j + 1);
                                break;
                            }
                        }

                        // The inner break leaves only the banner loop, so this check is what stops
                        // the section loop once a match is recorded.
                        if (!_3SRBannerLocation.isEmpty() && !_3SRBannerPosition.isEmpty())
                            break;
                    }
                }
            }

            // track
            if (!_3SRBannerLocation.isEmpty() && !_3SRBannerPosition.isEmpty())
            {
                // BannerClick is always the string "1"; BannerName_1 carries the banner title
                // as-is, which may be null.
                HashMap<String, Object> data = new HashMap<>();
                data.put("My3.BannerName", banner.bannerID);
                data.put("My3.BannerName_1", banner.title);
                data.put("My3.BannerClick", "" + 1);
                data.put("My3.banner_position", _3SRBannerPosition);
                data.put("My3.banner_location", _3SRBannerLocation);

                Analytics.trackAction("Banner_id", data);
            }
        }
    }

    /**
     * onCreateView reads the page back from getArguments(), so a fragment created without these
     * arguments fails there.
     */
    public static _3GamerShopFragment createFragment(_3GamerHomeObject.ShopPage data)
    {
        _3GamerShopFragment fragment = new _3GamerShopFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.gamer_fragment_shop, container, false);

        dataObject = (_3GamerHomeObject.ShopPage) getArguments().getSerializable(DATA_KEY);

        nsv_content = (NestedScrollView) view.findViewById(R.id.nsv_content);
        rv_promotion_banners = (RecyclerView) view.findViewById(R.id.rv_promotion_banners);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the promotion banners page sideways; the decoration below
        // draws the page indicator, white for the active page and grey for the others.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_promotion_banners.setLayoutManager(layoutManager);
        RecyclerViewPageIndicatorDecoration decoration = new RecyclerViewPageIndicatorDecoration();
        decoration.setIndicatorHeight(30);
        decoration.setColorActive(Color.parseColor("#FFFFFF"));
        decoration.setColorInactive(Color.parseColor("#888888"));
        rv_promotion_banners.addItemDecoration(decoration);
        ll_section = (LinearLayout) view.findViewById(R.id.ll_section);
        // The promotion list is handed to the adapter as-is, with no null replacement like the one
        // sectionList gets.
        rv_promotion_banners.setAdapter(new _3GamerPromotionBannerAdapter(getContext(), dataObject.promotionList, bannerListener));
        // Empties the container so it holds only the section blocks added below.
        ll_section.removeAllViews();

        // Writing the empty list back onto dataObject lets the loop run zero times instead of
        // failing, and later code sees a non-null list.
        if (dataObject.sectionList == null)
            dataObject.sectionList = new ArrayList<>();

        for (int i = 0; i < dataObject.sectionList.size(); i++)
        {
            // Sections with a null or empty bannerList get no block, so the number of blocks built
            // can be smaller than sectionList.
            if (dataObject.sectionList.get(i).bannerList == null || dataObject.sectionList.get(i).bannerList.size() == 0)
                continue;

            // ll_section is passed only for layout parameters (attachToRoot false); the block is
            // attached by the addView at the end of this iteration, with title on the left and
            // desc on the right.
            final RelativeLayout rl_section = (RelativeLayout) inflater.inflate(R.layout.gamer_item_shop_section, ll_section, false);
            ((TextView) rl_section.findViewById(R.id.tv_left)).setText(dataObject.sectionList.get(i).title);
            ((TextView) rl_section.findViewById(R.id.tv_right)).setText(dataObject.sectionList.get(i).desc);
            RecyclerView rv_list = (RecyclerView) rl_section.findViewById(R.id.rv_list);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_list.setLayoutManager(manager);
            rv_list.setAdapter(new _3GamerShopSectionBannerAdapter(getContext(), dataObject.sectionList.get(i).bannerList, bannerListener));
            ll_section.addView(rl_section);
        }

        return view;
    }

    @Override
    protected void onAppear()
    {
        super.onAppear();

        // Removing first keeps the listener from being registered twice if onAppear runs more than
        // once.
        rv_promotion_banners.removeOnScrollListener(onScrollListener);
        rv_promotion_banners.addOnScrollListener(onScrollListener);
        onScrollListener.startAutoScroll(rv_promotion_banners);
    }

    @Override
    protected void onDisappear()
    {
        super.onDisappear();

        // Auto-scroll is stopped before the listener is detached from the carousel.
        onScrollListener.stopAutoScroll();
        rv_promotion_banners.removeOnScrollListener(onScrollListener);
    }

    public void scrollToTop() {
        // Scrolls the outer NestedScrollView, which holds both the carousel and the sections, back
        // to its origin.
        nsv_content.scrollTo(0,0);
    }

    @Override
    protected int setShowBottomBarIndex()
    {
        return 4;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * With nextHandle false, the pending deep link is read from AppData; with true, the given
     * destination and bundle are used. The method returns 0 when the destination is empty or when
     * "__next-handler__" names another class. On the first pass it removes that key and calls
     * itself with nextHandle true as a probe. When the probe's bit 0 is set, "__from-handler__" is
     * set to this class name in the bundle.
     */
    @Override
    public int handleDeepLink(boolean nextHandle, String nextDestination, Bundle nextBundle)
    {
        String deepLinkDestination = ValueUtils.returnBIfAIsNull(nextHandle == false ? AppData.getInstance().getDeepLinkDestination() : nextDestination, "");
        if (deepLinkDestination.isEmpty())
            return 0;

        Bundle deeplinkbundle = ValueUtils.returnBIfAIsNull(nextHandle == false ? AppData.getInstance().getDeepLinkArg() : nextBundle, new Bundle());
        long delay = deeplinkbundle.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

        if (!deeplinkbundle.getString("__next-handler__", _3GamerShopFragment.class.getName()).equals(_3GamerShopFragment.class.getName()))
            return 0;
        else if (nextHandle == false)
            deeplinkbundle.remove("__next-handler__");

        if (nextHandle == false)
        {
            int result = handleDeepLink(true, deepLinkDestination, deeplinkbundle);
            if ((result & 1) != 0)
                deeplinkbundle.putString("__from-handler__", _3GamerShopFragment.class.getName());
        }

        // Example: a pending "gamer-shop" with no next-handler makes the probe return 1, so the
        // bundle gains __from-handler__, the local broadcast is sent, and 1 is returned, with the
        // deep link left in AppData. The probe pass itself returns 1 without broadcasting.
        if (("gamer".equals(deepLinkDestination) || "gamer-join".equals(deepLinkDestination) || "gamer-topic".equals(deepLinkDestination) || "gamer-offer".equals(deepLinkDestination) || "gamer-shop".equals(deepLinkDestination) || "webview".equals(deepLinkDestination)))
        {
            if (nextHandle == false)
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.hk3.i3.Fragment._3GamerHomeFragment.FORWARD_DEEP_LINK_TO_3GAMER_HOME"));

            return 1;
        }
        else
        {
            // Any other destination: the first pass clears the pending deep link from AppData and
            // reports 1, while the probe pass reports 0 and changes nothing.
            if (nextHandle == false)
                AppData.getInstance().clearDeepLink();

            return nextHandle == false ? 1 : 0;
        }
    }
}
