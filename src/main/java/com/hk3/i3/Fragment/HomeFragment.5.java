package com.hk3.i3.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.FullscreenCarouselRecyclerViewScroller;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.RecyclerViewPageIndicatorDecoration;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ViewPageruration;
import com.hk3.i3.View.BotNewsView;
import com.hk3.i3.View.CirclePageIndicator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends _AbstractFragment
        implements AppBarLayout.OnOffsetChangedListener {
    private ViewPageruration pager;
    private CirclePageIndicator pagerIndicator;
    private Toolbar toolbar;
    CollapsingToolbarLayout cpToolbar;

    private ViewPager subMenuTopPager, subMenuPager;
    private CirclePageIndicator pagerMenuIndicator;

    private RefreshLayout mRefreshLayout;
    private boolean refreshing = false;

    public RelativeLayout rlArrow;
    private RelativeLayout rlBot;
    private RelativeLayout rlNewsLeftBtn, rlNewsRghtBtn, rlPagerBtn;
    private FrameLayout fl_topbar_divider, fl_3supreme;
    private ImageView ivDownArrow, ivBtnSpUser, ivBtnIchat, ivBtnLeft, ivBtnRight, iv3icon, iv_logout_icon, iv_inbox_bell, iv_wallet;
    private ImageView iv3SupremeLogo, iv_ham_menu_icon, iv_mass_my3_menu_badge, iv_noble_my3_menu_badge, iv_white_label_logo;
    private GifImageView iv_animated_rank;

    private TextView tvNewsTitle, tvRank, tv_pull_to_refresh, tv_inbox_bell_count, tv_wallet_count;
    private TextView tvCrop, tvPhone, tv_3supreme_title;
    private BotNewsView botNewsView;
    private RecyclerView rvNewsList;//報料
    private RecyclerView rv_banner_carousel;
    private FullscreenCarouselRecyclerViewScroller fullscreenCarouselRecyclerViewScroller;
    private WebView blankWebView;
    private NestedScrollView scrollView;
    private View scrollViewContent;
    private LinearLayout llUserstatus, llci360SpotContainer;
    private AppBarLayout mAppBarLayout;
    private BillObject billObject;

    private CoordinatorLayout main_content;
    private Toolbar mainToolbar;
    private RelativeLayout rl_collapsing_tool_bar_content;
    private RelativeLayout rlMain, rlTopbar, rl_rank, rl_rank_2;

    private RelativeLayout rl_inbox_bell_btn, rl_wallet_btn;

    private ObjectAnimator subMenuTopPagerMoveingUpAnimator = null;
    private ObjectAnimator subMenuTopPagerMoveingDownAnimator = null;

    private boolean enableBannerCarousel = true;
    private boolean isAppBarExpanded = false;


    public void findView(View view) {
        rl_collapsing_tool_bar_content = view.findViewById(R.id.rl_collapsing_tool_bar_content);
        toolbar = view.findViewById(R.id.toolbar);
        scrollViewContent = view.findViewById(R.id.scrollViewContent);


        rv_banner_carousel = view.findViewById(R.id.rv_banner_carousel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_banner_carousel.setLayoutManager(layoutManager);
        RecyclerViewPageIndicatorDecoration recyclerViewPageIndicatorDecoration = new RecyclerViewPageIndicatorDecoration();
        recyclerViewPageIndicatorDecoration.setIndicatorHeight(30);
        // Both indicator colours come from the theme for the current customer class, white label
        // and network type. The banner uses full alpha for inactive dots, while the menu indicator
        // further down uses 0.5.
        recyclerViewPageIndicatorDecoration.setColorActive(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "pageIndicatorActive", 1));

        recyclerViewPageIndicatorDecoration.setColorInactive(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "pageIndicatorInactive", 1f));

        rv_banner_carousel.addItemDecoration(recyclerViewPageIndicatorDecoration);

        // The same scroller instance is attached as the scroll listener, so it sees every scroll
        // of the carousel.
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
        ivBtnLeft.setOnClickListener(new OnSingleClickListener(200) {
            @Override
            public void onSingleClick(View view) {
                // The left button does nothing on the first page.
                if (pager.getCurrentItem() > 0) {
                    // The slow scroll factor is set only for this animated page change and reset
                    // to 1 right after, so swipes keep their normal speed.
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


        // This starts the arrow animation before the remaining views are looked up, so it must not
        // rely on views found later in this method.
        startArrowAnimationV2(0, 0);

        pagerMenuIndicator.setFillColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "pageIndicatorActive", 1));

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

        // The crop label is hidden once the stored crop flag is set.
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
                // switches the main menu to index 2. The cast assumes the host is MainActivity.
                if (MainActivity.isMenuV2()) {
                    ((MainActivity) getActivity()).menuV2OpenMy3();
                } else {
                    MainActivity.setMenuCurrentIndex(2);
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
        mAppBarLayout.addOnOffsetChangedListener(this);


        iv3icon = view.findViewById(R.id.iv_3icon_v2);
        // A debounce of 0 lets every tap toggle the app bar. isAppBarExpanded is expected to
        // follow onOffsetChanged, since this fragment is registered as the listener.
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
                // The refreshing flag blocks a second pull while one is in flight: the new pull is
                // closed at once with finishRefresh. The flag is cleared only in
                // crazyAdClosedOrNotFound once all four results arrive, so a path that never
                // reaches that point leaves refreshing true.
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
                                        // With a crazy ad to show, the reload waits for that
                                        // banner. Otherwise the reload starts here, with
                                        // resumeDeepLink false so no deep link is handled after
                                        // this refresh.
                                        if (resultCode == Constant.RESULT_RECEIVER_RESULT_CODE_YES) {
                                            mainActivity.showCrazyBannerIfPossible();
                                        } else {
                                            crazyAdClosedOrNotFound(false);
                                        }
                                    }
                                },
                                false);
                    }
                    // Menu and inbox are requested on every accepted pull, whether or not the
                    // crazy ad call returns.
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
                ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.INBOX, 2);
            }
        });

        rl_wallet_btn = view.findViewById(R.id.rl_wallet_btn);
        iv_wallet = view.findViewById(R.id.iv_wallet);
        tv_wallet_count = view.findViewById(R.id.tv_wallet_count);

        tv_wallet_count.setVisibility(View.GONE);

        rl_wallet_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                String url = AppData.getInstance().getConfig("EWALLET_URL").value;
                // With no e-wallet URL configured, the tap is ignored.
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

                    float subMenuHeightLimit = getResources().getDimension(R.dimen.segment_sub_menu_height);
                    // This uses the layout height in pixels, not the measured height, so a
                    // wrap_content or match_parent value, which is negative, would give a wrong
                    // sign in the duration.
                    float subMenuHeight = subMenuTopPager.getLayoutParams().height;

                    // The 10 px slack means the top sub menu slides in only once the scroll passes
                    // the sub menu height by more than 10 px. Below that it slides out.
                    if ((scrollY - 10) > subMenuHeightLimit) {
                        // A translation of 0 or more means the menu is already fully shown, so no
                        // animation is started.
                        if (subMenuTopPager.getTranslationY() >= 0) {
                            return;
                        }

                        // Skipping while the same-direction animator runs stops every scroll event
                        // from restarting it. The opposite animator is cancelled so that two
                        // animators never drive translationY at once.
                        if (subMenuTopPagerMoveingDownAnimator != null && subMenuTopPagerMoveingDownAnimator.isRunning()) {
                            // to avoid re-trigger
                            return;
                        }

                        if (subMenuTopPagerMoveingUpAnimator != null) {
                            subMenuTopPagerMoveingUpAnimator.cancel();
                            subMenuTopPagerMoveingUpAnimator = null;
                        }

                        subMenuTopPager.setVisibility(View.VISIBLE);
                        subMenuTopPagerMoveingDownAnimator = ObjectAnimator.ofFloat(subMenuTopPager, "translationY", 0);

                        // The duration scales with the distance left, so a partly shown menu
                        // finishes faster. For example, with a height of 100 and a translation of
                        // -50 it runs 200 * 50 / 100 = 100 ms. A height of 0 makes this divide by
                        // zero.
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

                        // A translation of -height or less means the menu is fully hidden already.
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
                        // The distance left is the current translation minus -height. For a height
                        // of 100 and a translation of -25 that is 75, giving 150 ms.
                        long duration = Math.round(200 * (((subMenuTopPager.getTranslationY() - (-subMenuHeight))) / subMenuHeight));

                        subMenuTopPagerMoveingUpAnimator.setDuration(duration);
                        subMenuTopPagerMoveingUpAnimator.setInterpolator(new DecelerateInterpolator(2f));
                        subMenuTopPagerMoveingUpAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The menu is set GONE only when the slide-up ends. A cancelled
                                // slide-up still gets onAnimationEnd, so it is hidden even when
                                // the opposite animation is cancelling it. The slide-down then
                                // sets it VISIBLE again right after the cancel.
                                subMenuTopPager.setVisibility(View.GONE);
                            }
                        });
                        subMenuTopPagerMoveingUpAnimator.start();
                    }
                } catch (Exception e) {

                }

            }
        });


        // The user info and the banner display are set up last, after every view field above has
        // been assigned.
        setUserInfoImmediately();

        initHomeBannerDisplay();
    }

    private void openLatestBill() {
        // A bill is opened only for a logged-in user with a loaded bill that carries a PDF URL.
        // Otherwise nothing happens.
        if (!AppData.getInstance().login) return;
        if (billObject != null) {
            if (billObject.data.pdfUrl != null) {
                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string.latest_bill), billObject.data.pdfUrl, true, true);
            }
        }
    }

    private void crazyAdClosedOrNotFound(boolean resumeDeepLink) {
        // When no user refresh is in progress, the full reload is skipped and only the post
        // actions run. Both the refresh listener and the crazy-ad callback reach this method, and
        // the refreshing flag decides which branch runs.
        if (!refreshing) {
            performPostActionsIfPossible(false);
            return;
        }

        // The identity is updated before the banners and the in-app message are requested, so
        // those requests use the current customer id.
        updateCI360IdentityV2(SharedPerferencesUtils.getCustId(getContext()));
        ci360BannerLoadV2(true);
        ci360FullscreenBannerLoad(false);
        AppData.getInstance().requestCI360InAppMessageIfPossible();


        // Collects the results of the four usage / bill / VAS calls below
        Handler handler = new Handler(Looper.getMainLooper()) {
            private int total = 0;
            private int totalSuccess = 0;

            @Override
            public void handleMessage(Message msg) {
                total++;

                // The VAS result never counts as a success or a failure. It is excluded by
                // comparing the message object with its callback, so the VAS callback must be the
                // object put into msg.obj for this check to hold.
                if (msg.obj != apiVASCallback) {
                    if (msg.what == 1) {
                        totalSuccess++;
                    } else {
                        // On the first failed usage or bill result, all four pending calls are
                        // cancelled with false. The failure path still depends on the remaining
                        // calls posting a message, otherwise total stays below four.
                        apiUsageDetailCallback.cancelIfPossible(false);
                        apiUsageMeterCallback.cancelIfPossible(false);
                        apiBillCallback.cancelIfPossible(false);
                        apiVASCallback.cancelIfPossible(false);

                        // The pull-to-refresh hint is shown only when the pager holds no views, so
                        // an earlier successful load is left visible after a later failure.
                        tv_pull_to_refresh.setVisibility(getNumOfViewsInViewPager() == 0 ? View.VISIBLE : View.GONE);
                    }
                }

                // The handler counts every message, including the one from the VAS call, so the
                // refresh only finishes once all four calls have reported. Only usage detail,
                // usage meter and bill are counted toward success, which is why a full success is
                // three and not four. If any call adds or drops a message, the total never reaches
                // four and the refresh indicator stays spinning.
                if (total == 4) {
                    if (totalSuccess == 3) {
                        setUsageCircleV2();
                    }

                    mRefreshLayout.finishRefresh();
                    refreshing = false;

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

        // This is set after the four calls start, hiding the hint while results are pending.
        // INVISIBLE keeps its layout space, unlike the GONE used elsewhere.
        tv_pull_to_refresh.setVisibility(View.INVISIBLE);


        apiGetSubMenuV2(false);
        apiNewsV2(false);
        apiBannerV2(false);
        apiPromotionV2();

        apiRoamingMenuBadgeV2();

        apiGamifiedCheckInStatus(true);

        apiRoamingState();

        apiWalletStatus(false);
    }
}
