/*
 * Holds build-wide switches and server addresses as static constants. isProduction is fixed true
 * and each testing flag is written "false && !isProduction", so a flag turns true only if its
 * literal is changed to true and isProduction is false; as written, every testing flag is false.
 * Server URLs pass through server(), which can point them at the address in the my3.backend system
 * property at run time.
 */
package com.hk3.i3.Utils;

/**
 * This class is for use cases when:-
 *      1. 'boolean' is used for debugging set
 *      2. 'String' is used for environment (e.g. 'string url for production or development / testing)
 */

@SuppressWarnings("PointlessBooleanExpression")
public class Environment {

    /**
     * The only mutable switch here; it starts false and nothing in this class sets it.
     */
    public static boolean isDebug;
    public static final boolean isProduction = true;
    public static final boolean isTesting3SupremeMass = false && !isProduction;
    public static final boolean isTesting3SupremeGold = false && !isProduction;
    public static final boolean isTesting3SupremeDiamond = false && !isProduction;
    public static final boolean isTestingVASRecordHTML = false && !isProduction;
    public static final boolean isTestingDTBannerShown = false && !isProduction;
    public static final boolean isTestingDeepLinkInWebView = false && !isProduction; // show DeepLink in webview for testing only.
    public static final boolean isTestingDeepLinkInInbox = false && !isProduction; // show DeepLink in inbox for testing only.
    public static final boolean isTestingHutchgoMeters = false && !isProduction;
    public static final boolean isTestingMoneyBackMeters = false && !isProduction;
    public static final boolean isTesting5GLiveUpMeters = false && !isProduction;
    public static final boolean isTesting3Gamer = false && !isProduction;
    public static final boolean isTestingFamilyPlanAccount = false && !isProduction;
    public static final boolean isTestingWhatsAppSticker = false && !isProduction;
    public static final boolean isTestingWhiteLabelMOPlus = false && !isProduction;
    public static final boolean isTestingWhiteLabelWilson = false && !isProduction;
    public static final boolean isTestingChatbot = false && !isProduction;
    public static final boolean isTesting4G = false && !isProduction;
    public static final boolean isTestingRewards = false && !isProduction;
    public static final boolean isTestingAddressProof = false && !isProduction;
    public static final boolean isTestingRoamingV2 = false && !isProduction;

    public static final boolean isTestingHomeBannerCarousel = false && !isProduction;

    public static final boolean isTestingBottomNavigationMenu = false && !isProduction;

    public static final boolean isTestingBottomNavigationMenu2 = false && !isProduction;

    public static final String THREE_DOT_COM_BASE_URL = "https://www.three.com.hk";
    public static final String HOSTNAME = "*.three.com.hk";

    public static final String AEM_BASE_URL = "https://aem.three.com.hk";

    public static final String BASEURL = "https://capps.three.com.hk";

    public static final String FT_PREPAID_BASIC_AUTH_USERNAME = "";
    public static final String FT_PREPAID_BASIC_AUTH_PASSWORD = "";


    /** -Dmy3.backend=http://127.0.0.1:PORT sends every server below to that address; unset (as on a device), the URLs stand. */
    public static final String BACKEND = System.getProperty("my3.backend", "");

    /** url with its scheme, host and port replaced by BACKEND when that is set; path and query kept. */
    public static String server(String url) {
        return BACKEND.isEmpty() || url == null ? url : url.replaceFirst("^[a-z]+://[^/]+", BACKEND);
    }

    /**
     * Static fields are set in textual order, so this array must stay below BACKEND; placed above
     * it, server() would run while BACKEND is still null.
     */
    public static final String[] FT_PREPAID_BASE_URL_LIST = {
        server("https://www.three.com.hk/ft-prepaid-pro/"),
    };
    public static final boolean isTestingNewsAtHome = false && !isProduction;
    public static final boolean isTestingCI360SpotsBeforeLogin = false && !isProduction;
    public static final boolean isTestingCI360SpotsAfterLogin = false && !isProduction;
}
