package com.hk3.i3.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.adobe.mobile.Analytics;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hk3.i3.Adapter.HomePagerAdapter3;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.DataUsageDetailObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.VASRecordObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.ViewPageruration;
import com.hk3.i3.Utils.WebViewClientEX;
import com.hk3.i3.View.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class HomeFragment extends _AbstractFragment implements 
    AppBarLayout.OnOffsetChangedListener
{
    
    private BillObject billObject;
    CollapsingToolbarLayout cpToolbar;
    private DataUsageDetailObject dataUsageDetailObject;
    private DataUsageMetersObject dataUsageMetersObject;
    private HomePagerAdapter3 homeAdapter3;
    private ViewPageruration pager;
    private CirclePageIndicator pagerIndicator;
    private VASRecordObject vasObject;
    private ViewTypeInViewPager currentViewTypeInViewPager = ViewTypeInViewPager.meter;
    private int currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
    private String preferredMeterName = null;
    private ArrayList<View> meterViewsPool = new ArrayList<View>();
    private ArrayList<Object> metersList = new ArrayList<Object>();

    public static enum ViewTypeInViewPager {bill, vas, meter};


    /**
     * Returns the view for a pager position. Several positions can map to the same item, so a
     * pooled view of that item is reused only when it has no parent, meaning it is not currently
     * attached to the pager.
     */
    public View getSpareViewInViewPager(int pagerViewIndex)
    {
        View view = null;

        // Reuse a pooled view of the same item that is not attached to the pager
        int itemIndex = convertPositionIndexToItemIndexInViewPager(pagerViewIndex);
        for (View v : meterViewsPool)
            if (getViewItemIndexInViewPager(v) == itemIndex && v.getParent() == null)
            {
                view = v;
                break;
            }

        // No free pooled view, so inflate one by item type. Any entry that is neither a bill nor a
        // VAS record is treated as a meter.
        if (view == null)
        {
            LayoutInflater factory = getLayoutInflater();

            Object o = metersList.get(itemIndex);
            if (o instanceof BillObject)
            {
                BillObject o1 = (BillObject)o;

                view = factory.inflate(R.layout.segment_pay_2, null);
                setBillUsage(view, o1);
            }
            else if (o instanceof VASRecordObject)
            {
                VASRecordObject o1 = (VASRecordObject)o;

                view = factory.inflate(R.layout.segment_vas, null);
                setVAS(view, o1);
            }
            else
            {
                DataUsageMetersObject.Meters o1 = (DataUsageMetersObject.Meters)o;

                view = factory.inflate(R.layout.segment_circle, null);
                testingCircleV2(o1);
                initCircleTextV2(view, o1);
                setProgressCircleV2(view, o1);
            }
            // New views join the pool so later calls for the same item can reuse them once they
            // are detached.
            meterViewsPool.add(view);
        }

        if (view != null)
            view.setTag(new Pair(itemIndex, pagerViewIndex));
        return view;
    }

    /**
     * Rebuilds the pager contents in this order: bill, then VAS if present, then the meters sorted
     * by sequence. Every item index used by the pager refers to this list, so the order must stay
     * fixed.
     */
    private void setViewPagerV2()
    {
        metersList = new ArrayList<Object>();

        ArrayList<DataUsageMetersObject.Meters> metersListTemp = new ArrayList<DataUsageMetersObject.Meters>();
        if (dataUsageMetersObject != null)
        {
            // Each present meter is tagged with its plan so its view and tracking screen name can
            // be resolved later. Absent meters are left out, so item indices move with the data.
            if (dataUsageMetersObject.data.wireless != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.wireless);
                dataUsageMetersObject.data.wireless._localPlan = EnumUtils.Plans.wireless;
                // Only the wireless meter gets the theme style flag.
                dataUsageMetersObject.data.wireless._localThemeStyle = true;
            }

            if (dataUsageMetersObject.data.localSocialMedia != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.localSocialMedia);
                dataUsageMetersObject.data.localSocialMedia._localPlan = EnumUtils.Plans.localSocialMedia;
            }

            if (dataUsageMetersObject.data.basicAirtime != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.basicAirtime);
                dataUsageMetersObject.data.basicAirtime._localPlan = EnumUtils.Plans.basicAirtime;
            }

            if (dataUsageMetersObject.data.crossMonth != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.crossMonth);
                dataUsageMetersObject.data.crossMonth._localPlan = EnumUtils.Plans.crossMonth;
            }

            if (dataUsageMetersObject.data.heartToHeartAirtime != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.heartToHeartAirtime);
                dataUsageMetersObject.data.heartToHeartAirtime._localPlan = EnumUtils.Plans.heartToHeartAirtime;
            }

            if (dataUsageMetersObject.data.tvb != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.tvb);
                dataUsageMetersObject.data.tvb._localPlan = EnumUtils.Plans.tvb;
            }

            if (dataUsageMetersObject.data.nightFever != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.nightFever);
                dataUsageMetersObject.data.nightFever._localPlan = EnumUtils.Plans.nightFever;
            }

            if (dataUsageMetersObject.data.threeLikeHome != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.threeLikeHome);
                dataUsageMetersObject.data.threeLikeHome._localPlan = EnumUtils.Plans.threeLikeHome;
            }

            if (dataUsageMetersObject.data.sharedMNP != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.sharedMNP);
                dataUsageMetersObject.data.sharedMNP._localPlan = EnumUtils.Plans.sharedMNP;
            }

            if (dataUsageMetersObject.data.fiveGLiveUpPlan != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.fiveGLiveUpPlan);
                dataUsageMetersObject.data.fiveGLiveUpPlan._localPlan = EnumUtils.Plans.fiveGLiveUpPlan;
            }

            if (dataUsageMetersObject.data.fiveGLiveUpUsage != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.fiveGLiveUpUsage);
                dataUsageMetersObject.data.fiveGLiveUpUsage._localPlan = EnumUtils.Plans.fiveGLiveUpUsage;
            }

            if (dataUsageMetersObject.data.moneyBack != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.moneyBack);
                dataUsageMetersObject.data.moneyBack._localPlan = EnumUtils.Plans.moneyBack;
            }

            if (dataUsageMetersObject.data.nfTogether != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.nfTogether);
                dataUsageMetersObject.data.nfTogether._localPlan = EnumUtils.Plans.nfTogether;
            }

            if (dataUsageMetersObject.data.hutchgo != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.hutchgo);
                dataUsageMetersObject.data.hutchgo._localPlan = EnumUtils.Plans.hutchgo;
            }

            if (dataUsageMetersObject.data.apacFunSharing != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.apacFunSharing);
                dataUsageMetersObject.data.apacFunSharing._localPlan = EnumUtils.Plans.apacFunSharing;
            }

            // Sort the meter list by Meter.sequence
            Collections.sort(metersListTemp, new Comparator<DataUsageMetersObject.Meters>()
            {
                @Override
                public int compare(DataUsageMetersObject.Meters o1, DataUsageMetersObject.Meters o2)
                {
                    // If o1.sequence does not parse, both values stay 0 and the pair compares
                    // equal. Collections.sort is stable, so such meters keep the insertion order
                    // above.
                    int seq1 = 0, seq2 = 0, ret = 0;
                    try
                    {
                        seq1 = Integer.parseInt(o1.sequence);
                        seq2 = Integer.parseInt(o2.sequence);
                    }
                    catch (Exception e)
                    {
                        // On a numeric conversion failure the second sequence is treated as 0
                    }

                    if (seq1 < seq2)
                        ret = -1;
                    else if (seq1 > seq2)
                        ret = 1;

                    return ret;
                }
            });
        }


        // Order of the views in viewPager is ensured by re-arranging the metersList

        metersList.add(0, billObject);  // Always put bill at the first place
        if (vasObject != null)  // Put VAS view at the second place if existed
            metersList.add(vasObject);
        metersList.addAll(metersListTemp);


        meterViewsPool = new ArrayList<View>();
        // Pre-builds one view per unique item, because the pool was just replaced.
        int numOfViews = getNumOfUniqueViewsInViewPager();
        for (int i = 0; i < numOfViews; ++ i)
            getSpareViewInViewPager(i);

        // 'metersList' has been rebuilt, so the current item index can only be found after that
        currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
        // For the meter type, the preferred meter name picks the page. The type-based index is
        // passed as the fallback when no meter has that name.
        if (currentViewTypeInViewPager == ViewTypeInViewPager.meter)
            currentItemIndexInViewPager = getItemIndexByMeterName(preferredMeterName, currentItemIndexInViewPager);


        homeAdapter3 = new HomePagerAdapter3(this);
        // The offscreen limit keeps the neighbouring pages alive so their views stay attached.
        pager.setOffscreenPageLimit(getNumOfAdjacentViewsInViewPager());
        pager.setAdapter(homeAdapter3);
        // An index outside the rebuilt list, for example after a meter disappears from the data,
        // falls back to item 0, the bill.
        if ((currentItemIndexInViewPager >= 0) && (currentItemIndexInViewPager < getNumOfUniqueViewsInViewPager()))
            pager.setCurrentItem(convertItemIndexToPositionIndexInViewPager(currentItemIndexInViewPager, true));
        else
        {
            currentItemIndexInViewPager = 0;
            pager.setCurrentItem(convertItemIndexToPositionIndexInViewPager(currentItemIndexInViewPager, true));
        }
        // Passing true converts the item index to a position suitable for the starting page.
        startArrowAnimationV2(pager.getCurrentItem(), getNumOfViewsInViewPager());

        pagerIndicator.setViewPager(pager);
        pagerIndicator.setFillColor(getResources().getColor(R.color.themecolor_end));


        if (currentViewTypeInViewPager == ViewTypeInViewPager.bill)
        {
            // Track Adobe State - Bill page
            HashMap<String, Object> params = new HashMap<>();
            params.put("My3.PageName2", Constant.BILL_SCREEN);
            params.put("My3.Pageview2", "1");
            AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.BILL_SCREEN, params);
            Analytics.trackState(Constant.BILL_SCREEN, params);
        }
        else if (currentViewTypeInViewPager == ViewTypeInViewPager.vas)
        {
            // Track Adobe State - VAS page
            HashMap<String, Object> params = new HashMap<>();
            params.put("My3.PageName2", Constant.VAS_SCREEN);
            params.put("My3.Pageview2", "1");
            AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.VAS_SCREEN, params);
            Analytics.trackState(Constant.VAS_SCREEN, params);
        }
        else if (currentViewTypeInViewPager == ViewTypeInViewPager.meter)
        {
            // Track Adobe State - Meter page
            DataUsageMetersObject.Meters m = (DataUsageMetersObject.Meters)metersList.get(currentItemIndexInViewPager);
            String adobeMeterScreenName = ValueUtils.getMeterScreenName(m._localPlan);
            if (adobeMeterScreenName != null)
            {
                HashMap<String, Object> params = new HashMap<>();
                params.put("My3.PageName2", adobeMeterScreenName);
                params.put("My3.Pageview2", "1");
                // If it's the preferred meter then insert Campaign ID as well
                if (currentItemIndexInViewPager == getItemIndexByMeterName(preferredMeterName, -1))
                    AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.METER_SCREEN, params);
                Analytics.trackState(adobeMeterScreenName, params);
            }
        }
    }

    // check data maximum
    private void updateWirelessMaxValueIfNeeded() {
        //checkdata maximum
        try {
            if (dataUsageDetailObject.data.isSDP) {
                // For example, a usage of "500" against a maximum of "500" marks the data as worry
                // free. A value that does not parse, or a null object, throws and is ignored,
                // leaving the label unchanged.
                if (Integer.parseInt(dataUsageMetersObject.data.wireless.dataUsage) >= Integer.parseInt(dataUsageMetersObject.data.wireless.dataMaximum)) {
                    dataUsageMetersObject.data.wireless._localDataMaximum = " * " + getString(R.string.txt_worry_free_data);
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        //checkdata maximum
        try {
            if (dataUsageDetailObject.data.hasAutoRefill!=null && !dataUsageDetailObject.data.hasAutoRefill.isEmpty()) {
                if (dataUsageDetailObject.data.hasAutoRefill.equals("Activated")) {
                    dataUsageMetersObject.data.wireless._localDataMaximum = " * " + getString(R.string.txt_refill_automatically);
                }
            }
        } catch (Exception e) {
            // do nothing
        }

        // FUP Daily Pass
        try {
            if (dataUsageDetailObject.data.isFUPDP) {
                dataUsageMetersObject.data.wireless._localDataMaximum = " * " + getString(R.string.txt_applied_daily_pass);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The wireless maximum label must be set before setViewPagerV2 inflates the meter views.
     * Otherwise the views would be built without it.
     */
    private void setUsageCircleV2()
    {
        updateWirelessMaxValueIfNeeded();
        setViewPagerV2();

        initCircleAnimationV2();

        // The toolbar is shown only after the pager content exists.
        cpToolbar.setVisibility(View.VISIBLE);
    }



    private void setupMeterWebView(WebView wv)
    {
        wv.setBackgroundColor(Color.TRANSPARENT);

        WebSettings webSettings = wv.getSettings();
        webSettings.setGeolocationEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // File URLs may not reach other files or origins. General file access is still enabled.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setTextZoom(100);
        // Mixed content is always allowed, so http resources load inside the https base URL used
        // for VAS HTML.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        wv.setWebViewClient(new WebViewClientEX()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (url.startsWith("tel:"))
                {
                    url = url.contains("//") ? url.replace("//", "") : url;
                    String mobileNumber = url.substring(4);
                    DialogUtils.TelDialogShow(getContext(), mobileNumber);
                }
                else if (url.startsWith("mailto:"))
                {
                    // FLAG_ACTIVITY_NEW_TASK lets the mail app start outside this task.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }
                else
                {
                    boolean navigatingToWebpage = true;
                    boolean invalidUrl = false;
                    if (ValueUtils.isValidDeepLink(url))
                    {
                        navigatingToWebpage = false;
                        final String DEEP_LINK_DESTINATION = ValueUtils.getDeepLinkDestinationFromURI(url);
                        Bundle deepLinkArgs = ValueUtils.getDeepLinkArgsFromURI(url);

                        // Handle deep link by Home Fragment in the first place
                        if ((handleDeepLink(true, DEEP_LINK_DESTINATION, deepLinkArgs) & 1) != 0)
                        {
                            AppData.getInstance().addDeepLink(DEEP_LINK_DESTINATION, deepLinkArgs);
                            handleDeepLink(false, null, null);
                        }
                        // Handle the web link by main activity in the second place
                        else if ((((_AbstractActivity)getActivity()).handleDeepLink(true, DEEP_LINK_DESTINATION, deepLinkArgs) & 1) != 0)
                        {
                            AppData.getInstance().addDeepLink(DEEP_LINK_DESTINATION, deepLinkArgs);
                            ((_AbstractActivity)getActivity()).handleDeepLink(false, null, null);
                        }
                        else
                            invalidUrl = true;  // Deep link that nobody handles
                    }

                    // Any non-deep-link URL whose scheme does not start with "http" is rejected.
                    // The "" default makes a URL with no scheme fail this check too.
                    if (navigatingToWebpage && !ValueUtils.getURLScheme(url, "").startsWith("http"))
                        invalidUrl = true;

                    if (invalidUrl)
                    {
                        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                        adb.setMessage(R.string.invalid_url)
                                .setPositiveButton(R.string.ok, null)
                                .setCancelable(true);
                        DialogUtils.showAlertDialogWithAnimation(adb);
                    }
                    else if (navigatingToWebpage)
                        ((_AbstractActivity)getActivity()).openInAppBrowserOnNewActivity("", url, false);
                }

                // Always returning true means the WebView never navigates by itself. Every link is
                // routed by the branches above.
                return true;
            }
        });

        WebChromeClient wcc = new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                FragmentActivity currentActivity =  getActivity();
                // If there is no living activity to host a dialog, the alert is cancelled so the
                // page's JavaScript is not left waiting.
                if ((currentActivity != null) && !ValueUtils.isActivityDead(currentActivity))
                {
                    AlertDialog.Builder adb = new AlertDialog.Builder(currentActivity);
                    adb.setMessage(message)
                            .setPositiveButton(R.string.dialog_close, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    result.confirm();
                                }
                            })
                            .setCancelable(false);
                    DialogUtils.showAlertDialogWithAnimation(adb);
                }
                else
                    result.cancel();

                return true;
            }
        };
        wv.setWebChromeClient(wcc);


        // Keep the parent from intercepting touches while the web view is being touched
        wv.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    case MotionEvent.ACTION_DOWN:
                    {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                }
                // The event is still delivered to the WebView itself.
                return v.onTouchEvent(event);
            }
        });
    }

    /**
     * Fills a VAS page. It does nothing unless the view, the record and its data are all present.
     */
    private void setVAS(View viewGroup, VASRecordObject vasRecordObject)
    {
        if (viewGroup != null && vasRecordObject != null && vasRecordObject.data != null)
        {
            WebView wv = viewGroup.findViewById(R.id.wv_vas);
            LinearLayout ll_bottom_btn = viewGroup.findViewById(R.id.ll_bottom_btn);
            TextView tv_bottom_btn = viewGroup.findViewById(R.id.tv_bottom_btn);

            setupMeterWebView(wv);

            if (vasRecordObject.data.htmlRecord != null)
            {
                wv.setVisibility(View.VISIBLE);
                // The HTML is loaded against a fixed https base URL, so relative links and storage
                // resolve under that origin.
                wv.loadDataWithBaseURL("https://www.mobile-operator.example/#__my3app__", vasRecordObject.data.htmlRecord, "text/html", "UTF-8", null);
            }
            else
            {
                wv.setVisibility(View.GONE);
            }

            // An empty or null title hides the whole button.
            if (vasRecordObject.data.buttonTitle != null && !vasRecordObject.data.buttonTitle.isEmpty())
            {
                ll_bottom_btn.setVisibility(View.VISIBLE);

                // Theme the button for white label, gold or diamond customers and 5G network types
                if (Constant.isWhiteLabel(AppData.getInstance().whiteLabel) || Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)
                        || Constant.isOverall5GNetworkType(AppData.getInstance().networkType))
                {
                    // The gradient runs from primary1 at the top to primary2 at the bottom, and
                    // the text uses the accent colour. Other customers keep the layout's default
                    // look.
                    GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{
                                    Constant.getThemeColor(getContext(), AppData.getInstance().customerClass,
                                            AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary1", 1.0F),
                                    Constant.getThemeColor(getContext(), AppData.getInstance().customerClass,
                                            AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1.0F) });

                    shape.setCornerRadius(ValueUtils.dipToPix(getContext(),22));
                    ll_bottom_btn.setBackground(shape);
                    tv_bottom_btn.setTextColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass,
                            AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "accent", 1.0F));
                }

                tv_bottom_btn.setText(vasRecordObject.data.buttonTitle);

                ll_bottom_btn.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {

                        // A click with no action URL does nothing, including no tracking.
                        if (vasRecordObject.data.buttonActionUrl != null && !vasRecordObject.data.buttonActionUrl.isEmpty())
                        {
                            ((_AbstractActivity)getActivity()).openInAppBrowserOnNewActivity(vasRecordObject.data.buttonTitle, vasRecordObject.data.buttonActionUrl, false);

                            // Adobe Tracking
                            String btName = Constant.VAS_SCREEN + " - " + tv_bottom_btn.getText().toString() + " Button";

                            HashMap<String, Object> adobeMap = new HashMap<>();
                            adobeMap.put("My3.ButtonName", btName);
                            adobeMap.put("My3.ButtonName_1", btName);
                            adobeMap.put("My3.ButtonClick", "1");
                            Analytics.trackAction(btName, adobeMap);
                        }
                    }
                });
            }
            else
            {
                ll_bottom_btn.setVisibility(View.GONE);
            }
        }
    }
}
