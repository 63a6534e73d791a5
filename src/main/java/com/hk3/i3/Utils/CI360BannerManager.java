/*
 * Builds CI360 ad views for spot IDs and keeps, in one process-wide instance, each caller key's
 * last rendered HTML, identity and load time. The Bundle cache decides whether a view reloads
 * through the SASCollectorAd SDK view or replays cached HTML in a plain backup WebView.
 * attachIdentity and detachIdentity set the identity that every later build compares against its
 * cache entry. prepareFullscreenAdFragment builds a fragment that is later shown through
 * showFullscreenAdFragmentIfPossible, gated by a static occurrence counter. getAdView builds
 * inline cards that fall back to a URL-loaded backup page on failure or timeout, and both builders
 * capture rendered markup through getHTMLFromWebView.
 */
package com.hk3.i3.Utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Fragment.FullscreenCI360BannerFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.ralnoro.ia.android.sdk.AbstractAd;
import com.ralnoro.ia.android.sdk.AdDelegate;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.ads.SASCollectorAd;

import java.util.HashMap;

public class CI360BannerManager {
    /**
     * Created lazily by sharedManager. Only that creation is synchronized, so one instance results
     * even when the first calls come from several threads.
     */
    private static CI360BannerManager manager;

    /**
     * Last attached identity, or null when none is attached. Both builders compare it with the
     * IDENTITY stored in a cache entry, so logging in, logging out or switching users forces a
     * reload.
     */
    private String currentIdentity = null;
    /**
     * Keyed by the caller's adKey, not by spot ID, so two keys can cache the same spot separately.
     * Entries are written only from load callbacks, are never removed here and live only in
     * memory.
     */
    private HashMap<String, Bundle> allAdMetaData = new HashMap<>();

    /**
     * Keys used inside each cached Bundle: SPOT_ID, HTML (decoded page markup), IDENTITY (identity
     * at request time), IS_DEFAULT (whether default content came back) and TIMESTAMP (epoch millis
     * of the last successful load).
     */
    public static final String SPOT_ID = "SPOT_ID";
    public static final String IDENTITY = "IDENTITY";
    public static final String HTML = "HTML";
    public static final String IS_DEFAULT = "IS_DEFAULT";
    public static final String TIMESTAMP = "TIMESTAMP";

    synchronized public static CI360BannerManager sharedManager() {
        if (manager == null) {
            manager = new CI360BannerManager();
        }
        return manager;
    }

    public String getCurrentIdentity() {
        return currentIdentity;
    }

    /**
     * A null identity goes to detachIdentity so the field and the SDK stay in step. The field is
     * set before the SDK call and stays set even if onComplete reports failure, which is only
     * logged.
     */
    public void attachIdentity(String identity) {
        if (identity != null) {
            currentIdentity = identity;

            SASCollector.getInstance().identity(currentIdentity, "customer_id", new SASCollector.IdentityCallback() {
                @Override
                public void onComplete(boolean success) {
                    LogUtils.d("CI360BannerManager", "identity onComplete=" + success);
                }
            });
        } else {
            detachIdentity();
        }
    }

    /**
     * The field is cleared at once, not in the callback. Any cached entry stored with a non-null
     * identity then no longer matches, so its next build reloads.
     */
    public void detachIdentity() {
        currentIdentity = null;

        SASCollector.getInstance().detachIdentity(new SASCollector.DetachIdentityCallback() {
            @Override
            public void onComplete(boolean success) {
                LogUtils.d("CI360BannerManager", "detachIdentity onComplete=" + success);
            }
        });
    }

    /**
     * Takes the first comma-separated item of the config value, for example "A,B" gives "A".
     * Returns null only when the config or its value is missing.
     */
    public String getDefaultFullscreenAdViewSpotID() {
        String spotID = null;
        AppConfigObject.Data configData = AppData.getInstance().getConfig("CI360_FULL_SCREEN_SPOT");
        if (configData != null && configData.value != null) {
            String[] allSpotID = configData.value.split(",");
            if (allSpotID.length > 0) {
                spotID = allSpotID[0];
            }
        }
        return spotID;
    }

