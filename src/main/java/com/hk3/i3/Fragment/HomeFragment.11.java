package com.hk3.i3.Fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.google.android.material.appbar.AppBarLayout;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.ViewPageruration;
import com.hk3.i3.View.CircleProgressView;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public int handleDeepLink(boolean measurementOnly, String destination, Bundle extra) {
        // With measurementOnly false the passed destination and extra are ignored and the ones
        // stored in AppData are used; true uses the arguments as given, so the method can test a
        // link without acting on it.
        destination = ValueUtils.returnBIfAIsNull(measurementOnly ? destination : AppData.getInstance().getDeepLinkDestination(), "");

        // An empty or absent destination means there is no link to handle, and 0 tells the caller
        // nothing was done here.
        if (destination.isEmpty()) {
            return 0;
        }

        // A missing bundle becomes an empty one, so the key lookups below never see null.
        extra = ValueUtils.returnBIfAIsNull(measurementOnly ? extra : AppData.getInstance().getDeepLinkArg(), new Bundle());

        // A link passed on by another handler waits the longer delay before acting, a fresh link
        // the shorter one.
        long delay = extra.getString("__from-handler__") == null
                ? Constant.getMinDeepLinkTransitionDelay()
                : Constant.getMaxDeepLinkTransitionDelay()
                ;

        String nextHandlerName = extra.getString("__next-handler__");

        // A link aimed at a specific next handler is handled here only when that handler is this
        // fragment or MainActivity; any other target returns 0 and is left for that handler.
        if (nextHandlerName == null) {

        } else if (
                nextHandlerName.equals(HomeFragment.class.getName())
                        || nextHandlerName.equals(MainActivity.class.getName())
                ) {
        } else {
            return 0;
        }

        if (!measurementOnly) {
            // The routing key is removed only on a real run, so a measurement pass leaves the
            // bundle as it found it.
            extra.remove("__next-handler__");
        }

        // bit 0 of the result marks the link as handled here
        if (!measurementOnly && (handleDeepLink(true, destination, extra) & 1) != 0) {
            // The inner call runs with measurementOnly true and only reports; if it says the link
            // is handled here, the bundle is marked as coming from this fragment.
            extra.putString("__from-handler__", HomeFragment.class.getName());
        }

        // The "fo" flag asks for a logout before anything else. It is read as text with "0" as the
        // default, so a missing flag counts as false.
        if (ValueUtils.isStringRepresentTrue(extra.getString("fo", "0"))) {
            // The logout happens only for a signed-in user. Otherwise the flag is dropped and the
            // link goes on to the destination checks below.
            if (AppData.getInstance().login) {
                if (!measurementOnly) {
                    extra.remove("fo");

                    if (getActivity() instanceof AdditionActivity) {
                        // The logout runs after the delay with touch disabled. Which logout method
                        // is called depends on the hosting activity.
                        disableTouchInMilliSec(delay, () -> ((AdditionActivity) getActivity()).logouted());
                    } else if (getActivity() instanceof MainActivity) {
                        disableTouchInMilliSec(delay, () -> ((MainActivity) getActivity()).logout());
                    } else {
                        // Any other host cannot log out, so the link is cleared to keep it from
                        // being retried.
                        AppData.getInstance().clearDeepLink();
                    }
                }

                // Bit 0 set, as with the other handled results, and one higher bit set as well;
                // returned on both real and measurement runs.
                return 33554433;
            } else {
                if (!measurementOnly) {
                    extra.remove("fo");
                }
            }
        }

        // "home" needs no page change because this is already the home fragment, so the link is
        // only cleared.
        if ("home".equals(destination)) {
            if (!measurementOnly) {
                AppData.getInstance().clearDeepLink();
            }

            return 1;
        }

        // Only these four destinations are accepted; any other returns 0 so a different handler
        // can take the link.
        if ("bill".equals(destination) || "data-usage".equals(destination) || "vas".equals(destination) || "meter".equals(destination)) {

        } else {
            return 0;
        }

        // A measurement run stops here after reporting the link as handled, with no change to the
        // fragment's state.
        if (measurementOnly) {
            return 1;
        }

        if ("bill".equals(destination)) {
            currentViewTypeInViewPager = ViewTypeInViewPager.bill;
            currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
        } else if ("data-usage".equals(destination)) {
            // "data-usage" and "meter" both open the meter page; only "meter" also picks a single
            // meter by name.
            currentViewTypeInViewPager = ViewTypeInViewPager.meter;
            currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
        } else if ("vas".equals(destination)) {
            currentViewTypeInViewPager = ViewTypeInViewPager.vas;
            currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
        } else if ("meter".equals(destination)) {
            // Without an "n" argument the wireless plan's meter is chosen.
            preferredMeterName = extra.getString("n", EnumUtils.Plans.wireless.name());
            currentViewTypeInViewPager = ViewTypeInViewPager.meter;
            currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
            // The result is based on the meter page's index found on the line above, moved to the
            // named meter.
            currentItemIndexInViewPager = getItemIndexByMeterName(preferredMeterName, currentItemIndexInViewPager);
        }

        // A deep link always opens the app bar fully so the chosen page is in view.
        preferAppBarExpanded = true;

        AppData.getInstance().clearDeepLink();

        // The pager may not exist yet or may be empty. The chosen index and type are still stored
        // in fields, so they can be used once the pages are built.
        if (pager != null && getNumOfViewsInViewPager() != 0) {
            // Item index and pager position differ, so the index is converted before the page is
            // selected.
            pager.setCurrentItem(convertItemIndexToPositionIndexInViewPager(currentItemIndexInViewPager, false));

            mAppBarLayout.setExpanded(preferAppBarExpanded, true);
        }

        return 1;
    }




    public void refreshFragment() {
        ((MainActivity) getActivity()).refreshFragment(this);
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 0;
    }

    private ViewPageruration pager;


    private AppBarLayout mAppBarLayout;

    public enum ViewTypeInViewPager {
        bill,
        vas,
        meter
    }

    private ViewTypeInViewPager currentViewTypeInViewPager;
    /**
     * The default page is the meter page; this also sets currentViewTypeInViewPager as a side
     * effect.
     */
    private int currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager = ViewTypeInViewPager.meter);
    private String preferredMeterName = null;
    private boolean preferAppBarExpanded = true;

    private void startNewsTimer() {
    }

    private void stopNewsTimer() {
    }

    private void testingCircleV2(DataUsageMetersObject.Meters meters) {

    }

    /**
     * Fills one meter page: text and circle, then theme images, the add button and its tracking,
     * and last the progress animation.
     */
    private void setProgressCircleV2(View metterItem, DataUsageMetersObject.Meters meters) {
        setProgressTextV2(metterItem, meters);

        CircleProgressView cpv = metterItem.findViewById(R.id.cpv);
        LinearLayout ll_btn_data_detail = metterItem.findViewById(R.id.ll_btn_data_detail);
        ImageView iv_inner_c = metterItem.findViewById(R.id.iv_inner_c);
        ImageView iv_outter_c = metterItem.findViewById(R.id.iv_outter_c);

        TextView tv_unit = metterItem.findViewById(R.id.tv_unit);
        TextView tv_cutoff = metterItem.findViewById(R.id.tv_cutoff);
        TextView tv_current = metterItem.findViewById(R.id.tv_current);
        TextView tv_current_2 = metterItem.findViewById(R.id.tv_current_2);
        TextView tv_circle_totaldata = metterItem.findViewById(R.id.tv_circle_totaldata);
        TextView tv_circle_used = metterItem.findViewById(R.id.tv_circle_used);
        TextView tv_circle_name = metterItem.findViewById(R.id.tv_circle_name);
        TextView tv_desc = metterItem.findViewById(R.id.tv_desc);
        TextView tv_meter_desc = metterItem.findViewById(R.id.tv_meter_desc);

        WebView wv_content = metterItem.findViewById(R.id.wv_content);
        setupMeterWebView(wv_content);
        wv_content.setVerticalScrollBarEnabled(false);
        wv_content.setHorizontalScrollBarEnabled(false);

        LinearLayout ll_add_btn = metterItem.findViewById(R.id.ll_add_btn);
        TextView tv_add_btn = metterItem.findViewById(R.id.tv_add_btn);

        // HTML content replaces the numeric text with a WebView. A value starting with "http" is
        // loaded as a URL, anything else as inline markup.
        if (meters.html != null) {
            tv_unit.setVisibility(View.INVISIBLE);
            tv_cutoff.setVisibility(View.INVISIBLE);
            tv_current.setVisibility(View.INVISIBLE);
            tv_current_2.setVisibility(View.INVISIBLE);
            tv_circle_totaldata.setVisibility(View.INVISIBLE);
            tv_circle_name.setVisibility(View.INVISIBLE);
            tv_desc.setVisibility(View.INVISIBLE);
            wv_content.setVisibility(View.VISIBLE);

            if (meters.html.startsWith("http")) {
                wv_content.loadUrl(meters.html);
            } else {
                wv_content.loadDataWithBaseURL("https://www.mobile-carrier.example/#__my3app__", meters.html, "text/html", "UTF-8", null);
            }
        } else {
            tv_unit.setVisibility(View.VISIBLE);
            tv_cutoff.setVisibility(View.VISIBLE);
            tv_current.setVisibility(View.VISIBLE);
            tv_current_2.setVisibility(View.VISIBLE);
            tv_circle_totaldata.setVisibility(View.VISIBLE);
            tv_circle_name.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.VISIBLE);
            wv_content.setVisibility(View.INVISIBLE);
        }

        // Theme images take the first match in this order: each white label, then diamond class,
        // then gold class, then the default. The diamond and gold branches leave the circle
        // background colour unchanged.
        if (meters._localThemeStyle && Constant.isWhiteLabelMOPlus(AppData.getInstance().whiteLabel)) {
            iv_inner_c.setImageResource(R.drawable.metter3_inner_v2);
            iv_outter_c.setImageResource(R.drawable.metter3_outtter);

            cpv.customBackgroundColor = Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "meterBackground", -1);
        } else if (meters._localThemeStyle && Constant.isWhiteLabelWilson(AppData.getInstance().whiteLabel)) {
            iv_inner_c.setImageResource(R.drawable.metter3_inner_v2);
            iv_outter_c.setImageResource(R.drawable.metter3_outtter);

            cpv.customBackgroundColor = Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "meterBackground", -1);
        } else if (meters._localThemeStyle && Constant.isCustomerDiamondClass(AppData.getInstance().customerClass)) {

            if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
                iv_inner_c.setImageResource(R.drawable.metter3_inner_diamond_5g);
                iv_outter_c.setImageResource(R.drawable.metter3_outtter_diamond_5g_v2);
            } else {
                iv_inner_c.setImageResource(R.drawable.metter3_inner_diamond_v2);
                iv_outter_c.setImageResource(R.drawable.metter3_outtter);
            }

        } else if (meters._localThemeStyle && Constant.isCustomerGoldClass(AppData.getInstance().customerClass)) {

            if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
                iv_inner_c.setImageResource(R.drawable.metter3_inner_gold_5g);
                iv_outter_c.setImageResource(R.drawable.metter3_outtter_gold_5g_v2);
            } else {
                iv_inner_c.setImageResource(R.drawable.metter3_inner_gold_v2);
                iv_outter_c.setImageResource(R.drawable.metter3_outtter);
            }
        } else if (meters._localThemeStyle) {
            if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
                iv_inner_c.setImageResource(R.drawable.metter3_inner_5g);
                iv_outter_c.setImageResource(R.drawable.metter3_outtter_5g_v2);
            }else {
                iv_inner_c.setImageResource(R.drawable.metter3_inner_v2);
                iv_outter_c.setImageResource(R.drawable.metter3_outtter);
            }

            cpv.customBackgroundColor = Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "meterBackground", -1);
        } else {
            iv_inner_c.setImageResource(R.drawable.metter3_inner_v2);
            // Server colours come as "#RRGGBB". The "#" is replaced with "#18", giving an alpha of
            // 0x18 over the same colour, so the background is faint. A null or badly formed code
            // throws here.
            cpv.customBackgroundColor = Color.parseColor("#18" + meters.bgColorCode1.substring(1));
            iv_outter_c.setImageResource(R.drawable.metter3_outtter);
        }

        if (meters._localThemeStyle && Constant.isOverall5GNetworkType(AppData.getInstance().networkType) && !Constant.isWhiteLabel(AppData.getInstance().whiteLabel)) {
            tv_current.setShadowLayer(tv_current.getShadowRadius(), tv_current.getShadowDx(), tv_current.getShadowDy(), Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "meterGlowEffect", -1));
            tv_current_2.setShadowLayer(tv_current_2.getShadowRadius(), tv_current_2.getShadowDx(), tv_current_2.getShadowDy(), Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "meterGlowEffect", -1));
            tv_unit.setShadowLayer(tv_unit.getShadowRadius(), tv_unit.getShadowDx(), tv_unit.getShadowDy(), Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "meterGlowEffect", -1));
        }

        if (!meters._localThemeStyle) {
            // A server button colour, when present, takes priority; otherwise the page background
            // colours are used as the gradient ends.
            int colorStart = Color.parseColor((meters.btnColorCode1 != null) ? meters.btnColorCode1 : meters.bgColorCode1);
            int colorEnd = Color.parseColor((meters.btnColorCode2 != null) ? meters.btnColorCode2 : meters.bgColorCode2);

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorStart, colorEnd});
            gradientDrawable.setCornerRadius(ValueUtils.dipToPix(getContext(), 22));
            ll_add_btn.setBackground(gradientDrawable);

            tv_add_btn.setTextColor(Color.WHITE);
        } else {
            // A local theme gets a gradient button only for white labels, gold or diamond
            // customers, or 5G networks; otherwise the button keeps its layout background.
            if (Constant.isWhiteLabel(AppData.getInstance().whiteLabel) || (meters._localThemeStyle && Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) || (meters._localThemeStyle && Constant.isOverall5GNetworkType(AppData.getInstance().networkType))) {
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary1", 1), Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1)});
                gradientDrawable.setCornerRadius(ValueUtils.dipToPix(getContext(), 22));
                ll_add_btn.setBackground(gradientDrawable);

                tv_add_btn.setTextColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "accent", 1));

            }
        }

        ll_add_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (meters.addValueTarget != null && !meters.addValueTarget.isEmpty()) {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string.txt_chargenow), meters.addValueTarget, true);

                }

                if (meters._localPlan == EnumUtils.Plans.wireless) {
                    HashMap<String, Object> contextData = new HashMap<String, Object>();
                    contextData.put("My3.ButtonName", "Top up now" + " - " + "Click");
                    contextData.put("My3.ButtonName_1", "Top up now" + " - " + "Click");
                    contextData.put("My3.ButtonClick", "1");
                    Analytics.trackAction("Top up", contextData);

                }
                // The event name includes the button's current label, so a title set from
                // addValueTitle is tracked under that name.
                String acrTrackEventName = ValueUtils.getMeterScreenName(meters._localPlan) + " - " + tv_add_btn.getText().toString() + " " + "Button";
                HashMap<String, Object> contextData = new HashMap<String, Object>();
                contextData.put("My3.ButtonName", acrTrackEventName);
                contextData.put("My3.ButtonName_1", acrTrackEventName);
                contextData.put("My3.ButtonClick", "1");
                Analytics.trackAction(acrTrackEventName, contextData);
            }
        });
        ll_add_btn.setVisibility(meters.allowAddValue ? View.VISIBLE : View.GONE);
        // With no meter description visible, the button moves up 18dp to fill the gap.
        ll_add_btn.setTranslationY(tv_meter_desc.getVisibility() == View.VISIBLE ? 0 : ValueUtils.dipToPix(getContext(), -18));
        if (meters.addValueTitle != null && !meters.addValueTitle.isEmpty()) {
            tv_add_btn.setText(meters.addValueTitle);
        }


        // No bar, no maximum, or "Unlimited" as the maximum shows the unlimited animation in place
        // of a percentage.
        if (meters.noProgressBar || meters.dataMaximum == null || meters.dataMaximum.equalsIgnoreCase("Unlimited")) {
            int color = meters._localThemeStyle ? Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "accent", 1) : Color.WHITE;
            tv_current.setTextColor(color);
            tv_current_2.setTextColor(color);
            tv_circle_totaldata.setTextColor(color);
            tv_circle_used.setTextColor(color);
            tv_cutoff.setTextColor(color);
            tv_unit.setTextColor(color);
            tv_circle_name.setTextColor(color);
            tv_desc.setTextColor(color);
            ll_btn_data_detail.setBackground(getResources().getDrawable(R.drawable.btn_bg_white));
            cpv.setVisibility(View.VISIBLE);

            cpv.setProgressView(false);
            cpv.setHomeProgress(true);
            cpv.startUnlimitedAnimation(false);
        } else {
            cpv.setHomeProgress(true);
            cpv.setVisibility(View.VISIBLE);
            if (meters._localThemeStyle) {
                if (Constant.isOverall5GNetworkType(AppData.getInstance().networkType) && !Constant.isWhiteLabel(AppData.getInstance().whiteLabel)) {
                    int color = Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "accent", 1);
                    tv_current.setTextColor(color);
                    tv_current_2.setTextColor(color);
                    tv_circle_totaldata.setTextColor(color);
                    tv_circle_used.setTextColor(color);
                    tv_cutoff.setTextColor(color);
                    tv_unit.setTextColor(color);
                    tv_circle_name.setTextColor(color);
                    tv_desc.setTextColor(color);
                } else {
                    int color = Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1);
                    tv_current.setTextColor(color);
                    tv_current_2.setTextColor(color);
                    tv_unit.setTextColor(color);
                }
            }

            cpv.startNormalAnimation(computeMeterProgress(meters.dataUsage, meters.dataMaximum), false);
        }
    }



    /**
     * Returns usage as a percentage of the maximum, limited to 0..100; for example, 3.5 used of 10
     * gives 35.
     */
    private float computeMeterProgress(String dataUsage, String dataMaximum) {
        float ret;

        boolean validUsage = ValueUtils.isNumericString(dataUsage);
        boolean validMaximum = ValueUtils.isNumericString(dataMaximum);

        if (validUsage && validMaximum) {
            // Signs are dropped before dividing, so a negative value counts as its size.
            double dUsage = Math.abs(Double.parseDouble(dataUsage));
            double dMaximum = Math.abs(Double.parseDouble(dataMaximum));

            // A zero maximum shows an empty circle when nothing is used and a full one otherwise,
            // so there is never a division by zero.
            if (dMaximum != 0) {
                ret = (float) (dUsage / dMaximum * 100);
            } else if (dUsage == 0) {
                ret = 0;
            } else {
                ret = 100;
            }
        } else if (!validUsage && validMaximum) {
            // Any usage that is not numeric shows a full circle.
            ret = 100;
        } else if (validUsage && !validMaximum) {
            double dUsage = Math.abs(Double.parseDouble(dataUsage));

            if (dUsage == 0) {
                ret = 0;
            } else {
                ret = 100;
            }
        } else {
            ret = 100;
        }

        // Usage above the maximum, e.g. 12 of 10, gives 120 and is limited to 100.
        ret = Math.min(100, Math.max(0, ret));

        return ret;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
