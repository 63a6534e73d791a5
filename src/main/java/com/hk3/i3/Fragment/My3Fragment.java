/*
 * Builds a membership account page: it requests the profile, a service menu, offer banners, a
 * money-back banner, a chatbot flag and the inbox unread count through Retrofit calls wrapped in
 * APISimpleCallback objects, then fills the card, banner and menu views from the responses.
 * callBackend starts all six calls. The menu, profile and banner calls report to one main-thread
 * Handler that waits for three results, shows the main layout after any success, ends the refresh
 * and then runs handleDeepLink. Tapping menu items opens up to two nested sub-menu panels; their
 * titles are kept in menuTitle and their depth in menuLayer, and back presses close them one at a
 * time. The last accepted response bodies are kept in fields, and a local broadcast of
 * unread-count changes refreshes the menu badges while the fragment is started.
 */
package com.hk3.i3.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Adapter.MoreMenu2Adapter;
import com.hk3.i3.Adapter.MoreMenu3Adapter;
import com.hk3.i3.Adapter.My3MenuAdapter;
import com.hk3.i3.Adapter.My3SubMenuAdapter;
import com.hk3.i3.Adapter.SupremeSmallOfferBannerAdapter;
import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.NotificationUtils;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.ChatbotStatusObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.ProfileMoneyBackBannerObject;
import com.hk3.i3.Utils.Object.ProfileObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.takusemba.multisnaprecyclerview.OnSnapListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment shown under the bottom bar's My3 index. The views are bound in findView, which runs
 * each time onCreateView inflates the layout. The response objects and the APISimpleCallback
 * fields belong to the instance, and setRetainInstance keeps that instance across configuration
 * changes. Each callback's handleResponse writes to the views, so a response has to arrive while a
 * view is bound.
 */
public class My3Fragment extends _AbstractFragment {
    
    /**
     * Titles of the open sub-menu panels, in opening order. checkMenuAction appends one title per
     * panel it opens and closeMenuLayerIfPossible removes them, so the size stays equal to
     * menuLayer. The list is also the middle part of every analytics button name built in
     * trackAdobeActionOnMoreMenu.
     */
    private ArrayList<String> menuTitle = new ArrayList<String>();
    /**
     * Count of sub-menu panels opened above the root menu: 0 means none, 1 means rl_menu is
     * showing, 2 means ll_menu2 is also showing. Back presses and panel taps lower it one step at
     * a time through closeMenuLayerIfPossible.
     */
    private int menuLayer = 0;
    
    private RefreshLayout refreshLayout;
    private NestedScrollView sv_main;
    
    private LinearLayout ll_main_lower;
    private LinearLayout rl_understand_membership_btn;

    private RelativeLayout rl_main_upper;
    private RelativeLayout rl_mass;
    private RelativeLayout rl_noble;
    private RelativeLayout rl_diamond_bg;
    private RelativeLayout rl_gold_bg;
    private RelativeLayout rl_mass_bg;
    private RelativeLayout rl_back_btn;
    private RelativeLayout rl_menu, rl_main;
    private RelativeLayout rl_as;
    private RelativeLayout rl_all_offers_btn;
    private RelativeLayout rl_3Supreme_member_service;
    private RelativeLayout rl_3Supreme_offer;

    private WebView wv_membership_status_desc;
    private RecyclerView rv_subMenuList;
    private RecyclerView rv_subMenuList2;
    private MultiSnapRecyclerView rv_3supreme_menu_list;
    private RecyclerView rv_3supreme_banner_list;

    private ImageView iv_chatbot_button;
    private GifImageView iv_animated_card_bg;
    private LinearLayout ll_menu2;
    private Button b_hotline;
    private TextView tv_name_1;
    private TextView tv_phone_1;
    private TextView tv_name_2;
    private TextView tv_phone_2;
    private TextView tv_date;
    private TextView tvHotline;
    private TextView tvRank;
    private TextView tvAname;
    private TextView tv_pull_to_refresh;
    private TextView tv_card_title;
    private TextView tv_account_detail_btn;
    private TextView tv_3Supreme_member_service_header;
    private TextView tv_3Supreme_member_service_page_indicator;
    private TextView tv_3Supreme_offer_header;

    private ImageView iv_qrcode_btn;
    private ImageView iv_3supreme_logo;
    private ImageView iv_qrcode_mass_btn;
    private ImageView iv_qrcode_noble_btn;
    private ImageView iv_close, iv_title_3_logo;
    private ImageView iv_white_label_logo;

    private TextView tv_title;

    private FrameLayout fl_main_top_margin;
    private FrameLayout fl_moneyback_upper_line;
    private FrameLayout fl_moneyback_lower_line;
    private LinearLayout ll_moneyback_btn;
    private AppCompatTextView tv_moneyback_state;
    private RelativeLayout rl_moneyback_layout;
    private RelativeLayout rl_retention_banner;
    private SimpleDraweeView sdv_retention_banner;
    private RelativeLayout rl_mass_contract_end_date;
    private TextView tv_mass_contract_end_date;
    private TextView tv_noble_contract_end_date;
    private RelativeLayout rl_wide_banner;
    private SimpleDraweeView sdv_wide_banner;

    /**
     * The four fields below hold the last response body accepted for each cached call. Each
     * handleResponse compares a new body with its field through isResponseBodyAEqualToB and
     * returns early when they match, so an equal cached response and network response render only
     * once.
     */
    private AllMenuObject allMenuObject;
    private BannerObject bannerObject;
    private ProfileObject profileObject;
    private ProfileMoneyBackBannerObject profileMoneyBackBannerObject;

    /**
     * Static, so the value is shared by every instance of the fragment. apiMenu writes it with the
     * wall-clock time of the most recent menu request.
     */
    private static long lastMenuRequestTimestamp = 0;

    public static My3Fragment newInstance() {
        return new My3Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and with it the stored responses and menu state, when the
        // activity is recreated. The view hierarchy is still rebuilt through onCreateView and
        // findView.
        setRetainInstance(true);
    }

