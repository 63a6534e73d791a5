/*
 * Signs in a customer and then loads that account's inbox count and app config, and prefetches
 * screen data into a response cache. Every request follows one pattern: build a string map body
 * from values in SharedPerferencesUtils, create a Retrofit Call through ApiInterface, wrap it in
 * an APISimpleCallback subclass, and start it with call(). Response handlers write their results
 * into the AppData singleton and SharedPerferencesUtils, so login must finish before the other
 * calls, which read the msisdn and session token it stores. Completion is reported through a
 * main-looper Handler passed in as completeHandler, whose message.what is compared against
 * APISimpleCallback.RESULT_SUCCESS.
 */
package com.hk3.i3.Utils.Networking.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.NotificationUtils;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.DataUsageDetailObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.Object.NewsObject;
import com.hk3.i3.Utils.Object.RC_Object;
import com.hk3.i3.Utils.Object.VASRecordObject;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Has only static methods and no fields of its own, so all shared state lives in AppData and
 * SharedPerferencesUtils, and calls from different screens see each other's writes.
 */
public class APIV2 {

    /**
     * Chains login, then inbox unread count and app config, and sends receiver a single YES only
     * if all three succeed. Otherwise it sends a single NO, either right after a failed login or
     * after both follow-up requests have answered. A null receiver is allowed; the requests still
     * run and update shared state.
     */
    public static void loginInboxAppConfig(final Context context, final ResultReceiver receiver) {
        // Runs on the main looper, so the nested handler's counters are only touched from the main
        // thread and need no locking.
        Handler callback = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case APISimpleCallback.RESULT_SUCCESS:
                        // Waits for both the inbox and the app config requests before reporting
                        Handler callback = new Handler(Looper.getMainLooper()) {
                            // Two counters are needed because a failure still counts as an answer:
                            // with inbox succeeding and config failing, pendingResponses ends at 0
                            // while pendingSuccesses stays at 1, so the result is NO.
                            int pendingResponses = 2;
                            int pendingSuccesses = 2;

                            @Override
                            public void handleMessage(Message message) {
                                // Counted for every message, whatever its what value, so the
                                // counters reach zero only after exactly two messages arrive; a
                                // request that never posts leaves receiver unanswered.
                                pendingResponses--;
                                switch (message.what) {
                                    case APISimpleCallback.RESULT_SUCCESS:
                                        pendingSuccesses--;
                                        break;
                                }

                                // The result is sent only on the message that brings
                                // pendingResponses to zero, so the receiver never sees a partial
                                // result.
                                if (receiver != null) {
                                    if (pendingResponses == 0) {
                                        if (pendingSuccesses == 0) {
                                            receiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_YES, null);
                                        } else {
                                            receiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
                                        }
                                    }
                                }
                            }
                        };
                        // Both requests start at once and may finish in either order; the counting
                        // handler makes the order irrelevant.
                        APIV2.getInboxUnreadCount(context, callback);
                        APIV2.getAppConfig(context, callback);
                        break;

