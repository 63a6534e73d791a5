/*
 * Process-wide store of login, session, configuration and UI state, kept as public fields on the
 * Application subclass and reached through the static getInstance. Server config entries feed
 * lookups such as getConfig, which returns an empty Data rather than null when nothing matches. A
 * deep link is held as a destination, an argument Bundle and a (destination, campaign id) pair
 * that a matching screen can read, or consume once for Adobe tracking. CI360 in-app messages are
 * requested only when the event id, identity or cache age calls for it, then queued as Bundles,
 * announced by local broadcast and shown one at a time, while the static occurrence counter blocks
 * further requests.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hk3.i3.Base.Application;
import com.hk3.i3.Service.MyFirebaseMessagingService;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.Object.PlanActiveObject;
import com.hk3.i3.Utils.Object.PlanSearchObject;
import com.hk3.i3.Utils.Object.RoamingStateObject;
import com.hk3.i3.Utils.Object.StoreObject;
import com.hk3.i3.Utils.ThreeDotComObject.GamifiedCheckInStatusObject;
import com.ralnoro.mkt.mobile.sdk.SASCollector;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds data shared across the whole application.
 */

public class AppData extends com.hk3.i3.Base.Application
{
    //Login Status
    public Boolean isPrepaid = false;

    public String familyPlan;

    public String customerClass;

    //Setup
    public long ssoRecallTime = 30;
    public String fingerKey;
    public Boolean fingerprintAvailable;
    public String touchidToken;
    public String gcmToken;

    /**
     * Server config entries; stays null until setApiConfigList, and while it is null every lookup
     * method returns an empty result.
     */
    private ArrayList<AppConfigObject.Data> apiConfigList;

    public int screenWidth;

    public String CurrentLang = "EN";
    public int inboxUnRead = 0;
    public boolean GPSEnable = false;
    public boolean GCMReg = false;

    public double Currentlatitude = -1, Currentlongitude = -1;

    public int CurrentShopList = 0;
    public boolean showPromotion = false;
    public boolean RoamisActive = false;

    public ArrayList<LoginObject.Childen> childrenList;

    public String expiryDt;
    public String msisdn;

    public Boolean crop = false;
    public Boolean login = false;
    public StoreObject.Shop StoreList;

    public GamifiedCheckInStatusObject gamifiedCheckInStatus;    // == CheckIn ==

    /**
     * Incremented for each CI360 message that showNextPendingCI360InAppMessage handles
     * successfully; once it is above zero, requestCI360InAppMessageIfPossible stops requesting.
     * Being static, it lasts for the process rather than the instance.
     */
    public static int CI360InAppMessageOccurrence = 0;

    public RoamingStateObject.Data roamingState;
    public Boolean CI360Loaded = false;
    public Boolean gcmRegistrationSuccess = false;//false -> fail to register | true -> success
    public long ssoCallTime = -1;
    public String sessionToken;

    //use to handle isPrepaid FastTrack
    public boolean isFastTrackPrepaidLogined = false;

    //use to handle Log in using Deutsche account
    public boolean isDTLogined = false;

    //contains the latest Intent launched from SplashScreenActivity.
    //this intent will be set to null if it is consumed.
    public Intent goToCordovaIntent = null;

    //record the entry point of cordova which SplashScreenActivity asked CordovaMainActivity to launch.
    public String pendingCordovaEntryPoint = "";

    //set to true if user press back key to exit the cordova web view to show SplashScreenActivity,
    //set to false once CordovaMainActivity is actually (and again?) started.
    public boolean doNotGoBackToHomeWhenLeavingCordovaWebView = false;
    //set to true once we need to restart SplashScreenActivity after CordovaMainActivity.finish() is called.
    public boolean isLanguageChangedInCordovaWebView = false;

    public long lastCrazyAdRequestTimeBeforeLogin = 0;
    public long lastCrazyAdRequestTimeAfterLogin = 0;
    public long lastRetentionBannerRequestTime = 0;

    public String networkType = "";
    public Boolean homeArrowClosed = false;
    public Boolean roamingArrowClosed = false;
    public boolean updateLanguage = false;
    public String whiteLabel = "";
    public ArrayList<PlanActiveObject.PlanList> PlanList = new ArrayList<>();
    public ArrayList<PlanSearchObject.Plan> purchasedPlanList = new ArrayList<>();
    /**
     * Singleton reference: onCreate sets it to the system-created Application, and getInstance
     * creates one if it is read before that.
     */
    public static AppData appData;
    public Boolean botNewsClose = false;

