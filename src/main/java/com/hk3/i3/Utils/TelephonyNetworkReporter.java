/*
 * Builds a snapshot of the device's mobile network: device id and MSISDN from stored preferences,
 * plus SIM and network operator codes, operator name, generation and roaming from
 * TelephonyManager. It then posts that snapshot with the current language through the Retrofit
 * API. The call is fire-and-forget: the reply is ignored and a failure is only logged, with no
 * retry. networkGeneration is also read by Simple2GNetworkDetector to decide on its warning.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.hk3.i3.Base.Application;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.RC_Object;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tells the backend (POST /My3App/member/setStatus) which mobile network the logged-in device is on.
 */
public class TelephonyNetworkReporter {
    private static TelephonyNetworkReporter sharedInstance;

    /**
     * A new report is filled on every reportNow call; nothing is kept between reports.
     */
    public static class TelephonyNetworkReport {
        public String deviceId;
        public String msisdn;
        public String simOperator;
        public String networkOperator;
        public String networkOperatorName;
        public String networkGeneration;
        public boolean isRoaming;
    }

    public static synchronized TelephonyNetworkReporter getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new TelephonyNetworkReporter();
        }
        return sharedInstance;
    }

    public void reportNow() {
        // Uses the application context, so reportNow needs no activity and can be called from
        // anywhere.
        Context context = Application.getAppContext();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyNetworkReport report = new TelephonyNetworkReport();
        report.deviceId = SharedPerferencesUtils.getDeviceID(context);
        report.msisdn = SharedPerferencesUtils.getMSISDN(context);
        // The SIM's operator and the network the device is registered on can differ, for example
        // while roaming, so both are sent.
        report.simOperator = telephonyManager.getSimOperator();
        report.networkOperator = telephonyManager.getNetworkOperator();
        report.networkOperatorName = telephonyManager.getNetworkOperatorName();
        report.networkGeneration = networkGeneration(context);
        report.isRoaming = telephonyManager.isNetworkRoaming();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The request is queued asynchronously; reportNow returns before it completes.
        apiService.POST_TELEPHONY_NETWORK_REPORT(LocaleManger.getCurrentLanguage(context, 0), report).enqueue(new Callback<RC_Object>() {
            // Both success and HTTP error replies end here and are ignored.
            @Override
            public void onResponse(Call<RC_Object> call, Response<RC_Object> response) {
            }

            @Override
            public void onFailure(Call<RC_Object> call, Throwable t) {
                LogUtils.d("TelephonyNetworkReporter", "report failed: " + t);
            }
        });
    }

    // "2G" to "5G" for the mobile data network, "UNKNOWN" when it can't be read.
    static String networkGeneration(Context context) {
        // Shared by reportNow and Simple2GNetworkDetector, so changing a label changes both the
        // report and the 2G check.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type;
        try {
            // getDataNetworkType exists only from API 24; older devices use getNetworkType. A
            // missing phone-state permission throws SecurityException, which is reported as
            // "UNKNOWN" rather than crashing.
            type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? telephonyManager.getDataNetworkType() : telephonyManager.getNetworkType();
        } catch (SecurityException e) {
            return "UNKNOWN";
        }
        // For example, HSPAP gives "3G" and LTE gives "4G". IWLAN is counted as 4G, and
        // NETWORK_TYPE_UNKNOWN or any type not listed falls to the default.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }
}