    /**
     * Config value is in seconds and the result is in milliseconds, e.g. "600" gives 600000. A
     * missing, null or non-numeric value leaves the 3600 default, giving 3600000, because the
     * parse exception is swallowed before assignment.
     */
    private long getFullscreenAdViewCacheDuration() {
        long secondsFromServer = 3600;
        try {
            AppConfigObject.Data configData = AppData.getInstance().getConfig("CI360_FULL_SCREEN_SPOT_REFRESH");
            if (configData != null) {
                secondsFromServer = Long.parseLong(configData.value);
            }
        } catch (Exception ignore) {}
        return secondsFromServer * 1000;
    }

    /**
     * Every check must pass: a non-null activity and fragment, isReady set by a successful load,
     * and a fragment not yet added. maxOccurrence of zero or less means no limit. With a limit of
     * 1, the first show raises the static counter to 1 and later calls return false.
     */
    public boolean canShowFullscreenAdFragment(FullscreenCI360BannerFragment fullscreenAdFragment, _AbstractActivity activity, int maxOccurrence) {
        if (activity == null) {
            return false;
        }

        if (fullscreenAdFragment == null) {
            return false;
        }

        if (!fullscreenAdFragment.isReady) {
            return false;
        }

        if (fullscreenAdFragment.isAdded()) {
            return false;
        }

        if (maxOccurrence > 0 && (FullscreenCI360BannerFragment.occurrence >= maxOccurrence)) {
            return false;
        }

        return true;
    }

    /**
     * The counter is static, so it counts shows of every fullscreen fragment in the process, not
     * just this one. It is raised only after addFragment has been called.
     */
    public boolean showFullscreenAdFragmentIfPossible(FullscreenCI360BannerFragment fullscreenAdFragment, _AbstractActivity activity, int maxOccurrence) {
        if (!canShowFullscreenAdFragment(fullscreenAdFragment, activity, maxOccurrence)) {
            return false;
        }

        activity.addFragment(fullscreenAdFragment, "FRAGMENT_FULLSCREEN_CI360_BANNER", true, Constant.TRANSITION_ANIMATION_SET_FADE, true);
        FullscreenCI360BannerFragment.occurrence++;

        return true;
    }

    /**
     * Mirrors the SDK's AdDelegate but passes the fragment instead of the raw ad, so the caller
     * can decide when to show it.
     */
    public interface FullscreenAdFragmentDelegate {
        void onLoaded(FullscreenCI360BannerFragment fullscreenAdFragment);
        void onDefaultLoaded(FullscreenCI360BannerFragment fullscreenAdFragment);
        void onLoadFailed(FullscreenCI360BannerFragment fullscreenAdFragment, int errorCode, String errorDescription, @Nullable String failingUrl);
        boolean willBeginAction(FullscreenCI360BannerFragment fullscreenAdFragment, @Nullable WebView webView, String actionURL);
    }

