/*
 * Lets the user turn data-usage alerts on or off, pick alert levels, and save the choice both on
 * the server and on the device. onCreateView sets the switch from the stored state and shows the
 * configured levels with nothing ticked. It then asks the server for the current alerts, and
 * handleResponse rebuilds the adapter with those ticked and sets alertsLoaded. onDestroyView sends
 * the choice before clearing binding. The alertsLoaded flag stops an unloaded, empty selection
 * from overwriting the server's alerts while the switch is on.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter.UsageAlertAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.DataUsageAlertObject;
import com.hk3.i3.Utils.Object.RC_Object;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.databinding.FragmentUsageSettingBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Usage alerts: a switch and the alert levels offered by the app config (category USAGE_ALERT).
 * The server's current alerts are ticked when the page opens; the choice is sent back when the
 * page is left.
 */
public class UsageSettingFragment extends _AbstractFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView. The get-alert callback checks it for null
     * before touching views, because the answer can arrive after the view is gone.
     */
    private FragmentUsageSettingBinding binding;
    /**
     * Replaced on every showAlerts call, so apiSetAlert reads the selection from the adapter built
     * from the latest server answer, or from the empty placeholder if no answer came.
     */
    private UsageAlertAdapter adapter;
    /**
     * Becomes true only once the server's current alerts have been shown. Until then apiSetAlert
     * sends nothing while the switch is on, because the placeholder list reports no levels ticked.
     */
    private boolean alertsLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUsageSettingBinding.inflate(inflater, container, false);

        binding.tvPhone.setText(SharedPerferencesUtils.getMSISDN(getContext()));
        binding.rvUsageAlertList.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.rlBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        binding.rlLogoutBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DialogUtils.showLogOutDialog(getActivity());
            }
        });

        // The switch starts from the state saved by the last apiSetAlert, and the list shows only
        // while the switch is on. The listener below keeps the list's visibility in step with
        // later toggles.
        binding.swAlert.setChecked(SharedPerferencesUtils.getUsagealertState(getContext()));
        binding.rvUsageAlertList.setVisibility(binding.swAlert.isChecked() ? View.VISIBLE : View.GONE);
        binding.swAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.rvUsageAlertList.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // Reset for each new view, because a re-created view starts again from the empty
        // placeholder.
        alertsLoaded = false;
        // Shows the levels with none ticked so the list is not blank while waiting; the server's
        // answer later replaces this adapter.
        showAlerts(new ArrayList<String>());
        apiGetAlert();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        HashMap<String, Object> data = new HashMap<>();
        // Sent on every resume, so each return to the page is reported as a page view.
        data.put("My3.PageName2", Constant.DATA_USAGE_ALERT_SCREEN);
        data.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.DATA_USAGE_ALERT_SCREEN, data);
    }

    @Override
    public void onPause() {
        apiGetAlertCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Must run before binding is cleared, because apiSetAlert reads the switch through
        // binding.
        apiSetAlert();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        apiGetAlertCallback.cancelIfPossible(true);
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    private void showAlerts(ArrayList<String> currentAlerts) {
        // The offered levels come from the app config held by AppData; currentAlerts lists the
        // values to tick among them.
        adapter = new UsageAlertAdapter(getContext(), AppData.getInstance().getUsageAlertList(), currentAlerts);
        binding.rvUsageAlertList.setAdapter(adapter);
    }

    /**
     * Drives the get-alert request. startWaiting and endWaiting bracket it with the retainable
     * loading dialog, and the throwExceptionIf checks in handleResponse stop the handling before
     * the list is touched.
     */
    APISimpleCallback<DataUsageAlertObject> apiGetAlertCallback = new APISimpleCallback<DataUsageAlertObject>() {
        @Override
        public void startWaiting(int type) {
            showRetainableLoadingDialog();
        }

        @Override
        public void endWaiting(int type) {
            closeRetainableLoadingDialog();
        }

        @Override
        public void handleResponse(Response<DataUsageAlertObject> response, boolean isCacheHitted) {
            DataUsageAlertObject body = response.body();
            // Stops when the activity is dead or the view has been destroyed, since the answer can
            // arrive after the user has left the page.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()) || binding == null);
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            // Keeps only each alert's value, which is what the adapter ticks by. For example,
            // alerts with values "50" and "80" give ["50", "80"]; a null alertList leaves nothing
            // ticked.
            ArrayList<String> currentAlerts = new ArrayList<>();
            if (body.data.alertList != null) {
                for (DataUsageAlertObject.Alert alert : body.data.alertList) {
                    currentAlerts.add(alert.value);
                }
            }
            showAlerts(currentAlerts);
            // Set after showAlerts, so the adapter that apiSetAlert reads already holds the
            // server's choice.
            alertsLoaded = true;
        }

        @Override
        public void handleFailure(Throwable throwable) {
            // A dead activity can show nothing, so the failure is dropped.
            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            // Handlers are tried in order: network error, fatal error, then retry alert. The first
            // that handles the throwable ends the chain, and anything none of them takes is
            // postponed.
            if (handleNetworkConnectionErrorIfPossible(getActivity(), throwable, true, false)) {
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), throwable, true, true, false)) {
                return;
            }

            postponeFailure(throwable);
        }
    };

    private void apiGetAlert() {
        // Language, session token and device id go as separate arguments; the body map carries
        // only the number.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<DataUsageAlertObject> call = apiService.POST_GET_DATAUSAGE_ALERT(
                Constant.API_GET_DATEUSAGE_ALERT,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                map);

        apiGetAlertCallback.setRequestNameResID(R.string.RequestName_Usage);
        apiGetAlertCallback.call(call);
    }

    /**
     * Sends the ticked levels (comma-separated values, empty when the switch is off) and keeps
     * them on the device as well.
     */
    private void apiSetAlert() {
        // With the switch on but the server's alerts never loaded (request failed or still
        // running), nothing is saved or sent. With the switch off, the empty list is saved and
        // sent whether or not they loaded.
        boolean enabled = binding.swAlert.isChecked();
        if (enabled && !alertsLoaded) {
            return;
        }
        // getSelected gives comma-separated values. For example, "50,80" is stored on the device
        // as ["50", "80"], and "" is stored as an empty list rather than the [""] that split would
        // give.
        String selected = enabled ? adapter.getSelected() : "";
        SharedPerferencesUtils.setUsagealertState(getContext(), enabled);
        SharedPerferencesUtils.setUsageAlertSetting(getContext(),
                selected.isEmpty() ? new ArrayList<String>() : Arrays.asList(selected.split(",")));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        map.put("alertList", selected);
        Call<RC_Object> call = apiService.POST_SET_DATAUSAGE_ALERT(
                Constant.API_SET_DATEUSAGE_ALERT,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                map);
        // Sent without waiting for the result, because the page is already going away. A success
        // needs no handling and a failure is only logged; the values saved on the device above
        // stay either way.
        call.enqueue(new Callback<RC_Object>() {
            @Override
            public void onResponse(Call<RC_Object> call, Response<RC_Object> response) {
            }

            @Override
            public void onFailure(Call<RC_Object> call, Throwable t) {
                LogUtils.d("UsageSettingFragment", "usage alert update failed: " + t);
            }
        });
    }
}
