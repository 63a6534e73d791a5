/*
 * Shows one roaming plan, passed in the fragment arguments, and lets the user subscribe to it.
 * onCreateView reads the plan and location, fills the header views and image, and decides between
 * the activate button and the activated label by checking the shared AppData plan lists. After the
 * screen transition it loads the plan's HTML detail into a WebView. A tap on activate goes through
 * validateActivation, then apiSubscription, and then the callback. The isActivating flag is shared
 * across those three steps. On success the callback adds the plan to AppData.purchasedPlanList and
 * sends a local broadcast.
 */
package com.hk3.i3.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Analytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.PlanActiveObject;
import com.hk3.i3.Utils.Object.PlanSearchObject;
import com.hk3.i3.Utils.Object.PlanSubscriptionObject;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.WebViewClientEX;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RoamingFragmentV2PlanDetail extends _AbstractFragment {


    private ImageView iv_back, iv_plan_image, iv_loading, iv_country_flag;
    private TextView tv_plan_name, tv_plan_charge, tv_activate_now_btn, tv_activated, tv_plan_name_on_image;
    private NestedScrollView nsv;
    private WebView wv_detail_content;

    private PlanSearchObject.Plan plan;
    private RoamLocationObject.Location location;

    private String locationName;
    private boolean isActivating = false;    //Prevent the button to call API many times.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is not kept across configuration changes, so every field is rebuilt from
        // the arguments when the view is created again.
        setRetainInstance(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.roaming_fragment_v2_fragment_plan_detail, container, false);

        iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });
        iv_plan_image = rootView.findViewById(R.id.iv_plan_image);
        tv_plan_name = rootView.findViewById(R.id.tv_plan_name);
        tv_plan_charge = rootView.findViewById(R.id.tv_plan_charge);
        nsv = rootView.findViewById(R.id.nsv);
        iv_loading = rootView.findViewById(R.id.iv_loading);
        tv_activate_now_btn = rootView.findViewById(R.id.tv_activate_now_btn);
        tv_activated = rootView.findViewById(R.id.tv_activated);
        iv_country_flag = rootView.findViewById(R.id.iv_country_flag);
        tv_plan_name_on_image = rootView.findViewById(R.id.tv_plan_name_on_image);
        wv_detail_content = rootView.findViewById(R.id.wv_detail_content);
        wv_detail_content.getSettings().setLoadWithOverviewMode(true);    //Make whole page fit screen width
        wv_detail_content.getSettings().setUseWideViewPort(true);
        wv_detail_content.getSettings().setJavaScriptEnabled(true);
        wv_detail_content.getSettings().setSupportMultipleWindows(true);
        wv_detail_content.getSettings().setDomStorageEnabled(true);
        wv_detail_content.getSettings().setDatabaseEnabled(true);
        wv_detail_content.getSettings().setAppCacheEnabled(true);
        // The WebView's application cache is stored under the app's own cache directory.
        wv_detail_content.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        // Mixed-content modes only exist from Lollipop on. Older devices keep the WebView default.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            wv_detail_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Fixing text zoom at 100% keeps the system font-size setting from rescaling the plan
        // HTML, which is already fitted to the screen width.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            wv_detail_content.getSettings().setTextZoom(100);


        // The override only delegates to WebViewClientEX, so URL handling stays exactly as that
        // class defines it.
        wv_detail_content.setWebViewClient(new WebViewClientEX() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        // Multiple windows are enabled above, so links that ask for a new window arrive here
        // instead of being ignored. The host activity must be an _AbstractActivity or the cast
        // fails.
        wv_detail_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(
                    WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                // Open the link of the new window in the in-app browser instead
                WebView.HitTestResult result = view.getHitTestResult();
                // For a tapped link, the hit-test extra holds the link target. That target is what
                // gets opened.
                String data = result.getExtra();
                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", data, false, true);
                // Returning false means no new WebView is created and resultMsg is never sent, so
                // the page itself opens nothing.
                return false;
            }
        });


        // Both arguments are read by key, so the caller must supply a Bundle holding "roamPlan"
        // and "roamLocation".
        plan = (PlanSearchObject.Plan) getArguments().getSerializable("roamPlan");
        location = (RoamLocationObject.Location) getArguments().getSerializable("roamLocation");

        // If either argument is missing, the inflated layout is returned as is: nothing is filled
        // in and the activate button gets no listener.
        if(plan != null && location != null){
            // A null location value shows as an empty title rather than failing.
            locationName = location != null && location.value != null ? location.value : "";        //A required field

            // The image depends on the roaming code, the location id and the current language. The
            // same resource id later picks the text colour over it.
            int planImageResId = Constant.getRoamingSearchResultPlanImageResIDByRoamingCodeAndLocationID(plan.roamingCode, location.id, LocaleManger.getCurrentLanguage(getContext(), 0));
            iv_loading.setVisibility(View.VISIBLE);
            iv_plan_image.setImageDrawable(null);
            // Requesting SIZE_ORIGINAL makes Glide decode the image at full resolution instead of
            // shrinking it to the view's size.
            Glide
                    .with(getContext())
                    .load(planImageResId)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into(iv_plan_image);
            tv_plan_name.setText(locationName);
            tv_plan_charge.setText(plan.dailyChargeValue);
            // The flag view is only cleared here and is not given an image in this file.
            iv_country_flag.setImageDrawable(null);
            tv_plan_name_on_image.setText(plan.name);

            // Exactly one of the button and the label is visible. The subscribe callback later
            // switches them the same way.
            if(isPlanSubscribedWithRoamingCode(plan.roamingCode)){
                tv_activate_now_btn.setVisibility(View.GONE);
                tv_activated.setVisibility(View.VISIBLE);
            }else{
                tv_activate_now_btn.setVisibility(View.VISIBLE);
                tv_activated.setVisibility(View.GONE);
            }

            tv_activate_now_btn.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {         //Purchase a Plan
                    // Analytics below is recorded on every tap, even when validation refuses to
                    // send a request.
                    if (validateActivation())
                        apiSubscription();

                    HashMap<String, Object> analyticsData = new HashMap<>();
                    analyticsData.put("My3.ButtonName", plan.roamingCode + " - Apply");
                    analyticsData.put("My3.ButtonName_1", plan.name + " - Apply");
                    analyticsData.put("My3.ButtonName_2", locationName);
                    analyticsData.put("My3.ButtonClick", "1");
                    Analytics.trackAction("Roaming", analyticsData);
                }
            });
            //Block touches until the transition animation is over, then load the content
            disableTouchInMilliSec(Constant.getMaxTransitionAnimationDuration() + 100, new Runnable() {
                @Override
                public void run() {
                    // The base URL lets relative links and resources in plan.htmlDetail resolve.
                    // The history URL is null. Example: if the longest transition is 300 ms, this
                    // runs after 400 ms.
                    wv_detail_content.loadDataWithBaseURL("https://www.mobile-carrier.example", plan.htmlDetail, "text/html", "UTF-8", null); // Load HTML
                }
            });

            // Plan name need to check backgroud color + strength to show in black or white
            boolean isPlanImageBackgroundSuitableForBlackText = Constant.shouldUseBlackColorOnTopSectionOfRoamingImage(planImageResId);
            tv_plan_name_on_image.setTextColor(isPlanImageBackgroundSuitableForBlackText ? Color.BLACK : Color.WHITE);
            // Radius 10 with alpha 204, about 80% opaque, gives a halo in the opposite shade to
            // the text so it stays readable on any image.
            tv_plan_name_on_image.setShadowLayer(10, 0, 0, isPlanImageBackgroundSuitableForBlackText ? Color.argb(204, 255, 255, 255) : Color.argb(204, 0, 0, 0));
        }

        return rootView;
    }


    /**
     * Checks run in this order: a request already running, a missing plan id, then roaming service
     * inactive, which alone shows a dialog. Only a full pass sets isActivating, so the flag is
     * true only while a request is in flight.
     */
    private boolean validateActivation() {
        if (isActivating) return false;

        if (plan.id == null || plan.id.isEmpty()) {
            return false;
        }

        if (!AppData.getInstance().RoamisActive) {
            showNoRoamingServiceDialog();
            return false;
        } else {
            isActivating = true;
            return true;
        }
    }

    /**
     * The callback is one field reused for every subscription call, and its handlers clear
     * isActivating.
     */
    private APISimpleCallback<PlanSubscriptionObject> apiSubscriptionCallback = new APISimpleCallback<PlanSubscriptionObject>() {
        @Override
        public void startWaiting(int cause) {
            // A user-action wait shows the loading dialog and also disables it; endWaiting
            // re-enables it. Other causes only show and close the dialog.
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<PlanSubscriptionObject> response, boolean isFromCache) {
            /* ### Three steps to handle an response ### */
            isActivating = false;

            final PlanSubscriptionObject body = response.body();

            // First, check something we should not concern
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));

            // Then, check if response data is what we need
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            // Finally, handle the response
            if (body.data.result.equals("Y")) {
                // A non-empty server message takes priority over the built-in success text.
                if (body.rc.message != null && !body.rc.message.isEmpty()) {
                    showSubscriptionResultDialog(body.rc.message);
                } else {
                    showSubscriptionResultDialog(getString(R.string.txt_plan_subscribe_success));
                }
                tv_activate_now_btn.setVisibility(View.GONE);
                tv_activated.setVisibility(View.VISIBLE);

                // Add to purchased plan list
                AppData.getInstance().purchasedPlanList.add(plan);
                // Announce the successful activation
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTIVATE_PLAN_SUCCESSFULLY"));

            } else {
                if (body.rc.message != null && !body.rc.message.isEmpty()) {
                    showSubscriptionResultDialog(body.rc.message);
                } else {
                    showSubscriptionResultDialog(getString(R.string.txt_plan_subscribe_fail));
                }
            }
        }

        @Override
        public void handleFailure(Throwable t) {
            // The flag is cleared before any early return, so every failure path re-enables
            // activation.
            isActivating = false;

            /* ### Steps to handle a failure occurs ### */

            // First, check something we should not concern
            if (ValueUtils.isActivityDead(getActivity())) return;

            // Then, handle general failure by identified it and take specific action
            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
            if (handleNonFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
        }
    };

    private void apiSubscription() {
        // A new service proxy is created on each subscription request.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> postData = new HashMap<>();
        // The body carries the plan id, the stored MSISDN and a fixed version "2". Language,
        // session token and device id go as separate arguments.
        postData.put("planId", plan.id);
        postData.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        postData.put("version", "2");

        /* ### Create Call ### */
        Call<PlanSubscriptionObject> call = apiService.POST_PLAN_SUBS(
                Constant.API_PLAN_SUBS,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                postData);

        // The request name resource identifies this call to the callback, which uses it when
        // reporting the request.
        apiSubscriptionCallback.setRequestNameResID(R.string.RequestName_ActivateRoamingPass);
        // call() drives the whole exchange: startWaiting, then handleResponse or handleFailure,
        // with endWaiting around them per the cause.
        apiSubscriptionCallback.call(call);

    }
    /**
     * Shows the given text with a single OK button that only dismisses the dialog.
     */
    private void showSubscriptionResultDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.dialog_ok), null);
        DialogUtils.showAlertDialogWithAnimation(builder);
    }
    /**
     * Shown by validateActivation when roaming is not active for the account.
     */
    private void showNoRoamingServiceDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.alert_no_roam_service);
        builder.setPositiveButton(getString(R.string.dialog_ok), null);
        DialogUtils.showAlertDialogWithAnimation(builder);
    }

    /**
     * The method returns true as soon as either list has a match. Example: a PlanList entry with
     * the same code and status "OFF" matches, because case is ignored. A status such as "pending"
     * does not match there, so the purchased list is searched next.
     */
    private boolean isPlanSubscribedWithRoamingCode(String roamingCode){
        if(roamingCode == null){
            return false;
        }

        /*  Condition
         *  1. for roaming pass: PlanList.roamingCode == roamingCode && PlanList.status == 'on' or 'off'
         *  2. for roaming usage pass: purchasedPlanList contains a plan with the roamingCode
         */

        if (AppData.getInstance().PlanList != null) {    //for roaming pass status
            for (int i = 0; i < AppData.getInstance().PlanList.size(); i++) {
                final PlanActiveObject.PlanList active_plan = AppData.getInstance().PlanList.get(i);
                if (roamingCode.equals(active_plan.roamingCode)
                        && ("on".equalsIgnoreCase(active_plan.status) || "off".equalsIgnoreCase(active_plan.status))) {
                    return true;
                }
            }
        }

        // Entries are added by a successful subscription in this fragment and matched by roaming
        // code alone, with no status check.
        if (AppData.getInstance().purchasedPlanList != null) {   //for roaming usage pass status
            for (int i = 0; i < AppData.getInstance().purchasedPlanList.size(); i++) {
                if (roamingCode.equals(AppData.getInstance().purchasedPlanList.get(i).roamingCode)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected int setShowBottomBarIndex() {
        // Tells the base fragment which bottom-bar tab is highlighted while this screen shows.
        return 4;
    }
}
