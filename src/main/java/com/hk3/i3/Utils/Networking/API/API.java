/*
 * Sends the app's network requests through ApiInterface and stores the results in
 * SharedPerferencesUtils and the AppData singleton. Login is a chain: apiLogin posts the stored
 * credentials, then apiLogin_apiInbox fetches the unread count. For family-plan accounts it then
 * waits for the user to pick a number. Finally apiLogin_apiAppConfig loads configuration and
 * reports YES or NO to the caller's ResultReceiver. Each step reads values the previous one wrote,
 * so the order matters. The other methods each send one request: register or remove a fingerprint
 * token, register or deregister the push token, refresh configuration, or log out.
 */
package com.hk3.i3.Utils.Networking.API;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.hk3.i3.Adapter.FamilyPlanAdapter;
import com.hk3.i3.Fragment.SettingFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.Object.RC_Object;
import com.hk3.i3.Utils.Object.TouchIDObject;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has only static methods. Every call builds a fresh service from ApiClient.getClient().
 */
public class API {

    /**
     * Every outcome except a login response with data ends by sending
     * RESULT_RECEIVER_RESULT_CODE_NO to receiver, which may be null. On success the YES is left to
     * apiLogin_apiAppConfig.
     */
    public static void apiLogin(final FragmentActivity context, final ResultReceiver receiver)
    {
        String username;
        String password;

        // The stored prepaid flag picks the credentials. Prepaid uses its own username and
        // password. Otherwise the primary msisdn is preferred over the plain msisdn when it is
        // non-empty, with the regular password.
        if (SharedPerferencesUtils.getPrepaid(context)) {
            username = SharedPerferencesUtils.getPrepaidUsername(context);
            password = SharedPerferencesUtils.getPrepaidPassword(context);
        }
        else {
            if (!TextUtils.isEmpty(SharedPerferencesUtils.getPrimaryMSISDN(context))) {
                username = SharedPerferencesUtils.getPrimaryMSISDN(context);
            }
            else {
                username = SharedPerferencesUtils.getMSISDN(context);
            }
            password = SharedPerferencesUtils.getPassword(context);
        }

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> postParam = new HashMap<>();
        postParam.put("loginType","MSISDN");
        postParam.put("msisdn", username);
        postParam.put("password",password);

        // Sends language index 0 and the device ID with the body. No session token is sent,
        // because this response supplies it.
        Call<LoginObject> call = service.POST_LOGIN(Constant.API_LOGIN, LocaleManger.getCurrentLanguage(context, 0), SharedPerferencesUtils.getDeviceID(context), postParam);

        call.enqueue(new RCallBack<LoginObject>(context,"",new Callback<LoginObject>(){
            @Override
            public void onResponse(Call<LoginObject> call, Response<LoginObject> response) {
                LoginObject loginObject;
                loginObject = response.body();

                try {
                    // A null body makes this line throw into the catch. With loginObject null, no
                    // dialog is shown and control still falls through to report NO.
                    if(loginObject.data != null) {
                        SharedPerferencesUtils.setSessionToken(context,loginObject.data.sessionToken);
                        SharedPerferencesUtils.setPrepaid(context,loginObject.data.isPrepaid);
                        SharedPerferencesUtils.setCrop(context,loginObject.data.isCorporateCustomer);

                        // The returned msisdn is saved under the prepaid or postpaid key according
                        // to the server's isPrepaid. The next two requests read from that same
                        // key.
                        if (loginObject.data.isPrepaid) {
                            SharedPerferencesUtils.setPrepaidUsername(context, loginObject.data.msisdn);
                        }
                        else {
                            SharedPerferencesUtils.setMSISDN(context, loginObject.data.msisdn);
                        }

                        SharedPerferencesUtils.setCustId(context, loginObject.data.custId);
                        // AppData mirrors the session in memory. The login and isPrepaid values
                        // set here decide which msisdn the next two requests send.
                        AppData.getInstance().sessionToken = loginObject.data.sessionToken;
                        AppData.getInstance().login = true;
                        AppData.getInstance().isPrepaid = loginObject.data.isPrepaid;
                        AppData.getInstance().familyPlan = loginObject.data.familyPlan;
                        AppData.getInstance().customerClass = loginObject.data.customerClass;
                        AppData.getInstance().networkType = loginObject.data.networkType;
                        AppData.getInstance().whiteLabel = loginObject.data.whiteLabel;
                        AppData.getInstance().showPromotion = true;
                        // Returns at once so the NO below isn't sent. From here the inbox step is
                        // responsible for reporting to receiver.
                        apiLogin_apiInbox(context, username, loginObject, receiver);
                        return;
                    }
                    else {
                        // A response without data counts as rejected: its rc message is shown and
                        // the remember flag is turned off.
                        DialogUtils.AlertDialogShow(context,loginObject.rc.rc, loginObject.rc.message);
                        SharedPerferencesUtils.setRemember(context,false);
                    }
                }
                catch (Exception e) {
                    if (loginObject != null && loginObject.rc != null) {
                        DialogUtils.AlertDialogShow(context,loginObject.rc.rc, loginObject.rc.message);
                    }
                }
                if (receiver != null) {
                    receiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
                }
            }

            @Override
            public void onFailure(Call<LoginObject> call, Throwable t) {
                if (receiver != null) {
                    receiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
                }
            }
        }, false));
    }