                    // Covers RESULT_FAIL as well, including the early exit in login when the
                    // msisdn or password is missing, where no network request is made.
                    default:
                        if (receiver != null) {
                            receiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
                        }
                        break;
                }
            }
        };
        // The returned callback is ignored; the outcome only arrives through the handler above.
        APIV2.login(context, callback);
    }

    /**
     * Signs in with the stored credentials and, on success, rewrites the session token, account
     * flags and active number in both preferences and AppData. It returns the running callback, or
     * null when credentials are missing. In that case RESULT_FAIL is posted to completeHandler
     * when one is given.
     */
    public static APISimpleCallback<LoginObject> login(final Context context, Handler completeHandler) {
        final String msisdn;
        final String password = SharedPerferencesUtils.getPassword(context);
        // Picks which number to send. Prepaid always uses getMSISDN. Otherwise a non-empty primary
        // msisdn wins: with primary "A" and stored "B", "A" is sent; with an empty primary, "B" is
        // sent.
        if (SharedPerferencesUtils.getPrepaid(context)) {
            msisdn = SharedPerferencesUtils.getMSISDN(context);
        } else {
            if (!TextUtils.isEmpty(SharedPerferencesUtils.getPrimaryMSISDN(context))) {
                msisdn = SharedPerferencesUtils.getPrimaryMSISDN(context);
            } else {
                msisdn = SharedPerferencesUtils.getMSISDN(context);
            }
        }

        // Null and empty count alike, so a blank password stops the login before any Call is
        // built.
        if (msisdn == null || msisdn.isEmpty() || password == null || password.isEmpty()) {
            if (completeHandler != null) {
                Message message = completeHandler.obtainMessage(APISimpleCallback.RESULT_FAIL, null);
                message.sendToTarget();
            }
            return null;
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The body is sent as loginType, msisdn and password; the chosen msisdn stays in the final
        // local, and the family-plan block below compares against it later.
        Map<String, String> body = new HashMap<>();
        body.put("loginType", "MSISDN");
        body.put("msisdn", msisdn);
        body.put("password", password);

        // The login request carries the current language and device id but no session token, since
        // none is valid yet.
        Call<LoginObject> call = apiService.POST_LOGIN(
                Constant.API_LOGIN,
                LocaleManger.getCurrentLanguage(context, 0),
                SharedPerferencesUtils.getDeviceID(context),
                body
        );

        APISimpleCallback<LoginObject> callBack = new APISimpleCallback<LoginObject>() {
            @Override
            public void handleResponse(Response<LoginObject> response, boolean isCachedResponse) {
                LoginObject loginObject = response.body();
                // These checks run before any field of data is read, so if either throws, none of
                // the preference or AppData writes below take place.
                throwExceptionIfRCCodeIsNot1000(loginObject);
                throwExceptionIfDataIsNull(loginObject);

                // Session token and prepaid flag are stored here, and the later calls in
                // loginInboxAppConfig and the prefetches read them back from preferences.
                SharedPerferencesUtils.setSessionToken(context, loginObject.data.sessionToken);
                SharedPerferencesUtils.setPrepaid(context, loginObject.data.isPrepaid);
                SharedPerferencesUtils.setCrop(context, loginObject.data.isCorporateCustomer);

                // Read before setMSISDN overwrites it; it is the number that was active before
                // this login, and the family-plan block needs it to restore a child number.
                final String originalMsisdn = SharedPerferencesUtils.getMSISDN(context);

                if (loginObject.data.isPrepaid) {
                    SharedPerferencesUtils.setMSISDN(context, loginObject.data.msisdn);
                } else {
                    SharedPerferencesUtils.setMSISDN(context, loginObject.data.msisdn);
                }

                SharedPerferencesUtils.setCustId(context, loginObject.data.custId);
                SharedPerferencesUtils.setToken1(loginObject.data.token1);
                SharedPerferencesUtils.setToken2(loginObject.data.token2);

                // AppData is a second, in-memory copy of the same login result, and it is what
                // getInboxUnreadCount and getAppConfig check through login and isPrepaid.
                AppData.getInstance().sessionToken = loginObject.data.sessionToken;
                AppData.getInstance().login = true;
                AppData.getInstance().isPrepaid = loginObject.data.isPrepaid;
                AppData.getInstance().familyPlan = loginObject.data.familyPlan;
                AppData.getInstance().customerClass = loginObject.data.customerClass;
                AppData.getInstance().networkType = loginObject.data.networkType;
                AppData.getInstance().whiteLabel = loginObject.data.whiteLabel;
                // These flags and counters are reset on every successful login, so badges, unread
                // and wallet counts from an earlier login never carry over.
                AppData.getInstance().showPromotion = true;

                AppData.getInstance().setAddressProofDataObject(loginObject.data.addressProof);
                AppData.getInstance().roamingMenuBadge = null;
                AppData.getInstance().my3MenuBadge = null;
                AppData.getInstance().isLoginStateReportedToAA = false;
                AppData.getInstance().inboxUnRead = 0;
                AppData.getInstance().walletCount = 0;

                // childrenList and loginObject.data.children are the same ArrayList object, so
                // every reorder and using flag set below is also seen through AppData.
                ArrayList<LoginObject.Childen> childenArrayList = loginObject.data.children;
                AppData.getInstance().childrenList = childenArrayList;
                // Clears using on every entry first, so at most one child ends up marked as in
                // use.
                for (int i = 0; childenArrayList != null && i < childenArrayList.size(); i++) {
                    loginObject.data.children.get(i).using = false;
                }
                // Finds the entry whose msisdn matches the logged-in number and replaces it with a
                // fresh Childen built from the top-level data, placed at index 0. With children
                // [X, Y, Z] and data.msisdn equal to Y, the list becomes [Y', X, Z], with Y'
                // marked using.
                for (int i = 0; childenArrayList != null && i < childenArrayList.size(); i++) {
                    if (!loginObject.data.msisdn.equals(loginObject.data.children.get(i).msisdn)) {
                        continue;
                    } else {
                        LoginObject.Childen childen = new LoginObject.Childen();
                        childen.msisdn = loginObject.data.msisdn;
                        childen.custId = loginObject.data.custId;
                        childen.customerClass = loginObject.data.customerClass;
                        childen.networkType = loginObject.data.networkType;
                        childen.whiteLabel = loginObject.data.whiteLabel;
                        childen.token1 = loginObject.data.token1;
                        childen.token2 = loginObject.data.token2;
                        childen.using = true;

                        // The break right after remove and add stops the loop before the shifted
                        // indices are visited again.
                        childenArrayList.remove(i);
                        childenArrayList.add(0, childen);
                        break;
                    }
                }

                // Applies only to postpaid accounts whose familyPlan is "M", and only when the
                // number sent to log in differs from the one stored before. If that earlier number
                // is one of the children, it becomes active again, so a login through the primary
                // number keeps the child that was selected.
                if (!AppData.getInstance().isPrepaid) {
                    if (loginObject.data.familyPlan != null) {
                        if (loginObject.data.familyPlan.equals("M")) {
                            if (loginObject.data.children != null && originalMsisdn != null) {
                                if (!msisdn.equals(originalMsisdn)) {
                                    boolean isFoundMSISDN = false;
                                    // First pass only checks membership, so the using flags are
                                    // left alone when the earlier number is not a child.
                                    for (int i = 0; i < loginObject.data.children.size(); i++) {
                                        if (originalMsisdn.equals(loginObject.data.children.get(i).msisdn)) {
                                            isFoundMSISDN = true;
                                            break;
                                        }
                                    }
                                    if (isFoundMSISDN) {
                                        // Undoes the using flag set by the reorder above before
                                        // marking the restored child.
                                        for (int i = 0; i < loginObject.data.children.size(); i++) {
                                            loginObject.data.children.get(i).using = false;
                                        }
                                        for (int i = 0; i < loginObject.data.children.size(); i++) {
                                            if (originalMsisdn.equals(loginObject.data.children.get(i).msisdn)) {
                                                // Replaces the msisdn, custId and tokens just stored
                                                // from the top-level data with the child's values,
                                                // so later requests run as that child.
                                                SharedPerferencesUtils.setMSISDN(context, loginObject.data.children.get(i).msisdn);
                                                SharedPerferencesUtils.setCustId(context, loginObject.data.children.get(i).custId);
                                                SharedPerferencesUtils.setToken1(loginObject.data.children.get(i).token1);
                                                SharedPerferencesUtils.setToken2(loginObject.data.children.get(i).token2);

                                                AppData.getInstance().customerClass = loginObject.data.children.get(i).customerClass;
                                                AppData.getInstance().whiteLabel = loginObject.data.children.get(i).whiteLabel;

                                                // The index i matches because childrenList is the
                                                // same list being iterated.
                                                AppData.getInstance().childrenList.get(i).using = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                getResultInfo().put("data", loginObject);
            }

            @Override
            public void handleFailure(Throwable t) {
            }
        };
        // The handler is attached before call() starts the request, so a fast completion still
        // finds it.
        callBack.setCompleteHandler(completeHandler);
        callBack.call(call);
        return callBack;
    }

    /**
     * Fetches the first inbox page and uses only its unreadCount, storing it in AppData and
     * updating the unread notification.
     */
    public static APISimpleCallback<InboxObject> getInboxUnreadCount(final Context context, Handler completeHandler) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<InboxObject> call;
        Map<String, String> body = new HashMap<>();
        // page and size come from Constant and are turned into strings because the body map only
        // holds strings.
        body.put("page", Constant.inboxPage + "");
        body.put("size", Constant.inboxSize + "");

        // The msisdn is added only after login has set AppData.login; before that, the body holds
        // page and size alone.
        if (AppData.getInstance().login) {
            if (AppData.getInstance().isPrepaid) {
                body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
            } else {
                body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
            }
        }

        call = apiService.POST_INBOX(
                Constant.API_INBOX,
                LocaleManger.getCurrentLanguage(context, 0),
                SharedPerferencesUtils.getSessionToken(context),
                SharedPerferencesUtils.getDeviceID(context),
                body
        );

        APISimpleCallback<InboxObject> callBack = new APISimpleCallback<InboxObject>() {
            @Override
            public void handleResponse(Response<InboxObject> response, boolean isCachedResponse) {
                InboxObject inboxObject = response.body();
                throwExceptionIfRCCodeIsNot1000(inboxObject);
                throwExceptionIfDataIsNull(inboxObject);
                // Integer.parseInt throws on a null or non-numeric unreadCount, so in that case
                // inboxUnRead and the notification keep their old values.
                AppData.getInstance().inboxUnRead = Integer.parseInt(inboxObject.data.unreadCount);
                // Passes the value just stored, so the notification and AppData always show the
                // same count.
                NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);
                getResultInfo().put("data", inboxObject);
            }

            @Override
            public void handleFailure(Throwable t) {
            }
        };
        callBack.setCompleteHandler(completeHandler);
        callBack.call(call);
        return callBack;
    }

    /**
     * Loads the server configuration list into AppData and derives ssoRecallTime from its
     * SSO_LOGIN_EXPIRY_TIME entry.
     */
    public static APISimpleCallback<AppConfigObject> getAppConfig(final Context context, Handler completeHandler) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> body = new HashMap<>();

        // Credentials go in only once logged in; otherwise the request is sent with an empty body.
        if (AppData.getInstance().login) {
            if (AppData.getInstance().isPrepaid) {
                body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
                body.put("password", SharedPerferencesUtils.getPassword(context));
            } else {
                body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
                body.put("password", SharedPerferencesUtils.getPassword(context));
            }
        }
        Call<AppConfigObject> call = apiService.GET_APP_CONFIG(
                Constant.API_CONFIG,
                LocaleManger.getCurrentLanguage(context, 0),
                body
        );

        APISimpleCallback<AppConfigObject> callBack = new APISimpleCallback<AppConfigObject>() {
            @Override
            public void handleResponse(Response<AppConfigObject> response, boolean isCachedResponse) {
                AppConfigObject appConfig = response.body();
                throwExceptionIfRCCodeIsNot1000(appConfig);
                throwExceptionIfDataIsNull(appConfig);
                // Must run before getConfig on the next line, which reads from the list stored
                // here.
                AppData.getInstance().setApiConfigList(appConfig.data);
                String ssoTime = AppData.getInstance().getConfig("SSO_LOGIN_EXPIRY_TIME").value;
                // Integer division truncates, so "3600" becomes "60" and "3599" becomes "59"; a
                // non-numeric value throws before ssoRecallTime is changed.
                ssoTime = (Integer.parseInt(ssoTime) / 60) + "";
                AppData.getInstance().ssoRecallTime = Long.valueOf(ssoTime);
                getResultInfo().put("data", appConfig);
            }

            @Override
            public void handleFailure(Throwable t) {
            }
        };
        callBack.setCompleteHandler(completeHandler);
        callBack.call(call);
        return callBack;
    }

    /**
     * Ends the session on the server using the stored custId, msisdn and session token. It changes
     * no local state itself, so clearing preferences or AppData is left to whoever handles the
     * completion.
     */
    public static APISimpleCallback<RC_Object> logout(final Context context, Handler completeHandler) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> body = new HashMap<>();
        // custId is whatever login last stored, which may be a child's after the family-plan
        // restore.
        body.put("custId", SharedPerferencesUtils.getCustId(context));

        if (SharedPerferencesUtils.getPrepaid(context)) {
            body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
        } else {
            body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
        }
        Call<RC_Object> call = apiService.POST_LOGOUT(
                "/My3App/member/logout",
                LocaleManger.getCurrentLanguage(context, 0),
                SharedPerferencesUtils.getSessionToken(context),
                SharedPerferencesUtils.getDeviceID(context),
                body
        );

        APISimpleCallback<RC_Object> callBack = new APISimpleCallback<RC_Object>() {
            @Override
            public void handleResponse(Response<RC_Object> response, boolean isCachedResponse) {
                RC_Object data = response.body();
                throwExceptionIfRCCodeIsNot1000(data);
                getResultInfo().put("data", data);
            }

            @Override
            public void handleFailure(Throwable t) {
            }
        };
        callBack.setCompleteHandler(completeHandler);
        callBack.call(call);
        return callBack;
    }

    /**
     * Fills the response cache for the VAS screen ahead of time. It never reads the cache and
     * reports only to the log, so it has no return value and no completion handler.
     */
    public static void prefetchVAS(final Context context) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> body = new HashMap<>();

        body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
        Call<VASRecordObject> call = apiService.POST_VAS(
                Constant.API_VAS,
                LocaleManger.getCurrentLanguage(context, 0),
                SharedPerferencesUtils.getSessionToken(context),
                SharedPerferencesUtils.getDeviceID(context),
                body
        );

        APISimpleCallback<VASRecordObject> callBack = new APISimpleCallback<VASRecordObject>() {
            @Override
            public void handleResponse(Response<VASRecordObject> response, boolean isCachedResponse) {
                VASRecordObject VASDataObject = response.body();
                throwExceptionIfRCCodeIsNot1000(VASDataObject);
                LogUtils.d("Prefetch", "VAS [Cached]");
            }

            @Override
            public void handleFailure(Throwable t) {
                LogUtils.d("Prefetch", "VAS [Failed]");
            }
        };
        // The key joins endpoint, language and msisdn, so each number and language gets its own
        // cached entry; switching language means the next prefetch writes a separate entry.
        callBack.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_VAS, LocaleManger.getCurrentLanguage(context, 0), body.get("msisdn")));
        callBack.setResponseBodyClass(VASRecordObject.class);
        // Cache read is off and write is on, so a prefetch always asks the network and then stores
        // the fresh body for other screens to read.
        callBack.allowCacheRead(false);
        callBack.allowCacheWrite(true);
        callBack.allowBackgroundCall(false);
        // No completeHandler is set, so callers cannot learn whether the prefetch succeeded.
        callBack.call(call);
    }

    /**
     * Prefetches usage detail with the same cache-only pattern as prefetchVAS, but also sends the
     * stored password in the body.
     */
    public static void prefetchUsageDetail(final Context context) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> body = new HashMap<>();

        body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
        body.put("password", SharedPerferencesUtils.getPassword(context));

        // Session token and device id travel with the call as well, so this needs a prior login to
        // succeed.
        Call<DataUsageDetailObject> call = apiService.POST_DATAUSAGEDEATIL(
                Constant.API_DATEUSAGE_DETAIL,
                LocaleManger.getCurrentLanguage(context, 0),
                SharedPerferencesUtils.getSessionToken(context),
                SharedPerferencesUtils.getDeviceID(context),
                body
        );

        APISimpleCallback<DataUsageDetailObject> callBack = new APISimpleCallback<DataUsageDetailObject>() {
            @Override
            public void handleResponse(Response<DataUsageDetailObject> response, boolean isCachedResponse) {
                DataUsageDetailObject usageDetailObject = response.body();
                throwExceptionIfRCCodeIsNot1000(usageDetailObject);
                throwExceptionIfDataIsNull(usageDetailObject);
                LogUtils.d("Prefetch", "UsageDetail [Cached]");
            }

            @Override
            public void handleFailure(Throwable t) {
                LogUtils.d("Prefetch", "UsageDetail [Failed]");
            }
        };
        // The password is in the body but not in the cache key, so a password change still writes
        // to the same entry for that number.
        callBack.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_DATEUSAGE_DETAIL, LocaleManger.getCurrentLanguage(context, 0), body.get("msisdn")));
        callBack.setResponseBodyClass(DataUsageDetailObject.class);
        callBack.allowCacheRead(false);
        callBack.allowCacheWrite(true);
        callBack.allowBackgroundCall(false);
        callBack.call(call);
    }

    /**
     * Same pattern for usage meters: credentials in the body, and a cache entry keyed by endpoint,
     * language and msisdn.
     */
    public static void prefetchUsageMeter(final Context context) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> body = new HashMap<>();

        body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
        body.put("password", SharedPerferencesUtils.getPassword(context));

        Call<DataUsageMetersObject> call = apiService.POST_DATAUSAGEMETER(
                Constant.API_DATEUSAGE_METERS,
                LocaleManger.getCurrentLanguage(context, 0),
                SharedPerferencesUtils.getSessionToken(context),
                SharedPerferencesUtils.getDeviceID(context),
                body
        );
        APISimpleCallback<DataUsageMetersObject> callBack = new APISimpleCallback<DataUsageMetersObject>() {
            @Override
            public void handleResponse(Response<DataUsageMetersObject> response, boolean isCachedResponse) {
                DataUsageMetersObject dataUsageMetersObject = response.body();
                throwExceptionIfRCCodeIsNot1000(dataUsageMetersObject);
                throwExceptionIfDataIsNull(dataUsageMetersObject);
                LogUtils.d("Prefetch", "UsageMeter [Cached]");
            }

            @Override
            public void handleFailure(Throwable t) {
                LogUtils.d("Prefetch", "UsageMeter [Failed]");
            }
        };
        // Shares its key shape with prefetchUsageDetail; only the endpoint sub-key keeps the two
        // entries apart.
        callBack.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_DATEUSAGE_METERS, LocaleManger.getCurrentLanguage(context, 0), body.get("msisdn")));
        callBack.setResponseBodyClass(DataUsageMetersObject.class);
        callBack.allowCacheRead(false);
        callBack.allowCacheWrite(true);
        callBack.allowBackgroundCall(false);
        callBack.call(call);
    }

    /**
     * Same pattern for the bill, with only the msisdn in the body.
     */
    public static void prefetchBill(final Context context) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> body = new HashMap<>();

        body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));

        Call<BillObject> call = apiService.POST_BLL(
                Constant.API_BILL,
                LocaleManger.getCurrentLanguage(context, 0),
                SharedPerferencesUtils.getSessionToken(context),
                SharedPerferencesUtils.getDeviceID(context),
                body
        );

        APISimpleCallback<BillObject> callBack = new APISimpleCallback<BillObject>() {
            @Override
            public void handleResponse(Response<BillObject> response, boolean isCachedResponse) {
                BillObject billObject = response.body();
                throwExceptionIfRCCodeIsNot1000(billObject);
                throwExceptionIfDataIsNull(billObject);
                LogUtils.d("Prefetch", "Bill [Cached]");
            }

            @Override
            public void handleFailure(Throwable t) {
                LogUtils.d("Prefetch", "Bill [Failed]");
            }
        };
        // Keyed per msisdn, so after the family-plan restore the active child's bill is cached
        // under the child's number.
        callBack.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_BILL, LocaleManger.getCurrentLanguage(context, 0), body.get("msisdn")));
        callBack.setResponseBodyClass(BillObject.class);
        callBack.allowCacheRead(false);
        callBack.allowCacheWrite(true);
        callBack.allowBackgroundCall(false);
        callBack.call(call);
    }

    /**
     * Prefetches home banners without a session token, so it does not depend on login having run.
     */
    public static void prefetchBanner(final Context context) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> body = new HashMap<>();

        // bannerType is fixed to "HOME" and is the only sub-key besides endpoint and language, so
        // every account shares one cached banner entry per language.
        body.put("bannerType", "HOME");

        Call<BannerObject> call = apiService.POST_BANNER(
                Constant.API_GET_BANNER,
                LocaleManger.getCurrentLanguage(context, 0),
                SharedPerferencesUtils.getDeviceID(context),
                body
        );
        APISimpleCallback<BannerObject> callBack = new APISimpleCallback<BannerObject>() {
            @Override
            public void handleResponse(Response<BannerObject> response, boolean isCachedResponse) {
                BannerObject bannerObject = response.body();
                throwExceptionIfRCCodeIsNot1000(bannerObject);
                throwExceptionIfDataIsNull(bannerObject);
                LogUtils.d("Prefetch", "Banner [Cached]");
            }

            @Override
            public void handleFailure(Throwable t) {
                LogUtils.d("Prefetch", "Banner [Failed]");
            }
        };
        callBack.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_BANNER, LocaleManger.getCurrentLanguage(context, 0), body.get("bannerType")));
        callBack.setResponseBodyClass(BannerObject.class);
        callBack.allowCacheRead(false);
        callBack.allowCacheWrite(true);
        callBack.allowBackgroundCall(false);
        callBack.call(call);
    }

    /**
     * Same pattern for news.
     */
    public static void prefetchNews(final Context context) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> body = new HashMap<>();

        // The body is built but not passed to POST_NEWS; it exists only to supply the msisdn for
        // the cache key.
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));

        Call<NewsObject> call = apiService.POST_NEWS(
                Constant.API_NEWS,
                LocaleManger.getCurrentLanguage(context, 0),
                SharedPerferencesUtils.getSessionToken(context),
                SharedPerferencesUtils.getDeviceID(context)
        );

        APISimpleCallback<NewsObject> callBack = new APISimpleCallback<NewsObject>() {
            @Override
            public void handleResponse(Response<NewsObject> response, boolean isCachedResponse) {
                NewsObject newsObject = response.body();
                throwExceptionIfRCCodeIsNot1000(newsObject);
                throwExceptionIfDataIsNull(newsObject);
                LogUtils.d("Prefetch", "News [Cached]");
            }

            @Override
            public void handleFailure(Throwable t) {
                LogUtils.d("Prefetch", "News [Failed]");
            }
        };
        // Keyed per msisdn even though the request itself carries no msisdn.
        callBack.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_NEWS, LocaleManger.getCurrentLanguage(context, 0), body.get("msisdn")));
        callBack.setResponseBodyClass(NewsObject.class);
        callBack.allowCacheRead(false);
        callBack.allowCacheWrite(true);
        callBack.allowBackgroundCall(false);
        callBack.call(call);
    }

    /**
     * Prefetches the MAIN_SCROLL menu, adding credentials only when both stored values are
     * non-empty, so it also works before login.
     */
    public static void prefetchHomeMenu(final Context context) {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> body = new HashMap<>();

        body.put("menuType", "MAIN_SCROLL");
        // Credentials are added as a pair or not at all, so a stored msisdn with an empty password
        // yields the logged-out request.
        if (!SharedPerferencesUtils.getMSISDN(context).isEmpty() && !SharedPerferencesUtils.getPassword(context).isEmpty()) {
            body.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
            body.put("password", SharedPerferencesUtils.getPassword(context));
        }

        Call<AllMenuObject> call = apiService.POST_MENU(
                Constant.API_GET_MENU,
                LocaleManger.getCurrentLanguage(context, 0),
                body
        );
        APISimpleCallback<AllMenuObject> callBack = new APISimpleCallback<AllMenuObject>() {
            @Override
            public void handleResponse(Response<AllMenuObject> response, boolean isCachedResponse) {
                AllMenuObject data = response.body();
                throwExceptionIfRCCodeIsNot1000(data);
                throwExceptionIfDataIsNull(data);

                LogUtils.d("Prefetch", "HomeMenu [Cached]");
            }

            @Override
            public void handleFailure(Throwable t) {
                LogUtils.d("Prefetch", "HomeMenu [Failed]");
            }
        };
        // When no credentials were added, body.get("msisdn") is null and is passed as the last
        // sub-key, which keeps logged-out menu entries apart from per-number ones.
        callBack.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_MENU, LocaleManger.getCurrentLanguage(context, 0), body.get("menuType"), body.get("msisdn")));
        callBack.setResponseBodyClass(AllMenuObject.class);
        callBack.allowCacheRead(false);
        callBack.allowCacheWrite(true);
        callBack.allowBackgroundCall(false);
        callBack.call(call);
    }
}
