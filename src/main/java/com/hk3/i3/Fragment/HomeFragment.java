/*
 * Builds and runs the logged-in home screen: a collapsing app bar holds a looping pager of bill,
 * VAS and usage-meter pages, with a sub-menu pager, banners, a news ticker and toolbar badges
 * around it. onCreateView inflates the layout and findView wires it, onAppear registers local
 * broadcast receivers and starts or resumes one APISimpleCallback per endpoint, and onDisappear
 * undoes both. The usage-detail, usage-meter, bill and VAS requests report to a counting Handler
 * that builds the pager through setUsageCircleV2 once three of them succeed. Every request also
 * reports to serverRequestResultHandler, which calls performPostActionsIfPossible. Once all
 * requests are idle and nothing covers the screen, that method shows at most one queued action per
 * call, such as the roaming page, a popup or a banner. Actions are kept at least two seconds
 * apart.
 */
package com.hk3.i3.Fragment;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.adobe.mobile.Analytics;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Adapter.BannerAdapter;
import com.hk3.i3.Adapter.HomeBannerFullscreenCarouselAdapter;
import com.hk3.i3.Adapter.HomePagerAdapter3;
import com.hk3.i3.Adapter.SubMenuAdapter;
import com.hk3.i3.Adapter.SubMenuTopAdapter;
import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.CI360BannerManager;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.FullscreenCarouselRecyclerViewScroller;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiClientThreeDotCom;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.ApiInterfaceThreeDotCom;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.DataUsageDetailObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.LoginUrlObject;
import com.hk3.i3.Utils.Object.NewsObject;
import com.hk3.i3.Utils.Object.RetentionBannerObject;
import com.hk3.i3.Utils.Object.RoamingMenuBadgeObject;
import com.hk3.i3.Utils.Object.RoamingStateObject;
import com.hk3.i3.Utils.Object.VASRecordObject;
import com.hk3.i3.Utils.Object.WalletStatusObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.RecyclerViewPageIndicatorDecoration;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.Simple2GNetworkDetector;
import com.hk3.i3.Utils.Techniques;
import com.hk3.i3.Utils.ThreeDotComObject.GamifiedCheckInStatusObject;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.ViewPageruration;
import com.hk3.i3.Utils.WebViewClientEX;
import com.hk3.i3.View.BotNewsView;
import com.hk3.i3.View.CirclePageIndicator;
import com.hk3.i3.View.CircleProgressView;
import com.ralnoro.mkt.mobile.sdk.util.SLog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Home screen fragment. Server calls, broadcast receivers and timers follow the appear/disappear
 * cycle. Each api callback can pause its backoff when hidden and resume it when shown again.
 *
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressWarnings("deprecation")
public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {

    /** Initialization / class constants */
    public enum ViewTypeInViewPager {
        /**
         * Kinds of page in the usage pager. getViewTypeInViewPagerByItemIndex derives the kind of
         * an entry from its class in metersList: BillObject is bill, VASRecordObject is vas, and
         * anything else is treated as a meter.
         */
        bill,
        vas,
        meter
    }

    /** Initialization / constants */
    public static final long POST_ACTION_DELAY_BETWEEN_ACTIONS = 2000;
    /**
     * Milliseconds. When a meter animation starts while no post action is due,
     * startMeterAnimationInViewPager pushes postActionsStartingTimestamp this far into the future,
     * so popups wait until the meter has animated. The 2000 ms constant above is instead the
     * minimum gap between two performed post actions.
     */
    public static final long POST_ACTION_DELAY_FOR_METER_ANIMATION = 3000;

    /** Variables */

    // View / ViewGroup
    View V; // Master layout
    private Toolbar mainToolbar;
    CollapsingToolbarLayout cpToolbar;
    private ViewPager subMenuTopPager, subMenuPager;
    private CirclePageIndicator pagerMenuIndicator;
    /**
     * Horizontal banner carousel, visible only while enableBannerCarousel is true. The banner
     * callback builds its adapter from bannerObject, and fullscreenCarouselRecyclerViewScroller
     * both listens to it and auto-scrolls it.
     */
    private RecyclerView rv_banner_carousel;
    /**
     * When the carousel is enabled, initHomeBannerDisplay flips this view vertically with a Y
     * scale of -1.
     */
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
    /**
     * The animation handles are kept in opposite pairs per arrow. Before an arrow starts one
     * animation, it stops the opposite one if that is still running. A handle that is null or no
     * longer running lets a new animation of the same kind start, so repeated calls during a fade
     * are ignored.
     */
    AnimationHandler.YoYoString rightArrowFadeInYoYoString;
    AnimationHandler.YoYoString leftArrowFadeInYoYoString;
    AnimationHandler.YoYoString rightArrowFadeOutYoYoString;
    AnimationHandler.YoYoString leftArrowSlideOutYoYoString;
    AnimationHandler.YoYoString leftArrowSlideInYoYoString;
    AnimationHandler.YoYoString rightArrowSlideOutYoYoString;
    AnimationHandler.YoYoString rightArrowSlideInYoYoString;

    /**
     * Pull-to-refresh container. Its listener sets refreshing and asks MainActivity for the crazy
     * ad. Either the ad closing or its absence then leads to crazyAdClosedOrNotFound, which
     * reloads every home request without cache reads.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Usage pager. Its positions run over getNumOfViewsInViewPager, which repeats the unique pages
     * 100 times when there is more than one, so swiping appears to loop.
     * convertPositionIndexToItemIndexInViewPager maps positions back to metersList entries.
     */
    private ViewPageruration pager;
    private CirclePageIndicator pagerIndicator;
    private RecyclerView rvNewsList;
    /**
     * Hidden in findView and shown by initNewsView only when getNewsCount finds at least one news
     * item.
     */
    private BotNewsView botNewsView;
    private RelativeLayout rlMain, rlBot, rlNewsLeftBtn, rlNewsRghtBtn, rlPagerBtn, rlTopbar;
    private FrameLayout fl_3supreme, fl_topbar_divider;

    private CoordinatorLayout main_content;
    private Toolbar toolbar;
    private NestedScrollView scrollView;
    private AppBarLayout mAppBarLayout;
    private TextView tv_3supreme_title;
    /**
     * The CI360 spot list; initHomeBannerDisplay shows it only when the banner carousel is
     * disabled.
     */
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
    /**
     * Auto-scroller for the carousel. performPostActionsIfPossible starts it only when no post
     * action is pending, and onDisappear and the back-stack listener stop it whenever another
     * fragment covers home.
     */
    private FullscreenCarouselRecyclerViewScroller fullscreenCarouselRecyclerViewScroller;

    // Others
    private ViewTypeInViewPager currentViewTypeInViewPager = ViewTypeInViewPager.meter;
    /**
     * Field initializers run in declaration order, so currentViewTypeInViewPager must stay
     * declared above this line or the index is computed from null.
     * This initializer runs during construction, before onCreateView, so
     * getItemIndexInViewPagerByViewType must not depend on views or loaded data.
     */
    private int currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
    /**
     * Meter name taken from the n extra of a meter deep link. Null means no preference, and
     * getItemIndexByMeterName then returns the default it is given. It is also compared against
     * the selection to decide whether a meter page view carries the campaign ID.
     */
    private String preferredMeterName = null;
    /**
     * True from the start of a pull-to-refresh until the counting handler in
     * crazyAdClosedOrNotFound has seen all four usage results. While it is true, another pull only
     * finishes the refresh animation. While it is false, crazyAdClosedOrNotFound only retries post
     * actions and reloads nothing.
     */
    private boolean refreshing = false;
    /**
     * Replaced each time setViewPagerV2 rebuilds the pager; it reads the pages back through the
     * public helpers of this fragment.
     */
    private HomePagerAdapter3 homeAdapter3;
    private TextView tvPhone;
    private TextView tvCrop;
    private TextView tvRank;
    /**
     * Created with the no-argument Handler constructor during field initialization, so it binds to
     * the looper of the thread that constructs the fragment. startNewsTimer and stopNewsTimer post
     * to and clear this handler.
     */
    private Handler nextNewsHandler = new Handler();
    private TextView tvNewsTitle;
    private boolean isHideMainView = false;
    private Handler newsMarqueeAnimationHandler = new Handler();
    /**
     * Passes true so that when a refresh finishes, any deep link still stored in AppData is
     * handled once the four usage results are in.
     */
    private BroadcastReceiver crazyAdClosedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            crazyAdClosedOrNotFound(true);
        }
    };
    /**
     * Receives permission results that the activity forwards as a local broadcast. Only the
     * open-latest-bill request code is acted on; every other request code is ignored here.
     */
    private BroadcastReceiver permissionResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get Relative Data
            int iRequestCode = intent.getIntExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_REQUEST_CODE, 0);
            String[] permissions = intent.getStringArrayExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_PERMISSION);
            int[] grantResults = intent.getIntArrayExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_GRANT_RESULTS);

            // Process grant result
            boolean isEmptyArray = (grantResults.length == 0);
            // An empty result array, which is what Android returns for a cancelled request, counts
            // as not granted but shows no dialog. Example: {GRANTED, DENIED} ends false after the
            // loop and shows the permission dialog, and {GRANTED} ends true and opens the bill.
            boolean isAllPermissionGranted = !isEmptyArray;
            for (int i = 0; i < grantResults.length; i++) {
                isAllPermissionGranted = isAllPermissionGranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            if (iRequestCode == Constant.PERMISSION_REQUEST_CODE_FOR_OPEN_LATEST_BILL) {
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
     * Views built by getSpareViewInViewPager. Each one carries a Pair tag of (item index, pager
     * position), which the lookup helpers read back. setViewPagerV2 replaces the pool and fills it
     * again whenever the pager is rebuilt.
     */
    private ArrayList<View> meterViewsPool = new ArrayList<>();
    /**
     * Unique pager items in display order: the bill first, then VAS if present, then the meters
     * sorted by sequence. It stays empty until setViewPagerV2 runs, so before that the counting
     * helpers return 0 and the index converters return -1.
     */
    private ArrayList<Object> metersList = new ArrayList<>();
    /**
     * Ensures the first meter load runs once per fragment instance, from either onAppear or
     * deepLinkHandledAndStartLoadMeterIfNot. Later loads come only from pull-to-refresh.
     */
    private boolean isMeterServerRequestStarted = false;
    /**
     * Slide animators for the top sub-menu pager. They are used only by the scroll listener when
     * the banner carousel is disabled, and each one cancels the other before it starts.
     */
    private ObjectAnimator subMenuTopPagerMoveingUpAnimator = null;
    private ObjectAnimator subMenuTopPagerMoveingDownAnimator = null;
    /**
     * While true, performPostActionsIfPossible does nothing, and onAppear skips the first meter
     * load. deepLinkHandledAndStartLoadMeterIfNot clears it.
     */
    private boolean hasDeepLink = false;
    /**
     * Set asynchronously when the hidden web view in retrievePromotionURLFromURL yields a link.
     * The promotion post action consumes it and sets it back to null.
     */
    private String promotionURL = null;
    /**
     * A newly arrived in-app message triggers an immediate attempt, so it can appear at once if
     * nothing blocks it.
     */
    private BroadcastReceiver ci360InAppMessageReceivedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            performPostActionsIfPossible(false);
        }
    };
    /**
     * Never reassigned in this class. True selects the carousel layout, with fading arrows and a
     * scaled pager. False selects the spot-list layout, with sliding arrows and the sliding top
     * sub menu.
     */
    private boolean enableBannerCarousel = true;
    private BroadcastReceiver ci360InAppMessageDismissedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same 2000 ms settling delay as the other dismiss receivers. Repeated dismissals
            // reset the timer.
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
    /**
     * Keeps the bell badge in step with the unread count that AppData holds.
     */
    private BroadcastReceiver inboxUnreadCountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateInboxUnreadCount();
        }
    };
    /**
     * Index into allNewsItems.data.newsList of the title currently shown. initNewsView resets it
     * to 0, and updateNewsIndex wraps it round at both ends.
     */
    private int currentNewsIndex;
    /**
     * Tapping the Home tab while home is shown toggles the app bar, as iv3icon does.
     * isAppBarExpanded comes from onOffsetChanged.
     */
    private BroadcastReceiver bottomMenuHomeClickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAppBarExpanded) {
                mAppBarLayout.setExpanded(false, true);
            } else {
                mAppBarLayout.setExpanded(true, true);
            }
        }
    };
    /**
     * Registered in onCreateView and unregistered in onDestroyView, unlike the other receivers. It
     * therefore keeps refreshing the roaming badge, inbox and wallet count while the view exists,
     * even when the fragment is not the one shown.
     */
    private BroadcastReceiver appEntersForegroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            apiRoamingMenuBadgeV2();

            if(getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).apiInbox();
            }
            apiWalletStatus(false);
        }
    };
    /**
     * The literal 2000 equals POST_ACTION_DELAY_BETWEEN_ACTIONS. A newer dismissal replaces any
     * run still pending.
     */
    private BroadcastReceiver addressProofBottomSheetDismissedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            performPostActionsIfPossibleWithDelay(2000);
        }
    };
    /**
     * The last content and coordinator heights seen by the global layout listener in
     * initHomeBannerDisplay. The value -1 forces the first pass to recompute the toolbar margin.
     */
    private int currentScrollViewContentHeight = -1;
    private int currentCoordinatorLayoutHeight = -1;
    /**
     * Static, so the list is shared by every instance of this fragment.
     * Static, so the spot list is shared by every HomeFragment instance and replaced on each load.
     */
    private static ArrayList<String> sasCollectorSpotIDList;

    /**
     * Added in onAppear and removed in onDisappear. Pushing any fragment pauses the carousel. When
     * the stack is empty again, post actions are retried after the usual two-second delay.
     */
    FragmentManager.OnBackStackChangedListener onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // Back on top of the stack, resume post actions
                performPostActionsIfPossibleWithDelay(POST_ACTION_DELAY_BETWEEN_ACTIONS);
            } else {
                fullscreenCarouselRecyclerViewScroller.stopAutoScroll();
            }
        }
    };

    /**
     * Every API callback reports its completion here. The four usage calls also report to their
     * own counting handler. Each finished request therefore gives post actions another chance.
     * message.what is tested as a bit mask of APISimpleCallback result flags.
     */
    private Handler serverRequestResultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // A reboot or relogin result cancels every API callback with true and returns before
            // any post action runs.
            if ((message.what & (APISimpleCallback.RESULT_REBOOT | APISimpleCallback.RESULT_RELOGIN)) != 0) {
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

            } else if ((message.what & APISimpleCallback.RESULT_USER_CANCEL_ALL) != 0) {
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

            // While any request is still running, isAllServerRequestsDone fails and this returns
            // without acting. In practice the last request to finish is the one whose completion
            // can trigger an action.
            performPostActionsIfPossible(false);
        }
    };

    // Data objects
    private AllMenuObject allMenuItems;
    /**
     * Null until news loads. getNewsCount treats null, missing data or an empty list as zero
     * items.
     */
    private NewsObject allNewsItems;
    /**
     * Becomes the first pager item and the source of openLatestBill. It is replaced on every
     * successful bill reply.
     */
    private BillObject billObject;
    /**
     * Read only by updateWirelessMaxValueIfNeeded, to choose the note under the wireless meter
     * maximum.
     */
    private DataUsageDetailObject dataUsageDetailObject;
    /**
     * Source of every meter page. setViewPagerV2 stamps _localPlan and theme flags onto its meter
     * objects.
     */
    private DataUsageMetersObject dataUsageMetersObject;
    /**
     * Set to null when the VAS reply has no data. That removes the VAS page on the next rebuild
     * and shifts the first meter from item 2 to item 1 in getItemIndexInViewPagerByViewType.
     */
    private VASRecordObject vasObject;

    /**
     * Updated from the app bar offset.
     */
    //app bar fold/unfold state
    private boolean isAppBarExpanded = false;
    /**
     * The banner callback sets this and feeds bannerList to whichever banner view is visible.
     * onAppear requests banners again only while it is null.
     */
    private BannerObject bannerObject;
    /**
     * Starts as true, so the first layout prefers an expanded app bar while isAppBarExpanded is
     * still false.
     */
    //preferred app bar state, applied after layout changes
    private boolean preferAppBarExpanded = true;
    /**
     * Zero means no post action has been performed yet.
     */
    // Time of the last performed post action, used to keep post actions at least 2 seconds apart
    private long postActionPerformedTimestamp = 0;
    /**
     * The retention page waiting to be shown. It is cleared when the page opens, and onAppear
     * requests again only while it is null, subject to the interval check in apiRetentionBannerV2.
     */
    private RetentionBannerObject.Data retentionBannerData = null;
    /**
     * Holds at most one delayed post-action run. performPostActionsIfPossibleWithDelay replaces it
     * and drops any run still pending, and onDisappear clears it so nothing appears over another
     * screen.
     */
    private Handler postActionHandler = null;
    /**
     * Zero until post actions start.
     * Post actions are not performed before this time; earlier attempts are retried with a delay.
     */
    private long postActionsStartingTimestamp = 0;

    /** API */

    APISimpleCallback<NewsObject> apiNewsCallback = new APISimpleCallback<NewsObject>() {
        // startWaiting and endWaiting must mirror each other. For a user-action wait the dialog is
        // disabled right after being shown and enabled again right after being closed, so the
        // dialog is left in its normal state once waiting ends.
        @Override
        public void startWaiting(int type) {
            // The loading dialog must not be cancelled while waiting for the user
            if(type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }else{
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int type) {
            if(type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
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

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(responseObject);
            throwExceptionIfDataIsNull(responseObject);
            allNewsItems = responseObject;
            // Clearing botNewsClose lets getNewsCount count the list again, so freshly loaded news
            // reopens a ticker the user had closed.
            AppData.getInstance().botNewsClose = false;
            initNewsView();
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

    APISimpleCallback<AllMenuObject> apiGetSubMenuCallback = new APISimpleCallback<AllMenuObject>() {
        @Override
        public void startWaiting(int type) {
            if(type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }else{
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int type) {
            if(type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }else{
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<AllMenuObject> response, boolean isCacheHitted) {
            LogUtils.d("Prefetch", "HomeMenu [" + (isCacheHitted ? "hit" : "miss") + "]");
            AllMenuObject responseObject = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(responseObject);
            throwExceptionIfDataIsNull(responseObject);
            allMenuItems = responseObject;
            Constant.allMenuItems = responseObject;

            ArrayList<ArrayList<AllMenuObject.Item>> mainScrollItem = Constant.allMenuItems.getMainScrollItem();
            subMenuTopPager.setAdapter(new SubMenuTopAdapter(getContext(), mainScrollItem));
            // The offscreen limit equals the page count, so every menu page stays built. With
            // three pages, three neighbours on each side are kept, which covers them all.
            subMenuTopPager.setOffscreenPageLimit(mainScrollItem.size());
            subMenuPager.setAdapter(new SubMenuAdapter(getContext(), mainScrollItem));
            subMenuPager.setOffscreenPageLimit(mainScrollItem.size());
            scrollView.setVisibility(View.VISIBLE);

            // Hide the page indicator when there is only a single page
            if (mainScrollItem.size() <= 1) {
                pagerMenuIndicator.setVisibility(View.GONE);
            } else {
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
        @Override
        public void startWaiting(int type) {
            if(type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }else{
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int type) {
            if(type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }else{
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<VASRecordObject> response, boolean isCacheHitted) {
            LogUtils.d("Prefetch", "VAS [" + (isCacheHitted ? "hit" : "miss") + "]");
            VASRecordObject responseObject = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(responseObject);
            if (responseObject.data != null) {
                vasObject = responseObject;
            } else {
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

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not retained across configuration changes, so a new instance starts with empty data and
        // loads again.
        setRetainInstance(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    APISimpleCallback<BillObject> apiBillCallback = new APISimpleCallback<BillObject>() {
        @Override
        public void startWaiting(int reason) {
            // The user-action cause shows the retainable dialog but disables it right away. The
            // other causes show it normally.
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<BillObject> response, boolean isCache) {
            LogUtils.d("Prefetch", "Bill ["+(isCache? "hit": "miss")+"]");
            BillObject bill = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(bill);
            throwExceptionIfDataIsNull(bill);
            HomeFragment.this.billObject = bill;
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }
    };

    APISimpleCallback<DataUsageDetailObject> apiUsageDetailCallback = new APISimpleCallback<DataUsageDetailObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<DataUsageDetailObject> response, boolean isCache) {
            LogUtils.d("Prefetch", "UsageDetail ["+(isCache? "hit": "miss")+"]");
            DataUsageDetailObject dataUsageDetail = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(dataUsageDetail);
            throwExceptionIfDataIsNull(dataUsageDetail);

            // The stored detail flags decide which note updateWirelessMaxValueIfNeeded writes
            // under the wireless maximum.
            HomeFragment.this.dataUsageDetailObject = dataUsageDetail;
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }
    };

    APISimpleCallback<DataUsageMetersObject> apiUsageMeterCallback = new APISimpleCallback<DataUsageMetersObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<DataUsageMetersObject> response, boolean isCache) {
            LogUtils.d("Prefetch", "UsageMeter ["+(isCache? "hit": "miss")+"]");
            DataUsageMetersObject dataUsageMeter = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(dataUsageMeter);
            throwExceptionIfDataIsNull(dataUsageMeter);

            // The field and the local variable are the same object, so the description fix-up
            // below also reaches the stored meters.
            HomeFragment.this.dataUsageMetersObject = dataUsageMeter;

            // fall back to the family plan description when the wireless one is empty
            if(dataUsageMeter.data.wireless != null && dataUsageMeter.data.familyPlan != null){
                if(dataUsageMeter.data.wireless.desc == null || dataUsageMeter.data.wireless.desc.trim().isEmpty()){
                    dataUsageMeter.data.wireless.desc = dataUsageMeter.data.familyPlan.desc;
                }
            }
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }


            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }
    };

    APISimpleCallback<RoamingMenuBadgeObject> apiRoamingMenuBadgeCallback = new APISimpleCallback<RoamingMenuBadgeObject>() {
        @Override
        public void startWaiting(int reason) {

        }

        @Override
        public void endWaiting(int reason) {

        }

        @Override
        public void handleResponse(Response<RoamingMenuBadgeObject> response, boolean isCache) {
            RoamingMenuBadgeObject dataReply = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(dataReply);
            throwExceptionIfDataIsNull(dataReply);

            // The badge values are kept in AppData. The adapters of both menu pagers are refreshed
            // afterwards so their pages redraw with the new values.
            AppData.getInstance().roamingMenuBadge = dataReply.data.badge;
            AppData.getInstance().my3MenuBadge = dataReply.data.my3MenuBadge;

            /*
             * reload menu badge icon;
             */
            if (subMenuTopPager.getAdapter() != null) {
                subMenuTopPager.getAdapter().notifyDataSetChanged();
            }

            if (subMenuPager.getAdapter() != null) {
                subMenuPager.getAdapter().notifyDataSetChanged();
            }

            updateMy3MenuBadgeIcon();


        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

        }
    };

    APISimpleCallback<RetentionBannerObject> apiRetentionBannerCallback = new APISimpleCallback<RetentionBannerObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<RetentionBannerObject> response, boolean isCache) {
            RetentionBannerObject dataReply = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(dataReply);
            // There is no data check here, so a reply without data leaves nothing pending and the
            // retention post action is skipped.
            HomeFragment.this.retentionBannerData = dataReply.data; //update result here

            // Recorded after a successful reply, so apiRetentionBannerV2 skips requests until
            // MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_MILLIS has passed.
            AppData.getInstance().lastRetentionBannerRequestTime = System.currentTimeMillis();
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            // record the request time shifted by the failure interval
            AppData.getInstance().lastRetentionBannerRequestTime = System.currentTimeMillis()+
                    Constant.MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_MILLIS-
                    Constant.MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_AFTER_FAILURE_MILLIS;
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }
    };

    APISimpleCallback<BannerObject> apiBannerCallback = new APISimpleCallback<BannerObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<BannerObject> response, boolean isCache) {
            LogUtils.d("Prefetch", "Banner ["+(isCache? "hit": "miss")+"]");
            BannerObject banner = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(banner);
            throwExceptionIfDataIsNull(banner);
            HomeFragment.this.bannerObject = banner;

            // The carousel gets its adapter only while it is visible. Otherwise the vertical
            // banner list below gets one. Both receive the spot list that ci360BannerLoadV2 fills
            // in onCreateView, and the list adapter also gets its size and a page label.
            if(rv_banner_carousel.getVisibility() == View.VISIBLE){
                rv_banner_carousel.setAdapter(new HomeBannerFullscreenCarouselAdapter((_AbstractActivity) HomeFragment.this.getActivity(),
                        bannerObject.data.bannerList,
                        sasCollectorSpotIDList));
            }

            //for banner section
            if(rvNewsList.getVisibility() == View.VISIBLE){
                rvNewsList.setAdapter(new BannerAdapter(HomeFragment.this.getContext(), bannerObject.data.bannerList, sasCollectorSpotIDList.size(), "Home Screen (After Login)"));
            }
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }
    };

    APISimpleCallback<GamifiedCheckInStatusObject> apiGamifiedCheckInStatusCallback = new APISimpleCallback<GamifiedCheckInStatusObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<GamifiedCheckInStatusObject> response, boolean isCache) {
            // cached responses are ignored
            if(isCache){
                return;
            }

            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));

            GamifiedCheckInStatusObject gamifiedCheckInStatusObject = response.body();

            // This endpoint is checked by its message text, not by the result code used elsewhere.
            // A message of "error" throws before anything is stored.
            throwExceptionIfTrue("error".equals(gamifiedCheckInStatusObject.message));

            // Null text fields become empty strings, so the popup fragments built in
            // performPostActionsIfPossible always receive non-null strings.
            gamifiedCheckInStatusObject.showBanner = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.showBanner, "");
            gamifiedCheckInStatusObject.backgroundImage = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.backgroundImage, "");
            gamifiedCheckInStatusObject.checkinImage = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.checkinImage, "");
            gamifiedCheckInStatusObject.checkinButtonImage = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.checkinButtonImage, "");
            gamifiedCheckInStatusObject.targetURL = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.targetURL, "");
            gamifiedCheckInStatusObject.changeConfigURL = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.changeConfigURL, "");
            gamifiedCheckInStatusObject.tipsTitle = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.tipsTitle, "");
            gamifiedCheckInStatusObject.dailyTips = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.dailyTips, "");

            // Stored app-wide. performPostActionsIfPossible reads it to decide whether to show the
            // V1 or V2 check-in popup and then marks it as seen.
            AppData.getInstance().gamifiedCheckInStatus = gamifiedCheckInStatusObject;
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }
    };

    APISimpleCallback<RoamingStateObject> apiRoamingStateCallback = new APISimpleCallback<RoamingStateObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<RoamingStateObject> response, boolean isCache) {
            // cached responses are ignored
            if(isCache){
                return;
            }
            RoamingStateObject roamingState = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(roamingState);
            throwExceptionIfDataIsNull(roamingState);

            // Read by the roaming post action. apiRoamingState(Location) sets it to null instead
            // whenever the device is not on cellular data.
            AppData.getInstance().roamingState = roamingState.data;
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }
    };

    APISimpleCallback<WalletStatusObject> apiWalletStatusCallback = new APISimpleCallback<WalletStatusObject>() {
        @Override
        public void startWaiting(int reason) {
        }

        @Override
        public void endWaiting(int reason) {
        }

        @Override
        public void handleResponse(Response<WalletStatusObject> response, boolean isCache) {
            WalletStatusObject walletStatus = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(walletStatus);
            throwExceptionIfDataIsNull(walletStatus);
            // The count is stored app-wide and only drives the visibility of the wallet badge in
            // updateWalletCount.
            AppData.getInstance().walletCount = walletStatus.data.count;
            updateWalletCount();
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }
        }
    };

    APISimpleCallback<LoginUrlObject> apiGetURLCallback = new APISimpleCallback<LoginUrlObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<LoginUrlObject> response, boolean isCache) {
            LoginUrlObject loginUrlObject = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(loginUrlObject);
            throwExceptionIfDataIsNull(loginUrlObject);
            retrievePromotionURLFromURL(loginUrlObject.data.loginURL);
        }

        @Override
        public void handleFailure(Throwable throwable) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isHidden()) {

        }
    }

    @Override
    protected void onAppear() {
        super.onAppear();

        // Every receiver registered here is unregistered in onDisappear, so they fire only while
        // home is the screen shown. Adding a receiver here needs a matching line there.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
        lbm.registerReceiver(crazyAdClosedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_CRAZY_AD_CLOSED));
        lbm.registerReceiver(permissionResultReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_ON_REQUEST_PERMISSION_RESULT));
        lbm.registerReceiver(ci360InAppMessageReceivedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_CI360_IN_APP_MESSAGE_RECEIVED));
        lbm.registerReceiver(ci360InAppMessageDismissedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_CI360_IN_APP_MESSAGE_DISMISSED));
        lbm.registerReceiver(ci360FullscreenSpotDismissedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_CI360_FULLSCREEN_SPOT_DISMISSED));
        lbm.registerReceiver(inboxUnreadCountChangedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));
        lbm.registerReceiver(bottomMenuHomeClickedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_BOTTOM_MENU_HOME_CLICKED));
        lbm.registerReceiver(addressProofBottomSheetDismissedReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_ADDRESS_PROOF_BOTTOM_SHEET_DISMISSED));

        // Lets post actions wait while another fragment covers home and resume when it is popped.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);

        // Records a home screen page view; AppData adds any pending campaign ID before the state
        // is tracked.
        HashMap<String, Object> data = new HashMap<>();
        data.put("My3.PageName2", Constant.HOME_SCREEN);
        data.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.HOME_SCREEN, data);
        Analytics.trackState(Constant.HOME_SCREEN, data);

        // Handle Deep Link regardless foreground, background
        if ((handleDeepLink(false, null, null) & Constant.DEEP_LINK_STATUS_CUSTOM_25) != 0) {
            // Deep link asks to stop the other actions
            return;
        }

        // A pending deep link also blocks post actions. The first meter load then waits for
        // deepLinkHandledAndStartLoadMeterIfNot.
        hasDeepLink = AppData.getInstance().hasDeepLink();
        if (!hasDeepLink && !isMeterServerRequestStarted) {
            isMeterServerRequestStarted = true;
            initUserDataV2_Meters();
        } else {
            // INVISIBLE is the marker the meter loaders set while their requests run, so the hint
            // is left alone then. Otherwise it shows only when the pager has no pages.
            if (tv_pull_to_refresh.getVisibility() != View.INVISIBLE)
                tv_pull_to_refresh.setVisibility(getNumOfViewsInViewPager() == 0 ? View.VISIBLE : View.GONE);
        }

        // The same pattern repeats for each request. If a paused backoff resumes, nothing new
        // starts. Otherwise the data is fetched when missing, with cache reads allowed.
        if (!apiGetSubMenuCallback.resumeBackoffIfPossible() && allMenuItems == null)
            apiGetSubMenuV2(true);

        if (!apiBannerCallback.resumeBackoffIfPossible() && bannerObject == null)
            apiBannerV2(true);

        // News is fetched only when it is not loaded and the user has not closed the ticker.
        // Otherwise, including when a backoff resumed, the ticker timer and marquee that
        // onDisappear stopped are restarted.
        if (!apiNewsCallback.resumeBackoffIfPossible() && allNewsItems == null && !AppData.getInstance().botNewsClose)
            apiNewsV2(true);
        else {
            startNewsTimer();
            // The marquee starts after the longest transition animation plus 2000 ms, so the title
            // is still while the screen slides in.
            startNewsMarqueeAnimation(Constant.getMaxTransitionAnimationDuration() + 2000);
        }

        // apiPromotionV2 returns at once unless AppData.showPromotion is set, so this usually does
        // nothing after the first time.
        if (!apiGetURLCallback.resumeBackoffIfPossible())
            apiPromotionV2();

        if (!apiRoamingMenuBadgeCallback.resumeBackoffIfPossible())
            apiRoamingMenuBadgeV2();

        ((MainActivity) getActivity()).apiCrazyAdV2(null, false);

        // Requested again only while no retention page is pending; apiRetentionBannerV2 adds its
        // own interval check.
        if (!apiRetentionBannerCallback.resumeBackoffIfPossible() && retentionBannerData == null) {
            apiRetentionBannerV2();
        }

        // Passing false keeps any cached check-in status. Cache hits are ignored by the handler,
        // though, so only a network reply updates AppData.
        if (!apiGamifiedCheckInStatusCallback.resumeBackoffIfPossible())
            apiGamifiedCheckInStatus(false);

        if (!apiRoamingStateCallback.resumeBackoffIfPossible())
            apiRoamingState();

        // Passing true allows the cached wallet status, which lives 15 minutes, to be read.
        if (!apiWalletStatusCallback.resumeBackoffIfPossible())
            apiWalletStatus(true);

        // An attempt right away. It returns early while any request started above is still
        // running, and serverRequestResultHandler tries again as requests finish.
        performPostActionsIfPossible(false);

        // Both badges are redrawn from the AppData counts already held, before their refreshed
        // values arrive.
        updateInboxUnreadCount();
        updateWalletCount();
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();

        // The counterpart of onAppear: each receiver registered there is unregistered here. The
        // foreground receiver stays registered because onDestroyView owns it.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance((getContext()));
        lbm.unregisterReceiver(crazyAdClosedReceiver);
        lbm.unregisterReceiver(permissionResultReceiver);
        lbm.unregisterReceiver(ci360InAppMessageReceivedReceiver);
        lbm.unregisterReceiver(ci360InAppMessageDismissedReceiver);
        lbm.unregisterReceiver(ci360FullscreenSpotDismissedReceiver);
        lbm.unregisterReceiver(inboxUnreadCountChangedReceiver);
        lbm.unregisterReceiver(bottomMenuHomeClickedReceiver);
        lbm.unregisterReceiver(addressProofBottomSheetDismissedReceiver);

        // The carousel must not keep scrolling while home is hidden; performPostActionsIfPossible
        // restarts it.
        fullscreenCarouselRecyclerViewScroller.stopAutoScroll();

        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
        stopNewsTimer();
        stopNewsMarqueeAnimation();

        // Each callback pauses its backoff so that resumeBackoffIfPossible in onAppear can
        // continue it instead of starting a new request.
        apiVASCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiBillCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiUsageMeterCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiUsageDetailCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiGetSubMenuCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiBannerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiNewsCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiGetURLCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiRoamingMenuBadgeCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiRetentionBannerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiGamifiedCheckInStatusCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiRoamingStateCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiWalletStatusCallback.pauseBackoffAndCancelBackgroundCallIfPossible();

        // Drops any delayed post-action run so that nothing opens over the screen the user moved
        // to.
        if (postActionHandler != null) {
            postActionHandler.removeCallbacksAndMessages(null);
            postActionHandler = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cancelled with true, as in the reboot or relogin branch of serverRequestResultHandler,
        // because the fragment no longer has an activity to report to.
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView and the offset listener that findView added.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(appEntersForegroundReceiver);
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (AppData.getInstance().login) {
            AppData.getInstance().isPrepaid.booleanValue();
        }
        // performPostActionsIfPossible ends this timed action once it passes all its guards while
        // visible and resumed, which measures the time from view creation until home is ready.
        Analytics.trackTimedActionStart(Constant.TIMED_ACTION_HOME_AFTER_LOGIN, null);
        V = inflater.inflate(R.layout.fragment_home_login, container, false);
        // Binds every view field. Most methods below assume findView has run and dereference those
        // fields without null checks.
        findView(V);

        // CI360 Set Identity V2
        updateCI360IdentityV2(SharedPerferencesUtils.getCustId(getContext()));

        // The spot list parsed here is static and is later given to both banner adapters. With
        // addToLayout false the spot views are built, but what the manager does with that flag is
        // its own concern.
        ci360BannerLoadV2(false);
        ci360FullscreenBannerLoad(false);

        AppData.getInstance().requestCI360InAppMessageIfPossible();

        // Hides any soft keyboard left open by the previous screen by using the window token of
        // the focused view.
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }


        String customerId = SharedPerferencesUtils.getCustId(getContext());
        String token1 = SharedPerferencesUtils.getToken1();
        String token2 = SharedPerferencesUtils.getToken2();
        // The AppData flag is set before tracking, so only the first view creation with a customer
        // ID reports the login.
        if (!AppData.getInstance().isLoginStateReportedToAA && customerId != null && !customerId.isEmpty()) {
            AppData.getInstance().isLoginStateReportedToAA = true;
            HashMap<String, Object> data = new HashMap<>();
            data.put("My3.Customer_id", customerId);
            data.put("My3.Login_success", "1");

            // The customer class defaults to "mass" when empty, and a non-empty white label then
            // overrides it in the same key.
            data.put("My3.Customer_class", (AppData.getInstance().customerClass != null && !AppData.getInstance().customerClass.isEmpty()) ? AppData.getInstance().customerClass : "mass");
            if (AppData.getInstance().whiteLabel != null && !AppData.getInstance().whiteLabel.isEmpty()) {
                data.put("My3.Customer_class", AppData.getInstance().whiteLabel);
            }
            if (token1 != null && !token1.isEmpty()) {
                data.put("My3.token1", token1);
            }
            if (token2 != null && !token2.isEmpty()) {
                data.put("My3.token2", token2);
            }
            Analytics.trackAction("Customer_id", data);
        }

        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getContext());
        // Listens by the literal action string; onDestroyView unregisters it.
        instance.registerReceiver(appEntersForegroundReceiver, new IntentFilter("APP_ENTERS_FOREGROUND"));

        FirebaseCrashlytics.getInstance().setUserId(SharedPerferencesUtils.getCustId(getContext()));

        return V;
    }

    /**
     * The unread count comes from AppData, and a count of zero or less hides the badge.
     */
    private void updateInboxUnreadCount() {
        tv_inbox_bell_count.setVisibility(AppData.getInstance().inboxUnRead > 0 ? View.VISIBLE : View.GONE);
        tv_inbox_bell_count.setText("" + AppData.getInstance().inboxUnRead);
    }

    /**
     * Only visibility reflects walletCount. The text is always cleared, so the badge never shows a
     * number.
     */
    private void updateWalletCount() {
        tv_wallet_count.setVisibility(AppData.getInstance().walletCount > 0 ? View.VISIBLE : View.GONE);
        tv_wallet_count.setText("");
    }

    /**
     * STATE_BACKOFF_OFF is treated as idle. Post actions are meant to wait until every listed callback
     * reaches it.
     */
    private boolean isAllServerRequestsDone() {
        return apiVASCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiBillCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiUsageMeterCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiUsageDetailCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiGetSubMenuCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiBannerCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiNewsCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiGetURLCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiRoamingMenuBadgeCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiRetentionBannerCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiGamifiedCheckInStatusCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiRoamingStateCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF &&
                apiWalletStatusCallback.getState() == APISimpleCallback.STATE_BACKOFF_OFF;
    }

    /**
     * Debounces post actions. Any pending run is removed before a new one is scheduled, so three
     * calls within two seconds produce one run, two seconds after the last call. A negative delay
     * is clamped to 0.
     */
    private void performPostActionsIfPossibleWithDelay(long delay) {
        if (postActionHandler != null) {
            postActionHandler.removeCallbacksAndMessages(null);
            postActionHandler = null;
        }
        postActionHandler = new Handler(Looper.getMainLooper());
        postActionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before the attempt to record that no run is pending any more.
                postActionHandler = null;
                performPostActionsIfPossible(false);
            }
        }, Math.max(0L, delay));
    }

    /**
     * Returns true when an action is due and, unless isDismssingBottomSheet is set, also performs
     * it. With that flag set the method only reports: nothing is shown, no timestamp changes, no
     * callback is detached and no retry is scheduled. startMeterAnimationInViewPager uses it that
     * way as a dry run.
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
        // Beyond the dead-activity check, the cast above requires the host to be MainActivity.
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
            // Too early, so a retry is scheduled for postActionsStartingTimestamp; a start time
            // 1200 ms ahead schedules a run in 1200 ms. The dry run schedules nothing.
            if (!isDismssingBottomSheet) performPostActionsIfPossibleWithDelay(postActionsStartingTimestamp - System.currentTimeMillis());
            return false;
        }

        // 全部條件都過了就代表現在非常適合來一場表演
        if(isVisible() && isResumed()) {

            if (!isDismssingBottomSheet) Analytics.trackTimedActionEnd(Constant.TIMED_ACTION_HOME_AFTER_LOGIN, null);

            //Remove all callback ensuring no more re-landing routine
            if (!isDismssingBottomSheet) {
                // From here on serverRequestResultHandler is detached from every callback. Later
                // attempts come only from receivers, delayed runs, layout callbacks and the
                // back-stack listener.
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
            boolean canExecuteActivityResumeAction = System.currentTimeMillis() - postActionPerformedTimestamp > POST_ACTION_DELAY_BETWEEN_ACTIONS;

            // 偵測是不是漫遊中
            if (canExecuteActivityResumeAction && AppData.getInstance().roamingState != null && AppData.getInstance().roamingState.isRoaming && !AppData.getInstance().roamingState.hasBroughtUserToRoamingPage) {
                // An action needs more than 2000 ms since the last one: an action at t=10000
                // blocks others until t=12001. The roaming page opens once per roaming state,
                // because the flag set below stays until a new state replaces it.
                String url = AppData.getInstance().getConfig("THREE_ROAMING_URL").value;

                // A missing THREE_ROAMING_URL config value skips this action, and the checks below
                // are tried instead.
                if (url != null) {
                    if (!isDismssingBottomSheet) {
                        mainActivity.openInAppBrowserOnNewActivity("", url, true, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM, "", false, null, BrowserFragment.WEB_VIEW_OPERATION_MODE_SHOW_ROAMING_DATA_CONSUMPTION_WARNING_ALERT_WHEN_LEAVING_WEB_VIEW, null);

                        AppData.getInstance().roamingState.hasBroughtUserToRoamingPage = true;

                        postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count
                    }

                    return true;
                }

            }

            // 地址認證
            if (canExecuteActivityResumeAction && AppData.getInstance().pendingToShowAddressProof && AppData.getInstance().getAddressProofDataObject().needProof) {

                 // The pending flag is cleared before showing, so the sheet appears once. Its
                 // dismissal broadcast retries post actions after 2000 ms.
                 if (!isDismssingBottomSheet) {
                     AppData.getInstance().pendingToShowAddressProof = false;

                     postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count

                     AddressProofBottomSheetFragment.showAddressProofBottomSheetFragment(getActivity().getSupportFragmentManager());
                }

                return true;

            }

            // 如果回到首頁時需要出現 CrazyBanner，就自己主動跳
            if (canExecuteActivityResumeAction && mainActivity.canShowCrazyBanner()) {

                // Shows the crazy banner and restarts the two-second gap. The banner being visible
                // then blocks this method until it closes.
                if (!isDismssingBottomSheet) {
                    mainActivity.showCrazyBannerIfPossible();
                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count
                }

                return true;

            }


            // Two popup versions exist. V2 gets images, the link and the daily tips, while the
            // other also gets the MSISDN, the customer ID and the config URL. Both are added to
            // the back stack, which blocks further post actions until they are popped.
            if (canExecuteActivityResumeAction && AppData.getInstance().gamifiedCheckInStatus != null && AppData.getInstance().gamifiedCheckInStatus.shouldShowBanner()) {

                //Only apply modification while not dismissing bottom sheet
                if (!isDismssingBottomSheet) {
                    if (AppData.getInstance().gamifiedCheckInStatus.isBannerV2()) { //Need to handle differently for v2

                        FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                        ft.addToBackStack("GamifiedCheckInPopupV2Fragment");

                        GamifiedCheckInPopupV2Fragment gamifiedCheckInPopupV2Fragment = GamifiedCheckInPopupV2Fragment.newFragment(
                                AppData.getInstance().gamifiedCheckInStatus.backgroundImage,
                                AppData.getInstance().gamifiedCheckInStatus.checkinButtonImage,
                                AppData.getInstance().gamifiedCheckInStatus.targetURL,
                                AppData.getInstance().gamifiedCheckInStatus.tipsTitle,
                                AppData.getInstance().gamifiedCheckInStatus.dailyTips);
                        gamifiedCheckInPopupV2Fragment.show(ft, null);

                        //Mark as seen so it does not pop up again
                        AppData.getInstance().gamifiedCheckInStatus.markAsSeen();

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

            // A null url falls back to Constant.BASE_URL. The page HTML comes from the reply, and
            // the cookies are built for whichever URL was chosen.
            if (canExecuteActivityResumeAction && retentionBannerData != null) {

                if (!isDismssingBottomSheet) {

                    String url = retentionBannerData.url == null ? Constant.BASE_URL : retentionBannerData.url;

                    mainActivity.openInAppBrowserOnNewActivity(
                            "",
                            url,
                            true,
                            true,
                            false,
                            Constant.TRANSITION_ANIMATION_SET_BOTTOM,
                            retentionBannerData.html,
                            false,
                            null,
                            0,
                            ValueUtils.getWebViewAdditionalHttpCookies(getContext(), url));

                    retentionBannerData = null;

                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count
                }

                return true;

            }

            // The title comes from the description of the REDEEM_DATA config, and promotionURL is
            // cleared so the page opens only once.
            if (canExecuteActivityResumeAction && promotionURL != null) {
                if (!isDismssingBottomSheet) {
                    mainActivity.openInAppBrowserOnNewActivity(AppData.getInstance().getConfig("REDEEM_DATA").description, promotionURL, false, true);
                    promotionURL = null;

                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count
                }

                return true;
            }

            // CI 360, Fullscreen
            if (canExecuteActivityResumeAction &&  CI360BannerManager.sharedManager().canShowFullscreenAdFragment(fullscreenCI360BannerFragment, mainActivity, 1)) {

                // The same spot fragment and the trailing argument go to both the check and the
                // show call; they must stay identical in both.
                if (!isDismssingBottomSheet) {
                    CI360BannerManager.sharedManager().showFullscreenAdFragmentIfPossible(fullscreenCI360BannerFragment, mainActivity, 1);

                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count

                }

                return true;

            }

            // myInbox, In-App Message
            if (canExecuteActivityResumeAction && AppData.getInstance().canShowNextPendingCI360InAppMessage()) {

                // Shows the next queued CI360 message. Its dismissal broadcast schedules the next
                // attempt after two seconds, so queued messages appear one by one.
                if (!isDismssingBottomSheet) {

                    AppData.getInstance().showNextPendingCI360InAppMessage();

                    postActionPerformedTimestamp = System.currentTimeMillis();//Restart the interval count

                }

                return true;

            }

            // 沒有其他事要做
            if (!isDismssingBottomSheet) {
                // 偵測是不是 2G 讓網速差
                Simple2GNetworkDetector.getSharedInstance().checkNowAndPresentOnActivity(getActivity());

                // With nothing else to do, the 2G warning may be presented and the carousel starts
                // scrolling; onDisappear and the back-stack listener stop it.
                fullscreenCarouselRecyclerViewScroller.startAutoScroll();
            }

        }

        // Also reached when the fragment is not visible or not resumed; callers rely on later
        // receivers or delayed runs to try again.
        return false;

    }

    private void updateCI360IdentityV2(String userID) {

        CI360BannerManager.sharedManager().attachIdentity(userID);

    }

    /**
     * Prepares the fullscreen spot fragment without showing it. When it finishes loading, it asks
     * for post actions, and the fullscreen branch there decides whether it may be shown.
     */
    private void ci360FullscreenBannerLoad(boolean addToLayout) {

        fullscreenCI360BannerFragment = CI360BannerManager.sharedManager().prepareFullscreenAdFragment(
                getActivity(),
                CI360BannerManager.sharedManager().getDefaultFullscreenAdViewSpotID(),
                CI360BannerManager.sharedManager().getDefaultFullscreenAdViewSpotID(),
                addToLayout,
                new CI360BannerManager.FullscreenAdFragmentDelegate() {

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

                    @Override
                    public boolean willBeginAction(FullscreenCI360BannerFragment fullscreenCI360BannerFragment, WebView view, String url) {

                        /*
                         * Check if any JS in CI360 exists which can provide dynamic campaign info
                         */
                        view.evaluateJavascript("__my3_campaign_name", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {

                                // evaluateJavascript returns the value JSON-encoded, so a string
                                // arrives wrapped in double quotes, and the quotes are stripped
                                // before tracking: "\"abc\"" becomes abc.
                                if (value != null && !value.equals("")) {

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

            // A missing config or a missing value makes this line throw, and the catch then leaves
            // an empty list, so no spots are built.
            String sasSpotID = AppData.getInstance().getConfig(CI360KEY).value;

            // Split SPOT ID(s) into SPOT ID array list
            sasCollectorSpotIDList = new ArrayList<String>(Arrays.asList(sasSpotID.split(",")));

            // Eliminate empty SPOT IDs
            int i= sasCollectorSpotIDList.size()-1;
            // Walks from the end so that a removal does not shift indices still to be visited. For
            // "a,,b" the split gives [a, "", b], index 1 is removed, and [a, b] remains.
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

        // Spot views are built only while the container is visible, which means the carousel is
        // disabled. The list above is filled either way, for the banner adapters.
        if (llci360SpotContainer.getVisibility() == View.VISIBLE) {

            int offSetSide = 10;

            // Load the banners for listed SPOT ID(s)
            for (int i = 0; i < sasCollectorSpotIDList.size(); i++) {

                final String spotID = sasCollectorSpotIDList.get(i);

                // A 1-based position used only as banner_position in the click tracking.
                final int spotPosition = i + 1;

                // Width is the display width minus 10 dp, and height keeps a 1.44 ratio. On a 1080
                // px display at density 3 that is 1050 by 729 px.
                int adjustedAdWidth = ValueUtils.getDisplayWidth(getContext()) - ValueUtils.dipToPix(getContext(), offSetSide);

                int adjustedAdHeight = Math.round(adjustedAdWidth / 1.44f);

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

                                        // As in the fullscreen spot, the JSON quotes around the
                                        // campaign name are stripped before the click is tracked
                                        // with this spot's ID and position.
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

    public void findView(View view) {
        // Binds every view field and installs the listeners. It ends with setUserInfoImmediately
        // and initHomeBannerDisplay, both of which need the fields bound above.
        rl_collapsing_tool_bar_content = view.findViewById(R.id.rl_collapsing_tool_bar_content);
        toolbar = view.findViewById(R.id.toolbar);
        scrollViewContent = view.findViewById(R.id.scrollViewContent);


        rv_banner_carousel = view.findViewById(R.id.rv_banner_carousel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_banner_carousel.setLayoutManager(layoutManager);
        RecyclerViewPageIndicatorDecoration recyclerViewPageIndicatorDecoration = new RecyclerViewPageIndicatorDecoration();
        recyclerViewPageIndicatorDecoration.setIndicatorHeight(30);
        recyclerViewPageIndicatorDecoration.setColorActive(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "pageIndicatorActive", 1));

        recyclerViewPageIndicatorDecoration.setColorInactive(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "pageIndicatorInactive", 1f));

        rv_banner_carousel.addItemDecoration(recyclerViewPageIndicatorDecoration);

        // The same object drives the auto-scroll and listens to the carousel's scrolling.
        fullscreenCarouselRecyclerViewScroller = new FullscreenCarouselRecyclerViewScroller(rv_banner_carousel);
        rv_banner_carousel.addOnScrollListener(fullscreenCarouselRecyclerViewScroller);


        llci360SpotContainer = view.findViewById(R.id.ll_ci360SpotContainer);

        cpToolbar = view.findViewById(R.id.cp_toolbar);
        pager = view.findViewById(R.id.viewpager);
        subMenuTopPager = view.findViewById(R.id.subMenuTopPager);
        subMenuPager = view.findViewById(R.id.subMenuPager);

        pagerIndicator = view.findViewById(R.id.viewPagerIndicator);
        pagerMenuIndicator = view.findViewById(R.id.menuIndicator);

        ivBtnLeft = view.findViewById(R.id.iv_btn_left);
        // Duration factor 4 slows this programmatic page change. It is reset to 1 right after the
        // smooth scroll starts, so swipes keep the normal speed.
        ivBtnLeft.setOnClickListener(new OnSingleClickListener(200) {
            @Override
            public void onSingleClick(View view) {
                if (pager.getCurrentItem() > 0) {
                    pager.setScrollDurationFactor(4);
                    pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                    pager.setScrollDurationFactor(1);
                }

            }
        });

        ivBtnRight = view.findViewById(R.id.iv_btn_right);
        ivBtnRight.setOnClickListener(new OnSingleClickListener(200) {
            @Override
            public void onSingleClick(View view) {
                if (pager.getCurrentItem() - 1 < pager.getAdapter().getCount()) {
                    pager.setScrollDurationFactor(4);
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    pager.setScrollDurationFactor(1);
                }
            }
        });


        // Called with zero pages, so both arrows stay hidden until setViewPagerV2 builds the
        // pager.
        startArrowAnimationV2(0, 0);

        pagerMenuIndicator.setFillColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "pageIndicatorActive", 1));

        // Same theme keys as the carousel indicator, but the inactive dots use half alpha.
        pagerMenuIndicator.setPageColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "pageIndicatorInactive", 0.5f));

        pagerMenuIndicator.setRadius(getResources().getDimension(R.dimen.text_size_4));

        rlPagerBtn = view.findViewById(R.id.rl_pager_btn);

        rlArrow = view.findViewById(R.id.rl_arrow);
        rlBot = view.findViewById(R.id.rl_bot);
        rlNewsLeftBtn = view.findViewById(R.id.rl_news_left_btn);
        rlNewsRghtBtn = view.findViewById(R.id.rl_news_right_btn);
        ivDownArrow = view.findViewById(R.id.iv_down_arrow);
        blankWebView = view.findViewById(R.id.blank_webView);
        tvNewsTitle = view.findViewById(R.id.tv_news_title);
        tvRank = view.findViewById(R.id.tv_rank);
        tvRank.setVisibility(View.GONE);
        iv3SupremeLogo = view.findViewById(R.id.iv_3supreme_logo);
        iv3SupremeLogo.setVisibility(View.GONE);

        tv_3supreme_title = view.findViewById(R.id.tv_3supreme_title);
        tv_3supreme_title.setVisibility(View.GONE);

        fl_3supreme = view.findViewById(R.id.fl_3supreme);

        rl_rank = view.findViewById(R.id.rl_rank);
        rl_rank.setVisibility(View.GONE);
        rl_rank_2 = view.findViewById(R.id.rl_rank_2);
        rl_rank_2.setVisibility(View.GONE);

        iv_animated_rank = view.findViewById(R.id.iv_animated_rank);


        iv_white_label_logo = view.findViewById(R.id.iv_white_label_logo);

        botNewsView = view.findViewById(R.id.botNewsView);
        botNewsView.setVisibility(View.GONE);

        ivBtnIchat = view.findViewById(R.id.iv_btn_ichat);


        tvCrop = view.findViewById(R.id.tv_crop);

        // tvCrop is hidden for customers that SharedPerferencesUtils.getCrop marks.
        if (SharedPerferencesUtils.getCrop(getContext())) {
            tvCrop.setVisibility(View.GONE);
        }

        scrollView = view.findViewById(R.id.scrollView);
        rvNewsList = view.findViewById(R.id.rv_newsList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvNewsList.setLayoutManager(layoutManager1);


        llUserstatus = view.findViewById(R.id.ll_userstatus);
        llUserstatus.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // In menu V2 the user status opens the My3 page of the activity. Otherwise it
                // switches the main menu to the My3 tab. The cast assumes the host is MainActivity.
                if (MainActivity.isMenuV2()) {
                    ((MainActivity) getActivity()).menuV2OpenMy3();
                } else {
                    MainActivity.setMenuCurrentIndex(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3);
                }

            }
        });
        rlMain = view.findViewById(R.id.rl_main);
        tvPhone = view.findViewById(R.id.tv_phone);

        rlTopbar = view.findViewById(R.id.rl_topbar);
        ivBtnSpUser = view.findViewById(R.id.iv_btn_sp_user);
        ivBtnSpUser.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DialogUtils.showLogOutDialog(getActivity());
            }
        });

        mAppBarLayout = view.findViewById(R.id.appbar);
        // This fragment receives the offsets in onOffsetChanged; onDestroyView removes the
        // listener.
        mAppBarLayout.addOnOffsetChangedListener(this);


        iv3icon = view.findViewById(R.id.iv_3icon_v2);
        iv3icon.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View view) {
                if (isAppBarExpanded) {
                    mAppBarLayout.setExpanded(false, true);
                } else {
                    mAppBarLayout.setExpanded(true, true);
                }
            }
        });

        main_content = view.findViewById(R.id.main_content);
        mainToolbar = view.findViewById(R.id.maintoolbar);
        iv_logout_icon = view.findViewById(R.id.iv_logout_icon);

        tv_pull_to_refresh = view.findViewById(R.id.tv_pull_to_refresh);
        tv_pull_to_refresh.setVisibility(View.GONE);

        tv_pull_to_refresh.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Tapping the hint starts the same refresh path as a pull.
                mRefreshLayout.autoRefresh();
            }
        });

        iv_ham_menu_icon = view.findViewById(R.id.iv_ham_menu_icon);

        iv_mass_my3_menu_badge = view.findViewById(R.id.iv_mass_my3_menu_badge);
        iv_noble_my3_menu_badge = view.findViewById(R.id.iv_noble_my3_menu_badge);

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The actual reload happens in crazyAdClosedOrNotFound. It is reached through the
                // ResultReceiver when no crazy ad is found, or through crazyAdClosedReceiver once
                // a shown ad closes, and refreshing must be true by then for it to reload.
                if (!refreshing) {
                    refreshing = true;
                    FragmentActivity activity = getActivity();

                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;

                        mainActivity.apiCrazyAdV2(
                                new ResultReceiver(new Handler(Looper.getMainLooper())) {
                                    @Override
                                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                                        super.onReceiveResult(resultCode, resultData);
                                        // A found ad is shown. Its close broadcast later leads to
                                        // crazyAdClosedOrNotFound(true), which reloads the data.
                                        if (resultCode == Constant.RESULT_RECEIVER_RESULT_CODE_YES) {
                                            mainActivity.showCrazyBannerIfPossible();
                                        } else {
                                            crazyAdClosedOrNotFound(false);
                                        }
                                    }
                                },
                                false);
                    }
                    // The menu and inbox are refreshed through the activity alongside the home
                    // data.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).apiGetMenuV2(true);
                        ((MainActivity) getActivity()).apiInbox();
                    }
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }
        });

        fl_topbar_divider = view.findViewById(R.id.fl_topbar_divider);

        fl_topbar_divider.setVisibility(View.VISIBLE);


        rl_inbox_bell_btn = view.findViewById(R.id.rl_inbox_bell_btn);
        iv_inbox_bell = view.findViewById(R.id.iv_inbox_bell);
        tv_inbox_bell_count = view.findViewById(R.id.tv_inbox_bell_count);
        rl_inbox_bell_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.INBOX, Constant.TRANSITION_ANIMATION_SET_RIGHT);
            }
        });

        rl_wallet_btn = view.findViewById(R.id.rl_wallet_btn);
        iv_wallet = view.findViewById(R.id.iv_wallet);
        tv_wallet_count = view.findViewById(R.id.tv_wallet_count);

        tv_wallet_count.setVisibility(View.GONE);

        rl_wallet_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The wallet button does nothing until an EWALLET_URL config value exists.
                String url = AppData.getInstance().getConfig("EWALLET_URL").value;
                if (url == null) return;

                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", url, true, false);

            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The sliding sub menu is only used when the banner carousel is disabled
                if (enableBannerCarousel) return;

                try {

                    // Past the sub-menu height plus 10 px of slack, the top pager slides down into
                    // view. Above that line it slides up and is then hidden. The duration is
                    // proportional to the remaining distance: from translationY -60 with a height
                    // of 120 the slide down takes round(200*60/120) = 100 ms.
                    float subMenuHeightLimit = getResources().getDimension(R.dimen.segment_sub_menu_height);
                    float subMenuHeight = subMenuTopPager.getLayoutParams().height;

                    if ((scrollY - 10) > subMenuHeightLimit) {
                        // The top pager is already in place, so there is nothing to animate.
                        if (subMenuTopPager.getTranslationY() >= 0) {
                            return;
                        }

                        if (subMenuTopPagerMoveingDownAnimator != null && subMenuTopPagerMoveingDownAnimator.isRunning()) {
                            // to avoid re-trigger
                            return;
                        }

                        // The opposite animator is cancelled so the two never fight over
                        // translationY.
                        if (subMenuTopPagerMoveingUpAnimator != null) {
                            subMenuTopPagerMoveingUpAnimator.cancel();
                            subMenuTopPagerMoveingUpAnimator = null;
                        }

                        subMenuTopPager.setVisibility(View.VISIBLE);
                        subMenuTopPagerMoveingDownAnimator = ObjectAnimator.ofFloat(subMenuTopPager, "translationY", 0);

                        long duration = Math.round(200 * ((0 - subMenuTopPager.getTranslationY()) / subMenuHeight));
                        subMenuTopPagerMoveingDownAnimator.setDuration(duration);
                        subMenuTopPagerMoveingDownAnimator.setInterpolator(new DecelerateInterpolator(1.5f));

                        subMenuTopPagerMoveingDownAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                subMenuTopPager.setVisibility(View.VISIBLE);
                            }
                        });
                        subMenuTopPagerMoveingDownAnimator.start();

                    } else {

                        // The top pager is already fully hidden above.
                        if (subMenuTopPager.getTranslationY() <= -subMenuHeight) {
                            return;
                        }

                        if (subMenuTopPagerMoveingUpAnimator != null && subMenuTopPagerMoveingUpAnimator.isRunning()) {
                            // to avoid re-trigger
                            return;
                        }

                        if (subMenuTopPagerMoveingDownAnimator != null) {
                            subMenuTopPagerMoveingDownAnimator.cancel();
                            subMenuTopPagerMoveingDownAnimator = null;
                        }

                        subMenuTopPager.setVisibility(View.VISIBLE);
                        subMenuTopPagerMoveingUpAnimator = ObjectAnimator.ofFloat(subMenuTopPager, "translationY", -subMenuHeight);
                        // A full slide up from translationY 0 with a height of 120 takes 200 ms;
                        // from -30 it takes 150 ms.
                        long duration = Math.round(200 * (((subMenuTopPager.getTranslationY() - (-subMenuHeight))) / subMenuHeight));

                        subMenuTopPagerMoveingUpAnimator.setDuration(duration);
                        subMenuTopPagerMoveingUpAnimator.setInterpolator(new DecelerateInterpolator(2f));
                        subMenuTopPagerMoveingUpAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                subMenuTopPager.setVisibility(View.GONE);
                            }
                        });
                        subMenuTopPagerMoveingUpAnimator.start();
                    }
                } catch (Exception e) {

                }

            }
        });


        setUserInfoImmediately();

        initHomeBannerDisplay();
    }

    /**
     * Called when the open-latest-bill permission is granted. It does nothing when logged out or
     * when the bill or its PDF URL is missing.
     */
    private void openLatestBill() {
        if (!AppData.getInstance().login) return;
        if (billObject != null) {
            if (billObject.data.pdfUrl != null) {
                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string.latest_bill), billObject.data.pdfUrl, true, true);
            }
        }
    }

    /**
     * Outside a pull-to-refresh this only retries post actions. During a refresh it reloads CI360
     * content and every home request with cache reads off, and finishes the refresh once the four
     * usage results are counted.
     */
    private void crazyAdClosedOrNotFound(boolean resumeDeepLink) {
        if (!refreshing) {
            performPostActionsIfPossible(false);
            return;
        }

        // Unlike onCreateView, the spot banners are loaded with addToLayout set to true here.
        updateCI360IdentityV2(SharedPerferencesUtils.getCustId(getContext()));
        ci360BannerLoadV2(true);
        ci360FullscreenBannerLoad(false);
        AppData.getInstance().requestCI360InAppMessageIfPossible();


        // Collects the results of the four usage / bill / VAS calls below
        Handler handler = new Handler(Looper.getMainLooper()) {
            // Per-refresh counters. A new Handler is created on each refresh, so counts from an
            // earlier refresh never mix in.
            private int total = 0;
            private int totalSuccess = 0;

            @Override
            public void handleMessage(Message msg) {
                total++;

                // VAS counts toward the total but never as a success or failure. Success therefore
                // needs exactly three: if detail, meter and bill succeed and VAS fails, the total
                // is 4, the successes are 3 and the pager is rebuilt.
                if (msg.obj != apiVASCallback) {
                    if (msg.what == APISimpleCallback.RESULT_SUCCESS) {
                        totalSuccess++;
                    } else {
                        // Any failure other than VAS cancels the sibling requests with false and
                        // shows the hint if the pager still has no pages.
                        apiUsageDetailCallback.cancelIfPossible(false);
                        apiUsageMeterCallback.cancelIfPossible(false);
                        apiBillCallback.cancelIfPossible(false);
                        apiVASCallback.cancelIfPossible(false);

                        tv_pull_to_refresh.setVisibility(getNumOfViewsInViewPager() == 0 ? View.VISIBLE : View.GONE);
                    }
                }

                // The refresh ends once all four have reported, whatever the outcome. The pager is
                // rebuilt only on three successes; otherwise the old pages stay.
                if (total == 4) {
                    if (totalSuccess == 3) {
                        setUsageCircleV2();
                    }

                    mRefreshLayout.finishRefresh();
                    refreshing = false;

                    // Set only when the refresh was completed by the crazy ad closing; any deep
                    // link stored in AppData is then handled.
                    if (resumeDeepLink) {
                        handleDeepLink(false, null, null);
                    }
                }
            }
        };
        apiUsageDetailV2(false, handler);
        apiUsageMeterV2(false, handler);
        apiBillV2(false, handler);
        apiVAS(false, handler);

        // INVISIBLE marks that loading is in progress; onAppear and the failure branch check for
        // it.
        tv_pull_to_refresh.setVisibility(View.INVISIBLE);


        apiGetSubMenuV2(false);
        apiNewsV2(false);
        apiBannerV2(false);
        apiPromotionV2();

        apiRoamingMenuBadgeV2();

        // True clears the cached check-in status first, so a pull always fetches a fresh one.
        apiGamifiedCheckInStatus(true);

        apiRoamingState();

        apiWalletStatus(false);
    }

    /**
     * Clears the deep-link gate and starts the first meter load if onAppear skipped it because a
     * link was pending.
     */
    public void deepLinkHandledAndStartLoadMeterIfNot() {
        hasDeepLink = false;
        if (!isMeterServerRequestStarted) {
            isMeterServerRequestStarted = true;
            initUserDataV2_Meters();
        }
    }

    /**
     * The first meter load, with cache reads allowed. Like the refresh path it counts four results
     * and needs three successes, VAS excluded, but instead of finishing a refresh it blocks
     * touches until the transition ends and then builds the pager.
     */
    private void initUserDataV2_Meters() {
        Handler h = new Handler(Looper.getMainLooper()) {
            private int total = 0;
            private int totalSuccess = 0;

            @Override
            public void handleMessage(Message msg) {
                total++;
                // msg.obj is the callback that finished, which lets the VAS result be told apart.
                APISimpleCallback c = (APISimpleCallback) msg.obj;
                if (c == apiVASCallback) {
                    // the VAS result is not counted as a success or failure
                } else if (msg.what == APISimpleCallback.RESULT_SUCCESS) {
                    totalSuccess++;
                } else {
                    apiUsageDetailCallback.cancelIfPossible(false);
                    apiUsageMeterCallback.cancelIfPossible(false);
                    apiBillCallback.cancelIfPossible(false);
                    apiVASCallback.cancelIfPossible(false);
                    tv_pull_to_refresh.setVisibility(getNumOfViewsInViewPager() == 0 ? View.VISIBLE : View.GONE);
                }
                if (total == 4 && totalSuccess == 3) {
                    // Touches are blocked for the rest of the longest transition, measured from
                    // the start of the last finished call. With a 600 ms transition and a call
                    // that took 250 ms, touches stay off for 350 ms, and then the pager is built.
                    disableTouchInMilliSec(Constant.getMaxTransitionAnimationDuration() - c.timeElaspedSinceCallStarted(), new Runnable() {
                        @Override
                        public void run() {
                            setUsageCircleV2();
                        }
                    });
                }
            }
        };
        apiUsageDetailV2(true, h);
        apiUsageMeterV2(true, h);
        apiBillV2(true, h);
        apiVAS(true, h);
        // Marks loading in progress; see onAppear.
        tv_pull_to_refresh.setVisibility(View.INVISIBLE);
    }

    /**
     * The map is used only for the cache key. The request itself sends the language, session token
     * and device ID, and the key of endpoint, language and MSISDN keeps each number and language
     * cached separately.
     */
    private void apiNewsV2(boolean allowCacheRead) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<NewsObject> call = apiService.POST_NEWS(
                Constant.API_NEWS,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext())
        );
        apiNewsCallback.setRequestNameResID(R.string.RequestName_News);
        apiNewsCallback.setCompleteHandler(serverRequestResultHandler);
        apiNewsCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_NEWS, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiNewsCallback.setResponseBodyClass(NewsObject.class);
        apiNewsCallback.allowCacheRead(allowCacheRead);
        apiNewsCallback.allowCacheWrite(true);
        apiNewsCallback.allowBackgroundCall(false);
        apiNewsCallback.call(call);
    }

    /**
     * The password is sent only when logged in. Because the cache key includes the MSISDN, which
     * is null when logged out, guest and user menus are cached apart.
     */
    private void apiGetSubMenuV2(boolean allowCacheRead) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("menuType", "MAIN_SCROLL");
        if (AppData.getInstance().login) {
            requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
            requestJsonData.put("password", SharedPerferencesUtils.getPassword(getContext()));
        }
        Call<AllMenuObject> callSubMenu = apiService.POST_MENU(
                Constant.API_GET_MENU,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                requestJsonData
        );
        apiGetSubMenuCallback.setRequestNameResID(R.string.RequestName_Menu);
        apiGetSubMenuCallback.setCompleteHandler(serverRequestResultHandler);
        apiGetSubMenuCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_MENU, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("menuType"), requestJsonData.get("msisdn")));
        apiGetSubMenuCallback.setResponseBodyClass(AllMenuObject.class);
        apiGetSubMenuCallback.allowCacheRead(allowCacheRead);
        apiGetSubMenuCallback.allowCacheWrite(true);
        apiGetSubMenuCallback.allowBackgroundCall(false);
        apiGetSubMenuCallback.call(callSubMenu);
    }

    /**
     * Completion goes both to the caller's counting handler and to serverRequestResultHandler, so
     * a usage load and post actions both learn of it.
     */
    private void apiVAS(boolean allowCacheRead, final Handler h) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<VASRecordObject> call = apiService.POST_VAS(
                Constant.API_VAS,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiVASCallback.setRequestNameResID(R.string.RequestName_VAS);
        apiVASCallback.setCompleteHandlers(new ArrayList<>(Arrays.asList(h, serverRequestResultHandler)));
        apiVASCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_VAS, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiVASCallback.setResponseBodyClass(VASRecordObject.class);
        apiVASCallback.allowCacheRead(allowCacheRead);
        apiVASCallback.allowCacheWrite(true);
        apiVASCallback.allowBackgroundCall(false);
        apiVASCallback.call(call);
    }

    /**
     * Same setup as apiVAS: two completion handlers and a cache key of endpoint, language and
     * MSISDN.
     */
    private void apiBillV2(boolean allowCacheRead, final Handler h) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<BillObject> call = apiService.POST_BLL(
                Constant.API_BILL,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiBillCallback.setRequestNameResID(R.string.RequestName_Bill);
        apiBillCallback.setCompleteHandlers(new ArrayList<>(Arrays.asList(h, serverRequestResultHandler)));
        apiBillCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_BILL, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiBillCallback.setResponseBodyClass(BillObject.class);
        apiBillCallback.allowCacheRead(allowCacheRead);
        apiBillCallback.allowCacheWrite(true);
        apiBillCallback.allowBackgroundCall(false);
        apiBillCallback.call(call);
    }

    /**
     * Same pattern, with the password added to the body.
     */
    private void apiUsageDetailV2(boolean allowCacheRead, final Handler h) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        requestJsonData.put("password", SharedPerferencesUtils.getPassword(getActivity()));
        Call<DataUsageDetailObject> call = apiService.POST_DATAUSAGEDEATIL(
                Constant.API_DATEUSAGE_DETAIL,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiUsageDetailCallback.setRequestNameResID(R.string.RequestName_UsageDetail);
        apiUsageDetailCallback.setCompleteHandlers(new ArrayList<>(Arrays.asList(h, serverRequestResultHandler)));
        apiUsageDetailCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_DATEUSAGE_DETAIL, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiUsageDetailCallback.setResponseBodyClass(DataUsageDetailObject.class);
        apiUsageDetailCallback.allowCacheRead(allowCacheRead);
        apiUsageDetailCallback.allowCacheWrite(true);
        apiUsageDetailCallback.allowBackgroundCall(false);
        apiUsageDetailCallback.call(call);
    }

    /**
     * Same pattern; the meter reply is cached per language and MSISDN.
     */
    private void apiUsageMeterV2(boolean allowCacheRead, final Handler h) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        requestJsonData.put("password", SharedPerferencesUtils.getPassword(getContext()));
        Call<DataUsageMetersObject> callUsageMeters = apiService.POST_DATAUSAGEMETER(
                Constant.API_DATEUSAGE_METERS,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiUsageMeterCallback.setRequestNameResID(R.string.RequestName_Usage);
        apiUsageMeterCallback.setCompleteHandlers(new ArrayList<>(Arrays.asList(h, serverRequestResultHandler)));
        apiUsageMeterCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_DATEUSAGE_METERS, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("msisdn")));
        apiUsageMeterCallback.setResponseBodyClass(DataUsageMetersObject.class);
        apiUsageMeterCallback.allowCacheRead(allowCacheRead);
        apiUsageMeterCallback.allowCacheWrite(true);
        apiUsageMeterCallback.allowBackgroundCall(false);
        apiUsageMeterCallback.call(callUsageMeters);
    }

    /**
     * Called from onAppear, from a refresh and on each return to the foreground. No cache options
     * are set here.
     */
    private void apiRoamingMenuBadgeV2() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<RoamingMenuBadgeObject> callGetRoamingMenuBadge = apiService.POST_ROAMING_MENU_BADGE(
                Constant.API_GET_ROAMING_MENU_BADGE,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiRoamingMenuBadgeCallback.setRequestNameResID(R.string.RequestName_RoamingState);
        apiRoamingMenuBadgeCallback.setCompleteHandler(serverRequestResultHandler);
        apiRoamingMenuBadgeCallback.call(callGetRoamingMenuBadge);
    }

    /**
     * Skipped while less than MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_MILLIS has passed
     * since the last recorded request. With a 30-minute interval, a request at t=0 blocks calls
     * until t=30 min.
     */
    private void apiRetentionBannerV2() {
        if (System.currentTimeMillis() - AppData.getInstance().lastRetentionBannerRequestTime < Constant.MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_MILLIS)
            return;
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<RetentionBannerObject> callRetentionBanner = apiService.POST_SHOW_RETENTION_BANNER(
                Constant.API_SHOW_RETENTION_BANNER,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiRetentionBannerCallback.setRequestNameResID(R.string.RequestName_Banner);
        apiRetentionBannerCallback.setCompleteHandler(serverRequestResultHandler);
        apiRetentionBannerCallback.call(callRetentionBanner);
    }

    /**
     * The banner request sends no session token, and its cache key is endpoint, language and
     * banner type, so every user shares it.
     */
    private void apiBannerV2(boolean allowCacheRead) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<String, String>();
        requestJsonData.put("bannerType", "HOME");
        Call<BannerObject> call = apiService.POST_BANNER(
                Constant.API_GET_BANNER,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiBannerCallback.setRequestNameResID(R.string.RequestName_Banner);
        apiBannerCallback.setCompleteHandler(serverRequestResultHandler);
        apiBannerCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_BANNER, LocaleManger.getCurrentLanguage(getContext(), 0), requestJsonData.get("bannerType")));
        apiBannerCallback.setResponseBodyClass(BannerObject.class);
        apiBannerCallback.allowCacheRead(allowCacheRead);
        apiBannerCallback.allowCacheWrite(true);
        apiBannerCallback.allowBackgroundCall(false);
        apiBannerCallback.call(call);
    }

    /**
     * Uses a separate API client. The language maps "EN" to "eng" and anything else to "chi".
     * Cached replies live 15 minutes, but the handler ignores cache hits, so only network replies
     * update AppData.
     */
    private void apiGamifiedCheckInStatus(boolean clearCache) {
        ApiInterfaceThreeDotCom apiService =
                ApiClientThreeDotCom.getClient().create(ApiInterfaceThreeDotCom.class);
        Map<String, String> requestJsonData = new HashMap<>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        requestJsonData.put("custid", SharedPerferencesUtils.getCustId(getContext()));
        requestJsonData.put("lang", LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN") ? "eng" : "chi");
        Call<GamifiedCheckInStatusObject> call = apiService.GET_GAMIFIED_CHECK_IN_STATUS(
                requestJsonData
        );
        apiGamifiedCheckInStatusCallback.setRequestNameResID(R.string.RequestName_DailyCheckIn);
        apiGamifiedCheckInStatusCallback.setCompleteHandler(serverRequestResultHandler);
        apiGamifiedCheckInStatusCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(call.request().url().toString(), requestJsonData.get("msisdn")));
        if (clearCache)
            APISimpleCallback.clearResponseCacheWithKey(apiGamifiedCheckInStatusCallback.getCacheKey());
        apiGamifiedCheckInStatusCallback.setResponseBodyClass(GamifiedCheckInStatusObject.class);
        apiGamifiedCheckInStatusCallback.allowCacheRead(true);
        apiGamifiedCheckInStatusCallback.allowCacheWrite(true);
        apiGamifiedCheckInStatusCallback.allowBackgroundCall(false);
        apiGamifiedCheckInStatusCallback.setMaxCacheLifespanMillis(15 * 60 * 1000);//15min
        apiGamifiedCheckInStatusCallback.call(call);
    }

    /**
     * With a location permission, the last known location is fetched and passed on, or null on
     * failure. Without either permission the request proceeds with null.
     */
    private void apiRoamingState() {
        if (ValueUtils.isActivityDead(getActivity()))
            return;
        boolean hasPermissionFineLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasPermissionCoarseLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermissionFineLocation && !hasPermissionCoarseLocation) {
            apiRoamingState(null);
            return;
        }
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(
                getActivity()
        );
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        apiRoamingState(location);
                    }
                })
                .addOnFailureListener(getActivity(), new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        apiRoamingState(null);
                    }
                });
    }

    /**
     * May call itself again after getting a fresh location fix, so every check here has to work
     * with a null location.
     */
    private void apiRoamingState(Location location) {
        if (ValueUtils.isActivityDead(getActivity()))
            return;
        ConnectivityManager cm = (ConnectivityManager) (getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Counts as cellular only when the active network has the cellular transport and none of
        // Wi-Fi, VPN or Ethernet. A phone on Wi-Fi therefore clears roamingState and sends no
        // request.
        boolean isUsingCellularData = nc != null && !nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && !nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        if (!isUsingCellularData) {
            AppData.getInstance().roamingState = null;
            return;
        }
        // A roaming reply cached within the last 24 hours makes a new request unnecessary.
        if (APISimpleCallback.isResponseCacheValidWithKeyAndMaxLifespan(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_ROAMING_STATE), 24 * 60 * 60 * 1000))
            return;
        boolean hasPermissionFineLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasPermissionCoarseLocation = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // A location older than one hour (3600000 ms), or none at all, counts as no cached
        // location and triggers a fresh fix when permitted.
        boolean hasCachedLocation = location != null && System.currentTimeMillis() - location.getTime() < 3600000;
        if ((hasPermissionFineLocation || hasPermissionCoarseLocation) && !hasCachedLocation) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(
                    getActivity()
            );
            fusedLocationClient.requestLocationUpdates(LocationRequest.create()
                            .setInterval(60000)
                            .setFastestInterval(30000)
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY),
                    new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            // Removed on the first result so that only a single update is used;
                            // the fix then re-enters this method.
                            fusedLocationClient.removeLocationUpdates(this);
                            Location location = locationResult.getLastLocation();
                            apiRoamingState(location);
                        }
                    },
                    Looper.getMainLooper());
            return;
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<>();
        // Without a location the body stays empty, MSISDN included.
        if (location != null) {
            requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
            requestJsonData.put("latitude", String.valueOf(location.getLatitude()));
            requestJsonData.put("longitude", String.valueOf(location.getLongitude()));
        }
        Call<RoamingStateObject> callGetRoamingState = apiService.GET_ROAMING_STATE(
                Constant.API_GET_ROAMING_STATE,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiRoamingStateCallback.setRequestNameResID(R.string.RequestName_RoamingState);
        apiRoamingStateCallback.setCompleteHandler(serverRequestResultHandler);
        apiRoamingStateCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_ROAMING_STATE));
        apiRoamingStateCallback.setResponseBodyClass(RoamingStateObject.class);
        apiRoamingStateCallback.allowCacheRead(true);
        apiRoamingStateCallback.allowCacheWrite(true);
        apiRoamingStateCallback.allowBackgroundCall(false);
        apiRoamingStateCallback.setMaxCacheLifespanMillis(24 * 60 * 60 * 1000);
        apiRoamingStateCallback.call(callGetRoamingState);
    }

    /**
     * Cached for 15 minutes under the request URL plus MSISDN. allowCacheRead is true from
     * onAppear and false after a refresh or a return to the foreground.
     */
    private void apiWalletStatus(boolean allowCacheRead) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> requestJsonData = new HashMap<>();
        requestJsonData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<WalletStatusObject> call = apiService.GET_WALLET_STATUS(
                Constant.API_GET_WALLET_STATUS,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                requestJsonData
        );
        apiWalletStatusCallback.setRequestNameResID(R.string.RequestName_WalletStatus);
        apiWalletStatusCallback.setCompleteHandler(serverRequestResultHandler);
        apiWalletStatusCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(call.request().url().toString(), requestJsonData.get("msisdn")));
        apiWalletStatusCallback.setResponseBodyClass(WalletStatusObject.class);
        apiWalletStatusCallback.allowCacheRead(allowCacheRead);
        apiWalletStatusCallback.allowCacheWrite(true);
        apiWalletStatusCallback.allowBackgroundCall(false);
        apiWalletStatusCallback.setMaxCacheLifespanMillis(15 * 60 * 1000);//15min
        apiWalletStatusCallback.call(call);
    }

    /**
     * A delay of zero or less starts the marquee at once. Otherwise the start is posted to
     * newsMarqueeAnimationHandler, which stopNewsMarqueeAnimation clears. A TextView marquee runs
     * only while the view is selected, hence setSelected(true).
     */
    private void startNewsMarqueeAnimation(long delayMs) {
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

    /**
     * Removes a pending start and deselects the title, which stops the marquee.
     */
    private void stopNewsMarqueeAnimation() {
        newsMarqueeAnimationHandler.removeCallbacksAndMessages(null);
        tvNewsTitle.setSelected(false);
    }

    /**
     * Returns 0 when the user closed the ticker or when the reply, its data or its list is missing
     * or empty.
     */
    private int getNewsCount() {
        return (AppData.getInstance().botNewsClose || allNewsItems == null || allNewsItems.data == null || allNewsItems.data.newsList == null || allNewsItems.data.newsList.isEmpty()) ? 0 : allNewsItems.data.newsList.size();
    }

    /**
     * With no news the ticker is hidden. Otherwise the index resets to the first item, the tap and
     * arrow handlers are set, and the ticker slides in with its timer and marquee running.
     */
    private void initNewsView() {
        int newsCount = getNewsCount();
        if (newsCount == 0) {
            botNewsView.setVisibility(View.GONE);
            return;
        }
        currentNewsIndex = 0;
        botNewsView.setVisibility(View.VISIBLE);
        tvNewsTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // A URL item opens only an http or https link. An HTML item opens its markup with
                // Constant.BASE_URL as the page address. Both stop the ticker while the browser is
                // open.
                NewsObject.NewsList news = allNewsItems.data.newsList.get(currentNewsIndex);

                if (allNewsItems.data.newsList.get(currentNewsIndex).actionType.equals("URL")) {
                    if (news.actionValue != null && !news.actionValue.isEmpty() && ValueUtils.isHttpOrHttpsURL(news.actionValue)) {
                        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(news.title, news.actionValue, AppData.getInstance().login, true);
                        stopNewsTimer();
                        stopNewsMarqueeAnimation();
                    }
                } else if (allNewsItems.data.newsList.get(currentNewsIndex).actionType.equals("HTML")) {
                    if (news.actionValue != null && !news.actionValue.isEmpty()) {
                        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(news.title, Constant.BASE_URL, AppData.getInstance().login, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM, news.actionValue);
                        stopNewsTimer();
                        stopNewsMarqueeAnimation();
                    }
                }
            }
        });

        updateNewsView(false);

        // A manual step restarts the timer, so the next automatic step waits a full period.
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
        // With a single item both arrows are INVISIBLE, which keeps the layout in place.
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
        startNewsMarqueeAnimation(Constant.getMaxTransitionAnimationDuration() + 2000);
        AnimationHandler.slideInUpHanlde(botNewsView, 400);
    }

    /**
     * Wraps at both ends: with three items, moving right from index 2 gives 0 and moving left from
     * 0 gives 2. The title fades only when there is more than one item.
     */
    private void updateNewsIndex(Boolean rightToLeft) {
        int newsCount = getNewsCount();
        if (newsCount == 0) return;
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
        updateNewsView(newsCount > 1 ? true : false);
    }

    /**
     * Reads the current item without bounds checks, so callers must make sure the list is
     * non-empty first.
     */
    private void updateNewsView(boolean isanima) {
        if (isanima) {
            tvNewsTitle.setAlpha(0f);
            AnimationHandler.newsFadeHanlde(tvNewsTitle);
        }
        tvNewsTitle.setText(allNewsItems.data.newsList.get(currentNewsIndex).title);
    }

    /**
     * Runs once per showPromotion flag, which both paths clear. With REDEEM_DATA configured, the
     * MSISDN is appended as "&msisdn=", which assumes the config value already carries a query
     * string, and the URL goes to the hidden web view.
     */
    private boolean apiPromotionV2() {
        if (!AppData.getInstance().showPromotion) return false;
        if (AppData.getInstance().getConfig("REDEEM_DATA") != null && AppData.getInstance().getConfig("REDEEM_DATA").value != null) {
            AppData.getInstance().showPromotion = false;
            String msisdn = SharedPerferencesUtils.getMSISDN(getActivity());
            String promURL = AppData.getInstance().getConfig("REDEEM_DATA").value + "&msisdn=" + msisdn;
            retrievePromotionURLFromURL(promURL);
            return true;
        } else {
            AppData.getInstance().showPromotion = false;
            return false;
        }

    }

    /**
     * Its reply is handled by apiGetURLCallback, which passes the login URL on to
     * retrievePromotionURLFromURL.
     */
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

    /**
     * Loads the URL in the hidden web view and reads the page HTML back once it finishes. Pages
     * that contain "False" or no ">http" are ignored. Otherwise the text from the first "http" up
     * to the first escaped newline in the JSON-encoded HTML becomes promotionURL.
     */
    private void retrievePromotionURLFromURL(String url) {
        LogUtils.d("PROM SSO:", "apiGetURL url:" + url);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        blankWebView.getSettings().setJavaScriptEnabled(true);
        blankWebView.loadUrl(url);
        blankWebView.setWebViewClient(new WebViewClientEX() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    blankWebView.evaluateJavascript("(function() { return ('<body>'+document.getElementsByTagName('html')[0].innerHTML+'</body>'); })();",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String html) {
                                    LogUtils.d("PROM SSO:", "org apiGetURL html:" + html);
                                    try {
                                        if (html.contains("False") || !html.contains(">http"))
                                            return;
                                        LogUtils.d("PROM SSO:", "apiGetURL html :" + html);
                                        int urlStartIndex = html.indexOf("http");
                                        int urlEndIndex = html.indexOf("\\n");
                                        // When no escaped newline exists, substring throws and the
                                        // catch below only logs it, leaving promotionURL
                                        // unchanged.
                                        promotionURL = html.substring(urlStartIndex, urlEndIndex);
                                    } catch (Exception e) {
                                        LogUtils.d("PROM SSO:", "Exception e:" + e.toString());
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * A resource ID of 0 means no badge, and both badge views are hidden.
     */
    private void updateMy3MenuBadgeIcon() {
        int resourceId = ValueUtils.getNotificationBadgeResourceId(AppData.getInstance().my3MenuBadge);
        iv_mass_my3_menu_badge.setImageResource(resourceId);
        iv_mass_my3_menu_badge.setVisibility(resourceId != 0 ? View.VISIBLE : View.GONE);
        iv_noble_my3_menu_badge.setImageResource(resourceId);
        iv_noble_my3_menu_badge.setVisibility(resourceId != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets every rank and brand view to hidden, then applies the first case that matches: the
     * isWhiteLabelMOPlus icon, the isWhiteLabelWilson label, the gold or diamond rank, or the 5G
     * icon. The phone number and colours are set in every case.
     */
    private void setUserInfoImmediately() {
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
        // Scale X of 1 or 0 chooses which of the two menu badges can be seen; the gold and diamond
        // branch swaps them.
        iv_mass_my3_menu_badge.setScaleX(1.00f);
        iv_noble_my3_menu_badge.setScaleX(0.00f);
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
            // Rank text comes from the supreme-executive config when getCrop is true. Otherwise it
            // comes from the EN or TC config for the current language, and when the config is
            // missing, from a string resource.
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
            // Both rank areas open the same My3 destination, by the V2 menu or by the My3 menu tab.
            rl_rank.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (MainActivity.isMenuV2()) {
                        ((MainActivity) getActivity()).menuV2OpenMy3();
                    } else {
                        MainActivity.setMenuCurrentIndex(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3);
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
                        MainActivity.setMenuCurrentIndex(Constant.BOTTOM_MENU_BUTTON_INDEX_MY3);
                    }
                }
            });
            // The executive title shows only for getCrop customers, and the config value overrides
            // the string resource.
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
        // The MSISDN is shown split with a space in the middle.
        tvPhone.setText(ValueUtils.getNewPhoneNumberWithSeparatorInMiddle(SharedPerferencesUtils.getMSISDN(getContext()), " "));
        tvPhone.setTextColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1.0f));
        iv_ham_menu_icon.setColorFilter(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1.0f));
        updateMy3MenuBadgeIcon();
    }

    /**
     * Total pager positions. Four unique pages give 400 positions, one page gives 1, and none give
     * 0.
     */
    public int getNumOfViewsInViewPager() {
        int NUM_OF_CAROUSEL_CYCLES = getNumOfCarouselCyclesInViewPager();
        return getNumOfUniqueViewsInViewPager() * NUM_OF_CAROUSEL_CYCLES;
    }

    /**
     * Unique pages are the entries of metersList, the bill included.
     */
    public int getNumOfUniqueViewsInViewPager() {
        return metersList.size();
    }

    // Items are repeated so the pager can scroll round in a loop
    public int getNumOfCarouselCyclesInViewPager() {
        return getNumOfUniqueViewsInViewPager() > 1 ? 100 : 1;
    }

    /**
     * The offscreen limit is two neighbours on each side when looping and none for a single page.
     */
    public int getNumOfAdjacentViewsInViewPager() {
        return getNumOfUniqueViewsInViewPager() > 1 ? 2 : 0;
    }

    /**
     * Maps a pager position to its unique item: with four items, position 203 gives item 3. The
     * loop lifts negative remainders, so -1 gives 3. It returns -1 before any items exist.
     */
    public int convertPositionIndexToItemIndexInViewPager(int positionIndex) {
        int uniqueViewsNum = getNumOfUniqueViewsInViewPager();
        if (uniqueViewsNum <= 0) return -1;
        int itemIndex = positionIndex % uniqueViewsNum;
        while (itemIndex < 0) itemIndex += uniqueViewsNum;
        return itemIndex;
    }

    /**
     * Places the item within a cycle. At init it uses the middle cycle, 50 of 100, so item 2 of 4
     * goes to position 202. Otherwise it uses the cycle of the current position: at 37 the cycle
     * is 9, and item 2 goes to 38.
     */
    public int convertItemIndexToPositionIndexInViewPager(int itemIndex, boolean isInit) {
        int NUM_OF_CAROUSEL_CYCLES = getNumOfCarouselCyclesInViewPager();
        int uniqueViewsNum = getNumOfUniqueViewsInViewPager();
        if (uniqueViewsNum <= 0) return -1;
        double currentCarouselCycleID = (isInit ? NUM_OF_CAROUSEL_CYCLES * 0.5 : pager.getCurrentItem() * 1.0 / uniqueViewsNum);
        itemIndex += uniqueViewsNum * Math.floor(currentCarouselCycleID);
        return itemIndex;
    }

    /**
     * The view must come from getSpareViewInViewPager, which sets the Pair tag read here.
     */
    public int getViewItemIndexInViewPager(View v) {
        Pair<Integer, Integer> tag = (Pair<Integer, Integer>) v.getTag();
        return tag.first;
    }

    public int getViewPositionIndexInViewPager(View v)  {
        Pair<Integer, Integer> tag = (Pair<Integer, Integer>) v.getTag();
        return tag.second;
    }

    /**
     * Mirrors the order used by setViewPagerV2. When VAS exists, bill is 0, vas is 1 and the first
     * meter is 2. Without VAS, bill is 0 and any other type is 1, vas included.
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

    /**
     * Compares the _localPlan enum name ignoring case, so "WIRELESS" finds the wireless meter. It
     * returns the default when the name is empty or nothing matches.
     */
    public int getItemIndexByMeterName(String meterName, int defaultReturnValue)
    {
        if (meterName == null || meterName.isEmpty()) return defaultReturnValue;
        for (int i = 0; i < metersList.size(); i++)
        {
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
     * Throws if itemIndex is out of range, including the -1 the converters return before any items
     * exist.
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
     * Only attached views count, because detached pooled views still carry the position of their
     * last use.
     */
    public View getViewInViewPager(int positionIndex) {
        for (View v: meterViewsPool) {
            if (getViewPositionIndexInViewPager(v) != positionIndex) continue;
            if (v.getParent() == null) continue;
            return v;
        }
        return null;
    }

    /**
     * Reuses a detached pooled view of the same item, or inflates a new one chosen by the item's
     * class and pools it. Either way the tag gets the new position, so one item can own several
     * views when its positions are near each other, for example two items with two neighbours on
     * each side.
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

        if (view == null)
        {
            LayoutInflater factory = getLayoutInflater();

            Object item = metersList.get(itemIndex);
            if (item instanceof BillObject)
            {
                BillObject bill = (BillObject)item;

                view = factory.inflate(R.layout.segment_pay_2, null);
                setBillUsage(view, bill);
            }
            else if (item instanceof VASRecordObject)
            {
                VASRecordObject vasRecord = (VASRecordObject)item;

                view = factory.inflate(R.layout.segment_vas, null);
                setVAS(view, vasRecord);
            }
            else
            {
                DataUsageMetersObject.Meters meter = (DataUsageMetersObject.Meters)item;

                view = factory.inflate(R.layout.segment_circle, null);
                testingCircleV2(meter);
                initCircleTextV2(view, meter);
                setProgressCircleV2(view, meter);
            }
            meterViewsPool.add(view);
        }

        if (view != null)
            view.setTag(new Pair(itemIndex, pagerViewIndex));
        return view;
    }

    /**
     * Rebuilds the items, view pool, adapter and selection from the loaded data, then logs a page
     * view for the page that ends up selected.
     */
    private void setViewPagerV2()
    {
        metersList = new ArrayList<Object>();

        ArrayList<DataUsageMetersObject.Meters> metersListTemp = new ArrayList<DataUsageMetersObject.Meters>();
        if (dataUsageMetersObject != null)
        {
            if (dataUsageMetersObject.data.wireless != null)
            {
                metersListTemp.add(dataUsageMetersObject.data.wireless);
                // Only the wireless meter is themed in app colours; the other meters use server
                // colour codes.
                dataUsageMetersObject.data.wireless._localPlan = EnumUtils.Plans.wireless;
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
                    // Collections.sort is stable, so meters whose sequences compare as equal keep
                    // the insertion order used above.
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
        // The bill is always item 0, even if billObject is null. VAS, when present, is item 1, and
        // the sorted meters follow.
        if (vasObject != null)  // Put VAS view at the second place if existed
            metersList.add(vasObject);
        metersList.addAll(metersListTemp);


        // A new pool, filled in advance with one view per unique item placed at positions 0 to
        // n-1.
        meterViewsPool = new ArrayList<View>();
        int numOfViews = getNumOfUniqueViewsInViewPager();
        for (int i = 0; i < numOfViews; ++ i)
            getSpareViewInViewPager(i);

        // 'metersList' has been rebuilt, so the current item index can only be found after that
        currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
        if (currentViewTypeInViewPager == ViewTypeInViewPager.meter)
            currentItemIndexInViewPager = getItemIndexByMeterName(preferredMeterName, currentItemIndexInViewPager);


        homeAdapter3 = new HomePagerAdapter3(this);
        pager.setOffscreenPageLimit(getNumOfAdjacentViewsInViewPager());
        pager.setAdapter(homeAdapter3);
        // An out-of-range selection falls back to the bill page. For example, a meter index of 5
        // when only three items remain resets to 0.
        if ((currentItemIndexInViewPager >= 0) && (currentItemIndexInViewPager < getNumOfUniqueViewsInViewPager()))
            pager.setCurrentItem(convertItemIndexToPositionIndexInViewPager(currentItemIndexInViewPager, true));
        else
        {
            currentItemIndexInViewPager = 0;
            pager.setCurrentItem(convertItemIndexToPositionIndexInViewPager(currentItemIndexInViewPager, true));
        }
        // The arrows are updated for the new position and total, since onPageSelected does not
        // fire for this setCurrentItem.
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
            // The screen name may be null for a plan without one, and then no page view is
            // tracked.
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
            // Three independent checks can each overwrite the wireless maximum note, so the last
            // one that applies wins: daily pass over auto refill over worry-free data. A missing
            // object or an unparsable number throws and is caught, leaving the note unchanged.
            if (dataUsageDetailObject.data.isSDP) {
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

    private void setUsageCircleV2()
    {
        // Must run before setViewPagerV2, because building the meter views reads
        // _localDataMaximum. The page listener is attached afterwards.
        updateWirelessMaxValueIfNeeded();
        setViewPagerV2();

        initCircleAnimationV2();

        // The collapsing toolbar is shown only once the pager has content.
        cpToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Shared setup for the VAS and meter web views: a transparent background, no zoom, JavaScript
     * and DOM storage on, and no automatically opened windows.
     */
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
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setTextZoom(100);
        // Mixed content in compatibility mode: http images and media load inside the https base URL
        // used for VAS HTML, http scripts do not.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Hardware layer for the web view, matching the scaling and alpha that onOffsetChanged
        // applies to the pager.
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
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }
                else
                {
                    boolean navigatingToWebpage = true;
                    boolean invalidUrl = false;
                    // A deep link is first offered to this fragment, then to the activity. A
                    // check-only call decides who takes it, and the link is then stored in AppData
                    // and handled for real. A link that neither accepts is shown as invalid.
                    if (ValueUtils.isValidDeepLink(url))
                    {
                        navigatingToWebpage = false;
                        final String DEEP_LINK_DESTINATION = ValueUtils.getDeepLinkDestinationFromURI(url);
                        Bundle deepLinkArgs = ValueUtils.getDeepLinkArgsFromURI(url);

                        // Handle deep link by Home Fragment in the first place
                        if ((handleDeepLink(true, DEEP_LINK_DESTINATION, deepLinkArgs) & Constant.DEEP_LINK_STATUS_HANDLED) != 0)
                        {
                            AppData.getInstance().addDeepLink(DEEP_LINK_DESTINATION, deepLinkArgs);
                            handleDeepLink(false, null, null);
                        }
                        // Handle the web link by main activity in the second place
                        else if ((((_AbstractActivity)getActivity()).handleDeepLink(true, DEEP_LINK_DESTINATION, deepLinkArgs) & Constant.DEEP_LINK_STATUS_HANDLED) != 0)
                        {
                            AppData.getInstance().addDeepLink(DEEP_LINK_DESTINATION, deepLinkArgs);
                            ((_AbstractActivity)getActivity()).handleDeepLink(false, null, null);
                        }
                        else
                            invalidUrl = true;  // Deep link that nobody handles
                    }

                    // Any other link needs a scheme starting with http, which covers https;
                    // anything else is invalid.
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

                // Always true, so the web view itself never navigates away from its content.
                return true;
            }
        });

        WebChromeClient wcc = new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                FragmentActivity currentActivity =  getActivity();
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
                        // Releasing or cancelling the touch lets the parent scroll views intercept
                        // again, while a press keeps them out.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                    case MotionEvent.ACTION_DOWN:
                    {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                }
                return v.onTouchEvent(event);
            }
        });
    }

    /**
     * Does nothing unless the view and the reply data exist.
     */
    private void setVAS(View viewGroup, VASRecordObject vasRecordObject)
    {
        if (viewGroup != null && vasRecordObject != null && vasRecordObject.data != null)
        {
            WebView wv = viewGroup.findViewById(R.id.wv_vas);
            LinearLayout ll_bottom_btn = viewGroup.findViewById(R.id.ll_bottom_btn);
            TextView tv_bottom_btn = viewGroup.findViewById(R.id.tv_bottom_btn);

            setupMeterWebView(wv);

            // A null htmlRecord hides the web view instead of loading an empty page.
            if (vasRecordObject.data.htmlRecord != null)
            {
                wv.setVisibility(View.VISIBLE);
                wv.loadDataWithBaseURL("https://www.mobile-operator.example/#__my3app__", vasRecordObject.data.htmlRecord, "text/html", "UTF-8", null);
            }
            else
            {
                wv.setVisibility(View.GONE);
            }

            if (vasRecordObject.data.buttonTitle != null && !vasRecordObject.data.buttonTitle.isEmpty())
            {
                ll_bottom_btn.setVisibility(View.VISIBLE);

                // Theme the button for white label, gold or diamond customers and 5G network types
                if (Constant.isWhiteLabel(AppData.getInstance().whiteLabel) || Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)
                        || Constant.isOverall5GNetworkType(AppData.getInstance().networkType))
                {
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

                        // Opens the button URL only when it is set, and tracks the click only in
                        // that case.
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
            // The amount is shown without sign: whole amounts without decimals, others with two,
            // and negative ones marked CR. "-12.5" becomes "12.50 (CR)" and "300" stays "300".
            // Text that does not parse is shown as received.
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
            currentBalance = billObject.data.currentBalance;
        }
        tv_pay.setText("$" + currentBalance);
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

        // An empty description stays INVISIBLE, which keeps its space; the pay button shift below
        // depends on this.
        if (billObject.data.description_text != null && !billObject.data.description_text.isEmpty()) {
            tv_desc.setText(billObject.data.description_text);
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setText("");
            tv_desc.setVisibility(View.INVISIBLE);
        }

        if (billObject.data.dueDate != null && !billObject.data.dueDate.isEmpty()) {
            // 這個有加底線
            tv_paydate.setText(billObject.data.dueDate);
            tv_paydate.setPaintFlags(tv_paydate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            tv_paydate.setText("");
        }

        // Opens the bill usage page in AdditionActivity with the right-slide transition and the
        // addition-page request code.
        rl_pay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle b = new Bundle();
                b.putSerializable("page", EnumUtils.Pages.BILL_USAGE);
                Intent intent = new Intent(getActivity(), AdditionActivity.class);
                Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                intent.putExtras(b);
                getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);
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
                // Without a BILL_ONLINE_PAYMENT config the button does nothing.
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
        // Without a description the pay button moves up 18 dp to close the gap.
        ll_onlinepay_btn.setTranslationY(tv_desc.getVisibility() == View.VISIBLE ? 0 : ValueUtils.dipToPix(getContext(), -18));
    }

    /**
     * Attaches the pager listener through the page indicator. It starts meter animations while
     * scrolling, logs page views on selection and records the settled selection.
     */
    private void initCircleAnimationV2() {
        pagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Animates the page at the left edge and, while a swipe is in progress, the next
                // one too, so a meter starts as soon as it scrolls in.
                startMeterAnimationInViewPagerAtPosition(position);
                if (positionOffset != 0) {
                    startMeterAnimationInViewPagerAtPosition(position + 1);
                }
                // Pull-to-refresh is disabled while the left-edge page is the VAS page.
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
                    String adobePlanID = ValueUtils.getMeterScreenName(((DataUsageMetersObject.Meters) metersList.get(itemIndex))._localPlan);
                    if (adobePlanID != null) {
                        HashMap<String, Object> contextData = new HashMap<String, Object>();
                        contextData.put("My3.PageName2", adobePlanID);
                        contextData.put("My3.Pageview2", "1");
                        if (currentItemIndexInViewPager == getItemIndexByMeterName(preferredMeterName, -1)) {
                            AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.METER_SCREEN, contextData);
                        }
                        Analytics.trackState(adobePlanID, contextData);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int currentScrollPosition = pager.getCurrentItem();
                    // The selection is stored only when scrolling settles, so a rebuild or a deep
                    // link resumes from the last settled page.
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
     * Only attached views at valid positions are animated, and only meter pages.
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
     * Animates a meter once, until the settle handler resets isAnimatedInViewPager for pages other
     * than the current one. It also pushes back post actions, so a popup does not cover a meter
     * that is animating.
     */
    private void startMeterAnimationInViewPager(View swipeMeterView, final DataUsageMetersObject.Meters meter) {
        if (swipeMeterView == null || meter == null) return;
        final CircleProgressView circleProgressView = (CircleProgressView) swipeMeterView.findViewById(R.id.cpv);
        if (circleProgressView == null) return;

        if (circleProgressView.isNormalAnimationRunning() || circleProgressView.isUnlimitedAnimationRunning())
            return;
        if (circleProgressView.isAnimatedInViewPager) return;
        circleProgressView.isAnimatedInViewPager = true;

        // A dry run with true: it reports whether an action is due without showing anything.
        boolean postActionsPerformed = performPostActionsIfPossible(true);
        // The animation is delayed only when no post actions ran now and more than
        // POST_ACTION_DELAY_BETWEEN_ACTIONS has passed since postActionPerformedTimestamp.
        boolean shouldDelay = !postActionsPerformed && System.currentTimeMillis() - postActionPerformedTimestamp > POST_ACTION_DELAY_BETWEEN_ACTIONS;

        if (postActionsPerformed) {
            // Math.max keeps postActionsStartingTimestamp from moving backwards. When no post
            // actions ran, it is pushed to at least POST_ACTION_DELAY_FOR_METER_ANIMATION from now.
            postActionsStartingTimestamp = Math.max(postActionsStartingTimestamp, System.currentTimeMillis());
            performPostActionsIfPossibleWithDelay(POST_ACTION_DELAY_BETWEEN_ACTIONS);
        } else {
            postActionsStartingTimestamp = Math.max(postActionsStartingTimestamp, System.currentTimeMillis() + POST_ACTION_DELAY_FOR_METER_ANIMATION);
        }
        // A meter is unlimited when it has no progress bar, no maximum, or a maximum of
        // "Unlimited" in any case; the same rule appears in setProgressCircleV2.
        if (meter.noProgressBar || meter.dataMaximum == null || meter.dataMaximum.equalsIgnoreCase("Unlimited")) {
            circleProgressView.startUnlimitedAnimation(shouldDelay);
        } else {
            circleProgressView.startNormalAnimation(computeMeterProgress(meter.dataUsage, meter.dataMaximum), shouldDelay);
        }
    }

    /**
     * Both arrows are hidden when there are one or no pages. The right arrow turns into a smaller
     * tinted arrow when the next page is the money-back meter, and its Boolean tag records the
     * current style so the image is swapped only when the style changes.
     */
    private void startArrowAnimationV2(int position, final int lenView) {
        if (lenView <= 1) {
            ivBtnLeft.setVisibility(View.INVISIBLE);
            ivBtnRight.setVisibility(View.INVISIBLE);
            return;
        }
        ivBtnLeft.setVisibility(View.VISIBLE);
        ivBtnRight.setVisibility(View.VISIBLE);

        boolean isNextViewMoneyBackMeter = false;
        {
            if (position + 1 < lenView) {
                int itemIndex = convertPositionIndexToItemIndexInViewPager(position + 1);
                if (ViewTypeInViewPager.meter == getViewTypeInViewPagerByItemIndex(itemIndex)) {
                    isNextViewMoneyBackMeter = (((DataUsageMetersObject.Meters) metersList.get(itemIndex))._localPlan == EnumUtils.Plans.moneyBack);
                }
            }
        }
        if (isNextViewMoneyBackMeter) {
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
        ivBtnRight.setTag(new Boolean(isNextViewMoneyBackMeter));

        // At the first position the left arrow leaves and the right one enters; at the last it is
        // the reverse; otherwise both enter. Fades are used with the carousel and slides without
        // it.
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
     * Each arrow method first stops the opposite animation if it is running, then starts its own
     * only when none of the same kind is running, so repeated calls during an animation change
     * nothing.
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

    
    private void rightArrowSlideIn() {
        if(rightArrowSlideOutYoYoString != null && rightArrowSlideOutYoYoString.isRunning()){
            rightArrowSlideOutYoYoString.stop(false);
        }
        if(rightArrowSlideInYoYoString == null || !rightArrowSlideInYoYoString.isRunning()){
            rightArrowSlideInYoYoString = AnimationHandler.with(Techniques.SlideInRight2)
                    .duration(300)
                    .playOn(ivBtnRight);
        }
    }

    /**
     * Switches between the carousel layout and the spot-list layout and, for the carousel, keeps
     * the toolbar bottom margin in step with the content height.
     */
    private void initHomeBannerDisplay(){
        if(enableBannerCarousel){
            rl_collapsing_tool_bar_content.setClipChildren(false);
            rl_collapsing_tool_bar_content.setClipToPadding(false);
        }

        rv_banner_carousel.setVisibility(enableBannerCarousel? View.VISIBLE : View.GONE);
        llci360SpotContainer.setVisibility(!enableBannerCarousel? View.VISIBLE : View.GONE);
        rvNewsList.setVisibility(!enableBannerCarousel? View.VISIBLE : View.GONE);

        if(enableBannerCarousel){
            pager.setClipChildren(false);
            pager.setClipToPadding(false);
            ((View)pager.getParent()).setTouchDelegate(new TouchDelegate(null, pager){
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return pager.dispatchTouchEvent(event);
                }
            });
        }
        // The arrow view is flipped upside down in carousel mode.
        rlArrow.setScaleY(enableBannerCarousel ? -1 : 1);

        
        if(enableBannerCarousel){
            ((CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams()).bottomMargin = 0; 

            // Reset to -1 so the layout listener recomputes the margin on its first pass.
            currentScrollViewContentHeight = -1;
            scrollView.requestLayout();
            toolbar.requestLayout();

            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    // The expansion is applied after the relayout that was just requested, by
                    // posting it to the toolbar.
                    mAppBarLayout.setExpanded(preferAppBarExpanded, false);
                }
            });

            //use to track coordinator layout height change
            main_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout() {
                    int coordinatorLayoutHeight = main_content.getHeight();
                    int appBarLayoutHeight = mAppBarLayout.getHeight();
                    int contentHeight = scrollViewContent.getHeight();
                    int pagerButtonHeight = rlPagerBtn.getHeight(); 
                    scrollView.getHeight();

                    // The margin fills the space the content leaves below it, capped at the app
                    // bar height, and drops to 0 when the pager buttons are taller than that
                    // space. Coordinator 1800, content 1200 and app bar 900 give min(600, 900) =
                    // 600; with buttons 700 tall the margin is 0.
                    int tmpBottomMargin = Math.min(Math.max(coordinatorLayoutHeight - contentHeight, 0), appBarLayoutHeight * 1);

                    int totalBottomMargin = pagerButtonHeight>tmpBottomMargin?
                            0:tmpBottomMargin;

                    CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();

                    // Acts only when a height changed, so the relayout requested here does not
                    // loop forever.
                    if(currentScrollViewContentHeight != contentHeight
                            || currentCoordinatorLayoutHeight != coordinatorLayoutHeight ){

                        currentScrollViewContentHeight = contentHeight;
                        currentCoordinatorLayoutHeight = coordinatorLayoutHeight;

                        toolbarLayoutParams.bottomMargin = totalBottomMargin;
                        scrollView.requestLayout();
                        toolbar.requestLayout();

                        toolbar.post(new Runnable() {
                            @Override
                            public void run() {
                                mAppBarLayout.setExpanded(preferAppBarExpanded, false);  
                            }
                        });

                        // The listener removes itself once the carousel has an adapter and no
                        // fragment covers home. Until then it keeps following size changes.
                        if(rv_banner_carousel.getAdapter() != null){
                            if(getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0){//only in home
                                main_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);   
                            }    
                        }
                    }

                }

            });
        }
    }

    
    /**
     * Drives the collapse effects. With the carousel, the scroll range is widened by the toolbar
     * height and its margins, so every fraction below uses that larger range.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        if(enableBannerCarousel){
            totalScrollRange += ((CollapsingToolbarLayout.LayoutParams)(toolbar.getLayoutParams())).topMargin + toolbar.getHeight()
                    + ((CollapsingToolbarLayout.LayoutParams)(toolbar.getLayoutParams())).bottomMargin;
        }
        int offsetY = Math.abs(verticalOffset);
        int contentShiftY = totalScrollRange - offsetY;

        // The app bar counts as expanded only at offset 0.
        isAppBarExpanded = offsetY == 0;

        float scrolledFract = offsetY * 1f / totalScrollRange;
        float contentShiftFract = contentShiftY * 1f / totalScrollRange;
                
       
        if(enableBannerCarousel) {
            //collapse amount start
            int collapseAmountStart = ValueUtils.dipToPix(getContext(), 140);
            // Pager scale follows the unscrolled fraction but never drops below
            // collapseAmountStart / range. With a 1000 px range and 140 dp = 420 px, the scale
            // stops at 0.42.
            float pagerScale = Math.max(contentShiftFract, 1f*collapseAmountStart/totalScrollRange);

                pager.setScaleX(pagerScale);
                pager.setScaleY(pagerScale);

                // The pager starts moving down once less than collapseAmountStart remains: with
                // 300 px left and a start of 420, (420-300)*0.66 gives 79 px.
                pager.setTranslationY((int)((collapseAmountStart - contentShiftY > 0? collapseAmountStart - contentShiftY: 0)*0.66));

                pager.setAlpha(1f);
                rlPagerBtn.setAlpha(1f);

                float pagerButtonOffsetMaxValue = getResources().getDimensionPixelSize(R.dimen.circle_progress_area_2);
                // The arrows move inward as the pager shrinks, by half the maximum offset times
                // the lost scale.
                int pagerButtonXAxisOffset = (int)( 0.5*pagerButtonOffsetMaxValue*(1f- pagerScale));

                ivBtnLeft.setTranslationX(pagerButtonXAxisOffset * 1);
                ivBtnRight.setTranslationX(pagerButtonXAxisOffset * -1);

                int rlPagerBtnYAxisOffsetMaxValue = getResources().getDimensionPixelSize(R.dimen.fragment_home_login_2_rl_pager_btn_y_axis_offset);
                int rlPagerBtnYAxisOffset = (int)(rlPagerBtnYAxisOffsetMaxValue* contentShiftFract);
                rlPagerBtn.setTranslationY(rlPagerBtnYAxisOffset);

                // The pager buttons are hidden once less room remains than their own height.
                rlPagerBtn.setVisibility(contentShiftY > rlPagerBtn.getHeight()? View.VISIBLE:View.GONE);
        }else {
            // Without the carousel, the pager and icon shrink to two thirds and the pager fades
            // out at full collapse: a fraction of 1 gives scale 0.667 and alpha 0.
            pager.setScaleX(1f - scrolledFract / 3f);
            pager.setScaleY(1f - scrolledFract / 3f);

            iv3icon.setScaleX(1f - scrolledFract / 3f);
            iv3icon.setScaleY(1f - scrolledFract / 3f);


            pager.setAlpha((1-scrolledFract) * 1f);
            rlPagerBtn.setAlpha((1-scrolledFract) * 1f);

            rlPagerBtn.setVisibility(View.VISIBLE);
        }
        
        if(enableBannerCarousel) {
            rl_rank.setTranslationX(-1 * offsetY);
        }else{
            tvRank.setAlpha( (1-scrolledFract) );
            fl_3supreme.setAlpha((1-scrolledFract));
            iv_animated_rank.setAlpha((1-scrolledFract));

            // The rank area accepts taps only while it is more than half opaque.
            if(fl_3supreme.getAlpha()> 0.5f){
                rl_rank.setClickable(true);
            }else{
                rl_rank.setClickable(false);
            }
        }
        

        if(enableBannerCarousel) {
            iv_white_label_logo.setTranslationX(-1 * offsetY);
        }


        
        fl_topbar_divider.setVisibility(isAppBarExpanded? View.VISIBLE:View.VISIBLE);
    }

    private void initCircleTextV2(View v, DataUsageMetersObject.Meters meters) {
        CircleProgressView circle_progress_view = v.findViewById(R.id.cpv);
        LinearLayout ll_circle_detaildata = v.findViewById(R.id.ll_circle_detaildata);

        ImageView iv_inner_c = v.findViewById(R.id.iv_inner_c);
        ImageView iv_outter_c = v.findViewById(R.id.iv_outter_c);
        TextView tv_unit = v.findViewById(R.id.tv_unit);
        TextView tv_cutoff = v.findViewById(R.id.tv_cutoff);
        FrameLayout fl_current = v.findViewById(R.id.fl_current);
        TextView tv_circle_totaldata = v.findViewById(R.id.tv_circle_totaldata);
        TextView tv_circle_name = v.findViewById(R.id.tv_circle_name);
        TextView tv_circle_desc = v.findViewById(R.id.tv_desc);
        WebView wv_content = v.findViewById(R.id.wv_content);

        // Every text starts transparent and is handed to the progress view together with the
        // shadow images.
        iv_inner_c.setAlpha(0f);
        iv_outter_c.setAlpha(0f);
        tv_cutoff.setAlpha(0f);
        fl_current.setAlpha(0f);
        tv_circle_desc.setAlpha(0f);
        tv_unit.setAlpha(0f);
        tv_circle_totaldata.setAlpha(0f);
        ll_circle_detaildata.setAlpha(0f);
        tv_circle_name.setAlpha(0f);
        
        circle_progress_view.resetProgress();

        circle_progress_view.setShadowImage(iv_outter_c, iv_inner_c);

        
        circle_progress_view.setHomePageText(fl_current, tv_unit, tv_circle_totaldata, tv_cutoff
                , ll_circle_detaildata, tv_circle_name, tv_circle_desc);
         
        

        // Themed meters use theme colours. Other meters parse the server hex codes, which throws
        // on a malformed code.
        int color1 = meters._localThemeStyle? 
                Constant.getThemeColor(getContext(), AppData.getInstance().customerClass,AppData.getInstance().whiteLabel, AppData.getInstance().networkType
                        , "meterPrimary1", 1.0f):Color.parseColor(meters.bgColorCode1);

        int color2 = meters._localThemeStyle? 
                Constant.getThemeColor(getContext(), AppData.getInstance().customerClass,AppData.getInstance().whiteLabel, AppData.getInstance().networkType
                        , "meterPrimary2", 1.0f):Color.parseColor(meters.bgColorCode2);

        // Middle gradient colours and positions apply only to non-themed meters; themed meters get
        // empty arrays.
        int[] middleColors = new int[meters._localThemeStyle? 0 : meters.bgMiddleColorCodes != null? meters.bgMiddleColorCodes.length : 0];
        for (int i = 0; i < middleColors.length; i++) {
            middleColors[i] = Color.parseColor(meters.bgMiddleColorCodes[i]);
        }

        int middleColorPositionCount = meters._localThemeStyle? 0 : meters.bgMiddleColorPositions != null? meters.bgMiddleColorPositions.length : 0;
        float[] middleColorPositions =  new float[middleColorPositionCount];
        for (int i = 0; i < middleColorPositionCount; i++) {
            middleColorPositions[i] = meters.bgMiddleColorPositions[i];
        }

        // A themed, finite, numeric meter for a customer who is neither gold nor diamond switches
        // to one warning colour by usage. From 80% it takes the third colour, from 90% the second,
        // and at 100% or more the first.
        if(meters._localThemeStyle && !meters.noProgressBar && meters.dataMaximum!= null && !meters.dataMaximum.equalsIgnoreCase("Unlimited")
                && !Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)
                && ValueUtils.isNumericString(meters.dataMaximum) && ValueUtils.isNumericString(meters.dataUsage)){
            float progress = computeMeterProgress(meters.dataUsage, meters.dataMaximum);
            if(progress >=100f){
                color1 = Color.parseColor("#FC3EEA");
                color2 = color1;
            }else if(progress >=90f){
                color1 = Color.parseColor("#7030A0");
                color2 = color1;
            }else if(progress >=80f){
                color1 = Color.parseColor("#0070C0");
                color2 = color1;
            }
        }

        circle_progress_view.setColors(color1, color2, middleColors);
        circle_progress_view.setColorPositions(0f, 1f, middleColorPositions);
        circle_progress_view.enableStrokeCap(true);

        // An 11 dp stroke converted with the system density: 11 × 3.0 gives 33 px.
        float HomeCircleProgressThickness = 11f ;
        circle_progress_view.setPx(HomeCircleProgressThickness * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Fills the meter texts. The description is trimmed and set INVISIBLE when blank, which
     * setProgressCircleV2 reads to shift the add button.
     */
    private void setProgressTextV2(View v, DataUsageMetersObject.Meters meters) {
        TextView tv_current = v.findViewById(R.id.tv_current);
        TextView tv_current_2 = v.findViewById(R.id.tv_current_2);
        TextView tv_unit = v.findViewById(R.id.tv_unit);
        TextView tv_circle_totaldata = v.findViewById(R.id.tv_circle_totaldata);
        TextView tv_circle_name = v.findViewById(R.id.tv_circle_name);
        TextView tv_desc = v.findViewById(R.id.tv_desc);
        TextView tv_meter_desc = v.findViewById(R.id.tv_meter_desc);
        
        tv_current.setText( ValueUtils.currentValueConvert(meters._localPlan, meters.dataUsage));
        tv_current_2.setText( ValueUtils.currentValueConvert(meters._localPlan, meters.dataUsage));
         
        tv_unit.setText(ValueUtils.getUnitString(getContext(), meters._localPlan, meters.dataUsage, meters.unit));
        
        // Prefers the note written by updateWirelessMaxValueIfNeeded over the converted maximum.
        tv_circle_totaldata.setText(meters._localDataMaximum != null?meters._localDataMaximum:ValueUtils.maxUnitConvert(getContext(), meters._localPlan, meters.dataMaximum, meters.unit));

        tv_circle_name.setText(meters.name != null && !meters.name.isEmpty()?meters.name:"");
        
        tv_desc.setText(meters.extraInfo != null && !meters.extraInfo.isEmpty()?meters.extraInfo:"");
        
        tv_meter_desc.setText(meters.desc != null && !meters.desc.trim().isEmpty()?meters.desc.trim():"");

        tv_meter_desc.setVisibility(meters.desc != null && !meters.desc.trim().isEmpty()? View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Returns 0 when the link is not for this fragment. "home" and the four pager destinations
     * return 1, and a forced-logout link returns the HANDLED and CUSTOM_25 bits, on which onAppear
     * stops its start-up work.
     */
    @Override
    public int handleDeepLink(boolean checkOnly, String destination, Bundle extra) {
        // With checkOnly false the passed destination and extra are ignored and the ones
        // stored in AppData are used; true uses the arguments as given, so the method can test a
        // link without acting on it.
        destination = ValueUtils.returnBIfAIsNull(checkOnly ? destination : AppData.getInstance().getDeepLinkDestination(), "");

        if (destination.isEmpty()) {
            return 0;
        }

        extra = ValueUtils.returnBIfAIsNull(checkOnly ? extra : AppData.getInstance().getDeepLinkArg(), new Bundle());

        // A link already marked as coming from a handler waits the longer transition delay.
        long delay = extra.getString("__from-handler__") == null
                ? Constant.getMinDeepLinkTransitionDelay()
                : Constant.getMaxDeepLinkTransitionDelay()
                ;

        // A __next-handler__ that names another class makes this return 0 so that class can take
        // the link. When it is absent, or names this fragment or MainActivity, handling continues.
        String nextHandlerName = extra.getString("__next-handler__");

        if (nextHandlerName == null) {

        } else if (
                nextHandlerName.equals(HomeFragment.class.getName())
                        || nextHandlerName.equals(MainActivity.class.getName())
                ) {
        } else {
            return 0;
        }

        if (!checkOnly) {
            extra.remove("__next-handler__");
        }

        // bit 0 of the result marks the link as handled here
        if (!checkOnly && (handleDeepLink(true, destination, extra) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) {
            // The inner call runs with checkOnly true and only reports; if it says the link
            // is handled here, the bundle is marked as coming from this fragment.
            extra.putString("__from-handler__", HomeFragment.class.getName());
        }

        // An "fo" flag with a true value forces a logout when logged in: after the delay the host
        // activity logs out. When logged out, the flag is only removed.
        if (ValueUtils.isStringRepresentTrue(extra.getString("fo", "0"))) {
            if (AppData.getInstance().login) {
                if (!checkOnly) {
                    extra.remove("fo");

                    if (getActivity() instanceof AdditionActivity) {
                        disableTouchInMilliSec(delay, () -> ((AdditionActivity) getActivity()).logouted());
                    } else if (getActivity() instanceof MainActivity) {
                        disableTouchInMilliSec(delay, () -> ((MainActivity) getActivity()).logout());
                    } else {
                        AppData.getInstance().clearDeepLink();
                    }
                }

                // Handled, as with the other handled results, plus CUSTOM_25; returned on both real
                // and measurement runs.
                return Constant.DEEP_LINK_STATUS_HANDLED | Constant.DEEP_LINK_STATUS_CUSTOM_25;
            } else {
                if (!checkOnly) {
                    extra.remove("fo");
                }
            }
        }

        // "home" needs no page change, so the link is simply consumed.
        if ("home".equals(destination)) {
            if (!checkOnly) {
                AppData.getInstance().clearDeepLink();
            }

            return 1;
        }

        // Only these four destinations are handled here; the check-only run stops below with 1.
        if ("bill".equals(destination) || "data-usage".equals(destination) || "vas".equals(destination) || "meter".equals(destination)) {

        } else {
            return 0;
        }

        if (checkOnly) {
            return 1;
        }

        // Each destination sets the page type and its item index. "meter" also takes the meter
        // name from the n extra, defaulting to the wireless plan.
        if ("bill".equals(destination)) {
            currentViewTypeInViewPager = ViewTypeInViewPager.bill;
            currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
        } else if ("data-usage".equals(destination)) {
            currentViewTypeInViewPager = ViewTypeInViewPager.meter;
            currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
        } else if ("vas".equals(destination)) {
            currentViewTypeInViewPager = ViewTypeInViewPager.vas;
            currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
        } else if ("meter".equals(destination)) {
            preferredMeterName = extra.getString("n", EnumUtils.Plans.wireless.name());
            currentViewTypeInViewPager = ViewTypeInViewPager.meter;
            currentItemIndexInViewPager = getItemIndexInViewPagerByViewType(currentViewTypeInViewPager);
            currentItemIndexInViewPager = getItemIndexByMeterName(preferredMeterName, currentItemIndexInViewPager);
        }

        preferAppBarExpanded = true;

        AppData.getInstance().clearDeepLink();

        // The pager moves only when pages exist. Otherwise setViewPagerV2 applies the stored
        // selection when it builds the pager.
        if (pager != null && getNumOfViewsInViewPager() != 0) {
            // isInit false keeps the jump within the current cycle, so the scroll stays short.
            pager.setCurrentItem(convertItemIndexToPositionIndexInViewPager(currentItemIndexInViewPager, false));

            mAppBarLayout.setExpanded(preferAppBarExpanded, true);
        }

        return 1;
    }

    /**
     * The cast assumes the host is MainActivity.
     */
    public void refreshFragment() {
        ((MainActivity) getActivity()).refreshFragment(this);
    }

    @Override
    protected int setShowBottomBarIndex() {
        return Constant.BOTTOM_MENU_BUTTON_INDEX_HOME;
    }

    /**
     * Stopping first keeps a single chain running; each step re-posts the same runnable.
     */
    private void startNewsTimer() {
        // The ticker moves on to the next news item every NEWS_SCROLL_DELAY ms until stopped.
        stopNewsTimer();
        nextNewsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateNewsIndex(true);
                nextNewsHandler.postDelayed(this, Constant.NEWS_SCROLL_DELAY);
            }
        }, Constant.NEWS_SCROLL_DELAY);
    }

    private void stopNewsTimer() {
        nextNewsHandler.removeCallbacksAndMessages(null);
    }

    private void testingCircleV2(DataUsageMetersObject.Meters meters) {

    }

    /**
     * Fills a meter view: texts, web content, theme images, the add button and the first
     * animation.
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

        // An html value starting with http is loaded as a URL, any other value as inline markup.
        // In both cases the text fields become INVISIBLE, which keeps the layout.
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

        // Image choice: the isWhiteLabelMOPlus and isWhiteLabelWilson labels use the standard
        // images with the theme background. Diamond and gold themed meters use their own images,
        // with 5G variants on 5G. Other themed meters use the standard or 5G images. Non-themed
        // meters tint the background with their server colour.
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
            // The server colour "#RRGGBB" becomes "#18RRGGBB": the same colour at alpha 0x18,
            // about 9%. This assumes a seven-character code.
            cpv.customBackgroundColor = Color.parseColor("#18" + meters.bgColorCode1.substring(1));
            iv_outter_c.setImageResource(R.drawable.metter3_outtter);
        }

        // The glow colour is applied only to themed meters on 5G without a white label.
        if (meters._localThemeStyle && Constant.isOverall5GNetworkType(AppData.getInstance().networkType) && !Constant.isWhiteLabel(AppData.getInstance().whiteLabel)) {
            tv_current.setShadowLayer(tv_current.getShadowRadius(), tv_current.getShadowDx(), tv_current.getShadowDy(), Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "meterGlowEffect", -1));
            tv_current_2.setShadowLayer(tv_current_2.getShadowRadius(), tv_current_2.getShadowDx(), tv_current_2.getShadowDy(), Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "meterGlowEffect", -1));
            tv_unit.setShadowLayer(tv_unit.getShadowRadius(), tv_unit.getShadowDx(), tv_unit.getShadowDy(), Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "meterGlowEffect", -1));
        }

        if (!meters._localThemeStyle) {
            // Button colours fall back to the background codes when no button codes are given.
            int colorStart = Color.parseColor((meters.btnColorCode1 != null) ? meters.btnColorCode1 : meters.bgColorCode1);
            int colorEnd = Color.parseColor((meters.btnColorCode2 != null) ? meters.btnColorCode2 : meters.bgColorCode2);

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorStart, colorEnd});
            gradientDrawable.setCornerRadius(ValueUtils.dipToPix(getContext(), 22));
            ll_add_btn.setBackground(gradientDrawable);

            tv_add_btn.setTextColor(Color.WHITE);
        } else {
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

                // Wireless top-ups are tracked twice: once as the generic top-up action and once
                // with the button name below.
                if (meters._localPlan == EnumUtils.Plans.wireless) {
                    HashMap<String, Object> contextData = new HashMap<String, Object>();
                    contextData.put("My3.ButtonName", "Top up now" + " - " + "Click");
                    contextData.put("My3.ButtonName_1", "Top up now" + " - " + "Click");
                    contextData.put("My3.ButtonClick", "1");
                    Analytics.trackAction("Top up", contextData);

                }
                String acrTrackEventName = ValueUtils.getMeterScreenName(meters._localPlan) + " - " + tv_add_btn.getText().toString() + " " + "Button";
                HashMap<String, Object> contextData = new HashMap<String, Object>();
                contextData.put("My3.ButtonName", acrTrackEventName);
                contextData.put("My3.ButtonName_1", acrTrackEventName);
                contextData.put("My3.ButtonClick", "1");
                Analytics.trackAction(acrTrackEventName, contextData);
            }
        });
        ll_add_btn.setVisibility(meters.allowAddValue ? View.VISIBLE : View.GONE);
        // Without a meter description the add button moves up 18 dp.
        ll_add_btn.setTranslationY(tv_meter_desc.getVisibility() == View.VISIBLE ? 0 : ValueUtils.dipToPix(getContext(), -18));
        if (meters.addValueTitle != null && !meters.addValueTitle.isEmpty()) {
            tv_add_btn.setText(meters.addValueTitle);
        }


        // Unlimited meters, by the same rule as startMeterAnimationInViewPager, get one text
        // colour and the endless animation without delay.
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

            // Started without delay. Paging animations are gated separately by
            // isAnimatedInViewPager.
            cpv.startNormalAnimation(computeMeterProgress(meters.dataUsage, meters.dataMaximum), false);
        }
    }

    /**
     * Percent used, clamped to 0–100, from absolute values: "30" of "120" gives 25. A maximum of 0
     * gives 0 when usage is 0 and 100 otherwise. An invalid usage with a valid maximum gives 100,
     * a valid usage with an invalid maximum gives 0 or 100, and both invalid give 100.
     */
    private float computeMeterProgress(String dataUsage, String dataMaximum) {
        float ret;

        boolean validUsage = ValueUtils.isNumericString(dataUsage);
        boolean validMaximum = ValueUtils.isNumericString(dataMaximum);

        if (validUsage && validMaximum) {
            double dUsage = Math.abs(Double.parseDouble(dataUsage));
            double dMaximum = Math.abs(Double.parseDouble(dataMaximum));

            if (dMaximum != 0) {
                ret = (float) (dUsage / dMaximum * 100);
            } else if (dUsage == 0) {
                ret = 0;
            } else {
                ret = 100;
            }
        } else if (!validUsage && validMaximum) {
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

        ret = Math.min(100, Math.max(0, ret));

        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
