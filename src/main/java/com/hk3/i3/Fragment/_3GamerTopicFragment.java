/*
 * Shows a topic page from a serialized TopicPage in one vertical RecyclerView whose adapter
 * receives the promotion banners, the news banners and the news title, plus a terms-and-conditions
 * button. Banner clicks from the adapter reach one listener that routes the action as a deep link
 * or an in-app browser page, then reports the click to Adobe Analytics. The position it reports is
 * found in the promotion list and then in the news list. onAppear and onDisappear start and stop
 * the adapter's promotion header auto-scroll.
 */
package com.hk3.i3.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter._3GamerTopicAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object._3GamerHomeObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.HashMap;

public class _3GamerTopicFragment extends _AbstractFragment
{
    /**
     * Bundle key used by createFragment to store the TopicPage and by onCreateView to read it
     * back.
     */
    public static final String DATA_KEY = "com.hk3.i3.Fragment._3GamerTopicFragment.DATA_KEY";

    private RecyclerView rv_topic;
    private TextView     tv_tnc_btn;

    /**
     * Page data set in onCreateView; used by the adapter, the terms button and trackBannerClick.
     */
    private _3GamerHomeObject.TopicPage dataObject;

    /**
     * Handed to the adapter, so every banner it shows takes this path; banners with a null
     * actionType or actionValue are ignored and not tracked.
     */
    private _3GamerHomeFragment.OnBannerClickListener bannerListener = new _3GamerHomeFragment.OnBannerClickListener()
    {
        @Override
        public void onClick(_3GamerHomeObject.Banner banner)
        {
            if (banner != null && banner.actionType != null && banner.actionValue != null)
            {
                if ("URL".equalsIgnoreCase(banner.actionType))
                {
                    // A "URL" value is tried as a deep link first; the browser opens it only when
                    // bit 0 of goToDeepLink's result is clear and ValueUtils.isMeaningfulDeepLink
                    // returns false. "HTML" loads Constant.BASE_URL with actionValue in the
                    // argument the URL branch leaves empty.
                    if ((goToDeepLink(banner.actionValue) & 1) == 0 && !ValueUtils.isMeaningfulDeepLink(banner.actionValue))
                        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", banner.actionValue, banner.isSSOLogin, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, "", banner.noBottomNav, ValueUtils.getWebViewAdditionalHttpHeaders(getContext(), banner.actionValue), BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS, ValueUtils.getWebViewAdditionalHttpCookies(getContext(), banner.actionValue));
                }
                else if ("HTML".equalsIgnoreCase(banner.actionType))
                {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", Constant.BASE_URL, banner.isSSOLogin, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, banner.actionValue, banner.noBottomNav, ValueUtils.getWebViewAdditionalHttpHeadersForMy3Backend(getContext()), BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS, ValueUtils.getWebViewAdditionalHttpCookiesForMy3Backend(getContext()));
                }

                // Tracking happens whenever the null check passed, whichever branch ran.
                trackBannerClick(banner);
            }
        }
    };

    /**
     * Only the first bannerID match counts, searched in promotionList and then newsList; nothing
     * is sent when dataObject is null or no match is found.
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
                        // Example: the first promotion on a page named "Topics" reports location
                        // "3Gamer Club Page - Topics - Top Banner" and position "1".
                        _3SRBannerLocation = "3Gamer Club Page - " + dataObject.name + " - " + "Top" + " Banner";
                        _3SRBannerPosition = "" + (i + 1);
                        break;
                    }
                }
            }

            // search at newsList
            if (_3SRBannerLocation.isEmpty() && dataObject.newsList != null)
            {
                // Reached only without a promotion match; a banner fourth in newsList reports
                // position "4" and a location ending with newsTitle.
                for (int i = 0; i < dataObject.newsList.size(); i++)
                {
                    _3GamerHomeObject.Banner current_banner = dataObject.newsList.get(i);

                    if (banner.bannerID.equals(current_banner.bannerID))
                    {
                        _3SRBannerLocation += "3Gamer Club Page - " + dataObject.name + " - " + dataObject.newsTitle;
                        _3SRBannerPosition += (i + 1);
                        break;
                    }
                }
            }

            // track
            if (!_3SRBannerLocation.isEmpty() && !_3SRBannerPosition.isEmpty())
            {
                // BannerClick is always the string "1"; the title goes in as-is and may be null.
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
     * onCreateView reads the page from getArguments(), so the fragment must be created with these
     * arguments.
     */
    public static _3GamerTopicFragment createFragment(_3GamerHomeObject.TopicPage data)
    {
        _3GamerTopicFragment fragment = new _3GamerTopicFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.gamer_fragment_topic, container, false);