    @Override
    public int handleDeepLink(boolean isInternal, String linkName, Bundle linkArgs) {
        
        // An external call (isInternal false) reads the destination and arguments that AppData is
        // holding. An internal call uses the values passed in. A null destination becomes "" and
        // returns 0, which means nothing was handled. Bit 1 of the result means this fragment
        // handles the destination.
        String deepLinkDestination = !isInternal ? AppData.getInstance().getDeepLinkDestination() : linkName;
        deepLinkDestination = ValueUtils.returnBIfAIsNull(deepLinkDestination, "");

        if(deepLinkDestination.isEmpty()) {
            return 0;
        }
        
        // A missing argument bundle becomes an empty Bundle, so the getString lookups below never
        // run on null.
        Bundle deepLinkArg = !isInternal ? AppData.getInstance().getDeepLinkArg() : linkArgs;
        deepLinkArg = ValueUtils.returnBIfAIsNull(deepLinkArg, new Bundle());

        // The delay is chosen before this method writes its own "__from-handler__" marker further
        // down. For example, a bundle with no marker yet gets the minimum delay during this call,
        // even if the marker is added a few lines later.
        long transitionDelay = (
            deepLinkArg.getString("__from-handler__") == null
            ? Constant.getMinDeepLinkTransitionDelay()
            : Constant.getMaxDeepLinkTransitionDelay()
        );
        
        // A link addressed to another handler class is left alone and returns 0. With no
        // "__next-handler__" key, the default is this class, so an unaddressed link is treated as
        // this fragment's.
        String nextHandler = deepLinkArg.getString("__next-handler__", My3Fragment.class.getName());
        if(!nextHandler.equals(My3Fragment.class.getName())) {
            return 0;
        }
        
        // Only the external pass removes the routing key from the bundle. That way the internal
        // probe on the next line reads the default and passes the handler check above.
        if(!isInternal) {
            deepLinkArg.remove("__next-handler__");
        }
        
        // The internal probe asks whether this fragment recognises the destination without opening
        // anything. If bit 1 comes back set, the bundle is tagged with this class as
        // "__from-handler__", and any later reader of the same bundle will then pick the maximum
        // transition delay.
        if(!isInternal && (0 != (handleDeepLink(true, deepLinkDestination, deepLinkArg) & 1))) {
            deepLinkArg.putString("__from-handler__", My3Fragment.class.getName());
        }
        
        /*
            Handle Deep link here
         */
        if("3shop".equals(deepLinkDestination)) {
            // On the external pass the pending link is cleared first, so no other call can act on
            // it. The page opens when disableTouchInMilliSec's runnable runs, after
            // transitionDelay. Both passes return 1 so that the probe above knows this destination
            // belongs here.
            if(!isInternal) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {
                        ((_AbstractActivity) getContext()).openAdditionPage(EnumUtils.Pages.SHOP, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                    }
                });
            }
            return 1;
        }
        else if("qrcode".equals(deepLinkDestination)) {
            if(!isInternal) {
                AppData.getInstance().clearDeepLink();
                // The QR code page opens only when a profile with a QR code has already loaded.
                // Otherwise the link is still cleared and 1 is still returned, so a "qrcode" link
                // that arrives before the profile loads is consumed without opening a page.
                if(profileObject != null && profileObject.data.qrCode != null) {
                    disableTouchInMilliSec(transitionDelay, new Runnable() {
                        @Override
                        public void run() {
                            Bundle extras = new Bundle();
                            extras.putSerializable("page", EnumUtils.Pages.SUPREME_QRCODE);
                            extras.putString("QRCODE_CONTENT", profileObject.data.qrCode);
                            Intent intent = new Intent(getActivity(), AdditionActivity.class);
                            Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                            intent.putExtras(extras);
                            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);
                        }
                    });
                }
            }
            return 1;
        }
        else if("member".equals(deepLinkDestination)) {
            // Opens the membership detail page in AdditionActivity and requests a result with
            // REQUEST_CODE_ADDITION_PAGE, just as the account-detail button does in findView.
            if(!isInternal) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {
                        Bundle extras = new Bundle();
                        extras.putSerializable("page", EnumUtils.Pages.MEMBERSHIP_DETAIL);
                        Intent intent = new Intent(getActivity(), AdditionActivity.class);
                        Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                        intent.putExtras(extras);
                        getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);
                    }
                });
            }
            return 1;
        }
        else if("member-offer".equals(deepLinkDestination)) {
            // The customer class is checked when the delayed runnable runs, not when the link
            // arrives. Gold or diamond customers get the offer page. Other customers get the
            // THREE_REWARDS config URL in the in-app browser, and nothing opens if that URL is
            // null.
            if(!isInternal) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(transitionDelay, new Runnable() {
                    @Override
                    public void run() {
                        if(Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) {
                            Bundle extras = new Bundle();
                            extras.putSerializable("page", EnumUtils.Pages.SUPREME_OFFER);
                            Intent intent = new Intent(getActivity(), AdditionActivity.class);
                            Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                            intent.putExtras(extras);
                            getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);
                        }
                        else {
                            if(AppData.getInstance().getConfig("THREE_REWARDS").value != null) {
                                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(
                                    "",
                                    AppData.getInstance().getConfig("THREE_REWARDS").value,
                                    false, true
                                );
                            }
                        }
                    }
                });
            }
            return 1;
        }
        else {
            // An unrecognised destination is still consumed on the external pass: it is cleared
            // and 1 is returned, so it does not stay pending. The internal probe returns 0, so the
            // "__from-handler__" tag is not written for it.
            if(!isInternal) {
                AppData.getInstance().clearDeepLink();
                return 1;
            }
            return 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered here and unregistered in onStop, so unread-count broadcasts
        // reach setMenuInbox only between onStart and onStop. The two calls have to stay paired.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
            unreadCountReceiver, new IntentFilter(
                Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED
            )
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(unreadCountReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isHidden()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isHidden()) {

        }
    }

    @Override
    protected void onAppear() {
        super.onAppear();
        // Each time the page appears, the menu badges and bottom bar are refreshed, a page-view
        // state is sent to Adobe Analytics, and all requests are sent again. Passing true to
        // callBackend allows cached responses to be read.
        setMenuInbox();

        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("My3.PageName2", Constant.MY3_SCREEN);
        hashMap.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.MY3_SCREEN, hashMap);
        Analytics.trackState(Constant.MY3_SCREEN, hashMap);

        callBackend(true);
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();
        // Leaving the page pauses every callback's retry back-off and cancels the background calls
        // that can be cancelled. In onDetach the callbacks are cancelled outright instead.
        apiGetChatbotStatusCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiBannerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiInboxCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiMenuCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiProfileCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiProfileMoneyBackCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // All six callbacks are cancelled with true, which is the same argument the reboot or
        // relogin branch of callBackend's handler uses.
        apiGetChatbotStatusCallback.cancelIfPossible(true);
        apiBannerCallback.cancelIfPossible(true);
        apiInboxCallback.cancelIfPossible(true);
        apiMenuCallback.cancelIfPossible(true);
        apiProfileCallback.cancelIfPossible(true);
        apiProfileMoneyBackCallback.cancelIfPossible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // it. findView has to run before any callback touches a view field.
        View view = inflater.inflate(R.layout.fragment_my3, container, false);
        findView(view);
        return view;
    }
    
    private void cancelAllBackgroundAPIRequests() {
        // Turns off background calls for the four cached requests: profile, banner, menu and
        // money-back. The chatbot and inbox callbacks are not changed here.
        apiProfileCallback.allowBackgroundCall(false);
        apiBannerCallback.allowBackgroundCall(false);
        apiMenuCallback.allowBackgroundCall(false);
        apiProfileMoneyBackCallback.allowBackgroundCall(false);
    }

    private void callBackend(boolean allowCache) {
        // Badges are refreshed first so that stale counts are updated while the requests are in
        // flight.
        setMenuInbox();
        // A fresh Handler is created on each call, so its counters start at zero for every
        // refresh. Only the menu, profile and banner callbacks receive it. The chatbot, inbox and
        // money-back results do not change the count of three.
        Handler allCompleteHandler = new Handler(Looper.getMainLooper()) {
            private static final int NUM_OF_REQUESTS = 3;
            
            private int total = 0;
            private int totalSuccess = 0;
            
            @Override
            public void handleMessage(Message msg) {

                // Cancel all requests
                if((msg.what & (APISimpleCallback.RESULT_REBOOT | APISimpleCallback.RESULT_RELOGIN)) != 0) {
                    // A reboot or relogin result cancels all six requests with true and returns
                    // before the message is counted. In that case the refresh is not finished here
                    // and the deep link is not handled here.
                    apiBannerCallback.cancelIfPossible(true);
                    apiMenuCallback.cancelIfPossible(true);
                    apiProfileCallback.cancelIfPossible(true);
                    apiGetChatbotStatusCallback.cancelIfPossible(true);
                    apiInboxCallback.cancelIfPossible(true);
                    apiProfileMoneyBackCallback.cancelIfPossible(true);
                    return;
                }
                
                // Cancel background requests
                else if((msg.what & APISimpleCallback.RESULT_USER_CANCEL_ALL) != 0) {
                    // When the user cancels, the six requests are cancelled with false. Unlike the
                    // branch above, this message still falls through and is counted, so the
                    // completion step below can still run.
                    apiBannerCallback.cancelIfPossible(false);
                    apiMenuCallback.cancelIfPossible(false);
                    apiProfileCallback.cancelIfPossible(false);
                    apiGetChatbotStatusCallback.cancelIfPossible(false);
                    apiInboxCallback.cancelIfPossible(false);
                    apiProfileMoneyBackCallback.cancelIfPossible(false);
                }
                
                // Callback logic
                total++;
                // Only a message whose what is exactly RESULT_SUCCESS counts as a success. Any other
                // value that reaches this point counts as completed but failed.
                if(msg.what == APISimpleCallback.RESULT_SUCCESS) {
                    ++totalSuccess;
                }
                
                // Handle after all calls have completed
                if(total == NUM_OF_REQUESTS) {
                    // Runs once, on the third counted message. If any of the three failed, the
                    // pending deep link is dropped before handleDeepLink runs. For example, menu
                    // and banner succeed but profile fails: totalSuccess is 2, the link is
                    // cleared, rl_main is shown and the refresh ends.
                    if(totalSuccess < NUM_OF_REQUESTS) {
                        AppData.getInstance().clearDeepLink();
                    }
                    if(totalSuccess > 0) {
                        // Nothing in this class sets rl_main back to invisible, so once any
                        // refresh succeeds, the content stays visible through later failed
                        // refreshes.
                        rl_main.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.finishRefresh();
                    handleDeepLink(false, null, null);
                }
                
                // Show message on UI
                if(rl_main.getVisibility() != View.VISIBLE && total >= NUM_OF_REQUESTS) {
                    // The tap-to-refresh hint appears only after all three results are counted and
                    // no success has ever revealed rl_main. If all three fail on the first load,
                    // totalSuccess is 0, rl_main stays invisible and the hint appears.
                    tv_pull_to_refresh.setVisibility(View.VISIBLE);
                }
                else {
                    tv_pull_to_refresh.setVisibility(View.INVISIBLE);
                }
            }
        };
        
        // Each call is started with the same cache permission. The three calls that receive the
        // handler all have to report back to it before the refresh indicator stops.
        apiMenu(allCompleteHandler, allowCache);
        apiProfile(allCompleteHandler, allowCache);
        apiBanner(allCompleteHandler, allowCache);
        apiGetChatbotStatus();
        apiProfileMoneyBackBanner(allowCache);
        apiInbox();
        
        // The hint is hidden while the new round of requests is pending. The handler decides
        // whether to show it again.
        tv_pull_to_refresh.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public boolean onBackPressed() {
        // Returns true when a sub-menu panel was closed, which tells the caller that this fragment
        // used the back press. With no panel open it returns false and the activity's own back
        // handling applies.
        if(closeMenuLayerIfPossible()) {
            return true;
        }
        return false;
    }

    private boolean closeMenuLayerIfPossible() {
        // Closes the top panel. Example: two panels titled "A" and "B" are open, so menuLayer is
        // 2. The first call lowers it to 1, slides out ll_menu2, removes index 1 (B) and shows
        // "A". The second call lowers it to 0, slides out rl_menu, clears the titles and restores
        // the root title and logo.
        if(menuLayer > 0) {
            menuLayer--;
            if(menuLayer == 0) {
                AnimationHandler.slideOutHanlde(rl_menu, 350);
                menuTitle.clear();
                rl_back_btn.setVisibility(View.GONE);
                // At the root, a white label that passes isWhiteLabelMOPlus shows an empty title
                // next to the logo. Every other label shows "My".
                tv_title.setText(Constant.isWhiteLabelMOPlus(AppData.getInstance().whiteLabel) ? "" : "My");
                iv_title_3_logo.setVisibility(View.VISIBLE);
            } else {
                AnimationHandler.slideOutHanlde(ll_menu2, 350);
                // remove is called with an int, so it removes by position. After the decrement
                // menuLayer is the index of the panel just closed, and the title that remains last
                // is the one for the panel underneath.
                menuTitle.remove(menuLayer);
                tv_title.setText(menuTitle.get(menuTitle.size() - 1));
                iv_title_3_logo.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    public void findView(View view) {

        rl_back_btn = view.findViewById(R.id.rl_back_btn);
        // The back button stays hidden until checkMenuAction opens the first sub-menu panel.
        rl_back_btn.setVisibility(View.GONE);

        rl_back_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                closeMenuLayerIfPossible();
            }
        });

        iv_white_label_logo = view.findViewById(R.id.iv_white_label_logo);

        tv_name_1 = view.findViewById(R.id.tv_name_1);
        tv_phone_1 = view.findViewById(R.id.tv_phone_1);
        tv_name_2 = view.findViewById(R.id.tv_name_2);
        tv_phone_2 = view.findViewById(R.id.tv_phone_2);
        rl_mass = view.findViewById(R.id.rl_mass);
        rl_noble = view.findViewById(R.id.rl_noble);
        tv_account_detail_btn = view.findViewById(R.id.tv_account_detail_btn);
        rl_understand_membership_btn = view.findViewById(R.id.rl_understand_membership_btn);
        wv_membership_status_desc = view.findViewById(R.id.wv_membership_status_desc);

        rv_3supreme_banner_list = view.findViewById(R.id.rv_3supreme_banner_list);
        rl_3Supreme_offer = view.findViewById(R.id.rl_3Supreme_offer);
        tv_3Supreme_offer_header = view.findViewById(R.id.tv_3Supreme_offer_header);
        rl_all_offers_btn = view.findViewById(R.id.rl_all_offers_btn);

        rv_3supreme_menu_list = view.findViewById(R.id.rv_3supreme_menu_list);

        iv_qrcode_btn = (ImageView) view.findViewById(R.id.iv_qrcode_btn);
        rl_main_upper = view.findViewById(R.id.rl_main_upper);
        ll_main_lower = view.findViewById(R.id.ll_main_lower);
        rl_3Supreme_member_service = view.findViewById(R.id.rl_3Supreme_member_service);

        iv_animated_card_bg = view.findViewById(R.id.iv_animated_card_bg);
        rl_mass_bg = view.findViewById(R.id.rl_mass_bg);
        rl_gold_bg = view.findViewById(R.id.rl_gold_bg);
        rl_diamond_bg = view.findViewById(R.id.rl_diamond_bg);
        rl_as = view.findViewById(R.id.rl_as);

        rv_subMenuList = view.findViewById(R.id.rv_subMenuList);
        rv_subMenuList2 = view.findViewById(R.id.rv_subMenuList2);
        rl_menu = view.findViewById(R.id.rl_menu);
        // Tapping the panel background also closes the top panel. The argument 0 given to
        // OnSingleClickListener applies to both panel listeners but not to the other buttons.
        rl_menu.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View view) {
                closeMenuLayerIfPossible();
            }
        });
        ll_menu2 = view.findViewById(R.id.ll_menu2);
        ll_menu2.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View view) {
                closeMenuLayerIfPossible();
            }
        });

        b_hotline = view.findViewById(R.id.b_hotline);
        rl_main = view.findViewById(R.id.rl_main);
        // rl_main stays invisible until callBackend's handler counts at least one success.
        rl_main.setVisibility(View.INVISIBLE);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_subMenuList.setLayoutManager(llm);

        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_subMenuList2.setLayoutManager(llm2);
        
        // The WebView is looked up again and configured for a transparent, full-width layout with
        // JavaScript and DOM storage turned on. setUserProfile hides it on every profile update.
        wv_membership_status_desc = view.findViewById(R.id.wv_membership_status_desc);
        wv_membership_status_desc.getSettings().setLoadWithOverviewMode(true);
        wv_membership_status_desc.getSettings().setUseWideViewPort(true);

        wv_membership_status_desc.getSettings().setJavaScriptEnabled(true);
        wv_membership_status_desc.getSettings().setDomStorageEnabled(true);
        wv_membership_status_desc.getSettings().setDatabaseEnabled(true);
        wv_membership_status_desc.getSettings().setAppCacheEnabled(true);
        wv_membership_status_desc.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());

        // Text zoom is fixed at 100 percent, so the system font scale does not enlarge the HTML.
        // This call is made only when the SDK is newer than Ice Cream Sandwich.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wv_membership_status_desc.getSettings().setTextZoom(100);
        }

        wv_membership_status_desc.setBackgroundColor(Color.TRANSPARENT);
        wv_membership_status_desc.setVerticalScrollBarEnabled(false);
        wv_membership_status_desc.setHorizontalScrollBarEnabled(false);

        // Opens the membership detail page and then sends an Analytics action whose button name
        // comes from the supreme_003 string.
        tv_account_detail_btn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                Bundle extras;
                Intent intent;

                extras = new Bundle();
                extras.putSerializable("page", EnumUtils.Pages.MEMBERSHIP_DETAIL);
                intent = new Intent(getActivity(), AdditionActivity.class);
                Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                intent.putExtras(extras);
                getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);

                HashMap<String,Object> map = new HashMap<>();
                map.put("My3.My3_ButtonName", getString(R.string.supreme_003));
                map.put("My3.My3_ButtonClick", "1");
                Analytics.trackAction("Membership Details", map);
                }
        });

        rl_understand_membership_btn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                Bundle extras;
                Intent intent;

                extras = new Bundle();
                extras.putSerializable("page", EnumUtils.Pages.MEMBERSHIP_DETAIL);
                intent = new Intent(getActivity(), AdditionActivity.class);
                Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                intent.putExtras(extras);
                getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);

                HashMap<String,Object> map = new HashMap<>();
                    map.put("My3.My3_ButtonName", (
                        getString(R.string.supreme_001)
                        +
                        " 3Supreme "
                        +
                        getString(R.string.supreme_002)
                    ).trim());
                map.put("My3.My3_ButtonClick", "1");
                Analytics.trackAction("Learn more about 3Supreme", map);
                }
        });

        rl_all_offers_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Gold and diamond customers open the in-app offer page. Others open the
                // THREE_REWARDS URL when it is configured. The analytics name below uses the same
                // class test, so it matches the header string set in the banner callback.
                if(Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) {
                    Bundle extras;
                    Intent intent;

                    extras = new Bundle();
                    extras.putSerializable("page", EnumUtils.Pages.SUPREME_OFFER);
                    intent = new Intent(getActivity(), AdditionActivity.class);
                    Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                    intent.putExtras(extras);
                    getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);
                }
                else {
                    if(AppData.getInstance().getConfig("THREE_REWARDS").value != null) {
                        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(
                                "",
                                AppData.getInstance().getConfig("THREE_REWARDS").value,
                                false, true
                        );
                    }
                }
                HashMap<String,Object> map = new HashMap<>();
                map.put(
                    "My3.My3_ButtonName",
                    Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)
                        ?
                    getString(R.string.supreme_005)
                        :
                    getString(R.string.supreme_019)
                );
                map.put("My3.My3_ButtonClick", "1");
                Analytics.trackAction("Exclusive Offers", map);
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_3supreme_banner_list.setLayoutManager(linearLayoutManager2);

        // This layout manager reports that it cannot scroll vertically, so vertical drags on the
        // horizontal menu carousel go to the enclosing scroll view.
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_3supreme_menu_list.setLayoutManager(linearLayoutManager3);

        tv_3Supreme_member_service_header = view.findViewById(R.id.tv_3Supreme_member_service_header);
        tv_3Supreme_member_service_page_indicator = view.findViewById(R.id.tv_3Supreme_member_service_page_indicator);
        rv_3supreme_menu_list.setOnSnapListener(new OnSnapListener() {
            @Override
            public void snapped(int i) {
                // Snap events can come before setMenuList has set an adapter. In that case there
                // is no page count to show, so the method returns.
                if(rv_3supreme_menu_list.getAdapter() == null) {
                    return;
                }
                updateMenuPageIndicator(i, rv_3supreme_menu_list.getAdapter().getItemCount());
            }
        });

        iv_qrcode_btn.setVisibility(View.GONE);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tvHotline = (TextView) view.findViewById(R.id.tv_hotline);
        tvRank = (TextView) view.findViewById(R.id.tv_rank);
        tvAname = (TextView) view.findViewById(R.id.tv_aname);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh starts disabled. The scroll listener below turns it on only when the
        // scroll view rests at the top.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A manual refresh also asks the hosting MainActivity to reload its own menu.
                // callBackend(false) then skips cache reads, so fresh network data is shown.
                if(getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).apiGetMenuV2(true);
                }
                callBackend(false);
            }
        });

        iv_chatbot_button = view.findViewById(R.id.iv_chatbot_button);
        // Hidden until apiGetChatbotStatus reports an enabled status for a customer who is not
        // gold or diamond.
        iv_chatbot_button.setVisibility(View.GONE);
        iv_chatbot_button.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
            final _AbstractActivity activity = (_AbstractActivity)getActivity();
                if(activity == null) {
                    return;
                }
                // Nothing happens if the activity is gone or the CHATBOT config or its URL is
                // missing.
                AppConfigObject.Data config = AppData.getInstance().getConfig("CHATBOT");
                if(config == null || config.value == null) {
                    return;
                }
                // Login is required unless the URL's "__sso__" query value is something other than
                // "1". A missing parameter falls back to "1". Example: "...?__sso__=0" gives
                // false, and a URL without the parameter gives true.
                boolean requireLogin = ValueUtils.getQueryParameterValue(
                    config.value, "__sso__", "1"
                ).equals("1");
                activity.openInAppBrowserOnNewActivity("", config.value, requireLogin, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
            }
        });

        iv_3supreme_logo = view.findViewById(R.id.iv_3supreme_logo);
        tv_card_title = view.findViewById(R.id.tv_card_title);
        tv_title = view.findViewById(R.id.tv_title);
        iv_title_3_logo = view.findViewById(R.id.iv_title_3_logo);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // With a back-stack entry, the close button acts like back. Otherwise, if the host
                // is MainActivity, it switches the bottom menu to index 0.
                if(getActivity().getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                    getActivity().onBackPressed();
                }
                else if(getActivity() instanceof MainActivity) {
                    MainActivity.setMenuCurrentIndex(0);
                }
            }
        });

        iv_qrcode_mass_btn = (ImageView) view.findViewById(R.id.iv_qrcode_mass_btn);
        iv_qrcode_mass_btn.setVisibility(View.GONE);
        iv_qrcode_noble_btn = (ImageView) view.findViewById(R.id.iv_qrcode_noble_btn);
        iv_qrcode_noble_btn.setVisibility(View.GONE);

        tv_pull_to_refresh = view.findViewById(R.id.tv_pull_to_refresh);
        // Starts hidden. callBackend's handler shows it after a round with no success, and tapping
        // it runs autoRefresh, which ends in the onRefresh listener above.
        tv_pull_to_refresh.setVisibility(View.GONE);
        tv_pull_to_refresh.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                refreshLayout.autoRefresh();
            }
        });

        sv_main = view.findViewById(R.id.sv_main);
        sv_main.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final NestedScrollView v, final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
                // Each scroll event turns refresh off at once and posts a check for 500 ms later.
                // The refresh is turned back on only if the view can no longer scroll up at that
                // moment, so a pull mid-scroll does not start a refresh.
                refreshLayout.setEnableRefresh(false);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean atTop = !v.canScrollVertically(-1);
                        refreshLayout.setEnableRefresh(atTop);
                    }
                }, 500);
            }
        });

        fl_main_top_margin = view.findViewById(R.id.fl_main_top_margin);

        rl_moneyback_layout = view.findViewById(R.id.rl_moneyback_layout);
        fl_moneyback_upper_line = view.findViewById(R.id.fl_moneyback_upper_line);
        fl_moneyback_lower_line = view.findViewById(R.id.fl_moneyback_lower_line);
        ll_moneyback_btn = view.findViewById(R.id.ll_moneyback_btn);
        tv_moneyback_state = view.findViewById(R.id.tv_moneyback_state);

        rl_mass_contract_end_date = view.findViewById(R.id.rl_mass_contract_end_date);
        tv_mass_contract_end_date = view.findViewById(R.id.tv_mass_contract_end_date);
        tv_noble_contract_end_date = view.findViewById(R.id.tv_noble_contract_end_date);

        rl_wide_banner = view.findViewById(R.id.rl_wide_banner);
        sdv_wide_banner = view.findViewById(R.id.sdv_wide_banner);
        sdv_wide_banner.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The action URL is read from profileObject when the banner is tapped, so it
                // always belongs to the last profile accepted.
                if(profileObject != null && !ValueUtils.isNullOrEmptyString(profileObject.data.wideBannerActionUrl)) {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(
                        "", profileObject.data.wideBannerActionUrl, false
                    );
                }
            }
        });

        rl_retention_banner = view.findViewById(R.id.rl_retention_banner);
        sdv_retention_banner = view.findViewById(R.id.sdv_retention_banner);
        sdv_retention_banner.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(profileObject != null && !ValueUtils.isNullOrEmptyString(profileObject.data.retentionBannerActionUrl)) {
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(
                        "", profileObject.data.retentionBannerActionUrl, false
                    );
                }
            }
        });
    }

    private void updateMenuPageIndicator(int index, int count) {
        String text = "";

        // With fewer than two pages the indicator is set to empty text, because a single marker
        // would tell the user nothing.
        if(count < 2) {
            tv_3Supreme_member_service_page_indicator.setText(text);
            return;
        }

        // The text holds one marker character plus one space per page, so page i's marker is at
        // offset i * 2. Example: count 3 with index 1 gives markers at offsets 0, 2 and 4, and
        // only the one at 2 gets the active colour.
        for(int i = 0; i < count; ++i) {
            text += "\u25A0 ";
        }

        // Both colours come from the theme for the current customer class, white label and network
        // type, so the indicator follows the same palette as the card.
        int enabledColor = Constant.getThemeColor(getContext(),
            AppData.getInstance().customerClass, AppData.getInstance().whiteLabel,
            AppData.getInstance().networkType, "pageIndicatorActive",
            1.0F
        );
        int disabledColor = Constant.getThemeColor(getContext(),
            AppData.getInstance().customerClass, AppData.getInstance().whiteLabel,
            AppData.getInstance().networkType, "pageIndicatorInactive",
            1.0F
        );
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for(int i = 0; i < count; ++i) {
            ForegroundColorSpan fcs = new ForegroundColorSpan(
                i == index ? enabledColor : disabledColor
            );
            ssb.setSpan(fcs, i * 2, i * 2 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        tv_3Supreme_member_service_page_indicator.setText(ssb);
    }

    private void apiGetChatbotStatus() {
        // Gold and diamond customers never see the chatbot button, and for them no request is
        // sent.
        if(Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) {
            iv_chatbot_button.setVisibility(View.GONE);
            return;
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> body = new HashMap<>();
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<ChatbotStatusObject> call = apiInterface.POST_CHATBOT_STATUS(
            Constant.API_CHATBOT_STATUS,
            LocaleManger.getCurrentLanguage(getActivity(), 0),
            SharedPerferencesUtils.getSessionToken(getContext()),
            SharedPerferencesUtils.getDeviceID(getContext()),
            body
        );
        // Only this call is configured before sending. No cache key, cache flags or completion
        // handler are set, so this result plays no part in callBackend's count of three.
        apiGetChatbotStatusCallback.setRequestNameResID(R.string.RequestName_RoamingState);
        apiGetChatbotStatusCallback.call(call);
    }

    APISimpleCallback<ChatbotStatusObject> apiGetChatbotStatusCallback = new APISimpleCallback<ChatbotStatusObject>() {
        @Override
        public void handleResponse(Response<ChatbotStatusObject> response, boolean isFromCache) {
        ChatbotStatusObject body = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            // Each throw helper above stops the method when the activity is gone, the result code
            // is not 1000 or the data is null. Only a response that passes all three sets the
            // button's visibility.
            iv_chatbot_button.setVisibility(body.data.status ? View.VISIBLE : View.GONE);
        }
        @Override
        public void startWaiting(int cause) {
        }
        @Override
        public void endWaiting(int cause) {
        }
        @Override
        public void handleFailure(Throwable t) {
            if(ValueUtils.isActivityDead(getActivity())) {
                return;
            }
            // A retry that is scheduled by back-off leaves the button as it is. A failure that
            // will not be retried hides it.
            if(backOffAndCallAgainIfPossibleWithThrowable(t)) {
                return;
            }
            iv_chatbot_button.setVisibility(View.GONE);
        }
        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }
    };

    private void apiBanner(Handler allCompleteHandler, boolean canUseCache) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map body = new HashMap();
        body.put("bannerType", "3SUPREME");
        // Only gold and diamond customers send their class, so the server can return
        // class-specific banners. For other customers the customerClass sub-key of the cache key
        // is null.
        if(Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) {
            body.put("customerClass", AppData.getInstance().customerClass);
        }
        Call<BannerObject> call = apiInterface.POST_BANNER(
            Constant.API_GET_BANNER,
            LocaleManger.getCurrentLanguage(getContext(), 0),
            SharedPerferencesUtils.getDeviceID(getContext()),
            body
        );
        apiBannerCallback.setRequestNameResID(R.string.RequestName_Banner);
        apiBannerCallback.setCompleteHandler(allCompleteHandler);
        apiBannerCallback.setCacheKey(
            APISimpleCallback.joinSubKeysToCacheKey(
                Constant.API_GET_BANNER,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                body.get("bannerType"),
                body.get("customerClass")
            )
        );
        apiBannerCallback.setResponseBodyClass(BannerObject.class);
        // A manual refresh passes false and skips stored responses. Writing to the cache is always
        // allowed, so a fresh result replaces the stored entry.
        apiBannerCallback.allowCacheRead(canUseCache);
        apiBannerCallback.allowCacheWrite(true);
        // Background calls stay allowed until any cached callback's handleBackgroundResponse calls
        // cancelAllBackgroundAPIRequests, or until the next call here turns them on again.
        apiBannerCallback.allowBackgroundCall(true);
        apiBannerCallback.call(call);
    }

    APISimpleCallback<BannerObject> apiBannerCallback = new APISimpleCallback<BannerObject>() {
        @Override
        public void startWaiting(int cause) {
            // A user-action wait shows the retainable loading dialog in its disabled state.
            // endWaiting with the same cause re-enables it, so the two must stay paired or the
            // dialog stays disabled.
            if(cause == CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }
            else {
                showRetainableLoadingDialog();
            }
        }
        @Override
        public void endWaiting(int cause) {
            if(cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }
            else {
                closeRetainableLoadingDialog();
            }
        }
        @Override
        public void handleResponse(Response<BannerObject> response, boolean isFromCache) {
        BannerObject body = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            
            // An identical body is ignored before bannerObject is replaced, so the adapter is not
            // rebuilt needlessly.
            if(isResponseBodyAEqualToB(body, bannerObject)) {
                return;
            }
            bannerObject = body;
        
            // An empty or null banner list hides the whole offer section instead of showing an
            // empty carousel.
            if(body.data.bannerList != null && body.data.bannerList.size() > 0) {
                rl_3Supreme_offer.setVisibility(View.VISIBLE);
            
                rv_3supreme_banner_list.setAdapter(
                    new SupremeSmallOfferBannerAdapter(getActivity(), body.data.bannerList)
                );

                // The header string follows the same gold-or-diamond test that rl_all_offers_btn
                // uses for its destination and analytics name.
                if(Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) {
                    tv_3Supreme_offer_header.setText(R.string.supreme_005);
                }
                else {
                    tv_3Supreme_offer_header.setText(R.string.supreme_019);
                }
            }
            else {
                rl_3Supreme_offer.setVisibility(View.GONE);
            }
        }
        @Override
        public void handleFailure(Throwable t) {
            if(ValueUtils.isActivityDead(getActivity())) {
                return;
            }
            // The failure handlers run in a fixed order, and each returns true when it has taken
            // the failure: network error, fatal error, back-off retry, then retry alert.
            // postponeFailure is reached only when none of them took it.
            if(handleNetworkConnectionErrorIfPossible(
                getActivity(), t, true, false
            )) {
                return;
            }
            if(
                    handleFatalErrorIfPossibleWithThrowable(
                        getActivity(), t
                    )
            ) {
                return;
            }
            if(backOffAndCallAgainIfPossibleWithThrowable(t)) {
                return;
            }
            if(showRetryAlertIfPossibleWithThrowable(
                getActivity(), t,
                true, true, true
            )) {
                return;
            }
            postponeFailure(t);
        }
        @Override
        public void handleBackgroundResponse(Response<BannerObject> response) {
        BannerObject body = response.body();
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            // The body is validated first. A background result that arrives while the fragment is
            // hidden or paused is then dropped without any effect.
            if(!(isVisible() && isResumed())) {
                return;
            }
            // abort all request
            cancelAllBackgroundAPIRequests();
            // The views are left as they are. Further background calls are switched off and the
            // user is asked to pull to refresh.
            ToastUtils.showToast(
                getContext(),
                getString(R.string.please_pull_to_refresh_content),
                Toast.LENGTH_SHORT
            );
        }
    };

    private void apiInbox() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> body = new HashMap<>();
        // Asks for page 0 with a page size of 1. The response is read here only for its unread
        // count, not for the message list.
        body.put("page", "0");
        body.put("size", "1");
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<InboxObject> call = apiInterface.POST_INBOX(
            Constant.API_INBOX,
            LocaleManger.getCurrentLanguage(getContext(), 0),
            SharedPerferencesUtils.getSessionToken(getActivity()),
            SharedPerferencesUtils.getDeviceID(getContext()),
            body
        );

        // The call is sent without a cache key or completion handler, so it is never read from
        // cache here and the page-ready count does not wait for it.
        apiInboxCallback.call(call);
    }

    APISimpleCallback<InboxObject> apiInboxCallback = new APISimpleCallback<InboxObject>() {
        @Override
        public void startWaiting(int cause) {
        }
        @Override
        public void endWaiting(int cause) {
        }
        @Override
        public void handleResponse(Response<InboxObject> response, boolean isFromCache) {
        InboxObject body = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            // The count arrives as a string and is parsed with parseInt, so a value that is not
            // numeric throws. An unchanged count returns early, so the cache clear, broadcast and
            // notification below run only on a change.
            if(AppData.getInstance().inboxUnRead == Integer.parseInt(body.data.unreadCount)) {
                return;
            }
            // AppData holds the new count before the broadcast is sent, so receivers, including
            // this fragment's unreadCountReceiver, read the updated value.
            AppData.getInstance().inboxUnRead = Integer.parseInt(body.data.unreadCount);
            // Force refresh all cached request related to Inbox
            APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);
            // Broadcast unread count change
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(
                Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED
            ));
            // update notification
            NotificationUtils.updateUnreadInboxMessageCountNotification(
                AppData.getInstance().inboxUnRead
            );
        }
        @Override
        public void handleFailure(Throwable t) {
            if(ValueUtils.isActivityDead(getActivity())) {
                return;
            }
            if(backOffAndCallAgainIfPossibleWithThrowable(t)) {
                return;
            }
        }
    };

    private void apiProfile(Handler allCompleteHandler, boolean canUseCache){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map body = new HashMap();
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        body.put("password", SharedPerferencesUtils.getPassword(getActivity()));
        // The version value "2" is sent in the request body. The cache key below uses only the
        // language and MSISDN, so a different version value would share cached entries.
        body.put("version", "2");
        Call<ProfileObject> call = apiInterface.POST_PROFILE(
            Constant.API_PROFILE,
            LocaleManger.getCurrentLanguage(getContext(), 0),
            SharedPerferencesUtils.getSessionToken(getContext()),
            SharedPerferencesUtils.getDeviceID(getContext()),
            body
        );
        apiProfileCallback.setRequestNameResID(R.string.RequestName_UserProfile);
        apiProfileCallback.setCompleteHandler(allCompleteHandler);
        apiProfileCallback.setCacheKey(
            APISimpleCallback.joinSubKeysToCacheKey(
                Constant.API_PROFILE,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                body.get("msisdn")
            )
        );
        apiProfileCallback.setResponseBodyClass(ProfileObject.class);
        apiProfileCallback.allowCacheRead(canUseCache);
        apiProfileCallback.allowCacheWrite(true);
        apiProfileCallback.allowBackgroundCall(true);
        apiProfileCallback.call(call);
    }

    APISimpleCallback<ProfileObject> apiProfileCallback = new APISimpleCallback<ProfileObject>() {
        @Override
        public void startWaiting(int cause) {
            if(cause == CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }
            else {
                showRetainableLoadingDialog();
            }
        }
        @Override
        public void endWaiting(int cause) {
            if(cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }
            else {
                closeRetainableLoadingDialog();
            }
        }
        @Override
        public void handleResponse(Response<ProfileObject> response, boolean isFromCache) {
            ProfileObject body = response.body();
            
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            
            // Only a body that differs from the stored one replaces profileObject and reaches
            // setUserProfile. This keeps the card from being redrawn when the cache and the
            // network return the same profile.
            if(isResponseBodyAEqualToB(body, profileObject)) {
                return;
            }
            profileObject = body;

            setUserProfile(body);
        }

        @Override
        public void handleFailure(Throwable t) {
            if(ValueUtils.isActivityDead(getActivity())) {
                return;
            }
            if(handleNetworkConnectionErrorIfPossible(
                getActivity(), t, true, false
            )) {
                return;
            }
            if(
                    handleFatalErrorIfPossibleWithThrowable(
                        getActivity(), t
                    )
            ) {
                return;
            }
            if(backOffAndCallAgainIfPossibleWithThrowable(t)) {
                return;
            }
            if(showRetryAlertIfPossibleWithThrowable(
                getActivity(), t,
                true, true, true
            )) {
                return;
            }
            postponeFailure(t);
        }
        @Override
        public void handleBackgroundResponse(Response<ProfileObject> response) {
            // Same handling as the other cached callbacks: validate, ignore the result if the
            // fragment is not visible and resumed, and otherwise stop background calls and show
            // the pull-to-refresh toast.
            ProfileObject body = response.body();
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            if(!(isVisible() && isResumed())) {
                return;
            }
            // abort all request
            cancelAllBackgroundAPIRequests();
            ToastUtils.showToast(
                getContext(),
                getString(R.string.please_pull_to_refresh_content),
                Toast.LENGTH_SHORT
            );
        }
    };

    private void apiProfileMoneyBackBanner(boolean canUseCache) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map body = new HashMap();
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<ProfileMoneyBackBannerObject> call = apiInterface.POST_PROFILE_MONEYBACK_BANNER(
            Constant.API_PROFILE_MONEYBACK_BANNER,
            LocaleManger.getCurrentLanguage(getContext(), 0),
            SharedPerferencesUtils.getSessionToken(getContext()),
            SharedPerferencesUtils.getDeviceID(getContext()),
            body
        );
        // No completion handler is set, so the money-back result never delays or counts toward
        // revealing rl_main.
        apiProfileMoneyBackCallback.setRequestNameResID(R.string.RequestName_MoneyBack);
        apiProfileMoneyBackCallback.setCacheKey(
            APISimpleCallback.joinSubKeysToCacheKey(
                Constant.API_PROFILE_MONEYBACK_BANNER,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                body.get("msisdn")
            )
        );
        apiProfileMoneyBackCallback.setResponseBodyClass(ProfileMoneyBackBannerObject.class);
        apiProfileMoneyBackCallback.allowCacheRead(canUseCache);
        apiProfileMoneyBackCallback.allowCacheWrite(true);
        apiProfileMoneyBackCallback.allowBackgroundCall(true);
        apiProfileMoneyBackCallback.call(call);
    }

    APISimpleCallback<ProfileMoneyBackBannerObject> apiProfileMoneyBackCallback = new APISimpleCallback<ProfileMoneyBackBannerObject>() {
        @Override
        public void startWaiting(int cause) {
        }
        @Override
        public void endWaiting(int cause) {
        }
        @Override
        public void handleResponse(Response<ProfileMoneyBackBannerObject> response, boolean isFromCache) {
        ProfileMoneyBackBannerObject body = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            
            if(isResponseBodyAEqualToB(body, profileMoneyBackBannerObject)) {
                return;
            }
            profileMoneyBackBannerObject = body;
            
            // updateMoneyBackView reads the profileMoneyBackBannerObject field, so the field has
            // to be assigned before the call.
            updateMoneyBackView();
        }

        @Override
        public void handleFailure(Throwable t) {
            // A back-off retry may be scheduled. Any other failure is dropped silently and leaves
            // the money-back area as it was.
            if(ValueUtils.isActivityDead(getActivity())) {
                return;
            }
            if(backOffAndCallAgainIfPossibleWithThrowable(t)) {
                return;
            }
        }
        @Override
        public void handleBackgroundResponse(Response<ProfileMoneyBackBannerObject> response) {
            ProfileMoneyBackBannerObject body = response.body();
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            if(!(isVisible() && isResumed())) {
                return;
            }
            // abort all request
            cancelAllBackgroundAPIRequests();
            ToastUtils.showToast(
                getContext(),
                getString(R.string.please_pull_to_refresh_content),
                Toast.LENGTH_SHORT
            );
        }
    };

    private void setMenuInbox(){
        // notifyDataSetChanged rebinds every menu item, so a new unread count or other badge state
        // is shown.
        if(rv_3supreme_menu_list.getAdapter() != null) {
            rv_3supreme_menu_list.getAdapter().notifyDataSetChanged();
        }
        // The cast and the bottom-bar update are attempted in a try block. A host that is not
        // MainActivity, or no host at all, throws an exception that is caught and ignored.
        try {
            ((MainActivity) getActivity()).updateBottomNotification();
        }
        catch(Exception ignored) {
        }
    }

    private void setUserProfile(ProfileObject profileObject) {
        // The title, the logo beside it and the extra label logo depend on the white label stored
        // in AppData, not on this response.
        if(Constant.isWhiteLabelMOPlus(AppData.getInstance().whiteLabel)) {
            tv_title.setText("");
            iv_title_3_logo.setImageResource(R.drawable.icon_moplus);
        }
        else if(Constant.isWhiteLabelWilson(AppData.getInstance().whiteLabel)) {
            tv_title.setText("My");
            iv_title_3_logo.setImageResource(R.drawable.icon_3_v3);
            iv_white_label_logo.setImageResource(R.drawable.label_wilson);
            iv_white_label_logo.setVisibility(View.VISIBLE);
        }
        else {
            tv_title.setText("My");
            iv_title_3_logo.setImageResource(R.drawable.icon_3_v3);
            iv_white_label_logo.setVisibility(View.GONE);
        }

        // Name
        if(profileObject.data.name != null && !profileObject.data.name.trim().isEmpty()) {
            // The name is written to both name fields. A null or blank name shows "-" in both.
            tv_name_1.setText(profileObject.data.name);
            tv_name_2.setText(profileObject.data.name);
        }
        else {
            tv_name_1.setText("-");
            tv_name_2.setText("-");
        }
        
        // MSISDN
        if(profileObject.data.msisdn != null && !profileObject.data.msisdn.trim().isEmpty()) {
            String msisdn = profileObject.data.msisdn;
            try {
                // Inserts a space after the fourth character, for example "91234567" becomes "9123
                // 4567". A number shorter than four characters makes insert throw; the exception
                // is caught and the number is shown unchanged.
                msisdn = new StringBuffer(profileObject.data.msisdn).insert(4, " ").toString();
            } catch(Exception ignored) {
            }
            tv_phone_1.setText(msisdn);
            tv_phone_2.setText(msisdn);
        }
        else {
            tv_phone_1.setText("-");
            tv_phone_2.setText("-");
        }
        
        // Main Class
        if(profileObject.data.customerClass != null && !profileObject.data.customerClass.trim().isEmpty()) {
            // The rank text comes from the response, but the layout branches below test AppData's
            // customer class. The two values can differ.
            tvRank.setText(profileObject.data.customerClass);
        }
        else {
            tvRank.setText("-");
        }
        
        // The class from AppData picks one of three card styles: diamond, gold, or everyone else.
        // Each branch sets the same group of views (the card container, the button styling, the
        // animated background and the three background layers), so the last profile fully decides
        // the look.
        if(Constant.isCustomerDiamondClass(AppData.getInstance().customerClass)) {
            rl_noble.setVisibility(View.VISIBLE);
            rl_mass.setVisibility(View.GONE);

            rl_understand_membership_btn.setVisibility(View.GONE);

            tv_account_detail_btn.setText(getString(R.string.supreme_004));
            // A top-to-bottom gradient between the class theme colours primary1 and primary2, with
            // 20 dp rounded corners. The accent colour is used for the button text.
            GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                    Constant.getThemeColor(getContext(),
                        AppData.getInstance().customerClass, null,
                        null, "primary1",
                        1.0F
                    ),
                    Constant.getThemeColor(getContext(),
                        AppData.getInstance().customerClass, null,
                        null, "primary2",
                        1.0F
                    )
                }
            );
            gd.setCornerRadius(ValueUtils.dipToPix(getContext(), 20));
            tv_account_detail_btn.setBackground(gd);
            tv_account_detail_btn.setTextColor(Constant.getThemeColor(getContext(),
                AppData.getInstance().customerClass, null,
                null, "accent",
                1.0F
            ));

            rl_main_upper.setVisibility(View.VISIBLE);
            ll_main_lower.setVisibility(View.VISIBLE);

            iv_animated_card_bg.setVisibility(View.VISIBLE);
            iv_animated_card_bg.setImageResource(R.drawable.card_diamond_v2);

            rl_mass_bg.setVisibility(View.GONE);
            rl_gold_bg.setVisibility(View.GONE);
            rl_diamond_bg.setVisibility(View.VISIBLE);

            // The boolean from SharedPerferencesUtils.getCrop picks the card header. When it is
            // true, the rl_as row is hidden and a configurable title is shown, falling back to
            // supreme_015. Otherwise the title is empty and the supreme logo is shown.
            if (SharedPerferencesUtils.getCrop(getContext())) {
                rl_as.setVisibility(View.GONE);
                AppConfigObject.Data card_title = AppData.getInstance().getConfig("TITLE_SUPREME_EXECUTIVE_DESC");
                if(card_title != null && card_title.value != null) {
                    tv_card_title.setText(card_title.value);
                }else{
                    tv_card_title.setText(R.string.supreme_015);
                }
                // Resource id 0 clears the logo image, so only the text title remains.
                iv_3supreme_logo.setImageResource(0);
            }else{
                rl_as.setVisibility(View.VISIBLE);
                tv_card_title.setText("");
                iv_3supreme_logo.setImageResource(R.drawable.logo_supreme_v2);
            }
        }
        else if(Constant.isCustomerGoldClass(AppData.getInstance().customerClass)) {
            // Same layout as the diamond branch apart from the gold background layer, the
            // background set on the animated card, and rl_as staying hidden in both getCrop cases.
            rl_noble.setVisibility(View.VISIBLE);
            rl_mass.setVisibility(View.GONE);

            rl_understand_membership_btn.setVisibility(View.GONE);

            tv_account_detail_btn.setText(getString(R.string.supreme_004));
            GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                    Constant.getThemeColor(getContext(),
                        AppData.getInstance().customerClass, null,
                        null, "primary1",
                        1.0F
                    ),
                    Constant.getThemeColor(getContext(),
                        AppData.getInstance().customerClass, null,
                        null, "primary2",
                        1.0F
                    )
                }
            );
            gd.setCornerRadius(ValueUtils.dipToPix(getContext(), 20));
            tv_account_detail_btn.setBackground(gd);
            tv_account_detail_btn.setTextColor(Constant.getThemeColor(getContext(),
                AppData.getInstance().customerClass, null,
                null, "accent",
                1.0F
            ));

            rl_main_upper.setVisibility(View.VISIBLE);
            ll_main_lower.setVisibility(View.VISIBLE);

            iv_animated_card_bg.setVisibility(View.VISIBLE);
            iv_animated_card_bg.setBackgroundResource(R.drawable.card_gold_v2);

            rl_mass_bg.setVisibility(View.GONE);
            rl_gold_bg.setVisibility(View.VISIBLE);
            rl_diamond_bg.setVisibility(View.GONE);

            if (SharedPerferencesUtils.getCrop(getContext())) {
                rl_as.setVisibility(View.GONE);
                AppConfigObject.Data card_title = AppData.getInstance().getConfig("TITLE_SUPREME_EXECUTIVE_DESC");
                if(card_title != null && card_title.value != null) {
                    tv_card_title.setText(card_title.value);
                }else{
                    tv_card_title.setText(R.string.supreme_015);
                }
                iv_3supreme_logo.setImageResource(0);
            }else{
                rl_as.setVisibility(View.GONE);
                tv_card_title.setText("");
                iv_3supreme_logo.setImageResource(R.drawable.logo_supreme_v2);
            }
        }
        else {
            // Any class other than diamond or gold gets the mass layout. The understand-membership
            // button is shown only when isCustomerMassClass is true, though the last lines of this
            // method hide it again.
            rl_noble.setVisibility(View.GONE);
            rl_mass.setVisibility(View.VISIBLE);

            if(
                Constant.isCustomerMassClass(AppData.getInstance().customerClass)
            ) {
                rl_understand_membership_btn.setVisibility(View.VISIBLE);
            }
            else {
                rl_understand_membership_btn.setVisibility(View.GONE);
            }

            tv_account_detail_btn.setVisibility(View.GONE);
            tv_account_detail_btn.setText(getString(R.string.supreme_003));
            tv_account_detail_btn.setBackgroundResource(R.drawable.btn_bg_height30_blackborder);

            rl_main_upper.setVisibility(View.VISIBLE);
            ll_main_lower.setVisibility(View.VISIBLE);

            iv_animated_card_bg.setVisibility(View.GONE);

            rl_mass_bg.setVisibility(View.VISIBLE);
            rl_gold_bg.setVisibility(View.GONE);
            rl_diamond_bg.setVisibility(View.GONE);


        }

        // The membership status WebView is configured in findView but hidden on every profile
        // update.
        wv_membership_status_desc.setVisibility(View.GONE);

        // Hotline
        if(profileObject.data.directLine != null && !profileObject.data.directLine.isEmpty()) {
            String phone = profileObject.data.directLine;
            try {
                // Uses the same space-after-four-characters formatting as the MSISDN. The tap
                // handler below dials the raw directLine, not this formatted text.
                phone = new StringBuffer(profileObject.data.directLine).insert(4, " ").toString();
            } catch (Exception ignored) {
            }
            
            // An UnderlineSpan covers the whole number, so it looks tappable. The tap target is
            // b_hotline, not the TextView.
            SpannableString _tvHotline = new SpannableString(phone);
            _tvHotline.setSpan(new UnderlineSpan(), 0, _tvHotline.length(), 0);
            tvHotline.setText(_tvHotline);
    
            if(Constant.isCustomerDiamondClass(AppData.getInstance().customerClass)) {
                tvHotline.setTextColor(Color.parseColor("#333333"));
            }else {
                tvHotline.setTextColor(Color.parseColor("#fff200"));
            }
            
            // The listener captures the method parameter, which shadows the profileObject field,
            // so it dials the number from the profile that was rendered. An empty hotline removes
            // the listener.
            b_hotline.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    DialogUtils.TelDialogShow(getContext(), profileObject.data.directLine);
                }
            });
        }
        else {
            tvHotline.setText("-");
            tvHotline.setTextColor(Color.WHITE);
            b_hotline.setOnClickListener(null);
        }

        // Expired Date
        if(profileObject.data.expiredDate != null && !profileObject.data.expiredDate.isEmpty()) {
            tv_date.setText(profileObject.data.expiredDate);
        }
        else {
            tv_date.setText("-");
        }
        
        // Assistant Name
        if(profileObject.data.assistantName != null && !profileObject.data.assistantName.isEmpty()) {
            tvAname.setText(profileObject.data.assistantName);
        }
        else {
            tvAname.setText("-");
        }
        
        // QR code button
        iv_qrcode_btn.setVisibility(View.VISIBLE);
        // The three QR buttons are shown and wired on every profile update. Each opens the QR page
        // with this profile's qrCode and sends an Analytics action named with the customer id from
        // SharedPerferencesUtils.
        iv_qrcode_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Bundle extras = new Bundle();
                extras.putSerializable("page", EnumUtils.Pages.SUPREME_QRCODE);
                extras.putString("QRCODE_CONTENT", profileObject.data.qrCode);
                Intent intent = new Intent(getActivity(), AdditionActivity.class);
                Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                intent.putExtras(extras);
                getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);

                HashMap<String,Object> map = new HashMap<>();
                map.put("My3.My3_ButtonName","QR code - " + SharedPerferencesUtils.getCustId(getContext()));
                map.put("My3.My3_ButtonClick", "1");
                Analytics.trackAction("QR code", map);
            }
        });

        iv_qrcode_mass_btn.setVisibility(View.VISIBLE);
        iv_qrcode_mass_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Bundle extras = new Bundle();
                extras.putSerializable("page", EnumUtils.Pages.SUPREME_QRCODE);
                extras.putString("QRCODE_CONTENT", profileObject.data.qrCode);
                Intent intent = new Intent(getActivity(), AdditionActivity.class);
                Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                intent.putExtras(extras);
                getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);

                HashMap<String,Object> map = new HashMap<>();
                map.put("My3.My3_ButtonName","QR code - " + SharedPerferencesUtils.getCustId(getContext()));
                map.put("My3.My3_ButtonClick", "1");
                Analytics.trackAction("QR code", map);
            }
        });
        iv_qrcode_noble_btn.setVisibility(View.VISIBLE);
        iv_qrcode_noble_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Bundle extras = new Bundle();
                extras.putSerializable("page", EnumUtils.Pages.SUPREME_QRCODE);
                extras.putString("QRCODE_CONTENT", profileObject.data.qrCode);
                Intent intent = new Intent(getActivity(), AdditionActivity.class);
                Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                intent.putExtras(extras);
                getActivity().startActivityForResult(intent, Constant.REQUEST_CODE_ADDITION_PAGE);

                HashMap<String,Object> map = new HashMap<>();
                map.put("My3.My3_ButtonName","QR code - " + SharedPerferencesUtils.getCustId(getContext()));
                map.put("My3.My3_ButtonClick", "1");
                Analytics.trackAction("QR code", map);
            }
        });
        // Contract End Date
        if(profileObject.data.contractEndDate != null && !profileObject.data.contractEndDate.isEmpty()) {
            // The noble date label always shows text, "-" when no date is given. The mass date row
            // is hidden when no date is given.
            tv_noble_contract_end_date.setText(profileObject.data.contractEndDate);
            rl_mass_contract_end_date.setVisibility(View.VISIBLE);
            tv_mass_contract_end_date.setText(profileObject.data.contractEndDate);
        }
        else {
            tv_noble_contract_end_date.setText("-");
            rl_mass_contract_end_date.setVisibility(View.GONE);
            tv_mass_contract_end_date.setText("");
        }

        // Top Margin
        fl_main_top_margin.setVisibility(View.GONE);

        // Wide Banner
        if(!ValueUtils.isNullOrEmptyString(profileObject.data.wideBannerImageUrl)) {
            // The URL and the numbers 390 and 108 are passed to getImageSizeFromImageURL. The
            // aspect ratio is the returned width over height, for example 390 by 108 gives about
            // 3.61. The 1.0f factor keeps the division from being done in integers.
            Size size = ValueUtils.getImageSizeFromImageURL(profileObject.data.wideBannerImageUrl, 390, 108);
            float aspectRatio = 1.0f * size.getWidth() / size.getHeight();
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
            .setUri(profileObject.data.wideBannerImageUrl)
                .setAutoPlayAnimations(true) 
            .build();
            sdv_wide_banner.setController(draweeController);
            sdv_wide_banner.setAspectRatio(aspectRatio);
            rl_wide_banner.setVisibility(View.VISIBLE);
        }
        else {
            rl_wide_banner.setVisibility(View.GONE);
        }

        // Retention Banner
        if(!ValueUtils.isNullOrEmptyString(profileObject.data.retentionBannerImageUrl)) {
            
            // The background gradient runs left to right between the two colours from the
            // response. A null colour falls back to the built-in value, and a string that
            // parseColor cannot read makes it throw.
            GradientDrawable retentionBannerBg = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {
                    Color.parseColor(
                        profileObject.data.retentionBannerColor1 != null
                        ?
                        profileObject.data.retentionBannerColor1
                            :
                        "#F3F1EA"
                    ),
                    Color.parseColor(
                        profileObject.data.retentionBannerColor2 != null
                        ?
                        profileObject.data.retentionBannerColor2
                            :
                        "#F3F1EA"
                    )
                }
            );

            rl_retention_banner.setBackground(retentionBannerBg);
            rl_retention_banner.setVisibility(View.VISIBLE);
            
            // The size comes from the URL with the numbers 420 and 68. For 420 by 68 the ratio is
            // about 6.18, and the drawee view applies it to keep the image's proportions.
            Size size = ValueUtils.getImageSizeFromImageURL(profileObject.data.retentionBannerImageUrl, 420, 68);
            float aspectRatio = 1.0f * size.getWidth() / size.getHeight();
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
            .setUri(profileObject.data.retentionBannerImageUrl)
                .setAutoPlayAnimations(true) 
            .build();
            sdv_retention_banner.setController(draweeController);
            sdv_retention_banner.setAspectRatio(aspectRatio);
        }
        else {
            rl_retention_banner.setVisibility(View.GONE);
        }
        
        // These two buttons end hidden whatever the class branch above set for them.
        tv_account_detail_btn.setVisibility(View.GONE);
        rl_understand_membership_btn.setVisibility(View.GONE);
    }

    private void apiMenu(Handler allCompleteHandler, boolean canUseCache) {
        // The timestamp is written before the request is built, so it records when the request
        // started, not when it finished.
        lastMenuRequestTimestamp = System.currentTimeMillis();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map body = new HashMap();
        // The menu request carries the app version, and the version is also a part of the cache
        // key. A cached menu saved by another app version is therefore never read for this one.
        body.put("menuType", "MY3_V2");
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        body.put("password", SharedPerferencesUtils.getPassword(getContext()));
        body.put("appver", Constant.getAppVersion(getContext()));
        Call<AllMenuObject> call = apiInterface.POST_MENU(
            Constant.API_GET_MENU,
            LocaleManger.getCurrentLanguage(getContext(), 0),
            body
        );
        apiMenuCallback.setRequestNameResID(R.string.RequestName_Menu);
        apiMenuCallback.setCompleteHandler(allCompleteHandler);
        apiMenuCallback.setCacheKey(
            APISimpleCallback.joinSubKeysToCacheKey(
                Constant.API_GET_MENU,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                body.get("menuType"),
                body.get("msisdn"),
                body.get("appver")
            )
        );
        apiMenuCallback.setResponseBodyClass(AllMenuObject.class);
        apiMenuCallback.allowCacheRead(canUseCache);
        apiMenuCallback.allowCacheWrite(true);
        apiMenuCallback.allowBackgroundCall(true);
        apiMenuCallback.call(call);
    }
    
    APISimpleCallback<AllMenuObject> apiMenuCallback = new APISimpleCallback<AllMenuObject>() {
        @Override
        public void startWaiting(int cause) {
            if(cause == CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }
            else {
                showRetainableLoadingDialog();
            }
        }
        @Override
        public void endWaiting(int cause) {
            if(cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }
            else {
                closeRetainableLoadingDialog();
            }
        }
        @Override
        public void handleResponse(Response<AllMenuObject> response, boolean isFromCache) {
        AllMenuObject body = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            
            if(isResponseBodyAEqualToB(body, allMenuObject)) {
                return;
            }
            allMenuObject = body;
            
            // setMenuList receives the data list of the accepted body and rebuilds the carousel
            // adapter.
            setMenuList(allMenuObject.data);
        }
        @Override
        public void handleFailure(Throwable t) {
            if(ValueUtils.isActivityDead(getActivity())) {
                return;
            }
            if(handleNetworkConnectionErrorIfPossible(
                getActivity(), t, true, false
            )) {
                return;
            }
            if(
                handleFatalErrorIfPossibleWithThrowable(
                    getActivity(), t
                )
            ) {
                return;
            }
            if(backOffAndCallAgainIfPossibleWithThrowable(t)) {
                return;
            }
            if(showRetryAlertIfPossibleWithThrowable(
                getActivity(), t,
                true, true, true
            )) {
                return;
            }
            postponeFailure(t);
        }
        @Override
        public void handleBackgroundResponse(Response<AllMenuObject> response) {
            AllMenuObject body = response.body();
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);
            if(!(isVisible() && isResumed())) {
                return;
            }
            // abort all request
            cancelAllBackgroundAPIRequests();
            ToastUtils.showToast(
                getContext(),
                getString(R.string.please_pull_to_refresh_content),
                Toast.LENGTH_SHORT
            );
        }
    };

    private void setMenuList(final ArrayList<AllMenuObject.Item> menuList) {
        // A null or empty list hides the whole member-service section.
        if(menuList != null && menuList.size() > 0) {
            rl_3Supreme_member_service.setVisibility(View.VISIBLE);
            final My3MenuAdapter myAccountMenuAdapter = new My3MenuAdapter(getActivity(), menuList);
            // The carousel height comes from the adapter and is set before the adapter is
            // attached, so the first layout already uses the menu's height.
            rv_3supreme_menu_list.getLayoutParams().height = myAccountMenuAdapter.getMenuHeightPX();
            // Root carousel taps are level 1, so a tap on a group item opens the first sub-menu
            // panel.
            myAccountMenuAdapter.setOnItemClickListener(new My3SubMenuAdapter.ClickListener() {
                @Override
                public void onItemClick(int index, AllMenuObject.Item item) {
                    checkMenuAction(item, 1);
                }
            });
            rv_3supreme_menu_list.setAdapter(myAccountMenuAdapter);
            // A new adapter starts on its first page, so the indicator is reset to index 0. Later
            // pages are reported by the snap listener set up in findView.
            updateMenuPageIndicator(0, myAccountMenuAdapter.getItemCount());
        }
        else {
            rl_3Supreme_member_service.setVisibility(View.GONE);
        }
    }

    private void setMenuList2(ArrayList<AllMenuObject.Item> menuList) {
        // Shows the first sub-menu panel and slides it in over 350 ms. Taps in it are reported as
        // level 2.
        rl_menu.setVisibility(View.VISIBLE);
        AnimationHandler.slideInHanlde(rl_menu, 350);
        final MoreMenu2Adapter subMenuAdapter = new MoreMenu2Adapter(getActivity(), menuList);
        rv_subMenuList.setAdapter(subMenuAdapter);
        subMenuAdapter.setOnItemClickListener(new MoreMenu2Adapter.ClickListener() {
            @Override
            public void onItemClick(int index, AllMenuObject.Item item) {
                checkMenuAction(item, 2);
            }
        });

    }

    private void setMenuList3(ArrayList<AllMenuObject.Item> menuList) {
        // Shows the second-level panel in the same way. Taps in it are reported as level 3.
        ll_menu2.setVisibility(View.VISIBLE);
        AnimationHandler.slideInHanlde(ll_menu2, 350);
        MoreMenu3Adapter subMenuAdapter = new MoreMenu3Adapter(getContext(), menuList);
        rv_subMenuList2.setAdapter(subMenuAdapter);
        subMenuAdapter.setOnItemClickListener(new MoreMenu3Adapter.ClickListener() {
            @Override
            public void onItemClick(int index, AllMenuObject.Item item) {
                checkMenuAction(item, 3);
            }
        });
        
    }

    private void checkMenuAction(final AllMenuObject.Item item, final int level) {

        // Three kinds of item: "NATIVE" opens an app page chosen by value, "URL" opens the in-app
        // browser, and any other type is a group whose sub-list opens as a panel. A NATIVE item
        // with a null value does nothing and is not tracked.
        if(item.itemType.equals("NATIVE")) {
            if(item.value == null) {
                return;
            }
            if(item.value.equals("STORE_LOCATION")) {
                ((_AbstractActivity) getContext()).openAdditionPage(EnumUtils.Pages.SHOP, Constant.TRANSITION_ANIMATION_SET_RIGHT);
            }
            else if(item.value.equals("USAGE")) {
                // Pages tied to the account (usage, inbox, roaming, bill usage) open the login
                // page from the bottom when AppData is not logged in.
                if(AppData.getInstance().login) {
                    ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.USAGE_RECORD, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                }
                else {
                    ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.LOGIN, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
            else if(item.value.equals("INBOX")) {
                if(AppData.getInstance().login) {
                    ((_AbstractActivity) getContext()).openAdditionPage(EnumUtils.Pages.INBOX, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                }
                else {
                    ((_AbstractActivity) getContext()).openAdditionPage(EnumUtils.Pages.LOGIN, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
            else if(item.value.equals("ROAMING")) {
                if(AppData.getInstance().login) {
                    ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.ROAMING_V2, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                }
                else {
                    ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.LOGIN, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
            else if(item.value.equals("SETTING")) {
                if(MainActivity.isMenuV2() && (getActivity() instanceof MainActivity)) {
                    ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.SETTING, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
                else {
                    ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.SETTING, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
            else if(item.value.equals("BILL_USAGE")) {
                if(AppData.getInstance().login) {
                    ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.BILL_USAGE, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                }
                else {
                    ((_AbstractActivity) getActivity()).openAdditionPage(EnumUtils.Pages.LOGIN, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                }
            }
            else if(item.value.equals("STICKER")) {
                ((_AbstractActivity) getActivity()).openAdditionPage(
                        EnumUtils.Pages.WHATSAPP_STICKER,
                        Constant.TRANSITION_ANIMATION_SET_RIGHT
                );
            }
            else if(item.value.equals("LOGOUT")) {
                // Log-out goes through DialogUtils.showLogOutDialog instead of opening a page.
                DialogUtils.showLogOutDialog(getActivity());
            }
            
            // Every NATIVE item with a value is tracked, including values that match none of the
            // branches above.
            trackAdobeActionOnMoreMenu(item);
        }
        else if(item.itemType.equals("URL")) {
            if(item.value == null) {
                return;
            }
            else if(!(item.value.trim().startsWith("http://") || item.value.trim().startsWith("https://"))) {
                return;
            }
            else {
                ((_AbstractActivity) getContext()).openInAppBrowserOnNewActivity(
                    item.label, item.value.trim(), item.isSSOLogin, true
                );
                trackAdobeActionOnMoreMenu(item);
            }
        }
        else {
            // A group at level 1 opens rl_menu and shows the back button. A group at level 2 opens
            // ll_menu2. At any other level no panel opens, but the title and layer count below
            // still change.
            if(level == 1) {
                rl_back_btn.setVisibility(View.VISIBLE);
                setMenuList2(item.subMenuList);
            }
            else if (level == 2) {
                setMenuList3(item.subMenuList);
            }
            // The item is tracked before its label is added to menuTitle, so the analytics name
            // lists the label once, as the tapped item rather than as an open panel.
            trackAdobeActionOnMoreMenu(item);
            menuTitle.add(item.label);
            // menuLayer is raised together with the menuTitle append above, so
            // closeMenuLayerIfPossible can use the layer number as the index of the last title.
            menuLayer++;
            tv_title.setText(item.label);
            iv_title_3_logo.setVisibility(View.GONE);
        }

    }

    private void trackAdobeActionOnMoreMenu(AllMenuObject.Item item) {
        HashMap<String, Object> map = new HashMap<>();

        ArrayList<String> arrayList = new ArrayList<>();
        // The name joins "Customer Service", each open panel's title and the tapped label with " -
        // ". Example: with menuTitle ["Billing"] and a tapped item "Usage", the name is "Customer
        // Service - Billing - Usage".
        arrayList.add("Customer Service");
        if(menuTitle != null) {
            arrayList.addAll(menuTitle);
        }
        if(item.label != null) {
            arrayList.add(item.label);
        }
        if(arrayList.size() > 0) {
            map.put("My3.My3_ButtonName", TextUtils.join(" - ", arrayList));
            map.put("My3.My3_ButtonClick", "1");
            Analytics.trackAction("My3Button", map);
        }
    }

    private void updateMoneyBackView() {

        // Returns if no money-back body has been accepted yet or its state text is null. In both
        // cases rl_moneyback_layout keeps its current visibility.
        if(profileMoneyBackBannerObject == null) {
            return;
        }

        if(profileMoneyBackBannerObject.data.moneyBackStateA == null) {
            return;
        }

        String moneyBackStateHtml = profileMoneyBackBannerObject.data.moneyBackStateA;
        if(moneyBackStateHtml == null) {
            rl_moneyback_layout.setVisibility(View.GONE);
            return;
        }
        
        rl_moneyback_layout.setVisibility(View.VISIBLE);

        // From Android N on, fromHtml is called with FROM_HTML_MODE_LEGACY. Older versions use the
        // one-argument form, which takes no flags.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_moneyback_state.setText(Html.fromHtml(moneyBackStateHtml, Html.FROM_HTML_MODE_LEGACY));
        }
        else {
            tv_moneyback_state.setText(Html.fromHtml(moneyBackStateHtml));
        }

        // The entry point is read from the field when the button is tapped, so it belongs to the
        // latest accepted body. Nothing happens when the entry point is null.
        ll_moneyback_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(profileMoneyBackBannerObject != null) {
                    if(profileMoneyBackBannerObject.data.moneyBackEntryPoint != null) {
                        String moneyBackEntryPoint = profileMoneyBackBannerObject.data.moneyBackEntryPoint;
                        ((_AbstractActivity) getActivity()).goToLink(moneyBackEntryPoint);
                        HashMap<String,Object> hashMap = new HashMap<>();
                        // The analytics name uses the text the state label currently shows, which
                        // is the rendered HTML.
                        hashMap.put("My3.My3_ButtonName","Customer Service - " + tv_moneyback_state.getText());
                        hashMap.put("My3.My3_ButtonClick", "1");
                        Analytics.trackAction("MoneyBackButton", hashMap);
                    }
                }
            }
        });

        // Both divider lines are made invisible, not removed, so they still take up their space in
        // the layout.
        fl_moneyback_upper_line.setVisibility(View.INVISIBLE);
        fl_moneyback_lower_line.setVisibility(View.INVISIBLE);

    }

    /**
     * Registered in onStart and unregistered in onStop. It reacts to the unread-count broadcast,
     * which this class also sends from apiInboxCallback.
     */
    private BroadcastReceiver unreadCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is not read. setMenuInbox rebinds the menu and the bottom bar, and they
            // pick up the count AppData already holds.
            setMenuInbox();
        }
    };

    @Override
    protected int setShowBottomBarIndex() {
        // The My3 button of the bottom bar is highlighted while this fragment is shown.
        return Constant.BOTTOM_MENU_BUTTON_INDEX_MY3;
    }
}
