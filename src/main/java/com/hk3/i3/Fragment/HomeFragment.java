package com.hk3.i3.Fragment;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Adapter.HomePagerAdapter3;
import com.hk3.i3.Adapter.SubMenuAdapter;
import com.hk3.i3.Adapter.SubMenuTopAdapter;
import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.FullscreenCarouselRecyclerViewScroller;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.DataUsageDetailObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.NewsObject;
import com.hk3.i3.Utils.Object.RetentionBannerObject;
import com.hk3.i3.Utils.Object.VASRecordObject;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.ViewPageruration;
import com.hk3.i3.View.BotNewsView;
import com.hk3.i3.View.CirclePageIndicator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;
import retrofit2.Response;

public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {

    /** Initialization / class constants */
    public enum ViewTypeInViewPager {
        bill,
        vas,
        meter
    }

    /** Initialization / constants */
    public static final long POST_ACTION_DELAY_BETWEEN_ACTIONS = 2000;
    public static final long POST_ACTION_DELAY_FOR_METER_ANIMATION = 3000;

    /** Variables */

    // View / ViewGroup
    View V; // Master layout
    private Toolbar mainToolbar;
    CollapsingToolbarLayout cpToolbar;
    private ViewPager subMenuTopPager, subMenuPager;
    private CirclePageIndicator pagerMenuIndicator;
    private RecyclerView rv_banner_carousel;
    public RelativeLayout rlArrow;

    // View / others
    private WebView blankWebView;
    private GifImageView iv_animated_rank;
    private ImageView iv3SupremeLogo;
    private ImageView ivDownArrow;
    private ImageView ivBtnIchat;
    private ImageView ivBtnLeft;
    private ImageView ivBtnRight;
    private ImageView iv3icon;
    private ImageView ivBtnSpUser;

    // Arrow animations
    AnimationHandler.YoYoString leftArrowFadeOutYoYoString;
    AnimationHandler.YoYoString rightArrowFadeInYoYoString;
    AnimationHandler.YoYoString leftArrowFadeInYoYoString;
    AnimationHandler.YoYoString rightArrowFadeOutYoYoString;
    AnimationHandler.YoYoString leftArrowSlideOutYoYoString;
    AnimationHandler.YoYoString leftArrowSlideInYoYoString;
    AnimationHandler.YoYoString rightArrowSlideOutYoYoString;
    AnimationHandler.YoYoString rightArrowSlideInYoYoString;

    private RefreshLayout mRefreshLayout;
    private ViewPageruration pager;
    private CirclePageIndicator pagerIndicator;
    private RecyclerView rvNewsList;
    private BotNewsView botNewsView;
    private RelativeLayout rlMain, rlBot, rlNewsLeftBtn, rlNewsRghtBtn, rlPagerBtn, rlTopbar;
    private FrameLayout fl_3supreme, fl_topbar_divider;

    private CoordinatorLayout main_content;
    private Toolbar toolbar;
    private NestedScrollView scrollView;
    private AppBarLayout mAppBarLayout;
    private TextView tv_3supreme_title;
    private LinearLayout llUserstatus, llci360SpotContainer;
    private ImageView iv_ham_menu_icon, iv_logout_icon, iv_wallet;
    private ImageView iv_inbox_bell, iv_white_label_logo, iv_mass_my3_menu_badge, iv_noble_my3_menu_badge;
    private TextView tv_inbox_bell_count, tv_wallet_count;
    private TextView tv_pull_to_refresh;
    private View scrollViewContent;
    private LinearLayout llPayDetailBtn, llDataDetailBtn;
    private RelativeLayout rl_wallet_btn, rl_inbox_bell_btn, rl_rank, rl_rank_2;
    private RelativeLayout rl_collapsing_tool_bar_content;

    // fullscreen CI360
    private FullscreenCI360BannerFragment fullscreenCI360BannerFragment;
    private FullscreenCarouselRecyclerViewScroller fullscreenCarouselRecyclerViewScroller;

    // Others
    private ViewTypeInViewPager currentViewTypeInViewPager = ViewTypeInViewPager.meter;
    /**
     * Field initializers run in declaration order, so currentViewTypeInViewPager must stay
     * declared above this line or the index is computed from null.
     */
    private int currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
    /**
     * Null means no meter is preferred.
     */
    private String preferredMeterName = null;
    /**
     * False until a refresh begins.
     */
    private boolean refreshing = false;
    private HomePagerAdapter3 homeAdapter3;
    private TextView tvPhone;
    private TextView tvCrop;
    private TextView tvRank;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private Handler nextNewsHandler = new Handler();
    private TextView tvNewsTitle;
    /**
     * Starts with the main view shown.
     */
    private boolean isHideMainView = false;
    private Handler newsMarqueeAnimationHandler = new Handler();
    private BroadcastReceiver crazyAdClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Treated the same as a closed ad by passing true.
            crazyAdClosedOrNotFound(true);
        }
    };
    private BroadcastReceiver permissionResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get Relative Data
            int iRequestCode = intent.getIntExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_REQUEST_CODE, 0);
            String[] permissions = intent.getStringArrayExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_PERMISSION);
            int[] grantResults = intent.getIntArrayExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_GRANT_RESULTS);

            // Process grant result
            boolean isEmptyArray = (grantResults.length == 0);
            boolean isAllPermissionGranted = !isEmptyArray;
            for (int i = 0; i < grantResults.length; i++) {
                // Any single denied permission makes the whole result not granted.
                isAllPermissionGranted = isAllPermissionGranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            // Request code of the latest bill download
            if (iRequestCode == 7728) {
                if (isAllPermissionGranted) {
                    // Download Latest if permission is granted
                    openLatestBill();
                } else if (!isEmptyArray) {
                    // Alert user if permission is denied
                    DialogUtils.showPermissionResultDialog(getActivity(), permissions, grantResults);
                }
            }
        }
    };
    /**
     * Holds meter views so they can be used again.
     */
    private ArrayList<View> meterViewsPool = new ArrayList<>();
    /**
     * Raw objects, so the list can hold entries of more than one type.
     */
    private ArrayList<Object> metersList = new ArrayList<>();
    /**
     * Set so the meter request is not started twice.
     */
    private boolean isMeterServerRequestStarted = false;
    /**
     * Null until the animator is created.
     */
    private ObjectAnimator subMenuTopPagerMoveingUpAnimator = null;
    /**
     * Null until the animator is created.
     */
    private ObjectAnimator subMenuTopPagerMoveingDownAnimator = null;
    /**
     * False until a deep link is recorded.
     */
    private boolean hasDeepLink = false;
    /**
     * Null until a promotion URL is set.
     */
    private String promotionURL = null;
    private BroadcastReceiver ci360InAppMessageReceivedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A received in-app message re-evaluates post actions at once. Dismissals below wait
            // POST_ACTION_DELAY_BETWEEN_ACTIONS first.
            performPostActionsIfPossible(false);
        }
    };
    /**
     * The banner carousel is enabled by default.
     */
    private boolean enableBannerCarousel = true;
    private BroadcastReceiver ci360InAppMessageDismissedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The wait before resuming gives a gap between the dismissed message and the next
            // action.
            performPostActionsIfPossibleWithDelay(POST_ACTION_DELAY_BETWEEN_ACTIONS);
        }
    };
    private BroadcastReceiver ci360FullscreenSpotDismissedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            performPostActionsIfPossibleWithDelay(POST_ACTION_DELAY_BETWEEN_ACTIONS);
        }
    };
    private BroadcastReceiver inboxUnreadCountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Called on every broadcast, so the badge follows each change to the unread count.
            updateInboxUnreadCount();
        }
    };
    /**
     * Index into the news list.
     */
    private int currentNewsIndex;
    private BroadcastReceiver bottomMenuHomeClickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each home tap toggles the app bar, using the last offset-derived state, with
            // animation.
            if (isAppBarExpanded) {
                mAppBarLayout.setExpanded(false, true);
            } else {
                mAppBarLayout.setExpanded(true, true);
            }
        }
    };
    private BroadcastReceiver appEntersForegroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Coming back to the foreground refreshes the roaming badge, the inbox and the wallet
            // status.
            apiRoamingMenuBadgeV2();

            // The inbox refresh runs only when the host is MainActivity. The other two refreshes
            // always run.
            if(getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).apiInbox();
            }
            // Passes false to apiWalletStatus.
            apiWalletStatus(false);
        }
    };
    private BroadcastReceiver addressProofBottomSheetDismissedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the same 2000 ms value as POST_ACTION_DELAY_BETWEEN_ACTIONS, but as a literal,
            // so changing the constant does not change this delay.
            performPostActionsIfPossibleWithDelay(2000);
        }
    };
    /**
     * -1 until a height is recorded.
     */
    private int currentScrollViewContentHeight = -1;
    /**
     * -1 until a height is recorded.
     */
    private int currentCoordinatorLayoutHeight = -1;
    /**
     * Static, so the list is shared by every instance of this fragment.
     */
    private static ArrayList<String> sasCollectorSpotIDList;

    FragmentManager.OnBackStackChangedListener onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            // An empty back stack means this fragment is on top again, so post actions resume
            // after a delay. Any pushed entry stops the banner auto-scroll.
            if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // Back on top of the stack, resume post actions
                performPostActionsIfPossibleWithDelay(2000);
            } else {
                fullscreenCarouselRecyclerViewScroller.stopAutoScroll();
            }
        }
    };

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message.
     */
    private Handler serverRequestResultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // The mask 0x18 tests bits 0x08 and 0x10 together, so a message with either bit set
            // cancels every API callback with true and returns before any post action runs.
            if ((message.what & 0x18) != 0) {
                // Every API callback is cancelled, not only those still running.
                apiVASCallback.cancelIfPossible(true);
                apiBillCallback.cancelIfPossible(true);
                apiUsageMeterCallback.cancelIfPossible(true);
                apiUsageDetailCallback.cancelIfPossible(true);
                apiGetSubMenuCallback.cancelIfPossible(true);
                apiBannerCallback.cancelIfPossible(true);
                apiNewsCallback.cancelIfPossible(true);
                apiGetURLCallback.cancelIfPossible(true);
                apiRoamingMenuBadgeCallback.cancelIfPossible(true);
                apiRetentionBannerCallback.cancelIfPossible(true);
                apiGamifiedCheckInStatusCallback.cancelIfPossible(true);
                apiRoamingStateCallback.cancelIfPossible(true);
                apiWalletStatusCallback.cancelIfPossible(true);
                return;

            } else if ((message.what & 0x20) != 0) {
                apiVASCallback.cancelIfPossible(false);
                apiBillCallback.cancelIfPossible(false);
                apiUsageMeterCallback.cancelIfPossible(false);
                apiUsageDetailCallback.cancelIfPossible(false);
                apiGetSubMenuCallback.cancelIfPossible(false);
                apiBannerCallback.cancelIfPossible(false);
                apiNewsCallback.cancelIfPossible(false);
                apiGetURLCallback.cancelIfPossible(false);
                apiRoamingMenuBadgeCallback.cancelIfPossible(false);
                apiRetentionBannerCallback.cancelIfPossible(false);
                apiGamifiedCheckInStatusCallback.cancelIfPossible(false);
                apiRoamingStateCallback.cancelIfPossible(false);
                apiWalletStatusCallback.cancelIfPossible(false);
            }

            // Reached for the 0x20 case and for any message with none of the tested bits, so a
            // plain message only triggers post actions.
            performPostActionsIfPossible(false);
        }
    };

    // Data objects
    private AllMenuObject allMenuItems;
    private NewsObject allNewsItems;
    private BillObject billObject;
    private DataUsageDetailObject dataUsageDetailObject;
    private DataUsageMetersObject dataUsageMetersObject;
    private VASRecordObject vasObject;

    /**
     * Updated from the app bar offset.
     */
    private boolean isAppBarExpanded = false;
    private BannerObject bannerObject;
    /**
     * Starts as true, so the first layout prefers an expanded app bar while isAppBarExpanded is
     * still false.
     */
    private boolean preferAppBarExpanded = true;
    /**
     * Zero means no post action has been performed yet.
     */
    private long postActionPerformedTimestamp = 0;
    /**
     * Null until retention banner data arrives.
     */
    private RetentionBannerObject.Data retentionBannerData = null;
    /**
     * Null until a post-action handler is created.
     */
    private Handler postActionHandler = null;
    /**
     * Zero until post actions start.
     */
    private long postActionsStartingTimestamp = 0;

    /** API */

    APISimpleCallback<NewsObject> apiNewsCallback = new APISimpleCallback<NewsObject>() {
        @Override
        public void startWaiting(int type) {
            // Type 3: prefetch, the loading dialog must not be cancelled
            if(type == 3){
                // Show first, then disable, so the dialog exists before it is made
                // non-cancellable.
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }else{
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int type) {
            if(type == 3){
                // Close before re-enabling, so the next non-prefetch request starts with a
                // cancellable dialog again.
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }else{
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<NewsObject> response, boolean isCacheHitted) {
            LogUtils.d("Prefetch", "News [" + (isCacheHitted ? "hit" : "miss") + "]");
            NewsObject responseObject = response.body();

            // These checks run before the assignment, so a rejected response leaves the previous
            // allNewsItems in place.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(responseObject);
            throwExceptionIfDataIsNull(responseObject);
            allNewsItems = responseObject;
            // Cleared before initNewsView so the bottom news view can show again after a fresh
            // response.
            AppData.getInstance().botNewsClose = false;
            // Runs only after all three checks pass, so the news view is never built from a
            // rejected response.
            initNewsView();
        }

        @Override
        public void handleFailure(Throwable throwable) {
            // The handlers are tried in this order, and the first one that returns true ends the
            // failure handling. Only a failure no handler takes is passed to postponeFailure.
            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, true)) {
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }

            // The back-off retry is tried before any retry alert, so the user is only asked after
            // automatic retries are declined.
            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), throwable, true, true, true)) {
                return;
            }

            postponeFailure(throwable);
        }
    };

    APISimpleCallback<AllMenuObject> apiGetSubMenuCallback = new APISimpleCallback<AllMenuObject>() {
        // Same dialog handling as the news callback.
        @Override
        public void startWaiting(int type) {
            if(type == 3){
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }else{
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int type) {
            if(type == 3){
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }else{
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<AllMenuObject> response, boolean isCacheHitted) {
            LogUtils.d("Prefetch", "HomeMenu [" + (isCacheHitted ? "hit" : "miss") + "]");
            // Read before the checks below.
            AllMenuObject responseObject = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            // Rejects a response whose code is not 1000.
            throwExceptionIfRCCodeIsNot1000(responseObject);
            // Rejects a response with null data.
            throwExceptionIfDataIsNull(responseObject);
            // Kept both here and in the shared static field.
            allMenuItems = responseObject;
            // The response is also kept in a static field shared beyond this fragment. The lines
            // below read it from there, and it is the same object as allMenuItems.
            Constant.allMenuItems = responseObject;

            ArrayList<ArrayList<AllMenuObject.Item>> mainScrollItem = Constant.allMenuItems.getMainScrollItem();
            // Each adapter is built from the menu page list, one list of items per page.
            subMenuTopPager.setAdapter(new SubMenuTopAdapter(getContext(), mainScrollItem));
            // The offscreen limit equals the page count, so every menu page stays built. For
            // example, 3 pages give a limit of 3.
            subMenuTopPager.setOffscreenPageLimit(mainScrollItem.size());
            // Both pagers receive the same page list, so their page counts match.
            subMenuPager.setAdapter(new SubMenuAdapter(getContext(), mainScrollItem));
            subMenuPager.setOffscreenPageLimit(mainScrollItem.size());
            // The scroll view is shown only once the menu data has arrived.
            scrollView.setVisibility(View.VISIBLE);

            // Hide the page indicator when there is only a single page
            if (mainScrollItem.size() <= 1) {
                pagerMenuIndicator.setVisibility(View.GONE);
            } else {
                // The indicator follows subMenuPager, not subMenuTopPager.
                pagerMenuIndicator.setViewPager(subMenuPager);
            }
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, true)) {
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), throwable, true, true, true)) {
                return;
            }

            postponeFailure(throwable);
        }
    };

    APISimpleCallback<VASRecordObject> apiVASCallback = new APISimpleCallback<VASRecordObject>() {
        // Same dialog handling as the news callback.
        @Override
        public void startWaiting(int type) {
            if(type == 3){
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }else{
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int type) {
            if(type == 3){
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }else{
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<VASRecordObject> response, boolean isCacheHitted) {
            // The log line records whether the response came from the cache.
            LogUtils.d("Prefetch", "VAS [" + (isCacheHitted ? "hit" : "miss") + "]");
            // Read before the checks below.
            VASRecordObject responseObject = response.body();

            // A dead activity ends handling before any field is written.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            // VAS still requires code 1000, even though null data is allowed.
            throwExceptionIfRCCodeIsNot1000(responseObject);
            // Unlike news and menu, a VAS response with null data is accepted and clears vasObject
            // instead of failing.
            if (responseObject.data != null) {
                vasObject = responseObject;
            } else {
                // Clearing here means a later read sees no VAS data rather than a stale record.
                vasObject = null;
            }
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, true)) {
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), throwable, true, true, true)) {
                return;
            }

            postponeFailure(throwable);
        }
    };
}
