/*
 * Copies a login response into saved preferences (setReference) and into the AppData singleton
 * (setAppData), and moves the logged-in number to the front of the family list. Which preference
 * keys get the number and password depends on isPrepaid, and AppData fields from an earlier
 * session are reset. rsp.data is used without null checks.
 */
package com.hk3.i3.Utils;

import android.content.Context;

import com.hk3.i3.Utils.Object.LoginObject;

import java.util.ArrayList;

public class LoginResponseHelper {

    /**
     * Prepaid and postpaid credentials go to separate keys, so saving one type leaves the other
     * type's saved values unchanged; the last login type records which branch ran.
     */
    public static void setReference(Context context, LoginObject rsp, String password, boolean remember){
        // 1. setSharedPreference
        if (rsp.data.isPrepaid) {
            //If log in as login type is prepaid
            SharedPerferencesUtils.setPrepaidUsername(context, rsp.data.msisdn);
            SharedPerferencesUtils.setPrepaidPassword(context, password);
            SharedPerferencesUtils.enablePrepaidRememberMe(context, remember);
            SharedPerferencesUtils.setLastLoginType(context, "PREPAID");
        } else {
            //If log in as login type is postpaid
            SharedPerferencesUtils.setMSISDN(context, rsp.data.msisdn);
            SharedPerferencesUtils.setPassword(context, password);
            SharedPerferencesUtils.setRemember(context, remember);
            SharedPerferencesUtils.setLastLoginType(context, "POSTPAID");
        }

        SharedPerferencesUtils.setCustId(context, rsp.data.custId);
        SharedPerferencesUtils.setSessionToken(context, rsp.data.sessionToken);
        SharedPerferencesUtils.setPrepaid(context, rsp.data.isPrepaid);
        SharedPerferencesUtils.setCrop(context, rsp.data.isCorporateCustomer);
        SharedPerferencesUtils.setToFastTrackPrepaid(context, false);
        SharedPerferencesUtils.setToken1(rsp.data.token1);
        SharedPerferencesUtils.setToken2(rsp.data.token2);

        // The splash video is enabled for prepaid users, or when Constant.isBelow5GNetwork is true
        // for the network type; postpaid users on other network types get false.
        SharedPerferencesUtils.enableSplashScreenVideo(context, ( rsp.data.isPrepaid || Constant.isBelow5GNetwork(rsp.data.networkType)));
    }

    public static void setAppData(LoginObject rsp){
        // 2. setAppData
        AppData.getInstance().sessionToken = rsp.data.sessionToken;
        AppData.getInstance().msisdn = rsp.data.msisdn;
        // Marks the session as logged in; showPromotion is set to true on every login.
        AppData.getInstance().login = true;
        AppData.getInstance().isPrepaid = rsp.data.isPrepaid;
        AppData.getInstance().showPromotion = true;
        AppData.getInstance().familyPlan = rsp.data.familyPlan;
        AppData.getInstance().customerClass = rsp.data.customerClass;
        AppData.getInstance().networkType = rsp.data.networkType;
        AppData.getInstance().whiteLabel = rsp.data.whiteLabel;

        // reset the last request time
        AppData.getInstance().lastCrazyAdRequestTimeAfterLogin = 0;
        AppData.getInstance().lastRetentionBannerRequestTime = 0;

        // Pending Cordova navigation and the fast-track flag are cleared, so nothing from an
        // earlier session carries over.
        AppData.getInstance().isFastTrackPrepaidLogined = false;
        AppData.getInstance().goToCordovaIntent = null;
        AppData.getInstance().pendingCordovaEntryPoint = "";
        AppData.getInstance().doNotGoBackToHomeWhenLeavingCordovaWebView = false;

        AppData.getInstance().roamingMenuBadge = null;
        AppData.getInstance().my3MenuBadge = null;

        AppData.getInstance().isLoginStateReportedToAA = false;
        AppData.getInstance().setAddressProofDataObject(rsp.data.addressProof);            
    }



    /**
     * Always returns an empty array; context is ignored.
     */
    public String[] getUsersInStore(Context context){
        String[] usersInStore = new String[0];

        return  usersInStore;
    }

    /**
     * Works on rsp.data.children itself and returns it: with [A, B, C] and logged-in number B, the
     * result is [B', A, C], where B' is a new child built from the top-level fields, and fields
     * not copied keep their defaults.
     */
    public static ArrayList<LoginObject.Childen> setFamilyPan(LoginObject rsp){
        //On the inner box get current login number at top
        ArrayList<LoginObject.Childen> familyPanChildern = rsp.data.children;

        //check for current logedin number if it has in a list then make it top
        for(int i=0; i<rsp.data.children.size(); i++ ){
            // A null rsp.data.msisdn throws NullPointerException; with no match, the order stays
            // the same.
            if(rsp.data.msisdn.equals(rsp.data.children.get(i).msisdn)){
                LoginObject.Childen childens = new LoginObject.Childen();
                childens.msisdn = rsp.data.msisdn;
                childens.custId = rsp.data.custId;
                childens.customerClass = rsp.data.customerClass;
                childens.networkType = rsp.data.networkType;
                childens.whiteLabel = rsp.data.whiteLabel;
                childens.token1 = rsp.data.token1;
                childens.token2 = rsp.data.token2;

                familyPanChildern.remove(i);
                familyPanChildern.add(0, childens);

                // Stops after the first match, because the list has just been changed under the
                // loop index.
                break;
            }
        }

        return familyPanChildern;
    }

    /**
     * Returns the response unchanged.
     */
    public static LoginObject setTestingEnvData(LoginObject rsp){
        return rsp;
    }
}
