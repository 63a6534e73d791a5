/*
 * Declares the Retrofit service that the app's networking layer uses to build its HTTP calls to
 * the account backend; Retrofit turns each method into a request and converts the response body
 * into the declared result type. Most methods take the target address at call time through @Url,
 * which Retrofit resolves against the base URL of the Retrofit instance, while a few at the end
 * carry fixed paths or absolute addresses. Requests send Accept-Language, and often Device-ID and
 * Session-Token, as headers, with parameters as form fields (@FieldMap) or URL query entries
 * (@QueryMap). Each returned Call sends nothing until execute() or enqueue() runs, and can be run
 * only once; clone() gives a fresh copy for a retry.
 */
package com.hk3.i3.Utils.Networking.API;

import com.hk3.i3.Utils.Object.ActiveObject;
import com.hk3.i3.Utils.Object.AddressProofLetterObject;
import com.hk3.i3.Utils.Object.AddressProofLetterUpdateResultObject;
import com.hk3.i3.Utils.Object.AddressProofVerificationResultObject;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.AppFuntionObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.ChatbotStatusObject;
import com.hk3.i3.Utils.Object.DataUsageAlertObject;
import com.hk3.i3.Utils.Object.DataUsageDetailObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.DataUsageObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.Object.LoginUrlObject;
import com.hk3.i3.Utils.Object.MembershipDetailObject;
import com.hk3.i3.Utils.Object.NewsObject;
import com.hk3.i3.Utils.Object.PlanActiveObject;
import com.hk3.i3.Utils.Object.PlanSearchObject;
import com.hk3.i3.Utils.Object.PlanStatusObject;
import com.hk3.i3.Utils.Object.PlanSubscriptionObject;
import com.hk3.i3.Utils.Object.ProfileMoneyBackBannerObject;
import com.hk3.i3.Utils.Object.ProfileObject;
import com.hk3.i3.Utils.Object.RC_Object;
import com.hk3.i3.Utils.Object.RetentionBannerObject;
import com.hk3.i3.Utils.Object.RewardBannerObject;
import com.hk3.i3.Utils.Object.RewardClaimResultObject;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.Object.RoamingMenuBadgeObject;
import com.hk3.i3.Utils.Object.RoamingStateObject;
import com.hk3.i3.Utils.Object.StaticDataObject;
import com.hk3.i3.Utils.Object.StickerObject;
import com.hk3.i3.Utils.Object.StoreObject;
import com.hk3.i3.Utils.Object.TouchIDObject;
import com.hk3.i3.Utils.Object.VASRecordObject;
import com.hk3.i3.Utils.Object.WalletStatusObject;
import com.hk3.i3.Utils.Object._3GamerHomeObject;
import com.hk3.i3.Utils.Object._3GamerRegistrationObject;
import com.hk3.i3.Utils.TelephonyNetworkReporter;

import java.util.Map;

import okhttp3.ResponseBody;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation as a dynamic proxy and by default parses each method's
 * annotations on its first use, so a bad annotation on one method fails only when that method is
 * called, not when the service is created.
 */
public interface ApiInterface {

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <AppConfigObject> GET_APP_CONFIG(@Url String url,
                                          @Header("Accept-Language") String acceptLanguage);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <AppConfigObject> GET_APP_CONFIG(@Url String url,
                                          @Header("Accept-Language") String acceptLanguage,
                                          @FieldMap Map<String, String> parameters);


    //--------------------------------------------------------------------------------------------//

    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8 ", "Accept-Language:EN"})
    @POST
    Call<AppFuntionObject> POST_DEVICE_REGISTER(@Url String url);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<LoginObject> POST_LOGIN(@Url String url,
                                 @Header("Accept-Language") String acceptLanguage,
                                 @Header("Device-ID") String deviceID,
                                 @FieldMap Map<String, String> parameters);