    public DataUsageMetersObject tempDataUsage = null;
    public ArrayList<DataUsageMetersObject.Meters> metersArrayList = null;

    /**
     * Null means no pending deep link, which is what hasDeepLink tests.
     */
    private String deepLinkDestination = null;
    private Bundle deepLinkArgs = new Bundle();
    /**
     * Destination paired with its campaign id, or with "nil" when the link had no cid;
     * grabCampaignIDAndInsertToAdobeTrackStateData clears it, clearDeepLink does not.
     */
    private Pair<String, String> deepLinkCampaignData = null;

    //maps screen names to deep link destinations
    final String[][] deepLinkCampaignMapping = {
            {Constant.HOME_SCREEN                 , "home"},
            {Constant.BILL_SCREEN                 , "bill"},
            {Constant.VAS_SCREEN                  , "vas"},
            {Constant.METER_SCREEN                , "meter"},
            {Constant.ICHAT_SCREEN                , "webview"},
            {Constant.THREE_MALL_SCREEN           , "webview"},
            {Constant.THREE_SHORTCODE_SCREEN      , "webview"},
            {Constant.IN_APP_WEBVIEW_SCREEN       , "webview"},
            {Constant.ROAMING_SCREEN              , "roaming"},
            {Constant.INBOX_SCREEN                , "inbox"},
            {Constant.REWARDS_SCREEN              , "rewards"},
            {Constant.DATA_USAGE_DETAIL_SCREEN    , "data-usage"},
            {Constant.SETTINGS_SCREEN             , "settings"},
            {Constant.STORE_LOCATOR_SCREEN        , "3shop"},
            {Constant.MY3_SCREEN                  , "more"},
            {Constant.BILL_USAGE_SCREEN           , "bill-usage"},
            {Constant._3GAMER_CLUB_HOME_SCREEN    , "gamer-topic"},   //Gamers' Topic
            {Constant._3GAMER_CLUB_HOME_SCREEN    , "gamer-offer"},
            {Constant._3GAMER_CLUB_HOME_SCREEN    , "gamer-shop"},
            {Constant._3GAMER_CLUB_HOME_SCREEN    , "gamer"},
            {Constant._3GAMER_CLUB_JOIN_SCREEN    , "gamer-join"},
            {Constant.WHATSAPP_STICKER_SCREEN     , "sticker"},
            {Constant.QRCODE_SCREEN               , "qrcode"},
            {Constant.MEMBERSHIP_DETAIL_SCREEN    , "member"},
            {Constant.MEMBERSHIP_OFFER_SCREEN     , "member-offer"},
            {Constant.ADDRESS_PROOF_SCREEN        , "addr-proof"},
            {Constant.ADDRESS_PROOF_LETTER_SCREEN , "addr-letter"},
    };

    /**
     * Event id, identity and time of the last CI360 request; requestCI360InAppMessageIfPossible
     * compares the next request against these to skip repeats.
     */
    private String lastInAppMessageEventID = null;
    private String lastInAppMessageIdentity = null;
    private long lastInAppMessageRequestTime = 0;       //prevent frequently request in-app message from CI360
    /**
     * Received in-app payloads, oldest first; emptied each time a new request is sent.
     */
    private ArrayList<Bundle> allPendingCI360InAppMessages = new ArrayList<>();

    //store <menuid>.badge msg from djoiner :
    public String roamingMenuBadge = null;
    public String my3MenuBadge = null;

    //signals if and when we do auto login for the user after a failure of fetching crazy ad.
    public boolean shouldAutoLoginAfterCrazyAdNotFound = false;
    public long autoLoginTimestampAfterCrazyAdNotFound = 0;

    //Analytics
    public boolean isLoginStateReportedToAA = false;
    public boolean isLeavingSplashScreenReportedToAA = false;

    public int walletCount = 0;
    private LoginObject.AddressProof addressProofDataObject = null;
    public boolean pendingToShowAddressProof = false;
    public long addressProofPinInputsUnlockATTimestampInMillis = 0; //when it is 0, it is unlocked.

