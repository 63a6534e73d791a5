package com.hk3.i3.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.adobe.mobile.Analytics;
import com.google.android.material.appbar.AppBarLayout;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.Techniques;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.ViewPageruration;
import com.hk3.i3.View.CirclePageIndicator;
import com.hk3.i3.View.CircleProgressView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {
    private RefreshLayout mRefreshLayout;
    // ~~ Arrow animations, slide and fade ~~
    AnimationHandler.YoYoString leftArrowSlideInYoYoString;
    AnimationHandler.YoYoString leftArrowSlideOutYoYoString;
    AnimationHandler.YoYoString rightArrowSlideInYoYoString;
    AnimationHandler.YoYoString rightArrowSlideOutYoYoString;
    AnimationHandler.YoYoString leftArrowFadeInYoYoString;
    AnimationHandler.YoYoString leftArrowFadeOutYoYoString;
    AnimationHandler.YoYoString rightArrowFadeInYoYoString;
    AnimationHandler.YoYoString rightArrowFadeOutYoYoString;
    // ~~ View pager components ~~
    private ViewPageruration pager;
    private CirclePageIndicator pagerIndicator;
    private ImageView ivBtnLeft;
    private ImageView ivBtnRight;

    // ~~ Data ~~
    private ViewTypeInViewPager currentViewTypeInViewPager = ViewTypeInViewPager.meter;
    /**
     * This initializer runs during construction, before onCreateView, so
     * getItemIndexInViewPagerByViewType must not depend on views or loaded data.
     */
    private int currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(ViewTypeInViewPager.meter);
    private String preferredMeterName = null;
    private ArrayList<View> meterViewsPool = new ArrayList<>();
    private ArrayList<Object> metersList = new ArrayList<>();
    private boolean enableBannerCarousel = true;
    private long postActionPerformedTimestamp = 0l;
    private long postActionsStartingTimestamp = 0l;

    public enum ViewTypeInViewPager {
        bill,
        vas,
        meter // DataUsageMetersObject.Meters
    }

    /**
     * Fills the bill page from billObject. Nothing happens if either argument is null.
     */
    private void setBillUsage(View bill, BillObject billObject) {
        if (bill == null || billObject == null) return;
        final TextView tv_pay = (TextView) bill.findViewById(R.id.tv_pay);
        final TextView tv_paydate = (TextView) bill.findViewById(R.id.tv_paydate);
        final TextView tv_desc = (TextView) bill.findViewById(R.id.tv_desc);
        final TextView tv_get_latest_bill = (TextView) bill.findViewById(R.id.tv_get_latest_bill);
        final RelativeLayout rl_pay = (RelativeLayout) bill.findViewById(R.id.rl_pay);
        final LinearLayout ll_onlinepay_btn =
                (LinearLayout) bill.findViewById(R.id.ll_onlinepay_btn);
        final TextView tv_onlinepay_btn = (TextView) bill.findViewById(R.id.tv_onlinepay_btn);

        tv_get_latest_bill.setText(R.string.last_bill);

        // 設定最後帳單
        String currentBalance;
        try {
            // For example, "-12.5" becomes "$12.50 (CR)", "-100" becomes "$100 (CR)" and "45"
            // becomes "$45". Whole amounts drop the decimals, and a negative balance is shown as a
            // credit.
            double dCurrentBalance = Double.parseDouble(billObject.data.currentBalance);
            boolean isNegative = dCurrentBalance < 0;
            dCurrentBalance = Math.abs(dCurrentBalance);
            if (dCurrentBalance == (long) dCurrentBalance) {
                currentBalance = String.format("%d", (long) dCurrentBalance);
            } else {
                currentBalance = String.format("%.2f", dCurrentBalance);
            }
            if (isNegative) {
                currentBalance += " (CR)";
            }
        } catch (Exception e) {
            // If the text cannot be parsed as a number, it is shown exactly as received after the
            // "$".
            currentBalance = billObject.data.currentBalance;
        }
        tv_pay.setText("$" + currentBalance);
        // The amount gets the themed colour only for a white label, a gold or diamond customer, or
        // an overall 5G network type. Otherwise the layout's colour stays.
        if (Constant.isWhiteLabel(AppData.getInstance().whiteLabel)
                || Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)
                || Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
            tv_pay.setTextColor(Constant.getThemeColor(getContext(),
                    AppData.getInstance().customerClass,
                    AppData.getInstance().whiteLabel,
                    AppData.getInstance().networkType,
                    "primary2",
                    1.0f));
        }

        if (billObject.data.description_text != null && !billObject.data.description_text.isEmpty()) {
            tv_desc.setText(billObject.data.description_text);
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setText("");
            // INVISIBLE rather than GONE keeps the description's space. The pay button is shifted
            // up to fill that space at the end of this method.
            tv_desc.setVisibility(View.INVISIBLE);
        }

        if (billObject.data.dueDate != null && !billObject.data.dueDate.isEmpty()) {
            // 這個有加底線
            tv_paydate.setText(billObject.data.dueDate);
            // OR-ing the underline flag keeps the existing paint flags.
            tv_paydate.setPaintFlags(tv_paydate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            tv_paydate.setText("");
        }

        rl_pay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle b = new Bundle();
                b.putSerializable("page", EnumUtils.Pages.BILL_USAGE);
                Intent intent = new Intent(getActivity(), AdditionActivity.class);
                Constant.setTransitionAnimationSet(intent, 2);
                intent.putExtras(b);
                // Request code 1324 is what the hosting activity receives in onActivityResult for
                // the bill usage page.
                getActivity().startActivityForResult(intent, 1324);
            }
        });

        if (Constant.isWhiteLabel(AppData.getInstance().whiteLabel)
                || Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)
                || Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            Constant.getThemeColor(getContext(),
                                    AppData.getInstance().customerClass,
                                    AppData.getInstance().whiteLabel,
                                    AppData.getInstance().networkType,
                                    "primary1",
                                    1.0f),
                            Constant.getThemeColor(getContext(),
                                    AppData.getInstance().customerClass,
                                    AppData.getInstance().whiteLabel,
                                    AppData.getInstance().networkType,
                                    "primary2",
                                    1.0f)});
            gradient.setCornerRadius(ValueUtils.dipToPix(getContext(), 22));
            ll_onlinepay_btn.setBackground(gradient);
            tv_onlinepay_btn.setTextColor(Constant.getThemeColor(getContext(),
                    AppData.getInstance().customerClass,
                    AppData.getInstance().whiteLabel,
                    AppData.getInstance().networkType,
                    "accent",
                    1.0f));
        }
        ll_onlinepay_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Without a BILL_ONLINE_PAYMENT config entry, tapping the button does nothing and
                // nothing is tracked.
                if (AppData.getInstance().getConfig("BILL_ONLINE_PAYMENT") != null) {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string.txt_payonline),
                            AppData.getInstance().getConfig("BILL_ONLINE_PAYMENT").value, true);
                    // Adobe Campaign
                    String adobePlanID = Constant.BILL_SCREEN + " - " + tv_onlinepay_btn.getText().toString() + " Button";
                    HashMap<String, Object> contextData = new HashMap<String, Object>();
                    contextData.put("My3.ButtonName", adobePlanID);
                    contextData.put("My3.ButtonName_1", adobePlanID);
                    contextData.put("My3.ButtonClick", "1");
                    Analytics.trackAction(adobePlanID, contextData);
                }

            }
        });
        // A -18 dp shift when the description is hidden moves the button into the space the
        // invisible description still takes up.
        ll_onlinepay_btn.setTranslationY(tv_desc.getVisibility() == View.VISIBLE ? 0 : ValueUtils.dipToPix(getContext(), -18));
    }

    /**
     * Installs the page listener on the indicator, which drives meter animations, arrow state,
     * pull-to-refresh and page-view tracking as the user swipes.
     */
    private void initCircleAnimationV2() {
        pagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While a swipe is in progress two pages are on screen, the one at position and,
                // when positionOffset is non-zero, the next one, so both get their meter animation
                // started. Pages that are not meters are ignored further down.
                startMeterAnimationInViewPagerAtPosition(position);
                if (positionOffset != 0) {
                    startMeterAnimationInViewPagerAtPosition(position + 1);
                }
                // Pull-to-refresh is turned off whenever the page at the scroll position is the
                // vas page, and back on for every other type.
                mRefreshLayout.setEnableRefresh(ViewTypeInViewPager.vas != getViewTypeInViewPagerByItemIndex(convertPositionIndexToItemIndexInViewPager(position)));
            }

            @Override
            public void onPageSelected(int position) {
                startArrowAnimationV2(position, getNumOfViewsInViewPager());
                int itemIndex = convertPositionIndexToItemIndexInViewPager(position);
                if (ViewTypeInViewPager.bill == getViewTypeInViewPagerByItemIndex(itemIndex)) {
                    HashMap<String, Object> contextData = new HashMap<String, Object>();
                    contextData.put("My3.PageName2", Constant.BILL_SCREEN);
                    contextData.put("My3.Pageview2", "1");
                    AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.BILL_SCREEN, contextData);
                    Analytics.trackState(Constant.BILL_SCREEN, contextData);
                } else if (ViewTypeInViewPager.vas == getViewTypeInViewPagerByItemIndex(itemIndex)) {
                    HashMap<String, Object> contextData = new HashMap<String, Object>();
                    contextData.put("My3.PageName2", Constant.VAS_SCREEN);
                    contextData.put("My3.Pageview2", "1");
                    AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.VAS_SCREEN, contextData);
                    Analytics.trackState(Constant.VAS_SCREEN, contextData);
                } else if (ViewTypeInViewPager.meter == getViewTypeInViewPagerByItemIndex(itemIndex)) {
                    // Item indexes address metersList directly, so the entry at a meter item index
                    // must be a DataUsageMetersObject.Meters or this cast fails.
                    String adobePlanID = ValueUtils.getMeterScreenName(((DataUsageMetersObject.Meters) metersList.get(itemIndex))._localPlan);
                    if (adobePlanID != null) {
                        HashMap<String, Object> contextData = new HashMap<String, Object>();
                        contextData.put("My3.PageName2", adobePlanID);
                        contextData.put("My3.Pageview2", "1");
                        // The campaign ID is attached only when currentItemIndexInViewPager, which
                        // is updated when scrolling goes idle, matches the preferred meter. A null
                        // or unmatched preferredMeterName yields -1, which is never a valid index,
                        // so no campaign ID is added.
                        if (currentItemIndexInViewPager == getItemIndexByMeterName(preferredMeterName, -1)) {
                            AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.METER_SCREEN, contextData);
                        }
                        Analytics.trackState(adobePlanID, contextData);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //state == 0(idle), 1(dragging), 2(settling)
                if (state == 0) {
                    int currentScrollPosition = pager.getCurrentItem();
                    currentItemIndexInViewPager = convertPositionIndexToItemIndexInViewPager(currentScrollPosition);
                    currentViewTypeInViewPager = getViewTypeInViewPagerByItemIndex(currentItemIndexInViewPager);
                    for (int i = 0; i < meterViewsPool.size(); i++) {
                        final View viewInPool = meterViewsPool.get(i);
                        int position = getViewPositionIndexInViewPager(viewInPool);
                        ViewTypeInViewPager viewType = getViewTypeInViewPagerByView(viewInPool);
                        if (ViewTypeInViewPager.meter == viewType) {
                            final View circle = viewInPool.findViewById(R.id.cpv);
                            CircleProgressView circleProgressView = (CircleProgressView) circle;
                            // meters other than the current page may animate again when scrolled to
                            circleProgressView.isAnimatedInViewPager = currentScrollPosition == position;
                        }
                    }
                }
            }
        });
    }

    /**
     * Positions outside 0 to the page count minus one are ignored, which covers position + 1 past
     * the last page during a scroll.
     */
    private void startMeterAnimationInViewPagerAtPosition(int position) {
        if (position >= 0 && position < getNumOfViewsInViewPager()) {
            final View viewInPosition = getViewInViewPager(position);
            if (viewInPosition == null) return;

            ViewTypeInViewPager viewType = getViewTypeInViewPagerByView(viewInPosition);
            if (ViewTypeInViewPager.meter != viewType) return;

            int viewInPositionItemIndex = getViewItemIndexInViewPager(viewInPosition);
            startMeterAnimationInViewPager(viewInPosition, (DataUsageMetersObject.Meters) metersList.get(viewInPositionItemIndex));
        }
    }

    /**
     * Plays a meter's circle animation once per visit. Nothing happens if an animation is already
     * running or isAnimatedInViewPager is already set. The flag is set before the animation
     * starts, so repeated onPageScrolled calls do not restart it.
     */
    private void startMeterAnimationInViewPager(View swipeMeterView, final DataUsageMetersObject.Meters meter) {
        if (swipeMeterView == null || meter == null) return;
        final CircleProgressView circleProgressView = (CircleProgressView) swipeMeterView.findViewById(R.id.cpv);
        if (circleProgressView == null) return;

        if (circleProgressView.isNormalAnimationRunning() || circleProgressView.isUnlimitedAnimationRunning())
            return;
        if (circleProgressView.isAnimatedInViewPager) return;
        circleProgressView.isAnimatedInViewPager = true;

        boolean postActionsPerformed = performPostActionsIfPossible(true);
        // The animation is delayed only when no post actions ran now and more than 2000 ms have
        // passed since postActionPerformedTimestamp.
        boolean shouldDelay = !postActionsPerformed && System.currentTimeMillis() - postActionPerformedTimestamp > 2000l;

        if (postActionsPerformed) {
            // Math.max keeps postActionsStartingTimestamp from moving backwards. When no post
            // actions ran, it is pushed to at least 3000 ms from now.
            postActionsStartingTimestamp = Math.max(postActionsStartingTimestamp, System.currentTimeMillis());
            performPostActionsIfPossibleWithDelay(2000l);
        } else {
            postActionsStartingTimestamp = Math.max(postActionsStartingTimestamp, System.currentTimeMillis() + 3000l);
        }
        // A meter with no progress bar, no maximum, or a maximum of "Unlimited" (in any case) gets
        // the unlimited animation, so computeMeterProgress never sees a null maximum.
        if (meter.noProgressBar || meter.dataMaximum == null || meter.dataMaximum.equalsIgnoreCase("Unlimited")) {
            circleProgressView.startUnlimitedAnimation(shouldDelay);
        } else {
            circleProgressView.startNormalAnimation(computeMeterProgress(meter.dataUsage, meter.dataMaximum), shouldDelay);
        }
    }

    /**
     * If there are one or fewer pages, both arrows are hidden and nothing else runs.
     */
    private void startArrowAnimationV2(int position, final int lenView) {
        if (lenView <= 1) {
            ivBtnLeft.setVisibility(View.INVISIBLE);
            ivBtnRight.setVisibility(View.INVISIBLE);
            return;
        }
        ivBtnLeft.setVisibility(View.VISIBLE);
        ivBtnRight.setVisibility(View.VISIBLE);

        // If the next page is a moneyBack meter, the right arrow is drawn in the theme colour at
        // 0.65 scale.
        boolean isNextViewKickAss = false;
        {
            if (position + 1 < lenView) {
                int itemIndex = convertPositionIndexToItemIndexInViewPager(position + 1);
                if (ViewTypeInViewPager.meter == getViewTypeInViewPagerByItemIndex(itemIndex)) {
                    isNextViewKickAss = (((DataUsageMetersObject.Meters) metersList.get(itemIndex))._localPlan == EnumUtils.Plans.moneyBack);
                }
            }
        }
        if (isNextViewKickAss) {
            // The Boolean tag records whether the right arrow is currently in the themed look. The
            // image, tint and scale are changed only when that state flips. A null tag counts as
            // the default look.
            if (!(ivBtnRight.getTag() != null && true == (boolean) ivBtnRight.getTag())) {
                ivBtnRight.setImageResource(R.drawable.right_arrow_white);
                ivBtnRight.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                ivBtnRight.setColorFilter(Constant.getThemeColor(getContext(),
                        AppData.getInstance().customerClass,
                        AppData.getInstance().whiteLabel,
                        AppData.getInstance().networkType,
                        "primary2",
                        1.0f));
                ivBtnRight.setScaleX(0.65f);
                ivBtnRight.setScaleY(0.65f);
            }
        } else {
            if (ivBtnRight.getTag() != null && true == (boolean) ivBtnRight.getTag()) {
                ivBtnRight.setImageResource(R.drawable.ic_chevron_right_black_24dp);
                ivBtnRight.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
                ivBtnRight.clearColorFilter();
                ivBtnRight.setScaleX(1f);
                ivBtnRight.setScaleY(1f);
            }
        }
        // The tag is refreshed on every call so the next call compares against the current state.
        ivBtnRight.setTag(new Boolean(isNextViewKickAss));

        // On the first page the left arrow hides, on the last page the right arrow hides, and in
        // between both show. enableBannerCarousel chooses fade animations over slide animations.
        if (position == 0) {
            if (enableBannerCarousel) {
                leftArrowFadeOut();
                rightArrowFadeIn();
            } else {
                leftArrowSlideOut();
                rightArrowSlideIn();
            }
        } else if (position >= lenView - 1) {
            if (enableBannerCarousel) {
                leftArrowFadeIn();
                rightArrowFadeOut();
            } else {
                leftArrowSlideIn();
                rightArrowSlideOut();
            }
        } else {
            if (enableBannerCarousel) {
                leftArrowFadeIn();
                rightArrowFadeIn();
            } else {
                leftArrowSlideIn();
                rightArrowSlideIn();
            }
        }
    }
    
    /**
     * Each arrow helper stops the opposite animation on the same arrow first, then starts its own
     * only if it is not already running. This stops fade-in and fade-out from fighting, and stops
     * the same animation from restarting on repeated page selections.
     */
    private void leftArrowFadeOut() {
        if (leftArrowFadeInYoYoString != null && leftArrowFadeInYoYoString.isRunning()) {
            leftArrowFadeInYoYoString.stop(false);
        }
        if (leftArrowFadeOutYoYoString == null || (leftArrowFadeOutYoYoString != null && !leftArrowFadeOutYoYoString.isRunning())) {
            leftArrowFadeOutYoYoString = AnimationHandler.with(Techniques.FadeOut)
                    .duration(300)
                    .playOn(ivBtnLeft);
        }
    }

    private void leftArrowFadeIn() {
        if (leftArrowFadeOutYoYoString != null && leftArrowFadeOutYoYoString.isRunning()) {
            leftArrowFadeOutYoYoString.stop(false);
        }
        if (leftArrowFadeInYoYoString == null || (leftArrowFadeInYoYoString != null && !leftArrowFadeInYoYoString.isRunning())) {
            leftArrowFadeInYoYoString = AnimationHandler.with(Techniques.FadeIn)
                    .duration(300)
                    .playOn(ivBtnLeft);
        }
    }

    private void rightArrowFadeOut() {
        if (rightArrowFadeInYoYoString != null && rightArrowFadeInYoYoString.isRunning()) {
            rightArrowFadeInYoYoString.stop(false);
        }
        if (rightArrowFadeOutYoYoString == null || (rightArrowFadeOutYoYoString != null && !rightArrowFadeOutYoYoString.isRunning())) {
            rightArrowFadeOutYoYoString = AnimationHandler.with(Techniques.FadeOut)
                    .duration(300)
                    .playOn(ivBtnRight);
        }
    }

    private void rightArrowFadeIn() {
        if (rightArrowFadeOutYoYoString != null && rightArrowFadeOutYoYoString.isRunning()) {
            rightArrowFadeOutYoYoString.stop(false);
        }
        if (rightArrowFadeInYoYoString == null || (rightArrowFadeInYoYoString != null && !rightArrowFadeInYoYoString.isRunning())) {
            rightArrowFadeInYoYoString = AnimationHandler.with(Techniques.FadeIn)
                    .duration(300)
                    .playOn(ivBtnRight);
        }
    }

    /**
     * The slide helpers follow the same stop-then-start rule as the fade helpers.
     */
    private void leftArrowSlideOut() {
        if (leftArrowSlideInYoYoString != null && leftArrowSlideInYoYoString.isRunning()) {
            leftArrowSlideInYoYoString.stop(false);
        }
        if (leftArrowSlideOutYoYoString == null || (leftArrowSlideOutYoYoString != null && !leftArrowSlideOutYoYoString.isRunning())) {
            leftArrowSlideOutYoYoString = AnimationHandler.with(Techniques.SlideOutLeft2)
                    .duration(300)
                    .playOn(ivBtnLeft);
        }
    }

    private void leftArrowSlideIn() {
        if (leftArrowSlideOutYoYoString != null && leftArrowSlideOutYoYoString.isRunning()) {
            leftArrowSlideOutYoYoString.stop(false);
        }
        if (leftArrowSlideInYoYoString == null || (leftArrowSlideInYoYoString != null && !leftArrowSlideInYoYoString.isRunning())) {
            leftArrowSlideInYoYoString = AnimationHandler.with(Techniques.SlideInLeft2)
                    .duration(300)
                    .playOn(ivBtnLeft);
        }
    }

    private void rightArrowSlideOut() {
        if (rightArrowSlideInYoYoString != null && rightArrowSlideInYoYoString.isRunning()) {
            rightArrowSlideInYoYoString.stop(false);
        }
        if (rightArrowSlideOutYoYoString == null || (rightArrowSlideOutYoYoString != null && !rightArrowSlideOutYoYoString.isRunning())) {
            rightArrowSlideOutYoYoString = AnimationHandler.with(Techniques.SlideOutRight2)
                    .duration(300)
                    .playOn(ivBtnRight);
        }
    }
}
