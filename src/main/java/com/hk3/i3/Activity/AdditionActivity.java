/*
 * Hosts secondary pages of the app as fragments inside one frame, and routes deep links to those
 * pages or to other activities. The launch intent carries either a deep-link destination or a
 * "page" extra. A deep-link destination is stored in AppData and run through handleDeepLink. A
 * "page" extra is mapped by openPage to one of the open* methods. Most open* methods require
 * AppData's login flag and show the login page otherwise; each adds a fragment under a FRAGMENT_*
 * tag that onBackPressed later inspects by back-stack name. Navigation that leaves this activity
 * ends it with a result code for the launcher.
 */
package com.hk3.i3.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.Fragment.AddressProofBottomSheetFragment;
import com.hk3.i3.Fragment.AddressProofLetterFragment;
import com.hk3.i3.Fragment.BillUsageFragment;
import com.hk3.i3.Fragment.BioRegisterFragment_;
import com.hk3.i3.Fragment.BrowserFragment;
import com.hk3.i3.Fragment.DetailFragment;
import com.hk3.i3.Fragment.FullscreenCI360BannerFragment;
import com.hk3.i3.Fragment.InboxFragment;
import com.hk3.i3.Fragment.LoginFragmentV2;
import com.hk3.i3.Fragment.LoginFragmentV2_;
import com.hk3.i3.Fragment.LoginNumberManagerFragment;
import com.hk3.i3.Fragment.LoginV3ActivateBiometricsFragment;
import com.hk3.i3.Fragment.LoginV3ForgotPassword;
import com.hk3.i3.Fragment.LoginV3Fragment;
import com.hk3.i3.Fragment.MembershipDetailFragment;
import com.hk3.i3.Fragment.MoreSubFragment;
import com.hk3.i3.Fragment.My3Fragment;
import com.hk3.i3.Fragment.NewsFragment;
import com.hk3.i3.Fragment.PlanFragment;
import com.hk3.i3.Fragment.RewardsFragment;
import com.hk3.i3.Fragment.RoamingFragment;
import com.hk3.i3.Fragment.RoamingFragmentV2;
import com.hk3.i3.Fragment.RoamingLocationFragment;
import com.hk3.i3.Fragment.RoamingLocationSubFragment;
import com.hk3.i3.Fragment.RoamingSearchFragment;
import com.hk3.i3.Fragment.SettingFragmentV2_;
import com.hk3.i3.Fragment.ShopDetailFragment;
import com.hk3.i3.Fragment.ShopFragment;
import com.hk3.i3.Fragment.StoreFilterFragment;
import com.hk3.i3.Fragment.SupremeOfferFragment;
import com.hk3.i3.Fragment.SupremeQRCodeFragment;
import com.hk3.i3.Fragment.TCFragment;
import com.hk3.i3.Fragment.TutorialFragment;
import com.hk3.i3.Fragment.UsageRecordFragment;
import com.hk3.i3.Fragment.UsageSettingFragment;
import com.hk3.i3.Fragment.WhatsAppStickerFragment;
import com.hk3.i3.Fragment._3GamerHomeFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.PlanSearchObject;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.Object.StoreObject;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A generic container activity: the launch intent alone decides which page it shows. How it ends
 * is reported to the launcher only through result codes, never through returned data.
 */
public class AdditionActivity extends _AbstractActivity {


    /**
     * Root container of the fragments. Its background is black while any fragment is attached and
     * turns white again once the back stack is empty.
     */
    private FrameLayout frame_main_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null rather than savedInstanceState means the fragment manager restores no
        // earlier fragments after recreation. The page is therefore rebuilt only from the intent
        // handled below.
        super.onCreate(null);
        setContentView(R.layout.activity_addition);

        frame_main_activity = findViewById(R.id.frame_main_activity);

