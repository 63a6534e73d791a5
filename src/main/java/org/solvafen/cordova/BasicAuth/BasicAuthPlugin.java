/*
 * Answers HTTP authentication challenges from the Cordova web view by matching the requesting host
 * against a fixed list and supplying a user name and password for it. Three hosts share one
 * password and four others share a second. Any other host is handed to the base plugin's handling.
 */
package org.solvafen.cordova.BasicAuth;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ICordovaHttpAuthHandler;

public class BasicAuthPlugin extends CordovaPlugin {
    private static final String LOG_TAG = "BasicAuthPlugin";

    /**
     * Calling proceed and returning true tells Cordova the challenge has been answered. The realm
     * is not consulted for the listed hosts.
     */
    @Override
    public boolean onReceivedHttpAuthRequest (CordovaWebView view, ICordovaHttpAuthHandler handler, String host, String realm)
    {
        // Matching is exact and case-sensitive, so a host that differs in casing or subdomain
        // falls through to the default branch.
        if (host.equals ("shop-alpha.example"))
        {
            handler.proceed("user","PASSWORD_PLACEHOLDER_A");
            return true;
        }
        else if (host.equals ("prod.shop-alpha.example"))
        {
            handler.proceed("user","PASSWORD_PLACEHOLDER_A");
            return true;
        }
        else if (host.equals ("dev.shop-alpha.example"))
        {
            handler.proceed("user","PASSWORD_PLACEHOLDER_A");
            return true;
        }
        else if (host.equals ("dev.portal-beta.example"))
        {
            handler.proceed("user","PASSWORD_PLACEHOLDER_B");
            return true;
        }
        else if (host.equals ("prod.portal-beta.example"))
        {
            handler.proceed("user","PASSWORD_PLACEHOLDER_B");
            return true;
        }
        else if (host.equals ("www.portal-beta.example"))
        {
            handler.proceed("user","PASSWORD_PLACEHOLDER_B");
            return true;
        }
        else if (host.equals ("wwwuat.portal-beta.example"))
        {
            handler.proceed("user","PASSWORD_PLACEHOLDER_B");
            return true;
        }
        else
        {
            return super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
}