    /**
     * Uses the full authenticated shape that most later methods repeat: Accept-Language,
     * Session-Token and Device-ID headers plus form fields. If the Session-Token argument is null,
     * that header is left out, and the server sees an unauthenticated request.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<TouchIDObject> POST_TOUCHID_REGISTER(@Url String url,
                                              @Header("Accept-Language") String acceptLanguage,
                                              @Header("Session-Token") String sessionToken,
                                              @Header("Device-ID") String deviceID,
                                              @FieldMap Map<String, String> parameters);

    /**
     * Along with POST_TOUCHLOGIN, this is one of only two methods that send a Touch-ID-Token
     * header; here it is sent together with the session token, so removal needs both an active
     * session and the stored touch token.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<TouchIDObject> POST_TOUCHID_REMOVE(@Url String url,
                                            @Header("Accept-Language") String acceptLanguage,
                                            @Header("Session-Token") String sessionToken,
                                            @Header("Device-ID") String deviceID,
                                            @Header("Touch-ID-Token") String touchToken,
                                            @FieldMap Map<String, String> parameters);

    /**
     * Sends a Touch-ID-Token in place of a Session-Token and returns the same LoginObject type as
     * POST_LOGIN and POST_VERIFY_OTP_LOGIN, so one response handler can serve all three ways to
     * log in.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<LoginObject> POST_TOUCHLOGIN(@Url String url,
                                      @Header("Accept-Language") String acceptLanguage,
                                      @Header("Device-ID") String deviceID,
                                      @Header("Touch-ID-Token") String touchID,
                                      @FieldMap Map<String, String> parameters);

    /**
     * Differs from POST_GET_LOGINURL below despite the similar name: this one sends only the
     * language header and an empty body, and yields a JSONObject whose parsing depends on the
     * converter registered with the Retrofit instance.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<JSONObject> POST_GETLOGIN_URL(@Url String url,
                                       @Header("Accept-Language") String acceptLanguage);

    /**
     * The authenticated counterpart of POST_GETLOGIN_URL above: it sends session and device
     * headers plus form fields, and maps the reply into a typed LoginUrlObject rather than a
     * JSONObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<LoginUrlObject> POST_GET_LOGINURL(@Url String url,
                                           @Header("Accept-Language") String acceptLanguage,
                                           @Header("Session-Token") String sessionToken,
                                           @Header("Device-ID") String deviceID,
                                           @FieldMap Map<String, String> parameters);

    /**
     * Follows the authenticated form shape; the form fields supplied by the caller decide what is
     * asked for, and the reply is mapped into a VASRecordObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<VASRecordObject> POST_VAS(@Url String url,
                                   @Header("Accept-Language") String acceptLanguage,
                                   @Header("Session-Token") String sessionToken,
                                   @Header("Device-ID") String deviceID,
                                   @FieldMap Map<String, String> parameters);

    /**
     * Sends only Accept-Language and no parameters, so the POST body is empty and the result
     * cannot vary by account, only by language and address.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<StoreObject> POST_STORE(@Url String url,
                                 @Header("Accept-Language") String acceptLanguage);

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<NewsObject> POST_NEWS(@Url String url,
                               @Header("Accept-Language") String acceptLanguage,
                               @Header("Session-Token") String sessionToken,
                               @Header("Device-ID") String deviceID);

    /**
     * The bill lookup follows the authenticated form shape; Retrofit will not build the request if
     * the parameter map holds a null value, so callers must drop optional entries rather than set
     * them to null.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<BillObject> POST_BLL(@Url String url,
                              @Header("Accept-Language") String acceptLanguage,
                              @Header("Session-Token") String sessionToken,
                              @Header("Device-ID") String deviceID,
                              @FieldMap Map<String, String> parameters);

    /**
     * Registration is sent as form fields under the caller's session; the result comes back as a
     * _3GamerRegistrationObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<_3GamerRegistrationObject> POST_3GAMER_REGISTRATION(@Url String url,
                                                             @Header("Accept-Language") String acceptLanguage,
                                                             @Header("Session-Token") String sessionToken,
                                                             @Header("Device-ID") String deviceID,
                                                             @FieldMap Map<String, String> parameters);

    /**
     * Uses the same header set as the registration call above, but maps the reply into
     * _3GamerHomeObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<_3GamerHomeObject> POST_3GAMER_HOME2(@Url String url,
                                              @Header("Accept-Language") String acceptLanguage,
                                              @Header("Session-Token") String sessionToken,
                                              @Header("Device-ID") String deviceID,
                                              @FieldMap Map<String, String> parameters);

    /**
     * Returns RC_Object, the plain result type that is also shared by POST_INBOXDELETE,
     * POST_LOGOUT, POST_TOKEN_REGISTER_DEREGISTER, POST_SET_DATAUSAGE_ALERT and the OTP request.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<RC_Object> POST_MEMBER_VALUES(@Url String url,
                                       @Header("Accept-Language") String acceptLanguage,
                                       @Header("Session-Token") String sessionToken,
                                       @Header("Device-ID") String deviceID,
                                       @FieldMap Map<String, String> parameters);

    /**
     * Returns the same PlanStatusObject as POST_PLAN_STATUS, but sends its parameters as form
     * fields in the body, whereas POST_PLAN_STATUS puts them in the URL query string.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<PlanStatusObject> POST_PLAN_GETACTIVE(@Url String url,
                                               @Header("Accept-Language") String acceptLanguage,
                                               @Header("Session-Token") String sessionToken,
                                               @Header("Device-ID") String deviceID,
                                               @FieldMap Map<String, String> parameters);

    /**
     * Search criteria travel as form fields; results map into PlanSearchObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<PlanSearchObject> POST_SEARCHPLAN(@Url String url,
                                           @Header("Accept-Language") String acceptLanguage,
                                           @Header("Session-Token") String sessionToken,
                                           @Header("Device-ID") String deviceID,
                                           @FieldMap Map<String, String> parameters);

    /**
     * Sends no Session-Token or Device-ID, only the language and form fields, so it can be called
     * without a login.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<StickerObject> POST_STICKER(@Url String url,
                                     @Header("Accept-Language") String acceptLanguage,
                                     @FieldMap Map<String, String> parameters);

    /**
     * Lists inbox entries; the next method, the update call, returns the same InboxObject type, so
     * one parser serves both the list and the update reply.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<InboxObject> POST_INBOX(@Url String url,
                                 @Header("Accept-Language") String acceptLanguage,
                                 @Header("Session-Token") String sessionToken,
                                 @Header("Device-ID") String deviceID,
                                 @FieldMap Map<String, String> parameters);

    /**
     * Returns the full InboxObject instead of a bare status, which lets the caller refresh its
     * list from the reply.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<InboxObject> POST_INBOXUPDATE(@Url String url,
                                       @Header("Accept-Language") String acceptLanguage,
                                       @Header("Session-Token") String sessionToken,
                                       @Header("Device-ID") String deviceID,
                                       @FieldMap Map<String, String> parameters);

    /**
     * Unlike the update call, deletion returns only the plain RC_Object status.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<RC_Object> POST_INBOXDELETE(@Url String url,
                                     @Header("Accept-Language") String acceptLanguage,
                                     @Header("Session-Token") String sessionToken,
                                     @Header("Device-ID") String deviceID,
                                     @FieldMap Map<String, String> parameters);

    /**
     * Membership detail follows the authenticated form shape; the reply maps into
     * MembershipDetailObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<MembershipDetailObject> POST_MEMBERSHP_DETAIL(@Url String url,
                                                       @Header("Accept-Language") String acceptLanguage,
                                                       @Header("Session-Token") String sessionToken,
                                                       @Header("Device-ID") String deviceID,
                                                       @FieldMap Map<String, String> parameters);

    /**
     * The session being ended is named by the Session-Token header of this same request, so the
     * token must still be held when the call is built.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<RC_Object> POST_LOGOUT(@Url String url,
                                @Header("Accept-Language") String acceptLanguage,
                                @Header("Session-Token") String sessionToken,
                                @Header("Device-ID") String deviceID,
                                @FieldMap Map<String, String> parameters);

    /**
     * A single signature serves both registering and deregistering; nothing in the method tells
     * the two apart, so the difference has to come from the URL or form fields the caller
     * supplies.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<RC_Object> POST_TOKEN_REGISTER_DEREGISTER(@Url String url,
                                                  @Header("Accept-Language") String acceptLanguage,
                                                  @Header("Session-Token") String sessionToken,
                                                  @Header("Device-ID") String deviceID,
                                                  @FieldMap Map<String, String> parameters);

    /**
     * This plain GET sends no language, session or device headers. The page comes back as its raw
     * body.
     */
    @GET
    Call<ResponseBody> GET_PROMOTION(@Url String url);