    /**
     * Returns null if activity, adKey or spotID is null. Otherwise returns the fragment at once
     * while loading happens later on the main looper, so no callback fires before the caller holds
     * the fragment. isReady turns true only when non-default content is available, from the SDK or
     * from cached HTML. The caller keeps the fragment and shows it later.
     */
    public FullscreenCI360BannerFragment prepareFullscreenAdFragment(Activity activity, String adKey, String spotID, boolean forceRefresh, FullscreenAdFragmentDelegate fragmentDelegate) {
        if (activity == null || adKey == null || spotID == null) {
            return null;
        }

        final FullscreenCI360BannerFragment finalAdFragment = new FullscreenCI360BannerFragment();

        //last spot checking
        Bundle lastMetaData = allAdMetaData.get(adKey);
        // The cached Bundle is reused, not copied, so writes such as SPOT_ID below change the
        // cache entry immediately, before any load finishes.
        final Bundle finalMetaData = lastMetaData != null ? lastMetaData : new Bundle();
        String lastIdentity = finalMetaData.getString(IDENTITY, null);
        boolean isDefault = finalMetaData.getBoolean(IS_DEFAULT, false);
        String lastHTML = finalMetaData.getString(HTML, null);
        long lastRefreshTimestamp = finalMetaData.getLong(TIMESTAMP, -1);
        long currentTime = System.currentTimeMillis();
        // With no stored timestamp the age is set one past the limit, e.g. 3600001 against
        // 3600000, so the age rule alone forces a reload.
        long lastRefreshDuration;
        if (lastRefreshTimestamp >= 0) {
            lastRefreshDuration = currentTime - lastRefreshTimestamp;
        } else {
            lastRefreshDuration = getFullscreenAdViewCacheDuration() + 1;
        }

        //refresh checking
        boolean needToRefresh;
        // Reload when forced, or when there is neither HTML nor a default result. A cached default
        // result therefore counts as fresh here, unlike in getAdView.
        needToRefresh = forceRefresh || (lastHTML == null && !isDefault);
        needToRefresh = needToRefresh || (lastIdentity == null && currentIdentity != null);
        needToRefresh = needToRefresh || (lastIdentity != null && !lastIdentity.equals(currentIdentity));
        // Age rule: a load 3700 s old against the default 3600 s limit reloads.
        needToRefresh = needToRefresh || lastRefreshDuration > getFullscreenAdViewCacheDuration();

        //view creation
        FrameLayout adContainerView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.item_fullscreen_ci360_spot, new FrameLayout(activity), false);
        final SASCollectorAd finalAd = adContainerView.findViewById(R.id.sas_ad_ci360Spot);
        final WebView finalBackupAd = adContainerView.findViewById(R.id.wv_backup_ad);

