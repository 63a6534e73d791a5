/*
 * Shows a phone line's usage meters as swipeable pages, with a text panel of usage details, top-up
 * status rows and a web view loaded from a per-user login URL. After the view is inflated and
 * wired, loading starts 50 ms later. If meters are already cached in AppData.tempDataUsage, they
 * are drawn at once and fresh meter and detail requests follow. Otherwise the subscribed meters
 * are fetched, cached, and the same path re-runs. The meter and detail responses land in two
 * fields. updateUIIfDataIsSufficient merges them into labels on the meter objects, and
 * setUsageMeter either rebuilds the pager or asks its adapter to redraw.
 */
package com.hk3.i3.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Adapter.NewPlanAdapter;
import com.hk3.i3.Adapter.UsageStatePagerAdapter;
import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.RCallBack;
import com.hk3.i3.Utils.Object.DataUsageDetailObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.LoginUrlObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.WebViewClientEX;
import com.hk3.i3.View.PagerTabStripNI;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.RecyclerIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds references to every view it touches, plus the latest meter and detail responses. Its
 * network callbacks and pager listeners all read and write these same fields.
 */
public class UsageRecordFragment extends _AbstractFragment {
    View rootView;
    private ImageView ivMore, ivBtnLeft, ivBtnRight, ivDate, ivEnd,
            ivCallEnd, ivPlan, ivPlanBase, ivPlanHeart, ivTotalTime, ivMsgIn, ivMsgEx,
            ivMsgInter, ivMsgMedia, ivMsgText;
    private LinearLayout ll_topup;
    private PagerTabStripNI pagerTabStrip;
    private RelativeLayout rlMoreBtn, rlLeftBtn, rlRightBtn, rlData, rlBackBtn, rlLogoutBtn,
            rlSDPState, rlDAFState, rlFUPDailyPassState, rl_main, rl_text, rl_data;
    private TextView tvDate, tvEnd, tvCallEnd, tvPlan, tvPlanBase, tvPlanHeart, tvTotalTime,
            tvMsgIn, tvMsgEx, tvMsgInter, tvMsgMedia, tvMsgText, tvPhone, tvSDPState, tvDAFState, tvFUPDailyPassState, tv_total;
    private ViewPager vp;
    private Context context;
    private IndicatorViewPager indicatorViewPager;
    private RecyclerIndicatorView indicator;
    private UsageStatePagerAdapter adapterViewPager;
    private LayoutInflater inflater;
    /**
     * previousPosition is written on each page change. def_nowBg1 holds the tinted colour built
     * from the current page's first colour code.
     */
    private int previousPosition = 0, def_nowBg1;
    private PopupWindow popupWindow;
    /**
     * Meter names in pager order, refilled on each pager rebuild. Both popup adapters read it, so
     * popup row i always opens pager page i.
     */
    private String[] popUpContents;
    /**
     * True on Lollipop or newer, where the popup uses the ListView layout and dims behind its own
     * window. It is forced to false if that dimming throws, so later popups use the RecyclerView
     * layout and the window-alpha fallback.
     */
    private Boolean SDKenable = false;
    private NewPlanAdapter newPlanAdapter;
    private RefreshLayout mRefreshLayout;
    private PtrFrameLayout mPtrFrame;
    private WebView wv_bttom_webview;

