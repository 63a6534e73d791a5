/*
 * Shows the roaming plans for one location by posting a plan search and listing the result.
 * onCreateView inflates the layout, wires the views and starts the request at once, so each new
 * view sends a new search. apiSearchPlan builds the request from the fragment arguments and stored
 * session values, and hands it to apiSearchPlanCallback. That callback drives the loading dialog,
 * fills the list on success and sends failures through a chain of handlers. The lifecycle hooks
 * pause the call when the page leaves the screen and cancel it when the fragment is destroyed.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.Adapter.PlanSearchAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.PlanSearchObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The roaming plans offered at one location (first roaming flow). Arguments: locationId,
 * locationValue (the name shown), planId and detailPageColorCode, handed on to the plan page.
 */
public class RoamingSearchFragment extends _AbstractFragment {
    private View rootView;
    private RelativeLayout rl_back_btn;
    private TextView tvSearchLocation;
    private RecyclerView rvResultList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_roam_search, container, false);
        findView(rootView);
        apiSearchPlan();
        return rootView;
    }

    @Override
    public void onPause() {
        // Called before super.onPause so the pending request and its retry backoff stop while the
        // fragment is still fully attached.
        apiSearchPlanCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels through the same callback object that started the request, so a late response
        // cannot reach a destroyed fragment.
        apiSearchPlanCallback.cancelIfPossible(true);
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    private void findView(View rootView) {
        rl_back_btn = rootView.findViewById(R.id.rl_back_btn);
        rl_back_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        tvSearchLocation = rootView.findViewById(R.id.tv_search_location);
        // The empty default leaves the header blank rather than null when no location name was
        // passed.
        tvSearchLocation.setText(getArguments().getString("locationValue", ""));

        rvResultList = rootView.findViewById(R.id.rv_resultList);
        rvResultList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * One callback instance per fragment, shared by the request and the pause and destroy hooks,
     * so they can stop the call that is in flight.
     */
    APISimpleCallback<PlanSearchObject> apiSearchPlanCallback = new APISimpleCallback<PlanSearchObject>() {
        @Override
        public void startWaiting(int type) {
            showRetainableLoadingDialog();
        }

        @Override
        public void endWaiting(int type) {
            closeRetainableLoadingDialog();
        }

        @Override
        public void handleResponse(Response<PlanSearchObject> response, boolean isCacheHitted) {
            PlanSearchObject body = response.body();
            // The three checks run before any view is touched, so the adapter is built only for a
            // live activity, a result code of 1000 and a present data field.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            // The plan id, location name and colour code are not used here; they are read at
            // response time and passed through the adapter to the plan page.
            rvResultList.setAdapter(new PlanSearchAdapter(getActivity(), body.data,
                    getArguments().getString("planId"),
                    getArguments().getString("locationValue"),
                    getArguments().getString("detailPageColorCode")));
        }

        @Override
        public void handleFailure(Throwable throwable) {
            // The handlers run in a fixed order and the first one that reports the error as
            // handled ends the chain: dead activity, network error, fatal error, retry alert.
            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, false)) {
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), throwable, true, true, false)) {
                return;
            }

            // Reached only when no handler above took the error.
            postponeFailure(throwable);
        }
    };

    private void apiSearchPlan() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> body = new HashMap<>();
        // The request body carries only the location id and the stored MSISDN; language, session
        // token and device id go as separate call arguments.
        body.put("locationId", getArguments().getString("locationId"));
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<PlanSearchObject> call = apiService.POST_SEARCHPLAN(
                Constant.API_PLAN_SEARCH,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                body);

        // Set before call() so the callback knows the request name when it starts waiting or
        // reports a failure.
        apiSearchPlanCallback.setRequestNameResID(R.string.RequestName_RoamingPass);
        apiSearchPlanCallback.call(call);
    }
}
