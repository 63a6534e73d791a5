package com.hk3.i3.Fragment;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import com.adobe.mobile.Analytics;
import com.google.android.material.appbar.AppBarLayout;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.CI360BannerManager;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.FullscreenCarouselRecyclerViewScroller;
import com.hk3.i3.Utils.Object.RetentionBannerObject;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.Simple2GNetworkDetector;
import com.hk3.i3.Utils.ValueUtils;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {

    private boolean hasDeepLink = false;

    private FullscreenCarouselRecyclerViewScroller fullscreenCarouselRecyclerViewScroller;
    private FullscreenCI360BannerFragment fullscreenCI360BannerFragment;

    private LinearLayout llci360SpotContainer;

    private String promotionURL = null;

    // Time of the last performed post action, used to keep post actions at least 2 seconds apart
    private long postActionPerformedTimestamp = 0;

    private RetentionBannerObject.Data retentionBannerData = null;

    /**
     * Post actions are not performed before this time; earlier attempts are retried with a delay.
     */
    private long postActionsStartingTimestamp = 0;
    /**
     * Decides and runs at most one home-screen follow-up action. Returns true when an action is
     * available; with isDismssingBottomSheet true it only reports that, without showing anything,
     * marking anything seen or restarting the 2 second interval.
     */
    private boolean performPostActionsIfPossible(boolean isDismssingBottomSheet) {
        // Safeguard before doing any post action!
        if (hasDeepLink) return false;

        // Check if all network requests are completed
        if (!isAllServerRequestsDone()) return false;

        // Check if user is logged in
        if (!AppData.getInstance().login) return false;

        // Check if activity is dead
        MainActivity mainActivity = (MainActivity) getActivity();
        // The cast above does not touch the activity, so it is safe before this check;
        // mainActivity is only dereferenced after it.
        if (ValueUtils.isActivityDead(getActivity())) {
            return false;
        }

        // 看看有沒有卡著或是被 Fragment 蓋住
        if (mainActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) return false;
        // 即將要有 alertDialog 出現的話也退出，否則會被吃掉
        if (DialogUtils.willFullscreenBannerCoverAlertDialog()) return false;
        // 有 Crazy Banner Alert 出現的話也退出
        if (mainActivity.isCrazyBannerVisible()) return false;

        //If it's still within post action start duration, do not perform
        if (System.currentTimeMillis() < postActionsStartingTimestamp) {
            // Reschedules itself for the remaining wait, e.g. a start time 1500 ms ahead retries
            // after about 1500 ms. A dismissal check only asks and must not queue a retry.
            if (!isDismssingBottomSheet) performPostActionsIfPossibleWithDelay(postActionsStartingTimestamp - System.currentTimeMillis());
            // Returning false during the wait means a dismissal check sees nothing pending.
            return false;
        }

        // 全部條件都過了就代表現在非常適合來一場表演
        if(isVisible() && isResumed()) {

            // Ends the timed action on the first real run; later dismissal checks must not end it
            // again.
            if (!isDismssingBottomSheet) Analytics.trackTimedActionEnd(Constant.TIMED_ACTION_HOME_AFTER_LOGIN, null);

            //Remove all callback ensuring no more re-landing routine
            if (!isDismssingBottomSheet) {
                // Detaches the result handler from every request callback so late responses cannot
                // trigger this routine again. A new callback added to the fragment must be
                // detached here too.
                apiVASCallback.stopResultPropagation(serverRequestResultHandler);
                apiBillCallback.stopResultPropagation(serverRequestResultHandler);
                apiUsageMeterCallback.stopResultPropagation(serverRequestResultHandler);
                apiUsageDetailCallback.stopResultPropagation(serverRequestResultHandler);
                apiGetSubMenuCallback.stopResultPropagation(serverRequestResultHandler);
                apiBannerCallback.stopResultPropagation(serverRequestResultHandler);
                apiNewsCallback.stopResultPropagation(serverRequestResultHandler);
                apiGetURLCallback.stopResultPropagation(serverRequestResultHandler);
                apiRoamingMenuBadgeCallback.stopResultPropagation(serverRequestResultHandler);
                apiRetentionBannerCallback.stopResultPropagation(serverRequestResultHandler);
                apiGamifiedCheckInStatusCallback.stopResultPropagation(serverRequestResultHandler);
                apiRoamingStateCallback.stopResultPropagation(serverRequestResultHandler);
                apiWalletStatusCallback.stopResultPropagation(serverRequestResultHandler);
            }

            // --------- 以下每個條件設計時就盡量保證只能一個成立，所以不用 if ... else if ...

            // 為了避免連續觸發，留一個 2 秒的間隔
            boolean canExecuteActivityResumeAction = System.currentTimeMillis() - postActionPerformedTimestamp > 2000;

            // 偵測是不是漫遊中
            if (canExecuteActivityResumeAction && AppData.getInstance().roamingState != null && AppData.getInstance().roamingState.isRoaming && !AppData.getInstance().roamingState.hasBroughtUserToRoamingPage) {
                // The roaming page opens only when this config has a URL; with none, the checks
                // below still run.
                String url = AppData.getInstance().getConfig("THREE_ROAMING_URL").value;

                if (url != null) {
                    if (!isDismssingBottomSheet) {
                        // Marking the roaming page as shown only on a real run lets a dismissal
                        // check still report it as pending.
                        mainActivity.openInAppBrowserOnNewActivity("", url, true, true, false, 4, "", false, null, 2, null);

                        AppData.getInstance().roamingState.hasBroughtUserToRoamingPage = true;

                        postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count
                    }

                    // Returns true even on a dismissal check, so the caller knows a roaming
                    // redirect is still due.
                    return true;
                }

            }

            // 地址認證
            if (canExecuteActivityResumeAction && AppData.getInstance().pendingToShowAddressProof && AppData.getInstance().getAddressProofDataObject().needProof) {

                 // The pending flag is cleared before the sheet is shown, so a re-entry during the
                 // show cannot open a second sheet.
                 if (!isDismssingBottomSheet) {
                     AppData.getInstance().pendingToShowAddressProof = false;

                     postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count

                     // The sheet shown here is the kind of screen whose dismissal calls back with
                     // isDismssingBottomSheet true.
                     AddressProofBottomSheetFragment.showAddressProofBottomSheetFragment(getActivity().getSupportFragmentManager());
                }

                return true;

            }

            // 如果回到首頁時需要出現 CrazyBanner，就自己主動跳
            if (canExecuteActivityResumeAction && mainActivity.canShowCrazyBanner()) {

                if (!isDismssingBottomSheet) {
                    // This action also hides itself later, because the method exits early while
                    // the crazy banner is visible.
                    mainActivity.showCrazyBannerIfPossible();
                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count
                }

                return true;

            }


            // Each branch below is meant to be the only one that applies; the order still sets
            // priority when more than one does, and the first match returns.
            if (canExecuteActivityResumeAction && AppData.getInstance().gamifiedCheckInStatus != null && AppData.getInstance().gamifiedCheckInStatus.shouldShowBanner()) {

                //Only apply modification while not dismissing bottom sheet
                if (!isDismssingBottomSheet) {
                    // The two popup versions take different fields, so V2 needs its own fragment
                    // and back stack tag.
                    if (AppData.getInstance().gamifiedCheckInStatus.isBannerV2()) { //Need to handle differently for v2

                        FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                        // Putting the popup on the back stack makes the back stack count above
                        // non-zero, which blocks further post actions until it closes.
                        ft.addToBackStack("GamifiedCheckInPopupV2Fragment");

                        GamifiedCheckInPopupV2Fragment gamifiedCheckInPopupV2Fragment = GamifiedCheckInPopupV2Fragment.newFragment(
                                AppData.getInstance().gamifiedCheckInStatus.backgroundImage,
                                AppData.getInstance().gamifiedCheckInStatus.checkinButtonImage,
                                AppData.getInstance().gamifiedCheckInStatus.targetURL,
                                AppData.getInstance().gamifiedCheckInStatus.tipsTitle,
                                AppData.getInstance().gamifiedCheckInStatus.dailyTips);
                        // show(ft, null) commits the transaction passed in, so no separate commit
                        // is needed.
                        gamifiedCheckInPopupV2Fragment.show(ft, null);

                        //Mark as seen so it does not pop up again
                        AppData.getInstance().gamifiedCheckInStatus.markAsSeen();

                        // markAsSeen comes before the timestamp so the popup is not offered again
                        // on the next pass.
                        postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count

                    } else {

                        FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                        ft.addToBackStack("GamifiedCheckInPopupFragment");

                        GamifiedCheckInPopupFragment gamifiedCheckInPopupFragment = GamifiedCheckInPopupFragment.newFragment(
                                SharedPerferencesUtils.getMSISDN(getContext()),
                                SharedPerferencesUtils.getCustId(getContext()),
                                AppData.getInstance().gamifiedCheckInStatus.backgroundImage,
                                AppData.getInstance().gamifiedCheckInStatus.checkinButtonImage,
                                AppData.getInstance().gamifiedCheckInStatus.checkinImage,
                                AppData.getInstance().gamifiedCheckInStatus.changeConfigURL,
                                AppData.getInstance().gamifiedCheckInStatus.targetURL);
                        gamifiedCheckInPopupFragment.show(ft, null);

                        //Mark as seen so it does not pop up again
                        AppData.getInstance().gamifiedCheckInStatus.markAsSeen();

                        postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count

                    }
                }

                return true;

            }

            // The retention banner is one-shot; it is cleared after opening so it shows once per
            // load.
            if (canExecuteActivityResumeAction && retentionBannerData != null) {

                if (!isDismssingBottomSheet) {

                    // Falls back to the base URL when the banner has no URL; that URL also selects
                    // the cookies passed to the browser.
                    String url = retentionBannerData.url == null ? Constant.BASE_URL : retentionBannerData.url;

                    mainActivity.openInAppBrowserOnNewActivity(
                            "",
                            url,
                            true,
                            true,
                            false,
                            4,
                            retentionBannerData.html,
                            false,
                            null,
                            0,
                            ValueUtils.getWebViewAdditionalHttpCookies(getContext(), url));

                    // Cleared only on a real run, so a dismissal check still reports the banner as
                    // pending.
                    retentionBannerData = null;

                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count
                }

                return true;

            }

            // The promotion URL is also one-shot and is cleared once opened.
            if (canExecuteActivityResumeAction && promotionURL != null) {
                if (!isDismssingBottomSheet) {
                    // The page title comes from the REDEEM_DATA config description.
                    mainActivity.openInAppBrowserOnNewActivity(AppData.getInstance().getConfig("REDEEM_DATA").description, promotionURL, false, true);
                    promotionURL = null;

                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count
                }

                return true;
            }

            // CI 360, Fullscreen
            if (canExecuteActivityResumeAction &&  CI360BannerManager.sharedManager().canShowFullscreenAdFragment(fullscreenCI360BannerFragment, mainActivity, 1)) {

                if (!isDismssingBottomSheet) {
                    // The same fragment and spot number 1 are passed to both the check and the
                    // show, so both refer to the same banner.
                    CI360BannerManager.sharedManager().showFullscreenAdFragmentIfPossible(fullscreenCI360BannerFragment, mainActivity, 1);

                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count

                }

                return true;

            }

            // myInbox, In-App Message
            if (canExecuteActivityResumeAction && AppData.getInstance().canShowNextPendingCI360InAppMessage()) {

                if (!isDismssingBottomSheet) {

                    // Shows one pending in-app message per pass; others wait for later passes,
                    // each at least 2 seconds apart.
                    AppData.getInstance().showNextPendingCI360InAppMessage();

                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count

                }

                return true;

            }

            // 沒有其他事要做
            if (!isDismssingBottomSheet) {
                // 偵測是不是 2G 讓網速差
                Simple2GNetworkDetector.getSharedInstance().checkNowAndPresentOnActivity(getActivity());

                // Auto scroll starts only when no post action ran, so the carousel does not move
                // under a popup.
                fullscreenCarouselRecyclerViewScroller.startAutoScroll();
            }

        }

        // Also reached when the fragment is not visible or resumed, so nothing runs off screen.
        return false;

    }

    /**
     * Static, so the spot list is shared by every HomeFragment instance and replaced on each load.
     */
    private static ArrayList<String> sasCollectorSpotIDList;

    private void updateCI360IdentityV2(String userID) {

        CI360BannerManager.sharedManager().attachIdentity(userID);

    }

    private void ci360FullscreenBannerLoad(boolean addToLayout) {

        fullscreenCI360BannerFragment = CI360BannerManager.sharedManager().prepareFullscreenAdFragment(
                getActivity(),
                CI360BannerManager.sharedManager().getDefaultFullscreenAdViewSpotID(),
                CI360BannerManager.sharedManager().getDefaultFullscreenAdViewSpotID(),
                addToLayout,
                new CI360BannerManager.FullscreenAdFragmentDelegate() {

                    // A loaded fullscreen banner may now qualify as a post action, so the action
                    // check runs again.
                    @Override
                    public void onLoaded(FullscreenCI360BannerFragment fullscreenCI360BannerFragment) {
                        //Tell homefragment to try perform post actions
                        performPostActionsIfPossible(false);
                    }

                    @Override
                    public void onDefaultLoaded(FullscreenCI360BannerFragment fullscreenCI360BannerFragment) {

                        //Do nothing

                    }

                    @Override
                    public void onLoadFailed(FullscreenCI360BannerFragment fullscreenCI360BannerFragment, int errorCode, String description, String failingUrl) {

                        //Do nothing

                    }

                    // Returning false after opening the URL in a new in-app browser activity keeps
                    // the WebView itself from navigating.
                    @Override
                    public boolean willBeginAction(FullscreenCI360BannerFragment fullscreenCI360BannerFragment, WebView view, String url) {

                        /*
                         * Check if any JS in CI360 exists which can provide dynamic campaign info
                         */
                        view.evaluateJavascript("__my3_campaign_name", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {

                                // evaluateJavascript returns the result as JSON, so a string
                                // arrives wrapped in double quotes, e.g. "\"abc\"" becomes abc. An
                                // undefined variable gives the text null, which passes this check.
                                if (value != null && !value.equals("")) {

                                    // Each quote is stripped separately, so a value with only one
                                    // quote is still cleaned.
                                    if (value.startsWith("\"")) {
                                        value = value.substring(1);
                                    }

                                    if (value.endsWith("\"")) {
                                        value = value.substring(0, value.length() - 1);
                                    }

                                    HashMap<String, Object> contextMap = new HashMap<>();
                                    contextMap.put("My3.ButtonName", CI360BannerManager.sharedManager().getDefaultFullscreenAdViewSpotID());
                                    contextMap.put("My3.ButtonName_1", CI360BannerManager.sharedManager().getDefaultFullscreenAdViewSpotID());
                                    contextMap.put("My3.ButtonClick", "1");
                                    contextMap.put("My3.360Campaign", value);
                                    contextMap.put("My3.banner_position", "0");
                                    contextMap.put("My3.banner_location", "CI360 Banner");
                                    Analytics.trackAction("Banner_id", contextMap);

                                }

                            }
                        });

                        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", url, AppData.getInstance().login, true);

                        return false;

                    }

                });

    }

    private void ci360BannerLoadV2(boolean addToLayout) {

        // Use CI360KEY to retrieve its value for SPOT ID(s)
        final String CI360KEY = "CI360_SPOT";

        // Clear debug messages
        SLog.setLevel(6);

        // Get SPOT ID(s)
        try {

            // Any failure here, such as a missing config or a null value, is caught below and
            // leaves an empty list, so no banners load.
            String sasSpotID = AppData.getInstance().getConfig(CI360KEY).value;

            // Split SPOT ID(s) into SPOT ID array list
            sasCollectorSpotIDList = new ArrayList<String>(Arrays.asList(sasSpotID.split(",")));

            // Eliminate empty SPOT IDs
            int i= sasCollectorSpotIDList.size()-1;
            // Walks backwards so removing an entry does not shift indices not yet visited, e.g.
            // "a,,b" becomes [a, b].
            while( i >= 0 )
            {
                if(sasCollectorSpotIDList.get(i).trim().isEmpty())
                {
                    sasCollectorSpotIDList.remove(i);
                }
                i--;
            }


        } catch (Exception e) {
            sasCollectorSpotIDList = new ArrayList<String>();
        }

        // Remove all CI360 banners and reload
        llci360SpotContainer.removeAllViews();

        if (llci360SpotContainer.getVisibility() == View.VISIBLE) {

            // Inset, in dp, subtracted from the screen width for each banner.
            int offSetSide = 10;

            // Load the banners for listed SPOT ID(s)
            for (int i = 0; i < sasCollectorSpotIDList.size(); i++) {

                final String spotID = sasCollectorSpotIDList.get(i);

                // Analytics positions count from 1, while the index passed to getAdView counts
                // from 0.
                final int spotPosition = i + 1;

                int adjustedAdWidth = ValueUtils.getDisplayWidth(getContext()) - ValueUtils.dipToPix(getContext(), offSetSide);

                // Keeps a 1.44:1 aspect ratio, e.g. a width of 1044 px gives a height of 725 px.
                int adjustedAdHeight = (int) Math.round(adjustedAdWidth / 1.44f);

                // Get an ad view
                CardView ci360View = CI360BannerManager.sharedManager().getAdView(
                        this.getActivity(),
                        i,
                        spotID,
                        spotID,
                        this.llci360SpotContainer,
                        addToLayout,
                        adjustedAdWidth,
                        adjustedAdHeight,
                        new CI360BannerManager.AdViewDelegate() {

                            @Override
                            public void onDefaultLoaded(CardView cardView) {

                                //Do nothing

                            }

                            @Override
                            public void onLoadFailed(CardView cardView, int errorCode, String description, String failingUrl) {

                                //Do nothing

                            }

                            @Override
                            public void onLoaded(CardView cardView) {

                                //Do nothing

                            }

                            @Override
                            public boolean willBeginAction(CardView cardView, WebView view, String url) {

                                /*
                                 * Check if any JS in CI360 exists which can provide dynamic campaign info
                                 */
                                view.evaluateJavascript("campaign_name", new ValueCallback<String>() {

                                    @Override
                                    public void onReceiveValue(String value) {

                                        // The result is unquoted the same way as the fullscreen
                                        // banner's campaign name.
                                        if (value != null && !value.equals("")) {

                                            if (value.startsWith("\"")) {
                                                value = value.substring(1);
                                            }

                                            if (value.endsWith("\"")) {
                                                value = value.substring(0, value.length() - 1);
                                            }

                                            HashMap<String, Object> contextMap = new HashMap<>();
                                            contextMap.put("My3.ButtonName", spotID);
                                            contextMap.put("My3.ButtonName_1", spotID);
                                            contextMap.put("My3.ButtonClick", "1");
                                            contextMap.put("My3.360Campaign", value);
                                            contextMap.put("My3.banner_position", "" + spotPosition);
                                            contextMap.put("My3.banner_location", "CI360 Banner");
                                            Analytics.trackAction("Banner_id", contextMap);

                                        }

                                    }
                                });

                                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", url, true, true);

                                return false;

                            }

                        });

                // Show this CI360 banner
                llci360SpotContainer.addView(ci360View);

            }

        }

    }

}