    /**
     * Latest detail and meter responses. Each stays null until its callback stores it.
     * loadTempData clears both before new requests, so the merge steps run on a fresh pair only.
     */
    private DataUsageDetailObject currentDataUsageDetailObject;
    private DataUsageMetersObject currentDataUsageMeterObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Not retained across configuration changes, so a recreated fragment inflates again and
        // reloads through loadTempData.
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page-view context data for Adobe Analytics. AppData adds campaign data to this same map
        // before trackState sends it, so the two calls must stay in this order.
        HashMap<String, Object> temp = new HashMap<>();
        temp.put("My3.PageName2", Constant.DATA_USAGE_DETAIL_SCREEN);
        temp.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.DATA_USAGE_DETAIL_SCREEN, temp);
        Analytics.trackState(Constant.DATA_USAGE_DETAIL_SCREEN, temp);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_usage_record, container, false);
        context = getContext();
        // Picks the popup layout and dimming method once per view creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SDKenable = true;
        }
        // Must run before loading starts, because the callbacks and setUsageMeter use the views
        // found here.
        findView(rootView);

        // Deferred by 50 ms on the current thread's looper, so loading and closeLoadingDialog run
        // after onCreateView has returned the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTempData(false);
            }
        }, 50);

        return rootView;
    }

    /**
     * Looks up the views, wires every click and refresh listener, configures the bottom web view,
     * and starts the login-URL request when a LOCAL_USAGE_ADD_VALUE config value exists.
     */
    private void findView(View rootView) {
        rlMoreBtn = (RelativeLayout) rootView.findViewById(R.id.rl_more_btn);
        ivMore = (ImageView) rootView.findViewById(R.id.iv_more);

        rlMoreBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    // The button is hidden while the popup is open. The popup's dismiss listener
                    // shows it again.
                    rlMoreBtn.setVisibility(View.INVISIBLE);
                    showCustomPopo();
                    // On Lollipop and newer, the popup content's parent is the popup's own window
                    // container. Setting FLAG_DIM_BEHIND on its window params darkens everything
                    // behind the popup to dim amount 0.3.
                    if (SDKenable) {
                        View container = (View) popupWindow.getContentView().getParent();
                        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
                        // This assignment replaces the container's window flags with the dim flag
                        // alone.
                        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        p.dimAmount = 0.3f;
                        wm.updateViewLayout(container, p);
                    } else {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 0.3f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                } catch (Exception E) {
                    SDKenable = false;
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.3f;
                    getActivity().getWindow().setAttributes(lp);
                    LogUtils.d("Exception:", "E:" + E.toString());
                }
            }
        });
        // Stays hidden until setViewPager shows it. Before that, popUpContents has not been
        // filled.
        rlMoreBtn.setVisibility(View.INVISIBLE);
        ivBtnLeft = (ImageView) rootView.findViewById(R.id.iv_btn_left);
        ivBtnRight = (ImageView) rootView.findViewById(R.id.iv_btn_right);
        ivBtnLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // arrowScroll moves the pager one page in the given direction. At the first or
                // last page it does not change the page.
                vp.arrowScroll(View.FOCUS_LEFT);
            }
        });
        ivBtnRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                vp.arrowScroll(View.FOCUS_RIGHT);
            }
        });
        // Both arrows start hidden. setViewPager and the page-change listener show them based on
        // the position and the page count.
        ivBtnLeft.setVisibility(View.GONE);
        ivBtnRight.setVisibility(View.GONE);

        pagerTabStrip = (PagerTabStripNI) rootView.findViewById(R.id.pager_header);
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.bg_grey));
        indicator = (RecyclerIndicatorView) rootView.findViewById(R.id.slidebar_indicator);
        ll_topup = (LinearLayout) rootView.findViewById(R.id.ll_7);
        tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);

        rl_main = (RelativeLayout) rootView.findViewById(R.id.rl_main);
        rlLeftBtn = (RelativeLayout) rootView.findViewById(R.id.rl_left_btn);
        rlRightBtn = (RelativeLayout) rootView.findViewById(R.id.rl_right_btn);
        rlData = (RelativeLayout) rootView.findViewById(R.id.rl_data);
        rlBackBtn = (RelativeLayout) rootView.findViewById(R.id.rl_back_btn);
        rlLogoutBtn = (RelativeLayout) rootView.findViewById(R.id.rl_logout_btn);
        vp = (ViewPager) rootView.findViewById(R.id.vpPager);

        tvDate = (TextView) rootView.findViewById(R.id.tv_date);
        tvEnd = (TextView) rootView.findViewById(R.id.tv_end);
        tvCallEnd = (TextView) rootView.findViewById(R.id.tv_call_end);

        rl_text = (RelativeLayout) rootView.findViewById(R.id.rl_text);
        // Starts fully transparent. setViewPager fades it in through AnimationHandler once the
        // meters are drawn.
        rl_text.setAlpha(0);

        ivDate = (ImageView) rootView.findViewById(R.id.iv_date);
        ivEnd = (ImageView) rootView.findViewById(R.id.iv_end);
        ivCallEnd = (ImageView) rootView.findViewById(R.id.iv_call_end);
        ivPlan = (ImageView) rootView.findViewById(R.id.iv_plan);
        ivPlanBase = (ImageView) rootView.findViewById(R.id.iv_plan_base);
        ivPlanHeart = (ImageView) rootView.findViewById(R.id.iv_plan_heart);
        ivTotalTime = (ImageView) rootView.findViewById(R.id.iv_total_time);
        ivMsgIn = (ImageView) rootView.findViewById(R.id.iv_msg_in);
        ivMsgEx = (ImageView) rootView.findViewById(R.id.iv_msg_ex);
        ivMsgInter = (ImageView) rootView.findViewById(R.id.iv_msg_inter);
        ivMsgMedia = (ImageView) rootView.findViewById(R.id.iv_msg_media);
        ivMsgText = (ImageView) rootView.findViewById(R.id.iv_msg_text);


        tvPlan = (TextView) rootView.findViewById(R.id.tv_plan);
        tvPlanBase = (TextView) rootView.findViewById(R.id.tv_plan_base);
        tvPlanHeart = (TextView) rootView.findViewById(R.id.tv_plan_heart);
        tvTotalTime = (TextView) rootView.findViewById(R.id.tv_total_time);
        tvMsgIn = (TextView) rootView.findViewById(R.id.tv_msg_in);
        tvMsgEx = (TextView) rootView.findViewById(R.id.tv_msg_ex);
        tvMsgInter = (TextView) rootView.findViewById(R.id.tv_msg_inter);
        tvMsgMedia = (TextView) rootView.findViewById(R.id.tv_msg_media);
        tvMsgText = (TextView) rootView.findViewById(R.id.tv_msg_text);

        rlBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rlLogoutBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // logout
                DialogUtils.showLogOutDialog(getActivity());
            }
        });


        mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh hides and clears the data area, then reloads with needRefresh true, so
        // apiUsageMeter blanks the detail texts first. The web view is hidden and reloaded, and
        // onPageFinished shows it again. finishRefresh runs at once, not when the requests
        // complete.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                rlData.setVisibility(View.INVISIBLE);
                rlData.setAlpha(0);
                ivBtnLeft.setVisibility(View.GONE);
                loadTempData(true);
                wv_bttom_webview.setVisibility(View.GONE);
                wv_bttom_webview.reload();
                refreshlayout.finishRefresh(); //結束下拉刷新;
            }
        });
        // Shows the number saved in preferences. It is the same value sent as msisdn in every
        // request below.
        tvPhone.setText(SharedPerferencesUtils.getMSISDN(getContext()));

        rlSDPState = (RelativeLayout) rootView.findViewById(R.id.rl_sdp_state);
        rlDAFState = (RelativeLayout) rootView.findViewById(R.id.rl_daf_state);
        rlFUPDailyPassState = (RelativeLayout) rootView.findViewById(R.id.rl_fup_daily_pass_state);

        tvSDPState = (TextView) rootView.findViewById(R.id.tv_sdp_state);
        tvDAFState = (TextView) rootView.findViewById(R.id.tv_daf_state);
        tvFUPDailyPassState = (TextView) rootView.findViewById(R.id.tv_fup_daily_pass_state);

        wv_bttom_webview = (WebView) rootView.findViewById(R.id.wv_bttom_webview);
        wv_bttom_webview.setWebViewClient(new WebViewClientEX() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);

                // The web view is hidden at start and on refresh. It becomes visible only when a
                // page finishes loading, so a half-loaded page is never shown.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /**
                 * 點擊的連結交由 AdditionActivity 開啟
                 */
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // The hit-test extra holds the URL of the link the user touched. Navigations that
                // don't come from a touched link usually leave it null, so they stay inside this
                // web view.
                String urlNewWeb = hitTestResult.getExtra();
                if (urlNewWeb != null) {
                    // A touched link opens full page in AdditionActivity with SSO login and the
                    // page's HTML title. Returning true stops this web view from navigating
                    // itself.
                    if (!urlNewWeb.isEmpty()) {
                        Bundle b = new Bundle();
                        b.putSerializable("page", EnumUtils.Pages.WEB);
                        b.putString("title", "");
                        b.putString("url", urlNewWeb);
                        b.putBoolean("SSOLOGIN", true);
                        b.putBoolean("useHTMLTitle", true);
                        Intent intent = new Intent(context, AdditionActivity.class);
                        Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtras(b);
                        // The helper starts AdditionActivity for a result with
                        // REQUEST_CODE_ADDITION_PAGE. It takes the context rather than the
                        // fragment.
                        ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the WebView fetch every resource itself.
                return null;
            }
        });

        wv_bttom_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // Zoom is off and the page is laid out to the view width, because the web view is an
        // embedded panel.
        wv_bttom_webview.getSettings().setSupportZoom(false);
        wv_bttom_webview.getSettings().setBuiltInZoomControls(false);
        wv_bttom_webview.getSettings().setDisplayZoomControls(false);
        wv_bttom_webview.getSettings().setLoadWithOverviewMode(true);
        wv_bttom_webview.getSettings().setUseWideViewPort(true);
        wv_bttom_webview.getSettings().setJavaScriptEnabled(true);
        wv_bttom_webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wv_bttom_webview.getSettings().setAllowFileAccessFromFileURLs(false);
        wv_bttom_webview.getSettings().setAllowFileAccess(false);
        // DOM storage, database and app cache are on, with the app cache stored in the app's cache
        // directory, so pages can keep state between reloads.
        wv_bttom_webview.getSettings().setDomStorageEnabled(true);
        wv_bttom_webview.getSettings().setDatabaseEnabled(true);
        wv_bttom_webview.getSettings().setAppCacheEnabled(true);
        wv_bttom_webview.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        wv_bttom_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Text zoom is fixed at 100 percent, so the system font-size setting does not rescale the
        // page.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wv_bttom_webview.getSettings().setTextZoom(100);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, compatibility mode lets HTTPS pages load some insecure
            // sub-resources, as older platforms did by default.
            wv_bttom_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // KitKat and newer draw the web view on a hardware layer. Older versions use a software
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv_bttom_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            wv_bttom_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        wv_bttom_webview.setVisibility(View.GONE);

        String addValueURL = AppData.getInstance().getConfig("LOCAL_USAGE_ADD_VALUE").value;
        // Without this config value no login URL is requested, and the web view stays hidden.
        if (addValueURL != null) apiGetURL(addValueURL);
    }

    /**
     * Only runs when logged in. It posts the target URL and stored credentials and gets back a
     * login URL. On success it records ssoCallTime from the monotonic nanoTime clock and loads
     * that URL into the bottom web view. A response without data shows the server's rc in a
     * dialog.
     */
    private void apiGetURL(final String url) {
        if (!AppData.getInstance().login) return;
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        data.put("url", url);
        data.put("password", SharedPerferencesUtils.getPassword(getContext()));
        data.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));

        Call<LoginUrlObject> call = apiService.POST_GET_LOGINURL(Constant.API_GET_LOGIN_URL, LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), data);
        Callback<LoginUrlObject> callBack = new Callback<LoginUrlObject>() {
            @Override
            public void onResponse(Call<LoginUrlObject> call, Response<LoginUrlObject> response) {
                LoginUrlObject _data = response.body();
                try {
                    // A successful response must carry data. A body with only rc goes to the alert
                    // helper instead.
                    if (_data.data != null) {
                        AppData.getInstance().ssoCallTime = System.nanoTime();
                        wv_bttom_webview.loadUrl(_data.data.loginURL);
                    } else {
                        DialogUtils.alertDialogShow(getContext(), _data.rc);
                    }
                } catch (Exception E) {
                    DialogUtils.alertDialogShow(getContext(), _data.rc);
                    return;
                }
            }

            @Override
            public void onFailure(Call<LoginUrlObject> call, Throwable t) {
            }
        };
        // RCallBack wraps the plain callback with the context and fragment tag. This request
        // passes true as its final flag, and the usage requests below pass false.
        call.enqueue(new RCallBack<>(getContext(), getTag(), callBack, true));
    }

    /**
     * 取得用量詳情
     */
    private void apiUsageDetail(final boolean show) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        data.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        data.put("password", SharedPerferencesUtils.getPassword(getActivity()));


        Call<DataUsageDetailObject> call = apiService.POST_DATAUSAGEDEATIL(Constant.API_DATEUSAGE_DETAIL, LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), data);
        Callback<DataUsageDetailObject> callBack = new Callback<DataUsageDetailObject>() {
            @Override
            public void onResponse(Call<DataUsageDetailObject> call, Response<DataUsageDetailObject> response) {
                DataUsageDetailObject _data = response.body();
                try {
                    if (_data.data != null) {
                        // Stored before rendering, because setUsageDeatil ends in
                        // updateUIIfDataIsSufficient, which reads this field.
                        currentDataUsageDetailObject = _data;
                        setUsageDeatil(_data);
                    } else {
                        // The two-argument helper takes the code and message separately. The catch
                        // branch below passes the whole rc object to a different helper.
                        DialogUtils.AlertDialogShow(getContext(), _data.rc.rc, _data.rc.message);
                    }
                } catch (Exception E) {
                    // Only the server's own failure (no data) is the server's to tell; rc may be missing.
                    if (_data.data == null) DialogUtils.alertDialogShow(getContext(), _data.rc);
                    return;
                }
            }

            @Override
            public void onFailure(Call<DataUsageDetailObject> call, Throwable t) {
            }
        };
        call.enqueue(new RCallBack<DataUsageDetailObject>(context, this.getTag(), callBack, false));
    }

    /**
     * 嘗試 優先讀取前一頁切換過來的updateUI的數據
     */
    private void loadTempData(final boolean needRefresh) {
        if (AppData.getInstance().tempDataUsage != null) {
            // A line may have no wireless meter.
            if (AppData.getInstance().tempDataUsage.data.wireless != null) {
                // Marks the cached wireless meter as allowing add-value before it is drawn.
                AppData.getInstance().tempDataUsage.data.wireless._localAllowAddValue = true;
            }
            // Rebuilds the pager from the cache without animation, so the screen has content while
            // the requests run.
            setUsageMeter(AppData.getInstance().tempDataUsage, true, false);

            // Both fields are cleared before the requests start. If the meter response arrives
            // first, the merge steps find no detail and leave the top-up rows hidden and the
            // labels alone. When the detail arrives, all of them run with both objects present.
            currentDataUsageMeterObject = null;
            currentDataUsageDetailObject = null;
            apiUsageMeter(needRefresh);
            apiUsageDetail(needRefresh);

        } else {
            // With nothing cached, the subscribed meters are fetched first. Their callback caches
            // them and calls loadTempData(false), which then takes the branch above.
            apiUsageSubscibed();
        }
        ((_AbstractActivity) getActivity()).closeLoadingDialog();
    }

    /**
     * 取得已訂閱的用量計量
     */
    private void apiUsageSubscibed() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        data.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));


        Call<DataUsageMetersObject> call = apiService.POST_DATAUSAGE_SUBSCRIBED(Constant.API_DATEUSAGE_SUBSCRIBED,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), data);
        Callback<DataUsageMetersObject> callBack = new Callback<DataUsageMetersObject>() {
            @Override
            public void onResponse(Call<DataUsageMetersObject> call, Response<DataUsageMetersObject> response) {
                DataUsageMetersObject _data = response.body();
                try {
                    if (_data.data != null) {
                        AppData.getInstance().tempDataUsage = _data;
                        // Re-entering loadTempData now finds the cache set, so it cannot loop back
                        // here unless the cache is cleared.
                        loadTempData(false);
                    } else {
                        DialogUtils.AlertDialogShow(getContext(), _data.rc.rc, _data.rc.message);
                    }
                } catch (Exception E) {
                    // Only the server's own failure (no data) is the server's to tell; rc may be missing.
                    if (_data.data == null) DialogUtils.alertDialogShow(getContext(), _data.rc);
                    return;
                }
            }

            @Override
            public void onFailure(Call<DataUsageMetersObject> call, Throwable t) {
            }
        };
        call.enqueue(new RCallBack<>(getContext(), this.getTag(), callBack, false));
    }


    /**
     * 取得用量計量
     */
    private void apiUsageMeter(final boolean needRefresh) {
        if (needRefresh) {
            // On refresh the detail texts are blanked and their placeholder icons shown until
            // setUsageDeatil fills them again.
            setDefault();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> data = new HashMap<>();
        data.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        data.put("password", SharedPerferencesUtils.getPassword(getActivity()));


        Call<DataUsageMetersObject> call = apiService.POST_DATAUSAGEMETER(Constant.API_DATEUSAGE_METERS, LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), data);
        Callback<DataUsageMetersObject> callBack = new Callback<DataUsageMetersObject>() {
            @Override
            public void onResponse(Call<DataUsageMetersObject> call, Response<DataUsageMetersObject> response) {
                final DataUsageMetersObject _data = response.body();
                try {
                    if (_data.data != null) {

                        // Stored first, so the merge steps below act on this response. The labels
                        // they write then survive into the rebuild that follows.
                        currentDataUsageMeterObject = _data;
                        if (_data.data.wireless != null) {
                            if (_data.data.familyPlan != null) {
                                // A wireless description that is null or only whitespace, such as
                                // "  ", is replaced with the family plan's description when a
                                // family plan is present.
                                if (_data.data.wireless.desc == null || _data.data.wireless.desc.trim().isEmpty()) {
                                    _data.data.wireless.desc = _data.data.familyPlan.desc;
                                }
                            }
                        }

                        if (_data.data.wireless != null) {
                            if (AppData.getInstance().tempDataUsage.data.wireless != null) {
                                // The cut-off date is a local field set from the detail response,
                                // not from this request. It is carried over from the cached
                                // wireless meter so the new object keeps it.
                                _data.data.wireless._localCutOffDate = AppData.getInstance().tempDataUsage.data.wireless._localCutOffDate;
                            }
                        }

                        if (_data.data.wireless != null && AppData.getInstance().tempDataUsage != null && AppData.getInstance().tempDataUsage.data.wireless != null) {
                            // Usage and maximum are written back into the cache, so the next
                            // visit's first draw starts with these numbers.
                            AppData.getInstance().tempDataUsage.data.wireless.dataUsage = _data.data.wireless.dataUsage;
                            AppData.getInstance().tempDataUsage.data.wireless.dataMaximum = _data.data.wireless.dataMaximum;
                        }

                        // The merge runs before the rebuild. Any label it writes into _data, such
                        // as _localDataMaximum, is therefore already in place when setUsageMeter
                        // rebuilds the pager from _data.
                        updateUIIfDataIsSufficient();
                        setUsageMeter(_data, true, true);
                    } else {
                        DialogUtils.AlertDialogShow(getContext(), _data.rc.rc, _data.rc.message);
                    }
                } catch (Exception E) {
                    // Only the server's own failure (no data) is the server's to tell; rc may be missing.
                    if (_data.data == null) DialogUtils.alertDialogShow(getContext(), _data.rc);
                    return;
                }
            }

            @Override
            public void onFailure(Call<DataUsageMetersObject> call, Throwable t) {
            }
        };
        call.enqueue(new RCallBack<DataUsageMetersObject>(context, this.getTag(), callBack, false));
    }

    /**
     * Reverse of setUsageDeatil: every detail placeholder icon is shown again and every detail
     * text is cleared.
     */
    private void setDefault() {
        ivDate.setVisibility(View.VISIBLE);
        ivEnd.setVisibility(View.VISIBLE);
        ivCallEnd.setVisibility(View.VISIBLE);
        ivPlan.setVisibility(View.VISIBLE);
        ivPlanBase.setVisibility(View.VISIBLE);
        ivPlanHeart.setVisibility(View.VISIBLE);
        ivTotalTime.setVisibility(View.VISIBLE);
        ivMsgIn.setVisibility(View.VISIBLE);
        ivMsgEx.setVisibility(View.VISIBLE);
        ivMsgInter.setVisibility(View.VISIBLE);
        ivMsgMedia.setVisibility(View.VISIBLE);
        ivMsgText.setVisibility(View.VISIBLE);

        tvDate.setText("");
        tvEnd.setText("");
        tvCallEnd.setText("");
        tvPlan.setText("");
        tvPlanBase.setText("");
        tvPlanHeart.setText("");
        tvTotalTime.setText("");
        tvMsgIn.setText("");
        tvMsgEx.setText("");
        tvMsgInter.setText("");
        tvMsgMedia.setText("");
        tvMsgText.setText("");
    }

    /**
     * Hides the placeholder icons and fills the detail texts. Minute and unit suffixes come from
     * string resources. The wireless figure is converted by ValueUtils into a value and its
     * matching unit. A null bill date shows as empty text.
     */
    private void setUsageDeatil(final DataUsageDetailObject _data) {
        ivDate.setVisibility(View.GONE);
        ivEnd.setVisibility(View.GONE);
        ivCallEnd.setVisibility(View.GONE);
        ivPlan.setVisibility(View.GONE);
        ivPlanBase.setVisibility(View.GONE);
        ivPlanHeart.setVisibility(View.GONE);
        ivTotalTime.setVisibility(View.GONE);
        ivMsgIn.setVisibility(View.GONE);
        ivMsgEx.setVisibility(View.GONE);
        ivMsgInter.setVisibility(View.GONE);
        ivMsgMedia.setVisibility(View.GONE);
        ivMsgText.setVisibility(View.GONE);

        tvDate.setText(_data.data.billDate == null ? "" : _data.data.billDate);
        tvEnd.setText(_data.data.dataCutoffDate);
        tvCallEnd.setText(_data.data.callCutoffDate);
        tvPlan.setText(ValueUtils.currentValueConvert(_data.data.localWirelessData) + " " + ValueUtils.getUnitString(getContext(), _data.data.localWirelessData));
        tvPlanBase.setText(_data.data.basicVoiceCallTime + " " + getString(R.string.txt_min));
        tvPlanHeart.setText(_data.data.heartToHeartCallTime + " " + getString(R.string.txt_min));
        tvTotalTime.setText(_data.data.voiceTotalCallTime + " " + getString(R.string.txt_min));
        tvMsgIn.setText(_data.data.smsIntraOperator + " " + getString(R.string.txt_unit));
        tvMsgEx.setText(_data.data.smsInterOperator + " " + getString(R.string.txt_unit));
        tvMsgInter.setText(_data.data.smsInternational + " " + getString(R.string.txt_unit));
        tvMsgMedia.setText(_data.data.multimediaContent + " " + getString(R.string.txt_unit));
        tvMsgText.setText(_data.data.textContent + " " + getString(R.string.txt_unit));
        // Rendering the detail is one of the two points where both responses may now be present,
        // so the merge runs again here.
        updateUIIfDataIsSufficient();
    }

    /**
     * The three steps run in this order on every call. Each one reads both current objects and
     * does nothing, or hides its rows, while either object is missing. Each also refreshes the
     * pager on its own when it changes a label.
     */
    private void updateUIIfDataIsSufficient() {
        updateUsageDetailTopupState();
        updateWirelessMaxValueIfNeeded();
        updateWirelessCutOffDateIfNeeded();
    }

    /**
     * Each of the three status rows is reset to hidden and then worked out in its own try. Missing
     * or bad fields for one row do not affect the others. The top-up block is shown when at least
     * one row ends up visible.
     */
    private void updateUsageDetailTopupState() {

        boolean noTopup;

        try {
            rlSDPState.setVisibility(View.GONE);
            if (currentDataUsageDetailObject.data.isSDP != null) {
                if (currentDataUsageDetailObject.data.isSDP) {
                    rlSDPState.setVisibility(View.VISIBLE);
                    tvSDPState.setText(R.string.txt_subscribed);
                    // SDP shows "subscribed" unless usage has reached the maximum. For example,
                    // usage "1024" with maximum "1000" gives "activated". A non-numeric value
                    // throws, and the catch hides the row, even when isSDP is true.
                    if (Integer.parseInt(currentDataUsageMeterObject.data.wireless.dataUsage) >= Integer.parseInt(currentDataUsageMeterObject.data.wireless.dataMaximum)) {
                        tvSDPState.setText(R.string.txt_activated);
                    }
                }
            }
        } catch (Exception E) {
            rlSDPState.setVisibility(View.GONE);
        }

        try {
            rlDAFState.setVisibility(View.GONE);
            if (currentDataUsageDetailObject.data.hasAutoRefill != null) {
                if (!currentDataUsageDetailObject.data.hasAutoRefill.isEmpty()) {
                    // Exact, case-sensitive matches: only "Subscribed" and "Activated" show the
                    // row. Any other value leaves it hidden.
                    if (currentDataUsageDetailObject.data.hasAutoRefill.equals("Subscribed")) {
                        rlDAFState.setVisibility(View.VISIBLE);
                        tvDAFState.setText(R.string.txt_subscribed);
                    } else if (currentDataUsageDetailObject.data.hasAutoRefill.equals("Activated")) {
                        rlDAFState.setVisibility(View.VISIBLE);
                        tvDAFState.setText(R.string.txt_activated);
                    }
                }
            }
        } catch (Exception E) {
            rlDAFState.setVisibility(View.GONE);
        }


        try {
            rlFUPDailyPassState.setVisibility(View.GONE);
            if (currentDataUsageDetailObject.data.isFUPDP != null) {
                // The daily pass row has no subscribed state. When the flag is true it always
                // reads "activated".
                if (currentDataUsageDetailObject.data.isFUPDP) {
                    rlFUPDailyPassState.setVisibility(View.VISIBLE);
                    tvFUPDailyPassState.setText(R.string.txt_activated);
                }
            }
        } catch (Exception E) {
            rlFUPDailyPassState.setVisibility(View.GONE);
        }

        // Visibility is read back from the views, so the block follows whatever the three tries
        // left behind.
        noTopup = !(rlSDPState.getVisibility() == View.VISIBLE
                || rlDAFState.getVisibility() == View.VISIBLE
                || rlFUPDailyPassState.getVisibility() == View.VISIBLE);

        ll_topup.setVisibility(noTopup ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the wireless add-value flag to false when isSDP is true and to null otherwise, then
     * redraws without rebuilding. A null isSDP throws on unboxing and is ignored, leaving
     * everything unchanged.
     */
    private void hideWirelessAddValueButtonIfNeeded() {
        try {
            if (currentDataUsageDetailObject.data.isSDP) {
                currentDataUsageMeterObject.data.wireless._localAllowAddValue = false;
            } else {
                currentDataUsageMeterObject.data.wireless._localAllowAddValue = null;
            }
            setUsageMeter(currentDataUsageMeterObject, false, false);
        } catch (Exception ignore) {
        }
    }

    /**
     * Overrides the wireless maximum label. Three independent checks run in order, and each match
     * overwrites _localDataMaximum, so the last match wins. For example, SDP at its limit plus
     * auto refill "Activated" ends with the refill text. An active daily pass beats both. Each
     * match also redraws the pager.
     */
    private void updateWirelessMaxValueIfNeeded() {
        try {
            if (currentDataUsageDetailObject.data.isSDP) {
                if (Integer.parseInt(currentDataUsageMeterObject.data.wireless.dataUsage) >= Integer.parseInt(currentDataUsageMeterObject.data.wireless.dataMaximum)) {
                    currentDataUsageMeterObject.data.wireless._localDataMaximum = getString(R.string.txt_worry_free_data) + " *";
                    setUsageMeter(currentDataUsageMeterObject, false, false);
                }
            }
        } catch (Exception ignore) {
        }

        try {
            if (currentDataUsageDetailObject.data.hasAutoRefill != null) {
                if (!currentDataUsageDetailObject.data.hasAutoRefill.isEmpty()) {
                    if (currentDataUsageDetailObject.data.hasAutoRefill.equals("Activated")) {
                        currentDataUsageMeterObject.data.wireless._localDataMaximum = " * " + getString(R.string.txt_refill_automatically);
                        setUsageMeter(currentDataUsageMeterObject, false, false);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        try {
            if (currentDataUsageDetailObject.data.isFUPDP) {
                currentDataUsageMeterObject.data.wireless._localDataMaximum = " * " + getString(R.string.txt_applied_daily_pass);
                setUsageMeter(currentDataUsageMeterObject, false, false);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * When the detail's cut-off date is non-empty and differs from the wireless meter's, it is
     * written to both the current meter and the cache, and the pager is redrawn. Writing it to the
     * cache is what lets apiUsageMeter carry it forward next time. An equal date causes no redraw.
     */
    private void updateWirelessCutOffDateIfNeeded() {
        try {
            if (currentDataUsageDetailObject.data.dataCutoffDate != null) {
                if (!currentDataUsageDetailObject.data.dataCutoffDate.isEmpty()) {
                    if (!currentDataUsageDetailObject.data.dataCutoffDate.equals(currentDataUsageMeterObject.data.wireless._localCutOffDate)) {
                        currentDataUsageMeterObject.data.wireless._localCutOffDate = currentDataUsageDetailObject.data.dataCutoffDate;
                        AppData.getInstance().tempDataUsage.data.wireless._localCutOffDate = currentDataUsageDetailObject.data.dataCutoffDate;
                        setUsageMeter(currentDataUsageMeterObject, false, false);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Collects the meters that are present, in fixed field order, and tags each with its plan. It
     * sorts them by numeric sequence and publishes them to AppData. Then it either rebuilds the
     * pager or, with _needToSetViewPAger false, redraws the existing adapter's fragments.
     */
    private void setUsageMeter(final DataUsageMetersObject _data, boolean _needToSetViewPAger
            , final boolean _needAnimation) {
        final ArrayList<DataUsageMetersObject.Meters> metersArrayList = new ArrayList<>();

        final ArrayList<EnumUtils.Plans> plansArrayList = new ArrayList<>();
        // AppData gets a new list on every call, so pages created by the adapter see only the
        // latest sorted meters.
        AppData.getInstance().metersArrayList = new ArrayList<>();
        List<String> nameArray = new ArrayList<>();

        if (_data.data.wireless != null) {
            metersArrayList.add(_data.data.wireless);
            _data.data.wireless._localPlan = EnumUtils.Plans.wireless;
        }
        if (_data.data.basicAirtime != null) {
            metersArrayList.add(_data.data.basicAirtime);
            _data.data.basicAirtime._localPlan = EnumUtils.Plans.basicAirtime;
        }
        if (_data.data.crossMonth != null) {
            metersArrayList.add(_data.data.crossMonth);
            _data.data.crossMonth._localPlan = EnumUtils.Plans.crossMonth;
        }
        if (_data.data.heartToHeartAirtime != null) {
            metersArrayList.add(_data.data.heartToHeartAirtime);
            _data.data.heartToHeartAirtime._localPlan = EnumUtils.Plans.heartToHeartAirtime;
        }
        if (_data.data.tvb != null) {
            metersArrayList.add(_data.data.tvb);
            _data.data.tvb._localPlan = EnumUtils.Plans.tvb;
        }
        if (_data.data.nightFever != null) {
            metersArrayList.add(_data.data.nightFever);
            _data.data.nightFever._localPlan = EnumUtils.Plans.nightFever;
        }
        if (_data.data.threeLikeHome != null) {
            metersArrayList.add(_data.data.threeLikeHome);
            _data.data.threeLikeHome._localPlan = EnumUtils.Plans.threeLikeHome;
        }
        if (_data.data.sharedMNP != null) {
            metersArrayList.add(_data.data.sharedMNP);
            _data.data.sharedMNP._localPlan = EnumUtils.Plans.sharedMNP;
        }
        // Sorts ascending by sequence. Sequences "3", "1", "2" on wireless, basicAirtime and tvb
        // give basicAirtime, tvb, wireless. An unparsable sequence leaves its value at 0.
        // Collections.sort is stable, so equal values keep field order.
        Collections.sort(metersArrayList, new Comparator<DataUsageMetersObject.Meters>() {
            @Override
            public int compare(DataUsageMetersObject.Meters o1, DataUsageMetersObject.Meters o2) {
                int seq1 = 0, seq2 = 0;
                try {
                    seq1 = Integer.parseInt(o1.sequence);
                    seq2 = Integer.parseInt(o2.sequence);
                } catch (Exception e) {
                    // do nothing
                }
                return (seq1 < seq2) ? -1 : ((seq1 > seq2) ? 1 : 0);
            }
        });
        // Names and plans are built as lists parallel to the sorted meters. Index i in each refers
        // to the same pager page.
        for (DataUsageMetersObject.Meters c : metersArrayList) {
            nameArray.add(c.name);
            plansArrayList.add(c._localPlan);
        }
        AppData.getInstance().metersArrayList.addAll(metersArrayList);
        if (_needToSetViewPAger) {
            // Only a rebuild refreshes the popup names. A plain redraw keeps the previous array.
            popUpContents = new String[nameArray.size()];
            nameArray.toArray(popUpContents);
            // The static animation flag on UsageItemFragment is only ever set to true here, never
            // cleared.
            if (_needAnimation && !UsageItemFragment.applyAnimationHotFix) {
                UsageItemFragment.applyAnimationHotFix = true;
            }
            setViewPager(plansArrayList, metersArrayList);
        } else {
            // Needs newPlanAdapter, which exists only after setViewPager has run at least once.
            newPlanAdapter.updateAllFragment();
        }
    }

    /**
     * Rebuilds the pager, indicator and background for the given meters. It restores the previous
     * page, clamped to the new page count. The page-change listener keeps the tint, the indicator
     * colours and the arrow buttons in step with the selected meter.
     */
    private void setViewPager(final ArrayList<EnumUtils.Plans> plansArrayList
            , final ArrayList<DataUsageMetersObject.Meters> metersArrayList) {

        // 记录当前viewpager填充时已经加载到第几个page了
        final int cur = vp.getCurrentItem();

        // The more button is shown now that popUpContents has been filled. The right arrow is
        // shown when there is at least one meter.
        rlMoreBtn.setVisibility(View.VISIBLE);
        if (metersArrayList.size() > 0) {
            ivBtnRight.setVisibility(View.VISIBLE);
        }

        rlData.setVisibility(View.INVISIBLE);
        rlData.setAlpha(0f);
        // The first meter's colour, minus its '#', gets a fixed alpha prefix. For example,
        // "#1E90FF" becomes "#331E90FF".
        def_nowBg1 = Color.parseColor("#33" + metersArrayList.get(0).bgColorCode1.substring(1));
        // A one-layer transition drawable holding a grey-to-tint gradient, drawn from bottom-right
        // to top-left.
        final TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{getContext().getResources().getColor(R.color.bg_grey), def_nowBg1}),
                });

        inflater = LayoutInflater.from(context.getApplicationContext());
        // Indicator titles use the first meter's second colour when selected and the menu grey
        // otherwise.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(Color.parseColor(metersArrayList.get(0).bgColorCode2), getResources().getColor(R.color.bottom_menu_grey)));

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection recomputes the tint and indicator colour from that page's meter
                // and swaps the background. It hides the right arrow on the last page and the left
                // arrow on the first. With three pages, position 2 hides right and shows left.
                int def_nowBg1_ = Color.parseColor("#33" + metersArrayList.get(position).bgColorCode1.substring(1));
                def_nowBg1 = def_nowBg1_;
                final TransitionDrawable transitionDrawable = new TransitionDrawable(
                        new Drawable[]{new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{getContext().getResources().getColor(R.color.bg_grey), def_nowBg1_}),
                        });
                rl_main.setBackgroundDrawable(transitionDrawable);
                int tempColor = Color.parseColor(metersArrayList.get(position).bgColorCode2);
                indicator.setOnTransitionListener(
                        new OnTransitionTextListener().setColor(tempColor, getResources().getColor(R.color.bottom_menu_grey)));

                previousPosition = position;
                if (position == metersArrayList.size() - 1) {
                    ivBtnRight.setVisibility(View.GONE);
                } else {
                    ivBtnRight.setVisibility(View.VISIBLE);
                }

                if (position == 0) {
                    ivBtnLeft.setVisibility(View.GONE);
                } else {
                    ivBtnLeft.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A new indicator binding and adapter are created on every rebuild, using the activity's
        // fragment manager and the sorted parallel lists.
        indicatorViewPager = new IndicatorViewPager(indicator, vp);
        newPlanAdapter = new NewPlanAdapter(getActivity().getSupportFragmentManager(), plansArrayList, metersArrayList);
        indicatorViewPager.setAdapter(newPlanAdapter);

        // ViewPager treats a limit below 1 as 1, so one page on each side stays loaded.
        vp.setOffscreenPageLimit(0);

        // Fades in the data area and the text panel, which are hidden before each rebuild and at
        // start.
        AnimationHandler.fadeHanlde(rlData);
        AnimationHandler.fadeHanlde(rl_text);

        rlLeftBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                vp.arrowScroll(View.FOCUS_LEFT);
            }
        });
        rlRightBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                vp.arrowScroll(View.FOCUS_RIGHT);
            }
        });
        // Clamps the old position into the new range. Being on page 4 when a refresh returns 3
        // meters lands on page 2.
        int index = cur;
        if (cur >= metersArrayList.size()) {
            index = metersArrayList.size() - 1;
        } else if (cur < 0) {
            index = 0;
        }
        vp.setCurrentItem(index);
        indicator.setCurrentItem(index, true);
        // The first meter's gradient is applied last, after the page and indicator are set.
        rl_main.setBackgroundDrawable(transitionDrawable);
    }

    /**
     * Builds and shows the meter-name popup anchored on the more button. SDKenable picks the
     * ListView layout or the RecyclerView layout. Choosing a row jumps the pager to that page and
     * closes the popup.
     */
    private void showCustomPopo() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        if (SDKenable) {
            //使用適配器
            view = layoutInflater.inflate(R.layout.item_popup_menu, null);
        } else {
            //使用recyclerview
            view = layoutInflater.inflate(R.layout.item_popup_menu_recycler, null);
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Focusable popup, with its width in dp from measureContentWidth and wrap-content height.
        popupWindow = new PopupWindow(view, measureContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        RelativeLayout rlMoreBtn2 = (RelativeLayout) view.findViewById(R.id.rl_more_btn2);
        // The in-popup button is the visible close control, so the outer more button is removed
        // while the popup is open.
        rlMoreBtn.setVisibility(View.GONE);
        rlMoreBtn2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                popupWindow.dismiss();
            }
        });

        if (SDKenable) {
            ListView listView = (ListView) view.findViewById(R.id.list_view);
            // Row positions match pager pages because the adapter shows popUpContents in sorted
            // meter order.
            listView.setAdapter(popupMenuAdapter(popUpContents));
            //listView 里 item的点击事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    vp.setCurrentItem(position);
                    popupWindow.dismiss();
                }
            });
        } else {
            //使用recyclerview
            RecyclerView recyclerView = view.findViewById(R.id.list_view);
            // The recycler path uses the inner adapter below, which reads popUpContents and the
            // same popupWindow field.
            PopUpAdapter adapter = new PopUpAdapter();

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
            popupWindow.setBackgroundDrawable(new BitmapDrawable()); //这里还原背景，这样点击外面才可以关闭popupwindow,否则无反应
            popupWindow.setOutsideTouchable(true); //触摸点击外面关闭popupwindow
        }

        // The drop-down is shifted up by the anchor's last measured height, so the popup opens
        // over the more button's spot.
        popupWindow.showAsDropDown(rlMoreBtn, 0, -rlMoreBtn.getMeasuredHeight());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal shows the more button again. Only the window-alpha path needs
                // restoring, because the Lollipop dim belongs to the popup window and goes away
                // with it.
                rlMoreBtn.setVisibility(View.VISIBLE);
                if (!SDKenable) {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            }
        });
    }

    /**
     * Array adapter over the popup names. It inflates a fresh row for every call without reusing
     * convertView, and stores the position in the title's tag.
     */
    private ArrayAdapter<String> popupMenuAdapter(String[] items) {
        //自定义适配器显示内容
        return new ArrayAdapter<String>(getActivity(), R.layout.item_popup_text, items) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_text, parent, false);
                // 将该pop_item布局中的内容和数组中的内容对应起来
                String item = getItem(position);
                TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
                txtTitle.setText(item);
                txtTitle.setTag(position); //将位置保存在控件的Tag中
                return view;
            }
        };
    }

    /**
     * Popup width is 200 dp, or 220 dp when the current language code is "EN", converted to
     * pixels. At density 2.0 that gives 400 px, or 440 px.
     */
    private int measureContentWidth() {
        int width = 200;
        if (LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN")) {
            width = 220;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
    }

    /**
     * Hands itself to the host activity to be refreshed. The host must be an _AbstractActivity.
     */
    public void refreshFragment() {
        ((_AbstractActivity) getActivity()).refreshFragment(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    /**
     * Inner RecyclerView adapter for the popup on the non-Lollipop path. It reads popUpContents
     * for rows and count. A tap uses the fragment's pager and popup fields.
     */
    public class PopUpAdapter extends RecyclerView.Adapter<PopUpAdapter.ViewHolder> {
        @Override
        public PopUpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_text, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PopUpAdapter.ViewHolder holder, final int position) {
            String element = popUpContents[position];
            holder.listItem.setText(element);
            holder.listItem.setTag(position);
            // The position captured at bind time is the pager page to open. The names cannot
            // change while the popup is open, so it stays valid.
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    vp.setCurrentItem(position);
                    popupWindow.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return popUpContents.length;
        }

        /**
         * Caches the row's title view, so binding does not look it up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView listItem;

            public ViewHolder(View itemView) {
                super(itemView);
                listItem = (TextView) itemView.findViewById(R.id.txt_title);


            }
        }
    }
}
