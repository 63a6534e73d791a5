/*
 * Shows the details of one roaming plan and lets the user subscribe to it. onCreateView inflates
 * the layout, then findView binds the views, wires the back and apply taps and hides the optional
 * rows. getBundle then reads the plan, its id, the location and a colour from the arguments and
 * reveals each optional row only when its field is present. It also switches to the "applied"
 * label when the plan's roamingCode is already in AppData's PlanList. Tapping apply sends a
 * subscription request through Retrofit when RoamisActive is true, logs an Adobe Analytics action
 * either way, and on a "Y" result swaps the button for the applied label.
 */
package com.hk3.i3.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.RCallBack;
import com.hk3.i3.Utils.Object.PlanSearchObject;
import com.hk3.i3.Utils.Object.PlanSubscriptionObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanFragment extends _AbstractFragment {
    View rootView;
    private RelativeLayout rlBack_btn;
    private TextView tvAppliedText;
    private TextView tvDaily;
    private TextView tvApplyBtn;
    private TextView tvDetail;
    private TextView tvSearchLocation;
    /**
     * Set in getBundle and later read by the apply and T&C tap listeners.
     */
    private PlanSearchObject.Plan plan;
    /**
     * Sent as "planId" in the subscription request body.
     */
    private String planId;
    /**
     * Read from "locationValue", shown under the plan name and reported in the analytics action.
     */
    private String location;
    private TextView tvRemark;
    private TextView tvCharge;

    private TextView tvEuro;
    private TextView tvNetwork;
    private TextView tvCapped;
    private TextView tvAfter;

    private RelativeLayout rlAfter;
    private RelativeLayout rlCapped;
    private RelativeLayout rlNetwork;
    private RelativeLayout rlEuro;
    private LinearLayout rlWifi;
    private TextView tvNetworkRemark;
    private TextView tvTcLink;
    private LinearLayout llTc;
    private TextView tvNetworkDetail;
    private TextView tvRemarkTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without retained instance, the fragment is rebuilt after a configuration change, and its
        // fields are filled again from the arguments.
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_roam_plan, container, false);
        findView(rootView);
        // Must follow findView, because getBundle writes into the views bound there.
        getBundle();

        return rootView;
    }

    public void findView(View rootView){
        rlBack_btn = rootView.findViewById(R.id.rl_back_btn);
        rlBack_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });


        tvAppliedText = rootView.findViewById(R.id.tv_applied_text);
        tvApplyBtn = rootView.findViewById(R.id.tv_apply_btn);
        tvApplyBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A subscription is only attempted while roaming is active; otherwise an alert
                // with code 0 explains that the service is not available.
                if(AppData.getInstance().RoamisActive) {
                    apiSubscription(planId);
                }else{
                    DialogUtils.AlertDialogShow(getContext(), 0, getContext().getString(R.string.alert_no_roam_service));
                }

                // Logged on every tap, whether or not a request was sent. For example, roamingCode
                // "ABC" and name "Day Pass" give "ABC - Apply" and "Day Pass - Apply".
                final Map<String, Object> data = new HashMap<>();
                data.put("My3.ButtonName", plan.roamingCode  + " - Apply");
                data.put("My3.ButtonName_1", plan.name  + " - Apply");
                data.put("My3.ButtonName_2", location);
                data.put("My3.ButtonClick", "1");
                Analytics.trackAction("Roaming",data );
            }
        });

        tvDetail = rootView.findViewById(R.id.tv_detail);
        tvNetworkDetail = rootView.findViewById(R.id.tv_network_detail);
        tvEuro = rootView.findViewById(R.id.tv_euro);
        tvNetwork = rootView.findViewById(R.id.tv_network);
        tvCapped = rootView.findViewById(R.id.tv_capped);
        tvAfter = rootView.findViewById(R.id.tv_after);
        tvCharge = rootView.findViewById(R.id.tv_charge);
        tvDaily = rootView.findViewById(R.id.tv_daily);
        tvSearchLocation = rootView.findViewById(R.id.tv_search_location);
        tvNetworkRemark = rootView.findViewById(R.id.tv_network_remark);
        tvRemark = rootView.findViewById(R.id.tv_remark);
        rlAfter = rootView.findViewById(R.id.rl_after);
        rlCapped = rootView.findViewById(R.id.rl_capped);
        rlNetwork = rootView.findViewById(R.id.rl_network);
        rlEuro = rootView.findViewById(R.id.rl_euro);
        rlWifi = rootView.findViewById(R.id.rl_wifi);
        llTc = rootView.findViewById(R.id.ll_tc);
        tvTcLink = rootView.findViewById(R.id.tv_tc_link);

        // Optional rows start hidden, and getBundle reveals each one only when the plan has a
        // value for it.
        rlAfter.setVisibility(View.GONE);
        rlCapped.setVisibility(View.GONE);
        rlNetwork.setVisibility(View.GONE);
        rlNetwork.setVisibility(View.GONE);
        rlEuro.setVisibility(View.GONE);
        rlWifi.setVisibility(View.GONE);

        tvRemarkTitle = rootView.findViewById(R.id.tv_remark_title);
    }

    private void getBundle(){
        // Expects the arguments "items" (a serialized Plan), "planId", "locationValue" and
        // "detailPageColorCode".
        plan = (PlanSearchObject.Plan) getArguments().getSerializable("items");
        planId = getArguments().getString("planId");
        location = getArguments().getString("locationValue");

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        tvSearchLocation.setBackgroundColor(Color.parseColor(getArguments().getString("detailPageColorCode")));
        // Two lines: the plan name above the location.
        tvSearchLocation.setText((plan.name + "\n" + getArguments().getString("locationValue")));

        tvCharge.setText(plan.dailyChargeValue);
        if (plan.dailyChargeLabel != null) {
            // For a label "24h" this shows the daily-charge string followed by " (24h)"; with no
            // label, the whole line is hidden.
            tvDaily.setText(getString(R.string.txt_daily_charge) + " " + "(" + plan.dailyChargeLabel+ ")");
        } else {
            tvDaily.setVisibility(View.GONE);
        }

        if (plan.thereafterCharge != null) {
            tvAfter.setText(plan.thereafterCharge);
            rlAfter.setVisibility(View.VISIBLE);
        }
        if (plan.cappedCharge != null) {
            tvCapped.setText(plan.cappedCharge);
            rlCapped.setVisibility(View.VISIBLE);
        }
        if (plan.network != null) {
            tvNetwork.setText(plan.network);
            rlNetwork.setVisibility(View.VISIBLE);
        }
        if (plan.euroZone != null) {
            tvEuro.setText(plan.euroZone);
            rlEuro.setVisibility(View.VISIBLE);
        }
        // The wifi row stays hidden whatever the plan holds.
        rlWifi.setVisibility(View.GONE);

        if (plan.tncLink != null) {
            llTc.setVisibility(View.VISIBLE);
            tvTcLink.setText(plan.tncLink);
            // The host activity must be an AdditionActivity for this cast to work; the link opens
            // in its in-app browser under the T&C title.
            llTc.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ((AdditionActivity)getActivity()).openInAppBrowser(getString(R.string.title_tc),plan.tncLink,true);
                }
            });
        } else {
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            llTc.setVisibility(View.INVISIBLE);
        }

        // The check is on networkRemark, but the text shown combines network and networkDetail
        // under two string resources.
        if (plan.networkRemark != null && !plan.networkRemark.isEmpty()){
            tvNetworkDetail.setVisibility(View.VISIBLE);
            tvNetworkDetail.setText(getString(R.string.txt_plan_detail_select) + " "+plan.network + "\n" +getString(R.string.txt_plan_detail_select2)
                    + " "+plan.networkDetail);

            tvRemarkTitle.setVisibility(View.VISIBLE);
        }else{
            tvNetworkDetail.setVisibility(View.GONE);
            tvRemarkTitle.setVisibility(View.GONE);
        }

        // Default state before the PlanList check: apply button shown, applied label hidden.
        tvDetail.setVisibility(View.GONE);
        tvApplyBtn.setVisibility(View.VISIBLE);
        tvAppliedText.setVisibility(View.GONE);

        // Any entry with an equal roamingCode switches to the applied state, and a null list
        // leaves the apply button showing.
        if(AppData.getInstance().PlanList != null){
            for ( int i =0 ; i < AppData.getInstance().PlanList.size(); i++){
                if (plan.roamingCode.equals(AppData.getInstance().PlanList.get(i).roamingCode)){
                    tvApplyBtn.setVisibility(View.GONE);
                    tvAppliedText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void apiSubscription(String selectedPlanID){
        // A null id returns before the loading dialog or any request.
        if(selectedPlanID == null){
            return;
        }

        ((AdditionActivity)getActivity()).createLoadingDialog();
        ApiInterface apiinterface = ApiClient.getClient().create(ApiInterface.class);

        // The request body holds the plan id and the msisdn stored in shared preferences.
        Map<String, String> input = new HashMap<>();
        input.put("planId",selectedPlanID);
        input.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));

        // The endpoint constant, current language, session token and device id go as separate call
        // arguments, apart from the body map.
        Call<PlanSubscriptionObject> call = apiinterface.POST_PLAN_SUBS(Constant.API_PLAN_SUBS, LocaleManger.getCurrentLanguage(getContext(),0),
                SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), input);
        // The request runs asynchronously, and its result comes back through the wrapped callback.
        call.enqueue(new RCallBack<PlanSubscriptionObject>(getContext(), getClass().getName(),new Callback<PlanSubscriptionObject>() {
            @Override
            public void onResponse(Call<PlanSubscriptionObject> call, Response<PlanSubscriptionObject> response) {
                // A null body makes the reads below throw; the catch takes it and no dialog is
                // shown.
                PlanSubscriptionObject mPlanSubscriptionObject = response.body();
                try {
                    // A data object means the server decided; only the exact result "Y" counts as
                    // success, and any other value shows the failure message.
                    if(mPlanSubscriptionObject.data !=null) {

                        String message=getString(R.string.txt_plan_subscribe_fail);
                        if (mPlanSubscriptionObject.data.result.equals("Y")){
                            message = getString(R.string.txt_plan_subscribe_success) ;
                            tvApplyBtn.setVisibility(View.GONE);
                            tvAppliedText.setVisibility(View.VISIBLE);
                        }


                        DialogUtils.AlertDialogShow(getContext(),0,message);

                    }else{
                        // With no data, the server's rc code and message are shown instead.
                        DialogUtils.AlertDialogShow(getContext(), mPlanSubscriptionObject.rc.rc, mPlanSubscriptionObject.rc.message);

                    }

                }catch (Exception e){

                }
            }

            // On a transport failure this callback leaves the screen unchanged.
            @Override
            public void onFailure(Call<PlanSubscriptionObject> call, Throwable t) {

            }
        } , true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        // Always gives the base class index 4.
        return 4;
    }
}