        // The false argument limits these callbacks to fragments owned directly by this activity's
        // manager, so nested child fragments never change the background.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                super.onFragmentAttached(fm, f, context);
                // Every attach turns the frame black, including pages added on top of existing
                // ones.
                frame_main_activity.setBackgroundColor(Color.BLACK);
            }

            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentDetached(fm, f);
                // The check runs on detach. Popping the last entry (count 0) restores white, while
                // popping one of several entries leaves the frame black.
                if (fm.getBackStackEntryCount() <= 0) {
                    frame_main_activity.setBackgroundColor(Color.WHITE);
                }
            }
        }, false);

        // A deep-link extra takes precedence over a page extra. The destination and its argument
        // bundle are stored in AppData first, because handleDeepLink in non-check mode reads them
        // from AppData and ignores its parameters.
        if (getIntent().getStringExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION") != null) {
            AppData.getInstance().addDeepLink(
                getIntent().getStringExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION"),
                getIntent().getBundleExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS")
            );
            handleDeepLink(false, null, null);
        } else {
            handleBundle();
        }
    }

    /**
     * Opens the page named by the intent extras; with no extras nothing is added and the frame
     * stays empty. onBackPressed calls this again after a successful login, so the page that first
     * asked for login still opens.
     */
    private void handleBundle () {
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            openPage(extras);
        }
    }


    /**
     * Each overload below fills one more trailing parameter with a default and delegates to the
     * next. The defaults are: useHtmlTitle true, backAfterDownload false, html empty, noBottomNav
     * false, headers null, operation mode 0 and cookies null.
     */
    public void openInAppBrowser(String title, String url, Boolean ssoLogin) {
        openInAppBrowser(title, url, ssoLogin, true);
    }
    public void openInAppBrowser(String title, String url, Boolean ssoLogin, Boolean useHtmlTitle) {
        openInAppBrowser(title, url, ssoLogin, useHtmlTitle, false);
    }
    public void openInAppBrowser(String title, String url, Boolean ssoLogin, Boolean useHtmlTitle, boolean backAfterDownload) {
        openInAppBrowser(title, url, ssoLogin, useHtmlTitle, backAfterDownload, "");
    }
    public void openInAppBrowser(String title, String url, Boolean ssoLogin, Boolean useHtmlTitle, boolean backAfterDownload, String html) {
        openInAppBrowser(title, url, ssoLogin, useHtmlTitle, backAfterDownload, html, false);
    }
    public void openInAppBrowser(String title, String url, Boolean ssoLogin, Boolean useHtmlTitle, boolean backAfterDownload, String html, boolean noBottomNav) {
        openInAppBrowser(title, url, ssoLogin, useHtmlTitle, backAfterDownload, html, noBottomNav, null);
    }
    public void openInAppBrowser(String title, String url, Boolean ssoLogin, Boolean useHtmlTitle, boolean backAfterDownload, String html, boolean noBottomNav, HashMap<String, String> additionalHttpHeaders) {
        openInAppBrowser(title, url, ssoLogin, useHtmlTitle, backAfterDownload, html, noBottomNav, additionalHttpHeaders, 0);
    }
    public void openInAppBrowser(String title, String url, Boolean ssoLogin, Boolean useHtmlTitle, boolean backAfterDownload, String html, boolean noBottomNav, HashMap<String, String> additionalHttpHeaders, int webViewOperationMode) {
        openInAppBrowser(title, url, ssoLogin, useHtmlTitle, backAfterDownload, html, noBottomNav, additionalHttpHeaders, webViewOperationMode, null);
    }
    /**
     * Decides in order whether the URL opens externally, becomes an in-app deep link, requires
     * login, or loads in a BrowserFragment. The first case that applies returns, so later steps
     * never see a URL an earlier step took.
     */
    public void openInAppBrowser(String title, String url, Boolean ssoLogin, Boolean useHtmlTitle, boolean backAfterDownload, String html, boolean noBottomNav, HashMap<String, String> additionalHttpHeaders, int webViewOperationMode, HashMap<String, String> additionalHttpCookies) {
        // URLs meant for an outside browser leave here, before any deep-link or login check runs.
        if (openURLWithExternalBrowserIfNeeded(url)) {
            return;
        }

        // A deep-link URL is first tried in check-only mode, which has no side effects. Only if
        // that reports DEEP_LINK_STATUS_HANDLED is the link stored in AppData and run for real,
        // because the run mode reads the stored copy. Deep links this activity cannot handle fall
        // through and load like ordinary URLs.
        if (ValueUtils.isMeaningfulDeepLink(url)) {
            String deepLinkDestination = ValueUtils.getDeepLinkDestinationFromURI(url);
            Bundle deepLinkDestinationArgs = ValueUtils.getDeepLinkArgsFromURI(url);
            if ((handleDeepLink(true, deepLinkDestination, deepLinkDestinationArgs) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) {
                AppData.getInstance().addDeepLink(deepLinkDestination, deepLinkDestinationArgs);
                handleDeepLink(false, null, null);
                return;
            }
        }

        // ssoLogin is unboxed only when the login flag is false, so it must be non-null in that
        // case. Showing login replaces the browser page; the URL is not kept for later.
        if (!AppData.getInstance().login && ssoLogin) {
            openLogin();
            return;
        }

        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        // Null Boolean flags are stored as false, so the fragment always receives a definite value
        // under SSOLOGIN and useHTMLTitle.
        bundle.putBoolean("SSOLOGIN", ssoLogin != null ? ssoLogin.booleanValue() : false);
        bundle.putBoolean("useHTMLTitle", useHtmlTitle != null? useHtmlTitle.booleanValue() : false);
        bundle.putBoolean("backAfterDownload", backAfterDownload);
        bundle.putString("html", html);
        bundle.putBoolean("noBottomNav", noBottomNav);
        // The header and cookie maps go in as Serializable values and may be null. openPage reads
        // them back under the same keys for the WEB page.
        bundle.putSerializable("additionalHttpHeaders", additionalHttpHeaders);
        bundle.putInt("webViewOperationMode", webViewOperationMode);
        bundle.putSerializable("additionalHttpCookies", additionalHttpCookies);
        fragment.setArguments(bundle);
        addFragment(fragment, "FRAGMENT_BROWSER", true, 0, true);
    }



    public void openNews(String content) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        addFragment(fragment, "FRAGMENT_NEWS");
    }

    public void openShop() {
        addFragment(new ShopFragment(), "FRAGMENT_STORE");
    }

    public void openSetting() {
        addFragment(SettingFragmentV2_.builder().build(), "FRAGMENT_SETTING");
    }

    /**
     * menuList travels in the Bundle as a Serializable ArrayList. openPage supplies it from the
     * itemList extra, which is a different key from the one the fragment receives.
     */
    public void openMoreMenu(String title, ArrayList<AllMenuObject.Item> menuList) {
        MoreSubFragment fragment = new MoreSubFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("menuList", menuList);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        addFragment(fragment, "FRAGMENT_MENU");
    }

    /**
     * Default login entry used whenever a page needs a session. It always shows the postpaid-only
     * variant.
     */
    public void openLogin() {
        openLoginPostpaidV2();
    }

    public void openLoginPostpaidV2() {
        openLoginV2(Constant.LOGIN_PAGE_TYPE.POSTPAID_ONLY);
    }

    public void openLoginPrepaidV2() {
        openLoginV2(Constant.LOGIN_PAGE_TYPE.PREPAID_ONLY);
    }

    public void openLoginV2() {
        openLoginV2(Constant.LOGIN_PAGE_TYPE.POSTPAID_AND_PREPAID);
    }

    /**
     * The page type travels as its enum name string rather than as the enum itself. The tag starts
     * with FRAGMENT_LOGIN, the prefix onBackPressed uses to recognise a lone login page.
     */
    public void openLoginV2(Constant.LOGIN_PAGE_TYPE showOpt) {
        Bundle args = new Bundle();
        args.putString("showOpt", showOpt.name());
        LoginFragmentV2 f = new LoginFragmentV2_();
        f.setArguments(args);
        addFragment(f, "FRAGMENT_LOGIN_V2");
    }


    /**
     * Built through the generated builder with all three values set. openPage defaults them to
     * postpaid true, settings false and an empty username.
     */
    public void openBioRegisterPage(boolean isFromPostpaid, boolean isFromSetting, String preferredUsername) {
        addFragment(BioRegisterFragment_
                .builder()
                .isFromPostpaid(isFromPostpaid)
                .isFromSettings(isFromSetting)
                .preferredUsername(preferredUsername)
                .build(), "FRAGMENT_BIO_REGISTER");
    }

    /**
     * FRAGMENT_LOGIN_V3 also starts with FRAGMENT_LOGIN, so onBackPressed treats this page as a
     * login page as well.
     */
    public void openLoginV3(int expectedUserType) {
        addFragment(LoginV3Fragment.newInstance(expectedUserType), "FRAGMENT_LOGIN_V3");
    }


    public void openActivateBiometicsV3(int expectedUserType, boolean afterLogin, String prefillUsername) {
        addFragment(LoginV3ActivateBiometricsFragment.newInstance(expectedUserType, afterLogin, prefillUsername), "FRAGMENT_ACTIVATE_BIOMETRICS_V3");
    }

    public void openForgotPasswordV3( int expectedUserType, String prefillUsername) {
        addFragment(LoginV3ForgotPassword.newInstance(expectedUserType, prefillUsername), "FRAGMENT_FORGOT_PASSWORD_V3");
    }

    /**
     * expectedUserType is a bit set, and the DT bit wins, so a value carrying both DT and NonDT
     * bits opens the V4 activity. A value with neither bit opens nothing.
     */
    public void openLoginV4(int expectedUserType) {
        if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
            openLoginV4OnNewActivity(expectedUserType);
        } else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {
            openLoginV3OnNewActivity(expectedUserType);
        }
    }

    /**
     * Inbox, like most pages below, shows the login page instead when AppData's login flag is
     * false. The requested page is not queued; it is reopened only through the handleBundle path
     * in onBackPressed.
     */
    public void openInbox() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            addFragment(new InboxFragment(), "FRAGMENT_INBOX");
        }
    }

    public void openStoreFilter() {
        // Store filter and shop detail slide in with the right-hand animation set; the other pages
        // use addFragment's default arguments.
        addFragment(new StoreFilterFragment(), "FRAGMENT_STORE_FILTER", true, Constant.TRANSITION_ANIMATION_SET_RIGHT);
    }

    public void openInBoxDetail(InboxObject.InboxItem inboxItem) {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            DetailFragment fragment = new DetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("inboxItem", inboxItem);
            // The title is the localized inbox string, not a value taken from the item.
            bundle.putString("title", getString(R.string.txt_inbox));
            fragment.setArguments(bundle);
            addFragment(fragment, "FRAGMENT_INBOX_DETAIL");
        }
    }

    public void openInAppPromoBrowser(String title, String url) {
    }
    public void openTC() {
        addFragment(new TCFragment(), "FRAGMENT_TC");
    }

    public void openTutorial(int page, String title) {
        addFragment(TutorialFragment.newInstance(page, title), "FRAGMENT_TUTORIAL");
    }

    public void openShopDetail(StoreObject.Shop shop) {
        ShopDetailFragment fragment = new ShopDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop", shop);
        fragment.setArguments(bundle);
        addFragment(fragment, "FRAGMENT_SHOP_DETAIL", true, Constant.TRANSITION_ANIMATION_SET_RIGHT);
    }

    /**
     * Clearing the back stack first makes roaming the only entry. One back press then leaves the
     * activity instead of returning to an earlier page, unless the fragment consumes the press
     * itself.
     */
    public void openRoaming() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            removeAllFragmentsInBackStack();
            addFragment(new RoamingFragment(), "FRAGMENT_ROAMING");
        }
    }

    /**
     * Same pattern as roaming: the gamer home page replaces everything on the stack.
     */
    public void open3Gamer() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            removeAllFragmentsInBackStack();
            addFragment(new _3GamerHomeFragment(), "FRAGMENT_3GAMER");
        }
    }

    public void openRoamingV2() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            removeAllFragmentsInBackStack();
            addFragment(new RoamingFragmentV2(), "FRAGMENT_ROAMING_V2");
        }
    }

    /**
     * The location object is passed whole as a Serializable argument; openPage reads it from the
     * roamLocationsList extra.
     */
    public void openRoamLocation(RoamLocationObject roamLocationsList) {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            RoamingLocationFragment fragment = new RoamingLocationFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("roamLocationsList", roamLocationsList);
            fragment.setArguments(bundle);
            addFragment(fragment, "FRAGMENT_ROAM");
        }
    }

    /**
     * Receives only the list of sub-locations, not the whole object, but under the same
     * roamLocationsList key the parent page uses.
     */
    public void openRoamSubLocation(ArrayList<RoamLocationObject.Location> roamLocationsList) {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            RoamingLocationSubFragment fragment = new RoamingLocationSubFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("roamLocationsList", roamLocationsList);
            fragment.setArguments(bundle);
            addFragment(fragment, "FRAGMENT_ROAM_SUB");
        }
    }


    /**
     * planId is stored with putSerializable although it is a String. Bundle keeps the value under
     * that key either way, so the fragment receives the string.
     */
    public void openPlan(PlanSearchObject.Plan planObject, String planId, String locationValue, String detailPageColorCode) {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            PlanFragment fragment = new PlanFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("planId", planId);
            bundle.putSerializable("items", planObject);
            bundle.putString("locationValue", locationValue);
            bundle.putString("detailPageColorCode", detailPageColorCode);
            fragment.setArguments(bundle);
            addFragment(fragment, "FRAGMENT_PLAN");
        }
    }


    /**
     * All four values are plain strings and may be null. openPage pulls them from the extras of
     * the same names.
     */
    public void openPlanSearch(String locationId, String locationValue, String planId, String detailPageColorCode) {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            RoamingSearchFragment fragment = new RoamingSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("planId", planId);
            bundle.putString("locationId", locationId);
            bundle.putString("locationValue", locationValue);
            bundle.putString("detailPageColorCode", detailPageColorCode);
            fragment.setArguments(bundle);
            addFragment(fragment, "FRAGMENT_PLAN_SEARCH");
        }
    }

    public void openPrepaidHome() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            openInAppBrowser("", "my3app://prepaid", true);
        }
    }

    /**
     * The usage, membership, supreme offer and bill pages below share the same login gate. Apart
     * from the QR content, they take no arguments.
     */
    public void openDataUsageSetting() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            UsageSettingFragment fragment = new UsageSettingFragment();
            addFragment(fragment, "FRAGMENT_DATAUSAGE_SETTING");
        }
    }

    public void openDataUsageRecord() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            UsageRecordFragment fragment = new UsageRecordFragment();
            addFragment(fragment, "FRAGMENT_DATAUSAGE_USAGE");
        }
    }

    public void openMembershipDetail() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            MembershipDetailFragment fragment = new MembershipDetailFragment();
            addFragment(fragment, "FRAGMENT_MEMBERSHIP_DETAIL");
        }
    }

    public void openSupremeOffer() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            SupremeOfferFragment fragment = new SupremeOfferFragment();
            addFragment(fragment, "FRAGMENT_SUPREME_OFFER");
        }
    }

    /**
     * The QR payload string is handed over under QRCODE_CONTENT, the same key openPage reads from
     * the intent.
     */
    public void openQRCode(String qrcodeContent) {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            SupremeQRCodeFragment fragment = new SupremeQRCodeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("QRCODE_CONTENT", qrcodeContent);
            fragment.setArguments(bundle);
            addFragment(fragment, "FRAGMENT_SUPREME_QRCODE");
        }
    }

    public void openBillUsage() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            BillUsageFragment fragment = new BillUsageFragment();
            addFragment(fragment, "FRAGMENT_BILL_USAGE");
        }
    }



    /**
     * The number manager, sticker and banner pages open without any login check.
     */
    public void openNumberManager() {
        addFragment(new LoginNumberManagerFragment(), "FRAGMENT_NUMBER_MANAGER");
    }

    public void openWhatsAppSticker() {
        addFragment(new WhatsAppStickerFragment(), "FRAGMENT_WHATSAPP_STICKER");
    }

    public void openFullScreenCI360Banner() {
        addFragment(new FullscreenCI360BannerFragment(), "FRAGMENT_FULLSCREEN_CI360_BANNER");
    }

    /**
     * Several deep links land here: more, qrcode, member and member-offer all open this page when
     * the back stack is empty.
     */
    public void openMy3() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            Fragment My3 = new My3Fragment();
            addFragment(My3, "FRAGMENT_MY3");
        }
    }

    public void openRewards() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            Fragment Rewards = RewardsFragment.newInstance();
            addFragment(Rewards, "FRAGMENT_REWARDS");
        }
    }

    /**
     * Address proof is shown through the base class's fragmentManager by
     * AddressProofBottomSheetFragment, not through addFragment like the other pages.
     */
    public void openAddressProof() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            AddressProofBottomSheetFragment.showAddressProofBottomSheetFragment(fragmentManager);
        }
    }
    public void openAddressProofLetter() {
        if (!AppData.getInstance().login) {
            openLogin();
        } else {
            Fragment AddressProofLetter = AddressProofLetterFragment.newInstance();
            addFragment(AddressProofLetter, "FRAGMENT_ADDRESS_PROOF_LETTER");
        }
    }

    /**
     * Maps the enum in the page extra to an open* call, reading that page's arguments from the
     * same bundle. Strings without a default come back null. TUTORIAL defaults to page 0 with an
     * empty title.
     */
    private void openPage(Bundle bundle) {
        EnumUtils.Pages pages = (EnumUtils.Pages) bundle.getSerializable("page");
        switch (pages) {
            case TNC:
                openTC();
                break;
            case TUTORIAL:
                openTutorial(bundle.getInt("page", 0), bundle.getString("title", ""));
                break;
            case SETTING:
                openSetting();
                break;
            case WEB:
                // Reads exactly the keys openInAppBrowser writes for BrowserFragment. Absent
                // booleans become false and an absent operation mode becomes 0.
                openInAppBrowser(bundle.getString("title"), bundle.getString("url"), bundle.getBoolean("SSOLOGIN"), bundle.getBoolean("useHTMLTitle"), bundle.getBoolean("backAfterDownload"), bundle.getString("html"), bundle.getBoolean("noBottomNav"), (HashMap<String, String>) bundle.getSerializable("additionalHttpHeaders"), bundle.getInt("webViewOperationMode"), (HashMap<String, String>) bundle.getSerializable("additionalHttpCookies"));
                break;
            case PROMO_WEB:
                openInAppPromoBrowser(bundle.getString("title"), bundle.getString("url"));
                break;
            case MENU:
                // The list is read from itemList, not from the menuList key that openMoreMenu
                // writes for the fragment.
                openMoreMenu(bundle.getString("title"), (ArrayList<AllMenuObject.Item>) bundle.getSerializable("itemList"));
                break;
            case INBOX:
                openInbox();
                break;
            case LOGIN:
                openLogin();
                break;
            case SHOP:
                openShop();
                break;
            case ROAM:
                openRoamLocation((RoamLocationObject) bundle.getSerializable("roamLocationsList"));
                break;
            case ROAMING:
                openRoaming();
                break;
            case PLAN_SEARCH:
                openPlanSearch(bundle.getString("locationId"), bundle.getString("locationValue"), bundle.getString("planId"), bundle.getString("detailPageColorCode"));
                break;
            case PREPAID:
                openPrepaidHome();
                break;
            case USAGE_SETTING:
                openDataUsageSetting();
                break;
            case USAGE_RECORD:
                openDataUsageRecord();
                break;
            case NEWS:
                openNews(bundle.getString("content"));
                break;
            case ROAMING_V2:
                openRoamingV2();
                break;
            case MEMBERSHIP_DETAIL:
                openMembershipDetail();
                break;
            case SUPREME_OFFER:
                openSupremeOffer();
                break;
            case SUPREME_QRCODE:
                openQRCode(bundle.getString("QRCODE_CONTENT"));
                break;
            case BILL_USAGE:
                openBillUsage();
                break;
            case _3GAMER:
                open3Gamer();
                break;
            case NUMBER_MANAGER:
                openNumberManager();
                break;
            case WHATSAPP_STICKER :
                openWhatsAppSticker();
                break;
            case FULLSCREEN_CI360_BANNER:
                openFullScreenCI360Banner();
                break;
            case MY3:
                openMy3();
                break;
            case LOGIN_V2:
                openLoginV2();
                break;
            case LOGIN_POSTPAID_V2:
                openLoginPostpaidV2();
                break;
            case LOGIN_PREPAID_V2:
                openLoginPrepaidV2();
                break;
            case BIO_REGISTER_PAGE:
                openBioRegisterPage(bundle.getBoolean("IS_FROM_POSTPAID", true),bundle.getBoolean("IS_FROM_SETTINGS", false), bundle.getString("PREFERRED_USERNAME", ""));
                break;
            case REWARDS:
                openRewards();
                break;
            case ADDRESS_PROOF:
                openAddressProof();
                break;
            case ADDRESS_PROOF_LETTER:
                openAddressProofLetter();
                break;
            case LOGIN_V3:
                // The default combines the NonDT and DT bits, so the V3 login, biometrics and
                // forgot-password pages accept every user type when the extra is absent.
                openLoginV3(bundle.getInt("EXPECTED_USER_TYPE", Constant.My3LoginV3UserTypeNonDT | Constant.My3LoginV3UserTypeDT));
                break;
            case ACTIVATE_BIOMETICS_V3:
                openActivateBiometicsV3(bundle.getInt("EXPECTED_USER_TYPE", Constant.My3LoginV3UserTypeNonDT | Constant.My3LoginV3UserTypeDT), bundle.getBoolean("AFTER_LOGIN", false), bundle.getString("PREFERRED_USERNAME", ""));
                break;
            case FORGOT_PASSWORD_V3:
                openForgotPasswordV3(bundle.getInt("EXPECTED_USER_TYPE", Constant.My3LoginV3UserTypeNonDT | Constant.My3LoginV3UserTypeDT), bundle.getString("PREFERRED_USERNAME", ""));
                break;
        }
    }

    /**
     * Each method from here to goToHome sets one result code and finishes, leaving the launching
     * activity to act on the code. The literal 2004 set here is matched by the literal case in
     * onActivityResult.
     */
    public  void loginExpired() {
        setResult(2004);
        finish();
    }

    public  void familyPlanSwitch() {
        setResult(Constant.RESULT_FAMILY_SWITCH);
        finish();
    }

    public  void logined() {
        setResult(Constant.RESULT_LOGIN);
        finish();
    }

    public  void my3CordovaOpen() {
        setResult(Constant.RESULT_MY3_CORDOVA_OPEN);
        finish();
    }

    public  void my3CordovaClose() {
        setResult(Constant.RESULT_MY3_CORDOVA_CLOSE);
        finish();
    }

    public  void my3CordovaCloseWithLanguageChanged() {
        setResult(Constant.RESULT_MY3_CORDOVA_CLOSE_WITH_LANGUAGE_CHANGED);
        finish();
    }

    public  void goToMy3() {
        setResult(Constant.RESULT_MY3);
        finish();
    }

    public  void logouted() {
        setResult(Constant.RESULT_LOGOUT);
        finish();
    }

    public  void changeAppLanguage() {
        setResult(Constant.RESULT_LANG);
        finish();
    }
    public  void goToHome() {
        setResult(Constant.RESULT_HOMEPAGE);
        finish();
    }


    /**
     * Relays results only from the addition pages and the My3 Cordova page. A known code also
     * finishes this activity through its matching method, which sets the same code again. When the
     * launcher is another AdditionActivity, the code therefore passes down the whole chain. An
     * unknown code is stored, but this activity stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("onActivityResult", "result:" + requestCode + ")())" + resultCode);
        if (requestCode == Constant.REQUEST_CODE_ADDITION_PAGE
        || requestCode == Constant.REQUEST_CODE_My3_CORDOVA_PAGE) {
            // RESULT_CANCELED is not copied, so a child closed with back leaves this activity's
            // own result as it was.
            if (resultCode != RESULT_CANCELED) {
                setResult(resultCode);
            }
            switch (resultCode) {
                case Constant.RESULT_LOGOUT:
                    logouted();
                    break;
                case Constant.RESULT_LOGIN:
                    logined();
                    break;
                case Constant.RESULT_FAMILY_SWITCH:
                    familyPlanSwitch();
                    break;
                case Constant.RESULT_LANG:
                    changeAppLanguage();
                    break;
                case 2004:
                    loginExpired();
                    break;
                case Constant.RESULT_HOMEPAGE:
                    goToHome();
                    break;
                case Constant.RESULT_MY3:
                    goToMy3();
                    break;
                case Constant.RESULT_MY3_CORDOVA_OPEN:
                    my3CordovaOpen();
                    break;
                case Constant.RESULT_MY3_CORDOVA_CLOSE:
                    my3CordovaClose();
                    break;
                case Constant.RESULT_MY3_CORDOVA_CLOSE_WITH_LANGUAGE_CHANGED:
                    my3CordovaCloseWithLanguageChanged();
                    break;
            }


        }
        // The base class still receives every result, including those that just finished this
        // activity.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * A back press is resolved in a fixed order: the quit dialog on a lone prepaid home, then the
     * top fragment's own handler, then a plain pop when two or more entries exist, then the
     * lone-login cases, and finally closing the activity.
     */
    @Override
    public void onBackPressed() {
        // A single entry whose name starts with FRAGMENT_PREPAIDHOME asks before quitting instead
        // of closing at once.
        if (fragmentManager.getBackStackEntryCount() == 1 && fragmentManager.getBackStackEntryAt(0).getName().startsWith("FRAGMENT_PREPAIDHOME")) {
            DialogUtils.QuitDialogShow(this);
        } else {
            if(fragmentManager.getBackStackEntryCount() > 0) {
                // The back-stack entry name is used as a fragment tag, so this lookup relies on
                // each entry being named after its fragment's tag. A fragment returning true from
                // its own onBackPressed consumes the press.
                String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName();
                Fragment f = fragmentManager.findFragmentByTag(tag);
                //noinspection PointlessBooleanExpression,ConstantConditions
                if(null != f && f instanceof _AbstractFragment) {
                    if(true == ((_AbstractFragment)f).onBackPressed()) {
                        return;
                    }
                }
            }
            // With two or more entries the top page is simply popped.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                super.onBackPressed();
            } else if (getIntent().getStringExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION") != null && fragmentManager.getBackStackEntryCount() == 1 && fragmentManager.getBackStackEntryAt(0).getName().startsWith("FRAGMENT_LOGIN")) {
                // When the activity was launched by a deep link and only a login page remains, the
                // link stored in AppData is checked again. It if still cannot be handled, it is
                // dropped and the activity closes; otherwise the login page is popped and the link
                // runs. Example: with __login-tried__ set and still no session, the check returns
                // 0, so the activity closes.
                if ((handleDeepLink(true, AppData.getInstance().getDeepLinkDestination(), AppData.getInstance().getDeepLinkArg()) & Constant.DEEP_LINK_STATUS_HANDLED) == 0) {
                    AppData.getInstance().clearDeepLink();
                    finish();
                } else {
                    super.onBackPressed();
                    handleDeepLink(false, null, null);
                }
            } else if (fragmentManager.getBackStackEntryCount() == 1 && fragmentManager.getBackStackEntryAt(0).getName().startsWith("FRAGMENT_LOGIN") && AppData.getInstance().login && getIntent().getExtras() != null && !getIntent().getExtras().getSerializable("page").toString().startsWith(EnumUtils.Pages.LOGIN.toString())) {
                // Logged in on a lone login page that was opened on behalf of another page: the
                // login is popped and handleBundle reopens the page from the intent. Example: an
                // INBOX intent without a session showed login; once logged in, back shows the
                // inbox.
                super.onBackPressed();
                handleBundle();
            } else {
                // Leaving a lone login page still logged out, after a deep link already sent the
                // user there once, drops that link so it is not retried on the next launch.
                if (fragmentManager.getBackStackEntryCount() == 1 && fragmentManager.getBackStackEntryAt(0).getName().startsWith("FRAGMENT_LOGIN") && !AppData.getInstance().login && AppData.getInstance().getDeepLinkArg().getBoolean("__login-tried__", false)) {
                    AppData.getInstance().clearDeepLink();
                }
                finish();
            }
        }
    }


    /**
     * Decides whether a deep-link destination belongs to this activity and, unless
     * isCheckMeaningOnly is true, acts on it. In check mode it reads only the given parameters and
     * changes nothing. In run mode it reads and edits the link stored in AppData and schedules
     * navigation with disableTouchInMilliSec. Callers test the result against
     * DEEP_LINK_STATUS_HANDLED; every 0 return means not handled here.
     */
    @Override
    public int handleDeepLink(boolean isCheckMeaningOnly, String deepLinkDestination, Bundle deepLinkArgs) {
        // A null destination becomes empty and returns 0 with no other effect.
        String destination = ValueUtils.returnBIfAIsNull(isCheckMeaningOnly ? deepLinkDestination : AppData.getInstance().getDeepLinkDestination(), "");
        if (destination.isEmpty()) {
            return 0;
        }

        // A logged-in prepaid session accepts only the six destinations listed. Any other link is
        // consumed and cleared in run mode, or reported as unhandled in check mode.
        if ((AppData.getInstance().isPrepaid && AppData.getInstance().login)
        && !("webview".equals(destination)
        ||"prepaid".equals(destination)
        ||"postpaid".equals(destination)
        ||"prepaid-login".equals(destination)
        ||"postpaid-login".equals(destination)
        ||"login".equals(destination)
        )) {

            if (!isCheckMeaningOnly) {
                AppData.getInstance().clearDeepLink();
                return 1;
            }

            return 0;
        }


        // Missing args become an empty bundle, so every lookup below falls back to its default.
        Bundle arg = ValueUtils.returnBIfAIsNull(isCheckMeaningOnly ? deepLinkArgs : AppData.getInstance().getDeepLinkArg(), new Bundle());
        long delay;
        // A link already marked by a handler uses the longer transition delay; a fresh link uses
        // the shorter one.
        if (arg.getString("__from-handler__") != null) {
            delay = Constant.getMaxDeepLinkTransitionDelay();
        } else {
            delay = Constant.getMinDeepLinkTransitionDelay();
        }

        // __next-handler__ names the class that should take the link, and it defaults to this
        // class, so an absent key means the link is handled here. Any other value returns 0,
        // including "no", which is set while login is pending.
        if (!arg.getString("__next-handler__", AdditionActivity.class.getName()).equals(AdditionActivity.class.getName())) {
            return 0;
        }
        if (!isCheckMeaningOnly) {
            // In run mode the marker is consumed so it does not steer the next pass. Branches
            // below may set a new marker.
            arg.remove("__next-handler__");
        }

        // A recursive check-mode call on the same arg tells whether this activity will handle the
        // link; if so, __from-handler__ is set. Any later pass over this arg then takes the longer
        // delay. The delay for the current pass was already chosen above.
        if (!isCheckMeaningOnly && (handleDeepLink(true, destination, arg) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) {
            arg.putString("__from-handler__", AdditionActivity.class.getName());
        }

        // Captured once, so every Runnable below sees the stack size as it was at handling time.
        // With entries, the target opens as a new activity through openAdditionPage or the
        // *OnNewActivity calls; without entries, it opens as a fragment here. A non-empty stack
        // also forces the longer delay.
        final boolean hasBackStackEntry = fragmentManager.getBackStackEntryCount() > 0;

        if (hasBackStackEntry) {
            delay = Constant.getMaxDeepLinkTransitionDelay();
        }

        // If fo holds a true value and a session exists, the session is logged out first. The
        // activity then finishes with RESULT_LOGOUT, returning 1 while the link stays stored.
        // Without a session, fo is removed and handling continues with the destination.
        if (ValueUtils.isStringRepresentTrue(arg.getString("fo", "0"))) {
            if (AppData.getInstance().login) {
                if (!isCheckMeaningOnly) {
                    arg.remove("fo");
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            logouted();
                        }
                    });
                }
                return 1;
            }

            if (!isCheckMeaningOnly) {
                arg.remove("fo");
            }
        }

        // home clears the link before finishing with RESULT_HOMEPAGE. bill, data-usage, vas and
        // meter below finish the same way but leave the link stored in AppData.
        if ("home".equals(destination)) {
            if (!isCheckMeaningOnly) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        setResult(Constant.RESULT_HOMEPAGE);
                        finish();
                    }
                });
            }
            return 1;


        } else if ("bill".equals(destination)) {
            if (!isCheckMeaningOnly) {
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        setResult(Constant.RESULT_HOMEPAGE);
                        finish();
                    }
                });
            }
            return 1;



        } else if ("data-usage".equals(destination)) {
            if (!isCheckMeaningOnly) {
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        setResult(Constant.RESULT_HOMEPAGE);
                        finish();
                    }
                });
            }
            return 1;



        } else if ("vas".equals(destination)) {
            if (!isCheckMeaningOnly) {
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        setResult(Constant.RESULT_HOMEPAGE);
                        finish();
                    }
                });
            }
            return 1;



        } else if ("meter".equals(destination)) {
            if (!isCheckMeaningOnly) {
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                            setResult(Constant.RESULT_HOMEPAGE);
                            finish();
                    }
                });
            }
            return 1;



        } else if ("settings".equals(destination)) {
            // settings and 3shop clear the link, then open their page either as a new addition
            // activity or directly here, chosen by hasBackStackEntry.
            if (!isCheckMeaningOnly) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        if (hasBackStackEntry) {
                            openAdditionPage(EnumUtils.Pages.SETTING, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                        } else {
                            openSetting();
                        }
                    }
                });
            }
            return 1;



        } else if ("3shop".equals(destination)) {
            if (!isCheckMeaningOnly) {
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        if (hasBackStackEntry) {
                            openAdditionPage(EnumUtils.Pages.SHOP,Constant.TRANSITION_ANIMATION_SET_RIGHT);
                        } else {
                            openShop();
                        }
                    }
                });
            }
            return 1;



        } else if ("webview".equals(destination) && !ValueUtils.isStringRepresentTrue(arg.getString("login", "0"))) {
            // webview without a true login flag opens without SSO. Only an http or https url is
            // kept; anything else is passed on as null. If nn holds a true value, the bottom
            // navigation is hidden. A webview link with login set skips this branch and reaches
            // the login-gated one near the end.
            if (!isCheckMeaningOnly) {
                final String link = ValueUtils.isHttpOrHttpsURL(arg.getString("url")) ? arg.getString("url") : null;
                final boolean noBottomNav = ValueUtils.isStringRepresentTrue(arg.getString("nn", "0"));
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        if (hasBackStackEntry) {
                            openInAppBrowserOnNewActivity("", link, false, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM, "", noBottomNav);
                        } else {
                            openInAppBrowser("", link, false, true, false, "", noBottomNav);
                        }
                    }
                });
            }
            return 1;




        } else if ("prepaid".equals(destination)) {
            // prepaid and postpaid pass the url and the login flag to
            // My3CordovaActivity.goToDTUrl, with the DTPrepaid or DTPostpaid user type. The url
            // skips the http/https filter the webview branches apply.
            if (!isCheckMeaningOnly) {
                final boolean isIncLogin = ValueUtils.isStringRepresentTrue(arg.getString("login", "0"));
                final String link = arg.getString("url");
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        My3CordovaActivity.goToDTUrl(link, isIncLogin, Constant.My3LoginV3UserTypeDTPrepaid, AdditionActivity.this, true);
                    }
                });
            }
            return 1;



        } else if ("postpaid".equals(destination)) {
            if (!isCheckMeaningOnly) {
                final boolean isIncLogin = ValueUtils.isStringRepresentTrue(arg.getString("login", "0"));
                final String link = arg.getString("url");
                AppData.getInstance().clearDeepLink();
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        My3CordovaActivity.goToDTUrl(link, isIncLogin, Constant.My3LoginV3UserTypeDTPostpaid, AdditionActivity.this, true);
                    }
                });
            }
            return 1;



        } else if ("prepaid-login".equals(destination)) {
            // Reads u, p and the no flag. v equal to "0" picks the plain Prepaid type; any other
            // value, or no value, picks DTPrepaid.
            if (!isCheckMeaningOnly) {
                final String username = arg.getString("u", "");
                final String password = arg.getString("p", "");
                final boolean isRespectLastLogin = ValueUtils.isStringRepresentTrue(arg.getString("no", "0"));
                int expectedUserType = 0;
                if (arg.getString("v", "1").equals("0")) {
                    expectedUserType = Constant.My3LoginV3UserTypePrepaid;
                } else {
                    expectedUserType = Constant.My3LoginV3UserTypeDTPrepaid;
                }

                // With no set, a session that already matches the requested type ends handling. A
                // match is bit 2 with a logged-in prepaid session, or bit 8 with a created Cordova
                // activity, a DT login and a stored DT user type that has bit 8. The link is then
                // cleared and nothing opens.
                if (isRespectLastLogin) {
                    boolean jumpState = (expectedUserType & 2) != 0
                            && AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null);
                    jumpState = jumpState || (((expectedUserType & 8) != 0)
                            && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined
                            && (SharedPerferencesUtils.getDTUserType() & 8) != 0);
                    if (jumpState) {
                        AppData.getInstance().clearDeepLink();
                        return 1;
                    }
                }

                // Otherwise an existing session is logged out first and the link stays stored.
                // With no session, a DT type goes to goToDTUrl with the u and p values, a NonDT
                // type goes to the V4 login, and a type with neither bit clears the link.
                if (AppData.getInstance().login) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            logouted();
                        }
                    });

                } else if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
                    // A final copy is needed because the anonymous Runnable can capture only final
                    // or effectively final locals, and expectedUserType is assigned more than once
                    // above.
                    final int expectedUserType3 = expectedUserType;
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            My3CordovaActivity.goToDTUrl(null, true, username, password, expectedUserType3, false, expectedUserType3, AdditionActivity.this, true);
                        }
                    });

                } else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {
                    final int expectedUserType3 = expectedUserType;
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            // Example: with v="0" the type is plain Prepaid, and the DT bit is
                            // known to be clear in this branch. With an empty stack, openLoginV4
                            // therefore falls to openLoginV3OnNewActivity; with entries,
                            // openLoginV4OnNewActivity opens directly.
                            if (hasBackStackEntry) {
                                openLoginV4OnNewActivity(expectedUserType3);
                            } else {
                                openLoginV4(expectedUserType3);
                            }
                        }
                    });

                } else {
                    AppData.getInstance().clearDeepLink();
                    return 1;
                }

            }
            return 1;



        } else if ("postpaid-login".equals(destination)) {
            // Mirrors prepaid-login with the postpaid types. Its session tests use bit 1 with a
            // non-prepaid login, and bit 4 on the DT side.
            if (!isCheckMeaningOnly) {
                final String username = arg.getString("u", "");
                final String password = arg.getString("p", "");
                final boolean isRespectLastLogin = ValueUtils.isStringRepresentTrue(arg.getString("no", "0"));
                int expectedUserType = 0;
                if (arg.getString("v", "1").equals("0")) {
                    expectedUserType = Constant.My3LoginV3UserTypePostpaid;
                } else {
                    expectedUserType = Constant.My3LoginV3UserTypeDTPostpaid;
                }

                if (isRespectLastLogin) {
                    boolean jumpState = (expectedUserType & 1) != 0
                            && AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null);
                    jumpState = jumpState || (((expectedUserType & 4) != 0)
                            && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined
                            && (SharedPerferencesUtils.getDTUserType() & 4) != 0);
                    if (jumpState) {
                        AppData.getInstance().clearDeepLink();
                        return 1;
                    }
                }

                if (AppData.getInstance().login) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            logouted();
                        }
                    });

                } else if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
                    final int expectedUserType3 = expectedUserType;
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            My3CordovaActivity.goToDTUrl(null, true, username, password, expectedUserType3, false, expectedUserType3, AdditionActivity.this, true);
                        }
                    });

                } else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {
                    final int expectedUserType3 = expectedUserType;
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            if (hasBackStackEntry) {
                                openLoginV4OnNewActivity(expectedUserType3);
                            } else {
                                openLoginV4(expectedUserType3);
                            }
                        }
                    });

                } else {
                    AppData.getInstance().clearDeepLink();
                    return 1;
                }

            }
            return 1;



        } else if ("login".equals(destination)) {
            // Starts from My3LoginV3UserTypeAny. t defaults to "15", which is 1|2|4|8, every bit
            // tested below. A t that does not parse, such as "x", leaves Any in place because the
            // exception is ignored. The mask then removes any bits outside Any.
            int expectedUserType = Constant.My3LoginV3UserTypeAny;
            if (!isCheckMeaningOnly) {
                final String username = arg.getString("u", "");
                final String password = arg.getString("p", "");
                final boolean isRespectLastLogin = ValueUtils.isStringRepresentTrue(arg.getString("no", "0"));
                try {
                    expectedUserType = Integer.parseInt(arg.getString("t", "15"));
                } catch (Exception e) {}
                expectedUserType &= Constant.My3LoginV3UserTypeAny;

                // Any of the four bits can match an existing session. Bit 1 matches a non-prepaid
                // login, bit 2 a prepaid login, and bits 8 and 4 a DT login whose stored type has
                // the same bit. Example: t="1", if that bit survives the mask, with a logged-in
                // session whose prepaid preference is false: the link is cleared and nothing
                // opens.
                if (isRespectLastLogin) {
                    boolean jumpState = (expectedUserType & 1) != 0
                            && AppData.getInstance().login && !SharedPerferencesUtils.getPrepaid(null);
                    jumpState = jumpState || ((expectedUserType & 2) != 0
                            && AppData.getInstance().login && SharedPerferencesUtils.getPrepaid(null));
                    jumpState = jumpState || (((expectedUserType & 8) != 0)
                            && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined
                            && (SharedPerferencesUtils.getDTUserType() & 8) != 0);
                    jumpState = jumpState || (((expectedUserType & 4) != 0)
                            && My3CordovaActivity.isCordovaActivityCreated && AppData.getInstance().isDTLogined
                            && (SharedPerferencesUtils.getDTUserType() & 4) != 0);
                    if (jumpState) {
                        AppData.getInstance().clearDeepLink();
                        return 1;
                    }
                }

                // The remaining steps match prepaid-login. An existing session is logged out
                // first; otherwise the DT or NonDT bit chooses between goToDTUrl and the V4 login.
                if (AppData.getInstance().login) {
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            logouted();
                        }
                    });

                } else if ((expectedUserType & Constant.My3LoginV3UserTypeDT) != 0) {
                    final int expectedUserType3 = expectedUserType;
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            My3CordovaActivity.goToDTUrl(null, true, username, password, expectedUserType3, false, expectedUserType3, AdditionActivity.this, true);
                        }
                    });

                } else if ((expectedUserType & Constant.My3LoginV3UserTypeNonDT) != 0) {
                    final int expectedUserType3 = expectedUserType;
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            if (hasBackStackEntry) {
                                openLoginV4OnNewActivity(expectedUserType3);
                            } else {
                                openLoginV4(expectedUserType3);
                            }
                        }
                    });

                } else {
                    AppData.getInstance().clearDeepLink();
                    return 1;
                }

            }
            return 1;



        } else {
            // Only destinations from this list are handled from here on. An unknown destination is
            // cleared in run mode or unhandled in check mode. Every listed destination needs a
            // session.
            if (!("webview".equals(destination) || "rewards".equals(destination) || "inbox".equals(destination) || "roaming".equals(destination) || "more".equals(destination) || "qrcode".equals(destination) || "bill-usage".equals(destination) || "gamer".equals(destination) || "gamer-join".equals(destination) || "gamer-topic".equals(destination) || "gamer-offer".equals(destination) || "gamer-shop".equals(destination) || "member".equals(destination) || "member-offer".equals(destination) || "addr-proof".equals(destination) || "addr-letter".equals(destination) || "sticker".equals(destination))) {
                if (!isCheckMeaningOnly) {
                    AppData.getInstance().clearDeepLink();
                    return 1;
                }

                return 0;

            } else if (AppData.getInstance().login) {
                // A webview link reaching here had login set, so it opens with SSO enabled. The
                // url filter and the nn flag work as in the earlier webview branch.
                if ("webview".equals(destination)) {
                    if (!isCheckMeaningOnly) {
                        final String link = ValueUtils.isHttpOrHttpsURL(arg.getString("url")) ? arg.getString("url") : null;
                        final boolean noBottomNav = ValueUtils.isStringRepresentTrue(arg.getString("nn", "0"));
                        AppData.getInstance().clearDeepLink();
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openInAppBrowserOnNewActivity("", link, true, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM, "", noBottomNav);
                                } else {
                                    openInAppBrowser("", link, true, true, false, "", noBottomNav);
                                }
                            }
                        });
                    }
                    return 1;




                } else if ("rewards".equals(destination)) {
                    // rewards, inbox, roaming, gamer and sticker keep the link stored and set
                    // __next-handler__ to the target page's class name. This activity's own check
                    // at the top then returns 0 for that link.
                    if (!isCheckMeaningOnly) {
                        arg.putString("__next-handler__", RewardsFragment.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages.REWARDS, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                } else {
                                    openRewards();
                                }
                            }
                        });
                    }
                    return 1;



                } else if ("inbox".equals(destination)) {
                    if (!isCheckMeaningOnly) {
                        arg.putString("__next-handler__", InboxFragment.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages.INBOX, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                } else {
                                    openInbox();
                                }
                            }
                        });
                    }
                    return 1;



                } else if ("roaming".equals(destination)) {
                    if (!isCheckMeaningOnly) {
                        arg.putString("__next-handler__", RoamingFragmentV2.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages.ROAMING_V2, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                } else {
                                    openRoamingV2();
                                }
                            }
                        });
                    }
                    return 1;



                } else if ("more".equals(destination)) {
                    // more clears the link and opens My3. qrcode, member and member-offer also
                    // open My3 but keep the link stored.
                    if (!isCheckMeaningOnly) {
                        AppData.getInstance().clearDeepLink();
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages.MY3, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                                } else {
                                    openMy3();
                                }
                            }
                        });
                    }
                    return 1;



                } else if ("qrcode".equals(destination)) {
                    if (!isCheckMeaningOnly) {
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages.MY3, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                                } else {
                                    openMy3();
                                }
                            }
                        });
                    }
                    return 1;



                } else if ("bill-usage".equals(destination)) {
                    if (!isCheckMeaningOnly) {
                        AppData.getInstance().clearDeepLink();
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages.BILL_USAGE, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                } else {
                                    openBillUsage();
                                }
                            }
                        });
                    }
                    return 1;



                } else if ("gamer".equals(destination) || "gamer-join".equals(destination) || "gamer-topic".equals(destination) || "gamer-offer".equals(destination) || "gamer-shop".equals(destination)){
                    if (!isCheckMeaningOnly) {
                        arg.putString("__next-handler__", _3GamerHomeFragment.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages._3GAMER, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                } else {
                                    open3Gamer();
                                }
                            }
                        });
                    }
                    return 1;



                } else if ("member".equals(destination)){
                    if (!isCheckMeaningOnly) {
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages.MY3, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                                } else {
                                    openMy3();
                                }
                            }
                        });
                    }
                    return 1;



                } else if ("member-offer".equals(destination)){
                    if (!isCheckMeaningOnly) {
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages.MY3, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                                } else {
                                    openMy3();
                                }
                            }
                        });
                    }
                    return 1;



                }else if ("addr-proof".equals(destination)) {
                    // The link is cleared even when no proof is needed. In that case nothing
                    // opens, yet 1 is still returned.
                    if (!isCheckMeaningOnly) {
                        AppData.getInstance().clearDeepLink();
                        if(AppData.getInstance().getAddressProofDataObject().needProof) {
                            disableTouchInMilliSec(delay, new Runnable() {
                                @Override
                                public void run() {
                                    AppData.getInstance().pendingToShowAddressProof = false;
                                    AddressProofBottomSheetFragment.showAddressProofBottomSheetFragment(getSupportFragmentManager());
                                }
                            });
                        }
                    }
                    return 1;


                }else if ("addr-letter".equals(destination)) {
                    if (!isCheckMeaningOnly) {
                        AppData.getInstance().clearDeepLink();
                        if(AppData.getInstance().getAddressProofDataObject().needProof) {
                            disableTouchInMilliSec(delay, new Runnable() {
                                @Override
                                public void run() {
                                    if (hasBackStackEntry) {
                                        openAdditionPage(EnumUtils.Pages.ADDRESS_PROOF_LETTER, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                    } else {
                                        openAddressProofLetter();
                                    }
                                }
                            });
                        }
                    }
                    return 1;


                } else if ("sticker".equals(destination)) {
                    if (!isCheckMeaningOnly) {
                        arg.putString("__next-handler__", WhatsAppStickerFragment.class.getName());
                        disableTouchInMilliSec(delay, new Runnable() {
                            @Override
                            public void run() {
                                if (hasBackStackEntry) {
                                    openAdditionPage(EnumUtils.Pages.WHATSAPP_STICKER, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                } else {
                                    openWhatsAppSticker();
                                }
                            }
                        });
                    }
                    return 1;



                } else {
                    if (!isCheckMeaningOnly) {
                        AppData.getInstance().clearDeepLink();
                        return 1;
                    } else {
                        return 0;
                    }
                }

            } else if (!arg.getBoolean("__login-tried__", false)) {
                // Without a session and with no earlier login attempt, the link is parked.
                // __next-handler__ becomes "no" at once, so every handler, this one included,
                // returns 0 during the delay. When the delay ends, __login-tried__ is set and the
                // handler is restored to this class before login opens.
                if (!isCheckMeaningOnly) {
                    // hold the deep link until login has been attempted, then hand it back to this activity
                    arg.putString("__next-handler__", "no");
                    disableTouchInMilliSec(delay, new Runnable() {
                        @Override
                        public void run() {
                            arg.putBoolean("__login-tried__", true);
                            arg.putString("__next-handler__", AdditionActivity.class.getName());
                            if (hasBackStackEntry) {
                                openAdditionPage(EnumUtils.Pages.LOGIN, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                            } else {
                                openLogin();
                            }
                        }
                    });
                }
                return 1;

            } else if(true == arg.getBoolean("__login-tried__", false)){
                // After one login attempt, a listed link that still has no session is dropped in
                // run mode. Each link therefore asks for login at most once.
                if(!isCheckMeaningOnly){
                    AppData.getInstance().clearDeepLink();
                    return 1;
                }else{
                    return 0;
                }

            } else {
                if(!isCheckMeaningOnly){
                    AppData.getInstance().clearDeepLink();
                    return 1;
                }else{
                    return 0;
                }
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
