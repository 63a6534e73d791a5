/*
 * Wraps the account-related network calls: MSISDN login, app configuration followed by the inbox
 * unread count, and an existing-customer check against the prepaid API that retries across
 * numbered clients. One shared instance keeps one pending callback per request type, and starting
 * a login, config or inbox request cancels the earlier one of that type. The context given to
 * getInstance is stored statically and later cast to Activity inside the callbacks, so callers are
 * expected to pass an Activity. apiConfigAfterLogin calls apiInbox only after the config response
 * passes its checks, and the caller's onFinish comes from the inbox request's result.
 */
package com.hk3.i3.Utils.Networking.Helper;

import android.app.Activity;
import android.content.Context;

import com.adobe.mobile.Analytics;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.CallbackUtils;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.PrepaidApiClient;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.CheckExistingUserRequestObject;
import com.hk3.i3.Utils.Networking.Object.ResponseRequest.ExistingCustDippingResponse;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountHelper {

  /**
   * Overwritten on every getInstance call, so callbacks already in flight use the context of the
   * latest caller, not the one that started their request.
   */
  public static Context mContext;
  public static AccountHelper mAccountHelper;

  private final String TAG = AccountHelper.class.getSimpleName();
  private Callback mCallback;
  private APISimpleCallback<LoginObject> apiLoginCallback;
  private APISimpleCallback<AppConfigObject> apiAppConfigCallback;
  private APISimpleCallback<InboxObject> apiInboxCallback;

  /**
   * Creates the instance on the first call only; every call still replaces the shared context,
   * even when the instance already exists.
   */
  public static AccountHelper getInstance(Context context) {
    mContext = context;
    if ((mAccountHelper == null)) {
      mAccountHelper = new AccountHelper();
    }
    return mAccountHelper;
  }

  /**
   * Any login still pending is cancelled first, so only one login callback is live. The caller
   * hears back through onSuccess with the parsed response and the password it passed in, or
   * through onFail.
   */
  public void apiLogin(String msisdn, String password, CallbackUtils.Callback callback) {

    if (null != apiLoginCallback) {
      apiLoginCallback.cancelIfPossible(true);
      apiLoginCallback = null;
    }

    apiLoginCallback = new APISimpleCallback<LoginObject>() {
      @Override
      public void startWaiting(int flag) {
        callback.startWaiting(flag);
      }

      @Override
      public void endWaiting(int flag) {
        callback.endWaiting(flag);
      }

      @Override
      public void handleResponse(Response<LoginObject> response, boolean isLocalCache) {
        LoginObject responseObject = response.body();

        // These checks run in order before onSuccess, and any one that throws means onSuccess is
        // not reached for this response.
        throwExceptionIfTrue(ValueUtils.isActivityDead((Activity) mContext));
        throwExceptionIfRCCodeIsNot1000(responseObject);
        throwExceptionIfDataIsNull(responseObject);
        callback.onSuccess(responseObject, password);
        return;
      }

      @Override
      public void handleFailure(Throwable error) {
        if (ValueUtils.isActivityDead((Activity) mContext)) {
          callback.onFail(error);
          return;
        }
        if (handleNetworkConnectionErrorIfPossible(mContext, error, true, false)) {
          callback.onFail(error);
          return;
        }
        if (error instanceof APISimpleCallback.APIException) {
          APISimpleCallback.APIException rcException = (APISimpleCallback.APIException) error;
          // Response codes 2030 and 2002 skip the fatal and non-fatal handlers and go straight to
          // onFail, leaving the reaction to the caller.
          if (rcException.getRCCode() == 2030 || rcException.getRCCode() == 2002) {
            callback.onFail(error);
            return;
          }
        }
        if (handleFatalErrorIfPossibleWithThrowable(mContext, error)) {
          callback.onFail(error);
          return;
        }
        if (handleNonFatalErrorIfPossibleWithThrowable(mContext, error)) {
          callback.onFail(error);
          return;
        }

        callback.onFail(error);
      }

      @Override
      public void handleResult(int flag) {
        // Any flag without the success bit is tracked as a failed login.
        if ((flag & APISimpleCallback.RESULT_SUCCESS) != 0) {
          HashMap<String,Object> adobeAppMeasurementMap = new HashMap<>();
          adobeAppMeasurementMap.put("My3.Login_status", "Login Success");
          adobeAppMeasurementMap.put("My3.Login_Attempt", "1");
          Analytics.trackAction("Login Status", adobeAppMeasurementMap);
        } else {
          HashMap<String,Object> adobeAppMeasurementMap = new HashMap<>();
          adobeAppMeasurementMap.put("My3.Login_status", "Login Fail");
          adobeAppMeasurementMap.put("My3.Login_Attempt", "1");
          Analytics.trackAction("Login Status", adobeAppMeasurementMap);
        }
        // The analytics event is sent before the base handling of the result.
        super.handleResult(flag);
      }
    };

    // The body carries a fixed loginType of MSISDN plus the credentials. Language and device id
    // are passed separately to POST_LOGIN.
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    Map<String, String> requestParams = new HashMap<>();
    requestParams.put("loginType", "MSISDN");
    requestParams.put("msisdn", msisdn);
    requestParams.put("password", password);

    Call<LoginObject> call = apiService.POST_LOGIN(Constant.API_LOGIN, LocaleManger.getCurrentLanguage((Activity) mContext, 0), SharedPerferencesUtils.getDeviceID((Activity) mContext), requestParams);
    apiLoginCallback.getUserInfo().put("msisdn", msisdn);
    apiLoginCallback.getUserInfo().put("password", password);
    apiLoginCallback.setRequestNameResID(R.string.RequestName_Login);
    apiLoginCallback.call(call);
  }

  /**
   * Stores the configuration list in AppData and then chains into apiInbox with the same callback.
   * From this step the caller gets only the waiting notifications; onFinish is sent when the inbox
   * request finishes.
   */
  public void apiConfigAfterLogin(CallbackUtils.AppConfigCallback callback) {
    if (null != apiAppConfigCallback) {
      apiAppConfigCallback.cancelIfPossible(true);
      apiAppConfigCallback = null;
    }

    apiAppConfigCallback = new APISimpleCallback<AppConfigObject>() {
      @Override
      public void startWaiting(int flag) {

        callback.startWaiting(flag);
      }

      @Override
      public void endWaiting(int flag) {
        callback.endWaiting(flag);
      }

      @Override
      public void handleResponse(Response<AppConfigObject> response, boolean isLocalRecord) {
        AppConfigObject responseObject = response.body();

        throwExceptionIfTrue(ValueUtils.isActivityDead((Activity) mContext));
        throwExceptionIfRCCodeIsNot1000(responseObject);
        throwExceptionIfDataIsNull(responseObject);
        AppData.getInstance().setApiConfigList(responseObject.data);

        apiInbox(callback);
        return;
      }

      // Stops at the first helper that handles the error, in this order: network, fatal, back-off
      // retry, retry alert. Only an error none of them handle reaches postponeFailure.
      @Override
      public void handleFailure(Throwable error) {

        if (ValueUtils.isActivityDead((Activity) mContext)) {
          return;
        }
        if (handleNetworkConnectionErrorIfPossible((Activity) mContext, error, false, false)) {
          return;
        }
        if (handleFatalErrorIfPossibleWithThrowable((Activity) mContext, error)) {
          return;
        }
        if (backOffAndCallAgainIfPossibleWithThrowable(error)) {
          return;
        }
        if (showRetryAlertIfPossibleWithThrowable((Activity) mContext, error, true, false, false)) {
          return;
        }
        /*
         * Fail for unknown reason
         */

        postponeFailure(error);
      }

      @Override
      public void handleResult(int flag) {
        super.handleResult(flag);
      }
    };

    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    Map<String, String> requestParams = new HashMap<>();
    // Credentials are sent only when logged in. Prepaid users send the stored prepaid username and
    // password, others send the stored MSISDN and password. When logged out, the map stays empty.
    if (AppData.getInstance().login) {
      if (AppData.getInstance().isPrepaid) {
        requestParams.put("msisdn", SharedPerferencesUtils.getPrepaidUsername(mContext));
        requestParams.put("password", SharedPerferencesUtils.getPrepaidPassword(mContext));
      } else {
        requestParams.put("msisdn", SharedPerferencesUtils.getMSISDN(mContext));
        requestParams.put("password", SharedPerferencesUtils.getPassword(mContext));
      }
    }

    Call<AppConfigObject> call = apiService.GET_APP_CONFIG(Constant.API_CONFIG, LocaleManger.getCurrentLanguage(mContext, 0), requestParams);
    apiAppConfigCallback.setRequestNameResID(R.string.RequestName_ApplicationConfiguration);
    apiAppConfigCallback.call(call);
  }

  /**
   * Runs only from a successful config response. It cancels any inbox request still pending and
   * updates the unread count kept in AppData.
   */
  private void apiInbox(CallbackUtils.AppConfigCallback callback) {
    if (null != apiInboxCallback) {
      apiInboxCallback.cancelIfPossible(true);
      apiInboxCallback = null;
    }

    apiInboxCallback = new APISimpleCallback<InboxObject>() {
      @Override
      public void startWaiting(int flag) {
        callback.startWaiting(flag);
      }

      @Override
      public void endWaiting(int flag) {
        callback.endWaiting(flag);
      }

      @Override
      public void handleResponse(Response<InboxObject> response, boolean isLocalRecord) {
        InboxObject responseObject = response.body();

        throwExceptionIfTrue(ValueUtils.isActivityDead((Activity) mContext));
        throwExceptionIfRCCodeIsNot1000(responseObject);
        throwExceptionIfDataIsNull(responseObject);
        // unreadCount arrives as a string, so "3" sets inboxUnRead to 3. A non-numeric value makes
        // parseInt throw a NumberFormatException here.
        AppData.getInstance().inboxUnRead = Integer.parseInt(responseObject.data.unreadCount);

        // Drops the cached response stored under the inbox endpoint key.
        clearResponseCacheWithSubKey(Constant.API_INBOX);
        return;
      }

      @Override
      public void handleFailure(Throwable error) {

        if (ValueUtils.isActivityDead((Activity) mContext)) {
          return;
        }
      }

      @Override
      public void handleResult(int flag) {
        super.handleResult(flag);
        callback.onFinish();
      }
    };

    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    Map<String, String> requestParams = new HashMap<>();
    // Page and size come from Constant and are turned into strings by concatenating them with "".
    requestParams.put("page", "" + Constant.inboxPage);
    requestParams.put("size", "" + Constant.inboxSize);
    // Same login and prepaid split as the config request, but only the user id is sent. The
    // session token goes to POST_INBOX separately.
    if (AppData.getInstance().login) {
      if (AppData.getInstance().isPrepaid) {
        requestParams.put("msisdn", SharedPerferencesUtils.getPrepaidUsername(mContext));
      } else {
        requestParams.put("msisdn", SharedPerferencesUtils.getMSISDN(mContext));
      }
    }

    Call<InboxObject> call = apiService.POST_INBOX(Constant.API_INBOX, LocaleManger.getCurrentLanguage(mContext, 0), SharedPerferencesUtils.getSessionToken(mContext), SharedPerferencesUtils.getDeviceID(mContext), requestParams);
    apiInboxCallback.setRequestNameResID(R.string.RequestName_ApplicationConfiguration);
    apiInboxCallback.call(call);
  }

  /**
   * Starts the check chain with attempt count 0 and no earlier response to fall back on.
   */
  public void checkExistDTUser(Context context, String userName, CallbackUtils.PrepaidSimpleCallback simpleCallback) {

    checkExistDTUser(context, userName, simpleCallback, 0, null);

  }

  /**
   * Returns false when PrepaidApiClient has no client for checkCount, which tells the caller to
   * stop retrying. Returns true once a request is sent, and the result then arrives
   * asynchronously. For example, if client 0 answers "not existing", the helper tries client 1. If
   * getInstance(1) returns null, that call returns false and client 0's response is passed to
   * onSuccess.
   */
  public boolean checkExistDTUser(Context context, String userName, CallbackUtils.PrepaidSimpleCallback simpleCallback , int checkCount, ExistingCustDippingResponse existingCustDippingResponse) {

    CheckExistingUserRequestObject object = new CheckExistingUserRequestObject(userName);
    PrepaidApiClient apiClient = PrepaidApiClient.getInstance(checkCount);
    if(apiClient==null)
      return false;

    apiClient.existingCustDipping(object, new Callback<ExistingCustDippingResponse>() {
      @Override
      public void onResponse(Call<ExistingCustDippingResponse> call, Response<ExistingCustDippingResponse> response) {

        int responseStatus = response.code();
        // Never changed, so onSuccess receives an empty message string on the 200 path.
        String responseString = "";

        if (responseStatus == 200) {
          ExistingCustDippingResponse dippingResponse = response.body();
          // An existing customer ends the chain at once with this response.
          if (dippingResponse.getIsExistingCust()) {
            simpleCallback.onSuccess(responseStatus, responseString, dippingResponse);
          } else {
            // A negative answer is carried forward, so it can still be reported if every later
            // client fails.
            boolean isCheckSucceed = checkExistDTUser(context, userName, simpleCallback, checkCount+1 , dippingResponse);

            if (!isCheckSucceed)
              simpleCallback.onSuccess(responseStatus, responseString, dippingResponse);
          }
        } else {


          // For a non-200 status, the next client is tried with the earlier response. If no client
          // is left, that response is reported with a status of 200, or onFailed is called when no
          // earlier attempt returned a body.
          boolean isCheckSucceed = checkExistDTUser(context, userName, simpleCallback, checkCount+1 , existingCustDippingResponse);

          if (!isCheckSucceed) {
            if(existingCustDippingResponse != null){
              simpleCallback.onSuccess(200, "", existingCustDippingResponse);
            }else{
              simpleCallback.onFailed();
            }
          }
        }
      }

      @Override
      public void onFailure(Call call, Throwable t) {

        // A transport failure is handled the same way as a non-200 status: try the next client,
        // then fall back.
        boolean isCheckSucceed = checkExistDTUser(context, userName, simpleCallback, checkCount+1, existingCustDippingResponse);

        if (!isCheckSucceed) {
          if(existingCustDippingResponse != null){
            simpleCallback.onSuccess(200, "", existingCustDippingResponse);
          }else{
            simpleCallback.onFailed();
          }
        }
      }
    });
    return true;
  }
}