    /**
     * The list has to be stored before the lookup below, because getConfig reads apiConfigList.
     */
    public void setApiConfigList(ArrayList<AppConfigObject.Data> apiConfigList) {
        this.apiConfigList = apiConfigList;

        //--------------------------------------------------
        //special handling for local config:
        //--------------------------------------------------
        AppConfigObject.Data backgroundLocationReportConfig = getConfig("IS_BACKGROUND_LOCATION_REPORT_DISABLED");
        // The background-location preference changes only when this entry carries a value;
        // otherwise the stored preference stays as it was.
        if (backgroundLocationReportConfig.value != null) {
            SharedPerferencesUtils.disableBackgroundLocationReport(ValueUtils.isStringRepresentTrue(backgroundLocationReportConfig.value));
        }
        //--------------------------------------------------
    }

    public void setAddressProofDataObject(LoginObject.AddressProof addressProofDataObject) {
        this.addressProofDataObject = addressProofDataObject;
        if (addressProofDataObject != null) {
            this.pendingToShowAddressProof = addressProofDataObject.needProof;
            // lockupDuration is taken as seconds: a value of 300 sets the unlock time to now plus
            // 300000 ms.
            this.addressProofPinInputsUnlockATTimestampInMillis = System.currentTimeMillis() + (addressProofDataObject.lockupDuration * 1000);
        } else {
            // A null object resets the state to not pending and unlocked, since 0 means unlocked.
            this.pendingToShowAddressProof = false;
            this.addressProofPinInputsUnlockATTimestampInMillis = 0;
        }
    }

    /**
     * Never returns null: when nothing has been set it builds and keeps a default with no proof
     * needed, no suspension, empty messages, letterState 1 and zero lockup, so later calls return
     * that same object.
     */
    public LoginObject.AddressProof getAddressProofDataObject() {
        if (this.addressProofDataObject == null) {
            this.addressProofDataObject = new LoginObject.AddressProof();
            this.addressProofDataObject.needProof = false;
            this.addressProofDataObject.suspended = false;
            this.addressProofDataObject.warningMsg = "";
            this.addressProofDataObject.warningMsgEn = "";
            this.addressProofDataObject.deadlineMsg = "";
            this.addressProofDataObject.deadlineMsgEn = "";
            this.addressProofDataObject.stateMsg = "";
            this.addressProofDataObject.stateMsgEn = "";
            this.addressProofDataObject.letterState = 1;
            this.addressProofDataObject.lockupDuration = 0;
        }
        return this.addressProofDataObject;
    }

    //Returns:
    //  true if the URI yields a deep link destination.
    //  false otherwise.
    public  boolean addDeepLink(String uri) {
        // Parsing is left to ValueUtils, and the arguments are parsed only when the URI yields a
        // destination.
        String dest = ValueUtils.getDeepLinkDestinationFromURI(uri);
        if (dest == null) {
            return false;
        } else {
            Bundle args = ValueUtils.getDeepLinkArgsFromURI(uri);
            addDeepLink(dest, args);
            return true;
        }
    }

    /**
     * Replaces any pending deep link and rebuilds its campaign pair from scratch.
     */
    public void addDeepLink(String dest, Bundle args) {
        deepLinkDestination = dest;
        // A null args becomes an empty Bundle, so getDeepLinkArg never returns null after this
        // call.
        if (args == null) args = new Bundle();
        deepLinkArgs = args;
        deepLinkCampaignData = null;
        if (deepLinkDestination != null) {
            if (deepLinkArgs != null) {
                // Campaign id comes from the cid argument: destination "bill" with cid "X1" gives
                // the pair ("bill", "X1").
                String campaignID = deepLinkArgs.getString("cid", null);
                if (campaignID != null) {
                    deepLinkCampaignData = new Pair<>(deepLinkDestination, campaignID);
                }
            }
        }
        // Without a cid the pair becomes ("bill", "nil") for the example above; a null destination
        // leaves the pair null.
        if (deepLinkCampaignData == null) {
            if (deepLinkDestination != null) {
                deepLinkCampaignData = new Pair<>(deepLinkDestination, "nil");
            }
        }
    }