    //--------------------------------------------------------------------------------------------//

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<StaticDataObject> GET_APP_STATIC_DATA(@Url String url,
                                               @Header("Accept-Language") String acceptLanguage);


    //--------------------------------------------------------------------------------------------//

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <PlanStatusObject> POST_PLAN_STATUS(@Url String url,
                                     @Header("Accept-Language") String acceptLanguage,
                                     @Header("Session-Token") String sessionToken,
                                     @Header("Device-ID") String deviceID,
                                     @QueryMap Map<String, String> queryParams);

    /**
     * The data usage summary follows the authenticated form shape and maps into DataUsageObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <DataUsageObject> POST_DATAUSAGE(@Url String url,
                                          @Header("Accept-Language") String acceptLanguage,
                                          @Header("Session-Token") String sessionToken,
                                          @Header("Device-ID") String deviceID,
                                          @FieldMap Map<String, String> parameters);

    /**
     * The detailed usage view has its own result type, DataUsageDetailObject, distinct from the
     * summary's.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <DataUsageDetailObject> POST_DATAUSAGEDEATIL(@Url String url,
                                                      @Header("Accept-Language") String acceptLanguage,
                                                      @Header("Session-Token") String sessionToken,
                                                      @Header("Device-ID") String deviceID,
                                                      @FieldMap Map<String, String> parameters);

    /**
     * The meters call and POST_DATAUSAGE_SUBSCRIBED below both return DataUsageMetersObject, so
     * the same model and parsing code handle both replies.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<DataUsageMetersObject> POST_DATAUSAGEMETER(@Url String url,
                                                    @Header("Accept-Language") String acceptLanguage,
                                                    @Header("Session-Token") String sessionToken,
                                                    @Header("Device-ID") String deviceID,
                                                    @FieldMap Map<String, String> parameters);

    /**
     * Shares the result type of the meters call above; only the address and fields passed by the
     * caller differ.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call<DataUsageMetersObject> POST_DATAUSAGE_SUBSCRIBED(@Url String url,
                                                    @Header("Accept-Language") String acceptLanguage,
                                                    @Header("Session-Token") String sessionToken,
                                                    @Header("Device-ID") String deviceID,
                                                    @FieldMap Map<String, String> parameters);

    /**
     * Reads the alert settings as a DataUsageAlertObject; its companion setter below returns only
     * a status.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <DataUsageAlertObject> POST_GET_DATAUSAGE_ALERT(@Url String url,
                                                         @Header("Accept-Language") String acceptLanguage,
                                                         @Header("Session-Token") String sessionToken,
                                                         @Header("Device-ID") String deviceID,
                                                         @FieldMap Map<String, String> parameters);

    /**
     * Sends new alert settings as form fields and gets back the plain RC_Object status rather than
     * the updated settings.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <RC_Object> POST_SET_DATAUSAGE_ALERT(@Url String url,
                                              @Header("Accept-Language") String acceptLanguage,
                                              @Header("Session-Token") String sessionToken,
                                              @Header("Device-ID") String deviceID,
                                              @FieldMap Map<String, String> parameters);

    /**
     * Carries no Session-Token, so roaming state can be asked for with only language, device and
     * form fields.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST
    Call <RoamingStateObject> GET_ROAMING_STATE(@Url String url,
                                                @Header("Accept-Language") String acceptLanguage,
                                                @Header("Device-ID") String deviceID,
                                                @FieldMap Map<String, String> parameters);

    /**
     * Sends neither session nor device headers, only the language and form fields.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <RoamLocationObject> POST_ROAMING_LOCATION(@Url String url,
                                                @Header("Accept-Language") String acceptLanguage,
                                                @FieldMap Map<String, String> parameters);

    /**
     * Activation returns a PlanActiveObject, whereas the status check below returns a different
     * type, ActiveObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <PlanActiveObject> POST_ROAMING_ACTIVE(@Url String url,
                                                @Header("Accept-Language") String acceptLanguage,
                                                @Header("Session-Token") String sessionToken,
                                                @Header("Device-ID") String deviceID,
                                                @FieldMap Map<String, String> parameters);

    /**
     * Uses the same header set as activation but maps the reply into ActiveObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <ActiveObject> POST_ROAMING_IS_ACTIVE(@Url String url,
                                                @Header("Accept-Language") String acceptLanguage,
                                                @Header("Session-Token") String sessionToken,
                                                @Header("Device-ID") String deviceID,
                                                @FieldMap Map<String, String> parameters);

    /**
     * Badge data for the roaming menu follows the authenticated form shape.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <RoamingMenuBadgeObject> POST_ROAMING_MENU_BADGE(@Url String url,
                                                         @Header("Accept-Language") String acceptLanguage,
                                                         @Header("Session-Token") String sessionToken,
                                                         @Header("Device-ID") String deviceID,
                                                         @FieldMap Map<String, String> parameters);

    /**
     * The profile call follows the authenticated form shape and maps into ProfileObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <ProfileObject> POST_PROFILE(@Url String url,
                                      @Header("Accept-Language") String acceptLanguage,
                                      @Header("Session-Token") String sessionToken,
                                      @Header("Device-ID") String deviceID,
                                      @FieldMap Map<String, String> parameters);

    /**
     * Uses the same header set as POST_PROFILE but maps into a separate banner type.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <ProfileMoneyBackBannerObject> POST_PROFILE_MONEYBACK_BANNER(@Url String url,
                                                            @Header("Accept-Language") String acceptLanguage,
                                                            @Header("Session-Token") String sessionToken,
                                                            @Header("Device-ID") String deviceID,
                                                            @FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <WalletStatusObject> GET_WALLET_STATUS(@Url String url,
                                                @Header("Accept-Language") String acceptLanguage,
                                                @Header("Session-Token") String sessionToken,
                                                @Header("Device-ID") String deviceID,
                                                @FieldMap Map<String, String> parameters);

    /**
     * Sends a device ID but no session token, so banner updates are tied to the device rather than
     * to a login.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <RC_Object> POST_BANNER_UPDATE(@Url String url,
                                        @Header("Accept-Language") String acceptLanguage,
                                        @Header("Device-ID") String deviceID,
                                        @FieldMap Map<String, String> parameters);

    /**
     * Shares the header set of the update call above and returns the banner list as a
     * BannerObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <BannerObject> POST_BANNER(@Url String url,
                                    @Header("Accept-Language") String acceptLanguage,
                                    @Header("Device-ID") String deviceID,
                                    @FieldMap Map<String, String> parameters);

    /**
     * Needs only the language and form fields; no device or session header is sent.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <AllMenuObject> POST_MENU(@Url String url,
                                   @Header("Accept-Language") String acceptLanguage,
                                   @FieldMap Map<String, String> parameters);

    /**
     * Chatbot status follows the authenticated form shape.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <ChatbotStatusObject> POST_CHATBOT_STATUS(@Url String url,
                                                    @Header("Accept-Language") String acceptLanguage,
                                                    @Header("Session-Token") String sessionToken,
                                                    @Header("Device-ID") String deviceID,
                                                    @FieldMap Map<String, String> parameters);

    /**
     * The subscription request is sent as form fields; compare POST_PLAN_UNSUBS, which uses query
     * parameters and an untyped reply.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <PlanSubscriptionObject> POST_PLAN_SUBS(@Url String url,
                                                 @Header("Accept-Language") String acceptLanguage,
                                                 @Header("Session-Token") String sessionToken,
                                                 @Header("Device-ID") String deviceID,
                                                 @FieldMap Map<String, String> parameters);

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <JSONObject> POST_PLAN_UNSUBS(@Url String url,
                                             @Header("Accept-Language") String acceptLanguage,
                                             @Header("Session-Token") String sessionToken,
                                             @Header("Device-ID") String deviceID,
                                             @QueryMap Map<String, String> queryParams);

    /**
     * Like the lock and unlock calls below, this sends query parameters and yields a JSONObject,
     * so field access is left to the caller rather than to a typed model.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <JSONObject> POST_SHIELD_STATUS(@Url String url,
                                         @Header("Accept-Language") String acceptLanguage,
                                         @Header("Session-Token") String sessionToken,
                                         @Header("Device-ID") String deviceID,
                                         @QueryMap Map<String, String> queryParams);

    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <JSONObject> POST_SHIELD_LOCK(@Url String url,
                                        @Header("Accept-Language") String acceptLanguage,
                                        @Header("Session-Token") String sessionToken,
                                        @Header("Device-ID") String deviceID,
                                        @QueryMap Map<String, String> queryParams);

    /**
     * Has the same shape as the lock call; only the URL and parameters passed by the caller decide
     * which action the server takes.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <JSONObject> POST_SHIELD_UNLOCK(@Url String url,
                                       @Header("Accept-Language") String acceptLanguage,
                                       @Header("Session-Token") String sessionToken,
                                       @Header("Device-ID") String deviceID,
                                       @QueryMap Map<String, String> queryParams);

    /**
     * The history comes back untyped as a JSONObject; its conversion rests on whichever converter
     * factory the Retrofit instance holds.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <JSONObject> POST_PLAN_HISTORY(@Url String url,
                                         @Header("Accept-Language") String acceptLanguage,
                                         @Header("Session-Token") String sessionToken,
                                         @Header("Device-ID") String deviceID,
                                         @QueryMap Map<String, String> queryParams);

    /**
     * The retention banner follows the authenticated form shape and maps into
     * RetentionBannerObject.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8 ")
    @POST
    Call <RetentionBannerObject> POST_SHOW_RETENTION_BANNER(@Url String url,
                                                             @Header("Accept-Language") String acceptLanguage,
                                                             @Header("Session-Token") String sessionToken,
                                                             @Header("Device-ID") String deviceID,
                                                             @FieldMap Map<String, String> parameters);

    //--------------------------------------------------------------------------------------------//

    @Headers("Content-Type:application/json; charset=utf-8; ")
    @POST("/My3App/member/setStatus")
    Call <RC_Object> POST_TELEPHONY_NETWORK_REPORT(@Header("Accept-Language") String acceptLanguage,
                                                   @Body TelephonyNetworkReporter.TelephonyNetworkReport report);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("/My3App/member/sendOTP")
    Call<RC_Object> POST_REQUEST_OTP_LOGIN(@Header("Accept-Language") String acceptLanguage,
                                           @Header("Device-ID") String deviceID,
                                           @FieldMap Map<String, String> parameters);

    /**
     * Returns the same LoginObject as the other login calls; the code received from the request
     * above is expected among the form fields.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("/My3App/member/loginOTP")
    Call<LoginObject> POST_VERIFY_OTP_LOGIN(@Header("Accept-Language") String acceptLanguage,
                                           @Header("Device-ID") String deviceID,
                                           @FieldMap Map<String, String> parameters);

    /**
     * Uses a fixed path with the full authenticated header set; POST_REWARD_BANNER_FAKE returns
     * the same type from a static address.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("/My3App/threereward/home")
    Call<RewardBannerObject> POST_REWARD_BANNER(@Header("Accept-Language") String acceptLanguage,
                                                @Header("Session-Token") String sessionToken,
                                                @Header("Device-ID") String deviceID,
                                                @FieldMap Map<String, String> parameters);

    //--------------------------------------------------------------------------------------------//
    // The *_FAKE_* endpoints fetch static sample responses.
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("/My3App/addressproof/verify")
    Call<AddressProofVerificationResultObject> ADDRESS_PROOF_VERIFY(
            @Header("Accept-Language") String acceptLanguage,
            @Header("Session-Token") String sessionToken,
            @Header("Device-ID") String deviceID,
            @FieldMap Map<String, String> parameters);

    @GET("https://app.mobile-operator.example/temp/addressproof/verify_success.json")
    Call<AddressProofVerificationResultObject> ADDRESS_PROOF_VERIFY_FAKE_SUCCESS();
    /**
     * Has the same shape as the success variant above; only the fetched document differs, and it
     * parses into the same result type.
     */
    @GET("https://app.mobile-operator.example/temp/addressproof/verify_failure.json")
    Call<AddressProofVerificationResultObject> ADDRESS_PROOF_VERIFY_FAKE_FAILURE();
    //--------------------------------------------------------------------------------------------//
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("/My3App/addressproof/letter/get")
    Call<AddressProofLetterObject> GET_ADDRESS_PROOF_LETTER(
            @Header("Accept-Language") String acceptLanguage,
            @Header("Session-Token") String sessionToken,
            @Header("Device-ID") String deviceID,
            @FieldMap Map<String, String> parameters);