        dataObject = (_3GamerHomeObject.TopicPage) getArguments().getSerializable(DATA_KEY);

        rv_topic = (RecyclerView) view.findViewById(R.id.rv_topic);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_topic.setLayoutManager(manager);
        // Removing the item animator means adapter updates show no change animations.
        rv_topic.setItemAnimator(null);

        // The adapter gets both lists directly, with no null replacement.
        rv_topic.setAdapter(new _3GamerTopicAdapter(getContext(), dataObject.promotionList, dataObject.newsList, dataObject.newsTitle, bannerListener, 1));

        tv_tnc_btn = (TextView) view.findViewById(R.id.tv_tnc_btn);
        tv_tnc_btn.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                // A missing page or terms URL makes the button do nothing.
                if (dataObject == null || dataObject.tncURL == null)
                    return;

                // Values starting with "http:" or "https:" are opened as URLs; anything else is
                // passed with Constant.BASE_URL in the content argument. Both use the overload
                // without cookies, with no headers and no SSO.
                if (dataObject.tncURL.startsWith("http:") || dataObject.tncURL.startsWith("https:"))
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string._3gamer_tnc), dataObject.tncURL, false, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, "", false, null, BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS);
                else
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string._3gamer_tnc), Constant.BASE_URL, false, true, false, Constant.TRANSITION_ANIMATION_SET_RIGHT, dataObject.tncURL, false, null, BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS);
            }
        });

        return view;
    }

    @Override
    protected void onAppear()
    {
        // Assumes the adapter set in onCreateView is still attached; the cast fails if it was
        // replaced by another type.
        super.onAppear();

        ((_3GamerTopicAdapter) rv_topic.getAdapter()).startPromotionHeaderAutoScroll();
    }

    @Override
    protected void onDisappear()
    {
        super.onDisappear();

        ((_3GamerTopicAdapter) rv_topic.getAdapter()).stopPromotionHeaderAutoScroll();
    }

    /**
     * Scrolls the list's layout manager to its first item, the top of the page.
     */
    public void scrollToTop() {
        ((LinearLayoutManager) rv_topic.getLayoutManager()).scrollToPosition(0);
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
     * Works in two passes, like the shop page. The first pass reads the pending deep link from
     * AppData, returns 0 when it is empty or its "__next-handler__" names another class, and
     * removes that key. It then probes itself with nextHandle true, and a probe result with bit 0
     * set adds "__from-handler__" with this class name.
     */
    @Override
    public int handleDeepLink(boolean nextHandle, String nextDestination, Bundle nextBundle)
    {
        String deepLinkDestination = ValueUtils.returnBIfAIsNull(nextHandle == false ? AppData.getInstance().getDeepLinkDestination() : nextDestination, "");
        if (deepLinkDestination.isEmpty())
            return 0;

        Bundle deeplinkbundle = ValueUtils.returnBIfAIsNull(nextHandle == false ? AppData.getInstance().getDeepLinkArg() : nextBundle, new Bundle());
        long delay = deeplinkbundle.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

        if (!deeplinkbundle.getString("__next-handler__", _3GamerTopicFragment.class.getName()).equals(_3GamerTopicFragment.class.getName()))
            return 0;
        else if (nextHandle == false)
            deeplinkbundle.remove("__next-handler__");

        if (nextHandle == false)
        {
            int result = handleDeepLink(true, deepLinkDestination, deeplinkbundle);
            if ((result & 1) != 0)
                deeplinkbundle.putString("__from-handler__", _3GamerTopicFragment.class.getName());
        }

        // For these destinations the first pass sends the local broadcast and returns 1, leaving
        // the deep link pending in AppData; the probe returns 1 without broadcasting.
        if (("gamer".equals(deepLinkDestination) || "gamer-join".equals(deepLinkDestination) || "gamer-topic".equals(deepLinkDestination) || "gamer-offer".equals(deepLinkDestination) || "gamer-shop".equals(deepLinkDestination) || "webview".equals(deepLinkDestination)))
        {
            if (nextHandle == false)
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.hk3.i3.Fragment._3GamerHomeFragment.FORWARD_DEEP_LINK_TO_3GAMER_HOME"));

            return 1;
        }
        else
        {
            // Example: a pending "home" gets 0 from the probe, so no __from-handler__ is added;
            // the first pass then clears the deep link and returns 1.
            if (nextHandle == false)
                AppData.getInstance().clearDeepLink();

            return nextHandle == false ? 1 : 0;
        }
    }
}