    /**
     * Scans deepLinkCampaignMapping for rows whose screen name matches and whose destination
     * equals the pending pair's destination. A screen may appear in several rows (the gamer club
     * home screen matches four destinations), and "webview" is reached from four screens. Returns
     * the campaign id without consuming it, or null.
     */
    public String getDeepLinkCampaignID(String screenName) {
        if (deepLinkCampaignData == null) {
            return null;
        }
        if (screenName == null) {
            return null;
        }

        for (int i = 0; i < deepLinkCampaignMapping.length; ++i) {
            if (screenName.equals(deepLinkCampaignMapping[i][0])) {
                // Both the screen and the destination must match: the bill screen with a pending
                // "bill" link returns its id, and the same screen with a pending "vas" link keeps
                // scanning.
                if (deepLinkCampaignData.first.equals(deepLinkCampaignMapping[i][1])) {
                    return deepLinkCampaignData.second;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getDeepLinkCampaignID, but on a match it writes the id under my3.deep_link_id
     * and clears the pair, so each deep link is reported for at most one screen view. Returns
     * false and leaves the map untouched when nothing matches or an argument is null.
     */
    public boolean grabCampaignIDAndInsertToAdobeTrackStateData(String screenName, HashMap<String, Object> localAdobeTrackStateData) {
        if (deepLinkCampaignData == null) {
            return false;
        }
        if (screenName == null || localAdobeTrackStateData == null) {
            return false;
        }

        for (int i = 0; i < deepLinkCampaignMapping.length; ++i) {
            if (screenName.equals(deepLinkCampaignMapping[i][0])) {
                if (deepLinkCampaignData.first.equals(deepLinkCampaignMapping[i][1])) {
                    localAdobeTrackStateData.put("my3.deep_link_id", deepLinkCampaignData.second);
                    // Clearing here is what makes the report one-shot; later calls return false
                    // until addDeepLink runs again.
                    deepLinkCampaignData = null;
                    return true;
                }
            }
        }
        return false;
    }

    public String getDeepLinkDestination() {
        return deepLinkDestination;
    }

    public Bundle getDeepLinkArg() {
        return deepLinkArgs;
    }

    /**
     * Resets destination and args but keeps the campaign pair, so the campaign id can still be
     * grabbed after the link has been navigated.
     */
    public void clearDeepLink() {
        deepLinkDestination = null;
        deepLinkArgs = new Bundle();
    }

    public boolean hasDeepLink() {
        return deepLinkDestination != null;
    }

    /**
     * Returns the instance published by onCreate; a call made before onCreate creates a plain
     * AppData, and onCreate later overwrites the reference.
     */
    public static AppData getInstance() {
        if (appData == null) {
            synchronized (AppData.class) {
                appData = new AppData();
            }
        }
        return appData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishes the Application instance built by the system as the shared instance.
        appData = this;
    }

    /**
     * Returns false for a null context, and when no active network is reported or that network is
     * not connected.
     */
    public boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = false;
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isConnected = true;
        }
        return isConnected;
    }

    /**
     * Linear search by type where the first match wins; an unset list or no match gives a fresh
     * empty Data, so callers need not null-check the result itself.
     */
    public AppConfigObject.Data getConfig(String type) {
        AppConfigObject.Data result = new AppConfigObject.Data();
        if (apiConfigList == null) {
            return result;
        }

        for (AppConfigObject.Data items : apiConfigList) {
            if (items.type.equals(type)) {
                result = items;
                return result;
            }
        }
        return result;
    }

    /**
     * Keeps entries whose category is USAGE_ALERT, in list order.
     */
    public ArrayList<AppConfigObject.Data> getUsageAlertList() {
        ArrayList<AppConfigObject.Data> usageAlertList = new ArrayList<>();
        if (apiConfigList == null) {
            return usageAlertList;
        }
        for (AppConfigObject.Data items : apiConfigList) {
            if (items.category.equals("USAGE_ALERT")) {
                usageAlertList.add(items);
            }
        }
        return usageAlertList;
    }

    /**
     * Values of the usage-alert entries, in the same order as getUsageAlertList.
     */
    public ArrayList<String> getAlertValueList() {
        ArrayList<String> alertValueList = new ArrayList<>();
        if (apiConfigList == null) {
            return alertValueList;
        }
        ArrayList<AppConfigObject.Data> usageAlertList = getUsageAlertList();
        for (AppConfigObject.Data items : usageAlertList) {
            alertValueList.add(items.value);
        }
        return alertValueList;
    }

    /**
     * The config value is a comma-separated list and only its head is used: "a,b" yields "a".
     * Returns null when the entry has no value.
     */
    public String getDefaultInAppMessageEventID() {
        AppConfigObject.Data response = AppData.getInstance().getConfig("CI360_IN_APP_MESSAGE_EVENT_ID");
        String eventID = null;

        if (response != null) {
            if (response.value != null) {
                String[] eventIDs = response.value.split(",");
                if (eventIDs.length > 0) {
                    eventID = eventIDs[0];      //only the first value is used
                }
            }
        }

        return eventID;
    }

    /**
     * The config value is in seconds, so "600" gives 600000 ms; a missing value makes parseLong
     * throw, and the catch falls back to one hour.
     */
    public long getCI360InAppMessageCacheDuration() {
        try {
            AppConfigObject.Data response = AppData.getInstance().getConfig("CI360_IN_APP_MESSAGE_REFRESH");
            if (response != null) {
                return Long.parseLong(response.value) * 1000;
            }
        } catch (Exception e) {
            //fall back to the default duration
        }
        return DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * Returns false without requesting when there is no event id or a message was already shown in
     * this process. Otherwise it requests only if the event id changed, the identity changed or
     * the cache duration has passed: with the same id and identity, a call 20 minutes after the
     * last request under the one-hour default is skipped.
     */
    public boolean requestCI360InAppMessageIfPossible() {
        String eventID = getDefaultInAppMessageEventID();
        if (eventID == null) {
            return false;
        }
        if (CI360InAppMessageOccurrence > 0) {
            return false;
        }


        long currentTimeInMs = System.currentTimeMillis();
        // On the first call the last time is 0, so the difference is the full current epoch time
        // and always exceeds the cache duration.
        long timeDifferenceInMs = currentTimeInMs - lastInAppMessageRequestTime;
        boolean isDiffEventID = lastInAppMessageEventID != null ? !lastInAppMessageEventID.equals(eventID) : true;
        String currentIdentity = CI360BannerManager.sharedManager().getCurrentIdentity();
        // A null last identity counts as different only when the current identity is non-null.
        boolean isDiffIdentity = lastInAppMessageIdentity != null ? !lastInAppMessageIdentity.equals(currentIdentity) : currentIdentity != null;
        boolean pastCacheDuration = timeDifferenceInMs > getCI360InAppMessageCacheDuration();

        if (!(isDiffEventID || isDiffIdentity || pastCacheDuration)) {
            return false;   //no need to request
        }

        // The request is recorded before it is sent, and payloads queued for the previous request
        // are dropped.
        lastInAppMessageEventID = eventID;
        lastInAppMessageIdentity = currentIdentity;
        lastInAppMessageRequestTime = currentTimeInMs;
        allPendingCI360InAppMessages.clear();

        // The app event goes out on the main thread after 800 ms; this method returns true without
        // waiting for it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                SASCollector.getInstance().addAppEvent(eventID, null);  //request new in-app message from CI360
            }
        }, 800);
        return true;
    }

    /**
     * Synchronized with showNextPendingCI360InAppMessage so that adding and removing do not
     * interleave; each added payload sends a local broadcast so that a listener can show it.
     */
    public synchronized void addCI360InAppMessage(Bundle payloadBundle) {
        if (payloadBundle == null) {
            return;
        }
        allPendingCI360InAppMessages.add(payloadBundle);
        LocalBroadcastManager.getInstance(Application.getAppContext()).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CI360_IN_APP_MESSAGE_RECEIVED));
    }

    /**
     * True while at least one payload is queued.
     */
    public boolean canShowNextPendingCI360InAppMessage() {
        if (allPendingCI360InAppMessages.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The oldest payload is removed before it is handled, so a payload that fails to show is
     * dropped, not retried; only a successful show raises the counter that blocks further
     * requests.
     */
    public synchronized boolean showNextPendingCI360InAppMessage() {
        if (!canShowNextPendingCI360InAppMessage()) {
            return false;
        }

        final Bundle payload = allPendingCI360InAppMessages.get(0);

        allPendingCI360InAppMessages.remove(0);
        boolean result = MyFirebaseMessagingService.handleCI360MobileMessage(payload, false);
        if (result) {
            CI360InAppMessageOccurrence++;
        }

        return result;
    }

}