    /**
     * Fetches a static document with no headers and maps it into AddressProofLetterObject, the
     * type GET_ADDRESS_PROOF_LETTER returns.
     */
    @GET("https://app.mobile-operator.example/temp/addressproof/get_letter_success.json")
    Call<AddressProofLetterObject> GET_ADDRESS_PROOF_LETTER_FAKE_SUCCESS();
    /**
     * This failure sample shares the success sample's result type, so both run through one
     * handler.
     */
    @GET("https://app.mobile-operator.example/temp/addressproof/get_letter_failure.json")
    Call<AddressProofLetterObject> GET_ADDRESS_PROOF_LETTER_FAKE_FAILURE();
    //--------------------------------------------------------------------------------------------//
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("/My3App/addressproof/letter/update")
    Call<AddressProofLetterUpdateResultObject> UPDATE_ADDRESS_PROOF_LETTER(
            @Header("Accept-Language") String acceptLanguage,
            @Header("Session-Token") String sessionToken,
            @Header("Device-ID") String deviceID,
            @FieldMap Map<String, String> parameters);

    /**
     * Matches UPDATE_ADDRESS_PROOF_LETTER's result type, but sends a GET with no session, device
     * or form data.
     */
    @GET("https://app.mobile-operator.example/temp/addressproof/update_letter_success.json")
    Call<AddressProofLetterUpdateResultObject> UPDATE_ADDRESS_PROOF_LETTER_FAKE_SUCCESS();
    /**
     * As with the other failure samples, the type stays the same and only the address differs.
     */
    @GET("https://app.mobile-operator.example/temp/addressproof/update_letter_failure.json")
    Call<AddressProofLetterUpdateResultObject> UPDATE_ADDRESS_PROOF_LETTER_FAKE_FAILURE();
    //--------------------------------------------------------------------------------------------//
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("/My3App/threereward/claims")
    Call<RewardClaimResultObject> POST_CLAIM_REWARD(
            @Header("Accept-Language") String acceptLanguage,
            @Header("Session-Token") String sessionToken,
            @Header("Device-ID") String deviceID,
            @FieldMap Map<String, String> parameters);

    /**
     * Issues a GET despite the POST_ prefix, and returns the RewardBannerObject type of
     * POST_REWARD_BANNER without sending any headers.
     */
    @GET("https://app.mobile-operator.example/temp/reward/rewards.json")
    Call<RewardBannerObject> POST_REWARD_BANNER_FAKE();

    /**
     * Parses into RewardClaimResultObject, the type returned by POST_CLAIM_REWARD, from a fixed
     * absolute address.
     */
    @GET("https://app.mobile-operator.example/temp/reward/claim_success.json")
    Call<RewardClaimResultObject> POST_CLAIM_REWARD_SUCCESS_FAKE();

    /**
     * Has the same signature as the success sample above; a caller switches between them only by
     * which method it invokes.
     */
    @GET("https://app.mobile-operator.example/temp/reward/claim_failure.json")
    Call<RewardClaimResultObject> POST_CLAIM_REWARD_FAILURE_FAKE();

}
