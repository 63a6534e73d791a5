/*
 * Shows the signed-in user's current bill. When the view is created, it posts the stored number,
 * session token and device id to the bill endpoint through one shared APISimpleCallback, and a
 * cached response is allowed on this first load. A successful response fills the balance, due date
 * and description and makes the content visible; pull-to-refresh repeats the call without reading
 * the cache. onResume, onPause and onDetach pass lifecycle changes to the callback's backoff and
 * cancellation, and onStart/onStop pair a permission-result receiver with a page-view analytics
 * record. Each button records an analytics action and then opens an in-app browser page, using
 * URLs from the last bill response or from app config.
 */
package com.hk3.i3.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Analytics;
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
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class BillUsageFragment extends _AbstractFragment {
    private ImageView iv_back;
    private TextView tv_pay,tv_paydate,tv_get_latest_bill,tv_desc;
    private LinearLayout ll_onlinepay_btn;
    private TextView tv_onlinepay_btn,tv_view_old_bills,tv_payment_methods;
    private RefreshLayout refreshLayout;
    private RelativeLayout rl_content;

    /**
     * Last bill accepted by handleResponse. It stays null until the first successful load, so the
     * latest-bill and history actions do nothing before then.
     */
    private BillObject billObject;

    public static BillUsageFragment newInstance() {
        return new BillUsageFragment();
    }

    @Override
    protected int setShowBottomBarIndex(){
        return 4;
    }


    public BillUsageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop keeps the receiver live only while the
        // fragment is started, so permission results that arrive while it is stopped are never
        // handled.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(permissionResultReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_ON_REQUEST_PERMISSION_RESULT));

        HashMap<String, Object> contextData = new HashMap<String, Object>();
        contextData.put("My3.PageName2", Constant.BILL_USAGE_SCREEN);
        contextData.put("My3.Pageview2", "1");
        // The campaign id is added to contextData before trackState, so that the page view sent on
        // the next line carries it.
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.BILL_USAGE_SCREEN, contextData);
        Analytics.trackState(Constant.BILL_USAGE_SCREEN, contextData);
    }

    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(permissionResultReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pairs with onPause, so retries that were waiting with backoff continue only while the
        // fragment is in the foreground.
        apiBillCallback.resumeBackoffIfPossible();
    }


    @Override
    public void onPause() {
        super.onPause();

        apiBillCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Final cancellation once the fragment leaves its activity, so no callback later touches
        // views of a detached fragment.
        apiBillCallback.cancelIfPossible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_usage, container, false);

        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        tv_paydate = (TextView) view.findViewById(R.id.tv_paydate);
        tv_get_latest_bill = (TextView) view.findViewById(R.id.tv_get_latest_bill);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        ll_onlinepay_btn = (LinearLayout) view.findViewById(R.id.ll_onlinepay_btn);
        tv_onlinepay_btn = (TextView) view.findViewById(R.id.tv_onlinepay_btn);
        tv_view_old_bills = (TextView) view.findViewById(R.id.tv_view_old_bills);
        tv_payment_methods = (TextView) view.findViewById(R.id.tv_payment_methods);

        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        // Stays hidden until handleResponse has data, so an empty balance and date are never shown
        // on first load or after a failed call.
        rl_content.setVisibility(View.GONE);

        iv_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        tv_get_latest_bill.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                HashMap<String, Object> contextData = new HashMap<String, Object>();
                // The label depends on the current language code: "EN" gives the English text and
                // any other code gives the Chinese one. The action name becomes the screen
                // constant + " - " + label + " Button".
                String s_latest_bill_click = (LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN"))?"Latest bill":"今期賬單";
                String s_adobe_track_action = Constant.BILL_USAGE_SCREEN + " - " + s_latest_bill_click + " Button";
                contextData.put("My3.ButtonName", s_adobe_track_action);
                contextData.put("My3.ButtonName_1", s_adobe_track_action);
                contextData.put("My3.ButtonClick", "1");
                Analytics.trackAction(s_adobe_track_action, contextData);
                openLatestBill();
            }
        });

        tv_payment_methods.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                HashMap<String, Object> contextData = new HashMap<String, Object>();
                String s_payment_method_click = (LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN"))?"Payment Methods":"繳費方法";
                String s_adobe_track_action = Constant.BILL_USAGE_SCREEN + " - " + s_payment_method_click + " Button";
                contextData.put("My3.ButtonName", s_adobe_track_action);
                contextData.put("My3.ButtonName_1", s_adobe_track_action);
                contextData.put("My3.ButtonClick", "1");
                Analytics.trackAction(s_adobe_track_action, contextData);
                openPaymentMethodsInfoURL();
            }
        });

        tv_view_old_bills.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                HashMap<String, Object> contextData = new HashMap<String, Object>();
                String s_bill_history_click = (LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN"))?"Bill History":"查閱過往賬單";
                String s_adobe_track_action = Constant.BILL_USAGE_SCREEN + " - " + s_bill_history_click + " Button";
                contextData.put("My3.ButtonName", s_adobe_track_action);
                contextData.put("My3.ButtonName_1", s_adobe_track_action);
                contextData.put("My3.ButtonClick", "1");
                Analytics.trackAction(s_adobe_track_action, contextData);
                openHistoryURL();
            }
        });

        tv_onlinepay_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The tap is handled only when the online-payment config has a value. Otherwise
                // nothing opens and no analytics action is sent.
                if(AppData.getInstance().getConfig("BILL_ONLINE_PAYMENT").value!=null) {
                    HashMap<String, Object> contextData = new HashMap<String, Object>();
                    String s_online_payment_click = (LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN"))?"Pay your bill":"網上繳費";
                    String s_adobe_track_action = Constant.BILL_USAGE_SCREEN + " - " + s_online_payment_click + " Button";
                    contextData.put("My3.ButtonName", s_adobe_track_action);
                    contextData.put("My3.ButtonName_1", s_adobe_track_action);
                    contextData.put("My3.ButtonClick", "1");
                    Analytics.trackAction(s_adobe_track_action, contextData);
                    ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string.txt_payonline), AppData.getInstance().getConfig("BILL_ONLINE_PAYMENT").value, true);
                }
            }
        });

        // Themed colours apply only for white-label, gold/diamond customers or 5G network type.
        // Otherwise the layout's own button styling stays. The gradient runs top to bottom from
        // primary1 to primary2, with corners of 20 dp converted to pixels.
        if(Constant.isWhiteLabel(AppData.getInstance().whiteLabel) || Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass) || Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {

            GradientDrawable gdBtn = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary1", 1.0f),
                            Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1.0f)
                    });
            gdBtn.setCornerRadius((float) ValueUtils.dipToPix(getContext(), 20));

            ll_onlinepay_btn.setBackground(gdBtn);

            tv_onlinepay_btn.setTextColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "accent", 1.0f));
        }

        // Same three-way condition as above, applied separately to the balance text colour.
        if(Constant.isWhiteLabel(AppData.getInstance().whiteLabel) || Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass) || Constant.isOverall5GNetworkType(AppData.getInstance().networkType)) {
            tv_pay.setTextColor(Constant.getThemeColor(getContext(), AppData.getInstance().customerClass, AppData.getInstance().whiteLabel, AppData.getInstance().networkType, "primary2", 1.0f));
        }

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh skips the cache read so the network answer is used. The cache is still
                // written on success.
                apiBill(false);

                // The spinner is stopped after a fixed 1000 ms, whether or not the bill call has
                // finished by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        // The first load allows a cached bill, so content can appear before the network replies.
        apiBill(true);

        return view;
    }

    /**
     * Builds the request with the stored number in the body, and the language, session token and
     * device id as extra arguments. The single shared callback is then reconfigured on every call.
     * The cache key joins endpoint, language and number, so bills cached for another language or
     * number are never reused here.
     */
    private void apiBill(boolean shouldReadCache) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<BillObject> call = apiService.POST_BLL(Constant.API_BILL, LocaleManger.getCurrentLanguage(getActivity(), 0), SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), bodyMap);

        apiBillCallback.setRequestNameResID(R.string.RequestName_Bill);
        apiBillCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_BILL, LocaleManger.getCurrentLanguage(getContext(), 0), bodyMap.get("msisdn")));
        apiBillCallback.setResponseBodyClass(BillObject.class);
        apiBillCallback.allowCacheRead(shouldReadCache);
        apiBillCallback.allowCacheWrite(true);

        // Background calls are enabled for this request, which is why handleBackgroundResponse and
        // the pause/resume backoff hooks apply to it.
        apiBillCallback.allowBackgroundCall(true);
        apiBillCallback.call(call);
    }

    /**
     * One instance shared by every apiBill call and by the lifecycle hooks. Settings from the
     * previous call stay until apiBill overwrites them.
     */
    APISimpleCallback<BillObject> apiBillCallback = new APISimpleCallback<BillObject>() {
        @Override
        public void startWaiting(int type) {
            // The user-action cause shows the retained loading dialog but disables it; endWaiting
            // re-enables it for the same cause so the two stay paired.
            if(type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            }else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int type) {
            if(type == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            }else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<BillObject> response, boolean isResponseFromLocalCache) {
            // The three checks below throw before any field or view changes. A rejected response
            // therefore leaves billObject and the screen as they were.
            BillObject bllResponse = response.body();
            // Checked first so that no view is touched once the activity has gone.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(bllResponse);
            throwExceptionIfDataIsNull(bllResponse);

            billObject = bllResponse;

            rl_content.setVisibility(View.VISIBLE);

            // The balance is prefixed with "$" after formatting. For example, "-12.5" is shown as
            // "$12.50 (CR)".
            tv_pay.setText("$" + formatCurrentBalance(bllResponse.data.currentBalance));

            if(billObject.data.dueDate!=null && !billObject.data.dueDate.isEmpty()) {
                tv_paydate.setText(billObject.data.dueDate);
                // The underline flag is OR-ed into the existing paint flags so other flags on the
                // view are kept.
                tv_paydate.setPaintFlags(tv_paydate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                tv_paydate.setText("");
            }

            // The description is shown only for non-null, non-empty text and hidden otherwise, so
            // an earlier description disappears when a later response has none.
            if (bllResponse.data.description_text!=null && !bllResponse.data.description_text.isEmpty()) {
                tv_desc.setText(bllResponse.data.description_text);
                tv_desc.setVisibility(View.VISIBLE);
            } else
                tv_desc.setVisibility(View.GONE);
        }

        @Override
        public void handleFailure(Throwable t) {
            // Handlers are tried in order and each returns true when it has taken the failure:
            // dead activity, network error, fatal error, backoff retry, retry alert. Only a
            // failure that none of them takes reaches postponeFailure.
            if(ValueUtils.isActivityDead(getActivity())) return;
            if(handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
            if(handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
            if(backOffAndCallAgainIfPossibleWithThrowable(t)) return;
            if(showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) return;

            postponeFailure(t);
        }

        @Override
        public void handleBackgroundResponse(Response<BillObject> response) {
            // A background response is validated but not displayed. The user is only told to pull
            // to refresh, and only when the fragment is visible and resumed.
            BillObject bllResponse = response.body();
            throwExceptionIfRCCodeIsNot1000(bllResponse);
            throwExceptionIfDataIsNull(bllResponse);

            if(isVisible() && isResumed()) ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);

        }

        @Override
        public void handleResult(int reason) {
            // Leave the screen when the call ended without a result
            if((reason & (APISimpleCallback.RESULT_FAIL | APISimpleCallback.RESULT_CANCEL)) != 0 && ((reason & (APISimpleCallback.RESULT_REBOOT | APISimpleCallback.RESULT_RELOGIN)) == 0) && !ValueUtils.isActivityDead(getActivity()))
                getActivity().onBackPressed();
            // Called after the back navigation so the base handling still runs in every case.
            super.handleResult(reason);
        }

    };

    /**
     * Does nothing when logged out or before a bill with a PDF URL has loaded. It is also re-run
     * from the permission receiver after a grant.
     */
    private void openLatestBill() {
        if(!AppData.getInstance().login) return;
        if(billObject!=null && billObject.data.pdfUrl!=null) {
            ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string.latest_bill), billObject.data.pdfUrl, true, false, true);
        }
    }

    /**
     * Both a missing config entry and a config entry with a null value end here without opening
     * anything.
     */
    private void openPaymentMethodsInfoURL() {
        if(!AppData.getInstance().login) return;
        if(AppData.getInstance().getConfig("PAYMENT_METHODS_INFO_URL")==null) return;
        String paymentMethodsInfoURL = AppData.getInstance().getConfig("PAYMENT_METHODS_INFO_URL").value;
        if(paymentMethodsInfoURL==null) return;
        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", paymentMethodsInfoURL, true, false);
    }

    /**
     * Needs login and a loaded bill with a history URL, otherwise the tap is ignored.
     */
    private void openHistoryURL() {
        if(!AppData.getInstance().login) return;
        if(billObject!=null && billObject.data.historyUrl!=null) {
            ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string.bill_history), billObject.data.historyUrl, true, false);
        }
    }

    /**
     * Turns the balance text into a positive amount, with " (CR)" for negative values. Whole
     * numbers drop decimals: "30.0" gives "30". Fractions get two places: "12.345" gives "12.35".
     * Text that does not parse, or null, is returned unchanged, because the parse exception is
     * swallowed.
     */
    private static String formatCurrentBalance(String currentBalanceString){
        try {
            double currentBalanceDouble = Double.parseDouble(currentBalanceString);
            boolean isDebit = false;
            if(currentBalanceDouble< 0)
                isDebit = true;
            currentBalanceDouble = Math.abs(currentBalanceDouble);
            // Truncation to long detects whole values. For 12.0 the long is 12 and they compare
            // equal, while for 12.5 the long is 12 and they differ.
            long currentBalanceLong = (long) currentBalanceDouble;
            String formatedString;
            if(currentBalanceDouble == currentBalanceLong){
                formatedString = String.format("%d", currentBalanceLong);
            }
            else{
                formatedString = String.format("%.2f", currentBalanceDouble);
            }
            // The sign has already been dropped by Math.abs, so credit is shown only by the
            // suffix, never by a minus sign.
            if(isDebit)
                currentBalanceString = formatedString + " (CR)";
            else
                currentBalanceString = formatedString;
        } catch (Exception e){}
        return currentBalanceString;
    }



    /**
     * Receives permission results forwarded by the activity as a local broadcast. It acts only
     * while registered between onStart and onStop.
     */
    private BroadcastReceiver permissionResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int requestCode = intent.getIntExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_REQUEST_CODE, 0);
            String permissions[] = intent.getStringArrayExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_PERMISSION);
            int[] grantResults = intent.getIntArrayExtra(Constant.LOCAL_BROADCAST_INTENT_EXTRA_KEY_ON_REQUEST_PERMISSION_RESULT_GRANT_RESULTS);

            // anyGranted is true whenever the result array is non-empty, whether or not any entry
            // was granted. allGranted stays true only if every entry is PERMISSION_GRANTED. For
            // example, {GRANTED, DENIED} gives allGranted false and anyGranted true, so the dialog
            // is shown. An empty array leaves both false and nothing happens.
            boolean anyGranted = !(grantResults.length == 0);
            boolean allGranted = anyGranted;
            for (int i = 0; i < grantResults.length; i++) {
                if (allGranted && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allGranted = true;
                } else {
                    allGranted = false;
                }
            }

            // Only the latest-bill request code is handled; results for other codes are ignored by
            // this fragment.
            switch (requestCode) {
                case Constant.PERMISSION_REQUEST_CODE_FOR_OPEN_LATEST_BILL:
                    if(allGranted) {
                        openLatestBill();
                    } else if(anyGranted) {
                        DialogUtils.showPermissionResultDialog(getActivity(), permissions, grantResults);
                    }
                    break;
            }
        }
    };

}
