package com.hk3.i3.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object._3GamerHomeObject;
import com.hk3.i3.Utils.Object._3GamerRegistrationObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.WebViewClientEX;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Depends on createFragment: onCreateView reads its argument Bundle without a null check.
 */
public class _3GamerRegistrationFragment extends _AbstractFragment {

    /**
     * createFragment stores the serialized Registration under this key, and onCreateView reads it
     * back.
     */
    public static final String DATA_KEY = "com.hk3.i3.Fragment._3GamerRegistrationFragment.data";

    // UiElement
    private ImageView ivBackBtn;
    private WebView wv_content;

    /**
     * Read from the arguments in onCreateView and read again in handleRegistration for its
     * postHTML after a successful join.
     */
    private _3GamerHomeObject.Registration registrationData;
    /**
     * Stays null until a registration response arrives; handleRegistration sets it before it
     * checks the response code.
     */
    private String currentMemberType = null;

    /**
     * Content fields are not validated here; a null preHTML just means nothing is loaded at first.
     */
    public static _3GamerRegistrationFragment createFragment(_3GamerHomeObject.Registration registrationData) {
        _3GamerRegistrationFragment fragment = new _3GamerRegistrationFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, registrationData);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gamer_fragment_registration, container, false);

        this.ivBackBtn = rootView.findViewById(R.id.iv_back);
        this.ivBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });


        this.wv_content = rootView.findViewById(R.id.wv_content);
        // Zoom is turned off in three ways and text zoom is fixed at 100 percent, so the page
        // keeps the layout it was designed for.
        this.wv_content.getSettings().setSupportZoom(false);

        this.wv_content.getSettings().setBuiltInZoomControls(false);

        this.wv_content.getSettings().setDisplayZoomControls(false);
        this.wv_content.getSettings().setLoadWithOverviewMode(true);
        this.wv_content.getSettings().setUseWideViewPort(true);
        // JavaScript is needed because shouldOverrideUrlLoading calls the page functions
        // getErrorMessage, getTNCArgs and getTrackingValue through evaluateJavascript.
        this.wv_content.getSettings().setJavaScriptEnabled(true);
        this.wv_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.wv_content.getSettings().setAllowFileAccess(true);
        this.wv_content.getSettings().setDomStorageEnabled(true);
        this.wv_content.getSettings().setDatabaseEnabled(true);
        this.wv_content.getSettings().setAppCacheEnabled(true);
        this.wv_content.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        this.wv_content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.wv_content.getSettings().setTextZoom(100);
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // all mixed content.
        this.wv_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        this.wv_content.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Transparent, so the fragment's layout shows behind the page while the fade-in runs.
        this.wv_content.setBackgroundColor(Color.TRANSPARENT);

        this.wv_content.setWebViewClient(new WebViewClientEX() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The load paths hide the view with GONE before loading, so this check limits the
                // reveal and fade to the first finish after each load. Later finishes while the
                // view is visible do nothing.
                if (view.getVisibility() != View.VISIBLE) {
                    wv_content.setVisibility(View.VISIBLE);

                    closeRetainableLoadingDialog();

                    // Fades from fully transparent to opaque over 600 ms; fillAfter keeps the
                    // final opacity once the animation ends.
                    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setDuration(600);
                    anim.setFillAfter(true);
                    view.startAnimation(anim);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Also fires for failed subresources, so it can reveal the view before the page
                // finishes. It shows the view without a fade and closes the loading dialog so the
                // dialog is not left open.
                if (view.getVisibility() != View.VISIBLE) {
                    wv_content.setVisibility(View.VISIBLE);

                    closeRetainableLoadingDialog();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The join URL is handled entirely in native code; returning true keeps the
                // WebView from trying to load the custom scheme.
                if (url.equals("my3://join")) {
                    HashMap<String, Object> adobeData = new HashMap<>();
                    adobeData.put("my3.3gamerclub_buttonname", "立即加入");
                    adobeData.put("my3.3gamerclub_buttonclick", "1");
                    Analytics.trackAction("my3.3gamerclub_button", adobeData);

                    // evaluateJavascript returns a JSON-encoded value. A string result arrives
                    // quoted, and null or undefined arrives as the text null, which is why each
                    // callback below strips one quote from each end.
                    view.evaluateJavascript("getErrorMessage()", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String jsResult) {
                            // Example: the page returns Please accept, the callback receives it
                            // wrapped in quotes, and the two checks reduce it to Please accept.
                            jsResult = jsResult == null ? "" : jsResult;

                            if (jsResult.startsWith("\"")) {
                                jsResult = jsResult.substring(1);
                            }
                            if (jsResult.endsWith("\"")) {
                                jsResult = jsResult.substring(0, jsResult.length() - 1);
                            }
                            // The text null means the page reported no error, so it becomes a real
                            // null and the registration branch is taken.
                            if (jsResult.equals("null")) {
                                jsResult = null;
                            }

                            // No error means the form is acceptable: fetch the terms arguments,
                            // then register.
                            if (jsResult == null || jsResult.isEmpty()) {
                                view.evaluateJavascript("getTNCArgs()", new ValueCallback<String>() {

                                    @Override
                                    public void onReceiveValue(String jsResult) {
                                        jsResult = jsResult == null ? "" : jsResult;

                                        if (jsResult.startsWith("\"")) {
                                            jsResult = jsResult.substring(1);
                                        }
                                        if (jsResult.endsWith("\"")) {
                                            jsResult = jsResult.substring(0, jsResult.length() - 1);
                                        }
                                        // A null terms value becomes an empty string, so the
                                        // request body still carries a TNC entry.
                                        if (jsResult.equals("null")) {
                                            jsResult = "";
                                        }

                                        apiRegistration(jsResult);
                                    }
                                });
                            } else {
                                // The error is shown as a cancelable dialog with only an OK
                                // button; no request is sent in this branch.
                                final String errorMessage = jsResult;
                                if (errorMessage != null) {
                                    AlertDialog.Builder _confirmDialog = new AlertDialog.Builder(getContext());
                                    _confirmDialog.setMessage(errorMessage);
                                    _confirmDialog.setPositiveButton(R.string.ok, null);
                                    _confirmDialog.setCancelable(true);
                                    DialogUtils.showAlertDialogWithAnimation(_confirmDialog);
                                }

                                // The tracking value is read only after an error message was
                                // found, and it records the failed join attempt.
                                view.evaluateJavascript("getTrackingValue()", new ValueCallback<String>() {

                                    @Override
                                    public void onReceiveValue(String jsResult) {
                                        // the unprocessed value decides whether anything is tracked
                                        final String rawValue = jsResult;
                                        jsResult = jsResult == null ? "" : jsResult;

                                        if (jsResult.startsWith("\"")) {
                                            jsResult = jsResult.substring(1);
                                        }
                                        if (jsResult.endsWith("\"")) {
                                            jsResult = jsResult.substring(0, jsResult.length() - 1);
                                        }
                                        if (jsResult.equals("null")) {
                                            jsResult = "";
                                        }

                                        // The decision uses the unprocessed value. A raw result of
                                        // the text null is not empty, so it is still tracked, with
                                        // an empty join result.
                                        if (rawValue != null && !rawValue.isEmpty()) {
                                            HashMap<String, Object> adobeData = new HashMap<>();
                                            adobeData.put("my3.3gamerclub_joinresult", jsResult);
                                            adobeData.put("my3.3gamerclub_joinresult_1", "1");
                                            Analytics.trackAction("my3.3gamerclub_joinresult", adobeData);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    return true;
                }

                // goToDeepLink returns flags. If the lowest bit is set the link is treated as
                // handled; otherwise the URL opens in a new in-app browser activity. Both paths
                // return true, so this WebView itself never navigates away.
                int status = goToDeepLink(url);
                if ((status & 1) != 0) {
                    return true;
                }

                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", url, false, true, true, Constant.TRANSITION_ANIMATION_SET_BOTTOM, "", false, null, BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS);
                return true;
            }
        });


        // A missing Registration skips both loading the content and handling the deep link, which
        // leaves the WebView empty.
        this.registrationData = (_3GamerHomeObject.Registration) this.getArguments().getSerializable(DATA_KEY);
        if (this.registrationData != null) {
            if (this.registrationData.preHTML != null) {
                wv_content.setVisibility(View.GONE);
                // The WebView stays hidden, and the load runs from the runnable given to
                // disableTouchInMilliSec, using the longest transition duration plus 100 ms.
                disableTouchInMilliSec(Constant.getMaxTransitionAnimationDuration() + 100, new Runnable() {
                    @Override
                    public void run() {
                        showRetainableLoadingDialog();

                        // Values starting with http:, https: or file: are loaded as URLs. Anything
                        // else is treated as HTML markup and loaded with Constant.BASE_URL as its
                        // base.
                        if (registrationData.preHTML.startsWith("http:") || registrationData.preHTML.startsWith("https:") || registrationData.preHTML.startsWith("file:")) {
                            wv_content.loadUrl(registrationData.preHTML);
                        } else {
                            wv_content.loadDataWithBaseURL(Constant.BASE_URL, registrationData.preHTML, "text/html", "UTF-8", null);
                        }
                    }
                });
            }

            // Top-level call: it reads the pending deep link from AppData rather than from the
            // arguments.
            handleDeepLink(false, null, null);
        }

        return rootView;
    }

    /**
     * Each appearance records a page view, with the campaign ID added to the state data before
     * tracking.
     */
    @Override
    protected void onAppear() {
        super.onAppear();

        String pageName = Constant._3GAMER_CLUB_JOIN_SCREEN;

        HashMap<String, Object> stateData = new HashMap<>();
        stateData.put("My3.PageName2", pageName);
        stateData.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(pageName, stateData);
        Analytics.trackState(pageName, stateData);
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private String getRegistrationURL() {
        return Constant.API_GAMER_JOIN;
    }

    /**
     * One shared callback instance; apiRegistration sets its request name again before every call.
     */
    APISimpleCallback<_3GamerRegistrationObject> apiRegistrationCallback = new APISimpleCallback<_3GamerRegistrationObject>() {
        @Override
        public void startWaiting(int cause) {
            // For a user-action wait the loading dialog is also disabled while shown, and
            // re-enabled in endWaiting. Both methods must keep this pairing.
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<_3GamerRegistrationObject> response, boolean isFromCache) {
            // handleRegistration runs only if neither check throws: the activity must be alive,
            // and the response code must pass the helper's check.
            _3GamerRegistrationObject responseBody = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(responseBody);

            handleRegistration(responseBody);
        }

        @Override
        public void handleFailure(Throwable t) {
            // The failure handlers are tried in order, and the first one that reports success ends
            // the chain. If the activity is gone, or no handler accepts the error, nothing is
            // shown.
            if (ValueUtils.isActivityDead(getActivity())) {
                return;
            }

            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) {
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) {
                return;
            }

            if (handleNonFatalErrorIfPossibleWithThrowable(getActivity(), t)) {
                return;
            }
        }
    };

    /**
     * TNC is the normalized result of getTNCArgs, an empty string when the page returned nothing.
     * The MSISDN goes in the body; language, session token and device ID are passed as separate
     * arguments of the request.
     */
    private void apiRegistration(String TNC) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> messageBody = new HashMap<>();
        messageBody.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        messageBody.put("TNC", TNC);

        Call<_3GamerRegistrationObject> call = apiService.POST_3GAMER_REGISTRATION(
                getRegistrationURL(),
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                messageBody
        );

        // The request name must be set before call so the callback's handling can refer to this
        // request.
        apiRegistrationCallback.setRequestNameResID(R.string.RequestName_3GamerRegistration);
        apiRegistrationCallback.call(call);
    }

    /**
     * Everything runs inside one try block, so any exception here is printed and otherwise
     * ignored, and the screen stays as it was.
     */
    private void handleRegistration(_3GamerRegistrationObject responseBody) {
        try {
            // Read before the code check. A response without data throws here, which skips both
            // branches.
            this.currentMemberType = responseBody.data.memberType;

            // On 1000 the result is announced, the post-registration content loads if present, and
            // success is tracked. Any other code shows the server message in a dialog that cannot
            // be dismissed except by OK.
            if (responseBody.rc.rc == 1000) {
                // Notifies any receiver registered for this action through LocalBroadcastManager.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.hk3.i3.Fragment._3GamerHomeFragment.DID_JOIN_3_GAMER_CLUB"));

                if (this.registrationData.postHTML != null) {
                    // Hiding the view again lets onPageFinished fade in the new page and close
                    // this loading dialog, just as for the first load.
                    this.wv_content.setVisibility(View.GONE);
                    showRetainableLoadingDialog();

                    if (this.registrationData.postHTML.startsWith("http:") || this.registrationData.postHTML.startsWith("https:") || this.registrationData.postHTML.startsWith("file:")) {
                        this.wv_content.loadUrl(this.registrationData.postHTML);
                    } else {
                        this.wv_content.loadDataWithBaseURL(Constant.BASE_URL, this.registrationData.postHTML, "text/html", "UTF-8", null);
                    }
                }

                HashMap<String, Object> adobeData = new HashMap<>();
                adobeData.put("my3.3gamerclub_joinresult", "Join successful");
                adobeData.put("my3.3gamerclub_joinresult_1", "1");
                Analytics.trackAction("my3.3gamerclub_joinresult", adobeData);
            } else {
                AlertDialog.Builder _confirmDialog = new AlertDialog.Builder(getContext());
                _confirmDialog.setMessage(responseBody.rc.message);
                // OK leaves the screen through the activity's back handling.
                _confirmDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                });
                _confirmDialog.setCancelable(false);
                DialogUtils.showAlertDialogWithAnimation(_confirmDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until a registration response has been handled.
     */
    public String getCurrentMemberType() {
        return this.currentMemberType;
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    /**
     * Returns 1 when the link is handled here and 0 otherwise. In top-level mode
     * (fromNestedFragment false) it reads the link from AppData, runs the action and usually
     * clears it. In nested mode it only reports whether it would handle the given link, with no
     * side effects.
     */
    @Override
    public int handleDeepLink(boolean fromNestedFragment, String deepLinkDestination, Bundle deepLinkArg) {
        // A null link becomes an empty string, so having no pending deep link returns 0 right
        // away.
        String deepLink = ValueUtils.returnBIfAIsNull((!fromNestedFragment ? AppData.getInstance().getDeepLinkDestination() : deepLinkDestination), "");

        if (deepLink.isEmpty()) {
            return 0;
        }

        Bundle bundle = ValueUtils.returnBIfAIsNull((!fromNestedFragment ? AppData.getInstance().getDeepLinkArg() : deepLinkArg), new Bundle());
        // Links that an earlier handler already marked get the longer delay, so that handler's
        // transition can finish first.
        long delay = (bundle.getString("__from-handler__") == null) ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

        // not handled by this Fragment
        String handlerClass = bundle.getString("__next-handler__", _3GamerRegistrationFragment.class.getName());
        // The handler name defaults to this class, so a Bundle without __next-handler__ is handled
        // here.
        if (!handlerClass.equals(_3GamerRegistrationFragment.class.getName())) {
            return 0;
        }

        if (!fromNestedFragment) {
            // Removed so the same routing entry is not matched again by a later handler.
            bundle.remove("__next-handler__");
        }

        {
            // A nested call checks whether this fragment takes the link and marks the Bundle if
            // so. The mark comes after delay was computed, so it does not change this call's
            // delay.
            if (!fromNestedFragment) {
                int ret = handleDeepLink(true, deepLink, bundle);
                if ((ret & 1) != 0) {
                    bundle.putString("__from-handler__", _3GamerRegistrationFragment.class.getName());
                }
            }
        }

        // The club home link goes back from this page after the delay, then clears the pending
        // link.
        if ("gamer".equals(deepLink)) {
            if (!fromNestedFragment) {
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                });

                AppData.getInstance().clearDeepLink();
            }

            return 1;
        }

        // This page is already the join destination, so the link is only cleared.
        if ("gamer-join".equals(deepLink)) {
            if (!fromNestedFragment) {
                AppData.getInstance().clearDeepLink();
            }

            return 1;
        }

        // Goes back without clearing the link, so it stays in AppData for the screen reached next.
        // Offer and shop below work the same way.
        if ("gamer-topic".equals(deepLink)) {
            if (!fromNestedFragment) {
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                });
            }

            return 1;
        }

        if ("gamer-offer".equals(deepLink)) {
            if (!fromNestedFragment) {
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                });
            }

            return 1;
        }

        if ("gamer-shop".equals(deepLink)) {
            if (!fromNestedFragment) {
                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                });
            }

            return 1;
        }

        // Opens the url argument in an in-app browser. The login and nn flags default to "0",
        // which is passed to isStringRepresentTrue. Headers and cookies for that URL are computed
        // when the runnable runs.
        if ("webview".equals(deepLink)) {
            if (!fromNestedFragment) {
                final String webUrl = bundle.getString("url");
                final boolean login = ValueUtils.isStringRepresentTrue(bundle.getString("login", "0"));
                final boolean noBottomNav = ValueUtils.isStringRepresentTrue(bundle.getString("nn", "0"));

                disableTouchInMilliSec(delay, new Runnable() {
                    @Override
                    public void run() {
                        ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", webUrl, login, true, false, Constant.TRANSITION_ANIMATION_SET_BOTTOM, "", noBottomNav, ValueUtils.getWebViewAdditionalHttpHeaders(getContext(), webUrl), BrowserFragment.WEB_VIEW_OPERATION_MODE_LEAVE_WEB_VIEW_FOR_HANDLING_3_GAMER_DEEP_LINKS, ValueUtils.getWebViewAdditionalHttpCookies(getContext(), webUrl));
                    }
                });

                AppData.getInstance().clearDeepLink();
            }

            return 1;
        }

        {
            // Unknown links are cleared and reported as handled at top level, so they are not
            // processed again; nested calls report them as not handled.
            if (!fromNestedFragment) {
                AppData.getInstance().clearDeepLink();
                return 1;
            }

            return 0;
        }
    }
}
