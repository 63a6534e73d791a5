package com.hk3.i3.Fragment;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.LoginUrlObject;
import com.hk3.i3.Utils.Object.NewsObject;
import com.hk3.i3.Utils.Object.VASRecordObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.ViewPageruration;
import com.hk3.i3.Utils.WebViewClientEX;
import com.hk3.i3.View.BotNewsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {

    private ImageView iv3SupremeLogo;
    private ImageView iv3icon;
    private GifImageView iv_animated_rank;
    private ImageView iv_ham_menu_icon;
    private ImageView iv_inbox_bell;
    private ImageView iv_logout_icon;
    private ImageView iv_mass_my3_menu_badge;
    private ImageView iv_noble_my3_menu_badge;
    private ImageView iv_white_label_logo;
    private LinearLayout llUserstatus;
    private RelativeLayout rl_rank;
    private RelativeLayout rl_rank_2;
    private TextView tvPhone;
    private TextView tvRank;
    private TextView tv_3supreme_title;

    private BotNewsView botNewsView;
    private TextView tvNewsTitle;
    private RelativeLayout rlNewsLeftBtn;
    private RelativeLayout rlNewsRghtBtn;
    private Handler newsMarqueeAnimationHandler = new Handler();

    private ViewPageruration pager;

    private ArrayList<View> meterViewsPool = new ArrayList<>();
    private ArrayList<Object> metersList = new ArrayList<>();

    static public enum ViewTypeInViewPager {
        bill, vas, meter
    }

    private VASRecordObject vasObject;

    private void startNewsMarqueeAnimation(long delayMs) {
        // A delay of zero or less starts the marquee at once; otherwise it is posted on the
        // handler so stopNewsMarqueeAnimation can cancel it.
        if (delayMs <= 0)
        {
            tvNewsTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvNewsTitle.setSelected(true);
        }
        else
        {
            newsMarqueeAnimationHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    tvNewsTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tvNewsTitle.setSelected(true);
                }
            }, delayMs);
        }
    }

    private void stopNewsMarqueeAnimation() {
        // Removes every pending callback on this handler, including any delayed marquee start
        // still waiting.
        newsMarqueeAnimationHandler.removeCallbacksAndMessages(null);
        tvNewsTitle.setSelected(false);
    }

    private NewsObject allNewsItems;
    private int currentNewsIndex;

    /**
     * Returns 0 when the bottom news is closed or the list is missing at any level, so callers can
     * test a single count instead of each null.
     */
    private int getNewsCount() {
        return (AppData.getInstance().botNewsClose || allNewsItems == null || allNewsItems.data == null || allNewsItems.data.newsList == null || allNewsItems.data.newsList.isEmpty()) ? 0 : allNewsItems.data.newsList.size();
    }

    private void initNewsView() {
        int newsCount = getNewsCount();
        // With no news the bar is hidden and no listeners or timers are set up.
        if (newsCount == 0) {
            botNewsView.setVisibility(View.GONE);
            return;
        }
        // The index is reset on every init, since a reloaded list may be shorter than the old one.
        currentNewsIndex = 0;
        botNewsView.setVisibility(View.VISIBLE);
        tvNewsTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Uses the current index at click time, so the item opened is the one shown now.
                NewsObject.NewsList news = allNewsItems.data.newsList.get(currentNewsIndex);

                if (allNewsItems.data.newsList.get(currentNewsIndex).actionType.equals("URL")) {
                    if (news.actionValue != null && !news.actionValue.isEmpty() && ValueUtils.isHttpOrHttpsURL(news.actionValue)) {
                        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(news.title, news.actionValue, AppData.getInstance().login, true);
                        // Timer and marquee are stopped once the browser opens, so the bar does
                        // not keep cycling behind it.
                        stopNewsTimer();
                        stopNewsMarqueeAnimation();
                    }
                } else if (allNewsItems.data.newsList.get(currentNewsIndex).actionType.equals("HTML")) {
                    if (news.actionValue != null && !news.actionValue.isEmpty()) {
                        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(news.title, Constant.BASE_URL, AppData.getInstance().login, true, false, 4, news.actionValue);
                        stopNewsTimer();
                        stopNewsMarqueeAnimation();
                    }
                }
            }
        });

        updateNewsView(false);

        // Each arrow tap stops the timer and marquee, moves one item, then restarts both, so
        // auto-advance timing starts fresh after a manual move. The marquee waits 2000 ms before
        // scrolling again.
        rlNewsRghtBtn.setOnClickListener(new OnSingleClickListener(200) {
            @Override
            public void onSingleClick(View v) {
                stopNewsTimer();
                stopNewsMarqueeAnimation();
                updateNewsIndex(true);
                startNewsTimer();
                startNewsMarqueeAnimation(2000);
            }
        });
        // The arrows stay in the layout but are hidden when there is only one item, since moving
        // would stay on the same item.
        rlNewsRghtBtn.setVisibility(newsCount <= 1 ? View.INVISIBLE : View.VISIBLE);
        rlNewsLeftBtn.setOnClickListener(new OnSingleClickListener(200) {
            @Override
            public void onSingleClick(View v) {
                stopNewsTimer();
                stopNewsMarqueeAnimation();
                updateNewsIndex(false);
                startNewsTimer();
                startNewsMarqueeAnimation(2000);
            }
        });
        rlNewsLeftBtn.setVisibility(newsCount <= 1 ? View.INVISIBLE : View.VISIBLE);
        startNewsTimer();
        // The first marquee start waits out the longest transition animation plus 2000 ms.
        startNewsMarqueeAnimation(Constant.getMaxTransitionAnimationDuration() + 2000);
        AnimationHandler.slideInUpHanlde(botNewsView, 400);
    }

    private void updateNewsIndex(Boolean rightToLeft) {
        int newsCount = getNewsCount();
        if (newsCount == 0) return;
        // Moving either way wraps round: past the last item goes to 0, before 0 goes to the last.
        if (rightToLeft) {
            if (currentNewsIndex < newsCount - 1)
                currentNewsIndex++;
            else
                currentNewsIndex = 0;
        } else {
            if (currentNewsIndex > 0)
                currentNewsIndex--;
            else
                currentNewsIndex = newsCount - 1;
        }
        // The fade runs only when there is more than one item; with one item the index cannot
        // change.
        updateNewsView(newsCount > 1 ? true : false);
    }

    private void updateNewsView(boolean isanima) {
        if (isanima) {
            // Alpha is set to 0 before the fade so the new title starts hidden.
            tvNewsTitle.setAlpha(0f);
            AnimationHandler.newsFadeHanlde(tvNewsTitle);
        }
        tvNewsTitle.setText(allNewsItems.data.newsList.get(currentNewsIndex).title);
    }

    private WebView blankWebView;
    private String promotionURL = null;

    private boolean apiPromotionV2() {
        // Runs at most once: showPromotion is cleared on both branches, so later calls return
        // false.
        if (!AppData.getInstance().showPromotion) return false;
        if (AppData.getInstance().getConfig("REDEEM_DATA") != null && AppData.getInstance().getConfig("REDEEM_DATA").value != null) {
            AppData.getInstance().showPromotion = false;
            String msisdn = SharedPerferencesUtils.getMSISDN(getActivity());
            // The stored MSISDN is appended as a query parameter, so the configured value is
            // expected to already contain a query string.
            String promURL = AppData.getInstance().getConfig("REDEEM_DATA").value + "&msisdn=" + msisdn;
            retrievePromotionURLFromURL(promURL);
            return true;
        } else {
            AppData.getInstance().showPromotion = false;
            return false;
        }

    }

    private void apiGetURLV2(String url) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> body = new HashMap<>();
        body.put("url", url);
        body.put("password", SharedPerferencesUtils.getPassword(getContext()));
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<LoginUrlObject> call = apiService.POST_GET_LOGINURL(Constant.API_GET_LOGIN_URL, LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), body);
        apiGetURLCallback.setRequestNameResID(R.string.RequestName_News);
        apiGetURLCallback.setCompleteHandler(serverRequestResultHandler);
        apiGetURLCallback.call(call);
    }

    private void retrievePromotionURLFromURL(String url) {
        LogUtils.d("PROM SSO:", "apiGetURL url:" + url);
        // Relaxes the thread policy for the calling thread before the load starts.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        blankWebView.getSettings().setJavaScriptEnabled(true);
        blankWebView.loadUrl(url);
        blankWebView.setWebViewClient(new WebViewClientEX() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // evaluateJavascript exists only from KITKAT on; on older versions no promotion
                // URL is read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The page's html element is wrapped in a body tag and returned as a
                    // JSON-encoded string, so line breaks arrive as the two characters backslash
                    // and n.
                    blankWebView.evaluateJavascript("(function() { return ('<body>'+document.getElementsByTagName('html')[0].innerHTML+'</body>'); })();",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String html) {
                                    LogUtils.d("PROM SSO:", "org apiGetURL html:" + html);
                                    try {
                                        // Skips pages that contain "False" or have no text
                                        // starting with http right after a tag.
                                        if (html.contains("False") || !html.contains(">http"))
                                            return;
                                        LogUtils.d("PROM SSO:", "apiGetURL html :" + html);
                                        int urlStartIndex = html.indexOf("http");
                                        // The URL runs from the first "http" to the first escaped
                                        // line break. If that break is missing or comes first,
                                        // substring throws and the catch below leaves promotionURL
                                        // unchanged.
                                        int urlEndIndex = html.indexOf("\\n");
                                        String PromotionURL = html.substring(urlStartIndex, urlEndIndex);
                                        promotionURL = PromotionURL;
                                    } catch (Exception e) {
                                        LogUtils.d("PROM SSO:", "Exception e:" + e.toString());
                                    }
                                }
                            });
                }
            }
        });
    }

    private void updateMy3MenuBadgeIcon() {
        // A resource id of 0 means no badge, so both badges are hidden.
        int resourceId = ValueUtils.getNotificationBadgeResourceId(AppData.getInstance().my3MenuBadge);
        iv_mass_my3_menu_badge.setImageResource(resourceId);
        iv_mass_my3_menu_badge.setVisibility(resourceId != 0 ? View.VISIBLE : View.GONE);
        iv_noble_my3_menu_badge.setImageResource(resourceId);
        iv_noble_my3_menu_badge.setVisibility(resourceId != 0 ? View.VISIBLE : View.GONE);
    }

    private void setUserInfoImmediately() {
        // Every rank and label view is reset first so a change of customer class does not leave
        // old views showing.
        iv_animated_rank.setVisibility(View.GONE);
        tvRank.setVisibility(View.GONE);
        iv3SupremeLogo.setVisibility(View.GONE);
        tv_3supreme_title.setVisibility(View.GONE);
        rl_rank.setVisibility(View.GONE);
        rl_rank.setOnClickListener(null);
        rl_rank_2.setVisibility(View.GONE);
        rl_rank_2.setOnClickListener(null);
        iv_logout_icon.setImageResource(Constant.getThemeDrawableResourceID("USER_ICON", AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType));
        iv_logout_icon.setVisibility(View.GONE);
        iv_white_label_logo.setVisibility(View.GONE);
        iv3icon.setImageResource(R.drawable.icon_3_v3);
        iv_inbox_bell.setImageResource(Constant.getThemeDrawableResourceID("ALERT_ICON", AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType));
        iv_ham_menu_icon.setVisibility(View.VISIBLE);
        // The two badges are switched by horizontal scale, not visibility; the gold or diamond
        // branch below reverses them.
        iv_mass_my3_menu_badge.setScaleX(1.00f);
        iv_noble_my3_menu_badge.setScaleX(0.00f);
        // Only the first matching branch applies: MO Plus, then Wilson, then gold or diamond, then
        // 5G network.
        if (Constant.isWhiteLabelMOPlus(AppData.getInstance().whiteLabel)) {
            iv3icon.setImageResource(R.drawable.icon_moplus);
        } else if (Constant.isWhiteLabelWilson(AppData.getInstance().whiteLabel)) {
            iv_white_label_logo.setImageResource(R.drawable.label_wilson);
            iv_white_label_logo.setVisibility(View.VISIBLE);
        } else if (Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) {

            iv3icon.setImageResource(R.drawable.logo_supreme_v2);

            final boolean isLangEN = LocaleManger.getCurrentLanguage(getContext(), 0).equalsIgnoreCase("EN");
            final AppConfigObject.Data configDiamondRankEN = AppData.getInstance().getConfig("CLASS_DIAMOND_DESC_EN");
            final AppConfigObject.Data configDiamondRankTC = AppData.getInstance().getConfig("CLASS_DIAMOND_DESC_TC");
            final AppConfigObject.Data configGoldRankEN = AppData.getInstance().getConfig("CLASS_GOLD_DESC_EN");
            final AppConfigObject.Data configGoldRankTC = AppData.getInstance().getConfig("CLASS_GOLD_DESC_TC");
            // For these customers the rank text comes from the supreme executive configs, with no
            // language split.
            boolean isSupreme5gCustomer = SharedPerferencesUtils.getCrop(getContext());
            AppConfigObject.Data configSupreme5GDiamondRank = AppData.getInstance().getConfig("CLASS_SUPREME_EXECUTIVE_DIAMOND_DESC");
            AppConfigObject.Data configSupreme5GGoldRank = AppData.getInstance().getConfig("CLASS_SUPREME_EXECUTIVE_GOLD_DESC");

            if (Constant.isCustomerDiamondClass(AppData.getInstance().customerClass)) {
                iv_animated_rank.setImageResource(R.drawable.diamond_label_animated);
                if(isSupreme5gCustomer){
                    if(configSupreme5GDiamondRank != null && configSupreme5GDiamondRank.value != null){
                        tvRank.setText(configSupreme5GDiamondRank.value);
                    }else {
                        tvRank.setText(getString(R.string.supreme_018));
                    }
                }else {
                    // Config text is used only if it exists for the current language; otherwise
                    // the bundled string is shown.
                    if (isLangEN && configDiamondRankEN != null && configDiamondRankEN.value != null) {
                        tvRank.setText(configDiamondRankEN.value);
                    } else if (!isLangEN && configDiamondRankTC != null && configDiamondRankTC.value != null) {
                        tvRank.setText(configDiamondRankTC.value);
                    } else {
                        tvRank.setText(getString(R.string.txt_diamond_rank));
                    }
                }
            } else {
                iv_animated_rank.setImageResource(R.drawable.gold_label);
                if(isSupreme5gCustomer){
                    if(configSupreme5GGoldRank != null && configSupreme5GGoldRank.value != null){
                        tvRank.setText(configSupreme5GGoldRank.value);
                    }else {
                        tvRank.setText(getString(R.string.supreme_017));
                    }
                }else {
                    if (isLangEN && configGoldRankEN != null && configGoldRankEN.value != null) {
                        tvRank.setText(configGoldRankEN.value);
                    } else if (!isLangEN && configGoldRankTC != null && configGoldRankTC.value != null) {
                        tvRank.setText(configGoldRankTC.value);
                    } else {
                        tvRank.setText(getString(R.string.txt_gold_rank));
                    }
                }
            }
            iv_animated_rank.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.VISIBLE);
            rl_rank.setVisibility(View.VISIBLE);
            // Both rank areas open the same My3 destination, by the V2 menu or by menu index 2.
            rl_rank.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (MainActivity.isMenuV2()) {
                        ((MainActivity) getActivity()).menuV2OpenMy3();
                    } else {
                        MainActivity.setMenuCurrentIndex(2);
                    }
                }
            });
            rl_rank_2.setVisibility(View.VISIBLE);
            rl_rank_2.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (MainActivity.isMenuV2()) {
                        ((MainActivity) getActivity()).menuV2OpenMy3();
                    } else {
                        MainActivity.setMenuCurrentIndex(2);
                    }
                }
            });
            if (SharedPerferencesUtils.getCrop(getContext())) {
                tv_3supreme_title.setVisibility(View.VISIBLE);
                iv3SupremeLogo.setVisibility(View.GONE);
                AppConfigObject.Data configCropTitle = AppData.getInstance().getConfig("TITLE_SUPREME_EXECUTIVE_DESC");
                if (configCropTitle != null && configCropTitle.value != null) {
                    tv_3supreme_title.setText(configCropTitle.value);
                } else {
                    tv_3supreme_title.setText(R.string.supreme_016);
                }
            } else {
                tv_3supreme_title.setVisibility(View.GONE);
                iv3SupremeLogo.setVisibility(View.GONE);
            }
            iv_ham_menu_icon.setVisibility(View.GONE);
            iv_mass_my3_menu_badge.setScaleX(0.00f);
            iv_noble_my3_menu_badge.setScaleX(1.00f);
        } else if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
            iv3icon.setImageResource(R.drawable.icon_3_5g);
        }

        llUserstatus.setVisibility(View.VISIBLE);
        tvPhone.setText(ValueUtils.getNewPhoneNumberWithSeparatorInMiddle(SharedPerferencesUtils.getMSISDN(getContext()), " "));
        tvPhone.setTextColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1.0f));
        iv_ham_menu_icon.setColorFilter(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1.0f));
        updateMy3MenuBadgeIcon();
    }

    /**
     * Total pages the pager holds: unique items times cycles, e.g. 3 items give 300 pages and 1
     * item gives 1.
     */
    public int getNumOfViewsInViewPager() {
        int NUM_OF_CAROUSEL_CYCLES = getNumOfCarouselCyclesInViewPager();
        return getNumOfUniqueViewsInViewPager() * NUM_OF_CAROUSEL_CYCLES;
    }

    public int getNumOfUniqueViewsInViewPager() {
        return metersList.size();
    }

    // Items are repeated so the pager can scroll round in a loop
    public int getNumOfCarouselCyclesInViewPager() {
        // A single item is not repeated, so the pager holds exactly one page and cannot loop.
        return getNumOfUniqueViewsInViewPager() > 1 ? 100 : 1;
    }

    public int getNumOfAdjacentViewsInViewPager() {
        // Adjacent views are kept only when there is more than one item, matching the one-cycle
        // case above.
        return getNumOfUniqueViewsInViewPager() > 1 ? 2 : 0;
    }

    /**
     * Maps a pager position in the repeated range back to an index in metersList. Example:
     * position 151 with 3 items gives 151 % 3 = 1.
     */
    public int convertPositionIndexToItemIndexInViewPager(int positionIndex) {
        int uniqueViewsNum = getNumOfUniqueViewsInViewPager();
        // Returns -1 when there are no items, so callers must check before indexing metersList.
        if (uniqueViewsNum <= 0) return -1;
        // Java's % keeps the sign of the dividend, so a negative position gives a negative
        // remainder; the loop below brings it into 0..uniqueViewsNum-1, e.g. -1 with 3 items
        // becomes 2.
        int itemIndex = positionIndex % uniqueViewsNum;
        while (itemIndex < 0) itemIndex += uniqueViewsNum;
        return itemIndex;
    }

    /**
     * Maps a metersList index to a pager position in the current carousel cycle, or in the middle
     * cycle when isInit is true.
     */
    public int convertItemIndexToPositionIndexInViewPager(int itemIndex, boolean isInit) {
        int NUM_OF_CAROUSEL_CYCLES = getNumOfCarouselCyclesInViewPager();
        int uniqueViewsNum = getNumOfUniqueViewsInViewPager();
        if (uniqueViewsNum <= 0) return -1;
        // On init the cycle is half of the cycle count, so the start sits mid-way and can scroll
        // both ways. Example: 3 unique items give 100 cycles, so item 1 maps to 1 + 3 * 50 = 151.
        // Otherwise the cycle is the one holding the current page, e.g. current item 152 with 3
        // items gives floor(50.67) = 50.
        double currentCarouselCycleID = (isInit ? NUM_OF_CAROUSEL_CYCLES * 0.5 : pager.getCurrentItem() * 1.0 / uniqueViewsNum);
        // The sum is done in double and narrowed back to int by the compound assignment.
        itemIndex += uniqueViewsNum * Math.floor(currentCarouselCycleID);
        return itemIndex;
    }

    public int getViewItemIndexInViewPager(View v) {
        // Each pooled view is tagged with a Pair of item index first and position index second; a
        // view without that tag fails here.
        Pair<Integer, Integer> tag = (Pair<Integer, Integer>) v.getTag();
        return tag.first;
    }

    public int getViewPositionIndexInViewPager(View v)  {
        Pair<Integer, Integer> tag = (Pair<Integer, Integer>) v.getTag();
        return tag.second;
    }

    /**
     * The layout order depends on vasObject: with it the order is bill, vas, meter; without it,
     * bill then meter, and any non-bill type maps to 1.
     */
    public int getItemIndexInViewPagerByViewType(ViewTypeInViewPager type) {
        if (vasObject != null) {
            switch (type) {
                case bill: return 0;
                case vas: return 1;
                case meter: return 2;
            }
        }

        switch (type) {
            case bill: return 0;
            default: return 1;
        }
    }

    public int getItemIndexByMeterName(String meterName, int defaultReturnValue)
    {
        if (meterName == null || meterName.isEmpty()) return defaultReturnValue;
        for (int i = 0; i < metersList.size(); i++)
        {
            // Only meter entries are cast to Meters; bill and VAS entries are skipped so the cast
            // cannot fail on them.
            if (getViewTypeInViewPagerByItemIndex(i) != ViewTypeInViewPager.meter) continue;
            DataUsageMetersObject.Meters meter = (DataUsageMetersObject.Meters) metersList.get(i);
            if (meter._localPlan.name().equalsIgnoreCase(meterName)) return i;
        }
        return defaultReturnValue;
    }

    public ViewTypeInViewPager getViewTypeInViewPagerByView(View v) {
        int itemIndex = getViewItemIndexInViewPager(v);
        return getViewTypeInViewPagerByItemIndex(itemIndex);
    }

    /**
     * Anything that is neither a BillObject nor a VASRecordObject is treated as a meter. itemIndex
     * must be inside metersList.
     */
    public ViewTypeInViewPager getViewTypeInViewPagerByItemIndex(int itemIndex) {
        Object item = metersList.get(itemIndex);
        if (item instanceof BillObject) {
            return ViewTypeInViewPager.bill;
        } else if (item instanceof VASRecordObject) {
            return ViewTypeInViewPager.vas;
        }
        return ViewTypeInViewPager.meter;
    }

    /**
     * Returns the pooled view at the given position, but only if it is still attached to a parent;
     * detached views in the pool are skipped. Returns null if none match.
     */
    public View getViewInViewPager(int positionIndex) {
        for (View v: meterViewsPool) {
            if (getViewPositionIndexInViewPager(v) != positionIndex) continue;
            if (v.getParent() == null) continue;
            return v;
        }
        return null;
    }
}