    /**
     * Runs only after a successful login. Every path, including failure and exceptions, goes on to
     * apiLogin_apiAppConfig, so an inbox problem never stops the chain.
     */
    private static void apiLogin_apiInbox(final FragmentActivity context, final String loginMsisdn, final LoginObject loginObject, final ResultReceiver resultReceiver)
    {
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> postParam = new HashMap<>();
        postParam.put("page",""+ Constant.inboxPage);
        postParam.put("size",""+Constant.inboxSize);
        if(AppData.getInstance().login)
            if (AppData.getInstance().isPrepaid)
                postParam.put("msisdn", SharedPerferencesUtils.getPrepaidUsername(context));
            else
                postParam.put("msisdn", SharedPerferencesUtils.getMSISDN(context));
        // Uses the session token from the login response rather than the stored copy.
        Call<InboxObject> call = service.POST_INBOX(Constant.API_INBOX, LocaleManger.getCurrentLanguage(context, 0), loginObject.data.sessionToken,SharedPerferencesUtils.getDeviceID(context), postParam);

        call.enqueue(new RCallBack<InboxObject>(context,"",new Callback<InboxObject>(){
            @Override
            public void onResponse(Call<InboxObject> call, Response<InboxObject> response) {
                InboxObject object = response.body();
                try {
                    // unreadCount arrives as a string. A non-numeric value throws on parsing,
                    // which skips the family dialog and goes straight to the config step.
                    if(object.data!=null)
                        AppData.getInstance().inboxUnRead = Integer.parseInt(object.data.unreadCount);

                    if (AppData.getInstance().login) {
                        // The account picker appears only for postpaid logins whose familyPlan is
                        // "M" and whose response came with a children list.
                        if (!AppData.getInstance().isPrepaid && loginObject.data.familyPlan != null && loginObject.data.familyPlan.equals("M") && loginObject.data.children != null) {
                            final ArrayList<LoginObject.Childen> familyMembers = loginObject.data.children;

                            // Put the logged-in number first in the account list
                            for (int i = 0; i < loginObject.data.children.size(); i++) {
                                // Moves the logged-in number to the top by replacing the matching
                                // child with a new entry built from the login data. For example,
                                // [A, B, C] with B logged in becomes [B', A, C]. If no child
                                // matches, the order stays the same.
                                if (loginObject.data.msisdn.equals(loginObject.data.children.get(i).msisdn)) {
                                    LoginObject.Childen loggedInMember = new LoginObject.Childen();
                                    loggedInMember.msisdn = loginObject.data.msisdn;
                                    loggedInMember.custId = loginObject.data.custId;
                                    loggedInMember.customerClass = loginObject.data.customerClass;
                                    loggedInMember.networkType = loginObject.data.networkType;
                                    loggedInMember.whiteLabel = loginObject.data.whiteLabel;
                                    familyMembers.remove(i);
                                    familyMembers.add(0,loggedInMember);
                                    break;
                                }
                            }
                            final Dialog mDialog = new Dialog(context);
                            mDialog.setContentView(R.layout.dialog_select_account);
                            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // Back and outside touches can't dismiss the dialog. Picking a row is
                            // the only way forward and, on this path, the only route to the config
                            // step.
                            mDialog.setCancelable(false);
                            mDialog.setCanceledOnTouchOutside(false);

                            ListView mListView = (ListView) mDialog.findViewById(R.id.listview);

                            // familyMembers.get(position) below assumes the adapter shows rows in
                            // this list's order.
                            final FamilyPlanAdapter adapter = new FamilyPlanAdapter(familyMembers, loginObject.data.msisdn, context);
                            mListView.setAdapter(adapter);

                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                                    // The chosen member's number and custId overwrite the stored
                                    // postpaid values, so the config request that follows uses
                                    // that member.
                                    SharedPerferencesUtils.setMSISDN(context, adapter.getMSISDN(position));
                                    SharedPerferencesUtils.setCustId(context, adapter.getCustId(position));
                                    AppData.getInstance().customerClass = adapter.getCustomerClass(position);
                                    AppData.getInstance().whiteLabel = adapter.getWhiteLabel(position);
                                    // Only the chosen entry is flagged as using. The whole
                                    // reordered list is kept in AppData.childrenList.
                                    familyMembers.get(position).using = true;
                                    AppData.getInstance().childrenList = familyMembers;
                                    mDialog.dismiss();
                                    apiLogin_apiAppConfig(context, loginMsisdn, loginObject, resultReceiver);
                                }
                            });

                            mDialog.show();
                            // Returns so the fallback below doesn't also start the config step;
                            // the row click starts it once a member is chosen.
                            return;
                        }
                    }
                } catch(Exception e){

                }

                apiLogin_apiAppConfig(context, loginMsisdn, loginObject, resultReceiver);
            }

            @Override
            public void onFailure(Call<InboxObject> call, Throwable t) {

                // A failed inbox request still proceeds to configuration.
                apiLogin_apiAppConfig(context, loginMsisdn, loginObject, resultReceiver);
            }
        }, false));
    }

    /**
     * Final step of the login chain: sends YES only when a config body arrives, and NO otherwise.
     */
    private static void apiLogin_apiAppConfig(final FragmentActivity context, String msisdn, final LoginObject loginObject, final ResultReceiver resultReceiver) {
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> postParam = new HashMap<>();

        // Credentials are attached only when AppData marks a login. AppData.isPrepaid picks the
        // prepaid or postpaid pair.
        if(AppData.getInstance().login)
        {
            if (AppData.getInstance().isPrepaid)
            {
                postParam.put("msisdn",SharedPerferencesUtils.getPrepaidUsername(context));
                postParam.put("password",SharedPerferencesUtils.getPrepaidPassword(context));
            }
            else
            {
                postParam.put("msisdn",SharedPerferencesUtils.getMSISDN(context));
                postParam.put("password",SharedPerferencesUtils.getPassword(context));
            }
        }

        Call<AppConfigObject> call = service.GET_APP_CONFIG(Constant.API_CONFIG, LocaleManger.getCurrentLanguage(context, 0), postParam);

        call.enqueue(new RCallBack<AppConfigObject>(context, context.getClass().getName(),new Callback<AppConfigObject>(){
            @Override
            public void onResponse(Call<AppConfigObject> call, Response<AppConfigObject> response) {
                AppConfigObject appConfigObject = response.body();

                try {
                    if (appConfigObject != null) {
                        // Any non-null body counts as success. Its data is handed to AppData
                        // before YES is sent.
                        AppData.getInstance().setApiConfigList(appConfigObject.data);

                        if (resultReceiver != null) {
                            resultReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_YES, null);
                        }
                        return;
                    }
                    else
                    {
                        if (appConfigObject != null && appConfigObject.rc != null) {
                            DialogUtils.AlertDialogShow(context, appConfigObject.rc.rc, appConfigObject.rc.message);
                        }
                    }
                }catch (Exception e){
                    if (appConfigObject != null && appConfigObject.rc != null) {
                        DialogUtils.AlertDialogShow(context, appConfigObject.rc.rc, appConfigObject.rc.message);
                    }
                }

                // Reached when the body is null or storing the config throws. The caller then gets
                // NO.
                if (resultReceiver != null) {
                    resultReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
                }
            }

            @Override
            public void onFailure(Call<AppConfigObject> call, Throwable t) {
                if (resultReceiver != null) {
                    resultReceiver.send(Constant.RESULT_RECEIVER_RESULT_CODE_NO, null);
                }
            }
        }, false));
    }

    /**
     * Registers a fingerprint token for the stored msisdn. When the settings fragment is present,
     * its switch is set to the outcome. Uses a plain Callback rather than the RCallBack wrapper.
     */
    public static void apiTouchid(final FragmentActivity context)
    {
        // Looks the fragment up by the FRAGMENT_SETTING tag. If it isn't found, only storage is
        // updated.
        final SettingFragment fragment = (SettingFragment) context.getSupportFragmentManager().findFragmentByTag("FRAGMENT_SETTING");

        final Boolean isSettingFragment;

        if (fragment != null)
        {
            isSettingFragment = true;
        }
        else
            isSettingFragment = false;

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> postParam = new HashMap<>();
        postParam.put("msisdn",SharedPerferencesUtils.getMSISDN(context));

        Call<TouchIDObject> call = service.POST_TOUCHID_REGISTER(Constant.API_TOUCHID_REGISTER, LocaleManger.getCurrentLanguage(context, 0), SharedPerferencesUtils.getSessionToken(context), SharedPerferencesUtils.getDeviceID(context), postParam);
        call.enqueue(new Callback<TouchIDObject>(){
            @Override
            public void onResponse(Call<TouchIDObject> call, Response<TouchIDObject> response) {
                TouchIDObject touchIDObject = response.body();

                try {
                    // A body with null data throws here into the catch, which turns the switch off
                    // and shows the rc message.
                    if(touchIDObject!=null) {
                        AppData.getInstance().touchidToken = touchIDObject.data.touchIdToken;
                        SharedPerferencesUtils.setTouchIdToken(context, touchIDObject.data.touchIdToken);
                        SharedPerferencesUtils.setEnableFinger(context, true);
                    }

                    // The switch ends up on exactly when a body arrived and its token was stored.
                    if (isSettingFragment)
                        fragment.switchFinger(touchIDObject != null);

                }catch (Exception e){
                    if (isSettingFragment)
                        fragment.switchFinger(false);
                    if (touchIDObject != null && touchIDObject.rc != null)
                        DialogUtils.AlertDialogShow(context,touchIDObject.rc.rc, touchIDObject.rc.message);
                }
            }

            @Override
            public void onFailure(Call<TouchIDObject> call, Throwable t) {
                // A network failure leaves stored state untouched and turns the switch off.
                if (isSettingFragment)
                    fragment.switchFinger(false);
            }
        });

    }


    /**
     * Mirror of apiTouchid: sends the stored token key as an extra argument. On success it stores
     * an empty token and clears the fingerprint flag.
     */
    public static void apiTouchidRemove(final FragmentActivity context){

        final SettingFragment fragment = (SettingFragment) context.getSupportFragmentManager().findFragmentByTag("FRAGMENT_SETTING");

        final Boolean isSettingFragment;

        if (fragment != null)
        {
            isSettingFragment = true;
        }
        else
            isSettingFragment = false;

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> postParam = new HashMap<>();
        postParam.put("msisdn",SharedPerferencesUtils.getMSISDN(context));

        Call<TouchIDObject> call = service.POST_TOUCHID_REMOVE(Constant.API_TOUCHID_REMOVE, LocaleManger.getCurrentLanguage(context, 0), SharedPerferencesUtils.getSessionToken(context), SharedPerferencesUtils.getDeviceID(context), SharedPerferencesUtils.getTouchIdTokenKey(context),postParam);
        call.enqueue(new Callback<TouchIDObject>(){
            @Override
            public void onResponse(Call<TouchIDObject> call, Response<TouchIDObject> response) {
                TouchIDObject touchIDObject = response.body();

                try {
                    if(touchIDObject!=null) {
                        SharedPerferencesUtils.setTouchIdToken(context, "");
                        SharedPerferencesUtils.setEnableFinger(context, false);
                    }
                    // Inverted from registration: the switch goes off when a body came back and
                    // stays on when none did.
                    if (isSettingFragment)
                        fragment.switchFinger(touchIDObject == null);
                }catch (Exception e){
                    if (isSettingFragment)
                        fragment.switchFinger(true);
                    if (touchIDObject != null && touchIDObject.rc != null)
                        DialogUtils.AlertDialogShow(context,touchIDObject.rc.rc, touchIDObject.rc.message);
                }
            }

            @Override
            public void onFailure(Call<TouchIDObject> call, Throwable t) {
                // On network failure nothing stored is cleared, so the switch is set back on.
                if (isSettingFragment)
                    fragment.switchFinger(true);
            }
        });
    }

    /**
     * The register flag chooses between the register and deregister endpoints. The token is read
     * from AppData.gcmToken, not from storage.
     */
    public static void apiPushRegister(final Context context, final Boolean register) {

        String endPoint = (register) ? Constant.API_TOKEN_REGISTER : Constant.API_TOKEN_DEREGISTER;

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> postParam = new HashMap<>();
        postParam.put("token", AppData.getInstance().gcmToken);
        postParam.put("tokenType","gcm");
        postParam.put("msisdn", SharedPerferencesUtils.getMSISDNCompat(context));
        postParam.put("custId", SharedPerferencesUtils.getCustId(context));

        // Sends nothing without a token, or when neither msisdn nor custId is stored. These checks
        // run after the map is filled, so they test exactly the values that would be sent.
        if (ValueUtils.isNullOrEmptyString(postParam.get("token"))) {
            return ;
        }

        if (ValueUtils.isNullOrEmptyString(postParam.get("msisdn")) && ValueUtils.isNullOrEmptyString(postParam.get("custId"))) {
            return ;
        }

        Call<RC_Object> call = service.POST_TOKEN_REGISTER_DEREGISTER(endPoint, LocaleManger.getCurrentLanguage(context, 0), SharedPerferencesUtils.getSessionToken(context), SharedPerferencesUtils.getDeviceID(context),
                postParam);

        call.enqueue(new RCallBack<RC_Object>(context, context.getClass().getName(),new Callback<RC_Object>(){
            @Override
            public void onResponse(Call<RC_Object> call, Response<RC_Object> response) {
                RC_Object rc_object = response.body();
                if (rc_object != null) {
                    try {
                        // Success is judged by the HTTP reason phrase being "OK", not by the
                        // body's contents. Only then is the push state saved.
                        if (response.message().equals("OK")) {
                            AppData.getInstance().GCMReg = true;
                            SharedPerferencesUtils.firstTimeGCMReg(context);
                            // Stores the register flag itself, so a successful deregister records
                            // push as off.
                            SharedPerferencesUtils.setPushNotifyState(context, register);
                        }
                    }
                    catch (Exception e) {

                    }
                }
            }

            // Failures are ignored and the stored push state stays as it was.
            @Override
            public void onFailure(Call<RC_Object> call, Throwable t) {

            }
        },true));
    }

    /**
     * Standalone config refresh, with the same request as the login chain but no receiver. A body
     * updates AppData; without a body nothing is stored.
     */
    public static void apiAppConfig(final Context context) {
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> postParam = new HashMap<>();

        if(AppData.getInstance().login)
        {
            if (AppData.getInstance().isPrepaid)
            {
                postParam.put("msisdn",SharedPerferencesUtils.getPrepaidUsername(context));
                postParam.put("password",SharedPerferencesUtils.getPrepaidPassword(context));
            }
            else
            {
                postParam.put("msisdn",SharedPerferencesUtils.getMSISDN(context));
                postParam.put("password",SharedPerferencesUtils.getPassword(context));
            }
        }

        Call<AppConfigObject> call = service.GET_APP_CONFIG(Constant.API_CONFIG, LocaleManger.getCurrentLanguage(context, 0), postParam);

        call.enqueue(new RCallBack<AppConfigObject>(context, context.getClass().getName(),new Callback<AppConfigObject>(){
            @Override
            public void onResponse(Call<AppConfigObject> call, Response<AppConfigObject> response) {
                AppConfigObject appConfigObject = response.body();

                try {
                    if (appConfigObject != null) {
                        AppData.getInstance().setApiConfigList(appConfigObject.data);
                    }
                    else {
                        DialogUtils.AlertDialogShow(context,appConfigObject.rc.rc, appConfigObject.rc.message);
                    }
                }catch (Exception e){
                    if (appConfigObject != null && appConfigObject.rc != null) {
                        DialogUtils.AlertDialogShow(context,appConfigObject.rc.rc, appConfigObject.rc.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<AppConfigObject> call, Throwable t) {
            }
        }, false));
    }

    /**
     * Asks the server to end the session for the stored custId and the prepaid or postpaid msisdn,
     * using the stored session token. Neither outcome changes local state or notifies a caller.
     */
    public static void apiLogout(final Context context) {
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> postParam = new HashMap<>();

        postParam.put("custId",SharedPerferencesUtils.getCustId(context));
        if (SharedPerferencesUtils.getPrepaid(context))
        {
            postParam.put("msisdn",SharedPerferencesUtils.getPrepaidUsername(context));
        }
        else
        {
            postParam.put("msisdn",SharedPerferencesUtils.getMSISDN(context));
        }

        Call<RC_Object> call = service.POST_LOGOUT("/My3App/member/logout", LocaleManger.getCurrentLanguage(context, 0), SharedPerferencesUtils.getSessionToken(context), SharedPerferencesUtils.getDeviceID(context), postParam);

        call.enqueue(new RCallBack<RC_Object>(context, context.getClass().getName(),new Callback<RC_Object>(){
            @Override
            public void onResponse(Call<RC_Object> call, Response<RC_Object> response) {
                RC_Object rc_object = response.body();
                if (rc_object == null)
                    return;
                int res = rc_object.rc.rc;
            }

            @Override
            public void onFailure(Call<RC_Object> call, Throwable t) {

            }
        }, false));
    }
}