        finalAd.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        finalAd.getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        finalAd.getWebView().getSettings().setTextZoom(100);
        finalAd.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // The backup WebView only replays cached HTML in this method. Any navigation inside it is
        // handed to the delegate below.
        finalBackupAd.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        finalBackupAd.getSettings().setSupportZoom(false);
        finalBackupAd.getSettings().setBuiltInZoomControls(false);
        finalBackupAd.getSettings().setDisplayZoomControls(false);
        finalBackupAd.getSettings().setLoadWithOverviewMode(true);
        finalBackupAd.getSettings().setUseWideViewPort(true);
        finalBackupAd.getSettings().setJavaScriptEnabled(true);
        finalBackupAd.getSettings().setAllowUniversalAccessFromFileURLs(false);
        finalBackupAd.getSettings().setAllowFileAccessFromFileURLs(false);
        finalBackupAd.getSettings().setAllowFileAccess(false);
        finalBackupAd.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        finalBackupAd.getSettings().setTextZoom(100);
        finalBackupAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        {
            finalBackupAd.getSettings().setDomStorageEnabled(true);
            finalBackupAd.getSettings().setDatabaseEnabled(true);

            finalBackupAd.getSettings().setAppCacheEnabled(true);
            finalBackupAd.getSettings().setAppCachePath(activity.getCacheDir().getAbsolutePath());
        }
        // Returns true for every URL, so the backup view never navigates itself. The delegate's
        // boolean answer is ignored here.
        finalBackupAd.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (fragmentDelegate != null) {
                    fragmentDelegate.willBeginAction(finalAdFragment, finalBackupAd, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (fragmentDelegate != null) {
                    fragmentDelegate.onLoadFailed(finalAdFragment, errorCode, description, failingUrl);
                }
            }
        });

        // Every layer fills the fullscreen container.
        adContainerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        finalAd.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        finalAd.getWebView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        finalBackupAd.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        adContainerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        finalAd.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        finalAd.getWebView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        finalBackupAd.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        //update spot id; identity is stored with the loaded result
        final String loadIdentity = currentIdentity;
        finalMetaData.putString(SPOT_ID, spotID);

        // The fragment receives the whole container, both layers, and switches nothing itself in
        // this code. Visibility is set only here.
        finalAdFragment.adView = adContainerView;

        // Reload path: SDK view shown and backup hidden. Nothing is cached until a load callback
        // arrives.
        if (needToRefresh) {
            finalAd.setVisibility(View.VISIBLE);
            finalBackupAd.setVisibility(View.INVISIBLE);

            //handler
            finalAd.setDelegate(new AdDelegate() {
                @Override
                public void onLoaded(AbstractAd abstractAd) {
                    // A page titled "__default__" counts as default content even when the SDK
                    // reports onLoaded. Its HTML is not cached and the fragment stays not ready.
                    boolean isDefaultAd = "__default__".equals(abstractAd.getWebView().getTitle());

                    //update timestamp and is default ad
                    finalMetaData.putLong(TIMESTAMP, System.currentTimeMillis());
                    finalMetaData.putBoolean(IS_DEFAULT, isDefaultAd);

                    if (!isDefaultAd) {
                        // Set before HTML capture so the fragment can be shown as soon as the SDK
                        // view has rendered. Caching and onLoaded wait for the asynchronous script
                        // result.
                        finalAdFragment.isReady = true;
                        getHTMLFromWebView(finalAd.getWebView(), new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                //update html and cache
                                finalMetaData.putString(HTML, value);
                                finalMetaData.putString(IDENTITY, loadIdentity);
                                allAdMetaData.put(adKey, finalMetaData);

                                if (fragmentDelegate != null) {
                                    fragmentDelegate.onLoaded(finalAdFragment);
                                }
                            }
                        });
                    } else {
                        //save to cache
                        finalMetaData.remove(HTML);
                        finalMetaData.putString(IDENTITY, loadIdentity);
                        allAdMetaData.put(adKey, finalMetaData);

                        if (fragmentDelegate != null) {
                            fragmentDelegate.onDefaultLoaded(finalAdFragment);
                        }
                    }
                }

                @Override
                public void onDefaultLoaded(AbstractAd abstractAd) {
                    //update timestamp and is default ad
                    finalMetaData.putLong(TIMESTAMP, System.currentTimeMillis());
                    finalMetaData.putBoolean(IS_DEFAULT, true);

                    //save to cache
                    finalMetaData.remove(HTML);
                    finalMetaData.putString(IDENTITY, loadIdentity);
                    allAdMetaData.put(adKey, finalMetaData);

                    if (fragmentDelegate != null) {
                        fragmentDelegate.onDefaultLoaded(finalAdFragment);
                    }
                }

                @Override
                public void onLoadFailed(AbstractAd abstractAd, int errorCode, String errorDescription, @Nullable String failingUrl) {
                    if (fragmentDelegate != null) {
                        fragmentDelegate.onLoadFailed(finalAdFragment, errorCode, errorDescription, failingUrl);
                    }
                }

                @Override
                public boolean willBeginAction(AbstractAd abstractAd, String actionURL) {
                    return fragmentDelegate != null ?
                            fragmentDelegate.willBeginAction(finalAdFragment, finalAd.getWebView(), actionURL) :
                            super.willBeginAction(abstractAd, actionURL);
                }
            });

            // The SDK load starts 800 ms after posting to the main looper, well after this method
            // has returned the fragment.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalAd.load(spotID, null);
                }
            }, 800);
        } else {
            // Cache path: the SDK view stays hidden and no network request is made for the spot.
            finalAd.setVisibility(View.INVISIBLE);
            finalBackupAd.setVisibility(View.VISIBLE);

            //load html
            if (lastHTML != null) {
                // Posted rather than run inline, so isReady and onLoaded take effect after the
                // caller has received the fragment.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finalAdFragment.isReady = true;

                        // Defines window.SASIA_MRAID with two no-op functions before the cached
                        // markup, so scripts in that markup can refer to them when run in the
                        // plain WebView.
                        String html = "<script type='text/javascript'>" +
                                "window.SASIA_MRAID = {}; " +
                                "window.SASIA_MRAID.receiveInnerHTML = function(x) {}; " +
                                "window.SASIA_MRAID.receiveJSString = function(x) {};" +
                                "</script>" +
                                lastHTML;

                        finalBackupAd.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                        if (fragmentDelegate != null) {
                            fragmentDelegate.onLoaded(finalAdFragment);
                        }
                    }
                });
            } else if (isDefault) {
                if (fragmentDelegate != null) {
                    fragmentDelegate.onDefaultLoaded(finalAdFragment);
                }
            }
        }

        return finalAdFragment;
    }

    /**
     * Same parsing and 3600-second default as the fullscreen version, but read from the
     * inline-spot config key.
     */
    private long getAdViewCacheDuration() {
        long secondsFromServer = 3600;
        try {
            AppConfigObject.Data configData = AppData.getInstance().getConfig("CI360_SPOT_REFRESH");
            if (configData != null) {
                secondsFromServer = Long.parseLong(configData.value);
            }
        } catch (Exception ignore) {}
        return secondsFromServer * 1000;
    }

    /**
     * Callbacks for getAdView, each passing the inflated card so the caller can tell which card
     * loaded.
     */
    public interface AdViewDelegate {
        void onLoaded(CardView adView);
        void onDefaultLoaded(CardView adView);
        void onLoadFailed(CardView adView, int errorCode, String errorDescription, @Nullable String failingUrl);
        boolean willBeginAction(CardView adView, @Nullable WebView webView, String actionURL);
    }

    /**
     * Returns null if activity, adKey, spotID or parent is null. Otherwise returns a card the
     * caller must add to a view, since it is only inflated against parent. Unlike the fullscreen
     * flow, default results are cached with their HTML and replayed, and a reload also loads a
     * backup URL.
     */
    public CardView getAdView(Activity activity, int index, String adKey, String spotID, ViewGroup parent, boolean forceRefresh, int widthInDp, int heightInDp, AdViewDelegate delegate) {
        if (activity == null || adKey == null || spotID == null || parent == null) {
            return null;
        }

        Bundle finalMetaData;

        //last spot checking
        Bundle lastMetaData = allAdMetaData.get(adKey);
        if (lastMetaData != null) {
            finalMetaData = lastMetaData;
        } else {
            finalMetaData = new Bundle();
        }
        String lastIdentity = finalMetaData.getString(IDENTITY, null);
        boolean isDefault = finalMetaData.getBoolean(IS_DEFAULT, false);
        String lastHTML = finalMetaData.getString(HTML, null);
        long lastRefreshTimestamp = finalMetaData.getLong(TIMESTAMP, -1);
        long currentTime = System.currentTimeMillis();
        long lastRefreshDuration;
        if (lastRefreshTimestamp >= 0) {
            lastRefreshDuration = currentTime - lastRefreshTimestamp;
        } else {
            lastRefreshDuration = getAdViewCacheDuration() + 1;
        }

        //refresh checking
        boolean needToRefresh;
        // Missing HTML always forces a reload, even when the last result was default, because
        // default HTML is cached in this flow.
        needToRefresh = forceRefresh || lastHTML == null;
        needToRefresh = needToRefresh || (lastIdentity == null && currentIdentity != null);
        needToRefresh = needToRefresh || (lastIdentity != null && !lastIdentity.equals(currentIdentity));
        needToRefresh = needToRefresh || lastRefreshDuration > getAdViewCacheDuration();

        //view creation
        CardView cardView = (CardView) LayoutInflater.from(activity).inflate(R.layout.item_ci360_spot, parent, false);
        final SASCollectorAd finalAd = cardView.findViewById(R.id.sas_ad_ci360Spot);
        final WebView finalBackupAd = cardView.findViewById(R.id.wv_backup_ad);

        finalAd.getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        finalAd.getWebView().getSettings().setTextZoom(100);
        finalAd.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        finalAd.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        finalAd.getWebView().setVerticalScrollBarEnabled(false);
        finalAd.getWebView().setHorizontalScrollBarEnabled(false);

        //backup ad
        final String backupAdUrl =
                LocaleManger.getCurrentLanguage(activity, 0).equalsIgnoreCase("EN") ?
                        Constant.ci360DefaultAdUrlEN + "?i=" + index :
                        Constant.ci360DefaultAdUrlTC + "?i=" + index;
        finalBackupAd.getSettings().setSupportZoom(false);
        finalBackupAd.getSettings().setBuiltInZoomControls(false);
        finalBackupAd.getSettings().setDisplayZoomControls(false);
        finalBackupAd.getSettings().setLoadWithOverviewMode(true);
        finalBackupAd.getSettings().setUseWideViewPort(true);
        finalBackupAd.getSettings().setJavaScriptEnabled(true);
        finalBackupAd.getSettings().setAllowUniversalAccessFromFileURLs(false);
        finalBackupAd.getSettings().setAllowFileAccessFromFileURLs(false);
        finalBackupAd.getSettings().setAllowFileAccess(false);
        finalBackupAd.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        finalBackupAd.getSettings().setTextZoom(100);
        finalBackupAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        {
            finalBackupAd.getSettings().setDomStorageEnabled(true);
            finalBackupAd.getSettings().setDatabaseEnabled(true);

            finalBackupAd.getSettings().setAppCacheEnabled(true);
            finalBackupAd.getSettings().setAppCachePath(activity.getCacheDir().getAbsolutePath());
        }
        finalBackupAd.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        finalBackupAd.setVerticalScrollBarEnabled(false);
        finalBackupAd.setHorizontalScrollBarEnabled(false);
        finalBackupAd.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (delegate != null) {
                    if (!ValueUtils.compareURLHosts(backupAdUrl, url) || !ValueUtils.compareURLPath(backupAdUrl, url)) {
                        delegate.willBeginAction(cardView, finalBackupAd, url);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (delegate != null) {
                    delegate.onLoadFailed(cardView, errorCode, description, failingUrl);
                }
            }
        });

        // LayoutParams sizes are pixels and no conversion happens here, so widthInDp and
        // heightInDp are applied exactly as passed.
        cardView.getLayoutParams().width = widthInDp;
        finalAd.getLayoutParams().width = widthInDp;
        finalAd.getWebView().getLayoutParams().width = widthInDp;
        finalBackupAd.getLayoutParams().width = widthInDp;

        cardView.getLayoutParams().height = heightInDp;
        finalAd.getLayoutParams().height = heightInDp;
        finalAd.getWebView().getLayoutParams().height = heightInDp;
        finalBackupAd.getLayoutParams().height = heightInDp;

        //update spot id; identity is stored with the loaded result
        final String loadIdentity = currentIdentity;
        finalMetaData.putString(SPOT_ID, spotID);

        // Reload path: the SDK view is shown first, while the backup page loads hidden so it is
        // ready if the SDK fails or times out.
        if (needToRefresh) {
            finalAd.setVisibility(View.VISIBLE);
            finalBackupAd.setVisibility(View.INVISIBLE);

            finalBackupAd.loadUrl(backupAdUrl);

            //loading timeout checking
            final Handler timeoutHandler = new Handler(Looper.getMainLooper());
            final Runnable timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    finalBackupAd.setVisibility(View.VISIBLE);
                    finalAd.setVisibility(View.INVISIBLE);
                }
            };
            timeoutHandler.postDelayed(timeoutRunnable, Constant.ci360ServerCheckingTimeout * 1000);

            //handler
            finalAd.setDelegate(new AdDelegate() {
                @Override
                public void onLoaded(AbstractAd abstractAd) {
                    // Each SDK callback cancels the timeout. The views are set again, so a success
                    // that arrives after the timeout fired still switches back to the SDK view.
                    timeoutHandler.removeCallbacks(timeoutRunnable);

                    finalAd.setVisibility(View.VISIBLE);
                    finalBackupAd.setVisibility(View.INVISIBLE);

                    //update timestamp and is default ad
                    finalMetaData.putBoolean(IS_DEFAULT, false);
                    finalMetaData.putLong(TIMESTAMP, System.currentTimeMillis());
                    getHTMLFromWebView(finalAd.getWebView(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //update html and cache
                            finalMetaData.putString(HTML, value);
                            finalMetaData.putString(IDENTITY, loadIdentity);
                            allAdMetaData.put(adKey, finalMetaData);

                            if (delegate != null) {
                                delegate.onLoaded(cardView);
                            }
                        }
                    });
                }

                @Override
                public void onDefaultLoaded(AbstractAd abstractAd) {
                    timeoutHandler.removeCallbacks(timeoutRunnable);

                    finalAd.setVisibility(View.VISIBLE);
                    finalBackupAd.setVisibility(View.INVISIBLE);

                    //update timestamp and is default ad
                    finalMetaData.putBoolean(IS_DEFAULT, true);
                    finalMetaData.putLong(TIMESTAMP, System.currentTimeMillis());
                    // Default content is captured and cached too, with IS_DEFAULT true, so a later
                    // replay reports onDefaultLoaded.
                    getHTMLFromWebView(finalAd.getWebView(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //update html and cache
                            finalMetaData.putString(HTML, value);
                            finalMetaData.putString(IDENTITY, loadIdentity);
                            allAdMetaData.put(adKey, finalMetaData);

                            if (delegate != null) {
                                delegate.onDefaultLoaded(cardView);
                            }
                        }
                    });
                }

                @Override
                public void onLoadFailed(AbstractAd abstractAd, int errorCode, String errorDescription, @Nullable String failingUrl) {
                    // The swap and callback run through a main-looper post. The cache is left as
                    // it was, so a key with no entry reloads again next time.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            timeoutHandler.removeCallbacks(timeoutRunnable);

                            finalAd.setVisibility(View.INVISIBLE);
                            finalBackupAd.setVisibility(View.VISIBLE);
                            if (delegate != null) {
                                delegate.onLoadFailed(cardView, errorCode, errorDescription, failingUrl);
                            }
                        }
                    });
                }

                @Override
                public boolean willBeginAction(AbstractAd abstractAd, String actionURL) {
                    return delegate != null ?
                            delegate.willBeginAction(cardView, finalAd.getWebView(), actionURL) :
                            super.willBeginAction(abstractAd, actionURL);
                }
            });

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalAd.load(spotID, null);
                }
            }, 800);
        } else {
            // Cache path: no backup URL, no timeout and no SDK load. The cached HTML goes into the
            // backup view, reported by the cached IS_DEFAULT flag.
            finalAd.setVisibility(View.INVISIBLE);
            finalBackupAd.setVisibility(View.VISIBLE);

            //load html
            if (lastHTML != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String html = "<script type='text/javascript'>" +
                                "window.SASIA_MRAID = {}; " +
                                "window.SASIA_MRAID.receiveInnerHTML = function(x) {}; " +
                                "window.SASIA_MRAID.receiveJSString = function(x) {};" +
                                "</script>" +
                                lastHTML;

                        finalBackupAd.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                        if (delegate != null) {
                            if (isDefault) {
                                delegate.onDefaultLoaded(cardView);
                            } else {
                                delegate.onLoaded(cardView);
                            }
                        }
                    }
                });
            }
        }

        return cardView;
    }

    /**
     * Null callback: nothing happens. Null WebView: the callback gets null. Otherwise the script
     * URI-encodes "<html>" + innerHTML + "</html>", so innerHTML "<head></head><body>a b</body>"
     * comes back decoded as "<html><head></head><body>a b</body></html>". Attributes on the html
     * element itself are not kept.
     */
    private void getHTMLFromWebView(WebView webView, final ValueCallback<String> callback) {
        if (callback == null) {
            return;
        }
        if (webView == null) {
            callback.onReceiveValue(null);
            return;
        }
        webView.evaluateJavascript("(function() { return encodeURIComponent('<html>' + document.getElementsByTagName('html')[0].innerHTML + '</html>'); })();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String html) {
                if (html == null) {
                    callback.onReceiveValue(null);
                    return;
                }
                // evaluateJavascript returns the value JSON-quoted. Because encodeURIComponent
                // already escaped any quote inside the markup as %22, only the wrapping quotes are
                // removed here.
                String cleanedHtml = html.replaceAll("\"", "");
                // A script yielding no value arrives as the text null, which is passed on as a
                // real null.
                if (cleanedHtml == null || cleanedHtml.isEmpty() || cleanedHtml.equals("null")) {
                    callback.onReceiveValue(null);
                    return;
                }
                cleanedHtml = Uri.decode(cleanedHtml);

                callback.onReceiveValue(cleanedHtml);
            }
        });
    }
}
