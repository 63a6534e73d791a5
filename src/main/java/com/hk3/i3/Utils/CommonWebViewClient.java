/*
 * Routes every link a WebView tries to load. In-app deep links open AdditionActivity or
 * MainActivity, and my3notify: and my3track2: links become local broadcasts or analytics actions.
 * Known app schemes and intent: links are handed to other apps, and plain web pages stay in the
 * WebView unless their query flags ask for an external browser. shouldOverrideUrlLoading tries
 * deep-link handling first, then checks schemes in a fixed order, then falls to a shared tail for
 * environment-incompatible deep links and unknown schemes. Returning true means the WebView must
 * not load the URL itself. openExternalExcludingCurrentApp keeps this app out of the handlers
 * offered for outgoing links.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Base.Application;
import com.hk3.i3.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Has no fields, so one instance carries no state between calls and can serve several WebViews.
 */
public class CommonWebViewClient extends WebViewClient {

    /**
     * Overrides the String overload, which the platform deprecated; the suppression covers that. A
     * branch either acts on the link and returns, or falls through to the shared tail at the end,
     * so the order of the checks decides which handler wins when a URL matches several.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Null when the URL is not an in-app deep link the utility can resolve; a non-null value
        // is the destination key compared below.
        String deepLinkDestination = ValueUtils.getDeepLinkDestinationFromURI(url);
        // A URL that is shaped like a deep link but yields no destination is refused with a dialog
        // rather than loaded.
        if (deepLinkDestination == null && ValueUtils.isValidDeepLink(url)) {
            showAlertDialog(view.getContext(), Application.getAppContext().getString(R.string.invalid_url));
            return true;
        } else if (deepLinkDestination != null && AppData.getInstance().isPrepaid && AppData.getInstance().login) { //only webview deep links are allowed when logged in as prepaid
            final String key = "webview";
            if (key.equals(deepLinkDestination)) {
                Bundle arguments = ValueUtils.getDeepLinkArgsFromURI(url);
                Intent intent = new Intent(view.getContext(), AdditionActivity.class);
                intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", deepLinkDestination);
                intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", arguments);
                Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                // Returning true afterwards stops the WebView from also loading the deep-link URL.
                ValueUtils.startActivityForResultIfPossible(view.getContext(), intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                return true;
            } else {
                // Any other destination is refused for this user: the deep link AppData holds is
                // cleared, then the invalid-URL dialog is shown.
                AppData.getInstance().clearDeepLink();
                showAlertDialog(view.getContext(), Application.getAppContext().getString(R.string.invalid_url));
                return true;
            }
        } else {
            boolean isPrepaidPage = false;
            if (deepLinkDestination != null) {
                Bundle arguments = ValueUtils.getDeepLinkArgsFromURI(url);
                // Listed destinations open over the current screen in AdditionActivity; anything
                // else restarts MainActivity. For example "rewards" goes to AdditionActivity,
                // while a destination missing from this list goes to MainActivity.
                isPrepaidPage = (
                        deepLinkDestination.equals("3shop") ||
                        deepLinkDestination.equals("sticker") ||
                                deepLinkDestination.equals("webview") ||
                        deepLinkDestination.equals("rewards") ||
                        deepLinkDestination.equals("inbox") ||
                        deepLinkDestination.equals("roaming") ||
                        deepLinkDestination.equals("bill-usage") ||
                        deepLinkDestination.equals("gamer") ||
                        deepLinkDestination.equals("gamer-join") ||
                        deepLinkDestination.equals("gamer-topic") ||
                        deepLinkDestination.equals("gamer-offer") ||
                        deepLinkDestination.equals("gamer-shop")
                );
                if (isPrepaidPage) {
                    Intent intent = new Intent(view.getContext(), AdditionActivity.class);
                    intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", deepLinkDestination);
                    intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", arguments);
                    Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                    ValueUtils.startActivityForResultIfPossible(view.getContext(), intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                } else {
                    Intent intent = new Intent(view.getContext(), MainActivity.class);
                    intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", deepLinkDestination);
                    intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", arguments);
                    Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                    // NEW_TASK with CLEAR_TASK finishes every activity in the task, so
                    // MainActivity becomes the only screen and reads the destination from its
                    // extras.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ValueUtils.startActivityForResultIfPossible(view.getContext(), intent, Constant.REQUEST_CODE_MAIN_PAGE, null);
                }
                return true;
            } else if (url.startsWith("my3notify:")) {
                try {
                    Uri    uri    = Uri.parse(url);
                    Bundle extras = new Bundle();
                    Set<String> set = uri.getQueryParameterNames();
                    String  event = uri.getHost();
                    for (String key : set) {
                        extras.putString(key, uri.getQueryParameter(key));
                    }
                    // A missing or empty host sends nothing, but the URL is still consumed.
                    if (event != null && !event.isEmpty()) {
                        Intent intent = new Intent(event);
                        intent.putExtras(extras);
                        // Uses the application context, so no activity has to be alive for the
                        // broadcast to go out to receivers in this process.
                        LocalBroadcastManager.getInstance(Application.getAppContext()).sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("my3track2:")) {
                try {
                    Uri                     uri    = Uri.parse(url);
                    HashMap<String, Object> params = new HashMap<>();
                    Set<String>             set    = uri.getQueryParameterNames();
                    String                  action = uri.getHost();
                    for (String key : set) {
                        params.put(key, uri.getQueryParameter(key));
                    }
                    if (action != null && !action.isEmpty()) {
                        Analytics.trackAction(action, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("tel:")) {
                try {
                    Intent dial = new Intent(Intent.ACTION_DIAL);
                    // An unencoded "#" would start the URI fragment and be cut from the number;
                    // writing it as %23 keeps it, so tel:*123# dials *123#.
                    dial.setData(Uri.parse(url.contains("#") ? url.replace("#", "%23") : url));
                    dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(dial);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // When no dialer takes the intent, false lets the WebView handle the URL.
                    return false;
                }
            } else if (url.startsWith("mailto:")) {
                try {
                    Intent email = new Intent(Intent.ACTION_VIEW);
                    email.setData(Uri.parse(url));
                    email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(email);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else if (url.startsWith("market:")) {
                try {
                    Intent googlePlayStore = new Intent(Intent.ACTION_VIEW);
                    googlePlayStore.setData(Uri.parse(url));
                    googlePlayStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(googlePlayStore);
                } catch (Exception e) {
                    Uri    uri    = Uri.parse(url);
                    String path   = uri.getHost();
                    String query  = uri.getQuery();
                    String newURL = "http://play.google.com/store/apps/" + path + "?" + query;
                    view.loadUrl(newURL);
                }
                return true;
            } else if (url.startsWith("intent:")) {
                // Created before the try so the catch can read browser_fallback_url when parsing
                // worked but startActivity failed; if parseUri itself threw, this empty Intent has
                // no extras and the fallback is null.
                Intent intent = new Intent();
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // The parsed intent is narrowed to what a browser link may do: the BROWSABLE
                    // category is required, explicit components on the intent and its selector are
                    // dropped so the system resolves them, and all URI-permission grant flags are
                    // cleared.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    Intent selector = intent.getSelector();
                    if (selector != null) {
                        selector.addCategory(Intent.CATEGORY_BROWSABLE);
                        selector.setComponent(null);
                    }
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // A fallback page loads inside this WebView and consumes the link; without
                    // one, false returns the URL to the WebView.
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (fallbackUrl != null) {
                        view.loadUrl(fallbackUrl);
                        return true;
                    } else {
                        e.printStackTrace();
                        return false;
                    }
                }
            } else if (url.startsWith("alipayhk:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else if (url.startsWith("vnd.youtube:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                // Control keys are matched without regard to case, and each flag is only ever set
                // to true, so any one matching key is enough. For example _webview=0 or
                // _my3browser=1 opens a plain external browser, and _my3browser=2 opens it through
                // silent login.
                try {
                    // query flags that force opening in an external browser
                    Uri uri = Uri.parse(url);

                    boolean shouldOpenExternalBrowser = false;
                    boolean shouldAppendParams        = false;

                    Set<String> queryKeySet = uri.getQueryParameterNames();
                    for (String key : queryKeySet) {
                        if (
                                key.equalsIgnoreCase("_my3webview") ||
                                        key.equalsIgnoreCase("_supremewebview") ||
                                        key.equalsIgnoreCase("_webview")
                        ) {
                            // Values are compared exactly, so "_webview=false" leaves the page in
                            // the WebView.
                            if (uri.getQueryParameter(key).equals("0")) {
                                shouldOpenExternalBrowser = true;
                            }
                        } else if (key.equalsIgnoreCase("_my3browser")) {
                            if (uri.getQueryParameter(key).equals("1")) {
                                shouldOpenExternalBrowser = true;
                            } else if (uri.getQueryParameter(key).equals("2")) {
                                shouldOpenExternalBrowser = true;
                                shouldAppendParams = true;
                            }
                        }
                    }

                    if (shouldOpenExternalBrowser) {
                        if (shouldAppendParams) {
                            // The stored MSISDN and password are read from shared preferences and
                            // passed along with the URL.
                            Application.openURLInExternalBrowserWithSilentLogin(url, SharedPerferencesUtils.getMSISDNCompat(view.getContext()), SharedPerferencesUtils.getPasswordCompat(view.getContext()));
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Goes through the helper so the link cannot resolve back into this
                            // app.
                            openExternalExcludingCurrentApp(view.getContext(), intent);
                        }

                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached by every branch that did not return, including web pages without control flags.
        // Deep links the utility marks as incompatible with this environment are opened with
        // ACTION_VIEW by whatever app handles them.
        if (ValueUtils.isEnvironmentIncompatibleDeepLink(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
            return true;
        } else if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("about:")) {
            // Web and about: pages go to the superclass, which lets the WebView load them.
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            // Any other scheme is offered to other apps. The helper's result is not checked, so
            // the URL counts as handled once no exception is thrown; an exception leads to the
            // final false.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openExternalExcludingCurrentApp(view.getContext(), intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Message-only dialog whose OK button just dismisses it; DialogUtils shows it with its
     * animation.
     */
    private void showAlertDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setPositiveButton(R.string.ok, null)
                .setCancelable(true);
        DialogUtils.showAlertDialogWithAnimation(builder);
    }

    /**
     * Lists the activities matching the intent, clones the intent once per other package and pins
     * each clone to that package, so this app never appears as a choice. Returns false only when
     * this app is the sole match.
     */
    private boolean openExternalExcludingCurrentApp(Context context, Intent intent) {
        final String currentPackageName = context.getPackageName();

        final List<ResolveInfo>   resolveInfoList = context.getPackageManager().queryIntentActivities(
                intent, 0
        );

        final List<Intent>        intentList      = new ArrayList<>();
        boolean                   hasCurrentApp   = false;
        for (final ResolveInfo info : resolveInfoList) {
            if (!currentPackageName.equals(info.activityInfo.packageName)) {
                Intent clonedIntent = (Intent) intent.clone();
                clonedIntent.setPackage(info.activityInfo.packageName);
                intentList.add(clonedIntent);
            } else {
                hasCurrentApp = true;
            }
        }

        // When nothing matched, not even this app, the unchanged intent is started and the system
        // resolves it; if nothing can take it, the exception reaches the caller's catch.
        if (!hasCurrentApp && intentList.size() == 0) {
            context.startActivity(intent);
            return true;
        } else {
            // A single other app is opened directly, without a chooser.
            if (intentList.size() == 1) {
                context.startActivity(intentList.get(0));
                return true;
            } else if (intentList.size() > 0) {
                // With several apps, the last clone becomes the chooser's target and the rest are
                // added as initial choices: for apps A, B and C, C is the target and A and B are
                // the extras.
                Intent chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), null);
                chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        intentList.toArray(new Parcelable[0])
                );
                context.startActivity(chooserIntent);
                return true;
            }
        }

        // Only this app matched, so nothing is started.
        return false;
    }
}
